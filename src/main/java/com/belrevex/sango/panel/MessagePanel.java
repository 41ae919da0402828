/*
 * Shows an in-game message centre as a full-screen dialog with six tabs. The tabs cover fight
 * reports, activities, friend applications, consumption records, player messages and an
 * announcement. The touch listener switches tabs, and each tab has a request code in `type` (10 to
 * 15) and a tab index in `indexFlag`. RequesByPost fetches a tab's data on a pool thread and posts
 * the JSON back to myHandler tagged with the code that was current when the request started. The
 * handler drops stale replies, parses the rest and then posts FLAG_1, which builds or refreshes
 * that tab's adapter. The adapters and the clear-confirm dialog are handed myHandler too, and
 * releaseResource empties lists, adapters and list views so late messages are ignored.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.adapter.MessActivitiesAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.MessDongTaiInfo;
import com.belrevex.sango.model.MessLiuYanInfo;
import com.belrevex.sango.model.MessageConsumesInfo;
import com.belrevex.sango.model.MessageHaoYou;
import com.belrevex.sango.model.QingBaoInfo;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.widget.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one dialog and all its views. The static netText, viptime, state and clearData are shared
 * with code outside the panel through the static setters and fields.
 */
public class MessagePanel  {
	/**
	 * Backend access: getPrivateData serves fight replays and the friend list, and leaveAMessage
	 * serves message calls and friend approve/reject.
	 */
	private SangoHkeeDataService service;
	private ImageButton myImageButton_qb;
	private ImageButton myImageButton_dt;
	private ImageButton myImageButton_hy;
	private ImageButton myImageButton_xf;
	private ImageButton myImageButton_ly;
	private ImageButton myImageButton_gg;
	/**
	 * Index (1 to 6) of the selected tab, matching the cases of setTitleButtonBackgound; 0 until
	 * the first tab is chosen, and that value matches no case there.
	 */
	private int indexFlag = 0;
	/**
	 * Tab indices compared with indexFlag; each tab also has a separate request code in `type`
	 * (qingbao 10, dongtai 11, haoyou 12, xiaofei 13, liuyans 14, gonggao 15).
	 */
	private int qingbao = 1;
	private int dongtai = 2;
	private int haoyou = 3;
	private int xiaofei = 4;
	private int liuyans = 5;
	private int gonggao = 6;
	private String msgEncoder = "";

	private MyListView myListView;
	private LinearLayout linearLayout_qb;
	private LinearLayout linearLayout_dt;
	private LinearLayout linearLayout_hy;
	private LinearLayout linearLayout_xf;
	private LinearLayout linearLayout_ly;
	private LinearLayout linearLayout_gg;

	private MessActivitiesAdapter messActivitiesAdapter_qb;
	private MessActivitiesAdapter messActivitiesAdapter_dt;
	private MessActivitiesAdapter messActivitiesAdapter_hy;
	private MessActivitiesAdapter messActivitiesAdapter_xf;
	private MessActivitiesAdapter messActivitiesAdapter_ly;
	private List<QingBaoInfo> list_QingBao;
	private List<MessDongTaiInfo> dongTai_list;
	private List<MessageHaoYou> messHaoYou_list;
	private List<MessageConsumesInfo> consumes_list;
	private List<MessLiuYanInfo> messliuyan_list;

	private ImageView break_dialog;
	private TextView textview;
	/**
	 * Written by the pool thread for approve/reject calls and by myHandler for message 6.
	 */
	private JSONObject result;
	private ImageButton clear;
	private ImageButton shuru;
	private ImageButton leaves;
	private TextView show_jp_text;

	private TextView view;
	private MyListView myListView_dt;
	private MyListView myListView_hy;
	private MyListView myListView_xf;
	
	private MyListView liuyan_list;
	private String liuyan;
	/**
	 * Maximum message length in characters, used for truncation in liuyan() and for the
	 * remaining-character counter in Init.
	 */
	private int Count = 40;
	private TextView tv_Count;
	private EditText mEditText;
	private String flag = null;
	/**
	 * Request code of the visible tab; message 6 compares it with the code captured when its
	 * request was sent, and FLAG_1 uses it to pick which list to rebuild.
	 */
	private int type;
	/**
	 * Row of the friend application last approved or rejected; message 9 reads it after the server
	 * answers.
	 */
	private int position_haoyou = -1;
	private int position_haoyou_sure;
	private Dialog activityDialog = null;
	
	private Activity activty;
	private int resultCode;
	private Intent intent;
	private LayoutInflater mInflater;
	private View view_liuyan;
	
	public static boolean clearData = false;
	/**
	 * Taken from the intent's "type" extra in initView. A value of 113 opens the announcement tab
	 * first, and the value is also passed along when a fight replay is played.
	 */
	public static int state = 0;
	/**
	 * Expiry time in epoch milliseconds, set through setVipDate; 0 leaves the remaining-VIP text
	 * untouched.
	 */
	private static long viptime = 0;
	/**是否是点击的回复的框*/
	private boolean isRepaly;
	/**记录回复的留言位置*/
	private int position_huifu;
	private ImageView iv_bg;
	private LinearLayout ll;
	private int index;
	private TextView vip_time;
	private UserInfo user;

	/**Dialog初始化构造*/
	public MessagePanel(sango mcontext, Intent intent) {
		if(mcontext == null){
			return;
		}
		this.activty = mcontext;
		this.resultCode = resultCode;
		this.intent = intent;
		if (activityDialog == null) {
			activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		}
		LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = layoutInflater.inflate(R.layout.main_button, null);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		activityDialog.addContentView(reNameView, params);
		// Must run after addContentView, since every findViewById on the dialog looks up views in
		// the content added above.
		this.initView();
		try {
			activityDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static MessagePanel create(sango mcontext, Intent intent) {
		MessagePanel mp = new MessagePanel(mcontext, intent);
		return mp;
	}
	/**
	 * Dismisses the dialog and drops the reference, so a second call does nothing.
	 */
	public void removeDialog() {
		if (null != activityDialog) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}
	protected void initView() {
		// Resets the cached announcement, so opening the panel on the announcement tab always
		// sends a fresh request.
		netText = null;
		state = this.intent.getIntExtra("type", 0);
		// Must precede setInitialView, which uses the buttons and layouts found here.
		initButton();
		// Kept for getAnnouncementRefresh, which reads the VIP flag from it.
		user = com.belrevex.sango.model.UserInfo.getUserInfo_();
		this.setInitialView(state);
		doUncaughtException();
	}
	/**
	 * Code 113 opens the announcement tab; any other value opens the fight-report tab and fetches
	 * it unless its adapter exists.
	 */
	private void setInitialView(int state) {
		if(state ==113){
			// On the first call indexFlag is still 0, so no button drawable changes here.
			this.setTitleButtonBackgound(indexFlag);
			indexFlag = gonggao;
			type = 15;
			myImageButton_gg.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.gonggao));
			this.setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			if(netText == null){
				RequesByPost("getAnnouncement", getUserData(), 0);
			}else{
				this.getAnnouncementRefresh();
			}
		}else{
			myImageButton_qb.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.qingbao_button));
			this.setTitleButtonBackgound(indexFlag);
			indexFlag = qingbao;
			type = 10;
			myListView.setDivider(new ColorDrawable(0));
			this.setViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			if (messActivitiesAdapter_qb == null) {
				RequesByPost("getFightInfos", getUserData(), 0);
			}
		}
		
	}
	/**
	 * 设置标题背景图片
	 * @param dex 当前选中的标题位置
	 */
	private void setTitleButtonBackgound(int dex){
		switch (dex) {
		case 1:
			myImageButton_qb.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.qingbao_button2));
			break;
		case 2:
			myImageButton_dt.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.dongtaibutton2));
			break;
		case 3:
			myImageButton_hy.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.haoyou2));
			break;
		case 4:
			myImageButton_xf.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.xiaofei2));
			break;
		case 5:
			myImageButton_ly.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.liuyanbutton_2));
			break;
		case 6:
			myImageButton_gg.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.gonggao2));
			break;
		}
		
	}
	/**
	 * Acts only on ACTION_UP and only when the touched tab is not already selected, so repeated
	 * taps do not refetch. It returns false so normal touch handling continues, and after
	 * releaseResource nulls liuyan_list every touch is ignored.
	 */
	private View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) { 
			if (liuyan_list == null) {
				return false;
			}
			switch (v.getId()) {
			case R.id.imagebutton_1:

				if (indexFlag != qingbao) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.qingbao_button));
						setTitleButtonBackgound(indexFlag);
						indexFlag = qingbao;
						type = 10;
						myListView.setDivider(new ColorDrawable(0));
						setViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
						// A tab whose adapter already exists is not fetched again. The clear
						// actions null the adapters, which forces a new request.
						if (messActivitiesAdapter_qb == null) {
							RequesByPost("getFightInfos", getUserData(), 0);
						}
					}
				}
				break;
			case R.id.imagebutton_2:

				if (indexFlag != dongtai) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.dongtaibutton));
						setTitleButtonBackgound(indexFlag);
						indexFlag = dongtai;
						type = 11;
						myListView_dt.setDivider(new ColorDrawable(0));
						setViewVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
						if (messActivitiesAdapter_dt == null) {
							RequesByPost("getActivities",getUserData(), 0);
						}
					}
				}
				break;
			case R.id.imagebutton_3:

				if (indexFlag != haoyou) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						setTitleButtonBackgound(indexFlag);
						indexFlag = haoyou;
						v.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.haoyou));
						type = 12;
						flag = "friendButton";
						myListView_hy.setDivider(new ColorDrawable(0));
						setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
						if (messActivitiesAdapter_hy == null) {
							// Friend applications use flag 1, which routes to getPrivateData on
							// mobileSpecialService instead of the message service.
							RequesByPost("showFreindApplicants",getUserData(), 1);
						}
					}
				}
				break;
			case R.id.imagebutton_4:

				if (indexFlag != xiaofei) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						setTitleButtonBackgound(indexFlag);
						indexFlag = xiaofei;
						type = 13;
						v.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.xiaofei));
						myListView_xf.setDivider(new ColorDrawable(0));
						setViewVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
						if (messActivitiesAdapter_xf == null) {
							RequesByPost("getConsumes",getUserData(), 0);
						}
						
					}
				}
				break;
			case R.id.imagebutton_5:
				if (indexFlag != liuyans) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						setTitleButtonBackgound(indexFlag);
						indexFlag = liuyans;
						v.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.liuyanbutton));
						type = 14;
						liuyan_list.setDivider(new ColorDrawable(0));
						setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
						if(messActivitiesAdapter_ly==null){	
							RequesByPost("getUserMessage", getUserLiuYan(), 0);
						}
						// Runs on every switch to this tab; mEditText, ll and iv_bg are assigned
						// only in Init, and the input and submit buttons rely on them.
						Init();
					}
				}
				break;
			case R.id.imagebutton_6:
				if (indexFlag != gonggao) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						setTitleButtonBackgound(indexFlag);
						indexFlag = gonggao;
						type = 15;
						v.setBackgroundDrawable(activty.getResources().getDrawable(R.drawable.gonggao));
						setViewVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
						// A held announcement is shown straight away without a request.
						if(netText == null){
							RequesByPost("getAnnouncement", getUserData(), 0);
						}else{
							getAnnouncementRefresh();
						}
					}
				}
				break;
			}
			return false;
		} 
	};
	/**
	 * 显示或隐藏listview和软键盘和透明背景
	 */
	private void setViewVisibility(int qb, int dt, int hy, int xf, int ly, int gg){
		linearLayout_qb.setVisibility(qb);
		linearLayout_dt.setVisibility(dt);
		linearLayout_hy.setVisibility(hy);
		linearLayout_xf.setVisibility(xf);
		linearLayout_ly.setVisibility(ly);
		linearLayout_gg.setVisibility(gg);
		if(ll != null && iv_bg != null){
			ll.setVisibility(View.GONE);
			iv_bg.setVisibility(View.GONE);
		}
	}

	/** 初始化按钮*/
	private void initButton() {
		service = new SangoHkeeDataServiceImpl();
		myImageButton_qb = (ImageButton) activityDialog.findViewById(R.id.imagebutton_1);
		myImageButton_qb.setOnTouchListener(myOnTouchListener);
		myImageButton_dt = (ImageButton) activityDialog.findViewById(R.id.imagebutton_2);
		myImageButton_dt.setOnTouchListener(myOnTouchListener);
		myImageButton_hy = (ImageButton) activityDialog.findViewById(R.id.imagebutton_3);
		myImageButton_hy.setOnTouchListener(myOnTouchListener);
		myImageButton_xf = (ImageButton) activityDialog.findViewById(R.id.imagebutton_4);
		myImageButton_xf.setOnTouchListener(myOnTouchListener);
		myImageButton_ly = (ImageButton) activityDialog.findViewById(R.id.imagebutton_5);
		myImageButton_ly.setOnTouchListener(myOnTouchListener);
		myImageButton_gg = (ImageButton) activityDialog.findViewById(R.id.imagebutton_6);
		myImageButton_gg.setOnTouchListener(myOnTouchListener);

		linearLayout_qb = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout01);
		linearLayout_dt = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout02);
		linearLayout_hy = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout03);
		linearLayout_xf = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout04);
		linearLayout_ly = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout05);
		linearLayout_gg = (LinearLayout) activityDialog.findViewById(R.id.LinearLayout06);
		break_dialog = (ImageView) activityDialog.findViewById(R.id.break_dialog);
		// Closing clears the shared message store and reply state, has the host activity remove
		// the panel, then empties this panel's data.
		break_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MessLiuYanInfo.getLiuYanInfo().clearLiuYanList();
				isRepaly = false;
				clearData = true;
				sango.sangoinstance.removeMessagePanel();
				releaseResource();
			}
		});

		// The friend tab button is made visible only when the channel is none of the three listed;
		// otherwise it keeps the visibility set in the layout.
		if (!packForSango.channel.equals("qqHall")&&!packForSango.channel.equals("qqGame")&&!packForSango.channel.equals("qqQzone")) {
			myImageButton_hy.setVisibility(View.VISIBLE);
		}

		view = (TextView) activityDialog.findViewById(R.id.view);
		vip_time = (TextView) activityDialog.findViewById(R.id.vip_time);
		textview = (TextView) activityDialog.findViewById(R.id.textview);
		liuyan_list = (MyListView) activityDialog.findViewById(R.id.liuyan_list);
		// The header inflated from message_liuyan_head sits at the top of the message list;
		// setSelection(0) elsewhere scrolls back to it.
		view_liuyan = buildHeader();
		liuyan_list.addHeaderView(view_liuyan);
		show_jp_text = (TextView) activityDialog.findViewById(R.id.show_jp_text);
		clear = (ImageButton) activityDialog.findViewById(R.id.clear);
		shuru = (ImageButton) activityDialog.findViewById(R.id.shuru);
		leaves = (ImageButton) activityDialog.findViewById(R.id.leaves);
		myListView_dt = (MyListView) activityDialog.findViewById(R.id.MyListView_dt);
		myListView_hy = (MyListView) activityDialog.findViewById(R.id.MyListView_hy);
		myListView_xf = (MyListView) activityDialog.findViewById(R.id.MyListView_xf);
		myListView = (MyListView) activityDialog.findViewById(R.id.MyListView);

		clear.setOnClickListener(onClickListener);
		shuru.setOnClickListener(onClickListener);
		leaves.setOnClickListener(onClickListener);
	}
	/**
	 * Fetches a fight replay from fightingService on a pool thread. It hands the JSON text and
	 * `state` to sango.playFightingMovie, then closes and releases the panel; a null result leaves
	 * the panel open and does nothing.
	 */
	private void RequesByMovie(final String function,final String params){
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				JSONObject result = service.getPrivateData("fightingService",function, params);
				if (result != null) {
					AbstractDataProvider.printfortest("state=="+state);
					sango.playFightingMovie(result.toString(),state);
					sango.sangoinstance.removeMessagePanel();
					releaseResource();
				} 
			}
		});
	}
	/**
	 * 刷新好友列表
	 */
	protected void getHaoYouRefresh() {
		messActivitiesAdapter_hy = new MessActivitiesAdapter(activty, messHaoYou_list, 3, myHandler);
		myListView_hy.setAdapter(messActivitiesAdapter_hy);
		myListView_hy.invalidate();
	}
	/**
	 * 显示联网拿军情的信息
	 */
	private void getQingBaoRefresh() {
		if (list_QingBao != null && list_QingBao.size() > 0) {
			Collections.sort(list_QingBao, new Comparator<QingBaoInfo>() {
				public int compare(QingBaoInfo o1, QingBaoInfo o2) {
					long time0 = 0;
					long time1 = 0;
					if(o1.getTime() != null && o2.getTime() !=null){
						if(!o1.getTime().equals("null")){
							time0 = conversionTime(o1.getTime());
						}
						if(!o2.getTime().equals("null")){
							time1 = conversionTime(o2.getTime());
						}
					}
					// Larger numbers sort first: 3051020 against 3042359 returns -1, so the first
					// entry is placed ahead.
					return time0 == time1 ? 0 : (time0 > time1 ? -1 : (time0 < time1 ? 1 : 0));
				}
			});
		}
		if(messActivitiesAdapter_qb == null){
			messActivitiesAdapter_qb = new MessActivitiesAdapter(activty, list_QingBao, 1, myHandler);
			myListView.setAdapter(messActivitiesAdapter_qb);
			myListView.invalidate();
		}else{
			messActivitiesAdapter_qb.notifyDataSetChanged();
		}

		// Clears the flag that onKeyDownCallBack checks, so pressing Back after this list appears
		// no longer triggers getQQMoney.
		Cocos2dxDialog.isOpenMessagePanel = false;
	}
	/**
	 * 显示联网拿的动态信息
	 */
	private void getDongTaiRefresh() {
		if (dongTai_list != null && dongTai_list.size() > 0) {
			Collections.sort(dongTai_list, new Comparator<MessDongTaiInfo>() {
				public int compare(MessDongTaiInfo o1, MessDongTaiInfo o2) {
					long time0 = 0;
					long time1 = 0;
					if(o1.getTime() != null && o2.getTime() !=null){
						if(!o1.getTime().equals("null")){
							time0 = conversionTime(o1.getTime());
						}
						if(!o2.getTime().equals("null")){
							time1 = conversionTime(o2.getTime());
						}
					}
					return time0 == time1 ? 0 : (time0 > time1 ? -1 : (time0 < time1 ? 1 : 0));
				}
			});
		}
		if ( messActivitiesAdapter_dt == null) {
			 messActivitiesAdapter_dt = new MessActivitiesAdapter(activty, dongTai_list, 2,  myHandler);
			 myListView_dt.setAdapter( messActivitiesAdapter_dt);
		} else {
			 messActivitiesAdapter_dt.notifyDataSetChanged();
		}
	}
	/**
	 * 显示联网拿的消费信息
	 */
	private void getXiaoFeiRefresh() {
		if (consumes_list != null && consumes_list.size() > 0) {
			Collections.sort(consumes_list, new Comparator<MessageConsumesInfo>() {
				public int compare(MessageConsumesInfo o1, MessageConsumesInfo o2) {
					long time0 = 0;
					long time1 = 0;
					if(o1.getTime() != null && o2.getTime() !=null){
						if(!o1.getTime().equals("null")){
							time0 = conversionTime(o1.getTime());
						}
						if(!o2.getTime().equals("null")){
							time1 = conversionTime(o2.getTime());
						}
					}
					return time0 == time1 ? 0 : (time0 > time1 ? -1 : (time0 < time1 ? 1 : 0));
				}
			});
		}
		if(messActivitiesAdapter_xf == null){
			messActivitiesAdapter_xf = new MessActivitiesAdapter(activty, consumes_list, 4, myHandler);
			myListView_xf.setAdapter(messActivitiesAdapter_xf);
			myListView_xf.invalidate();
		}else{
			messActivitiesAdapter_xf.notifyDataSetChanged();
		}
	}
	/**
	 * Reads the list kept in the MessLiuYanInfo store rather than the parsed reply. An empty store
	 * gets three placeholder entries marked "m" and is shown without sorting; otherwise entries
	 * are ordered newest first by publish time.
	 */
	private void getLiuYanRefresh() {
		messliuyan_list = MessLiuYanInfo.getLiuYanInfo().getList_LiuYanInfo();
		if(messliuyan_list.size()==0){
			// 没有留言时插入三条空占位
			for(int i=0;i<3;i++){
				MessLiuYanInfo medd = new MessLiuYanInfo();
				medd.setIsNull("m");
				MessLiuYanInfo.getLiuYanInfo().insertLiuYanList_next(medd);			
			}
			messliuyan_list = MessLiuYanInfo.getLiuYanInfo().getList_LiuYanInfo();
			if (messActivitiesAdapter_ly == null) {
				messActivitiesAdapter_ly = new MessActivitiesAdapter(activty, messliuyan_list,
						5,
						myHandler);
			}
			// In the empty case the adapter is set on the list even when it already existed.
			liuyan_list.setAdapter(messActivitiesAdapter_ly);
			return;
		}else if (messliuyan_list.size() != 0) {
			Collections.sort(messliuyan_list, new Comparator<MessLiuYanInfo>() {
				public int compare(MessLiuYanInfo o1, MessLiuYanInfo o2) {
					long time0 = 0;
					long time1 = 0;
					if(o1.getPublishTime() != null && o2.getPublishTime() !=null){
						if(!o1.getPublishTime().equals("null")){
							time0 = conversionTime(o1.getPublishTime());
						}
						if(!o2.getPublishTime().equals("null")){
							time1 = conversionTime(o2.getPublishTime());
						}
					}
					return time0 == time1 ? 0 : (time0 > time1 ? -1 : (time0 < time1 ? 1 : 0));
				}
			});
		}
		if(messActivitiesAdapter_ly == null){
			messActivitiesAdapter_ly = new MessActivitiesAdapter(activty, messliuyan_list, 5, myHandler);
			liuyan_list.setAdapter(messActivitiesAdapter_ly);
			liuyan_list.invalidate();
			
		}else{
			messActivitiesAdapter_ly.notifyDataSetChanged();
		}
	}
	private View buildHeader() {
		mInflater =  (LayoutInflater) activty.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = mInflater.inflate(R.layout.message_liuyan_head, null, false);
		return v;
	}
	/**游戏公告*/
	private static String netText;
	/**
	 * Message code myHandler treats as "rebuild the visible tab", posted after each reply is
	 * parsed.
	 */
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_3 = 3;
	public static final int FLAG_4 = 4;
	public static final int FLAG_5 = 5;
	/**
	 * Shows the announcement and, for a VIP user with a known expiry, the remaining time. At one
	 * day or more it shows whole days, for example 90,000,000 ms gives 1 day. Below a day it shows
	 * whole hours, for example 7,200,000 ms gives 2 hours, and an expiry already passed also takes
	 * the hours branch.
	 */
	protected void getAnnouncementRefresh() {
		if(netText != null){
			view.setText(netText);
			if(user.getUser().getVip().getIsvip() && viptime != 0){
				long diff = viptime -  new Date().getTime();  
				// 1000*60*60*24 is 86,400,000, which fits in an int.
				if(diff>=(1000*60*60*24)){
					int day = (int)(diff/(1000*60*60*24));
					vip_time.setText("VIP剩余时间："+day+"天");
				}else{
					int hour = (int)(diff/(1000*60*60));
					vip_time.setText("VIP剩余时间："+hour+"小时");
				}
			}
		}
	}
	public static void setPlatformText(String text){
		netText = text;
	}
	public static void setVipDate(long time){
		viptime = time;
	}
	
	/**
	 * 往联网发留言请求拼接字符串
	 * @return
	 */
	private String getData(){
		int useID = NetWork.getUserIdNative();
		Log.e("result", "getData"+ "   ="+liuyan);
		String userString = "p0="+useID+"&p1="+useID+"&p2=   "+encodeParam(liuyan)+"  ";
		String userRequestData = "?" + setRequestUTF(userString);
		return userRequestData;
	}
	/**
	 * 往联网发留言回复请求拼接字符串
	 * @return
	 */
	private String getDataReplay(){
		int useID = NetWork.getUserIdNative();
		MessLiuYanInfo mess_info = (MessLiuYanInfo) messliuyan_list
				.get(position_huifu);
		String replyToId = mess_info.getPublisherId();
		String replyName = mess_info.getPublisherName();
		String userString = "p0="+useID+"&p1="+replyToId+"&p2=   "+encodeParam(liuyan)+"  "+"&p3="+encodeParam(replyName);
		String userRequestData = "?" + setRequestUTF(userString);
		return userRequestData;
	}
	/**
	 * 对发送字符进行UTF-8编码
	 * @param userString 没编码之前的字符串
	 * @return 
	 */
	private String setRequestUTF(String userString){
		String request = null;
		try {
			request = new String(userString.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Uses form encoding, so a space becomes '+' and non-ASCII characters become %XX bytes; on an
	 * encoding failure the raw value is returned.
	 */
	private String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}
	/** 联网请求消息数据*/
	private void RequesByPost(final String function,final String params,final int flag){
		// Captured before the thread starts. If the fight tab (10) is requested and the user moves
		// to activities (11) before the reply, the reply carries 10, is ignored, and the
		// still-null adapter makes the fight tab fetch again later.
		final int requestType = type;
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				// The provider context is set again on every request, on the worker thread.
				AbstractDataProvider.setContext(MessagePanel.this.activty);
				if (flag == 0) {
					/*请求后台获取消息*/
					JSONObject response = service.leaveAMessage("messageService", function, params);
					if (response != null) {
						myHandler.obtainMessage(6, requestType, 0, response).sendToTarget();
					}
				} else if (flag == 2) {
					/*加好友,拒绝好友信息*/
					result = service.leaveAMessage("mobileSpecialService",function, params);
					if (result != null) {
						try {
							Log.i("result", "result =" + result);
							// Only status "2" moves on to message 9. Any other status leaves the
							// list as it is, and a reply without "status" is logged as a
							// JSONException.
							if(result.getString("status").toString().equals("2")){
								myHandler.sendEmptyMessage(9);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					/*请求后台获取好友信息*/
					JSONObject response = service.getPrivateData("mobileSpecialService", function, params);
					Log.i("wjl", "result =" + response);
					if (response != null) {
						myHandler.obtainMessage(6, requestType, 0, response).sendToTarget();
					}
				}
			}
		});
		
	}
	/** 拼装用户请求字符串 */
	private String getUserData() {
		int useID = NetWork.getUserIdNative();
		String userString = "?p0=" + useID;
		return userString;
	}

	/** 拼装留言字符串 */
	private String getUserLiuYan() {
		int useID = NetWork.getUserIdNative();
		String userString = "?p0=" + useID + "&p1=" + useID;
		return userString;
	}
	/**
	 * Closes the dialog ShowDialogTool keeps under id 1, then empties the panel's data.
	 */
	public void onDestroyCallBack(){
		ShowDialogTool.closeDialog(1);
		releaseResource();
	}
	@SuppressWarnings("rawtypes")
	private Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// After releaseResource every message is discarded.
			if (liuyan_list == null) {
				return;
			}
			switch (msg.what) {
			// obj is the index of the message being answered; the input row opens and the next
			// submit is sent as a reply.
			case 3:
				/*点击留言回复*/
				position_huifu = (Integer) msg.obj;
				isRepaly = true;
				liuyan = null;
				liuyan_list.setSelection(0);
				ll.setVisibility(View.VISIBLE);
				iv_bg.setVisibility(View.VISIBLE);
				break;
			case 6:
				/*接收联网返回信息，并且刷新相应模块信息*/
				if (msg.arg1 != type) {
					break;
				}
				result = (JSONObject) msg.obj;
				switch (type) {
				case 10:
					list_QingBao = Tool.GetTool().getJosnParser().getQingBoaParser(
							result);
					break;
				case 11:
					dongTai_list = Tool.GetTool().getJosnParser().getMessageActivitiseParser(
							result);
					break;
				case 12:
					messHaoYou_list = Tool.GetTool().getJosnParser().getFriendParser(
							result);
					break;
				case 13:
					consumes_list = Tool.GetTool().getJosnParser().ConsumesParser(
							result);
					break;
				case 14:
					// The message and announcement parses keep nothing here; their refreshes read
					// the MessLiuYanInfo store and netText instead.
					Tool.GetTool().getJosnParser().LiuYanParser(
							result);
					break;
				case 15:
					Tool.GetTool().getJosnParser().AnnouncementParserInfo(result);
					break;

				}
				// Rendering runs as a separate message after the parse finishes.
				myHandler.sendEmptyMessage(FLAG_1);
				break;
			// Empties the local store, asks the server to clear the messages and drops the
			// adapter, so the reply to clearMessage builds a new one.
			case 4:
				/*清除留言*/
				clearData = true;
				if(ll != null){
					ll.setVisibility(View.GONE);
				}
				if(iv_bg != null){
					iv_bg.setVisibility(View.GONE);
				}
				MessLiuYanInfo.getLiuYanInfo().clearLiuYanList();
				RequesByPost("clearMessage", getUserData(),0);
				messActivitiesAdapter_ly=null;
				break;
			case 1:
				/*刷新相应模块显示*/
				switch (type) {
				case 10:
					getQingBaoRefresh();
					break;

				case 11:
					getDongTaiRefresh();
					break;
					
				case 13:
					getXiaoFeiRefresh();
					break;
					
				case 12:
					getHaoYouRefresh();
					break;
					
				case 14:
					getLiuYanRefresh();
					break;
					
				case 15:
					getAnnouncementRefresh();
					break;
				}
				break;
			// obj is the row of a fight report; its replay user id and fight id form the replay
			// query.
			case 5:
				/*观看军情录像*/
				int play_position = (Integer) msg.obj;
				if(list_QingBao.size()>=play_position){
					QingBaoInfo qingbao_info =  list_QingBao.get(play_position);
					String ismove = "?p0="+qingbao_info.getFightMovieUserId()+"&p1="+qingbao_info.getFightId();
					RequesByMovie("getFightingMovie", ismove);
				}
				break;
			/**同意对方好友，成为好友*/
			case 8:
				position_haoyou = (Integer) msg.obj;
				if (messHaoYou_list.size() >= position_haoyou && position_haoyou > -1) {
					myImageButton_hy.setFocusable(true);
					myImageButton_hy.hasFocusable();
					MessageHaoYou haoyou_info_sure = messHaoYou_list.get(position_haoyou);
					String userString = "?p0=" + haoyou_info_sure.getToUser() + "&p1=" + haoyou_info_sure.getFromUser();
					RequesByPost("approveApplicant", userString, 2);
				}
				
				break;
			/**拒绝对方好友加入，拒绝好友*/
			case 7:
				position_haoyou = (Integer) msg.obj;
				if (messHaoYou_list.size() >= position_haoyou && position_haoyou > -1) {
					myImageButton_hy.setFocusable(true);
					myImageButton_hy.hasFocusable();
					MessageHaoYou haoyou_info = messHaoYou_list.get(position_haoyou);
					String userString = "?p0=" + sango.platformID + "&p1=" + haoyou_info.getFromUser();
					RequesByPost("rejectApplicant", userString, 2);
				}
				break;
			// Runs after the server confirms and removes every row with the same from/to pair as
			// the handled one. With rows (A to me), (B to me), (A to me) and position 0, both A
			// rows go and only B stays.
			case 9: {
				/*拒绝/加对方好友，并且刷新好友列表*/
				type = 12;
				messActivitiesAdapter_hy = null;
				MessageHaoYou haoyou_info_sure = messHaoYou_list.get(position_haoyou);
				String fromUser = haoyou_info_sure.getFromUser();
				String toUser = haoyou_info_sure.getToUser();
				List<MessageHaoYou> messageRefreshFriend = new ArrayList<MessageHaoYou>();
				for(int i=0;i<messHaoYou_list.size();i++){
					String fromUser_list = messHaoYou_list.get(i).getFromUser();
					String toUser_list = messHaoYou_list.get(i).getToUser();
					if(!fromUser.equals(fromUser_list) || !toUser.equals(toUser_list)){
						messageRefreshFriend.add(messHaoYou_list.get(i));
					}
				}
				messHaoYou_list = messageRefreshFriend;
				getHaoYouRefresh();
				break;
			}
			/**访问好友*/
			case 15:
				int targetUserId = (Integer) msg.obj;
				FriendListAdapter.visit(targetUserId);
				sango.sangoinstance.removeMessagePanel();
        		releaseResource();
				break;
			}
		}
	};
	
	/**
	 * The input button opens the editor, the clear button drops the message adapter and shows a
	 * confirm dialog wired to myHandler, and the submit button sends the text.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == shuru){
				//请输入留言
				liuyan = null;
				liuyan_list.setSelection(0);
				mEditText.setText("");
				// This 40 is the same limit as Count, so the two stay in step.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter( 40) });
				mEditText.setFocusable(true);
				mEditText.requestFocus();
				ll.setVisibility(View.VISIBLE);
				iv_bg.setVisibility(View.VISIBLE);
			}else if(v == clear){
				//清除
				messActivitiesAdapter_ly =null;
				String alertText = Tool.GetTool().getResourceString(R.string.ALERT_VIEW_TEXT);
				ShowDialogTool.showMessageClearDialog(activty, alertText, myHandler);
			}else if(v ==leaves){
				//提交按钮信息
				liuyan();
			}
	    }
	};
	/**
	 * Truncates the text to Count characters, so 45 characters become the first 40. Non-empty text
	 * goes out as a reply when isRepaly is set and that flag is cleared, otherwise as a new
	 * message. Empty text shows a prompt, and in every case the field is emptied and the editor
	 * hidden.
	 */
	private void liuyan(){
		myImageButton_ly.requestFocus();
		myImageButton_ly.setFocusable(true);
		liuyan = mEditText.getText().toString();
		Editable editable = mEditText.getText();
		int len = editable.length();
		if (len > Count) {
			liuyan = liuyan.substring(0, Count);
			mEditText.setEnabled(false);
		}
		// Text made only of spaces still has length above 0 and is sent.
		if(liuyan.length()>0){
			if(isRepaly){
				isRepaly = false;
				RequesByPost("replyMessage", getDataReplay(), 0);
			}else {
				RequesByPost("leaveMessage", getData(), 0);
			}
			
			Log.e("liuyan", "" + liuyan);
		}else{
			ShowDialogTool.showDialog(activty, "", "请输入内容");
		}
		mEditText.setText("");
		mEditText.setEnabled(true);
		ll.setVisibility(View.GONE);
		iv_bg.setVisibility(View.GONE);
	}
	/**
	 * Looks up the editor, counter, input row and backdrop, then attaches listeners; views and
	 * listeners are looked up again on each visit to the message tab.
	 */
	private void Init() {
		mEditText = (EditText) activityDialog.findViewById(R.id.et_message);
		tv_Count = (TextView) activityDialog.findViewById(R.id.tv_jishu);
		tv_Count.setText(String.format(Tool.GetTool().getResourceString(R.string.STRING_LINE_TEXT),Count));
		ll = (LinearLayout) activityDialog.findViewById(R.id.ll_01);
		iv_bg = (ImageView) activityDialog.findViewById(R.id.iv_bg);
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView textview, int  actionId, KeyEvent event) {
	           // 6 is EditorInfo.IME_ACTION_DONE and 0 is IME_ACTION_UNSPECIFIED, the value an
	           // Enter key usually reports.
	           if (actionId == 6 || actionId == 0) {
	        	   liuyan();
	            }
	           return false;
	        }
	    });
		mEditText.setOnKeyListener(new View.OnKeyListener(){
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The counter changes only on Back, Menu or Search and shows the remaining
				// characters, so 12 typed characters show 28.
				if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || KeyEvent.KEYCODE_SEARCH == keyCode) {
					tv_Count.setText(String.format(activty.getText(R.string.text_count).toString(), Count - mEditText.getText().toString().length()));
				}
				return false;
			}
		});
	}
	
	/**
	 * 把时间字符串转换为数字
	 * @param time  String类型时间 
	 * @return long类型的时间
	 */
	private long conversionTime(String time){
		StringBuilder sb = new StringBuilder();
		StringBuilder timeDigits = null;
		// A leading zero in the month does not survive the conversion to long, but the relative
		// order of values from the same format is unaffected.
		if(time.length() <= 12){
			if(time.length() >=2){
				//默认保留月
				String timeSubMS = (String) time.subSequence(0, 2);
				timeDigits = sb.append(timeSubMS);
			}
			if(time.length() >= 5){
				//保留日
				String timeSubMS = (String) time.subSequence(3, 5);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >=8){
				//保留时
				String timeSubMS = (String) time.subSequence(6, 8);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 11){
				//保留分
				String timeSubMS = (String) time.subSequence(9, 11);
				timeDigits.append(timeSubMS);
			}
		}else if(time.length() <= 14){
			if(time.length() >=2){
				//默认保留月
				String timeSubMS = (String) time.subSequence(0, 2);
				timeDigits = sb.append(timeSubMS);
			}
			if(time.length() >= 5){
				//保留日
				String timeSubMS = (String) time.subSequence(3, 5);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >=8){
				//保留时
				String timeSubMS = (String) time.subSequence(6, 8);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 11){
				//保留分
				String timeSubMS = (String) time.subSequence(9, 11);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 14){
				//保留秒
				String timeSubMS = (String) time.subSequence(12, 14);
				timeDigits.append(timeSubMS);
			}
		}else if(time.length() <= 19){
			if(time.length() >=4){
				//保留年
				String timeSubMS = (String) time.subSequence(0, 4);
				timeDigits = sb.append(timeSubMS);
			}
			if(time.length() >= 7){
				//保留月
				String timeSubMS = (String) time.subSequence(5, 7);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 10){
				//保留日
				String timeSubMS = (String) time.subSequence(8, 10);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 13){
				//保留时
				String timeSubMS = (String) time.subSequence(11, 13);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 16){
				//保留分
				String timeSubMS = (String) time.subSequence(14, 16);
				timeDigits.append(timeSubMS);
			}
			if(time.length() >= 19){
				//保留秒
				String timeSubMS = (String) time.subSequence(17, 19);
				timeDigits.append(timeSubMS);
			}
		}
		// Any non-digit character at the copied positions makes Long.valueOf throw
		// NumberFormatException.
		return Long.valueOf(timeDigits.toString());
	}
	/**
	 * Back is consumed and empties the panel. If the fight list never appeared, the open flag is
	 * still set, so it is cleared and sango.getQQMoney is called. Other keys return false to their
	 * caller; the dialog itself is not dismissed here.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MessLiuYanInfo.getLiuYanInfo().clearLiuYanList();
			isRepaly = false;
			clearData = true;
	    	releaseResource();
	    	if(Cocos2dxDialog.isOpenMessagePanel){
	    		Cocos2dxDialog.isOpenMessagePanel = false;
	    		sango.sangoinstance.getQQMoney();
	    	}
	    	return true;
		}
		return false;
	}
	/**
	 * Empties lists, adapters and list views, and stops the helper thread. Touch and handler
	 * callbacks check liuyan_list, so they become no-ops afterwards; dismissing the dialog is left
	 * to removeDialog.
	 */
	public void releaseResource() {
		isRepaly = false;
		MessLiuYanInfo.getLiuYanInfo().clearLiuYanList();
		MessLiuYanInfo.getLiuYanInfo().clearLiuYanList();
		list_QingBao = null;
		consumes_list = null;
		dongTai_list = null;
		messliuyan_list = null;
		messHaoYou_list = null;
		// Nulling the adapters and list views leaves the panel inert until it is built again.
		messActivitiesAdapter_qb = null;
		messActivitiesAdapter_dt = null;
		messActivitiesAdapter_hy = null;
		messActivitiesAdapter_xf = null;
		messActivitiesAdapter_ly = null;
		liuyan_list = null;
		myListView_dt = null;
		myListView_hy = null;
		myListView_xf = null;
		myListView = null;
		// Quits the looper of the thread started in doUncaughtException and drops the reference,
		// so a second call skips this.
		if (localHandlerThread != null) {
			localHandlerThread.getLooper().quit();
			localHandlerThread = null;
		}
	}
	
	// ------------------------捕捉线程异常---------------------------------
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler = new Handler(localHandlerThread.getLooper());
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(activty));
	}
    /**
     * Helper thread started in doUncaughtException and stopped in releaseResource.
     */
    MyHandlerThread localHandlerThread;
	 Handler handler;
	 
	 private Thread myThread;
}
