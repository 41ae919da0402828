package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
 * Speeding up a training: the rider slot's speed-up opens the item picker on the training items;
 * the item picked takes an hour off, is spent, and one of the 20 speed-ups is used.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpTrainingTest {
	@Test
	public void anItemTakesAnHourOffATraining() {
		GameRun run = new GameRun();
		final GameServer.Player me = Troops.player(run, "caocao");
		run.server.give(me, 101, 2);
		Barrack b = Troops.barrack(me, 0, 0, 0, 0);
		Troops.training(b, 1, 100, 0, 7200);
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showSoldierActivity();
		final View panel = ((ViewFlipper) game.findViewById(R.id.mainContent)).getChildAt(0);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.text(panel, R.id.qibing_lianbing_time).startsWith("01:59:");
			}
		});
		assertEquals("20", Troops.text(panel, R.id.tv_daojujiasu));

		panel.findViewById(R.id.bt_qibing_jiasu).performClick();
		final Dialog picker = GameRun.waitForDialog(R.id.break_dialog);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.grid(picker.getWindow().getDecorView()) != null
						&& Troops.grid(picker.getWindow().getDecorView()).getChildCount() == 1;
			}
		});
		View item = Troops.grid(picker.getWindow().getDecorView()).getChildAt(0);
		assertEquals("练兵令", Troops.text(item, R.id.bag_item_text));
		assertEquals("2", Troops.text(item, R.id.bag_item_num));
		Troops.tap(item);

		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.text(panel, R.id.qibing_lianbing_time).startsWith("00:59:");
			}
		});
		assertEquals("19", Troops.text(panel, R.id.tv_daojujiasu));
		assertEquals(1, me.info.getItemlist(0).getNum());
		assertEquals(1, me.info.getSpeeduptrainingcount());
		assertEquals(3600, me.info.getBarrack().getTrainingstatemap().getRider().getNeedtrainingtime(), 0);
		assertEquals(1, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getItemlist(0).getNum());
	}
}
