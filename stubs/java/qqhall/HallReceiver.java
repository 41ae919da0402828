/*
 * Stand-in for the QQ game hall, a separate app that can't be had: the receiver it registers for
 * the games' broadcast "com.tencent.qqgame.action.sdkreceiver". When a game asks to be started
 * (MSG_ID 2, with its game id and OAuth consumer key and secret), the hall asks the open platform
 * (OpenApiServer's /hall/startgame, at the setting platform) to start the game for the QQ user
 * signed in on the hall (setting qq), and answers with the broadcast
 * "com.tencent.qqgame.action.hallreceiver": the platform's result code in RESULT_ID and, when it
 * is 0, the start token and secret, the user's open id, the proxy list, the hall's channels and
 * the a8 grant (its two parts as bytes). A platform that can't be reached answers 1001.
 */
package qqhall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HallReceiver extends BroadcastReceiver {
	/** Settings: the open platform's address and the QQ number signed in on the hall. */
	public static String platform = "";
	public static String qq = "";
	/** The hall's channel and pay channel, handed to the games it starts. */
	public static final String CHANNEL = "QG10086", PAY_CHANNEL = "qqgamehall";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("MSG_ID", -1) != 2) {
			return;
		}
		final Context app = context.getApplicationContext();
		final int gameId = intent.getIntExtra("GAME_ID", -1);
		final String key = intent.getStringExtra("COMSUMER_KEY"), secret = intent.getStringExtra("COMSUMER_SECRET");
		new Thread(new Runnable() {
			public void run() {
				Intent answer = new Intent("com.tencent.qqgame.action.hallreceiver");
				answer.putExtra("MSG_ID", 2);
				answer.putExtra("GAME_ID", gameId);
				try {
					JSONObject r = startGame(gameId, key, secret);
					answer.putExtra("RESULT_ID", r.getInt("result"));
					if (r.getInt("result") == 0) {
						JSONArray proxies = r.getJSONArray("proxies");
						String[] list = new String[proxies.length()];
						for (int i = 0; i < list.length; i++) {
							list[i] = proxies.getString(i);
						}
						answer.putExtra("HALL_PROXYARRAY", list);
						answer.putExtra("STARTGAME_TOKEN", r.getString("token"));
						answer.putExtra("STARTGAME_TOKENSECRET", r.getString("tokenSecret"));
						answer.putExtra("STARTGAME_USERID", r.getString("openId"));
						answer.putExtra("HALL_CHANNE", CHANNEL);
						answer.putExtra("HALL_INNERCHANNLE", PAY_CHANNEL);
						answer.putExtra("HALL_MSF_D3A_ST", bytes(r.getString("st")));
						answer.putExtra("HALL_encryptA8AuthData", bytes(r.getString("a8")));
					}
				} catch (Exception e) {
					answer.putExtra("RESULT_ID", 1001);
				}
				app.sendBroadcast(answer);
			}
		}).start();
	}

	private static JSONObject startGame(int gameId, String key, String secret) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(platform + "/hall/startgame").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		String form = "appId=" + gameId + "&key=" + enc(key) + "&secret=" + enc(secret) + "&qq=" + enc(qq);
		OutputStream os = c.getOutputStream();
		os.write(form.getBytes(StandardCharsets.UTF_8));
		os.close();
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	/** The bytes of a hex text, as the platform hands its grant over. */
	private static byte[] bytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
