package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;

import com.belrevex.sango.panel.UCPayActivity;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ucserver.UcServer;

/**
 * Paying by prepaid card from the game's UC pay screen: the pay ways, the card kinds, the card's
 * form (a card number of the wrong length is refused before sending), and the billing's answer,
 * unpaid, on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class UcCardPayTest {
	@Test
	public void aCardPaymentGetsTheBillingsAnswer() throws Exception {
		UcRun uc = new UcRun();
		UcServer.Account liubei = uc.player("xuande1", "刘备");
		sango game = uc.enter(liubei);
		PayActivity form = cardForm(game, 2);
		assertEquals("请输入联通充值卡的卡号和密码", text(form, R.id.detailHeadHintTextView));
		assertEquals("面额", text(form, R.id.detailSpinnerTextView));
		assertEquals("50元", ((Spinner) form.findViewById(R.id.detailSpinner)).getSelectedItem());

		((TextView) form.findViewById(R.id.detailCardNoEditText)).setText("12345");
		((TextView) form.findViewById(R.id.detailCardPwdEditText)).setText("1234567890123456789");
		form.findViewById(R.id.buttonCharge).performClick();
		UcRun.waitForToast("您输入的卡号应该为15位");
		assertTrue(uc.uc.payments.isEmpty());

		((TextView) form.findViewById(R.id.detailCardNoEditText)).setText("123456789012345");
		form.findViewById(R.id.buttonCharge).performClick();
		PayActivity result = UcRun.next(PayActivity.class, null);
		assertEquals("充值提交失败", text(result, R.id.textTitle));
		assertEquals("充值卡未能扣款，订单未支付", text(result, R.id.textViewErrorDesc));
		assertEquals(View.GONE, result.findViewById(R.id.chargeSuccessRelativeLayout).getVisibility());
		JSONObject payment = uc.uc.payments.get(0);
		assertEquals("card", payment.getString("kind"));
		assertEquals(liubei.ucid, payment.getLong("ucid"));
		assertEquals(50.0, payment.getDouble("amount"), 0);
		assertFalse(payment.getBoolean("paid"));
		assertEquals(uc.run.server.account(String.valueOf(liubei.ucid)).id,
				new JSONObject(payment.getString("customInfo")).getInt("userId"));
		GameRun.settle();
		for (String r : uc.run.server.received) {
			assertFalse(r.contains("ucCharge"));
		}
	}

	/** From the engine's call: the game's UC pay screen, the SDK's pay ways, then the form of the n-th card kind. */
	static PayActivity cardForm(sango game, int n) {
		new Cocos2dxDialog(game).showCnPaymentDialog(game);
		UCPayActivity screen = UcRun.next(UCPayActivity.class, null);
		screen.findViewById(cn.ralnevan.g13000255.R.id.jinruchongzhi_id).performClick();
		final PayActivity menu = UcRun.next(PayActivity.class, null);
		assertEquals("充值方式选择", text(menu, R.id.textTitle));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GameRun.showing(R.id.loadingimage) == null;
			}
		});
		menu.findViewById(R.id.toCardChargeBtn).performClick();
		PayActivity kinds = UcRun.next(PayActivity.class, null);
		ListView list = (ListView) kinds.findViewById(android.R.id.list);
		ListAdapter a = list.getAdapter();
		assertEquals(2, a.getCount());
		assertEquals("移动充值卡", ((TextView) a.getView(0, null, list).findViewById(R.id.channelChargeListBtn)).getText().toString());
		assertEquals("联通充值卡", ((TextView) a.getView(1, null, list).findViewById(R.id.channelChargeListBtn)).getText().toString());
		a.getView(n - 1, null, list).findViewById(R.id.channelChargeListBtn).performClick();
		final PayActivity form = UcRun.next(PayActivity.class, null);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return form.findViewById(R.id.buttonCharge).getVisibility() == View.VISIBLE;
			}
		});
		return form;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
