package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inn the engine opens: its three officers to recruit, the free places, the luck and its tip. */
@RunWith(RobolectricTestRunner.class)
public class InnHallTest {
	@Test
	public void hallShowsTheOfficersToRecruit() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showInnPanel(4);

		assertEquals(Arrays.asList("张勇", "高德", "董清"), cards(game, R.id.innpanel_officer_name));
		assertEquals(Arrays.asList("600", "600", "600"), cards(game, R.id.innpanel_officer_price));
		assertEquals(Arrays.asList("15", "16", "17"), cards(game, R.id.innpanel_officer_attack));
		assertEquals("0/100", ((TextView) game.findViewById(R.id.current_progress)).getText().toString());
		ViewGroup places = (ViewGroup) game.findViewById(R.id.innpanel_tv_numLeft);
		assertEquals(1, places.getChildCount());
		assertEquals(R.drawable.yellow3, shadowOf(((ImageView) places.getChildAt(0)).getDrawable()).getCreatedFromResId());

		game.findViewById(R.id.luck_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("亲爱的君主，幸运值越高您刷出名将领的几率就越高,达到100时下一次刷新必定出现名将。",
				((TextView) game.findViewById(R.id.tv_generaltip)).getText().toString());
	}

	/** A view's text on each officer card of the inn, in order; waits for the cards. */
	static List<String> cards(final sango game, final int id) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewGroup row = (ViewGroup) game.findViewById(R.id.innpanel_layout01);
				return row != null && row.getChildCount() == 3 && row.getChildAt(0).findViewById(R.id.innpanel_officer_name) != null;
			}
		});
		ViewGroup row = (ViewGroup) game.findViewById(R.id.innpanel_layout01);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			View t = row.getChildAt(i).findViewById(id);
			if (t != null) {
				texts.add(((TextView) t).getText().toString());
			}
		}
		return texts;
	}
}
