// Stand-in for com.sydelix.androidpn.client.NotifacationQueue (the platform push client's queue of
// received notices, which can't be had): notices are queued as they arrive; scheduleView shows the
// queued ones, in order, over the activity in front (a toast each) once there is one.
package com.sydelix.androidpn.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.social.common.RemoteNotificationPayload;

import java.util.concurrent.ConcurrentLinkedQueue;

public class NotifacationQueue {
	private static final NotifacationQueue instance = new NotifacationQueue();
	private final ConcurrentLinkedQueue<RemoteNotificationPayload> queue = new ConcurrentLinkedQueue<RemoteNotificationPayload>();

	public static NotifacationQueue getInstance() {
		return instance;
	}

	public void offer(RemoteNotificationPayload payload) {
		if (payload != null) {
			queue.offer(payload);
		}
	}

	public void scheduleView() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Activity a = Ralnevan.getCurrentActivity();
				if (a == null || a.isFinishing()) {
					return;
				}
				for (RemoteNotificationPayload p = queue.poll(); p != null; p = queue.poll()) {
					Toast.makeText(a, p.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
