// Stand-in for cn.uc.gamesdk.model.AccountInfo (UC game SDK internal): one saved login of the SDK's
// login screen, as its account stores keep it. The user name and the UC id go by two names each.
package cn.uc.gamesdk.model;

public class AccountInfo {
	private int id;
	private String userName;
	private String password;
	private String serverPassword;
	private String nickname;
	private String ucid;
	private int autoLogin;
	private int lastLogin;
	private int loginType;
	private int storeType;
	private int tokenState;
	private String accessToken;
	private String refreshToken;
	private long tokenExpiredTimeInSecs;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUsername() {
		return userName;
	}

	public void setUsername(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setServerPassword(String serverPassword) {
		this.serverPassword = serverPassword;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUcid() {
		return ucid;
	}

	public void setUcid(String ucid) {
		this.ucid = ucid;
	}

	public String getBindedUcid() {
		return ucid;
	}

	public void setBindedUcid(String ucid) {
		this.ucid = ucid;
	}

	/** 1 when the account logs in by itself. */
	public int getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setLastLogin(int lastLogin) {
		this.lastLogin = lastLogin;
	}

	/** 0 a platform account, 1 a game account. */
	public int getLoginType() {
		return loginType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public void setTokenState(int tokenState) {
		this.tokenState = tokenState;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setTokenExpiredTimeInSecs(long tokenExpiredTimeInSecs) {
		this.tokenExpiredTimeInSecs = tokenExpiredTimeInSecs;
	}
}
