package com.belrevex.sango.apis;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the officer dispatch requests (occupy, rescue, fight...) and turns the server's officers,
 * equips, items and battle results into the game's own objects. The reply is kept for the mission
 * check that follows the battle result, and not unpacked here.
 */
public class TransferAPI extends AbstractDataProvider {
	private String reqParameters;

	public JSONObject Transfer(String groupName, String methodName, String message, int _type) {
		this.type = _type;
		method = "POST";
		reqParameters = Constants.sangoURL + groupName + "/" + methodName + message;
		return super.getJSONObjDataWithoutMission();
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}

	public static Officer parseOfficer(JSONObject jo) {
		Officer officer = new Officer();
		JSONArray skills = jo.optJSONArray("skills");
		for (int i = 0; skills != null && i < skills.length(); i++) {
			officer.addSkills(skills.optInt(i));
		}
		JSONArray equips = jo.optJSONArray("equipList");
		for (int i = 0; equips != null && i < equips.length(); i++) {
			officer.addEquiplist(parseEquip(equips.optJSONObject(i)));
		}
		officer.setId(jo.optInt("id"));
		officer.setXmlid(jo.optInt("xmlId"));
		officer.setUserid(jo.optInt("userId"));
		officer.setCityid(jo.optInt("cityId"));
		officer.setName(jo.optString("name"));
		officer.setLevel(jo.optInt("level"));
		officer.setExperience(jo.optInt("experience"));
		officer.setHp(jo.optInt("hp"));
		officer.setAttack(jo.optInt("attack"));
		officer.setDefence(jo.optInt("defence"));
		officer.setCaptainship(jo.optInt("captainShip"));
		officer.setEnergy(jo.optInt("energy"));
		officer.setEnergyrecoverat(jo.optDouble("energyRecoverAt", 0));
		officer.setFootmannum(jo.optInt("footmanNum"));
		officer.setRidernum(jo.optInt("riderNum"));
		officer.setArchernum(jo.optInt("archerNum"));
		officer.setSpecialnum(jo.optInt("specialNum"));
		officer.setSkillnum(jo.optInt("skillNum"));
		officer.setStation(jo.optInt("station"));
		officer.setNameposition(jo.optInt("namePosition"));
		officer.setStartbusytime(jo.optInt("startBusyTime"));
		officer.setTofreelefttime(jo.optInt("toFreeLeftTime"));
		officer.setRecoverlefttime(jo.optInt("recoverLeftTime"));
		officer.setLastuseproptime(jo.optInt("lastUsePropTime"));
		officer.setNextbehavedat(jo.optDouble("nextBehavedAt", 0));
		officer.setWithdrawtype(jo.optInt("withdrawType"));
		officer.setIsdead(jo.optString("isDead").equals("true") ? 1 : 0);
		officer.setShowbehavior(jo.optString("showBehavior").equals("true") ? 1 : 0);
		officer.setTimestamp(System.currentTimeMillis() / 1000.0);
		JSONObject enhance = jo.optJSONObject("skillEnhance");
		if (enhance != null) {
			Officer.SkillEnhance skillEnhance = new Officer.SkillEnhance();
			skillEnhance.setAttackenhancerate((float) enhance.optDouble("attackEnhanceRate", 0));
			skillEnhance.setDefenceenhancerate((float) enhance.optDouble("defenceEnhanceRate", 0));
			skillEnhance.setHpenhancerate((float) enhance.optDouble("hpEnhanceRate", 0));
			skillEnhance.setCaptainshipenhancerate((float) enhance.optDouble("captainShipEnhanceRate", 0));
			skillEnhance.setEquipattackenhancerate((float) enhance.optDouble("equipAttackEnhanceRate", 0));
			skillEnhance.setEquipdefenceenhancerate((float) enhance.optDouble("equipDefenceEnhanceRate", 0));
			skillEnhance.setRecoverenergyenhancerate((float) enhance.optDouble("recoverEnergyEnhanceRate", 0));
			skillEnhance.setTraingtimeenhancerate((float) enhance.optDouble("traingTimeEnhanceRate", 0));
			skillEnhance.setExpenhancerate((float) enhance.optDouble("expEnhanceRate", 0));
			skillEnhance.setHurtenhancerate((float) enhance.optDouble("hurtEnhanceRate", 0));
			skillEnhance.setBehurtenhancerate((float) enhance.optDouble("beHurtEnhanceRate", 0));
			skillEnhance.setOtherattackenhancerate((float) enhance.optDouble("otherAttackEnhanceRate", 0));
			skillEnhance.setOtherdefenceenhancerate((float) enhance.optDouble("otherDefenceEnhanceRate", 0));
			skillEnhance.setTargetattibutereducerate((float) enhance.optDouble("targetAttibuteReduceRate", 0));
			officer.setSkillenhance(skillEnhance);
		}
		JSONObject star = jo.optJSONObject("officerStar");
		if (star != null) {
			Officer.OfficerStar officerStar = new Officer.OfficerStar();
			officerStar.setStarlevel(star.optInt("starLevel"));
			officerStar.setStarattackadd((float) star.optDouble("starAttackAdd", 0));
			officerStar.setStardefenceadd((float) star.optDouble("starDefenceAdd", 0));
			officerStar.setStarhpadd((float) star.optDouble("starHpAdd", 0));
			officerStar.setStarattr(star.optString("starAttr", null));
			JSONArray starSkills = star.optJSONArray("starSkills");
			for (int i = 0; starSkills != null && i < starSkills.length(); i++) {
				officerStar.addStarskills(starSkills.optInt(i));
			}
			officer.setOfficerstar(officerStar);
		}
		return officer;
	}

	public static Equip parseEquip(JSONObject jo) {
		Equip equip = new Equip();
		equip.setXmlid(jo.has("xmlId") ? jo.optInt("xmlId") : jo.optInt("XmlId"));
		equip.setEquipid(jo.optInt("equipId"));
		equip.setInbag(jo.optBoolean("inBag", true));
		equip.setDurability(jo.optInt("durability"));
		equip.setLevel(jo.optInt("level"));
		equip.setXposition(jo.optInt("position"));
		equip.setEnchantingcount(jo.optInt("enchantingCount"));
		JSONArray skills = jo.optJSONArray("enchantingSkills");
		if (skills != null) {
			Vector<Integer> enchantingSkills = new Vector<Integer>();
			for (int i = 0; i < skills.length(); i++) {
				enchantingSkills.add(skills.optInt(i));
			}
			equip.setEnchantingskillsVector(enchantingSkills);
		}
		return equip;
	}

	public static Item parseItem(JSONObject jo) {
		Item item = new Item();
		item.setXmlid(jo.optInt("itemXmlId"));
		item.setNum(jo.optInt("num"));
		return item;
	}

	/** A player in a battle result: who, of which country, with the user properties. */
	public static User parseUser(JSONObject jo) {
		User user = new User();
		user.setId(jo.optInt("id"));
		user.setName(jo.optString("name"));
		user.setCountry(jo.optInt("country"));
		User.UserProperty property = new User.UserProperty();
		property.setFame(jo.optInt("fame"));
		property.setGold(jo.optInt("gold"));
		property.setDiamond(jo.optInt("diamond"));
		property.setHonor(jo.optInt("honor"));
		property.setRank(jo.optInt("rank"));
		property.setCredits(jo.optInt("credits"));
		user.setUserproperty(property);
		return user;
	}

	/**
	 * The reply's status, and every key of its battleResult: players as User, officers, equips and
	 * items as the game's objects, lists as maps of one entry each under the list's key, the
	 * collection award as its "name*count" lines, and every other value as a string.
	 */
	public static HashMap<String, Object> parseBattleResultJsonData(JSONObject jo, int type) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("status", jo.getString("status"));
		if (jo.has("ownerId")) {
			map.put("ownerId", jo.getString("ownerId"));
		}
		if (!jo.has("battleResult")) {
			return map;
		}
		JSONObject battleResult = jo.getJSONObject("battleResult");
		map.put("battleResult", battleResult.toString());
		Iterator<?> keys = battleResult.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = battleResult.get(key);
			if (key.equals("collectAward")) {
				parseCollectAward((JSONObject) value, map);
			} else if (value instanceof JSONArray) {
				ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					Map<String, Object> entry = new HashMap<String, Object>();
					entry.put(key, parseObject(key, array.getJSONObject(i)));
					list.add(entry);
				}
				map.put(key, list);
			} else if (value instanceof JSONObject) {
				map.put(key, parseObject(key, (JSONObject) value));
			} else {
				map.put(key, String.valueOf(value));
			}
		}
		return map;
	}

	private static Object parseObject(String key, JSONObject jo) {
		if (key.equals("attackuser") || key.equals("user")) {
			return parseUser(jo);
		} else if (key.endsWith("Officer")) {
			return parseOfficer(jo);
		} else if (key.endsWith("Equip")) {
			return parseEquip(jo);
		}
		return parseItem(jo);
	}

	private static void parseCollectAward(JSONObject award, HashMap<String, Object> map) throws JSONException {
		String[][] kinds = {{"awardEquips", "collectAwardEquip"}, {"awardItems", "collectAwardItems"},
				{"awardSoldiers", "collectAwardSoldiers"}};
		for (String[] kind : kinds) {
			JSONArray array = award.optJSONArray(kind[0]);
			if (array == null) {
				continue;
			}
			ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				String name;
				if (kind[0].equals("awardSoldiers")) {
					name = jo.getString("soldierType");
				} else {
					int xmlId = jo.has("itemXmlId") ? jo.getInt("itemXmlId") : parseEquip(jo).getXmlid();
					name = DownLoadPlist.getPlist().getItemStringByPlist(xmlId).split("\\|")[0];
				}
				Map<String, Object> entry = new HashMap<String, Object>();
				entry.put(kind[1], name + "*" + jo.optInt("num", 1));
				list.add(entry);
			}
			map.put(kind[1], list);
		}
	}
}
