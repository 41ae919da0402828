package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.panel.TreasurePavilion;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A set protected from the collection hall, after the robbing warning of one of its parts is
 * cancelled: the row's protect button opens the item picker, whose 一醒术 buys a protection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ProtectSetTest {
	@Test
	public void yixingshuProtectsTheCollections() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.collect(me, 1, 1, "Collected", 0);
		run.server.collect(me, 1, 2, "Robbeding", 7200000);
		run.server.give(me, 8889, 3);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showTreasurePavilion();
		final View hall = TreasurePavilion.get(game).getView(false);
		final ListView rows = (ListView) hall.findViewById(R.id.baozangge_listView);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1;
			}
		});

		rows.getChildAt(0).findViewById(sango.box_id[1]).performClick();
		GameRun.showing(R.id.tishikuang_bg_quxiao).findViewById(R.id.tishikuang_bg_quxiao).performClick();
		rows.getChildAt(0).findViewById(R.id.img_yixingshu).performClick();
		assertEquals("8889=3", ItemPickerTest.cells(Bag.picker()));
		ItemPickerTest.tap(8889);
		Bag.message("计谋使用成功！主公可在珍宝阁中查看此类收集品的保护次数 ");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "剩余保护次数：1".equals(((TextView) hall.findViewById(R.id.tv_left_protect_num)).getText().toString());
			}
		});
		assertEquals("2", ((TextView) hall.findViewById(R.id.tv_yixingshu_left_num)).getText().toString());
		assertEquals(8, sango.PanleIndex);
		assertEquals(2, Bag.count(me.info, 8889));
		assertEquals(2, Bag.count(UserInfo.getUserInfo_OnlyReader(), 8889));
	}
}
