package com.belrevex.sango;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.SangonBagPanel;
import com.belrevex.sango.view.ScrollLayout;

import java.util.Map;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;

/**
 * Test helper for the bag and the item grids: opens the bag as the engine does and plays the
 * player's touches. Its tests run on a 800x480 landscape screen, where a page's cells are all laid out.
 */
public class Bag {
	/** The engine's request to show the bag; returns the bag's pager once its first tab's pages are built. */
	public static ScrollLayout open(sango game, int pageCount) {
		new Cocos2dxDialog(game).showBagPanel();
		GameRun.settle();
		return pages(pageCount);
	}

	/** The bag's pager once it holds this many pages. */
	static ScrollLayout pages(final int count) {
		final ScrollLayout pages = (ScrollLayout) SangonBagPanel.view.getView(false).findViewById(R.id.ScrollLayoutTest);
		try {
			GameRun.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return pages.getChildCount() == count;
				}
			});
		} catch (AssertionError e) {
			org.junit.Assert.assertEquals("pages", count, pages.getChildCount());
		}
		GameRun.settle();
		return pages;
	}

	/** The item picker's first page, once its cells are laid out. */
	static ScrollLayout picker() {
		final ScrollLayout[] pages = new ScrollLayout[1];
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.Dialog d = GameRun.showing(R.id.break_dialog);
				pages[0] = d == null ? null : (ScrollLayout) d.findViewById(R.id.ScrollLayoutTest);
				return pages[0] != null && pages[0].getChildCount() > 0 && ((GridView) pages[0].getChildAt(0)).getChildCount() > 0;
			}
		});
		return pages[0];
	}

	/** Taps one of the bag's tabs, after the pause the bag asks between taps, and waits for its pages. */
	static ScrollLayout tab(int id, int pageCount) {
		try {
			Thread.sleep(1600);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		SangonBagPanel.view.getView(false).findViewById(id).performClick();
		GameRun.settle();
		return pages(pageCount);
	}

	/** The cell of a page's grid that shows this item, or null. */
	static View cell(ScrollLayout pages, int page, int xmlId) {
		GridView grid = (GridView) pages.getChildAt(page);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (String.valueOf(xmlId).equals(String.valueOf(((Map) grid.getAdapter().getItem(i)).get("xmlId")))) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}

	/** The count a cell shows. */
	static String num(View cell) {
		return ((TextView) cell.findViewById(R.id.bag_item_num)).getText().toString();
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses an item (its tooltip shows) and lets go. */
	static void press(View cell) {
		touch(cell, MotionEvent.ACTION_DOWN);
		touch(cell, MotionEvent.ACTION_UP);
	}

	/** Presses an item of the first page and taps the tooltip's use button. */
	public static void use(ScrollLayout pages, int xmlId) {
		press(cell(pages, 0, xmlId));
		SangonBagPanel.tools.findViewById(R.id.sangobagpanel_imagebutton).performClick();
	}

	/** Waits for a message, checks it and closes it with its OK button. */
	static void message(final String text) {
		try {
			GameRun.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return text.equals(GameRun.dialogText());
				}
			});
		} catch (AssertionError e) {
			org.junit.Assert.assertEquals(text, GameRun.dialogText());
		}
		GameRun.closePopups();
	}

	/** How many of an item a player's data holds. */
	static int count(com.belrevex.sango.model.proto.UserInfo info, int xmlId) {
		int n = 0;
		for (int i = 0; i < info.getItemlistCount(); i++) {
			if (info.getItemlist(i).getXmlid() == xmlId) {
				n += info.getItemlist(i).getNum();
			}
		}
		return n;
	}
}
