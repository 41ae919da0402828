/*
 * Part of the game server stand-in (see GameServer): the officers' requests. Officers live in the
 * player's saved data (UserInfo's officer list, equips and items), which the server keeps and
 * the engine receives at login. Each answer changes that state as the request asks, or refuses
 * with the error code the client maps when the state says no.
 */
package gameserver;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficerService extends Service {
	/** Error codes of com.belrevex.util.ErrorCode that the officers' state gives. */
	public static final int OFFICER_CAN_NOT_ACT = 500;
	public static final int NOT_ENOUGH_VIP_LEVEL = 10016;
	/** The default equips of the four slots (helmet, armor, weapon, horse), worn by every new officer. */
	public static final int[] BASE_EQUIPS = {2000, 2100, 2200, 2300};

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
	public static Officer officer(GameServer.Player p, int id) {
		for (int i = 0; i < p.info.getOfficerlistCount(); i++) {
			if (p.info.getOfficerlist(i).getId() == id) {
				return p.info.getOfficerlist(i);
			}
		}
		return null;
	}

	/** An officer as the client's TransferAPI.parseOfficer reads it. */
	public static JSONObject json(Officer o) throws Exception {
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
						.put("equipDefenceEnhanceRate", se.getEquipdefenceenhancerate())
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
		default:
			return null;
		}
	}
}
