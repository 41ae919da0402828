package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydelix.mmpay.MMPayOrderResultHelper;

import gameserver.GameServer;
import gameserver.PayService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay-result notice, sent as the platform SDK sends it from the game: posted signed to its
 * endpoint (pointed at the server stand-in), which takes it for an order it knows ("1": message 9)
 * and refuses it for one it doesn't (message 11); message 10 marks the start each time.
 */
@RunWith(RobolectricTestRunner.class)
public class MMPayResultTest {
	@Test
	public void payResultIsTakenForAKnownOrderOnly() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		sango game = run.enter("caocao");
		PayService pay = run.server.service(PayService.class);
		String order = pay.order(me, 500);
		MMPayOrderResultHelper.notifyUrl = run.server.url() + "_api_notify_payResult";
		final List<Integer> said = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				said.add(m.what);
			}
		};

		new MMPayOrderResultHelper(game, handler, order).doMMPay();
		waitForMessages(said, 2);
		assertEquals(Arrays.asList(10, 9), said);
		assertTrue(pay.orders.get(order).reported);
		String sent = run.server.received.get(run.server.received.size() - 1);
		String str = sent.substring(sent.indexOf("str=") + 4, sent.indexOf('}'));
		assertEquals("Order_id=" + order + "&device_id=16", new String(Base64.getDecoder().decode(str), StandardCharsets.UTF_8));

		said.clear();
		new MMPayOrderResultHelper(game, handler, "R0-9").doMMPay();
		waitForMessages(said, 2);
		assertEquals(Arrays.asList(10, 11), said);
		assertFalse(pay.orders.containsKey("R0-9"));
	}

	private static void waitForMessages(final List<Integer> said, final int n) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return said.size() >= n;
			}
		});
	}
}
