/*
 * Part of the game server stand-in (see GameServer): the missions (main missions with their awards
 * from missions.plist, the daily missions with their progress and awards) and the daily login
 * wheel. Awards are credited to the player's state kept here.
 */
package gameserver;

import com.belrevex.sango.model.proto.User;
import com.belrevex.util.SaxPlistParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionService extends Service {
	public static final int GEM_NOT_ENOUGH = 2000;
	public static final int ALREADY_GIVE_AWARD = 10033;
	/** A day's daily missions may be claimed this many times. */
	public static final int DAILY_TIMES = 3;

	/** A daily mission: its id in dailyMission.plist, the count to reach, the progress, its awards {xmlId, num}. */
	public static class Daily {
		public final int id;
		public final int limit;
		public int current;
		public boolean completed;
		public final int[][] awards;

		Daily(int id, int limit, int[][] awards) {
			this.id = id;
			this.limit = limit;
			this.awards = awards;
		}
	}

	private final Map<Integer, List<Daily>> daily = new HashMap<Integer, List<Daily>>();
	private final Map<Integer, Integer> dailyLeft = new HashMap<Integer, Integer>();

	MissionService(GameServer server) {
		super(server);
	}

	/** A player's daily missions: a battle one and a training one, with gold (-1), fame (-3) and an item as awards. */
	public synchronized List<Daily> daily(GameServer.Player p) {
		List<Daily> d = daily.get(p.id);
		if (d == null) {
			d = new ArrayList<Daily>();
			d.add(new Daily(1, 3, new int[][] {{-1, 1000}, {-3, 20}, {770, 1}}));
			d.add(new Daily(2, 2, new int[][] {{-1, 500}, {-3, 10}, {752, 1}}));
			daily.put(p.id, d);
			dailyLeft.put(p.id, DAILY_TIMES);
		}
		return d;
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "missionService/checkMissions":
			return missions(me);
		case "missionService/completeMission": {
			int[] m = me.missions.get(r.pi(1));
			if (m == null || m[0] < m[1]) {
				return GameServer.error(-1);
			}
			me.missions.remove(r.pi(1));
			me.missions.put(r.pi(1) + 1, new int[] {0, 1});
			for (int[] a : missionAwards(r.pi(1))) {
				credit(me, a[0], a[1]);
			}
			return GameServer.ok().put("awardEquips", new JSONArray());
		}
		case "missionService/getDailyMissionInfo":
			return dailyInfo(me);
		case "missionService/doCompleteDailyTask": {
			Daily d = find(me, r.p(1));
			if (d == null) {
				return GameServer.error(-1);
			}
			if (me.property().getDiamond() < 10) {
				return GameServer.error(GEM_NOT_ENOUGH);
			}
			me.property().setDiamond(me.property().getDiamond() - 10);
			d.current = d.limit;
			d.completed = true;
			return GameServer.ok();
		}
		case "missionService/completeDailyMission": {
			Daily d = find(me, r.p(1));
			if (d == null || !d.completed || dailyLeft.get(me.id) == 0) {
				return GameServer.error(ALREADY_GIVE_AWARD);
			}
			for (int[] a : d.awards) {
				credit(me, a[0], a[1]);
			}
			d.completed = false;
			d.current = 0;
			dailyLeft.put(me.id, dailyLeft.get(me.id) - 1);
			return dailyInfo(me);
		}
		case "userService/getContinuousLoginAward":
			return loginWheel(me);
		default:
			return null;
		}
	}

	/** The missions: all of them with their progress and awards, and the finished ones. */
	private JSONObject missions(GameServer.Player me) throws Exception {
		JSONArray done = new JSONArray(), open = new JSONArray();
		for (Map.Entry<Integer, int[]> m : me.missions.entrySet()) {
			if (m.getValue()[0] >= m.getValue()[1]) {
				done.put(new JSONObject().put("xmlId", String.valueOf(m.getKey())));
			}
			JSONArray awards = new JSONArray();
			for (int[] a : missionAwards(m.getKey())) {
				awards.put(new JSONObject().put("itemXmlId", a[0]).put("num", a[1]));
			}
			open.put(new JSONObject().put("xmlId", String.valueOf(m.getKey()))
					.put("currentCondition", String.valueOf(m.getValue()[0]))
					.put("totalCondition", String.valueOf(m.getValue()[1])).put("awardList", awards));
		}
		JSONObject o = GameServer.ok().put("missions", open);
		return done.length() > 0 ? o.put("completeMissions", done) : o;
	}

	/** A main mission's awards from missions.plist: gold (-1), fame (-3) and the item, if any. */
	private List<int[]> missionAwards(int xmlId) {
		List<int[]> a = new ArrayList<int[]>();
		Map row = row(server, "missions.plist", xmlId);
		if (row != null) {
			a.add(new int[] {-1, num(row, "awardGold")});
			a.add(new int[] {-3, num(row, "awardExp")});
			if (num(row, "awarditemnum") > 0) {
				a.add(new int[] {num(row, "awarditemid"), num(row, "awarditemnum")});
			}
		}
		return a;
	}

	private JSONObject dailyInfo(GameServer.Player me) throws Exception {
		JSONArray list = new JSONArray();
		for (Daily d : daily(me)) {
			JSONArray awards = new JSONArray();
			for (int[] a : d.awards) {
				awards.put(new JSONObject().put("itemXmlId", a[0]).put("num", a[1]));
			}
			list.put(new JSONObject().put("index", "9999" + d.id).put("completed", String.valueOf(d.completed))
					.put("awards", awards).put("missionLimitList", new JSONArray().put(new JSONObject()
							.put("awardLimit", String.valueOf(d.limit)).put("description", "null")
							.put("current", String.valueOf(d.current)).put("limitId", String.valueOf(d.id)))));
		}
		return GameServer.ok().put("dailyMissionList", list).put("dailyMissionLeftTimes", String.valueOf(dailyLeft.get(me.id)));
	}

	/** The daily mission of an index "9999"+id, or null. */
	private Daily find(GameServer.Player me, String index) {
		for (Daily d : daily(me)) {
			if (("9999" + d.id).equals(index)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * The login wheel: one spin per spin left in the player's state. The slot is drawn from the
	 * player's active days and the spins left: (activedays * 7 + spins left) % 10. The prize of
	 * the slot is credited as the wheel shows it; a VIP's gold slots give diamonds.
	 */
	private Object loginWheel(GameServer.Player me) throws Exception {
		int left = me.info.getContinuousloginawardcount();
		if (left <= 0) {
			return GameServer.error(ALREADY_GIVE_AWARD);
		}
		int index = (me.info.getUser().getActivedays() * 7 + left) % 10;
		me.info.setContinuousloginawardcount(left - 1);
		boolean vip = me.info.getUser().getVip() != null && me.info.getUser().getVip().getIsvip();
		int[][] prizes = {{770, 5}, {-2, 10}, {102, 1}, {vip ? -4 : -1, vip ? 5 : 20000}, {3, 1}, {770, 1}, {-2, 50},
				{101, 1}, {vip ? -4 : -1, vip ? 10 : 5000}, {751, 1}};
		credit(me, prizes[index][0], prizes[index][1]);
		return GameServer.ok().put("index", String.valueOf(index));
	}

	/** Credits an award: gold (-1), honour (-2), fame (-3), diamonds (-4) or an item. */
	void credit(GameServer.Player p, int xmlId, int num) {
		User.UserProperty prop = p.property();
		if (xmlId == -1) {
			prop.setGold(prop.getGold() + num);
		} else if (xmlId == -2) {
			prop.setHonor(prop.getHonor() + num);
		} else if (xmlId == -3) {
			prop.setFame(prop.getFame() + num);
		} else if (xmlId == -4) {
			prop.setDiamond(prop.getDiamond() + num);
		} else if (xmlId > 0) {
			server.give(p, xmlId, num);
		}
	}

	/** One row of a game plist, as the game reads its XML plists; null when there is none. */
	static Map row(GameServer server, String plist, int id) {
		try {
			InputStream in = new FileInputStream(new File(server.pakDir, plist));
			try {
				return (Map) ((Map) new SaxPlistParser(in).parse()).get(String.valueOf(id));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	static int num(Map row, String key) {
		return Integer.parseInt(String.valueOf(row.get(key)));
	}
}
