/*
 * Keeps a capped list of distinct search terms in the table created by
 * GongSearchHistorySQLiteHelper, fetching the database into the shared db field in each method.
 */
package com.cysano.framework.dbapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GongSearchHistroyDBdao {
	private Context context;
	private GongSearchHistorySQLiteHelper sp;

	private SQLiteDatabase db;

	public GongSearchHistroyDBdao(Context context) {
		super();
		this.context = context;
		this.sp = new GongSearchHistorySQLiteHelper(context);
	}

	/**
	 * Terms are added only while fewer than 50 are stored; for example with 49 stored a new term
	 * makes 50, and the next new term clears the table and is stored as the only entry. A term
	 * already present returns true without a second row.
	 */
	public boolean insert(String histroy) {
		db = sp.getReadableDatabase();
		boolean flag = false;
		if (select().size() < 50) {

			ContentValues values = new ContentValues();
			values.put("histroy", histroy);

			Cursor cc = db.query(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, "histroy=?", new String[] { histroy }, null, null,
					null);
			if (cc.moveToNext()) {
				flag = true;
			} else {
				db.insert(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, values);
				flag = true;
			}
			cc.close();
		} else {
			// history is full: clear it and start over with this entry
			if (deleteAll()) {

				// This recursive call runs against the just-emptied table, so it takes the insert
				// branch.
				insert(histroy);
			}
		}

		return flag;
	}

	/**
	 * Returns terms with no ORDER BY, so order is whatever SQLite returns.
	 */
	public List<String> select() {

		List<String> list = new ArrayList<String>();
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, null, null, null, null, null);
		while (cc.moveToNext()) {
			String histroy = cc.getString(cc.getColumnIndex("histroy"));

			list.add(histroy);
		}
		cc.close();
		return list;

	}

	/**
	 * Returns true only when at least one row was deleted.
	 */
	public boolean deleteAll() {
		db = sp.getReadableDatabase();
		int i = db.delete(SystemInfo.GONGHUOSHANGSEARCHTAB_NAME, null, null);
		return i > 0;
	}
}
