/*
 * Runs an eight-card prize box as a full-screen dialog over the sango activity. It loads the box
 * from the server, shows the eight prizes face up, turns them face down when the draw starts, and
 * lets the player pick cards one at a time: the first draw needs at least 5 honor, the next three
 * need 1, 2 and 4 eight-treasure keys, and a fifth free draw follows with a fixed prize set. The
 * find, reflush, draw and delete server calls run on Tool's thread pool and pass their results to
 * myHandler, which updates labels and starts animations on the thread that built this object.
 * Those paths share canReceiveTimes, index, isBack, m_ItemGiftlList and the key counts. Each card
 * flip is chained: applyRotation turns it to 90 degrees, DisplayNextView posts SwapViews to change
 * the face and finish the turn, and Rotate3dListener then may start the free round or the finish
 * notice.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.panel.SangonBagPanel;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.Rotate3dAnimation;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 八宝锦盒
 */
public class BaBaoJinHeActivity{
	private final String TAG = "BaBaoJinHeActivity";
	private int resultCode;
	private Intent intent;
	private Activity activty;
	
	/**
	 * Prize pool, one map per box position, with keys "xmlid" and "num"; entry i is what box i
	 * shows face up, so it must hold at least boxSum entries before setImageView or SwapViews
	 * reads it.
	 */
	private ArrayList<Map<String,Integer>> m_ItemGiftlList = null;
	private Dialog activityDialog;
	/**
	 * Every per-box view array below is sized from this, and each loop over boxes runs 0 to boxSum
	 * - 1.
	 */
	private static int boxSum = 8;//抽奖箱子总数
	/**
	 * Entry k holds the box position picked on draw k; 11 cannot match any position 0 to 7, so
	 * finish() treats those entries as not yet drawn.
	 */
	private int[] index = { 11, 11, 11, 11, 11 };//保存转盘停留位置，并根据赠送的机会的数决定flag的状态
	/**
	 * Read by MSG_START_GIFT only when canReceiveTimes has gone past 4.
	 */
	private int indexFree = 10;//保存免费机会的转盘停留位置
	/**
	 * Set by the start button and at the fourth draw's end; cleared in MSG_START_GIFT, so card
	 * clicks are ignored while a draw is being shown.
	 */
	private boolean flag = false;//当前是否可以抽奖		
	
	/**
	 * Message codes for myHandler, sent from worker threads, animation listeners and the refresh
	 * fade.
	 */
	private final static int MSG_GET_GIFT = 1;
	private final static int MSG_REFRESH_GIFT = 2;
	private final static int MSG_START_GIFT = 3;
	private final static int MSG_DELETE_GIFT = 4;
	private final static int MSG_FREE_GIFT = 5;
	private final static int MSG_FINISH_GIFT = 6;
	private ViewGroup mContainer[] = new ViewGroup[boxSum];//抽奖箱子
	private ImageView mImageView[] = new ImageView[boxSum];//宝物小图
	private TextView textvieewName[] = new TextView[boxSum];//宝物名称
	private TextView textvieewNum[] = new TextView[boxSum];//宝物数量
	private RelativeLayout jh_box[] = new RelativeLayout[boxSum];
	/**
	 * True after SwapViews has turned the card to its back; a card can be drawn only while this is
	 * true.
	 */
	private boolean isBack[] = new boolean[8];//当前显示的图片是正或反
	
	private Button gift_changebutton;//刷新奖励
	private Button gift_Startbutton;//抽奖
	private TextView gift_changenumber;//刷新奖励次数
	private TextView gift_startnumber;//抽奖次数
	private ImageView break_dialog;
	private TextView babaoKey;
	private TextView ruyiKey;
	/**
	 * Server count of pool refreshes (reflushAwardPoolTimes); below 3 a refresh is free, from 3 on
	 * it needs a ruyi key.
	 */
	private int change_number=0; //刷新奖励次数
	/**
	 * Set from the length of the server's drawnIndexes list; the local code lifts it to 5 when the
	 * free round starts and to 6 after the free draw.
	 */
	private int canReceiveTimes = 0;   //已经抽奖次数
	private int userId;
	private int babaoKey_number = 0;
	private int ruyiKey_number = 0;
	private LinearLayout parentView;
	private SangoHkeeDataService service;
	private int type1=5;
	
	private int itemXmlId;
	private JSONArray awardPoolArray = null;
	private TextView xiaohaoText;
	private TextView gengxinText;
	public static final int TYPE_GOLD = -1;//金币
	public static final int TYPE_SOLDIER_FOOTMAN = -7;//步兵
	public static final int TYPE_SOLDIER_RIDER = -8;//骑兵
	public static final int TYPE_SOLDIER_ARCHER = -9;//弓兵
	public static final int TYPE_SOLDIER_SPECIAL = -10;//特兵
	public static final int TYPE_SOLDIER = -4; // 士兵
	public static final int TYPE_HONOR = -5;// 功勋
	public static final int TYPE_DIAMOND = -6;//钻石
	public static final int TYPE_JEWEL_BOX = -2;//宝物箱
	public static final int TYPE_FAME = -3;//名望（经验）
	/**
	 * Indexed by the number of draws already made: with canReceiveTimes 2 the next draw needs
	 * BABAO_USE_ARR[2] = 2 keys; entry 0 is 0 because the first draw costs honor instead.
	 */
	private static final int[] BABAO_USE_ARR = { 0, 1, 2, 4 };//抽奖耗费的八宝金钥匙
	
	/**
	 * Built with no looper argument, so it is bound to the looper of the thread that constructs
	 * this object; worker threads post here to touch views.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_GIFT:
				Log.i(TAG, "MSG_GET_GIFT");
				// Shows refreshes used out of 3 and draws made out of 4.
				gift_changenumber.setText(change_number+"/3");
				gift_startnumber.setText(canReceiveTimes+"/4");
				setImageView();
				break;
			case MSG_REFRESH_GIFT:
				Log.i(TAG, "MSG_REFRESH_GIFT");
				// refreshTime reaches 3 only through three refreshes or a paid one. Example:
				// change_number 3 and refreshTime 0; the click sets refreshTime to 3, changeGift
				// raises it to 4, and here one ruyi key is taken. After the third free refresh
				// refreshTime is exactly 3, so no key is taken.
				if (refreshTime >= 3) {
					if(ruyiKey_number > 0 && refreshTime > 3){
						ruyiKey_number--;
					}
					// m_ItemList is the list getKeyNumber took from userInfo, so position i
					// addresses the same stack in getItemlistVector(); the ruyi stack (xmlid 773)
					// is set to the local count and saved.
					for (int i = 0; i < m_ItemList.size(); i++) {
						if(m_ItemList.get(i).getXmlid()==773){
							userInfo.getItemlistVector().get(i).setNum(ruyiKey_number);//同步如意匙数量
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						}
					}
					gift_changenumber.setText("3/3");
					ruyiKey.setText(String.valueOf(ruyiKey_number));
				}else{
					gift_changenumber.setText(change_number+"/3");
				}	
				// The fade runs only while every card is face up; myAnimationListener then hides
				// and redraws the faces with the new pool.
				if(!isBack[0] && !isBack[1] && !isBack[2] && !isBack[3]
				&& !isBack[4] && !isBack[5] && !isBack[6] && !isBack[7]){
					AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
					alphaAnimation.setDuration(1000);
					alphaAnimation.setAnimationListener(myAnimationListener);
					parentView.startAnimation(alphaAnimation);
				}
				break;
			case MSG_START_GIFT:
				Log.i(TAG, "MSG_START_GIFT");
				flag = false;
				// After a draw the key label reflects babaoKey_number, which getGift already
				// reduced.
				if(canReceiveTimes > 0){
					babaoKey.setText(String.valueOf(babaoKey_number));		
				}
				if(canReceiveTimes > 3){
					gift_startnumber.setText("4/4");
				}else{
					gift_startnumber.setText(canReceiveTimes+"/4");
				}
				// getGift wrote the picked box into index[old count] and the server count then
				// rose by one, so index[canReceiveTimes - 1] is that box. Example: first draw on
				// box 3 sets index[0] = 3, the server returns one drawn index, and box 3 is
				// flipped here.
				if(canReceiveTimes<=4){
					applyRotation(index[canReceiveTimes - 1], 0, 90,false);
				}else{	
					applyRotation(indexFree, 0, 90,false);
				}
				break;
			case MSG_DELETE_GIFT:
				Log.i(TAG, "MSG_DELETE_GIFT");
				// Removes this dialog through the host and tells the bag panel; the same three
				// steps close the box on the close button, the back key and the final notice.
				sango.sangoinstance.removeBaBaoJinHeActivity();
				SangonBagPanel.get(sango.sangoinstance).onActivityResultCallBack(0, 0, null);
				sango.PanleIndex = 3;
				break;
			case MSG_FREE_GIFT:
				Log.i(TAG, "MSG_FREE_GIFT");
				// Set before the notice shows so that getGift keeps the locally raised count
				// during the free draw.
				time_free=true;
				createZhengchengDialog("由于您开启四次八宝锦盒，额外赠送您一次开启机会", "由於您開啟四次八寶錦盒，額外贈送您壹次開啟機會", 3);
				break;
			case MSG_FINISH_GIFT:
				Log.i(TAG, "MSG_FINISH_GIFT");
				// Takes one from the stack whose xmlid is 768 once the free draw has been shown,
				// then saves and broadcasts the property change.
				for (int i = 0; i < m_ItemList.size(); i++) {
					if(m_ItemList.get(i).getXmlid() == 768){
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()-1);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
					}
				}
				createZhengchengDialog("本锦盒的使用次数已经完毕", "本錦盒的使用次數已經完畢", 3);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Listener for the refresh fade only: it blocks image clicks during the fade, then shows card
	 * backs and asks for a redraw.
	 */
	private Animation.AnimationListener myAnimationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			Log.i(TAG, "start");		
			for (int i = 0; i < boxSum; i++) {
				mImageView[i].setClickable(false);
			}			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			Log.i(TAG, "repeat");		
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
				Log.i(TAG, "end");		
			// Shows each box's back without its name and image, then MSG_GET_GIFT 500 ms later
			// turns all cards face up with the new pool.
			for (int i = 0; i < boxSum; i++) {
				mContainer[i].findViewById(R.id.rl_box_bg).setBackgroundResource(R.drawable.shoujifanpai);
				textvieewName[i].setVisibility(View.GONE);
				mImageView[i].setVisibility(View.GONE);
				mImageView[i].setClickable(true);
			}
			Message message = new Message();
			message.what = MSG_GET_GIFT;
			myHandler.sendMessageDelayed(message, 500);
		}
	};
	
	/**
	 * Factory that simply runs the constructor below.
	 */
	public static BaBaoJinHeActivity create(sango mcontext, Intent intent){
		return new BaBaoJinHeActivity(mcontext, intent);
	}
	
	/**
	 * Closes the main dialog and drops the reference; calling it twice is harmless because of the
	 * null check.
	 */
	public void removeDialog(){
		if(activityDialog != null){
			activityDialog.dismiss();
			activityDialog = null;
		}
	}
	/**
	 * Nothing is built when mcontext is null. Otherwise the layout is inflated into a full-screen
	 * dialog, views are bound and data is requested, and the dialog is shown.
	 */
	public BaBaoJinHeActivity(sango mcontext, Intent intent){
		if(mcontext != null){
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			
			if(activityDialog == null){
				activityDialog = new Dialog(mcontext,R.style.FullScreenDialog);
			}
			
			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			View reNameView = inflater.inflate(R.layout.babaojinheactivity, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			initView();
			
			// A failure to show is only printed; the key listener below is still attached.
			try {
				activityDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the back key is handled, by onKeyDownCallBack; every other key falls through
			// with false.
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						return onKeyDownCallBack(keyCode, event);
					}
					return false;
				}
			});
		}
	}
	
	private UserInfo userInfo;
	/**
	 * Views must be bound before getKeyNumber, which writes the key labels, and before
	 * giftRequestData, whose result drives setImageView through the handler.
	 */
	protected void initView() {
		m_ItemGiftlList = new ArrayList<Map<String,Integer>>();
		break_dialog = (ImageView)activityDialog.findViewById(R.id.bbjh_break_dialog);
		break_dialog.setOnClickListener(myOnClickListener);
		gift_changebutton = (Button) activityDialog.findViewById(R.id.gift_change);
		gift_changebutton.setOnClickListener(myOnClickListener);
		gift_Startbutton = (Button) activityDialog.findViewById(R.id.gift_Start);
		gift_Startbutton.setOnClickListener(myOnClickListener);
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		userId = userInfo.getUser().getId();
		service = new SangoHkeeDataServiceImpl();
		gift_changenumber = (TextView) activityDialog.findViewById(R.id.gift_change_number);
		gift_startnumber = (TextView) activityDialog.findViewById(R.id.gift_start_number);
		babaoKey = (TextView) activityDialog.findViewById(R.id.babaokey_number);
		ruyiKey = (TextView) activityDialog.findViewById(R.id.ruyikey_number);
		xiaohaoText = (TextView) activityDialog.findViewById(R.id.bbjh_xiaohao);
		gengxinText = (TextView) activityDialog.findViewById(R.id.bbjh_gxtext);
		parentView = (LinearLayout) activityDialog.findViewById(R.id.gift_parentView);
		// The two id arrays are paired by index: box i's outer layout JH_BOX_ARR[i] contains its
		// card container BOX_ARR[i].
		int[] JH_BOX_ARR = { R.id.jh_box_1, R.id.jh_box_2,R.id.jh_box_3, R.id.jh_box_4, 
				R.id.jh_box_5, R.id.jh_box_6, R.id.jh_box_7, R.id.jh_box_8 };
		int[] BOX_ARR = { R.id.box_1, R.id.box_2, R.id.box_3,
				R.id.box_4, R.id.box_5, R.id.box_6, R.id.box_7, R.id.box_8 };

		for (int i = 0; i < boxSum; i++) {
			jh_box[i] = (RelativeLayout) activityDialog.findViewById(JH_BOX_ARR[i]);
			mImageView[i] = (ImageView) jh_box[i].findViewById(R.id.iv_wupinkuang_1);
			textvieewName[i] = (TextView) jh_box[i].findViewById(R.id.text_name_1);
			textvieewNum[i] = (TextView) jh_box[i].findViewById(R.id.text_name_2);
			mContainer[i] = (ViewGroup) jh_box[i].findViewById(BOX_ARR[i]);
			mContainer[i].setOnClickListener(myOnClickListener);
			mImageView[i].setClickable(true);
			mImageView[i].setFocusable(true);
			// Keeps the animation drawing cache, since each card runs several rotations in a row.
			mContainer[i].setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		}
		getKeyNumber();
		giftRequestData();
	}
	private List<Item> m_ItemList = null;
	/**
	 * Scans the saved items for xmlid 769 (eight-treasure keys) and 773 (ruyi keys). If a kind
	 * appears more than once the last stack wins; if it is absent the old count stays.
	 */
	private void getKeyNumber() {

		m_ItemList = userInfo.getItemlistVector();
		for (int i = 0; i < m_ItemList.size(); i++) {
			if (m_ItemList.get(i).getXmlid() == 769) {
				babaoKey_number = m_ItemList.get(i).getNum();
			}else if(m_ItemList.get(i).getXmlid() == 773){
				ruyiKey_number = m_ItemList.get(i).getNum();
			}
		}
		babaoKey.setText(String.valueOf(babaoKey_number));
		ruyiKey.setText(String.valueOf(ruyiKey_number));
	}

	/**
	 * Runs once from initView. Entries are appended without clearing the pool, and canReceiveTimes
	 * is replaced only when drawnIndexes is not empty. Nothing reaches the UI unless the reply's
	 * status is "2" and it contains a brocadeBox object.
	 */
	private void giftRequestData() {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0="+userId;
				JSONObject jsonobje = service.getPrivateData("itemService", "findBrocadeBox", parmer);
				if (jsonobje != null) {
					try {
						if (jsonobje.has("status")) {
							if (jsonobje.getString("status").equals("2")) {
								JSONObject brocadeBoxObnect = (JSONObject) jsonobje.getJSONObject("brocadeBox");
								
								if(brocadeBoxObnect != null){
									Log.i(TAG, "brocadeBoxObnect==>"+brocadeBoxObnect.toString());
									change_number = brocadeBoxObnect.getInt("reflushAwardPoolTimes");
									JSONArray timesArr = (JSONArray) brocadeBoxObnect.getJSONArray("drawnIndexes");
									if(timesArr.length()>0){
										canReceiveTimes = timesArr.length();
									}
									awardPoolArray = brocadeBoxObnect.getJSONArray("awardPool");
									for (int i = 0; i < awardPoolArray.length(); i++) {
										HashMap<String, Integer> itemMap = new HashMap<String, Integer>();
										itemMap.put("xmlid", awardPoolArray.getJSONObject(i).getInt("itemXmlId"));
										itemMap.put("num", awardPoolArray.getJSONObject(i).getInt("num"));
										m_ItemGiftlList.add(itemMap);
										Log.i(TAG, "m_ItemShareGiftlList==>i==>"+i+"==>itemXmlId==>"+itemXmlId);
									}
									Message message = new Message();
									message.what = MSG_GET_GIFT;
									myHandler.sendMessage(message);
								}
							}			
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					}
			}
		});
	}

	/**
	 * Turns every card face up, showing pool entry i on box i.
	 */
	private void setImageView() {
		for(int i=0;i<boxSum;i++){
			mContainer[i].findViewById(R.id.rl_box_bg).setBackgroundResource(R.drawable.fanpai2);//翻牌
			textvieewName[i].setVisibility(View.VISIBLE);
			mImageView[i].setVisibility(View.VISIBLE);	
			textvieewNum[i].setVisibility(View.VISIBLE);
			int xmlId = m_ItemGiftlList.get(i).get("xmlid"); 
			int num = m_ItemGiftlList.get(i).get("num");	
			getImagePath(textvieewName[i],textvieewNum[i], mImageView[i], xmlId, num);
		}
	}

	/**
	 * Ids -1 and -3 get fixed names and icons; any other id is looked up in the plist as
	 * "name|icon", with the icon loaded from "itemicon/". When no plist entry exists the name and
	 * image keep their previous content, while the count is always set.
	 */
	private void getImagePath(TextView textview,TextView numtext,ImageView iv_wupinkuang,int xmlId,int num) {
		numtext.setText(String.valueOf(num));
		if (xmlId == -1)// 金币
		{
			textview.setText("黄金");
			iv_wupinkuang.setImageResource(R.drawable.daojukuangyuanbao);//加载图片
		}
		else if (xmlId == -3)// 经验
		{
			textview.setText("经验");
			iv_wupinkuang.setImageResource(R.drawable.jingyan);//加载图片
		} 
		else {
			String itemData = DownLoadPlist.getPlist().getItemStringByPlist(xmlId);
			if (itemData != null) {
				String[] itemDatas = itemData.split("\\|");
				String name = itemDatas[0];
				String imageurl = "itemicon/" + itemDatas[1];
				AbstractDataProvider.printfortest("imageurl-----" + imageurl);
				textview.setText(name);
				iv_wupinkuang.setImageBitmap(createImage(imageurl));
			}
		} 
	}

	/**
	 * Checks the cost of the next draw from the count of draws made before asking the server.
	 * Count 0 needs at least 5 honor, counts 1 to 3 need the matching key count, and 4 or more
	 * draw without a check.
	 */
	private void PaiOnClickListener(int id) {
		if (canReceiveTimes<1) {
			//第一次抽奖判断功勋是否足够
			if(userInfo.getUser().getUserproperty().getHonor()>=5){
				getGift(id);
			}else{
				createZhengchengDialog("您的功勋不足", "您的功勳不足", 3);
			}
		} else if(canReceiveTimes>0 && canReceiveTimes < 4){
			//八宝匙需要消耗>>判断八宝匙是否足够
			if(babaoKey_number>=BABAO_USE_ARR[canReceiveTimes]){
				getGift(id);
			}else{
				String temp = "第"+canReceiveTimes+"次抽奖需要消耗"+BABAO_USE_ARR[canReceiveTimes]+"把八宝匙，您的钥匙不足，是否购买？";
				String temp1 = "第"+canReceiveTimes+"次抽獎需要消耗"+BABAO_USE_ARR[canReceiveTimes]+"把八寶匙，您的鑰匙不足，是否購買？";
				// buyType 1 makes the confirm button open the mall for eight-treasure keys.
				createZhengchengDialog(temp, temp1,1);
			}
		}else if(canReceiveTimes >=4){//第5次抽奖，八宝匙免费抽奖
			AbstractDataProvider.printfortest("===>1"+id);
			getGift(id);
		}
	}

	/**
	 * Local count of refreshes made in this session, kept apart from the server's change_number.
	 */
	private int refreshTime = 0;//刷新八宝锦盒次数
	private boolean time_free = false;
	/**
	 * Shows the cost of the next draw for the count of draws made; from 4 on the label is hidden.
	 */
	private void refreshxiaohaoText(int times) {
		switch (times) {
		case 0:
			xiaohaoText.setText("此次抽奖需要消耗5功勋");
			break;
		case 1:
			xiaohaoText.setText("此次抽奖需要消耗1把八宝匙");
			break;
		case 2:
			xiaohaoText.setText("此次抽奖需要消耗2把八宝匙");
			break;
		case 3:
			xiaohaoText.setText("此次抽奖需要消耗4把八宝匙");
			break;
		default:
			xiaohaoText.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * Handles the close button, the refresh and start buttons, and card taps. Card taps fall
	 * through the switch to the check after it.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bbjh_break_dialog:
				if(canReceiveTimes > 0){
					finishDialog("关闭锦盒后，锦盒将消失，你确定关闭吗？", "關閉錦盒後，錦盒將消失，妳確定關閉嗎？");
				}else{
					sango.sangoinstance.removeBaBaoJinHeActivity();
					SangonBagPanel.get(sango.sangoinstance).onActivityResultCallBack(0, 0, null);
					sango.PanleIndex = 3;
				}
				break;
			case R.id.gift_change://刷新奖品列表
				// With all free refreshes used and no ruyi key, only the purchase prompt appears;
				// buyType 2 makes its confirm open the mall for ruyi keys.
				if(change_number >= 3 && ruyiKey_number <= 0){
					createZhengchengDialog("您用于更换奖品的如意匙数量不足，是否购买", "您用于更換獎品的如意匙數量不足，是否購買", 2);
					break;
				}else if(change_number < 3){
					changeGift();
				}else{
					// refreshTime is lifted to 3 so that the handler takes a key from this refresh
					// on.
					if(ruyiKey_number > 0){					
						if(refreshTime < 3){
							refreshTime = 3;
						}
						changeGift();
					}
				}
				break;
			case R.id.gift_Start://抽奖
				// The start button is refused once 4 draws are made; the return also skips the
				// card-tap check.
				refreshxiaohaoText(canReceiveTimes);
				if(canReceiveTimes <= 3){
					// On the first start the refresh button is disabled and the start button
					// switches to its continue image.
					if(canReceiveTimes == 0){
						gift_changebutton.setBackgroundResource(R.drawable.bbjh_genghuanjiangpinbutton3);
						gift_changebutton.setClickable(false);
						gift_Startbutton.setBackgroundResource(R.drawable.bbjh_jixubutton);
						gengxinText.setText("翻牌有奖");
					}
						flag = true;	
						// With every card face up, all eight flip to their backs and the panel
						// fades.
						if(!isBack[0] && !isBack[1] && !isBack[2] && !isBack[3]
						&& !isBack[4] && !isBack[5] && !isBack[6] && !isBack[7]){//如果全部都没翻牌
							for (int i = 0; i < boxSum; i++) {
								applyRotation(i, 0, 90, false);//旋转
							}
							try {
								new Thread();
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
							alphaAnimation.setDuration(1000);
							alphaAnimation.setRepeatCount(1);
							parentView.startAnimation(alphaAnimation);
						}else{
							// Boxes already drawn stay face up. Each other box has isBack cleared
							// first, so SwapViews ends it on its back even when it was already
							// face down.
							for (int i = 0; i < boxSum; i++) {
								if(!finish(i)){
									isBack[i]=false;
									applyRotation(i, 0, 90, false);//旋转
								}
							}
							try {
								new Thread();
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
							alphaAnimation.setDuration(1000);
							alphaAnimation.setRepeatCount(1);
							parentView.startAnimation(alphaAnimation);
						}	
				}else{
					return;
				}
				break;
			default:
				break;
			}
			// A tap counts only while flag is set, not as a fast repeat, and on a box that shows
			// its back.
			if (flag&&!Tool.isFastDoubleClick()) {
                if (v == mContainer[0]) {
					if (isBack[0] ) {
						PaiOnClickListener(0);//抽奖
					}
				} else if (v == mContainer[1]) {
					if (isBack[1]) {
						PaiOnClickListener(1);
					}
				} else if (v == mContainer[2]) {
					if (isBack[2]) {
						PaiOnClickListener(2);
					}
				} else if (v == mContainer[3]) {
					if (isBack[3]) {
						PaiOnClickListener(3);
					}
				} else if (v == mContainer[4]) {
					if (isBack[4]) {
						PaiOnClickListener(4);
					}
				} else if (v == mContainer[5]) {
					if (isBack[5]) {
						PaiOnClickListener(5);
					}
				} else if (v == mContainer[6]) {
					if (isBack[6]) {
						PaiOnClickListener(6);
					}
				} else if (v == mContainer[7]) {
					if (isBack[7]) {
						PaiOnClickListener(7);
					}
				}
			}
		}
	};
	/**
	 * Runs after the close is confirmed. On status "2" it takes one from the xmlid 768 stack and,
	 * when at least one draw was made, 5 honor, then saves and broadcasts. Both changes happen
	 * inside the loop, so they apply only if that stack exists. MSG_DELETE_GIFT then closes the
	 * box.
	 */
	private void deleteGift() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0="+userId;
				JSONObject jsonobje = service.getPrivateData("itemService", "deleteBrocadeBox", parmer);
				Log.i(TAG, "jsonobje="+jsonobje);
				if (jsonobje != null) {
					try {
						if (jsonobje.has("status")) {
							if (jsonobje.getString("status").equals("2")) {	

								for (int i = 0; i < m_ItemList.size(); i++) {
									if(m_ItemList.get(i).getXmlid() == 768){
										userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()-1);
										if(canReceiveTimes>0){
											userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()-5);//扣除5点功勋
										}
										com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
										SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
									}
								}
								Message message = new Message();
								message.what = MSG_DELETE_GIFT;
								myHandler.sendMessage(message);
							}			
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		});
	}

	/**
	 * Returns true when box i appears in index, meaning it was already drawn.
	 */
	private boolean finish(int i) {
		boolean z = false;
		for (int j = 0; j < index.length; j++) {
			if (index[j] == i) {
				z = true;
				break;
			}
		}
		return z;
	}

	/**
	 * Asks the server for a draw and, on status "2", applies the award. It swaps the won prize
	 * into the tapped box, records the box, takes the key cost and syncs the key stack, then posts
	 * MSG_START_GIFT to flip that box face up.
	 */
	private void getGift(int id) {
		AbstractDataProvider.printfortest("===>2"+canReceiveTimes);
		final int indexId = id;
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				String parmer = "?p0="+userId;
				JSONObject jsonobje = service.getPrivateData("itemService", "drawBrocadeBox", parmer);
				Log.i(TAG, "jsonobje="+jsonobje);
				if (jsonobje != null) {
					try {
						if (jsonobje.has("status")) {
							if (jsonobje.getString("status").equals("2")) {
								// Lock on this object while the award and the shared draw state
								// are updated on the worker thread.
								synchronized (BaBaoJinHeActivity.this) {
								int xmlid = judgeparseJsonResultForDialog(jsonobje, activty);
								loadItemData(indexId, xmlid);
								
								// In the paid rounds the cost uses the count before the server
								// update. Example: with 2 draws made, index[2] becomes the tapped
								// box and 2 keys are taken. In the free round the box goes to
								// indexFree and the count is raised here.
								if(canReceiveTimes<4){
									index[canReceiveTimes] = indexId;
									babaoKey_number = babaoKey_number - BABAO_USE_ARR[canReceiveTimes];
								}else{
									indexFree = indexId;
									canReceiveTimes++;
									AbstractDataProvider.printfortest("===>3"+indexFree);
								}
								// Writes the reduced key count into the xmlid 769 stack and saves.
								for (int i = 0; i < m_ItemList.size(); i++) {
									if(m_ItemList.get(i).getXmlid() == 769){
										userInfo.getItemlistVector().get(i).setNum(babaoKey_number);
										com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
									}
								}		
								if(jsonobje.has("brocadeBox")){
									JSONObject brocadeBoxjson = jsonobje.getJSONObject("brocadeBox");
									JSONArray timesArr = (JSONArray) brocadeBoxjson.getJSONArray("drawnIndexes");
									// During the free draw time_free is set, so the server count
									// does not overwrite the count that the confirm dialog and this draw set.
									// MSG_START_GIFT then reads the box from indexFree.
									if(timesArr.length()>0 && !time_free){
										canReceiveTimes = timesArr.length();								
									}
								}			
								}
								Message message = new Message();
								message.what = MSG_START_GIFT;
								myHandler.sendMessage(message);
							}			
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		});		
	}
	
	/**
	 * Adds every equip and item in the reply to the saved user and returns the xmlid of the last
	 * award read. Items are read after equips, so they set the result. Honor, fame and gold return
	 * -5, -3 and -1, the TYPE_ values above, and an item bag returns its item xmlid. If the reply
	 * has no awards, 0 is returned.
	 */
	private int judgeparseJsonResultForDialog(JSONObject jo, Context context) throws JSONException {
		JSONObject jo1[] = null;
		int fame = 0;
		boolean isFame = false;
		int xmlid = 0;
		if(jo.has("awardEquips")){
			JSONArray awardArr = new JSONArray(jo.getString("awardEquips"));
			if (awardArr.length() > 0) {
				jo1 = new JSONObject[awardArr.length()];
				for (int i = 0; i < awardArr.length(); i++) {
					jo1[i] = (JSONObject) awardArr.getJSONObject(i);
					Equip equip = TransferAPI.parseEquip(jo1[i]);
					userInfo.addEquiplist(equip);
					xmlid = Integer.parseInt(jo1[i].getString("xmlId"));
				}
			}
		}
		
		if(jo.has("awardItems")){
			JSONArray ItemsArr = new JSONArray(jo.getString("awardItems"));
			if(ItemsArr.length()>0){
				jo1 = new JSONObject[ItemsArr.length()];
				for (int i = 0; i < ItemsArr.length(); i++) {
					boolean ifNew = true;
					jo1[i] = (JSONObject) ItemsArr.getJSONObject(i);
					int nub = Integer.parseInt(jo1[i].getString("num"));
					String type = jo1[i].getString("awardType");
					if (type.equals("Honor")) {//功勋
						AbstractDataProvider.printfortest("八宝锦盒 功勋：===="+nub);
						userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()+nub);
						xmlid = -5;
					}else if (type.equals("Fame")) {//经验
						AbstractDataProvider.printfortest("八宝锦盒 经验：===="+nub);
						userInfo.getUser().getUserproperty().setFame(userInfo.getUser().getUserproperty().getFame()+nub);
						isFame = true;
						fame = nub;
						xmlid = -3;
					}else if (type.equals("Gold")) {//黄金
						AbstractDataProvider.printfortest("八宝锦盒 黄金：===="+nub);
						userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+nub);
						xmlid = -1;
					}else if (type.equals("ItemBag")) {//物品
						AbstractDataProvider.printfortest("八宝锦盒 物品：===="+nub);
						Item item = new Item();
						item.setNum(nub);	
						item.setXmlid(Integer.parseInt(jo1[i].getString("itemXmlId")));
						// Adds the amount to each existing stack with the same xmlid; a new Item
						// is stored only when no stack matched and its id is not -1.
						for (int x = 0; x < m_ItemList.size(); x++) {
							if(m_ItemList.get(x).getXmlid() == item.getXmlid()){//判断物品信息是否存在
								userInfo.getItemlistVector().get(x).setNum(m_ItemList.get(x).getNum()+nub);
								ifNew = false;	
							} 
						}
						if(ifNew&&item.getXmlid()!=-1){
						   userInfo.addItemlist(item);
						}
						xmlid = Integer.parseInt(jo1[i].getString("itemXmlId"));
					}
				}
			}
		}	
		// Saved once for all awards; fame is also passed to Tool.addUserFameNative before the
		// change notice is posted.
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
		if (isFame) {
			AbstractDataProvider.printfortest("=====>fame:"+fame);
			Tool.addUserFameNative(fame);
		}
		SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
		
		return xmlid;
	}

	/**
	 * Makes the tapped box show the won prize by swapping pool entries. Example: won xmlid found
	 * at entry 5 after tapping box 2, so entries 2 and 5 trade places. The first match is used
	 * when an id repeats, and the pool is left as is when the id is not found.
	 */
	private void loadItemData(int indexid,int xmlid) {
		for (int i = 0; i < m_ItemGiftlList.size(); i++) {
			int xmlIds = m_ItemGiftlList.get(i).get("xmlid");
			if (xmlIds == xmlid) {
				Map<String, Integer> itemMap1 = new HashMap<String, Integer>();
				if(i != indexid){
					itemMap1 = m_ItemGiftlList.get(indexid);
					m_ItemGiftlList.set(indexid, m_ItemGiftlList.get(i));
					m_ItemGiftlList.set(i, itemMap1);
				}			
				break;	
			}
		}

	}
	/**
	 * Asks the server for a new pool. On status "2" with a brocadeBox, it replaces change_number
	 * and the whole pool, counts the refresh, and posts MSG_REFRESH_GIFT.
	 */
	private void changeGift() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {	
			@Override
			public void run() {
				String parmer = "?p0="+userId;
				JSONObject jsonobje = service.getPrivateData("itemService", "reflushBrocadeBox", parmer);
				if (jsonobje != null) {
					try {
						if (jsonobje.has("status")) {
							if (jsonobje.getString("status").equals("2")) {
								JSONObject brocadeBoxObnect = (JSONObject) jsonobje.getJSONObject("brocadeBox");
								if(brocadeBoxObnect != null){
									Log.i(TAG, "更换礼品brocadeBoxObnect===>"+brocadeBoxObnect.toString());
									change_number = brocadeBoxObnect.getInt("reflushAwardPoolTimes");
									awardPoolArray = brocadeBoxObnect.getJSONArray("awardPool");
									m_ItemGiftlList.clear();		
									for (int i = 0; i < awardPoolArray.length(); i++) {
										Map<String, Integer> itemMap = new HashMap<String, Integer>();
										itemMap.put("xmlid", awardPoolArray.getJSONObject(i).getInt("itemXmlId"));
										itemMap.put("num", awardPoolArray.getJSONObject(i).getInt("num"));
										m_ItemGiftlList.add(itemMap);
									}
									refreshTime = refreshTime+1;
									Message message = new Message();
									message.what = MSG_REFRESH_GIFT;
									myHandler.sendMessage(message);
								}
							}			
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}
	
	/**
	 * Re-reads both key counts from the saved user and refreshes their labels.
	 */
	public void onResumeCallBack()
	{
		getKeyNumber();		
	}
	
	/**
	 * Only the prompt dialog is closed here; the main dialog is closed through removeDialog.
	 */
	public void onDestroyCallBack(){
		if(buyDialog != null){
			buyDialog.cancel();
			buyDialog = null;
		}
	}
	
	/**
	 * Decodes a bitmap at 16 bits per pixel; it returns null when the file cannot be opened, so
	 * the image view is then cleared.
	 */
	private Bitmap createImage(String path)  { 
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444; 
		opt.inPurgeable = true; 
		opt.inInputShareable = true;
		Bitmap bit = null;
		try {
			bit = BitmapFactory.decodeStream(new SGFileInputStream(path), null, opt);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		return bit;
	}
	
	private Dialog buyDialog = null;
	/**
	 * Shows a one-button notice; the fanti text is not used. buyType 1 and 2 lead to the matching
	 * key purchase, and 3 is a notice only. The same buyDialog field is shared with finishDialog.
	 */
	private void createZhengchengDialog(String jianti, String fanti,final int buyType) {
		if(buyDialog == null){
			buyDialog = new Dialog(activty,R.style.FullScreenDialog); 
		}		
		buyDialog.setContentView(R.layout.custom_dialog_activity);		
		buyDialog.show();
		TextView textView = (TextView) buyDialog.findViewById(R.id.text);
		textView.setText(jianti);
		ImageButton ib_confirm = (ImageButton) buyDialog.findViewById(R.id.tishikuang_bg);
		ib_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(buyDialog != null){
					buyDialog.dismiss();
					buyDialog = null;
				}
				
				// From the free round on canReceiveTimes is above 4, so any confirm closes the box.
				if (canReceiveTimes > 4) {
					sango.sangoinstance.removeBaBaoJinHeActivity();
					SangonBagPanel.get(sango.sangoinstance).onActivityResultCallBack(0, 0, null);
					sango.PanleIndex = 3;
				} else {
						// Confirming the free-draw notice raises the count to 5 and fills the pool
						// with a fixed set of eight prizes; getImagePath shows the -3 and -1
						// entries as experience and gold.
						if (canReceiveTimes == 4) {
							canReceiveTimes = canReceiveTimes+1;
							m_ItemGiftlList.clear();		
							HashMap<String, Integer> itemMap1 = new HashMap<String, Integer>();
							itemMap1.put("xmlid", 751);
							itemMap1.put("num", 1);
							m_ItemGiftlList.add(itemMap1);
							
							HashMap<String, Integer> itemMap2 = new HashMap<String, Integer>();
							itemMap2.put("xmlid", 11);
							itemMap2.put("num", 1);
							m_ItemGiftlList.add(itemMap2);
							
							HashMap<String, Integer> itemMap3 = new HashMap<String, Integer>();
							itemMap3.put("xmlid", 751);
							itemMap3.put("num", 1);
							m_ItemGiftlList.add(itemMap3);
							
							HashMap<String, Integer> itemMap4 = new HashMap<String, Integer>();
							itemMap4.put("xmlid", -3);
							itemMap4.put("num", 120);
							m_ItemGiftlList.add(itemMap4);
							
							HashMap<String, Integer> itemMap5 = new HashMap<String, Integer>();
							itemMap5.put("xmlid", 3002);
							itemMap5.put("num", 1);
							m_ItemGiftlList.add(itemMap5);
							
							HashMap<String, Integer> itemMap6 = new HashMap<String, Integer>();
							itemMap6.put("xmlid", 3);
							itemMap6.put("num", 1);
							m_ItemGiftlList.add(itemMap6);
							
							HashMap<String, Integer> itemMap7 = new HashMap<String, Integer>();
							itemMap7.put("xmlid", 753);
							itemMap7.put("num", 1);
							m_ItemGiftlList.add(itemMap7);
							
							HashMap<String, Integer> itemMap8 = new HashMap<String, Integer>();
							itemMap8.put("xmlid", -1);
							itemMap8.put("num", 1111);
							m_ItemGiftlList.add(itemMap8);
							
							// Clears the drawn-box record so that finish() counts no box as drawn
							// in the free round.
							index = new int[]{ 11, 11, 11, 11, 11 };

							Log.i(TAG, "index==>"+index.length);
							// isBack is cleared so that every card ends on its back for the free
							// pick.
							for (int i = 0; i < boxSum; i++) {
								isBack[i] = false;
								applyRotation(i, 0, 90, false);//旋转
							}
							try {
								new Thread();
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
							alphaAnimation.setDuration(1000);
							alphaAnimation.setRepeatCount(1);
							parentView.startAnimation(alphaAnimation);
						}
							// The mall dialog is created only when none is open, with the price,
							// icon and xmlid of the key asked for.
							if (buyType != 3) {
								Intent intent1 = new Intent(activty,MallBuyDialog.class);
								Bundle bundle1 = new Bundle();
								if (buyType == 1) {
									bundle1.putString("name", "八宝匙");
									bundle1.putString("description", "打开八宝锦盒，点击卡片");
									bundle1.putString("instruction", "开启八宝锦盒第二层及第二层以后的钥匙");
									bundle1.putString("price", "10");
									bundle1.putString("honorPrice", "0");
									bundle1.putInt("btn_index", 1);
									bundle1.putInt("type", 1);
									bundle1.putString("xmlId", "769");
									bundle1.putString("icon", "baBaoShi.png");
								} else {
									bundle1.putString("name", "如意匙");
									bundle1.putString("description", "打开八宝锦盒，点击更换奖品");
									bundle1.putString("instruction", "更换八宝锦盒中宝物的钥匙");
									bundle1.putString("price", "5");
									bundle1.putString("honorPrice", "0");
									bundle1.putInt("btn_index", 1);
									bundle1.putInt("type", 1);
									bundle1.putString("xmlId", "773");
									bundle1.putString("icon", "ruYiShi.png");
								}
									
								intent1.putExtras(bundle1);
								if(sango.mallBuyDialog == null){
									sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent1);
								}
							}
				}
			}
		});
	}
	
	/**
	 * Two-button confirmation for closing the box after a draw: cancel just closes the prompt, and
	 * confirm runs deleteGift.
	 */
	private void finishDialog(String jianti, String fanti) {
		if(buyDialog == null){
			buyDialog = new Dialog(activty,R.style.FullScreenDialog); 
		}
		buyDialog.setContentView(R.layout.zhengcheng_dialog);
		buyDialog.show();
		TextView textView = (TextView) buyDialog.findViewById(R.id.tv_text_content);
		textView.setText(jianti);
		ImageButton ib_confirm = (ImageButton) buyDialog.findViewById(R.id.ib_confirm);
		ImageButton ib_back = (ImageButton) buyDialog.findViewById(R.id.ib_cancel);	
		ib_back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				if(buyDialog != null){
					buyDialog.cancel();
					buyDialog = null;
				}
				
			}
		});
		ib_confirm.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				if(buyDialog != null){
					buyDialog.dismiss();
					buyDialog = null;
				}
				deleteGift();
				
			}

		});	
	}
	/**
	 * 设置反转动画
	 * @param position 箱子位置
	 * @param start 开始角度
	 * @param end 结束角度
	 */
	private void applyRotation(int position, float start, float end, boolean isShowDialog) {
		
		// Pivot is the container's centre; a container not yet laid out measures 0, so its pivot
		// is at its corner.
		final float centerX = mContainer[position].getWidth() / 2.0f;
		final float centerY = mContainer[position].getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(700);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The first half only turns the card edge-on; DisplayNextView starts the second half when
		// this one ends.
		rotation.setAnimationListener(new DisplayNextView(position));

		mContainer[position].startAnimation(rotation);
	}
	/**
	 * 反转动画执行后回调事件
	 *
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		/**
		 * Posted to the view so that the face swap and the second rotation start after the current
		 * animation callback returns.
		 */
		public void onAnimationEnd(Animation animation) {
			mContainer[mPosition].post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Attached to the second half of every flip, so it runs once per card; for a start or
	 * free-round flip of all eight it runs eight times.
	 */
	private Animation.AnimationListener Rotate3dListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			Log.i(TAG,"start");
			for(int i=0;i<boxSum;i++){
				mImageView[i].setClickable(false);
			}			
		}
		public void onAnimationRepeat(Animation animation) {
			Log.i(TAG,"repeat");
		}
		public void onAnimationEnd(Animation animation) {
			Log.i(TAG,"end");
			for(int i=0;i<boxSum;i++){
				mImageView[i].setClickable(true);
			}
			
			// Fires once the free draw has moved canReceiveTimes past 5. It sends MSG_FINISH_GIFT
			// after a 500 ms sleep on the calling thread.
			if (canReceiveTimes - 1  > 4) {
				Log.i(TAG, "canReceiveTimes==11=>"+canReceiveTimes);
				
				try {
					new Thread();
					Thread.sleep(500);
					myHandler.sendEmptyMessage(MSG_FINISH_GIFT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else if(canReceiveTimes == 4){
				// After the fourth draw, taps are enabled again and the free-draw notice is sent.
				flag=true;
				try {
					new Thread();
					Thread.sleep(500);
					myHandler.sendEmptyMessage(MSG_FREE_GIFT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 翻转到一半后切换正反面并继续旋转
	 *
	 */
    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        /**
         * Second half of a flip. A card that was on its back gets its face filled from pool entry
         * mPosition and turns on to 360 degrees; a card that was face up shows the back and turns
         * back to 0. isBack is toggled to match the new face.
         */
        public void run() {
            final float centerX = mContainer[mPosition].getWidth() / 2.0f;
            final float centerY = mContainer[mPosition].getHeight() / 2.0f;
            Rotate3dAnimation rotation;

			if (isBack[mPosition]) {
				rotation = new Rotate3dAnimation(90, 360, centerX, centerY,
						310.0f, false);
				mContainer[mPosition].findViewById(R.id.rl_box_bg).setBackgroundResource(R.drawable.fanpai2);
				textvieewName[mPosition].setVisibility(View.VISIBLE);
				textvieewNum[mPosition].setVisibility(View.VISIBLE);
				mImageView[mPosition].setVisibility(View.VISIBLE);
				int xmlId = m_ItemGiftlList.get(mPosition).get("xmlid");
				int num = m_ItemGiftlList.get(mPosition).get("num");
				getImagePath(textvieewName[mPosition],textvieewNum[mPosition], mImageView[mPosition], xmlId,num);
				isBack[mPosition] = false;
			} else{
			    rotation = new Rotate3dAnimation(90, 0, centerX, centerY,
						310.0f, false);
				mContainer[mPosition].findViewById(R.id.rl_box_bg).setBackgroundResource(R.drawable.shoujifanpai);
				textvieewName[mPosition].setVisibility(View.GONE);
				textvieewNum[mPosition].setVisibility(View.GONE);
				mImageView[mPosition].setVisibility(View.GONE);
				isBack[mPosition] = true;
			}
			
			
			rotation.setDuration(700);
			rotation.setFillAfter(true);
			rotation.setAnimationListener(Rotate3dListener);
			rotation.setInterpolator(new DecelerateInterpolator());
			mContainer[mPosition].startAnimation(rotation);
		}
	}
	
    /**
     * The back key with at least one draw asks for confirmation, because closing then goes through
     * deleteGift; with no draw the box closes at once. The back key is always consumed, and other
     * keys return false.
     */
    public boolean onKeyDownCallBack(int keyCode, KeyEvent event){
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		if(canReceiveTimes > 0){
    			finishDialog("关闭锦盒后，锦盒将消失，你确定关闭吗？", "關閉錦盒後，錦盒將消失，妳確定關閉嗎？");
    		}else{
				sango.sangoinstance.removeBaBaoJinHeActivity();
				SangonBagPanel.get(sango.sangoinstance).onActivityResultCallBack(0, 0, null);
				sango.PanleIndex = 3;
    		}
    		
			return true;
		}
    	
		return false;
    }

}
