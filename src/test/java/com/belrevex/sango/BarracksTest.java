package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
 * The barracks: the counts of the four kinds (a training that has ended is counted), a training
 * under way with its countdown, and the special unit's caption of the player's country (2).
 */
@RunWith(RobolectricTestRunner.class)
public class BarracksTest {
	@Test
	public void barracksShowCountsAndRunningTrainings() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		me.info.getUser().setCountry(2);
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
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 160, Bitmap.Config.ARGB_8888));
		panel.findViewById(R.id.barrackView).draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/wenzijunduihubenyong "));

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
