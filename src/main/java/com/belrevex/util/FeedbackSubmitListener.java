/*
 * Submit handler for the feedback form: reads the text field and, if the text is non-empty, posts
 * a SubmitFeedbackTask to the UI thread; otherwise it shows a dialog asking for input.
 */
package com.belrevex.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;

/**
 * 提交反馈
 * */
class FeedbackSubmitListener implements View.OnClickListener {
	
	private final EditText fankuiidText;
	private final Context mContext;
	private final SangoHkeeDataServiceImpl service;

	 FeedbackSubmitListener(EditText fankuiidText,Context mContext,SangoHkeeDataServiceImpl service) {		
		this.fankuiidText=fankuiidText;
		this.mContext=mContext;
		this.service=service;
	}

	@Override
	public void onClick(View v) {
		
		String fankui_con=fankuiidText.getText().toString();
		AbstractDataProvider.setContext(mContext);
		// Only an empty string is rejected; text made only of whitespace still counts as content
		// and is submitted.
		if(fankui_con.length()>0){
			
			sango.sangoinstance.runOnUiThread(new SubmitFeedbackTask(this,fankui_con,service,mContext,fankuiidText));
			}
			else{
				ShowDialogTool.showDialog(mContext, "", "请输入内容");
			}
		
	}
}
