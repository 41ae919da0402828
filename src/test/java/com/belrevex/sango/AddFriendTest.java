package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Visiting a player who is not a friend shows the add-friend button, which sends him a request. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
	@Test
	public void requestGoesToTheVisitedPlayer() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final GameServer.Player stranger = run.player("lubu");
		final sango game = run.enter("caocao");
		assertEquals(View.INVISIBLE, game.findViewById(R.id.sango_addfriends).getVisibility());
		sango.myDrawer.open();
		run.waitForFriends("胡莱莱");
		game.findViewById(R.id.friends_net).performClick();
		EditText search = (EditText) game.findViewById(R.id.friend_search);
		search.setText(String.valueOf(stranger.id));
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		run.waitForFriends("lubu");

		ListView list = (ListView) game.findViewById(R.id.friends_list);
		list.getAdapter().getView(0, null, list).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.sango_addfriends).getVisibility() == View.VISIBLE;
			}
		});
		game.findViewById(R.id.sango_addfriends).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stranger.friendRequests.contains(me.id);
			}
		});
		GameRun.settle();
		assertEquals("请求已成功发送", GameRun.dialogText());
		assertTrue(libgame.Engine.requests.contains("FriendListAdapter.visit " + stranger.id));
	}
}
