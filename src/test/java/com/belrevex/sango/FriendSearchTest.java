package com.belrevex.sango;

import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching the friend drawer: my friends are filtered by name; on the invited tab only a numeric
 * player id is looked up at the server, other keys are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {
	@Test
	public void searchFiltersFriendsAndLooksUpPlayersById() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.friends.add(run.player("xuchu").id);
		me.friends.add(run.player("dianwei").id);
		final GameServer.Player stranger = run.player("lubu");
		sango game = run.enter("caocao");
		sango.myDrawer.open();
		run.waitForFriends("胡莱莱", "xuchu", "dianwei");
		EditText search = (EditText) game.findViewById(R.id.friend_search);

		search.setText("dian");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		run.waitForFriends("dianwei");

		game.findViewById(R.id.friends_net).performClick();
		run.waitForFriends();
		search.setText("lubu");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GameRun.settle();
		for (String r : run.server.received) {
			assertFalse(r, r.startsWith("friendService/searchNetFriend"));
		}
		search.setText(String.valueOf(stranger.id));
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		run.waitForFriends("lubu");
	}
}
