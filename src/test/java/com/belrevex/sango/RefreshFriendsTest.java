package com.belrevex.sango;

import static org.junit.Assert.assertTrue;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Refreshing my friends asks the platform's friend list again, with the saved session. */
@RunWith(RobolectricTestRunner.class)
public class RefreshFriendsTest {
	@Test
	public void refreshShowsNewFriends() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.friends.add(run.player("xuchu").id);
		sango game = run.enter("caocao");
		sango.myDrawer.open();
		run.waitForFriends("胡莱莱", "xuchu");

		me.friends.add(run.player("guojia").id);
		game.findViewById(R.id.friends_refresh).performClick();
		run.waitForFriends("胡莱莱", "xuchu", "guojia");
		assertTrue(run.server.received.contains("mobileSpecialService/refreshFriendsByRalnevan?{p0=" + me.id + ", p1=}"));
	}
}
