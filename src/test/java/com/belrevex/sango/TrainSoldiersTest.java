package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Training footmen: a count of 0 is refused, 100 cost 500 gold and start a training; with the 4
 * gold left the next training is refused for want of gold before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainSoldiersTest {
	@Test
	public void trainingCostsGoldAndStartsACountdown() {
		final GameRun run = new GameRun();
		final GameServer.Player me = Troops.player(run, "caocao");
		me.property().setGold(504);
		Troops.barrack(me, 0, 0, 0, 0);
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showSoldierActivity();
		final View panel = ((ViewFlipper) game.findViewById(R.id.mainContent)).getChildAt(0);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return run.server.received.contains("buildingService/getBarrack?{p0=" + me.id + "}");
			}
		});
		GameRun.settle();

		panel.findViewById(R.id.bt_bubing_train).performClick();
		final Dialog train = GameRun.waitForDialog(R.id.bt_train);
		train.findViewById(R.id.bt_train).performClick();
		assertEquals(game.getString(R.string.HIER_CANNOT_LOWER), GameRun.dialogText());
		GameRun.closePopups();

		train.findViewById(R.id.bt_zengjia).performClick();
		assertEquals("100", Troops.text(train.getWindow().getDecorView(), R.id.tv_num));
		assertEquals("500", Troops.text(train.getWindow().getDecorView(), R.id.tv_money));
		assertEquals("00:30:00", Troops.text(train.getWindow().getDecorView(), R.id.tv_time));
		train.findViewById(R.id.bt_train).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.text(panel, R.id.bubing_lianbing_time).startsWith("00:29:");
			}
		});
		assertFalse(train.isShowing());
		assertEquals("正在训练100名步兵", Troops.text(panel, R.id.bubing_lianbing_num));
		assertEquals(View.VISIBLE, panel.findViewById(R.id.bt_bubing_jiasu).getVisibility());
		assertEquals(4, me.property().getGold());
		assertEquals(4, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getGold());
		assertEquals(100, me.info.getBarrack().getTrainingstatemap().getFootman().getTrainingnum());

		int sent = run.server.received.size();
		panel.findViewById(R.id.bt_qibing_train).performClick();
		assertEquals(game.getString(R.string.GOLD_NOT_ENOUGH), GameRun.dialogText());
		GameRun.settle();
		assertEquals(sent, run.server.received.size());
	}
}
