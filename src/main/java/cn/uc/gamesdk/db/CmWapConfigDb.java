package cn.uc.gamesdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;
import android.util.Log;

import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.model.cmwap.KulModel;

import java.io.File;
import java.util.ArrayList;

public class CmWapConfigDb {

	private static final String TABLE_NAME = "cmwapcfgs";
	private static final String LOG_TAG = "DBUtil";

	private static final String DB_FILE_NAME = "cmwapcfgs.db";
	private static final String DB_DIR = "/ucgamesdk/db";

	private static final int DB_VERSION = 1;

	private static final String CREATE_TABLE_SQL = 
		"CREATE TABLE " + TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY, " 
			+ "lastupdate INTEGER,"
			+ "mobilenum TEXT,"
			+ "kvalue TEXT,"
			+ "uvalue TEXT,"
            + "imsi TEXT,"
            + "referurl TEXT,"
            + "downurl TEXT,"
            + "delaydown INTEGER,"
            + "delaylogin INTEGER,"
            + "lvalue TEXT"
		+ ");";

	private Context context;
	private DbOpenHelper dbHelper;
	private SQLiteDatabase database;

	private String dbPath;
	private boolean useFileDatabase;

	private static class DbOpenHelper extends SQLiteOpenHelper {

		DbOpenHelper(Context context, String dbPath) {
			super(context, dbPath, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	public CmWapConfigDb(Context context) {
		super();

		this.context = context;

		dbPath = DB_FILE_NAME;

		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null && sdcard.canWrite()) {

			File sdPath = new File(sdcard.getAbsolutePath() + DB_DIR);

			boolean bSuccess = true;
			if(!sdPath.exists()) {
				bSuccess = sdPath.mkdirs();
			}
			if(bSuccess) {
				dbPath = sdcard.getAbsolutePath() + DB_DIR + "/" + DB_FILE_NAME;
			}
			else {
				dbPath = DB_FILE_NAME;
			}
		}
		else {
			dbPath = DB_FILE_NAME;
		}

		FileLogger.debug(LOG_TAG, "DB Path:" + dbPath);

		if(dbPath.equalsIgnoreCase(DB_FILE_NAME.toLowerCase())) {
			dbHelper = new DbOpenHelper(this.context, dbPath);
			useFileDatabase = false;
		}
		else {
			useFileDatabase = true;
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			if(database != null) {
				try {
					int version = database.getVersion();
					if(version == 0) {
						createTable();
					}
					else if(version < DB_VERSION) {
						recreateTable();
					}
				}
				catch (Exception e) {
		            FileLogger.logError(LOG_TAG, e.toString(), this.context);
					e.printStackTrace();
				}
				finally {
					if (database != null && database.isOpen()) {
						database.close();
					}
				}
			}
		}
	}

	private void createTable() {
		database.execSQL(CREATE_TABLE_SQL);
		database.setVersion(DB_VERSION);
	}

	private void recreateTable() {
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		createTable();
	}

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = Environment.getExternalStorageDirectory();
            return file.canWrite();
        }
        return false;
    }

    private SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase sdb = null;
		
		if(useFileDatabase) {
			sdb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		else {
			sdb = dbHelper.getWritableDatabase();
		}
		
		return sdb;
	}
	
	private SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase sdb = null;
		
		if(useFileDatabase) {
			sdb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		}
		else {
			sdb = dbHelper.getReadableDatabase();
		}
		
		return sdb;
	}

	public void insert(ContentValues initialValues) {

		ContentValues values = null;
		if(initialValues != null) {
			values = new ContentValues(initialValues);
		}
		else {
			values = new ContentValues();
		}

		if(!values.containsKey("mobilenum")) {
			throw new IllegalArgumentException("null contents to insert exception :" + initialValues);
		}

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			long kcid = db.insert(TABLE_NAME, null, values);
			FileLogger.debug(LOG_TAG, "insert tables @"+kcid+",new records");
		}
		catch (Exception e) {
            FileLogger.logError(LOG_TAG, e.toString(), this.context);
			e.printStackTrace();
		}
		finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	public int delete(String field, String value) {

		int numRows = 0;

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			numRows = db.delete(TABLE_NAME, field + "=?", new String[] { value });
			FileLogger.debug(LOG_TAG, "delete records @"+value+",records count:" + numRows);
		}
		catch (Exception e) {
            FileLogger.logError(LOG_TAG, e.toString(), this.context);
			e.printStackTrace();
		}
		finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return numRows;
	}

	public int update(String key, String value, ContentValues initialValues) {

		int numRows = 0;

		ContentValues values = null;
		if(initialValues != null) {
			values = new ContentValues(initialValues);
		}
		else {
			values = new ContentValues();
		}

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			if(value.length() > 0) {
				numRows = db.update(TABLE_NAME, values, key + "=?", new String[] { value });
			}
			FileLogger.debug(LOG_TAG, "update records @"+value+",records count:" + numRows);
		}
		catch (Exception e) {
            FileLogger.logError(LOG_TAG, e.toString(), this.context);
			e.printStackTrace();
		}
		finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return numRows;

	}

    public ArrayList<KulModel> queryAccounts(String[] projection, String orderBy) {

		SQLiteDatabase db = null;
		Cursor c = null;

		ArrayList<KulModel> modelList = new ArrayList<KulModel>();

		try {
			db = getReadableDatabase();
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(TABLE_NAME);
			c = qb.query(db, projection, null, null, null, null, orderBy);

			 while (c.moveToNext()) {
				
				 KulModel model = new KulModel();
				 model.setPayKey(c.getString(c.getColumnIndex("kvalue")));
				 model.setLoginUrl(c.getString(c.getColumnIndex("lvalue")));
				 model.setUserAgent(c.getString(c.getColumnIndex("uvalue")));
				 model.setMobileNum(c.getString(c.getColumnIndex("mobilenum")));
				 model.setDelayDown(c.getInt(c.getColumnIndex("delaydown")));
				 model.setDelayLogin(c.getInt(c.getColumnIndex("delaylogin")));
				 model.setImsi(c.getString(c.getColumnIndex("imsi")));
				 model.setReferUrl(c.getString(c.getColumnIndex("referurl")));
				 model.setDownUrl(c.getString(c.getColumnIndex("downurl")));
				 model.setLastUpdate(c.getLong(c.getColumnIndex("lastupdate")));

				 modelList.add(model);
			 }
		}
		catch (Exception e) {
            FileLogger.logError(LOG_TAG, e.toString(), this.context);
			e.printStackTrace();
        }
        finally {
            if(c != null) {
                c.close();
            }
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return modelList;
	}

}
