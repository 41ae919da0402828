/*
 * Part of the game server stand-in (see GameServer): the officers' requests. Officers live in the
 * player's saved data (UserInfo's officer list, equips and items), which the server keeps and
 * the engine receives at login. Each answer changes that state as the request asks, or refuses
 * with the error code the client maps when the state says no.
 */
package gameserver;

import com.belrevex.sango.model.proto.Building;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OfficerService extends Service {
	/** Error codes of com.belrevex.util.ErrorCode that the officers' state gives. */
	static final int OFFICER_CAN_NOT_ACT = 500;
	static final int LEITAI_OFFICER_IS_NOT_FREE = 10103;
	static final int NOT_ENOUGH_VIP_LEVEL = 10016;
	/** The default equips of the four slots (helmet, armor, weapon, horse), worn by every new officer. */
	static final int[] BASE_EQUIPS = {2300, 2100, 2000, 2200};

	OfficerService(GameServer server) {
		super(server);
	}

	/** A new officer of this kind for a player, at this level and station, wearing the default equips. */
	public static Officer hire(GameServer.Player p, int xmlId, int level, int station) {
		Officer o = new Officer();
		int id = 1;
		for (int i = 0; i < p.info.getOfficerlistCount(); i++) {
			id = Math.max(id, p.info.getOfficerlist(i).getId() + 1);
		}
		o.setId(id);
		o.setXmlid(xmlId);
		o.setUserid(p.id);
		o.setCityid(-1);
		o.setLevel(level);
		o.setHp(100 + 12 * level);
		o.setAttack(10 + 5 * level);
		o.setDefence(8 + 3 * level);
		o.setCaptainship(100 + 10 * level);
		o.setEnergy(10);
		o.setSkillnum(xmlId > 10 ? 3 : 2);
		o.setStation(station);
		o.setNameposition(0x12);
		o.setWithdrawtype(1);
		o.setSkillenhance(new Officer.SkillEnhance());
		for (int i = 0; i < BASE_EQUIPS.length; i++) {
			Equip e = new Equip();
			e.setXmlid(BASE_EQUIPS[i]);
			e.setEquipid(-1 - i);
			e.setLevel(1);
			e.setDurability(100);
			o.addEquiplist(e);
		}
		p.info.addOfficerlist(o);
		return o;
	}

	/** The player's officer of this id, or null. */
	static Officer officer(GameServer.Player p, int id) {
		for (int i = 0; i < p.info.getOfficerlistCount(); i++) {
			if (p.info.getOfficerlist(i).getId() == id) {
				return p.info.getOfficerlist(i);
			}
		}
		return null;
	}

	/** An officer as the client's TransferAPI.parseOfficer reads it. */
	static JSONObject json(Officer o) throws Exception {
		JSONArray skills = new JSONArray();
		for (int i = 0; i < o.getSkillsCount(); i++) {
			skills.put(o.getSkills(i));
		}
		JSONArray equips = new JSONArray();
		for (int i = 0; i < o.getEquiplistCount(); i++) {
			Equip e = o.getEquiplist(i);
			equips.put(new JSONObject().put("xmlId", e.getXmlid()).put("equipId", e.getEquipid()).put("inBag", false)
					.put("durability", e.getDurability()).put("level", e.getLevel()).put("position", i));
		}
		Officer.SkillEnhance se = o.getSkillenhance() == null ? new Officer.SkillEnhance() : o.getSkillenhance();
		JSONObject j = new JSONObject().put("id", o.getId()).put("xmlId", o.getXmlid()).put("userId", o.getUserid())
				.put("cityId", o.getCityid()).put("level", o.getLevel()).put("experience", o.getExperience())
				.put("hp", o.getHp()).put("attack", o.getAttack()).put("defence", o.getDefence())
				.put("captainShip", o.getCaptainship()).put("energy", o.getEnergy()).put("footmanNum", o.getFootmannum())
				.put("riderNum", o.getRidernum()).put("archerNum", o.getArchernum()).put("specialNum", o.getSpecialnum())
				.put("skillNum", o.getSkillnum()).put("station", o.getStation()).put("namePosition", o.getNameposition())
				.put("toFreeLeftTime", o.getTofreelefttime()).put("withdrawType", o.getWithdrawtype())
				.put("skills", skills).put("equipList", equips)
				.put("skillEnhance", new JSONObject().put("attackEnhanceRate", se.getAttackenhancerate())
						.put("defenceEnhanceRate", se.getDefenceenhancerate()).put("hpEnhanceRate", se.getHpenhancerate())
						.put("captainShipEnhanceRate", se.getCaptainshipenhancerate())
						.put("equipAttackEnhanceRate", se.getEquipattackenhancerate())
						.put("equipDefenceEnhanceRate", se.getEquipdefenceenhancerate()).put("equipHpEnhanceRate", 0)
						.put("recoverEnergyEnhanceRate", se.getRecoverenergyenhancerate())
						.put("traingTimeEnhanceRate", se.getTraingtimeenhancerate()));
		Officer.OfficerStar star = o.getOfficerstar();
		if (star != null) {
			j.put("officerStar", new JSONObject().put("starLevel", star.getStarlevel()).put("starAttr", star.getStarattr())
					.put("starAttackAdd", star.getStarattackadd()).put("starDefenceAdd", star.getStardefenceadd())
					.put("starHpAdd", star.getStarhpadd()).put("starSkills", new JSONArray(star.getStarskillsVector())));
		}
		return j;
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "officerService/revive":
		case "officerService/useProp":
		case "officerService/useOfficerStarProp":
			return useProp(r, me, officer(me, r.pi(1)));
		case "officerService/dismiss":
			return dismiss(me, officer(me, r.pi(1)));
		case "officerService/resetOfficerWithdrawType": {
			Officer o = officer(me, r.pi(1));
			if (o == null || r.pi(2) < 1 || r.pi(2) > 4) {
				return GameServer.error(-1);
			}
			o.setWithdrawtype(r.pi(2));
			return GameServer.ok();
		}
		case "officerService/resetSkill":
		case "officerService/learnSkill":
			return skill(r, me, officer(me, r.pi(1)), r.pi(2));
		case "officerService/changeEquip":
			return changeEquip(me, officer(me, r.pi(1)), r.p(2).split(","));
		case "officerService/startTrainingMultiOfficers":
			return train(r, me);
		case "officerService/useChuanGongDan":
			return chuanGong(me, officer(me, r.pi(1)), officer(me, r.pi(2)), r.pi(3));
		case "cityService/withdraw":
			return withdraw(me, r.p(1), r.pi(2));
		case "strongholdService/retreatStronghold":
			return retreat(officer(me, r.pi(1)), 6);
		case "worldArenaService/retreatArenaStronghold":
			return retreat(officer(me, r.pi(1)), 7);
		case "worldArenaService/occupyArenaStronghold":
			return occupyArena(me, officer(me, r.pi(1)), r.pi(2));
		default:
			return null;
		}
	}

	/** Energy (751), a level (921) or a star item (18001 new star points, 18002 new star skills), used on an officer. */
	private Object useProp(GameServer.Request r, GameServer.Player me, Officer o) throws Exception {
		int item = r.method.equals("revive") ? 751 : r.pi(2);
		Officer.OfficerStar star = o == null ? null : o.getOfficerstar();
		int cap = me.info.getMaincity() == null ? Integer.MAX_VALUE : me.info.getMaincity().getLevel() * 3;
		if (o == null || item != 751 && item != 921 && item != 18001 && item != 18002 || item == 921 && o.getLevel() >= cap
				|| item > 18000 && (star == null || star.getStarlevel() < item - 18000)) {
			return GameServer.error(-1);
		}
		if (!GameServer.spendItem(me, item)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		if (item == 751) {
			o.setEnergy(10);
			return GameServer.ok();
		} else if (item == 921) {
			o.setLevel(o.getLevel() + 1);
			o.setHp(o.getHp() + 12);
			o.setAttack(o.getAttack() + 5);
			o.setDefence(o.getDefence() + 3);
			o.setCaptainship(o.getCaptainship() + 10);
			return GameServer.ok().put("levelUpOfficer", json(o));
		} else if (item == 18001) {
			// the star points move round: attack's go to defence, defence's to hp, hp's to attack
			float a = star.getStarattackadd(), d = star.getStardefenceadd(), h = star.getStarhpadd();
			o.setAttack(o.getAttack() + Math.round(o.getLevel() * (h - a)));
			o.setDefence(o.getDefence() + Math.round(o.getLevel() * (a - d)));
			o.setHp(o.getHp() + Math.round(o.getLevel() * (d - h)));
			star.setStarattackadd(h);
			star.setStardefenceadd(a);
			star.setStarhpadd(d);
		} else {
			// each star skill gives way to the next of the three
			Vector<Integer> skills = new Vector<Integer>();
			for (int i = 0; i < star.getStarskillsCount(); i++) {
				skills.add(star.getStarskills(i) % 3 + 1);
			}
			star.setStarskillsVector(skills);
		}
		return GameServer.ok().put("officer", json(o));
	}

	/** An officer leaves the player's service; the equips it wore go back to the bag. */
	private Object dismiss(GameServer.Player me, Officer o) throws Exception {
		if (o == null || o.getStation() != 1) {
			return GameServer.error(o == null ? -1 : OFFICER_CAN_NOT_ACT);
		}
		for (int i = 0; i < o.getEquiplistCount(); i++) {
			Equip e = equip(me, o.getEquiplist(i).getEquipid());
			if (e != null) {
				e.setInbag(true);
			}
		}
		me.info.getOfficerlistVector().remove(o);
		return GameServer.ok();
	}

	/** The player's equip of this id, or null. */
	private static Equip equip(GameServer.Player me, int equipId) {
		for (int i = 0; i < me.info.getEquiplistCount(); i++) {
			if (me.info.getEquiplist(i).getEquipid() == equipId) {
				return me.info.getEquiplist(i);
			}
		}
		return null;
	}

	/** The skill enhance rate each skill gives: attack, defence, recovering energy; the equips' rates stay. */
	private static void enhance(Officer o) {
		Officer.SkillEnhance se = new Officer.SkillEnhance();
		if (o.getSkillenhance() != null) {
			se.setEquipattackenhancerate(o.getSkillenhance().getEquipattackenhancerate());
			se.setEquipdefenceenhancerate(o.getSkillenhance().getEquipdefenceenhancerate());
		}
		for (int i = 0; i < o.getSkillsCount(); i++) {
			int s = o.getSkills(i);
			if (s == 3101) {
				se.setAttackenhancerate(se.getAttackenhancerate() + 0.1f);
			} else if (s == 3102) {
				se.setDefenceenhancerate(se.getDefenceenhancerate() + 0.1f);
			} else {
				se.setRecoverenergyenhancerate(se.getRecoverenergyenhancerate() + 0.1f);
			}
		}
		o.setSkillenhance(se);
	}

	/** Forgets every skill (753) or the last one (3002), or learns the skill of a skill book. */
	private Object skill(GameServer.Request r, GameServer.Player me, Officer o, int item) throws Exception {
		boolean learn = r.method.equals("learnSkill");
		if (o == null || (learn ? o.getSkillsVector().contains(item) || o.getSkillsCount() >= o.getSkillnum()
				: o.getSkillsCount() == 0 || item != 753 && item != 3002)) {
			return GameServer.error(-1);
		}
		if (!GameServer.spendItem(me, item)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		if (learn) {
			o.addSkills(item);
		} else if (item == 753) {
			o.getSkillsVector().clear();
		} else {
			o.getSkillsVector().remove(o.getSkillsCount() - 1);
		}
		enhance(o);
		return GameServer.ok().put("skillExtended", "false").put("officer", json(o));
	}

	/** The officer wears the four equips given (a negative id is the slot's default equip); the rest go to the bag. */
	private Object changeEquip(GameServer.Player me, Officer o, String[] ids) throws Exception {
		if (o == null || ids.length != 4) {
			return GameServer.error(-1);
		}
		Vector<Equip> worn = new Vector<Equip>();
		for (int i = 0; i < 4; i++) {
			int id = Integer.parseInt(ids[i].trim());
			Equip e = id < 0 ? null : equip(me, id);
			if (id < 0) {
				e = new Equip();
				e.setXmlid(BASE_EQUIPS[i]);
				e.setEquipid(id);
				e.setLevel(1);
				e.setDurability(100);
			} else if (e == null || !e.getInbag() && !wears(o, id)) {
				return GameServer.error(-1);
			}
			worn.add(e);
		}
		for (int i = 0; i < o.getEquiplistCount(); i++) {
			Equip old = equip(me, o.getEquiplist(i).getEquipid());
			if (old != null) {
				old.setInbag(true);
			}
		}
		for (Equip e : worn) {
			e.setInbag(false);
		}
		o.setEquiplistVector(worn);
		return GameServer.ok().put("officer", json(o));
	}

	private static boolean wears(Officer o, int equipId) {
		for (int i = 0; i < o.getEquiplistCount(); i++) {
			if (o.getEquiplist(i).getEquipid() == equipId) {
				return true;
			}
		}
		return false;
	}

	/** The gold training an officer of this level costs, as the training panel shows it. */
	static int trainCost(int level) {
		int step = level <= 11 ? 10 : level <= 27 ? 50 : 100;
		return Math.round((2f * level * level + 110 * level + 490) / step) * step;
	}

	/**
	 * Officers start training at the free training stages (xmlId 803), the one asked for first,
	 * for 4 or 8 hours (8 for VIPs only), each costing gold and energy (one point an hour halved).
	 */
	private Object train(GameServer.Request r, GameServer.Player me) throws Exception {
		int hours = r.pi(4);
		if (hours == 8 && (me.info.getUser().getVip() == null || !me.info.getUser().getVip().getIsvip())) {
			return GameServer.error(NOT_ENOUGH_VIP_LEVEL);
		}
		List<Officer> officers = new ArrayList<Officer>();
		int cost = 0;
		for (String id : r.p(1).split("\\|")) {
			Officer o = officer(me, Integer.parseInt(id));
			if (o == null || o.getStation() != 1 || o.getEnergy() < hours / 2) {
				return GameServer.error(OFFICER_CAN_NOT_ACT);
			}
			officers.add(o);
			cost += trainCost(o.getLevel());
		}
		List<Building> stages = new ArrayList<Building>();
		for (int i = 0; i < me.info.getBuildinglistCount(); i++) {
			Building b = me.info.getBuildinglist(i);
			if (b.getXmlid() == 803 && b.getOfficerid() < 1) {
				stages.add(b.getId() == r.pi(2) ? 0 : stages.size(), b);
			}
		}
		if (stages.size() < officers.size() || stages.get(0).getId() != r.pi(2)) {
			return GameServer.error(-1);
		}
		if (me.property().getGold() < cost) {
			return GameServer.error(GameServer.GOLD_NOT_ENOUGH);
		}
		me.property().setGold(me.property().getGold() - cost);
		JSONObject reply = GameServer.ok();
		JSONArray used = new JSONArray();
		for (int i = 0; i < officers.size(); i++) {
			Officer o = officers.get(i);
			Building b = stages.get(i);
			o.setStation(2);
			o.setTofreelefttime(hours * 3600);
			o.setEnergy(o.getEnergy() - hours / 2);
			b.setOfficerid(o.getId());
			b.setOfficer(o);
			b.setTrainingtype(r.pi(3));
			used.put(b.getId());
			reply.put(String.valueOf(b.getId()), new JSONObject().put("trainingOfficer", json(o)));
		}
		return reply.put("usedStageItemIds", used);
	}

	/** Experience needed to pass a level, as the client counts it. */
	static int need(int level) {
		int step = level <= 30 ? 5 : 10;
		return level == 0 ? 0 : (int) Math.round((0.25 * level * level + 11 * level + 17) / step) * step;
	}

	/**
	 * The experience-transfer pill: the receiver gains nine tenths (916) or six tenths (917) of the
	 * donor's experience, up to three times the main city's level; the donor starts again at level 1.
	 */
	private Object chuanGong(GameServer.Player me, Officer receiver, Officer donor, int item) throws Exception {
		if (receiver == null || donor == null || receiver == donor || donor.getStation() != 1 || item != 916 && item != 917) {
			return GameServer.error(-1);
		}
		if (!GameServer.spendItem(me, item)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		int total = donor.getExperience();
		for (int l = 1; l < donor.getLevel(); l++) {
			total += need(l);
		}
		int exp = receiver.getExperience() + total * (item == 916 ? 9 : 6) / 10;
		int level = receiver.getLevel();
		int cap = me.info.getMaincity() == null ? Integer.MAX_VALUE : me.info.getMaincity().getLevel() * 3;
		while (level < cap && need(level) <= exp) {
			exp -= need(level++);
		}
		receiver.setAttack(receiver.getAttack() + 5 * (level - receiver.getLevel()));
		receiver.setLevel(level);
		receiver.setExperience(level < cap ? exp : 0);
		donor.setLevel(1);
		donor.setExperience(0);
		return new JSONObject().put("status", 2).put("beShiftedOfficer", json(receiver)).put("shiftOfficer", json(donor));
	}

	/** An officer back from its post to awaiting orders, with no troops. */
	private static void release(Officer o) {
		o.setStation(1);
		o.setCityid(-1);
		o.setFootmannum(0);
		o.setRidernum(0);
		o.setArchernum(0);
		o.setSpecialnum(0);
	}

	/** The officer guarding a city (m: the main city, s: a sub city, a: an auxiliary city) withdraws. */
	private Object withdraw(GameServer.Player me, String kind, int cityId) throws Exception {
		int station = "m".equals(kind) ? 3 : "s".equals(kind) ? 4 : 5;
		for (int i = 0; i < me.info.getOfficerlistCount(); i++) {
			Officer o = me.info.getOfficerlist(i);
			if (o.getStation() == station && (station == 3 || o.getCityid() == cityId)) {
				release(o);
				return GameServer.ok();
			}
		}
		return GameServer.error(-1);
	}

	private Object retreat(Officer o, int station) throws Exception {
		if (o == null || o.getStation() != station) {
			return GameServer.error(-1);
		}
		if (station == 7 && MilitaryService.of(server).now() / 1000.0 - o.getTimestamp() < o.getTofreelefttime()) {
			return GameServer.error(LEITAI_OFFICER_IS_NOT_FREE);
		}
		release(o);
		return GameServer.ok();
	}

	/**
	 * An officer takes an arena stronghold: an empty one at once, one another player's officer
	 * holds by a fight, which the stronger (attack, defence and a tenth of hp) wins. A fight costs
	 * two energy and one of the day's arena fights; the winner holds the stronghold for an hour from
	 * the server's clock, and can't retreat before it is up.
	 */
	private Object occupyArena(GameServer.Player me, Officer o, int stronghold) throws Exception {
		if (o == null || o.getStation() != 1 || o.getEnergy() <= 3) {
			return GameServer.error(OFFICER_CAN_NOT_ACT);
		}
		Officer holder = null;
		GameServer.Player owner = null;
		synchronized (server.players) {
			for (GameServer.Player p : server.players.values()) {
				for (int i = 0; i < p.info.getOfficerlistCount(); i++) {
					Officer h = p.info.getOfficerlist(i);
					if (h.getStation() == 7 && h.getCityid() == stronghold) {
						holder = h;
						owner = p;
					}
				}
			}
		}
		if (owner == me) {
			return GameServer.error(-1);
		}
		boolean win = holder == null || power(o) >= power(holder);
		if (win) {
			if (holder != null) {
				release(holder);
			}
			o.setStation(7);
			o.setCityid(stronghold);
			o.setTofreelefttime(3600);
			o.setTimestamp(MilitaryService.of(server).now() / 1000.0);
		}
		if (holder == null) {
			return GameServer.ok();
		}
		o.setEnergy(o.getEnergy() - 2);
		me.info.setWorldarenafightlimit(Math.max(0, me.info.getWorldarenafightlimit() - 1));
		JSONObject b = new JSONObject().put("battleType", "ARENASTRONGHOLD").put("isAttackPartyFightingWin", String.valueOf(win))
				.put("attackuser", user(me)).put("user", user(owner)).put("attackOfficer", json(o))
				.put("defenceOfficer", json(holder)).put("attackOfficerAfterBattle", json(o))
				.put("attackOfficerLostPoint", "0").put("defenceOfficerLostPoint", "0")
				.put("attackOfficerExperienceAdd", "20").put("defenseOfficerExperienceAdd", "10")
				.put("attackUserHonorAdd", win ? "10" : "2").put("defenceUserHonorAdd", win ? "2" : "10")
				.put("attackSocresOfWorldArena", win ? "10" : "0").put("denfenceSocresOfWorldArena", win ? "0" : "10")
				.put("limit", String.valueOf(me.info.getWorldarenafightlimit()));
		synchronized (server.fights) {
			b.put("fightId", String.valueOf(server.fights.size() + 1));
			server.fights.put(server.fights.size() + 1, b);
		}
		return GameServer.ok().put("battleResult", b);
	}

	private static int power(Officer o) {
		return o.getAttack() + o.getDefence() + o.getHp() / 10;
	}

	private static JSONObject user(GameServer.Player p) throws Exception {
		User u = p.info.getUser();
		return new JSONObject().put("id", p.id).put("name", u.getName()).put("country", u.getCountry())
				.put("honor", u.getUserproperty().getHonor()).put("rank", u.getUserproperty().getRank());
	}
}
