package com.belrevex.sango;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.SangoMallPanel;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's "soldiers from the sky" offer opens the mall over the city, and closes on its close button. */
@RunWith(RobolectricTestRunner.class)
public class FallingSoldiersTest {
	@Test
	public void offerOpensTheMall() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).fallingFromTheSkySoldiers();
		Dialog offer = GameRun.waitForDialog(R.id.goshop);
		offer.findViewById(R.id.goshop).performClick();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		assertSame(SangoMallPanel.get(game).getView(false), panels.getCurrentView());
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.breakdialog).performClick();
		assertFalse(offer.isShowing());
	}
}
