/*
 * Part of the game server stand-in (see GameServer): the inn. Each player's inn keeps three
 * officers to recruit, one more in its cabinet, and a luck that the refresh props raise; at full
 * luck, or with the famous-officer prop, a refresh brings a famous officer. Recruiting costs gold
 * (600 a grass-roots officer, 1500 a famous one) and a free place (three a rank). Reincarnation
 * merges two famous officers of one kind into one of a higher star.
 */
package gameserver;

import com.belrevex.sango.model.proto.Officer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class InnService extends Service {
	static final int OFFICER_NUMBER_LIMIT_ERROR = 10017;
	static final int LODGERECORD_HAS_BEEN_RECRUITED = 10021;
	/** Seconds between the inn's free refreshes. */
	static final int REFRESH_TIME = 3600;

	/** One player's inn. */
	private static class Inn {
		final List<JSONObject> records = new ArrayList<JSONObject>();
		JSONObject cabinet;
		int luck;
		int next;
		/** When the inn opened, on the server's clock (ms); its free refresh comes each REFRESH_TIME from then. */
		long opened;
	}

	private final Map<Integer, Inn> inns = new HashMap<Integer, Inn>();

	InnService(GameServer server) {
		super(server);
	}

	/** A player's inn, with its first three grass-roots officers and a famous one in the cabinet. */
	private Inn inn(GameServer.Player p) throws Exception {
		Inn inn = inns.get(p.id);
		if (inn == null) {
			inn = new Inn();
			inns.put(p.id, inn);
			for (int i = 0; i < 3; i++) {
				inn.records.add(record(inn, false));
			}
			inn.cabinet = record(inn, true);
			inn.opened = MilitaryService.of(server).now();
		}
		return inn;
	}

	/** An officer to recruit: grass-roots of kinds 1 to 6 in turn, or famous of kinds 11 to 13 in turn. */
	private static JSONObject record(Inn inn, boolean famous) throws Exception {
		int n = inn.next++;
		int xmlId = famous ? 11 + n % 3 : 1 + n % 6;
		return new JSONObject().put("lodgeRecordId", String.valueOf(n + 1)).put("officerXmlId", String.valueOf(xmlId))
				.put("namePosition", String.valueOf((n % 4) << 4 | n % 5)).put("attack", String.valueOf(famous ? 30 : 15 + n % 5))
				.put("defence", String.valueOf(famous ? 20 : 10 + n % 4)).put("hp", String.valueOf(famous ? 160 : 110 + n % 7))
				.put("skillNum", String.valueOf(famous ? 3 : 2)).put("inbornSkillId", String.valueOf(famous ? 3100 + xmlId - 10 : 0));
	}

	private JSONObject innReply(Inn inn) throws Exception {
		long left = REFRESH_TIME - (MilitaryService.of(server).now() - inn.opened) / 1000 % REFRESH_TIME;
		JSONObject i = new JSONObject().put("nextRefreshLeftTime", String.valueOf(left)).put("luckPoint", String.valueOf(inn.luck))
				.put("lodgeRecords", new JSONArray(inn.records));
		if (inn.cabinet != null) {
			i.put("cabinetLodgeRecord", inn.cabinet);
		}
		return GameServer.ok().put("inn", i);
	}

	@Override
	synchronized Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "innService/getLodgeRecords": {
			GameServer.Player owner = server.players.get(r.pi(1));
			return owner == null ? GameServer.error(-1) : innReply(inn(owner));
		}
		case "innService/useProp": {
			// 750 raises the luck by 35, 752 by 10; 3001, or full luck, brings a famous officer
			Inn inn = inn(me);
			int prop = r.pi(1);
			if (prop != 750 && prop != 752 && prop != 3001) {
				return GameServer.error(-1);
			}
			if (!GameServer.spendItem(me, prop)) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			inn.luck = Math.min(100, inn.luck + (prop == 750 ? 35 : prop == 752 ? 10 : 0));
			boolean famous = prop == 3001 || inn.luck >= 100;
			if (famous) {
				inn.luck = 0;
			}
			inn.records.clear();
			for (int i = 0; i < 3; i++) {
				inn.records.add(record(inn, famous && i == 1));
			}
			return innReply(inn);
		}
		case "innService/useCabinetProp": {
			Inn inn = inn(me);
			if (r.pi(1) != 749 && r.pi(1) != 752) {
				return GameServer.error(-1);
			}
			if (!GameServer.spendItem(me, r.pi(1))) {
				return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
			}
			inn.cabinet = record(inn, true);
			return innReply(inn);
		}
		case "innService/recruitOfficer":
			return recruit(me, inn(me), r.p(2));
		case "innService/mergeOfficer":
			return merge(me, OfficerService.officer(me, r.pi(1)), OfficerService.officer(me, r.pi(2)), "772".equals(r.p(3)));
		default:
			return null;
		}
	}

	private Object recruit(GameServer.Player me, Inn inn, String recordId) throws Exception {
		JSONObject record = null;
		for (JSONObject o : inn.records) {
			if (o.getString("lodgeRecordId").equals(recordId)) {
				record = o;
			}
		}
		if (inn.cabinet != null && inn.cabinet.getString("lodgeRecordId").equals(recordId)) {
			record = inn.cabinet;
		}
		if (record == null) {
			return GameServer.error(LODGERECORD_HAS_BEEN_RECRUITED);
		}
		int xmlId = record.getInt("officerXmlId");
		int price = xmlId < 10 ? 600 : 1500;
		if (me.info.getOfficerlistCount() >= me.property().getRank() * 3) {
			return GameServer.error(OFFICER_NUMBER_LIMIT_ERROR);
		}
		if (me.property().getGold() < price) {
			return GameServer.error(GameServer.GOLD_NOT_ENOUGH);
		}
		me.property().setGold(me.property().getGold() - price);
		int fame = xmlId < 10 ? 5 : 20;
		me.property().setFame(me.property().getFame() + fame);
		Officer o = OfficerService.hire(me, xmlId, 1, 1);
		o.setNameposition(record.getInt("namePosition"));
		o.setAttack(record.getInt("attack"));
		o.setDefence(record.getInt("defence"));
		o.setHp(record.getInt("hp"));
		o.setSkillnum(record.getInt("skillNum"));
		if (record.getInt("inbornSkillId") > 0) {
			o.addSkills(record.getInt("inbornSkillId"));
		}
		if (record == inn.cabinet) {
			inn.cabinet = null;
		} else {
			inn.records.remove(record);
		}
		return GameServer.ok().put("recruitPrice", String.valueOf(price)).put("fameAdd", String.valueOf(fame))
				.put("officer", OfficerService.json(o)).put("currentLodgeRecords", new JSONArray(inn.records));
	}

	/**
	 * Reincarnation: two famous officers of one kind at rest, of one star level (or of 3 and 2
	 * stars), become the main one a star higher (3 at most), its growth raised in one attribute
	 * (the stone doubles the rise) and its star skills one more; the second officer is gone.
	 */
	private Object merge(GameServer.Player me, Officer main, Officer second, boolean stone) throws Exception {
		if (main == null || second == null || main == second || main.getXmlid() != second.getXmlid() || main.getXmlid() <= 10
				|| main.getStation() != 1 || second.getStation() != 1) {
			return GameServer.error(-1);
		}
		int a = main.getOfficerstar() == null ? 0 : main.getOfficerstar().getStarlevel();
		int b = second.getOfficerstar() == null ? 0 : second.getOfficerstar().getStarlevel();
		if (a != b && Math.min(a, b) + Math.max(a, b) != 5) {
			return GameServer.error(-1);
		}
		if (stone && !GameServer.spendItem(me, 772)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		Officer.OfficerStar star = main.getOfficerstar() == null ? new Officer.OfficerStar() : main.getOfficerstar();
		star.setStarlevel(Math.min(3, Math.max(a, b) + 1));
		star.setStarattr(new String[] {"attack", "defence", "HP"}[main.getId() % 3]);
		float rise = stone ? 0.4f : 0.2f;
		if (star.getStarattr().equals("attack")) {
			star.setStarattackadd(star.getStarattackadd() + rise);
		} else if (star.getStarattr().equals("defence")) {
			star.setStardefenceadd(star.getStardefenceadd() + rise);
		} else {
			star.setStarhpadd(star.getStarhpadd() + rise);
		}
		if (star.getStarlevel() >= 2 && star.getStarskillsCount() < star.getStarlevel() - 1) {
			star.addStarskills(star.getStarskillsCount() + 1);
		}
		main.setOfficerstar(star);
		me.info.getOfficerlistVector().remove(second);
		return GameServer.ok().put("mergeResult", OfficerService.json(main));
	}
}
