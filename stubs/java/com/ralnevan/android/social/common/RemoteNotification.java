// Stand-in for com.ralnevan.android.social.common.RemoteNotification (Ralnevan platform SDK): the
// SDK's remote (push) notices; here only the listener that is handed a notice received while the
// game is in front.
package com.ralnevan.android.social.common;

import android.content.Context;
import android.content.Intent;

public class RemoteNotification {
	public interface RemoteNotificationListener {
		void handleReceive(Context context, Intent intent);
	}
}
