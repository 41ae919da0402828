package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The officer list the engine opens: four officers a page on the awaiting tab, the garrison tab,
 * and the search by name and by level.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralListTest {
	@Test
	public void tabsPagesAndSearch() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		OfficerService.hire(me, 11, 12, 1);
		OfficerService.hire(me, 12, 10, 1);
		OfficerService.hire(me, 13, 9, 2);
		OfficerService.hire(me, 1, 10, 1);
		OfficerService.hire(me, 2, 3, 1);
		OfficerService.hire(me, 3, 5, 3);
		OfficerService.hire(me, 12, 7, 6);
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);
		final ScrollLayout pages = waitForPages(game, 2);
		assertEquals(Arrays.asList("关羽", "张飞", "貂蝉", "王刚"), names(pages, 0));
		assertEquals(Arrays.asList("高仁"), names(pages, 1));

		game.findViewById(R.id.generalpanel_btn_garrison).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		GameRun.settle();
		assertEquals(Arrays.asList("田清", "张飞"), names(pages, 0));

		EditText search = (EditText) game.findViewById(R.id.gengeral_search);
		search.setText("张");
		game.findViewById(R.id.gengeral_search_btn).performClick();
		waitForPages(game, 1);
		assertEquals(Arrays.asList("张飞"), names(pages, 0));

		game.findViewById(R.id.generalpanel_btn_garrison).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		game.findViewById(R.id.gengeralpanel_btn_gengeral_awaitorders).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		search.setText("12345678901");
		game.findViewById(R.id.gengeral_search_btn).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getChildCount() == 1 && names(pages, 0).isEmpty();
			}
		});
		search.setText("10");
		game.findViewById(R.id.gengeral_search_btn).performClick();
		waitForPages(game, 1);
		assertEquals(Arrays.asList("张飞", "王刚", "关羽", "貂蝉"), names(pages, 0));
	}

	private static ScrollLayout waitForPages(final sango game, final int n) {
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages != null && pages.getChildCount() == Math.min(n, 2);
			}
		});
		GameRun.settle();
		return pages;
	}

	/** The names the officer cards of a page show. */
	private static List<String> names(ScrollLayout pages, int page) {
		ViewGroup grid = (ViewGroup) pages.getChildAt(page);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View card = grid.getChildAt(i);
			names.add(((TextView) card.findViewById(R.id.general_name_id)).getText().toString());
		}
		return names;
	}
}
