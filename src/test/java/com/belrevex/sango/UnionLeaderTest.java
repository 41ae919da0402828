package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.UnionService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A union's leader: edits its description and notice (an empty one is not sent), approves and
 * declines applicants, banishes a member and hands the leadership to another with the security
 * password he set in the settings; a member's row visits his city.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionLeaderTest {
	@Test
	public void leaderRunsTheUnion() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final GameServer.Player zhangliao = run.player("zhangliao");
		zhangliao.property().setRank(8);
		final GameServer.Player xuchu = run.player("xuchu");
		xuchu.property().setRank(5);
		final UnionService.Union wei = run.server.service(UnionService.class).found("魏国", me, zhangliao, xuchu);
		final GameServer.Player lubu = run.player("lubu");
		lubu.property().setRank(9);
		GameServer.Player chengong = run.player("chengong");
		wei.applicants.add(lubu.id);
		wei.applicants.add(chengong.id);
		final sango game = run.enter("caocao");
		SecurityPasswordTest.set(game, "", "abc123");

		new Cocos2dxDialog(game).showUnionPanel();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "魏国".equals(UnionFindTest.text(game, R.id.union_name));
			}
		});
		game.findViewById(R.id.union_hall).performClick();
		game.findViewById(R.id.union_infobut).performClick();
		assertEquals("【魏国】", UnionFindTest.text(game, R.id.union_info_user_name));
		assertEquals("3/20", UnionFindTest.text(game, R.id.union_peoplenumb));
		((EditText) game.findViewById(R.id.union_info_intro)).setText("");
		game.findViewById(R.id.bt_union_gou1).performClick();
		GameRun.settle();
		assertFalse(run.server.received.toString().contains("editDesc"));
		((EditText) game.findViewById(R.id.union_info_intro)).setText("挟天子以令诸侯");
		game.findViewById(R.id.bt_union_gou1).performClick();
		((EditText) game.findViewById(R.id.union_info_notice)).setText("明日攻城");
		waitForMessage(game, R.string.edit_union_Success);
		game.findViewById(R.id.bt_union_gou2).performClick();
		waitForMessage(game, R.string.edit_union_Success);
		assertEquals("挟天子以令诸侯", wei.desc);
		assertEquals("明日攻城", wei.notice);

		game.findViewById(R.id.union_approvebut).performClick();
		assertEquals("[lubu 9, chengong 1]", waitForRows(game, R.id.union_approval_member_listview, 2).toString());
		tick(game, R.id.union_approval_member_listview, 0);
		game.findViewById(R.id.bt_union_approval).performClick();
		waitForMessage(game, R.string.approved_success);
		assertEquals("[chengong 1]", waitForRows(game, R.id.union_approval_member_listview, 1).toString());
		assertTrue(wei.members.contains(lubu.id));
		tick(game, R.id.union_approval_member_listview, 0);
		game.findViewById(R.id.bt_union_refuse).performClick();
		waitForMessage(game, R.string.refuse_success);
		assertTrue(wei.applicants.isEmpty());
		assertFalse(wei.members.contains(chengong.id));

		game.findViewById(R.id.union_memberbut).performClick();
		assertEquals("[caocao 1, lubu 9, zhangliao 8, xuchu 5]", waitForRows(game, R.id.union_member_listview, 4).toString());
		tick(game, R.id.union_member_listview, 3);
		game.findViewById(R.id.bt_union_zhuchu).performClick();
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		waitForMessage(game, R.string.make_over_expel);
		assertFalse(wei.members.contains(xuchu.id));
		assertEquals("[caocao 1, lubu 9, zhangliao 8]", waitForRows(game, R.id.union_member_listview, 3).toString());

		tick(game, R.id.union_member_listview, 2);
		game.findViewById(R.id.bt_union_make_over).performClick();
		assertEquals(game.getString(R.string.replace_union_member, "zhangliao"), GameRun.dialogText());
		GameRun.waitForDialog(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		waitForMessage(game, R.string.make_over_success);
		assertEquals(zhangliao.id, wei.leader);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.bt_union_make_over).getVisibility());

		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "[zhangliao 8, lubu 9, caocao 1]".equals(waitForRows(game, R.id.union_member_listview, 3).toString());
			}
		});
		((ListView) game.findViewById(R.id.union_member_listview)).getChildAt(0).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("FriendListAdapter.visit " + zhangliao.id);
			}
		});
	}

	/** Waits for this message, then closes it. */
	static void waitForMessage(final sango game, final int text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(text).equals(GameRun.dialogText());
			}
		});
		GameRun.closePopups();
	}

	/** Ticks a row's box, as the player does on the list shown. */
	static void tick(sango game, int listId, int row) {
		ListView list = (ListView) game.findViewById(listId);
		list.getChildAt(row).findViewById(R.id.union_member_choose).performClick();
	}

	/** Waits for a member list to show n rows, and gives each as "name rank". */
	static List<String> waitForRows(sango game, int listId, final int n) {
		final ListView list = (ListView) game.findViewById(listId);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n;
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.union_list_member_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.union_list_member_level)).getText());
		}
		return rows;
	}
}
