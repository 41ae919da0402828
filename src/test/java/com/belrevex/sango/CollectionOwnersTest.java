package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.ShowRandomFriendActivity;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a missing collection item asks who owns it: nobody gives a notice, owners open their list. */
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
		game.findViewById(R.id.ll_box_4).findViewById(R.id.iv_pic).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(game).peekNextStartedActivity() != null;
			}
		});
		Intent owners = shadowOf(game).getNextStartedActivity();
		assertEquals(ShowRandomFriendActivity.class.getName(), owners.getComponent().getClassName());
		assertEquals(4, owners.getIntExtra("categoryid", 0));
	}
}
