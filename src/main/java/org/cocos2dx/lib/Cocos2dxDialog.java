/*
 * Opens the game's panels, activities, payment pages and dialogs on request by passing each
 * request to static state on the sango class or to ShowDialogTool. Panels opened through
 * sango.addPanelView are picked by a number. Other screens are built with
 * X.create(sango.sangoinstance, intent) only while the matching static field on sango is null, and
 * most of those calls also set sango.PanleIndex. Some entry points read the new-player guide
 * (MyHardGuide): they either refuse to open, resetting Cocos2dxActivity.isPanelOn, or move the
 * guide's currentMission forward. showCollectAward parses a JSON reward payload, refreshes the
 * player's bag and shows one summary dialog. Payment is routed by the channel string in
 * packForSango.channel.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.belrevex.sangguo.pay.RalnevanPayActivity;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.SelectCountry;
import com.belrevex.sango.act.ActivityEntry;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.MessageActivity;
import com.belrevex.sango.panel.MessagePanel;
import com.belrevex.sango.panel.PointShow;
import com.belrevex.sango.panel.RandomNetFriend;
import com.belrevex.sango.panel.ReceiveAwardsActivity;
import com.belrevex.sango.panel.SangoBlacksmithActivity;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.panel.TurntablePanelActivity;
import com.belrevex.sango.panel.UCPayActivity;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.sango.view.ZhanChangListView;
import com.belrevex.sanguo.hk.pay.HKPayActivity;
import com.belrevex.util.ErrorCode;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.tencent.android.sdk.OpenApiSdk;
import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;
import com.tencent.android.sdk.common.CommonUtil;
import com.tencent.android.sdk.view.PayProxyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxDialog {
	/**
	 * Set to true by PaySdkHandler.onSuccess once a pay page has been launched; nothing in this
	 * class sets it back to false.
	 */
	public static boolean isinitpay=false;
	/**
	 * Set to true when showMessagePanel creates a new panel; this class never clears it.
	 */
	public static boolean isOpenMessagePanel = false;
	
	/**
	 * Used to build intents and start activities, and passed to ShowDialogTool; the create(...)
	 * calls take sango.sangoinstance instead.
	 */
	private Context mContext;

	
	
	/**
	 * Static, so the handler stored by setHandler is shared by every Cocos2dxDialog instance and
	 * replaced by each later call.
	 */
	private static Handler cocos2dxDialogHandler;

	
	public static void setHandler(Handler handler)
	{
		cocos2dxDialogHandler = handler;
	}
	
	
	
	
	public Cocos2dxDialog(Context context)
	{
		 mContext = context;
	}
	
	
	
	public void showTreasurePavilion()
	{
		
		// Panel number 8 with no arguments; sango.addPanelView decides how the number maps to a
		// view.
		sango.addPanelView(8, null);
		
		
	}
	
	
	public void showMallPanel()
	{
		
		sango.addPanelView(17, null);
		
		
	}
	
	
	public void showBagPanel()
	{
		sango.addPanelView(3, null);
		
		
	}

	
	/**
	 * Missions 25 to 27 of the hard guide block this panel; otherwise it is created at most once,
	 * until sango.randomNetFriend is cleared elsewhere.
	 */
	public void showNetFriendsDialog()
	{
		
		Log.e("building", "==showNetFriendsDialog==");
		if( MyHardGuide.getNewGuideHardView().currentMission == 25 
				|| MyHardGuide.getNewGuideHardView().currentMission == 26 
				|| MyHardGuide.getNewGuideHardView().currentMission == 27)
		{
			// Nothing opens in this case, so the panel-open flag is reset to false before
			// returning.
			Cocos2dxActivity.isPanelOn = false;
			return;
		}else 
		{
			// When sango.isOpenJunjiying() is true the call does nothing, and isPanelOn is left
			// unchanged.
			if (!(sango.isOpenJunjiying()))
			{
				Intent i = new Intent(mContext, RandomNetFriend.class);
				// The null check makes repeat calls no-ops while a RandomNetFriend exists;
				// PanleIndex 19 is recorded only when one is created.
				if (sango.randomNetFriend == null)
				{
					sango.randomNetFriend = RandomNetFriend.create(sango.sangoinstance, i);
					sango.PanleIndex = 19;
				}
			}	
		}
		
	}
	
	
	
	public void showCnPaymentDialog(Context context)
	{
		// Branches are checked in order on exact string matches; packForSango.channel must be
		// non-null, or the first equals call throws a NullPointerException.
		if(packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqHall"))
		{
			// The pay request runs through the SDK, and the outcome arrives later in PaySdkHandler
			// rather than in the value returned here.
			OpenApiSdk.getInstance_2().doPayProxy(new PaySdkHandler(), "http://android-ret"); 
			return;
		}else if (packForSango.channel.equals("communityGame"))
		{
			 Intent i = new Intent(mContext, RalnevanPayActivity.class);
			 mContext.startActivity(i);
			 return;
		}else if(packForSango.channel.equals("sango_hk"))
		{
			Intent i = new Intent(mContext, HKPayActivity.class);
			mContext.startActivity(i);
			return;
		}else if (packForSango.channel.equals("sangoGameForUc"))
		{
			// The UC page starts from mContext like the other activity channels, though this
			// branch has no explicit return.
			Intent i = new Intent(mContext, UCPayActivity.class);
			mContext.startActivity(i);
		}else if(packForSango.channel.equals("sangoGameFor360") || packForSango.channel.equals("qqQzone"))
		{
		}else if(packForSango.channel.equals("sangoGameForXiaomi"))
		{
			
		}
		
	}
	
	/**
	 * Callback for the QQ pay proxy. On success it turns the SDK's HTML response into a
	 * PayProxyActivity; on failure it shows an alert.
	 */
	private class PaySdkHandler implements SdkHandler
	{
        @Override
        public void onSuccess(String rspContent, int statusCode)
        { 			
        	AbstractDataProvider.printfortest("qq  打开充值成功"); 
        	// A null or empty response launches nothing and leaves isinitpay unchanged.
        	if(rspContent != null && !rspContent.equals("")){

                Intent payIntent = new Intent(sango.sangoinstance, PayProxyActivity.class);
                // The intent is started from sango.sangoinstance rather than from mContext, with
                // FLAG_ACTIVITY_NEW_TASK added.
                payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                payIntent.putExtra("htmlcontent", rspContent); 
                sango.sangoinstance.startActivity(payIntent);
                
                // The flag is set only after a pay page has actually been launched from a non-empty
                // response.
                isinitpay = true;
     		}
        }
        
        @Override
        public void onFailure(SdkCallException e) {
        	AbstractDataProvider.printfortest("qq 打开充值失败");
        	
        	// The alert text joins the exception message and its internal error code, so both
        	// reach the player.
        	CommonUtil.showAlertDialog(sango.sangoinstance, "接口调用", "接口调用失败," + "错误信息:" + e.getMessage() + " 内部错误码：" + e.getInternalErrorCode(), "确定", null, null, null, null);
        }
        
        
	}
	
	
	/**
	 * A negative windowType opens nothing. Otherwise every argument goes into one Bundle under
	 * fixed keys that panel 10 reads.
	 */
	public void showGeneralPanel(int windowType, int CityId, String TargetName, String TargetUserId, int KongDiID, int plistTarget, int plistTarget2)
	{
		if (windowType  >= 0)
		{
			Bundle mBundle = new Bundle();
			mBundle.putInt("TYPE", windowType);
			mBundle.putInt("CITYID", CityId);
			mBundle.putString("generalList_target", TargetName);
			mBundle.putString("GENERAL_TARGETUSERID", TargetUserId);
			mBundle.putInt("kongDiID", KongDiID);
			mBundle.putInt("plistTarget", plistTarget);
			mBundle.putInt("plistTarget2", plistTarget2);
			
		
			sango.addPanelView(10, mBundle);
			
	
		}	
	}	

	public void showSelectWar()
	{
		sango.showBattlefield();
		
		
	}
	
	
	
	public void showChangeZhanChang()
	{
		ZhanChangListView.showListDialog(sango.instance);
	}
	
	
	/**
	 * The type goes to MessagePanel in the intent extras. A new panel sets PanleIndex to 15 and
	 * isOpenMessagePanel to true; while one exists, the call does nothing.
	 */
	public void showMessagePanel(int type)
	{
		AbstractDataProvider.printfortest("type=="+type);
		
		Intent i = new Intent(mContext, MessagePanel.class);
		Bundle b = new Bundle();
		b.putInt("type", type);
		i.putExtras(b); 
		if (sango.messagePanel == null)
		{
			sango.messagePanel = MessagePanel.create(sango.sangoinstance, i);
			sango.PanleIndex = 15;
			isOpenMessagePanel =true;
		}
		
	}
	
	
	public void showInnPanel(int currentPanel)
	{
		// A guide step with xmlId 4 blocks the inn panel and resets isPanelOn instead.
		if (MyHardGuide.getNewGuideHardView().xmlId != 4)
		{
			Bundle b = new Bundle();
			b.putInt("level", currentPanel);
			// If the guide is waiting at mission 3, opening the inn completes that step and moves
			// it to 4 before the panel is added.
			if (MyHardGuide.getNewGuideHardView().currentMission == 3)
			{
				MyHardGuide.getNewGuideHardView().currentMission +=1;
			}
			sango.addPanelView(4, b);
		}else 
		{
			Cocos2dxActivity.isPanelOn = false;
			return;
		}
		
	}
	
	
	public void showSoldierActivity()
	{
		// Opening the soldier panel while the guide is at mission 8 moves it to 9; at any other
		// mission the panel opens with no guide change.
		if (MyHardGuide.getNewGuideHardView().currentMission == 8)
		{
			MyHardGuide.getNewGuideHardView().currentMission +=1;
		}
		
		sango.addPanelView(5, null);
		
	}
	
	
	
	
	
	
	public void showMessageActivity(int UserId)
	{
		// This activity starts straight from mContext, with no sango field checked first.
		Intent i = new Intent(mContext, MessageActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("UserId", UserId);
		i.putExtras(mBundle);
		mContext.startActivity(i);
	}
	
	
	/**
	 * TYPE is fixed at 41, so this panel is told which mode to use. As with the other guarded
	 * panels, a call made while sango.transfersoldiersActivity is non-null does nothing, and
	 * PanleIndex becomes 18 only when one is created.
	 */
	public void showTransfersoldiersActivity(int officerid, int CityId, String TargetName, String TargetUserId)
	{
		Intent i = new Intent(mContext, TransfersoldiersActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("officerid", officerid);
		mBundle.putInt("CITYID", CityId);
		mBundle.putString("generalList_target", TargetName);
		mBundle.putString("GENERAL_TARGETUSERID", TargetUserId);
		mBundle.putInt("TYPE", 41);
		i.putExtras(mBundle);
		if (sango.transfersoldiersActivity == null)
		{
			sango.transfersoldiersActivity = TransfersoldiersActivity.create(sango.sangoinstance, i);
			sango.PanleIndex = 18;
		}
	}	
	
	
	
	/**
	 * Opens TreasureDialog in "JiMou" mode. cityId travels as a string (12 becomes "12"), and the
	 * byte array goes under the key "officer".
	 */
	public void TreasureDialog(int cityId, int propid, int lordid, int officerId, byte[] by, String TargetName, String TargetUserId)
	{
		Intent i = new Intent(mContext, TreasureDialog.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("dialog", "JiMou");
			mBundle.putString("cityId", cityId + "");
			mBundle.putInt("lordid", lordid);
			mBundle.putInt("propid", propid);
			mBundle.putInt("officerId", officerId);
			mBundle.putByteArray("officer", by);
			mBundle.putString("target",TargetName);
			mBundle.putString("targetUserId",TargetUserId);
			i.putExtras(mBundle);
			if (sango.treasureDialog == null)
			{
				sango.treasureDialog = TreasureDialog.create(sango.sangoinstance,i, 1);
				sango.PanleIndex = 21;
			}
	}
	
	
		/**
		 * Same "JiMou" dialog as TreasureDialog, except that no officerId is put in the bundle.
		 */
		public void TreasureDialog2(int cityId, int propid, int lordid, byte[] by, String TargetName, String TargetUserId)
		{
			Intent i = new Intent(mContext, TreasureDialog.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("dialog", "JiMou");
				mBundle.putString("cityId", cityId + "");
				mBundle.putInt("lordid", lordid);
				mBundle.putInt("propid", propid);
				mBundle.putString("target",TargetName);
				mBundle.putString("targetUserId",TargetUserId);
				mBundle.putByteArray("officer", by);
				i.putExtras(mBundle);
				if (sango.treasureDialog == null)
				{
					sango.treasureDialog = TreasureDialog.create(sango.sangoinstance,i, 1);
					sango.PanleIndex = 21;
				}
		}
		
		
		
	
	
	/**
	 * "diaojunling" mode carries the target, its user and warmapAddr. It shares
	 * sango.treasureDialog with the JiMou dialogs, so only one of them can be open.
	 */
	public void DiaoJunTreasureDialog(String TargetName,String TargetUserId, int warmapAddr)
	{
		// The intent and Bundle are built on every call but are used only if no TreasureDialog is
		// open.
		Intent i = new Intent(mContext, TreasureDialog.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("dialog", "diaojunling");
			mBundle.putString("target",TargetName);
			mBundle.putString("targetUserId",TargetUserId);
			mBundle.putInt("warmapAddr", warmapAddr);
			i.putExtras(mBundle);
			if (sango.treasureDialog == null)
			{
				sango.treasureDialog = TreasureDialog.create(sango.sangoinstance,i, 1);
				sango.PanleIndex = 21;
			}
	}
	
	
	public void showOfficerTrainingStopOrOverDialog(String jsonStr)
	{
		// The JSON string goes to PointShow unparsed, under the key "jsonStr".
		Intent i = new Intent(mContext, PointShow.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("jsonStr", jsonStr );
		i.putExtras(mBundle);
		mContext.startActivity(i);
	}
	
	
	public void showAlertDialog(int type,int tag, int title, int msg)
	{
		 
		// The four-int overload goes to showTiShiDialog; the five-int overload below goes to
		// showOtherTiShiDialog.
		ShowDialogTool.showTiShiDialog(mContext,type,tag, title, msg);
	}
	
	
	/***
	 * 提示升级
	 * @param tag
	 */
	public void ShowLevelUpDialog(int tag)
	{
		ShowDialogTool.ShowLevelUpDialog(mContext);
		
	}
	
	
	
	public void showNewGift(int id)
	{
		// The numeric id is passed on as text, so 7 becomes "7".
		ShowDialogTool.ShowNewUserAwardDialog(mContext, id+"");
		
	}
	
	
	/**
	 * 不做任何处理
	 * */
	public void showCompleteMissionAwards(String reslut)
	{
		
	}
	
	public void showAlertDialog(int type,int tag, int titles, int mess, int payTime)
	{
		// Same as the four-argument showAlertDialog, with payTime also passed to ShowDialogTool.
		ShowDialogTool.showOtherTiShiDialog(mContext, type, tag,titles, mess,payTime);
		
	}
	
	/***
	 * 提示dialog
	 * @param title
	 * @param msg
	 */
	
	public void showAlertDialogResponse(String title, String msg)
	{
		ShowDialogTool.showDialog(mContext, title, msg);
	}
	
	
	/**
	 * 显示errorDialog
	 * @param msg
	 */
	public void showDialogByCode(int msg)
	{
		ShowDialogTool.showDialogByCode(mContext, msg);
	}
	
	
	/**
	 * Because isAuto is a boxed Boolean, passing null makes putBoolean's unboxing throw a
	 * NullPointerException.
	 */
	public void openNewServiceActivities(Boolean isAuto)
	{
		Intent i = new Intent(mContext, ActivityEntry.class);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isAutoOpenActivity", isAuto);
		i.putExtras(mBundle);
		// Creates ActivityEntry once and records PanleIndex 26; while it exists, later calls do
		// nothing.
		if (sango.activityEntry == null)
		{
			sango.activityEntry = ActivityEntry.create(sango.sangoinstance, i);
			sango.PanleIndex = 26;
		}
	}
	
	
	public void showUpgradeDialog(int id, int type)
	{
		ShowDialogTool.showUpgradeDialog(mContext, id, type);
	}
	
	
	public void showPassWordDialog(int isnew, int type)
	{
		ShowDialogTool.showPassWordDialog(mContext, isnew, type);
	}
	
	
	public void showBlacksmithActivity()
	{
		Intent i = new Intent(mContext, SangoBlacksmithActivity.class);
		// Creates the blacksmith screen once and records PanleIndex 6.
		if (sango.sangoBlacksmithActivity == null)
		{
			sango.sangoBlacksmithActivity = SangoBlacksmithActivity.create(sango.sangoinstance, i);
			sango.PanleIndex = 6;
		}
	}
	
	
	
	public void showMissionActivity()
	{
		
		sango.addPanelView(7, null);
		
	}
	
	
	public void showSetUpActivity()
	{
		
		sango.addPanelView(9, null);
		
	}
	
	
	
	
	/**
	 * Reads three optional arrays: awardEquips, awardItems and awardSoldiers. Each reward becomes
	 * a "name*count" entry, and equips and items are also pushed into the bag data. An optional
	 * categoryId picks the set name used in the dialog text.
	 */
	public void showCollectAward(String collectAward)
	{
		AbstractDataProvider.printfortest("collectAward1111111111111C++=="+collectAward);
		  
		// Entries are added in order: equips, then items, then soldiers. The final text lists them
		// in that order.
		List<Map<String, Object>> awardE=new ArrayList<Map<String, Object>>();
		
		try {
			JSONObject jo_collectAward = new JSONObject(collectAward);
				
	        JSONArray ja_collectAwardEquips;
			// Each equip is parsed twice: once into an Equip for the bag, and once for its XmlId
			// to look up a display name. Its count is always "1".
			if (jo_collectAward.has("awardEquips")) {
				ArrayList<Equip> equips = new ArrayList<Equip>();
				ja_collectAwardEquips = jo_collectAward.getJSONArray("awardEquips");
				AbstractDataProvider.printfortest("awardEquips=="+ja_collectAwardEquips);
				for (int i = 0; i < ja_collectAwardEquips.length(); i++)
				{
					
					Equip otherAwardEquip = TransferAPI.parseEquip(ja_collectAwardEquips.getJSONObject(i));
					equips.add(otherAwardEquip);
				
					
			        // Integer.parseInt on a non-numeric XmlId throws a NumberFormatException,
			        // which the JSONException catch below does not handle.
			        String xmlId = ja_collectAwardEquips.getJSONObject(i).get("XmlId").toString();
					String numb = "1";
					String SoldierContent = DownLoadPlist.getPlist().getItemStringByPlist(Integer.parseInt(xmlId));
					// Only the text before the first '|' is used as the name; for example,
					// "Sword|..." gives "Sword".
					String soldierName = SoldierContent.split("\\|")[0];
					String collectAwardEquip = soldierName + "*" + numb;
					Map<String, Object> map1 = new HashMap<String, Object>();;
					map1.put("collectAwardItems", collectAwardEquip);
					awardE.add(map1);
				}
				// Equips go in the second argument slot; the items section below uses the first
				// slot for Item objects.
				Tool.getToolSingleton().refreshUserBagPropertyData(null, equips, null, null);
				
			}
			
			
			
			JSONArray ja_collectAwardItems;
			if (jo_collectAward.has("awardItems"))
			{
				ja_collectAwardItems = jo_collectAward.getJSONArray("awardItems");
				ArrayList<Item> items = new ArrayList<Item>();
				for (int i = 0; i < ja_collectAwardItems.length(); i++) {
					Item otherAwardItem = TransferAPI.parseItem(ja_collectAwardItems.getJSONObject(i));
					items.add(otherAwardItem);
			        // Item entries use the keys "itemXmlId" and "num", unlike equips, which use
			        // "XmlId" and a fixed count.
			        String xmlId = ja_collectAwardItems.getJSONObject(i).get("itemXmlId").toString();
			        String numb = ja_collectAwardItems.getJSONObject(i).get("num").toString();
			        String SoldierContent = DownLoadPlist.getPlist().getItemStringByPlist(Integer.parseInt(xmlId));
					String soldierName = SoldierContent.split("\\|")[0];
					String collectAwardEquip = soldierName + "*" + numb;
					Map<String, Object> map1 = new HashMap<String, Object>();;
					map1.put("collectAwardItems", collectAwardEquip);
					awardE.add(map1);
				}
				Tool.getToolSingleton().refreshUserBagPropertyData(items, null, null, null);
				
			}
			
			
			
			
			// Soldiers are only described in the text and are not passed to
			// refreshUserBagPropertyData. The same local JSONArray variable is reused for them.
			if (jo_collectAward.has("awardSoldiers")) {
				ja_collectAwardItems = jo_collectAward.getJSONArray("awardSoldiers");
				for (int i = 0; i < ja_collectAwardItems.length(); i++) {
					
			        String soldierType = ja_collectAwardItems.getJSONObject(i).get("soldierType").toString();
			        String numb = ja_collectAwardItems.getJSONObject(i).get("num").toString();
			        String zhongzhong = "";
			        // An unrecognised soldierType keeps an empty name, so five soldiers of that
			        // type show as "*5".
			        if(soldierType.equals("rider"))
			        {
			        	zhongzhong = "骑兵";
			        }else if (soldierType.equals("archer")) {	
			        	zhongzhong = "弓箭兵";
					}else if (soldierType.equals("special")) {
						zhongzhong = "特种兵";
					}else if (soldierType.equals("footman")) {
						zhongzhong = "步兵";
					}
					String collectAwardEquip = zhongzhong + "*" + numb;
					Map<String, Object> map1 = new HashMap<String, Object>();;
					map1.put("collectAwardItems", collectAwardEquip);
					awardE.add(map1);
				}
			}
			
			// Without a "categoryId" key the value stays 0, which matches no band below and gives
			// an empty set name.
			int categoryId = 0;
			if(jo_collectAward.has("categoryId"))
			{
				categoryId = Integer.parseInt(jo_collectAward.getString("categoryId").toString());
			}
			
			// 每五个连续的categoryId对应同一个套装名称
			String categoryIdName = "";
			// Worked case: categoryId 12 fails the first two tests and passes 10<12<16, giving the
			// third name. Any value of 81 or more, or of 0 or less, leaves the name empty.
			if(categoryId>0 && categoryId<6)
			{
				categoryIdName = "太平要术";
			}else if(5<categoryId && categoryId<11)
			{
				categoryIdName = "貂蝉的信物";
			}else if(10<categoryId && categoryId<16)
			{
				categoryIdName = "吕玲绮的珍藏";
			}else if(15<categoryId && categoryId<21)
			{
				categoryIdName = "袁绍的藏宝图";
			}else if(20<categoryId && categoryId<26)
			{
				categoryIdName = "乱世发明";
			}else if(25<categoryId && categoryId<31)
			{
				categoryIdName = "孙子兵法残页";
			}else if(30<categoryId && categoryId<36)
			{
				categoryIdName = "小乔的妆饰";
			}else if(35<categoryId && categoryId<41)
			{
				categoryIdName = "药品";
			}else if(40<categoryId && categoryId<46)
			{
				categoryIdName = "酒具";
			}else if(45<categoryId && categoryId<51)
			{
				categoryIdName = "周瑜兵书";
			}else if (50<categoryId && categoryId<56)
			{
				categoryIdName = "绝世兵器";
			}else if (55<categoryId && categoryId<61)
			{
				categoryIdName = "名扇";
			}else if (60<categoryId && categoryId<66)
			{
				categoryIdName = "南蛮饰品";
			}else if (65<categoryId && categoryId<71)
			{
				categoryIdName = "醇香美酒";
			}else if (70<categoryId && categoryId<76)
			{
				categoryIdName = "五禽戏秘籍";
			}else if (75<categoryId && categoryId<81)
			{
				categoryIdName = "孙尚香之弓";
			}
			
			
			
		        // A categoryId with no reward arrays shows no dialog. Entries are appended with no
		        // separator, so "A*1" and "B*2" become "A*1B*2".
		        if (!awardE.isEmpty())
		        {
		        	StringBuffer describe = new StringBuffer();
		        	describe.append("恭喜你成功收集一套"+ categoryIdName +"获得如下奖励");
		        	for(int j=0;j<awardE.size();j++)
		        	{
		        		String award = awardE.get(j).get("collectAwardItems").toString();
		        		describe.append(award);
		        	}
		        	ShowDialogTool.showDialog(sango.sangoinstance, "", describe.toString());
		      	}
		        
	     
		        
			
	     } catch (JSONException e) {
			 e.printStackTrace();
		}
	}
	
	
	
	public void collectResultDialog(String itemName,int isTrue)
	{
		ShowDialogTool.showCollectItemDialog(mContext, itemName, isTrue);
		
	}
	
	
	
	public void showSelectCountry()
	{
		Intent i = new Intent(mContext, SelectCountry.class);
		mContext.startActivity(i);
	}
	
	
	public void showReceiveAwardsActivity(String json, int type)
	{

		// The JSON string is stored under the key "xmlid". This screen is created once per null
		// slot, and PanleIndex is not set.
		Intent i = new Intent(mContext, ReceiveAwardsActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("xmlid", json);
		mBundle.putInt("type", type);
		i.putExtras(mBundle);
		
		if (sango.receiveAwardsActivity == null)
		{
			sango.receiveAwardsActivity = ReceiveAwardsActivity.create(sango.sangoinstance, i);
		}
	}
	
	
	public void showBroadsword()
	{
		// Pairs with stopBroadsword; stopBroadsword takes no context, so MyProgressDialog keeps
		// whatever state links the two calls.
		MyProgressDialog.showbroadsword(mContext);
	}

	
	public void stopBroadsword()
	{
		MyProgressDialog.stopbroadsword();
	}
	
	
	public void showErrorDialog(int error)
	{
		 // The numeric error is turned into display text by ErrorCode, and the dialog has an empty
		 // title.
		 ShowDialogTool.showDialog(mContext, "", ErrorCode.getErrorStringByCode(error));
	}
	
	
	
	public void fallingFromTheSkySoldiers()
	{
		ShowDialogTool.fallingFromTheSkySoldiers(mContext);
		
	}
	
	
	
	public void showTurntablePanelActivity()
	{
		Log.e("network", "zhuanpan...");
		Intent i = new Intent(mContext, TurntablePanelActivity.class);
		// Like showReceiveAwardsActivity, this is guarded by its sango field and does not update
		// PanleIndex.
		if (sango.turntablePanelActivity == null)
		{
			sango.turntablePanelActivity = TurntablePanelActivity.create(sango.sangoinstance, i);
		}
	}
	
	public void notice(String title ,String message)
	{
		ShowDialogTool.showDialog(mContext, title, message);
	}
	
	
	public void showUnionPanel()
	{
		// Panel number 16 with no arguments.
		sango.addPanelView(16, null);
	}
	
	
	
	public void showWenTiFankui()
	{
		ShowDialogTool.showWenTiFankuiDialog(mContext);
	}
	
}
