// Stand-in for cn.jpush.android.c.k, the push SDK's log (its internals can't be had).
package cn.jpush.android.c;

import android.util.Log;

public class k {
	public static void b(String tag, String message) {
		Log.i(tag, message);
	}
}
