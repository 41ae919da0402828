// Stand-in for cn.uc.gamesdk.model.GameContext (UC game SDK internal): the readable names of the
// SDK's game context (cn.uc.gamesdk.e.g, the same object): the game's ids, the full-screen flag,
// the signed-in user and the session.
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.e.g;

public class GameContext extends g {
	private long ucid;
	private String gameName;
	private String nickName;

	public GameContext() {
		session = new SidInfo();
	}

	public static GameContext getInstance() {
		return (GameContext) d();
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public int getGameId() {
		return gameId;
	}

	public int getCpId() {
		return cpId;
	}

	public int getChannelId() {
		return channelId;
	}

	public int getServerId() {
		return serverId;
	}

	/** The signed-in user's id, 0 before login. */
	public long getUcid() {
		return ucid;
	}

	public void setUcid(long ucid) {
		this.ucid = ucid;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/** The session, the same object as c(): the sid the game reads through UCGameSDK.getSid(). */
	public SidInfo getSession() {
		return (SidInfo) session;
	}

	public SidInfo getSidInfo() {
		return getSession();
	}
}
