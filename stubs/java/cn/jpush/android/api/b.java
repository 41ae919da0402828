// Stand-in for cn.jpush.android.api.b, the push SDK's notifications of messages (its internals
// can't be had): a message's notification shown by its id, and cleared.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class b {
	/** Clears the message's notification. */
	public static void a(Context context, String messageId) {
		manager(context).cancel(messageId.hashCode());
	}

	/** Shows the message's notification. */
	public static void a(Context context, cn.jpush.android.a.c message) {
		manager(context).notify(message.b_3.hashCode(), new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(message.b_3).build());
	}

	/** Shows again the message that was waiting for the network. */
	public static void b(Context context, cn.jpush.android.a.c message) {
		a(context, message);
	}

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
