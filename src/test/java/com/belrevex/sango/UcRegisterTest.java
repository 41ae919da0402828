package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ucserver.UcServer;

/**
 * Registering on the UC login screen: a nickname the screen refuses is not sent; a good one makes
 * the account, and entering the game from the result logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UcRegisterTest {
	@Test
	public void aRefusedNicknameThenAGoodOneThatLogsIn() {
		UcRun uc = new UcRun();
		cn.uc.gamesdk.activity.LoginActivity screen = uc.launch();
		screen.findViewById(R.id.buttonRegister).performClick();
		ShadowActivity.IntentForResult toRegister = shadowOf(screen).getNextStartedActivityForResult();
		uc.screen.pause().stop();
		ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup();
		RegisterActivity r = register.get();

		((TextView) r.findViewById(R.id.nickEditText)).setText("sun@wu");
		((TextView) r.findViewById(R.id.pwdEditText)).setText("zhongmou");
		r.findViewById(R.id.buttonRegister).performClick();
		UcRun.waitForToast("昵称为2-20位，不包含*，@等非法字符");
		GameRun.settle();
		assertTrue(uc.uc.accounts.isEmpty());

		((TextView) r.findViewById(R.id.nickEditText)).setText("孙权");
		r.findViewById(R.id.buttonRegister).performClick();
		Dialog done = GameRun.waitForDialog(R.id.introtext);
		UcServer.Account sunquan = uc.uc.accounts.values().iterator().next();
		assertEquals("孙权", sunquan.nickname);
		assertEquals("zhongmou", sunquan.password);
		assertTrue(((TextView) done.findViewById(R.id.introtext)).getText().toString()
				.startsWith("UC帐号:" + sunquan.ucid + "\n昵称:孙权\n密码:zhongmou"));
		assertEquals("进入游戏", ((TextView) done.findViewById(R.id.btn1)).getText().toString());

		done.findViewById(R.id.btn1).performClick();
		assertTrue(r.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		shadowOf(screen).receiveResult(toRegister.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		uc.screen.restart().start().resume();
		assertEquals(String.valueOf(sunquan.ucid), ((TextView) screen.findViewById(R.id.userLoginText)).getText().toString());
		UcRun.waitForSplash(uc.run.login);
		assertTrue(uc.uc.received.contains("ucid.user.login {\"uid\":\"" + sunquan.ucid + "\",\"password\":\"zhongmou\"}"));
		assertEquals(Long.valueOf(sunquan.ucid), uc.uc.sessions.get(UCGameSDK.defaultSDK().getSid()));
		assertFalse(uc.run.login.getSharedPreferences("logininfo", 0).getString("sid", "").isEmpty());
	}
}
