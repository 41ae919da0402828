/*
 * Holds the outcome of a game-account login as an integer result code and a session identifier
 * string, each read and written through plain accessors with no checks.
 */
package cn.uc.gamesdk;

/**
 * 玩家账号登录接口返回信息
 * 
 */
public class GameUserLoginResult {

    /**
     * 登录结果
     */
    private int loginResult;

    /**
     * 玩家身份标识
     */
    private String sid;

    /**
     * 返回登录结果
     * 
     * @return loginResult 登录结果
     */
    public int isLoginResult() {
        return loginResult;
    }

    public void setLoginResult(int loginResult) {
    	this.loginResult = loginResult;
    }

    /**
     * 返回玩家身份标识
     * 
     * @return sid 玩家身份标识
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
    	this.sid = sid;
    }

}
