// Stand-in for cn.jpush.android.c.a, the push SDK's app helpers (its internals can't be had):
// opening a message or an app, and whether the app declares a receiver for an action.
package cn.jpush.android.c;

import android.content.Context;
import android.content.Intent;

public class a {
	/** The app's main screen, with the message. */
	public static Intent a(Context context, cn.jpush.android.a.c message, boolean fromUser) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.putExtra("body", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** Starts an app that a message offered and that has just been installed; false when it has no main screen. */
	public static boolean a(Context context, String packageName, String autorunFlag) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** Whether the app declares a receiver for the action (with its package as category). */
	public static boolean a(Context context, String action, boolean withCategory) {
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		if (withCategory) {
			intent.addCategory(context.getPackageName());
		}
		return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
	}

	/** Opens the app's main screen. */
	public static void e(Context context) {
		context.startActivity(a(context, (cn.jpush.android.a.c) null, false));
	}
}
