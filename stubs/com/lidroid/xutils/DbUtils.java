// Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils: a small object store, each class kept as a
// Gson JSON array in the SharedPreferences file named after the database.
package com.lidroid.xutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.DbException;

public class DbUtils {

	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	private DbUtils(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.getSharedPreferences(dbName, Context.MODE_PRIVATE));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		prefs.edit().remove(entityType.getName()).commit();
	}

	public void save(Object entity) throws DbException {
		try {
			JsonArray rows = rows(entity.getClass());
			rows.add(gson.toJsonTree(entity));
			// Each save rewrites the class's whole JSON array with commit(), whereas the
			// SQLite-backed xUtils DbUtils inserts one row per save.
			prefs.edit().putString(entity.getClass().getName(), rows.toString()).commit();
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public <T> T findFirst(Class<T> entityType) throws DbException {
		try {
			JsonArray rows = rows(entityType);
			return rows.size() == 0 ? null : gson.fromJson(rows.get(0), entityType);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private JsonArray rows(Class<?> type) {
		String s = prefs.getString(type.getName(), null);
		return s == null ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray();
	}
}
