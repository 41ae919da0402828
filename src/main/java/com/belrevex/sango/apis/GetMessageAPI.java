/*
 * Fetches a message list over POST and turns it into display rows. getMessage stores the request
 * type, method, viewer id and full URL on the instance, and getParameters returns that URL, so
 * these fields are set before super.getJSONObjData runs. judgeparseJsonResult reads msgList and
 * builds one map per message with msg, name and publishTime keys. The name joins the publisher and
 * reply-to names with the localized SAY or REPLY strings, chosen by whether the viewer posted the
 * message.
 */
package com.belrevex.sango.apis;

import android.util.Log;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.constants.Constants;
import com.belrevex.util.Tool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageAPI extends AbstractDataProvider {

	private String reqParameters;
	/**
	 * Id of the viewing user. It is compared as text against each message's publisherId to pick
	 * the name label.
	 */
	private int userId;
	public ArrayList<HashMap<String, Object>> getMessage(String controllerName,
			String methodName, String parameters, int type, int userId) {
		this.type = type;
		this.method = "POST";
		this.userId = userId;
		this.reqParameters = Constants.sangoURL + controllerName
				+ "/" + methodName + parameters;
		Log.d("result==", reqParameters);
		// A null response skips parsing and returns null. A JSONException while parsing is printed
		// and also returns null.
		JSONObject jo_result = super.getJSONObjData();
		if (jo_result != null) {
			try {
				return judgeparseJsonResult(jo_result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}
	String msg;
	// 根据网络请求返回的结果来进行解析
	private ArrayList<HashMap<String, Object>> judgeparseJsonResult(JSONObject jo_result) throws JSONException {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String s;
		try {
			// Turns the response into its default-charset bytes, decodes them as UTF-8, then
			// parses the result again.
			s = new String(jo_result.toString().getBytes(),"UTF-8");
			JSONObject jo_Result = new JSONObject(s);
			// A missing status, or any status other than "2", returns an empty list rather than
			// null.
			if (jo_Result.has("status")
					&& jo_Result.getString("status").equals(
							"2")) {
				JSONArray ja;
				ja = jo_Result.getJSONArray("msgList");
				// Walks from the last element to the first, so a msgList of [a, b, c] yields rows
				// c, b, a.
				for (int i = ja.length()-1; i > -1; i--) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					JSONObject jo = ja.getJSONObject(i);
					map.put("msg",jo.getString("msg"));
					String publisherName = jo.getString("publisherName");
					String replyToName = jo.getString("replyToName");
					String publisherId = jo.getString("publisherId");
					int replyToId = Integer.parseInt(jo.getString("replyToId"));
					// When the "!_@_#0" marker is present, only the text before its first
					// occurrence is kept, so "Lee!_@_#0x" becomes "Lee".
					if (publisherName.contains("!_@_#0")) {
						String[] strsArray = publisherName.split("!_@_#0");
						publisherName = strsArray[0];
					}
					// Messages by others get name + SAY. The viewer's own messages get name +
					// REPLY + target when replyToId is positive, and name + SAY when it is
					// negative.
					if (!publisherId.equals(userId+"")) {
						map.put("name",publisherName
							+ Tool.GetTool().getResourceString(R.string.SAY));
					} else if (publisherId.equals(userId
							+ "")&& replyToId > 0) {
						// 表示您回复的
						if (replyToName.contains("!_@_#0")) {
							String[] strsArray = replyToName.split("!_@_#0");
							replyToName = strsArray[0];
						}
						map.put("name",publisherName
							+ Tool.GetTool().getResourceString(R.string.REPLY)
							+ replyToName);
					} else if (publisherId.equals(userId
							+ "")&& replyToId < 0) {
						map.put("name",publisherName
							+ Tool.GetTool().getResourceString(R.string.SAY));
					}
					
					map.put("publishTime", jo.getString("publishTime"));
					Log.e("liuyan", "bierenjia   ="+map.get("msg"));
					list.add(map);
				}
			
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return list;

	}

}
