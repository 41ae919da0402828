/*
 * Part of the game server stand-in (see GameServer): diamond purchases on the platform channel.
 * ralnevanCharge places an order for one of the five offers (diamonds for the platform's M coins)
 * and answers its id; the platform's billing then takes the payment on the device, and
 * ralnevanFinishedCharge credits the order's diamonds once, to the player who placed it, when the
 * billing (Debit) says it took the payment. The pay result notice (the platform's
 * _api_notify_payResult, reached without a game login) is taken for a known order when its
 * signature, the first 16 hex digits of the MD5 of the Base64 text, matches.
 */
package gameserver;

import com.ralnevan.android.bank.Debit;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayService extends Service {
	/** Diamonds on offer, to their price in M coins. */
	static final Map<Integer, Integer> OFFERS = new LinkedHashMap<Integer, Integer>();

	static {
		OFFERS.put(50, 5);
		OFFERS.put(200, 20);
		OFFERS.put(500, 50);
		OFFERS.put(1000, 100);
		OFFERS.put(2000, 200);
	}

	/** An order: who placed it, its diamonds, whether they were credited, whether its pay result was reported. */
	public static class Order {
		public final int playerId;
		public final int diamonds;
		public boolean credited;
		public boolean reported;

		Order(int playerId, int diamonds) {
			this.playerId = playerId;
			this.diamonds = diamonds;
		}
	}

	/** The orders, by id, in the order they were placed. */
	public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());

	PayService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "mobileSpecialService/ralnevanCharge": {
			if (r.pi(0) != me.id || !OFFERS.containsKey(r.pi(1))) {
				return GameServer.error(-1);
			}
			return GameServer.ok().put("ralnevanOrderId", order(me, r.pi(1)));
		}
		case "mobileSpecialService/ralnevanFinishedCharge": {
			Order o = orders.get(r.p(1));
			if (r.pi(0) != me.id || o == null || o.playerId != me.id || o.credited || !Debit.completed(r.p(1))) {
				return GameServer.error(-1);
			}
			o.credited = true;
			me.property().setDiamond(me.property().getDiamond() + o.diamonds);
			return GameServer.ok().put("diamond", me.property().getDiamond());
		}
		default:
			return null;
		}
	}

	@Override
	Object open(String name, GameServer.Request r) throws Exception {
		if (!name.equals("_api_notify_payResult/")) {
			return null;
		}
		String str = r.params.get("str"), sig = r.params.get("sig");
		Order o = null;
		if (str != null && sig != null && GameServer.md5(str).substring(0, 16).equals(sig)) {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (String kv : new String(Base64.getDecoder().decode(str), StandardCharsets.UTF_8).split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					fields.put(kv.substring(0, eq), kv.substring(eq + 1));
				}
			}
			o = orders.get(fields.get("Order_id"));
		}
		if (o != null) {
			o.reported = true;
		}
		return new JSONObject().put("result", o != null ? "1" : "0");
	}

	/** Places an order of a player for one of the offers; its id. */
	public synchronized String order(GameServer.Player p, int diamonds) {
		String id = "R" + p.id + "-" + (orders.size() + 1);
		orders.put(id, new Order(p.id, diamonds));
		return id;
	}
}
