package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;

import gameserver.CheckInService;
import gameserver.GameServer;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The monthly sign-in: the month's calendar; today's sign-in (a second one is told it is done); a
 * missed day signed in afterwards for 20 diamonds; the 10-day gift that run of days then earns;
 * the 20-day gift earned by a sign-in is taken on the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterDataTest {
	@Test
	public void todayAndAMissedDay() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopencheckin(true);
		CheckInService.Calendar c = CheckInService.of(me);
		c.today = LocalDate.of(2024, 5, 15);
		c.checked.addAll(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14));
		run.enter("caocao");

		EventRun.open("每日签到");
		Dialog calendar = GameRun.showing(R.id.timegridview);
		EventRun.waitText(calendar.getWindow().getDecorView(), R.id.registertime, "2024年5月15日");
		GridView days = (GridView) calendar.findViewById(R.id.timegridview);
		assertEquals(31 + 3, days.getAdapter().getCount());
		assertEquals("3 ", ((TextView) calendar.findViewById(R.id.reNumId)).getText().toString());

		calendar.findViewById(R.id.todayregister).performClick();
		Dialog award = GameRun.waitForDialog(R.id.box_jewel_layout);
		assertEquals(1, ((ViewGroup) award.findViewById(R.id.box_jewel_layout)).getChildCount());
		assertTrue(c.checked.contains(15));
		assertEquals(1, EventRun.saved(752));
		award.findViewById(R.id.bt_queding).performClick();
		calendar.findViewById(R.id.todayregister).performClick();
		assertEquals("今日已签到", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();

		// day 9 is the eleventh cell: the month starts on a Wednesday, after three blank cells
		days.getAdapter().getView(11, null, days).findViewById(R.id.imageview_timeid).performClick();
		assertEquals("补签需要消耗20钻石，是否补签？", GameRun.dialogText());
		GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		GameRun.settle();
		assertEquals("补签成功", GameRun.dialogText());
		assertEquals(80, me.property().getDiamond());
		assertTrue(c.rechecked.contains(9));
		assertEquals("2 ", ((TextView) calendar.findViewById(R.id.reNumId)).getText().toString());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		GameRun.waitForDialog(R.id.box_jewel_layout).findViewById(R.id.bt_queding).performClick();
		calendar.findViewById(R.id.break_dialog).performClick();

		EventRun.open("每日签到");
		calendar = GameRun.showing(R.id.timegridview);
		EventRun.waitText(calendar.getWindow().getDecorView(), R.id.registertime, "2024年5月15日");
		calendar.findViewById(R.id.qiandao_shitian_id_layout).performClick();
		assertEquals(Arrays.asList("黄金 10000"), EventRun.rewards());
		assertTrue(c.runGifts[0]);
		EventRun.closeRewards();
		calendar.findViewById(R.id.break_dialog).performClick();

		// days later the run stands at 19: today's sign-in makes it 20, and its gift is taken at once
		c.today = LocalDate.of(2024, 5, 21);
		c.checked.addAll(Arrays.asList(16, 17, 18, 19, 20));
		EventRun.open("每日签到");
		calendar = GameRun.showing(R.id.timegridview);
		EventRun.waitText(calendar.getWindow().getDecorView(), R.id.registertime, "2024年5月21日");
		calendar.findViewById(R.id.todayregister).performClick();
		GameRun.waitForDialog(R.id.box_jewel_layout).findViewById(R.id.bt_queding).performClick();
		calendar.findViewById(R.id.qiandao_ershitian_id_layout).performClick();
		assertEquals(Arrays.asList("黄金 20000"), EventRun.rewards());
		assertTrue(c.runGifts[1]);
	}
}
