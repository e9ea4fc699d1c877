/*
 * Opens the GONGsearch SQLite database and creates its table of an autoincrement id plus one
 * histroy text column; onUpgrade is empty, so a higher version leaves existing tables unchanged.
 */
package com.cysano.framework.dbapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GongSearchHistorySQLiteHelper extends android.database.sqlite.SQLiteOpenHelper {
	public GongSearchHistorySQLiteHelper(Context context) {
		super(context, SystemInfo.GONGHUOSHANGSEARCHDB_NAME, null, SystemInfo.VERSTION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db
				.execSQL("create table if not exists "
						+ SystemInfo.GONGHUOSHANGSEARCHTAB_NAME
						+ "( id Integer primary key autoincrement,histroy varchar(45))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
