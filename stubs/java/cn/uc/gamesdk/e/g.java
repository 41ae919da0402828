// Stand-in for cn.uc.gamesdk.e.g (UC game SDK internal, obfuscated name; the SDK's readable code
// calls the same thing GameContext): the game's ids, the full-screen flag, and the session of
// the signed-in user. The one instance is a cn.uc.gamesdk.model.GameContext, which gives the
// same state the readable names.
package cn.uc.gamesdk.e;

import cn.uc.gamesdk.model.GameContext;

public class g {
	private static g instance;
	protected int gameId;
	protected int cpId;
	protected int channelId;
	protected int serverId;
	protected int payServerId;
	protected boolean fullScreen;
	protected Session session = new Session();

	public static synchronized g d() {
		if (instance == null) {
			instance = new GameContext();
		}
		return instance;
	}

	public void a(int gameId) {
		this.gameId = gameId;
	}

	public void b(int cpId) {
		this.cpId = cpId;
	}

	public void c(int channelId) {
		this.channelId = channelId;
	}

	public void d(int serverId) {
		this.serverId = serverId;
	}

	public void e(int payServerId) {
		this.payServerId = payServerId;
	}

	public void a(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public Session c() {
		return session;
	}

	/** The session: its sid stays null until the SDK's login screen signs a user in. */
	public static class Session {
		protected String sid;

		public String a() {
			return sid;
		}
	}
}
