package com.belrevex.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the feedback records of a reply's "data": {"contents":[{"publishTime","name","msg"}]}.
 */
public class JsonUtil {
	/** Null when the text is not such an object. */
	public static HkeeObject getFeeback(String json) {
		try {
			JSONArray rows = new JSONObject(json).getJSONArray("contents");
			HkeeObject feedback = new HkeeObject();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				feedback.getContents().add(new Content(row.optString("publishTime"),
						row.optString("name"), row.optString("msg")));
			}
			return feedback;
		} catch (JSONException e) {
			return null;
		}
	}
}
