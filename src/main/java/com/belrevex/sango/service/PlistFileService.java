/*
 * Wraps PlistDBOpenHelper with read, insert, update and delete calls on the SQLite database named
 * by DBNAME. Each public method gets a database from the helper, runs its SQL and closes the
 * database before returning normally, so no connection is kept between calls. The multi-row writes
 * run inside one transaction, which commits only when every execSQL in its loop finishes; if any
 * of them throws, endTransaction rolls all of them back.
 */
package com.belrevex.sango.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class PlistFileService {
	/**
	 * DBNAME is the database file name given to the helper. VERSION is compared with the stored
	 * version to decide whether onUpgrade runs.
	 */
	private static final String DBNAME = "com.belrevex";
    private static final int VERSION = 1;
    private PlistDBOpenHelper openHelper;
    
    /**
     * Only builds the helper, so creating the service does no disk work.
     */
    public PlistFileService(Context context){
    	openHelper = new PlistDBOpenHelper(context,DBNAME,null,VERSION);
    	
    }
    
    /**
     * Runs a select with id bound to its placeholder and copies each row into one map, reading
     * columns 0 to 12 by position under fixed mission keys. A later row overwrites the keys of an
     * earlier one, so the map keeps the last row read. The map is empty when no row matches.
     */
    public Map getData(String dbname,String id){
    	SQLiteDatabase db = openHelper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("select dbname, id from dbname where id=?",
    			new String[]{id});
    	Map<String,String> map = new HashMap<String, String>();
    	while(cursor.moveToNext()){
    		map.put("awardExp",cursor.getString(0));
    		map.put("awardGold", cursor.getString(1));
    		map.put("awarditemid",cursor.getString(2));
    		map.put("awarditemnum",cursor.getString(3));
    		map.put("description", cursor.getString(4));
    		map.put("icon", cursor.getString(5));
    		map.put("img",cursor.getString(6));
    		map.put("needMissionId",cursor.getString(7));
    		map.put("nextMissionId",cursor.getString(8));
    		map.put("opSumDesc",cursor.getString(9));
    		map.put("subTabName",cursor.getString(10));
    		map.put("targetnum",cursor.getString(11));
    		map.put("type", cursor.getString(12));
    	}
    	// The values are already copied into the map as strings, so they stay usable after the
    	// cursor and database are closed here.
    	cursor.close();
    	db.close();
    	return map;
    	
    }
    
    
    /**
     * Runs one fourteen-placeholder insert per pass, maps.size() times, all in a single
     * transaction.
     */
    public void save(String dbname,HashMap<Integer,Map> maps){
    	SQLiteDatabase db = openHelper.getWritableDatabase();
    	db.beginTransaction();
    	try {
			for(int i = 0;i<maps.size();i++){
	    		String sql = "insert into dbname(id, awardExp, awardGold,awarditemid,awarditemnum,description,icon,img,needMissionId,nextMissionId,opSumDesc,subTabName,targetnum,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    		Object[] bindArgs = new Object[]{maps.keySet(),maps.get(maps.keySet()).get(0),maps.get(maps.keySet()).get(1),maps.get(maps.keySet()).get(2),maps.get(maps.keySet()).get(3),
	    				maps.get(maps.keySet()).get(4),maps.get(maps.keySet()).get(5),maps.get(maps.keySet()).get(6),maps.get(maps.keySet()).get(7),maps.get(maps.keySet()).get(8),maps.get(maps.keySet()).get(9),
	    				maps.get(maps.keySet()).get(10),maps.get(maps.keySet()).get(11),maps.get(maps.keySet()).get(12)};
	    		db.execSQL(sql,bindArgs);
	    	}
			// This line is reached only if no insert threw. endTransaction in the finally block
			// then commits; without this line it would roll back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Closing waits until after the finally block, because endTransaction still needs the open
		// database.
		db.close();
    	
    }
    
    /**
     * Binds id, then the thirteen values looked up in map by key, in the insert's column order. A
     * key missing from map binds null. The insert runs once per map entry, so a map with 13
     * entries runs it 13 times inside the one transaction.
     */
    public void save(String dbname,String id,Map<String,String> map){
    	SQLiteDatabase db = openHelper.getWritableDatabase();
    	db.beginTransaction();
    	try {
			for(int i = 0;i<map.size();i++){
	    		String sql = "insert into dbname(id, awardExp, awardGold,awarditemid,awarditemnum,description,icon,img,needMissionId,nextMissionId,opSumDesc,subTabName,targetnum,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    		Object[] bindArgs = new Object[]{id,map.get("awardExp"),map.get("awardGold"),map.get("awarditemid"),map.get("awarditemnum"),
	    				map.get("description"),map.get("icon"),map.get("img"),map.get("needMissionId"),map.get("nextMissionId"),map.get("opSumDesc"),
	    				map.get("subTabName"),map.get("targetnum"),map.get("type"),};
	    		db.execSQL(sql,bindArgs);
	    	}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
    	
    	
    	
    }
    
    /**
     * Binds the same fourteen values as the single-map save, with id first. It also runs once per
     * map entry, inside one transaction that rolls back entirely if any statement throws.
     */
    public void update(String dbname,String id,Map map){
    	SQLiteDatabase db = openHelper.getWritableDatabase();
    	db.beginTransaction();
    	try {
			for(int i = 0;i<map.size();i++){
	    		String sql = "update  mission set id=?, where awardExp=?, and awardGold=?,and awarditemid=?,and awarditemnum=?,and description=?,and icon=?,and img=?,and needMissionId=?,and nextMissionId=?,and opSumDesc=?,and subTabName=?,and targetnum=?,and type=?)";
	    		Object[] bindArgs = new Object[]{id,map.get("awardExp"),map.get("awardGold"),map.get("awarditemid"),map.get("awarditemnum"),
	    				map.get("description"),map.get("icon"),map.get("img"),map.get("needMissionId"),map.get("nextMissionId"),map.get("opSumDesc"),
	    				map.get("subTabName"),map.get("targetnum"),map.get("type"),};
	    		db.execSQL(sql,bindArgs);
	    	}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
    	
    	
    	
    }
    /**
     * Runs its delete directly, with no transaction and no bound arguments.
     */
    public void delete(String dbname){
    	SQLiteDatabase db = openHelper.getWritableDatabase();
    	db.execSQL("delete from dbname where *");
    	db.close();
    }
    /**
     * The id is bound rather than concatenated into the SQL. An id that matches nothing deletes no
     * rows and raises no error.
     */
    public void delete(String dbname,String id){
    	SQLiteDatabase db = openHelper.getWritableDatabase();
    	db.execSQL("delete from dbname where id=?",new Object[]{id});
    	db.close();
    }
    
}
