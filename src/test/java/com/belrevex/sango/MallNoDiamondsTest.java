package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sangguo.pay.RalnevanPayActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Too few diamonds: the buy dialog says so and its "buy diamonds" button opens the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class MallNoDiamondsTest {
	@Test
	public void buyDiamondsLeadsToThePaymentScreen() {
		GameRun run = new GameRun();
		run.player("caocao").property().setDiamond(5);
		final sango game = run.enter("caocao");
		final View mall = MallBrowseTest.open(game);

		Dialog buy = MallBuyTest.open(mall, 1);
		assertEquals("钻石不足", MallBuyTest.text(buy, R.id.mallbuy_canornot));
		assertEquals(View.VISIBLE, buy.findViewById(R.id.mallbuy_canornot).getVisibility());
		assertFalse(buy.findViewById(R.id.mallbuy_queding).isEnabled());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.mallbuy_goumai).getVisibility());

		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_goumai));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(game).peekNextStartedActivity() != null;
			}
		});
		Intent pay = shadowOf(game).getNextStartedActivity();
		assertEquals(RalnevanPayActivity.class.getName(), pay.getComponent().getClassName());
	}
}
