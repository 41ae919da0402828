package com.belrevex.sango;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.HiddenDungeonInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sango extends Cocos2dxActivity
{
	public static int userId;

	private static Dialog reNameDialog;
	
	public static boolean isHiddenDungeon=false;
	private List<HiddenDungeonInfo> hiddenDungeonList=null;
	private int openHiddenDungeonId=0;
	
	private UserInfo userInfo;
	
	private SangoHkeeDataService Dataservice;
	
	/**
	 * Shows the map for openHiddenDungeonId, a 0-based index into hiddenDungeonList. The list must
	 * already be loaded and hold that index, or get throws.
	 */
	private void showHiddenDungeonMap(){
		// Cleared on every display so the first tap on a city can open one panel. The handlers set
		// it back to true before cancelling the dialog, so further touches on the same map open
		// nothing.
		isHiddenDungeon=false;
		final Dialog dialog = new Dialog(this, R.style.FullScreenDialog);
		dialog.setContentView(R.layout.hidden_dungeon_map);
         LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View reNameView = mLayoutInflater.inflate(R.layout.treasure_showdialog, null);
        ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.addContentView(reNameView, params);
     	dialog.show();
     	
    	final RelativeLayout llToast = (RelativeLayout) dialog.findViewById(R.id.llToast);
    	llToast.setVisibility(RelativeLayout.GONE);
    	final TextView content=(TextView)dialog.findViewById(R.id.content);
    	HiddenDungeonInfo hdi=hiddenDungeonList.get(openHiddenDungeonId);
    	
    	final HiddenDungeonInfo info=hdi;
    	
    	RelativeLayout rl_hidden_dungeon_map_1=(RelativeLayout)dialog.findViewById(R.id.rl_hidden_dungeon_map_1);
    	RelativeLayout rl_hidden_dungeon_map_2=(RelativeLayout)dialog.findViewById(R.id.rl_hidden_dungeon_map_2);
    	RelativeLayout rl_hidden_dungeon_map_3=(RelativeLayout)dialog.findViewById(R.id.rl_hidden_dungeon_map_3);
    	ImageButton ib_city_1;
    	ImageButton ib_city_2;
    	ImageButton ib_city_3;
    	ImageView iv_arrows_1;
    	ImageView iv_arrows_2;
    	
    	ImageButton btn_huicheng=(ImageButton)dialog.findViewById(R.id.ib_huicheng);  
    	
    	// Index 0 uses the first map layout, 1 the second, and every other index, 2 and 3
    	// included, the third.
    	if (openHiddenDungeonId==0) {//第一张地图
    		rl_hidden_dungeon_map_1.setVisibility(RelativeLayout.VISIBLE);
    		rl_hidden_dungeon_map_2.setVisibility(RelativeLayout.GONE);
    		rl_hidden_dungeon_map_3.setVisibility(RelativeLayout.GONE);
    		ib_city_1=(ImageButton)dialog.findViewById(R.id.ib_city_1_1);
    		ib_city_2=(ImageButton)dialog.findViewById(R.id.ib_city_1_2);
    		ib_city_3=(ImageButton)dialog.findViewById(R.id.ib_city_1_3);
    		 iv_arrows_1=(ImageView)dialog.findViewById(R.id.iv_arrows_1_1);
        	 iv_arrows_2=(ImageView)dialog.findViewById(R.id.iv_arrows_1_2);
			
			}else if(openHiddenDungeonId==1){
				rl_hidden_dungeon_map_1.setVisibility(RelativeLayout.GONE);
				rl_hidden_dungeon_map_2.setVisibility(RelativeLayout.VISIBLE);
				rl_hidden_dungeon_map_3.setVisibility(RelativeLayout.GONE);
				//第二张地图
				ib_city_1=(ImageButton)dialog.findViewById(R.id.ib_city_2_1);
	    		ib_city_2=(ImageButton)dialog.findViewById(R.id.ib_city_2_2);
	    		ib_city_3=(ImageButton)dialog.findViewById(R.id.ib_city_2_3);
	    		iv_arrows_1=(ImageView)dialog.findViewById(R.id.iv_arrows_2_1);
	        	iv_arrows_2=(ImageView)dialog.findViewById(R.id.iv_arrows_2_2);
				
			}else {
				rl_hidden_dungeon_map_1.setVisibility(RelativeLayout.GONE);
				rl_hidden_dungeon_map_2.setVisibility(RelativeLayout.GONE);
				rl_hidden_dungeon_map_3.setVisibility(RelativeLayout.VISIBLE);
				//第三张地图
				ib_city_1=(ImageButton)dialog.findViewById(R.id.ib_city_3_1);
	    		ib_city_2=(ImageButton)dialog.findViewById(R.id.ib_city_3_2);
	    		ib_city_3=(ImageButton)dialog.findViewById(R.id.ib_city_3_3);
	    		iv_arrows_1=(ImageView)dialog.findViewById(R.id.iv_arrows_3_1);
	        	iv_arrows_2=(ImageView)dialog.findViewById(R.id.iv_arrows_3_2);
				
			}
    	
                    //根据进度显示城池和箭头
                    if (info.getStep()==0) {
                    	ib_city_1.setVisibility(RelativeLayout.GONE);
                    	ib_city_2.setVisibility(RelativeLayout.GONE);
                    	ib_city_3.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_1.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_2.setVisibility(RelativeLayout.GONE);
					}
                    if (info.getStep()==1) {
                    	ib_city_1.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_2.setVisibility(RelativeLayout.GONE);
                    	ib_city_3.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_1.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_2.setVisibility(RelativeLayout.GONE);
					}else if(info.getStep()==2){
						ib_city_1.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_2.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_3.setVisibility(RelativeLayout.GONE);
                    	iv_arrows_1.setVisibility(RelativeLayout.VISIBLE);
                    	iv_arrows_2.setVisibility(RelativeLayout.GONE);
					}else {
						ib_city_1.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_2.setVisibility(RelativeLayout.VISIBLE);
                    	ib_city_3.setVisibility(RelativeLayout.VISIBLE);
                    	iv_arrows_1.setVisibility(RelativeLayout.VISIBLE);
                    	iv_arrows_2.setVisibility(RelativeLayout.VISIBLE);
					}

                    
                	// City n counts as passed once step is greater than n. Tapping a passed city
                	// shows a notice instead of opening the panel.
                	ib_city_1.setOnTouchListener(new View.OnTouchListener() {
            			@Override
            			public boolean onTouch(View v, MotionEvent event) {
            				// Pressing shows the battle type in the toast; releasing hides it
            				// again before acting.
            				if (event.getAction() == MotionEvent.ACTION_DOWN) {
            					content.setText("此关卡为带兵战");
            		     	    llToast.setVisibility(RelativeLayout.VISIBLE);

            				} else if (event.getAction() == MotionEvent.ACTION_UP) {
            					llToast.setVisibility(RelativeLayout.GONE);
            					if (info.getStep()>1) {
            						ShowDialogTool.showDialog(sango.this, "", "此关卡您已通过，不能重复占领！");
								}else {
									if (!isHiddenDungeon) {
										isHiddenDungeon=true;
										dialog.cancel();
										// Panel calls use 1-based city ids, so index 0 becomes
										// city 1. The second argument is the city's position on
										// the map.
										openGeneralPanel(openHiddenDungeonId+1,1);
            						}
								}
            				}
            					
	            					
            				// Returning false leaves the event unconsumed, so the button's own
            				// touch handling still runs and keeps receiving the rest of the
            				// gesture.
            				return false;
            			}
            		});
                	ib_city_2.setOnTouchListener(new View.OnTouchListener() {
            			@Override
            			public boolean onTouch(View v, MotionEvent event) {
            				if (event.getAction() == MotionEvent.ACTION_DOWN) {
            					content.setText("此关卡为单挑战");
            		     	    llToast.setVisibility(RelativeLayout.VISIBLE);

            				} else if (event.getAction() == MotionEvent.ACTION_UP) {
            					llToast.setVisibility(RelativeLayout.GONE);
            					if (info.getStep()>2) {
            						ShowDialogTool.showDialog(sango.this, "", "此关卡您已通过，不能重复占领！");
								}else {
									if (!isHiddenDungeon) {
										isHiddenDungeon=true;
										dialog.cancel();
										openGeneralPanel(openHiddenDungeonId+1,2);
            						}
								}
            				}
            					
	            					
            				return false;
            			}
            		});
                	ib_city_3.setOnTouchListener(new View.OnTouchListener() {
            			@Override
            			public boolean onTouch(View v, MotionEvent event) {
            				if (event.getAction() == MotionEvent.ACTION_DOWN) {
            					content.setText("此关卡为带兵战");
            		     	    llToast.setVisibility(RelativeLayout.VISIBLE);

            				} else if (event.getAction() == MotionEvent.ACTION_UP) {
            					llToast.setVisibility(RelativeLayout.GONE);
            					if (info.getStep()>3) {
            						ShowDialogTool.showDialog(sango.this, "", "此关卡您已通过，不能重复占领！");
								}else {
									if (!isHiddenDungeon) {
										isHiddenDungeon=true;
										dialog.cancel();
										openGeneralPanel(openHiddenDungeonId+1,3);
	        						}
								}
            				}
	            					
            				return false;
            			}
            		});
            	
            	btn_huicheng.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v) {
            		dialog.dismiss();
            		}
            		});
			
	}
	
	
	/**
	 * Asks for confirmation before spending one key on the selected dungeon. The level range text
	 * exists only for indices 0 to 3 and stays empty otherwise.
	 */
	private void showChallengeDialog(){

		final Dialog dialog = new Dialog(this, R.style.FullScreenDialog);
		dialog.setContentView(R.layout.zhengcheng_dialog);
		dialog.show();
		HiddenDungeonInfo info=hiddenDungeonList.get(openHiddenDungeonId);
		String levelMsg="";
		String messageMsg="";
		if (openHiddenDungeonId==0) {
			levelMsg="6级--12级";
		}else if(openHiddenDungeonId==1){
			levelMsg="13级--18级";
		}else if(openHiddenDungeonId==2){
			levelMsg="19级--22级";
		}else if(openHiddenDungeonId==3){
			levelMsg="23级--25级";
		}
		// Difficulty 1 or below is labelled normal, anything higher hard.
		if (info.getDifficulty()<=1) {
			messageMsg="普通";
		}else {
			messageMsg="困难";
		}
		TextView content=(TextView)dialog.findViewById(R.id.tv_text_content);
		content.setText("挑战"+messageMsg+"级别的"+levelMsg+"副本需要消耗1个钥匙，是否确认进入？");
		
        final ImageButton ib_confirm = (ImageButton) dialog.findViewById(R.id.ib_confirm);

        final ImageButton ib_back = (ImageButton) dialog.findViewById(R.id.ib_cancel);
        final HiddenDungeonInfo info1=hiddenDungeonList.get(openHiddenDungeonId);
        ib_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// The static rename dialog, when present, is closed as well so neither stays open
				// over the dungeon.
				if (reNameDialog!=null) {
					reNameDialog.cancel();
				}
				
				// Only difficulty 2 enters hard mode; any other value enters normal.
				if (info1.getDifficulty()==2) {//是否进入困难
					enterHiddenDungeon(openHiddenDungeonId+1,2);
				}else {//进入普通副本
					enterHiddenDungeon(openHiddenDungeonId+1,1);
				}
				
			}
		});
        ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.cancel();
			}
		});
		
	}
	
	/**
	 * Minimum ranks are 6, 13, 19 and 23 for indices 0 to 3, matching the ranges in
	 * showChallengeDialog. Any other index always passes. A refusal already shows a dialog, so
	 * callers only need to return.
	 */
	private Boolean isOpenHiddenDungeonCiyByUserRank(){
		UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		Boolean isOpen=true;
		if (openHiddenDungeonId==0&&userInfo.getUser().getUserproperty().getRank()<6) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于6级不能进入该城池！");
			isOpen=false;
		}else if (openHiddenDungeonId==1&&userInfo.getUser().getUserproperty().getRank()<13) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于13级不能进入该城池！");
			isOpen=false;
		}else if (openHiddenDungeonId==2&&userInfo.getUser().getUserproperty().getRank()<19) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于19级不能进入该城池！");
			isOpen=false;
		}else if(openHiddenDungeonId==3&&userInfo.getUser().getUserproperty().getRank()<23) {
			ShowDialogTool.showDialog(sango.this, "", "您的级别小于23级不能进入该城池！");
			isOpen=false;
		}
		
		return isOpen;
	}
	
	/**
	 * Runs on the pool thread. On success the list is rebuilt from scratch and the handler gets
	 * message 1000.
	 */
	private void getHiddenDungeonList(){
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			public void run() {
				JSONObject json;
				json = Dataservice.getWithoutMissionData("hiddenDungeonService", "showHiddenDungeonList", "?p0="+ sango.userId);
				
				// A null reply or one without status ends silently. No handler message is sent, so
				// the screen is not refreshed.
				if(json==null||!json.has("status"))
					return;
				try {
					// Compared as text, so both a numeric 2 and the string "2" count as success.
					if(json.get("status").toString().equals("2")){//成功
						
						JSONArray jsonArr=json.getJSONObject("hiddenDungeonList").getJSONArray("hiddenDungeonList");
						if (hiddenDungeonList!=null&&hiddenDungeonList.size()>0) {
							hiddenDungeonList.clear();
							hiddenDungeonList=null;
						}
						hiddenDungeonList=new ArrayList<HiddenDungeonInfo>();
						for (int i=0;i<jsonArr.length();i++) {
							json=jsonArr.getJSONObject(i);
							HiddenDungeonInfo info=new HiddenDungeonInfo();
							praseHiddenDungeonInfo(json, info);
							hiddenDungeonList.add(info);
						}
						myHandler.sendEmptyMessage(1000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});

	}
	
	/**
	 * playerLevel is the 1-based dungeon id. The rank check runs on the calling thread before any
	 * request is made.
	 */
	private void enterHiddenDungeon(final int playerLevel,final int difficultyLevel){
		if (!isOpenHiddenDungeonCiyByUserRank()) {
			return;
		}		
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			public void run() {
				JSONObject json;
				json = Dataservice.getPrivateData("hiddenDungeonService", "enterHiddenDungeon", "?p0="+ sango.userId+"&p1="+playerLevel+"&p2="+difficultyLevel);
				
				if(json==null||!json.has("status"))
					return;
				try {
					if(json.get("status").toString().equals("2")){//成功
					    userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
						int itemCount=userInfo.getItemlistCount();
						//扣除一个钥匙道具
						for (int i=0;i<itemCount;i++) {
							Item item=(Item)userInfo.getItemlistVector().get(i);
							if (item.getXmlid()==121103) {
								item.setNum(item.getNum()-1);
								break;
							}
						}
						// The deduction is saved before the dungeon state is parsed, so it stays
						// even if getJSONObject below throws.
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						json=json.getJSONObject("hiddenDungeon");
						// Converts the 1-based id back to a list index, e.g. id 1 updates entry 0.
						// The entry is updated in place and the handler gets message 1001.
						praseHiddenDungeonInfo(json, hiddenDungeonList.get(playerLevel-1));
						myHandler.sendEmptyMessage(1001);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});

	}
	
	/**
	 * Same request without the difficulty parameter and without deducting a key.
	 */
	private void enterHiddenDungeon(final int playerLevel){
		if (!isOpenHiddenDungeonCiyByUserRank()) {
			return;
		}		
		Tool.GetTool().getThreadPool().execute(new Runnable() {			
			public void run() {
				JSONObject json;
				json = Dataservice.getWithoutMissionData("hiddenDungeonService", "enterHiddenDungeon", "?p0="+ sango.userId+"&p1="+playerLevel);
				
				if(json==null||!json.has("status"))
					return;
				try {
					if(json.get("status").toString().equals("2")){//成功
						json=json.getJSONObject("hiddenDungeon");
						praseHiddenDungeonInfo(json, hiddenDungeonList.get(playerLevel-1));
						myHandler.sendEmptyMessage(1001);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});

	}
	
	/**
	 * Does nothing when either argument is null. Fields are written in order, so a missing or
	 * mistyped key stops at that point: earlier fields are updated, later ones keep their old
	 * values.
	 */
	private void praseHiddenDungeonInfo(JSONObject json,HiddenDungeonInfo info){
		if(json!=null&&info!=null){
			try {
				info.setUserId(json.getInt("userId"));
				info.setHard(json.getBoolean("hard"));
				// Officers are optional. When one is absent or JSON null, the stored officer is
				// left as it was.
				if(json.has("officer1") && !json.isNull("officer1"))
					info.setOfficer1(TransferAPI.parseOfficer(json.getJSONObject("officer1")));
				if(json.has("officer2") && !json.isNull("officer2"))
					info.setOfficer2(TransferAPI.parseOfficer(json.getJSONObject("officer2")));
				if(json.has("officer3") && !json.isNull("officer3"))
					info.setOfficer3(TransferAPI.parseOfficer(json.getJSONObject("officer3")));
				
				info.setClose(json.getBoolean("close"));
				info.setLoseCount(json.getInt("loseCount"));
				info.setDifficulty(json.getInt("difficulty"));
				info.setOpen(json.getBoolean("open"));
				info.setIndex(json.getInt("index"));
				info.setNormalMsg(json.getString("normalMsg"));
				info.setHardMsg(json.getString("hardMsg"));
				info.setStep(json.getInt("step"));
				info.setLevel(json.getInt("level"));
				info.setLostCountOfHard(json.getInt("lostCountOfHard"));
				info.setLoseCountOfNormal(json.getInt("loseCountOfNormal"));
				info.setRemainLoseCount(json.getInt("remainLoseCount"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * cityId is 1-based and subCityId is the city's position, 1 to 3, on the map. The userInfo
	 * field must already be set, as the two-argument enterHiddenDungeon does on success.
	 */
	private void openGeneralPanel(int cityId,int subCityId){
		  Bundle mBundle = new Bundle();
		  mBundle.putInt("TYPE", 6);
		  mBundle.putInt("CITYID", cityId);
		  mBundle.putString("generalList_target", "m");
		  mBundle.putString("GENERAL_TARGETUSERID", String.valueOf(userInfo.getUser().getId()));
		  mBundle.putInt("kongDiID", subCityId);
		  // The native call must return at least two values. Only the first two go into the
		  // bundle.
		  int[] data = TransfersoldiersActivity.getPlistDataNative();
		  mBundle.putInt("plistTarget", data[0]);
		  mBundle.putInt("plistTarget2", data[1]);
		  addPanelView(10, mBundle);
	}
}
