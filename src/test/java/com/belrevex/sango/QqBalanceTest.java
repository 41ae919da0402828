package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.tencent.android.sdk.view.PayProxyActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The QQ balance is the player's diamonds on the QQ channels: the main screen reads it from the
 * platform through the game server, the mall pays with it, and too little of it leads from the buy
 * dialog to the SDK's pay proxy page, whose recharge the billing answers unpaid; back in the game
 * the balance is read again, unchanged. A token the platform no longer knows is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class QqBalanceTest {
	@Test
	public void balanceOnTheMainScreenInTheMallAndThePayPage() throws Exception {
		final QqRun run = new QqRun("qqHall");
		run.user.balance = 120;
		final sango game = run.enterByHall();
		waitForBalance(game, 120);
		assertEquals(120, UserInfo.getUserInfo_().getUser().getUserproperty().getDiamond());

		final View mall = MallBrowseTest.open(game);
		Dialog buy = MallBuyTest.open(mall, 1);
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		assertEquals("购买了3个盘古石", MallBuyTest.confirm(buy));
		assertEquals(90, run.user.balance);
		assertEquals(3, Bag.count(run.me.info, 312006));
		waitForBalance(game, 90);

		// spent elsewhere: the main screen shows the balance that is left, too little for the mall
		run.user.balance = 5;
		sango.showFriendListStatic(View.VISIBLE);
		waitForBalance(game, 5);
		buy = MallBuyTest.open(mall, 1);
		assertEquals("钻石不足", MallBuyTest.text(buy, R.id.mallbuy_canornot));
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_goumai));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(game).peekNextStartedActivity() != null;
			}
		});
		Intent pay = shadowOf(game).getNextStartedActivity();
		assertEquals(PayProxyActivity.class.getName(), pay.getComponent().getClassName());
		PayProxyActivity page = Robolectric.buildActivity(PayProxyActivity.class, pay).setup().get();
		WebView web = findWebView(page.getWindow().getDecorView());
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(shown.data.contains("曹操 余额: 5"));

		// the player recharges 100 on the page (the test sends the page's form as the browser
		// would): the billing answers unpaid, and the page's link leads back to the game
		String unpaid = post(find(shown.data, "action=\"([^\"]+)\""), "amount=100");
		assertTrue(unpaid.contains("未付款"));
		assertEquals(run.user.openId + " 100", run.api.recharges.get(0));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, find(unpaid, "href=\"([^\"]+)\""));
		assertTrue(page.isFinishing());
		run.server.received.clear();
		run.gameController.pause().stop().restart().start().resume();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Cocos2dxDialog.isinitpay;
			}
		});
		assertTrue(run.server.received.toString().contains("mobileSpecialService/getQQGameBalance"));
		assertEquals(5, game.qqnub);
		assertEquals(5, run.user.balance);

		// the platform ends the token: the balance can't be read, and the player is told
		run.api.tokens.clear();
		sango.showFriendListStatic(View.VISIBLE);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(GameRun.dialogText()).startsWith("服务器数据异常，钻石数据没更新");
			}
		});
		assertEquals(0, game.qqnub);
	}

	private static void waitForBalance(final sango game, final int balance) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.qqnub == balance;
			}
		});
	}

	private static WebView findWebView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	private static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream os = c.getOutputStream();
		os.write(form.getBytes(StandardCharsets.UTF_8));
		os.close();
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
