/*
 * Sends the current user's feedback text to messageService; on any non-null reply it shows a
 * success toast and clears the input. It runs on the UI thread, so Toast and EditText can be used
 * directly, and failures are only printed.
 */
package com.belrevex.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.belrevex.sango.sango;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;

import org.json.JSONObject;

class SubmitFeedbackTask implements Runnable {
 
	private final String fankui_con;
	private final SangoHkeeDataServiceImpl service;
	private final Context mContext;
	private final EditText fankuiidText;

	SubmitFeedbackTask(FeedbackSubmitListener feedbackSubmitListener,String fankui_con,SangoHkeeDataServiceImpl service,Context mContext,EditText fankuiidText) {
		this.fankui_con=fankui_con;
		this.service=service;
		this.mContext=mContext;
		this.fankuiidText=fankuiidText;
	}

	@Override
	public void run() {
		// The text is URI-encoded so that characters such as & or spaces do not break the query
		// string.
		String params="?p0="+sango.userId+"&p1="+android.net.Uri.encode(fankui_con);
			try {
				JSONObject json = service.getPrivateData("messageService", "feedback", params);
				if(json!=null){					
					Toast.makeText(mContext, "提交成功！", Toast.LENGTH_SHORT).show();
					fankuiidText.setText("");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
