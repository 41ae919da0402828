package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.GeneralDetailsPanel;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on an officer's portrait opens the officer's details; a touch on a skill shows its tip. */
@RunWith(RobolectricTestRunner.class)
public class GeneralDetailsTest {
	@Test
	public void portraitTapShowsTheDetails() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		Officer zhaoyun = OfficerService.hire(me, 301, 12, 1);
		zhaoyun.addSkills(3101);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);

		Dialog details = tapPortrait(game, 0);
		GeneralDetailsPanel panel = (GeneralDetailsPanel) details.findViewById(R.id.general_detailspanel);
		assertEquals(zhaoyun.getId(), panel.getGeneral().getId());
		String drawn = draw(panel);
		assertTrue(drawn, drawn.contains("赵云"));
		assertTrue(drawn, drawn.contains("0/" + zhaoyun.getCaptainship()));

		int x = GeneralDetailsPanel.KILL_LOGO_HELF_X - 5, y = GeneralDetailsPanel.KILL_LOGO_START_Y + 5;
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		drawn = draw(panel);
		assertTrue(drawn, drawn.contains("攻击时伤害提高"));
	}

	/** Taps the portrait of the officer at this place of the first page and waits for the details. */
	static Dialog tapPortrait(sango game, final int index) {
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > index;
			}
		});
		View head = ((ViewGroup) pages.getChildAt(0)).getChildAt(index).findViewById(R.id.general_head_id);
		head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		return GameRun.waitForDialog(R.id.general_detailspanel);
	}

	/** The texts a view draws, one a line, as the canvas records them. */
	static String draw(View v) {
		Canvas c = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
		v.draw(c);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++) {
			s.append(shadowOf(c).getDrawnTextEvent(i).text).append('\n');
		}
		return s.toString();
	}
}
