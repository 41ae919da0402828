/*
 * Stand-in for the Java-facing part of libgame, the game's native cocos2d-x engine, which is not
 * rebuilt here. stubs/c/game.c hands every native method of the game to call() below. The engine's
 * part is done plainly: it keeps the logged-in user (id, auth token, the user's saved data as
 * protobuf bytes), logs in at the game server and calls back as the engine does once the city is
 * loaded (or asks for a country when the player has none yet), makes the HTTP POST of every game
 * request, reads the game files from the pak (a zip of the game's files with a pak.properties
 * entry), and records the requests to show a scene, which are not drawn. Where Java waits for the engine's answer (a fight movie ending) it gives it.
 */
package libgame;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrevex.sango.sango;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.SaxPlistParser;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDialog;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class Engine {
	/** The plists that getPlistDataNative hands out, by handle: skills, officers. */
	private static final String[] PLISTS = {"", "skills.plist", "officer.plist"};

	private static int userId;
	private static int currentUser;
	private static String authToken = "";
	private static String secretKey = "";
	private static String serverUrl;
	private static String loginBody;
	private static byte[] userInfo = new byte[0];
	private static byte[] warTheatre = new byte[0];
	private static byte[] person = new byte[0];
	private static String pakPath;
	private static int battles;
	/** The engine's scene requests, in order, as "Class.method args". */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static Object call(String name, Object self, Object[] a) {
		switch (name) {
		case "NetWork.getUserIdNative":
			return userId;
		case "NetWork.getCurrentUserNative":
			return currentUser;
		case "NetWork.getAuthTokenNative":
			return authToken;
		case "NetWork.getSecretKeyNative":
			return secretKey;
		case "UserInfo.getUserInfoNative":
			return userInfo;
		case "UserInfo.saveNative":
			userInfo = (byte[]) a[0];
			return null;
		case "UserInfo.getWarTheatreNative":
			return warTheatre;
		case "UserInfo.saveNativeWarTheatre":
			warTheatre = (byte[]) a[0];
			return null;
		case "UserInfo.getPersonNative":
			return person;
		case "UserInfo.saveNativePerson":
			person = (byte[]) a[0];
			return null;
		case "AbstractDataProvider.PostRequest":
			return post((String) a[0], (String) a[1], (String) a[2]);
		case "sango.didLoginOfRalnevan":
		case "sango.didLoginByUC":
		case "sango.didLoginforHK":
		case "sango.didLoginOf360":
		case "sango.didLoginfor360":
			login(name, (String) a[0], (String) a[1], (String) a[2]);
			return null;
		case "sango.didLogin":
		case "sango.didGreeLogin":
			login(name, (String) a[0], String.valueOf(a[1]), (String) a[2], (String) a[3]);
			return null;
		case "sango.didLoginOfMi":
		case "sango.didTencentLogin":
			login(name, (String) a[0], (String) a[1], (String) a[2], (String) a[3]);
			return null;
		case "sango.didVivaLogin":
			login(name, (String) a[0], (String) a[1]);
			return null;
		case "SelectCountry.startGame":
			enterCity(reply(loginBody));
			return null;
		case "sango.logoutNative":
			userId = currentUser = 0;
			authToken = secretKey = "";
			userInfo = warTheatre = person = new byte[0];
			return null;
		case "FriendListAdapter.visit":
			// The engine shows that player's city, then the main screen's buttons for it.
			currentUser = (Integer) a[0];
			requests.add(name + " " + a[0]);
			sango.showFriendListStatic(View.VISIBLE);
			return null;
		case "sango.playFightingMovieNative":
			final String replay = (String) a[0];
			final int type = (Integer) a[1];
			final int battle = ++battles;
			requests.add(name + " " + type);
			sango.fightingMovieEnded(replay, type, battle);
			return null;
		case "sango.getIsToolExpandNative":
			return false;
		case "Tool.addUserFameNative":
			UserInfo info = UserInfo.fromBytes(userInfo);
			User.UserProperty p = info.getUser().getUserproperty();
			p.setFame(p.getFame() + (Integer) a[0]);
			userInfo = info.toBytes();
			return null;
		case "Cocos2dxActivity.nativeSetPaths":
			pakPath = (String) a[0];
			return null;
		case "SGFileInputStream.getFileContentNative":
			return file(pakPath, (String) a[0]);
		case "SGUpdateResource.getVersionNative": {
			String v = pakInfo((String) a[0]).getProperty("version", "0.0");
			String[] mm = v.split("\\.");
			return (Integer.parseInt(mm[0]) << 16) | Integer.parseInt(mm[1]);
		}
		case "SGUpdateResource.getResolutionNative":
			return Integer.parseInt(pakInfo((String) a[0]).getProperty("resolution", "0"));
		case "SGUpdateResource.getPlatformNative":
			return 0;
		case "SGUpdateResource.updateFromPatchNative":
			return patch((String) a[0]);
		case "Tool.getPlistDataNative":
		case "TransfersoldiersActivity.getPlistDataNative":
		case "ShowRandomFriendActivity.getPlistDataNative":
			return new int[] {1, 2};
		case "GeneralPanel.getDataFromPlistNative":
			return field(PLISTS[(Integer) a[0]], (Integer) a[1], (String) a[2]);
		case "Tool.getOfficerDataByXmlIdNative":
			return record(row("officer.plist", (Integer) a[0]), "name", "icon", "hpAdd", "attackAdd",
					"defenceAdd", "description", "quality", "gender", "image");
		case "Tool.getOfficerDataForXmlIdNative": {
			Map row = row("officer.plist", (Integer) a[0]);
			if (row == null) {
				return null;
			}
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("img", row.get("icon"));
			m.put("name", row.get("name"));
			return m;
		}
		case "DownLoadPlist.getItemDataByXmlIdNative":
			return record(row("Itemdata.plist", (Integer) a[0]), "name", "icon", "type", "description",
					"needOfficerLv", "value", "backSubType", "actor", "baoShi_0", "baoShi_1", "baoShi_2");
		case "DownLoadPlist.getItemDataForXmlId":
		case "MallPanel.getItemDataForXmIdNative":
			return row("Itemdata.plist", (Integer) a[0]);
		case "SangoBlacksmithActivity.getItemDataForXmIdKeyNative":
			return field("Itemdata.plist", (Integer) a[0], (String) a[1]);
		case "SangoMallPanel.getItemDataXmlIds": {
			Map all = plist("Itemdata.plist");
			TreeSet<Integer> ids = new TreeSet<Integer>();
			if (all != null) {
				for (Object k : all.keySet()) {
					ids.add(Integer.valueOf(k.toString()));
				}
			}
			int[] r = new int[ids.size()];
			int i = 0;
			for (int id : ids) {
				r[i++] = id;
			}
			return r;
		}
		default:
			break;
		}
		// The rest ask the engine to show or change a scene, which is not drawn here.
		StringBuilder s = new StringBuilder(name);
		for (Object o : a) {
			s.append(' ').append(o instanceof int[] ? java.util.Arrays.toString((int[]) o) : o);
		}
		requests.add(s.toString());
		return null;
	}

	/** The game's POST: the body as given, the header lines "Name: value", and the auth token. */
	private static String post(String url, String body, String header) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (header != null) {
				for (String line : header.split("\n")) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						c.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
					}
				}
			}
			if (authToken.length() > 0) {
				c.setRequestProperty("authToken", authToken);
			}
			OutputStream os = c.getOutputStream();
			os.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
			os.close();
			InputStream is = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			if (is == null) {
				return null;
			}
			try {
				return new String(is.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Logs in at the game server with what the channel's login gave, keeps the user and the data
	 * the server returns, then calls back as the engine does when the city has loaded, or asks for a
	 * country when the player has no role yet.
	 */
	private static void login(String channel, String... args) {
		String url = args[args.length - 1];
		StringBuilder body = new StringBuilder("channel=").append(channel.substring(channel.indexOf('.') + 1));
		for (int i = 0; i < args.length - 1; i++) {
			body.append("&a").append(i).append('=').append(encode(args[i]));
		}
		serverUrl = url;
		loginBody = body.toString();
		enterCity(reply(loginBody));
	}

	private static JSONObject reply(String body) {
		String text = post(serverUrl + "engine/login", body, null);
		try {
			return text == null ? null : new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	private static void enterCity(JSONObject r) {
		if (r == null || !"2".equals(r.optString("status"))) {
			requests.add("login refused");
			return;
		}
		userId = currentUser = r.optInt("userId");
		authToken = r.optString("authToken");
		secretKey = r.optString("secretKey");
		userInfo = Base64.getDecoder().decode(r.optString("userInfo"));
		if (UserInfo.fromBytes(userInfo).getUser().getCountry() == 0) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					new Cocos2dxDialog(Cocos2dxActivity.instance).showSelectCountry();
				}
			});
		} else {
			sango.showFriendListStatic(View.VISIBLE);
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static String record(Map row, String... keys) {
		StringBuilder s = new StringBuilder();
		for (String k : keys) {
			Object v = row == null ? null : row.get(k);
			s.append(v == null ? " " : v).append('|');
		}
		return s.toString();
	}

	/** One field of a plist row as text, "" when there is none. */
	private static String field(String plist, int xmlId, String key) {
		Map row = row(plist, xmlId);
		return row == null || row.get(key) == null ? "" : String.valueOf(row.get(key));
	}

	private static Map row(String plist, int xmlId) {
		Map all = plist(plist);
		return all == null ? null : (Map) all.get(String.valueOf(xmlId));
	}

	/** A game plist, read as the game reads its XML plists. */
	private static Map plist(String name) {
		byte[] b = file(pakPath, name);
		try {
			return b == null ? null : (Map) new SaxPlistParser(new ByteArrayInputStream(b)).parse();
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] file(String pak, String name) {
		if (pak == null || !new File(pak).exists()) {
			return null;
		}
		try {
			ZipFile z = new ZipFile(pak);
			try {
				ZipEntry e = z.getEntry(name);
				return e == null ? null : z.getInputStream(e).readAllBytes();
			} finally {
				z.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static Properties pakInfo(String pak) {
		Properties p = new Properties();
		byte[] b = file(pak, "pak.properties");
		if (b != null) {
			try {
				p.load(new ByteArrayInputStream(b));
			} catch (Exception e) {
				// an unreadable pak has no version
			}
		}
		return p;
	}

	/** Adds the files of a patch (a zip) to the pak that is in use; 0 when done. */
	private static int patch(String pat) {
		if (pakPath == null || !new File(pakPath).exists() || !new File(pat).exists()) {
			return -1;
		}
		try {
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			for (String zip : new String[] {pakPath, pat}) {
				ZipFile z = new ZipFile(zip);
				for (ZipEntry e : Collections.list(z.entries())) {
					files.put(e.getName(), z.getInputStream(e).readAllBytes());
				}
				z.close();
			}
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pakPath));
			for (Map.Entry<String, byte[]> f : files.entrySet()) {
				out.putNextEntry(new ZipEntry(f.getKey()));
				out.write(f.getValue());
				out.closeEntry();
			}
			out.close();
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
