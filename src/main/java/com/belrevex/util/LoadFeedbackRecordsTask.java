/*
 * Fetches the current user's feedback messages from messageService and shows them in the list,
 * then hides the content layout and shows the records layout. It runs on the UI thread, as posted
 * by FeedbackRecordsClickListener, so it can change views directly. Errors are only printed, which
 * leaves the screen as it was.
 */
package com.belrevex.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.sango;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

class LoadFeedbackRecordsTask implements Runnable {
 
	private final SangoHkeeDataServiceImpl service;
	private final Context mContext;
	private final MyListView myListView;
	private final LinearLayout contentlLayout;
	private final RelativeLayout jiluLayout;

	LoadFeedbackRecordsTask(FeedbackRecordsClickListener feedbackRecordsClickListener,SangoHkeeDataServiceImpl service,Context mContext,MyListView myListView,
			LinearLayout contentlLayout,RelativeLayout jiluLayout) {
		this.service=service;
		this.mContext=mContext;
		this.myListView=myListView;
		this.contentlLayout=contentlLayout;
		this.jiluLayout=jiluLayout;
	}

	@Override
	public void run() {
	
		// sango.userId is sent as p0 and is also passed separately to getMessage.
		String params="?p0="+sango.userId;
		ArrayList<HashMap<String, Object>> messages_list=new ArrayList<HashMap<String,Object>>();
		try {

			messages_list= service.getMessage("messageService", "getUserFeedback", params,sango.userId);
			if (messages_list != null) {
				// An empty list is padded with three blank rows so the list still shows
				// placeholder items.
				if(messages_list==null || messages_list.size()<=0){//当没有反馈记录时
						
					for(int i=0;i<3;i++){
						HashMap<String, Object> map=new HashMap<String,Object>();
						map.put("msg", "");
						map.put("name", "");
						map.put("publishTime", "");
						messages_list.add(map);
					}
					}
				// In every row, the publishTime, name and msg values of each map fill tv_data,
				// tv_name and tv_message.
				SimpleAdapter add1 = new SimpleAdapter(mContext,messages_list, 
						R.layout.listmessage_item, 
						new String[]{"publishTime", "name", "msg"}, 
						new int[]{R.id.tv_data, R.id.tv_name, R.id.tv_message}); 
				
				myListView.setAdapter(add1); 
				myListView.invalidateViews();
				contentlLayout.setVisibility(View.GONE);
				jiluLayout.setVisibility(View.VISIBLE); 
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
