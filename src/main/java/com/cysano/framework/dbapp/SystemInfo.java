/*
 * Holds the database and table names and the schema version 1 that the SQLite helpers pass to
 * SQLiteOpenHelper; HisToryTAB_NAME names the table SearchHistroyDBdao queries, and
 * XUTILSHisToryTAB_NAME names the xUtils store.
 */
package com.cysano.framework.dbapp;

public class SystemInfo {
	//================KDTDB操作相关======================
	public static final int VERSTION = 1;
	public static final String DB_NAME = "zainagou";
	public static final String TAB_NAME = "cysano";
	public static final String HisToryDB_NAME = "search";
	public static final String HisToryTAB_NAME = "history";
	//================GONGHUOSHANGSEARCH相关======================
	public static final String GONGHUOSHANGSEARCHDB_NAME = "GONGsearch";
	public static final String GONGHUOSHANGSEARCHTAB_NAME = "GONGhistory";
	//================XUTILSDB 操作相关======================
	public static final String XUTILSHisToryTAB_NAME ="NAMEINFO";
}
