package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ucserver.UcBilling;
import ucserver.UcServer;

/**
 * The game's UC pay screen: a paid card payment is reported to the game server, which credits the
 * diamonds; the screen registers the order, polls it until the server says paid, and shows the
 * server's diamond balance.
 */
@RunWith(RobolectricTestRunner.class)
public class UcPayScreenTest {
	@Test
	public void aPaidOrderIsPolledUntilTheDiamondsCome() throws Exception {
		UcRun uc = new UcRun();
		UcBilling.pay(uc.uc);
		UcServer.Account sunquan = uc.player("zhongmou", "孙权");
		sango game = uc.enter(sunquan);
		GameServer.Player me = uc.run.server.account(String.valueOf(sunquan.ucid));

		PayActivity form = UcCardPayTest.cardForm(game, 1);
		((TextView) form.findViewById(R.id.detailCardNoEditText)).setText("12345678901234567");
		((TextView) form.findViewById(R.id.detailCardPwdEditText)).setText("123456789012345678");
		form.findViewById(R.id.buttonCharge).performClick();
		PayActivity result = UcRun.next(PayActivity.class, null);
		assertEquals("充值提交成功", UcCardPayTest.text(result, R.id.textTitle));
		assertEquals(View.VISIBLE, result.findViewById(R.id.chargeSuccessRelativeLayout).getVisibility());
		assertEquals("移动充值卡", UcCardPayTest.text(result, R.id.textViewGameChannel));
		assertEquals(600, me.property().getDiamond());

		UcRun.waitForToast("支付成功");
		assertTrue(uc.run.server.received.contains("mobileSpecialService/ucCharge?{p0=" + me.id + ", p1=UC1, p2=50.0}"));
		assertTrue(uc.run.server.received.contains("mobileSpecialService/getPayOrderInfo?{p0=" + me.id + ", p1=1}"));
		assertEquals(600, com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getUserproperty().getDiamond());
	}
}
