/*
 * Requests a friend list over POST and converts it into FriendInfo objects. getFriend sets the
 * type, method and the URL that getParameters returns, fetches the JSON and hands it to
 * judgeparseJsonResult. That method takes the first present array among friends, netFriends and
 * attentions and maps each element through parseJson.
 */
package com.belrevex.sango.apis;

import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFriendFinderAPL extends AbstractDataProvider {
	
	private String reqParameters;
	
	public List<FriendInfo> getFriend(String controllerName, String methodName, String parameters, int type){
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL + controllerName + "/" + methodName + parameters;
		
		JSONObject jo_result =  super.getJSONObjData();
		try {
			return judgeparseJsonResult(jo_result);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}

	/** 根据网络请求返回的结果来进行解析 **/
	public List<FriendInfo> judgeparseJsonResult(JSONObject jo_result) throws JSONException {
		List<FriendInfo> friendList = null;
		if (null == jo_result) {
			return null;
		}
		// 判断返回的结果是否完成
		if (jo_result.has("status")
				&& jo_result.getString("status").toString()
						.equals("2")) {
			
			JSONArray ja = null;
			// Only one key is read. If both friends and attentions are present, attentions is
			// ignored.
			if(jo_result.has("friends")) {
				ja = new JSONArray(jo_result.getString("friends").toString());
				friendList = parseJsonsForFriends(ja);
			} else if(jo_result.has("netFriends")) {
				ja = new JSONArray(jo_result.getString("netFriends").toString());
				friendList = parseJsonsForFriends(ja);
			} else if(jo_result.has("attentions")) {
				ja = new JSONArray(jo_result.getString("attentions").toString());
				friendList = parseJsonsForFriends(ja);
			}
			
			
		} else {
			// 表示请求失败的，可以根据错误码来提示相应的内容
			AbstractDataProvider.printfortest("Request failed");
		}
		return friendList;
		
	}
	private List<FriendInfo> parseJsonsForFriends(JSONArray ja) {
		if (null == ja) {
			return null;
		}
		List<FriendInfo> friendList = new ArrayList<FriendInfo>();
		JSONObject jo = null;
		try {
			int len = ja.length();
			
			for (int i = 0; i < len; i++) {
				// A JSONException on any element stops the loop, and the friends parsed so far are
				// returned.
				jo = (JSONObject) ja.get(i);
				friendList.add(parseJson(jo));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return friendList;
	}

	/**
	 * Every field arrives as a string. The boolean flags become true only for "true", ignoring
	 * case. A non-numeric userId, rank or country throws NumberFormatException, which is not a
	 * JSONException, so it passes the catch blocks in this class.
	 */
	public static FriendInfo parseJson(JSONObject jo) throws JSONException {
		FriendInfo fi = new FriendInfo() ;
		fi.setPlatformId(jo.getString("platformId"));
		fi.setUserId(Integer.parseInt(jo.getString("userId")));
		fi.setRank(Integer.parseInt(jo.getString("rank")));
		fi.setCountry(Integer.parseInt(jo.getString("country")));
		fi.setFollowed(Boolean.parseBoolean(jo.getString("isFollowed")));
		fi.setVip(Boolean.parseBoolean(jo.getString("isVip")));
		fi.setYearVip(Boolean.parseBoolean(jo.getString("isYearVip")));
		fi.setUserName(jo.getString("name"));
		fi.setImageUrl(jo.getString("image"));
		return fi;
	}

}
