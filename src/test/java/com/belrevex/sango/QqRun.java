package com.belrevex.sango;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.tencent.android.sdk.AppInfoConfig;
import com.tencent.android.sdk.Domain;

import gameserver.GameServer;
import gameserver.QqService;

import java.util.concurrent.Callable;

import openapi.OpenApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import qqhall.HallReceiver;

/**
 * Test helper for the QQ channels: the channel is set as a build for it
 * has it, the game is registered on the open platform stand-in with its keys, whose address is the
 * SDK's setting, the hall app signs in a QQ user, and the game server checks tokens there.; the
 * device has free space on its card.
 */
public class QqRun extends GameRun {
	public static final String APP_ID = "100616", KEY = "sangokey", SECRET = "sangosecret";
	public final OpenApiServer api = new OpenApiServer();
	/** The QQ user signed in on the hall, with a player of the same open id in the game. */
	public final OpenApiServer.User user = api.addUser("10001", "曹操", "男");
	public final GameServer.Player me;

	public QqRun(String channel) {
		packForSango.channel = channel;
		LoginActivity.mengbaogu_isOut = true;
		api.addApp(APP_ID, KEY, SECRET);
		AppInfoConfig.APPID = APP_ID;
		AppInfoConfig.CONSUMER_KEY = KEY;
		AppInfoConfig.CONSUMER_SECRET = SECRET;
		AppInfoConfig.PLATFORM_ID = "1";
		Domain.API_ENDPOINT = api.url();
		HallReceiver.platform = api.url();
		HallReceiver.qq = user.qq;
		QqService qq = server.service(QqService.class);
		qq.openApi = api.url();
		qq.appId = APP_ID;
		qq.consumerKey = KEY;
		qq.consumerSecret = SECRET;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		me = player(user.openId);
	}

	/** The launcher's intent to the splash, once the QQ sign-in has opened it. */
	public Intent waitForSplash() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(login).getNextStartedActivity();
	}

	/** Launches, signs in through the hall and follows the splash into the city. */
	public sango enterByHall() {
		installPak();
		launch();
		splash = Robolectric.buildActivity(LoadingForSangoActivity.class, waitForSplash()).setup().get();
		gameController = Robolectric.buildActivity(sango.class, shadowOf(splash).getNextStartedActivity()).setup();
		game = gameController.get();
		waitForCity();
		return game;
	}

	/**
	 * Waits for the engine to show the city's main screen and for the screen's first requests (the
	 * QQ balance, then the missions, which the guide follows), and closes the first-run messages.
	 */
	public void waitForCity() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(cn.ralnevan.g13000255.R.id.drawer).getVisibility() == View.VISIBLE
						&& server.received.toString().contains("missionService/checkMissions");
			}
		});
		closePopups();
	}
}
