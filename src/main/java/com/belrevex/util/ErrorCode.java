/*
 * Turns numeric result codes into text for the user through Android string resources. Each code is
 * a public int constant. getErrorStringByCode compares its argument against these constants in one
 * long if-else chain and loads the matching resource through the Context that getContext stored.
 * Codes with no branch, and the few branches that assign nothing, return a fixed fallback literal.
 * NONE returns an empty string instead. Some constants share a numeric value, and some branches
 * load the same resource, so the value a caller passes decides the text, not the constant's name.
 */
package com.belrevex.util;

import android.content.Context;
import android.content.res.Resources;

import cn.ralnevan.g13000255.R;

/**
 * Holds failure codes alongside confirmation prompts, titles and success notices such as
 * giveUpSuccess and CREATE_CONFIRM, and all of them are resolved the same way. Values come in
 * loose bands (10xxx, 20xxx, 40xxx for the union group, 600xx for prompts, 1100xx for cd-keys).
 * Nothing in the class requires a value to be unique, so adding a constant with an existing value
 * silently merges its text with the older one.
 */
public class ErrorCode {
	/**
	 * Resolved by the lookup to R.string.officerTrainTimeError. Its value 10000 sits just below
	 * policyLeftTimeError (10001), so the two neighbouring codes give different texts.
	 */
	public static final int OFFICER_TRAIN_LEFT_ERROR=10000;
	
	/**
	 * Static and shared by every caller in the process. It is null until getContext runs, and
	 * getErrorStringByCode dereferences it on its first line, so calling the lookup before
	 * getContext throws a NullPointerException for every code, including NONE.
	 */
	public static Context context;
	public static final int dianjiangtai_bushihaoyou=60031; // 点将台，不是好友
	public static final int Occupied_By_Hulailai=60030;
	public static final int ZHENG_SHUI_MESSAGE3=60018;
	public static final int alert_text1 = 60028;
	public static final int alert_text2 = 60029;
	public static final int ERRORMIANZHANPAI = 60026;
	public static final int AlertMsg_OfficerTraining = 60025;
	/**
	 * This code (60027) and CAN_NOT_OCCUPY_LOW_LEVEL (30001) are different values, but both
	 * branches load R.string.canNotOccupyUnderLevelEnemy, so they show identical text.
	 */
	public static final int CANNOTOCCUPYUNDERLEVELENEMY = 60027; // 不能占领低等级的敌对玩家的城市
	public static final int noOfficer_zhenChaError = 60022; // 身上没有适合胆量的武将，不能侦察
	/**
	 * Has its own resource, selfCity_zhanChaError. It is separate from CAN_NOT_ZHANCHA_SELF (700),
	 * which loads R.string.zhenchaziji, so the two self-related codes can show different wording.
	 */
	public static final int selfCity_zhanChaError=60023; 
	public static final int liangshiyiman=80001; // 粮食已满
	public static final int muniuliuma_num=80002; //木牛流马不足
	/**
	 * Holds the same value, 10001, as POLICY_LEFT_TIME_ERROR. Both branches that test them load
	 * R.string.policyLeftTimeError, so either name yields the same message.
	 */
	public static final int policyLeftTimeError = 10001; // 政策剩余时间不足
	/**
	 * Value 200. The branch for NO_ENOUGH_GROUND (10007) loads the same resource,
	 * R.string.noFreeAreaError, so both codes show one text.
	 */
	public static final int NO_FREE_AREA_ERROR=200; // 没有空地
	public static final int NOT_MY_CITY=14; //不是自己的城市
	public static final int OFFICER_CAN_NOT_ACT=500; //武将不满足出征要求
	public static final int SAME_CITY_TOO_MUCH_FIGHT=600; //同一城池进攻太过频繁
	public static final int CAN_NOT_ZHANCHA_SELF=700; // 不能侦察自己
	/**
	 * No branch in getErrorStringByCode tests 800, so this code resolves to the fallback literal.
	 */
	public static final int CAO_CHUAN_JIE_JIAN_ERROR=800;
	/**
	 * GOLD_NOT_ENOUGH (1000), GEM_NOT_ENOUGH (2000) and HONOR_NOT_ENOUGH (3000) each map to their
	 * own resource: huangjinbugou01, zuanshibugou01 and gongxunbugou01. The combined
	 * NOT_ENOUGH_GOLD_OR_HONOR (3999) loads goldOrHonorNotEnough instead.
	 */
	public static final int GOLD_NOT_ENOUGH=1000;
	public static final int GEM_NOT_ENOUGH=2000;
	public static final int HONOR_NOT_ENOUGH=3000;
	public static final int OFFICER_NUMBER_LIMIT_ERROR=10017;
	/**
	 * Resolved to R.string.didNotShowBehavier, whose spelling differs from the constant name.
	 * Search for the resource name when editing the text.
	 */
	public static final int DID_NOT_SHOW_BEHAVIOR=10022;
	public static final int NOT_EVENT_DOES_HAPPEN=10012; // 事件没有发生，不能重复领取
	public static final int CAN_NOT_OCCUPY_LOW_LEVEL = 30001;// 不能占领低等级敌对城市
	public static final int JIANGJUNLING_LIMIT = 60033; // 身上将军令不足，不能侦察
	public static final int CANNOT_EQUIP_WRONG_GENDER = 120001; // 性别不符，不能装备
	/**
	 * Resolved near the end of the chain to R.string.user_not_exist. The value 121006 sits outside
	 * the cd-key band that starts at 110001.
	 */
	public static final int user_not_exist = 121006; 
	/**
	 * A success notice rather than a failure. It still passes through the same lookup and loads
	 * R.string.giveUpSuccess.
	 */
	public static final int giveUpSuccess=60003;
	/**
	 * Has its own resource, DATA_ACCESS_ERROR, which is distinct from the hard-coded fallback
	 * literal the lookup returns for unknown codes. Passing 5000 therefore shows the resource
	 * text, while an unknown code shows the literal.
	 */
	public static final int DATA_ACCESS_ERROR = 5000; //数据异常
	public static final int SYSTEM_ERROR = 4000; //系统异常
	public static final int zhufangSuccess = 60002;
	/**
	 * Loads R.string.equipmentCanNotUpAgain, not a resource named after the constant.
	 */
	public static final int EQUIP_IS_SEVEN_LEVEL = 10015;
	public static final int NO_ENOUGH_GROUND = 10007;// 没有足够的空地
	public static final int CITY_CAN_NOT_RESCUE = 10008;// 护城状态不能救援
	public static final int NEGATIVE_IS_CLEAN = 10010;// 府邸里没有反面事件
	/**
	 * Holds 10023, the same value as OFFICER_CAN_NOT_DIMISS. At run time the two names are
	 * indistinguishable, and the lookup returns one text for both.
	 */
	public static final int BAD_TO_GIVEUP_CITY_ID = 10023;
	public static final int NOT_ENOUGH_MATERIALS = 10014;// 材料不足
	public static final int ERROR_TRAINING_NUM = 10050; // 非法兵种数目
	public static final int TRAINING_NOT_FINISH = 10051; // 训练未完成
	public static final int CAN_NOT_REACH_EQUIP_LEVEL = 20003; // 装备到达研发等级
	public static final int IN_NOVICE_PROTECTION_STATUS = 20004; // 在新手保护状态
	public static final int NO_JEWELBOX = 10035; // 没有足够的宝箱
	public static final int OFFICER_NOT_DEAD = 10034; // 将领未阵亡
	public static final int NOT_ENOUGH_ITEMBAG = 20011; // 道具背包没有空格
	/**
	 * No branch tests 20018, so this code yields the fallback literal.
	 */
	public static final int BAD_SECRET = 20018;

	/**
	 * ACCOUNT_IS_FREEZED (1003) and ACCOUNT_IS_NOT (1004) each load a resource with the same name
	 * as the constant.
	 */
	public static final int ACCOUNT_IS_FREEZED = 1003;
	public static final int ACCOUNT_IS_NOT = 1004;
	// 生成账单号失败
	public static final int GENERATE_BILLNO_IS_FAILED = 1005;

	/**
	 * KEY_WRONG and KEY_LENGTH_WRONG are tested next to each other near the end of the chain, and
	 * each has its own resource.
	 */
	public static final int KEY_WRONG = 100065; // 密钥错误
	public static final int KEY_LENGTH_WRONG = 100066; // 密钥长度错误

	/**
	 * cdkey错误码
	 */
	public static final int INVALID_CDKEY = 110001; // cd-key的格式不正确
	/**
	 * Each cd-key code from 110001 to 110006 maps to a resource named exactly like its constant,
	 * including the trailing underscore on CDKEY_HAS_BEEN_USED_.
	 */
	public static final int CDKEY_HAS_BEEN_USED_ = 110002; // cd-key之前已被使用
	public static final int CDKEY_NOT_FOUND = 110003; // cd-key不存在
	public static final int CDKEY_HAS_BEEN_EXPIRIED = 110004; // cd-key已经过期
	public static final int CDKEY_NOT_FOUND_AWARDS = 110005; // cd-key没有可奖励内容
	public static final int CDKEY_RESTRICT_USE_TIMES = 110006; // 限制使用次数

	/**
	 * Resolved to R.string.UNSUPPORT_OPERATION, which is tested after the cd-key group.
	 */
	public static final int UNSUPPORT_OPERATION = 10202;
	public static final int NOT_IN_SELF_HOUSE = 10011; // 不在我的小宅
	public static final int NOT_ENOUGH_GOLD_OR_HONOR = 3999; // 功勋/黄金不足
	public static final int OVER_SPEED_UP_TIMES = 10018; // 已使用过国家速顺兵道具
	/**
	 * Value 100. The lookup maps it to R.string.baoHuZhuangTaiError, and that branch is tested
	 * early in the chain.
	 */
	public static final int CITY_CAN_NOT_OCCUPY = 100; // 处于保护状态不能占领
	public static final int TIME_NOT_TO = 10004; // 时间未到
	/**
	 * Duplicates the value of policyLeftTimeError (10001). Keep the two in step if the value
	 * changes, or the lookup will resolve them through different branches.
	 */
	public static final int POLICY_LEFT_TIME_ERROR = 10001; // 政策剩余时间不足
	public static final int NO_ENOUGH_RANK = 10006; // 官品不足
	public static final int NO_CITY_CAN_BE_ATTACK = 10009; // 国家羽翼未丰，只能攻打荒城小镇
	public static final int CAN_NOT_DO_HELP = 20015; // 查无此城不能发起援助
	public static final int CAN_NOT_DO_LEVY = 20016; // 查无此城不能发起征收
	public static final int CAN_NOT_DO_CONSCRIPT = 20017; // 查无此城不能发起征兵
	public static final int LODGERECORD_HAS_BEEN_RECRUITED = 10021; // 侠客已被招揽

	public static final int BAD_TO_ADD_SUB_CITY_ID = 10019; // 错误的分城ID
	/**
	 * The highest value in the 5-digit range. The lookup loads
	 * R.string.INVALID_PARAMETER_EXCEPTION for it.
	 */
	public static final int INVALID_PARAMETER_EXCEPTION = 99999; // 参数非法异常
	public static final int MIAN_ZHAN_PAI_ERROR = 300; // 使用免战牌
	public static final int TOO_MUCH_FIGHT = 400; // 太多其他玩家进攻
	/**
	 * Value 10, the smallest positive code here. It loads R.string.notFriend.
	 */
	public static final int NOT_FRIEND = 10; // 对方不为好友
	public static final int ITEM_CAN_NOT_USE = 301; // 该装备不可以使用
	public static final int OFFICER_IS_NOT_FREE = 10065; // 武将不空闲
	public static final int LEITAI_OFFICER_IS_NOT_FREE = 10103; // 擂台将领不空闲
	public static final int OVER_OFFICER_LEADERSHIP = 10067; // 统御力超过最大值
	/**
	 * Loads R.string.BATTLENOTENOUGH, the same resource used for BATTLELIMIT_NOT_ENOUGH (60032),
	 * so the arena limit and the battle-power shortfall show one text.
	 */
	public static final int OVER_WORLD_ARENA_FIGHT_TIMES = 180011; // 擂台赛挑战次数超过上限
	/**
	 * Loads R.string.LEITAI_NOT_IN_TIME_18_23. The hours are fixed in that resource name and the
	 * constant name, not computed here.
	 */
	public static final int NOT_IN_ARENA_18_TO_23_TIME = 180010; // 不在擂台赛时间
	public static final int IS_BLACK_LIST = 10102; // 对方在黑名单中
	public static final int OVER_OFFICER_FIGHT_TIMES = 10071; // 出征宿将挑战次数每日上限

	/**
	 * Belongs with the 2001xx stage codes declared near the end (200151, 200152, 200154). All four
	 * are tested at the end of the chain.
	 */
	public static final int CAN_NOT_FIGHT_STEP = 200153;//宿命模式关卡不能进攻
	
	public static final int canNotOutPutWhenFriendIsOccupied = 20006; // 好友内处于占领状态
	public static final int OFFICER_IS_BEING_OPERATED=10081;//武将正在使用或者休闲中
	public static final int REMOVE_NEW_PROTECT = 20005; // 移除新手保护
	public static final int CITY_HAS_BEAN_CHANGED = 20012; // 城池已被占领 code
	public static final int ALREADY_GIVE_AWARD = 10033; // 已发放奖励
	public static final int OUTPUT_HAS_BEEN_DRAWED = 20013; // 已领取输出
	public static final int OVER_HOUR_RECAPTURE = 10074; // 超过免战牌最大可重复使用次数
	public static final int CITY_HAS_BEEN_OCUPPIED = 10075; // 占领太多城池
	public static final int CAN_NOT_RELEARN_SKILL = 20014; // 不能重修该技能
	public static final int NOT_ENOUGH_VIP_LEVEL = 10016;// vip等级不足
	public static final int DIAN_JIANG_TAI_HAS_BEEN_USED = 10076; // 点将台占领数达到上限
	/**
	 * Loads R.string.taoFaLingLimitError rather than a resource named after the constant.
	 */
	public static final int OVER_ADDED_FIGHTING_TIMES = 10070;
	public static final int NET_FRIEND_IS_NOT_EXIST = 10069; // 侠客不存在
	public static final int TRAIN_SOLDIER_LEFT_TIME_ERROR = 10002; // 训练时间不足
	public static final int NOT_ENOUGH_ENERGY = 10077; // 能量太低
	public static final int CAN_NOT_USE_HHD = 10078; // 自己有将军不能挑战
	public static final int CAN_NOT_USE_HHD_OF_TWO_HOUR = 100001; // 占领城池后两个小时内不能挑战
	/**
	 * NO_OFFICER_TRAINING and NO_OFFICER_IS_DEFEND have branches in the lookup, but those branches
	 * assign nothing, so both codes return the fallback literal.
	 */
	public static final int NO_OFFICER_TRAINING = 10079; // 没有将领在试炼
	public static final int NO_OFFICER_IS_DEFEND = 10080; // 没有将领在驻守
	public static final int STAGE_IS_BEING_OPERATED = 10082; // 关卡正在挑战
	public static final int EQUIP_IS_FULL_DURABILITY = 10083; // 装备耐久值已满
	public static final int EQUIP_CAN_NOT_BUILD = 10084; // 装备达到开发等级
	public static final int ITEM_NUM_MUST_OVER_ZERO = 10073; // 道具使用数量必须大于零
	public static final int ALLOT_SOLDIER_NOT_ENOUGH = 10085; // 该城市没有分配兵力
	public static final int SOLDIER_NOT_ENOUGH = 10086; // 单次出兵兵力不能大于可配兵力
	public static final int CITY_LORD_IS_SELF = 10088; // 占领不能是玩家自己
	public static final int OVER_FRIEND_GENERATEOUTPUT_TIMES = 10089; // 超过好友诚信考察次数
	public static final int CITY_CAN_NOT_DEFEND = 10013; // 该城不能驻守
	public static final int LOW_LEVEL_CAN_NOT_RECRUIT = 10090; // 战神无良，不允许向低等级玩家使用招降
	public static final int CANNOT_CREATE_HERE = 60010; // 此处不能建宅院。
	public static final int MORE_THAN_MAX_NUM = 10031;
	public static final int JINENG_COVER_ERROR = 10005;// 技能覆盖错误;
	public static final int CAN_NOT_FORGET_SKILL = 20101; // 高等级技能不能被遗忘
	public static final int CAN_NOT_LEARN_MORE_SKILL = 20111; // 无法学习更多传承技能
	/**
	 * Shares 10023 with BAD_TO_GIVEUP_CITY_ID. The lookup tests this name earlier in the chain, so
	 * R.string.officerCanNotDimiss is the text returned for 10023.
	 */
	public static final int OFFICER_CAN_NOT_DIMISS = 10023;
	public static final int NOT_YELLOW_VIP = 10032; // 黄巾贼没有钥匙
	public static final int INN_FRIEND_IS_OCUUPIED = 20007;
	public static final int OFFICER_CAN_NOT_CHANGE_EQUIP = 10091; // 宿将能力发生变化不能调整装备
	public static final int RANK_GAP_IS_TOO_WIDE = 10097; // 对方阶层太高
	public static final int CITY_IS_NOT_BEEN_OCCUPIED = 10068; // 城不是对方占领
	public static final int ALLOT_SOLDIER_MUST_ABOVE_ZERO = 10092; // 分配兵力必须大于0
	public static final int DECORATE_OUT_OF_WORLD = 10093; // 放置位置不在地图内
	public static final int DECORATE_REPEATED_POSITION = 10094; // 放置位置重复
	/**
	 * Shares 20006 with canNotOutPutWhenFriendIsOccupied. Because that name's branch comes first
	 * in the lookup, 20006 resolves to R.string.canNotOutPutWhenFriendIsOccupied.
	 */
	public static final int DECORATION_FRIEND_IS_OCUUPIED = 20006; // 好友内不能放置装饰物
	public static final int USER_IS_FREEZEN = 10095; // 该玩家被冻结
	public static final int MUST_FIGHT_LOWER_CITY_FRIST = 10096; // 必需先占领下属领地
	public static final int NEED_MORE_CANG_TIAN_ZHI = 10098; // 苍天值未满足条件
	/**
	 * The lookup has a branch for 10100 that leaves the fallback literal in place.
	 */
	public static final int NOT_CHALLENGE_NPC = 10100; // NPC将对我已无威胁
	public static final int POLICY_NOT_ENOUGH_TEN_MINUTE = 10101; // 政令时间不足10分钟
	public static final int OVER_OFFICER_CAPTAINSHIP_NEW = 10107; // 超出队长统御上限
	public static final int CITY_HAS_LOCKED = 10066; // 城池已被锁定
	public static final int NOT_CAN_REQUEST_API = 20019; // 不能进入api
	public static final int INN_IS_CLOSED = 20020; // 侠客客栈/招投宿未开启
	public static final int ALREADY_APPLIED_UNION = 40002; // 已经申请过加入该公会
	/**
	 * The union group runs from 40001 to 40015. Every member has a branch that loads a resource of
	 * the same name.
	 */
	public static final int NOT_UNION_CREATER = 40001;
	public static final int ALREADY_HAS_UNION = 40003;
	public static final int OVER_RECEIVE_WELFARE_TIMES = 40004;
	public static final int NOT_UNION_MEMBER = 40005;
	public static final int UNION_NAME_ALREADY_EXISTS = 40007; // 该公会名字已经存在
	public static final int OVER_UNION_MAX_MEMBERS = 40008;
	public static final int RANK_NOT_ENOUGH = 40009;
	public static final int UNION_NAME_IS_NONLICET = 40010;
	public static final int UNION_IS_NOT_EXIST = 40011;
	/**
	 * The message has dirty words.
	 */
	public static final int MSG_HAS_DIRTY_WORD = 40006;
	// 登录失败
	public static final int STATUS_LOGIN_FAIL = 1208230;
	// 邮箱已存在
	public static final int STATUS_EMIAL_EXISTS = 1208231;
	// 已有邮箱
	public static final int HAS_EMAIL = 1208232;
	// 邮箱未校验
	public static final int EMAIL_NOT_VALIDATE = 1208233;
	
	/**
	 * The only code that yields an empty string rather than a resource or the fallback. A caller
	 * can therefore tell success from an unknown code by the returned text.
	 */
	public static final int NONE = 0; //判定成功
	
	public static final int CREATE_CONFIRM = 60011; // 是否确定建造小宅？
	public static final int ZHENG_SHUI = 60014; // 征税
	public static final int ZHENG_BING = 60015; // 征兵
	public static final int ZHI_YUAN = 60013; // 支援
	public static final int ZHENG_SHUI_MESSAGE1 = 60016; // 选择您要征税的城池
	public static final int ZHENG_SHUI_MESSAGE2 = 60017; // 选择您要使用的将领
	public static final int USE_FORGET_SINGLE = 60019;
	public static final int APPLY_NEW_FRIEND = 60020;
	public static final int APPLY_SUCCESS = 60021;
	
	public static final int DELETE_CONFIRM = 60012; // 是否确定拆除小宅？
	/**
	 * The only negative code. Its branch assigns nothing, so -88 returns the fallback literal.
	 */
	public static final int CONNECTION_ERROR = -88; // 网络连接错误
	public static final int GIVE_UP_CITY_MESSAGE = 60009; // 若中途放弃
	public static final int GIVE_UP_CITY = 60008; // 放弃领地提示
	public static final int STOP_TRAINING = 60007; // 终止试炼关卡提示
	public static final int STOP_TRAINING_TITLE = 60006; // 终止试炼关卡提示标题
	public static final int DISAEM_CONFRIM = 60005; // 解雇提示确定
	public static final int DISAEM_TIPS = 60004; // 解雇提示
    /**
     * Value 888. It loads R.string.loginIsExpired.
     */
    public static final int LOGIN_IS_EXPIRED=888;
	
    /**
     * The promotion codes (110020 to 110022) and the order and card codes below are tested
     * together near the end of the chain.
     */
    public static final int NOT_IN_LIMIT_TIME_PROMOTION = 110020;
    public static final int NOT_HAVE_PROMOTION_ITEM = 110021;
    public static final int IS_NOT_OFFICER_PROMOTION_ITEM = 110022;
	public static final int SUBMITTED_ORDER_FAILURE = 200008;
	public static final int ERROR_CARD_PASS_OR_ERROR_CARD_NO = 200010;
    
	/**
	 * Shares R.string.BATTLENOTENOUGH with OVER_WORLD_ARENA_FIGHT_TIMES. Editing that resource
	 * changes both messages.
	 */
	public static final int BATTLELIMIT_NOT_ENOUGH=60032;//战力不足
	
	/**
	 * A success notice that loads R.string.withdrawSuccess, whose casing differs from the constant
	 * name.
	 */
	public static final int WITH_DRAW_SUCCESS=60001;//撤回成功
    
    
    /**
     * These three union codes fill values in the 40012 to 40015 band, next to
     * DISMISS_TRANSFER_UNION_CDING (40013).
     */
    public static final int OVER_UNION_MAX_APPLICANTS=40012;
    public static final int DISMISS_UNION_FAILED=40014;
    public static final int UNION_CREATER_CANNOT_QUIT=40015;
    
    /**
     * The 9000x codes each load a resource named like their constant. CITY_NOT_ONESELF and
     * NOT_MY_CITY (14) carry separate resources.
     */
    public static final int CITY_NOT_ONESELF=90001;  //不是自己的城
    public static final int with_no_need_for_aibingzhinu=90002; //不用爱兵治奴
    public static final int current_city_using_aibingzhinu=90003; //本城正在使用爱兵治奴
    
    /**
     * The collect-claim codes (80004 to 80007) are among the first values tested in the lookup,
     * just after the two 8000x codes.
     */
    public static final int COLLECT_CLAIM_TOO_LATE=80004;
    public static final int COLLECT_CLAIM_TOO_EARLY=80005;
    public static final int COLLECT_CLAIM_ERROR_ROBBEDUSER=80006;
    public static final int COLLECT_CLAIM_ALREADY_OWN=80007;
    
    public static final int DISMISS_TRANSFER_UNION_CDING = 40013;
    
    /**
     * Stage codes tested in the last branches of the lookup, so they take the longest chain of
     * comparisons to reach.
     */
    public static final int MUST_FIRST_BE_PASS_NORMAL = 200154;//请先通过普通关卡
    public static final int HIDDENDUNGEON_IS_CLOSED = 200152;  //隐藏关卡需在规定时间开启
    public static final int HIDDENDUNGEON_IS_OPEN = 200151;   //当前时间隐藏关不开启
    /**
     * Despite its name, this method stores the given Context in the shared static field and
     * returns nothing. It must run before any lookup. A later call replaces the Context for every
     * caller, and passing null makes the next lookup throw.
     */
    public static void getContext(Context context){
    	ErrorCode.context = context;
    }
    
	/**
	 * Gets the Resources from the stored Context once, then starts from a fallback literal and
	 * walks the if-else chain top to bottom. The first constant equal to code decides the result,
	 * so with duplicate values only the earliest matching branch counts. For example, 2000 matches
	 * GEM_NOT_ENOUGH and returns R.string.zuanshibugou01, 0 returns an empty string, and 800
	 * matches nothing and returns the fallback.
	 */
	public static String getErrorStringByCode(int code){
		// Runs before any comparison, so a null context throws here even for codes like NONE that
		// never use the Resources.
		Resources res = context.getResources();
		// The fallback literal returned whenever no branch assigns a new value. This covers
		// unknown codes and the branches that assign nothing (CONNECTION_ERROR,
		// NO_OFFICER_TRAINING, NO_OFFICER_IS_DEFEND, NOT_CHALLENGE_NPC).
		String errorStr = "数据异常";
		// The branches compare plain int values, so the order only matters where two constants
		// share a value. In that case the branch higher up wins.
		if(code == liangshiyiman){
			errorStr = res.getString(R.string.liangshiyiman);
		}else if(code == muniuliuma_num){
			errorStr = res.getString(R.string.muniuliuma);
		}else if(code == COLLECT_CLAIM_TOO_LATE){
			errorStr = res.getString(R.string.COLLECT_CLAIM_TOO_LATE);
		}else if(code == COLLECT_CLAIM_TOO_EARLY){
			errorStr = res.getString(R.string.COLLECT_CLAIM_TOO_EARLY);
		}else if(code == COLLECT_CLAIM_ERROR_ROBBEDUSER){
			errorStr = res.getString(R.string.COLLECT_CLAIM_ERROR_ROBBEDUSER);
		}else if(code == COLLECT_CLAIM_ALREADY_OWN){
			errorStr = res.getString(R.string.COLLECT_CLAIM_ALREADY_OWN);
		}else if(code == CITY_CAN_NOT_OCCUPY){
			errorStr = res.getString(R.string.baoHuZhuangTaiError);
		}else if(code == dianjiangtai_bushihaoyou) {
			errorStr = res.getString(R.string.dianjiangtai_bushihaoyou);
		}else if(code == Occupied_By_Hulailai) {
			errorStr = res.getString(R.string.Occupied_By_Hulailai);
		}else if(code == ZHENG_SHUI_MESSAGE3) {
			errorStr = res.getString(R.string.ZHENG_SHUI_MESSAGE3);
		}else if(code == alert_text1) {
			errorStr = res.getString(R.string.ALERT_TEXT1);
		}else if(code == alert_text2) {
			errorStr = res.getString(R.string.ALERT_TEXT2);
		}else if(code == CAN_NOT_USE_HHD_OF_TWO_HOUR) {
			errorStr = res.getString(R.string.CAN_NOT_USE_HHD_OF_TWO_HOUR);
		}else if(code == ERRORMIANZHANPAI) {
			errorStr = res.getString(R.string.errorMianZhanPai);
		}else if(code == AlertMsg_OfficerTraining) {
			errorStr = res.getString(R.string.AlertMsg_OfficerTraining);
		}else if(code == CITY_HAS_BEAN_CHANGED) {
			errorStr = res.getString(R.string.CITY_HAS_BEAN_CHANGED);
		}else if(code == POLICY_LEFT_TIME_ERROR) {
			errorStr = res.getString(R.string.policyLeftTimeError);
		}else if(code == noOfficer_zhenChaError) {
			errorStr = res.getString(R.string.noOfficer_zhenChaError);
		}else if(code == selfCity_zhanChaError) {
			errorStr = res.getString(R.string.selfCity_zhanChaError);
		}else if(code == USE_FORGET_SINGLE) {
			errorStr = res.getString(R.string.USE_FORGET_SINGLE);
		}else if(code == INN_IS_CLOSED) {
			errorStr = res.getString(R.string.INN_IS_CLOSED);
		}else if(code == APPLY_NEW_FRIEND) {
			errorStr = res.getString(R.string.APPLY_NEW_FRIEND);
		}else if(code == APPLY_SUCCESS) {
			errorStr = res.getString(R.string.APPLY_SUCCESS);
		}else if(code == ZHENG_SHUI_MESSAGE2) {
			errorStr = res.getString(R.string.ZHENG_SHUI_MESSAGE2);
		}else if(code == ZHENG_SHUI_MESSAGE1) {
			errorStr = res.getString(R.string.ZHENG_SHUI_MESSAGE1);
		}else if(code == ZHENG_SHUI) {
			errorStr = res.getString(R.string.ZHENG_SHUI);
		}else if(code == ZHI_YUAN) {
			errorStr = res.getString(R.string.ZHI_YUAN);
		}else if(code == ZHENG_BING) {
			errorStr = res.getString(R.string.ZHENG_BING);
		}else if(code == CANNOT_CREATE_HERE) {
			errorStr = res.getString(R.string.CANNOT_CREATE_HERE);
		}else if(code == NONE) {
			errorStr = "";
		}else if(code == CREATE_CONFIRM){ // 是否确定建造小宅？
			errorStr = res.getString(R.string.CREATE_CONFIRM);
		}else if(code == DELETE_CONFIRM){ // 是否确定拆除小宅？
			errorStr = res.getString(R.string.DELETE_CONFIRM);
		}else if(code == GIVE_UP_CITY_MESSAGE) {
			errorStr = res.getString(R.string.GIVE_UP_CITY_MESSAGE);
		}else if(code == GIVE_UP_CITY) {
			errorStr = res.getString(R.string.GIVE_UP_CITY);
		}else if(code == STOP_TRAINING) {
			errorStr = res.getString(R.string.STOP_TRAINING);
		}else if(code == STOP_TRAINING_TITLE) {
			errorStr = res.getString(R.string.STOP_TRAINING_TITLE);
		}else if(code == DISAEM_CONFRIM) {
			errorStr = res.getString(R.string.DISAEM_CONFRIM);
		}else if(code == DISAEM_TIPS) {
			errorStr = res.getString(R.string.DISAEM_TIPS);
		}else if(code == giveUpSuccess){
			errorStr = res.getString(R.string.giveUpSuccess);
		}else if(code == zhufangSuccess){
			errorStr = res.getString(R.string.zhufangSuccess);
		}else if(code == WITH_DRAW_SUCCESS){
			errorStr = res.getString(R.string.withdrawSuccess);
		}else if(code == NO_FREE_AREA_ERROR){
			errorStr = res.getString(R.string.noFreeAreaError);
		}else if(code == MIAN_ZHAN_PAI_ERROR){
			errorStr = res.getString(R.string.useMianZhanPaiError);
		}else if(code == TOO_MUCH_FIGHT){
			errorStr = res.getString(R.string.tooMuchFightError);
		}else if(code == NOT_MY_CITY){
			errorStr = res.getString(R.string.notMyCity);
		}else if(code == OFFICER_CAN_NOT_ACT){
			errorStr = res.getString(R.string.OFFICER_CAN_NOT_ACT);
		}else if(code == SAME_CITY_TOO_MUCH_FIGHT){
			errorStr = res.getString(R.string.sameCityTooMuchFight);
		}else if(code == CAN_NOT_ZHANCHA_SELF){
			errorStr = res.getString(R.string.zhenchaziji);
		}else if(code == policyLeftTimeError){
			errorStr = res.getString(R.string.policyLeftTimeError);
		}else if(code == GOLD_NOT_ENOUGH){
			errorStr = res.getString(R.string.huangjinbugou01);
		}else if(code == GEM_NOT_ENOUGH){
			errorStr = res.getString(R.string.zuanshibugou01);
		}else if(code == HONOR_NOT_ENOUGH){
			errorStr = res.getString(R.string.gongxunbugou01);
		}else if(code == OFFICER_TRAIN_LEFT_ERROR){
			errorStr = res.getString(R.string.officerTrainTimeError);
		}else if(code == OFFICER_NUMBER_LIMIT_ERROR){
			errorStr = res.getString(R.string.officerNumberLimitError);
		}else if(code == OVER_SPEED_UP_TIMES){
			errorStr = res.getString(R.string.yishiyongguojiasushunbingdaoju);
		}else if(code == NO_CITY_CAN_BE_ATTACK){
			errorStr = res.getString(R.string.noCityCanBeAttack);
		}else if(code == CAN_NOT_DO_HELP){
			errorStr = res.getString(R.string.canNotDoHelp);
		}else if(code == CAN_NOT_DO_LEVY){
			errorStr = res.getString(R.string.canNotDoLevy);
		}else if(code == CAN_NOT_DO_CONSCRIPT){
			errorStr = res.getString(R.string.canNotDoConscript);
		}else if(code == LODGERECORD_HAS_BEEN_RECRUITED){
			errorStr = res.getString(R.string.lodgercordHasBeenRecruited);
		}else if(code == LOGIN_IS_EXPIRED){
			errorStr = res.getString(R.string.loginIsExpired);
		}else if(code == DID_NOT_SHOW_BEHAVIOR){
			errorStr = res.getString(R.string.didNotShowBehavier);
		}else if(code == TIME_NOT_TO){
			errorStr = res.getString(R.string.timeNotTo);
		}else if(code == OFFICER_CAN_NOT_DIMISS){
			errorStr = res.getString(R.string.officerCanNotDimiss);
		}else if(code == NOT_EVENT_DOES_HAPPEN){
			errorStr = res.getString(R.string.eventNotHappen);
		}else if(code == CITY_CAN_NOT_DEFEND){
			errorStr = res.getString(R.string.cityCanNotDefence);
		}else if(code == CONNECTION_ERROR){
			// keeps the default message
		}else if(code == JINENG_COVER_ERROR){
			errorStr = res.getString(R.string.jiNengCoverError);
		}else if(code == NOT_ENOUGH_GOLD_OR_HONOR){
			errorStr = res.getString(R.string.goldOrHonorNotEnough);
		}else if(code == NOT_FRIEND){
			errorStr = res.getString(R.string.notFriend); // 你们不是好友
		}else if(code == ITEM_CAN_NOT_USE){
			errorStr = res.getString(R.string.itemCanNotUse); // 该装备不可以使用
		}else if(code == DATA_ACCESS_ERROR){
			errorStr = res.getString(R.string.DATA_ACCESS_ERROR);
		}else if(code == SYSTEM_ERROR){
			errorStr = res.getString(R.string.SYSTEM_ERROR);
		}else if(code == NO_ENOUGH_RANK){
			errorStr = res.getString(R.string.levelLimit); // 官品不足
		}else if(code == NO_ENOUGH_GROUND){
			errorStr = res.getString(R.string.noFreeAreaError); // 没有足够的空地
		}else if(code == CITY_CAN_NOT_RESCUE){
			errorStr = res.getString(R.string.CITY_CAN_NOT_RESCUE); // 护城状态不能救援
		}else if(code == NOT_IN_SELF_HOUSE){
			errorStr = res.getString(R.string.notMyHome); // 不在自己的小宅里
		}else if(code == NEGATIVE_IS_CLEAN){
			errorStr = res.getString(R.string.negativeIsClean); // 府邸里没有反面事件
		}else if(code == NOT_ENOUGH_MATERIALS){
			errorStr = res.getString(R.string.notEnoughMaterials); // 材料不足
		}else if(code == EQUIP_IS_SEVEN_LEVEL){
			errorStr = res.getString(R.string.equipmentCanNotUpAgain);
		}else if(code == NOT_ENOUGH_VIP_LEVEL){
			errorStr = res.getString(R.string.notEnoughVipLevel); // vip等级不足
		}else if(code == BAD_TO_ADD_SUB_CITY_ID){
			errorStr = res.getString(R.string.BAD_TO_ADD_SUB_CITY_ID); // 请选择兵营城市
		}else if(code == BAD_TO_GIVEUP_CITY_ID){
			errorStr = res.getString(R.string.INVALID_PARAMETER_EXCEPTION); // 放弃领地,参数非法
		}else if(code == MORE_THAN_MAX_NUM){
			errorStr = res.getString(R.string.moreThanMaxNum); // 超出领地数量,不能占领
		}else if(code == NOT_YELLOW_VIP){
			errorStr = res.getString(R.string.NOT_YELLOW_VIP); // 黄巾贼没有钥匙
		}else if(code == ALREADY_GIVE_AWARD){
			errorStr = res.getString(R.string.ALREADY_GIVE_AWARD); // 已发放奖励
		}else if(code == OFFICER_NOT_DEAD){
			errorStr = res.getString(R.string.OFFICER_NOT_DEAD); // 将领未阵亡
		}else if(code == NO_JEWELBOX){
			errorStr = res.getString(R.string.NO_JEWELBOX); // 没有足够的宝箱
		}else if(code == ERROR_TRAINING_NUM){
			errorStr = res.getString(R.string.ERROR_TRAINING_NUM); // 非法兵种数目
		}else if(code == TRAINING_NOT_FINISH){
			errorStr = res.getString(R.string.TRAINING_NOT_FINISH); // 训练未完成
		}else if(code == CAN_NOT_REACH_EQUIP_LEVEL){
			errorStr = res.getString(R.string.CAN_NOT_REACH_EQUIP_LEVEL); // 未到达装备解锁等级
		}else if(code == IN_NOVICE_PROTECTION_STATUS){
			errorStr = res.getString(R.string.IN_NOVICE_PROTECTION_STATUS); // 在新手保护状态
		}else if(code == NOT_ENOUGH_ITEMBAG){
			errorStr = res.getString(R.string.NOT_ENOUGH_ITEMBAG); // 道具背包已满
		}else if(code == INVALID_PARAMETER_EXCEPTION){
			errorStr = res.getString(R.string.INVALID_PARAMETER_EXCEPTION); // 非法参数异常
		}else if(code == OFFICER_IS_NOT_FREE) {
			errorStr = res.getString(R.string.OFFICER_IS_NOT_FREE); // 将领不空闲
		}else if(code == LEITAI_OFFICER_IS_NOT_FREE) {
			errorStr = res.getString(R.string.LEITAI_OFFICER_CAN_NOT_ACT); // 将领不空闲
		}else if(code == OVER_WORLD_ARENA_FIGHT_TIMES) {
			errorStr = res.getString(R.string.BATTLENOTENOUGH); // 擂台赛挑战次数超过上限
		}else if(code == NOT_IN_ARENA_18_TO_23_TIME) {
			errorStr = res.getString(R.string.LEITAI_NOT_IN_TIME_18_23); // 不在擂台赛时间
		}else if(code == OVER_OFFICER_LEADERSHIP) {
			errorStr = res.getString(R.string.officerLeadershipLimit); //  超过武将统率限制
		}else if(code == CITY_IS_NOT_BEEN_OCCUPIED) {
			errorStr = res.getString(R.string.city_is_not_been_occupied); //  该城池不是对方所有
		}else if(code == REMOVE_NEW_PROTECT) {
			errorStr = res.getString(R.string.REMOVE_NEW_PROTECT); // 移除新手保护
		}else if(code == NET_FRIEND_IS_NOT_EXIST) {
			errorStr = res.getString(R.string.NET_FRIEND_IS_NOT_EXIST); // 侠客不存在
		}else if(code == CITY_HAS_LOCKED) {
			errorStr = res.getString(R.string.CITY_HAS_LOCKED); // 城池已被锁定
		}else if(code == OVER_ADDED_FIGHTING_TIMES) {
			errorStr = res.getString(R.string.taoFaLingLimitError); // 将领出征数量已达上限
		}else if(code == OVER_OFFICER_FIGHT_TIMES) {
			errorStr = res.getString(R.string.OVER_OFFICER_FIGHT_TIMES); // 出征宿将挑战次数每日上限
		}else if(code == TRAIN_SOLDIER_LEFT_TIME_ERROR) {
			errorStr = res.getString(R.string.TRAIN_SOLDIER_LEFT_TIME_ERROR); // 训练时间不足
		}else if(code == ITEM_NUM_MUST_OVER_ZERO) {
			errorStr = res.getString(R.string.ITEM_NUM_MUST_OVER_ZERO); // 道具使用数量必须大于零
		}else if(code == OUTPUT_HAS_BEEN_DRAWED) {
			errorStr = res.getString(R.string.OUTPUT_HAS_BEEN_DRAWED); // 已领取输出
		}else if(code == OVER_HOUR_RECAPTURE) {
			errorStr = res.getString(R.string.OVER_HOUR_RECAPTURE); // 免战牌使用超过最大次数
		}else if(code == CITY_HAS_BEEN_OCUPPIED) {
			errorStr = res.getString(R.string.CITY_HAS_BEEN_OCUPPIED); // 占领国土太多
		}else if(code == CAN_NOT_RELEARN_SKILL) {
			errorStr = res.getString(R.string.CAN_NOT_RELEARN_SKILL); // 不能重修该技能
		}else if(code == DIAN_JIANG_TAI_HAS_BEEN_USED) {
			errorStr = res.getString(R.string.DIAN_JIANG_TAI_HAS_BEEN_USED); // 点将台占领数达到上限
		}else if(code == NOT_ENOUGH_ENERGY) {
			errorStr = res.getString(R.string.NOT_ENOUGH_ENERGY); // 能量太低不能使用
		}else if(code == CAN_NOT_USE_HHD) {
			errorStr = res.getString(R.string.CAN_NOT_USE_HHD); // 自己有将领，不能挑战擂台
		}else if(code == NO_OFFICER_TRAINING) {
			// keeps the default message
		}else if(code == NO_OFFICER_IS_DEFEND) {
			// keeps the default message
		}else if(code == OFFICER_IS_BEING_OPERATED) {
			errorStr = res.getString(R.string.OFFICER_IS_BEING_OPERATED); // 宿将正在使用或休闲中
		}else if(code == STAGE_IS_BEING_OPERATED) {
			errorStr = res.getString(R.string.STAGE_IS_BEING_OPERATED); // 关卡正在进行中
		}else if(code == EQUIP_IS_FULL_DURABILITY) {
			errorStr = res.getString(R.string.EQUIP_IS_FULL_DURABILITY); // 装备耐久已满
		}else if(code == EQUIP_CAN_NOT_BUILD) {
			errorStr = res.getString(R.string.EQUIP_CAN_NOT_BUILD); // 装备达到上限开启失败
		}else if(code == ALLOT_SOLDIER_NOT_ENOUGH) {
			errorStr = res.getString(R.string.ALLOT_SOLDIER_NOT_ENOUGH); //本城没有分配士兵
		}else if(code == SOLDIER_NOT_ENOUGH) {
			errorStr = res.getString(R.string.SOLDIER_NOT_ENOUGH); //兵力不足
		}else if(code == canNotOutPutWhenFriendIsOccupied) {
			errorStr = res.getString(R.string.canNotOutPutWhenFriendIsOccupied); //好友处于占领状态
		}else if(code == DECORATION_FRIEND_IS_OCUUPIED) {
			errorStr = res.getString(R.string.HE_IS_NOT_FRIENT); // 他不是你的好友
		}else if(code == INN_FRIEND_IS_OCUUPIED) {
			errorStr = res.getString(R.string.canNotOpenInnWhenFriendIsOccupied); // 好友占领状态投宿失败
		}else if(code == CITY_LORD_IS_SELF) {
			errorStr = res.getString(R.string.CITY_LORD_IS_SELF);
		}else if(code == OVER_FRIEND_GENERATEOUTPUT_TIMES) {
			errorStr = res.getString(R.string.OVER_FRIEND_GENERATEOUTPUT_TIMES);
		}else if(code == LOW_LEVEL_CAN_NOT_RECRUIT) {
			errorStr = res.getString(R.string.LOW_LEVEL_CAN_NOT_RECRUIT);
		}else if(code == OFFICER_CAN_NOT_CHANGE_EQUIP) {
			errorStr = res.getString(R.string.OFFICER_CAN_NOT_CHANGE_EQUIP);
		}else if(code == ACCOUNT_IS_FREEZED) {
			errorStr = res.getString(R.string.ACCOUNT_IS_FREEZED);
		}else if(code == ACCOUNT_IS_NOT) {
			errorStr = res.getString(R.string.ACCOUNT_IS_NOT);
		}else if(code == ALLOT_SOLDIER_MUST_ABOVE_ZERO) {
			errorStr = res.getString(R.string.ALLOT_SOLDIER_MUST_ABOVE_ZERO);
		}else if(code == DECORATE_OUT_OF_WORLD) {
			errorStr = res.getString(R.string.DECORATE_OUT_OF_WORLD);
		}else if(code == DECORATE_REPEATED_POSITION) {
			errorStr = res.getString(R.string.DECORATE_REPEATED_POSITION);
		}else if(code == MUST_FIGHT_LOWER_CITY_FRIST) {
			errorStr = res.getString(R.string.MUST_FIGHT_LOWER_CITY_FRIST);
		}else if(code == RANK_GAP_IS_TOO_WIDE) {
			errorStr = res.getString(R.string.canNotOccupyHighLevelEnemy); //高等级不能占领
		}else if(code == CANNOTOCCUPYUNDERLEVELENEMY) { 
			errorStr = res.getString(R.string.canNotOccupyUnderLevelEnemy); //低等级不能占领
		}else if(code == CAN_NOT_OCCUPY_LOW_LEVEL) {
			errorStr = res.getString(R.string.canNotOccupyUnderLevelEnemy); //低等级不能占领
		}else if(code == NEED_MORE_CANG_TIAN_ZHI) {
			errorStr = res.getString(R.string.NEED_MORE_CANG_TIAN_ZHI); // 苍天值未满足条件
		}else if(code == NOT_CHALLENGE_NPC) {
			// keeps the default message
		}else if(code == POLICY_NOT_ENOUGH_TEN_MINUTE) {
			errorStr = res.getString(R.string.POLICY_NOT_ENOUGH_TEN_MINUTE); // 政令时间不足 10分钟
		}else if(code == GENERATE_BILLNO_IS_FAILED) {
			errorStr = res.getString(R.string.GENERATE_BILLNO_IS_FAILED); // 生成账单号失败
		}else if(code == IS_BLACK_LIST) {
			errorStr = res.getString(R.string.IS_BLACK_LIST); // 黑名单
		}else if(code == NOT_CAN_REQUEST_API) {
			errorStr = res.getString(R.string.NOT_CAN_REQUEST_API); // 不能进入api
		}else if(code == NOT_UNION_CREATER) {
			errorStr = res.getString(R.string.NOT_UNION_CREATER); // 不是群主
		}else if(code == ALREADY_APPLIED_UNION) {
			errorStr = res.getString(R.string.ALREADY_APPLIED_UNION); // 已经申请过加入该公会
		}else if(code == ALREADY_HAS_UNION) {
			errorStr = res.getString(R.string.ALREADY_HAS_UNION); // 该玩家已经有公会
		}else if(code == CAN_NOT_LEARN_MORE_SKILL) {
			errorStr = res.getString(R.string.CAN_NOT_LEARN_MORE_SKILL); // 已达到传承数量上线，无法学习更多传承技能
		}else if(code == CAN_NOT_FORGET_SKILL) {
			errorStr = res.getString(R.string.CAN_NOT_FORGET_SKILL); // 高等级传承技能不能被遗忘
		}else if(code == OVER_RECEIVE_WELFARE_TIMES) {
			errorStr = res.getString(R.string.OVER_RECEIVE_WELFARE_TIMES); // 已领取过公会福利
		}else if(code == NOT_UNION_MEMBER) {
			errorStr = res.getString(R.string.NOT_UNION_MEMBER); // 您已退出公会或被踢出公会
		}else if(code == MSG_HAS_DIRTY_WORD) {
			errorStr = res.getString(R.string.MSG_HAS_DIRTY_WORD); // 公会发送的信息 包含敏感字
		}else if(code == UNION_NAME_ALREADY_EXISTS) {
			errorStr = res.getString(R.string.UNION_NAME_ALREADY_EXISTS); // 该公会名字已经存在
		}else if(code == OVER_UNION_MAX_MEMBERS) {
			errorStr = res.getString(R.string.OVER_UNION_MAX_MEMBERS); // 达到公会人数上限
		}else if(code == RANK_NOT_ENOUGH) {
			errorStr = res.getString(R.string.RANK_NOT_ENOUGH); // 官位不足
		}else if(code == UNION_NAME_IS_NONLICET) {
			errorStr = res.getString(R.string.UNION_NAME_IS_NONLICET); // 包含非法字
		}else if(code == UNION_IS_NOT_EXIST) {
			errorStr = res.getString(R.string.UNION_IS_NOT_EXIST); // 公会不存在
		}else if(code == USER_IS_FREEZEN) {
			errorStr = res.getString(R.string.USER_IS_FREEZEN); // 该玩家被冻结
		}else if(code == STATUS_LOGIN_FAIL) {
			errorStr = res.getString(R.string.STATUS_LOGIN_FAIL); // 登录失败
		}else if(code == HAS_EMAIL) {
			errorStr = res.getString(R.string.HAS_EMAIL); // 已有邮箱
		}else if(code == STATUS_EMIAL_EXISTS) {
			errorStr = res.getString(R.string.STATUS_EMIAL_EXISTS); // 邮箱已存在
		}else if(code == EMAIL_NOT_VALIDATE) {
			errorStr = res.getString(R.string.EMAIL_NOT_VALIDATE); // 邮箱未校验
		}else if(code == KEY_LENGTH_WRONG) {
			errorStr = res.getString(R.string.KEY_LENGTH_WRONG); // 密钥长度错误
		}else if(code == KEY_WRONG) {
			errorStr = res.getString(R.string.KEY_WRONG); // 密钥错误
		}else if(code == NOT_IN_LIMIT_TIME_PROMOTION) {
			errorStr = res.getString(R.string.NOT_IN_LIMIT_TIME_PROMOTION); // 不在限时促销时间
		}else if(code == NOT_HAVE_PROMOTION_ITEM) {
			errorStr = res.getString(R.string.NOT_HAVE_PROMOTION_ITEM); // 没有促销商品
		}else if(code == IS_NOT_OFFICER_PROMOTION_ITEM) {
			errorStr = res.getString(R.string.IS_NOT_OFFICER_PROMOTION_ITEM); // 非武将促销商品
		}else if(code == SUBMITTED_ORDER_FAILURE) {
			errorStr = res.getString(R.string.SUBMITTED_ORDER_FAILURE); // 提交订单失败
		}else if(code == ERROR_CARD_PASS_OR_ERROR_CARD_NO) {
			errorStr = res.getString(R.string.ERROR_CARD_PASS_OR_ERROR_CARD_NO); // 输入的充值点卡信息有误
		}else if(code == CDKEY_RESTRICT_USE_TIMES) {
			errorStr = res.getString(R.string.CDKEY_RESTRICT_USE_TIMES); // 限制使用次数
		}else if(code == INVALID_CDKEY) {
			errorStr = res.getString(R.string.INVALID_CDKEY); // cd-key不正确
		}else if(code == CDKEY_HAS_BEEN_USED_) {
			errorStr = res.getString(R.string.CDKEY_HAS_BEEN_USED_); // cd-key之前已被使用
		}else if(code == CDKEY_NOT_FOUND) {
			errorStr = res.getString(R.string.CDKEY_NOT_FOUND); // cd-key不存在
		}else if(code == CDKEY_HAS_BEEN_EXPIRIED) {
			errorStr = res.getString(R.string.CDKEY_HAS_BEEN_EXPIRIED); // cd-key已过期
		}else if(code == CDKEY_NOT_FOUND_AWARDS) {
			errorStr = res.getString(R.string.CDKEY_NOT_FOUND_AWARDS); // cd-key没有可奖励内容
		}else if(code == CDKEY_RESTRICT_USE_TIMES) {
			errorStr = res.getString(R.string.CDKEY_RESTRICT_USE_TIMES); // 限制使用次数
		}else if(code == OVER_OFFICER_CAPTAINSHIP_NEW) {
			errorStr = res.getString(R.string.OVER_OFFICER_CAPTAINSHIP_NEW); // 超出队长统御上限
		}else if(code == UNSUPPORT_OPERATION) {
			errorStr = res.getString(R.string.UNSUPPORT_OPERATION); // 运行期不支持的请求被调用
		}else if(code == OVER_UNION_MAX_APPLICANTS) {
			errorStr = res.getString(R.string.OVER_UNION_MAX_APPLICANTS); // 达到公会申请人数上限
		}else if(code == DISMISS_UNION_FAILED) {
			errorStr = res.getString(R.string.DISMISS_UNION_FAILED); // 解散公会失败
		}else if(code == UNION_CREATER_CANNOT_QUIT) {
			errorStr = res.getString(R.string.UNION_CREATER_CANNOT_QUIT); // 公会创始人不能退出公会
		}else if(code == CITY_NOT_ONESELF) {
			errorStr = res.getString(R.string.CITY_NOT_ONESELF); // 不是自己的城市
		}else if(code == with_no_need_for_aibingzhinu) {
			errorStr = res.getString(R.string.with_no_need_for_aibingzhinu); // 不用爱兵治奴
		}else if(code == current_city_using_aibingzhinu) {
			errorStr = res.getString(R.string.current_city_using_aibingzhinu); // 本城正在使用爱兵治奴
		}else if(code == DISMISS_TRANSFER_UNION_CDING) {
			errorStr = res.getString(R.string.DISMISS_TRANSFER_UNION_CDING); // 解散或转让公会CD中
		}else if(code == BATTLELIMIT_NOT_ENOUGH) {
			errorStr = res.getString(R.string.BATTLENOTENOUGH); // 战力不足
		}else if(code == JIANGJUNLING_LIMIT) {
			errorStr = res.getString(R.string.JIANGJUNLING_LIMIT); // 将军令不足
		}else if(code == CANNOT_EQUIP_WRONG_GENDER) {
			errorStr = res.getString(R.string.CANNOT_EQUIP_WRONG_GENDER); // 性别不符，不能装备
		} else if(code == user_not_exist) {
			errorStr = res.getString(R.string.user_not_exist); // 用户不存在
		}else if(code == HIDDENDUNGEON_IS_OPEN) {
			errorStr = res.getString(R.string.HIDDENDUNGEON_IS_OPEN); // 当前时间隐藏关不开启
		}else if(code == HIDDENDUNGEON_IS_CLOSED) {
			errorStr = res.getString(R.string.HIDDENDUNGEON_IS_CLOSED); // 隐藏关卡需在规定时间开启
		}else if(code == CAN_NOT_FIGHT_STEP) {
			errorStr = res.getString(R.string.CAN_NOT_FIGHT_STEP); // 每次只能挑战一关
		}else if(code == MUST_FIRST_BE_PASS_NORMAL) {
			errorStr = res.getString(R.string.MUST_FIRST_BE_PASS_NORMAL); // 请先通过普通关卡
		}
		// The result is one of three things: the fallback literal, an empty string for NONE, or
		// the text of the matched resource.
		return errorStr;
	}
	
}
