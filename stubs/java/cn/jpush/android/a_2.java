// Stand-in for cn.jpush.android.a_2, the push SDK's gate (the push SDK's internals can't be had):
// push is on when the app declares the SDK's PushService in its manifest.
package cn.jpush.android;

import android.content.ComponentName;
import android.content.Context;

import cn.jpush.android.service.PushService;

public class a_2 {
	public static boolean a(Context context) {
		try {
			context.getPackageManager().getServiceInfo(new ComponentName(context, PushService.class), 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
