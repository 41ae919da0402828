package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import fbsignin.FacebookSignIn;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HK channel's launcher (packForSango.channel sango_hk, as its build has it): signing in on
 * the other platform (login type 3), whose token sango hands to the engine's didLoginforHK and to
 * the friend refresh; as a trial account (type 2), which the engine's didLogin knows by the
 * phone's id; and with an own account (type 1), known to didLogin by the account's platform id.
 */
@RunWith(RobolectricTestRunner.class)
public class HkLoginTest {
	/** Launches on the HK channel and signs in on the other platform as this user. */
	static sango enterByPlatform(GameRun run, String platformUser) {
		run.installPak();
		LoginActivity login = run.launch();
		assertEquals(View.VISIBLE, login.findViewById(R.id.facebook_login).getVisibility());
		login.findViewById(R.id.facebook_login).performClick();
		FacebookSignIn.login(platformUser);
		return enterCity(run);
	}

	private static sango enterCity(GameRun run) {
		final sango game = run.follow();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		GameRun.closePopups();
		return game;
	}

	@Test
	public void platformAndTrialLogins() throws Exception {
		packForSango.channel = "sango_hk";
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("100001");
		GameServer.Player trial = run.player(GameRun.DEVICE_ID);
		run.player("zhouyu@wu.hk");

		sango game = enterByPlatform(run, "100001");
		assertEquals(3, sango.loginType);
		assertEquals("100001", sango.platformID);
		assertTrue(sango.authToken.matches("\\{\"accessToken\":\"[-0-9a-f]+\",\"platformType\":3\\}"));
		assertEquals("didLoginforHK", lastLogin(run));
		assertEquals("100001", UserInfo.getUserInfo_().getUser().getName());
		// the friend refresh goes to the other platform with the same token
		sango.myDrawer.open();
		run.waitForFriends("胡莱莱");
		me.friends.add(run.player("100002").id);
		game.findViewById(R.id.friends_refresh).performClick();
		run.waitForFriends("胡莱莱", "100002");

		run.launch().findViewById(R.id.btn_shiwan).performClick();
		enterCity(run);
		assertEquals(2, sango.loginType);
		assertEquals(GameRun.DEVICE_ID, sango.platformID);
		assertEquals("didLogin", lastLogin(run));
		assertEquals(trial.id, UserInfo.getUserInfo_().getUser().getId());

		LoginActivity login = run.launch();
		((EditText) login.findViewById(R.id.etx_zhanghao)).setText("zhouyu@wu.hk");
		((EditText) login.findViewById(R.id.etx_mima)).setText("secret");
		login.findViewById(R.id.btn_denglu).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(run.login).peekNextStartedActivity() != null;
			}
		});
		enterCity(run);
		assertEquals(1, sango.loginType);
		assertEquals("zhouyu@wu.hk", sango.platformID);
		assertEquals("didLogin", lastLogin(run));
		assertEquals("zhouyu@wu.hk", UserInfo.getUserInfo_().getUser().getName());
	}

	/** The channel of the engine's last login at the server (the native sango called). */
	private static String lastLogin(GameRun run) {
		String channel = null;
		synchronized (run.server.received) {
			for (String r : run.server.received) {
				if (r.startsWith("engine/login?")) {
					channel = r.replaceAll(".*channel=(\\w+).*", "$1");
				}
			}
		}
		return channel;
	}
}
