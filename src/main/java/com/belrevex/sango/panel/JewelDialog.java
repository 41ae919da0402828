/*
 * Shows a full-screen reward dialog that lists the entries of the shared
 * SangonBagPanel.m_getBoxItem list in one row. The constructor builds the dialog, and initView
 * picks the title image from the intent, wires the confirm button, adds one tile per entry through
 * initials and addView, then starts a handler thread. addView reads the xmlId field, which
 * initials sets just before each call. removeDialog dismisses the dialog and stops that thread's
 * looper. releaseResource empties and nulls the shared list, so it must be refilled before another
 * dialog is built.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class JewelDialog {
	Handler handler0;
	MyHandlerThread localHandlerThread;
	private Map mapItem;
	private LinkedList<String> keys;
	private SaxPlistParser saxPlistParser;
	private LinearLayout absLayout;
	private Map mapAll;
	private Button surccess;
	private int viewX = 0;
	private String xmlId = null;
	private Bitmap bitmap = null;
	private Dialog activityDialog = null;

	private Activity activty;

	private int resultCode;
	private Intent intent;
	public static final int TYPE_SOLDIER_FOOTMAN = -7; //代表步兵
	public static final int TYPE_SOLDIER_RIDER = -8; //代表骑兵
	public static final int TYPE_SOLDIER_ARCHER = -9; //代表弓兵
	public static final int TYPE_SOLDIER_SPECIAL = -10; //代表特兵
	/**
	 * 限时抢购类型
	 */
	public static final int[] QIANGGOU_LIBAO = { 5124, 5125, 5126, 5127, 5128, 5129 ,5123};
	
	/**
	 * With a null context the constructor returns at once, so no dialog is created or shown and
	 * the other fields stay unset.
	 */
	public JewelDialog(sango mcontext, Intent data) {
		if (mcontext == null) {
			return;
		}
		activty = mcontext;
		this.resultCode=resultCode;
		this.intent = data;

		if (activityDialog == null) {
			activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);

		}
		LayoutInflater myInflaterrole = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = myInflaterrole.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams clp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		activityDialog.addContentView(reNameView, clp);
		// Back is consumed on both key down and key up, but the exit dialog opens only on
		// ACTION_DOWN, so one press shows it once.
		activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						sango.sangoinstance.showExitDialog(sango.sangoinstance);
					return true;
				}

				return false;
			}

		});
		initView();
		// A failure in show is printed and swallowed, so the object is still returned with its
		// views already filled.
		try{
			activityDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public static JewelDialog create(sango mcontext, Intent data) {
		return new JewelDialog(mcontext, data);
	}

	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
		if (localHandlerThread != null) {
			localHandlerThread.getLooper().quit();
			localHandlerThread = null;
		}

	}

	protected void initView() {
		ImageView iv_wenzijiangli=(ImageView) activityDialog
				.findViewById(R.id.iv_wenzijiangli);
		iv_wenzijiangli
				.setBackgroundResource(R.drawable.wenzibaoxiangjianglitupian);
		// The extra key is read as "flagXmiID"; if it is absent the default 0 matches no branch
		// and the default title image set above stays.
		int flagXmlId=intent.getIntExtra("flagXmiID", 0);
		AbstractDataProvider.printfortest("flagXmlId==="+flagXmlId);
		// Ids 19501 and the QIANGGOU_LIBAO ids get the activity image; 312007, 17002 and 18101 to
		// 18106 get the big-pack image. For example 5125 is in the array, so it takes the else
		// branch.
		if(flagXmlId==312007||flagXmlId ==17002||flagXmlId ==19501
				|| findQianggouLibao(flagXmlId)||flagXmlId==18101||flagXmlId==18102||
				flagXmlId==18103||flagXmlId==18104||flagXmlId==18105||flagXmlId==18106){
			if(flagXmlId!=19501&&!findQianggouLibao(flagXmlId)){
				iv_wenzijiangli.setBackgroundResource(R.drawable.wenzidalibaojaingli);
			}else{
				iv_wenzijiangli.setBackgroundResource(R.drawable.wenzihuodonglibaotupian);
			}
		}else if(flagXmlId==121003||flagXmlId==121004 ){
			iv_wenzijiangli.setBackgroundResource(R.drawable.wenzihuodonglibaotupian);
		}
		((RelativeLayout) this.activityDialog
				.findViewById(R.id.rel_bg))
				.setBackgroundResource(R.drawable.baoxiangjianglitupian);
		ImageView iv_wenzihuode=(ImageView) activityDialog
				.findViewById(R.id.iv_wenzihuode);
		iv_wenzihuode
				.setBackgroundResource(R.drawable.wenzibaoxiangjianglitupian2);
		surccess = (Button) activityDialog.findViewById(R.id.bt_queding);
		// On confirm the dialog is removed through the main activity, the bag panel gets a
		// callback with zero codes and no data, and PanleIndex is set to 3.
		surccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sango.sangoinstance.removeJewelDialog();
				SangonBagPanel.get(sango.sangoinstance).onActivityResultCallBack(0, 0, null);
				sango.PanleIndex = 3;

			}
		});
		// Tiles must be added before the progress indicator is stopped, so the dialog is never
		// shown empty.
		initials();
		MyProgressDialog.stopbroadsword();
		doUncaughtException();
	}
	

	/**
	 * Always returns true, so every key passed here counts as handled.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		return true;
	}
	public void onDestroyCallBack(){}
	private void initials() {
		absLayout = (LinearLayout) this.activityDialog
				.findViewById(R.id.box_jewel_layout);
		// Each entry's id comes from "xmlId", falling back to "itemXmlId". The id is stored in the
		// field because addView reads it from there rather than taking it as a parameter.
		for (int i = 0; i < SangonBagPanel.m_getBoxItem.size(); i++) {
			if (SangonBagPanel.m_getBoxItem.get(i).get("xmlId") != null) {
				xmlId = SangonBagPanel.m_getBoxItem.get(i).get("xmlId");
			} else {
				xmlId = SangonBagPanel.m_getBoxItem.get(i).get("itemXmlId");
			}
			// -1 (gold) and -5 (merit) skip the plist lookup. They pass isItem true, so addView
			// ignores the map argument and draws a fixed icon and name.
			if (-1 == Integer.parseInt(xmlId)) {// 金币
				addView(mapItem, SangonBagPanel.m_getBoxItem.get(i).get("num"),
						"0", true, true);
			} else if (-5 == Integer.parseInt(xmlId)) {// 功勋值
				addView(mapItem, SangonBagPanel.m_getBoxItem.get(i).get("num"),
						"0", true, true);
			} else {
				mapItem = DownLoadPlist.getPlist().getItemMapByPlist(
						Integer.parseInt(xmlId));
				if (mapItem != null) {
					// Equipment shows its level as a star image and no count; every other plist
					// item shows its "num" count.
					if (mapItem.get("type").equals("zhuangbei")) {
						addView(mapItem, "0", SangonBagPanel.m_getBoxItem
								.get(i).get("level"), false, false);
					} else {
						addView(mapItem, SangonBagPanel.m_getBoxItem.get(i)
								.get("num"), "0", true, false);
					}

				} else if (mapItem == null
						&& (Integer.parseInt(xmlId) == TYPE_SOLDIER_FOOTMAN
								|| Integer.parseInt(xmlId) == TYPE_SOLDIER_RIDER
								|| Integer.parseInt(xmlId) == TYPE_SOLDIER_ARCHER || Integer
								.parseInt(xmlId) == TYPE_SOLDIER_SPECIAL)) {
					addView(mapItem, SangonBagPanel.m_getBoxItem.get(i).get(
							"num"), "0", true, false);
				}
			}
		}
	}
	
	

	private void addView(Map map, String count, String lvnumb,
			boolean isGongfuTenThousand, boolean isItem) {
		View view = LayoutInflater.from(activty).inflate(R.layout.bagpanelview_item,
				null);
		ImageView img_itemResource = (ImageView) view
				.findViewById(R.id.bag_item_img);
		TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
		TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
		ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);
		AbstractDataProvider.printfortest("count=>" + count + "   xmlId===>"
				+ xmlId);
		// For gold and merit, -5 picks the merit icon and any other id, in practice -1, falls to
		// the gold icon.
		if (isItem) {
			// 功勋或黄金
			if (-5 == Integer.parseInt(xmlId)) {
				img_itemResource
						.setImageResource(R.drawable.zhandougongxuntubiao);
				tv_itemName.setText("功勋");
			} else {
				img_itemResource.setImageResource(R.drawable.kaungyanbao);
				tv_itemName.setText("黄金");
			}

			img_itemNum.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
			img_itemNum.setText(count);
		} else {
			/**
			 * 如果是士兵则进行特殊处理。
			 */
			if (Integer.parseInt(xmlId) == TYPE_SOLDIER_FOOTMAN
					|| Integer.parseInt(xmlId) == TYPE_SOLDIER_RIDER
					|| Integer.parseInt(xmlId) == TYPE_SOLDIER_ARCHER
					|| Integer.parseInt(xmlId) == TYPE_SOLDIER_SPECIAL) {
				if (Integer.parseInt(xmlId) == TYPE_SOLDIER_FOOTMAN) {
					img_itemResource.setBackgroundResource(R.drawable.bubing);

					map = new HashMap<String, Object>();
					map.put("name", "\u6b65\u5175");
				} else if (Integer.parseInt(xmlId) == TYPE_SOLDIER_ARCHER) {
					img_itemResource.setBackgroundResource(R.drawable.gongjianbing);
					map = new HashMap<String, Object>();
					map.put("name", "\u5f13\u7bad\u5175");

				} else if (Integer.parseInt(xmlId) == TYPE_SOLDIER_RIDER) {
					img_itemResource.setBackgroundResource(R.drawable.qibing);
					map = new HashMap<String, Object>();
					map.put("name", "\u9a91\u5175");

				} else if (Integer.parseInt(xmlId) == TYPE_SOLDIER_SPECIAL) {
					img_itemResource.setBackgroundResource(R.drawable.dailybuying_tezhongbing);
					map = new HashMap<String, Object>();
					map.put("name", "\u7279\u79cd\u5175");

				}
			} else {
				// Only the last icon created stays in the bitmap field, which releaseResource
				// recycles.
				bitmap = ViewUtils.createImage("itemicon/" + map.get("icon"), activty);
				img_itemResource.setImageBitmap(bitmap);
			}

			// Names shorter than 6 characters are shown whole. Otherwise the first 2 characters
			// plus "..." are shown, so a 7-character name becomes its first 2 characters followed
			// by "...".
			if (map.get("name").toString().length() < 6) {
				tv_itemName.setText(map.get("name").toString());
			} else {
				tv_itemName.setText(map.get("name").toString().substring(0, 2)
						+ "...");

			}
			if (isGongfuTenThousand) {
				img_itemNum.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.INVISIBLE);
				img_itemNum.setText(count);
			} else {
				// 星级
				img_itemNum.setVisibility(View.INVISIBLE);
				// Only levels 1 to the length of bagPanelLvImage show a star image, at index level
				// minus 1, so level 3 uses index 2. Level 0 leaves the star view as the layout
				// inflated it.
				if (Integer.parseInt(lvnumb) > 0
						&& Integer.parseInt(lvnumb) <= Constants.bagPanelLvImage.length) {
					imageView.setVisibility(View.VISIBLE);
					imageView
							.setImageResource(Constants.bagPanelLvImage[Integer
									.parseInt(lvnumb) - 1]);
				}
			}
		}
		// Each tile is 76dp by 81dp, placed at the running x offset. The offset then grows by
		// 87dp, so the third tile starts at two times 87dp converted to pixels.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewUtils.dip2px(sango.sangoinstance, 76),
				ViewUtils.dip2px(sango.sangoinstance, 81), viewX, 0);
		viewX += ViewUtils.dip2px(sango.sangoinstance, 87);
		absLayout.addView(view, lp);
	}
	
	/**
	 * Does a linear scan of QIANGGOU_LIBAO and stops at the first match.
	 */
	private boolean findQianggouLibao(int xmlId1){
		boolean isContain =false;
		for(int i=0;i<QIANGGOU_LIBAO.length;i++){
			if(QIANGGOU_LIBAO[i]==xmlId1){
				isContain=true;
				break;
			}
		}
		return  isContain;
	}

	/**
	 * Clearing and nulling the static m_getBoxItem affects every holder of that list, so initials
	 * would fail until it is assigned again.
	 */
	public void releaseResource(){
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (mapItem != null) {
			mapItem.clear();
			mapItem = null;
		}
		if (absLayout != null) {
			absLayout.destroyDrawingCache();
			absLayout = null;
		}
		saxPlistParser = null;
		keys = null;
		if (mapAll != null) {
			mapAll.clear();
			mapAll = null;
		}
		surccess = null;
		if (SangonBagPanel.m_getBoxItem != null) {
			SangonBagPanel.m_getBoxItem.clear();
			SangonBagPanel.m_getBoxItem = null;
		}
		System.gc();
	}
	
	/**
	 * The handler0 handler runs on the new thread's looper, which removeDialog later quits. The
	 * process-wide default exception handler is replaced each time this runs.
	 */
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());

		/*
		 * 捕获未知异常
		 */
		Thread
				.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(
						activty));
	}
}
