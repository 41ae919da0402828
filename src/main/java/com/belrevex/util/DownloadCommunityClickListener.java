/*
 * Handles a tap on the community entry by checking whether the community package is installed and
 * then showing one of two prompts. Both prompts use the same full-screen dialog and layout. When
 * the package is missing, the prompt offers a download and wires ConfirmDownloadListener and
 * CancelDownloadListener to its buttons. When it is installed, the prompt offers to open the
 * community and wires EnterCommunityListener and CancelEnterListener. Each button listener
 * receives the dialog so that it can dismiss it.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.constants.Constants;

/**
 * 下载社区
 * */
class DownloadCommunityClickListener  implements View.OnClickListener {
	
	
	private final Context mContext;
	
	 DownloadCommunityClickListener(Context mContext) {
		this.mContext=mContext;

	}

	@Override
	public void onClick(View v) {
	
		// Stays null when the package lookup throws NameNotFoundException, which is how the
		// not-installed case is detected below.
		PackageInfo packageInfo=null;
		try {
			 packageInfo = mContext.getPackageManager().getPackageInfo(Constants.communityPackage, 0);  
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			
		}  
		
		
		// Not installed: show the download prompt, whose text gives the download size.
		if(packageInfo==null){
			final Dialog  reNameDialog=new Dialog(mContext,R.style.FullScreenDialog);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent the layout's root parameters are dropped, so explicit
			// WRAP_CONTENT parameters are supplied when the view is added.
			View reNameView = inflater.inflate(R.layout.tanchukuang, null);
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, layoutParams);
			reNameDialog.show();
			

			TextView  tishi_text=(TextView)reNameView.findViewById(R.id.tishi_text);
			TextView  tishi_cont=(TextView)reNameView.findViewById(R.id.tishi_cont);
			tishi_text.setText("下载提示");
			tishi_cont.setText("将要下载社区，大小为1.5m");
			ImageButton tanchuk_qued=(ImageButton)reNameView.findViewById(R.id.tanchuk_qued);
			tanchuk_qued.setOnClickListener(new ConfirmDownloadListener(this,reNameDialog));
			ImageButton tanchuk_qx=(ImageButton)reNameView.findViewById(R.id.tanchuk_qx); 
			tanchuk_qx.setOnClickListener(new CancelDownloadListener(this,reNameDialog));

		}else{
			// Installed: same dialog layout, but the title is cleared and confirm launches the
			// installed community app.
			final Dialog  reNameDialog=new Dialog(mContext,R.style.FullScreenDialog);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.tanchukuang, null);
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, layoutParams);
			reNameDialog.show();
		 
			TextView  tishi_text=(TextView)reNameView.findViewById(R.id.tishi_text);
			TextView  tishi_cont=(TextView)reNameView.findViewById(R.id.tishi_cont);
			tishi_text.setText("");
			tishi_cont.setText("将要进入示例社区");
			ImageButton tanchuk_qued=(ImageButton)reNameView.findViewById(R.id.tanchuk_qued);
			tanchuk_qued.setOnClickListener(new EnterCommunityListener(this,reNameDialog,mContext));
			ImageButton tanchuk_qx=(ImageButton)reNameView.findViewById(R.id.tanchuk_qx); 
			tanchuk_qx.setOnClickListener(new CancelEnterListener(this,reNameDialog));
	 
		}


	}
	
	
}
