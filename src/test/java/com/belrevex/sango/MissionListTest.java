package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.MissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mission panel lists the main missions with their awards, one page each; its daily tab lists
 * the daily missions with their progress and the times left today.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionListTest {
	@Test
	public void missionsAndDailyMissionsWithTheirProgress() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.missions.put(2, new int[] {0, 1});
		run.server.service(MissionService.class).daily(me).get(0).current = 1;
		sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showMissionActivity();
		final ViewGroup pages = (ViewGroup) game.findViewById(R.id.ScrollLayoutmalltext);
		waitForPages(pages, "初入三国", "招募武将");
		assertEquals("100", text(pages.getChildAt(0), R.id.mission_item_gold_num));
		assertEquals("20", text(pages.getChildAt(1), R.id.mission_item_exp_num));

		GameRun.tap(game.findViewById(R.id.btn_day));
		waitForPages(pages, "日常征战", "日常训练");
		assertEquals("战胜3次敌人", text(pages.getChildAt(0), R.id.mission_item_again_title));
		assertEquals("任务完成1/3", text(pages.getChildAt(0), R.id.wanchengcishu));
		assertEquals("任务完成0/2", text(pages.getChildAt(1), R.id.wanchengcishu));
		assertEquals("您今天还可以完成3次日常训练", text(pages.getChildAt(1), R.id.ninhaikeyiwancheng));
		assertEquals("1000", text(pages.getChildAt(0), R.id.mission_item_gold_num));
	}

	static void waitForPages(final ViewGroup pages, final String... titles) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> shown = new ArrayList<String>();
				for (int i = 0; i < pages.getChildCount(); i++) {
					shown.add(text(pages.getChildAt(i), R.id.mission_item_title));
				}
				return shown.equals(java.util.Arrays.asList(titles));
			}
		});
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
