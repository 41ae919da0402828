package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Spend-to-get skill bags: the bags earned and the diamonds still to spend; a claim gives a bag
 * and counts it off; with none left the claim button does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveSkillTest {
	@Test
	public void earnedBagIsClaimed() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopenconsumegiveskill(true);
		EventService.of(me).skillBags = 1;
		EventService.of(me).skillNeed = 40;
		run.enter("caocao");

		GiveSkillActivity screen = EventRun.openActivity("消费送技能", GiveSkillActivity.class);
		View root = screen.getWindow().getDecorView();
		EventRun.waitText(root, R.id.tv_bag_num, "1");
		EventRun.waitText(root, R.id.tv_need_num, "您还需消费40颗钻石即可领取");

		screen.findViewById(R.id.ib_give).performClick();
		assertEquals(Arrays.asList("技能宝袋 1"), EventRun.rewards());
		assertEquals(1, EventRun.saved(EventService.SKILL_BAG));
		assertEquals(1, GameServer.count(me, EventService.SKILL_BAG));
		EventRun.waitText(root, R.id.tv_bag_num, "0");
		assertFalse(screen.findViewById(R.id.ib_give).hasOnClickListeners());
	}
}
