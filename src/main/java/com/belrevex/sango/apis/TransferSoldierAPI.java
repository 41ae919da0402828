/*
 * Sends soldier and auxiliary-city requests and reports the reply's status string. The
 * four-argument TransferSoldier routes upgradeAuxiliaryCity replies to UpdateAuxiliaryCity. On
 * status "2", that method charges gold, refreshes the upgraded city's timer and saves. Other
 * method names only get the status back. The three-argument overload returns a status only for
 * finishUpgradeAuxiliaryCity.
 */
package com.belrevex.sango.apis;

import android.util.Log;

import com.belrevex.network.NetWork;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.SGNotificationCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferSoldierAPI extends AbstractDataProvider {
	private String reqParameters;
	private UserInfo userInfo;
	private String Parameter;
	
	public String TransferSoldier(String groupName, String methodName,
			String message, int _type) {
		this.type = _type;
		method = "POST";
		reqParameters = Constants.sangoURL + groupName + "/" + methodName
				+ message;
		Log.d("reqParameters", reqParameters);

		JSONObject jo = super.getJSONObjDataWithoutMission();
		String StrResult = null;
		try {
			// Only this method name triggers the local gold and city update; every other name
			// returns the raw status.
			if(methodName.equals("upgradeAuxiliaryCity")){
				StrResult = UpdateAuxiliaryCity(jo);
			}else{
				StrResult = judgeparseJsonResult(jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return StrResult;
	}

	public String TransferSoldier(String groupName, String methodName,
			String message ) {
		// type is not assigned here, so the fetch uses whatever value the inherited field already
		// holds on this instance.
		method = "POST";
		reqParameters = Constants.sangoURL + groupName + "/" + methodName
				+ message;
		Log.d("cxl", reqParameters);
		JSONObject jo = super.getJSONObjData();
		try {
			// Any other method name still sends the request but returns null.
			if(methodName.equals("finishUpgradeAuxiliaryCity"))	return judgeparseJsonResult(jo);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}

	public String judgeparseJsonResult(JSONObject jo) throws JSONException {
		  // Yields an empty string rather than null when the reply or its status is missing.
		  String nullstatus="";
		   if(jo!=null){
		    if(jo.has("status")){
		     nullstatus=jo.getString("status");
		   }
		   }
		   
		 return nullstatus;
		}
	public String UpdateAuxiliaryCity(JSONObject jo) throws JSONException 
	{
		String status = null;
		UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
		if(jo!=null && jo.has("status"))
		{
			status = jo.getString("status");
			
			if(status.equals("2"))
			{
				
				// The city object is read before gold changes, so a reply lacking it throws before
				// anything is modified.
				JSONObject job=jo.getJSONObject("city");
				Log.d("TransferSoldierAPI", "result="+Integer.parseInt(jo.getString("decrbyGold")));
				userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()-(Integer.parseInt(jo.getString("decrbyGold"))));
				
				for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {

					// Every city with a matching id is updated, since the loop does not stop at
					// the first match.
					if(userInfo.getAuxiliarycitylist(i).getId()==Integer.parseInt(job.getString("id")))
					{
						userInfo.getAuxiliarycitylist(i).setLeftupgradetime(Integer.parseInt(job.getString("leftUpgradeTime")));
						// The timestamp is in seconds with a fraction, so 1500 ms becomes 1.5.
						userInfo.getAuxiliarycitylist(i).setTimestamp(System.currentTimeMillis()/1000.0);
					}
				}
				
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				if (userInfo.getUser().getId() == NetWork.getCurrentUserNative()) {
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}
			}
			 
		   // Statuses other than "2" are returned unchanged with no local update; the null below
		   // means there was no reply or no status.
		   return status;
		}
		return null;
	}
}
