// Stand-in for com.tencent.android.sdk.AppInfoConfig (Tencent open SDK): the game's registration
// with the open platform. The platform's keys and ids can't be had, so they are settings, empty
// (or 0) until the start or a test sets them; no key is made up here.
package com.tencent.android.sdk;

public class AppInfoConfig {
	/** Whether the SDK's Logger prints. */
	public static boolean B_LOG_OPEN = false;
	/** Settings: the game's registration with the open platform. */
	public static boolean TEST_ENVIRONMENT = false;
	public static String CONSUMER_KEY = "";
	public static String CONSUMER_SECRET = "";
	public static String APPID = "";
	public static String PLATFORM_ID = "";
	public static int CP_ID = 0;
	public static int SERVER_ID = 0;
	public static String LOGIN_SCREEN_INTENT = "";

	public boolean getIsTestEnvironment() {
		return TEST_ENVIRONMENT;
	}

	public String getConsumerKey() {
		return CONSUMER_KEY;
	}

	public String getConsumerSecret() {
		return CONSUMER_SECRET;
	}

	public String getAppid() {
		return APPID;
	}

	public String getPLATFORM_ID() {
		return PLATFORM_ID;
	}

	public int getCP_ID() {
		return CP_ID;
	}

	public int getSERVER_ID() {
		return SERVER_ID;
	}

	public String getLOGIN_SCREEN_INTENT() {
		return LOGIN_SCREEN_INTENT;
	}
}
