package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.RankActivity;

import gameserver.GameServer;
import gameserver.SocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The world arena's ranking, opened as the event grid opens it: the weekly and monthly tables of each
 * rank bracket with the player's own score, the rewards picture, and the page of the player's
 * own bracket (rank 22 is in the 21-25 one).
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
	@Test
	public void tablesOfTheWeekAndMonth() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.property().setRank(22);
		SocialService social = run.server.service(SocialService.class);
		social.arena.put(me.id, new int[] {50, 80});
		GameServer.Player a = run.player("zhangliao");
		a.property().setRank(7);
		social.arena.put(a.id, new int[] {120, 300});
		GameServer.Player b = run.player("xuchu");
		b.property().setRank(9);
		social.arena.put(b.id, new int[] {200, 100});
		GameServer.Player c = run.player("lubu");
		c.property().setRank(23);
		social.arena.put(c.id, new int[] {90, 60});
		final sango game = run.enter("caocao");

		// as the event grid's ranking entry opens it
		sango.rankActivity = RankActivity.create(game, new Intent(game, RankActivity.class));
		sango.PanleIndex = 32;
		final Dialog rank = GameRun.waitForDialog(R.id.paihang_list);
		assertEquals("[1 xuchu 200, 2 zhangliao 120]", rows(rank).toString());
		assertEquals("我的积分：50", text(rank, R.id.rank_tv_jifen));

		rank.findViewById(R.id.rank_btn_yuepaihang).performClick();
		assertEquals("[1 zhangliao 300, 2 xuchu 100]", rows(rank).toString());
		assertEquals("我的积分：80", text(rank, R.id.rank_tv_jifen));
		rank.findViewById(R.id.rank_btn_21).performClick();
		assertEquals("[1 caocao 80, 2 lubu 60]", rows(rank).toString());

		rank.findViewById(R.id.rank_btn_jieshao).performClick();
		assertEquals(View.VISIBLE, rank.findViewById(R.id.paihang_layout1).getVisibility());

		rank.findViewById(R.id.rank_btn_zhoupaihang).performClick();
		assertEquals(View.INVISIBLE, rank.findViewById(R.id.paihang_layout1).getVisibility());
		rank.findViewById(R.id.rank_btn_myself).performClick();
		assertEquals("[1 lubu 90, 2 caocao 50]", rows(rank).toString());
		assertEquals(1, ((ListView) rank.findViewById(R.id.paihang_list)).getSelectedItemPosition());

		rank.findViewById(R.id.debutton).performClick();
		assertNull(sango.rankActivity);
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The rows the table shows: number, name and score. */
	static List<String> rows(final Dialog d) {
		final ListView list = (ListView) d.findViewById(R.id.paihang_list);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.rank_xuhao)).getText() + " " + ((TextView) row.findViewById(R.id.rank_name)).getText()
					+ " " + ((TextView) row.findViewById(R.id.rank_jifen)).getText());
		}
		return rows;
	}
}
