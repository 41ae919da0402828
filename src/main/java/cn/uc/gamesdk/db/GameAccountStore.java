/*
 * Persists saved game accounts in a private SQLite table through GameAccountOpenHelper and exposes
 * them through the AccountDao methods. Those methods turn an AccountInfo into ContentValues,
 * keeping an encoded password only when auto-login is 1 and stamping lastLogin with the current
 * time, then pass the values to insertRecord, updateRecord, deleteRecord or queryRecords. Each of
 * these opens the database, runs one statement and closes it in finally, so no connection is held
 * between calls. Failures inside them are logged and reported as false, 0 or the rows read so far
 * rather than thrown.
 */
package cn.uc.gamesdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import cn.uc.gamesdk.db.dao.AccountDao;
import cn.uc.gamesdk.model.AccountInfo;
import cn.uc.gamesdk.log.CodecUtil;
import cn.uc.gamesdk.log.FileLogger;

import java.util.ArrayList;

public class GameAccountStore implements AccountDao {

	private static final String TAG = "GameAccountUtil";
	private static final String DB_NAME = "ucgamesdkgameaccount.db";
	private static final int DB_VERSION = 1;
    private static final String TABLE_NAME="ucgamesdkgameaacount";
    /**
     * Columns fetched by queryAll; every name read back in queryRecords must appear here, or
     * getColumnIndex yields -1, the read throws, and the loop ends early.
     */
    private static final String[] PROJECTION={
							    			"",
							    			AccountContract.AccountColumns.username,
							    			AccountContract.AccountColumns.password,
							    			AccountContract.AccountColumns.lastLogin,
							    			AccountContract.AccountColumns.autoLogin,
							    			AccountContract.AccountColumns.bindedUcid
							       };
	
	private String dbPath;
	
	private SQLiteDatabase database;
	private Context context;
    private GameAccountOpenHelper openHelper;


    /**
     * Only builds the helper; SQLiteOpenHelper opens or creates the file lazily, on the first
     * openWritable or openReadable call.
     */
    public GameAccountStore(Context ctx){
	/**
	* CONSTRUCTS  INSTANCE AND
	* OPENS DATABASE
	*/
	context = ctx;
	dbPath = DB_NAME;

	FileLogger.debug(TAG, "DB Path:" + dbPath);
    openHelper = new GameAccountOpenHelper(context,dbPath);
	
    }

    /**
* HELPER METHOD FOR OPENING THE DATABASE FOR WRITING
*/
private SQLiteDatabase openWritable() {
    SQLiteDatabase sdb;

    sdb=openHelper.getWritableDatabase();

    return sdb;
}
/**
* HELPER METHOD FOR OPENING THE DATABASE FOR READING
*/
private SQLiteDatabase openReadable() {
  SQLiteDatabase sdb;

  sdb = openHelper.getReadableDatabase();

  return sdb;
}

/**
 * Copies the values so the caller's object is untouched. A missing username key throws
 * IllegalArgumentException before the database is opened, and this is not caught here. Success is
 * reported once insert returns without throwing; rowId is only logged.
 */
public boolean insertRecord(ContentValues initialValues){
	
	ContentValues values;
	boolean res = false;
	SQLiteDatabase db = null;
	
	if (initialValues != null) {
    values = new ContentValues(initialValues);
	} else {
    values = new ContentValues();
	}
    
	if (!values.containsKey(AccountContract.AccountColumns.username)) {

      throw new IllegalArgumentException("null contents to insert exception :" + initialValues);

    }
    
	try {
	  db = openWritable();
              
      long rowId = db.insert(TABLE_NAME, null, values);
        
      FileLogger.debug(TAG, "insert tables @" + rowId + "," + "new records");
      res = true;
    } catch(Exception e) {
      FileLogger.logError(TAG,e.toString(),context);
      e.printStackTrace();
	} finally {
      // The null check covers openWritable throwing before db was assigned; closing here means
      // every call opens the database afresh.
      if(db!=null&&db.isOpen()){
        db.close();
      }
	}

	return res;
}

public int deleteRecord(String id){
	
	int count = 0;
	SQLiteDatabase db = null;

	try {
	  db = openWritable();
      String where = "" + id;
      // Returns the number of rows removed, or 0 when opening or deleting throws.
      count = db.delete(TABLE_NAME, where, null);
        
      FileLogger.debug(TAG, "delete records @" + id + "," + "records count:" + count);
	} catch(Exception e) {
      FileLogger.logError(TAG,e.toString(),context);
      e.printStackTrace();
	} finally {
      if(db!=null&&db.isOpen()){
        db.close();
      }
	}	

	return count;
}
/**
 * Matches rows by username through a bound argument. An empty username applies the values to every
 * row, and a null username throws inside the try so 0 is returned. For example, two rows named bob
 * give a count of 2.
 */
public int updateRecord(String username,
                          ContentValues initialValues){
	
	ContentValues values;
	int count = 0;
	SQLiteDatabase db = null;
	
    if (initialValues != null) {
      values = new ContentValues(initialValues);
    } else {
      values = new ContentValues();
    }

    try {
      db = openWritable();
      if(username.length()>0) {
        count = db.update(TABLE_NAME, values, AccountContract.AccountColumns.username + "=?", new String[]{username});
      } else {
        count = db.update(TABLE_NAME, values, null, null);      	
      }
      
      FileLogger.debug(TAG, "update records @" + username + "," + "records count:" + count);	
    } catch(Exception e) {
      FileLogger.logError(TAG,e.toString(),context);
      e.printStackTrace();
    } finally {
      if(db!=null&&db.isOpen()){
        db.close();
      }
    }
	
    return count;	
}

/**
 * Reads every row in orderBy order into AccountInfo objects, decoding the stored password with
 * CodecUtil. If anything throws mid-loop, the accounts already added are still returned.
 */
public ArrayList<AccountInfo> queryRecords(String[] projection,
                       String orderBy){
	SQLiteDatabase db = null;
	Cursor resultCursor = null;

	ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();
	
	try {
	  db = openReadable();
      SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
      qb.setTables(TABLE_NAME);
      resultCursor = qb.query(db, projection, null, null, null, null, orderBy);
        
      while(resultCursor.moveToNext()) {
    	AccountInfo unsm = new AccountInfo();
        unsm.setAutoLogin(resultCursor.getInt(resultCursor.getColumnIndex(AccountContract.AccountColumns.autoLogin)));
		unsm.setLastLogin(resultCursor.getInt(resultCursor.getColumnIndex(AccountContract.AccountColumns.lastLogin)));
	    unsm.setPassword(CodecUtil.decode(resultCursor.getString(resultCursor.getColumnIndex(AccountContract.AccountColumns.password)),""));
        unsm.setId(resultCursor.getInt(resultCursor.getColumnIndex("")));
		unsm.setBindedUcid(resultCursor.getString(resultCursor.getColumnIndex(AccountContract.AccountColumns.bindedUcid)));
        unsm.setUsername(resultCursor.getString(resultCursor.getColumnIndex(AccountContract.AccountColumns.username)));
		accountList.add(unsm);
		FileLogger.debug(TAG, unsm.getUsername() + ":" + unsm.getLoginType());
      }
          
	} catch(Exception e) {
      FileLogger.logError(TAG,e.toString(),context);
      e.printStackTrace();
	} finally {
	  if(resultCursor!=null){
	    resultCursor.close();
	  }
      if(db!=null&&db.isOpen()) {
         db.close();   
      }
	}
    return accountList;
}

/**
 * Creates the table with an _id primary key plus the five AccountColumns fields; onUpgrade drops
 * and recreates it, discarding all stored accounts, whenever DB_VERSION is raised above the stored
 * version.
 */
private static class GameAccountOpenHelper extends SQLiteOpenHelper{
    GameAccountOpenHelper(Context context, String path){
      super(context, path, null, DB_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db){
		StringBuffer createBuffer = new StringBuffer();
        createBuffer.append("CREATE TABLE ");
        createBuffer.append(TABLE_NAME);
        createBuffer.append(" (_id INTEGER PRIMARY KEY, ");
		createBuffer.append(AccountContract.AccountColumns.username);
		createBuffer.append(" TEXT,");
		createBuffer.append(AccountContract.AccountColumns.password);
		createBuffer.append(" TEXT,");
		createBuffer.append(AccountContract.AccountColumns.lastLogin);
		createBuffer.append(" INTEGER,");
		createBuffer.append(AccountContract.AccountColumns.autoLogin);
        createBuffer.append(" INTEGER,");
		createBuffer.append(AccountContract.AccountColumns.bindedUcid);
        createBuffer.append(" TEXT");
        createBuffer.append(");");
        db.execSQL(createBuffer.toString());
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.w(TAG, "Upgrading database from version " + oldVersion + "" + newVersion + ", " + "which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}

/**
 * True only if at least one row was removed; an exception inside deleteRecord also yields false.
 */
@Override
public boolean deleteAccount(int id) {

	int delResult = deleteRecord(String.valueOf(id));
	return delResult > 0;
}

/**
 * Only autoLogin 1 keeps an encoded password; any other value stores autoLogin 0 and a fixed
 * placeholder instead. lastLogin is the current time in milliseconds, so the new row sorts first
 * in queryAll.
 */
@Override
public boolean insertAccount(AccountInfo unsm) {

	ContentValues values = new ContentValues();
    values.put(AccountContract.AccountColumns.username, unsm.getUsername());
	if(unsm.getAutoLogin() == 1){
		values.put(AccountContract.AccountColumns.autoLogin, 1);
		values.put(AccountContract.AccountColumns.password, CodecUtil.encode(unsm.getPassword(), ""));
	}else{
		values.put(AccountContract.AccountColumns.autoLogin, 0);
		values.put(AccountContract.AccountColumns.password, "");
	}
    values.put(AccountContract.AccountColumns.lastLogin, System.currentTimeMillis());
    values.put(AccountContract.AccountColumns.bindedUcid, unsm.getBindedUcid());
    return insertRecord(values);
}

/**
 * Finds rows by username, refreshes lastLogin and applies the same password rule as insertAccount;
 * bindedUcid and username are left unchanged. True when at least one row matched.
 */
@Override
public boolean updateAccount(AccountInfo unsm) {

	ContentValues values = new ContentValues();
    values.put(AccountContract.AccountColumns.lastLogin, System.currentTimeMillis());
	if(unsm.getAutoLogin() == 1){
		values.put(AccountContract.AccountColumns.autoLogin, 1);
		values.put(AccountContract.AccountColumns.password, CodecUtil.encode(unsm.getPassword(), ""));
	}else{
		values.put(AccountContract.AccountColumns.autoLogin, 0);
		values.put(AccountContract.AccountColumns.password, "");
	}
    int resultcode = updateRecord(unsm.getUsername(),values);
    return resultcode > 0;
}

/**
 * Most recently used account first, since lastLogin sorts descending.
 */
@Override
public ArrayList<AccountInfo> queryAll() {
	ArrayList<AccountInfo> retArrayList = queryRecords(PROJECTION,AccountContract.AccountColumns.lastLogin  + " DESC");
	return retArrayList;
}

}
