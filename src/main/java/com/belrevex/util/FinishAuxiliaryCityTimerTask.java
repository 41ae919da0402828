/*
 * Fires when an auxiliary city's upgrade timer expires: raises that city's level by one in the
 * user info, saves the cache, adds fame, posts change notifications and tells the server that the
 * upgrade finished.
 */
package com.belrevex.util;

import android.util.Log;

import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;

import java.util.TimerTask;

class FinishAuxiliaryCityTimerTask	extends TimerTask {	
	private final UserInfo userInfo;
	private final int cityId;
	private final int level;
	private final SangoHkeeDataServiceImpl service;
	FinishAuxiliaryCityTimerTask(UpgradeAuxiliaryCityTask upgradeAuxiliaryCityTask ,
			UserInfo userInfo,int cityId,int level,SangoHkeeDataServiceImpl service) {
		this.userInfo=userInfo;
		this.cityId=cityId;
		this.level=level;
		this.service=service;
		
	}

	@Override
	public void run() {
		
		// Only the first city with a matching id is updated; if none matches, nothing changes
		// locally, but the rest of the method still runs.
		for(int i=0;i<userInfo.getAuxiliarycitylistCount();i++){
			if(userInfo.getAuxiliarycitylist(i).getId()==cityId){
				userInfo.getAuxiliarycitylist(i).setLevel(level+1);
				break;
			}
		}
		// For level 2, (2+1)^2 + 10 = 19 fame is added.
		float addExp=Math.round(Math.pow(level+1, 2) + 10);// 增加的名望为 (level+1) 的平方加 10
		//添加缓存
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
		
		Tool.addUserFameNative((int)addExp);
		
		SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
		SGNotificationCenter.defaultCenter().postNotification(
				"USER_PROPERTY_CHANGE_NOTIFY");
		service.finishUpgradeAuxiliarycity("cityService", "finishUpgradeAuxiliaryCity", ShowDialogTool.finishUpgradeAuxiliaryCity(""+userInfo.getUser().getId(), cityId));
		Log.d("auxiliarycity", "finishUpgradeAuxiliaryCity");
	}

}
