// Stand-in for cn.uc.gamesdk.handler.d (UC game SDK internal, obfuscated name): SDK init. The real
// one asks the SDK's host server for the addresses of its account and pay servers; that server
// can't be had, so the two addresses are settings, which the start and the tests point at
// loopback. Init succeeds when both are set, and fails otherwise.
package cn.uc.gamesdk.handler;

import android.content.Context;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.config.ServerAddress;
import cn.uc.gamesdk.e.i;

public class d {
	/** Setting: the address of the SDK's account (ucid) server, as the host query answers it. */
	public static String ucIdAddr;
	/** Setting: the address of the SDK's pay server, as the host query answers it. */
	public static String payAddr;
	private static d instance;
	/** True once init has succeeded. */
	public boolean a_3;

	public static synchronized d a() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	public void a(Context ctx, boolean debug) {
		a_3 = ucIdAddr != null && ucIdAddr.length() > 0 && payAddr != null && payAddr.length() > 0;
		if (a_3) {
			ServerAddress.setUcIdAddr(ucIdAddr);
			ServerAddress.setPayAddr(payAddr);
		}
		UCCallbackListener<String> listener = i.a();
		if (listener != null) {
			if (a_3) {
				listener.callback(UCGameSDKStatusCode.SUCCESS, "初始化成功");
			} else {
				listener.callback(UCGameSDKStatusCode.INIT_FAIL, "初始化失败,没有取得服务器地址");
			}
		}
	}

	/** Called before the login screen opens: nothing to prepare here. */
	public void a(Context ctx) {
	}
}
