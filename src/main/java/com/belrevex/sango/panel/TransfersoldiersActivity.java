/*
 * Shows a full-screen dialog where the player assigns barrack troops of four kinds (footman,
 * rider, archer, special) to one officer, then sends one server action chosen by the TYPE extra
 * and writes the outcome into the locally stored player, city and opponent data. The constructor
 * inflates the panel and calls initMain, which reads the Intent extras, finds or builds mGeneral,
 * wires the views in initView and, except for TYPE 51, loads barrack totals on a pool thread.
 * Pool-thread work in initData and request reports back only through myHandler with one of four
 * message codes, and the handler does the label updates, result dialogs and panel removal. The
 * working selection lives in mGeneral's four troop counts, while the static *_zong_count fields
 * cap every slider in showDiaobingDialog. Once an action finishes or the panel is closed,
 * releaseResource clears myHandler and the view references after a one-second delay.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.act.BiWuZhaoQin;
import com.belrevex.sango.act.GuoGuanZhanJiang;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.Person;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.model.proto.WarTheatre;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.BarrackView;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.sango.view.SeekBarView;
import com.belrevex.sango.view.myDialog;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Despite its name it does not extend Activity: it owns a Dialog, and the host sango object drives
 * it through create and the public *Callback methods.
 */
public class TransfersoldiersActivity {
	
	/**
	 * Static, so a later panel opened with TYPE 51 can show them without reloading; UpdateTotalNum
	 * sets each to the barrack count plus what mGeneral already holds, e.g. 300 footmen in the
	 * barrack and 200 on the officer give footman_zong_count 500, the ceiling for the max button
	 * and the Gallery listener.
	 */
	static int	archer_zong_count,		footman_zong_count,		rider_zong_count,	special_zong_count;
	
	
	/**
	 * Barrack labels; after the train dialog is confirmed each one shows its static total minus
	 * the amount now assigned to mGeneral.
	 */
	private TextView bubing_num,qibing_num,gongjianbing_num,tezhongbing_num;//总士兵
	/**
	 * Per-kind labels for the amounts assigned to mGeneral; tv_zhandou_num instead shows
	 * userInfo's daily fight count.
	 */
	private TextView tv_bubing_diaobing,tv_qibing_diaobing,tv_gongjianbing_diaobing,tv_tezhongbing_diaobing,tv_zhandou_num;//调兵士兵

	
	private Bundle bundle;
	private Intent intent;
	/**
	 * Chooses both the server call in the confirm-button switch and the local save path in
	 * RefleshC2; stays -1 when the TYPE extra is absent.
	 */
	private int type;
	private int CityId;
	private Button bt_footman,bt_rider,bt_archer,bt_special,bt_train_cha,bt_Cha,bt_queding,bt_genghuanjiangling,
	bt_jianshao,bt_zengjia,bt_jiasu,bt_max,bt_train,bt_diaobing_queding;
	private LinearLayout train_LinearLayout;
	private UserInfo userInfo;
	private SangoHkeeDataService service;
	/**
	 * Rows returned by service.getBarrack; UpdateTotalNum expects at least four, reading index 0
	 * to 3 as the footmanNum, riderNum, archerNum and specialNum values.
	 */
	private ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
	/**
	 * Battle reply from service.Transfer; written on a pool thread and read later in
	 * handleMessage, where it feeds Tool.IsAnimation and the movie or result dialog.
	 */
	private JSONObject result;
	private Activity activty;	
	private String status;
	/**
	 * Officer being equipped; its four troop counts are the selection that every request joins
	 * into the "footman,rider,archer,special" army string.
	 */
	private Officer mGeneral;
	
	
	private TextView daibing_num;//待兵数
	private TextView jianglingming;//将领名
	private TextView xiangqing;//将领详情
	/**
	 * Integer arithmetic: officer level times 200 divided by officer level plus the player's rank,
	 * e.g. officer level 10 and rank 30 give 2000 / 40 = 50, and equal levels always give 100.
	 */
	private int chengchi_level;//城池等级；
	/**
	 * The divide by 100 and multiply by 100 cancel, so this is round(14.9 * L * L + 5 * L + 520);
	 * for L = 10 it is 1490 + 50 + 520 = 2060, and the panel uses a tenth of it, 206, as the
	 * smallest total army the confirm button accepts.
	 */
	private int jiangling_diabing_minnum;// 将领建议士兵数 minNum
	/**
	 * Upper bound on the officer's total troops, from Tool.captionOfOfficer; it is shown after the
	 * slash in daibing_num and shrinks each slider by what the other three kinds already take.
	 */
	private int jiangling_daibing_maxnum;// 将领建议带兵数 maxNum
	private FrameLayout myFrameLayout;
	/**
	 * Working copies used while the train dialog is open: loaded from mGeneral when it opens and
	 * written back only by its confirm button, so closing it any other way discards them.
	 */
	private int footman_diaobing_num ,rider_diaobing_num,archer_diaobing_num,special_diaobing_num;//每个兵种调兵数量
	private BarrackView barrack;
	private myDialog dlg;
	private TextView tv_num;
	private SeekBarView seekbar;
	private ImageView iv,iv_left,iv_right;
	private Gallery gallery;
	private int resultCode;
	/**
	 * Static flag read in RefleshC2's occupy branch: when it is 1 the opponent's city is left as
	 * is and FriendListAdapter.visit runs instead; that branch then resets it to 0.
	 */
	public static int ZHENBAOZHANLING=-1;
	private String targetUserIdStr;
	private int UserId;
	/**
	 * Static copy of the officer found for TYPE 41, kept so a TYPE 51 panel opened from that
	 * panel's change-officer button can reset the previous officer in RefleshC2.
	 */
	private static Officer officer;
	/**
	 * handler0 runs on localHandlerThread; both are created in doUncaughtException and destroyRes
	 * quits the looper.
	 */
	MyHandlerThread localHandlerThread;
	Handler handler0;
    /**
     * Static map parsed from the battle reply; set to null when parsing fails, and read by
     * RefleshC2, the save helpers and the SROP_BOROSDS_WORD case.
     */
    public static Map<String, Object> result_map = new HashMap<String, Object>();
    /**
     * Value of the generalList_target extra; "m", "a" and "s" pick which of the player's or
     * opponent's city lists is updated, and saveOfficer also maps "w" to a station number.
     */
    private  String Native_Type;
    private  FrameLayout guideFrameLayout;
    

    
    /**
     * Building the panel also shows it, since the constructor ends with activityDialog.show().
     */
    public static TransfersoldiersActivity create(sango mcontext, Intent intent) {

	    return new TransfersoldiersActivity(mcontext, intent);
    }
    
    

/**
 * Clears the field after dismissing, so a second call does nothing.
 */
public void removeDialog() {
		
		if(activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}
   /**
    * Codes posted by pool threads: INIT_DATA after barrack totals load, SROP_BOROSDS_WORD after a
    * battle reply with status "2", STON_STACK after a transfer succeeds or a battle reply lacks
    * that status, and False when a request fails so buttons can be used again.
    */
   private final int INIT_DATA = 1;   //初始化数据
   private final int SROP_BOROSDS_WORD = 2;    //战斗结果
   private final int STON_STACK = 4;    //（成功失败信息）对话框
   private final int False = 5;
   /**
    * Value of the kongDiID extra; besides being sent as a query parameter it selects the immediate
    * empty-army fights in INIT_DATA and in the TYPE 5 and 6 confirm cases.
    */
   private int addToSubCityId=-1;
   private Dialog activityDialog = null;
   /**
    * With a null context it returns at once and leaves every field unset. Otherwise it inflates
    * the transferr layout into a new full-screen Dialog, installs the back-key handler, and runs
    * initMain before show, so the views are wired and the barrack load is already queued when the
    * dialog appears.
    */
   public TransfersoldiersActivity(sango mcontext, Intent intent) {

		if(mcontext == null) {
			return;
		}
		
		activty = mcontext;
		resultCode = resultCode;
		this.intent = intent;
		
		if(activityDialog == null) {
			activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		}
		
		LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE); 
		View reNameView = mInflater.inflate(R.layout.transferr, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		activityDialog.addContentView(reNameView, params);
		
		// Back never closes this dialog: key-down asks the host to show its exit dialog, and both
		// down and up events are consumed by returning true; other keys pass through.
		activityDialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				boolean bRet = false;
				
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					if(event.getAction() == KeyEvent.ACTION_DOWN)
						sango.sangoinstance.showExitDialog(sango.sangoinstance);
					bRet = true;
				}
				return bRet;
			}

		});
		
		initMain();
		activityDialog.show();
	}
    
   /**
    * Built with the no-argument constructor, so it posts to the looper of the thread that
    * constructs the panel; pool threads reach it only through sendMessageSafely, which stops
    * working once releaseResource sets it to null.
    */
   Handler myHandler = new Handler() {
   	@Override
   	public void handleMessage(Message msg) {
   	   	
   		super.handleMessage(msg);

   		
   		//所谓处理耗时操作的基本思路是：开辟一个线程负责叫一些耗时操作。
   		//然后使用android多媒体中的handler向此出发一个消息。
   		//然后我们在handler的handleMessage中更新UI.
   		//其中msg参数用来表明那个耗时工作的结果。
   		switch (msg.what){
   			// Besides filling the barrack labels, three flows start a fight right away with the
   			// empty army "0,0,0,0" instead of waiting for the confirm button: GuoGuanZhanJiang
   			// with kongDiID 12, BiWuZhaoQin with 9, and a hidden dungeon with 2.
   			case INIT_DATA:
   				
   				UpdateTotalNum(result);
   				
   				// Each static flag is cleared whether or not the id matched, so it applies to this
   				// panel only; isHiddenDungeon is not cleared here but after the battle in
   				// SROP_BOROSDS_WORD.
   				if(GuoGuanZhanJiang.isguoguan){
    	         	if(addToSubCityId  == 12){
        	        	request("eventsService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + "0,0,0,0" + "&p3=" + addToSubCityId);
    	         	}
    	         	GuoGuanZhanJiang.isguoguan = false;
    	         }
    	         if(BiWuZhaoQin.isguoguan){
    	        	 if(addToSubCityId==9){
    	        		 request("eventsService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + "0,0,0,0" + "&p3=" + addToSubCityId);
    	        	 }
    	        	 BiWuZhaoQin.isguoguan = false;
    	         }
    	         /**隐藏副本**/
    	         if(sango.isHiddenDungeon){
    	        	 if(addToSubCityId == 2){
    	        	 	request("hiddenDungeonService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + "0,0,0,0" + "&p3=" + CityId + "&p4=" + addToSubCityId);
    	        	 }
    	         }

   				// 更新UI
   				break;
   			
   			// By now request has already run saveUser and RefleshC2 on the pool thread; this case
   			// stores the attacking officer again and, outside crusade mode, uses up one daily
   			// fight.
   			case SROP_BOROSDS_WORD:
   				
   				saveOfficerBattle();//保存将领数据
   				
   				AbstractDataProvider.printfortest("case SROP............................"+sango.isCrusade);
   				if(!sango.isCrusade){
   					System.out.println("111111111111case SROP............................");
   					userInfo.setDayfightcount(userInfo.getDayfightcount()-1);
   				}
   				
   				// With a battleResult key the war-theatre and officer saves happen only when
   				// isAttackPartyFightingWin is the string "true"; replies without that key always
   				// take them.
   				if(result_map.containsKey("battleResult")){
   					
   					/**胜利了**/
   					if(result_map.get("isAttackPartyFightingWin").equals("true")){
   						saveJuDian();
   			   			saveOfficer();//保存大地图的将领数据
   					}
   					
   				}else {
   	   				saveJuDian();
   		   			saveOfficer();//保存大地图的将领数据
   				}
   			
   		   		
   		   		// Cleared only after saveOfficer, because saveOfficer returns early while the flag
   		   		// is set, so hidden-dungeon battles skip that save.
   		   		if(sango.isHiddenDungeon){
   		   			sango.isHiddenDungeon = false;
   		   		}
   		   		
   				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);//保存玩家数据
   				AbstractDataProvider.printfortest("saveUserInfo_11_11_11_11_11");
   				
   				SGNotificationCenter.defaultCenter().postNotification("ZHANCHANG_CHANGED_NOTIFY");
   				
   				
   				// An ownerId key means a city was taken and only the occupy message shows;
   				// otherwise a battleResult plays the fight movie or shows the result dialog, and a
   				// reply with neither shows the JUDIAN string.
   				if(result_map.containsKey("ownerId")){
   						ShowDialogTool.showDialog(sango.sangoinstance,R.string.occupySuccess);
   						if(CrusadeView.raFrameLayout!=null&&CrusadeView.raFrameLayout.getVisibility()==View.VISIBLE)
   	   				sango.sangoinstance.showFriendList(View.GONE);
   				}else {
   					if(result_map.containsKey("battleResult")){
   						
   	   					// Tool.IsAnimation decides between the fight movie and a plain result
   	   					// dialog; types 2 and 100001 hide the crusade frame and friend list first,
   	   					// and types 31 and 6 set GlSurfaceView_type to 2 before the movie starts.
   	   					if(Tool.IsAnimation(result)){
   	   						
   	   						if(CrusadeView.raFrameLayout!=null&&CrusadeView.raFrameLayout.getVisibility()==View.VISIBLE)
   	   						sango.sangoinstance.showFriendList(View.GONE);
   	   						
   	   						
   	   						if(type==2 || type == 100001)
   	   						{
   	   							if(CrusadeView.raFrameLayout!=null)
   	   	   							CrusadeView.raFrameLayout.setVisibility(View.GONE);
   	   	   						sango.sangoinstance.showFriendList(View.GONE);
   	   						
   	   						}
   	   						if(type==31||type==6)
   	   						{
   	   							sango.GlSurfaceView_type=2;
   	   							if(CrusadeView.raFrameLayout!=null)
   	   							CrusadeView.raFrameLayout.setVisibility(View.GONE);
   	   						}
   	   						
   	   						sango.playFightingMovie(result.toString(),type);	
   	   						
   	   					} else {
   	   						
   	   						
   	   						ShowDialogTool.showBattleResultDialog(sango.sangoinstance, result, type, 1,false);
   	   					
   	   					}

   					}
   					else{
   						ShowDialogTool.showDialog(sango.sangoinstance,R.string.JUDIAN);
   					}
   				}
   				
   					/* 关闭PANEL */
   				sango.sangoinstance.removeTransfersoldiersActivity();
   				
   				// Reaching any of guide missions 41, 43, 45, 47 or 49 here ends ZhengZhanNewGuide
   				// after the panel is removed.
   				if(MyHardGuide.getNewGuideHardView().currentMission == 41||MyHardGuide.getNewGuideHardView().currentMission == 43||MyHardGuide.getNewGuideHardView().currentMission == 45||MyHardGuide.getNewGuideHardView().currentMission == 47||MyHardGuide.getNewGuideHardView().currentMission == 49)
       			{
       				ZhengZhanNewGuide.getInstance().finish();
       			}
   				
   				// Cleanup is queued after removal and the result display, because releaseResource
   				// only acts after its one-second delay.
   				releaseResource();

   				break;
   				
   			// Battle types also arrive here when the status is not "2" or parsing failed; only
   			// defend types 1 and 11 show a success message, every other type just closes.
   			case STON_STACK:
   				
   			   		/*驻防成功提示*/
   					if(type==1||type==11){
   						ShowDialogTool.showDialog(sango.sangoinstance, R.string.zhufangSuccess);
   					}
   					/*关闭PANEL */
   				sango.sangoinstance.removeTransfersoldiersActivity();
   				
   				releaseResource();
   				break;
   			// The request failed, so the buttons disabled at confirm are enabled again and the
   			// player can retry.
   			case False:
   				setButton(false);
   				break;
   			default:
   				
   				break;
   		}
   	}
   };

   
	/**
	 * Disables the six main buttons while the host pauses input; onResumeCallback enables them
	 * again.
	 */
	public void onStartCallback() {
		
		setButton(true);
	}

	/**
	 * Calls ShowDialogTool.closeDialog(1) on both sides of stopping MyProgressDialog, then queues
	 * the delayed cleanup and closes the guide view.
	 */
	public void onDestroyCallback() {
		
		ShowDialogTool.closeDialog(1);
		MyProgressDialog.stopbroadsword();
		ShowDialogTool.closeDialog(1);
		releaseResource();
		MyHardGuide.getNewGuideHardView().closeAbout();//关闭引导
		
	}

	/**
	 * Runs on a pool thread from releaseResource: it drops view and data references, destroys the
	 * BarrackView and quits handler0's looper so the thread started in doUncaughtException ends.
	 * Each field it dereferences is null-checked first, so it tolerates running twice.
	 */
	private void destroyRes() {
		
		if(myFrameLayout != null) {
			myFrameLayout.destroyDrawingCache();
			myFrameLayout = null;
		}
		myFrameLayout = null;
		mGeneral = null;
		list = null;
		
		if(barrack != null) {
			barrack.destroy();
			barrack = null;
		}
		
		dlg = null;
		
		if(guideFrameLayout != null) {
			guideFrameLayout.destroyDrawingCache();
			guideFrameLayout = null;
		}
		
		if(iv != null) {
			iv.destroyDrawingCache();
			iv = null;
		}
		
		gallery = null;
		seekbar = null;
		
		if(iv_left != null) {
			iv_left.destroyDrawingCache();
		}
		iv_left = null;
		if(iv_right != null) {
			iv_right.destroyDrawingCache();
		}
		iv_right = null;
		
		if(handler0 != null) {
			handler0.getLooper().quit();
			handler0 = null;
		}
		
		System.gc();
	}
	
	/**
	 * Returns at once; on a pool thread it sleeps one second, sets myHandler to null so any later
	 * sendMessageSafely is ignored, then calls destroyRes. The back key, the close button, both
	 * finishing messages and onDestroyCallback all call it, so it may be queued more than once.
	 */
	public void releaseResource() {
		
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(myHandler != null) {
					myHandler = null;
				}
				
				destroyRes();
			}
		});
	}
	

	/**
	 * Reads myHandler once into a local, so the null check and the send use the same reference
	 * even if releaseResource clears the field between them.
	 */
	private void sendMessageSafely(int what) {
		Handler h = myHandler;
		if(h != null) {
			h.sendEmptyMessage(what);
		}
	}

	/**
	 * Fetches the player's barrack on a pool thread and posts INIT_DATA only for a non-null list;
	 * a null reply posts nothing, so the barrack labels are left as they were.
	 */
	private void initData() {
		
		AbstractDataProvider.setContext(activty);
		
		
				Tool.GetTool().getThreadPool().execute(new Runnable() {
					public void run() {

								list = service.getBarrack("buildingService","getBarrack", 
										 getBarrack(""+ UserId));

								if(list!=null){
										sendMessageSafely(INIT_DATA);
						}
					}
				});
				
	}
	
	/**
	 * The labels show barrack stock alone, but the static totals also add the troops mGeneral
	 * already carries, since those can be reassigned; e.g. footmanNum 300 and an officer with 200
	 * show "300" but set footman_zong_count to 500. The casts expect Integer values in the four
	 * rows.
	 */
	public void UpdateTotalNum(JSONObject result){
		
		footman_zong_count = (Integer) (list.get(0).get("footmanNum"));
		rider_zong_count = (Integer) (list.get(1).get("riderNum"));
		archer_zong_count = (Integer) (list.get(2).get("archerNum"));
		special_zong_count = (Integer) (list.get(3).get("specialNum"));
		
		bubing_num.setText(""+(list.get(0).get("footmanNum")));
		qibing_num.setText(""+(list.get(1).get("riderNum")));
		gongjianbing_num.setText(""+(list.get(2).get("archerNum")));
		tezhongbing_num.setText(""+(list.get(3).get("specialNum")));
		
		footman_zong_count += mGeneral.getFootmannum();
		rider_zong_count += mGeneral.getRidernum();
		archer_zong_count += mGeneral.getArchernum();
		special_zong_count += mGeneral.getSpecialnum();
	}

	/**
	 * Order matters: extras must be read before initView, which uses type and bundle, and barrack
	 * totals are loaded only after the labels they fill exist.
	 */
	protected void initMain() {
		
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		bundle = intent.getExtras();
		type = bundle.getInt("TYPE", -1);
		CityId = bundle.getInt("CITYID", -1);
		Native_Type = bundle.getString("generalList_target");
		// For "s" the target user is the current user from NetWork.getCurrentUserNative; every
		// other code takes GENERAL_TARGETUSERID from the extras.
		if(Native_Type.equals("s"))
		{
			targetUserIdStr = String.valueOf(NetWork.getCurrentUserNative());
		}
		else 
		{
			targetUserIdStr = bundle.getString("GENERAL_TARGETUSERID");
		}
		
		
		addToSubCityId = bundle.getInt("kongDiID", -1);
		initView();
		
		// TYPE 51 makes no barrack request and shows the static totals left by the panel that
		// opened it, which already include that officer's troops.
		if(type==51){
			bubing_num.setText(""+(footman_zong_count));
			qibing_num.setText(""+(rider_zong_count));
			gongjianbing_num.setText(""+(archer_zong_count));
			tezhongbing_num.setText(""+(special_zong_count));
		}else {
		
			initData();	
		}
		this.doUncaughtException();
	}
	
	/**
	 * TYPE 41 looks the officer up in userInfo by the officerid extra and keeps its current
	 * troops; every other type builds the officer from the OFFICER_KEY bytes and zeroes all four
	 * counts, so the army starts empty. If TYPE 41 finds no match, mGeneral stays null and the
	 * whole officer block below is skipped.
	 */
	private void initView() {
		
		// Without a user, UserId keeps its default 0, which then appears as p0 in every query.
		if(userInfo.getUser() != null) {
			
			UserId = userInfo.getUser().getId();
		}
		
		if(type == 41){
			/*将领管理调兵*/
			for(int i=0;i<userInfo.getOfficerlistCount();i++){
   				if(userInfo.getOfficerlist(i).getId()==bundle.getInt("officerid")){
   					mGeneral = userInfo.getOfficerlist(i);
   					officer = mGeneral;
    				break;
   				}
   			}
		}
		else {
			byte[] buffer = bundle.getByteArray("OFFICER_KEY");
			mGeneral = Officer.fromBytes(buffer);
			mGeneral.setFootmannum(0);
			mGeneral.setRidernum(0);
			mGeneral.setArchernum(0);
			mGeneral.setSpecialnum(0);
		}
		
		
		MyListener myLinstener = new MyListener();
		/*军营*/
		barrack = (BarrackView)activityDialog.findViewById(R.id.barrackView);
		service = new SangoHkeeDataServiceImpl();
		
		/*军营总兵数*/
		this.myFrameLayout = (FrameLayout) activityDialog.findViewById(R.id.myFrameLayout);
		bubing_num = (TextView)activityDialog.findViewById(R.id.bubing_num);
		qibing_num = (TextView)activityDialog.findViewById(R.id.qibing_num);
		gongjianbing_num = (TextView)activityDialog.findViewById(R.id.gongjianbing_num);
		tezhongbing_num = (TextView)activityDialog.findViewById(R.id.tezhongbing_num);		
		
		/*各种调兵按钮*/
		bt_footman = (Button)activityDialog.findViewById(R.id.bt_bubing_diaobing);//步兵 调兵按钮
		bt_footman.setOnClickListener(myLinstener);
		bt_rider = (Button)activityDialog.findViewById(R.id.bt_qibing_diaobing);//骑兵 调兵按钮
		bt_rider.setOnClickListener(myLinstener);
		bt_archer = (Button)activityDialog.findViewById(R.id.bt_gongjianbing_diaobing);//弓兵 调兵按钮
		bt_archer.setOnClickListener(myLinstener);
		bt_special = (Button)activityDialog.findViewById(R.id.bt_tezhongbing_diaobing);//特种兵 调兵按钮
		bt_special.setOnClickListener(myLinstener);
		bt_queding = (Button)activityDialog.findViewById(R.id.queding);//调兵确定按钮
		bt_queding.setOnClickListener(myLinstener);
		
		/*各种兵调兵数*/
		tv_bubing_diaobing = (TextView)activityDialog.findViewById(R.id.bubing_diaobing_num);//步兵
		jianglingming = (TextView)activityDialog.findViewById(R.id.jianglingming);//调兵将领名字	
		tv_qibing_diaobing = (TextView)activityDialog.findViewById(R.id.qibing_diaobing_num);//骑兵
		tv_gongjianbing_diaobing = (TextView)activityDialog.findViewById(R.id.gongjianbing_diaobing_num);//弓兵
		tv_tezhongbing_diaobing = (TextView)activityDialog.findViewById(R.id.tezhongbing_diaobing_num);//特种兵
		
		tv_qibing_diaobing.setText("0");
		tv_gongjianbing_diaobing.setText("0");
		tv_tezhongbing_diaobing.setText("0");
		
		/*将领带兵详情*/
		xiangqing = (TextView)activityDialog.findViewById(R.id.xiangqing);//详情内容
		/*不分兵种带兵总数*/
		daibing_num = (TextView)activityDialog.findViewById(R.id.daibing_num);//待兵总数
	
		/*出征次数*/
		tv_zhandou_num = (TextView)activityDialog.findViewById(R.id.zhandou);
		tv_zhandou_num.setText(""+userInfo.getDayfightcount());

		// The player's rank, used only in the chengchi_level formula below.
		int level = userInfo.getUser().getUserproperty().getRank();
		
		bt_genghuanjiangling = (Button)activityDialog.findViewById(R.id.genghuanjiangling);
		bt_genghuanjiangling.setOnClickListener(myLinstener);

		 // The level formulas, the close button, the guide setup and the per-kind labels are all
		 // set up only inside this block.
		 if (mGeneral != null){
		    	
		    	//城池系数 = 将领等级 * 2 * 100 / (将领等级 + 主公等级)
		 	 chengchi_level = (mGeneral.getLevel()* 2*100/(mGeneral.getLevel() + level));
		 	 
		    	 //将领建议兵数 minNum
				
			 jiangling_diabing_minnum = (int) (Math.round( ((14.9 * Math.pow( mGeneral.getLevel(), 2 ) + mGeneral.getLevel() * 5 + 520)/100 ) * 100) );
	 		 
				//将领带兵上限
			 jiangling_daibing_maxnum = Tool.captionOfOfficer(mGeneral);
				//将领 详情
			 xiangqing.setText(String.format(Tool.GetTool().getResourceString(R.string.SHOULD_SEND_SOLDIER_NUM),mGeneral.getLevel(), jiangling_diabing_minnum/10)
					 			+"\n"+String.format(Tool.GetTool().getResourceString(R.string.INCOME_ADJUST),mGeneral.getLevel(),level, chengchi_level)); 
					 			
				
			
				bt_Cha = (Button)activityDialog.findViewById(R.id.bt_delet);//关闭按钮
				bt_Cha.setOnClickListener(myLinstener);
				// Guide xmlId 4 forces mission 17; otherwise mission 35 (unless xmlId is 8)
				// reports the tutorial step, hides the close and change-officer buttons so only
				// the intended path is open, and shows guide step 36.
				if(MyHardGuide.getNewGuideHardView().xmlId ==4){
					MyHardGuide.getNewGuideHardView().currentMission = 17;
				}
				else if(MyHardGuide.getNewGuideHardView().currentMission == 35&&MyHardGuide.getNewGuideHardView().xmlId !=8){
				Tool.GetTool().sendRequest("tutorial:taofa:complete");
				bt_Cha.setVisibility(View.INVISIBLE);
				bt_genghuanjiangling.setVisibility(View.INVISIBLE);
				MyHardGuide.getNewGuideHardView().showAboult1(activty,myFrameLayout, 36);	
				}
				// Mission 17 preloads troops: in the ZhengZhan guide with maxFightedRebelCityId
				// below 5, three kinds get one unit each and the kind with that index stays 0 (ids
				// 3 and 4 both leave special empty); otherwise it is 100 rider, 100 archer and 200
				// special. The kind buttons in MyListener use the same index to pick which kind
				// the guide wants filled.
				if(MyHardGuide.getNewGuideHardView().currentMission == 17){//开启引导帮助类
       			if(MyMilitaryPlanView.m_isZhengZhanNewGuide && MyMilitaryPlanView.maxFightedRebelCityId < 5){	

       				switch(MyMilitaryPlanView.maxFightedRebelCityId){
       				case 0:
       					mGeneral.setFootmannum(0);
       					mGeneral.setRidernum(1);
       					mGeneral.setArchernum(1);
       					mGeneral.setSpecialnum(1);
       					break;
       				case 1:
       					mGeneral.setFootmannum(1);
       					mGeneral.setRidernum(0);
       					mGeneral.setArchernum(1);
       					mGeneral.setSpecialnum(1);
       					break;
       				case 2:
       					mGeneral.setFootmannum(1);
       					mGeneral.setRidernum(1);
       					mGeneral.setArchernum(0);
       					mGeneral.setSpecialnum(1);
       					break;
       				case 3:
       					mGeneral.setFootmannum(1);
       					mGeneral.setRidernum(1);
       					mGeneral.setArchernum(1);
       					mGeneral.setSpecialnum(0);
       					break;
       				case 4:
       					mGeneral.setFootmannum(1);
       					mGeneral.setRidernum(1);
       					mGeneral.setArchernum(1);
       					mGeneral.setSpecialnum(0);
       					break;	
       					default:
       						break;
       				}
        		}else {
					mGeneral.setRidernum(100);
					mGeneral.setArchernum(100);
					mGeneral.setSpecialnum(200);
				}
        		
       				MyHardGuide.getNewGuideHardView().closeAbout();//关闭引导
       				AbstractDataProvider.printfortest("getWidth==="+myFrameLayout.getWidth()+"getHeight"+myFrameLayout.getHeight());
       				MyHardGuide.getNewGuideHardView().showAboult(activty,myFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
       			}
       			// All four labels come from mGeneral, so they show the kept troops for TYPE 41 and
       			// the guide preload or zeros otherwise.
       			tv_bubing_diaobing.setText("" + mGeneral.getFootmannum());
    			tv_qibing_diaobing.setText("" + mGeneral.getRidernum());
    			tv_gongjianbing_diaobing.setText("" + mGeneral.getArchernum());
    			tv_tezhongbing_diaobing.setText("" + mGeneral.getSpecialnum());
    			
    			String name;
				// For xmlid above 10 the name is the first '|'-separated field of
				// Tool.getOfficerDataByXmlIdNative; otherwise Tool.getOfficerName builds it from
				// xmlid and name position. It is written into mGeneral so later saves of this
				// officer carry it.
				String str_gener = Tool.getOfficerDataByXmlIdNative(mGeneral.getXmlid());
				String[] str = str_gener.split("\\|");
				if(mGeneral.getXmlid()>10){
					name=str[0];
				}else {
					name = Tool.getOfficerName(mGeneral.getXmlid(), mGeneral.getNameposition());
				}
				mGeneral.setName(name);
				
				jianglingming.setText(""+mGeneral.getName());
				
    			
    			AbstractDataProvider.printfortest("getFootmannum+"+mGeneral.getFootmannum()
    					+"mGeneral="+mGeneral.getRidernum()
    					+"getArchernum="+mGeneral.getArchernum()+"getSpecialnum="+mGeneral.getSpecialnum()
    					+"jiangling_daibing_maxnum=="+jiangling_daibing_maxnum);
    			// Total assigned over the cap, e.g. 0 + 100 + 100 + 200 with a cap of 1000 shows
    			// "400/1000".
    			daibing_num.setText( mGeneral.getFootmannum()+ mGeneral.getRidernum() + mGeneral.getArchernum() 
    	   	    		  + mGeneral.getSpecialnum() + "/" + jiangling_daibing_maxnum);
		    	
		 }
	}
	
	/**
	 * getBarrack?p0=<userId>
	 */
	private String getBarrack(String userIdStr) {

		String getBarrackURLstr = "?p0=" + userIdStr;
		return getBarrackURLstr;
	}
	/**
	 * Enables the six main buttons when the host resumes.
	 */
	public void onResumeCallback() {
		setButton(false);
	}
	
	
	/**
	 * Runs the call on a pool thread. Types 1, 11, 41 and 51 use TransferSoldier, which gives only
	 * a status string: "2" runs RefleshC2 then posts STON_STACK, anything else posts False. Every
	 * other type uses Transfer for a battle JSON, parses it into result_map, and on status "2"
	 * saves the user data and runs RefleshC2 before posting SROP_BOROSDS_WORD, so the handler
	 * always sees saved data.
	 */
	private void request(final String servicename, final String methodname, final String url) {
		
		AbstractDataProvider.setContext(activty);
		
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {

					if(type ==1||type==11||type==41||type==51){
		   				status = service.TransferSoldier(servicename, methodname, url);
		   				if(status!=null&&status.equals("2")){
		   					
			   				RefleshC2();
			   				 sendMessageSafely(STON_STACK);
		   				}else{
		   					sendMessageSafely(False);
		   				}
		   			}else {
		   				
		   				result = service.Transfer(servicename, methodname, url);
		   							   				
		   				if(result!=null){
		   					
		   	            	 
		   					try {
		   						
		   						AbstractDataProvider.printfortest("maxFightedRebelCityId1111=="+MyMilitaryPlanView.maxFightedRebelCityId);
		   						// A reply that arrives while maxFightedRebelCityId is 4 and the
		   						// newcomer flag is set ends both newcomer guide flags before the
		   						// result is parsed.
		   						if(MyMilitaryPlanView.maxFightedRebelCityId == 4&&sango.Isnewcomerzhenzhantianxia){
		   							sango.Isnewcomerzhenzhantianxia = false;
		   							MyMilitaryPlanView.m_isZhengZhanNewGuide = false;
		   						}
								// A JSON error leaves result_map null, which fails the status
								// check below and leads to STON_STACK instead of a crash in the
								// save helpers.
								result_map = TransferAPI.parseBattleResultJsonData(result, 0);
							} catch (JSONException e) {
								result_map = null;
								e.printStackTrace();
							}
		   					
		   					// The status is compared as the string "2"; saveUser runs before
		   					// RefleshC2 so user totals are updated before the city and officer
		   					// saves write userInfo.
		   					if(result_map != null && result_map.get("status") != null && "2".equals(result_map.get("status"))) {
		   						saveUser();//保存身份数据
		   						RefleshC2();

		   						sendMessageSafely(SROP_BOROSDS_WORD);
		   						
		   					} else {
		   						sendMessageSafely(STON_STACK);
		   					}
		   					
		   				}
		   				else{
		   					
		   					sendMessageSafely(False);
		   				}
		   			}
			}			
		});
	}
	
	/**
	 * defend?p0=<userId>&p1=<cityType>&p2=<cityId>&p3=<officerId>&p4=<army>
	 */
	private String defend(String userIdStr, String target, int cityId, int officerId, String armyStr) {

		/*
		 * 防守: defend?p0=<userId>&p1=<cityType>&p2=<cityId>&p3=<officerId>&p4=<army>
		 */
		String defendURL = "?p0=" + userIdStr + "&p1=" + target + "&p2=" + cityId + "&p3=" + officerId + "&p4=" + armyStr;
		return defendURL;
	}

	/**
	 * recapture?p0=<userId>&p1=<targetUserId>&p2=<cityType>&p3=<cityId>&p4=<officerId>&p5=<array>
	 */
	private String recapture(String userIdStr, String targetUserIdStr, String target, int cityId, int officerId, String armyStr) {

		/*
		 * 抓回: recapture?p0=<userId>&p1=<targetUserId>&p2=<cityType>&p3=<cityId>&p4=<officerId>&p5=<array>
		 */
		String recaptureURL = "?p0=" + userIdStr + "&p1=" + targetUserIdStr + "&p2=" + target + "&p3=" + cityId + "&p4=" + officerId + "&p5=" + armyStr;
		return recaptureURL;
	}

	/**
	 * occupy?p0=<userId>&p1=<targetUserId>&p2=<cityType>&p3=<cityId>&p4=<officerId>&p5=<array>&p6=<addToSubCityId>
	 */
	private String occupy(String userIdStr, String targetUserIdStr, String target, int cityId, int officerId, String armyStr, int addToSubCityId) {

		/*
		 * 攻城: occupy?p0=<userId>&p1=<targetUserId>&p2=<cityType>&p3=<cityId>&p4=<officerId>&p5=<array>&p6=<addToSubCityId>
		 */
		String occupyURL = "?p0=" + userIdStr + "&p1=" + targetUserIdStr + "&p2=" + target + "&p3=" + cityId + "&p4=" + officerId + "&p5=" + armyStr
				+ "&p6=" + addToSubCityId;
		return occupyURL;
	}

	/**
	 * p2 comes from the static ShowRandomFriendActivity.collectId rather than from a parameter, so
	 * that value must be set before confirm, and p6 is always the literal "false".
	 */
	private String collectOccupy(String userIdStr, String targetUserIdStr, String target, int cityId, int officerId, String armyStr, int addToSubCityId) {

		/*
		 * 采集增援: collectOccupy?p0=<userId>&p1=<targetUserId>&p2=<collectId>&p3=<officerId>&p4=<array>&p5=<addToSubCityId>&p6=false
		 */
		String occupyURL = "?p0=" + userIdStr + "&p1=" + targetUserIdStr + "&p2="
							+ ShowRandomFriendActivity.collectId
							+ "&p3=" + officerId + "&p4=" + armyStr
							+ "&p5=" + addToSubCityId + "&p6=" + (false);
		return occupyURL;
	}

	/**
	 * rescue?p0=<userId>&p1=<targetUserId>&p2=<cityType>&p3=<cityId>&p4=<officerId>&p5=<array>
	 */
	private String rescue(String userIdStr, String targetUserIdStr, String target, int cityId, int officerId, String armyStr) {

		/*
		 * 救援: rescue?p0=<userId>&p1=<targetUserId>&p2=<cityType>&p3=<cityId>&p4=<officerId>&p5=<array>
		 */
		String rescueURL = "?p0=" + userIdStr + "&p1=" + targetUserIdStr + "&p2=" + target + "&p3=" + cityId + "&p4=" + officerId + "&p5=" + armyStr;
		return rescueURL;
	}

	/**
	 * fight?p0=<userId>&p1=<attackOfficerId>&p2=<army>&p3=<rebelCityId>
	 */
	private String fight(String userIdStr, int attackOfficerId, String armyStr, int rebelCityId) {

		/*
		 * 平叛: fight?p0=<userId>&p1=<attackOfficerId>&p2=<army>&p3=<rebelCityId>
		 */
		String fightURL = "?p0=" + userIdStr + "&p1=" + attackOfficerId + "&p2=" + armyStr + "&p3=" + rebelCityId;
		// Logs each fight query under the tag "taofa".
		Log.e("taofa", fightURL);
		return fightURL;
	}

	/**
	 * allotSoldiers?p0=<userId>&p1=<officerId>&p2=<armyType>
	 */
	private String allotSoldiers(String userIdStr, int officerId, String armyStr) {
		/*
		 * 调兵: allotSoldiers?p0=<userId>&p1=<officerId>&p2=<armyType>
		 */
		String allotURL = "?p0=" + userIdStr + "&p1=" + officerId + "&p2=" + armyStr;
		return allotURL;
	}

	/**
	 * changeOfficer?p0=<userId>&p1=<cityType>&p2=<cityId>&p3=<officerId>&p4=<armyType>
	 */
	private String changeOfficer(String userIdStr, String cityType, int cityId, int newOfficerId, String armyStr) {

		/*
		 * 更换将领: changeOfficer?p0=<userId>&p1=<cityType>&p2=<cityId>&p3=<officerId>&p4=<armyType>
		 */
		String changeOfficerURL = "?p0=" + userIdStr + "&p1=" + cityType + "&p2=" + cityId + "&p3=" + newOfficerId + "&p4=" + armyStr;
		return changeOfficerURL;
	}

	/**
	 * occupyStronghold?p0=<userId>&p1=<officerId>&p2=<armyType>&p3=<level>&p4=<RoomId>&p5=<StrongholdId>
	 */
	private String occupyStronghold(String userIdStr, String officerId, String armyStr, String level, String RoomId, String holdId) {

		String occupyStrongholdURL = "?p0=" + userIdStr + "&p1=" + officerId + "&p2=" + armyStr + "&p3=" + level + "&p4=" + RoomId + "&p5="
				+ holdId;
		return occupyStrongholdURL;
	}

	/**
	 * While the ZhengZhan guide is active with maxFightedRebelCityId below 5, every key goes to
	 * the host's MyonKeyDown and is consumed. Back is otherwise swallowed without closing during
	 * isWithinforAdaptive with guide xmlId below 6 or mission 35; in every other case it notifies
	 * property listeners, removes the panel and queues cleanup. Other keys return false.
	 */
	public boolean onKeyDownCallback(int keyCode, KeyEvent event) {
		boolean flag = false;
		
		if (MyMilitaryPlanView.m_isZhengZhanNewGuide && MyMilitaryPlanView.maxFightedRebelCityId < 5) {
			sango.sangoinstance.MyonKeyDown(event, activty);
			flag = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if((sango.isWithinforAdaptive()&&MyHardGuide.getNewGuideHardView().xmlId<6)||(sango.isWithinforAdaptive()&&MyHardGuide.getNewGuideHardView().currentMission == 35))
			{
				flag = true;
				return flag;
			}
			else
			{
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				sango.sangoinstance.removeTransfersoldiersActivity();
				releaseResource();
				flag = true;
				
			}
		}
		return flag;
	}
	
	/**
	 * Runs on the pool thread after a status "2" reply and writes the result into stored data by
	 * type; each city save is followed by the notification for its code so views on that map
	 * refresh.
	 */
	private void RefleshC2(){
		// Defend types put mGeneral into the player's own city named by Native_Type.
		if(type==1 || type==11)
		{
			saveOfficer();//保存大地图的将领数据
			
			if(Native_Type.equals("m")){
				saveMainCity();
				SGNotificationCenter.defaultCenter().postNotification("M_CHANGED_NOTIFY");
			}
			else if(Native_Type.equals("a")){
				saveAuxiliaryCity();
				SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
			}else if(Native_Type.equals("s")){
				saveSubCity();
				SGNotificationCenter.defaultCenter().postNotification("S_CHANGED_NOTIFY");
			}
		}
		else if(type==2||type==12)
		{
			// Recapture stores the attacking officer first; a city is updated only on a win and
			// only for the "m" and "a" codes.
			saveOfficerBattle();//保存大地图的将领数据    
			AbstractDataProvider.printfortest("case2....................");
		
		
    		if(result_map.get("isAttackPartyFightingWin").equals("true")){
				if(Native_Type.equals("m")){
					saveMainCity();
					SGNotificationCenter.defaultCenter().postNotification("M_CHANGED_NOTIFY");
				}
				else if(Native_Type.equals("a")){
					saveAuxiliaryCity();
					SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
				}
    		}
		}
		else if(type==3||type==13||type==21||type==100001){
			// Type 3 keeps the stored officer and has no save inside saveSubCity; the save at the
			// end of this branch covers it. The daily fight is used up once, in SROP_BOROSDS_WORD.
			if(type != 3){
				saveOfficerBattle();//保存大地图的将领数据
			}
			AbstractDataProvider.printfortest("getDayfightcount2222"+userInfo.getDayfightcount());
			saveSubCity();//保存小城数据
			AbstractDataProvider.printfortest("getDayfightcoun3333"+userInfo.getDayfightcount());
			
			AbstractDataProvider.printfortest("case:21...............");
			
   			AbstractDataProvider.printfortest("getDayfightcount4444"+userInfo.getDayfightcount());
 			// On a win the opponent's city for the current code is updated, unless ZHENBAOZHANLING
 			// is 1, which calls FriendListAdapter.visit with UserId instead.
 			if(ZHENBAOZHANLING != 1 && result_map.get("isAttackPartyFightingWin").equals("true")) {
	    		if(Native_Type.equals("m")){
	    			savePersonMainCity();
					SGNotificationCenter.defaultCenter().postNotification("M_CHANGED_NOTIFY");
				}
				else if(Native_Type.equals("a")){
					savePersonAuxiliaryCity();
					SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
				
				}else if(Native_Type.equals("s")){
					savePersonSubCity();
					SGNotificationCenter.defaultCenter().postNotification("S_CHANGED_NOTIFY");
				}
 			}
 			if(ZHENBAOZHANLING == 1) {
 				FriendListAdapter.visit(UserId);
 			}
 			// Reset every time this branch runs, so the flag affects one battle only.
 			ZHENBAOZHANLING = 0;
 			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);//保存玩家数据
 			AbstractDataProvider.printfortest("saveUserInfo_12121212");
		}
		else if(type==4||type==14){
			// Rescue types change only the opponent's city and only on a win, through the TYPE
			// 4/14 paths in the savePerson helpers.
			AbstractDataProvider.printfortest("case 4..................................");
			if(result_map.get("isAttackPartyFightingWin").equals("true")){
	    		if(Native_Type.equals("m")){
			    	savePersonMainCity();
					SGNotificationCenter.defaultCenter().postNotification("M_CHANGED_NOTIFY");
	    		}
				else if(Native_Type.equals("a")){
					savePersonAuxiliaryCity();
					SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
				}else if(Native_Type.equals("s")){
					savePersonSubCity();
					SGNotificationCenter.defaultCenter().postNotification("S_CHANGED_NOTIFY");
				}
			}
    		
		}else if(type == 31){
			saveOfficerBattle();//保存大地图的将领数据
		}
		else if(type==41||type==51){
			// Own-troop types 41 and 51 save mGeneral and then the city for the current code, as
			// for defend.
			saveOfficer();//保存大地图的将领数据
			
			if(Native_Type.equals("m")){
				saveMainCity();
				
				SGNotificationCenter.defaultCenter().postNotification("M_CHANGED_NOTIFY");
			}
			else if(Native_Type.equals("a")){
				saveAuxiliaryCity();
				SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
			}else if(Native_Type.equals("s")){
				saveSubCity();
				
				SGNotificationCenter.defaultCenter().postNotification("S_CHANGED_NOTIFY");
			}
			// A TYPE 51 panel is opened from a TYPE 41 panel's change-officer button, which set
			// the static officer; the matching list entry gets zero troops, station 1 and city id
			// -1, and the loop stops at the first id match.
			if(type ==51){
				for(int i=0;i<userInfo.getOfficerlistCount();i++){
	   				if(userInfo.getOfficerlist(i).getId()==officer.getId()){
	   					
	   					officer.setArchernum( 0);
	   					officer.setRidernum( 0);
	   					officer.setSpecialnum( 0);
	   					officer.setFootmannum( 0);
	   					officer.setStation( 1);
	   					officer.setCityid( -1);
	   					
	   					userInfo.getOfficerlistVector().set(i, (officer));
	    				break;
	   				}
	   			}
			}
				
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);//保存玩家数据
			AbstractDataProvider.printfortest("saveUserInfo_2222222222222");
		}
	}
	
	/*保存大地图将领数据*/
	private void saveOfficer(){
		
		AbstractDataProvider.printfortest("mGeneral=####=isHiddenDungeon###"+sango.isHiddenDungeon);
		if(sango.isHiddenDungeon)
		{
			return;
		}
		for(int i=0;i<userInfo.getOfficerlistCount();i++){
			if(userInfo.getOfficerlist(i).getId()==mGeneral.getId()){
				
				mGeneral.setEnergy(userInfo.getOfficerlist(i).getEnergy());
				if(Native_Type.equals("m"))
				{
					mGeneral.setStation(3);
				}else if(Native_Type.equals("a")){
					mGeneral.setStation(5);
				}else if(Native_Type.equals("s")){
					mGeneral.setStation(4);
				}
				else if(Native_Type.equals("w"))
				{
					mGeneral.setStation(6);
				}
				
				AbstractDataProvider.printfortest("mGeneral=####=Station"+mGeneral.getStation());
				userInfo.getOfficerlistVector().set(i, (mGeneral));
				break;
			}
			
		}
	}
	
	/*保存大地图将领数据*/
	private void saveOfficerBattle(){
	
		for(int i=0;i<userInfo.getOfficerlistCount();i++){
			
			if(result_map.containsKey("attackOfficer")){
				if(userInfo.getOfficerlist(i).getId()==((Officer) result_map.get("attackOfficer")).getId()){
					
					AbstractDataProvider.printfortest("attackOfficerstation=@@@@@="+((Officer) result_map.get("attackOfficer")).getStation());
					
					userInfo.getOfficerlistVector().set(i, ((Officer) result_map.get("attackOfficer")));
					
					break;
				}
			}
		}
	}
		
	/*保存大地图主城*/
	private void saveMainCity(){
		
		if(type==1 || type==11||type ==41||type ==51){
			userInfo.getMaincity().setLordid(-1);
			mGeneral.setCityid(-100);	
			userInfo.getMaincity().setOfficer( (mGeneral));
			userInfo.getMaincity().setOfficerid( mGeneral.getId());
			
		}else {
			userInfo.getMaincity().setLordid(-1);
			
			userInfo.getMaincity().setOfficer( (Officer) result_map.get("attackOfficer"));
			userInfo.getMaincity().setOfficerid(  ((Officer) result_map.get("attackOfficer")).getId());
			
		}
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);//保存玩家数据
		AbstractDataProvider.printfortest("saveUserInfo_666666666666");
	}
	
	/*保存大地图据点*/
	private void saveAuxiliaryCity(){
		
		for(int i=0;i<userInfo.getAuxiliarycitylistCount();i++){
			
			if(userInfo.getAuxiliarycitylist(i).getId()==CityId){
				if(type==1||type==11||type ==41||type ==51){
					mGeneral.setCityid(CityId);
					
					userInfo.getAuxiliarycitylist(i).setLordid(-1);
					userInfo.getAuxiliarycitylist(i).setOfficer( (mGeneral));
					userInfo.getAuxiliarycitylist(i).setOfficerid(  mGeneral.getId());
					
				} else {
					userInfo.getAuxiliarycitylist(i).setLordid(-1);
					userInfo.getAuxiliarycitylist(i).setOfficer( (Officer) result_map.get("attackOfficer"));
					userInfo.getAuxiliarycitylist(i).setOfficerid(  ((Officer) result_map.get("attackOfficer")).getId());
				}
				
				break;
			}
		}
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);//保存玩家数据
		AbstractDataProvider.printfortest("saveUserInfo_7777777");	
	}

	/*保存大地图小城*/
	private void saveSubCity(){

		for(int i=0;i<userInfo.getSubcitylistCount();i++){
				
				if(type==41||type ==51){
					if(userInfo.getSubcitylist(i).getId()==CityId){
						userInfo.getSubcitylist(i).setOfficer( (mGeneral));
						userInfo.getSubcitylist(i).setOfficerid(  mGeneral.getId());
						break;
					}
				} else{
					
					if(userInfo.getSubcitylist(i).getId()==((Officer) result_map.get("attackOfficer")).getCityid()){
						
						userInfo.getSubcitylist(i).setOfficer( (Officer) result_map.get("attackOfficer"));
						userInfo.getSubcitylist(i).setOfficerid(  ((Officer) result_map.get("attackOfficer")).getId());
						
						/*占领，修改自己用户信息*/
							
							 User user = (User) result_map.get("user");
							userInfo.getSubcitylist(i).setOwner(user);
							userInfo.getSubcitylist(i).setOwnerid(user.getId() );
							userInfo.getSubcitylist(i).setOwnercityid(CityId);
							
							break;
					}
				}
		}
if(type != 3)
{
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);//保存玩家数据
		AbstractDataProvider.printfortest("saveUserInfo_88888888");	
}
	}
		/*保存对方主城*/
	private void savePersonMainCity() {
		Person person = com.belrevex.sango.model.UserInfo.getPerson_();
		if(person != null) {
			if(type==4 || type==14){
				person.getMaincity().setLordid(-1);
				person.getMaincity().setOfficerid(  -1);
				person.getMaincity().setOfficer( null);
			}else {
				person.getMaincity().setLordid(UserId);
				person.getMaincity().setLord( this.userInfo.getUser());
				person.getMaincity().setOfficerid(  ((Officer) result_map.get("attackOfficer")).getId());
				person.getMaincity().setOfficer( (Officer) result_map.get("attackOfficer"));
				
			}					
		}
		com.belrevex.sango.model.UserInfo.savePerson(person);
	}
	/*保存对方小城*/
	private void savePersonSubCity() {
		Person person = com.belrevex.sango.model.UserInfo.getPerson_();
		if(person != null) {
			for(int i=0;i<person.getSubcitylistCount();i++){
					if(person.getSubcitylist(i).getId()==CityId){
						person.getSubcitylist(i).setOfficer( null);
						person.getSubcitylist(i).setOfficerid(  -1);
						
						 User user = (User) result_map.get("user");
						person.getSubcitylist(i).setOwnerid(-2);
						
						break;
					}
				
			}
		}
		com.belrevex.sango.model.UserInfo.savePerson(person);
	}
	/**
	 * Same split as savePersonMainCity, but for the opponent's auxiliary city whose id equals
	 * CityId.
	 */
	private void savePersonAuxiliaryCity() {
		Person person = com.belrevex.sango.model.UserInfo.getPerson_();
		if(person != null) {
			for(int i=0;i<person.getAuxiliarycitylistCount();i++){
				
				if(person.getAuxiliarycitylist(i).getId()==CityId){
					
					if(type==4 || type==14){
					       person.getAuxiliarycitylist(i).setLordid(-1);
						   person.getAuxiliarycitylist(i).setOfficer( null);
						   person.getAuxiliarycitylist(i).setOfficerid(  -1);
						   
					}else {		
						 	person.getAuxiliarycitylist(i).setLordid(UserId);
							person.getAuxiliarycitylist(i).setLord( this.userInfo.getUser());
							person.getAuxiliarycitylist(i).setOfficer( (Officer) result_map.get("attackOfficer"));
							person.getAuxiliarycitylist(i).setOfficerid(  ((Officer) result_map.get("attackOfficer")).getId());
						}
					break;
				}
			}
		}
		com.belrevex.sango.model.UserInfo.savePerson(person);
	}
             /*保存大地图主公信息用户信息*/
	private void saveUser(){
		System.out.println("getDayfightcount1111"+userInfo.getDayfightcount());
		if(result_map.containsKey("battleResult")){
	    		userInfo.getUser().getUserproperty().setHonor(Integer.parseInt((String) result_map.get("attackUserHonorAdd"))+
	    						userInfo.getUser().getUserproperty().getHonor());
	    		userInfo.getUser().getUserproperty().setGold((Integer.parseInt((String) result_map.get("attackUserGoldAdd")))
	    				+userInfo.getUser().getUserproperty().getGold());
	    		
	    		userInfo.getUser().getUserproperty().setFame((userInfo.getUser().getUserproperty().getFame())
	    					+Integer.parseInt((String) result_map.get("attackUserFameAdd")));
	    		
	    		int sumValue;
	    		// Each of the three award ids adds one item only when it is above 0; sumValue is
	    		// reused for each check.
	    		if((sumValue=Integer.parseInt((String) result_map.get("awardBrocadeboxId")))>0) //锦囊
	    			saveAward(sumValue);
	    		if((sumValue=Integer.parseInt((String) result_map.get("awardJewelBoxId")))>0) //宝箱
	    			saveAward(sumValue);
	    		if((sumValue=Integer.parseInt((String) result_map.get("awardJewelBoxKeyId")))>0) //挑选宝箱的钥匙
	    			saveAward(sumValue);
	    				
	    				//发送消息更新
	    				Tool.addUserFameNative(Integer.parseInt((String) result_map.get("attackUserFameAdd")));
	    		SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");			
			
		}
	}
	
	/**
	 * Adds one to the first item with this xmlid, or appends a new item with count 1, so a
	 * repeated award never creates a second entry; e.g. an existing count of 2 becomes 3.
	 */
	private void saveAward(int xmlId){
		boolean result = false;
		for(int i=0; i<userInfo.getItemlistCount(); i++){
			if(userInfo.getItemlist(i).getXmlid()==xmlId){
				userInfo.getItemlist(i).setNum(userInfo.getItemlist(i).getNum()+1);
				result = true;
				break;
			}
		}
		
		if(!result){
			Item item = new Item();
			item.setXmlid(xmlId);
			item.setNum(1);
			userInfo.addItemlist(item);
		}
	}
	
	
	
	/**
	 * Appends the parsed attacking officer to the stored WarTheatre list and saves it; nothing
	 * here checks for an existing entry.
	 */
	private void saveJuDian(){
		
		WarTheatre warTheatre = com.belrevex.sango.model.UserInfo.getWarTheatre_();
		warTheatre.addOfficerlist(((Officer) result_map.get("attackOfficer")));
		
		com.belrevex.sango.model.UserInfo.saveWarTheatre_(warTheatre);
	}
	
	/*调兵界面按钮监听*/
	public class MyListener implements OnClickListener{
		
		/**
		 * Dispatches on view id: close, change officer, the four kind buttons and confirm; any
		 * other id does nothing.
		 */
		@Override
		public void onClick(View v) {
		
			switch (v.getId()) {
			
			// Closes without sending anything, so the selection in mGeneral is dropped with the
			// panel.
			case R.id.bt_delet://将领头像删除按钮
				
				sango.sangoinstance.removeTransfersoldiersActivity();
				releaseResource();
				break;
				
			    /** 更换将领 */
	        case R.id.genghuanjiangling://更换将领按钮     

	        	// Opens panel 10 with the same target extras and closes this one; TYPE 41 becomes
	        	// 51 so the next panel sends changeOfficer, and the two getPlistDataNative values
	        	// are passed on.
	        	setButton(true);
	        	
	        	Bundle mBundle = new Bundle();
	        	mBundle.putInt("CITYID", CityId);
	        	mBundle.putString("generalList_target", Native_Type);
	        	mBundle.putString("GENERAL_TARGETUSERID", targetUserIdStr);
	        	
	        	int[] data = getPlistDataNative();
	        	
	        	mBundle.putInt("plistTarget", data[0]);
	        	mBundle.putInt("plistTarget2", data[1]);
	        	
	        	mBundle.putInt("kongDiID", addToSubCityId);
	        	
        		if(type==41){//调兵
        			mBundle.putInt("TYPE", 51);	
        		}else {
        			mBundle.putInt("TYPE", type);
        		}
        		
			    sango.addPanelView( 10, mBundle );
			    sango.sangoinstance.removeTransfersoldiersActivity();
				break;
				
				/**各个兵种调兵按钮*/
			case R.id.bt_bubing_diaobing: //步兵 调兵按钮
				// The six main buttons stay disabled until the train dialog's dismiss listener
				// enables them again.
				setButton(true);
				if(MyHardGuide.getNewGuideHardView().currentMission ==17){
					Tool.GetTool().sendRequest("tutorial:shoufu:click_diaobing_button");
				}
				// When the guide's target kind index matches this button, mission becomes 17,
				// which showDiaobingDialog advances to 18 to start the guided steps.
				if(MyMilitaryPlanView.m_isZhengZhanNewGuide && MyMilitaryPlanView.maxFightedRebelCityId == 0) {
					MyHardGuide.getNewGuideHardView().currentMission = 17;
				}
			    showDiaobingDialog(0);
				break;
				
			case R.id.bt_qibing_diaobing: //骑兵 调兵按钮
				setButton(true);
				if(MyMilitaryPlanView.m_isZhengZhanNewGuide && MyMilitaryPlanView.maxFightedRebelCityId == 1) {
					MyHardGuide.getNewGuideHardView().currentMission = 17;
				}
			    showDiaobingDialog(1);
				break;
			case R.id.bt_gongjianbing_diaobing://弓兵 调兵按钮
				setButton(true);
				if(MyMilitaryPlanView.m_isZhengZhanNewGuide && MyMilitaryPlanView.maxFightedRebelCityId == 2) {
					MyHardGuide.getNewGuideHardView().currentMission = 17;
				}
			    showDiaobingDialog(2);
				break;
			case R.id.bt_tezhongbing_diaobing://特种兵 调兵按钮
				setButton(true);
				if(MyMilitaryPlanView.m_isZhengZhanNewGuide && (MyMilitaryPlanView.maxFightedRebelCityId == 3 || MyMilitaryPlanView.maxFightedRebelCityId == 4)) {
					MyHardGuide.getNewGuideHardView().currentMission = 17;
				}
			    showDiaobingDialog(3);
				break;
				
			// The army must be at least a tenth of jiangling_diabing_minnum, e.g. 206 for officer
			// level 10; a smaller total shows the hint and sends nothing, with buttons left
			// enabled.
			case R.id.queding: //调兵确定按钮
				if( (mGeneral.getFootmannum()+ mGeneral.getRidernum() + mGeneral.getArchernum() 
   	   	    		  + mGeneral.getSpecialnum())  < jiangling_diabing_minnum/10 ){
					ShowDialogTool.showDialog(activty, "提示", 
							String.format(Tool.GetTool().getResourceString(R.string.SHOULD_SEND_SOLDIER_NUM),
										  mGeneral.getLevel(),
										  jiangling_diabing_minnum/10));
					
					break;
				}
			    // Disabled before sending; only a False message or the panel closing ends that
			    // state.
			    setButton(true);
			    
				AbstractDataProvider.printfortest("type=="+type);
				
				switch (type) {
				case 1:/*防守 */
				case 11:
					request("cityService", "defend", defend(UserId+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum()));
					break;
				case 2: /*夺回*/
				case 12:
					// Guide missions up to 21 call fight4newcomer with the same query as
					// recapture.
					if(MyHardGuide.getNewGuideHardView().currentMission >21){
						request("cityService", "recapture", recapture(UserId+"", targetUserIdStr+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum()));
					}else{
						request("cityService", "fight4newcomer", recapture(UserId+"", targetUserIdStr+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum()));

					}
					break;
				case 3: /* 攻城 */
				case 13:
				case 21:
					request("cityService", "occupy", occupy(UserId+"", targetUserIdStr+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum(), addToSubCityId));
					break;
				case 4: /* 救援 */
				case 14:
					request("cityService", "rescue", rescue(UserId+"", targetUserIdStr+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum()));
					break;
				case 5: /* 剿匪 */
					// kongDiID 12 or 9 sends the empty army "0,0,0,0" whatever was assigned.
					if(addToSubCityId == 12 || addToSubCityId == 9){
   	                 	request("eventsService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + "0,0,0,0" + "&p3=" + addToSubCityId);
						
					}else{
						request("eventsService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum() + "&p3=" + addToSubCityId);
					}
     	         	
					break;
					// Sends only while isHiddenDungeon is set; kongDiID 2 uses the empty army.
					case 6:
						/**副本*/
						if(sango.isHiddenDungeon){
							if(addToSubCityId == 2){
								request("hiddenDungeonService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + "0,0,0,0" + "&p3=" + CityId + "&p4=" + addToSubCityId);
							}else{
								request("hiddenDungeonService", "fight", "?p0=" + UserId + "&p1=" + mGeneral.getId()+"&p2=" + mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum() + "&p3=" + CityId + "&p4=" + addToSubCityId);
							}
							
						}
						break;
				case 31:/*平叛*/
					
					request("suppressService", "fight", fight(UserId+"", mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum(), CityId));
					break;
				case 32:/*攻占据点*/
					request("strongholdService", "occupyStronghold", occupyStronghold(UserId+"", mGeneral.getId()+"", mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum(), addToSubCityId+"",targetUserIdStr+"",CityId+""));
					break;
				case 41:/*调兵*/
					request("officerService", "allotSoldiers", allotSoldiers(UserId+"", mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum()));
					break;
				case 51:/*换将领*/
					request("cityService", "changeOfficer", changeOfficer(UserId+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum()));
					break;
				// removePanel is called twice before the request is queued.
				case 100001 :/* 采集增援 type 传 100001 */
					sango.sangoinstance.removePanel();
					sango.sangoinstance.removePanel();
					request("cityService", "collectOccupy", collectOccupy(UserId+"", targetUserIdStr+"", Native_Type, CityId, mGeneral.getId(), mGeneral.getFootmannum() + "," + mGeneral.getRidernum() + "," + mGeneral.getArchernum() + "," + mGeneral.getSpecialnum(), addToSubCityId));
					
					break;
				default:
					break;
				}
				// Runs for every type after the switch: mission 20 reports the click, and missions
				// 20 and 35 advance by one.
				if(MyHardGuide.getNewGuideHardView().currentMission == 20){
					Tool.GetTool().sendRequest("tutorial:shoufu:click_oK");
				}
				if(MyHardGuide.getNewGuideHardView().currentMission == 20||MyHardGuide.getNewGuideHardView().currentMission == 35){//开启引导帮助类
					MyHardGuide.getNewGuideHardView().currentMission++;
				}
				break;
			}
		}
	}
	
	/*每一个兵种调兵数字联动*/
	private void showDiaobingDialog(int bingzhong){
		
		footman_diaobing_num =mGeneral.getFootmannum() ;
		rider_diaobing_num = mGeneral.getRidernum();
		archer_diaobing_num = mGeneral.getArchernum();
		special_diaobing_num = mGeneral.getSpecialnum();
		
		dlg = new myDialog(activty, R.style.TransparentPanel);
		
		LayoutInflater mInflater = (LayoutInflater) activty.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE); 
		View reNameView = mInflater.inflate(R.layout.train, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		dlg.addContentView(reNameView, params);
		
		dlg.show();
		
		/*调兵列表*/
		guideFrameLayout =(FrameLayout) reNameView.findViewById(R.id.guideFrameLayout);
		iv = (ImageView) reNameView.findViewById(R.id.iv_zi);
		iv.setBackgroundResource(R.drawable.diaobingzi);
		bt_diaobing_queding = (Button) reNameView.findViewById(R.id.bt_queding);
		bt_diaobing_queding.setVisibility(View.VISIBLE);
		
		
		train_LinearLayout = (LinearLayout) reNameView.findViewById(R.id.train_LinearLayout04);
		train_LinearLayout.setVisibility(View.INVISIBLE);
		
		
		bt_train = (Button) reNameView.findViewById(R.id.bt_train);
		bt_train.setVisibility(View.GONE);
		bt_jiasu = (Button) reNameView.findViewById(R.id.bt_jiasu);
		bt_jiasu.setVisibility(View.GONE);
		bt_zengjia = (Button) reNameView.findViewById(R.id.bt_zengjia);
		bt_jianshao = (Button) reNameView.findViewById(R.id.bt_jianshao);
		bt_max = (Button) reNameView.findViewById(R.id.bt_max);
		tv_num = (TextView) reNameView.findViewById(R.id.tv_num);

		// Shows "0" until the seek bar reports a change.
		tv_num.setText("0");
		
		gallery = (Gallery) reNameView.findViewById(R.id.Gallery01);
		gallery.setAdapter(new ImageAdapter(activty));
		gallery.setSelection(bingzhong);
		
		seekbar = (SeekBarView) reNameView.findViewById(R.id.seekbar);
		
		iv_left = (ImageView) reNameView.findViewById(R.id.iv_left1);
		iv_right = (ImageView) reNameView.findViewById(R.id.iv_right);
		
		
		bt_train_cha = (Button) reNameView.findViewById(R.id.bt_delet);
		bt_train_cha.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {				
				dlg.dismiss();
			}
		} );
		
		// Guide chain: 17 becomes 18 here and is shown below; + or max moves 18 to 19; this
		// dialog's confirm moves 19 to 20; the main confirm then reports and moves 20 to 21.
		if(MyHardGuide.getNewGuideHardView().currentMission == 17){
			MyHardGuide.getNewGuideHardView().currentMission++;
		}else if(MyHardGuide.getNewGuideHardView().currentMission == 35&&MyHardGuide.getNewGuideHardView().xmlId !=8){
			MyHardGuide.getNewGuideHardView().showAboult1(activty,guideFrameLayout, 37);
		}
		
		
		// The arrows step the selection by one; the Gallery listener hides the left arrow on kind
		// 0 and the right arrow on kind 3.
		iv_left.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				gallery.setSelection(gallery.getSelectedItemPosition()-1);
			}
			
		});
		
		iv_right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				gallery.setSelection(gallery.getSelectedItemPosition()+1);
			}
			
		});
		
		// One Animation instance is started on both arrows.
		Animation an = AnimationUtils.loadAnimation(activty, R.anim.jianbian);
		iv_left.startAnimation(an);
		iv_left.setVisibility(View.VISIBLE);
		
		iv_right.startAnimation(an);
		
		
		// Copies the working counts into mGeneral and refreshes the labels; the barrack labels
		// show totals minus assignment, e.g. footman_zong_count 500 with 200 assigned shows 300.
		bt_diaobing_queding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {				
				mGeneral.setFootmannum(footman_diaobing_num);
				mGeneral.setRidernum(rider_diaobing_num);
				mGeneral.setArchernum(archer_diaobing_num);
				mGeneral.setSpecialnum(special_diaobing_num);
           
             
                tv_bubing_diaobing.setText("" + mGeneral.getFootmannum());
				tv_qibing_diaobing.setText("" + mGeneral.getRidernum());
				tv_gongjianbing_diaobing.setText("" + mGeneral.getArchernum());
				tv_tezhongbing_diaobing.setText("" + mGeneral.getSpecialnum());
				
				
				daibing_num.setText( mGeneral.getFootmannum()+ mGeneral.getRidernum() + mGeneral.getArchernum() 
		   	    		  + mGeneral.getSpecialnum() + "/" + jiangling_daibing_maxnum);	
				
                bubing_num.setText("" +( footman_zong_count - mGeneral.getFootmannum()));
				qibing_num.setText("" + (rider_zong_count - mGeneral.getRidernum()));
				gongjianbing_num.setText("" + (archer_zong_count - mGeneral.getArchernum()));
				tezhongbing_num.setText("" + (special_zong_count - mGeneral.getSpecialnum()));
				
				
				// Step 19 becomes 20 and guide step 20 is shown on the main panel's frame.
				if(MyHardGuide.getNewGuideHardView().currentMission == 19){//开启引导帮助类
					MyHardGuide.getNewGuideHardView().currentMission++;
				}
				if(MyHardGuide.getNewGuideHardView().currentMission == 20){//开启引导帮助类
					MyHardGuide.getNewGuideHardView().closeAbout();//关闭引导
					MyHardGuide.getNewGuideHardView().showAboult(activty,myFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
				}
				dlg.dismiss();
			}
		});
		/* 各种兵种调兵+号事件监听*/
		bt_zengjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The bar moves by 100 and the working count by 100, then the count is capped at
				// the bar's max, e.g. max 250 with 200 gives 300 and then 250.
				seekbar.setProgress(seekbar.getProgress() + 100);
				
				switch (gallery.getSelectedItemPosition()) {
				case 0:// 步兵
					footman_diaobing_num += 100;// 用+100，每点一次加+100
					if (footman_diaobing_num > seekbar.getMax())//如果士兵的累加和已经超过 SEEKBAR的最大值   就使得调兵数量等于SEEKBAR的最大值
						footman_diaobing_num = seekbar.getMax();//不再接受增加
					break;
				case 1:// 骑兵
					rider_diaobing_num += 100;// 用+100，每点一次加+100
					if (rider_diaobing_num > seekbar.getMax())
						rider_diaobing_num = seekbar.getMax();
					break;
				case 2:// 弓兵
					archer_diaobing_num += 100;// 用+100，每点一次加+100
					if (archer_diaobing_num > seekbar.getMax())
						archer_diaobing_num = seekbar.getMax();
					break;
				case 3:// 特种兵
					special_diaobing_num += 100;// 用+100，每点一次加+100
					if (special_diaobing_num > seekbar.getMax())
						special_diaobing_num = seekbar.getMax();
					break;
				default:
					break;
				}
				// Step 18 advances to 19, reports the click and shows step 19 in the train dialog.
				if(MyHardGuide.getNewGuideHardView().currentMission == 18){//开启引导帮助类
					MyHardGuide.getNewGuideHardView().currentMission++;
					Tool.GetTool().sendRequest("tutorial:shoufu:click_number_button");
					MyHardGuide.getNewGuideHardView().closeAbout();//关闭引导
					MyHardGuide.getNewGuideHardView().showAboult(activty,guideFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
				}
			}
		});
		
		/* 各种兵种调兵-号事件监听*/
		bt_jianshao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {// 每点一次-100

				// Subtracts 100 but never goes below zero, e.g. 50 becomes 0.
				seekbar.setProgress(seekbar.getProgress() - 100);
				switch (gallery.getSelectedItemPosition()) {
				case 0:
					if (footman_diaobing_num >= 100)// 如果带兵数大于100就减去100 
						footman_diaobing_num -= 100;
					else
						footman_diaobing_num = 0;
					break;
				case 1:
					if (rider_diaobing_num >= 100)
						rider_diaobing_num -= 100;
					else
						rider_diaobing_num = 0;
					break;
				case 2:
					if (archer_diaobing_num >= 100)
						archer_diaobing_num -= 100;
					else
						archer_diaobing_num = 0;
					break;
				case 3:
					if (special_diaobing_num >= 100)
						special_diaobing_num -= 100;
					else
						special_diaobing_num = 0;
					break;
				default:
					break;
				}
			}
		});
		
		/*各种兵种最大值功能*/
		bt_max.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Takes the smaller of the bar's max and the kind's total; since the Gallery
				// listener already capped the max at that total, the count normally equals the
				// max.
				seekbar.setProgress(seekbar.getMax());// 直接将SEEKBAR拉置玩家带兵的最大值
				switch (gallery.getSelectedItemPosition()) {
				case 0://步兵
					if (seekbar.getMax() < footman_zong_count)
						footman_diaobing_num = seekbar.getMax();
					else
						footman_diaobing_num = footman_zong_count;
					break;
				case 1:
					if (seekbar.getMax() < rider_zong_count)//如果当前兵种可调上限小于士兵总量 就取可调上限
							                                 //否则让其等于 士兵总量
						rider_diaobing_num = seekbar.getMax();
					else
						rider_diaobing_num = rider_zong_count;
					break;
				case 2:
					if (seekbar.getMax() < archer_zong_count)
						archer_diaobing_num = seekbar.getMax();
					else
						archer_diaobing_num = archer_zong_count;
					break;
				case 3:
					if (seekbar.getMax() < special_zong_count)
						special_diaobing_num = seekbar.getMax();
					else
						special_diaobing_num = special_zong_count;
					break;
				default:
					break;
				}
				// Advances guide step 18 only when maxFightedRebelCityId is below 5, unlike the +
				// button.
				if(MyHardGuide.getNewGuideHardView().currentMission == 18&&MyMilitaryPlanView.maxFightedRebelCityId<5){//开启引导帮助类
					MyHardGuide.getNewGuideHardView().currentMission++;
					MyHardGuide.getNewGuideHardView().closeAbout();//关闭引导
					MyHardGuide.getNewGuideHardView().showAboult(activty,guideFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
				}
			}
		});
		

		/** 调兵滑动调整滑块事件监听 */
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            //!!SeekBar 三个方法  滑动改变，触碰开始，触碰停止
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Only the label follows the bar; the working count changes when a drag ends, so
				// the +, - and max buttons update both while dragging updates the count only on
				// release.
				tv_num.setText(""+progress);//显示当前滑动条的数值
		
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//触碰开始 
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				//触碰停止
				switch (gallery.getSelectedItemPosition()) {
				case 0:
					
					// Touch release writes the bar value into the kind shown in the Gallery.
					footman_diaobing_num = seekbar.getProgress();//當手指離開時，為當前兵種賦值
					
					break;
				case 1:
					
					rider_diaobing_num = seekbar.getProgress();
					
					break;
				case 2:
					
					archer_diaobing_num = seekbar.getProgress();
					
					break;
				case 3:
					
					special_diaobing_num = seekbar.getProgress();
					
					break;
				default:
					break;
				}
				
			}
		});

		/** Gallery选择兵种时 相应的Seekbar做出变化*/
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
             //!!Gallery Item Select 三个方法   选择改变，无选择
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				// Each kind's max is the officer cap minus the other three working counts, but
				// never above that kind's total; e.g. cap 1000 with 100 rider, 100 archer and 200
				// special leaves 600, and a footman total of 500 lowers it to 500. Progress is
				// then set to the kind's current working count.
				switch (position) {
				case 0:// 步兵
					int max_footman = jiangling_daibing_maxnum - (rider_diaobing_num + archer_diaobing_num + special_diaobing_num);						
					if(max_footman<footman_zong_count){ 
						seekbar.setMax(max_footman);
					}else				
					seekbar.setMax(footman_zong_count);
					seekbar.setProgress(footman_diaobing_num);// 进度设为已调步兵数
					iv_right.setVisibility(View.VISIBLE);
					iv_left.setVisibility(View.GONE);
					break;
				case 1:// 骑兵
					int max_rider = jiangling_daibing_maxnum - (footman_diaobing_num+ archer_diaobing_num + special_diaobing_num);
					if(max_rider<rider_zong_count){
						seekbar.setMax(max_rider);
					}else
						seekbar.setMax(rider_zong_count);
				
					seekbar.setProgress(rider_diaobing_num);
					iv_right.setVisibility(View.VISIBLE);
					iv_left.setVisibility(View.VISIBLE);
					break;
				case 2:// 弓兵
					int max_archer = jiangling_daibing_maxnum -(footman_diaobing_num+ rider_diaobing_num + special_diaobing_num);
					if(max_archer<archer_zong_count){
						seekbar.setMax(max_archer);
					}else				
					seekbar.setMax(archer_zong_count);
					seekbar.setProgress(archer_diaobing_num);
					iv_right.setVisibility(View.VISIBLE);
					iv_left.setVisibility(View.VISIBLE);
					break;
				case 3:// 特种兵
					int max_special = jiangling_daibing_maxnum - (footman_diaobing_num+ archer_diaobing_num + rider_diaobing_num);// 剩下可以派出的带兵数
																		 // = 将领带兵上限 jiangling_daibing_maxnum
																		 // - 其他兵种已调兵数
					if(max_special<special_zong_count){
						seekbar.setMax(max_special);
					}else				
					seekbar.setMax(special_zong_count);
					seekbar.setProgress(special_diaobing_num);// 进度设为已调特种兵数
					iv_right.setVisibility(View.GONE);
					iv_left.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				//无选择
			}
		});
		/** 监听 Back 键*/
		dlg.setOnKeyListener(new OnKeyListener() {
			// During the ZhengZhan guide every key goes to the host and is consumed; otherwise
			// returning false leaves back to the Dialog's default handling.
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if(MyMilitaryPlanView.m_isZhengZhanNewGuide && MyMilitaryPlanView.maxFightedRebelCityId < 5) {
					sango.sangoinstance.MyonKeyDown(event, activty);
					return true;
				}
				return false;
			}
		});
		
		// Runs on every dismiss, confirmed or not, and enables the main buttons again.
		dlg.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				setButton(false);
			}
		});
		
		// Shows guide step 18 on this dialog's frame after the mission was advanced above.
		if(MyHardGuide.getNewGuideHardView().currentMission == 18){//开启引导帮助类
			MyHardGuide.getNewGuideHardView().closeAbout();//关闭引导
			MyHardGuide.getNewGuideHardView().showAboult(activty,guideFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
		}
	}
	
	/**
	 * The flag means a click is in progress: true disables the six main buttons and false enables
	 * them.
	 */
	private void setButton(boolean click) {
		
		if(click) { 
			bt_footman.setEnabled(false);
			bt_rider.setEnabled(false);
			bt_archer.setEnabled(false);
			bt_special.setEnabled(false);
			bt_genghuanjiangling.setEnabled(false);
			bt_queding.setEnabled(false);
		} else {
			bt_footman.setEnabled(true);
			bt_rider.setEnabled(true);
			bt_archer.setEnabled(true);
			bt_special.setEnabled(true);
			bt_genghuanjiangling.setEnabled(true);
			bt_queding.setEnabled(true);
		}
	}
	
	/**
	 * Starts the thread whose looper backs handler0 and sets MyUncaughtExceptionHandler as the
	 * process-wide default for uncaught exceptions, so each new panel installs a fresh one.
	 */
	private void doUncaughtException() {
		
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new  Handler(localHandlerThread.getLooper());
		
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(activty));
	}
	
	/**
	 * The change-officer button reads indices 0 and 1 of the returned array.
	 */
	public static native int[] getPlistDataNative();
}
