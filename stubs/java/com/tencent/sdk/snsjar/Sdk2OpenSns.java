// Stand-in for com.tencent.sdk.snsjar.Sdk2OpenSns (the bridge library to the Tencent login app,
// a separate app that can't be had). The login app is not on this device: checkOpenSnsAppExist
// answers false, and a check or login request answers "login failed" (message 0) to the result
// handler. The token getters give back what the SDK handed over in init.
package com.tencent.sdk.snsjar;

import android.content.Context;
import android.os.Handler;

public class Sdk2OpenSns {
	private static final int RESULT_LOGIN_FAILED = 0;
	private static Sdk2OpenSns instance;
	private Handler resultHandler;
	private OauthKey key = new OauthKey();

	public static synchronized Sdk2OpenSns getInstance() {
		if (instance == null) {
			instance = new Sdk2OpenSns();
		}
		return instance;
	}

	public static boolean checkOpenSnsAppExist(Context ctx) {
		return false;
	}

	public void init(Context ctx, boolean testEnvironment, String packageName, String appName,
			String sdkVersion, int screenFlags, OauthKey key) {
		this.key = key;
	}

	/** The login app's replies would come by broadcast; with no app there is nothing to receive. */
	public void registerResultReceiver() {
	}

	public void setResultHandler(Handler handler) {
		resultHandler = handler;
	}

	public void requestCheckEnvironment() {
		answerLoginFailed();
	}

	public void requestLogin() {
		answerLoginFailed();
	}

	/** The pay page of the login app: nothing opens without the app. */
	public void requestPayProxy() {
	}

	public String getAccessToken() {
		return key.tokenKey;
	}

	public String getAccessTokenSecret() {
		return key.tokenSecret;
	}

	/** The login app reports the open id of the user it signed in; none here. */
	public String getOpenId() {
		return null;
	}

	private void answerLoginFailed() {
		if (resultHandler != null) {
			resultHandler.sendEmptyMessage(RESULT_LOGIN_FAILED);
		}
	}
}
