package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Barrack;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The barracks: the counts of the four kinds (a training that has ended is counted), and a
 * training under way with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class BarracksTest {
	@Test
	public void barracksShowCountsAndRunningTrainings() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		Barrack b = Troops.barrack(me, 300, 200, 100, 50);
		Troops.training(b, 0, 40, 1000, 600);
		Troops.training(b, 1, 100, 0, 600);
		sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showSoldierActivity();
		final View panel = ((ViewFlipper) game.findViewById(R.id.mainContent)).getChildAt(0);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.text(panel, R.id.qibing_lianbing_time).startsWith("00:09:");
			}
		});
		assertEquals("340", Troops.text(panel, R.id.bubing_num));
		assertEquals("200", Troops.text(panel, R.id.qibing_num));
		assertEquals("100", Troops.text(panel, R.id.gongjianbing_num));
		assertEquals("50", Troops.text(panel, R.id.tezhongbing_num));
		assertEquals("正在训练100名骑兵", Troops.text(panel, R.id.qibing_lianbing_num));
		assertEquals(View.VISIBLE, panel.findViewById(R.id.bt_qibing_jiasu).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.bt_qibing_train).getVisibility());
		assertEquals(View.VISIBLE, panel.findViewById(R.id.bt_bubing_train).getVisibility());
		assertEquals("", Troops.text(panel, R.id.bubing_lianbing_num));

		final String first = Troops.text(panel, R.id.qibing_lianbing_time);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.text(panel, R.id.qibing_lianbing_time).compareTo(first) < 0;
			}
		});
		assertTrue(Troops.text(panel, R.id.qibing_lianbing_time).startsWith("00:09:"));
		assertEquals(340, me.info.getBarrack().getFootmannum());
	}
}
