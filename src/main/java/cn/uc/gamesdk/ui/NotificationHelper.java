/*
 * Posts one status-bar notification with the SDK icon, ticker, title and text, timestamped with
 * the current time. Each call uses id 999, so a new call replaces the earlier notification instead
 * of adding another. The content intent wraps an empty Intent with request code 0 and no flags.
 */
package cn.uc.gamesdk.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.R;

public class NotificationHelper {
	public static void showNotification(Context paramContext,CharSequence tickerText,CharSequence contentTitle,CharSequence contentText) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager)paramContext.getSystemService(ns);
		int icon = R.drawable.uc_notification;
		long when = System.currentTimeMillis();
		
		
		Notification notification = new Notification(icon,tickerText,when);
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(paramContext, 0, notificationIntent, 0);
		
		notification.setLatestEventInfo(paramContext, contentTitle, contentText, contentIntent);
		mNotificationManager.notify(999, notification);
	}
}
