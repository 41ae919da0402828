// Stand-in for com.tencent.android.sdk.Domain (Tencent open SDK): where the open API lives. The
// address is a setting, which the start and the tests point at the stand-in server on loopback.
package com.tencent.android.sdk;

public class Domain {
	/** Setting: the open API's base address, without a trailing "/". */
	public static String API_ENDPOINT = "http://127.0.0.1";

	public static String getApiEndpoint() {
		return API_ENDPOINT;
	}

	public static String getOAUTH_REQUESTTOKEN_ENDPOINT() {
		return API_ENDPOINT + "/oauth/request_token";
	}

	public static String getOAUTH_ACCESSTOK_ENENDPOINT() {
		return API_ENDPOINT + "/oauth/access_token";
	}

	public static String getOAUTH_AUTHORIZE_ENDPOINT() {
		return API_ENDPOINT + "/oauth/authorize";
	}
}
