package com.belrevex.sango;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friend drawer lists my friends (with the pinned guide entry), invited players and followed ones. */
@RunWith(RobolectricTestRunner.class)
public class FriendDrawerTest {
	@Test
	public void drawerShowsEachListOnItsTab() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.friends.add(run.player("xuchu").id);
		me.invited.add(run.player("dianwei").id);
		me.followed.add(run.player("xiahoudun").id);
		sango game = run.enter("caocao");

		sango.myDrawer.open();
		run.waitForFriends("胡莱莱", "xuchu");
		game.findViewById(R.id.friends_net).performClick();
		run.waitForFriends("dianwei");
		game.findViewById(R.id.friends_follow).performClick();
		run.waitForFriends("xiahoudun");
	}
}
