package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.UnionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A player without a union: the unions to join, one found by its number (an empty search sends
 * nothing), an application sent from its card and then withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionFindTest {
	@Test
	public void unionIsFoundAppliedToAndWithdrawn() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		UnionService unions = run.server.service(UnionService.class);
		unions.found("魏国", run.player("zhangliao"), run.player("xuchu"));
		final UnionService.Union wu = unions.found("吴国", run.player("zhouyu"));
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showUnionPanel();
		assertEquals("[吴国 1 1/20, 魏国 1 2/20]", waitForUnions(game, 2).toString());
		assertEquals(game.getString(R.string.unioninfo_text), text(game, R.id.unioninfo_text));

		int sent = run.server.received.size();
		game.findViewById(R.id.union_list_searchbut).performClick();
		GameRun.settle();
		assertEquals(sent, run.server.received.size());
		((EditText) game.findViewById(R.id.union_list_search)).setText(String.valueOf(wu.id));
		game.findViewById(R.id.union_list_searchbut).performClick();
		assertEquals("[吴国 1 1/20]", waitForUnions(game, 1).toString());

		ListView list = (ListView) game.findViewById(R.id.unionlist_listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.union_listlook).performClick();
		Dialog card = GameRun.waitForDialog(R.id.request_join);
		assertEquals("zhouyu", ((TextView) card.findViewById(R.id.union_infounionleader)).getText().toString());
		card.findViewById(R.id.request_join).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(R.string.already_apply_join_union, "吴国").equals(text(game, R.id.unioninfo_text));
			}
		});
		assertTrue(wu.applicants.contains(me.id));
		assertEquals(game.getString(R.string.request_join_success), GameRun.dialogText());
		GameRun.closePopups();

		assertEquals(View.VISIBLE, game.findViewById(R.id.union_list_cancelbut).getVisibility());
		game.findViewById(R.id.union_list_cancelbut).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(R.string.unioninfo_text).equals(text(game, R.id.unioninfo_text));
			}
		});
		assertTrue(wu.applicants.isEmpty());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.union_list_cancelbut).getVisibility());
	}

	static String text(sango game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Waits for the union list to hold n unions, and gives each as "name level members", sorted. */
	static List<String> waitForUnions(sango game, final int n) {
		final ListView list = (ListView) game.findViewById(R.id.unionlist_listview);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == n;
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.union_listname)).getText() + " " + ((TextView) row.findViewById(R.id.union_listlevel)).getText()
					+ " " + ((TextView) row.findViewById(R.id.union_listpeople)).getText());
		}
		Collections.sort(rows);
		return rows;
	}
}
