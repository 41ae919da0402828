/*
 * Part of the game server stand-in (see GameServer): the settings' requests: the security
 * password (kept in the player's User as the client keeps it, MD5 of the password and the game's
 * salt) and the counter of resource pack downloads.
 */
package gameserver;

import java.util.HashMap;
import java.util.Map;

public class SettingsService extends Service {
	public static final int BAD_SECRET = 20018;
	/** Resource pack downloads counted, by player id. */
	public final Map<Integer, Integer> downloads = new HashMap<Integer, Integer>();

	SettingsService(GameServer server) {
		super(server);
	}

	/** The form a security password is kept in. */
	public static String secret(String password) {
		return GameServer.md5(password + "sango!@#");
	}

	Object answer(String name, GameServer.Request r, GameServer.Player me) throws Exception {
		switch (name) {
		case "userService/setSecurityPassword": {
			// p1 the old password (checked when one is set), p2 the new one; an empty one clears it
			String kept = me.info.getUser().getSecuritypassword();
			if (kept != null && !kept.equals(secret(r.p(1) == null ? "" : r.p(1)))) {
				return GameServer.error(BAD_SECRET);
			}
			me.info.getUser().setSecuritypassword(r.p(2) == null || r.p(2).length() == 0 ? null : secret(r.p(2)));
			return GameServer.ok();
		}
		case "mobileSpecialService/counterHigher":
			downloads.put(me.id, downloads.containsKey(me.id) ? downloads.get(me.id) + 1 : 1);
			return GameServer.ok();
		default:
			return null;
		}
	}
}
