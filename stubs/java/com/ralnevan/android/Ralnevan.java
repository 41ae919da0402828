// Stand-in for com.ralnevan.android.Ralnevan (the Ralnevan platform SDK's entry point, not served
// by any registry): platform sign-in, account switch, splash and the current activity. The
// platform's login screen, dashboard and server can't be had: the launcher hands the signed-in
// account to login(userId), a switch in the dashboard is switchAccount(userId), and the listeners
// hear of them as the real SDK tells them.
package com.ralnevan.android;

import android.app.Activity;

import com.ralnevan.android.cn.RalnevanResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Ralnevan {
	public enum Region {
		JP, CN
	}

	public interface PlatformListener {
		void onLoginComplete(String userId);

		void onLoginError(Error error);

		void onLoginCancel();

		void onLoginRequired();

		void onSplashComplete();

		void onDashboardClose();

		void onSwitchAccount();
	}

	private static final List<PlatformListener> listeners = new CopyOnWriteArrayList<PlatformListener>();
	private static String userId;

	/** The SDK's start for an activity: nothing to set up here. */
	public static void onCreate() {
	}

	public static void registerRalnevanResource(Activity activity, String rClassName) {
		RalnevanResource.getInstance().register(activity);
	}

	public static void addPlatformListener(PlatformListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** There is no splash to show, so hiding it completes it at once. */
	public static void hideSplashScreen() {
		for (PlatformListener l : listeners) {
			l.onSplashComplete();
		}
	}

	public static void setCurrentActivity(Activity activity) {
		ActivityStorage.getInstance().setCurrent(activity);
	}

	public static Activity getCurrentActivity() {
		return ActivityStorage.getInstance().getCurrent();
	}

	/** True when no activity of the game is in front (none reported, or the reported one is not resumed). */
	public static boolean isRootActivityPaused() {
		Activity a = getCurrentActivity();
		return a == null || !a.isResumed();
	}

	/** The platform's login screen signed in this account. */
	public static void login(String signedInUserId) {
		userId = signedInUserId;
		checkLoginStatus();
	}

	/**
	 * The platform's dashboard switched to another account: it is the signed-in one from now on, and
	 * the listeners hear of the switch.
	 */
	public static void switchAccount(String signedInUserId) {
		userId = signedInUserId;
		for (PlatformListener l : listeners) {
			l.onSwitchAccount();
		}
	}

	/** Tells the listeners the signed-in user, or that a login is required. */
	public static void checkLoginStatus() {
		for (PlatformListener l : listeners) {
			if (userId != null && userId.length() > 0) {
				l.onLoginComplete(userId);
			} else {
				l.onLoginRequired();
			}
		}
	}

	/** Keeps the platform session alive on its server; there is none here. */
	public static void registerTick() {
	}
}
