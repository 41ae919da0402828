package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.MilitaryService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Refreshing the inn with a prop, "continuous" ticked: the same prop is used again and again
 * until a famous officer comes; "continue" goes on until the props run out. The free refresh's
 * countdown runs on the inn's clock: twenty minutes after the inn opened, forty are left.
 */
@RunWith(RobolectricTestRunner.class)
public class InnRefreshTest {
	@Test
	public void refreshUntilAFamousOfficerThenContinue() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		run.server.give(me, 752, 1);
		run.server.give(me, 750, 4);
		run.server.give(me, 3001, 1);
		MilitaryService.of(run.server).clock = 0L;
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showInnPanel(4);
		InnHallTest.cards(game, R.id.innpanel_officer_name);
		MilitaryService.of(run.server).clock = 20 * 60000L;

		game.findViewById(R.id.innpanel_refresh).performClick();
		Dialog picker = GameRun.waitForDialog(R.id.bag_item_text);
		GameRun.settle();
		picker.findViewById(R.id.continuation2).performClick();
		assertEquals("当你勾选连续刷新后，会一直连续刷新将领，直到名将出现！", GameRun.dialogText());
		GameRun.closePopups();
		View cell = GeneralItemsTest.cell(picker.getWindow().getDecorView(), "英雄帖");
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return InnHallTest.cards(game, R.id.innpanel_officer_name).contains("貂蝉");
			}
		});
		GameRun.settle();
		assertEquals(1, me.info.getItemlist(1).getNum());
		assertEquals("1500", InnHallTest.cards(game, R.id.innpanel_officer_price).get(1));
		assertEquals("0/100", ((TextView) game.findViewById(R.id.current_progress)).getText().toString());
		assertEquals("剩:1", ((TextView) game.findViewById(R.id.item_numb)).getText().toString());
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) game.findViewById(R.id.innpanel_tv_time)).getText().toString().startsWith("00:39:");
			}
		});

		game.findViewById(R.id.continaution_but).performClick();
		GeneralItemsTest.waitForText(game.getString(R.string.BAG_NO_NUMB));
		assertEquals(0, me.info.getItemlist(1).getNum());
		assertEquals("35/100", ((TextView) game.findViewById(R.id.current_progress)).getText().toString());
	}
}
