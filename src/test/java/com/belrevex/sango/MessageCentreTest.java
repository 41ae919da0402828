package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.SocialService;

import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre the engine opens on its announcement: the notice with the VIP's days left,
 * then the activity feed, the spending and the fight intelligence, newest first, whose replay
 * goes to the engine and closes the centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
	@Test
	public void tabsShowTheirLinesAndAFightReplays() throws Exception {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		GameServer.Player lubu = run.player("lubu");
		GameServer.Player yuanshao = run.player("yuanshao");
		final int older = run.server.recordFight(me, lubu, true, "CITY");
		run.server.fights.get(older).put("time", "2024-05-01 10:00:00");
		int newer = run.server.recordFight(yuanshao, me, false, "CITY");
		run.server.fights.get(newer).put("time", "2024-05-02 09:30:00");
		SocialService social = run.server.service(SocialService.class);
		social.announcement = "今晚八点开放新服";
		social.vip(me, System.currentTimeMillis() + 3 * 86400000L + 3600000L);
		social.note(social.activities, me, SocialService.BOARD_MESSAGE, "lubu");
		social.note(social.activities, me, SocialService.UNION_JOINED, "魏国");
		social.note(social.consumes, me, SocialService.UNION_CREATED_DIAMONDS, "魏国", "300");
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showMessagePanel(113);
		final Dialog centre = GameRun.waitForDialog(R.id.imagebutton_6);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "今晚八点开放新服".equals(text(centre, R.id.view));
			}
		});
		assertEquals("VIP剩余时间：3天", text(centre, R.id.vip_time));

		tap(centre.findViewById(R.id.imagebutton_2));
		String feed = rows(centre, R.id.MyListView_dt, R.id.textview_dt, 2).toString();
		assertTrue(feed, feed.contains("lubu在你的留言板上留言了") && feed.contains("你已加入联盟魏国"));

		tap(centre.findViewById(R.id.imagebutton_4));
		assertTrue(rows(centre, R.id.MyListView_xf, R.id.xf_time, 1).get(0).endsWith("创建联盟魏国，花费300钻石"));

		tap(centre.findViewById(R.id.imagebutton_1));
		java.util.List<String> intel = rows(centre, R.id.MyListView, R.id.qb_1, 2);
		assertEquals("2024-05-02 09:30:00   yuanshao的张勇攻打你的主城，被你击退", intel.get(0));
		assertEquals("2024-05-01 10:00:00   你的张勇攻打了lubu的主城，大获全胜", intel.get(1));

		ListView list = (ListView) centre.findViewById(R.id.MyListView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.xianzhuang).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("sango.playFightingMovieNative 113") && !centre.isShowing();
			}
		});
		assertTrue(run.server.received.contains("fightingService/getFightingMovie?{p0=" + me.id + ", p1=" + older + "}"));
		assertNull(sango.messagePanel);
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Presses and lets go of a tab, as a finger does. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Waits for a tab's list to hold n rows, and gives the text of each. */
	static java.util.List<String> rows(Dialog d, int listId, final int textId, final int n) {
		final ListView list = (ListView) d.findViewById(listId);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == n;
			}
		});
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (int i = 0; i < n; i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}
}
