// Stand-in for cn.uc.gamesdk.handler.d (UC game SDK internal, obfuscated name): SDK init. It asks
// the SDK's host server (SdkApi.queryHost; the host address is the setting
// cn.uc.gamesdk.config.ProdUrls.hostUrl) for the addresses of the account and pay servers, keeps
// them in ServerAddress, and tells the init listener: success when both came, else init failed.
package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.api.TaskCallback;
import cn.uc.gamesdk.config.ServerAddress;
import cn.uc.gamesdk.e.i;
import cn.uc.gamesdk.model.response.ResponseParser;

public class d {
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
		SdkApi.queryHost(ctx, new TaskCallback() {
			public Object onPreHandle(int process, HttpResponse response) {
				return null;
			}

			public boolean checkStatus(int process, String result) {
				ResponseParser reply = new ResponseParser(result);
				JSONObject data = reply.getData() instanceof JSONObject ? (JSONObject) reply.getData() : new JSONObject();
				if (reply.getStatus().getCode() != 1 || data.optString("ucidAddr").length() == 0
						|| data.optString("payAddr").length() == 0) {
					return false;
				}
				ServerAddress.setUcIdAddr(data.optString("ucidAddr"));
				ServerAddress.setPayAddr(data.optString("payAddr"));
				return true;
			}

			public void onSuccess(int process, HashMap<String, String> hash) {
				a_3 = true;
				tell(UCGameSDKStatusCode.SUCCESS, "初始化成功");
			}

			public void onError(int process, String describe) {
				a_3 = false;
				tell(UCGameSDKStatusCode.INIT_FAIL, "初始化失败,没有取得服务器地址");
			}
		}, 302, debug);
	}

	private static void tell(int code, String msg) {
		UCCallbackListener<String> listener = i.a();
		if (listener != null) {
			listener.callback(code, msg);
		}
	}

	/** Called before the login screen opens: nothing to prepare here. */
	public void a(Context ctx) {
	}
}
