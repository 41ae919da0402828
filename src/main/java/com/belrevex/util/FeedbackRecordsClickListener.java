/*
 * Tap handler for showing feedback records: it sets the data provider's context and posts a
 * LoadFeedbackRecordsTask to the UI thread, passing the list and the two layouts to swap.
 */
package com.belrevex.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.widget.MyListView;

/**
 * 反馈记录
 * */
class FeedbackRecordsClickListener implements View.OnClickListener {

	private final Context mContext; 
	private final SangoHkeeDataServiceImpl service;
	private final MyListView myListView;
	private final LinearLayout contentlLayout;
	private final RelativeLayout jiluLayout;
	
	FeedbackRecordsClickListener(Context mContext,SangoHkeeDataServiceImpl service,MyListView myListView,
			LinearLayout contentlLayout,RelativeLayout jiluLayout) {
		this.mContext=mContext;
		this.service=service;
		this.myListView=myListView;
		this.contentlLayout=contentlLayout;
		this.jiluLayout=jiluLayout;
	}

	@Override
	public void onClick(View v) {

	 
		// Set before the task is posted, so it is in place when the task runs.
		AbstractDataProvider.setContext(mContext);
		// runOnUiThread runs the task at once when called on the UI thread, as a click handler is;
		// otherwise it queues the task.
		sango.sangoinstance.runOnUiThread(new LoadFeedbackRecordsTask(this,service,mContext,myListView,
				contentlLayout,jiluLayout));
	
				
	}
}
