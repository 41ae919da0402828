package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.android.sdk.AppInfoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A Qzone build with a wrong consumer secret: the platform refuses the hall's start of the game, the
 * hall answers result 4, the SDK tells the player, no token is given and the game doesn't start.
 */
@RunWith(RobolectricTestRunner.class)
public class QqHallRefusedTest {
	@Test
	public void wrongSecretIsRefused() {
		QqRun run = new QqRun("qqQzone");
		AppInfoConfig.CONSUMER_SECRET = "wrongsecret";
		run.installPak();
		run.launch();
		GameRun.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		GameRun.settle();
		assertEquals("COMSUMERSECRET异常，请检查(4)", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(run.login).peekNextStartedActivity());
		assertTrue(run.api.accessTokens(run.user.openId, QqRun.APP_ID).isEmpty());
	}
}
