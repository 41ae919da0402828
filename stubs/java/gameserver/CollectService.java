/*
 * Part of the game server stand-in (see GameServer): the collection hall's answers. The player's
 * collections with the protections left, the protection bought with the 一醒术 item (8889), and
 * the main city of a player who owns a part, as the owners' screen shows it.
 */
package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class CollectService extends Service {
	/** The item that buys a protection of the player's collections. */
	static final int YIXINGSHU = 8889;
	/** Protections left, by player id. */
	private final Map<Integer, Integer> protects = new HashMap<Integer, Integer>();

	CollectService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		if (name.equals("collectService/getAllCategorys")) {
			return GameServer.ok().put("collectionsInfo", new JSONObject().put("protectNum", protections(me)))
					.put("categorys", server.categorys(me));
		} else if (name.equals("collectService/userProtectedItem")) {
			if (r.pi(1) != YIXINGSHU) {
				return GameServer.error(-1);
			}
			if (!GameServer.spendItem(me, YIXINGSHU)) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			protects.put(me.id, protections(me) + 1);
			return GameServer.ok().put("num", protections(me));
		} else if (name.equals("collectService/getCollectUserInfo")) {
			GameServer.Player p = server.players.get(r.pi(1));
			if (p == null || !p.hasRole()) {
				return GameServer.error(GameServer.NET_FRIEND_IS_NOT_EXIST);
			}
			// the main city has the player's id; its officer is the one stationed in it
			int officerId = -1;
			for (int i = 0; i < p.info.getOfficerlistCount(); i++) {
				if (p.info.getOfficerlist(i).getCityid() == p.id) {
					officerId = p.info.getOfficerlist(i).getId();
				}
			}
			int level = p.info.getMaincity() == null ? 1 : Math.max(1, p.info.getMaincity().getLevel());
			int propId = p.info.getMaincity() == null ? 0 : p.info.getMaincity().getPropid();
			return GameServer.ok().put("mainCity", new JSONObject().put("level", String.valueOf(level))
					.put("userId", String.valueOf(p.id)).put("id", String.valueOf(p.id)).put("propId", String.valueOf(propId))
					.put("lordCityId", "-1").put("officerId", String.valueOf(officerId)));
		}
		return null;
	}

	private int protections(GameServer.Player me) {
		Integer n = protects.get(me.id);
		return n == null ? 0 : n;
	}
}
