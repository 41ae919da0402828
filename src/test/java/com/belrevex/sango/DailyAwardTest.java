package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;
import gameserver.MissionService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A daily mission finished at once for 10 diamonds opens its award screen when the daily tab
 * reloads; claiming it credits the awards. With fewer than 10 diamonds the player is sent to the
 * top-up instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyAwardTest {
	@Test
	public void dailyMissionFinishedForDiamondsAndItsAwardClaimed() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setDiamond(15);
		final MissionService missions = run.server.service(MissionService.class);
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showMissionActivity();
		ViewGroup pages = (ViewGroup) game.findViewById(R.id.ScrollLayoutmalltext);
		MissionListTest.waitForPages(pages, "初入三国");
		GameRun.tap(game.findViewById(R.id.btn_day));
		MissionListTest.waitForPages(pages, "日常征战", "日常训练");

		pages.getChildAt(0).findViewById(R.id.lijiwangcheng_button).performClick();
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "恭喜君主，  已完成当前的这个日常任务".equals(GameRun.dialogText());
			}
		});
		assertEquals(5, me.property().getDiamond());
		assertTrue(missions.daily(me).get(0).completed);

		// its OK reloads the daily tab, where the finished mission opens its award screen
		GameRun.closePopups();
		Dialog award = GameRun.waitForDialog(R.id.btn_reciver);
		final ViewGroup reloaded = pages;
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reloaded.getChildCount() == 2
						&& "任务完成3/3".equals(MissionListTest.text(reloaded.getChildAt(0), R.id.wanchengcishu));
			}
		});
		assertEquals("日常征战", MissionListTest.text(award.getWindow().getDecorView(), R.id.mission_item_title));
		assertEquals("1000", MissionListTest.text(award.getWindow().getDecorView(), R.id.mission_item_gold_num));
		// nothing is credited before the server confirms the claim
		assertEquals(10000, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getGold());
		award.findViewById(R.id.btn_reciver).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !missions.daily(me).get(0).completed;
			}
		});
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameRun.showing(R.id.btn_reciver) == null;
			}
		});
		assertEquals(11000, me.property().getGold());
		assertEquals(20, me.property().getFame());
		assertEquals(11000, UserInfo.getUserInfo_().getUser().getUserproperty().getGold());
		assertTrue(run.server.received.contains("missionService/completeDailyMission?{p0=" + me.id + ", p1=99991}"));

		// the second one costs 10 diamonds too, and 5 are left
		int requests = run.server.received.size();
		pages.getChildAt(1).findViewById(R.id.lijiwangcheng_button).performClick();
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		Dialog noDiamonds = GameRun.waitForDialog(R.id.tishigoumai_bg);
		assertNotNull(noDiamonds);
		assertEquals("抱歉，您没有足够的钻石。", GameRun.dialogText());
		assertEquals(requests, run.server.received.size());
		assertFalse(missions.daily(me).get(1).completed);
	}
}
