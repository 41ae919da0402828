/*
 * Writes log messages to Android logcat and appends them to hourly text files in per-level folders
 * under the external storage root. warn and debug write only when the configured level's ordinal
 * is at least their own, so which calls pass depends on the declaration order of UCLogLevel.
 * logError writes regardless of the configured level: first the bare message to the debug folder,
 * then a report with device and network details to the error folder. Every warn, debug and
 * logError call first runs a date-based prune of old files, guarded by the shared cleaned flag so
 * it does its work once per process.
 */
package cn.uc.gamesdk.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.uc.gamesdk.UCLogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;

public final class FileLogger {
	private static final String errorLogDir = "/ucgamesdk/errorlog";
	private static final String debugLogDir = "/ucgamesdk/debuglog";
	private static final String warnLogDir = "/ucgamesdk/warnlog";
	/**
	 * Set to true after the first prune; setting it back to false makes the next warn, debug or
	 * logError call prune again.
	 */
	public static boolean cleaned = false;
	/**
	 * Starts at ERROR; warn and debug compare its ordinal against their own level's ordinal.
	 */
	private static UCLogLevel logLevel = UCLogLevel.ERROR;
	
	public static void setLogLevel (UCLogLevel loglevel) {
		logLevel = loglevel;
	}

	public static void info(String TAG, String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String TAG, String msg) {
		pruneOldLogs();
		if (logLevel.ordinal() >= UCLogLevel.WARN.ordinal()) {

			Log.w(TAG, msg);
			writeLogFile(msg, UCLogLevel.WARN.ordinal());
		}
	}

	public static void debug(String TAG, String msg) {
		pruneOldLogs();
		if (logLevel.ordinal() >= UCLogLevel.DEBUG.ordinal()) {

			Log.d(TAG, msg);
			writeLogFile(msg, UCLogLevel.DEBUG.ordinal());
		}
	}

	public static void logError(String TAG, String msg, Context paramContext) {

		pruneOldLogs();
		Log.e(TAG, msg);
		// logLevel.DEBUG is a static enum access, so this entry always goes to the debug folder
		// and file, whatever logLevel holds.
		writeLogFile(msg, logLevel.DEBUG.ordinal());

		StringBuffer sb = new StringBuffer();
		sb.append("start New Error Log @" + AmountFormatter.now() + "\r\n");
		sb.append("Phone Info:\r\n");
		// The phone number is looked up twice; a null result is written as an empty string.
		sb.append("Mobile Num: " + (DeviceInfo.getPhoneNumber(paramContext) != null ? DeviceInfo
				.getPhoneNumber(paramContext) : "") + "\r\n");
		sb.append("Product Model: " + android.os.Build.MODEL + "\r\n");
		sb.append("SDK API:" + android.os.Build.VERSION.SDK + "\r\n");
		sb.append("SDK Release Version:" + android.os.Build.VERSION.RELEASE
				+ "\r\n");
		sb.append("Network Info:\r\n");
		sb.append("Network Connectability:"
				+ describeNetworkStatus(NetworkUtil.getConnectivityStatus(paramContext))
				+ "\r\n");
		sb.append("Trace Message:\r\n");
		sb.append(msg);
		sb.append("\n");

		// The full report goes to the error folder, because ERROR's ordinal falls through to the
		// error directory in getLogDir.
		writeLogFile(sb.toString(), UCLogLevel.ERROR.ordinal());
	}

	private static void copyFile(File oldfile, String newPath) {
		try {

			if (oldfile.exists()) {
				InputStream inStream = new FileInputStream(oldfile);
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				int byteread = 0;
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// status codes as returned by NetworkUtil.getConnectivityStatus
	private static String describeNetworkStatus(int connectivityStatus) {
		// Maps the integer status to a label; any value outside 0 to 4 gives "Unknown status".
		switch (connectivityStatus) {

		case 2:
			return "cmnet";
		case 3:
			return "cmwap";
        case 1:
        	return "wifi";
		case 0:
			return "no connectivity";
		case 4:
			return "other wap";
		}
		return "Unknown status";
	}

	/**
	 * The level picks both the folder and the file-name suffix, and the name starts with
	 * yyyyMMddHH, so each level gets one file per hour, such as a yyyyMMddHH_warnlog.txt file in
	 * /ucgamesdk/warnlog for WARN.
	 */
	private static void writeLogFile(String msg, int level) {
		File sdcard = Environment.getExternalStorageDirectory();

		// Nothing is written when external storage is absent or not writable.
		if (sdcard != null && sdcard.canWrite()) {
			File sdfile = new File(sdcard.getAbsolutePath() + getLogDir(level));
			if (!sdfile.exists()) {
				sdfile.mkdirs();
			}
			String logFileNameString = sdcard.getAbsolutePath()
					+ getLogDir(level)
					+ "/"
					+ AmountFormatter.formatNow("yyyyMMddHH") + "_"
					+ levelName(level) +"log.txt";
			StringBuffer sb = new StringBuffer();
			RandomAccessFile mm = null;
			try {
				mm = new RandomAccessFile(logFileNameString, "rw");
				sb.append(AmountFormatter.now()+":");
				sb.append(msg + "\r\n");
				// Seeking to the current length before writing makes each entry append to the
				// hour's file instead of overwriting its start.
				mm.seek(mm.length());
				mm.write(sb.toString().getBytes("UTF-8"));
				
			} catch (Exception e) {
				// the entry is silently dropped when the file cannot be written
			} finally {
				if (mm != null) {
					try {
						mm.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Any level other than WARN or DEBUG, including ERROR, maps to the error folder.
	 */
	private static String getLogDir (int level) {
		if (level == UCLogLevel.WARN.ordinal()) {
			return warnLogDir;
		} else if (level == UCLogLevel.DEBUG.ordinal()) {
			return debugLogDir;
		} else {
			return errorLogDir;
		}
	}
	
	private static String levelName (int level) {
		if (level == UCLogLevel.WARN.ordinal()) {
			return "warn";
		} else if (level == UCLogLevel.DEBUG.ordinal()) {
			return "debug";
		} else {
			return "error";
		}
	}
	
	
	// keeps log files of today and the previous six days, once per process
	private static void pruneOldLogs() {
		// Six days back plus today gives seven kept date strings.
		int day_num = 6;
		if (!cleaned) {
			Calendar cal = Calendar.getInstance();
			ArrayList<String> dtKeptStr = new ArrayList<String>();
			dtKeptStr.add(AmountFormatter.formatDate(cal.getTime(), "yyyyMMdd"));
			for (int i = 0; i < day_num; i++) {
				// Calendar rolls across month and year boundaries, so stepping back from the 2nd
				// reaches the last days of the previous month.
				cal.add(Calendar.DAY_OF_MONTH, -1);
				String dtStr = AmountFormatter.formatDate(cal.getTime(), "yyyyMMdd");
				dtKeptStr.add(dtStr);
			}
			pruneLogFiles(UCLogLevel.WARN.ordinal(),dtKeptStr);
			pruneLogFiles(UCLogLevel.ERROR.ordinal(),dtKeptStr);
			pruneLogFiles(UCLogLevel.DEBUG.ordinal(),dtKeptStr);
			// Set even when storage was not writable and nothing was deleted, so the prune is not
			// retried in this process.
			cleaned = true;
		}
	}


	
	/**
	 * A file is deleted when the first eight characters of its name are not in keptList; names of
	 * eight characters or fewer are compared whole. The yyyyMMddHH names from writeLogFile
	 * therefore match on their day part.
	 */
	public static void pruneLogFiles(int level,ArrayList<String> keptList) {
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null && sdcard.canWrite()) {
			File sdfile = new File(sdcard.getAbsolutePath() + getLogDir(level));
			if (sdfile.isDirectory()) {
				File[] logFiles = sdfile.listFiles();
				for (File logFile : logFiles) {
					if (logFile != null) {
						String filename = logFile.getName();
						String filedate = filename.length() > 8 ? filename
								.substring(0, 8) : filename;
						if (!keptList.contains(filedate)) {
							logFile.delete();
						}
					}
				}
			}
		}
	}

}
