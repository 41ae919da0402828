package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.sango;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily flash sale: seven day boxes with their price, discount and gifts; only today's can be
 * bought, and its button opens the shop's buy dialog for that day's gift bag.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyBuyingTest {
	private static final int[] BOXES = {R.id.ll_box_1, R.id.ll_box_2, R.id.ll_box_3, R.id.ll_box_4,
			R.id.ll_box_5, R.id.ll_box_6, R.id.ll_box_7};

	@Test
	public void onlyTodaysBoxIsForSale() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me).setIsopendailybuying(true);
		EventService.of(me).saleDay = 2;
		run.enter("caocao");

		EventRun.open("每日抢购");
		final Dialog sale = GameRun.showing(R.id.ll_box_3);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return box(sale, 2).findViewById(R.id.btn_qianggou_1).isEnabled();
			}
		});
		for (int d = 0; d < 7; d++) {
			assertEquals(d == 2, box(sale, d).findViewById(R.id.btn_qianggou_1).isEnabled());
		}
		assertEquals("30", text(box(sale, 2), R.id.tv_price));
		assertEquals("5折", text(box(sale, 2), R.id.tv_discount));
		assertEquals("x 3", text(box(sale, 2), R.id.tv_gift_num_1));
		assertEquals("x 1", text(box(sale, 2), R.id.tv_gift_num_2));

		box(sale, 2).findViewById(R.id.btn_qianggou_1).performClick();
		assertTrue(sango.mallBuyDialog != null);
		assertEquals("星期三礼包", text(GameRun.showing(R.id.mallbuy_wupinming).getWindow().getDecorView(), R.id.mallbuy_wupinming));
		sango.sangoinstance.removeMallBuyDialog();
		sale.findViewById(R.id.btn_close).performClick();
		assertFalse(sale.isShowing());
	}

	private static View box(Dialog sale, int d) {
		return sale.findViewById(BOXES[d]);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
