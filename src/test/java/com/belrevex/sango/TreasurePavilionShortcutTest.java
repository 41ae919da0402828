package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.TreasurePavilion;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collection drawer's pavilion button opens the treasure pavilion panel. */
@RunWith(RobolectricTestRunner.class)
public class TreasurePavilionShortcutTest {
	@Test
	public void pavilionButtonOpensThePanel() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		sango.showCollectDrawerStatic(View.VISIBLE);
		GameRun.settle();
		game.collectDrawer.open();
		GameRun.settle();

		game.findViewById(R.id.collect_baozangge).performClick();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		assertSame(TreasurePavilion.get(game).getView(false), panels.getCurrentView());
		assertEquals(8, sango.PanleIndex);
	}
}
