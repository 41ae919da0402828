// Stand-in for com.ralnevan.android.cn.RalnevanResource (Ralnevan platform SDK): the SDK's texts,
// looked up by name among the string resources of the game that registered itself through
// Ralnevan.registerRalnevanResource (else of the activity in front).
package com.ralnevan.android.cn;

import android.content.Context;

import com.ralnevan.android.ActivityStorage;

public class RalnevanResource {
	private static final RalnevanResource instance = new RalnevanResource();
	private Context context;

	public static RalnevanResource getInstance() {
		return instance;
	}

	public void register(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The string resource of that name, or null when there is none. */
	public String getString(String name) {
		Context ctx = context != null ? context : ActivityStorage.getInstance().getCurrent();
		if (ctx == null) {
			return null;
		}
		int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		return id == 0 ? null : ctx.getString(id);
	}
}
