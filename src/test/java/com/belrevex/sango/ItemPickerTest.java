package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The item picker in its modes, each opened as its screen opens it, listing that mode's items
 * (the ones the player lacks shown at 0) and handing the chosen one on: training speed-up to the
 * barracks, a recruiting item to the inn (a used-up one refused), food to the crusade, an officer
 * item to the officer list, a gem remover to the blacksmith, the troop order spent on the engine's
 * war-map address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ItemPickerTest {
	@Test
	public void eachModeHandsItsItemOn() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		for (int id : new int[] {101, 752, 11, 751, 931, 18004}) {
			run.server.give(me, id, 1);
		}
		final sango game = run.enter("caocao");

		assertEquals("101=1", pick(game, "training", 101));
		assertEquals(5, sango.PanleIndex);
		assertTrue(sent(run, "buildingService/speedUpTraining", "p2=101"));

		assertEquals("752=1 749=0 3001=0", open(game, "inn", "ange"));
		tap(749);
		Bag.message("您的宝物已经用光了！！！");
		tap(752);
		GameRun.settle();
		assertNull(sango.treasureDialog);
		assertEquals(4, sango.PanleIndex);
		assertTrue(sent(run, "innService/", "p1=752"));

		sango.showCrusade("{\"status\":\"2\",\"provision\":\"{\\\"topLimit\\\":\\\"100\\\",\\\"provision\\\":\\\"50\\\",\\\"revertLeftTime\\\":\\\"600\\\"}\"}", 1);
		GameRun.settle();
		View food = game.findViewById(R.id.crusade_food);
		Bag.touch(food, MotionEvent.ACTION_DOWN);
		Bag.touch(food, MotionEvent.ACTION_UP);
		assertEquals("11=1", cells(Bag.picker()));
		tap(11);
		GameRun.settle();
		assertEquals(11, TreasureDialog.crush_index);
		assertTrue(sent(run, "suppressService/useMuNiuLiuMa", "p1=11"));

		assertEquals("751=1 921=0 916=0 917=0 18001=0 18002=0", pick(game, "hero_geili", 751));
		assertEquals(10, sango.PanleIndex);
		assertEquals("931=1", pick(game, "baoshi_chaixie", 931));
		assertEquals(6, sango.PanleIndex);
		assertTrue(sent(run, "equipService/unEmbedGem", "p0="));

		new Cocos2dxDialog(game).DiaoJunTreasureDialog("m", "1002", 3);
		assertEquals("18004=1", cells(Bag.picker()));
		tap(18004);
		assertNull(sango.treasureDialog);
		assertEquals(18004, TreasureDialog.crush_index);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Bag.count(UserInfo.getUserInfo_OnlyReader(), 18004) == 0;
			}
		});
		assertTrue(sent(run, "cityService/useProp", "p3=18004, p4=3"));
		assertEquals(0, Bag.count(me.info, 18004));
	}

	/** Opens the picker in a mode as its screen does; returns its cells as "xmlId=count ...". */
	private static String open(sango game, String mode, String innType) {
		Intent i = new Intent(game, TreasureDialog.class).putExtra("dialog", mode);
		if (innType != null) {
			i.putExtra("inn_type", innType);
		}
		sango.treasureDialog = TreasureDialog.create(sango.sangoinstance, i, 1);
		sango.PanleIndex = 21;
		return cells(Bag.picker());
	}

	/** Opens the picker in a mode, taps an item and sees the picker close. */
	private static String pick(sango game, String mode, int xmlId) {
		String cells = open(game, mode, null);
		tap(xmlId);
		GameRun.settle();
		GameRun.closePopups();
		assertNull(sango.treasureDialog);
		return cells;
	}

	static String cells(ScrollLayout pages) {
		GridView grid = (GridView) pages.getChildAt(0);
		List<String> s = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			s.add(((Map) grid.getAdapter().getItem(i)).get("xmlId") + "=" + Bag.num(grid.getChildAt(i)));
		}
		return android.text.TextUtils.join(" ", s);
	}

	/** A short tap on the picker's cell of this item. */
	static void tap(int xmlId) {
		Bag.press(Bag.cell(Bag.picker(), 0, xmlId));
	}

	private static boolean sent(GameRun run, String request, String param) {
		for (String r : run.server.received) {
			if (r.startsWith(request) && r.contains(param)) {
				return true;
			}
		}
		return false;
	}
}
