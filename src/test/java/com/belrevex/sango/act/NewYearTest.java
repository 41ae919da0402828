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
 * New Year: the day's red packet is taken once; the firecrackers are exchanged at the highest
 * count they reach (130 at 100), leaving the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class NewYearTest {
	@Test
	public void redPacketAndFirecrackers() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopennewyear(true);
		run.server.give(me, EventService.FIRECRACKER, 130);
		run.enter("caocao");

		NewYearActivity screen = EventRun.openActivity("新年活动", NewYearActivity.class);
		View root = screen.getWindow().getDecorView();
		EventRun.waitText(root, R.id.tv_ring_number, "目前炮竹响数：130");
		screen.findViewById(R.id.ib_lingquhongbao).performClick();
		assertEquals(Arrays.asList("黄金 2000", "招贤榜 1"), EventRun.rewards());
		assertFalse(screen.findViewById(R.id.ib_lingquhongbao).isClickable());
		assertEquals(12000, me.property().getGold());
		EventRun.closeRewards();

		screen.findViewById(R.id.ib_lingqujiangli).performClick();
		assertEquals(Arrays.asList("功勋 400"), EventRun.rewards());
		EventRun.waitText(root, R.id.tv_ring_number, "目前炮竹响数：30");
		assertEquals(30, EventRun.saved(EventService.FIRECRACKER));
		assertEquals(30, GameServer.count(me, EventService.FIRECRACKER));
		assertEquals(1400, me.property().getHonor());
	}
}
