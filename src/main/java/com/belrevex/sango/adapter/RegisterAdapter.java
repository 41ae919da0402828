/*
 * Fills a seven-column check-in calendar. The constructor sizes the grid as the month's days plus
 * leading blank cells. getView maps each cell position to a day number and blanks cells at or
 * below zero. Earlier days, today and days in checkedInDaysArrayList get different backgrounds,
 * and a click on any day cell is passed to the supplied Handler.
 */
package com.belrevex.sango.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;

import java.util.ArrayList;

/**
 * 功能：这是签到日期的网格视图adapter
 */
public class RegisterAdapter extends BaseAdapter {

	private ArrayList<Integer> checkedInDaysArrayList;//所有签到过的日期
	private ArrayList<Integer> reCheckedInDaysArrayList;//所有补签的日期
	private int daysOfThisMonth;//一个月有几天
	private int currentDay;//今天是几号
	private Context mContext;
	/**
	 * Expected 1 to 7: values 1 to 6 give that many leading blank cells and 7 gives none, matching
	 * the offsets in getView.
	 */
	private int daysOfFirstWeek;//第一周有几天
	private int gridSize;	//七列的网格内有几个网格

	private Handler myHandler;//当前view的Handler
	public RegisterAdapter(Context context,int daysOfThisMonth,int daysOfFirstWeek,ArrayList<Integer> checkedInDaysArrayList,
			ArrayList<Integer> reCheckedInDaysArrayList,int currentDay,Handler myHandler) {
		mContext = context;
		this.daysOfFirstWeek = daysOfFirstWeek;
		this.daysOfThisMonth = daysOfThisMonth;
		this.myHandler = myHandler;
		this.checkedInDaysArrayList =  checkedInDaysArrayList;
		this.reCheckedInDaysArrayList = reCheckedInDaysArrayList;
		this.currentDay = currentDay;
		
		// Example: a 30-day month with daysOfFirstWeek 3 gives 33 cells; a value outside 1 to 7
		// matches no case, so gridSize stays 0 and the grid is empty.
		switch (daysOfFirstWeek) {
		case 1:
			gridSize = daysOfThisMonth + 1;
			break;
		case 2:
			gridSize = daysOfThisMonth + 2;
			break;
		case 3:
			gridSize = daysOfThisMonth + 3;
			break;
		case 4:
			gridSize= daysOfThisMonth + 4;
			break;
		case 5:
			gridSize = daysOfThisMonth + 5;
			break;
		case 6:
			gridSize = daysOfThisMonth + 6;
			break;
		case 7:
			gridSize = daysOfThisMonth + 0;
			break;
		}
	
	}

	@Override
	public int getCount() {
		return gridSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.timeitem, null);
		} else {
			view = convertView;
		}

		ImageView imageview_timeid = (ImageView) view.findViewById(R.id.imageview_timeid);
		TextView textview = (TextView) view.findViewById(R.id.timetextviewid);
		ImageView timebuqian = (ImageView) view.findViewById(R.id.timebuqian);

		final int dayNum;		//这月的第几天

		// Shifts position so the first daysOfFirstWeek cells (none for 7) get dayNum 0 or below;
		// e.g. with 3, positions 0 to 2 give -2, -1, 0 and position 3 shows day 1.
		switch (daysOfFirstWeek) {
		case 1:
			dayNum = position;
			break;
		case 2:
			dayNum = position-1;
			break;
		case 3:
			dayNum = position-2;
			break;
		case 4:
			dayNum = position-3;
			break;
		case 5:
			dayNum = position-4;
			break;
		case 6:
			dayNum = position-5;
			break;
		case 7:
			dayNum = position+1;
			break;
		default:
			dayNum = 0;
			break;
		}


		// Recycled views keep the previous cell's look, so timebuqian and the background are reset
		// before this cell is styled.
		timebuqian.setVisibility(View.GONE);

		AbstractDataProvider.printfortest("---------dayNum---"+dayNum);

		textview.setText(dayNum + "");
		
		imageview_timeid.setBackgroundResource(R.drawable.riqikuang1);
		
		if (dayNum > 0) {

			imageview_timeid.setVisibility(View.VISIBLE);

			// Earlier days lose their number and show timebuqian; a check-in found below restores
			// both.
			if (dayNum < currentDay) {		//今天之前的日期
				imageview_timeid.setBackgroundResource(R.drawable.riqikuang2);
				textview.setText(" ");
				timebuqian.setVisibility(View.VISIBLE);
			}

			if (dayNum == currentDay) {
				imageview_timeid.setBackgroundResource(R.drawable.riqikuang);
			}


			// Runs after the earlier-day and today styling, so a checked-in day always ends with
			// riqikuang2 and its number shown.
			for (int i = 0; i < checkedInDaysArrayList.size(); i++) {
				int registerDataTime = (Integer) checkedInDaysArrayList.get(i);
				if(registerDataTime == dayNum){
						imageview_timeid.setBackgroundResource(R.drawable.riqikuang2);
						textview.setText(dayNum + "");
						timebuqian.setVisibility(View.GONE);
						break;
					}
			}


			imageview_timeid.setOnClickListener(new View.OnClickListener() { 			
				@Override
				public void onClick(View v) {						
					// Sends the grid position, not dayNum, as the message object; dispatchMessage
					// runs the handler on the current thread instead of queueing.
					Message msg = myHandler.obtainMessage(0x2780, (Integer) position);
					myHandler.dispatchMessage(msg);			
				}
			});

		}else {
			// INVISIBLE keeps the blank cell's space, so later days stay in their weekday columns.
			textview.setText("");
			imageview_timeid.setVisibility(View.INVISIBLE);
		}
		return view;

	}

}
