package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.SocialService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre's friend requests: requests to the player can be accepted or declined, and
 * the answer to a request he sent is shown without buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {
	@Test
	public void requestsAreAcceptedOrDeclined() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final GameServer.Player lubu = run.player("lubu");
		final GameServer.Player dongzhuo = run.player("dongzhuo");
		GameServer.Player yuanshao = run.player("yuanshao");
		me.friendRequests.add(lubu.id);
		me.friendRequests.add(dongzhuo.id);
		yuanshao.friendRequests.add(me.id);
		run.server.service(SocialService.class).reply(yuanshao, me, true);
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showMessagePanel(111);
		Dialog centre = GameRun.waitForDialog(R.id.imagebutton_3);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.imagebutton_3).getVisibility());
		MessageCentreTest.tap(centre.findViewById(R.id.imagebutton_3));
		assertEquals("[lubu请求加您为好友, dongzhuo请求加您为好友, yuanshao同意了您的好友申请]",
				MessageCentreTest.rows(centre, R.id.MyListView_hy, R.id.haoyou_text, 3).toString());
		final ListView list = (ListView) centre.findViewById(R.id.MyListView_hy);
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.sure).getVisibility());

		list.getAdapter().getView(0, null, list).findViewById(R.id.sure).performClick();
		assertEquals("[dongzhuo请求加您为好友, yuanshao同意了您的好友申请]",
				MessageCentreTest.rows(centre, R.id.MyListView_hy, R.id.haoyou_text, 2).toString());
		assertTrue(me.friends.contains(lubu.id) && lubu.friends.contains(me.id));

		list.getAdapter().getView(0, null, list).findViewById(R.id.refuse).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("yuanshao同意了您的好友申请",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.haoyou_text)).getText().toString());
		assertFalse(me.friends.contains(dongzhuo.id));
		assertTrue(me.friendRequests.isEmpty());
	}
}
