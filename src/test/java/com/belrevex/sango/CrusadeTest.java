package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.MilitaryService;

import java.time.Duration;
import java.util.concurrent.Callable;

import libgame.Engine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The crusade view the engine opens: the chapter's title, the provision bar with the server's time
 * to the next 5 provision, food from the bag (木牛流马, +10) onto what the server grew meanwhile, and
 * back to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class CrusadeTest {
	@Test
	public void provisionRegrowsAndFoodFillsIt() throws Exception {
		GameRun run = new GameRun();
		final GameServer.Player me = Troops.player(run, "caocao");
		run.server.give(me, 11, 2);
		MilitaryService military = MilitaryService.of(run.server);
		military.clock = 0L;
		military.provision(me);
		military.clock = 3597000L;
		int[] provision = military.provision(me);
		sango game = run.enter("caocao");

		JSONObject p = new JSONObject().put("topLimit", provision[1]).put("provision", provision[0]).put("revertLeftTime", provision[2]);
		sango.showCrusade(new JSONObject().put("status", "2").put("provision", p.toString()).toString(), 2);
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		final View crusade = panels.getChildAt(0);
		assertEquals("袁绍上篇", Troops.text(crusade, R.id.cruad_title));
		assertTrue(Troops.text(crusade, R.id.timer).matches("00:00:0[0-3]后恢复粮草"));
		assertEquals("50/100", bar(crusade));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("55/100", bar(crusade));
		assertTrue(Troops.text(crusade, R.id.timer).matches("(01:00:00|00:59:\\d\\d)后恢复粮草"));
		military.clock = 3601000L;

		sango.editCrusadeTitle("袁绍上篇·第三关");
		GameRun.settle();
		assertEquals("袁绍上篇·第三关", Troops.text(crusade, R.id.cruad_title));

		Troops.tap(crusade.findViewById(R.id.crusade_food));
		final Dialog picker = GameRun.waitForDialog(R.id.break_dialog);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Troops.grid(picker.getWindow().getDecorView()) != null
						&& Troops.grid(picker.getWindow().getDecorView()).getChildCount() == 1;
			}
		});
		View food = Troops.grid(picker.getWindow().getDecorView()).getChildAt(0);
		assertEquals("木牛流马", Troops.text(food, R.id.bag_item_text));
		Troops.tap(food);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "65/100".equals(bar(crusade));
			}
		});
		assertEquals(1, me.info.getItemlist(0).getNum());
		assertEquals(1, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getItemlist(0).getNum());
		assertFalse(picker.isShowing());

		Troops.tap(crusade.findViewById(R.id.btn_back));
		assertEquals(0, panels.getChildCount());
		assertFalse(sango.isCrusade);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("CrusadeView.back");
			}
		});
	}

	/** The "provision/limit" text the provision bar draws. */
	private static String bar(View crusade) {
		View bar = crusade.findViewById(R.id.point_progress);
		Canvas c = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
		bar.draw(c);
		return shadowOf(c).getDrawnTextEvent(shadowOf(c).getTextHistoryCount() - 1).text;
	}
}
