/*
 * Part of the game server stand-in (see GameServer): the unions. A union has a leader, members,
 * applicants, a description and a notice; a player belongs to one union at most and has at most
 * one application open. Creating one costs gold and honour or diamonds; each member may claim
 * the welfare once a day.
 */
package gameserver;

import com.belrevex.sango.model.proto.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnionService extends Service {
	/** Error codes of com.belrevex.util.ErrorCode. */
	public static final int GEM_NOT_ENOUGH = 2000;
	public static final int HONOR_NOT_ENOUGH = 3000;
	public static final int NOT_UNION_CREATER = 40001;
	public static final int ALREADY_APPLIED_UNION = 40002;
	public static final int ALREADY_HAS_UNION = 40003;
	public static final int OVER_RECEIVE_WELFARE_TIMES = 40004;
	public static final int NOT_UNION_MEMBER = 40005;
	public static final int UNION_NAME_ALREADY_EXISTS = 40007;
	public static final int OVER_UNION_MAX_MEMBERS = 40008;
	public static final int RANK_NOT_ENOUGH = 40009;
	public static final int UNION_NAME_IS_NONLICET = 40010;
	public static final int UNION_IS_NOT_EXIST = 40011;
	public static final int UNION_CREATER_CANNOT_QUIT = 40015;
	/** What a union costs: gold, and honour or diamonds. */
	public static final int GOLD = 200000, HONOR = 1000, DIAMONDS = 300;

	public static class Union {
		public int id;
		public String name;
		public int leader;
		public int surface;
		public int logo;
		public int level = 1;
		public int maxMembers = 20;
		public long createTime = System.currentTimeMillis();
		public String desc = "";
		public String notice = "";
		public final List<Integer> members = new ArrayList<Integer>();
		public final List<Integer> applicants = new ArrayList<Integer>();
		/** The day each member last claimed the welfare. */
		public final Map<Integer, String> welfare = new HashMap<Integer, String>();
	}

	public final Map<Integer, Union> unions = new LinkedHashMap<Integer, Union>();
	private int nextId = 1;

	UnionService(GameServer server) {
		super(server);
	}

	/** A union led by a player, with the other players as members. */
	public Union found(String name, GameServer.Player leader, GameServer.Player... members) {
		Union u = new Union();
		u.id = nextId++;
		u.name = name;
		u.leader = leader.id;
		u.members.add(leader.id);
		for (GameServer.Player m : members) {
			u.members.add(m.id);
		}
		unions.put(u.id, u);
		return u;
	}

	public Union of(GameServer.Player p) {
		for (Union u : unions.values()) {
			if (u.members.contains(p.id)) {
				return u;
			}
		}
		return null;
	}

	private Union appliedTo(GameServer.Player p) {
		for (Union u : unions.values()) {
			if (u.applicants.contains(p.id)) {
				return u;
			}
		}
		return null;
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		if (!name.startsWith("unionService/")) {
			return null;
		}
		Union mine = of(me);
		switch (name) {
		case "unionService/viewUnionByUserId":
			return mine == null ? GameServer.error(UNION_IS_NOT_EXIST) : GameServer.ok().put("union", json(mine));
		case "unionService/randomUnions": {
			List<Union> all = new ArrayList<Union>(unions.values());
			Collections.shuffle(all);
			JSONArray a = new JSONArray();
			for (Union u : all.subList(0, Math.min(10, all.size()))) {
				a.put(json(u));
			}
			JSONObject o = GameServer.ok().put("unions", a);
			Union applied = appliedTo(me);
			return applied == null ? o : o.put("appliedUnionName", applied.name).put("appliedUnionId", String.valueOf(applied.id));
		}
		case "unionService/viewUnion": {
			Union u = r.p(1).matches("\\d{1,9}") ? unions.get(r.pi(1)) : null;
			return u == null ? GameServer.error(UNION_IS_NOT_EXIST) : GameServer.ok().put("union", json(u));
		}
		case "unionService/apply": {
			Union u = unions.get(r.pi(1));
			if (u == null) {
				return GameServer.error(UNION_IS_NOT_EXIST);
			}
			if (mine != null) {
				return GameServer.error(ALREADY_HAS_UNION);
			}
			if (appliedTo(me) != null) {
				return GameServer.error(ALREADY_APPLIED_UNION);
			}
			u.applicants.add(me.id);
			return GameServer.ok();
		}
		case "unionService/cancelApplication": {
			Union u = appliedTo(me);
			if (u == null) {
				return GameServer.error(-1);
			}
			u.applicants.remove((Integer) me.id);
			return GameServer.ok();
		}
		case "unionService/createUnion":
			return create(r, me, mine);
		default:
			break;
		}
		// the rest are a member's requests about his own union
		if (mine == null) {
			return GameServer.error(NOT_UNION_MEMBER);
		}
		boolean leader = mine.leader == me.id;
		switch (name) {
		case "unionService/viewMembers":
			return GameServer.ok().put("members", players(mine, mine.members));
		case "unionService/viewWelfare":
			return GameServer.ok().put("welfareTime", String.valueOf(claimed(mine, me))).put("welfareMaxTimes", "1");
		case "unionService/receiveWelfare": {
			if (claimed(mine, me) >= 1) {
				return GameServer.error(OVER_RECEIVE_WELFARE_TIMES);
			}
			mine.welfare.put(me.id, today());
			me.info.setDayfightcount(me.info.getDayfightcount() + 1);
			me.property().setHonor(me.property().getHonor() - 5);
			return GameServer.ok();
		}
		case "unionService/quitUnion":
			if (leader) {
				return GameServer.error(UNION_CREATER_CANNOT_QUIT);
			}
			mine.members.remove((Integer) me.id);
			return GameServer.ok();
		default:
			break;
		}
		if (!leader) {
			return GameServer.error(NOT_UNION_CREATER);
		}
		switch (name) {
		case "unionService/editDesc":
			mine.desc = r.p(2);
			return GameServer.ok();
		case "unionService/editNotice":
			mine.notice = r.p(2);
			return GameServer.ok();
		case "unionService/viewApplicants":
			return GameServer.ok().put("applicants", players(mine, mine.applicants));
		case "unionService/approveApplicants":
		case "unionService/declineApplicants": {
			boolean approve = name.endsWith("approveApplicants");
			List<Integer> ids = ids(r.p(2));
			if (!mine.applicants.containsAll(ids)) {
				return GameServer.error(-1);
			}
			if (approve && mine.members.size() + ids.size() > mine.maxMembers) {
				return GameServer.error(OVER_UNION_MAX_MEMBERS);
			}
			mine.applicants.removeAll(ids);
			if (!approve) {
				return GameServer.ok();
			}
			mine.members.addAll(ids);
			SocialService social = server.service(SocialService.class);
			for (int id : ids) {
				social.note(social.activities, server.players.get(id), SocialService.UNION_JOINED, mine.name);
			}
			return GameServer.ok().put("union", json(mine));
		}
		case "unionService/banishMembers": {
			List<Integer> ids = ids(r.p(2));
			if (ids.contains(me.id) || !mine.members.containsAll(ids)) {
				return GameServer.error(-1);
			}
			mine.members.removeAll(ids);
			return GameServer.ok();
		}
		case "unionService/transferUnion": {
			GameServer.Player to = server.players.get(r.pi(1));
			if (to == null || to == me || !mine.members.contains(to.id) || !password(me, r.p(2))) {
				return GameServer.error(-1);
			}
			mine.leader = to.id;
			return GameServer.ok();
		}
		case "unionService/dismissUnion":
			if (!password(me, r.p(1))) {
				return GameServer.error(-1);
			}
			unions.remove(mine.id);
			return GameServer.ok();
		default:
			return GameServer.error(-1);
		}
	}

	/** A new union, paid with gold and honour (p3 2) or diamonds (p3 1); its founder leads it. */
	private Object create(GameServer.Request r, GameServer.Player me, Union mine) throws Exception {
		User.UserProperty p = me.property();
		String name = r.p(1);
		boolean honor = "2".equals(r.p(3));
		String[] flag = r.p(2).split(",");
		if (mine != null) {
			return GameServer.error(ALREADY_HAS_UNION);
		}
		if (p.getRank() < 7) {
			return GameServer.error(RANK_NOT_ENOUGH);
		}
		if (name == null || name.length() < 2 || name.length() > 6) {
			return GameServer.error(UNION_NAME_IS_NONLICET);
		}
		for (Union u : unions.values()) {
			if (u.name.equals(name)) {
				return GameServer.error(UNION_NAME_ALREADY_EXISTS);
			}
		}
		if (p.getGold() < GOLD) {
			return GameServer.error(GameServer.GOLD_NOT_ENOUGH);
		}
		if (honor ? p.getHonor() < HONOR : p.getDiamond() < DIAMONDS) {
			return GameServer.error(honor ? HONOR_NOT_ENOUGH : GEM_NOT_ENOUGH);
		}
		p.setGold(p.getGold() - GOLD);
		SocialService social = server.service(SocialService.class);
		if (honor) {
			p.setHonor(p.getHonor() - HONOR);
			social.note(social.consumes, me, SocialService.UNION_CREATED_HONOR, name, String.valueOf(HONOR));
		} else {
			p.setDiamond(p.getDiamond() - DIAMONDS);
			social.note(social.consumes, me, SocialService.UNION_CREATED_DIAMONDS, name, String.valueOf(DIAMONDS));
		}
		Union u = found(name, me);
		u.surface = Integer.parseInt(flag[1]);
		u.logo = Integer.parseInt(flag[2]);
		Union applied = appliedTo(me);
		if (applied != null) {
			applied.applicants.remove((Integer) me.id);
		}
		return GameServer.ok().put("union", json(u));
	}

	private static int claimed(Union u, GameServer.Player p) {
		return today().equals(u.welfare.get(p.id)) ? 1 : 0;
	}

	private static String today() {
		return SocialService.now().substring(0, 10);
	}

	/** The code a leader's security password asks for: the password as kept, or none. */
	private static boolean password(GameServer.Player p, String code) {
		String kept = p.info.getUser().getSecuritypassword();
		return kept == null || kept.length() == 0 || kept.equals(code);
	}

	private static List<Integer> ids(String joined) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String s : joined.split(",")) {
			ids.add(Integer.valueOf(s.trim()));
		}
		return ids;
	}

	private JSONArray players(Union u, List<Integer> ids) throws Exception {
		JSONArray a = new JSONArray();
		for (int id : ids) {
			GameServer.Player p = server.players.get(id);
			a.put(new JSONObject().put("id", p.id).put("name", p.info.getUser().getName()).put("rank", p.property().getRank())
					.put("country", p.info.getUser().getCountry()).put("unionId", u.id));
		}
		return a;
	}

	private JSONObject json(Union u) throws Exception {
		return new JSONObject().put("id", u.id).put("name", u.name).put("level", u.level).put("createTime", u.createTime)
				.put("createrId", u.leader).put("createrName", server.players.get(u.leader).info.getUser().getName())
				.put("desc", u.desc).put("notice", u.notice).put("memberIds", new JSONArray(u.members))
				.put("maxMemberSize", u.maxMembers).put("flag", new JSONObject().put("surface", u.surface).put("logo", u.logo));
	}
}
