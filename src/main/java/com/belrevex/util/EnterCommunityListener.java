/*
 * Confirm handler for the enter-community prompt: dismisses the dialog, then starts the community
 * app's LoginingActivity by an explicit component name built from Constants.communityPackage.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrevex.sango.constants.Constants;

class EnterCommunityListener  implements View.OnClickListener {
	
	private final Dialog reNameDialog;
	private final Context  mContext;
	EnterCommunityListener(DownloadCommunityClickListener downloadCommunityClickListener,Dialog reNameDialog,Context mContext) {
		this.reNameDialog=reNameDialog;
		this.mContext=mContext;
	}

	@Override
	public void onClick(View v) {
		reNameDialog.dismiss();
		// An explicit component is used, so startActivity throws ActivityNotFoundException if that
		// activity does not exist in the package.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(Constants.communityPackage,
		Constants.communityPackage+".LoginingActivity"));

		intent.setAction("android.intent.action.VIEW");
		mContext.startActivity(intent); 
	
	}
}
