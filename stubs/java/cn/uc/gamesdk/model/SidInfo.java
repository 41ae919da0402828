// Stand-in for cn.uc.gamesdk.model.SidInfo (UC game SDK internal): the session id that the SDK
// servers hand out at login, and how long it holds.
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.e.g;

public class SidInfo extends g.Session {
	private long expiresAt;

	public String getSid() {
		return sid;
	}

	/** True while a sid is held and its time has not run out. */
	public boolean isValid() {
		return sid != null && sid.length() > 0 && System.currentTimeMillis() < expiresAt;
	}

	/** Keeps a new sid for timeoutSecs seconds; false (and nothing kept) without a sid or time. */
	public boolean updateSid(String newSid, int timeoutSecs) {
		if (newSid == null || newSid.length() == 0 || timeoutSecs <= 0) {
			return false;
		}
		sid = newSid;
		expiresAt = System.currentTimeMillis() + timeoutSecs * 1000L;
		return true;
	}

	/** Renews the session of a signed-in user; false when no session is held. */
	public boolean refreshSid(String newSid, int timeoutSecs) {
		return sid != null && updateSid(newSid, timeoutSecs);
	}
}
