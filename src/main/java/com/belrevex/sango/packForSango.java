/*
 * Holds the build's channel settings in static fields. The static block fixes the channel number
 * and name when the class loads. init then writes the server, resource and version-check addresses
 * for that channel into Constants. Other classes compare channel against fixed names to choose
 * their login screen and request paths. For a channel name not in init's chain, init leaves
 * Constants unchanged.
 */
package com.belrevex.sango;

import com.belrevex.sango.constants.Constants;

/**
 * 用于Hkee包的参数配置
 */
public class packForSango {

	public static final boolean isTest = false;

	public static final boolean isLanguage_cn = true;

	public static final boolean isLanguage_hk = false;

	/**
	 * 渠道号
	 */
	public static int channelnumb;

	/**
	 * 渠道
	 */
	public static String channel;

	static{
		// Set at class load, so channel is never null when a caller's channel.equals check runs,
		// unless a caller later assigns null to it.
		packForSango.channelnumb = 81;
		packForSango.channel =  "communityGame";
	}

	public static void init(){
		// Each branch writes the same three Constants fields. The first three channels share one
		// host, and the rest share another. For every channel, checkVersionURL is the base address
		// plus index.jsp.
		if(packForSango.channel.equals("qqGame")){
			Constants.sangoURL = "http://version.partner.example/check-version/";
			Constants.sangoResourceURL = "http://version.partner.example/check-version/";
			Constants.checkVersionURL = "http://version.partner.example/check-version/index.jsp";
		}else if(packForSango.channel.equals("qqHall")){
			Constants.sangoURL = "http://version.partner.example/check-version/";
			Constants.sangoResourceURL = "http://version.partner.example/check-version/";
			Constants.checkVersionURL = "http://version.partner.example/check-version/index.jsp";
		}else if(packForSango.channel.equals("qqQzone")){
			Constants.sangoURL = "http://version.partner.example/check-version/";
			Constants.sangoResourceURL = "http://version.partner.example/check-version/";
			Constants.checkVersionURL = "http://version.partner.example/check-version/index.jsp";
		}else if(packForSango.channel.equals("communityGame")){
			Constants.sangoURL = "http://version.game.example/check-version/";
			Constants.sangoResourceURL = "http://version.game.example/check-version/";
			Constants.checkVersionURL = "http://version.game.example/check-version/index.jsp";
		}else if(packForSango.channel.equals("sangoGameForUc")){
			Constants.sangoURL = "http://version.game.example/check-version/";
			Constants.sangoResourceURL = "http://version.game.example/check-version/";
			Constants.checkVersionURL = "http://version.game.example/check-version/index.jsp";
			
			// UC SDK ids
			LoginActivity.cpid = 0;
			LoginActivity.gameid = 0;
			LoginActivity.channelid = 2;
			LoginActivity.serverid = 1101;
		}else if(packForSango.channel.equals("sango_hk")){
			Constants.sangoURL = "http://version.game.example/check-version/";
			Constants.sangoResourceURL = "http://version.game.example/check-version/";
			Constants.checkVersionURL = "http://version.game.example/check-version/index.jsp";
		}else if(packForSango.channel.equals("sangoGameFor360")){
			Constants.sangoURL = "http://version.game.example/check-version/";
			Constants.sangoResourceURL = "http://version.game.example/check-version/";
			Constants.checkVersionURL = "http://version.game.example/check-version/index.jsp";
		}else if(packForSango.channel.equals("sangoGameForXiaomi")){
			Constants.sangoURL = "http://version.game.example/check-version/";
			Constants.sangoResourceURL = "http://version.game.example/check-version/";
			Constants.checkVersionURL = "http://version.game.example/check-version/index.jsp";
		}
	}
}
