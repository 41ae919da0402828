// Stand-in for cn.uc.gamesdk.log.NetworkUtil (UC game SDK internal): the kind of connection, for
// the SDK's error log, its login and its pay screens.
package cn.uc.gamesdk.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	/** True on the operator's cmwap access point, where the phone bill can pay. */
	public static boolean isCmwap(Context ctx) {
		return getConnectivityStatus(ctx) == 3;
	}

	/** 0 without a connection, else the kind of connection as getConnectivityStatus gives it. */
	public static int getNetworkType(Context ctx) {
		return getConnectivityStatus(ctx);
	}

	/** 0 no connection, 1 wifi, 2 cmnet (direct mobile), 3 cmwap, 4 another wap access point. */
	public static int getConnectivityStatus(Context ctx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return 0;
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}
			String apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
			if (apn.startsWith("cmwap")) {
				return 3;
			}
			return apn.contains("wap") ? 4 : 2;
		} catch (Exception e) {
			return 0;
		}
	}
}
