/*
 * Part of the game server stand-in (see GameServer): the mall. Purchases are priced from the
 * game's item table (Itemdata.plist of the pak: price in gold or diamonds, honorPrice in honour,
 * price in credits on the credits tab) and paid from the player's property; a VIP pays 80% of a
 * diamond price, as the buy dialog shows. A promotion (buy 1 give 1, buy 5 give 2, buy 5 give 4)
 * adds its bonus to a diamond purchase. Items go to the bag, equipment to the equipment list, a
 * promoted officer (the player's limited-time offers) to the officers.
 */
package gameserver;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.LimitTimePromotionItems;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.SaxPlistParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

class MallService extends Service {
	static final int GEM_NOT_ENOUGH = 2000;
	static final int HONOR_NOT_ENOUGH = 3000;
	/** The currencies of itemService/buyItemBag's p3. */
	static final int GOLD = 0, DIAMOND = 1, HONOR = 2, CREDITS = 3;
	private int nextEquipId = 1;

	MallService(GameServer server) {
		super(server);
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "itemService/buyItemBag":
			return buy(me, r.pi(1), r.pi(2), r.pi(3));
		case "itemService/promotionBuyOfficer":
			return buyOfficer(me, r.pi(1), r.pi(2));
		case "creditsGoodsService/exchangeCreditsEquips": {
			Map item = item(r.pi(1));
			if (item == null || !"zhuangbei".equals(item.get("type")) || !pay(me, CREDITS, num(item, "price"))) {
				return GameServer.error(-1);
			}
			return GameServer.ok().put("userProperty", property(me)).put("equip", json(addEquip(me, r.pi(1))));
		}
		default:
			return null;
		}
	}

	/** What num of an item costs in a currency (a VIP pays 80% in diamonds); -1 when it is not sold so. */
	int price(GameServer.Player me, int xmlId, int num, int currency) throws Exception {
		Map item = item(xmlId);
		int unit = item == null ? 0 : num(item, currency == HONOR ? "honorPrice" : "price");
		if (unit <= 0 || num < 1 || num > 99 || currency < GOLD || currency > CREDITS) {
			return -1;
		}
		if (currency == DIAMOND && me.info.getUser().getVip() != null && me.info.getUser().getVip().getIsvip()) {
			unit = (int) (unit * 0.8);
		}
		return unit * num;
	}

	private JSONObject buy(GameServer.Player me, int xmlId, int num, int currency) throws Exception {
		int price = price(me, xmlId, num, currency);
		if (price < 0) {
			return GameServer.error(-1);
		}
		if (!pay(me, currency, price)) {
			return GameServer.error(currency == GOLD ? GameServer.GOLD_NOT_ENOUGH : currency == DIAMOND ? GEM_NOT_ENOUGH
					: currency == HONOR ? HONOR_NOT_ENOUGH : -1);
		}
		Map item = item(xmlId);
		if ("zhuangbei".equals(item.get("type"))) {
			for (int i = 0; i < num; i++) {
				addEquip(me, xmlId);
			}
		} else {
			server.give(me, xmlId, num + (currency == DIAMOND ? bonus(me.info, xmlId, num) : 0));
		}
		JSONArray items = new JSONArray(), equips = new JSONArray();
		for (int i = 0; i < me.info.getItemlistCount(); i++) {
			items.put(new JSONObject().put("itemXmlId", me.info.getItemlist(i).getXmlid()).put("num", me.info.getItemlist(i).getNum()));
		}
		for (int i = 0; i < me.info.getEquiplistCount(); i++) {
			equips.put(json(me.info.getEquiplist(i)));
		}
		return GameServer.ok().put("user", property(me)).put("itemList", items).put("equipList", equips);
	}

	/** The promotion's extra items, the last matching offer counting as the buy dialog's text does. */
	private static int bonus(UserInfo info, int xmlId, int num) {
		int extra = 0;
		if (info.getPromotionb1G1IdsVector().contains(xmlId)) {
			extra = num;
		}
		if (info.getPromotionidsVector().contains(xmlId)) {
			extra = num / 5 * 2;
		}
		if (info.getPromotionb5G4IdsVector().contains(xmlId)) {
			extra = num / 5 * 4;
		}
		return extra;
	}

	private JSONObject buyOfficer(GameServer.Player me, int xmlId, int num) throws Exception {
		LimitTimePromotionItems offer = null;
		for (int i = 0; i < me.info.getLimittimepromotionitemsCount(); i++) {
			if (me.info.getLimittimepromotionitems(i).getId() == xmlId && me.info.getLimittimepromotionitems(i).getType() == 2) {
				offer = me.info.getLimittimepromotionitems(i);
			}
		}
		if (offer == null || num < 1) {
			return GameServer.error(-1);
		}
		int unit = offer.getPrice();
		if (me.info.getUser().getVip() != null && me.info.getUser().getVip().getIsvip()) {
			unit = (int) (unit * 0.8);
		}
		if (!pay(me, DIAMOND, unit * num)) {
			return GameServer.error(GEM_NOT_ENOUGH);
		}
		JSONArray officers = new JSONArray();
		Map row = plist("officer.plist", xmlId);
		for (int i = 0; i < num; i++) {
			Officer o = new Officer();
			o.setId(me.info.getOfficerlistCount() + 1);
			o.setXmlid(xmlId);
			o.setUserid(me.id);
			o.setName(row == null ? "" : String.valueOf(row.get("name")));
			o.setLevel(1);
			o.setHp(100);
			o.setAttack(10);
			o.setDefence(10);
			o.setCaptainship(10);
			o.setEnergy(10);
			me.info.addOfficerlist(o);
			officers.put(new JSONObject().put("id", o.getId()).put("xmlId", xmlId).put("userId", me.id).put("name", o.getName())
					.put("level", 1).put("hp", 100).put("attack", 10).put("defence", 10).put("captainShip", 10).put("energy", 10)
					.put("skills", new JSONArray()));
		}
		return GameServer.ok().put("user", property(me)).put("officerList", officers);
	}

	/** Takes the amount from the player's property in the currency; false when there isn't enough. */
	private static boolean pay(GameServer.Player me, int currency, int amount) {
		User.UserProperty p = me.property();
		int have = currency == GOLD ? p.getGold() : currency == DIAMOND ? p.getDiamond() : currency == HONOR ? p.getHonor() : p.getCredits();
		if (have < amount) {
			return false;
		}
		if (currency == GOLD) {
			p.setGold(have - amount);
		} else if (currency == DIAMOND) {
			p.setDiamond(have - amount);
		} else if (currency == HONOR) {
			p.setHonor(have - amount);
		} else {
			p.setCredits(have - amount);
		}
		return true;
	}

	private Equip addEquip(GameServer.Player me, int xmlId) {
		Equip e = new Equip();
		e.setXmlid(xmlId);
		e.setEquipid(nextEquipId++);
		e.setInbag(true);
		e.setDurability(100);
		me.info.addEquiplist(e);
		return e;
	}

	private static JSONObject json(Equip e) throws Exception {
		return new JSONObject().put("xmlId", e.getXmlid()).put("equipId", e.getEquipid()).put("inBag", e.getInbag())
				.put("durability", e.getDurability()).put("level", e.getLevel()).put("position", e.getXposition());
	}

	private static JSONObject property(GameServer.Player me) throws Exception {
		User.UserProperty p = me.property();
		return new JSONObject().put("fame", p.getFame()).put("gold", p.getGold()).put("diamond", p.getDiamond())
				.put("honor", p.getHonor()).put("rank", p.getRank()).put("credits", p.getCredits());
	}

	private static int num(Map row, String key) {
		Object v = row.get(key);
		return v == null ? 0 : Integer.parseInt(v.toString());
	}

	private Map item(int xmlId) throws Exception {
		return plist("Itemdata.plist", xmlId);
	}

	/** A row of a game plist of the pak's files, read as the game reads its XML plists. */
	private Map plist(String name, int xmlId) throws Exception {
		File f = new File(server.pakDir, name);
		if (!f.exists()) {
			return null;
		}
		InputStream in = new FileInputStream(f);
		try {
			return (Map) ((Map) new SaxPlistParser(in).parse()).get(String.valueOf(xmlId));
		} finally {
			in.close();
		}
	}
}
