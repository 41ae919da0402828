/*
 * Keeps a high score per category in the private preferences file "open_sdk_prefname". Scores are
 * stored as strings and parsed back to int.
 */
package com.tencent.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

class ScoreInfo {

	private SharedPreferences mSharedPreferences;

	/**
	 * Reads Tencent.mContext, so it must be set before this constructor runs.
	 */
	public ScoreInfo() {
		mSharedPreferences = Tencent.mContext.getSharedPreferences("open_sdk_prefname",
				Context.MODE_PRIVATE);
	}

	public void init(Context ctx) {
	}

	private String getKeyNameFromCategory(String category) {
		if (null != category) {
			return "highscore_" + category;
		} else {
			// All null categories share this single key.
			return "defaultcategory";
		}
	}

	public void setHighScore(int score, String category) {
		SharedPreferences.Editor anEditor = mSharedPreferences.edit();
		anEditor.putString(getKeyNameFromCategory(category), score + "");
		anEditor.commit();
	}

	public int getHighScoreForCategory(String category) {
		// Returns 0 when no score was stored; a stored non-numeric string would throw here.
		return Integer.parseInt(mSharedPreferences.getString(getKeyNameFromCategory(category), "0"));
	}

}
