/*
 * Stand-in for the UC game SDK's servers, which can't be had: the host query, the account server
 * (ucid) and the pay server, and the phone operator's login page for paying by phone bill. A small
 * HTTP server on 127.0.0.1 with a free port. The SDK posts a packet {"method","game","data"} as
 * gzip-compressed UTF-8 text (cn.uc.gamesdk.log.CodecUtil) and gets {"state":{"code","msg"},"data"}
 * the same way: code 1 done, 11 log in again, 2 refused with a message. Answers come from the
 * in-memory state: accounts with their passwords, nicknames and friends, sessions (sid to account),
 * game-account logins bound to accounts, the phone-bill pay keys and operator logins, and the
 * payments made. The game's server checks a UC login's sid with ucid.sid.check. It is a billing
 * service: a card or phone-bill payment is recorded and answered unpaid; only test code may switch
 * it to paid (the package-private flag), and then a paid payment is reported to the game's
 * notification address, as the SDK's pay server does.
 */
package ucserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class UcServer {
	public static final int OK = 1, REFUSED = 2, LOGIN_AGAIN = 11;
	/** How long a session holds, in seconds. */
	static final int TIMEOUT = 3600;
	static final String GAME_NAME = "三国";

	/** A UC account: its id (the number the user logs in with), password, nickname and friends. */
	public static class Account {
		public final long ucid;
		public final String password;
		public final String nickname;
		public final List<Long> friends = new ArrayList<Long>();

		Account(long ucid, String password, String nickname) {
			this.ucid = ucid;
			this.password = password;
			this.nickname = nickname;
		}
	}

	public final Map<Long, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<Long, Account>());
	/** Sessions: sid to the account's id. */
	public final Map<String, Long> sessions = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
	/** Every SDK request received, as "method data", in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** The payments made, in order: orderId, kind ("card" or "phone"), ucid, amount, customInfo, paid. */
	public final List<JSONObject> payments = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Setting: the game's address for paid-order notifications; none when null. */
	public String notifyUrl;
	/** Test switch: when true, payments are paid. Nothing in the program sets it. */
	boolean paid = false;
	/** The prepaid cards taken, by pay way id: name, card number and password lengths, amounts. */
	private final Map<Integer, JSONObject> cards = new LinkedHashMap<Integer, JSONObject>();
	/** Phone-bill pay keys by device id, and the operator's login tokens. */
	private final Map<String, String> payKeys = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/** Game accounts' logins (their sids) bound to UC accounts. */
	private final Map<String, Long> bound = new LinkedHashMap<String, Long>();
	private final List<String> operatorTokens = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer http;
	private long nextUcid = 20000001;
	private int nextOrder = 1;

	private UcServer() throws Exception {
		cards.put(1, card(1, "移动充值卡", 17, 18));
		cards.put(2, card(2, "联通充值卡", 15, 19));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				serve(ex);
			}
		});
		http.start();
	}

	public static UcServer start() {
		try {
			return new UcServer();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	/** The base address; it ends with "/". The host query is answered at any path. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public synchronized Account addAccount(String password, String nickname) {
		Account a = new Account(nextUcid++, password, nickname);
		accounts.put(a.ucid, a);
		return a;
	}

	private static JSONObject card(int id, String name, int noWidth, int pwdWidth) throws Exception {
		return new JSONObject().put("id", id).put("name", name)
				.put("hints", new JSONObject().put("head", "请输入" + name + "的卡号和密码").put("foot", "面额须与卡面一致"))
				.put("cardNo", new JSONObject().put("label", "卡号").put("regx", "[0-9]+").put("width", new JSONArray().put(noWidth)))
				.put("cardPwd", new JSONObject().put("label", "密码").put("regx", "[0-9]+").put("width", new JSONArray().put(pwdWidth)))
				.put("amount", new JSONObject().put("label", "面额").put("value", new JSONArray("[10,20,30,50,100]"))
						.put("unit", "元").put("default", "50"));
	}

	private void serve(HttpExchange ex) throws java.io.IOException {
		byte[] body;
		try {
			if (ex.getRequestURI().getPath().endsWith("/operator/login")) {
				// the operator's login page: a token for this phone
				String token = UUID.randomUUID().toString();
				operatorTokens.add(token);
				body = new JSONObject().put("resultCode", "0").put("token", token).put("userId", "op" + operatorTokens.size())
						.put("timeout", 600).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				JSONObject packet = new JSONObject(gunzip(ex.getRequestBody().readAllBytes()));
				JSONObject data = packet.optJSONObject("data");
				if (data == null) {
					data = new JSONObject();
				}
				received.add(packet.getString("method") + " " + data);
				body = gzip(answer(packet.getString("method"), data).toString());
			}
		} catch (Exception e) {
			body = new byte[0];
		}
		ex.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private synchronized JSONObject answer(String method, JSONObject d) throws Exception {
		switch (method) {
		case "host.query":
			return reply(OK, null, new JSONObject().put("ucidAddr", url() + "ucid").put("payAddr", url() + "pay"));
		case "ucid.user.login": {
			Account a = accounts.get(Long.valueOf(d.getString("uid")));
			if (a == null || !a.password.equals(d.getString("password"))) {
				return reply(REFUSED, "帐号或密码错误", null);
			}
			return session(a, UUID.randomUUID().toString().replace("-", ""));
		}
		case "ucid.bind.verify": {
			// a game account's login (its sid): bound to a UC account, a new one the first time
			String gameSid = d.optString("sid");
			if (gameSid.length() == 0) {
				return reply(REFUSED, "游戏账号登录失败", null);
			}
			Long ucid = bound.get(gameSid);
			Account a = ucid != null ? accounts.get(ucid) : addAccount(UUID.randomUUID().toString().substring(0, 8), "游戏账号" + (bound.size() + 1));
			bound.put(gameSid, a.ucid);
			JSONObject r = session(a, UUID.randomUUID().toString().replace("-", ""));
			r.getJSONObject("data").put("password", a.password);
			return r;
		}
		case "ucid.sid.check": {
			// the game server's check of a UC login
			Account a = loggedIn(d);
			return a == null ? reply(LOGIN_AGAIN, "请重新登录", null)
					: reply(OK, null, new JSONObject().put("ucid", a.ucid).put("nickName", a.nickname));
		}
		case "ucid.user.register": {
			String nick = d.getString("nickname");
			for (Account a : accounts.values()) {
				if (a.nickname.equals(nick)) {
					return reply(REFUSED, "昵称已被使用", null);
				}
			}
			Account a = addAccount(d.getString("password"), nick);
			return reply(OK, null, new JSONObject().put("ucid", a.ucid).put("gameName", GAME_NAME));
		}
		case "ucid.sns.getFriends": {
			Account a = loggedIn(d);
			if (a == null) {
				return reply(LOGIN_AGAIN, "请重新登录", null);
			}
			int size = d.getInt("pageSize"), from = (d.getInt("pageIndex") - 1) * size;
			JSONArray page = new JSONArray();
			for (int i = Math.max(from, 0); i < a.friends.size() && i < from + size; i++) {
				Account f = accounts.get(a.friends.get(i));
				page.put(new JSONObject().put("ucid", f.ucid).put("nickName", f.nickname));
			}
			return reply(OK, null, new JSONObject().put("totalCount", a.friends.size()).put("list", page));
		}
		case "pay.charge.config.payway": {
			JSONArray ways = new JSONArray();
			for (JSONObject c : cards.values()) {
				ways.put(new JSONObject().put("id", c.get("id")).put("name", c.get("name")));
			}
			return reply(OK, null, new JSONArray().put(new JSONObject().put("tpname", "充值卡").put("way", ways))
					.put(new JSONObject().put("tpname", "手机话费")));
		}
		case "pay.charge.config.paywayUsage": {
			JSONObject c = cards.get(d.getInt("payway"));
			return c == null ? reply(REFUSED, "没有这种充值卡", null) : reply(OK, null, c);
		}
		case "pay.charge.card.pay": {
			Account a = loggedIn(d);
			JSONObject c = cards.get(d.optInt("payWayId"));
			if (a == null) {
				return reply(LOGIN_AGAIN, "请重新登录", null);
			}
			if (c == null || !has(c.getJSONObject("cardNo").getJSONArray("width"), d.getString("cardNo").length())
					|| !has(c.getJSONObject("amount").getJSONArray("value"), (int) d.getDouble("amount"))) {
				return reply(REFUSED, "卡号或面额有误", null);
			}
			return pay(a, "card", d);
		}
		case "pay.charge.cmcc.queryKUL": {
			Account a = loggedIn(d);
			if (a == null) {
				return reply(LOGIN_AGAIN, "请重新登录", null);
			}
			String key = UUID.randomUUID().toString();
			payKeys.put(d.optString("deviceId"), key);
			return reply(OK, null, new JSONObject().put("sid", d.getString("sid")).put("timeout", TIMEOUT)
					.put("loginUrl", url() + "operator/login").put("ua", "cmwap").put("result", 0).put("payKey", key));
		}
		case "pay.charge.cmcc.pay": {
			Account a = loggedIn(d);
			if (a == null) {
				return reply(LOGIN_AGAIN, "请重新登录", null);
			}
			if (!payKeys.containsValue(d.optString("payKey")) || !operatorTokens.contains(d.optString("token"))) {
				return reply(REFUSED, "INVALID_PAY_KEY", null);
			}
			return pay(a, "phone", d);
		}
		default:
			return reply(REFUSED, "unknown method " + method, null);
		}
	}

	private static boolean has(JSONArray a, int v) throws Exception {
		for (int i = 0; i < a.length(); i++) {
			if (a.getInt(i) == v) {
				return true;
			}
		}
		return false;
	}

	private Account loggedIn(JSONObject d) {
		Long ucid = sessions.get(d.optString("sid"));
		return ucid == null ? null : accounts.get(ucid);
	}

	private JSONObject session(Account a, String sid) throws Exception {
		sessions.put(sid, a.ucid);
		return reply(OK, null, new JSONObject().put("sid", sid).put("gameName", GAME_NAME).put("timeout", TIMEOUT)
				.put("ucid", a.ucid).put("nickName", a.nickname));
	}

	/** Records a payment; unpaid unless the test switch says paid, then the game is told. */
	private JSONObject pay(Account a, String kind, JSONObject d) throws Exception {
		String orderId = "UC" + (nextOrder++);
		JSONObject order = new JSONObject().put("orderId", orderId).put("kind", kind).put("ucid", a.ucid)
				.put("amount", d.getDouble("amount")).put("customInfo", d.optString("customInfo")).put("paid", paid);
		payments.add(order);
		if (!paid) {
			return reply(REFUSED, kind.equals("card") ? "充值卡未能扣款，订单未支付" : "话费未能扣款，订单未支付", null);
		}
		if (notifyUrl != null) {
			notifyGame(order);
		}
		return reply(OK, null, new JSONObject().put("orderId", orderId).put("sid", d.getString("sid")).put("timeout", TIMEOUT));
	}

	/** Tells the game's server of a paid order (a form POST of the order's fields). */
	private void notifyGame(JSONObject order) throws Exception {
		StringBuilder form = new StringBuilder();
		for (String k : new String[] {"orderId", "ucid", "amount", "customInfo"}) {
			form.append(form.length() == 0 ? "" : "&").append(k).append('=').append(URLEncoder.encode(order.get(k).toString(), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		c.getInputStream().readAllBytes();
		c.disconnect();
	}

	private static JSONObject reply(int code, String msg, Object data) throws Exception {
		JSONObject r = new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg == null ? "" : msg));
		return data == null ? r : r.put("data", data);
	}

	/** The wire codec of the SDK (cn.uc.gamesdk.log.CodecUtil): gzip of the UTF-8 text. */
	public static byte[] gzip(String text) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(text.getBytes(StandardCharsets.UTF_8));
		gz.close();
		return out.toByteArray();
	}

	public static String gunzip(byte[] data) throws java.io.IOException {
		return new String(new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes(), StandardCharsets.UTF_8);
	}
}
