// Stand-in for com.ralnevan.android.Error (Ralnevan platform SDK): an error that the platform
// reports to the game, with its code and description.
package com.ralnevan.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Error {
	private final int code;
	private final String description;

	public Error(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("description", description);
		} catch (JSONException e) {
			// put only fails on non-finite numbers
		}
		return json;
	}
}
