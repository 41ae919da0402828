package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sanguo.hk.pay.HKPayActivity;
import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;

import gameserver.GameServer;
import gameserver.HkService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RobolectricTestRunner;

import storebilling.StoreBilling;

/**
 * The HK diamond shop, opened by the mall's "buy diamonds" button when diamonds are too few: the
 * five offers with their struck-through list prices; a pack bought through the store's billing
 * (the server's order and nonce first, then the store's checkout, which ends unpaid), with the
 * bought products restored once; a pack bought through mo9 (the server's pay page, which answers
 * unpaid). Diamonds stay as they were on both sides.
 */
@RunWith(RobolectricTestRunner.class)
public class HkShopTest {
	@Test
	public void offersTwoPayWaysAndRestore() throws Exception {
		packForSango.channel = "sango_hk";
		final GameRun run = new GameRun();
		GameServer.Player me = run.player("100001");
		me.property().setDiamond(5);
		sango game = HkLoginTest.enterByPlatform(run, "100001");
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("hk");
		MallBrowseTest.touch(MallBuyTest.open(MallBrowseTest.open(game), 1).findViewById(R.id.mallbuy_goumai));
		final HKPayActivity shop = Robolectric.buildActivity(HKPayActivity.class, started(game, HKPayActivity.class)).setup().get();

		String[][] offers = {{"10  鑽石", "$:1 ", "1"}, {"50  鑽石", "$:5 ", "5"}, {"100  鑽石", "$:10 ", "折後 9"},
				{"200  鑽石", "$:20 ", "折後 17"}, {"500  鑽石", "$:50 ", "折後 40"}};
		int[][] rows = {{R.id.textView0, R.id.textView1, R.id.textView2}, {R.id.textView1_0, R.id.textView1_1, R.id.textView1_2},
				{R.id.textView2_0, R.id.textView2_1, R.id.textView2_2}, {R.id.textView3_0, R.id.textView3_1, R.id.textView3_2},
				{R.id.textView4_0, R.id.textView4_1, R.id.textView4_2}};
		for (int i = 0; i < 5; i++) {
			for (int c = 0; c < 3; c++) {
				assertEquals(offers[i][c], ((TextView) shop.findViewById(rows[i][c])).getText().toString());
			}
			Spanned listPrice = (Spanned) ((TextView) shop.findViewById(rows[i][1])).getText();
			assertEquals(1, listPrice.getSpans(0, listPrice.length(), StrikethroughSpan.class).length);
		}
		assertEquals(View.INVISIBLE, shop.findViewById(R.id.bt_buy06).getVisibility());

		// the store's billing: the server's order, the checkout left unpaid, the restore made once
		choose(shop, R.id.bt_buy02, R.id.selet_google);
		waitForStore("purchase " + shop.getPackageName() + " belrevex.diamondforsango_50 google1");
		JSONObject order = run.server.service(HkService.class).orders.get("google1");
		assertEquals(50, order.getInt("diamonds"));
		assertEquals((long) HKPayActivity.mNonce, order.getLong("nonce"));
		assertFalse(order.getBoolean("paid"));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return logs().contains("belrevex.diamondforsango_50: RESULT_USER_CANCELED")
						&& shop.getPreferences(0).getBoolean("db_initialized", false);
			}
		});
		int restores = count("restore ");
		assertTrue(restores > 0);
		choose(shop, R.id.bt_buy01, R.id.selet_google);
		waitForStore("purchase " + shop.getPackageName() + " belrevex.diamondforsango_10 google2");
		GameRun.settle();
		assertEquals(restores, count("restore "));

		// mo9: the server's pay page for 100 diamonds in HK, which answers unpaid
		choose(shop, R.id.bt_buy03, R.id.selet_m9);
		Intent pay = started(shop, MktPayment.class);
		JSONObject mo9 = run.server.service(HkService.class).orders.get("mo93");
		assertEquals(100, mo9.getInt("diamonds"));
		assertEquals("HK", mo9.getString("country"));
		assertEquals(run.server.url() + "mo9/pay?orderId=mo93", ((MktPluginSetting) pay.getSerializableExtra("mokredit_android")).getUrl());
		MktPayment page = Robolectric.buildActivity(MktPayment.class, pay).setup().get();
		assertTrue(page.isFinishing());
		shadowOf(shop).receiveResult(pay, shadowOf(page).getResultCode(), null);
		GameRun.settle();
		assertFalse(run.server.received.toString().contains("getDiamondNum"));

		assertEquals(5, me.property().getDiamond());
		assertEquals(5, UserInfo.getUserInfo_().getUser().getUserproperty().getDiamond());
	}

	/** A pack's button, then a pay way in the chooser. */
	private static void choose(HKPayActivity shop, int pack, int way) {
		shop.findViewById(pack).performClick();
		GameRun.waitForDialog(way).findViewById(way).performClick();
	}

	/** The screen of that class once started; the started screens are the app's, the game's own among them. */
	private static Intent started(final Activity from, final Class<?> screen) {
		final Intent[] started = new Intent[1];
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
					if (i.getComponent().getClassName().equals(screen.getName())) {
						started[0] = i;
					}
				}
				return started[0] != null;
			}
		});
		return started[0];
	}

	private static void waitForStore(final String request) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StoreBilling.requests.contains(request);
			}
		});
	}

	private static int count(String kind) {
		int n = 0;
		synchronized (StoreBilling.requests) {
			for (String r : StoreBilling.requests) {
				n += r.startsWith(kind) ? 1 : 0;
			}
		}
		return n;
	}

	private static List<String> logs() {
		List<String> m = new ArrayList<String>();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("HKPayActivity")) {
			m.add(l.msg);
		}
		return m;
	}
}
