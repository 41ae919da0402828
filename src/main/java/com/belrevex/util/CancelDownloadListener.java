/*
 * Click handler for the cancel button of the community download prompt: it only dismisses the
 * dialog and starts nothing.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.view.View;

class CancelDownloadListener  implements View.OnClickListener {
	
	private final Dialog reNameDialog;

	CancelDownloadListener(DownloadCommunityClickListener downloadCommunityClickListener ,Dialog reNameDialog) {
		this.reNameDialog=reNameDialog;
		
	}

	@Override
	public void onClick(View v) {
		reNameDialog.dismiss();
	}

}
