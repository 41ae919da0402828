package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A trial account that reaches rank 6 is told to register and sent back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class TrialLimitTest {
	@Test
	public void trialAccountIsLoggedOutAtRankSix() {
		final GameRun run = new GameRun();
		run.player(GameRun.DEVICE_ID).property().setRank(6);
		run.installPak();
		LoginActivity login = run.launch();
		login.findViewById(R.id.btn_shiwan).performClick();
		final sango game = run.follow();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.drawer).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(2, sango.loginType);
		GameRun.closePopups();

		new Cocos2dxDialog(game).ShowLevelUpDialog(0);
		assertEquals("试玩账号只能升至6级，快去绑定注册账号吧", GameRun.dialogText());
		Intent back = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return NetWork.getUserIdNative() == 0;
			}
		});
	}
}
