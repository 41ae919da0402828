package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.MyHardGuide;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Back on the game's dialogs during the newcomer guide asks before leaving the game: No keeps
 * playing, Yes goes back to the login screen and ends the game. After the guide, Back asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class ExitGuardTest {
	@Test
	public void backDuringTheGuideAsksBeforeLeaving() {
		GameRun run = new GameRun();
		run.player("caocao");
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showBroadsword();
		Dialog spinner = GameRun.waitForDialog(R.id.showdialog_broadword);

		MyHardGuide.getNewGuideHardView().xmlId = 6;
		back(spinner);
		assertNull(GameRun.showing(R.id.message_clear_sure));

		MyHardGuide.getNewGuideHardView().xmlId = 1;
		back(spinner);
		Dialog ask = GameRun.showing(R.id.message_clear_sure);
		assertEquals("确定要退出游戏吗？", GameRun.dialogText());
		touch(ask.findViewById(R.id.message_clear_no));
		assertFalse(ask.isShowing());
		assertTrue(spinner.isShowing());

		back(spinner);
		try {
			touch(GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure));
		} catch (GameRun.ExitCalled e) {
			// the game ends itself
		}
		assertTrue(GameRun.exited);
		assertTrue(game.isFinishing());
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(2, login.getIntExtra("type", 0));
	}

	private static void back(Dialog d) {
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GameRun.settle();
	}

	private static void touch(android.view.View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}
}
