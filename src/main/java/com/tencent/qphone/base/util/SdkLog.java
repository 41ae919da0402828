/*
 * Static logging entry points. Each level (verbose, debug, info, warn, error) has a
 * tag-and-message method, a variant that also takes a Throwable, and a single-argument form; init
 * takes a Context and print takes any object. Settings sit in static fields: MAX_LOG_COUNT of 100,
 * a file size cap, a shared date format, a file name and an index.
 */
package com.tencent.qphone.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;

public class SdkLog {
    private static final String LOG_TAG = "QLog";
    public static final int MAX_LOG_COUNT = 100;
    /**
     * 4194304 bytes is 4 MiB (4 × 1024 × 1024).
     */
    private static final long MAX_FILE_SIZE = 4194304L;
    public static final boolean DEBUG = false;
    private static FileWriter writer;
    private static File logFile;
    /**
     * The pattern gives a two-digit year, then month, day and 24-hour time to the second.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    /**
     * Public and mutable, so any caller can switch it; it starts as false.
     */
    public static boolean fileLogEnabled = false;
    private static String FILE_NAME = "sdk.log";
    private static int logIndex = 0;

    public static void init(Context context) {
    }

    private static void writeLog(String tag, String message){
    }

    private static void writeLogWithThrowable(String tag, String message,Throwable th){
    }

    public static void logVerbose(String tag, String message){
    }

    public static void logVerboseWithThrowable(String tag, String message,Throwable th){
    }

    public static void logVerboseMsg(String tag){
    }

    public static void logDebug(String tag, String message){
    }

    public static void logDebugWithThrowable(String tag, String message,Throwable th){
    }

    public static void logDebugMsg(String message){
    }

    public static void logInfo(String tag, String message){
    }

    public static void logInfoWithThrowable(String tag, String message,Throwable th){
    }

    public static void logInfoMsg(String message){
    }

    public static void logWarn(String tag, String message){
    }

    public static void logWarnWithThrowable(String tag, String message,Throwable th){
    }

    public static void logWarnMsg(String message){
    }

    public static void logError(String tag, String message){
    }

    public static void logErrorWithThrowable(String tag, String message,Throwable th){
    }

    public static void logErrorMsg(String message){
    }

    public static void logVerboseError(String tag, Throwable th){
    }

    public static void print(Object info)
    {
        System.out.println(info);
        // Concatenating with an empty string turns a null info into the text "null" rather than
        // passing null on.
        writeLog("print", info + "");
    }

}
