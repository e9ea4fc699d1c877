/*
 * Saves and reads back a loginJson record through xUtils DbUtils, replacing earlier records on
 * each save.
 */
package com.cysano.framework.dbapp;

import android.content.Context;

import com.cysano.framework.model.loginJson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Keeps one login record through xUtils DbUtils, in the store named by XUTILSHisToryTAB_NAME.
 */
public class XutilsDBHelper {

	private DbUtils mDbUtils;
	private Context context;

	public XutilsDBHelper(Context context) {
		super();
		this.context = context;
		mDbUtils = DbUtils.create(context, SystemInfo.XUTILSHisToryTAB_NAME);
	}

	/**
	 * 方法描述：loginDB增加内容
	 * 
	 * @param MloginJson
	 * @return boolean
	 */
	public boolean insertDATA(loginJson MloginJson) {
		boolean flag;
		try {
			// Deleting before saving leaves at most one record; if save throws after the delete,
			// the store is left empty and false is returned.
			mDbUtils.deleteAll(loginJson.class);
			mDbUtils.save(MloginJson);
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;

	}

	public loginJson selectDATA() {
		loginJson mloginJson = null;
		try {
			// findFirst yields null when nothing is stored, and a DbException also leaves the
			// result null.
			mloginJson = mDbUtils.findFirst(loginJson.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mloginJson;
	}
}
