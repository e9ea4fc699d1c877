package com.cysano.framework.dbapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the buyer search-history database; the table holds only an autoincrement id and the
 * histroy text.
 */
public class SearchHistorySQLiteHelper extends android.database.sqlite.SQLiteOpenHelper {
	public SearchHistorySQLiteHelper(Context context) {
		super(context, SystemInfo.HisToryDB_NAME, null, SystemInfo.VERSTION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column is spelled histroy, and queries and inserts must use that exact name.
		db.execSQL("create table if not exists " + SystemInfo.HisToryTAB_NAME
				+ "( id Integer primary key autoincrement,histroy varchar(45))");
	}

	/**
	 * Empty, so raising VERSTION leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
