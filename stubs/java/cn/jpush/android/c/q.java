// Stand-in for cn.jpush.android.c.q, the push SDK's string helper (its internals can't be had).
package cn.jpush.android.c;

import android.text.TextUtils;

public class q {
	public static boolean a(String s) {
		return TextUtils.isEmpty(s);
	}
}
