package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Too little honour: the buy dialog says so and sends nothing, the quantity stops at what the
 * player can pay, and a purchase the server finds unpaid is refused with its message and changes
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBuyRefusedTest {
	@Test
	public void tooLittleHonourIsRefused() {
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		me.property().setHonor(200);
		final sango game = run.enter("caocao");
		final View mall = MallBrowseTest.open(game);
		MallBrowseTest.tab(mall, R.id.mallpanel_btn_gongxun);

		Dialog buy = MallBuyTest.open(mall, 1);
		assertEquals(View.VISIBLE, buy.findViewById(R.id.mallbuy_canornot).getVisibility());
		assertEquals("功勋不足", MallBuyTest.text(buy, R.id.mallbuy_canornot));
		assertFalse(buy.findViewById(R.id.mallbuy_queding).isEnabled());
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_queding));
		GameRun.settle();
		assertEquals(0, bought(run));
		MallBrowseTest.touch(buy.findViewById(R.id.btn_back));
		GameRun.settle();

		buy = MallBuyTest.open(mall, 0);
		for (int i = 0; i < 5; i++) {
			MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		}
		assertEquals("4", MallBuyTest.text(buy, R.id.mallbuy_number));
		me.property().setHonor(20);
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_queding));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(R.string.gongxunbugou01).equals(GameRun.dialogText());
			}
		});
		assertEquals(1, bought(run));
		assertEquals(20, me.property().getHonor());
		assertEquals(0, Bag.count(me.info, 769));
		assertEquals(200, UserInfo.getUserInfo_().getUser().getUserproperty().getHonor());
		assertEquals(0, Bag.count(UserInfo.getUserInfo_(), 769));
	}

	private static int bought(GameRun run) {
		int n = 0;
		synchronized (run.server.received) {
			for (String r : run.server.received) {
				n += r.startsWith("itemService/buyItemBag") ? 1 : 0;
			}
		}
		return n;
	}
}
