package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The honour exchange: the fight honour and the exchanges it covers; an exchange spends the
 * honour, gives its items, and the buttons follow the honour left; closing the screen while an
 * exchange is under way still shows its reward.
 */
@RunWith(RobolectricTestRunner.class)
public class PvpTest {
	private static final int[] BUTTONS = {R.id.btn_duihuan_1, R.id.btn_duihuan_2, R.id.btn_duihuan_3,
			R.id.btn_duihuan_4, R.id.btn_duihuan_5};

	@Test
	public void honourIsExchanged() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopenpvp(true);
		EventService.of(me).fightHonor = 350;
		run.enter("caocao");

		EventRun.open("荣誉之战");
		Dialog pvp = GameRun.showing(R.id.tv_honor);
		EventRun.waitText(pvp.getWindow().getDecorView(), R.id.tv_honor, "当前荣誉值：350");
		assertTrue(pvp.findViewById(BUTTONS[1]).isClickable());
		assertFalse(pvp.findViewById(BUTTONS[2]).isClickable());

		pvp.findViewById(BUTTONS[1]).performClick();
		assertEquals(Arrays.asList("招贤榜 2"), EventRun.rewards());
		EventRun.waitText(pvp.getWindow().getDecorView(), R.id.tv_honor, "当前荣誉值：50");
		assertFalse(pvp.findViewById(BUTTONS[1]).isClickable());
		assertFalse(pvp.findViewById(BUTTONS[0]).isClickable());
		assertEquals(2, EventRun.saved(752));
		assertEquals(50, EventService.of(me).fightHonor);
		EventRun.closeRewards();

		// closed while the exchange is under way: its reward still shows and the game goes on
		pvp.findViewById(R.id.btn_close).performClick();
		EventService.of(me).fightHonor = 350;
		EventRun.open("荣誉之战");
		pvp = GameRun.showing(R.id.tv_honor);
		EventRun.waitText(pvp.getWindow().getDecorView(), R.id.tv_honor, "当前荣誉值：350");
		pvp.findViewById(BUTTONS[1]).performClick();
		pvp.findViewById(R.id.btn_close).performClick();
		assertEquals(Arrays.asList("招贤榜 2"), EventRun.rewards());
		GameRun.settle();
		assertFalse(pvp.isShowing());
		assertEquals(4, EventRun.saved(752));
	}
}
