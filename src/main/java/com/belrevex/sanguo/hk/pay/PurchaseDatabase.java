package com.belrevex.sanguo.hk.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The products bought in the HK shop, kept on the phone: one row per product (_id, the product
 * id) with how many were bought.
 */
public class PurchaseDatabase {
	private static final String TABLE = "purchased";
	private final SQLiteOpenHelper mHelper;

	public PurchaseDatabase(Context context) {
		mHelper = new SQLiteOpenHelper(context, "purchase.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY, quantity INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Cursor queryAllPurchasedItems() {
		return mHelper.getReadableDatabase().query(TABLE, new String[] {"_id", "quantity"}, null, null, null, null, null);
	}

	/** Counts one more purchase of the product; the new count. */
	int addPurchase(String productId) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		int quantity = 1;
		Cursor c = db.query(TABLE, new String[] {"quantity"}, "_id=?", new String[] {productId}, null, null, null);
		try {
			if (c.moveToFirst()) {
				quantity += c.getInt(0);
			}
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put("_id", productId);
		values.put("quantity", quantity);
		db.replace(TABLE, null, values);
		return quantity;
	}

	public void close() {
		mHelper.close();
	}
}
