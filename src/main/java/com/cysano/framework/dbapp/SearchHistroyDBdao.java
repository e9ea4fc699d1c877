/*
 * Reads and writes search terms in the history table opened through SearchHistorySQLiteHelper,
 * fetching the database into the shared db field at the start of each method.
 */
package com.cysano.framework.dbapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchHistroyDBdao {
	private Context context;
	private SearchHistorySQLiteHelper sp;

	private SQLiteDatabase db;

	public SearchHistroyDBdao(Context context) {
		super();
		this.context = context;
		this.sp = new SearchHistorySQLiteHelper(context);
	}

	/**
	 * Adds the term only if no row holds the same text; returns true both when it was added and
	 * when it was already there, so each term is stored once.
	 */
	public boolean insert(String histroy) {
		db = sp.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("histroy", histroy);
		boolean flag;
		Cursor cc = db.query(SystemInfo.HisToryTAB_NAME, null, "histroy=?", new String[] { histroy }, null, null, null);
		if (cc.moveToNext()) {
			flag = true;
		} else {
			db.insert(SystemInfo.HisToryTAB_NAME, null, values);
			flag = true;
		}
		cc.close();
		return flag;
	}

	/**
	 * Returns every stored term with no ORDER BY, or an empty list when none are stored.
	 */
	public List<String> select() {

		List<String> list = new ArrayList<String>();
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.HisToryTAB_NAME, null, null, null, null, null, null);
		while (cc.moveToNext()) {
			String histroy = cc.getString(cc.getColumnIndex("histroy"));

			list.add(histroy);
		}
		cc.close();
		return list;

	}

	/**
	 * Matches the id column, not the term text; returns false when no row matched.
	 */
	public boolean deleteById(String id) {
		db = sp.getReadableDatabase();
		int i = db.delete(SystemInfo.HisToryTAB_NAME, "id=?", new String[] { id });
		return i > 0;
	}

	/**
	 * Deletes the row with the smallest id, the oldest term.
	 */
	public boolean deleteOldest() {
		db = sp.getReadableDatabase();
		// The subquery picks the single smallest id, so at most one row goes per call, and an
		// empty table deletes nothing and returns false.
		int i = db.delete(SystemInfo.HisToryTAB_NAME, "id=(select min(id) from " + SystemInfo.HisToryTAB_NAME + ")", null);
		return i > 0;
	}

	public boolean deleteAll() {
		db = sp.getReadableDatabase();
		int i = db.delete(SystemInfo.HisToryTAB_NAME, null, null);
		return i > 0;
	}

	/**
	 * Closes only the last handle fetched; later calls fetch the database from the helper again.
	 */
	public void closeDB() {
		if (db != null) {
			db.close();
		}
	}
}
