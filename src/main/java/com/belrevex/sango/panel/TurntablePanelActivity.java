/*
 * Shows a full-screen dialog with a prize wheel that the player can spin a limited number of
 * times, set by the user's continuous-login award count, and credits each prize to the locally
 * stored user data. A tap on the hand button sends a request from a pool thread. On success, the
 * slot index from the reply goes to the UI-thread Handler, which spins the wheel, reveals the next
 * reward slot and calls updateItem to grant the prize. The fields index, onClicknub and numb are
 * shared by the tap listener, the pool thread and the animation callbacks. The VIP flag and the
 * channel name together decide which prizes slots 3 and 8 hold.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntablePanelActivity 
{
		
	private Button hand_button;
	private Button back_button;
	private RelativeLayout layout;
	/**
	 * Wheel slot from the last successful reply, 0 to 9. It is written on the pool thread before
	 * message 1 is sent, then read by the Handler to pick the angle, name, icon and count, and by
	 * updateItem to pick the grant.
	 */
	private int index = 0;
	/**
	 * Spins started in this dialog. It is raised before each request and lowered again when the
	 * request fails. At animation end, 1 fills the first reward slot, 2 the second, and any other
	 * value the third.
	 */
	private int onClicknub=0;
	private int resultCode;
	private ImageView show_ImageView;
	private TextView give_itemnub1;
	private TextView give_itemname1;
	private TextView give_itemnub2;
	private TextView give_itemname2;
	private TextView give_itemnub3;
	private TextView give_itemname3;
	private TextView show_textview;
	private ImageView give_item1;
	private ImageView give_item2;
	private ImageView give_item3;
	private ImageView give_item1Image;
	private ImageView give_item2Image;
	private ImageView give_item3Image;
	private ImageView showDay1;
	private ImageView showDay2;
	private ImageView showDay_2;
	private ImageView showDay_1;
	private ImageView showDay1_vip;
	private ImageView showDay_1_vip;
	private ImageView showDay2_vip;
	private ImageView showDay_2_vip;
	private ImageView showDay3_vip;
	private ImageView showDay_3_vip;
	private RelativeLayout showDay_layout;
	private RelativeLayout showDay_layout_vip;
	
	private TextView onclick_nub;
	private TextView login_day;
	/**
	 * Ten counts and ten icons, parallel by wheel slot. For VIP users, entries 3 and 8 are
	 * overwritten in the animation callback before they are read, and the change stays for later
	 * spins.
	 */
	int[] itemCounts = {5,10,1,20000,1,1,50,1,5000,1};
	int[] itemPath = {R.drawable.lantianyu,R.drawable.baowu_gongxun,R.drawable.mojiacanjuan,R.drawable.huangjin,R.drawable.zhenchashu,R.drawable.lantianyu,R.drawable.baowu_gongxun,R.drawable.mojiacanye,R.drawable.huangjin,R.drawable.dahuandan};
	String[] itemNames = null;
	private UserInfo user;
	/**
	 * Spins left, shown in onclick_nub. It drops by one per finished animation, and at zero the
	 * hand button is disabled and back_button appears.
	 */
	private int numb;
	private RelativeLayout white_imageView;
	private ImageView transparentImageView;
	private ImageView bak_imageView;
	private LinearLayout give_vip3;
	/**
	 * Stays false when the user record has no VIP part.
	 */
	private boolean isVIP=false;
	/**
	 * Helper looper thread started in doUncaughtException. handler0 is bound to it, and
	 * removeDialog quits that looper.
	 */
	MyHandlerThread localHandlerThread ;
	Handler handler0;
	private Activity activty;
	private Intent intent;
	private Dialog activityDialog = null;
	
	/**
	 * With a null context nothing is built and activityDialog stays null. The layout must be added
	 * before initMain, because every view lookup goes through activityDialog.findViewById. show
	 * comes last, so the dialog appears with all listeners attached.
	 */
	public TurntablePanelActivity(sango mcontext,Intent intent) {
		super();
		if (mcontext!=null) {
			activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			if(activityDialog == null){
				activityDialog = new Dialog(mcontext,R.style.FullScreenDialog);
			}
			LayoutInflater mInflater = (LayoutInflater)mcontext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View reNameView = mInflater.inflate(R.layout.turntablepanel, null);
			 ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					activityDialog.addContentView(reNameView, params);
			initMain();
			activityDialog.show();

		}
	}
	
	
	public static TurntablePanelActivity create(sango mcontext,Intent intent)
	{
		return new TurntablePanelActivity(mcontext,intent);
	}
      
	/**
	 * 关闭对话框并释放资源
	 */
	public void removeDialog() {
		// Works even when no dialog was built. handler0 is set only once initMain has run, so in
		// that case the looper quit is skipped.
		if (activityDialog != null)
		{
			activityDialog.dismiss();
			activityDialog = null;
		}
		releaseResource();
		if (handler0 != null) {
			// Quitting this looper lets the thread started in doUncaughtException end.
			handler0.getLooper().quit();
		}
		
	}
      
	protected void initMain() {
		// Fetched once per dialog. Every later grant changes this same object and saves it back.
		user = com.belrevex.sango.model.UserInfo.getUserInfo_();
		
		if (user.getUser().getVip()!=null) {
			isVIP = user.getUser().getVip().getIsvip();
		}
		initView();
		// Returning false leaves the key unconsumed, so the dialog's own back handling still runs
		// after the removal call.
		activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					sango.sangoinstance.removeTurntablePanelActivity();
				}
				return false;
			}
		});
		doUncaughtException();
	}
	
	private void initView() {
		
		hand_button = (Button) activityDialog.findViewById(R.id.button1);//手一点就走
		
		layout = (RelativeLayout) activityDialog.findViewById(R.id.zhuangpan);
		white_imageView = (RelativeLayout) activityDialog.findViewById(R.id.white_imageView);
		transparentImageView = (ImageView) activityDialog.findViewById(R.id.transparentImageView);
		bak_imageView = (ImageView) activityDialog.findViewById(R.id.bak_imageView);
		
		// VIP users get one of two wheel backgrounds, chosen by channel. Others keep the layout's
		// default.
		if (isVIP) {
			if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
				layout.setBackgroundResource(R.drawable.dazhuanpanyuanpan_vip2);
			}else {
				layout.setBackgroundResource(R.drawable.dazhuanpanyuanpan_vip1);
			}
		}
		hand_button.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				// The button is disabled before the request so repeated taps cannot start
				// overlapping spins. It is enabled again when a spin animation ends with spins
				// left, or when the request fails.
				hand_button.setEnabled(false);
				// Because && binds tighter than ||, this reads A || (B && C). Non-VIP users may
				// spin while onClicknub is 0 or 1. VIP users whose getActivedays() is not 1 may
				// spin at 0, 1 and 2, and are blocked at 3. VIP users whose getActivedays() is 1
				// may spin at 0 and 1, and are blocked at 2. When blocked, no request is sent and
				// the button stays disabled.
				if ((onClicknub !=2&&!isVIP)||(isVIP&&(user.getUser().getActivedays()!=1||onClicknub !=2))&&!(onClicknub ==3&&isVIP)) {
					onClicknub+=1;
					getContinuousLoginAward();
				}
				
		
			}
		});
		login_day = (TextView) activityDialog.findViewById(R.id.login_day);
		
		AbstractDataProvider.printfortest("getActivedays=="+user.getUser().getActivedays());
		login_day.setText(user.getUser().getActivedays()+"");
		onclick_nub  = (TextView) activityDialog.findViewById(R.id.onclick_nub);	
		// Starting number of spins. It drives both the markers below and the end-of-spins check in
		// the Handler.
		numb = user.getContinuousloginawardcount();
		onclick_nub.setText(numb+"");
		AbstractDataProvider.printfortest("numb=="+numb);
		
		showDay1 = (ImageView) activityDialog.findViewById(R.id.showDay1);
		showDay_1 = (ImageView) activityDialog.findViewById(R.id.showDay_1);
		showDay2 = (ImageView) activityDialog.findViewById(R.id.showDay2);
		showDay_2 = (ImageView) activityDialog.findViewById(R.id.showDay_2);
		showDay_layout = (RelativeLayout) activityDialog.findViewById(R.id.showDay_layout);
		
		showDay1_vip = (ImageView) activityDialog.findViewById(R.id.showDay1_vip);
		showDay_1_vip = (ImageView) activityDialog.findViewById(R.id.showDay_1_vip);
		showDay2_vip = (ImageView) activityDialog.findViewById(R.id.showDay2_vip);
		showDay_2_vip = (ImageView) activityDialog.findViewById(R.id.showDay_2_vip);
		showDay3_vip = (ImageView) activityDialog.findViewById(R.id.showDay3_vip);
		showDay_3_vip = (ImageView) activityDialog.findViewById(R.id.showDay_3_vip);
		showDay_layout_vip = (RelativeLayout) activityDialog.findViewById(R.id.showDay_layout_vip);
		
		
		// Non-VIP markers: numb 2 shows showDay1 and showDay2, numb 1 shows showDay1 and
		// showDay_2, and any other value shows showDay_1 and showDay_2.
		if (!isVIP) {
			showDay_layout.setVisibility(View.VISIBLE);
			showDay_layout_vip.setVisibility(View.GONE);
			if (numb == 2) {
				showDay1.setVisibility(View.VISIBLE);
				showDay2.setVisibility(View.VISIBLE);
			}else if (numb == 1) {
				showDay1.setVisibility(View.VISIBLE);
				showDay_2.setVisibility(View.VISIBLE);
				
			}else {
				showDay_1.setVisibility(View.VISIBLE);
				showDay_2.setVisibility(View.VISIBLE);
			}
		}else {
			showDay_layout.setVisibility(View.GONE);
			showDay_layout_vip.setVisibility(View.VISIBLE);
			// When getActivedays() is 1 for a VIP user, numb is lowered only to choose the markers
			// and is restored at the end of this branch. Example: numb 3 becomes 2 here, shows
			// showDay1_vip, showDay2_vip and showDay3_vip, then returns to 3.
			if (user.getUser().getActivedays()==1) {
				numb -= 1;
			}
			if (numb == 2) {
				showDay1_vip.setVisibility(View.VISIBLE);
				showDay2_vip.setVisibility(View.VISIBLE);
				showDay3_vip.setVisibility(View.VISIBLE);
			}else if (numb == 1) {
				showDay1_vip.setVisibility(View.VISIBLE);
				showDay_2_vip.setVisibility(View.VISIBLE);
				showDay3_vip.setVisibility(View.VISIBLE);
				
			}else {
				showDay_3_vip.setVisibility(View.VISIBLE);
				showDay_1_vip.setVisibility(View.VISIBLE);
				showDay_2_vip.setVisibility(View.VISIBLE);
			}
			if (user.getUser().getActivedays()==1) {
				numb += 1;
			}
		}
		
		
		give_item1 = (ImageView) activityDialog.findViewById(R.id.give_item1);
		give_item2 = (ImageView) activityDialog.findViewById(R.id.give_item2);
		give_item3 = (ImageView) activityDialog.findViewById(R.id.give_item3);
		give_item3Image = (ImageView) activityDialog.findViewById(R.id.give_item3Image);
		give_item1Image = (ImageView) activityDialog.findViewById(R.id.give_item1Image);
		give_item2Image = (ImageView) activityDialog.findViewById(R.id.give_item2Image);
		show_textview = (TextView) activityDialog.findViewById(R.id.show_textview);
		give_itemnub1 = (TextView) activityDialog.findViewById(R.id.give_itemnub1);
		give_itemname1 = (TextView) activityDialog.findViewById(R.id.give_itemname1);
		give_itemnub2 = (TextView) activityDialog.findViewById(R.id.give_itemnub2);
		give_itemname2 = (TextView) activityDialog.findViewById(R.id.give_itemname2);
		give_itemnub3 = (TextView) activityDialog.findViewById(R.id.give_itemnub3);
		give_itemname3 = (TextView) activityDialog.findViewById(R.id.give_itemname3);
		give_vip3 = (LinearLayout) activityDialog.findViewById(R.id.give_vip3);
		// give_vip3 holds the third reward slot, which is filled only when onClicknub reaches 3,
		// and only the VIP side of the tap guard allows that.
		if (isVIP) {
			give_vip3.setVisibility(View.VISIBLE);
		}
		show_ImageView = (ImageView) activityDialog.findViewById(R.id.show_ImageView);
		back_button = (Button) activityDialog.findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sango.sangoinstance.removeTurntablePanelActivity();
			}
		});
	}
	/**
	 * 转盘抽奖协议
	 */
	private void getContinuousLoginAward() {
		// The request runs on the shared pool to keep the network call off the UI thread. Only its
		// outcome comes back, through Handler or enableHandButton.
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable()
		{
			@Override
			public void run() {			
				JSONObject result = SangoOfficerDetaisNetAPI.getInstance().publicNetIntface("userService", "getContinuousLoginAward", "?p0="+NetWork.getUserIdNative(), 0);	
				if(result!=null){
					try {
						// Only status "2" counts as success. index is then read from the reply,
						// and message 1 starts the spin on the UI thread. Every array indexed by
						// it holds ten entries, so the reply must give 0 to 9.
						if (result.getString("status").equals("2")) {
							index = Integer.parseInt(result.getString("index"));
						    Handler.sendEmptyMessage(1);	
						}else {
							// Any other status undoes the count raised in the tap listener and
							// re-enables the button so the player can retry.
							onClicknub-=1;
							enableHandButton();
						}						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// No reply at all is handled the same way as a failed status.
					onClicknub-=1;
					enableHandButton();
				}
			}
		});	
	}
	
	
   
	 /**
	  * Built with the no-argument constructor, so it binds to the looper of the thread that
	  * creates this object. That must be the UI thread, because the handler touches views.
	  */
	 private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
					// Stops the endless blink started at the end of the previous spin before the
					// wheel turns again.
					white_imageView.clearAnimation();
					white_imageView.setVisibility(View.INVISIBLE);
					// The spin ends at 36108 + 36 * index degrees: 100 full turns plus 108, then
					// 36 per slot across ten slots. For index 2 that is 36180, a final angle of
					// 180. The pivot is the wheel's centre. Fill-after holds the final angle until
					// the next spin restarts from 0.
					RotateAnimation alphaAnimation = new RotateAnimation(0, 36108+index*36,layout.getWidth()/2, layout.getHeight()/2);
					bak_imageView.setVisibility(View.INVISIBLE);
				    alphaAnimation.setDuration(1000);
				    alphaAnimation.setFillAfter(true);
				    layout.startAnimation(alphaAnimation);
				    // The listener is attached after startAnimation but within the same UI
				    // message, so it is in place before the first frame runs.
				    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							transparentImageView.setVisibility(View.VISIBLE);
						}
						
						
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							bak_imageView.setVisibility(View.VISIBLE);
							white_imageView.setVisibility(View.VISIBLE);
							transparentImageView.setVisibility(View.INVISIBLE);
							// The overlay fades out twice (one repeat), while white_imageView
							// blinks with no end until the next spin clears it.
							AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
							 alphaAnimation.setDuration(300);
							 alphaAnimation.setRepeatCount(1);
							 transparentImageView.startAnimation(alphaAnimation);
							 AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
							 alphaAnimation1.setDuration(300);
							 alphaAnimation1.setRepeatCount(-1);
							 white_imageView.startAnimation(alphaAnimation1);
							// onClicknub picks which of the three reward slots to reveal. The
							// naming and array patching then repeat the same way for each slot.
							if (onClicknub ==1) {
								give_item1Image.setVisibility(View.VISIBLE);
								give_itemnub1.setVisibility(View.VISIBLE);
								give_itemname1.setVisibility(View.VISIBLE);
								give_item1.setBackgroundResource(R.drawable.huisejinengkuang1);
								
								// The three channels named here get one pair of prizes for slots 3
								// and 8, and other VIP users get another. The arrays are patched
								// before itemPath[index] and itemCounts[index] are read below, so
								// the shown count matches what updateItem grants.
								if (isVIP) {
									if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
										String[] itemNames={"蓝田玉","功勋","墨家残卷","将领升级丹","侦察术","蓝田玉","功勋","墨家残页","将领升级丹","大还丹"};
										give_itemname1.setText(itemNames[index]+"");
										itemPath[3] = R.drawable.jianglingshengjidan;
										itemCounts[3] = 1;
										itemPath[8] = R.drawable.jianglingshengjidan;
										itemCounts[8] = 2;
									}else {
										String[] itemNames={"蓝田玉","功勋","墨家残卷","钻石","侦察术","蓝田玉","功勋","墨家残页","钻石","大还丹"};
										give_itemname1.setText(itemNames[index]+"");
										itemPath[3] = R.drawable.zuanshi;
										itemCounts[3] = 5;
										itemPath[8] = R.drawable.zuanshi;
										itemCounts[8] = 10;
									}
								}else {
									String[] itemNames={"蓝田玉","功勋","墨家残卷","黄金","侦察术","蓝田玉","功勋","墨家残页","黄金","大还丹"};
									give_itemname1.setText(itemNames[index]+"");
								}
						        give_item1Image.setBackgroundResource(itemPath[index]);
						        give_itemnub1.setText(itemCounts[index]+"");
							}else if (onClicknub==2) {
								give_item2Image.setVisibility(View.VISIBLE);
								give_itemnub2.setVisibility(View.VISIBLE);
								give_itemname2.setVisibility(View.VISIBLE);
								give_item2.setBackgroundResource(R.drawable.huisejinengkuang1);
								if (isVIP) {
									if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
										String[] itemNames={"蓝田玉","功勋","墨家残卷","将领升级丹","侦察术","蓝田玉","功勋","墨家残页","将领升级丹","大还丹"};
										give_itemname2.setText(itemNames[index]+"");
										itemPath[3] = R.drawable.jianglingshengjidan;
										itemCounts[3] = 1;
										itemPath[8] = R.drawable.jianglingshengjidan;
										itemCounts[8] = 2;
									}else {
										String[] itemNames={"蓝田玉","功勋","墨家残卷","钻石","侦察术","蓝田玉","功勋","墨家残页","钻石","大还丹"};
										give_itemname2.setText(itemNames[index]+"");
										itemPath[3] = R.drawable.zuanshi;
										itemCounts[3] = 5;
										itemPath[8] = R.drawable.zuanshi;
										itemCounts[8] = 10;
									}
								}else {
									String[] itemNames={"蓝田玉","功勋","墨家残卷","黄金","侦察术","蓝田玉","功勋","墨家残页","黄金","大还丹"};
									give_itemname2.setText(itemNames[index]+"");
								}		
						        give_item2Image.setBackgroundResource(itemPath[index]);
						        give_itemnub2.setText(itemCounts[index]+"");
								
							}else {
								give_item3Image.setVisibility(View.VISIBLE);
								give_itemnub3.setVisibility(View.VISIBLE);
								give_itemname3.setVisibility(View.VISIBLE);
								give_item3.setBackgroundResource(R.drawable.huisejinengkuang1);
								if (isVIP) {
									if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
										String[] itemNames={"蓝田玉","功勋","墨家残卷","将领升级丹","侦察术","蓝田玉","功勋","墨家残页","将领升级丹","大还丹"};
										give_itemname3.setText(itemNames[index]+"");
										itemPath[3] = R.drawable.jianglingshengjidan;
										itemCounts[3] = 1;
										itemPath[8] = R.drawable.jianglingshengjidan;
										itemCounts[8] = 2;
									}else {
										String[] itemNames={"蓝田玉","功勋","墨家残卷","钻石","侦察术","蓝田玉","功勋","墨家残页","钻石","大还丹"};
										give_itemname3.setText(itemNames[index]+"");
										itemPath[3] = R.drawable.zuanshi;
										itemCounts[3] = 5;
										itemPath[8] = R.drawable.zuanshi;
										itemCounts[8] = 10;
									}
									
								}else {
									String[] itemNames={"蓝田玉","功勋","墨家残卷","黄金","侦察术","蓝田玉","功勋","墨家残页","黄金","大还丹"};
									give_itemname3.setText(itemNames[index]+"");
								}			
						        give_item3Image.setBackgroundResource(itemPath[index]);
						        give_itemnub3.setText(itemCounts[index]+"");
							}
							// For non-VIP users, slot 3 shows a short label built from literals
							// instead of the raw count 20000.
							if (index==3&&!isVIP) {
								show_textview.setText("x"+2+"万");
							}else {
								show_textview.setText("x"+itemCounts[index]);
							}
							
							show_ImageView.setBackgroundResource(itemPath[index]);
							// One spin is used up. At zero the button is disabled with a new
							// background, so the tap guard is no longer reached.
							numb-=1;
							if (numb==0) {
								hand_button.setEnabled(false);
								hand_button.setBackgroundResource(R.drawable.zhuan1);
								back_button.setVisibility(View.VISIBLE);
							}else {
								hand_button.setEnabled(true);
							}
							
							onclick_nub.setText(numb+"");
							// The prize is credited only after the spin finishes and the slot is
							// shown.
							updateItem();
						}
					});
				    
				break;

			default:
				break;
			}
		}

	  };
	  /**
	   * Credits the prize for index to the cached user, matching the count shown on screen. Items
	   * go through insertItemList by xmlid, while honor, gold and diamond are added to the user
	   * properties, saved, and announced with USER_PROPERTY_CHANGE_NOTIFY. Example: index 8 for a
	   * non-VIP user adds 5000 gold, the value of itemCounts[8]. Slots 3 and 8 follow isVIP and
	   * the channel exactly as the display code does.
	   */
	  private void updateItem() {
		if (user!=null) {
			switch (index) {
			case 0:
				Item item = new Item();
				item.setXmlid(770);
				item.setNum(5);
				insertItemList(item);
				break;

			case 1:
				int num = user.getUser().getUserproperty().getHonor();
				user.getUser().getUserproperty().setHonor(num+10);
				com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				break;
			case 2:
				Item item2 = new Item();
				item2.setXmlid(102);
				item2.setNum(1);
				insertItemList(item2);
				break;
			case 3:
				// VIP users in the three channels get one of item 921. Other VIP users get 5
				// diamonds. Non-VIP users get 20000 gold.
				if (isVIP) {
					
					if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
						Item item3 = new Item();
						item3.setNum(1);
						item3.setXmlid(921);
						insertItemList(item3);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
					}else {
						user.getUser().getUserproperty().setDiamond(user.getUser().getUserproperty().getDiamond()+5);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
						SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
						
					}
					
				}else {
					int num2 = user.getUser().getUserproperty().getGold();
					user.getUser().getUserproperty().setGold(num2+20000);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}
				
				break;
			case 4:
				Item item4 = new Item();
				item4.setXmlid(3);
				item4.setNum(1);
				insertItemList(item4);
				break;
			case 5:
				Item item5 = new Item();
				item5.setXmlid(770);
				item5.setNum(1);
				insertItemList(item5);
				break;
			case 6:
				user.getUser().getUserproperty().setHonor(user.getUser().getUserproperty().getHonor()+50);
				com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				break;
			case 7:
				Item item7 = new Item();
				item7.setXmlid(101);
				item7.setNum(1);
				insertItemList(item7);
				
				break;
			case 8:
				// Same split as slot 3, with doubled amounts: two of item 921, 10 diamonds, or
				// 5000 gold for non-VIP users.
				if (isVIP) {
					if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
						Item item3 = new Item();
						item3.setNum(2);
						item3.setXmlid(921);
						insertItemList(item3);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
					}else {
					
						user.getUser().getUserproperty().setDiamond(user.getUser().getUserproperty().getDiamond()+10);
						com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
						SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");

						
					}
				}else {
					user.getUser().getUserproperty().setGold(user.getUser().getUserproperty().getGold()+5000);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}
				break;
			case 9:
				Item item9 = new Item();
				item9.setXmlid(751);
				item9.setNum(1);
				insertItemList(item9);
				break;
			default:
				break;
			}
		}
	
	}
	  /**
	   * Merges by xmlid: the first stack with the same xmlid gains model's count, otherwise model
	   * itself is appended. Example: holding 3 of xmlid 770, slot 0 makes it 8, while slot 5 makes
	   * it 4.
	   */
	  private void insertItemList(Item model)
		{
			if (user != null) {
				boolean isExist = false;
				for(int i=0; i<user.getItemlistCount(); i++)
				{
					if(model.getXmlid() == user.getItemlist(i).getXmlid())
					{
						user.getItemlist(i).setNum(user.getItemlist(i).getNum()+model.getNum());
						isExist = true;
						break;
					}
				}
				if(isExist == false)
				{
					user.addItemlist(model);
				}
			}

			com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
		}
	/**
	 * Called from the pool thread. Posting to the view runs setEnabled on the UI thread.
	 */
	private void enableHandButton() {
		hand_button.post(new Runnable() {
			@Override
			public void run() {
				hand_button.setEnabled(true);
			}
		});
	}
	  /**
	   * Schedules a pool task that sleeps for one second and then returns.
	   */
	  public void releaseResource() {
			Tool.GetTool().getThreadPool().execute(new Runnable()
			{
				@Override
				public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
				}	
			});
		}
	 
		
		private void doUncaughtException()
		{
			// Starts the helper thread and binds handler0 to its looper. It then installs
			// MyUncaughtExceptionHandler as the process-wide default for all threads, replacing
			// any earlier default, and removeDialog does not undo this.
			localHandlerThread= new MyHandlerThread("com.belrevex.sango");
			localHandlerThread.start();
			handler0 = new Handler(localHandlerThread.getLooper());
			Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(activty));
		}
}
