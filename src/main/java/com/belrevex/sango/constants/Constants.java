/*
 * Gathers the game's shared values as static fields. These are screen codes 0 to 32, friend-list
 * and build-action codes, service and package download addresses, drawable ids for coloured
 * digits, icons and level badges, and string arrays read from resources. Several fields are not
 * final, so any code can reassign them and every later reader sees the new value. The resource
 * arrays come from Tool.GetTool().getResourceStringArray during class initialisation; if that call
 * throws, the class fails to load. functionImageId has 8 entries and successImageId has 15, the
 * same counts as buildFunctionImage and buildSuccessImage.
 */
package com.belrevex.sango.constants;

import android.os.Environment;

import cn.ralnevan.g13000255.R;

import com.belrevex.util.Tool;

/**
 * All members are static, so no instance is needed. The first access to any field runs every
 * static initialiser in declaration order, including the resource reads and the external-storage
 * lookup for Book_Store_Path.
 */
public class Constants {
	/** 访问令牌 */
	public static String vivaToken;

	/**
	 * 返回应用时调用的URL协议
	 */
	public static final String PAPAM_VALUE_GURL_RETURN = "http://android-ret";

	/**
	 * 版本检查服务地址
	 */
	public static String sangoURL = "http://game.example/check-version/";

	/**
	 * 获取美术资源链接地址
	 */
	public static String sangoResourceURL = "http://game.example/check-version/";

	/**
	 * 获取版本文件地址
	 */
	public static String checkVersionURL = "http://game.example/check-version/index.jsp";

	/**
	 * Unlike the other service addresses this one is final, so it cannot be switched at run time.
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";

	/**
	 * Screen codes are plain ints from 0 up to 32. sango_NewActivity and
	 * sango_NewServiceActivities both hold 31, so a switch over these codes can use only one of
	 * them as a case label.
	 */
	public static final int sango_buildview = 0;

	public static final int sango_MyMilitaryPlanView = 1;

	public static final int sango_CrusadeView = 2;

	public static final int sango_Bag = 3;

	public static final int sango_Inn = 4;

	public static final int sango_Soldier = 5;


	public static final int sango_Blacksmith = 6;

	public static final int sango_Mission = 7;

	public static final int sango_TreasurePavilion = 8;

	public static final int sango_SetUp = 9;

	public static final int sango_General = 10;

	public static final int sango_GeneralDetails = 11;

	public static final int sango_GeneralSelectPanel = 12;


	public static final int sango_GameHelp = 13;

	public static final int sango_SetPassword = 14;

	public static final int sango_Message = 15;

	public static final int sango_Union = 16;

	public static final int sango_Mall = 17;

	public static final int sango_Transfersoldiers = 18;

	public static final int sango_RandomFriend = 19;

	public static final int sango_ReceiveAwards = 20;

	public static final int sango_TreasureDialog = 21;

	public static final int sango_ = 22;

	public static final int sango_JewelDialog = 23;

	public static final int sango_Babaojinhe = 24;

	public static final int sango_DailyBuyingActivity = 25;

	public static final int sango_ActivityEntry =26;
	
	/**
	 * 5充2活动页面
	 */
	public static final int sango_Buy5Give2Activity = 27;
	
	/**
	 * PVP界面
	 */
	public static final int sango_pvp = 28;

	public static final int sango_RegisterDataActivity = 29;
	/**
	 * 充值送惊喜
	 */
	public static final int sango_ChongZhiSongJingXiActivity = 30;

	/**
	 * 新服活动
	 */
	public static final int sango_NewActivity = 31;

	/**
	 * 新服活动
	 */
	public static final int sango_NewServiceActivities = 31;

	/**
	 * 排行榜
	 */
	public static final int sango_RankActivity = 32;

	/**
	 * These codes run from 1 to 3 and are separate from the screen codes, although the values 1 to
	 * 3 also occur there, so an int alone does not tell which group it belongs to.
	 */
	public static final int USER_FRIEND_INDEX = 1;

	public static final int NET_FRIEND_INDEX = 2;

	public static final int FOLLOWED_INDEX = 3;

	/**
	 * Build-action codes likewise reuse small values, 1 to 6, that overlap the other groups.
	 */
	public static final int BUILD_FUNCTION = 1;

	public static final int BUILD_MODE = 2;

	public static final int BUILD_DECORATE = 3;

	public static final int BUILD_ORREMOVED = 4;

	public static final int BUILD_SUCCESS = 2;

	public static final int BUILD_RUEIT = 5;

	public static final int BUILD_MOVE = 6;

	/**
	 * 活动开启状态
	 */
	public static Boolean isPavillionOn = false;

	/**
	 * 社区apk下载地址
	 */
	public static String communitydonload = "http://192.168.40.89:8088/andriod/community/SanGuoCommunity.apk";
	/**
	 * apk 包名
	 */
	public static String communityPackage = "com.belrevex.sanguo";


	/**
	 * 战法等级配置的类型
	 */
	public static String[] war_tactics = Tool.GetTool().getResourceStringArray(
			R.array.war_tactics);

	/**
	 * 资源包下载地址
	 */
	public static String downloadurl = "http://cdn.example/andriod/gamedata1.1.zip";
	/**
	 * Second package address beside downloadurl; both are non-final, so whichever one is read can
	 * be replaced at run time before it is used.
	 */
	public static String downloadurlforhk = "http://cdn.example/andriod/gamedatahk1.1.zip";

	/**
	 * 黄色的数字
	 */
	public static final int[] yellowNumb = { R.drawable.yellow0,
			R.drawable.yellow1, R.drawable.yellow2, R.drawable.yellow3,
			R.drawable.yellow4, R.drawable.yellow5, R.drawable.yellow6,
			R.drawable.yellow7, R.drawable.yellow8, R.drawable.yellow9 };
	/**
	 * 白色的数字
	 */
	public static final int[] whiteNumb = { R.drawable.bai0, R.drawable.bai1,
			R.drawable.bai2, R.drawable.bai3, R.drawable.bai4, R.drawable.bai5,
			R.drawable.bai6, R.drawable.bai7, R.drawable.bai8, R.drawable.bai9 };
	/**
	 * 蓝色的数字
	 */
	public static final int[] blueNumb = { R.drawable.bluenum0,
			R.drawable.bluenum1, R.drawable.bluenum2, R.drawable.bluenum3,
			R.drawable.bluenum4, R.drawable.bluenum5, R.drawable.bluenum6,
			R.drawable.bluenum7, R.drawable.bluenum8, R.drawable.bluenum9 };

	/**
	 * Ten red digit drawables ordered like the yellow, white and blue arrays: index 0 holds
	 * rednum0 and index 9 holds rednum9, so a digit d in 0..9 maps to redNumb[d]. The number 47
	 * would take redNumb[4] then redNumb[7], and an index outside 0..9 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] redNumb = { R.drawable.rednum0, R.drawable.rednum1,
			R.drawable.rednum2, R.drawable.rednum3, R.drawable.rednum4,
			R.drawable.rednum5, R.drawable.rednum6, R.drawable.rednum7,
			R.drawable.rednum8, R.drawable.rednum9 };

	/**
	 * 编辑模式下选择的建筑功能
	 */
	public static final int[] buildFunctionImage = { R.drawable.taoshuicon,
			R.drawable.songshuicon, R.drawable.minjuicon_1,
			R.drawable.minjuicon_2, R.drawable.shanicon_1,
			R.drawable.shanicon_2, R.drawable.dianjiangtaiicon,
			R.drawable.shuitangicon };
	/**
	 * 选择的升级建筑
	 */
	public static final int[] buildSuccessImage = { R.drawable.sshishiicon,
			R.drawable.stingziicon, R.drawable.schengloucon,
			R.drawable.diaoxiangicon, R.drawable.sfengbeiicon,
			R.drawable.staizumiaoicon, R.drawable.shuangjingeicon,
			R.drawable.sshangshuyuanicon, R.drawable.staijidiantcon,
			R.drawable.sdafotaicon, R.drawable.sbaicaoyuanicon,
			R.drawable.sbazhentuicon, R.drawable.sdeshengmenicon,
			R.drawable.sbalongzhongicon, R.drawable.stongquetaiicon };

	/**
	 * 选择装饰物
	 */
	public static final int[] buildDecorateImage = { R.drawable.didengicon,
			R.drawable.dshidengicon, R.drawable.dhuopenicon,
			R.drawable.dshudengicon, R.drawable.djuhuaicon,
			R.drawable.dmeiguiicon, R.drawable.dsroadicon_1,
			R.drawable.dshu_2icon, R.drawable.dshu_1icon };

	/**
	 * string对应建筑功能
	 */
	public static final String[] functionImageName = Tool.GetTool().getResourceStringArray(R.array.functionImageName);
	/**
	 * string对应功能id
	 */
	public static final String[] functionImageId = { "801", "808", "804",
			"805", "806", "807", "803", "802" };

	/**
	 * string对应可升级建筑
	 */
	public static final String[] successImageName = Tool.GetTool().getResourceStringArray(R.array.successImageName);
	/**
	 * string对应可升级建筑的功能id
	 */
	public static final int[] successImageId = { 830, 831, 832, 834, 833, 841,
			840, 836, 838, 842, 835, 839, 837, 843,844 };

	/**
	 * string对应装饰物
	 */
	public static final String[] decorateImageName = Tool.GetTool().getResourceStringArray(R.array.decorateImageName);
	/**
	 * 背包小窗口中LV的图片
	 */
	public static final int[] bagPanelLvImage = { R.drawable.lv1, R.drawable.lv2,
			R.drawable.lv3, R.drawable.lv4, R.drawable.lv5, R.drawable.lv6,
			R.drawable.lv7, R.drawable.lv8, R.drawable.lv9, R.drawable.lv10 };
	/**
	 * 姓氏池－A
	 */
	public static final String[] surNamesA = Tool.GetTool().getResourceStringArray(R.array.surNamesA);
	/**
	 * 姓氏池－B
	 */
	public static final String[] surNamesB = Tool.GetTool().getResourceStringArray(R.array.surNamesB);
	/**
	 * 姓氏池－C
	 */
	public static final String[] surNamesC = Tool.GetTool().getResourceStringArray(R.array.surNamesC);
	/**
	 * 姓氏池－D
	 */
	public static final String[] surNamesD = Tool.GetTool().getResourceStringArray(R.array.surNamesD);
	/**
	 * 姓氏池－E
	 */
	public static final String[] surNamesE = Tool.GetTool().getResourceStringArray(R.array.surNamesE);
	/**
	 * 姓氏池－F
	 */
	public static final String[] surNamesF = Tool.GetTool().getResourceStringArray(R.array.surNamesF);
	/**
	 * 名字池－A
	 */
	public static final String[] namesA = Tool.GetTool().getResourceStringArray(R.array.namesA);
	/**
	 * 名字池－B
	 */
	public static final String[] namesB = Tool.GetTool().getResourceStringArray(R.array.namesB);
	/**
	 * 名字池－C
	 */
	public static final String[] namesC = Tool.GetTool().getResourceStringArray(R.array.namesC);
	/**
	 * 名字池－D
	 */
	public static final String[] namesD = Tool.GetTool().getResourceStringArray(R.array.namesD);
	/**
	 * 名字池－E
	 */
	public static final String[] namesE = Tool.GetTool().getResourceStringArray(R.array.namesE);
	/**
	 * 名字池－F
	 */
	public static final String[] namesF = Tool.GetTool().getResourceStringArray(R.array.namesF);

	/**
	 * 书籍存放路径：SDCard中的fanshu/books/文件夹。
	 */
	public static final String Book_Store_Path = Environment
			.getExternalStorageDirectory() + "/fanshu/books/";
	/**
	 * Non-final version string starting at 1.0; whatever value was stored last is what every
	 * reader sees.
	 */
	public static String currentVersion = "1.0";

	public static String screctPassword = "";


	/**
	 * Starts at 1f, which widens to 1.0 in a double, so a size multiplied by it is unchanged until
	 * a real ratio is stored.
	 */
	public static double Width_scale = 1f;
	
	/**
	 * Separate from Width_scale; assigning one leaves the other at its old value, so both must be
	 * set to change scaling on both axes.
	 */
	public static double Heigth_scale = 1f;
}
