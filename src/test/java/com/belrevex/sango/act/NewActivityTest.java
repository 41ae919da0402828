package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.LimitTimePromotionItems;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Egg smashing: the batch hit strikes an egg per hammer (three of the four) and gives their
 * rewards; with no hammer left an egg asks to buy hammers, and so does an egg of the fresh set a
 * refresh shows. The limited-time buy lists its
 * goods at their price, each with a buy button to the shop's buy dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NewActivityTest {
	@Test
	public void eggsAndLimitedBuys() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		UserInfo.Events.SmashAggs eggs = new UserInfo.Events.SmashAggs();
		eggs.setIsbetweendate(true);
		EventRun.events(me).setSmashaggs(eggs);
		LimitTimePromotionItems item = new LimitTimePromotionItems();
		item.setType(1);
		item.setId(751);
		item.setPrice(15);
		me.info.addLimittimepromotionitems(item);
		LimitTimePromotionItems officer = new LimitTimePromotionItems();
		officer.setType(2);
		officer.setId(204);
		officer.setPrice(50);
		me.info.addLimittimepromotionitems(officer);
		run.server.give(me, EventService.HAMMER, 3);
		run.enter("caocao");

		EventRun.open("砸金蛋");
		Dialog smash = GameRun.showing(R.id.jindan1);
		View root = smash.getWindow().getDecorView();
		EventRun.waitText(root, R.id.nub, "3");
		smash.findViewById(R.id.pilianghitegg).performClick();
		assertEquals(Arrays.asList("黄金 3000", "招贤榜 3"), EventRun.rewards());
		EventRun.waitText(root, R.id.nub, "0");
		assertEquals(0, GameServer.count(me, EventService.HAMMER));
		assertEquals(3, EventRun.saved(752));
		EventRun.closeRewards();
		smash.findViewById(R.id.jindan4).performClick();
		assertEquals("你的宝物用光了", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).dismiss();
		smash.findViewById(R.id.refreshegg).performClick();
		ViewGroup shown = (ViewGroup) smash.findViewById(android.R.id.content);
		shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.jindan1).performClick();
		assertEquals("你的宝物用光了", GameRun.dialogText());
		smash.findViewById(R.id.debutton).performClick();

		EventRun.open("限时购买");
		Dialog buy = GameRun.showing(R.id.buy_gridView);
		final ViewGroup goods = (ViewGroup) buy.findViewById(R.id.buy_gridView);
		GameRun.waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return goods.getChildCount() == 2;
			}
		});
		assertEquals("售价:15钻", ((TextView) goods.getChildAt(0).findViewById(R.id.buynum1)).getText().toString());
		goods.getChildAt(0).findViewById(R.id.baybutton1).performClick();
		assertNotNull(sango.mallBuyDialog);
		assertEquals("给力丹", ((TextView) GameRun.showing(R.id.mallbuy_wupinming).findViewById(R.id.mallbuy_wupinming)).getText().toString());
	}
}
