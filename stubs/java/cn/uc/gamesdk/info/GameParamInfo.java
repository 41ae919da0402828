// Stand-in for cn.uc.gamesdk.info.GameParamInfo (UC game SDK): the game's ids handed to initSDK.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	private int gameId;
	private int cpId;
	private int channelId;
	private int serverId;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
