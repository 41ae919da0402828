// Stand-in for com.ralnevan.android.ActivityStorage (Ralnevan platform SDK): the activity in front,
// as the game reports it through Ralnevan.setCurrentActivity.
package com.ralnevan.android;

import android.app.Activity;

public class ActivityStorage {
	private static final ActivityStorage instance = new ActivityStorage();
	private Activity current;

	public static ActivityStorage getInstance() {
		return instance;
	}

	public Activity getCurrent() {
		return current;
	}

	void setCurrent(Activity activity) {
		current = activity;
	}
}
