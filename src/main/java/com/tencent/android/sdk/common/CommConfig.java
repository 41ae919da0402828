/*
 * Holds the shared constants of the SDK's common layer. These are result and error codes,
 * stored-preference key strings, key and parameter name strings, fixed parameter values, action
 * strings, and the names and numeric codes of login report events. The report codes live in a
 * static map that the static initializer fills once, and ReportLoginInfo reads that map to build
 * its report payloads. Loading the class also obtains the ReportLoginInfo shared instance. Numeric
 * groups reuse values (0 and -1 appear in several), so a code only means something when checked
 * against its own group.
 */
package com.tencent.android.sdk.common;

import java.util.HashMap;
import java.util.Map;

public class CommConfig {
    /**
     * Result codes for common operations; every value in this group differs, with 0 meaning
     * success and -1 unknown, so one code picks out one case.
     */
    public static final int COMMON_ERROR_OAUTHFAILURE = 401;
    public static final int COMMON_ERROR_NETWORK = 1001;
    public static final int COMMON_ERROR_INVALIDREQUEST = 400;
    public static final int COMMON_ERROR_INVALIDPARAMETER = 1002;
    public static final int COMMON_ERROR_NODATA = 404;
    public static final int COMMON_ERROR_PLATFORMERROR = 500;
    public static final int COMMON_ERROR_TIMEOUT = 1000;
    public static final int COMMON_UNKNOWN = -1;
    public static final int COMMON_SUC = 0;

    /**
     * When these strings are used as lookup keys, only the string values matter: a constant can be
     * renamed freely, but changing a string loses the match with data stored under the old one.
     */
    public static final String PREFER_STORAGE_TOKEN = "pref_token";
    public static final String PREFER_STORAGE_TOKEN_SECRET = "pref_tokensecret";
    public static final String PREFER_STORAGE_OPENKEY = "pref_openkey";
    public static final String PREFER_STORAGE_OPENID = "pref_openid";
    public static final String PREFER_STORAGE_NICK_NAME = "pref_nick_name";
    public static final String SHAREDPREFERENCES_NAME = "open_sdk_prefname";
    public static final String PREFER_STORAGE_PROXYIP_CURRENT_INDEX = "pref_proxyipindex";
    public static final String PREFER_STORAGE_GAMEHALL_PROXY_IP = "pref_proxyip";
    public static final String PREFER_STORAGE_GAMEHALL_CHANNEL = "pref_gamehall_channel";
    public static final String PREFER_STORAGE_GAMEHALL_PAYCHANNEL = "pref_gameHall_payChannel";
    
    /**
	 * 获取登录信息
	 */
	public static final String PREFER_STORAGE_A8 = "pref_a8";

    public static final String KEY_APP_ID = "GAME_ID";
    public static final String KEY_SDK_VERSION = "SDK_VERSION";

    /**
     * The string values here are not spelled like the constant names ("HALL_CHANNE",
     * "HALL_INNERCHANNLE"), and the value as written is what any match sees.
     */
    public static final String KEY_HALL_CHANNEL = "HALL_CHANNE";
    public static final String KEY_HALL_INNERCHANNEL = "HALL_INNERCHANNLE";
    public static final String KEY_HALL_SCRSIZE = "HALL_SCRSIZE";

    public static final String KEY_CP_CPID = "CP_CPID";
    public static final String KEY_CP_SEVID = "CP_SEVID";
    public static final String KEY_MSG_ID = "MSG_ID";

    public static final String KEY_COMSUMER_KEY = "COMSUMER_KEY";
    public static final String KEY_COMSUMER_SECRET = "COMSUMER_SECRET";
    
    public static final String KEY_STARTGAME_TOKEN = "STARTGAME_TOKEN";
    public static final String KEY_STARTGAME_TOKENSECRET = "STARTGAME_TOKENSECRET";
    public static final String KEY_STARTGAME_USERID = "STARTGAME_USERID";

    public static final String KEY_RESULT_ID = "RESULT_ID";

    public static final String KEY_HALL_PROXYARRAY = "HALL_PROXYARRAY";
    public static final String KEY_HALL_MSF_SVCTYPE_MSF_A8 = "HALL_MSF_SVCTYPE_MSF_A8";
    public static final String KEY_HALL_MSF_D3A_ST = "HALL_MSF_D3A_ST";
    public static final String KEY_HALL_encryptA8AuthData="HALL_encryptA8AuthData";

    /**
     * Short parameter names such as "pt", "tt" and "it"; the values paired with them are defined
     * in the block below.
     */
    public static final String PARAM_OPEN_SDK_VERSION = "sver";
    public static final String PARAM_PAGE_TYPE = "pt";
    public static final String PARAM_QQ = "qq";
    public static final String PARAM_TERMIMAL_TYPE = "tt";
    public static final String PARAM_A8 = "a8";
    public static final String PARAM_A8_CTIME = "a8ctime";
    public static final String PARAM_GAME_TYPE = "gt";
    public static final String PARAM_INVITE_TYPE = "it";
    public static final String PARAM_CONTENT_ID = "cid";
    public static final String PARAM_CALLBACK_URL = "go_url";
    public static final String PARAM_RET_OAUTH_TOKEN = "oauth_token";
    public static final String PARAM_RET_OAUTH_TOKEN_SECRET = "oauth_token_secret";
    public static final String PARAM_RET_OAUTH_OID = "oid";
    public static final String PARAM_RET_OAUTH_OPENID = "open_id";
    public static final String PARAM_RET_OPEN_KEY = "openkey";
    public static final String PARAM_RET_PROXY_IPLIST = "proxy_ip";
    public static final String PARAM_APPID = "appId";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_LOGIN_PLATFORM_ID = "loginPlatformId";

    // Page Type value
    public static final String PARAM_VALUE_PT_HTML5 = "html5";
    // Termimal type value
    public static final int PARAM_VALUE_TT_ANDROID = 0;
    
    // Invite type value
    public static final int PARAM_VALUE_IT_INSTALL_INVITATION = 1;
    
    // gamehall login a8 encode type
    public static final String A8_ENCODE_TYPE_MSF_BASE64 = "0";
    /**
     * Encode types are Strings "0" and "1", not ints, so they must be compared with equals rather
     * than ==.
     */
    public static final String A8_ENCODE_TYPE_HALL_SECRET = "1";

    public static final int INVITE_FRIENDS_TYPE_HOUSE = 0x00;
    public static final int INVITE_FRIENDS_TYPE_HOME = 0x01;


    /**
     * Values 0, -1 and -2 overlap COMMON_SUC and COMMON_UNKNOWN, so a result must be checked
     * against this group, not the COMMON one.
     */
    public final static int GET_LOGGER_INFO_SUCC = 0;
    public final static int GET_LOGGER_INFO_FAIL = -1;
    public final static int GET_LOGGER_INFO_EXCEPTION = -2;

    /**
     * This is a value, unlike PARAM_CALLBACK_URL, which holds only a parameter name.
     */
    public final static String PAPAM_VALUE_GURL_RETURN = "http://android-ret";
    /**
     * Sign-verify failure codes start at 2; this class defines no constants for 0 or 1.
     */
    public static final int SIGN_VERIFY_CODE_FAIL_GAMEID = 2;
    public static final int SIGN_VERIFY_CODE_FAIL_COMSUMERKEY = 3;
    public static final int SIGN_VERIFY_CODE_FAIL_COMSUMERSECRET = 4;

    /**
     * Kept as the String "0" to match the other string-valued parameter values.
     */
    public static final String PARAM_VALUE_GAME_TYPE_LONG_CONNECTION = "0";

    public static final String ACTION_HALL_RECEIVER = "com.tencent.qqgame.action.hallreceiver";
    public static final String ACTION_SDK_RECEIVER = "com.tencent.qqgame.action.sdkreceiver";

    public static final int MSG_ID_START_GAME = 0x02;

    /**
     * The two login sources are 0 and 1, the same values as INVITE_FRIENDS_TYPE_HOUSE and
     * INVITE_FRIENDS_TYPE_HOME, so the two groups can't be told apart by value alone.
     */
    public static final int LOGIN_FROM_QQGAMEHALL = 0x00;
    public static final int LOGIN_FROM_MSF = 0x01;

    /**
     * Fail is -1 and success is 0, the same numbers as REPORT_NEGATIVE and REPORT_POSITIVE.
     */
    public static final int FORWARD_HANDLER_MSG_GETTOKEN_FROM_GAMEHALL_FAIL = -1;
    public static final int FORWARD_HANDLER_MSG_GETTOKEN_FROM_GAMEHALL_SUCC = 0;

    /**
     * Cancel is -1 and A8 success is 8; no other result values appear in this class.
     */
    public static final int MSF_ACTION_RESULT_CANCEL = -1;
    public static final int MSF_ACTION_RESULT_A8_SUCC = 8;
    /**
     * The same string "a8" as PARAM_A8, so both constants find the same entry wherever that key is
     * used.
     */
    public static final String MSF_ACTION_RESULT_KEY_A8 = "a8";

    /**
     * Static initializers run in text order, so this instance is obtained before the static block
     * fills gReportMapCode. getInstance only constructs the object, and the map is first read
     * later, when a report method runs. It is the same object that ReportLoginInfo.getInstance
     * returns afterwards.
     */
    public final static ReportLoginInfo reprotLoginTool = ReportLoginInfo.getInstance();

    
    /**
     * The install event names have no entry in gReportMapCode, so the map-based report methods
     * can't produce codes for them.
     */
    public final static String REPORT_INSTALL = "install";

    /**
     * 安装成功
     */
    public final static String REPORT_INSTALL_YES = "install_yes";

    /**
     * 安装失败
     */
    public final static String REPORT_INSTALL_NO = "install_no";

    /**
     * ReportLoginInfo sends every login report under this event id, with the outcome carried in
     * the payload.
     */
    public final static String REPORT_LOGGIN_ID = "login";

    /**
     * 登录成功
     */
    public final static String REPORT_LOGGIN_SUCC = "login_succ";

    /**
     * 登录失败
     */
    public final static String REPORT_LOGGIN_FAIL = "login_fail";

    /**
     * 登录网络错误
     */
    public final static String REPORT_LOGGIN_NETERRO = "login_net_erro";

    /**
     * 登录超时
     */
    public final static String REPORT_LOGGIN_TIMEOUT = "login_timeout";

    /**
     * 需要验证码
     */
    public final static String REPORT_LOGGIN_NEEDVERCODE = "login_need_verify";

    /**
     * Each of these event names is a key in gReportMapCode.
     */
    public final static String REPORT_LOGGIN_GETTOKEN_SUCC = "login_gettoken_succ";
    public final static String REPORT_LOGGIN_GETTOKEN_FAIL = "login_gettoken_fail";

    public final static String REPORT_LOGGIN_GETTOKEN_OAUTH_MISS = "login_gettoken_oauth_miss";
    public final static String REPORT_LOGGIN_CONNECT_SUCC = "login_connect_succ";
    public final static String REPORT_LOGGIN_CONNECT_FAIL = "login_connect_fail";

    /**
     * ReportLoginInfo matches these three type strings case-insensitively: "lgt" maps to
     * login_succ/login_fail, "gnt" to the gettoken events, and "cvt" to the connect events.
     */
    public final static String REPORT_LOGIN_TYPE_LOGIN_GET_TOKEN = "lgt";
    public final static String REPORT_LOGIN_TYPE_GETNEW_TOKEN = "gnt";
    public final static String REPORT_LOGIN_TYPE_CONNECT_VERY_TOKEN = "cvt";


    /**
     * Base for failure codes: each failure is REPORT_NEGATIVE minus an offset, so codes fall from
     * -1 down to -7.
     */
    public final static int REPORT_NEGATIVE = -1;

    public final static int REPORT_POSITIVE = 0;

    /**
     * 登录环节上报用的code枚举
     */
    public static Map<String, Integer> gReportMapCode = new HashMap<String, Integer>();

    static {

        // Every success event maps to 0, and failures are spaced one apart. For example, NETERRO
        // is -1 - 1 = -2, TIMEOUT is -3, NEEDVERCODE is -4, GETTOKEN_FAIL is -5 and OAUTH_MISS is
        // -6. The map is public, static and mutable, so a put elsewhere changes every later
        // report.
        gReportMapCode.put(REPORT_LOGGIN_SUCC, REPORT_POSITIVE);
        gReportMapCode.put(REPORT_LOGGIN_CONNECT_SUCC, REPORT_POSITIVE);

        gReportMapCode.put(REPORT_LOGGIN_FAIL, REPORT_NEGATIVE);
        gReportMapCode.put(REPORT_LOGGIN_NETERRO, REPORT_NEGATIVE - 1);
        gReportMapCode.put(REPORT_LOGGIN_TIMEOUT, REPORT_NEGATIVE - 2);
        gReportMapCode.put(REPORT_LOGGIN_NEEDVERCODE, REPORT_NEGATIVE - 3);
        gReportMapCode.put(REPORT_LOGGIN_GETTOKEN_SUCC, REPORT_POSITIVE);
        gReportMapCode.put(REPORT_LOGGIN_GETTOKEN_FAIL, REPORT_NEGATIVE - 4);
        gReportMapCode.put(REPORT_LOGGIN_GETTOKEN_OAUTH_MISS, REPORT_NEGATIVE - 5);

        // CONNECT_FAIL gets -1 - 6 = -7, the lowest code in the map.
        gReportMapCode.put(REPORT_LOGGIN_CONNECT_FAIL, REPORT_NEGATIVE - 6);

    }

}
