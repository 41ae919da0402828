/*
 * Adapter that turns a list of record maps into rows of the xiangqing_listitem layout, one map per
 * row. getView inflates a row only when no recycled view is passed in, caches its five TextViews
 * in a ListItemView kept as the view's tag, then fills them from the map keys shijianStr,
 * zhuangtai, id, itemId and shuliang. Each of those keys must hold a non-null value, since every
 * value is read with toString.
 */
package com.belrevex.sango.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import java.util.List;
import java.util.Map;

class ListViewAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	/**
	 * Held by reference; getCount reads its size on each call.
	 */
	private List<Map<String, Object>> m_List;

	public ListViewAdapter(Context context,
			List<Map<String, Object>> ls) { // 信息集合
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		m_List = ls;
	}

	@Override
	public int getCount() {
		return m_List.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 创建View方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new view is inflated and its holder built only here; a recycled view already carries
		// its holder as the tag.
		if (convertView == null) {
			listItemView = new ListItemView(); // 创建一个ListItemView

			convertView = listContainer.inflate(R.layout.xiangqing_listitem, null); // 获取布局文件的视图

			listItemView.xq_shijian = (TextView) convertView.findViewById(R.id.xq_shijian);
			listItemView.xq_zhuangtai = (TextView) convertView.findViewById(R.id.xq_zhuangtai);
			listItemView.xq_id = (TextView) convertView.findViewById(R.id.xq_id);
			listItemView.xq_wupin = (TextView) convertView.findViewById(R.id.xq_wupin);
			listItemView.xq_shuliang = (TextView) convertView.findViewById(R.id.xq_shuliang);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.xq_shijian.setText((String) m_List.get(position).get("shijianStr").toString());
		// A zhuangtai of "1" selects the first status label; any other value selects the second.
		if (m_List.get(position).get("zhuangtai").toString().equals("1")) {
			listItemView.xq_zhuangtai.setText("送出");
		} else {
			listItemView.xq_zhuangtai.setText("收到");
		}
		listItemView.xq_id.setText((String) m_List.get(position).get("id").toString());
		// An itemId equal to 121005 selects the first item name; any other id selects the second.
		if (m_List.get(position).get("itemId").toString().equals("121005")) {
			listItemView.xq_wupin.setText("红玫瑰");
		} else {
			listItemView.xq_wupin.setText("蓝色妖姬");
		}
		listItemView.xq_shuliang.setText((String) m_List.get(position).get("shuliang").toString());

		return convertView;
	}

	/**
	 * Holds a row's five TextViews so a recycled row skips findViewById.
	 */
	public final class ListItemView { // 自定义控件集合

		public TextView xq_shijian;
		public TextView xq_zhuangtai;
		public TextView xq_id;
		public TextView xq_wupin;
		public TextView xq_shuliang;

	}
}
