package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.Spinner;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;

import com.belrevex.sango.panel.UCPayActivity;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import ucserver.UcServer;

/**
 * Paying by phone bill on the operator's cmwap access point: the pay menu offers it, the amount is
 * chosen, the pay key and the operator's login are fetched, and the billing's answer, unpaid, is
 * shown on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class UcPhoneBillTest {
	@Test
	public void aPhoneBillChargeGetsTheBillingsAnswer() throws Exception {
		NetworkInfo cmwap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
				0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cmwap).setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(cmwap);
		UcRun uc = new UcRun();
		UcServer.Account zhangfei = uc.player("yide123", "张飞");
		sango game = uc.enter(zhangfei);

		new Cocos2dxDialog(game).showCnPaymentDialog(game);
		UcRun.next(UCPayActivity.class, null).findViewById(cn.ralnevan.g13000255.R.id.jinruchongzhi_id).performClick();
		final PayActivity menu = UcRun.next(PayActivity.class, null);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return menu.findViewById(15) != null;
			}
		});
		assertEquals("移动手机话费充值", ((Button) menu.findViewById(15)).getText().toString());
		menu.findViewById(15).performClick();
		PayActivity amount = UcRun.next(PayActivity.class, null);
		assertEquals("充值金额选择", UcCardPayTest.text(amount, R.id.textTitle));
		Spinner amounts = (Spinner) amount.findViewById(R.id.detailSpinner);
		assertEquals(5, amounts.getCount());
		amounts.setSelection(2);
		assertEquals("5元", amounts.getSelectedItem().toString());
		amount.findViewById(R.id.buttonCharge).performClick();

		PayActivity result = UcRun.next(PayActivity.class, null);
		assertEquals("充值提交失败", UcCardPayTest.text(result, R.id.textTitle));
		assertEquals("话费未能扣款，订单未支付", UcCardPayTest.text(result, R.id.textViewErrorDesc));
		assertTrue(uc.uc.received.get(uc.uc.received.size() - 2).startsWith("pay.charge.cmcc.queryKUL "));
		JSONObject payment = uc.uc.payments.get(0);
		assertEquals("phone", payment.getString("kind"));
		assertEquals(zhangfei.ucid, payment.getLong("ucid"));
		assertEquals(5.0, payment.getDouble("amount"), 0);
		assertFalse(payment.getBoolean("paid"));
	}
}
