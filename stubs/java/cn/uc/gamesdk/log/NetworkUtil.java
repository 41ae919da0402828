// Stand-in for cn.uc.gamesdk.log.NetworkUtil (UC game SDK internal): the kind of connection, for
// the SDK's error log. Only the member that FileLogger calls.
package cn.uc.gamesdk.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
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
