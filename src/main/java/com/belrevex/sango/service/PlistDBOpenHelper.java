/*
 * Defines the local mission table through SQLiteOpenHelper. The framework runs onCreate when the
 * named database is first created, and onUpgrade when the constructor's version is higher than the
 * stored one; onUpgrade drops a table and then runs onCreate again.
 */
package com.belrevex.sango.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlistDBOpenHelper extends SQLiteOpenHelper {
	public PlistDBOpenHelper(Context context,String dbname,SQLiteDatabase.CursorFactory factory,int version){
		// All four arguments go straight to SQLiteOpenHelper. No file is opened until the first
		// getReadableDatabase or getWritableDatabase call.
		super(context,dbname,factory,version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this statement run again from onUpgrade without failing when mission
		// already exists.
		db.execSQL("CREATE TABLE IF NOT EXISTS mission (id integer primary key autoincrement," +
				"awardExp integer (40)," +
				"awardGold integer(500)," +
				"awarditemid integer(2020)" +
				"awarditemnum integer(1)," +
				"description varchar(点击主城内&lt;b&gt;&lt;font color=&quot;#d50d0d&quot;&gt;城池&lt;/font&gt;&lt;/b&gt;上方的&lt;b&gt;&lt;font color=&quot;#d50d0d&quot;&gt;金元宝&lt;/font&gt;&lt;/b&gt;，就可以收取&lt;b&gt;&lt;font color=&quot;#d50d0d&quot;&gt;税金&lt;/font&gt;&lt;/b&gt;了。)," +
				"icon varchar(TaskIcon0001.png)," +
				"img varchar(TaskPic001.png)," +
				"needMissionId integer(-1)," +
				"nextMissionId integer (2)" +
				"opSumDesc varchar(收取主城的税收)," +
				"subTabName varchar(收取税金)," +
				"targetnum integer(1)," +
				"type integer(0))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS filedownlog");
		onCreate(db);
	}

}
