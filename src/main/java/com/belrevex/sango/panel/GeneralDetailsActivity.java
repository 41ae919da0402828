/*
 * Drives the officer detail screen as two full-screen dialogs on the main sango instance, a
 * details panel and a change-clothes panel, chosen by the static panel_index. get keeps a single
 * shared instance, built from a Bundle holding a serialized Officer, until releaseResource clears
 * it. Skill results enter through onActivityResultCallBack; repeart_kill_net sends the request on
 * a pool thread and stores the parsed reply in resh_General, res_Skill and skillNum. It then sends
 * message 5, whose handler applies those values to the officer copies, uses up one item, saves the
 * user and posts a change notice. A message with what 4 starts a resetSkill request; the
 * forget-item confirmation dialog is given this handler.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 武将详情
 */
public class GeneralDetailsActivity { 
	/**
	 * Shared instance; get ignores its arguments once this is set, and releaseResource sets it
	 * back to null so the next get builds from a fresh Bundle.
	 */
	public static GeneralDetailsActivity instance;
	
	public static final int DETAIPANEL_IDX = 1;
	public static final int CHANGECLOTHESPNAEL_IDX = 2;
	
	/**新手指引**/
	public static FrameLayout myFrameLayout2;// 装备界面
	public static final String TACTICS_TYPE_KEY = "TACTICS";
	public static int screen_width = 0;
	public static int screen_height = 0;
	com.belrevex.sango.model.proto.UserInfo user;// 用户对象
	private int type = -1;
	private Dialog GeneralDetail = null;
	private Dialog GeneralChangeClothes = null;
	private Officer mGeneral;// 武将
	private GeneralDetailsPanel detailsPanel;
	private GeneralChangeClothes changeClothesPanel;
	private LayoutInflater inflater;
	private String userid;
	private String xmlID;
	/**
	 * The Handler binds to the Looper of the thread that constructs this object, so results posted
	 * from the network worker are applied on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			case 4:
				repeart_kill_net("resetSkill");
				break;
			case 5:
				repaeart_kill_finsh();
				switchPanel();
				// skillExtendedIng is set by the worker when the reply reports skillExtended; it
				// is cleared here once the notice is shown, and the span colors the first
				// name-length characters of the formatted text.
				if(skillExtendedIng && mGeneral != null){
					skillExtendedIng = false;
					String content = String.format(Tool.GetTool().getResourceString(R.string.SKILLEXTENDED), mGeneral.getName());
					SpannableStringBuilder builder = new SpannableStringBuilder(content);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLUE);
					builder.setSpan(redSpan, 0, mGeneral.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ShowDialogTool.showDialog(sango.sangoinstance, builder);
				}
				
				break;
			}
		}
		private void repaeart_kill_finsh() {
			String xmlId = xmlID;
			
			// Uses up one matching item, e.g. a count of 3 becomes 2; entries with a count of 0
			// are skipped and the search goes on. xmlID is then cleared so that a repeated message
			// 5 takes no further item.
			if(xmlID != null){
				int xml_id = Integer.parseInt(xmlID);
				
				Vector<Item> itemlist = user.getItemlistVector();
				for(int i = 0; i < itemlist.size(); i++){
					if(itemlist.get(i).getXmlid() == xml_id){
						Item mitem = itemlist.get(i);
						if(mitem.getNum() > 0){
							mitem.setNum(mitem.getNum() - 1);
							break;
						}
					}
				}
				
			}
			xmlID = null;
			
			// size() is never negative, so this only checks that a parsed skill list is pending.
			if(resh_General != null && resh_General.size() >= 0){
				
				if(mGeneral != null && res_Skill != null){
					mGeneral.setSkillsVector(resh_General);
					mGeneral.setSkillenhance(res_Skill);
					if(skillNum != -1)
						mGeneral.setSkillnum(skillNum);
					
					// The same result is written into the user's officer entry with the same id
					// and into GeneralPanel's waiting list, so each of those views shows the new
					// skills.
					for(int i = 0; i < user.getOfficerlistCount(); i++){
						if(user.getOfficerlist(i).getId() == mGeneral.getId()){
							user.getOfficerlist(i).setSkillsVector(resh_General);
							user.getOfficerlist(i).setSkillenhance(res_Skill);
							
							if(skillNum != -1)
								user.getOfficerlist(i).setSkillnum(skillNum);
						}
					}
					GeneralPanel mGeneralPanel = GeneralPanel.get(sango.sangoinstance);
					Vector<Officer> officer = mGeneralPanel.list_awaitorders;
					int duilen = officer.size();
					for(int i = 0; i < duilen; i++){
						if(officer.get(i).getId() == mGeneral.getId()){
							officer.get(i).setSkillsVector(resh_General);
							officer.get(i).setSkillenhance(res_Skill);
							// skillNum goes back to -1 at the first match in list_awaitorders,
							// and again once the result has been applied.
							if(skillNum != -1){
								officer.get(i).setSkillnum(skillNum);
								skillNum = -1;
							}
						}
					}
					
					// Clearing the pending values means a later message 5 without a new reply
					// leaves the officer unchanged.
					resh_General = null;
					res_Skill = null;
					skillNum = -1;
					
				}
			}
			// The save and notice run even when nothing was pending, such as after a parse
			// failure.
			UserInfo.saveUserInfo_(user);
			SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
		}
	};
	
	private Vector<Integer> resh_General = null;
	private Officer.SkillEnhance res_Skill;
	private int skillNum = -1;
	public static boolean skillExtendedIng = false;
	
	/**面板id*/
	private static int panel_index;
	
	// 布局
	private FrameLayout mynewguide;
	private FrameLayout mynewguide1;
	
	/**
	 * InitView reads the Bundle straight away: TACTICS selects the type and TYPE must carry the
	 * officer bytes.
	 */
	public GeneralDetailsActivity(Context context, Bundle data){
		inflater = LayoutInflater.from(context);
		this.data = data;
		InitView(data);
	}
	
	public static GeneralDetailsActivity get(Context context, Bundle data){
		if(instance == null){
			instance = new GeneralDetailsActivity(context, data);
		}
		return instance;
		
	}
	
	

	/**
	 * 初始化
	 */
	public void InitView(Bundle data) {
		user = UserInfo.getUserInfo_();
		// With type 1, userid stays null, so both parameter builders return null for the request.
		type = data.getInt(TACTICS_TYPE_KEY, -1);
		
		if (type != 1){
			userid = NetWork.getUserIdNative() + "";
		}
		
		/**面板*/
		panel_index = 1;
		/**从Activity类取数据*/	
		byte[] GeneralObjBytes = data.getByteArray("TYPE");
		mGeneral = Officer.fromBytes(GeneralObjBytes);
	}
	
	/**
	 * 关闭某个窗口
	 */
	public void removeDialog() {
		// Only the dialog for the current panel is dismissed; releaseResource then drops the
		// shared instance, so callers must call get again.
		if(panel_index == 2) {
			if (null != GeneralChangeClothes) {
				GeneralChangeClothes.dismiss();
				GeneralChangeClothes = null;
			}
		} else {
			if (null != GeneralDetail) {
				GeneralDetail.dismiss();
				GeneralDetail = null;
			}
		}
		
		releaseResource();
	}

	
	public void removeGeneralDetailDialog(){
		if(null != GeneralDetail) {
			GeneralDetail.dismiss();
			GeneralDetail = null;
		}
	}
	
	public void removeChangeClothesDialog(){
		if(null != GeneralChangeClothes) {
			GeneralChangeClothes.dismiss();
			GeneralChangeClothes = null;
		}
	}
	
	/**
	 * 切换面板
	 */
	public void switchPanel() {
		// The main screen index stays 11 while these dialogs are up; closeGeneralDetails sets it
		// back to 10.
		sango.PanleIndex = 11;
		switch(panel_index)
		{
		case DETAIPANEL_IDX:
			if(mGeneral != null) {
				if(null == GeneralDetail){
					GeneralDetail = new Dialog(sango.sangoinstance, R.style.FullScreenDialog);
				}

				// The dialog may be reused; a freshly inflated view replaces its content on every call.
				View reNameView = inflater.inflate(R.layout.generaldetailspanel, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				GeneralDetail.setOnKeyListener(new OnKeyListener(){
					@Override
					public boolean onKey(DialogInterface arg0, int key, KeyEvent arg2) {
						// Only key-down events are forwarded; returning false still lets the
						// dialog run its own key handling.
						if (arg2.getAction() == KeyEvent.ACTION_DOWN)
							onKeyDownCallBack(key, arg2);
						return false;
					}
				});
				GeneralDetail.setContentView(reNameView, params);
				
				// A failing show is printed rather than thrown, and the view lookups below still
				// run.
				try {
					GeneralDetail.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				detailsPanel = (GeneralDetailsPanel)reNameView.findViewById(R.id.general_detailspanel);
				
				mynewguide1 = (FrameLayout) reNameView.findViewById(R.id.mynewguide);
				// Guide step 32 appears only while the hard-guide id is below 14 and the small id
				// is 7 (7 + 25 = 32).
				if(MyHardGuide.getNewGuideHardView().xmlId < 14 ) {
					myNewGuideView.getNewGuideHardView().closeAbout();
					if(ViewUtils.getSmallXmlId()+25 == 32){
						myNewGuideView.getNewGuideHardView().showAboult(sango.sangoinstance, mynewguide1, 32);
					}
				}
				
				Button button = (Button) reNameView.findViewById(R.id.debutton);
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						sango.sangoinstance.removeGeneralDetailsActivity();
						closeGeneralDetails();
					}
				});
				// May show guide step 35 or 36 on mynewguide1, which was just looked up.
				onResumeCallBack();
			}
			
			break;
		case CHANGECLOTHESPNAEL_IDX:
			if(null == GeneralChangeClothes){
				GeneralChangeClothes = new Dialog(sango.sangoinstance, R.style.FullScreenDialog);
			}
			
			View dialogView = inflater.inflate(R.layout.generalchangeclothes, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			GeneralChangeClothes.setOnKeyListener(new OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface arg0, int key, KeyEvent arg2) {
					if (arg2.getAction() == KeyEvent.ACTION_DOWN)
						onKeyDownCallBack(key, arg2);
					return false;
				}
			});
			// addContentView adds to any content already in the dialog; it is normally fresh,
			// because every close path sets the field to null.
			GeneralChangeClothes.addContentView(dialogView, params);
			
			try {
				GeneralChangeClothes.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The lookups go through the dialog, because dialogView is now attached to it.
			changeClothesPanel = (GeneralChangeClothes)GeneralChangeClothes.findViewById(R.id.general_changeclothespanel);
			
			/**装备界面*/
			myFrameLayout2 = (FrameLayout)GeneralChangeClothes.findViewById(R.id.frameLayout2);
			
			/**新手引导*/
			if(ViewUtils.getSmallXmlId()+26 == 33){
				myNewGuideView.getNewGuideHardView().closeAbout();
				myNewGuideView.getNewGuideHardView().showAboult(sango.sangoinstance, myFrameLayout2, 33);
			}
			
			Button button = (Button) GeneralChangeClothes.findViewById(R.id.debutton);
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The details dialog is rebuilt first, and only then is this dialog dismissed.
					if(panel_index == CHANGECLOTHESPNAEL_IDX){
						changeType(DETAIPANEL_IDX);
						switchPanel();
						
						if (null != GeneralChangeClothes) {
							GeneralChangeClothes.dismiss();
							GeneralChangeClothes = null;
						}
					}
				}
			});
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置面板
	 */
	public void changeType(int type) { 
		panel_index = type;
	}
	
	// 按键监听
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		// Back from the change-clothes panel returns to details; back from details closes the
		// screen. The result is true in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(panel_index == CHANGECLOTHESPNAEL_IDX){
				panel_index = DETAIPANEL_IDX;
				switchPanel();
				
				removeChangeClothesDialog();
			} else if(panel_index == DETAIPANEL_IDX){
				closeGeneralDetails();
				
				sango.sangoinstance.removeGeneralDetailsActivity();
				
			}
		}
		return true;
	}
	
	/**
	 * Refreshes GeneralPanel, then replaces the user's entry that has the same id with mGeneral
	 * and saves.
	 */
	private void closeGeneralDetails(){
		sango.PanleIndex = 10;
		GeneralPanel.get(sango.sangoinstance).onResumeCallBack();
		
		if(mGeneral != null && user != null && user.getOfficerlistVector() != null){
			for(int i = 0; i < user.getOfficerlistCount(); i++){
				if(user.getOfficerlist(i).getId() == mGeneral.getId()){
					user.getOfficerlistVector().set(i, mGeneral);
					break;
				}
			}
			UserInfo.saveUserInfo_(user);
		}
	}
	
	/**遗忘宝物*/
	private String getRestSkillParams(){
		// p0 is the user id, p1 the officer id and p2 the item xmlID; the result is null if any of
		// them is missing.
		String param = null;
		if(userid != null&&mGeneral !=null&&xmlID !=null)
			param = "?p0=" + userid + "&p1=" + mGeneral.getId() + "&p2=" + xmlID;
		return param;
	}
	
	/**技能*/
	private String getLearnSkillParams(){
		String param = null;
		if(userid != null && mGeneral != null && xmlID != null){
			// Same as the reset query, plus an empty p3.
			param = "?p0=" + userid + "&p1=" + mGeneral.getId() + "&p2=" + xmlID + "&p3=";
		}
		return param;
	}
	
	/**
	 * The Runnable reads userid, mGeneral and xmlID on the pool thread when it runs.
	 */
	private void repeart_kill_net(final String methodName) {
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String param = methodName.equals("resetSkill") ? getRestSkillParams() : getLearnSkillParams();
				
				SangoOfficerDetaisNetAPI officerDetaisNetAPI = SangoOfficerDetaisNetAPI.getInstance();
				JSONObject ret = officerDetaisNetAPI.learnSkillRestSkill("officerService", methodName, param, 0);
				if (ret == null || ret.equals("{}")) {
					return;
				}
				
				String status = null; // status为2表示成功
				String sExtended = null;
				try {
					// If skillExtended is missing, status keeps the value already read, so a
					// status-2 reply without that key goes on with sExtended null.
					status = ret.getString("status");
					sExtended = ret.getString("skillExtended");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (!"2".equals(status))
					return;
				
				// parseBoolean is true only for "true", ignoring case.
				if(!TextUtils.isEmpty(sExtended) && Boolean.parseBoolean(sExtended))
					skillExtendedIng = true;
								
				// The pending fields are written on this thread, and message 5 is sent only after
				// the writes.
				resh_General = new Vector<Integer>();
				JSONObject reskill_data;
				try {
					reskill_data = ret.getJSONObject("officer");
					JSONArray skillarr = reskill_data.getJSONArray("skills");
					
					// skillNum is read only for an extended skill; otherwise it stays -1 and the
					// officer's skill count is left alone.
					if(skillExtendedIng)
						skillNum = reskill_data.getInt("skillNum");
					
					for (int i = 0; i < skillarr.length(); i++) {
						resh_General.add(skillarr.getInt(i));
					}

					res_Skill = new Officer.SkillEnhance();
					JSONObject reskill = reskill_data.getJSONObject("skillEnhance");
					
					res_Skill.setTraingtimeenhancerate((float)reskill.getDouble("traingTimeEnhanceRate"));
					res_Skill.setHpenhancerate((float)reskill.getDouble("hpEnhanceRate"));
					res_Skill.setRecoverenergyenhancerate((float)reskill.getDouble("recoverEnergyEnhanceRate"));
					res_Skill.setCaptainshipenhancerate((float)reskill.getDouble("captainShipEnhanceRate"));
					res_Skill.setAttackenhancerate((float)reskill.getDouble("attackEnhanceRate"));
					res_Skill.setDefenceenhancerate((float)reskill.getDouble("defenceEnhanceRate"));
					res_Skill.setEquipdefenceenhancerate((float)reskill.getDouble("equipDefenceEnhanceRate"));
					res_Skill.setEquipattackenhancerate((float)reskill.getDouble("equipAttackEnhanceRate"));
					
				} catch (JSONException e) {
					e.printStackTrace();
					resh_General = null;
					res_Skill = null;
					skillNum = -1;
				}
				handler.sendEmptyMessage(5);
			}
		});
		
	}
	
	/** 添加技能、宝物后回调 */
	public void onActivityResultCallBack(int requestCode, int resultCode, Intent data) {
		
		// Both loading flags are cleared on every result, even when data is null.
		if (GeneralDetailsPanel.repeart_kill_loading_baowu) {
			GeneralDetailsPanel.repeart_kill_loading_baowu = false;
		}
		if (GeneralDetailsPanel.learn_kill_loading_baowu) {
			GeneralDetailsPanel.learn_kill_loading_baowu = false;
		}
		
		if(data == null)
			return;
		
		switch(resultCode){
		// 使用遗忘宝物
		case Activity.RESULT_FIRST_USER:
			// Only xmlId 753 or 3002 opens a confirmation dialog, each with its own text; any
			// other id is stored and nothing starts.
			xmlID = data.getExtras().getString("xmlId");
			if (!TextUtils.isEmpty(xmlID)) {
				if (xmlID.equals("753")) {
					ShowDialogTool.showMessageClearDialog(sango.sangoinstance, Tool.GetTool().getResourceString(R.string.USE_FORGET_DELETE), handler);
				} else if (xmlID.equals("3002")) {
					ShowDialogTool.showMessageClearDialog(sango.sangoinstance, Tool.GetTool().getResourceString(R.string.USE_FORGET_SINGLE), handler);
				}
			}
			break;
		// 学习技能
		case Activity.RESULT_FIRST_USER + 1:
			// Learning a skill sends the request at once, with no confirmation step.
			xmlID = data.getExtras().getString("xmlId");
			if (!TextUtils.isEmpty(xmlID)) {
				repeart_kill_net("learnSkill");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 面板增加回调
	 */
	public void onResumeCallBack() {
		// Step 35 appears when either id is 8 and step 36 when either is 9; if both match,
		// closeAbout hides 35 before 36 is shown.
		if(MyHardGuide.getNewGuideHardView().xmlId < 14 ) {
			if(ViewUtils.getSmallXmlId() == 8 || MyHardGuide.getNewGuideHardView().xmlId == 8){
				myNewGuideView.getNewGuideHardView().closeAbout();
				myNewGuideView.getNewGuideHardView().showAboult(sango.sangoinstance, mynewguide1, 35);
			}
			if(ViewUtils.getSmallXmlId() == 9 || MyHardGuide.getNewGuideHardView().xmlId == 9){
				myNewGuideView.getNewGuideHardView().closeAbout();
				myNewGuideView.getNewGuideHardView().showAboult(sango.sangoinstance, mynewguide1, 36);
			}
		}
	}
	
	/**
	 * 释放资源
	 */
	public void releaseResource() {
		// Also clears the static instance and the static myFrameLayout2, not just the per-instance
		// views.
		if(null != instance){
			instance = null;
		}
		if(null != detailsPanel){
			detailsPanel.DestroyRes();
			detailsPanel = null;
		}
		
		if(null != changeClothesPanel){
			changeClothesPanel.DestroyRes();
			changeClothesPanel = null;
		}
		
		if(null != mGeneral){
			mGeneral = null;
		}
		if(null != mynewguide1){
			mynewguide1.destroyDrawingCache();
			mynewguide1 = null;
		}
		if(null != myFrameLayout2) {
			myFrameLayout2.destroyDrawingCache();
			myFrameLayout2 = null;
		}
	}

	public Officer getmGeneral() {
		return mGeneral;
	}

	public void setmGeneral(Officer mGeneral) {
		this.mGeneral = mGeneral;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Holds the Bundle given to the constructor; nothing in this class reads it afterwards.
	 */
	public Bundle data;
}
