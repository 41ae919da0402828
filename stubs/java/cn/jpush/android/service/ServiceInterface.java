// Stand-in for cn.jpush.android.service.ServiceInterface, the push SDK's calls to its own service
// (its internals can't be had): each is handed to PushService as an intent with an action and
// extras; the service (a stand-in too) has no push server to pass them on to.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

public class ServiceInterface {
	public static final String REPORT = "cn.jpush.android.intent.REPORT";
	public static final String NETWORK_DOWN = "cn.jpush.android.intent.NETWORK_DOWN";
	public static final String NETWORK_UP = "cn.jpush.android.intent.NETWORK_UP";
	public static final String RECONNECT = "cn.jpush.android.intent.RECONNECT";

	/** Reports what became of a message: code 1000 opened, 1002 its app installed, 1100 that app not started... */
	public static void a(String messageId, int code, Context context) {
		send(context, new Intent(REPORT).putExtra("msgId", messageId).putExtra("code", code));
	}

	/** Reports a change of the installed apps (see x). */
	public static void a(Context context, String report) {
		send(context, new Intent(REPORT).putExtra("report", report));
	}

	public static void b(Context context) {
		send(context, new Intent(NETWORK_DOWN));
	}

	public static void e(Context context) {
		send(context, new Intent(RECONNECT));
	}

	public static void h(Context context) {
		send(context, new Intent(NETWORK_UP));
	}

	private static void send(Context context, Intent intent) {
		context.startService(intent.setClass(context, PushService.class));
	}
}
