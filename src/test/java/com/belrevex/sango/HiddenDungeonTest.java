package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Hidden dungeons: the list, a dungeon's details (hard mode refused before a first clear), the
 * challenge that spends a key, and the dungeon's city map with its first city open.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenDungeonTest {
	@Test
	public void challengeWithAKeyOpensTheDungeonMap() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setRank(6);
		run.server.give(me, 121103, 2);
		final sango game = run.enter("caocao");

		sango.showHiddenDungeonStatic(View.VISIBLE);
		GameRun.settle();
		((SlidingDrawer) game.findViewById(R.id.hidden_dungeon_slidingdrawer)).open();
		final ListView list = (ListView) game.findViewById(R.id.lv_hidden_dungeon);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});

		list.performItemClick(null, 0, 0);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("消耗通行令牌：1/2", ((TextView) details.findViewById(R.id.tv_expend)).getText().toString());
		details.findViewById(R.id.btn_nandu).performClick();
		assertEquals("通过一次后第二次才可以选择困难级别", GameRun.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.tishikuang_bg).performClick();

		details.findViewById(R.id.btn_qutiaozhan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ib_confirm).performClick();
		Dialog map = GameRun.waitForDialog(R.id.rl_hidden_dungeon_map_1);
		assertEquals(View.VISIBLE, map.findViewById(R.id.ib_city_1_1).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.ib_city_1_2).getVisibility());
		assertEquals(1, me.info.getItemlist(0).getNum());
	}
}
