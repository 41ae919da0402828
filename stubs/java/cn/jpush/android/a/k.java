// Stand-in for cn.jpush.android.a.k, the push SDK's record of the apps its messages offered (its
// internals can't be had): "messageId,autorunFlag" by package name, kept in the SDK's preferences
// when the app's download finished.
package cn.jpush.android.a;

import android.content.Context;

public class k {
	public static final String PREFS = "cn.jpush.android.downloads";

	public static String a(Context context, String packageName) {
		return context.getSharedPreferences(PREFS, 0).getString(packageName, "");
	}
}
