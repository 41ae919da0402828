/*
 * Part of the game server stand-in (see GameServer): the QQ channels. The game server asks the
 * open platform (openapi.OpenApiServer, at the setting openApi) on the player's behalf, signing
 * with OAuth as the game (its consumer key and secret, settings) and the player's token: at the
 * engine's QQ login it checks that the token is the player's; the QQ balance, which is the
 * player's diamonds on the QQ channels, is read there, and mall purchases paid in diamonds are
 * paid from it.
 */
package gameserver;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class QqService extends Service {
	/** Settings: the open platform's address and the game's registration there. */
	public String openApi = "", appId = "", consumerKey = "", consumerSecret = "";

	QqService(GameServer server) {
		super(server);
	}

	/** The engine's QQ login is refused unless the platform knows the token as the open id's. */
	Object refuseLogin(GameServer.Request r) throws Exception {
		if (!"didTencentLogin".equals(r.params.get("channel"))) {
			return null;
		}
		// qqQzone hands the secret as "1&p4=<secret>" and the token third
		boolean qzone = r.params.get("a1").startsWith("1&p4=");
		String token = qzone ? r.params.get("a2") : r.params.get("a1");
		String secret = qzone ? r.params.get("a1").substring(5) : r.params.get("a2");
		JSONObject self = api("GET", "/people/@me/@self?fields=id", token, secret);
		if (self != null && self.getJSONObject("entry").optString("id").equals(r.params.get("a0"))) {
			return null;
		}
		return GameServer.error(GameServer.STATUS_LOGIN_FAIL);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "mobileSpecialService/getQQGameBalance": {
			// a token the platform refuses gives the balance -1, which the client reports
			JSONObject b = api("GET", "/payment/balance/" + appId, r.p(1), r.p(2));
			return GameServer.ok().put("userBalance", b == null ? -1 : b.getInt("balance"));
		}
		case "mobileSpecialService/buyItem": {
			// p1 token, p2 secret, p3 item, p4 number: the mall's diamond price is paid at the platform
			// from the QQ balance (the diamonds), then the item is bought as a diamond purchase of the mall
			JSONObject b = api("GET", "/payment/balance/" + appId, r.p(1), r.p(2));
			if (b == null) {
				return GameServer.error(GameServer.STATUS_LOGIN_FAIL);
			}
			me.property().setDiamond(b.getInt("balance"));
			MallService mall = server.service(MallService.class);
			int price = mall.price(me, r.pi(3), r.pi(4), MallService.DIAMOND);
			if (price < 0) {
				return GameServer.error(-1);
			}
			if (price > b.getInt("balance") || api("POST", "/payment/pay/" + appId + "?amount=" + price, r.p(1), r.p(2)) == null) {
				return GameServer.error(MallService.GEM_NOT_ENOUGH);
			}
			GameServer.Request buy = new GameServer.Request();
			buy.params.put("p1", r.p(3));
			buy.params.put("p2", r.p(4));
			buy.params.put("p3", String.valueOf(MallService.DIAMOND));
			JSONObject a = (JSONObject) mall.answer("itemService/buyItemBag", buy, me);
			return a;
		}
		default:
			return null;
		}
	}

	/** A request to the open platform signed as the game with the player's token; null when refused. */
	private JSONObject api(String method, String path, String token, String secret) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(openApi + path).openConnection();
		c.setRequestMethod(method);
		OAuthConsumer oauth = new DefaultOAuthConsumer(consumerKey, consumerSecret);
		oauth.setTokenWithSecret(token == null ? "" : token, secret == null ? "" : secret);
		oauth.sign(c);
		if (method.equals("POST")) {
			c.setDoOutput(true);
			c.getOutputStream().close();
		}
		if (c.getResponseCode() / 100 != 2) {
			return null;
		}
		InputStream in = c.getInputStream();
		try {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
	}
}
