/*
 * Turns JSON replies from the server into model objects for the message screens. Every parser acts
 * only when the reply's "status" string is "2"; on another status, or on a JSONException or
 * NumberFormatException, it prints the stack trace and returns null, or for the void parsers stops
 * without further effect. Arrays are read with getString and reparsed with new JSONArray, and the
 * jsonArray and varArray fields are scratch space that the list parsers overwrite.
 * AnnouncementParserInfo and LiuYanParser push their results into MessagePanel and the shared
 * MessLiuYanInfo store instead of returning them.
 */
package com.belrevex.network;

import android.os.Handler;
import android.util.Log;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.MessDongTaiInfo;
import com.belrevex.sango.model.MessLiuYanInfo;
import com.belrevex.sango.model.MessageConsumesInfo;
import com.belrevex.sango.model.MessageHaoYou;
import com.belrevex.sango.model.QingBaoInfo;
import com.belrevex.sango.panel.MessagePanel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JosnParser {
	
	public static final int USER_FRIEND_INDEX = 1;
	public static final int NET_FRIEND_INDEX = 2;
	public static final int FOLLOWED_INDEX = 3;

	private JSONObject currentJsonObject = null;
	private JSONObject unusedJsonObject = null;
	private JSONArray jsonArray = null;
	private JSONArray varArray = null;
	public static int SpeedUp_count = 0;
	private Handler _handler = null;
	
	public JosnParser() {
		super();
	}
	/**
	 * 设置接收事件的对象
	 */
	public void setHandler(Handler handler){
		this._handler = handler;
	}
	/**
	 * Null input does nothing. With status "2" the announcement text goes to MessagePanel, and the
	 * VIP expiry is updated only when "isVip" is present and true, so a missing or false flag
	 * leaves the stored date untouched. A missing "expireTime" throws JSONException after the text
	 * has already been set.
	 */
	public void AnnouncementParserInfo(JSONObject result){
		if(result!=null){
			try {
				if (result.getString("status").toString().equals("2")) {
					MessagePanel.setPlatformText(result.getString("announcement").toString());
					
					if(result.has("isVip") && result.getBoolean("isVip")){
						
						//更新VIP信息
						MessagePanel.setVipDate(result.getLong("expireTime"));
					}
				}else{
					AbstractDataProvider.printfortest("数据错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Three outcomes: null input gives an empty list, status "2" gives one MessageHaoYou per
	 * "applicants" entry, and any other status or a JSONException gives null, so callers must tell
	 * null from empty. One entry missing any of the seven keys discards the whole list; three
	 * complete entries yield a list of three in array order.
	 */
	public ArrayList<MessageHaoYou> getFriendParser(JSONObject result) {
		
		ArrayList<MessageHaoYou> messHaoyouList = new ArrayList<MessageHaoYou>();
		if (result != null) {
			// Clears the scratch fields so nothing left by an earlier call is read here.
			currentJsonObject = null;
			jsonArray = null;

			try {
				if (result.getString("status").toString().equals("2")) {
					jsonArray = new JSONArray(result.getString("applicants"));
					JSONObject[] jo = new JSONObject[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						jo[i] = jsonArray.getJSONObject(i);
						MessageHaoYou haoyou = new MessageHaoYou();
						haoyou.setRelation(jo[i].getInt("relation"));
						haoyou.setFromUserNickname(jo[i].getString("fromUserNickname"));
						haoyou.setToUser(jo[i].getString("toUser"));
						haoyou.setFromUser(jo[i].getString("fromUser"));
						haoyou.setUpdateTime(jo[i].getString("updateTime"));
						haoyou.setUpdateTimeDis(jo[i].getString("updateTimeDis"));
						haoyou.setToUserNickname(jo[i].getString("toUserNickname"));
						messHaoyouList.add(haoyou);
					}
					
					return messHaoyouList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			return messHaoyouList;
		}
		return null;
	}

	/**
	 * Returns nothing: entries go into the shared MessLiuYanInfo.getLiuYanInfo() store. When
	 * "msgList" is present and not JSON null, each entry is added with insertLiuYanList_next;
	 * otherwise the single object under "msg" is added with insertLiuYanList. A failing entry ends
	 * the loop, but entries inserted before it stay in the store.
	 */
	public void LiuYanParser(JSONObject result) {
		jsonArray = null;
		try {
			JSONObject jo_result = null ;
				try {
					// Round-trips the JSON text: getBytes() encodes with the platform default
					// charset, and the bytes are then decoded as UTF-8 before reparsing.
					String s = new String(result.toString().getBytes(), "UTF-8");
					jo_result = new JSONObject(s);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			
			
			
			if (jo_result.getString("status").toString().equals("2")) {
				// isNull is true both for an absent key and for an explicit JSON null; either case
				// selects the single-message branch.
				boolean msgList = jo_result.isNull("msgList");
				Log.i("wjl", "msgList ==" + msgList);
				if(!msgList){
					
					
					jsonArray = new JSONArray(jo_result.getString("msgList"));
					JSONObject[] jo = new JSONObject[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						jo[i] = jsonArray.getJSONObject(i);
						MessLiuYanInfo liuyan = new MessLiuYanInfo();
						liuyan.setMsg(jo[i].getString("msg"));
						liuyan.setPublishTime(jo[i].getString("publishTime"));
						liuyan.setPublisherId(jo[i].getString("publisherId"));
						String publisherName = jo[i].getString("publisherName");
						// Keeps only the text before the first "!_@_#0" marker, so "abc!_@_#0xyz"
						// is stored as "abc"; names without the marker are stored unchanged.
						if(publisherName.contains("!_@_#0")){
							int index = publisherName.indexOf("!_@_#0");
							String s1 = publisherName.substring(0, index);
							Log.i("wjl", "publisherName   =====s1 ====" +s1);
							liuyan.setPublisherName(s1);
						}else{
							liuyan.setPublisherName(publisherName);
						}
						
						
						liuyan.setReplyToName(jo[i].getString("replyToName"));
						// replyToId arrives as a string; a non-numeric value throws
						// NumberFormatException, caught below, which ends parsing at this entry.
						liuyan.setReplyToId(Integer.parseInt(jo[i].getString("replyToId")));
						
						MessLiuYanInfo.getLiuYanInfo().insertLiuYanList_next(liuyan);
						
					}
					
				}else{
					
					// Here the reply carries one message object under "msg" instead of a list; a
					// missing "msg" key throws JSONException and nothing is inserted.
					JSONObject json_msg = jo_result.getJSONObject("msg");
					MessLiuYanInfo liuyan = new MessLiuYanInfo();
					liuyan.setMsg(json_msg.getString("msg"));
					liuyan.setPublishTime(json_msg.getString("publishTime"));
					liuyan.setPublisherId(json_msg.getString("publisherId"));
					String publisherName = json_msg.getString("publisherName");
					if(publisherName.contains("!_@_#0")){
						int index = publisherName.indexOf("!_@_#0");
						String s1 = publisherName.substring(0, index);
						Log.i("wjl", "publisherName   =====s1 ====" +s1);
						liuyan.setPublisherName(s1);
					}else{
						liuyan.setPublisherName(publisherName);
					}
					
					
					liuyan.setReplyToName(json_msg.getString("replyToName"));
					liuyan.setReplyToId(Integer.parseInt(json_msg.getString("replyToId")));
					MessLiuYanInfo.getLiuYanInfo().insertLiuYanList(liuyan);
					
				}
				
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null input, a status other than "2", or any parse failure gives null; otherwise one
	 * QingBaoInfo per "fightInfos" entry. Eight numeric fields arrive as strings and go through
	 * Integer.parseInt, so a value such as "12a" or one beyond int range discards the whole list.
	 */
	public ArrayList<QingBaoInfo> getQingBoaParser(JSONObject result) {
		if (result != null) {
			jsonArray = null;
			try {
				Log.i("qingbao", "result ===" + result.toString());
				QingBaoInfo qingbao_Info = null;
				ArrayList<QingBaoInfo> list_QingBao = new ArrayList<QingBaoInfo>();
				if (result.getString("status").toString().equals("2")) {
					jsonArray = new JSONArray(result.getString("fightInfos").toString());
					JSONObject[] jo = new JSONObject[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						jo[i] = jsonArray.getJSONObject(i);
						qingbao_Info = new QingBaoInfo();
						qingbao_Info.setUserId(Integer.parseInt(jo[i].getString("userId")));
						qingbao_Info.setCityOwnerId(Integer.parseInt(jo[i].getString("cityOwnerId")));
						qingbao_Info.setXmlId(Integer.parseInt(jo[i].getString("xmlId")));
						qingbao_Info.setFightId(Integer.parseInt(jo[i].getString("fightId")));
						qingbao_Info.setBattleRoomLevel(Integer.parseInt(jo[i].getString("battleRoomLevel")));
						qingbao_Info.setTargetUserId(Integer.parseInt(jo[i].getString("targetUserId")));
						qingbao_Info.setFightMovieUserId(Integer.parseInt(jo[i].getString("fightMovieUserId")));
						qingbao_Info.setTargetUserName(jo[i].getString("targetUserName"));
						qingbao_Info.setCityType(Integer.parseInt(jo[i].getString("cityType")));
						qingbao_Info.setOfficerName(jo[i].getString("officerName"));
						qingbao_Info.setCityOwnerName(jo[i].getString("cityOwnerName"));
						qingbao_Info.setTime(jo[i].getString("time"));
						// For xmlId 101 the collectItemName is also logged through printfortest;
						// it is stored for every entry either way.
						if(Integer.parseInt(jo[i].getString("xmlId"))==101){
							AbstractDataProvider.printfortest("collectItemName=="+jo[i].getString("collectItemName"));
						}
						qingbao_Info.setCollectItemName(jo[i].getString("collectItemName"));					
						list_QingBao.add(qingbao_Info);
					}
					
					return list_QingBao;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns a list only when status is "2" and "consumes" is a non-empty string other than the
	 * literal text "null". Each entry's "vars" array is flattened with toString, so a number 5
	 * becomes "5". Every other path, including a missing "consumes" key (getString throws),
	 * returns null.
	 */
	public ArrayList<MessageConsumesInfo> ConsumesParser(JSONObject result) {
		if (result != null) {
			jsonArray = null;
			try {
				MessageConsumesInfo mess_Info = null;
				ArrayList<MessageConsumesInfo> messConsumesList = new ArrayList<MessageConsumesInfo>();
				if (result.getString("status").toString().equals("2")) {
					if(result.getString("consumes") !=null && !"".equals(result.getString("consumes")) && !"null".equals(result.getString("consumes"))){
					
					
						jsonArray = new JSONArray(result.getString("consumes").toString());
						JSONObject[] jo = new JSONObject[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							jo[i] = jsonArray.getJSONObject(i);
							mess_Info = new MessageConsumesInfo();
							mess_Info.setXmlId(Integer.parseInt(jo[i].getString("xmlId")));
							// varArray is replaced for each entry, so after the loop it holds only
							// the last entry's vars.
							varArray = new JSONArray(jo[i].getString("vars").toString());
							List<String> varList = new ArrayList<String>();
							for (int j = 0; j < varArray.length(); j++) {
								varList.add(varArray.get(j).toString());
							}
							mess_Info.setVars(varList);
							mess_Info.setTime(jo[i].getString("time"));
							messConsumesList.add(mess_Info);
						}
						return messConsumesList;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same entry format as ConsumesParser, read from "activities" but without the empty or "null"
	 * check: status "2" returns one MessDongTaiInfo per entry, an empty array gives an empty list,
	 * and other statuses or parse errors give null.
	 */
	public ArrayList<MessDongTaiInfo> getMessageActivitiseParser(JSONObject result) {
		jsonArray = null;
		try {
			
			MessDongTaiInfo mess_Info = null;
			ArrayList<MessDongTaiInfo> dongTai_list = new ArrayList<MessDongTaiInfo>();
			if (result.getString("status").toString().equals("2")) {
				jsonArray = new JSONArray(result.getString("activities").toString());
				JSONObject[] jo = new JSONObject[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					jo[i] = jsonArray.getJSONObject(i);
					mess_Info = new MessDongTaiInfo();
					mess_Info.setXmlId(Integer.parseInt(jo[i].getString("xmlId")));
					varArray = new JSONArray(jo[i].getString("vars").toString());
					List<String> varList = new ArrayList<String>();
					for (int j = 0; j < varArray.length(); j++) {
						varList.add(varArray.get(j).toString());
					}
					mess_Info.setVars(varList);
					mess_Info.setTime(jo[i].getString("time"));
					dongTai_list.add(mess_Info);
				}
				return dongTai_list;
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
