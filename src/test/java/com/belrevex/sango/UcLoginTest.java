package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ucserver.UcServer;

/**
 * The UC channel's start: the SDK inits (host query), its login screen refuses a wrong password,
 * logs in, and the game logs in with the UC session; the account is kept, and on the next start the
 * login screen shows it and logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class UcLoginTest {
	@Test
	public void loginEntersTheCityAndTheSavedAccountLogsInByItself() {
		UcRun uc = new UcRun();
		UcServer.Account caocao = uc.player("mengde1", "曹操");
		String uid = String.valueOf(caocao.ucid);
		cn.uc.gamesdk.activity.LoginActivity screen = uc.launch();
		assertTrue(uc.uc.received.get(0).startsWith("host.query "));
		// the channel's ids, from packForSango.init(), went to the SDK
		assertEquals(2, cn.uc.gamesdk.model.GameContext.getInstance().getChannelId());
		assertEquals(1101, cn.uc.gamesdk.model.GameContext.getInstance().getServerId());

		UcRun.logIn(screen, uid, "wrong12", true);
		UcRun.waitForToast("帐号或密码错误");
		assertTrue(uc.uc.sessions.isEmpty());

		UcRun.logIn(screen, uid, "mengde1", true);
		UcRun.waitForSplash(uc.run.login);
		assertEquals(uid + ",欢迎回来!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals(Long.valueOf(caocao.ucid), uc.uc.sessions.get(sid));
		final sango game = uc.run.follow();
		GameRun.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(cn.ralnevan.g13000255.R.id.drawer).getVisibility() == android.view.View.VISIBLE;
			}
		});
		assertTrue(uc.run.server.received.contains("engine/login?{a0=" + sid + ", a1=" + GameRun.DEVICE_ID + ", channel=didLoginByUC}"));
		assertEquals(uc.run.server.account(uid).id, com.belrevex.network.NetWork.getUserIdNative());

		// the next start: the saved account is filled in and logs in by itself
		uc.run.launch();
		screen = uc.openScreen();
		assertEquals(uid, ((TextView) screen.findViewById(R.id.userLoginText)).getText().toString());
		assertEquals("mengde1", ((TextView) screen.findViewById(R.id.userPwdText)).getText().toString());
		assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxAutoLogin)).isChecked());
		UcRun.waitForSplash(uc.run.login);
		String next = UCGameSDK.defaultSDK().getSid();
		assertTrue(!next.equals(sid) && uc.uc.sessions.get(next) == caocao.ucid);
		assertEquals(next, uc.run.login.getSharedPreferences("logininfo", 0).getString("sid", null));
		assertEquals(com.belrevex.sango.LoadingForSangoActivity.class.getName(),
				shadowOf(uc.run.login).getNextStartedActivity().getComponent().getClassName());
	}
}
