/*
 * Adapts a list of HiddenDungeonInfo entries to rows showing a level-range label, a token cost and
 * a reward message, reusing row views through a ListItemView holder stored as each view's tag.
 */
package com.belrevex.sango.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.HiddenDungeonInfo;

import java.util.List;

public class HiddenDungeonAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HiddenDungeonInfo> m_List;

	public HiddenDungeonAdapter(Context context, List<HiddenDungeonInfo> listItems){
		this.context = context;
		m_List = listItems;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The list must be non-null, or this throws NullPointerException.
		return m_List.size();
	}

	@Override
	public Object getItem(int position) {
		return m_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.hidden_dungeon_item, null);
			listItemView = new ListItemView();
			listItemView.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			listItemView.tv_defend_officer = (TextView) convertView.findViewById(R.id.tv_defend_officer);
			listItemView.tv_expend = (TextView) convertView.findViewById(R.id.tv_expend);
			listItemView.tv_reward = (TextView) convertView.findViewById(R.id.tv_reward);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		// Only positions 0 to 3 get a level-range label; any later row keeps whatever text its
		// reused view or the layout already holds.
		if(position == 0){
			listItemView.tv_level.setText("难度适宜：（6-12级）");
		}else if(position == 1){
			listItemView.tv_level.setText("难度适宜：（13-18级）");
		}else if(position == 2){
			listItemView.tv_level.setText("难度适宜：（19-22级）");
		}else if(position == 3){
			listItemView.tv_level.setText("难度适宜：（23-25级）");
		}
		
		listItemView.tv_defend_officer.setVisibility(View.GONE);
		// An open entry costs 0 tokens and a closed one costs 1, so the cost text reads 0 for an
		// open dungeon.
		int num = m_List.get(position).isOpen()?0:1;
		listItemView.tv_expend.setText("消耗" + num +"通行令牌(有几率征战天下出通行令牌(左)、PVP出通行令牌(右))");
		
		// The hard reward message is shown only when difficulty is 2 and level is above 0; every
		// other combination, including difficulty 2 at level 0, shows the normal message.
		if(m_List.get(position).getDifficulty() == 2 && m_List.get(position).getLevel() > 0){
			listItemView.tv_reward.setText(m_List.get(position).getHardMsg());
		}else{
			listItemView.tv_reward.setText(m_List.get(position).getNormalMsg());
		}
		

		return convertView;
	}

	class ListItemView {
		public TextView tv_level;// 副本等级
		public TextView tv_defend_officer;// 防守军官
		public TextView tv_expend;// 耗费
		public TextView tv_reward;// 奖励
	}

}
