package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sangguo.pay.RalnevanPayActivity;
import com.ralnevan.android.Ralnevan;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform switches account while the payment screen has joined it: the game goes back to the
 * splash, closes every screen and ends; opened again, it signs in the account switched to.
 */
@RunWith(RobolectricTestRunner.class)
public class RalnevanSwitchAccountTest {
	@Test
	public void switchingAccountRestartsWithAFreshSignIn() {
		GameRun run = new GameRun();
		run.player("caocao");
		GameServer.Player liubei = run.player("liubei");
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showCnPaymentDialog(game);
		RalnevanPayActivity pay = Robolectric.buildActivity(RalnevanPayActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();

		try {
			Ralnevan.switchAccount("liubei");
			fail("the game goes on after an account switch");
		} catch (GameRun.ExitCalled e) {
			// the game ended its process
		}
		assertTrue(GameRun.exited);
		Intent splash = shadowOf(game).getNextStartedActivity();
		assertEquals(LoadingForSangoActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals(2, splash.getIntExtra("type", 1));
		assertTrue(pay.isFinishing());
		assertTrue(game.isFinishing());
		assertTrue(run.splash.isFinishing());
		assertTrue(run.login.isFinishing());

		run.launch();
		final sango again = run.follow();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return again.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		assertNotNull(liubei.authToken);
		assertEquals(liubei.id, UserInfo.getUserInfo_().getUser().getId());
	}
}
