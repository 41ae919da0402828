package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.ShowRandomFriendActivity;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a missing collection item asks who owns it: nobody gives a notice, owners open their list with names and ranks. */
@RunWith(RobolectricTestRunner.class)
public class CollectionOwnersTest {
	@Test
	public void tappingAnItemListsItsOwners() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.collect(me, 1, 1, "Collected", 0);
		final sango game = run.enter("caocao");
		sango.showCollectDrawerStatic(View.VISIBLE);
		GameRun.settle();
		game.collectDrawer.open();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.ll_box_1).findViewById(R.id.iv_pic).isEnabled() == false;
			}
		});

		game.findViewById(R.id.ll_box_4).findViewById(R.id.iv_pic).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(R.string.NO_USER_HAVE_THIS_COLLECT_ITEM).equals(GameRun.dialogText());
			}
		});

		run.server.collect(run.player("yuanshao"), 1, 4, "Collected", 0);
		run.server.collect(run.player("dongzhuo"), 1, 4, "Collected", 0);
		run.server.account("dongzhuo").property().setRank(7);
		game.findViewById(R.id.ll_box_4).findViewById(R.id.iv_pic).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(game).peekNextStartedActivity() != null;
			}
		});
		Intent owners = shadowOf(game).getNextStartedActivity();
		assertEquals(ShowRandomFriendActivity.class.getName(), owners.getComponent().getClassName());
		assertEquals(4, owners.getIntExtra("categoryid", 0));

		final ShowRandomFriendActivity list = Robolectric.buildActivity(ShowRandomFriendActivity.class, owners).setup().get();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((GridView) list.findViewById(R.id.collect_gridview)).getChildCount() == 6 && "yuanshao".equals(cell(list, 0, R.id.grid_name));
			}
		});
		assertEquals("dongzhuo", cell(list, 1, R.id.grid_name));
		assertEquals("1", cell(list, 0, R.id.grid_lv));
		assertEquals("7", cell(list, 1, R.id.grid_lv));
		assertEquals(" ", cell(list, 2, R.id.grid_name));
	}

	private static String cell(ShowRandomFriendActivity list, int i, int id) {
		GridView grid = (GridView) list.findViewById(R.id.collect_gridview);
		return ((TextView) grid.getChildAt(i).findViewById(id)).getText().toString();
	}
}
