/*
 * Shows one page of bag entries as icon-and-text cells, each entry a HashMap with string keys such
 * as "type", "numb" and "itemXmlId". The constructor copies at most APP_PAGE_SIZE entries for the
 * given page into its own list. getView then picks the icon, name and count from the entry's type,
 * and for ids without a bundled image it looks up the name and icon file through DownLoadPlist or
 * Tool.
 */
package com.belrevex.sango.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAppAdapter extends BaseAdapter {
	private Context mContext;
	private List<HashMap<String, Object>> bagItemList;
	private int mPage;
	/**
	 * Entries per page; the constructor uses it to compute the slice bounds.
	 */
	private int APP_PAGE_SIZE = 15;

	public MyAppAdapter(Context context, List<HashMap<String, Object>> bagItemList_m, int page) {
		this.mContext = context;
		// Entries are copied into a new list, so adding or removing entries in the source list
		// later is not seen here.
		this.bagItemList = new ArrayList<HashMap<String, Object>>();
		mPage = page;
		// Page p copies indexes 15p up to 15p + 14, clamped to the source size: page 2 takes 30 to
		// 44, and a page past the end gives an empty adapter; a negative page with a non-empty
		// source makes the first get throw.
		int istart = APP_PAGE_SIZE * page;
		int iend = istart + APP_PAGE_SIZE;
		for (int i = istart; i < bagItemList_m.size() && i < iend; i++) {
			this.bagItemList.add(bagItemList_m.get(i));
		}
	}

	public int getCount() {
		return this.bagItemList.size();
	}

	public Object getItem(int position) {
		return this.bagItemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		System.currentTimeMillis();
		ViewHolder appItem = null;
		// Row views are reused through the holder in the tag, so any field a branch does not set
		// keeps the value from the entry shown there before.
		if (convertView == null) {
			LayoutInflater mLinflater = LayoutInflater.from(mContext);
			convertView = mLinflater.inflate(R.layout.bagpanelview_item, null);
			appItem = new ViewHolder();
			appItem.mAppItemIcon = (ImageView) convertView.findViewById(R.id.bag_item_img);
			appItem.mAppItemPoli = (ImageView) convertView.findViewById(R.id.bag_item_poli);
			appItem.mAppItemText = (TextView) convertView.findViewById(R.id.bag_item_text);
			appItem.mAppItemnumb = (TextView) convertView.findViewById(R.id.bag_item_num);
			appItem.mAppItemlv = (ImageView) convertView.findViewById(R.id.bag_item_lv);
			appItem.mAppItemStar = (ImageView) convertView.findViewById(R.id.bag_item_starflag);
			convertView.setTag(appItem);
		} else {
			appItem = (ViewHolder) convertView.getTag();
		}

		// The star is hidden first because a reused row may still show one from an officer entry;
		// only the officer branch can show it again.
		appItem.mAppItemStar.setVisibility(View.INVISIBLE);
		// Types are matched by exact string; a type that matches no branch leaves the row's icon
		// and text as the view already had them.
		if (bagItemList.get(position).get("type").toString().equals("黄金")) {
			// Every entry needs a "type" value, since each check calls toString on it, and rows
			// that show a count also need "numb".
			appItem.mAppItemIcon.setImageResource(R.drawable.daojukuangyuanbao);
			appItem.mAppItemText.setText("黄金");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());

		} else if (bagItemList.get(position).get("type").toString().equals("功勋")) {
			appItem.mAppItemIcon.setImageResource(R.drawable.zhandougongxuntubiao);
			appItem.mAppItemText.setText("功勋");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
		} else if (bagItemList.get(position).get("type").toString().equals("经验")) {
			appItem.mAppItemIcon.setImageResource(R.drawable.jingyan);
			appItem.mAppItemText.setText("经验");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
		} else if (bagItemList.get(position).get("type").toString().equals("物品")) {
			// itemXmlId must parse as an int or Integer.parseInt throws NumberFormatException; ids
			// 17002 and 922 use bundled images, and every other id is looked up in the plist.
			int itemId = Integer.parseInt(bagItemList.get(position).get("itemXmlId").toString());
			if (itemId == 17002) {
				// The image is cleared so the background resource is what shows.
				appItem.mAppItemIcon.setImageDrawable(null);
				appItem.mAppItemIcon.setBackgroundResource(R.drawable.jinengbaodai);
				appItem.mAppItemText.setText("技能宝袋");
				appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
			} else if (itemId == 922) {
				appItem.mAppItemIcon.setImageDrawable(null);
				appItem.mAppItemIcon.setBackgroundResource(R.drawable.jingyandan);
				appItem.mAppItemText.setText("经验倍增丹");
				appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
			} else {
				String plistItem = DownLoadPlist.getPlist().getItemStringByPlist(itemId);
				// The plist string is split on a literal pipe, with field 0 as the display name
				// and field 1 as the icon file under itemicon/; a string without a pipe makes
				// itemInfo[1] throw ArrayIndexOutOfBoundsException.
				String[] itemInfo = plistItem.split("\\|");
				appItem.mAppItemIcon.setImageBitmap(ViewUtils.createImage("itemicon/" + itemInfo[1], mContext));
				appItem.mAppItemText.setText(itemInfo[0] + "");
				appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
			}

		} else if (bagItemList.get(position).get("type").toString().equals("装备")) {
			int itemId = Integer.parseInt(bagItemList.get(position).get("itemXmlId").toString());
			String plistItem = DownLoadPlist.getPlist().getItemStringByPlist(itemId);
			String[] itemInfo = plistItem.split("\\|");
			appItem.mAppItemIcon.setImageBitmap(ViewUtils.createImage("itemicon/" + itemInfo[1], mContext));
			appItem.mAppItemText.setText(itemInfo[0] + "");
			// Equipment rows show an empty count.
			appItem.mAppItemnumb.setText("");
		} else if (bagItemList.get(position).get("type").toString().equals("将领")) {
			int officerId = Integer.parseInt(bagItemList.get(position).get("itemXmlId").toString());
			// Officer id 500 uses a bundled image; other officers come from
			// Tool.getOfficerDataByXmlIdNative in the same name|icon form, with the icon read from
			// headicon/.
			if (officerId == 500) {
				appItem.mAppItemIcon.setImageDrawable(null);
				appItem.mAppItemIcon.setBackgroundResource(R.drawable.shengminvjiang);
				appItem.mAppItemText.setText("神秘女将");
				appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
			} else {
				String plistItem = Tool.getOfficerDataByXmlIdNative(officerId);
				String[] officerInfo = plistItem.split("\\|");
				appItem.mAppItemIcon.setImageBitmap(ViewUtils.createImage("headicon/" + officerInfo[1], mContext));
				appItem.mAppItemText.setText(officerInfo[0] + "");
				appItem.mAppItemnumb.setText("");
			}
			// Only officer rows with an Officer_starlvl key show the star flag: "1" to "3" select
			// star1 to star3, and any other value hides it.
			if (bagItemList.get(position).containsKey("Officer_starlvl")) {
				if (!bagItemList.get(position).get("Officer_starlvl").toString().equals("0")) {
					if (bagItemList.get(position).get("Officer_starlvl").toString().equals("1")) {
						appItem.mAppItemStar.setImageResource(R.drawable.star1);
						appItem.mAppItemStar.setVisibility(View.VISIBLE);
					} else if (bagItemList.get(position).get("Officer_starlvl").toString().equals("2")) {
						appItem.mAppItemStar.setImageResource(R.drawable.star2);
						appItem.mAppItemStar.setVisibility(View.VISIBLE);
					} else if (bagItemList.get(position).get("Officer_starlvl").toString().equals("3")) {
						appItem.mAppItemStar.setImageResource(R.drawable.star3);
						appItem.mAppItemStar.setVisibility(View.VISIBLE);
					} else {
						appItem.mAppItemStar.setVisibility(View.INVISIBLE);
					}

				} else {
					appItem.mAppItemStar.setVisibility(View.INVISIBLE);
				}
			}

		} else if (bagItemList.get(position).get("type").toString().equals("步兵")) {
			appItem.mAppItemIcon.setImageResource(R.drawable.buvingtubiao);
			appItem.mAppItemText.setText("步兵");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
		} else if (bagItemList.get(position).get("type").toString().equals("特种兵")) {
			appItem.mAppItemIcon.setImageResource(R.drawable.zongsetezhongbingtubiao);
			appItem.mAppItemText.setText("特种兵");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
		} else if (bagItemList.get(position).get("type").toString().equals("骑兵")) {
			appItem.mAppItemIcon.setImageResource(R.drawable.qibingtubiao);
			appItem.mAppItemText.setText("骑兵");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
		} else if (bagItemList.get(position).get("type").toString().equals("弓箭兵")) {
			appItem.mAppItemIcon.setImageResource(R.drawable.gongjianbingtubiao);
			appItem.mAppItemText.setText("弓箭兵");
			appItem.mAppItemnumb.setText(bagItemList.get(position).get("numb").toString());
		} else if (bagItemList.get(position).get("type").toString().equals("Skill")) {
			// Skill rows are resolved through the plist like items and show an empty count.
			int itemId = Integer.parseInt(bagItemList.get(position).get("itemXmlId").toString());
			String plistItem = DownLoadPlist.getPlist().getItemStringByPlist(itemId);
			String[] itemInfo = plistItem.split("\\|");
			appItem.mAppItemIcon.setImageBitmap(ViewUtils.createImage("itemicon/" + itemInfo[1], mContext));
			appItem.mAppItemText.setText(itemInfo[0] + "");
			appItem.mAppItemnumb.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mAppItemIcon;// 物品图片
		ImageView mAppItemPoli;// 物品边框
		TextView mAppItemText;// 物品名称
		ImageView mAppItemlv;// 物品等级
		TextView mAppItemnumb;// 物品数量
		ImageView mAppItemStar;// 将领星级
	}

}
