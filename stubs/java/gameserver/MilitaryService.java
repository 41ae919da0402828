/*
 * Part of the game server stand-in (see GameServer): the military requests. The barracks (soldier
 * counts and the trainings under way, kept in the player's Barrack as the saved data has it),
 * training and its speed-up with an item, the troops a general leads, the change of a city's
 * general, the campaign map's progress and its fights with the rebels, the crusade's provision
 * and the arena's room lease. All times are the server's clock, which a test may set.
 */
package gameserver;

import com.belrevex.sango.model.proto.Barrack;
import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MilitaryService extends Service {
	public static final int SOLDIER_NOT_ENOUGH = 10086;
	public static final int ERROR_TRAINING_NUM = 10050;
	public static final int TRAINING_NOT_FINISH = 10051;
	public static final int OVER_SPEED_UP_TIMES = 10018;
	/** The troop kinds, in the order of the barrack's slots and of an army "f,r,a,s". */
	static final String[] KINDS = {"footman", "rider", "archer", "special"};
	/** Speed-ups a player may use a day, as the barracks count them down. */
	static final int SPEED_UPS = 20;
	private static final Map<GameServer, MilitaryService> OF = new WeakHashMap<GameServer, MilitaryService>();

	/** The server's clock in ms; null is the real time. */
	public Long clock;
	/** The campaign: the last rebel city each player beat (21 to a chapter). */
	public final Map<Integer, Integer> maxFightedRebelCityId = new HashMap<Integer, Integer>();
	/** The battlefields' best run of each player: {level, wins}. */
	public final Map<Integer, int[]> maxWin = new HashMap<Integer, int[]>();
	/** The arena's score of the week of each player. */
	public final Map<Integer, Integer> weekScore = new HashMap<Integer, Integer>();
	/** The crusade's provision of each player: {provision, topLimit, seconds to the next 5}. */
	public final Map<Integer, int[]> provision = new HashMap<Integer, int[]>();
	/** When each player's provision last grew (ms); it grows 5 an hour to the limit, as the crusade's bar counts. */
	private final Map<Integer, Long> provisionGrown = new HashMap<Integer, Long>();

	MilitaryService(GameServer server) {
		super(server);
		synchronized (OF) {
			OF.put(server, this);
		}
	}

	/** The military part of a server's state. */
	public static MilitaryService of(GameServer server) {
		synchronized (OF) {
			return OF.get(server);
		}
	}

	long now() {
		return clock != null ? clock : System.currentTimeMillis();
	}

	@Override
	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "buildingService/getBarrack":
			return GameServer.ok().put("barrack", barrack(me));
		case "buildingService/beginTraining":
			return train(me, r.pi(1) - 1, Integer.parseInt(r.p(2)));
		case "buildingService/speedUpTraining":
			return speedUp(me, r.pi(1) - 1, r.pi(2));
		case "officerService/allotSoldiers":
			return allot(me, OfficerService.officer(me, r.pi(1)), r.p(2));
		case "cityService/changeOfficer":
			return changeOfficer(me, r.p(1), r.pi(3), r.p(4));
		case "suppressService/loadEnemies": {
			int max = get(maxFightedRebelCityId, me.id, 0);
			return GameServer.ok().put("chapter", String.valueOf(Math.min(13, max / 21 + 1)))
					.put("maxFightedRebelCityId", String.valueOf(max));
		}
		case "strongholdService/getMaxWinNum": {
			int[] best = maxWin.get(me.id);
			return GameServer.ok().put("maxWin", new JSONObject().put("level", best == null ? 0 : best[0])
					.put("number", best == null ? 0 : best[1]));
		}
		case "worldArenaService/getMaxWinNum":
			return GameServer.ok().put("scoresInfo", new JSONObject().put("scoresOfWeek", get(weekScore, me.id, 0)));
		case "roomDispatchingService/dispatchRoomLeaseFor":
			return GameServer.ok().put("roomLease", new JSONObject().put("level", r.p(1)).put("timestamp", now() / 1000));
		case "suppressService/fight":
			return suppress(me, OfficerService.officer(me, r.pi(1)), r.p(2), r.pi(3));
		case "suppressService/useMuNiuLiuMa":
			return food(me, r.pi(1));
		default:
			return null;
		}
	}

	private static int get(Map<Integer, Integer> m, int id, int none) {
		Integer v = m.get(id);
		return v == null ? none : v;
	}

	/** The player's barrack, with the trainings that have ended added to the counts. */
	Barrack settled(GameServer.Player me) {
		Barrack b = me.info.getBarrack();
		if (b == null) {
			b = new Barrack();
			b.setUserid(me.id);
			b.setTrainingstatemap(new Barrack.TrainingStateMap());
			me.info.setBarrack(b);
		}
		for (int kind = 0; kind < 4; kind++) {
			Barrack.TrainingStateMap.Soldier s = slot(b, kind);
			if (s != null && left(s) <= 0) {
				count(b, kind, count(b, kind) + s.getTrainingnum());
				setSlot(b, kind, null);
			}
		}
		return b;
	}

	private JSONObject barrack(GameServer.Player me) throws Exception {
		Barrack b = settled(me);
		JSONObject states = new JSONObject();
		for (int kind = 0; kind < 4; kind++) {
			Barrack.TrainingStateMap.Soldier s = slot(b, kind);
			states.put(KINDS[kind], s == null ? "null" : state(s).toString());
		}
		return new JSONObject().put("footmanNum", String.valueOf(b.getFootmannum()))
				.put("riderNum", String.valueOf(b.getRidernum())).put("archerNum", String.valueOf(b.getArchernum()))
				.put("specialNum", String.valueOf(b.getSpecialnum())).put("trainingStateMap", states.toString());
	}

	private JSONObject state(Barrack.TrainingStateMap.Soldier s) throws Exception {
		return new JSONObject().put("soldierType", s.getSoldiertype()).put("trainingNum", String.valueOf(s.getTrainingnum()))
				.put("leftTrainingTime", String.valueOf((long) Math.ceil(left(s))));
	}

	/** Seconds left of a training. */
	double left(Barrack.TrainingStateMap.Soldier s) {
		return s.getNeedtrainingtime() - (now() / 1000.0 - s.getStarttrainingtime());
	}

	/**
	 * Training: 5 gold a soldier (8 for the special kind), (360 or 450) / (rank² + 3·rank + 16)
	 * seconds a soldier; one training of a kind at a time.
	 */
	private JSONObject train(GameServer.Player me, int kind, int num) throws Exception {
		Barrack b = settled(me);
		if (kind < 0 || kind > 3 || num <= 0 || num > 50000) {
			return GameServer.error(ERROR_TRAINING_NUM);
		}
		if (slot(b, kind) != null) {
			return GameServer.error(TRAINING_NOT_FINISH);
		}
		int cost = num * (kind / 3 * 3 + 5);
		int gold = me.property().getGold();
		if (gold < cost) {
			return GameServer.error(GameServer.GOLD_NOT_ENOUGH);
		}
		me.property().setGold(gold - cost);
		int rank = me.property().getRank();
		Barrack.TrainingStateMap.Soldier s = new Barrack.TrainingStateMap.Soldier();
		s.setSoldiertype(KINDS[kind]);
		s.setTrainingnum(num);
		s.setStarttrainingtime(now() / 1000.0);
		s.setNeedtrainingtime(Math.ceil((360.0 + kind / 3 * 90) / (rank * rank + rank * 3 + 16) * num));
		setSlot(b, kind, s);
		return GameServer.ok().put("trainingState", state(s).put("expense", String.valueOf(cost)))
				.put("fame", String.valueOf(me.property().getFame()));
	}

	/** A speed-up item 101..105 takes (xmlId - 100) hours off a training. */
	private JSONObject speedUp(GameServer.Player me, int kind, int itemId) throws Exception {
		Barrack b = settled(me);
		Barrack.TrainingStateMap.Soldier s = kind >= 0 && kind < 4 ? slot(b, kind) : null;
		if (s == null || itemId < 101 || itemId > 105) {
			return GameServer.error(-1);
		}
		if (me.info.getSpeeduptrainingcount() >= SPEED_UPS) {
			return GameServer.error(OVER_SPEED_UP_TIMES);
		}
		if (!GameServer.spendItem(me, itemId)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		me.info.setSpeeduptrainingcount(me.info.getSpeeduptrainingcount() + 1);
		s.setNeedtrainingtime(Math.max(0, s.getNeedtrainingtime() - (itemId - 100) * 3600));
		return GameServer.ok().put("trainingState", state(s));
	}

	/**
	 * A general's troops become the army "f,r,a,s": what the general led goes back to the
	 * barrack first, and the army is taken from it.
	 */
	private JSONObject allot(GameServer.Player me, Officer o, String army) throws Exception {
		if (o == null) {
			return GameServer.error(-1);
		}
		Barrack b = settled(me);
		int[] led = {o.getFootmannum(), o.getRidernum(), o.getArchernum(), o.getSpecialnum()};
		int[] want = new int[4];
		String[] parts = army.split(",");
		for (int kind = 0; kind < 4; kind++) {
			want[kind] = Integer.parseInt(parts[kind].trim());
			if (want[kind] < 0 || want[kind] > count(b, kind) + led[kind]) {
				return GameServer.error(SOLDIER_NOT_ENOUGH);
			}
		}
		for (int kind = 0; kind < 4; kind++) {
			count(b, kind, count(b, kind) + led[kind] - want[kind]);
		}
		o.setFootmannum(want[0]);
		o.setRidernum(want[1]);
		o.setArchernum(want[2]);
		o.setSpecialnum(want[3]);
		return GameServer.ok();
	}

	/**
	 * A new general for the main city ("m", city id -100 on its general): the one there goes back
	 * to waiting with its troops returned to the barrack, and the new one takes the army.
	 */
	private JSONObject changeOfficer(GameServer.Player me, String cityType, int officerId, String army) throws Exception {
		Officer o = OfficerService.officer(me, officerId);
		MainCity city = me.info.getMaincity();
		if (o == null || !"m".equals(cityType) || city == null) {
			return GameServer.error(-1);
		}
		for (int i = 0; i < me.info.getOfficerlistCount(); i++) {
			Officer old = me.info.getOfficerlist(i);
			if (old != o && old.getCityid() == -100) {
				allot(me, old, "0,0,0,0");
				old.setStation(1);
				old.setCityid(-1);
			}
		}
		JSONObject a = allot(me, o, army);
		if (!"2".equals(a.getString("status"))) {
			return a;
		}
		o.setStation(3);
		o.setCityid(-100);
		city.setOfficerid(o.getId());
		city.setOfficer(o);
		return a;
	}

	/**
	 * A general's army, taken from the barrack, against rebel city n (the next one of the
	 * campaign), which holds 50·n soldiers: at least as many win. The general keeps what is left
	 * of the army (a tenth lost on a win, four tenths on a defeat); a win moves the campaign on and
	 * gives the fight's honour, gold and fame.
	 */
	private JSONObject suppress(GameServer.Player me, Officer o, String army, int city) throws Exception {
		int done = get(maxFightedRebelCityId, me.id, 0);
		if (o == null || city < 1 || city > done + 1) {
			return GameServer.error(-1);
		}
		Barrack b = settled(me);
		int[] sent = new int[4];
		int total = 0;
		String[] parts = army.split(",");
		for (int kind = 0; kind < 4; kind++) {
			sent[kind] = Integer.parseInt(parts[kind].trim());
			if (sent[kind] < 0 || sent[kind] > count(b, kind)) {
				return GameServer.error(SOLDIER_NOT_ENOUGH);
			}
			total += sent[kind];
		}
		boolean win = total >= 50 * city;
		for (int kind = 0; kind < 4; kind++) {
			count(b, kind, count(b, kind) - sent[kind]);
			sent[kind] -= sent[kind] * (win ? 10 : 40) / 100;
		}
		o.setFootmannum(sent[0]);
		o.setRidernum(sent[1]);
		o.setArchernum(sent[2]);
		o.setSpecialnum(sent[3]);
		GameServer.Player rebels = new GameServer.Player(0, "rebels");
		com.belrevex.sango.model.proto.User u = new com.belrevex.sango.model.proto.User();
		u.setName("叛军");
		u.setUserproperty(new com.belrevex.sango.model.proto.User.UserProperty());
		rebels.info.setUser(u);
		JSONObject result = server.fights.get(server.recordFight(me, rebels, win, "SUPPRESS"));
		result.put("attackOfficer", new JSONObject().put("id", o.getId()).put("xmlId", o.getXmlid()).put("userId", me.id)
				.put("name", o.getName()).put("level", o.getLevel()).put("experience", o.getExperience())
				.put("captainShip", o.getCaptainship()).put("energy", o.getEnergy()).put("withdrawType", o.getWithdrawtype())
				.put("namePosition", o.getNameposition()).put("footmanNum", sent[0]).put("riderNum", sent[1]).put("archerNum", sent[2])
				.put("specialNum", sent[3]).put("station", o.getStation()).put("cityId", o.getCityid())
				.put("equipList", new org.json.JSONArray()).put("skills", new org.json.JSONArray()));
		if (win) {
			maxFightedRebelCityId.put(me.id, Math.max(done, city));
			com.belrevex.sango.model.proto.User.UserProperty p = me.property();
			p.setHonor(p.getHonor() + result.getInt("attackUserHonorAdd"));
			p.setGold(p.getGold() + result.getInt("attackUserGoldAdd"));
			p.setFame(p.getFame() + result.getInt("attackUserFameAdd"));
		}
		return GameServer.ok().put("battleResult", result);
	}

	/** Food for the crusade: items 11, 12, 13 give 10, 20, 50 provision, up to the limit. */
	private JSONObject food(GameServer.Player me, int itemId) throws Exception {
		int[] p = provision(me);
		if (itemId < 11 || itemId > 13 || !GameServer.spendItem(me, itemId)) {
			return GameServer.error(GameServer.ITEM_NOT_ENOUGH);
		}
		p[0] = Math.min(p[1], p[0] + new int[] {10, 20, 50}[itemId - 11]);
		return GameServer.ok().put("provision", String.valueOf(p[0]));
	}

	/** A player's crusade provision {provision, topLimit, seconds to the next 5}, grown to now; 50 of 100 first. */
	public int[] provision(GameServer.Player me) {
		int[] p = provision.get(me.id);
		if (p == null) {
			p = new int[] {50, 100, 0};
			provision.put(me.id, p);
			provisionGrown.put(me.id, now());
		}
		long hours = (now() - provisionGrown.get(me.id)) / 3600000;
		p[0] = Math.max(p[0], Math.min(p[1], p[0] + 5 * (int) hours));
		provisionGrown.put(me.id, provisionGrown.get(me.id) + hours * 3600000);
		p[2] = (int) (3600 - (now() - provisionGrown.get(me.id)) / 1000);
		return p;
	}

	static Barrack.TrainingStateMap.Soldier slot(Barrack b, int kind) {
		Barrack.TrainingStateMap m = b.getTrainingstatemap();
		if (m == null) {
			return null;
		}
		switch (kind) {
		case 0:
			return m.hasFootman() ? m.getFootman() : null;
		case 1:
			return m.hasRider() ? m.getRider() : null;
		case 2:
			return m.hasArcher() ? m.getArcher() : null;
		default:
			return m.hasSpecial() ? m.getSpecial() : null;
		}
	}

	static void setSlot(Barrack b, int kind, Barrack.TrainingStateMap.Soldier s) {
		if (b.getTrainingstatemap() == null) {
			b.setTrainingstatemap(new Barrack.TrainingStateMap());
		}
		Barrack.TrainingStateMap m = b.getTrainingstatemap();
		switch (kind) {
		case 0:
			if (s == null) m.clearFootman(); else m.setFootman(s);
			break;
		case 1:
			if (s == null) m.clearRider(); else m.setRider(s);
			break;
		case 2:
			if (s == null) m.clearArcher(); else m.setArcher(s);
			break;
		default:
			if (s == null) m.clearSpecial(); else m.setSpecial(s);
			break;
		}
	}

	static int count(Barrack b, int kind) {
		return new int[] {b.getFootmannum(), b.getRidernum(), b.getArchernum(), b.getSpecialnum()}[kind];
	}

	static void count(Barrack b, int kind, int n) {
		switch (kind) {
		case 0:
			b.setFootmannum(n);
			break;
		case 1:
			b.setRidernum(n);
			break;
		case 2:
			b.setArchernum(n);
			break;
		default:
			b.setSpecialnum(n);
			break;
		}
	}
}
