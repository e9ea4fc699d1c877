/*
 * Opens the zainagou database and creates the product table that DBdao reads and writes. Every
 * column is text, so quantities and prices are stored as strings; _id is an autoincrement row key
 * while id holds the product key, with no unique constraint on it. onUpgrade is empty, so raising
 * VERSTION leaves the table unchanged.
 */
package com.cysano.framework.dbapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MyCarSQLiteHelper extends android.database.sqlite.SQLiteOpenHelper {
	public MyCarSQLiteHelper(Context context) {
		super(context, SystemInfo.DB_NAME, null, SystemInfo.VERSTION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + SystemInfo.TAB_NAME
				+ "(_id Integer primary key autoincrement,"
				+ "Neednum varchar(100)," + "id varchar(11)," + "updateTime varchar(45),"
				+ "colorName varchar(45)," + "categoryID varchar(45)," + "unitPrice varchar(45),"
				+ "brandName varchar(45)," + "brandID varchar(45)," + "typeName varchar(45)," + "picture varchar(45),"
				+ "categoryName varchar(45)," + "storeAmount varchar(45)," + "sellerID varchar(45),"
				+ "soldAmount varchar(45)," + "memoryName varchar(45)," + "networkName varchar(45),"
				+ "productName varchar(45)," + "isValid varchar(45)," + "productNO varchar(45),"
				+ "typeID varchar(45),"+ "status varchar(11))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
