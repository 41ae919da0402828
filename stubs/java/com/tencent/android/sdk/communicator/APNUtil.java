// Stand-in for com.tencent.android.sdk.communicator.APNUtil (Tencent open SDK): the state of the
// network and the proxy of the current access point, read from the ConnectivityManager.
package com.tencent.android.sdk.communicator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;

public class APNUtil {
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = manager(ctx);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasProxy(Context ctx) {
		return getApnProxy(ctx) != null;
	}

	public static String getApnProxy(Context ctx) {
		ProxyInfo proxy = proxy(ctx);
		return proxy == null ? null : proxy.getHost();
	}

	public static int getApnPortInt(Context ctx) {
		ProxyInfo proxy = proxy(ctx);
		return proxy == null ? -1 : proxy.getPort();
	}

	private static ProxyInfo proxy(Context ctx) {
		ConnectivityManager cm = manager(ctx);
		ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
		return proxy == null || proxy.getHost() == null ? null : proxy;
	}

	private static ConnectivityManager manager(Context ctx) {
		return ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
