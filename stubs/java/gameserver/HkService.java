/*
 * Part of the game server stand-in (see GameServer): the HK channel. Its diamond shop's orders,
 * by the store's billing (googleIabCharge: a nonce and an order id for a product
 * belrevex.diamondforsango_N) or by mo9 (mo9Charge: the address of the order's pay page), for
 * packs of 10, 50, 100, 200 or 500 diamonds; an order stays unpaid until the payment service
 * tells of its payment, which can't happen here. getDiamondNum gives the player's diamonds. The
 * other platform's login (platformType 3) and its friend refresh are accepted when that
 * platform's server knows the access token as the user's.
 */
package gameserver;

import fbsignin.FacebookSignIn;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HkService extends Service {
	static final String SKU = "belrevex.diamondforsango_";
	static final List<Integer> PACKS = Arrays.asList(10, 50, 100, 200, 500);
	/** The shop's orders by id: player, way (google or mo9), diamonds, nonce or country, paid. */
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Random random = new Random();

	HkService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "mobileSpecialService/googleIabCharge": {
			String sku = r.p(1);
			if (r.pi(0) != me.id || !sku.startsWith(SKU) || !PACKS.contains(Integer.valueOf(sku.substring(SKU.length())))) {
				return GameServer.error(-1);
			}
			long nonce = random.nextLong();
			String id = order(me, "google", Integer.parseInt(sku.substring(SKU.length()))).put("nonce", nonce).getString("orderId");
			return GameServer.ok().put("nonce", nonce).put("orderId", id);
		}
		case "mobileSpecialService/mo9Charge": {
			if (r.pi(0) != me.id || !PACKS.contains(r.pi(1)) || r.p(2) == null || !r.p(2).matches("[A-Z]{2}")) {
				return GameServer.error(-1);
			}
			String id = order(me, "mo9", r.pi(1)).put("country", r.p(2)).getString("orderId");
			return GameServer.ok().put("mo9Url", server.url() + "mo9/pay?orderId=" + id);
		}
		case "userService/refreshFriendsOtherPlatform": {
			// the other platform's friends who play: the player's friends, when the token is the player's
			String user = FacebookSignIn.userOf(new JSONObject(r.p(1)).optString("accessToken", null));
			if (r.pi(0) != me.id || !me.account.equals(user)) {
				return GameServer.error(-1);
			}
			return GameServer.ok().put("friends", server.friends(me, me.friends, null));
		}
		case "mobileSpecialService/getDiamondNum":
			return GameServer.ok().put("diamondNum", String.valueOf(me.property().getDiamond()));
		default:
			return null;
		}
	}

	private JSONObject order(GameServer.Player me, String way, int diamonds) throws Exception {
		JSONObject o = new JSONObject().put("orderId", way + (orders.size() + 1)).put("userId", me.id).put("way", way)
				.put("diamonds", diamonds).put("paid", false);
		orders.put(o.getString("orderId"), o);
		return o;
	}

	/**
	 * The engine's login for the other platform: a0 {"accessToken","platformType":3}, a1 the
	 * platform's user id. When the platform knows the token as that user's, a0 becomes the user
	 * (the player's account) and true is returned.
	 */
	boolean platformLogin(GameServer.Request r) throws Exception {
		JSONObject a0 = new JSONObject(r.params.get("a0"));
		String user = FacebookSignIn.userOf(a0.optString("accessToken", null));
		if (a0.optInt("platformType") != 3 || user == null || !user.equals(r.params.get("a1"))) {
			return false;
		}
		r.params.put("a0", user);
		return true;
	}
}
