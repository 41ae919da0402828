package com.belrevex.sango;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.belrevex.sango.constants.Constants;
import com.ralnevan.android.Ralnevan;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test helper: runs the program as a player does, against the game server stand-in. The version
 * check's address is pointed at the stand-in as packForSango.init() sets it (ShadowPackForSango);
 * the game server's address then comes with the version reply.
 */
public class GameRun {
	public static final String DEVICE_ID = "860000000000001";
	/** Set when the game calls System.exit, which here only stops the task that called it (the test JVM's own exit passes). */
	public static volatile boolean exited;

	/** What System.exit throws here instead of ending the JVM. */
	public static class ExitCalled extends Error {
	}

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					if (e.getClassName().startsWith("com.belrevex.") && !e.getClassName().startsWith(GameRun.class.getName())) {
						exited = true;
						throw new ExitCalled();
					}
				}
			}
		});
	}

	public final GameServer server = GameServer.start();
	public LoginActivity login;
	public LoadingForSangoActivity splash;
	public sango game;
	public org.robolectric.android.controller.ActivityController<sango> gameController;

	public GameRun() {
		ShadowPackForSango.server = server;
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityPreCreated(Activity a, Bundle b) {
				if (a instanceof LoginActivity) {
					LoginActivity.Loadinginstance = (LoginActivity) a;
				}
			}

			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	/** A player with an account on the platform and a role in the game. */
	public GameServer.Player player(String account) {
		return server.createRole(server.addAccount(account, "secret"), 1);
	}

	/** Puts the server's current resource pack where the game reads it, as a finished download would. */
	public void installPak() {
		try {
			java.io.File pak = new java.io.File(Environment.getExternalStorageDirectory(), "belrevex/sango/data/gamedatahd.pak");
			pak.getParentFile().mkdirs();
			java.nio.file.Files.write(pak.toPath(), server.pak(48));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the launcher and waits for the resource pack and the version checks. */
	public LoginActivity launch() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Constants.sangoURL.equals(server.url());
			}
		});
		return login;
	}

	/** Signs in on the platform and follows the splash into the main activity. */
	public sango signIn(String account) {
		Ralnevan.login(account);
		return follow();
	}

	/** The splash and the main activity the launcher opened. */
	public sango follow() {
		settle();
		Intent toSplash = shadowOf(login).getNextStartedActivity();
		splash = Robolectric.buildActivity(LoadingForSangoActivity.class, toSplash).setup().get();
		gameController = Robolectric.buildActivity(sango.class, shadowOf(splash).getNextStartedActivity()).setup();
		game = gameController.get();
		settle();
		return game;
	}

	/**
	 * Launch with the resource pack in place, sign in, wait for the engine to show the main screen
	 * and close the first-run messages as the player reads them.
	 */
	public sango enter(String account) {
		installPak();
		launch();
		signIn(account);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(cn.ralnevan.g13000255.R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		closePopups();
		return game;
	}

	/** Closes the messages on the screen with their OK button, as the player reads them. */
	public static void closePopups() {
		settle();
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			View ok = d.findViewById(cn.ralnevan.g13000255.R.id.tishikuang_bg);
			if (d.isShowing() && ok != null) {
				ok.performClick();
			}
		}
	}

	/** The names the friend drawer's list shows. */
	public java.util.List<String> friendNames() {
		android.widget.ListAdapter a = ((android.widget.ListView) game.findViewById(cn.ralnevan.g13000255.R.id.friends_list)).getAdapter();
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			names.add(((com.belrevex.sango.model.FriendInfo) a.getItem(i)).getUserName());
		}
		return names;
	}

	/** Waits until the friend drawer's list shows these names, in order. */
	public void waitForFriends(final String... names) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return friendNames().equals(java.util.Arrays.asList(names));
			}
		});
	}

	/** The latest dialog still showing that holds a view of this id, or null. */
	public static android.app.Dialog showing(int id) {
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Waits for a dialog holding a view of this id to show, and returns it. */
	public static android.app.Dialog waitForDialog(final int id) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return showing(id) != null;
			}
		});
		return showing(id);
	}

	/** The text of the latest message dialog still showing (custom_dialog_activity or message_clear). */
	public static String dialogText() {
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			android.app.Dialog d = shown.get(i);
			android.view.View t = d.findViewById(cn.ralnevan.g13000255.R.id.text);
			if (t == null) {
				t = d.findViewById(cn.ralnevan.g13000255.R.id.tishi_cont);
			}
			if (d.isShowing() && t instanceof android.widget.TextView) {
				return ((android.widget.TextView) t).getText().toString();
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds, letting pool threads work meanwhile. */
	public static void waitFor(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 300; i++) {
				idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out");
	}

	private static void idle() {
		try {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (ExitCalled e) {
			// the game ended itself; the looper keeps the tasks after the one that exited
		}
	}

	/** Lets pool threads and the main looper run for a while. */
	public static void settle() {
		try {
			for (int i = 0; i < 10; i++) {
				idle();
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger's tap on a view: down, then up, as its touch listener sees them. */
	public static void tap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
