// Stand-in for com.ralnevan.android.utils.MLog (Ralnevan platform SDK): the SDK's log, which writes
// to the Android log.
package com.ralnevan.android.utils;

import android.util.Log;

public class MLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
