/*
 * Part of the game server stand-in (see GameServer): the UC channel. A UC player's game account is
 * named by the UC id; the engine's login hands over the UC session (sid), which is looked up at the
 * UC SDK server (its server-side method ucid.sid.check, at GameServer.ucServerUrl). The friend
 * refresh makes the game players of the given UC ids the player's friends. The UC server reports
 * each paid order (ucPayNotify: UC order id, amount in yuan, the game's customInfo {"userId"}),
 * which credits 10 diamonds a yuan; the UC pay screen then registers the UC order (ucCharge) and
 * polls it (getPayOrderInfo: payOrderStatus "4" paid with the diamond balance, "1" waiting).
 */
package gameserver;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UcService extends Service {
	static final int DIAMONDS_PER_YUAN = 10;
	/** UC orders reported paid, by UC order id: the amount in yuan. */
	private final Map<String, Double> paid = Collections.synchronizedMap(new HashMap<String, Double>());
	/** The pay screen's orders, by the id given to the game: player id and UC order id. */
	private final List<String[]> orders = new ArrayList<String[]>();

	UcService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "mobileSpecialService/ucPayNotify": {
			if (paid.containsKey(r.params.get("orderId"))) {
				return GameServer.ok();
			}
			GameServer.Player p = server.players.get(new JSONObject(r.params.get("customInfo")).getInt("userId"));
			if (p == null) {
				return GameServer.error(-1);
			}
			double yuan = Double.parseDouble(r.params.get("amount"));
			paid.put(r.params.get("orderId"), yuan);
			p.property().setDiamond(p.property().getDiamond() + (int) (yuan * DIAMONDS_PER_YUAN));
			return GameServer.ok();
		}
		case "mobileSpecialService/refreshFriends": {
			for (String ucid : r.p(1).split(",")) {
				GameServer.Player f = ucid.length() == 0 ? null : server.account(ucid);
				if (f != null && f != me && !me.friends.contains(f.id)) {
					me.friends.add(f.id);
				}
			}
			return GameServer.ok().put("friends", server.friends(me, me.friends, null));
		}
		case "mobileSpecialService/ucCharge":
			orders.add(new String[] {String.valueOf(me.id), r.p(1)});
			return GameServer.ok().put("orderId", String.valueOf(orders.size()));
		case "mobileSpecialService/getPayOrderInfo": {
			int n = Integer.parseInt(r.p(1));
			if (n < 1 || n > orders.size() || !orders.get(n - 1)[0].equals(String.valueOf(me.id))) {
				return GameServer.error(-1);
			}
			return GameServer.ok().put("payOrderStatus", paid.containsKey(orders.get(n - 1)[1]) ? "4" : "1")
					.put("diamond", String.valueOf(me.property().getDiamond()));
		}
		default:
			return null;
		}
	}

	/** The game account (the UC id) of a UC session, as the UC server knows it; null when it doesn't. */
	static String account(String ucServerUrl, String sid) {
		try {
			JSONObject packet = new JSONObject().put("method", "ucid.sid.check").put("data", new JSONObject().put("sid", sid));
			HttpURLConnection c = (HttpURLConnection) new URL(ucServerUrl).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.getOutputStream().write(ucserver.UcServer.gzip(packet.toString()));
			JSONObject reply = new JSONObject(ucserver.UcServer.gunzip(c.getInputStream().readAllBytes()));
			return reply.getJSONObject("state").getInt("code") == 1 ? String.valueOf(reply.getJSONObject("data").getLong("ucid")) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
