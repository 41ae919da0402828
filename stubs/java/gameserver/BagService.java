/*
 * Part of the game server stand-in (see GameServer): the bag's item uses (boxes opened with their
 * key, packs, tokens, pills, soldier tallies, the VIP card, items combined and gems merged) and
 * the schemes cast with items on a city (the truce, the gold order that shows a city's officer, a
 * rebel city scouted, 爱兵治奴 that strikes back at the player who occupies one's city) and the
 * troop order used on the war map. Each use takes the item from the player's bag, or is refused
 * with ITEM_NOT_ENOUGH (JIANGJUNLING_LIMIT for the troop order) when the bag has none, and gives
 * what the item holds.
 */
package gameserver;

import com.belrevex.sango.model.proto.AuxiliaryCity;
import com.belrevex.sango.model.proto.Barrack;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.SubCity;
import com.belrevex.sango.model.proto.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class BagService extends Service {
	/** ErrorCode's "cannot be used" (a VIP card for a VIP, a second double-experience pill while one runs). */
	static final int ITEM_CAN_NOT_USE = 301;
	/** ErrorCode's with_no_need_for_aibingzhinu (the city is nobody's sub city) and current_city_using_aibingzhinu. */
	static final int NO_NEED_FOR_AIBINGZHINU = 90002, CITY_USING_AIBINGZHINU = 90003;
	/** The troop order (调军令) used on the war map, and ErrorCode's JIANGJUNLING_LIMIT when the bag has none. */
	static final int DIAOJUNLING = 18004, JIANGJUNLING_LIMIT = 60033;
	/** 爱兵治奴: the item, and how long a city stays under it. */
	static final int AIBINGZHINU = 7, AIBINGZHINU_MINUTES = 60;
	/** What a box, pack or token holds, as {xmlId, num}: -1 is gold, -5 merit; a third value is an equipment's level. */
	private static final Map<Integer, int[][]> CONTENTS = new HashMap<Integer, int[][]>();
	/** The officer (by xmlId) that an officer pack gives. */
	private static final Map<Integer, Integer> OFFICERS = new HashMap<Integer, Integer>();
	private static final String[] SOLDIERS = {"footman", "rider", "archer", "special"};
	static {
		CONTENTS.put(760, new int[][] {{-1, 1000}, {770, 2}, {2004, 1, 3}});
		CONTENTS.put(4001, new int[][] {{-5, 50}, {752, 1}});
		CONTENTS.put(4, new int[][] {{-1, 500}});
		CONTENTS.put(17013, new int[][] {{752, 2}, {770, 1}});
		CONTENTS.put(18101, new int[][] {{770, 3}});
		CONTENTS.put(312011, new int[][] {{-1, 2000}, {-5, 20}, {770, 1}});
		OFFICERS.put(10012, 2);
		OFFICERS.put(17000, 3);
		OFFICERS.put(17001, 4);
	}

	/** Players whose double-experience pill is running. */
	private final Set<Integer> doubleFame = new HashSet<Integer>();
	/** The cities under 爱兵治奴 ("player id kind city id") and when it ends, on the server's clock. */
	private final Map<String, Long> aiBingZhiNu = new HashMap<String, Long>();
	private int nextId = 5001;

	BagService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		if (name.equals("userService/openJewel") || name.equals("itemService/useBagProp")) {
			return use(r.pi(1), me);
		} else if (name.equals("innService/useStarOfficerProp")) {
			return use(17001, me);
		} else if (name.equals("userService/becomeToVip")) {
			if (me.info.getUser().getVip() != null && me.info.getUser().getVip().getIsvip()) {
				return GameServer.error(ITEM_CAN_NOT_USE);
			}
			if (!GameServer.spendItem(me, 754)) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			User.Vip vip = me.info.getUser().getVip() != null ? me.info.getUser().getVip() : new User.Vip();
			vip.setIsvip(true);
			me.info.getUser().setVip(vip);
			return GameServer.ok();
		} else if (name.equals("mobileSpecialService/compoundCandy")) {
			int num = Math.min(GameServer.count(me, 312007), GameServer.count(me, 312008));
			if (num == 0) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			take(me, 312007, num);
			take(me, 312008, num);
			server.give(me, 312009, num);
			return GameServer.ok().put("num", num);
		} else if (name.equals("hiddenDungeonService/merge")) {
			if (GameServer.count(me, 121101) == 0 || GameServer.count(me, 121102) == 0) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			take(me, 121101, 1);
			take(me, 121102, 1);
			server.give(me, 121103, 1);
			return GameServer.ok();
		} else if (name.equals("itemService/levelUpGem")) {
			// three gems of a level make one of the next; the tenth level is the last
			int gem = r.pi(1), times = r.pi(2);
			if (gem < 1208001 || gem > 1208030 || gem % 10 == 0 || times < 1) {
				return GameServer.error(-1);
			}
			if (GameServer.count(me, gem) < 3 * times) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			take(me, gem, 3 * times);
			server.give(me, gem + 1, times);
			return GameServer.ok().put("levelUpGemId", gem + 1).put("costGemNum", 3 * times);
		} else if (name.equals("cityService/useProp") && r.pi(3) == DIAOJUNLING) {
			// the troop order on a war-map address (p4): taken from the bag
			if (!GameServer.spendItem(me, DIAOJUNLING)) {
				return GameServer.error(JIANGJUNLING_LIMIT);
			}
			return GameServer.ok().put("propId", String.valueOf(DIAOJUNLING));
		} else if (name.equals("cityService/useProp")) {
			return scheme(server.players.get(r.pi(1)), r.p(2), r.pi(3), r.pi(4), me);
		} else if (name.equals("cityService/useAiBingZhiNu") || name.equals("cityService/confirmUseAiBingZhiNu")) {
			return aiBingZhiNu(r.p(1), r.pi(2), name.endsWith("confirmUseAiBingZhiNu"), me);
		} else if (name.equals("suppressService/scout")) {
			// a rebel city's officer, of the city's level
			if (!GameServer.spendItem(me, 3)) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			Officer o = new Officer();
			o.setId(-r.pi(1));
			o.setXmlid(1);
			o.setCityid(r.pi(1));
			o.setLevel(r.pi(1));
			o.setName("黄巾贼" + r.pi(1));
			o.setHp(100);
			return GameServer.ok().put("enemy", new JSONObject().put("officer", officerJson(o)));
		}
		return null;
	}

	/**
	 * An item used on a city (target m main, a auxiliary, s sub city): the truce (2) on one's own
	 * city, or the gold order (3) that shows the officer defending a city.
	 */
	private Object scheme(GameServer.Player owner, String target, int prop, int cityId, GameServer.Player me) throws Exception {
		if (owner == null || prop != 2 && prop != 3 || prop == 2 && owner != me) {
			return GameServer.error(-1);
		}
		AuxiliaryCity aux = null;
		for (int i = 0; i < me.info.getAuxiliarycitylistCount(); i++) {
			if (me.info.getAuxiliarycitylist(i).getId() == cityId) {
				aux = me.info.getAuxiliarycitylist(i);
			}
		}
		if (prop == 2 && ("m".equals(target) ? me.info.getMaincity() == null || me.info.getMaincity().getPropid() == 2 : aux == null || aux.getPropid() == 2)) {
			return GameServer.error(ITEM_CAN_NOT_USE);
		}
		if (!GameServer.spendItem(me, prop)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		JSONObject reply = GameServer.ok().put("propId", String.valueOf(prop));
		if (prop == 2) {
			if ("m".equals(target)) {
				me.info.getMaincity().setPropid(2);
				me.info.getMaincity().setProplefttime(36000);
			} else {
				aux.setPropid(2);
				aux.setProplefttime(36000);
			}
			return reply;
		}
		for (int i = 0; i < owner.info.getOfficerlistCount(); i++) {
			if (owner.info.getOfficerlist(i).getCityid() == cityId) {
				return reply.put("officer", officerJson(owner.info.getOfficerlist(i)));
			}
		}
		return reply.put("officer", JSONObject.NULL);
	}

	/**
	 * 爱兵治奴 on one of the player's cities (m the main city, a an auxiliary city) that another
	 * player holds as a sub city (its owner the player, its owner city 0 for the main city): asked,
	 * it names the occupying officer's level, the minutes it lasts and the items it takes (one and
	 * one more for every ten levels); confirmed, it takes them and strikes back. The occupier is
	 * driven out (the sub city left empty, its officer back to awaiting orders) and the fight is
	 * kept for its replay.
	 */
	private Object aiBingZhiNu(String kind, int cityId, boolean confirm, GameServer.Player me) throws Exception {
		String city = me.id + " " + kind + " " + cityId;
		long now = MilitaryService.of(server).now();
		if (aiBingZhiNu.containsKey(city) && aiBingZhiNu.get(city) > now) {
			return GameServer.error(CITY_USING_AIBINGZHINU);
		}
		GameServer.Player lord = null;
		SubCity held = null;
		synchronized (server.players) {
			for (GameServer.Player p : server.players.values()) {
				for (int i = 0; i < p.info.getSubcitylistCount(); i++) {
					SubCity s = p.info.getSubcitylist(i);
					if (s.getOwnerid() == me.id && ("m".equals(kind) ? s.getOwnercityid() <= 0 : "a".equals(kind) && s.getOwnercityid() == cityId)) {
						lord = p;
						held = s;
					}
				}
			}
		}
		Officer o = held == null ? null : OfficerService.officer(lord, held.getOfficerid());
		if (o == null) {
			return GameServer.error(NO_NEED_FOR_AIBINGZHINU);
		}
		int need = o.getLevel() / 10 + 1;
		if (!confirm) {
			return GameServer.ok().put("needNum", String.valueOf(need)).put("minutes", String.valueOf(AIBINGZHINU_MINUTES))
					.put("officerLevel", String.valueOf(o.getLevel()));
		}
		if (GameServer.count(me, AIBINGZHINU) < need) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		take(me, AIBINGZHINU, need);
		aiBingZhiNu.put(city, now + AIBINGZHINU_MINUTES * 60000L);
		held.setOwnerid(-1);
		held.setOwnercityid(0);
		held.setOwner(null);
		held.setOfficerid(-1);
		held.clearOfficer();
		o.setStation(1);
		o.setCityid(-1);
		for (int i = 0; i < me.info.getAuxiliarycitylistCount(); i++) {
			if ("a".equals(kind) && me.info.getAuxiliarycitylist(i).getId() == cityId) {
				me.info.getAuxiliarycitylist(i).setLordid(-1);
				me.info.getAuxiliarycitylist(i).clearLord();
			}
		}
		if ("m".equals(kind) && me.info.getMaincity() != null) {
			me.info.getMaincity().setLordid(-1);
			me.info.getMaincity().setLord(null);
		}
		return GameServer.ok().put("battleResult", server.fights.get(server.recordFight(me, lord, true, "AIBINGZHINU")));
	}

	/** An item used from the bag: openJewel and useBagProp name it; the reply has the form the client reads for it. */
	private Object use(int xmlId, GameServer.Player me) throws Exception {
		int key = xmlId >= 760 && xmlId <= 764 ? xmlId - 5 : xmlId == 4001 ? 4101 : 0;
		boolean tally = xmlId >= 7013 && xmlId <= 7016, bigTally = xmlId >= 18301 && xmlId <= 18307;
		if (!CONTENTS.containsKey(xmlId) && !OFFICERS.containsKey(xmlId) && !tally && !bigTally
				&& xmlId != 919 && xmlId != 920 && xmlId != 922 && xmlId != 8) {
			return null;
		}
		if (xmlId == 922 && doubleFame.contains(me.id)) {
			return GameServer.error(ITEM_CAN_NOT_USE);
		}
		if (GameServer.count(me, xmlId) == 0 || key != 0 && GameServer.count(me, key) == 0) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		take(me, xmlId, 1);
		if (key != 0) {
			take(me, key, 1);
		}
		JSONObject reply = GameServer.ok();
		if (xmlId == 919) {
			me.property().setFame(me.property().getFame() + 100);
			return reply.put("addFame", 100);
		} else if (xmlId == 922) {
			doubleFame.add(me.id);
			return reply.put("userSettings", new JSONObject().put("userDoubleFame", true));
		} else if (xmlId == 8) {
			me.info.setDayfightcount(me.info.getDayfightcount() + 5);
			return reply;
		} else if (xmlId == 920) {
			return reply;
		} else if (tally || bigTally) {
			JSONObject s = soldiers(me, SOLDIERS[(xmlId - (tally ? 7013 : 18301)) % 4], tally ? 100 : 500, xmlId);
			return tally ? reply.put("awardSoldiers", s) : reply.put("itemBag", new JSONObject().put("awardSoldiers", new JSONArray().put(s)));
		} else if (OFFICERS.containsKey(xmlId)) {
			return reply.put("itemBag", new JSONObject().put("awardOfficers", new JSONArray().put(officer(me, OFFICERS.get(xmlId)))));
		}
		JSONArray items = new JSONArray(), equips = new JSONArray();
		for (int[] a : CONTENTS.get(xmlId)) {
			if (a.length > 2) {
				Equip e = new Equip();
				e.setXmlid(a[0]);
				e.setEquipid(nextId++);
				e.setLevel(a[2]);
				e.setDurability(100);
				e.setInbag(true);
				me.info.addEquiplist(e);
				equips.put(new JSONObject().put("xmlId", String.valueOf(a[0])).put("equipId", e.getEquipid())
						.put("level", String.valueOf(a[2])).put("durability", 100).put("inBag", true).put("position", 0));
				continue;
			}
			if (a[0] == -1) {
				me.property().setGold(me.property().getGold() + a[1]);
			} else if (a[0] == -5) {
				me.property().setHonor(me.property().getHonor() + a[1]);
			} else {
				server.give(me, a[0], a[1]);
			}
			items.put(new JSONObject().put("itemXmlId", String.valueOf(a[0])).put("num", String.valueOf(a[1]))
					.put("awardType", a[0] == -1 ? "Gold" : a[0] == -5 ? "Honor" : "ItemBag"));
		}
		if (key != 0 || xmlId >= 4 && xmlId <= 6) {
			// boxes opened with a key and tokens: the awards as a list, the used token named by propId
			reply.put("itemBag", items.toString()).put("awardEquips", equips);
			return xmlId >= 4 && xmlId <= 6 ? reply.put("propId", String.valueOf(xmlId)) : reply;
		}
		return reply.put("itemBag", new JSONObject().put("awardItems", items).put("awardEquips", equips));
	}

	static JSONObject soldiers(GameServer.Player me, String type, int num, int xmlId) throws Exception {
		Barrack b = me.info.getBarrack();
		if (b == null) {
			b = new Barrack();
			me.info.setBarrack(b);
		}
		if (type.equals("footman")) {
			b.setFootmannum(b.getFootmannum() + num);
		} else if (type.equals("rider")) {
			b.setRidernum(b.getRidernum() + num);
		} else if (type.equals("archer")) {
			b.setArchernum(b.getArchernum() + num);
		} else {
			b.setSpecialnum(b.getSpecialnum() + num);
		}
		return new JSONObject().put("awardType", "Soldier").put("soldierType", type).put("num", String.valueOf(num))
				.put("itemXmlId", String.valueOf(xmlId));
	}

	/** A new officer of this xmlId for the player, and its JSON as the client reads officers. */
	private JSONObject officer(GameServer.Player me, int xmlId) throws Exception {
		return officerJson(OfficerService.hire(me, xmlId, 1, 1));
	}

	/** An officer as OfficerService gives it, with the other keys the client's officer readers take. */
	static JSONObject officerJson(Officer o) throws Exception {
		return OfficerService.json(o).put("name", o.getName() == null ? "" : o.getName()).put("energyRecoverAt", 0).put("startBusyTime", 0)
				.put("recoverLeftTime", 0).put("lastUsePropTime", 0).put("nextBehavedAt", 0).put("isDead", "false")
				.put("showBehavior", "false");
	}

	static void take(GameServer.Player p, int xmlId, int num) {
		for (int i = 0; i < num; i++) {
			GameServer.spendItem(p, xmlId);
		}
	}
}
