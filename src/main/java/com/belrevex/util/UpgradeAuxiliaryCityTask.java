/*
 * Asks the server to start an auxiliary city upgrade. On success it closes the dialog, stores the
 * remaining time on the matching city, saves the cache and schedules FinishAuxiliaryCityTimerTask
 * to run when the upgrade ends.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.util.Log;

import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;

import java.util.Timer;

class UpgradeAuxiliaryCityTask implements Runnable {
	
	private final Dialog reNameDialog;
	private final UserInfo userInfo;
	private final int cityId;
	private final int level;

	UpgradeAuxiliaryCityTask(UpgradeAuxiliaryCityListener  upgradeAuxiliaryCityListener ,UserInfo userInfo,
			int cityId,int level,Dialog reNameDialog) {
		this.userInfo=userInfo;
		this.cityId=cityId;
		this.level=level;
		this.reNameDialog=reNameDialog;
	}

	@Override
	public void run() {
		SangoHkeeDataServiceImpl service = new SangoHkeeDataServiceImpl();
		String result = service.TransferSoldier("cityService", "upgradeAuxiliaryCity",ShowDialogTool.upgradeAuxiliaryCity(""+userInfo.getUser().getId(), cityId));
		// Upgrade time is five minutes per level, in milliseconds: level 3 gives 3*5*60*1000 =
		// 900000 ms, which is stored as 900 seconds.
		long upgradeTime=level*5*60*1000;
		Log.d("auxiliarycity", "+++++++++++++ cityId is:"+cityId);
		// A result of "2" means success; any other result, or null, leaves everything unchanged.
		if(result!=null&&result.equals("2")){
			reNameDialog.dismiss();
			
			for(int i=0;i<userInfo.getAuxiliarycitylistCount();i++){
				if(userInfo.getAuxiliarycitylist(i).getId()==cityId){
					userInfo.getAuxiliarycitylist(i).setLeftupgradetime((int)upgradeTime/1000);
					//添加缓存
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					// The new Timer replaces whatever ShowDialogTool.timer held.
					ShowDialogTool.timer = new Timer(); 
					ShowDialogTool.timer.schedule(new FinishAuxiliaryCityTimerTask(this,userInfo,cityId,level,service), upgradeTime);
					break;
				}
			}
		}

	}

}
