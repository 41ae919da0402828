package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.view.MyHardGuide;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Players met at random: up to four players who are not friends, long names cut short; the
 * refresh button fetches them again, and tapping one visits his city and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomOpponentsTest {
	static final int[] NAMES = {R.id.friend_name1, R.id.friend_name2, R.id.friend_name3, R.id.friend_name4};
	static final int[] RANKS = {R.id.friend_lv1, R.id.friend_lv2, R.id.friend_lv3, R.id.friend_lv4};
	static final int[] ICONS = {R.id.friend_icon1, R.id.friend_icon2, R.id.friend_icon3, R.id.friend_icon4};

	@Test
	public void opponentsAreShownRefreshedAndVisited() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		GameServer.Player liubei = run.player("liubei");
		me.friends.add(liubei.id);
		final GameServer.Player lubu = run.player("lubu");
		lubu.property().setRank(9);
		run.player("sunshangxiang");
		final sango game = run.enter("caocao");
		// a player past the guide's steps before the military camp opens
		MyHardGuide.getNewGuideHardView().xmlId = 6;

		new Cocos2dxDialog(game).showNetFriendsDialog();
		final Dialog met = GameRun.waitForDialog(R.id.random_btn);
		waitForNames(met, "lubu", "suns...", "");
		assertEquals("9", ((TextView) met.findViewById(RANKS[slot(met, "lubu")])).getText().toString());

		run.player("zhangfei");
		MessageCentreTest.tap(met.findViewById(R.id.random_btn));
		waitForNames(met, "lubu", "suns...", "zhan...", "");

		MessageCentreTest.tap(met.findViewById(ICONS[slot(met, "lubu")]));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !met.isShowing() && Engine.requests.contains("FriendListAdapter.visit " + lubu.id);
			}
		});
		assertNull(sango.randomNetFriend);
	}

	static String name(Dialog d, int slot) {
		return ((TextView) d.findViewById(NAMES[slot])).getText().toString();
	}

	static int slot(Dialog d, String name) {
		for (int i = 0; i < 4; i++) {
			if (name(d, i).equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	/** Waits for the four slots to show these names, in any order ("" for an empty slot). */
	static void waitForNames(final Dialog d, final String... names) {
		final Set<String> want = new HashSet<String>(Arrays.asList(names));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Set<String> shown = new HashSet<String>();
				for (int i = 0; i < 4; i++) {
					shown.add(name(d, i));
				}
				return shown.equals(want);
			}
		});
		assertTrue(d.findViewById(R.id.random_btn).getVisibility() == View.VISIBLE);
	}
}
