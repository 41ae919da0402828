/*
 * Sends a training speed-up request and turns the reply into a small map for the caller, while
 * updating the saved user info. saveQuickenData builds the request string, fetches the reply and
 * hands it to judgeparseJsonResult. On status "2" with a trainingState, that method reads the
 * soldier type, remaining time and count, bumps the stored speed-up counter, saves it and posts a
 * property-change notification for the current user. Any failure returns null.
 */
package com.belrevex.sango.apis;

import android.util.Log;

import com.belrevex.network.NetWork;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.SGNotificationCenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SavePrivateDataAPI extends AbstractDataProvider{
	
	private String reqParameters;
	private UserInfo userInfo;
	public static int SpeedUp_count = 0;

	
	public HashMap<String, Object> saveQuickenData(String groupName,String methodName, String message,int _type) 
	{
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		JSONObject jo =super.getJSONObjData();

		HashMap<String, Object> hashMap  =null;
		
		try {
			// A JSONException is printed and null is returned, but a NumberFormatException from
			// the parses below is not caught here.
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
	
	
	public  HashMap<String, Object> judgeparseJsonResult(JSONObject jo) throws JSONException {
		
		// The user info is loaded before the status check, so it is reassigned even when the
		// request failed.
		userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		
		if(jo!=null && jo.has("status") && jo.getString("status").toString().equals("2"))
		{				
			if(jo.has("trainingState"))
			{	
				JSONObject jsonObject = new JSONObject(jo.getString("trainingState"));
				String leftTime = jsonObject.getString("leftTrainingTime");
				String soldierType = jsonObject.getString("soldierType");
				// Soldier types map footman to 0, rider to 1, archer to 2 and special to 3; any
				// other type leaves bingzhong out of the map.
				if(soldierType.equals("rider")){
					hashmap.put("bingzhong",1);
				}else if(soldierType.equals("footman")){
					hashmap.put("bingzhong",0);
				}else if(soldierType.equals("archer")){
					hashmap.put("bingzhong",2);
				}else if(soldierType.equals("special")){
					hashmap.put("bingzhong",3);
				}
				// time is a Double parsed from text, so "35.5" gives 35.5, while num must be
				// integer text.
				hashmap.put("time",Double.parseDouble(leftTime));
				hashmap.put("num",Integer.parseInt(jsonObject.getString("trainingNum")));
				hashmap.put("type","speed");
				// Each successful speed-up adds one to the stored count before saving.
				userInfo.setSpeeduptrainingcount(userInfo.getSpeeduptrainingcount()+1);
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				// The notification fires only when the stored user is the one the network layer
				// reports as current.
				if(userInfo.getUser().getId()== NetWork.getCurrentUserNative())
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				Log.d("SavaPrivate",userInfo.getSpeeduptrainingcount()+"");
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
