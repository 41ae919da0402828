/*
 * Defines integer result codes passed to SDK callbacks: 0 for success, -10 and -11 for missing
 * initialisation or login, and failures grouped by hundreds: -100 for init, -200 to -203 for
 * login, -300 for friend lists.
 */
package cn.uc.gamesdk;

public class UCGameSDKStatusCode {
    // SDK没有进行初始化
    public static final int NO_INIT = -10;

    // 玩家没有进行登陆
    public static final int NO_LOGIN = -11;
    
    // 成功
    public static final int SUCCESS = 0;

    // 初始化失败
    public static final int INIT_FAIL = -100;

    // 登陆SDK登陆失败
    public static final int LOGIN_FAIL = -200;

    // 玩家游戏账户馆证失败
    public static final int LOGIN_GAME_USER_AUTH_FAIL = -201;

    //玩家游戏账户网络请求失败
    public static final int LOGIN_GAME_USER_NETWORK_FAIL = -202;

    //玩家游戏账户其他原因失败
    public static final int LOGIN_GAME_USER_OTHER_FAIL = -203;

    // 获取好友失败
    public static final int GETFRINDS_FAIL = -300;

}
