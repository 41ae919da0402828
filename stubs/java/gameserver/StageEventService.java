/*
 * Part of the game server stand-in (see GameServer): the seven-stage events. Each has seven stages
 * opened one a day: the seven-stage trial (ANDROID_CN_NEW_OFFICER3), the contest (BI_WU_ZHAO_QIN),
 * the Great Wall building (BUILDING_GREAT_WALL) and the Christmas tasks (CHRISTMAS_TASK). A stage
 * is done when its progress reaches its goal and its award is claimed, or when it is bought with
 * diamonds.
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class StageEventService extends Service {
	public static final String TRIAL = "ANDROID_CN_NEW_OFFICER3", CONTEST = "BI_WU_ZHAO_QIN",
			GREAT_WALL = "BUILDING_GREAT_WALL", CHRISTMAS = "CHRISTMAS_TASK";
	/** The diamonds that buying each stage costs. */
	static final Map<String, int[]> COSTS = new HashMap<String, int[]>();
	static {
		COSTS.put(TRIAL, new int[] {20, 25, 30, 40, 40, 60, 150});
		COSTS.put(CONTEST, new int[] {30, 40, 50, 60, 80, 100, 200});
	}
	/** The stockings each Christmas equipment costs, by its first two digits 24..27. */
	static final int[] STOCKINGS = {30, 35, 40, 40};
	public static final int STOCKING = 120001;

	private static final Map<GameServer.Player, Map<String, Stages>> states = Collections.synchronizedMap(new WeakHashMap<GameServer.Player, Map<String, Stages>>());

	/** One event's stages: the day open (0 = the first), the stages done, each stage's progress. */
	public static class Stages {
		public int day;
		public int done;
		public final int[] progress = new int[7];
		public final int[] goal = {5, 5, 5, 5, 5, 5, 5};
		/** 0 open, 1 claimed, 2 bought. */
		public final int[] goType = new int[7];
		/** The day a stage was last claimed (the Great Wall gives one claim a day), -1 none. */
		public int claimedDay = -1;
		/** Christmas: the reindeer taken. */
		public boolean reindeer;
	}

	public StageEventService(GameServer server) {
		super(server);
	}

	public static Stages of(GameServer.Player p, String event) {
		synchronized (states) {
			Map<String, Stages> m = states.get(p);
			if (m == null) {
				m = new HashMap<String, Stages>();
				states.put(p, m);
			}
			if (!m.containsKey(event)) {
				m.put(event, new Stages());
			}
			return m.get(event);
		}
	}

	/** What stage i of an event gives. */
	static JSONArray stageAwards(String event, int i) {
		return EventService.awards(EventService.award("ItemBag", 752, i + 1), EventService.award("Fame", -3, 20 + 10 * i));
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		String event = r.p(1);
		switch (name) {
		case "eventsService/getEvents":
			if (GREAT_WALL.equals(event) && !EventService.events(me).getIsopenbuildinggreatwall()) {
				// the event has ended since the player's data was sent
				return new JSONObject().put("status", "300").put("message", "活动已经结束");
			}
			return COSTS.containsKey(event) || GREAT_WALL.equals(event) || CHRISTMAS.equals(event) ? GameServer.ok().put(event, state(event, of(me, event))) : null;
		case "eventsService/getEventsAwards": {
			if (!CONTEST.equals(event)) {
				return null;
			}
			JSONArray defs = new JSONArray();
			for (int i = 0; i < 7; i++) {
				defs.put(new JSONObject().put("awardDefs", new JSONArray().put(new JSONObject().put("type", "Fixed").put("awards", stageAwards(event, i)))));
			}
			return GameServer.ok().put("awards", new JSONObject().put("awardDefs", defs));
		}
		case "eventsService/buyEvents":
			return COSTS.containsKey(event) ? buy(me, event) : null;
		case "mobileSpecialService/getGiftBag":
			return COSTS.containsKey(event) || GREAT_WALL.equals(event) ? claim(me, event) : null;
		case "exchangeService/exchange": {
			if (!String.valueOf(STOCKING).equals(r.p(2))) {
				return null;
			}
			int xmlId = r.pi(1), cost = STOCKINGS[xmlId / 100 - 24];
			if (!EventService.spend(me, STOCKING, cost)) {
				return GameServer.error(EventService.ITEM_NOT_ENOUGH);
			}
			return equip(me, xmlId);
		}
		case "exchangeService/exchangeChristmasTask": {
			Stages s = of(me, CHRISTMAS);
			if (s.done < 6 || s.reindeer || r.pi(1) / 100 != 27) {
				return GameServer.error(EventService.NOT_EVENT_DOES_HAPPEN);
			}
			s.reindeer = true;
			return equip(me, r.pi(1));
		}
		default:
			return null;
		}
	}

	private JSONObject equip(GameServer.Player me, int xmlId) throws Exception {
		JSONObject e = EventService.grant(server, me, EventService.awards(EventService.award("Equip", xmlId, 1))).getJSONArray("awardEquips").getJSONObject(0);
		return GameServer.ok().put("equip", e);
	}

	private JSONObject state(String event, Stages s) throws Exception {
		JSONArray data = new JSONArray();
		for (int i = 0; i < 7; i++) {
			data.put(new JSONObject().put("id", i + 1).put("current", s.progress[i]).put("dest", s.goal[i])
					.put("goType", s.goType[i]).put("goTime", 0));
		}
		JSONObject o = new JSONObject().put("currentDay", s.day).put("current", s.done).put("data", data)
				.put("beginDate", "12-20").put("endDate", "12-26");
		if (COSTS.containsKey(event)) {
			o.put("moneys", new JSONArray(COSTS.get(event)));
		}
		return o;
	}

	/** Buys the next stage, if it is open, with diamonds. */
	private JSONObject buy(GameServer.Player me, String event) throws Exception {
		Stages s = of(me, event);
		int i = s.done, cost = i < 7 ? COSTS.get(event)[i] : 0;
		if (i >= 7 || i > s.day) {
			return GameServer.error(EventService.NOT_EVENT_DOES_HAPPEN);
		}
		if (me.property().getDiamond() < cost) {
			return GameServer.error(EventService.GEM_NOT_ENOUGH);
		}
		me.property().setDiamond(me.property().getDiamond() - cost);
		s.goType[i] = 2;
		s.done++;
		return EventService.grant(server, me, stageAwards(event, i)).put("status", "2").put("consumeDomaind", String.valueOf(cost));
	}

	/** Claims the next stage when its goal is reached; the Great Wall answers an empty process once a day's claim is made. */
	private JSONObject claim(GameServer.Player me, String event) throws Exception {
		Stages s = of(me, event);
		int i = s.done;
		if (GREAT_WALL.equals(event) && s.claimedDay == s.day) {
			return GameServer.ok().put("processResult", new JSONArray().put(new JSONObject()));
		}
		if (i >= 7 || i > s.day || s.progress[i] < s.goal[i]) {
			return GameServer.error(EventService.NOT_EVENT_DOES_HAPPEN);
		}
		s.goType[i] = 1;
		s.done++;
		s.claimedDay = s.day;
		return EventService.process(server, me, stageAwards(event, i));
	}
}
