/*
 * Click handler for the confirm button of the download prompt: it closes the dialog, then asks
 * ShowDialogTool to start the community download.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.view.View;

class ConfirmDownloadListener  implements View.OnClickListener {
	
	private final Dialog reNameDialog;
	
	
	ConfirmDownloadListener(DownloadCommunityClickListener downloadCommunityClickListener ,Dialog reNameDialog) {
		this.reNameDialog=reNameDialog;
		
	}

	@Override
	public void onClick(View v) {

		
		reNameDialog.dismiss();
		ShowDialogTool.donloadCommutiy();	

		 
		

	}
}
