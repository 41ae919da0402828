package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sangguo.pay.RalnevanPayActivity;
import com.ralnevan.android.bank.Billing;

import gameserver.GameServer;
import gameserver.PayService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import libgame.Engine;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying diamonds on the platform channel: the engine opens the payment screen with its five
 * offers; an order is placed at the game server, the billing answers unpaid and the screen says
 * so, and the server refuses to credit it when asked; once the billing takes the payment the order
 * is confirmed and its diamonds credited.
 */
@RunWith(RobolectricTestRunner.class)
public class RalnevanPayTest {
	private static final int[] BOXES = {R.id.ll_box_1, R.id.ll_box_2, R.id.ll_box_3, R.id.ll_box_4, R.id.ll_box_5};

	@Test
	public void diamondsAreBoughtThroughThePlatformBilling() throws Exception {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showCnPaymentDialog(game);
		RalnevanPayActivity pay = Robolectric.buildActivity(RalnevanPayActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		List<String> offers = new ArrayList<String>();
		for (int box : BOXES) {
			View b = pay.findViewById(box);
			offers.add(text(b, R.id.tv_name) + " " + text(b, R.id.tv_discounted_price));
		}
		assertEquals(Arrays.asList("50钻石 5M币", "200钻石 20M币", "500钻石 50M币", "1000钻石 100M币", "2000钻石 200M币"), offers);
		assertEquals(View.GONE, pay.findViewById(R.id.bt_custom_buy).getVisibility());

		PayService orders = run.server.service(PayService.class);
		pay.findViewById(BOXES[2]).findViewById(R.id.btn_pay).performClick();
		waitForText("订单提交失败，请重试");
		String unpaidId = orders.orders.keySet().iterator().next();
		PayService.Order unpaid = orders.orders.get(unpaidId);
		assertEquals(500, unpaid.diamonds);
		assertEquals(me.id, unpaid.playerId);
		assertEquals("1", new SangoHkeeDataServiceImpl().getPrivateData("mobileSpecialService", "ralnevanFinishedCharge",
				"?p0=" + me.id + "&p1=" + unpaidId).getString("status"));
		assertFalse(unpaid.credited);
		assertEquals(100, me.property().getDiamond());
		assertEquals(100, UserInfo.getUserInfo_().getUser().getUserproperty().getDiamond());
		GameRun.closePopups();

		Billing.setPaid(true);
		pay.findViewById(BOXES[1]).findViewById(R.id.btn_pay).performClick();
		waitForText("你成功花费20M币购买200颗钻石。");
		assertEquals(2, orders.orders.size());
		PayService.Order paid = new ArrayList<PayService.Order>(orders.orders.values()).get(1);
		assertEquals(200, paid.diamonds);
		assertTrue(paid.credited);
		assertFalse(unpaid.credited);
		assertEquals(300, me.property().getDiamond());
		assertEquals(300, UserInfo.getUserInfo_().getUser().getUserproperty().getDiamond());
		assertTrue(Engine.requests.contains("SGNotificationCenter.postNotificationNative USER_PROPERTY_CHANGE_NOTIFY"));
	}

	private static String text(View box, int id) {
		return ((TextView) box.findViewById(id)).getText().toString();
	}

	private static void waitForText(final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(GameRun.dialogText());
			}
		});
	}
}
