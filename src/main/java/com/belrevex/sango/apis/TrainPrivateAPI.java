/*
 * Starts soldier training on the server and mirrors the result locally. trainPrivate builds the
 * request string, fetches the reply and passes it to judgeparseJsonResult. On status "2" with a
 * trainingState, that method returns a map of soldier type code, remaining time, count and the tag
 * "train". It also subtracts the training cost from the stored gold, replaces fame and saves the
 * user info. Failures return null.
 */
package com.belrevex.sango.apis;

import com.belrevex.network.NetWork;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.SGNotificationCenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainPrivateAPI extends AbstractDataProvider{
	/**
	 * 请求参数
	 */
	private String reqParameters;	
	
	public HashMap<String, Object> trainPrivate(String groupName,String methodName, String message,int _type) 
	{
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		JSONObject jo = super.getJSONObjDataWithoutMission();
		HashMap<String, Object> hashMap  =null;
		
		try {
			// Only JSONException is caught; a NumberFormatException from the integer parses below
			// reaches the caller.
			hashMap = judgeparseJsonResult(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hashMap;
	}
	
	@Override
	protected String getParameters() {
		return reqParameters;
	}

	public  HashMap<String, Object> judgeparseJsonResult(JSONObject jo) throws JSONException 
	{	
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if(jo!=null && jo.has("status") && jo.getString("status").toString().equals("2"))
		{				
			if(jo.has("trainingState"))
			{				
				JSONObject jsonobject = new JSONObject(jo.getString("trainingState"));
				String expense = jsonobject.getString("expense");
				String soldierType = jsonobject.getString("soldierType");
				// These are the same codes as the speed-up reply: footman 0, rider 1, archer 2,
				// special 3, and no bingzhong entry for any other type.
				if(soldierType.equals("rider")){
					hashmap.put("bingzhong",1);
				}else if(soldierType.equals("footman")){
					hashmap.put("bingzhong",0);
				}else if(soldierType.equals("archer")){
					hashmap.put("bingzhong",2);
				}else if(soldierType.equals("special")){
					hashmap.put("bingzhong",3);
				}
				Double time = Double.parseDouble(jsonobject.getString("leftTrainingTime"));
				hashmap.put("time", time);
				hashmap.put("num",Integer.parseInt(jsonobject.getString("trainingNum")));
				hashmap.put("type","train");
				
				// User info is loaded only after the map is filled, so a parse error above leaves
				// the stored data unchanged.
				UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
				// Gold is reduced locally by expense rather than read from the reply, so 1000 gold
				// with expense "200" becomes 800.
				userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()-(Integer.parseInt(expense)));
				// Fame comes from the top level of the reply, not from trainingState, and replaces
				// the old value.
				userInfo.getUser().getUserproperty().setFame(Integer.parseInt(jo.getString("fame")));
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				if(userInfo.getUser().getId()== NetWork.getCurrentUserNative())
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				return hashmap;
			}
			else
			{
				printfortest("服务器数据错误");
				return null;
			}
		}
		else
		{
			printfortest("Request failed");
			return null;
		}
	}

}
