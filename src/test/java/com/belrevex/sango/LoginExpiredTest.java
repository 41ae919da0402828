package com.belrevex.sango;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import cn.ralnevan.g13000255.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the account logs in elsewhere, the next request gets no status and shows "login expired". */
@RunWith(RobolectricTestRunner.class)
public class LoginExpiredTest {
	@Test
	public void replyWithoutStatusMeansTheLoginExpired() throws Exception {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");

		HttpURLConnection elsewhere = (HttpURLConnection) new URL(run.server.url() + "engine/login").openConnection();
		elsewhere.setDoOutput(true);
		OutputStream body = elsewhere.getOutputStream();
		body.write("channel=didLoginOfRalnevan&a0=caocao".getBytes("UTF-8"));
		body.close();
		elsewhere.getInputStream().close();

		sango.myDrawer.open();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getString(R.string.loginIsExpired).equals(GameRun.dialogText());
			}
		});
	}
}
