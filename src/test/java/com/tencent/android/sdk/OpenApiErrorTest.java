package com.tencent.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenApiErrorTest {

	/** A refused open-API request reaches the caller with the API's message and code, as the pay proxy shows them. */
	@Test
	public void refusedRequestGivesApiCodeAndMessage() throws Exception {
		final String[] seen = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			seen[0] = exchange.getRequestURI().toString();
			seen[1] = exchange.getRequestHeaders().getFirst("Authorization");
			byte[] body = "invalid signature&1002".getBytes("UTF-8");
			exchange.sendResponseHeaders(401, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Domain.API_ENDPOINT = "http://127.0.0.1:" + server.getAddress().getPort();
			Tencent.setmContext(RuntimeEnvironment.getApplication());
			Tencent tencent = Tencent.getInstance();
			tencent.init();
			final Message[] reply = new Message[1];
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what != 0) {
						reply[0] = Message.obtain(msg);
					}
				}
			};
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tt", "0");
			params.put("sdk", "true");
			tencent.requestActionAsync("/payment/payproxy/100", "get", params, handler);
			for (int i = 0; i < 500 && reply[0] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull("no reply", reply[0]);
			assertEquals(3, reply[0].what);
			String[] ret = (String[]) reply[0].obj;
			SdkCallException e = tencent.parseErrRsp(Integer.valueOf(ret[0]), ret[1]);
			assertEquals("invalid signature", e.getMessage());
			assertEquals(1002, e.getInternalErrorCode());
			assertTrue(seen[0], seen[0].startsWith("/payment/payproxy/100?"));
			assertTrue(seen[0], seen[0].contains("tt=0") && seen[0].contains("sdk=true"));
			assertTrue(String.valueOf(seen[1]), seen[1] != null && seen[1].startsWith("OAuth"));
		} finally {
			server.stop(0);
		}
	}
}
