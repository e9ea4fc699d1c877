/*
 * Stores product rows in one local SQLite table opened through MyCarSQLiteHelper, keyed by the
 * product id column. insert merges by id, adding the incoming Neednum quantity to any stored row,
 * while update overwrites every column including Neednum. select maps each row back to a
 * showOneKeyThingArray, turning the status text '1' or '0' back into its boolean flag. Every
 * method fetches the database from the helper into the shared db field before use, and closeDB
 * closes whatever handle that field last held.
 */
package com.cysano.framework.dbapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.utils.StringConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class DBdao {
	private Context context;
	/**
	 * Creates the table on first database access; one helper per DBdao.
	 */
	private MyCarSQLiteHelper sp;

	/**
	 * Reassigned at the start of each method; closeDB does nothing while no method has run yet.
	 */
	private SQLiteDatabase db;

	public DBdao(Context context) {
		super();
		this.context = context;
		this.sp = new MyCarSQLiteHelper(context);
	}

	/**
	 * Returns true when a row was written; the boolean flag is stored as the text '1' or '0', the
	 * form select reads back.
	 */
	public boolean insert(showOneKeyThingArray mshowOneKeyThingArray) {
		db = sp.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", mshowOneKeyThingArray.getId());
		values.put("updateTime", mshowOneKeyThingArray.getUpdateTime());
		values.put("colorName", mshowOneKeyThingArray.getColorName());
		values.put("categoryID", mshowOneKeyThingArray.getCategoryID());
		values.put("unitPrice", mshowOneKeyThingArray.getUnitPrice());
		values.put("brandName", mshowOneKeyThingArray.getBrandName());
		values.put("brandID", mshowOneKeyThingArray.getBrandID());
		values.put("typeName", mshowOneKeyThingArray.getTypeName());
		values.put("picture", mshowOneKeyThingArray.getPicture());
		values.put("categoryName", mshowOneKeyThingArray.getCategoryName());
		values.put("storeAmount", mshowOneKeyThingArray.getStoreAmount());
		values.put("sellerID", mshowOneKeyThingArray.getSellerID());
		values.put("soldAmount", mshowOneKeyThingArray.getSoldAmount());
		values.put("memoryName", mshowOneKeyThingArray.getMemoryName());
		values.put("networkName", mshowOneKeyThingArray.getNetworkName());
		values.put("productName", mshowOneKeyThingArray.getProductName());
		values.put("isValid", mshowOneKeyThingArray.getIsValid());
		values.put("productNO", mshowOneKeyThingArray.getProductNO());
		values.put("typeID", mshowOneKeyThingArray.getTypeID());
		if (mshowOneKeyThingArray.isFlag()) {
			values.put("status", "1");
		} else {
			values.put("status", "0");
		}

		boolean flag;

		// The table puts no unique constraint on id, so this lookup decides between merging into
		// an existing row and adding a new one.
		Cursor cc = db.query(SystemInfo.TAB_NAME, null, "id=?", new String[] { mshowOneKeyThingArray
				.getId() }, null, null, null);
		if (cc.moveToNext()) {
			// Both counts are stored as text and parsed before adding; for example a stored '2'
			// plus an incoming '3' writes '5'.
			int Clicknum = StringConvertUtil.parseStringToInteger(cc.getString(cc.getColumnIndex("Neednum")));
			int total = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.getNeednum()) + Clicknum;
			values.put("Neednum", total + "");
			// update returns the number of rows changed, so flag is true when at least one row
			// with this id was rewritten.
			int i = db.update(SystemInfo.TAB_NAME, values, "id=?", new String[] { mshowOneKeyThingArray.getId() });
			if (i > 0) {
				flag = true;
			} else {
				flag = false;
			}

		} else {
			// A new row keeps the incoming Neednum text unchanged, with nothing added.
			values.put("Neednum", mshowOneKeyThingArray.getNeednum());
			// SQLiteDatabase.insert returns the new row id, or -1 on failure, so any positive id
			// counts as success.
			if (db.insert(SystemInfo.TAB_NAME, null, values) > 0) {
				flag = true;
			} else {
				flag = false;
			}
		}
		cc.close();
		return flag;

	}

	/**
	 * Reads every row with no ORDER BY, so list order is whatever SQLite returns; an empty table
	 * gives an empty list.
	 */
	public List<showOneKeyThingArray> select() {
		showOneKeyThingArray onekeyinfo = null;
		List<showOneKeyThingArray> list = new ArrayList<showOneKeyThingArray>();
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.TAB_NAME, null, null, null, null, null, null);
		while (cc.moveToNext()) {
			// _id is the autoincrement row key, separate from the id product key that the other
			// methods match on.
			int _id = cc.getInt(cc.getColumnIndex("_id"));
			String Neednum = cc.getString(cc.getColumnIndex("Neednum"));
			String id = cc.getString(cc.getColumnIndex("id"));
			String updateTime = cc.getString(cc.getColumnIndex("updateTime"));
			String colorName = cc.getString(cc.getColumnIndex("colorName"));
			String categoryID = cc.getString(cc.getColumnIndex("categoryID"));
			String unitPrice = cc.getString(cc.getColumnIndex("unitPrice"));
			String brandName = cc.getString(cc.getColumnIndex("brandName"));
			String brandID = cc.getString(cc.getColumnIndex("brandID"));
			String typeName = cc.getString(cc.getColumnIndex("typeName"));
			String picture = cc.getString(cc.getColumnIndex("picture"));
			String categoryName = cc.getString(cc.getColumnIndex("categoryName"));
			String storeAmount = cc.getString(cc.getColumnIndex("storeAmount"));
			String sellerID = cc.getString(cc.getColumnIndex("sellerID"));
			String soldAmount = cc.getString(cc.getColumnIndex("soldAmount"));
			String memoryName = cc.getString(cc.getColumnIndex("memoryName"));
			String networkName = cc.getString(cc.getColumnIndex("networkName"));
			String productName = cc.getString(cc.getColumnIndex("productName"));
			String isValid = cc.getString(cc.getColumnIndex("isValid"));
			String productNO = cc.getString(cc.getColumnIndex("productNO"));
			String typeID = cc.getString(cc.getColumnIndex("typeID"));
			boolean flag;

			String status = cc.getString(cc.getColumnIndex("status"));
			// Any status other than '1' becomes false, matching the '0' that insert and update
			// write.
			if (status.equals("1")) {
				flag = true;
			} else {
				flag = false;
			}

			onekeyinfo = new showOneKeyThingArray(_id, Neednum, id, updateTime, colorName, categoryID, unitPrice,
					brandName, brandID, typeName, picture, categoryName, storeAmount, sellerID, soldAmount,
					memoryName, networkName, productName, isValid, productNO, typeID, flag);
			list.add(onekeyinfo);
		}
		cc.close();
		return list;

	}

	/**
	 * Removes every row whose id matches; returns false when none matched.
	 */
	public boolean deleteById(String id) {
		db = sp.getReadableDatabase();
		int i = db.delete(SystemInfo.TAB_NAME, "id=?", new String[] { id });
		return i > 0;
	}

	/**
	 * Returns false on an empty table, since no rows were deleted.
	 */
	public boolean deleteALL() {
		db = sp.getReadableDatabase();
		int i = db.delete(SystemInfo.TAB_NAME, null, null);
		return i > 0;
	}

	/**
	 * Only the last fetched handle is closed; a later call to any method fetches the database from
	 * the helper again.
	 */
	public void closeDB() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Overwrites every column of the rows with this id, Neednum included, unlike insert which adds
	 * to it; no row is created when the id is absent, and the changed-row count is discarded.
	 */
	public void update(showOneKeyThingArray mshowOneKeyThingArray) {
		db = sp.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", mshowOneKeyThingArray.getId());
		values.put("updateTime", mshowOneKeyThingArray.getUpdateTime());
		values.put("colorName", mshowOneKeyThingArray.getColorName());
		values.put("categoryID", mshowOneKeyThingArray.getCategoryID());
		values.put("unitPrice", mshowOneKeyThingArray.getUnitPrice());
		values.put("brandName", mshowOneKeyThingArray.getBrandName());
		values.put("brandID", mshowOneKeyThingArray.getBrandID());
		values.put("typeName", mshowOneKeyThingArray.getTypeName());
		values.put("picture", mshowOneKeyThingArray.getPicture());
		values.put("categoryName", mshowOneKeyThingArray.getCategoryName());
		values.put("storeAmount", mshowOneKeyThingArray.getStoreAmount());
		values.put("sellerID", mshowOneKeyThingArray.getSellerID());
		values.put("soldAmount", mshowOneKeyThingArray.getSoldAmount());
		values.put("memoryName", mshowOneKeyThingArray.getMemoryName());
		values.put("networkName", mshowOneKeyThingArray.getNetworkName());
		values.put("productName", mshowOneKeyThingArray.getProductName());
		values.put("isValid", mshowOneKeyThingArray.getIsValid());
		values.put("productNO", mshowOneKeyThingArray.getProductNO());
		values.put("typeID", mshowOneKeyThingArray.getTypeID());
		values.put("Neednum", mshowOneKeyThingArray.getNeednum());
		if (mshowOneKeyThingArray.isFlag()) {
			values.put("status", "1");
		} else {
			values.put("status", "0");
		}
		db.update(SystemInfo.TAB_NAME, values, "id=?", new String[] { mshowOneKeyThingArray.getId() });

	}

	/**
	 * Returns the stored Neednum as an int, or 0 when no row has this id.
	 */
	public int selectNeedNumBy(String id) {
		int Clickint = 0;
		db = sp.getReadableDatabase();
		Cursor cc = db.query(SystemInfo.TAB_NAME, null, "id=?", new String[] { id }, null, null, null, null);
		if (cc.moveToNext()) {
			String Neednum = cc.getString(cc.getColumnIndex("Neednum"));
			 Clickint = StringConvertUtil.parseStringToInteger(Neednum);

		}
		cc.close();
		return Clickint;

	}

}
