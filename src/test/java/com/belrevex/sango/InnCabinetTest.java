package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inn's cabinet tab: its famous officer, a new one called with a prop, and recruited for 1500 gold. */
@RunWith(RobolectricTestRunner.class)
public class InnCabinetTest {
	@Test
	public void cabinetOfficerRefreshedAndRecruited() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		run.server.give(me, 752, 1);
		run.server.give(me, 749, 1);
		run.server.give(me, 3001, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showInnPanel(4);
		InnHallTest.cards(game, R.id.innpanel_officer_name);

		game.findViewById(R.id.kezhanange_page).performClick();
		waitForCabinet(game, "关羽");

		game.findViewById(R.id.innpanel_refresh).performClick();
		Dialog picker = GameRun.waitForDialog(R.id.bag_item_text);
		GameRun.settle();
		View cell = GeneralItemsTest.cell(picker.getWindow().getDecorView(), "求贤令");
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		waitForCabinet(game, "张飞");
		assertEquals(0, me.info.getItemlist(1).getNum());

		((ViewGroup) game.findViewById(R.id.innpanel_layout01)).getChildAt(0).findViewById(R.id.innpanel_officer_recruit).performClick();
		GeneralItemsTest.waitForText("招募成功!");
		assertEquals(12, me.info.getOfficerlist(0).getXmlid());
		assertEquals(10000 - 1500, me.property().getGold());
		assertEquals(null, ((ViewGroup) game.findViewById(R.id.innpanel_layout01)).getChildAt(0).findViewById(R.id.innpanel_officer_name));
	}

	private static void waitForCabinet(final sango game, final String name) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewGroup row = (ViewGroup) game.findViewById(R.id.innpanel_layout01);
				TextView t = row.getChildCount() == 1 ? (TextView) row.getChildAt(0).findViewById(R.id.innpanel_officer_name) : null;
				return t != null && t.getText().toString().equals(name);
			}
		});
	}
}
