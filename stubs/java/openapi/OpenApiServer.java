/*
 * Stand-in for the Tencent open platform, which can't be had: its open API (sign-in and billing) as
 * a small HTTP server on 127.0.0.1 with a free port, whose address is the SDK's setting
 * Domain.API_ENDPOINT. It keeps the apps registered on the platform (app id, OAuth consumer key
 * and secret), the QQ users (open id, nickname, friends, the apps they started, QQ balance) and
 * the grants and tokens it gave out, and answers from that state:
 * - /hall/startgame: the QQ game hall's request to start a game for the user signed in on the
 *   hall: a start token and the a8 grant, or the hall's result code for a wrong game id (2),
 *   consumer key (3) or secret (4), or an unknown user (404).
 * - every other request must carry a valid OAuth 1.0 HMAC-SHA1 signature of the app's consumer
 *   and, where a user is meant, of the user's token; it is checked with signpost, the SDK's own
 *   OAuth library. A refusal is HTTP 401 (or 400, 402) with the body "message&code" that the SDK
 *   parses. /invitation/callback exchanges the a8 grant for a new access token (the user's
 *   earlier token of that app ends); then profile, friends, the invitation page, score and data
 *   reports, the SDK's login reports and the pay proxy page.
 * - the billing: the balance and payments of the game server (/payment/balance, /payment/pay),
 *   and the pay page's recharge, which answers unpaid: no money can be taken here.
 */
package openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import oauth.signpost.OAuth;
import oauth.signpost.basic.UrlStringRequestAdapter;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.signature.HmacSha1MessageSigner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OpenApiServer {
	/** An app registered on the platform. */
	public static class App {
		public final String appId, key, secret;

		App(String appId, String key, String secret) {
			this.appId = appId;
			this.key = key;
			this.secret = secret;
		}
	}

	/**
	 * A QQ user: the QQ number the hall signs in with, the open id the apps see, friends' open ids,
	 * the apps the user has started and the QQ balance.
	 */
	public static class User {
		public final String qq, openId, nickname, gender;
		public final List<String> friends = new ArrayList<String>();
		public final List<String> apps = new ArrayList<String>();
		public int balance;

		User(String qq, String openId, String nickname, String gender) {
			this.qq = qq;
			this.openId = openId;
			this.nickname = nickname;
			this.gender = gender;
		}
	}

	/** A token given to a user of an app: the hall's start token, or an access token. */
	public static class Token {
		public final String token, secret, openId, appId;
		public final boolean start;

		Token(String token, String secret, String openId, String appId, boolean start) {
			this.token = token;
			this.secret = secret;
			this.openId = openId;
			this.appId = appId;
			this.start = start;
		}
	}

	/** A refusal: the HTTP status and the body "message&code". */
	static class Refused extends Exception {
		final int status;

		Refused(int status, String message, int code) {
			super(message + "&" + code);
			this.status = status;
		}
	}

	public final Map<String, App> apps = Collections.synchronizedMap(new LinkedHashMap<String, App>());
	public final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
	/** Tokens by token; the a8 grants (user and app) by the a8 text the SDK sends back ("1#st#a8"). */
	public final Map<String, Token> tokens = Collections.synchronizedMap(new LinkedHashMap<String, Token>());
	public final Map<String, Token> grants = Collections.synchronizedMap(new LinkedHashMap<String, Token>());
	/** The pay page's orders: the user's open id by order id. */
	private final Map<String, String> orders = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/** Reports received, as "openId reportid info" (login reports) or "openId datatype=value". */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	/** Best scores, by "openId/category". */
	public final Map<String, Integer> scores = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
	/** Invitation pages asked for, as "openId cid". */
	public final List<String> invitations = Collections.synchronizedList(new ArrayList<String>());
	/** Recharges asked for on the pay page, as "openId amount", each answered unpaid. */
	public final List<String> recharges = Collections.synchronizedList(new ArrayList<String>());
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;

	public OpenApiServer() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				serve(ex);
			}
		});
		http.start();
	}

	/** The platform's address, without a trailing "/". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public App addApp(String appId, String key, String secret) {
		App a = new App(appId, key, secret);
		apps.put(appId, a);
		return a;
	}

	public User addUser(String qq, String nickname, String gender) {
		User u = new User(qq, hex(16), nickname, gender);
		users.put(u.openId, u);
		return u;
	}

	/** A user's live access tokens of an app. */
	public List<Token> accessTokens(String openId, String appId) {
		List<Token> live = new ArrayList<Token>();
		synchronized (tokens) {
			for (Token t : tokens.values()) {
				if (!t.start && t.openId.equals(openId) && t.appId.equals(appId)) {
					live.add(t);
				}
			}
		}
		return live;
	}

	private void serve(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		String type = "text/plain; charset=utf-8";
		String body;
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			String payload = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.equals("/hall/startgame")) {
				body = startGame(params(payload)).toString();
			} else if (path.startsWith("/payment/recharge/")) {
				// the pay page's form, sent by the browser: no money can be taken here
				String openId = orders.get(q.get("order"));
				if (openId == null) {
					throw new Refused(404, "order unknown", 404);
				}
				recharges.add(openId + " " + params(payload).get("amount"));
				type = "text/html; charset=utf-8";
				body = "<html><body><p>充值未完成: 未付款</p><a href=\"" + q.get("go_url") + "\">返回游戏</a></body></html>";
			} else {
				Token t = verify(ex, q);
				Object a = answer(path, q, payload, t);
				if (a instanceof String && ((String) a).startsWith("<")) {
					type = "text/html; charset=utf-8";
				}
				body = String.valueOf(a);
				status = ex.getRequestMethod().equals("POST") ? 201 : 200;
			}
		} catch (Refused r) {
			status = r.status;
			body = r.getMessage();
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e) + "&500";
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	/** The hall's request: the game's id and keys as the game gave them to the hall, and the hall's user. */
	private JSONObject startGame(Map<String, String> p) throws Exception {
		App app = apps.get(p.get("appId"));
		User u = user(p.get("qq"));
		int result = app == null ? 2 : !app.key.equals(p.get("key")) ? 3 : !app.secret.equals(p.get("secret")) ? 4 : u == null ? 404 : 0;
		JSONObject o = new JSONObject().put("result", result);
		if (result == 0) {
			if (!u.apps.contains(app.appId)) {
				u.apps.add(app.appId);
			}
			Token start = new Token(hex(8), hex(8), u.openId, app.appId, true);
			tokens.put(start.token, start);
			String st = hex(8), a8 = hex(16);
			grants.put("1#" + st + "#" + a8, new Token(null, null, u.openId, app.appId, false));
			o.put("token", start.token).put("tokenSecret", start.secret).put("openId", u.openId).put("st", st).put("a8", a8)
					.put("proxies", new JSONArray().put(url().substring(7)));
		}
		return o;
	}

	private User user(String qq) {
		synchronized (users) {
			for (User u : users.values()) {
				if (u.qq.equals(qq)) {
					return u;
				}
			}
		}
		return null;
	}

	/**
	 * Checks the request's OAuth signature as signpost makes it (the Authorization header's oauth_
	 * parameters and the query's) with the app's secret and the token's; returns the token, or for
	 * a request signed by the app alone a token of no user.
	 */
	private Token verify(final HttpExchange ex, Map<String, String> q) throws Exception {
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null) {
			throw new Refused(401, "oauth required", 1001);
		}
		HttpParameters params = OAuth.oauthHeaderToParamsMap(header);
		String signature = OAuth.percentDecode(params.getFirst(OAuth.OAUTH_SIGNATURE));
		params.remove(OAuth.OAUTH_SIGNATURE);
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			params.putAll(OAuth.decodeForm(query), true);
		}
		App app = null;
		synchronized (apps) {
			for (App a : apps.values()) {
				if (a.key.equals(OAuth.percentDecode(params.getFirst(OAuth.OAUTH_CONSUMER_KEY)))) {
					app = a;
				}
			}
		}
		if (app == null) {
			throw new Refused(401, "consumer key unknown", 1002);
		}
		Token t = null;
		if (params.getFirst(OAuth.OAUTH_TOKEN) != null) {
			t = tokens.get(OAuth.percentDecode(params.getFirst(OAuth.OAUTH_TOKEN)));
			if (t == null || !t.appId.equals(app.appId)) {
				throw new Refused(401, "token invalid", 1003);
			}
		}
		String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath()
				+ (query == null ? "" : "?" + query);
		final String method = ex.getRequestMethod();
		HmacSha1MessageSigner signer = new HmacSha1MessageSigner();
		signer.setConsumerSecret(app.secret);
		signer.setTokenSecret(t == null ? "" : t.secret);
		String expected = signer.sign(new UrlStringRequestAdapter(url) {
			@Override
			public String getMethod() {
				return method;
			}
		}, params);
		if (!expected.equals(signature)) {
			throw new Refused(401, "signature invalid", 1004);
		}
		return t != null ? t : new Token(null, "", null, app.appId, false);
	}

	private Object answer(String path, Map<String, String> q, String payload, Token t) throws Exception {
		String appId = t.appId;
		if (path.equals("/invitation/callback")) {
			Token grant = grants.get(q.get("a8"));
			if (grant == null || !grant.appId.equals(appId) || !grant.openId.equals(q.get("userId"))) {
				throw new Refused(401, "a8 invalid", 1005);
			}
			synchronized (tokens) {
				tokens.values().removeAll(accessTokens(grant.openId, appId));
			}
			Token access = new Token(hex(16), hex(16), grant.openId, appId, false);
			tokens.put(access.token, access);
			return "oauth_token=" + access.token + "&oauth_token_secret=" + access.secret + "&open_id=" + access.openId
					+ "&proxy_ip=" + url().substring(7) + "&openkey=" + hex(8);
		}
		if (path.equals("/game/smartrp/@me/@self/@app")) {
			JSONObject r = new JSONObject(payload);
			reports.add(t.openId + " " + r.optString("reportid") + " " + r.optString("info"));
			return "ok";
		}
		if (t.openId == null || t.start) {
			throw new Refused(401, "access token required", 1003);
		}
		User me = users.get(t.openId);
		if (path.equals("/people/@me/@self")) {
			return new JSONObject().put("entry", person(me, q.get("fields"), appId)).toString();
		}
		if (path.equals("/people/@me/@friends")) {
			int start = Integer.parseInt(q.get("startIndex")), count = Integer.parseInt(q.get("count"));
			JSONArray entries = new JSONArray();
			for (int i = start; i < me.friends.size() && i < start + count; i++) {
				entries.put(person(users.get(me.friends.get(i)), q.get("fields"), appId));
			}
			return new JSONObject().put("startIndex", start).put("itemsPerPage", entries.length())
					.put("totalResults", me.friends.size()).put("entry", entries).toString();
		}
		if (path.equals("/invitation/@me/@self/@app")) {
			invitations.add(me.openId + " " + q.get("cid"));
			StringBuilder page = new StringBuilder("<html><body><form action=\"").append(q.get("go_url")).append("\">");
			for (String f : me.friends) {
				if (!played(f, appId)) {
					page.append("<input type=\"checkbox\" name=\"to\" value=\"").append(f).append("\"/>").append(users.get(f).nickname);
				}
			}
			return page.append("<input type=\"submit\" value=\"邀请\"/></form></body></html>").toString();
		}
		if (path.equals("/game/score/@me/@self/@app") || path.equals("/game/report/@me/@self/@app")) {
			JSONObject r = new JSONObject(payload);
			boolean score = path.contains("score");
			String value = r.getString(score ? "score" : "value");
			if (!OAuth.percentDecode(r.getString("hash")).equals(hmac(me.openId + r.getString("nonce"), value))) {
				throw new Refused(400, "hash invalid", 1006);
			}
			if (!score) {
				reports.add(me.openId + " " + r.getString("datatype") + "=" + value);
				return "ok";
			}
			String key = me.openId + "/" + r.getString("category");
			int best = Math.max(Integer.parseInt(value), scores.containsKey(key) ? scores.get(key) : 0);
			scores.put(key, best);
			return new JSONObject().put("category", r.getString("category")).put("highscore", best).toString();
		}
		if (path.equals("/payment/payproxy/" + appId)) {
			String back = OAuth.percentDecode(q.get("go_url")), order = hex(8);
			orders.put(order, me.openId);
			return "<html><body><p>" + me.nickname + " 余额: " + me.balance + "</p><form method=\"post\" action=\"" + url()
					+ "/payment/recharge/" + appId + "?order=" + order + "&go_url=" + OAuth.percentEncode(back)
					+ "\"><input name=\"amount\" value=\"100\"/><input type=\"submit\" value=\"充值\"/></form>"
					+ "<a href=\"" + back + "\">返回游戏</a></body></html>";
		}
		if (path.equals("/payment/balance/" + appId)) {
			return new JSONObject().put("balance", me.balance).toString();
		}
		if (path.equals("/payment/pay/" + appId)) {
			int amount = Integer.parseInt(q.get("amount"));
			synchronized (me) {
				if (amount < 0 || me.balance < amount) {
					throw new Refused(402, "balance not enough", 1007);
				}
				me.balance -= amount;
				return new JSONObject().put("balance", me.balance).toString();
			}
		}
		throw new Refused(404, "no such api", 404);
	}

	/** The fields of a user that the request names (id and nickname when it names none). */
	private JSONObject person(User u, String fields, String appId) throws Exception {
		JSONObject all = new JSONObject().put("id", u.openId).put("nickname", u.nickname).put("displayName", u.nickname)
				.put("gender", u.gender).put("hasApp", String.valueOf(played(u.openId, appId)));
		JSONObject o = new JSONObject();
		for (String f : (fields == null || fields.length() == 0 ? "id,nickname" : fields).split(",")) {
			if (all.has(f)) {
				o.put(f, all.get(f));
			}
		}
		return o;
	}

	private boolean played(String openId, String appId) {
		return users.get(openId).apps.contains(appId);
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x & 0xff));
		}
		return s.toString();
	}

	/** Base64 of HMAC-SHA1(data) under key, as the SDK's reports make their hash. */
	private static String hmac(String data, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	private static Map<String, String> params(String query) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (query != null && query.length() > 0) {
			for (String kv : query.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					m.put(OAuth.percentDecode(kv.substring(0, eq)), OAuth.percentDecode(kv.substring(eq + 1)));
				}
			}
		}
		return m;
	}
}
