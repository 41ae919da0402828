package com.belrevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.ralnevan.g13000255.R;

import com.belrevex.util.Content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list of the message and feedback screens: a ListView that can also show feedback records
 * as time, name and text rows.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the records, one listmessage_item row each; type 1 is the feedback records. */
	public void setData(List<Content> contents, int type) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (Content c : contents) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("publishTime", c.getPublishTime());
			map.put("name", c.getName());
			map.put("msg", c.getMsg());
			rows.add(map);
		}
		setAdapter(new SimpleAdapter(getContext(), rows, R.layout.listmessage_item,
				new String[] { "publishTime", "name", "msg" },
				new int[] { R.id.tv_data, R.id.tv_name, R.id.tv_message }));
		invalidateViews();
	}
}
