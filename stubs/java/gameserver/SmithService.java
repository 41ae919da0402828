/*
 * Part of the game server stand-in (see GameServer): the blacksmith's requests (equipService):
 * upgrade, repair, destroy and enchant an equipment, and the gems set in the equipment types.
 * Equipment and materials are the player's state (UserInfo's equipment, items and technology list);
 * an equipment's type ("actor") comes from Itemdata.plist.
 */
package gameserver;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.technology;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SmithService extends Service {
	public static final int NOT_ENOUGH_MATERIALS = 10014;
	public static final int EQUIP_IS_SEVEN_LEVEL = 10015;
	public static final int EQUIP_IS_FULL_DURABILITY = 10083;
	public static final int JADE = 770;
	public static final int PANGU_STONE = 312006;
	public static final int GEM_TOOL = 931;
	/** Equipments whose last upgrade from level 4 on failed. */
	private final Set<Integer> failed = new HashSet<Integer>();

	SmithService(GameServer server) {
		super(server);
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		if (!name.startsWith("equipService/")) {
			return null;
		}
		if (name.endsWith("inlaidWithGem") || name.endsWith("unEmbedGem") || name.endsWith("replaceAndRemoveGem")) {
			return gems(name, r, me);
		}
		Equip e = equip(me, r.pi(1));
		if (e == null) {
			return GameServer.error(-1);
		}
		int ore = ore(e), level = e.getLevel();
		switch (name) {
		case "equipService/buildingEquipment": {
			// level + 2 of the type's ore and level / 2 + 1 jade, spent whether it works or not
			if (level >= 7) {
				return GameServer.error(EQUIP_IS_SEVEN_LEVEL);
			}
			if (!spend(me, ore, level + 2, level / 2 + 1)) {
				return GameServer.error(NOT_ENOUGH_MATERIALS);
			}
			// below level 4 an upgrade always works; from level 4 on, only after a failed try
			boolean success = level < 4 || failed.remove(e.getEquipid());
			if (success) {
				e.setLevel(level + 1);
			} else {
				failed.add(e.getEquipid());
			}
			return GameServer.ok().put("isSuccess", String.valueOf(success));
		}
		case "equipService/repairEquip":
			if (e.getDurability() > 0) {
				return GameServer.error(EQUIP_IS_FULL_DURABILITY);
			}
			if (!spend(me, ore, level + 1, level > 3 ? 2 : 1)) {
				return GameServer.error(NOT_ENOUGH_MATERIALS);
			}
			e.setDurability(20);
			return GameServer.ok();
		case "equipService/removeEquip":
			me.info.getEquiplistVector().remove(e);
			return GameServer.ok();
		case "equipService/enchanting": {
			// the skill follows the type; from level 5 on an extra skill comes with it
			if (e.getDurability() <= 0 || GameServer.count(me, PANGU_STONE) < 1) {
				return GameServer.error(NOT_ENOUGH_MATERIALS);
			}
			server.give(me, PANGU_STONE, -1);
			int skill = 5001 + java.util.Arrays.asList("Arm", "Armor", "Helmet", "Horse").indexOf(actor(e));
			java.util.Vector<Integer> skills = new java.util.Vector<Integer>();
			skills.add(skill);
			if (level >= 5) {
				skills.add(5005);
			}
			e.setEnchantingcount(1);
			e.setEnchantingskillsVector(skills);
			return level >= 5 ? GameServer.ok().put("skillId", skill).put("extraSkillId", 5005) : GameServer.ok().put("skillId", skill);
		}
		default:
			return GameServer.error(-1);
		}
	}

	/** The gems set in an equipment type (p1, 0..3): slots attack, defence, life (-1 when empty). */
	private Object gems(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		if (r.pi(1) >= me.info.getTechnologylistCount()) {
			return GameServer.error(-1);
		}
		technology t = me.info.getTechnologylist(r.pi(1));
		if (name.endsWith("inlaidWithGem")) {
			String[] want = r.p(2).split(",");
			JSONArray added = new JSONArray();
			for (int slot = 0; slot < 3; slot++) {
				int gem = Integer.parseInt(want[slot]);
				if (gem == slot(t, slot)) {
					continue;
				}
				if (gem == -1 || (gem - 1208001) / 10 != slot || GameServer.count(me, gem) < 1) {
					return GameServer.error(NOT_ENOUGH_MATERIALS);
				}
				server.give(me, gem, -1);
				setSlot(t, slot, gem);
				added.put(gem);
			}
			return GameServer.ok().put("addGems", added);
		}
		int gem = r.pi(2), slot = r.pi(3);
		if (name.endsWith("unEmbedGem")) {
			// taking a gem out costs one gem tool; the gem goes back to the bag
			if (slot(t, slot) != gem || GameServer.count(me, GEM_TOOL) < 1) {
				return GameServer.error(NOT_ENOUGH_MATERIALS);
			}
			server.give(me, GEM_TOOL, -1);
			server.give(me, gem, 1);
			setSlot(t, slot, -1);
			return GameServer.ok();
		}
		// a replaced gem is destroyed
		if ((gem - 1208001) / 10 != slot || GameServer.count(me, gem) < 1) {
			return GameServer.error(NOT_ENOUGH_MATERIALS);
		}
		server.give(me, gem, -1);
		setSlot(t, slot, gem);
		return GameServer.ok();
	}

	private static int slot(technology t, int slot) {
		return slot == 0 ? t.getAttackid() : slot == 1 ? t.getDefenseid() : t.getLifeid();
	}

	private static void setSlot(technology t, int slot, int gem) {
		if (slot == 0) {
			t.setAttackid(gem);
		} else if (slot == 1) {
			t.setDefenseid(gem);
		} else {
			t.setLifeid(gem);
		}
	}

	/** Takes the ore and the jade if the player has them both. */
	private boolean spend(GameServer.Player me, int ore, int oreNeed, int jadeNeed) {
		if (GameServer.count(me, ore) < oreNeed || GameServer.count(me, JADE) < jadeNeed) {
			return false;
		}
		server.give(me, ore, -oreNeed);
		server.give(me, JADE, -jadeNeed);
		return true;
	}

	private static Equip equip(GameServer.Player me, int equipId) {
		for (int i = 0; i < me.info.getEquiplistCount(); i++) {
			if (me.info.getEquiplist(i).getEquipid() == equipId) {
				return me.info.getEquiplist(i);
			}
		}
		return null;
	}

	private String actor(Equip e) {
		Map row = MissionService.row(server, "Itemdata.plist", e.getXmlid());
		return row == null ? "" : String.valueOf(row.get("actor"));
	}

	/** The ore of an equipment's type: weapons 901, mounts 902, helmets 903, armour 904. */
	private int ore(Equip e) {
		return 901 + java.util.Arrays.asList("Arm", "Horse", "Helmet", "Armor").indexOf(actor(e));
	}
}
