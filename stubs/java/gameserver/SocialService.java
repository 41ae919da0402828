/*
 * Part of the game server stand-in (see GameServer): the message centre (fight intelligence from
 * the fights kept, the activity feed, friend requests, message boards, spending, the announcement
 * with the VIP expiry), players met at random and the world arena's ranking.
 */
package gameserver;

import com.belrevex.sango.model.proto.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialService extends Service {
	/** Activity feed and spending lines: xmlIds of their templates in activitydata.plist. */
	public static final int BOARD_MESSAGE = 43;
	public static final int UNION_JOINED = 77;
	public static final int UNION_CREATED_DIAMONDS = 74;
	public static final int UNION_CREATED_HONOR = 76;

	public String announcement = "欢迎来到三国";
	/** Message boards by owner, oldest first: {msg, publishTime, publisherId, publisherName, replyToName, replyToId}. */
	public final Map<Integer, List<JSONObject>> boards = new HashMap<Integer, List<JSONObject>>();
	/** Activity feed and spending by player: {xmlId, vars[], time}. */
	public final Map<Integer, List<JSONObject>> activities = new HashMap<Integer, List<JSONObject>>();
	public final Map<Integer, List<JSONObject>> consumes = new HashMap<Integer, List<JSONObject>>();
	/** Answers to the friend requests a player sent: {fromUser, toUser, relation 2 refused | 3 accepted, ...}. */
	public final Map<Integer, List<JSONObject>> answers = new HashMap<Integer, List<JSONObject>>();
	/** World arena scores by player: {weekly, monthly}. */
	public final Map<Integer, int[]> arena = new HashMap<Integer, int[]>();
	/** When a VIP's membership ends, in ms. */
	public final Map<Integer, Long> vipUntil = new HashMap<Integer, Long>();

	SocialService(GameServer server) {
		super(server);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Makes a player a VIP until the given time. */
	public void vip(GameServer.Player p, long until) {
		User.Vip v = new User.Vip();
		v.setIsvip(true);
		p.info.getUser().setVip(v);
		vipUntil.put(p.id, until);
	}

	/** Adds a line (activity feed or spending) with its template's values. */
	public void note(Map<Integer, List<JSONObject>> to, GameServer.Player p, int xmlId, String... vars) {
		try {
			list(to, p.id).add(new JSONObject().put("xmlId", String.valueOf(xmlId)).put("vars", new JSONArray(vars)).put("time", now()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A message on a board, shown to its owner's activity feed when another player wrote it. */
	public JSONObject leave(GameServer.Player owner, GameServer.Player from, String text, String replyToId, String replyToName) {
		try {
			JSONObject m = new JSONObject().put("msg", text).put("publishTime", now()).put("publisherId", String.valueOf(from.id))
					.put("publisherName", from.info.getUser().getName()).put("replyToName", replyToName).put("replyToId", replyToId);
			list(boards, owner.id).add(m);
			if (owner != from) {
				note(activities, owner, BOARD_MESSAGE, from.info.getUser().getName());
			}
			return m;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A player accepts or refuses the friend request another sent; false when there is none. */
	public boolean reply(GameServer.Player me, GameServer.Player from, boolean approve) {
		if (!me.friendRequests.remove((Integer) from.id)) {
			return false;
		}
		if (approve) {
			me.friends.add(from.id);
			from.friends.add(me.id);
		}
		try {
			list(answers, from.id).add(request(from, me, approve ? 3 : 2));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	static List<JSONObject> list(Map<Integer, List<JSONObject>> m, int id) {
		List<JSONObject> l = m.get(id);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			m.put(id, l);
		}
		return l;
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "messageService/getFightInfos":
			return GameServer.ok().put("fightInfos", fightInfos(me));
		case "messageService/getActivities":
			return GameServer.ok().put("activities", new JSONArray(list(activities, me.id)));
		case "messageService/getConsumes":
			return GameServer.ok().put("consumes", new JSONArray(list(consumes, me.id)));
		case "messageService/getAnnouncement": {
			User.Vip vip = me.info.getUser().getVip();
			boolean isVip = vip != null && vip.getIsvip();
			JSONObject o = GameServer.ok().put("announcement", announcement).put("isVip", isVip);
			return isVip ? o.put("expireTime", vipUntil.get(me.id)) : o;
		}
		case "messageService/getUserMessage":
			return server.players.get(r.pi(1)) == null ? GameServer.error(-1)
					: GameServer.ok().put("msgList", new JSONArray(list(boards, r.pi(1))));
		case "messageService/leaveMessage":
		case "messageService/replyMessage": {
			// a message goes on the board of p1; a reply goes on the writer's own board, to p1
			boolean reply = name.endsWith("replyMessage");
			GameServer.Player owner = reply ? me : server.players.get(r.pi(1));
			String text = r.p(2) == null ? "" : r.p(2).trim();
			if (owner == null || text.length() == 0) {
				return GameServer.error(-1);
			}
			return GameServer.ok().put("msg", leave(owner, me, text, reply ? r.p(1) : "-1", reply ? r.p(3) : ""));
		}
		case "messageService/clearMessage":
			list(boards, me.id).clear();
			return GameServer.ok();
		case "mobileSpecialService/showFreindApplicants": {
			JSONArray a = new JSONArray();
			for (int from : me.friendRequests) {
				a.put(request(server.players.get(from), me, 1));
			}
			for (JSONObject o : list(answers, me.id)) {
				a.put(o);
			}
			return GameServer.ok().put("applicants", a);
		}
		case "mobileSpecialService/approveApplicant":
		case "mobileSpecialService/rejectApplicant": {
			GameServer.Player from = server.players.get(r.pi(1));
			return from != null && reply(me, from, name.endsWith("approveApplicant")) ? GameServer.ok() : GameServer.error(-1);
		}
		case "friendService/getRandomNetFriend4Fighting": {
			List<GameServer.Player> met = new ArrayList<GameServer.Player>();
			for (GameServer.Player p : server.players.values()) {
				if (p != me && p.hasRole() && !me.friends.contains(p.id)) {
					met.add(p);
				}
			}
			Collections.shuffle(met);
			JSONArray a = new JSONArray();
			for (GameServer.Player p : met.subList(0, Math.min(4, met.size()))) {
				a.put(new JSONObject().put("rank", String.valueOf(p.property().getRank())).put("name", p.info.getUser().getName())
						.put("userId", String.valueOf(p.id)).put("image", "unknown.png")
						.put("country", String.valueOf(p.info.getUser().getCountry())).put("platformId", p.account));
			}
			return GameServer.ok().put("netFriends", a);
		}
		case "worldArenaService/getTopInfo": {
			int[] mine = score(me);
			JSONObject top = new JSONObject();
			for (int from = 6; from <= 21; from += 5) {
				top.put("top" + from + "To" + (from + 4) + "_OfWeek", top(from, 0, "scoresOfWeek"));
				top.put("top" + from + "To" + (from + 4) + "_OfMonth", top(from, 1, "scoresOfMonth"));
			}
			return GameServer.ok().put("weeklyScores", String.valueOf(mine[0])).put("monthlyScores", String.valueOf(mine[1]))
					.put("worldArenaTopInfo", top);
		}
		default:
			return null;
		}
	}

	private int[] score(GameServer.Player p) {
		int[] s = arena.get(p.id);
		return s == null ? new int[2] : s;
	}

	/** The players of ranks from..from+4 with arena scores, best first: the arena room's table. */
	private JSONArray top(int from, final int which, String key) throws Exception {
		List<GameServer.Player> room = new ArrayList<GameServer.Player>();
		for (GameServer.Player p : server.players.values()) {
			int rank = p.property().getRank();
			if (arena.containsKey(p.id) && rank >= from && rank <= from + 4) {
				room.add(p);
			}
		}
		Collections.sort(room, new Comparator<GameServer.Player>() {
			public int compare(GameServer.Player a, GameServer.Player b) {
				return score(b)[which] - score(a)[which];
			}
		});
		JSONArray a = new JSONArray();
		for (GameServer.Player p : room) {
			a.put(new JSONObject().put(key, String.valueOf(score(p)[which])).put("userId", String.valueOf(p.id))
					.put("name", p.info.getUser().getName()));
		}
		return a;
	}

	/** A friend request from one player to another, as the message centre lists it. */
	private static JSONObject request(GameServer.Player from, GameServer.Player to, int relation) throws Exception {
		return new JSONObject().put("relation", relation).put("fromUser", String.valueOf(from.id)).put("toUser", String.valueOf(to.id))
				.put("fromUserNickname", from.info.getUser().getName()).put("toUserNickname", to.info.getUser().getName())
				.put("updateTime", now()).put("updateTimeDis", "刚刚");
	}

	/**
	 * The fights a player took part in, as intelligence: the template says who attacked whom and
	 * who won (1/2 the player attacked and won/lost, 3/4 the player was attacked and lost/held).
	 */
	private JSONArray fightInfos(GameServer.Player me) throws Exception {
		JSONArray a = new JSONArray();
		synchronized (server.fights) {
			for (JSONObject f : server.fights.values()) {
				JSONObject att = f.getJSONObject("attackuser"), def = f.getJSONObject("user");
				boolean attacker = att.getInt("id") == me.id, won = "true".equals(f.optString("isAttackPartyFightingWin"));
				if (!attacker && def.getInt("id") != me.id) {
					continue;
				}
				JSONObject other = attacker ? def : att;
				a.put(new JSONObject().put("userId", String.valueOf(me.id)).put("cityOwnerId", def.getString("id"))
						.put("cityOwnerName", def.getString("name")).put("xmlId", String.valueOf(attacker ? (won ? 1 : 2) : (won ? 3 : 4)))
						.put("fightId", f.getString("fightId")).put("battleRoomLevel", "0").put("targetUserId", other.getString("id"))
						.put("targetUserName", other.getString("name")).put("fightMovieUserId", att.getString("id"))
						.put("cityType", "1").put("officerName", "-256").put("collectItemName", "")
						.put("time", f.optString("time", now())));
			}
		}
		return a;
	}
}
