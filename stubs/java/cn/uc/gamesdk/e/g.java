// Stand-in for cn.uc.gamesdk.e.g (UC game SDK internal, obfuscated name; the SDK's readable code
// calls the same thing GameContext): the game's ids, the full-screen flag, and the session of
// the signed-in user.
package cn.uc.gamesdk.e;

public class g {
	private static g instance;
	int gameId;
	int cpId;
	int channelId;
	int serverId;
	int payServerId;
	boolean fullScreen;
	private final Session session = new Session();

	public static synchronized g d() {
		if (instance == null) {
			instance = new g();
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
		String sid;

		public String a() {
			return sid;
		}
	}
}
