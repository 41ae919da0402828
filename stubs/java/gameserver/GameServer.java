/*
 * Stand-in for the game's server, which can't be had: a small HTTP server on 127.0.0.1 with a free
 * port. It answers the game's requests (<service>/<method>, parameters p0, p1, ... in the query or
 * the form body) from a small in-memory game state, with replies computed from the request and
 * that state: status "2" with the keys the client reads, or status "1" with an errorcode when the
 * state refuses. A request without a known authToken gets a reply without status (an expired
 * login). It also answers the engine's login (engine/login), the version checks and the resource
 * pack download: the pak is a zip of the game files in src/main/pak.
 */
package gameserver;

import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameServer {
	/** Error codes of com.belrevex.util.ErrorCode that the state gives. */
	public static final int GOLD_NOT_ENOUGH = 1000;
	public static final int NOT_ENOUGH_GOLD_OR_HONOR = 3999;
	public static final int STATUS_LOGIN_FAIL = 1208230;
	public static final int ITEM_NOT_ENOUGH = 10014;
	public static final int NET_FRIEND_IS_NOT_EXIST = 10069;

	/** A player of the game: the platform account and the saved state the engine keeps. */
	public static class Player {
		public final int id;
		public final String account;
		public String password;
		public String nickname;
		public String authToken;
		public final UserInfo info = new UserInfo();
		public final List<Integer> friends = new ArrayList<Integer>();
		public final List<Integer> followed = new ArrayList<Integer>();
		public final List<Integer> invited = new ArrayList<Integer>();
		public final List<Integer> friendRequests = new ArrayList<Integer>();
		public String deviceId;
		/** Collection sets: category id to its items (id to a JSON object with the item's state). */
		public final Map<Integer, Map<Integer, JSONObject>> collections = new LinkedHashMap<Integer, Map<Integer, JSONObject>>();
		/** Hidden dungeons, in order; index+1 is the dungeon's id. */
		public final List<JSONObject> dungeons = new ArrayList<JSONObject>();
		/** Missions in progress: xmlId to {currentCondition, totalCondition}. */
		public final Map<Integer, int[]> missions = new LinkedHashMap<Integer, int[]>();

		Player(int id, String account) {
			this.id = id;
			this.account = account;
		}

		/** A role is the country the player serves; a new account has none yet. */
		public boolean hasRole() {
			return info.getUser().getCountry() != 0;
		}

		public User.UserProperty property() {
			return info.getUser().getUserproperty();
		}
	}

	/** One request: its path, parameters, headers and the logged-in player, if any. */
	public static class Request {
		public String service;
		public String method;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		public Player player;

		public String p(int i) {
			return params.get("p" + i);
		}

		public int pi(int i) {
			return Integer.parseInt(p(i));
		}
	}

	public final Map<Integer, Player> players = Collections.synchronizedMap(new LinkedHashMap<Integer, Player>());
	/** Every game request received, as "service/method?params", in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** Fights kept for their replays, by fight id. */
	public final Map<Integer, JSONObject> fights = Collections.synchronizedMap(new LinkedHashMap<Integer, JSONObject>());
	/** The version checks answer with these: the newest pak version and app version. */
	public String pakVersion = "1.1";
	public String appVersion = "1.0";
	public boolean appUpdateForced = false;
	/** Setting: the newer pak's patch isn't on the server, so its download is answered 404. */
	public boolean patchMissing = false;
	/** Setting: the UC SDK server's address, where UC logins are looked up (see UcService). */
	public String ucServerUrl;
	/** The areas of the game's requests that have a file of their own. */
	private final List<Service> services = new ArrayList<Service>();
	private final HttpServer http;
	final File pakDir;
	private int nextId = 1001;

	private GameServer(File pakDir) throws java.io.IOException {
		this.pakDir = pakDir;
		services.add(new DialogService(this));
		services.add(new OfficerService(this));
		services.add(new InnService(this));
		services.add(new MilitaryService(this));
		services.add(new BagService(this));
		services.add(new CollectService(this));
		services.add(new EventService(this));
		services.add(new StageEventService(this));
		services.add(new CheckInService(this));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				serve(ex);
			}
		});
		http.start();
		services.add(new MallService(this));
		services.add(new MissionService(this));
		services.add(new SmithService(this));
		services.add(new SettingsService(this));
		services.add(new SocialService(this));
		services.add(new UnionService(this));
		services.add(new PayService(this));
		services.add(new UcService(this));
		services.add(new QqService(this));
		services.add(new HkService(this));
	}

	/** Starts a server on a free loopback port, with the game files of src/main/pak. */
	public static GameServer start() {
		try {
			return new GameServer(new File(System.getProperty("sango.pakDir", "src/main/pak")));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The area service of this class, whose state a test seeds. */
	public <T> T service(Class<T> type) {
		for (Service s : services) {
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		return null;
	}

	public void stop() {
		http.stop(0);
	}

	/** The base address of the game's requests; it ends with "/". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** A platform account, as the platform's sign-in knows it; the password is kept as MD5. */
	public synchronized Player addAccount(String account, String password) {
		Player p = new Player(nextId++, account);
		p.password = md5(password);
		User u = new User();
		u.setId(p.id);
		u.setName(account);
		u.setUserproperty(new User.UserProperty());
		p.info.setUser(u);
		players.put(p.id, p);
		return p;
	}

	public Player account(String account) {
		synchronized (players) {
			for (Player p : players.values()) {
				if (p.account.equals(account)) {
					return p;
				}
			}
		}
		return null;
	}

	/** The player whose login session this token is, or null. */
	private Player session(String token) {
		synchronized (players) {
			for (Player p : players.values()) {
				if (token != null && token.equals(p.authToken)) {
					return p;
				}
			}
		}
		return null;
	}

	/** Gives a player a role in a country, with the starting state of a new city. */
	public Player createRole(Player p, int country) {
		User u = p.info.getUser();
		u.setName(p.nickname != null ? p.nickname : p.account);
		u.setCountry(country);
		User.UserProperty prop = new User.UserProperty();
		prop.setGold(10000);
		prop.setDiamond(100);
		prop.setHonor(1000);
		prop.setFame(0);
		prop.setRank(1);
		prop.setCredits(0);
		u.setUserproperty(prop);
		p.info.setEvents(new UserInfo.Events());
		u.setVip(new User.Vip());
		p.missions.put(1, new int[] {0, 1});
		try {
			for (int i = 1; i <= 4; i++) {
				p.dungeons.add(new JSONObject().put("userId", p.id).put("hard", false).put("close", false)
						.put("loseCount", 0).put("difficulty", 1).put("open", false).put("index", i)
						.put("normalMsg", "普通奖励" + i).put("hardMsg", "困难奖励" + i).put("step", 0).put("level", 0)
						.put("lostCountOfHard", 2).put("loseCountOfNormal", 3).put("remainLoseCount", 3));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	private void serve(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.endsWith(".zip")) {
				// the smooth pack's zip is named with "lc", or "gamedata_" as the settings ask for it
				boolean lc = path.contains("lc") || path.contains("gamedata_");
				body = pakZip(lc ? 32 : 48, lc ? "gamedatalc.pak" : "gamedatahd.pak");
				type = "application/zip";
			} else if (path.endsWith("patch/patch.plist") && new File(pakDir, "Itemdata.plist").exists()) {
				// the item table, for items the engine's pak doesn't know yet
				body = Files.readAllBytes(new File(pakDir, "Itemdata.plist").toPath());
				type = "text/xml";
			} else if (path.endsWith(".png") && new File(pakDir, path).isFile()) {
				// the game's pictures, as the pak holds them
				body = Files.readAllBytes(new File(pakDir, path).toPath());
				type = "image/png";
			} else if (path.endsWith(".pat") && !patchMissing) {
				// a patch carries the newest game files and the newest pak.properties
				body = pak(path.contains("small") ? 32 : 48);
			} else if (path.endsWith(".apk")) {
				body = app();
				type = "application/vnd.android.package-archive";
			} else if (path.endsWith("android-newest-version.jsp")) {
				body = (pakVersion + "-android").getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			} else if (path.endsWith("index.jsp")) {
				body = versionCheck(ex.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.substring(path.lastIndexOf('/') + 1).contains(".")) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			} else {
				Request r = new Request();
				String[] sm = path.split("/");
				r.service = sm[0];
				r.method = sm.length > 1 ? sm[1] : "";
				parse(ex.getRequestURI().getRawQuery(), r.params);
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.params);
				for (String h : ex.getRequestHeaders().keySet()) {
					r.headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
				}
				received.add(path + "?" + new java.util.TreeMap<String, String>(r.params));
				body = String.valueOf(answer(r)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			body = ("{\"status\":\"1\",\"errorcode\":-1,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}")
					.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] ab = range.substring(6).split("-");
			int from = Integer.parseInt(ab[0]);
			int to = ab.length > 1 && ab[1].length() > 0 ? Math.min(Integer.parseInt(ab[1]), body.length - 1) : body.length - 1;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			body = java.util.Arrays.copyOfRange(body, from, to + 1);
			ex.sendResponseHeaders(206, body.length);
		} else {
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private Object answer(Request r) throws Exception {
		String name = r.service + "/" + r.method;
		switch (name) {
		case "engine/login":
			Object refused = service(QqService.class).refuseLogin(r);
			return refused != null ? refused : engineLogin(r);
		case "mobileSpecialService/register":
			return register(r);
		case "mobileSpecialService/login":
			return accountLogin(r);
		case "mobileSpecialService/trackLoginCounter":
		case "trackService/trackCommonByUserId":
			return ok();
		case "mobileSpecialService/ucPayNotify":
			// the UC pay server's report of a paid order, made without a game login
			synchronized (this) {
				return play(name, r, null);
			}
		default:
			break;
		}
		for (Service s : services) {
			Object a = s.open(name, r);
			if (a != null) {
				return a;
			}
		}
		r.player = session(r.headers.get("authtoken"));
		if (r.player == null) {
			return new JSONObject().put("message", "login expired");
		}
		synchronized (this) {
			return play(name, r, r.player);
		}
	}

	/** The game requests of a logged-in player. */
	private Object play(String name, Request r, Player me) throws Exception {
		switch (name) {
		case "userService/createUserRole":
			if (me.hasRole()) {
				return error(-1);
			}
			createRole(me, r.pi(1));
			return ok();
		case "mobileSpecialService/downloadCommunity":
			return ok().put("communityUrl", url() + "community/SanGuoCommunity.apk");
		case "mobileSpecialService/saveIMIE":
			me.deviceId = r.p(1);
			return ok();
		case "friendService/getUserFriends":
		case "friendService/refreshFriends":
		case "mobileSpecialService/refreshFriendsByRalnevan":
			return ok().put("friends", friends(me, me.friends, null));
		case "friendService/getNetFriends":
			return ok().put("netFriends", friends(me, me.invited, null));
		case "friendService/getFolloweds":
			return ok().put("attentions", friends(me, me.followed, null));
		case "friendService/searchNetFriend": {
			JSONArray found = friends(me, new ArrayList<Integer>(players.keySet()), r.p(1));
			return found.length() == 0 ? error(NET_FRIEND_IS_NOT_EXIST) : ok().put("netFriends", found);
		}
		case "mobileSpecialService/applyNewFriend": {
			Player to = players.get(r.pi(1));
			if (to == null || to == me || me.friends.contains(to.id) || to.friendRequests.contains(me.id)) {
				return error(-1);
			}
			to.friendRequests.add(me.id);
			return ok();
		}
		case "collectService/getCategorys":
			return ok().put("categorys", categorys(me));
		case "collectService/assistUsers": {
			JSONArray users = new JSONArray();
			for (Player p : players.values()) {
				if (p != me && p.hasRole() && hasCollected(p, r.pi(1))) {
					users.put(new JSONObject().put("id", String.valueOf(p.id)).put("nameWithCurrentPlatformType", p.info.getUser().getName())
							.put("image", "unknown.png").put("rank", String.valueOf(p.property().getRank())));
				}
			}
			return ok().put("users", users);
		}
		case "fightingService/getFightingMovie": {
			JSONObject fight = fights.get(r.pi(1));
			return fight == null ? error(-1) : ok().put("battleResult", fight);
		}
		case "hiddenDungeonService/showHiddenDungeonList":
			return ok().put("hiddenDungeonList", new JSONObject().put("hiddenDungeonList", new JSONArray(me.dungeons)));
		case "hiddenDungeonService/enterHiddenDungeon": {
			JSONObject d = me.dungeons.get(r.pi(1) - 1);
			if (r.p(2) != null) {
				if (!spendItem(me, 121103)) {
					return error(ITEM_NOT_ENOUGH);
				}
				d.put("open", true).put("difficulty", r.pi(2)).put("hard", r.pi(2) == 2).put("step", 1)
						.put("remainLoseCount", r.pi(2) == 2 ? d.getInt("lostCountOfHard") : d.getInt("loseCountOfNormal"));
			} else if (!d.getBoolean("open")) {
				return error(-1);
			}
			return ok().put("hiddenDungeon", d);
		}
		default:
			for (Service s : services) {
				Object a = s.answer(name, r, me);
				if (a != null) {
					return a;
				}
			}
			return error(-1);
		}
	}

	/**
	 * A fight between two players' first officers (a grass-roots officer of xmlId 1 each), kept for
	 * its replay: the winner's honour and fame, the officers' experience and the troops lost.
	 */
	public synchronized int recordFight(Player attacker, Player defender, boolean attackerWins, String battleType) {
		int fightId = fights.size() + 1;
		try {
			JSONObject b = new JSONObject().put("fightId", String.valueOf(fightId)).put("battleType", battleType)
					.put("isAttackPartyFightingWin", String.valueOf(attackerWins))
					.put("attackuser", fighter(attacker)).put("user", fighter(defender))
					.put("attackOfficer", officer(attacker, 1)).put("defenceOfficer", officer(defender, 2))
					.put("attackUserFameAdd", attackerWins ? "20" : "5").put("attackUserHonorAdd", attackerWins ? "10" : "2")
					.put("attackUserGoldAdd", attackerWins ? "100" : "0").put("defenceUserHonorAdd", "0")
					.put("attackOfficerExperienceAdd", "30").put("defenseOfficerExperienceAdd", "10")
					.put("attackUserRevivalRate", "0.1").put("defenderRevivalRate", "0.1")
					.put("awardBrocadeboxId", "0").put("awardJewelBoxId", "0").put("awardJewelBoxKeyId", "0")
					.put("winNum", "1").put("skillExtended", "false").put("time", SocialService.now());
			for (String side : new String[] {"attack", "defense"}) {
				for (String troop : new String[] {"Footman", "Rider", "Archer", "Special"}) {
					b.put(side + troop + "LostPoint", side.equals("attack") == attackerWins ? "10" : "40");
					b.put(side + troop + "JiuPoint", "1");
				}
			}
			fights.put(fightId, b);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return fightId;
	}

	private static JSONObject fighter(Player p) throws Exception {
		User u = p.info.getUser();
		return new JSONObject().put("id", p.id).put("name", u.getName()).put("country", u.getCountry())
				.put("fame", u.getUserproperty().getFame()).put("gold", u.getUserproperty().getGold())
				.put("honor", u.getUserproperty().getHonor()).put("rank", u.getUserproperty().getRank());
	}

	private static JSONObject officer(Player p, int id) throws Exception {
		return new JSONObject().put("id", id).put("xmlId", 1).put("userId", p.id).put("level", 1).put("hp", 100)
				.put("attack", 10).put("defence", 10).put("captainShip", 10).put("footmanNum", 100)
				.put("namePosition", 0).put("station", 1).put("equipList", new JSONArray()).put("skills", new JSONArray());
	}

	/** The players of the ids (or, with a key, those whose id contains it), as the friend list shows them. */
	JSONArray friends(Player me, List<Integer> ids, String key) throws Exception {
		JSONArray a = new JSONArray();
		for (int id : ids) {
			Player p = players.get(id);
			if (p == null || !p.hasRole() || key != null && (p == me || !String.valueOf(id).contains(key))) {
				continue;
			}
			User u = p.info.getUser();
			a.put(new JSONObject().put("platformId", p.account).put("userId", String.valueOf(p.id))
					.put("rank", String.valueOf(u.getUserproperty().getRank())).put("country", String.valueOf(u.getCountry()))
					.put("isFollowed", String.valueOf(me.followed.contains(id))).put("isVip", "false")
					.put("isYearVip", "false").put("name", u.getName()).put("image", "unknown.png"));
		}
		return a;
	}

	JSONArray categorys(Player me) throws Exception {
		JSONArray a = new JSONArray();
		for (Map.Entry<Integer, Map<Integer, JSONObject>> c : me.collections.entrySet()) {
			// num: the sets completed, five collected parts each
			int collected = 0;
			for (JSONObject item : c.getValue().values()) {
				collected += "Collected".equals(item.optString("status")) ? 1 : 0;
			}
			a.put(new JSONObject().put("id", String.valueOf(c.getKey())).put("userId", String.valueOf(me.id))
					.put("protectNum", "0").put("num", String.valueOf(collected / 5))
					.put("items", new JSONArray(c.getValue().values())));
		}
		return a;
	}

	private static boolean hasCollected(Player p, int itemId) {
		for (Map<Integer, JSONObject> items : p.collections.values()) {
			JSONObject item = items.get(itemId);
			if (item != null && "Collected".equals(item.optString("status"))) {
				return true;
			}
		}
		return false;
	}

	/** Gives a player a collection item in a state ("Collected", "Robbing", ...) with the time left. */
	public void collect(Player p, int categoryId, int itemId, String status, long leftTime) {
		Map<Integer, JSONObject> items = p.collections.get(categoryId);
		if (items == null) {
			items = new LinkedHashMap<Integer, JSONObject>();
			p.collections.put(categoryId, items);
		}
		try {
			items.put(itemId, new JSONObject().put("id", itemId).put("robbedUserId", 0).put("status", status)
					.put("beginTime", System.currentTimeMillis()).put("leftTime", leftTime));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Items: adds num of xmlId to a player's bag. */
	public void give(Player p, int xmlId, int num) {
		for (int i = 0; i < p.info.getItemlistCount(); i++) {
			com.belrevex.sango.model.proto.Item it = p.info.getItemlist(i);
			if (it.getXmlid() == xmlId) {
				it.setNum(it.getNum() + num);
				return;
			}
		}
		com.belrevex.sango.model.proto.Item it = new com.belrevex.sango.model.proto.Item();
		it.setXmlid(xmlId);
		it.setNum(num);
		p.info.addItemlist(it);
	}

	/** How many of an item the player has. */
	public static int count(Player p, int xmlId) {
		int n = 0;
		for (int i = 0; i < p.info.getItemlistCount(); i++) {
			if (p.info.getItemlist(i).getXmlid() == xmlId) {
				n += p.info.getItemlist(i).getNum();
			}
		}
		return n;
	}

	static boolean spendItem(Player p, int xmlId) {
		for (int i = 0; i < p.info.getItemlistCount(); i++) {
			com.belrevex.sango.model.proto.Item it = p.info.getItemlist(i);
			if (it.getXmlid() == xmlId && it.getNum() > 0) {
				it.setNum(it.getNum() - 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * The engine's login with what the channel's sign-in gave: a session of an own-account login,
	 * or the platform's account, which the platform has already signed in (new ones get an account).
	 */
	private JSONObject engineLogin(Request r) throws Exception {
		if ("didLoginByUC".equals(r.params.get("channel"))) {
			// a UC login hands over its session: the game account is the UC id it stands for
			r.params.put("a0", UcService.account(ucServerUrl, r.params.get("a0")));
			if (r.params.get("a0") == null) {
				return error(STATUS_LOGIN_FAIL);
			}
		}
		if ("didLoginforHK".equals(r.params.get("channel")) && !service(HkService.class).platformLogin(r)) {
			return error(STATUS_LOGIN_FAIL);
		}
		Player p = session(r.params.get("a0"));
		if (p == null) {
			// a platform account; an own account's session stays, so that the engine's second login finds it
			p = account(r.params.get("a0"));
			if (p == null) {
				p = addAccount(r.params.get("a0"), UUID.randomUUID().toString());
			}
			p.authToken = UUID.randomUUID().toString();
		}
		return ok().put("userId", p.id).put("authToken", p.authToken).put("secretKey", md5(p.authToken))
				.put("userInfo", Base64.getEncoder().encodeToString(p.info.toBytes()));
	}

	private JSONObject register(Request r) throws Exception {
		if (account(r.p(0)) != null) {
			return error(-1);
		}
		Player p = addAccount(r.p(0), "");
		p.password = r.p(1);
		p.nickname = r.p(2);
		return ok().put("platformId", p.account);
	}

	private JSONObject accountLogin(Request r) throws Exception {
		Player p = account(r.p(0));
		if (p == null || !p.password.equalsIgnoreCase(r.p(1))) {
			return error(STATUS_LOGIN_FAIL);
		}
		p.authToken = UUID.randomUUID().toString();
		return ok().put("authToken", p.authToken).put("platformId", p.account);
	}

	private JSONObject versionCheck(String query) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		parse(query, q);
		String version = q.get("version");
		JSONObject o = new JSONObject();
		String current = version.substring(0, version.indexOf('-'));
		if (version.contains("-res-")) {
			boolean big = version.endsWith("bigResource");
			o.put("updateUrl", newer(pakVersion, current) ? url() + "patch/sangoResource.pat" : "");
			o.put("appUrl", url() + "andriod/" + (big ? "gamedatahd" : "gamedatalc") + pakVersion + ".zip");
			o.put("legacy", newer(pakVersion, current));
		} else {
			boolean old = newer(appVersion, current);
			o.put("available", !(old && appUpdateForced));
			o.put("legacy", old && !appUpdateForced);
			o.put("appUrl", url());
			o.put("updateUrl", old ? url() + "andriod/sango" + appVersion + ".apk" : "");
			o.put("msg", old ? "新版本 " + appVersion : "");
		}
		return o;
	}

	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int xi = i < x.length ? Integer.parseInt(x[i]) : 0, yi = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (xi != yi) {
				return xi > yi;
			}
		}
		return false;
	}

	/** The new app's package; the app itself can't be built here, so it carries only its version. */
	private byte[] app() throws java.io.IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		put(out, "version.txt", appVersion.getBytes(StandardCharsets.UTF_8), pakDir.lastModified());
		out.close();
		return zip.toByteArray();
	}

	/** The resource pack: a zip holding the pak, which is a zip of the game files. */
	public byte[] pakZip(int resolution, String pakName) throws java.io.IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		put(out, pakName, pak(resolution), pakDir.lastModified());
		out.close();
		return zip.toByteArray();
	}

	/** The pak: the game files, with its version and resolution in pak.properties. */
	public byte[] pak(int resolution) throws java.io.IOException {
		ByteArrayOutputStream pak = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(pak);
		put(out, "pak.properties", ("version=" + pakVersion + "\nresolution=" + resolution + "\n")
				.getBytes(StandardCharsets.UTF_8), pakDir.lastModified());
		add(out, pakDir, "");
		out.close();
		return pak.toByteArray();
	}

	private static void add(ZipOutputStream out, File dir, String prefix) throws java.io.IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				add(out, f, prefix + f.getName() + "/");
			} else {
				put(out, prefix + f.getName(), Files.readAllBytes(f.toPath()), f.lastModified());
			}
		}
	}

	/** One zip entry, dated as its source so that the same files give the same bytes. */
	private static void put(ZipOutputStream out, String name, byte[] data, long time) throws java.io.IOException {
		ZipEntry e = new ZipEntry(name);
		e.setTime(time);
		out.putNextEntry(e);
		out.write(data);
		out.closeEntry();
	}

	public static JSONObject ok() throws Exception {
		return new JSONObject().put("status", "2");
	}

	public static JSONObject error(int code) throws Exception {
		return new JSONObject().put("status", "1").put("errorcode", code);
	}

	public static String md5(String s) {
		try {
			StringBuilder h = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				h.append(String.format("%02x", b & 0xff));
			}
			return h.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
