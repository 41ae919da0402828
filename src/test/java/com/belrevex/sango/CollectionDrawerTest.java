package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The collection drawer shows the chapter's five boxes with their names and running countdowns,
 * and the set's award once all five are collected.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDrawerTest {
	@Test
	public void boxesCountDownAndACompleteSetIsAwarded() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.collect(me, 1, 1, "Collected", 0);
		run.server.collect(me, 1, 2, "Robbing", 3600000);
		run.server.collect(me, 1, 3, "Robbeding", 7200000);
		final sango game = run.enter("caocao");

		sango.showCollectDrawerStatic(View.VISIBLE);
		GameRun.settle();
		game.collectDrawer.open();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "天卷".equals(text(game, R.id.ll_box_1, R.id.tv_name));
			}
		});
		assertEquals("地卷", text(game, R.id.ll_box_2, R.id.tv_name));
		assertEquals(View.VISIBLE, game.findViewById(R.id.ll_box_2).findViewById(R.id.tv_time).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.ll_box_3).findViewById(R.id.tv_robbeding).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.ll_box_4).findViewById(R.id.tv_time).getVisibility());

		for (int item = 1; item <= 5; item++) {
			run.server.collect(me, 1, item, "Collected", 0);
		}
		game.findViewById(R.id.collect_refresh).performClick();
		LinearLayout award = (LinearLayout) GameRun.waitForDialog(R.id.box_jewel_layout).findViewById(R.id.box_jewel_layout);
		assertEquals(1, award.getChildCount());
		assertNotNull(((android.widget.ImageView) award.getChildAt(0).findViewById(R.id.bag_item_img)).getDrawable());
	}

	private static String text(sango game, int box, int field) {
		return ((TextView) game.findViewById(box).findViewById(field)).getText().toString();
	}
}
