/*
 * Click handler for the cancel button of the enter-community prompt: it only dismisses the dialog
 * and opens nothing.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.view.View;

class CancelEnterListener  implements View.OnClickListener {
	
	private final Dialog reNameDialog;
	CancelEnterListener(DownloadCommunityClickListener downloadCommunityClickListener,Dialog reNameDialog) {
		this.reNameDialog=reNameDialog;
		
	}

	@Override
	public void onClick(View v) {
		reNameDialog.dismiss();
	}

}
