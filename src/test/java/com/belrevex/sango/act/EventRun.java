package com.belrevex.sango.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;

/** Test helper of the event screens: the event grid as the engine opens it, and what the screens show. */
public class EventRun {
	/** A new player's login data with no event open; tests switch on the events they need. */
	static UserInfo.Events events(gameserver.GameServer.Player me) {
		UserInfo.Events e = new UserInfo.Events();
		me.info.setEvents(e);
		return e;
	}

	/** The engine asks for the event grid; returns the grid once its entries are listed. */
	public static GridView openGrid() {
		Cocos2dxActivity.openNewServiceActivities(0);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = GameRun.showing(R.id.GridView);
				return d != null && ((GridView) d.findViewById(R.id.GridView)).getAdapter() != null;
			}
		});
		return (GridView) GameRun.showing(R.id.GridView).findViewById(R.id.GridView);
	}

	/** The names of the grid's entries, in order. */
	public static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((TextView) cell(grid, i).findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	private static View cell(GridView grid, int i) {
		return grid.getAdapter().getView(i, null, grid);
	}

	/** Opens the grid and taps the entry of this name. */
	public static void open(String name) {
		GridView grid = openGrid();
		int i = names(grid).indexOf(name);
		if (i < 0) {
			throw new AssertionError(name + " not in " + names(grid));
		}
		cell(grid, i).findViewById(R.id.ib_pic).performClick();
		GameRun.settle();
	}

	private static org.robolectric.android.controller.ActivityController<? extends Activity> last;

	/**
	 * Opens the grid's entry that starts an activity, and runs that activity. An event activity
	 * that finished before is destroyed first, as the system does once it is gone.
	 */
	public static <T extends Activity> T openActivity(String name, Class<T> type) {
		if (last != null && last.get().isFinishing()) {
			last.pause().stop().destroy();
		}
		open(name);
		Intent i = shadowOf(sango.sangoinstance).getNextStartedActivity();
		if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("started " + i);
		}
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
		last = c;
		GameRun.settle();
		return c.get();
	}

	/** The rows of the latest reward dialog still showing, as "name number". */
	static List<String> rewards() {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = GameRun.showing(R.id.ScrollLayoutTest);
				return d != null && d.findViewById(R.id.debutton) != null;
			}
		});
		return rows(GameRun.showing(R.id.ScrollLayoutTest));
	}

	/** The rows of a dialog's pages of awards (the reward grid's cells), as "name number". */
	static List<String> rows(Dialog d) {
		ViewGroup pages = (ViewGroup) d.findViewById(R.id.ScrollLayoutTest);
		List<String> rows = new ArrayList<String>();
		for (int p = 0; p < pages.getChildCount(); p++) {
			GridView page = (GridView) pages.getChildAt(p);
			ListAdapter a = page.getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				View v = a.getView(i, null, page);
				rows.add((((TextView) v.findViewById(R.id.bag_item_text)).getText() + " "
						+ ((TextView) v.findViewById(R.id.bag_item_num)).getText()).trim());
			}
		}
		return rows;
	}

	/** Closes the latest reward dialog. */
	static void closeRewards() {
		GameRun.showing(R.id.ScrollLayoutTest).findViewById(R.id.debutton).performClick();
		GameRun.settle();
	}

	/** The number of an item in the player's saved data, as the game keeps it. */
	static int saved(int xmlId) {
		UserInfo info = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		for (int i = 0; i < info.getItemlistCount(); i++) {
			if (info.getItemlist(i).getXmlid() == xmlId) {
				return info.getItemlist(i).getNum();
			}
		}
		return 0;
	}

	/** Waits until the text of a view of this activity or dialog reads so. */
	static void waitText(final View root, final int id, final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) root.findViewById(id)).getText().toString());
			}
		});
	}
}
