/*
 * Exposes one shared entry point for a game SDK: initialisation, two login variants, payment and a
 * friend-list query. initSDK stores the game parameters in g.d() and passes the context and debug
 * flag to d.a(). Login, pay and the friend query then check d.a().a_3 and, for login and pay, a
 * server address from ServerAddress before starting an activity or calling e.a. Each call stores
 * its listener with i before those checks, so failures come back as UCGameSDKStatusCode values
 * through callbacks. Only null arguments that are checked throw UCCallbackListenerNullException.
 */
package cn.uc.gamesdk;

import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.activity.LoginActivity;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.handler.d;
import cn.uc.gamesdk.handler.e;
import cn.uc.gamesdk.e.g;
import cn.uc.gamesdk.e.i;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.config.ServerAddress;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.UCFriendList;

/**
 * 游戏SDK总入口
 */
public class UCGameSDK {

    // 静态实例.
    private static UCGameSDK b = null;
    private static final String a = "UCGameSDK";

    /**
     * Records the debugMode passed to initSDK; the class shows no other read of it.
     */
    private boolean d_2 = false;

    private UCGameSDK() {
    }

    /**
     * 设置日志记录等级
     * 
     * @param loglevel
     *            日志等级
     */
    public void setLogLevel(UCLogLevel loglevel){
    	FileLogger.setLogLevel(loglevel);
    }


    /**
	 * 设置是否以全屏方式显示
	 * 
	 * @param fullScreenFlag 是否全屏
	 */
	public void setFullScreen(boolean fullScreenFlag){
		g.d().a(fullScreenFlag);
	}

    /**
     * 获取单例.
     * 
     * @return 实例.
     */
    public static synchronized UCGameSDK defaultSDK() {
        // Created lazily on the first call; synchronized so that concurrent first calls still
        // share one instance.
        if (b == null) {
            b = new UCGameSDK();
        }
        return b;
    }
    
    /**
     * 获取用户唯一标识
     * 
     * @return 标识符，唯一确定一个用户
     */
    public String getSid() {
        // Returns an empty string when g.d().c() is null, and otherwise its a() value unchanged.
        return (g.d().c() != null ? g.d().c().a() : "");
    }

    /**
     * Last context handed to initSDK, login, pay or getUCZoneFriendList. Login overwrites it only
     * after its checks pass, while pay and the friend query store it before checking.
     */
    private static Context c = null;

    /**
     * 初始化SDK.
     * 
     * @param ctx
     *            用到的Context对象.
     * @param loglevel
     *            日志等级.
     * @param debugMode
     *            是否开启DEBUG模式.
     * @param gameParamInfo
     *            游戏对接基本参数信息.
     * @param initCallbackListener
     *            初始化结果回调监听.
     * @throws UCCallbackListenerNullException
     *             异常.
     */
    public void initSDK(Context ctx, UCLogLevel loglevel, boolean debugMode, GameParamInfo gameParamInfo,
            UCCallbackListener<String> initCallbackListener) throws UCCallbackListenerNullException {
        c = ctx;
        FileLogger.setLogLevel(loglevel);
        d_2 = debugMode;
        // 设置游戏参数信息
        g.d().a(gameParamInfo.getGameId());
        g.d().b(gameParamInfo.getCpId());
        g.d().c(gameParamInfo.getChannelId());
        g.d().d(gameParamInfo.getServerId());
        // The game parameters are already stored at this point, so a null listener throws with
        // them set but skips i.a and d.a().a(c, debugMode).
        if (initCallbackListener == null) {
            throw new UCCallbackListenerNullException("初始化回调侦听器为空!");
        }
        i.a(initCallbackListener);
        d.a().a(c, debugMode);
    }

    /**
     * 登录，弹出默认窗口
     * 
     * @param ctx
     *            用到的Context对象.
     * @param loginCallbackListener
     *            登录结果回调监听.
     * @throws UCCallbackListenerNullException
     *             异常.
     */
    public void login(Context ctx, UCCallbackListener<String> loginCallbackListener) throws UCCallbackListenerNullException {
        if (loginCallbackListener == null) {
            throw new UCCallbackListenerNullException("登陆回调侦听器为空!");
        }
        // The listener goes to i.b before any check; each failure below passes NO_INIT and the
        // logged message to whatever i.c() returns, if non-null, and then returns without starting
        // anything.
        i.b(loginCallbackListener);
        if (!d.a().a_3) {
            FileLogger.logError(a, "没有进行初始化,请重新进行初始化!", ctx);
            if (i.c() != null) {
                i.c().callback(UCGameSDKStatusCode.NO_INIT, "没有进行初始化,请重新进行初始化!");
            }
            return;
        }
        if (ServerAddress.getUcIdAddr() == null || ServerAddress.getUcIdAddr().length() <= 0) {
            FileLogger.logError(a, "初始化时获取的登陆地址为空,需要检查SDK Server接口返回!", ctx);
            if (i.c() != null) {
                i.c().callback(UCGameSDKStatusCode.NO_INIT, "初始化时获取的登陆地址为空,需要检查SDK Server接口返回!");
            }
            return;
        }
        c = ctx;

        // d.a().a(c) runs only after both checks pass, just before LoginActivity is started in a
        // new task.
        d.a().a(c);

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * 登录，游戏方自主弹出带有游戏账号的登陆界面
     * 
     * @param ctx
     *            用到的Context对象.
     * @param loginCallbackListener
     *            登录结果回调监听
     * @param igal
     *            游戏账号登陆接口
     * @param gameUserTitle
     *            游戏账户标题，为空时使用默认标题
     *          
     * @throws UCCallbackListenerNullException
     *             异常.
     */
    public void login(Context ctx, UCCallbackListener<String> loginCallbackListener, IGameUserLogin igal, String gameUserTitle) throws UCCallbackListenerNullException {
        if (loginCallbackListener == null) {
            throw new UCCallbackListenerNullException("登陆回调侦听器为空!");
        }
        i.b(loginCallbackListener);
        // The listener is stored through i.b before igal is checked, so a null igal throws after
        // the listener is already stored.
        if (igal == null) {
            throw new UCCallbackListenerNullException("游戏账户登陆接口为空!");
        }
        i.a(igal);
        if (!d.a().a_3) {
            FileLogger.logError(a, "没有进行初始化,请重新进行初始化!", ctx);
            if (i.c() != null) {
                i.c().callback(UCGameSDKStatusCode.NO_INIT, "没有进行初始化,请重新进行初始化!");
            }
            return;
        }
        if (ServerAddress.getUcIdAddr() == null || ServerAddress.getUcIdAddr().length() <= 0) {
            FileLogger.logError(a, "初始化时获取的登陆地址为空,需要检查SDK Server接口返回!", ctx);
            if (i.c() != null) {
                i.c().callback(UCGameSDKStatusCode.NO_INIT, "初始化时获取的登陆地址为空,需要检查SDK Server接口返回!");
            }
            return;
        }
        c = ctx;

        d.a().a(c);

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(ctx, LoginActivity.class);
        // 游戏账号界面标题
        if(gameUserTitle == null || gameUserTitle.length() == 0) {
        	gameUserTitle = "游戏官方账号";
        }
        intent.putExtra("cn.uc.gamesdk.gameaccount.title", gameUserTitle);
        ctx.startActivity(intent);
    }

    /**
     * 充值
     * 
     * @param ctx
     *            用到的Context对象.
     * @param paymentInfo
     *            充值基本信息.
     * @param payCallbackListener
     *            充值结果回调监听.
     * @throws UCCallbackListenerNullException
     *             异常.
     */
    public void pay(Context ctx, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> payCallbackListener) throws UCCallbackListenerNullException {
        if (payCallbackListener == null) {
            throw new UCCallbackListenerNullException("充值回调侦听器为空!");
        }
        i.c(payCallbackListener);
        c = ctx;
        // Both failures pass NO_INIT with a null order to i.d() when it is non-null, and start no
        // PayActivity.
        if (!d.a().a_3) {
            FileLogger.logError(a, "调用充值接口前没有进行初始化", ctx);
            if (i.d() != null) {
                i.d().callback(UCGameSDKStatusCode.NO_INIT, null);
            }
            return;
        }
        if (ServerAddress.getPayAddr() == null || ServerAddress.getPayAddr().length() <= 0) {
            FileLogger.logError(a, "初始化获取的充值地址为空!", ctx);
            if (i.d() != null) {
                i.d().callback(UCGameSDKStatusCode.NO_INIT, null);
            }
            return;
        }
        Intent intent = new Intent(ctx, PayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cn.uc.gamesdk.paymentinfo", paymentInfo);
        // 设置是否允许连续充值
        if (paymentInfo != null && !paymentInfo.isAllowContinuousPay()) {
            PayActivity.setContinuousChargeFlag(false);
        } else {
            PayActivity.setContinuousChargeFlag(true);
        }
        // A null paymentInfo or a server id of zero or below is stored as 0; for example, -1
        // becomes 0 while 5 is kept.
        if (paymentInfo != null && paymentInfo.getServerId() > 0) {
            g.d().e(paymentInfo.getServerId());
        } else {
            g.d().e(0);
        }
        ctx.startActivity(intent);
    }

    /**
     * 获得平台的好友关系
     * 
     * @param ctx
     *            用到的Context对象
     * @param pageIndex
     *            当前分页数
     * @param pageSize
     *            每页显示的数量
     * @param type
     *            请求类型
     * @param friendListCallbackListener
     *            获取好友列表结果回调监听
     * @throws UCCallbackListenerNullException
     *             异常
     */
    public void getUCZoneFriendList(Context ctx, int pageIndex, int pageSize, int type,
            UCCallbackListener<UCFriendList> friendListCallbackListener) throws UCCallbackListenerNullException {
        if (friendListCallbackListener == null) {
            throw new UCCallbackListenerNullException("好友关系回调侦听器为空!");
        }
        c = ctx;
        i.d(friendListCallbackListener);
        // 判断初始化
        if (!d.a().a_3 && i.e() != null) {
            i.e().callback(UCGameSDKStatusCode.NO_INIT, null);
            return;
        }
        // 判断登陆
        if ((g.d().c().a() == null || g.d().c().a().length() == 0) && i.e() != null) {
            i.e().callback(UCGameSDKStatusCode.NO_LOGIN, null);
            return;
        }
        // Once both checks pass, the paging arguments and type go unchanged to e.a.
        e.a(ctx, pageIndex, pageSize, type);
    }

}
