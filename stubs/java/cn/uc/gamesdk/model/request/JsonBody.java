// Part of the stand-ins for the UC game SDK's request beans (cn.uc.gamesdk.model.request): the body
// that each bean fills through its setters, and that SdkRequestPacket sends as "data".
package cn.uc.gamesdk.model.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBody {
	final JSONObject json = new JSONObject();

	protected void put(String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key + ": " + value, e);
		}
	}
}
