package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.TreasurePavilion;

import gameserver.GameServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The collection hall: a row per set with its parts (collected ones closed, parts being robbed or
 * robbing others with their countdowns, a robbed one marked), the set's tip, the robbery warning
 * of a part being robbed, the display of completed sets, and a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CollectionHallTest {
	@Test
	public void rowsPartsAndCountdowns() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		for (int part = 1; part <= 5; part++) {
			run.server.collect(me, 1, part, "Collected", 0);
		}
		run.server.collect(me, 2, 6, "Collected", 0);
		run.server.collect(me, 2, 7, "Robbing", 3600000);
		run.server.collect(me, 2, 8, "Robbeding", 7200000);
		run.server.collect(me, 2, 9, "Robbed", 0);
		run.server.give(me, 8889, 3);
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showTreasurePavilion();
		final View hall = TreasurePavilion.get(game).getView(false);
		final ListView rows = (ListView) hall.findViewById(R.id.baozangge_listView);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 2;
			}
		});
		assertEquals("3", text(hall, R.id.tv_yixingshu_left_num));
		assertEquals("剩余保护次数：0", text(hall, R.id.tv_left_protect_num));
		View set1 = rows.getChildAt(0), set2 = rows.getChildAt(1);
		assertEquals("太平要术", text(set1, R.id.tv_category_name));
		assertEquals("1", text(set1, R.id.tv_collect_num));
		assertEquals("0", text(set2, R.id.tv_collect_num));
		assertEquals("天卷", text(part(set1, 0), R.id.tv_name));
		assertEquals(false, part(set1, 4).findViewById(R.id.iv_pic).isEnabled());
		assertEquals(false, part(set2, 0).findViewById(R.id.iv_pic).isEnabled());
		assertTrue(text(part(set2, 1), R.id.tv_time).matches("01:00:00|00:59:5\\d"));
		assertEquals(Color.RED, ((TextView) part(set2, 1).findViewById(R.id.tv_time)).getCurrentTextColor());
		assertEquals(View.VISIBLE, part(set2, 2).findViewById(R.id.tv_robbeding).getVisibility());
		assertEquals(Color.BLUE, ((TextView) part(set2, 2).findViewById(R.id.tv_time)).getCurrentTextColor());
		String left = text(part(set2, 2), R.id.tv_time);
		assertTrue(left.matches("02:00:00|01:59:5\\d"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(part(set2, 2), R.id.tv_time).compareTo(left) < 0);
		assertEquals(View.VISIBLE, part(set2, 3).findViewById(R.id.tv_time).getVisibility());
		assertEquals(true, part(set2, 4).findViewById(R.id.iv_pic).isEnabled());

		Bag.touch(set2.findViewById(R.id.rl_collect_category_bg), MotionEvent.ACTION_DOWN);
		assertEquals("集齐五篇可获得称号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.collect_category_tip)).getText().toString());
		part(set2, 2).performClick();
		assertEquals(game.getString(R.string.NOW_GO_TO_PREVENT_ROBBING), GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg_quxiao).findViewById(R.id.tishikuang_bg_quxiao).performClick();

		hall.findViewById(R.id.btn_zhanshi).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1;
			}
		});
		assertEquals("太平要术", text(rows.getChildAt(0), R.id.tv_category_name));
		assertEquals(View.GONE, hall.findViewById(R.id.btn_shuaxin).getVisibility());

		hall.findViewById(R.id.btn_collect).performClick();
		run.server.collect(me, 2, 10, "Collected", 0);
		hall.findViewById(R.id.btn_shuaxin).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 2 && !part(rows.getChildAt(1), 4).findViewById(R.id.iv_pic).isEnabled();
			}
		});
		assertEquals("兵势篇", text(part(rows.getChildAt(1), 4), R.id.tv_name));
	}

	private static View part(View row, int slot) {
		return row.findViewById(sango.box_id[slot]);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
