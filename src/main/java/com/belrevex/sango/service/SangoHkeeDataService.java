/*
 * Declares the per-player server calls that SangoHkeeDataServiceImpl fulfils. Each call takes
 * string identifiers for a server or path and for a user. The results come back as a JSONObject,
 * HashMap, list of maps, String or boolean.
 */
package com.belrevex.sango.service;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个性化数据相关
 *
 */
public interface SangoHkeeDataService {
	/**
	 * 获取不带 mission 等部分内容的私有数据
	 */
	public JSONObject getWithoutMissionData(String pserver, String userId, String iid);
	public JSONObject getPrivateData(String pserver, String userId, String iid);
	public HashMap<String, Object> saveQuickenData(String pserver,String userId, String iid);
	public HashMap<String, Object> trainPrivate(String url,String uri,String user_id);
	public boolean requestIntensify(String url, String uri, String userID);	//请求精炼部分
	/**
	 * jid is the one non-string argument; the implementation passes it on as the last argument.
	 */
	public ArrayList<HashMap<String, Object>> getMessage(String pserver,String userId,String iid,int jid);
	public JSONObject Transfer(String url,String uri, String string);
	public String TransferSoldier(String url, String uri, String string);
	public ArrayList<HashMap<String, Object>> getBarrack(String url, String uri,String userId);
	JSONObject leaveAMessage(String pserver, String userId, String iid);
	JSONObject requestJsonData(String pserver, String userId, String iid);
}
