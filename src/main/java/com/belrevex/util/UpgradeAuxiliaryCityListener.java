/*
 * Confirm handler for upgrading an auxiliary city: sets the data provider's context and runs
 * UpgradeAuxiliaryCityTask on Tool's thread pool with the user info, city id, current level and
 * dialog.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;

class UpgradeAuxiliaryCityListener  implements View.OnClickListener {
	
	private final Dialog reNameDialog;
	private final UserInfo userInfo;
	private final int cityId;
	private final int level;
	private final Context context;

	UpgradeAuxiliaryCityListener(Context context,UserInfo userInfo,int cityId,
			int level,Dialog reNameDialog) {
		this.context=context;
		this.userInfo=userInfo;
		this.cityId=cityId;
		this.level=level;
		this.reNameDialog=reNameDialog;
		
	}

	@Override
	public void onClick(View arg0) {
		AbstractDataProvider.setContext(context);
		// A pool thread keeps the server call off the UI thread.
		Tool.GetTool().getThreadPool().execute(new UpgradeAuxiliaryCityTask(this,userInfo,cityId,level,reNameDialog));	
	}
	
}
