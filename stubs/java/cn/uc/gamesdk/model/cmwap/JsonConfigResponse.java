// Stand-in for cn.uc.gamesdk.model.cmwap.JsonConfigResponse (UC game SDK internal): the answer of
// the operator's login page for phone-bill payment, {"resultCode":"0","token":…,"userId":…,
// "timeout":seconds}, and the same kept as JSON with the phone number and the time it came.
package cn.uc.gamesdk.model.cmwap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigResponse {
	private String resultCode = "";
	private String token;
	private String userId;
	private String mobileNum;
	private long expiresAt;

	/** Reads the login page's answer (null or other text: no result code). */
	public JsonConfigResponse(String body) {
		JSONObject json = parse(body);
		resultCode = json.optString("resultCode");
		token = json.optString("token", null);
		userId = json.optString("userId", null);
		expiresAt = System.currentTimeMillis() + json.optLong("timeout") * 1000L;
	}

	/** Reads an answer kept by toJson(). */
	public JsonConfigResponse(String saved, boolean kept) {
		JSONObject json = parse(saved);
		resultCode = json.optString("resultCode");
		token = json.optString("token", null);
		userId = json.optString("userId", null);
		mobileNum = json.optString("mobileNum", null);
		expiresAt = json.optLong("expiresAt");
	}

	private static JSONObject parse(String text) {
		try {
			return text == null ? new JSONObject() : new JSONObject(text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	/** True once the login's time has run out. */
	public boolean isExpired() {
		return System.currentTimeMillis() >= expiresAt;
	}

	public String toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("resultCode", resultCode);
			json.putOpt("token", token);
			json.putOpt("userId", userId);
			json.putOpt("mobileNum", mobileNum);
			json.put("expiresAt", expiresAt);
			return json.toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
