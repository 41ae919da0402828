package com.belrevex.sango;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.config.ProdUrls;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ucserver.UcServer;

/**
 * Test helper for the UC channel (packForSango.channel sangoGameForUc, as a build for UC has it):
 * the UC SDK server stand-in beside the game's, with the SDK's host address, the game server's
 * UC login lookup and the UC paid-order notification pointed at loopback. A UC player's game
 * account is named by the UC id.
 */
public class UcRun {
	public final UcServer uc = UcServer.start();
	public final GameRun run;
	/** The UC SDK's login screen that the launcher opened. */
	public ActivityController<cn.uc.gamesdk.activity.LoginActivity> screen;

	public UcRun() {
		packForSango.channel = "sangoGameForUc";
		run = new GameRun();
		ProdUrls.hostUrl = uc.url() + "host";
		run.server.ucServerUrl = uc.url() + "ucid";
		uc.notifyUrl = run.server.url() + "mobileSpecialService/ucPayNotify";
	}

	/** A UC account whose game player has a role and the nickname as its name. */
	public UcServer.Account player(String password, String nickname) {
		UcServer.Account a = uc.addAccount(password, nickname);
		GameServer.Player p = run.server.addAccount(String.valueOf(a.ucid), "");
		p.nickname = nickname;
		run.server.createRole(p, 1);
		return a;
	}

	/** Launches with the resource pack in place; the UC SDK inits and its login screen opens. */
	public cn.uc.gamesdk.activity.LoginActivity launch() {
		run.installPak();
		run.launch();
		return openScreen();
	}

	/** The UC login screen the launcher opened. */
	public cn.uc.gamesdk.activity.LoginActivity openScreen() {
		final LoginActivity launcher = run.login;
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(launcher).peekNextStartedActivity() != null;
			}
		});
		screen = Robolectric.buildActivity(cn.uc.gamesdk.activity.LoginActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup();
		return screen.get();
	}

	/** Fills in the UC login screen and presses its login button. */
	public static void logIn(cn.uc.gamesdk.activity.LoginActivity s, String uid, String password, boolean autoLogin) {
		((TextView) s.findViewById(R.id.userLoginText)).setText(uid);
		((TextView) s.findViewById(R.id.userPwdText)).setText(password);
		((CheckBox) s.findViewById(R.id.checkBoxAutoLogin)).setChecked(autoLogin);
		s.findViewById(R.id.buttonLogin).performClick();
	}

	/** Logs in on the UC screen and follows the splash into the city. */
	public sango enter(UcServer.Account a) {
		logIn(launch(), String.valueOf(a.ucid), a.password, false);
		waitForSplash(run.login);
		final sango game = run.follow();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(cn.ralnevan.g13000255.R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		GameRun.closePopups();
		return game;
	}

	/** Waits until the launcher opens the splash, as it does once signed in. */
	public static void waitForSplash(final LoginActivity launcher) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(launcher).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(LoadingForSangoActivity.class.getName());
			}
		});
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** The activity that the app (or the given activity) started last, built and shown. */
	public static <T extends android.app.Activity> T next(Class<T> type, android.app.Activity from) {
		final org.robolectric.shadows.ShadowActivity shadow = from == null ? null : shadowOf(from);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (shadow != null ? shadow.peekNextStartedActivity()
						: shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null;
			}
		});
		Intent i = shadow != null ? shadow.getNextStartedActivity() : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(type, i).setup().get();
	}
}
