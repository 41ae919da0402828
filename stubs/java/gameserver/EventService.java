/*
 * Part of the game server stand-in (see GameServer): the answers of the event screens (the event
 * grid's events, the eight-treasure box, CD keys). The events' flags and counters that come with
 * the login data live in the player's info (UserInfo.Events); the rest of an event's state is kept
 * here per player (State). The seven-stage events are in StageEventService, the monthly sign-in in
 * CheckInService.
 */
package gameserver;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EventService extends Service {
	public static final int ITEM_NOT_ENOUGH = 10014;
	public static final int NOT_EVENT_DOES_HAPPEN = 10012;
	public static final int GEM_NOT_ENOUGH = 2000;
	public static final int HONOR_NOT_ENOUGH = 3000;
	public static final int CDKEY_NOT_FOUND = 110003;
	public static final int USER_NOT_EXIST = 121006;

	public static final int BOX = 768, BOX_KEY = 769, REFRESH_KEY = 773;
	public static final int FIRECRACKER = 121003, RED_ROSE = 121005, BLUE_ROSE = 121006;
	public static final int CORN = 110501, HAMMER = 311002, SKILL_BAG = 17002;

	/** CD keys not yet redeemed, with their awards; a key is redeemed once. */
	public static final Map<String, JSONArray> cdKeys = Collections.synchronizedMap(new HashMap<String, JSONArray>());
	private static final Map<GameServer.Player, State> states = Collections.synchronizedMap(new WeakHashMap<GameServer.Player, State>());

	/** A player's event state that the login data doesn't carry. */
	public static class State {
		/** The eight-treasure box: refreshes made, the pool (awards), the pool indexes drawn. */
		public int boxRefreshes;
		public JSONArray boxPool;
		public final List<Integer> boxDrawn = new ArrayList<Integer>();
		/** Recharge surprise: total recharged, the awards and how many of each may be claimed. */
		public int rechargeTotal;
		public final JSONArray rechargeAwards = new JSONArray();
		public final List<Integer> rechargeCounts = new ArrayList<Integer>();
		/** The daily flash sale's day, 0 Monday .. 6 Sunday. */
		public int saleDay = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		/** Spend-to-get skill bags: bags to claim and the diamonds still to spend for the next. */
		public int skillBags, skillNeed = 100;
		/** Valentine roses received, and the sending records. */
		public int redReceived, blueReceived;
		public final JSONArray roseRecords = new JSONArray();
		/** New Year: today's red packet taken. */
		public boolean hongbaoTaken;
		/** Honour exchange: the fight honour to spend. */
		public int fightHonor;
		/** National Day gifts waiting: each is one process of awards. */
		public final List<JSONArray> nationalGifts = new ArrayList<JSONArray>();
	}

	public EventService(GameServer server) {
		super(server);
	}

	public static State of(GameServer.Player p) {
		synchronized (states) {
			State s = states.get(p);
			if (s == null) {
				s = new State();
				states.put(p, s);
			}
			return s;
		}
	}

	/** The player's event flags of the login data, made when there are none. */
	static UserInfo.Events events(GameServer.Player p) {
		if (p.info.getEvents() == null) {
			p.info.setEvents(new UserInfo.Events());
		}
		return p.info.getEvents();
	}

	/** One award: "Gold", "Honor", "Fame", "ItemBag", "Skill", "Officer" or "Equip", an xmlId and a number. */
	public static JSONObject award(String type, int xmlId, int num) {
		try {
			return new JSONObject().put("awardType", type).put("itemXmlId", xmlId).put("num", num);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONArray awards(JSONObject... a) {
		JSONArray r = new JSONArray();
		for (JSONObject o : a) {
			r.put(o);
		}
		return r;
	}

	/** Takes num of an item, if the player has them. */
	static boolean spend(GameServer.Player p, int xmlId, int num) {
		if (GameServer.count(p, xmlId) < num) {
			return false;
		}
		for (int i = 0; i < p.info.getItemlistCount(); i++) {
			Item it = p.info.getItemlist(i);
			if (it.getXmlid() == xmlId) {
				it.setNum(it.getNum() - num);
			}
		}
		return true;
	}

	/**
	 * Gives the awards to the player and returns them as a reply's award lists: awardItems (gold,
	 * honour, fame, items), awardOfficers and awardEquips, and awardSoldiers when there are any
	 * (award type "Soldier", its soldierType named in the award).
	 */
	static JSONObject grant(GameServer server, GameServer.Player p, JSONArray awards) throws Exception {
		JSONArray items = new JSONArray(), officers = new JSONArray(), equips = new JSONArray(), soldiers = new JSONArray();
		User.UserProperty prop = p.property();
		for (int i = 0; i < awards.length(); i++) {
			JSONObject a = awards.getJSONObject(i);
			String type = a.getString("awardType");
			int num = a.getInt("num"), xmlId = a.getInt("itemXmlId");
			if (type.equals("Officer")) {
				Officer o = new Officer();
				o.setXmlid(xmlId);
				o.setLevel(1);
				p.info.addOfficerlist(o);
				officers.put(new JSONObject().put("xmlId", xmlId).put("level", 1).put("starLevel", 0).put("userId", p.id));
				continue;
			}
			if (type.equals("Soldier")) {
				soldiers.put(BagService.soldiers(p, a.getString("soldierType"), num, xmlId));
				continue;
			}
			if (type.equals("Equip")) {
				Equip e = new Equip();
				e.setXmlid(xmlId);
				e.setLevel(1);
				p.info.addEquiplist(e);
				equips.put(new JSONObject().put("xmlId", xmlId).put("level", 1));
				continue;
			}
			if (type.equals("Gold")) {
				prop.setGold(prop.getGold() + num);
			} else if (type.equals("Honor")) {
				prop.setHonor(prop.getHonor() + num);
			} else if (type.equals("Fame")) {
				prop.setFame(prop.getFame() + num);
			} else {
				server.give(p, xmlId, num);
			}
			items.put(new JSONObject(a.toString()));
		}
		JSONObject o = new JSONObject().put("awardItems", items).put("awardOfficers", officers).put("awardEquips", equips);
		return soldiers.length() > 0 ? o.put("awardSoldiers", soldiers) : o;
	}

	/** A claim's reply: status "2" and the awards as the one process of processResult. */
	static JSONObject process(GameServer server, GameServer.Player p, JSONArray awards) throws Exception {
		return GameServer.ok().put("processResult", new JSONArray().put(grant(server, p, awards)));
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		State s = of(me);
		String p1 = r.p(1);
		switch (name) {
		case "cdkeyService/cdkey": {
			JSONArray a = cdKeys.remove(p1);
			return a == null ? GameServer.error(CDKEY_NOT_FOUND) : GameServer.ok().put("cdKeyAwards", grant(server, me, a));
		}
		case "itemService/findBrocadeBox":
			return box(me, s);
		case "itemService/reflushBrocadeBox":
			if (!s.boxDrawn.isEmpty() || s.boxRefreshes >= 3 && !spend(me, REFRESH_KEY, 1)) {
				return GameServer.error(ITEM_NOT_ENOUGH);
			}
			s.boxRefreshes++;
			s.boxPool = null;
			return box(me, s);
		case "itemService/drawBrocadeBox":
			return drawBox(me, s);
		case "itemService/deleteBrocadeBox":
			if (!spend(me, BOX, 1)) {
				return GameServer.error(ITEM_NOT_ENOUGH);
			}
			s.boxPool = null;
			s.boxRefreshes = 0;
			s.boxDrawn.clear();
			return GameServer.ok();
		case "mobileSpecialService/doConsumeAwards": {
			int i = r.pi(1);
			if (i >= s.rechargeCounts.size() || s.rechargeCounts.get(i) <= 0) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			s.rechargeCounts.set(i, s.rechargeCounts.get(i) - 1);
			return GameServer.ok().put("awardItems", grant(server, me, awards(s.rechargeAwards.getJSONObject(i))).get("awardItems"));
		}
		case "eventsService/sendRose":
			return sendRose(me, r);
		case "exchangeService/exchangePaoZhu": {
			int n = r.pi(1);
			int tier = java.util.Arrays.binarySearch(FIRECRACKER_TIERS, n);
			if (tier < 0 || !spend(me, FIRECRACKER, n)) {
				return GameServer.error(ITEM_NOT_ENOUGH);
			}
			return GameServer.ok().put("awardItems", grant(server, me, awards(award("Honor", -5, 100 * (tier + 1)))).get("awardItems"));
		}
		case "mobileSpecialService/exchangeFightHonor": {
			int cost = PVP_COSTS[r.pi(1) - 1];
			if (s.fightHonor < cost) {
				return GameServer.error(HONOR_NOT_ENOUGH);
			}
			s.fightHonor -= cost;
			return GameServer.ok().put("awardItems", grant(server, me, awards(award("ItemBag", 752, r.pi(1)))).get("awardItems"));
		}
		case "singlesDayService/chooseFaction":
			if (events(me).getSinglesday() == null || events(me).getSinglesday().getFaction() != 0) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			events(me).getSinglesday().setFaction(r.pi(1));
			return GameServer.ok();
		case "userService/openJewel":
			if (!String.valueOf(CORN).equals(r.p(1))) {
				return null;
			}
			if (!spend(me, CORN, 1)) {
				return GameServer.error(ITEM_NOT_ENOUGH);
			}
			return GameServer.ok().put("itemBag", grant(server, me, awards(award("Gold", -1, 500), award("ItemBag", 752, 1))));
		case "mobileSpecialService/claimCandy": {
			UserInfo.Events.Halloween h = events(me).getHalloween();
			if (h == null || !h.getCandraw()) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			h.setCandraw(false);
			h.setPropnum(h.getPropnum() + 10);
			return halloween(me);
		}
		case "mobileSpecialService/candyExchangeAward":
			return candyExchange(me, r.pi(1));
		case "eventsService/getEvents":
			return p1 == null ? null : getEvents(me, s, p1);
		case "eventsService/getGiftBag":
		case "mobileSpecialService/getGiftBag":
			return p1 == null ? null : giftBag(me, s, r);
		default:
			return null;
		}
	}

	/** The firecracker counts that can be exchanged, lowest first. */
	static final int[] FIRECRACKER_TIERS = {5, 20, 50, 100, 500, 800, 1200, 1600};
	/** The fight honour each of the five exchanges costs. */
	static final int[] PVP_COSTS = {100, 300, 600, 1000, 2000};
	/** The candy exchanges: reward xmlId, its kind and the candies it costs. */
	static final Object[][] CANDY = {{204, "Officer", 30}, {13, "ItemBag", 2}, {1108, "Equip", 20}, {1214, "ItemBag", 40}};

	private Object getEvents(GameServer.Player me, State s, String key) throws Exception {
		UserInfo.Events ev = events(me);
		switch (key) {
		case "CONSUME_EVENTS":
			return GameServer.ok().put(key, new JSONObject().put("isBetweenDate", ev.getIsopenchongzhisongjingxi())
					.put("rechargeTotalValue", s.rechargeTotal).put("awards", consumeAwards(s))
					.put("awardCounts", new JSONArray(s.rechargeCounts)).put("receviedAwardCounts", new JSONArray())
					.put("evnetsDate", "").put("msg", "累计充值即可领取奖励<br/>每档奖励可领取多次"));
		case "SUPER_GIFT_BAG_OF_EVERY_DAY": {
			JSONArray can = new JSONArray(), gifts = new JSONArray();
			for (int d = 0; d < 7; d++) {
				can.put(d == s.saleDay && ev.getIsopendailybuying());
				gifts.put(new JSONObject().put(String.valueOf(d + 1), new JSONObject().put("price", 10 * (d + 1))
						.put("discount", 5).put("xmlId", 900 + d).put("awards", awards(award("ItemBag", 752, d + 1), award("ItemBag", 770, 1)))));
			}
			return GameServer.ok().put(key, new JSONObject().put("canBuyGiftBag", can).put("giftsData", gifts));
		}
		case "CONSUME_GIVE_SKILL_BAG":
			return GameServer.ok().put(key, new JSONObject().put("needConsume", String.valueOf(s.skillNeed))
					.put("giftNum", String.valueOf(s.skillBags)));
		case "VALENTINE_DAY_ROSE_AWARDS_EVENT":
			return GameServer.ok().put(key, new JSONObject().put("evnetsDate", "").put("receivedRedRoseNum", s.redReceived)
					.put("receivedBlueRoseNum", s.blueReceived).put("giftRecords", new JSONObject().put("records", s.roseRecords)));
		case "CHINESE_NEW_YEAR_DAILY_HONGBAO_EVENT":
			return GameServer.ok().put(key, new JSONObject().put("isDraw", s.hongbaoTaken).put("current", GameServer.count(me, FIRECRACKER)));
		case "PVP_HONOR": {
			JSONArray flags = new JSONArray();
			for (int cost : PVP_COSTS) {
				flags.put(s.fightHonor >= cost);
			}
			return GameServer.ok().put(key, new JSONObject().put("isBetweenDate", ev.getIsopenpvp())
					.put("exchangeFlag", flags).put("fightHonor", s.fightHonor));
		}
		case "HALLOWEEN_EVENT":
			return halloween(me);
		case "RUSHLEVEL": {
			UserInfo.Events.RushLevel rl = ev.getRushlevel();
			if (rl == null) {
				return GameServer.ok().put("isBetweenDate", "false");
			}
			int rank = me.property().getRank();
			rl.setCandraw0(rl.getCandraw0() == 2 ? 2 : rank >= RUSH_RANKS[0] ? 1 : 0);
			rl.setCandraw1(rl.getCandraw1() == 2 ? 2 : rank >= RUSH_RANKS[1] ? 1 : 0);
			rl.setCandraw2(rl.getCandraw2() == 2 ? 2 : rank >= RUSH_RANKS[2] ? 1 : 0);
			return GameServer.ok().put("isBetweenDate", String.valueOf(rl.getIsbetweendate())).put("canDraw0", String.valueOf(rl.getCandraw0()))
					.put("canDraw1", String.valueOf(rl.getCandraw1())).put("canDraw2", String.valueOf(rl.getCandraw2()));
		}
		case "NEW_SERVER_OPENING_GIFT": {
			UserInfo.Events.NewServerOpeningGift g = ev.getNewserveropeninggift();
			return g == null ? GameServer.ok().put("isBetweenDate", "false") : GameServer.ok().put("isBetweenDate", String.valueOf(g.getIsbetweendate()))
					.put("current", String.valueOf(g.getCurrent())).put("isDraw", String.valueOf(g.getIsdraw()));
		}
		default:
			return null;
		}
	}

	private Object giftBag(GameServer.Player me, State s, GameServer.Request r) throws Exception {
		UserInfo.Events ev = events(me);
		switch (r.p(1)) {
		case "CONSUME_GIVE_SKILL_BAG":
			if (s.skillBags <= 0) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			s.skillBags--;
			return process(server, me, awards(award("ItemBag", SKILL_BAG, 1)));
		case "CHINESE_NEW_YEAR_DAILY_HONGBAO_EVENT":
			if (s.hongbaoTaken) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			s.hongbaoTaken = true;
			return process(server, me, awards(award("Gold", -1, 2000), award("ItemBag", 752, 1)));
		case "SMASH_EGGS": {
			int hits = r.p(2) == null ? 1 : r.pi(2);
			if (!spend(me, HAMMER, hits)) {
				return GameServer.error(ITEM_NOT_ENOUGH);
			}
			return process(server, me, awards(award("Gold", -1, 1000 * hits), award("ItemBag", 752, hits)));
		}
		case "NATIONAL_DAY": {
			if (s.nationalGifts.isEmpty()) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			JSONArray processes = new JSONArray();
			for (JSONArray gift : s.nationalGifts) {
				processes.put(grant(server, me, gift).put("processType", "NATIONAL_DAY").put("processStatus", "success"));
			}
			s.nationalGifts.clear();
			return GameServer.ok().put("processResult", processes);
		}
		case "NEW_SERVER_FIRST_CHARGE": {
			UserInfo.Events.NewServerFirstCharge fc = ev.getNewserverfirstcharge();
			if (fc == null || !"canDraw".equals(fc.getOther())) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			fc.setOther("already");
			grant(server, me, FIRST_CHARGE);
			return GameServer.ok();
		}
		case "RUSHLEVEL": {
			UserInfo.Events.RushLevel rl = ev.getRushlevel();
			int k = new JSONObject(r.p(2)).getInt("exchangeKey");
			if (rl == null || me.property().getRank() < RUSH_RANKS[k] || (k == 0 ? rl.getCandraw0() : k == 1 ? rl.getCandraw1() : rl.getCandraw2()) == 2) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			if (k == 0) {
				rl.setCandraw0(2);
			} else if (k == 1) {
				rl.setCandraw1(2);
			} else {
				rl.setCandraw2(2);
			}
			grant(server, me, RUSH[k]);
			return GameServer.ok();
		}
		case "NEW_SERVER_OPENING_GIFT": {
			UserInfo.Events.NewServerOpeningGift g = ev.getNewserveropeninggift();
			if (g == null || g.getIsdraw() || g.getCurrent() >= 7) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			grant(server, me, OPENING[g.getCurrent()]);
			g.setCurrent(g.getCurrent() + 1);
			g.setIsdraw(true);
			return GameServer.ok();
		}
		default:
			// the seven-stage events' gifts
			return null;
		}
	}

	/** The ranks that the three level-rush gifts need. */
	static final int[] RUSH_RANKS = {5, 10, 15};
	/** What the new-server gifts give, as the client shows them. */
	static final JSONArray FIRST_CHARGE = awards(award("ItemBag", 770, 10), award("ItemBag", 6, 2), award("ItemBag", 13, 2),
			award("ItemBag", 3001, 5), award("ItemBag", 752, 5));
	static final JSONArray[] RUSH = {awards(award("Gold", -1, 30000), award("ItemBag", 12, 1), award("ItemBag", 770, 5)),
			awards(award("Gold", -1, 50000), award("ItemBag", 12, 3), award("ItemBag", 770, 10)),
			awards(award("Gold", -1, 80000), award("ItemBag", 13, 3), award("ItemBag", 770, 15), award("ItemBag", 751, 5))};
	static final JSONArray[] OPENING = {awards(award("Gold", -1, 5000), award("ItemBag", 770, 3)),
			awards(award("ItemBag", 752, 5), award("Gold", -1, 10000)), awards(award("ItemBag", 3, 3), award("ItemBag", 11, 3)),
			awards(award("ItemBag", 751, 3), award("ItemBag", 102, 3)),
			awards(award("ItemBag", 103, 3), award("ItemBag", 770, 5), award("ItemBag", 755, 3), award("ItemBag", 760, 6)),
			awards(award("ItemBag", 3001, 2), award("ItemBag", 3002, 2), award("ItemBag", 756, 3), award("ItemBag", 761, 6)),
			awards(award("ItemBag", 3001, 3), award("ItemBag", 12, 3), award("ItemBag", 757, 3), award("ItemBag", 762, 6))};

	private JSONArray consumeAwards(State s) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; i < s.rechargeAwards.length(); i++) {
			a.put(new JSONObject(s.rechargeAwards.getJSONObject(i).toString()).put("equipLevel", 0).put("officerStarLevel", 0));
		}
		return a;
	}

	/** The eight-treasure box's state; a new box gets a pool made from the refreshes so far. */
	private JSONObject box(GameServer.Player me, State s) throws Exception {
		if (s.boxPool == null) {
			s.boxPool = new JSONArray();
			for (int i = 0; i < 8; i++) {
				s.boxPool.put(BOX_POOL.getJSONObject((i + 3 * s.boxRefreshes) % BOX_POOL.length()));
			}
		}
		JSONArray pool = new JSONArray();
		for (int i = 0; i < 8; i++) {
			JSONObject a = s.boxPool.getJSONObject(i);
			pool.put(new JSONObject().put("itemXmlId", a.getInt("itemXmlId")).put("num", a.getInt("num")));
		}
		return GameServer.ok().put("brocadeBox", new JSONObject().put("reflushAwardPoolTimes", s.boxRefreshes)
				.put("drawnIndexes", new JSONArray(s.boxDrawn)).put("awardPool", pool));
	}

	/** What a box can hold; -1 is gold, -3 fame. */
	static final JSONArray BOX_POOL = awards(award("ItemBag", 752, 2), award("Gold", -1, 1000), award("ItemBag", 770, 2),
			award("Fame", -3, 50), award("ItemBag", 752, 1), award("Gold", -1, 3000), award("ItemBag", 770, 1),
			award("Fame", -3, 100), award("ItemBag", REFRESH_KEY, 1), award("Gold", -1, 500), award("ItemBag", 752, 3));

	/** The keys each draw costs: the first costs 5 honour instead, the fifth is free. */
	static final int[] BOX_KEYS = {0, 1, 2, 4, 0};

	/** A draw gives the first prize of the pool not yet drawn. */
	private JSONObject drawBox(GameServer.Player me, State s) throws Exception {
		int n = s.boxDrawn.size();
		if (s.boxPool == null || n >= BOX_KEYS.length) {
			return GameServer.error(NOT_EVENT_DOES_HAPPEN);
		}
		if (n == 0) {
			if (me.property().getHonor() < 5) {
				return GameServer.error(HONOR_NOT_ENOUGH);
			}
			me.property().setHonor(me.property().getHonor() - 5);
		} else if (!spend(me, BOX_KEY, BOX_KEYS[n])) {
			return GameServer.error(ITEM_NOT_ENOUGH);
		}
		int k = 0;
		while (s.boxDrawn.contains(k)) {
			k++;
		}
		s.boxDrawn.add(k);
		return grant(server, me, awards(s.boxPool.getJSONObject(k))).put("status", "2")
				.put("brocadeBox", new JSONObject().put("drawnIndexes", new JSONArray(s.boxDrawn)));
	}

	private JSONObject sendRose(GameServer.Player me, GameServer.Request r) throws Exception {
		GameServer.Player to = r.p(1).matches("\\d+") ? server.players.get(Integer.valueOf(r.p(1))) : null;
		int n = r.pi(2), type = r.pi(3);
		if (to == null || to == me || !to.hasRole()) {
			return GameServer.error(USER_NOT_EXIST);
		}
		if (!spend(me, type == 1 ? RED_ROSE : BLUE_ROSE, n)) {
			return GameServer.error(ITEM_NOT_ENOUGH);
		}
		State t = of(to);
		if (type == 1) {
			t.redReceived += n;
		} else {
			t.blueReceived += n;
		}
		long now = System.currentTimeMillis();
		String when = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(now));
		of(me).roseRecords.put(new JSONObject().put("time", now).put("timeStr", when).put("type", 1).put("targetUserId", to.id)
				.put("itemId", type == 1 ? RED_ROSE : BLUE_ROSE).put("num", n));
		t.roseRecords.put(new JSONObject().put("time", now).put("timeStr", when).put("type", 2).put("targetUserId", me.id)
				.put("itemId", type == 1 ? RED_ROSE : BLUE_ROSE).put("num", n));
		return grant(server, me, awards(award("Fame", -3, 10 * n))).put("status", "2");
	}

	private JSONObject halloween(GameServer.Player me) throws Exception {
		UserInfo.Events.Halloween h = events(me).getHalloween();
		if (h == null) {
			return GameServer.ok().put("HALLOWEEN_EVENT", new JSONObject().put("isBetweenDate", false)
					.put("officerTimes", 0).put("propNum", 0).put("canDraw", false));
		}
		return GameServer.ok().put("HALLOWEEN_EVENT", new JSONObject().put("isBetweenDate", h.getIsbetweendate())
				.put("officerTimes", h.getOfficertimes()).put("propNum", h.getPropnum()).put("canDraw", h.getCandraw()));
	}

	private JSONObject candyExchange(GameServer.Player me, int xmlId) throws Exception {
		UserInfo.Events.Halloween h = events(me).getHalloween();
		for (Object[] c : CANDY) {
			if ((Integer) c[0] != xmlId || h == null) {
				continue;
			}
			if (xmlId == 204 && h.getOfficertimes() > 0) {
				return GameServer.error(NOT_EVENT_DOES_HAPPEN);
			}
			if (h.getPropnum() < (Integer) c[2]) {
				return GameServer.error(ITEM_NOT_ENOUGH);
			}
			h.setPropnum(h.getPropnum() - (Integer) c[2]);
			if (xmlId == 204) {
				h.setOfficertimes(1);
			}
			return grant(server, me, awards(award((String) c[1], xmlId, 1))).put("status", "2");
		}
		return GameServer.error(NOT_EVENT_DOES_HAPPEN);
	}
}
