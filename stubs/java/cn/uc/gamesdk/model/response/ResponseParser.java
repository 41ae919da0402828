// Stand-in for cn.uc.gamesdk.model.response.ResponseParser (UC game SDK internal): reads an SDK
// server reply, {"state":{"code":…,"msg":…},"data":{…} or […]}. Text that is not such a reply
// reads as code 0 with no message and no data.
package cn.uc.gamesdk.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	private ResponseStatus status = new ResponseStatus(0, null);
	private Object data;

	public ResponseParser(String reply) {
		if (reply == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(reply);
			JSONObject state = json.getJSONObject("state");
			status = new ResponseStatus(state.getInt("code"), state.optString("msg", null));
			data = json.opt("data");
		} catch (JSONException e) {
			status = new ResponseStatus(0, null);
		}
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public ResponseStatus getState() {
		return status;
	}

	/** The reply's data: a JSONObject or a JSONArray, or null. */
	public Object getData() {
		return data;
	}
}
