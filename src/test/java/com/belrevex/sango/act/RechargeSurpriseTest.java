package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Recharge surprise: the rules, the awards in pages of three with a claim button each, enabled
 * only where the recharges earned one; a claim shows and adds the award and spends the claim; the
 * recharge total on request.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeSurpriseTest {
	@Test
	public void earnedAwardsAreClaimed() throws Exception {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopenchongzhisongjingxi(true);
		EventService.State s = EventService.of(me);
		s.rechargeTotal = 300;
		s.rechargeAwards.put(EventService.award("ItemBag", 752, 2)).put(EventService.award("Gold", -1, 5000))
				.put(EventService.award("ItemBag", 770, 1)).put(EventService.award("Honor", -5, 50));
		s.rechargeCounts.addAll(Arrays.asList(1, 0, 2, 0));
		run.enter("caocao");

		EventRun.open("充值送惊喜");
		final Dialog event = GameRun.showing(R.id.lingquScrollLayout);
		final ViewGroup pages = (ViewGroup) event.findViewById(R.id.lingquScrollLayout);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getChildCount() == 2;
			}
		});
		assertEquals("累计充值即可领取奖励\n每档奖励可领取多次", ((TextView) event.findViewById(R.id.rulesId)).getText().toString());
		assertTrue(button(pages, 0).isEnabled());
		assertFalse(button(pages, 1).isEnabled());
		assertTrue(button(pages, 2).isEnabled());

		button(pages, 0).performClick();
		assertEquals(Arrays.asList("招贤榜 2"), EventRun.rewards());
		assertEquals(2, EventRun.saved(752));
		assertEquals(2, GameServer.count(me, 752));
		assertEquals(0, (int) s.rechargeCounts.get(0));
		assertFalse(button(pages, 0).isEnabled());
		EventRun.closeRewards();

		event.findViewById(R.id.chakanchongzhibutton).performClick();
		assertEquals("您的总消费金额是：300", GameRun.dialogText());
	}

	/** The claim button of award i (pages of three). */
	private static android.view.View button(ViewGroup pages, int i) {
		GridView page = (GridView) pages.getChildAt(i / 3);
		return page.getAdapter().getView(i % 3, null, page).findViewById(R.id.chongzhisong_button);
	}
}
