package com.belrevex.sango.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

/**
 * Rows of the battlefield choice: one battle_levels row per officer level, e.g. "12级战场".
 */
public class ListViewAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private String[] levels;

	public ListViewAdapter(Context context, String[] levels) {
		this.listContainer = LayoutInflater.from(context);
		this.levels = levels;
	}

	@Override
	public int getCount() {
		return levels.length;
	}

	@Override
	public Object getItem(int position) {
		return levels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: listContainer.inflate(R.layout.battle_levels, parent, false));
		row.setText(levels[position] + "级战场");
		return row;
	}
}
