/*
 * Part of the game server stand-in (see GameServer): the requests of the engine's dialogs, the
 * auxiliary-city upgrade and the player's feedback, answered from the in-memory game state.
 */
package gameserver;

import com.belrevex.sango.model.proto.AuxiliaryCity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DialogService extends Service {
	/** Each player's feedback, oldest first. */
	private final Map<Integer, List<JSONObject>> feedback = new HashMap<Integer, List<JSONObject>>();

	DialogService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "cityService/upgradeAuxiliaryCity":
			return upgrade(r, me);
		case "cityService/finishUpgradeAuxiliaryCity":
			return finishUpgrade(r, me);
		case "messageService/feedback": {
			if (r.p(1) == null || r.p(1).length() == 0) {
				return GameServer.error(-1);
			}
			List<JSONObject> mine = feedback.get(me.id);
			if (mine == null) {
				mine = new ArrayList<JSONObject>();
				feedback.put(me.id, mine);
			}
			mine.add(new JSONObject().put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("name", me.info.getUser().getName()).put("msg", r.p(1)));
			return GameServer.ok();
		}
		case "messageService/getUserFeedback": {
			List<JSONObject> mine = feedback.get(me.id);
			return GameServer.ok().put("data", new JSONObject().put("contents", new JSONArray(mine == null ? new ArrayList<JSONObject>() : mine)));
		}
		default:
			return null;
		}
	}

	/** The player's auxiliary city of this id, or null. */
	private static AuxiliaryCity city(GameServer.Player me, int id) {
		for (int i = 0; i < me.info.getAuxiliarycitylistCount(); i++) {
			if (me.info.getAuxiliarycitylist(i).getId() == id) {
				return me.info.getAuxiliarycitylist(i);
			}
		}
		return null;
	}

	private static double now() {
		return System.currentTimeMillis() / 1000.0;
	}

	/** Starts an upgrade: level*5 minutes for 400+100*level gold, at a rank of at least level+1. */
	private static JSONObject upgrade(GameServer.Request r, GameServer.Player me) throws Exception {
		AuxiliaryCity c = city(me, r.pi(1));
		if (c == null || c.getLeftupgradetime() > 0 || me.property().getRank() < c.getLevel() + 1) {
			return GameServer.error(-1);
		}
		int cost = 400 + 100 * c.getLevel();
		if (me.property().getGold() < cost) {
			return GameServer.error(GameServer.GOLD_NOT_ENOUGH);
		}
		me.property().setGold(me.property().getGold() - cost);
		c.setLeftupgradetime(c.getLevel() * 300);
		c.setTimestamp(now());
		return GameServer.ok().put("decrbyGold", String.valueOf(cost)).put("city", new JSONObject()
				.put("id", String.valueOf(c.getId())).put("level", String.valueOf(c.getLevel()))
				.put("leftUpgradeTime", String.valueOf(c.getLeftupgradetime())));
	}

	/** Ends an upgrade whose time has run out: the city's level rises by one. */
	private static JSONObject finishUpgrade(GameServer.Request r, GameServer.Player me) throws Exception {
		AuxiliaryCity c = city(me, r.pi(1));
		if (c == null || c.getLeftupgradetime() <= 0 || now() < c.getTimestamp() + c.getLeftupgradetime()) {
			return GameServer.error(-1);
		}
		c.setLevel(c.getLevel() + 1);
		c.setLeftupgradetime(0);
		return GameServer.ok();
	}
}
