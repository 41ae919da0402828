package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.tencent.android.sdk.OpenApiSdk;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Switching account from the settings on the qqGame channel: the SDK logs out (the token is
 * dropped), exchanges the hall's grant for a new token, which ends the old one at the platform,
 * and the game logs the engine out and in again with the new token.
 */
@RunWith(RobolectricTestRunner.class)
public class QqReLoginTest {
	@Test
	public void reLoginFromTheSettings() {
		final QqRun run = new QqRun("qqGame");
		final sango game = run.enterByHall();
		final String before = OpenApiSdk.getInstance_2().getTokenFromShare();
		final String session = run.me.authToken;

		new Cocos2dxDialog(game).showSetUpActivity();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.setup_dengchu) != null;
			}
		});
		GameRun.tap(game.findViewById(R.id.setup_dengchu));
		assertEquals("", OpenApiSdk.getInstance_2().getTokenFromShare());
		assertFalse(OpenApiSdk.getInstance_2().hasToken());

		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !session.equals(run.me.authToken) && NetWork.getUserIdNative() == run.me.id;
			}
		});
		String after = OpenApiSdk.getInstance_2().getTokenFromShare();
		assertNotEquals(before, after);
		assertEquals(1, run.api.accessTokens(run.user.openId, QqRun.APP_ID).size());
		assertEquals(after, run.api.accessTokens(run.user.openId, QqRun.APP_ID).get(0).token);
		assertFalse(run.api.tokens.containsKey(before));
		assertEquals(after, game.getSharedPreferences("logininfo", 0).getString("token", ""));
		assertEquals(after, game.token);
	}
}
