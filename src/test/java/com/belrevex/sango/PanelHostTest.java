package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.panel.TreasurePavilion;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Panels the engine asks for stack over the city; Back removes the top one. */
@RunWith(RobolectricTestRunner.class)
public class PanelHostTest {
	@Test
	public void panelsStackAndBackRemovesTheTopOne() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		Cocos2dxDialog engineRequests = new Cocos2dxDialog(game);

		engineRequests.showTreasurePavilion();
		engineRequests.showSetUpActivity();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 2;
			}
		});
		assertSame(SetUpActivity.get(game).getView(false), panels.getCurrentView());
		// asked again while it shows (a second tap): it stays on top, the panel below stays
		engineRequests.showSetUpActivity();
		GameRun.settle();
		assertEquals(2, panels.getChildCount());
		assertSame(TreasurePavilion.get(game).getView(false), panels.getChildAt(0));
		assertSame(SetUpActivity.get(game).getView(false), panels.getChildAt(1));

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, panels.getChildCount());
		assertSame(TreasurePavilion.get(game).getView(false), panels.getChildAt(0));
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, panels.getChildCount());
	}
}
