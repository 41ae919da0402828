/*
 * Shows a full-screen dialog where the player claims the reward of one mission. When the mission
 * type is 1, the reward comes from the missions.plist entry. For other types it comes from the
 * cached daily mission list in UserInfo. The constructor builds the dialog and calls initView,
 * which loads the mission data, fills the views and moves the new-player guide forward. Tapping
 * the claim button disables it and sends the claim on the Tool thread pool. The reply goes to
 * jsonParame or jsonDayParame, which update and save the cached UserInfo, post
 * USER_PROPERTY_CHANGE_NOTIFY and close the dialog through sango.sangoinstance. The award fields
 * filled in during initView are read later by those background parsers, so initView must have run
 * before any claim.
 */
package com.belrevex.sango.panel;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.DailyMission;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.MissionLimitList;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.sango.view.myDialog;
import com.belrevex.util.ErrorCode;
import com.belrevex.util.PullParserPlistUtil;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is not an Activity subclass. It wraps a Dialog shown on top of the given sango activity,
 * and the host activity forwards pause, resume and stop to it through the public callbacks.
 */
public class ReceiveAwardsActivity {
	private TextView tv_title;
	private TextView tv_ag_title;
	private TextView tv_gold_num;
	private TextView tv_exp_num;
	private TextView tv_equip_num;
	private ImageButton btn_rec;
	/**
	 * These are the numbers shown under the reward icons. For type 1 there are always three slots,
	 * filled in initList: gold, then experience or the item count, then the item count. For daily
	 * missions there is one entry per award, filled in addView.
	 */
	private ArrayList<Integer> list_num;
	private Activity activty;
	private int resultCode;
	private JSONObject result;
	/**
	 * This is the mission id taken from the "xmlid" extra. Appending "" turns a missing extra into
	 * the text "null", which the later Integer.parseInt calls reject with a NumberFormatException.
	 * For type 2, getBarrack prefixes "9999" before the claim.
	 */
	private String xmlId = null;
	/**
	 * The description HTML from the plist is wrapped between this header and webView_end, so the
	 * WebView decodes it as UTF-8.
	 */
	private String webHead = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
	private String webView_end = "</body></html>";
	private ImageView img_logo;
	private ImageView img_gold;
	private ImageView img_exp;
	private ImageView img_equip;
	/**
	 * This is the experience reward. jsonParame adds it to the cached fame, and both parsers pass
	 * it to Tool.addUserFameNative after a successful claim.
	 */
	private int exp = 0;
	private WebView webView;
	/**
	 * This is the plist entry for the current mission. It comes from missions.plist for type 1 and
	 * from dailyMission.plist otherwise, and it is read by key for the award amounts, the texts
	 * and the image names.
	 */
	Map missionMaps;
	/**
	 * These are the fields of an item's plist string, split on '|'. Index 1 is the icon file under
	 * itemicon/, and index 2 is the item kind, which is copied into type.
	 */
	private String[] itemDatas = null;
	private SangoHkeeDataService service;
	private Dialog activityDialog = null;
	private int awardLimit;
	private String des;
	/**
	 * This is the item kind that setUser checks. The value "zhuangbei" adds a new Equip, and any
	 * other value adds to or creates an Item stack. It must be set before setUser runs.
	 */
	private String type;
	/**
	 * A value of 1 selects the trial path everywhere in the class; any other value selects the
	 * daily path. Only the value 2 also triggers the "9999" prefix in getBarrack and getBarrack1.
	 */
	private int type_;
	private int awarditemid;
	private int awarditemnum;
	/**
	 * These are the awards of the matching daily mission, captured in addView and applied to the
	 * cached user only after a successful claim. The field stays null when no daily mission
	 * matched.
	 */
	private Vector<Item> dailyAwards;
	private FrameLayout guideFrameLayout;
	private int gold;
	/**
	 * This is the daily mission index with "9999" removed. The value 12 means des holds an item
	 * xmlid rather than plain text.
	 */
	private String index;
	private Intent intent;
	User.UserProperty userProperty;
	/**
	 * The handler is bound to the Looper of the thread that builds this object. Background code
	 * can therefore send message 1 to re-enable the claim button on that thread instead of
	 * touching the view from the pool thread.
	 */
	private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
            	btn_rec.setEnabled(true);
                break;
            default:
                break;
            }
        }
    } ;
	/**
	 * A null context leaves everything unbuilt. The layout is added before initView because
	 * initButton looks its views up through the dialog, and the dialog is shown only after all
	 * views are filled.
	 */
	public ReceiveAwardsActivity(final sango mcontext,Intent intent) {
		if(mcontext!=null){
			activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			// On a freshly built object this field is still null, so a new FullScreenDialog is
			// always created here.
			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext,R.style.FullScreenDialog);
			}
			LayoutInflater inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.receiverawards, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			// Key code 4 is KeyEvent.KEYCODE_BACK. The exit dialog opens only on the down event,
			// but the method returns true for both down and up, so the back key never closes this
			// dialog itself.
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode==4){
						if(event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance.showExitDialog(sango.sangoinstance);
						return true;
					}
					return false;
				}
			});
			initView();
			activityDialog.show();
		}
	}
	public static ReceiveAwardsActivity create(sango mcontext,Intent intent) {
		return new ReceiveAwardsActivity(mcontext,intent);
	}
	/**
	 * After this, the dialog and the view fields are null, so the instance cannot be shown again;
	 * a new one must be made through create.
	 */
	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
		releaseResource();
	}
	/**
	 * The order matters. initButton creates list_num and service and finds the views; initList or
	 * userInfo loading then fills the award fields that addView reads. The tutorial requests and
	 * the success dialog come after that, and onResumeCallBack sets the guide step last.
	 */
	protected void initView() {
		Bundle bundle = intent.getExtras();
		xmlId = bundle.getString("xmlid")+"";
		initButton();
		type_=bundle.getInt("type");
		AbstractDataProvider.printfortest("type ="+type_+"xmlId  ="+xmlId);
		System.currentTimeMillis();
		if(bundle.getInt("type")==1){ // == 1试炼    
			initList();
		}else{  // 日常任务

			try {
				// Only the daily branch loads userInfo here, because addView reads the daily
				// mission list from it. The trial branch loads it in jsonParame after a successful
				// claim.
				userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
				getRecList();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		addView();

		// The guide step check comes first, so when currentMission is 32 no request for xmlId 7 to
		// 13 is sent. At most one request string goes out.
		if(MyHardGuide.getNewGuideHardView().currentMission==32){
			MyHardGuide.getNewGuideHardView().closeAbout();
			Tool.GetTool().sendRequest("tutorial:zhaomu2:complete");
		}else if(Integer.parseInt(xmlId)==7){
			Tool.GetTool().sendRequest("ftue:zhuangbei:complete");
		}else if(Integer.parseInt(xmlId)==8){
			Tool.GetTool().sendRequest("ftue:jineng:complete");
		}else if(Integer.parseInt(xmlId)==9){
			Tool.GetTool().sendRequest("ftue:celue:complete");
		}else if(Integer.parseInt(xmlId)==10){
			Tool.GetTool().sendRequest("ftue:zhaobing:complete");
		}else if(Integer.parseInt(xmlId)==11){
			Tool.GetTool().sendRequest("ftue:xunlian2:complete");
		}else if(Integer.parseInt(xmlId)==12){
			Tool.GetTool().sendRequest("ftue:jiasu:complete");
		}else if(Integer.parseInt(xmlId)==13){
			Tool.GetTool().sendRequest("ftue:zhandou:complete");
		}

		System.currentTimeMillis();
		AbstractDataProvider.printfortest("xmlIdxmlIdxmlIdxmlIdxmlIdxmlIdxmlId=="+xmlId);
		// The success dialog opens only when both this mission and the guide are at 2, or both are
		// at 4. It runs before onResumeCallBack, so its first currentMission check sees the value
		// from earlier.
		if(Integer.parseInt(xmlId)==2&&MyHardGuide.getNewGuideHardView().xmlId==2){
			showSuccessDialog(activty,R.string.HIRE_SUCCESS);
		}else if(Integer.parseInt(xmlId)==4&&MyHardGuide.getNewGuideHardView().xmlId==4){
			showSuccessDialog(activty,R.string.recuptureSuccess);
		}
		onResumeCallBack();
	}

	private void initButton() {

		list_num = new ArrayList<Integer>();
		btn_rec = (ImageButton) activityDialog.findViewById(R.id.btn_reciver);
		btn_rec.setOnClickListener(btnOnTouchListener);
		img_logo = (ImageView) activityDialog.findViewById(R.id.mission_item_logo);
		img_gold = (ImageView) activityDialog.findViewById(R.id.mission_item_gold);
		img_exp = (ImageView) activityDialog.findViewById(R.id.mission_item_exp);
		img_equip = (ImageView) activityDialog.findViewById(R.id.mission_item_equip);
		webView = (WebView) activityDialog.findViewById(R.id.mission_webView);
		tv_title = (TextView) activityDialog.findViewById(R.id.mission_item_title);
		tv_ag_title = (TextView) activityDialog.findViewById(R.id.mission_item_again_title);
		tv_gold_num = (TextView) activityDialog.findViewById(R.id.mission_item_gold_num);
		tv_exp_num = (TextView) activityDialog.findViewById(R.id.mission_item_exp_num);
		tv_equip_num = (TextView) activityDialog.findViewById(R.id.mission_item_equip_num);
		guideFrameLayout = (FrameLayout)activityDialog.findViewById(R.id.myFrameLayout);
		service=new SangoHkeeDataServiceImpl();
	}
	/**
	 * The button is disabled before the request so that repeated taps cannot send a second claim.
	 * Every finishing path of JsonRun and the parsers re-enables it through myHandler message 1.
	 */
	public View.OnClickListener btnOnTouchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btn_rec.setEnabled(false);
			JsonRun();


		}

	};
	/**
	 * The progress spinner is shown and the server call is queued on the pool thread. The type 1
	 * path calls completeMission and the other path calls completeDailyMission. A non-empty reply
	 * goes to the matching parser. A null or empty reply closes the dialog; on the type 1 path it
	 * first advances the guide.
	 */
	private JSONObject JsonRun() {
		AbstractDataProvider.setContext(null);
		MyProgressDialog.showbroadsword(sango.sangoinstance);	
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (type_==1) 
				{
					result=service.getWithoutMissionData("missionService", "completeMission", getBarrack());
					ViewUtils.judgeMissions(result);
					if (result!=null&&result.length()>0) {
						jsonParame(result);
					} else {
						// This guide advance matches the status "1" branch of jsonParame, except
						// that the xmlId above 5 case also covers currentMission 32 here.
						if(MyHardGuide.getNewGuideHardView().xmlId==2){
							MyHardGuide.getNewGuideHardView().currentMission++;
							sango.showNewGuide();
						}else if(MyHardGuide.getNewGuideHardView().xmlId==3){
							if(InnPanel.view==null){
								sango.showNewGuide();
							}
							MyHardGuide.getNewGuideHardView().currentMission++;
						}else if(MyHardGuide.getNewGuideHardView().xmlId==4){
							MyHardGuide.getNewGuideHardView().currentMission++;
							sango.sangoinstance.removePanel();
						}else if(MyHardGuide.getNewGuideHardView().xmlId>5){
							if(MyHardGuide.getNewGuideHardView().currentMission!=32){
								MyHardGuide.getNewGuideHardView().currentMission++;
							}else{
								sango.PanleIndex=4;
							}
							if(ViewUtils.compareXmlid(6)&&!InnPanel.isonpen){
								sango.showNewGuide();
							}
						}
						MyProgressDialog.stopbroadsword();
						myHandler.sendEmptyMessage(1);
						sango.sangoinstance.removeReceiveAwardsActivity();
					}
				}else{
					result=service.getWithoutMissionData("missionService", "completeDailyMission", getBarrack());
					ViewUtils.judgeMissions(result);
					if (result!=null&&result.length()>0) {
						jsonDayParame(result);
					} else {
						MyProgressDialog.stopbroadsword();
						myHandler.sendEmptyMessage(1);
						sango.sangoinstance.removeReceiveAwardsActivity();
					}
				}

			}
		});
		return result;

	}
	/**
	 * This builds the claim query "?p0=<user id>&p1=<xmlId>". For type 2 the field itself is
	 * rewritten with a prefix, for example xmlId "5" becomes "99995" before it is sent.
	 */
	private String getBarrack() {
		if (type_==2) {
			xmlId="9999"+xmlId;
		}
		Tool.GetTool().getNewWork();
		String getBarrackURLstr =
				"?p0=" + NetWork.getUserIdNative() +
				"&p1=" + xmlId;
		return getBarrackURLstr;
	}
	/**
	 * This builds the same query without p1. getMissions uses it, and it also applies the type 2
	 * prefix to xmlId.
	 */
	private String getBarrack1() {
		if (type_==2) {
			xmlId="9999"+xmlId;
		}
		Tool.GetTool().getNewWork();
		String getBarrackURLstr =
				"?p0=" + NetWork.getUserIdNative();
		return getBarrackURLstr;
	}
	private void getBitmap() {


	}




	/**
	 * 试炼json解析
	 */

	private void jsonParame(JSONObject result) {
		// Status "2" applies the reward, status "1" shows the server error, and any other status
		// just closes the dialog. A missing key throws a JSONException; the catch below closes the
		// dialog without applying anything.
		try {
			if (result.has("status")&&result.getString("status").toString().equals("2")) {
				userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
				// gold and exp were read from missions.plist in initList; the reply supplies only
				// the equipment id.
				if(gold!=0){
					userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+gold);
				}
				int equipid=0;
				// Only the first entry of awardEquips is used. An empty array leaves equipid at 0,
				// which setUser stores only when the item kind is equipment.
				JSONArray ja1 = new JSONArray(result.getString("awardEquips").toString());
				if (ja1.length()>0) {
					JSONObject jObject3 = new JSONObject(ja1.get(0).toString());
					equipid = Integer.parseInt(jObject3.getString("equipId")+"");
				}
				if (awarditemnum != 0) {					
					setUser(awarditemid,awarditemnum,equipid);
				}
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				userInfo.getUser().getUserproperty().setFame(userInfo.getUser().getUserproperty().getFame()+exp);
				Tool.addUserFameNative(exp);

				// Listeners are notified only when the cached user is the user currently logged in
				// natively.
				if (userInfo.getUser().getId() == NetWork.getCurrentUserNative()) {
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}
				if(MyHardGuide.getNewGuideHardView().xmlId==2){
					Tool.GetTool().sendRequest("tutorial:welcome:complete");
					MyHardGuide.getNewGuideHardView().currentMission++;
					sango.showNewGuide();
				}else if(MyHardGuide.getNewGuideHardView().xmlId==3){
					Tool.GetTool().sendRequest("tutorial:zhaomu:click_award");
					if(InnPanel.view==null){
						sango.showNewGuide();
					}
					MyHardGuide.getNewGuideHardView().currentMission++;
				}else if(MyHardGuide.getNewGuideHardView().xmlId==4){
					Tool.GetTool().sendRequest("tutorial:xunlian:complete");
					MyHardGuide.getNewGuideHardView().currentMission++;
					if(packForSango.channel.equals("sango_hk")){
						sango.showNewGuide();
					}
				}else if(MyHardGuide.getNewGuideHardView().xmlId>5){
					if(MyHardGuide.getNewGuideHardView().currentMission!=32){
						MyHardGuide.getNewGuideHardView().currentMission++;
					}else{
						sango.PanleIndex=4;
					}
					if(ViewUtils.compareXmlid(6)&&!InnPanel.isonpen){
						sango.showNewGuide();
					}
				}
				// This is set on both the success and the error status before the guide may
				// refresh missions. A guide xmlId above 13 also queues getMissions.
				SangoBlacksmithActivity.ishaveReward=true;
				if(MyHardGuide.getNewGuideHardView().xmlId>13){
					getMissions(); 
				}
				// This code runs on the pool thread, so closing the dialog and refreshing the
				// panel chosen by sango.PanleIndex are posted to the UI thread. releaseResource
				// runs inside that post, after removeReceiveAwardsActivity.
				sango.sangoinstance.runOnUiThread(new Runnable() {
					public void run() {
						MyProgressDialog.stopbroadsword();
						sango.sangoinstance.removeReceiveAwardsActivity();
						releaseResource();
						if(sango.PanleIndex==7){
							MissionActivity m=MissionActivity.get(sango.sangoinstance);
							m.onResumeCallBack();
						}else if(sango.PanleIndex==5){	
							SoldierActivity s=SoldierActivity.get(sango.sangoinstance);
							s.onResumeCallBack();					
						}else if(sango.PanleIndex==11){
							GeneralDetailsActivity.get(sango.sangoinstance,null).onResumeCallBack();
						}
					}
				}); 
			}else if (result.has("status")&&result.getString("status").toString().equals("1")) {
				if(MyHardGuide.getNewGuideHardView().xmlId==2){
					MyHardGuide.getNewGuideHardView().currentMission++;
					sango.showNewGuide();
				}else if(MyHardGuide.getNewGuideHardView().xmlId==3){
					if(InnPanel.view==null){
						sango.showNewGuide();
					}
					MyHardGuide.getNewGuideHardView().currentMission++;
				}else if(MyHardGuide.getNewGuideHardView().xmlId==4){
					MyHardGuide.getNewGuideHardView().currentMission++;
					sango.sangoinstance.removePanel();
				}else if(MyHardGuide.getNewGuideHardView().xmlId>5){
					MyHardGuide.getNewGuideHardView().currentMission++;
				}
				SangoBlacksmithActivity.ishaveReward=true;
				if(MyHardGuide.getNewGuideHardView().xmlId>13){
					getMissions(); 
				}
				MyProgressDialog.stopbroadsword();
				final String errorCode = ErrorCode.getErrorStringByCode(Integer.parseInt(result.getString("errorcode").toString()));
				activty.runOnUiThread(new Runnable() {
					public void run() {
						
						ShowDialogTool.showDialog(sango.sangoinstance, "", errorCode);
						
					}
				});
				
				sango.sangoinstance.removeReceiveAwardsActivity();
			}else{
				MyProgressDialog.stopbroadsword();
				sango.sangoinstance.removeReceiveAwardsActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyProgressDialog.stopbroadsword();
			sango.sangoinstance.removeReceiveAwardsActivity();
		}
		// This is reached on every path, including after a caught JSONException, so the claim
		// button is always re-enabled.
		myHandler.sendEmptyMessage(1);
	}

	public void onStopCallBack() {
		MyProgressDialog.stopbroadsword();
	}
	/**
	 * Example: awardGold "100", awardExp "0" and awarditemnum "2" give list_num [100, 2, 0] and
	 * load itemDatas in slot 1. With awardGold "0", awardExp "50" and awarditemnum "1", the list
	 * is [0, 50, 1] and itemDatas loads in slot 2. itemDatas is loaded only when experience is
	 * zero or the item count is nonzero.
	 */
	private void initList() {
		try {
			new PullParserPlistUtil();
			missionMaps=PullParserPlistUtil.readXML(new SGFileInputStream("missions.plist"), xmlId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (missionMaps!=null) {

			gold = Integer.parseInt(missionMaps.get("awardGold").toString());
			exp=Integer.parseInt(missionMaps.get("awardExp").toString());
			awarditemid= Integer.parseInt(missionMaps.get("awarditemid").toString());
			awarditemnum = Integer.parseInt(missionMaps.get("awarditemnum").toString());

			// Each pass of the loop fills exactly one slot, so list_num always gets three entries
			// in the order gold, exp or item, item.
			for (int i = 0; i < 3; i++) 
			{
				if (i == 0) 
				{
					if (missionMaps.get("awardGold").toString().equals("0"))
					{
						list_num.add(0);
					}else 
					{
						String z = missionMaps.get("awardGold").toString();
						gold=Integer.parseInt(z);
						list_num.add(Integer.parseInt(z));
					}
				}
				if (i == 1) 
				{
					if (missionMaps.get("awardExp").toString().equals("0")) {
						list_num.add(Integer.parseInt(missionMaps.get("awarditemnum")
								.toString()));
						itemDatas=DownLoadPlist.getPlist().getItemStringByPlist(awarditemid).split("\\|");
						type = itemDatas[2];
					}
					else {
						list_num.add(Integer.parseInt(missionMaps.get("awardExp")
								.toString()));
					}
				}
				if (i == 2) {
					// Slot 2 holds a count only when both experience and the item count are
					// nonzero. Otherwise the item is either shown in slot 1 or absent.
					if (missionMaps.get("awarditemnum").equals("0")
							||missionMaps.get("awardExp").toString().equals("0")) {
						list_num.add(0);
					} else {
						list_num.add(Integer.parseInt(missionMaps.get("awarditemnum")
								.toString()));
						itemDatas=DownLoadPlist.getPlist().getItemStringByPlist(awarditemid).split("\\|");
						type = itemDatas[2];
					}
				}
			}
		}else{
			AbstractDataProvider.printfortest("xmlid===="+xmlId);
		}

	}
	UserInfo userInfo;
	/**
	 * For a non-equipment kind, the count is added to the first Item with the same xmlid; for
	 * example, a stack of 5 plus an award of 2 becomes 7. If no Item matches, a new one is
	 * appended. Equipment always adds a new Equip in the bag with durability 1 and the given
	 * server equipid.
	 */
	private void setUser(int id ,int havenum,int equipid) {
		if (!type.equals("zhuangbei")) {
			boolean ishave =false;
			for (int j = 0; j < userInfo.getItemlistCount(); j++) {
				if (userInfo.getItemlist(j).getXmlid()==id) {
					userInfo.getItemlist(j).setNum(userInfo.getItemlist(j).getNum()+havenum);
					ishave =true;
					break;
				}
			}
			if (!ishave) {
				Item item = new Item();
				item.setNum(havenum);
				item.setXmlid(id);
				userInfo.addItemlist(item);
			}

		}else {
			Equip equip = new Equip();
			equip.setInbag(true);
			equip.setDurability(1);
			equip.setXmlid(id);
			equip.setEquipid(equipid);
			userInfo.addEquiplist(equip);
		}
	}

	/**
	 * Gold (-1) is added to the cached gold. Experience (-3) is skipped here because jsonDayParame
	 * passes exp to Tool.addUserFameNative. Every other award looks up its kind and goes through
	 * setUser with equipid 0.
	 */
	private void applyDailyAwards() {
		if (dailyAwards == null) {
			return;
		}
		for (int y = 0; y < dailyAwards.size(); y++) {
			int itemXmlId = dailyAwards.get(y).getXmlid();
			int num = dailyAwards.get(y).getNum();
			if (itemXmlId == -1) {
				userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+num);
			} else if (itemXmlId != -3) {
				type = DownLoadPlist.getPlist().getItemStringByPlist(itemXmlId).split("\\|")[2];
				setUser(itemXmlId, num, 0);
			}
		}
	}
	private void getRecList() {

	}
	/**
	 * The type 1 branch relies on missionMaps, itemDatas and list_num from initList. The daily
	 * branch finds its mission in userInfo.
	 */
	private void addView() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setFocusableInTouchMode(false);
		webView.setFocusable(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		if (type_==1) {

			img_logo.setImageBitmap(createImage("mission/"+missionMaps.get("img").toString()));
			tv_title.setText(missionMaps.get("subTabName").toString());
			tv_ag_title.setText(missionMaps.get("opSumDesc").toString());
			webView.loadDataWithBaseURL(null, webHead + missionMaps.get("description").toString()+ webView_end, "text/html", "UTF-8", null);
			if (gold!=0) {
				img_gold.setImageBitmap(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.daojukuangyuanbao));
			}
			// When experience is zero, the experience slot shows the item icon, matching slot 1 of
			// list_num, which then holds the item count.
			if (exp!=0) {
				img_exp.setImageBitmap(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.jingyan));
			}else {
				img_exp.setImageBitmap(createImage("itemicon/"+itemDatas[1]));
			}
			if (exp!=0&&awarditemid!=0) {
				img_equip.setImageBitmap(createImage("itemicon/"+itemDatas[1]));
			}else {
				img_equip.setImageBitmap(null);
			}
			tv_gold_num.setText( ""+String.valueOf(list_num.get(0)));
			tv_exp_num.setText(""+String.valueOf(list_num.get(1)));
			// When slot 2 is 0, the equipment count text keeps whatever the layout holds.
			if(list_num.get(2)!=0){
				tv_equip_num.setText( ""+String.valueOf(list_num.get(2)));
			}
		}else{
			// Daily rewards are shown in this branch and added to the cached user only when the
			// claim succeeds.
			String frist ;
			for (int i = 0; i < userInfo.getDailymissionlistCount(); i++) {
			}
			// The first daily mission whose index equals xmlId wins. If none matches, awardLimit,
			// des and index keep their earlier values and dailyAwards stays null, so
			// applyDailyAwards later adds nothing.
			for (int i = 0; i < userInfo.getDailymissionlistCount(); i++) {
				if (userInfo.getDailymissionlist(i).getIndex() == Integer.parseInt(xmlId)) {
					awardLimit = userInfo.getDailymissionlist(i).getMissionlimitlist(0).getAwardlimit();
					des = userInfo.getDailymissionlist(i).getMissionlimitlist(0).getDescription();
					index = String.valueOf(userInfo.getDailymissionlist(i).getIndex());
					index = index.replace("9999", "");
					Vector<Item> list = userInfo.getDailymissionlist(i).getAwardsVector();
					dailyAwards = list;
					for (int y = 0; y < list.size(); y++) {
						int itemXmlId = list.get(y).getXmlid();
						int num = list.get(y).getNum();
						// Award xmlid -1 is treated as gold and -3 as experience. Any other value
						// is looked up in the item plist for its icon.
						if(itemXmlId==-1){
							img_gold.setImageBitmap(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.daojukuangyuanbao));
							gold=num;
							tv_gold_num.setText(""+ num );
						}else if(itemXmlId==-3){
							exp=num;
							img_exp.setImageBitmap(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.jingyan));
							tv_exp_num.setText(""+num);
						}else{
							itemDatas = DownLoadPlist.getPlist().getItemStringByPlist(itemXmlId).split("\\|");
							type = itemDatas[2];
							img_equip.setImageBitmap(createImage("itemicon/"+itemDatas[1]));
							tv_equip_num.setText(""+ num );
						}
						// On this path list_num gets one entry per award, in server order, rather
						// than the fixed three slots.
						list_num.add(num);
					}
					break;
				}
			}
			// dailyMission.plist is keyed without the prefix, so "9999" is stripped before the
			// read.
			xmlId = xmlId.replace("9999", "");

			try {
				new PullParserPlistUtil();
				missionMaps=PullParserPlistUtil.readXML(new SGFileInputStream("dailyMission.plist"), xmlId);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			webView.loadDataWithBaseURL(null, webHead + missionMaps.get("description").toString()+ webView_end, "text/html", "UTF-8", null);
			img_logo.setImageBitmap(createImage("mission/"+missionMaps.get("picName").toString()));
			tv_title.setText(missionMaps.get("name").toString());
			frist = missionMaps.get("opSumDesc").toString();
			// A non-empty description other than "null" fills the placeholder; otherwise
			// awardLimit does. Index 12 swaps the description, read as an item xmlid, for that
			// item's field 0. Only {{limit}} is replaced when it is present, and {{desc}}
			// otherwise. Example: "Win {{limit}} times" with an empty des and awardLimit 3 gives
			// "Win 3 times".
			if (!des.equals("")&&!des.equals("null")) {
				if (Integer.parseInt(index)==12) {
					String[] itemData = DownLoadPlist.getPlist().getItemStringByPlist(Integer.parseInt(des)).split("\\|");
					if(frist.contains("{{limit}}")){
						frist = frist.replace("{{limit}}", itemData[0]+"");
					}else {
						frist = frist.replace("{{desc}}", itemData[0]+"");
					}
				}else {
					if(frist.contains("{{limit}}")){
						frist = frist.replace("{{limit}}", des+"");
					}else{
						frist = frist.replace("{{desc}}", des+"");
					}
				}
			}else {
				if(frist.contains("{{limit}}")){
					frist = frist.replace("{{limit}}", awardLimit+"");
				}else{
					frist = frist.replace("{{desc}}", awardLimit+"");
				}
			}
			tv_ag_title.setText(frist);
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);

			if (userInfo.getUser().getId() == NetWork.getCurrentUserNative()) {
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
			}

		}
	}
	/**
	 * ARGB_4444 uses two bytes per pixel instead of four. If opening or decoding the stream throws
	 * an IOException, the method returns whatever bitmap it had, which is null when the stream
	 * never opened.
	 */
	private Bitmap createImage(String path) { 
		BitmapFactory.Options opt;
		Bitmap bitmaptemp = null;
		try {
			opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;  
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			bitmaptemp= BitmapFactory.decodeStream(new SGFileInputStream(path), null, opt);
			/*
			 * 对于高端机，加载大图  
			 */
			if(sango.ishigh_end&&sango.ScreenreSolution==32){
				Bitmap tempbitmaptemp = ShowDialogTool.resizeImage(bitmaptemp, (int)(bitmaptemp.getWidth()*1.5), (int)(bitmaptemp.getHeight()*1.5));
				if (bitmaptemp.isRecycled()) {
					bitmaptemp.recycle();// 回收图片所占的内存
				}
				return tempbitmaptemp;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp ;
	}
	public void onPauseCallBack() {
		MyProgressDialog.stopbroadsword();
	}
	/**
	 * Guide steps are set here only while the guide's xmlId is below 5. Setting currentMission to
	 * 5 for mission 2, or to 23 for mission 4, is what the success dialog's click handler checks
	 * later.
	 */
	public void onResumeCallBack() {
		AbstractDataProvider.printfortest("onResume");
		if(MyHardGuide.getNewGuideHardView().xmlId<5){
			if(Integer.parseInt(xmlId)==1){
				Tool.GetTool().sendRequest("tutorial:welcome:start");
				MyHardGuide.getNewGuideHardView().closeAbout();
				MyHardGuide.getNewGuideHardView().currentMission=2;
				MyHardGuide.getNewGuideHardView().showAboult(activty, guideFrameLayout,2);
			}else if(Integer.parseInt(xmlId)==2){
				Tool.GetTool().sendRequest("tutorial:zhaomu:click_zhaomu_button");
				MyHardGuide.getNewGuideHardView().currentMission=5;
			}else if(Integer.parseInt(xmlId)==3){
				MyHardGuide.getNewGuideHardView().closeAbout();
				MyHardGuide.getNewGuideHardView().currentMission=12;
				MyHardGuide.getNewGuideHardView().showAboult(activty, guideFrameLayout,12);
			}else if(Integer.parseInt(xmlId)==4){
				Tool.GetTool().sendRequest("tutorial:shoufu:click_award");
				MyHardGuide.getNewGuideHardView().currentMission=23;
			}
		}

	}
	/**
	 * Status "2" rebuilds the whole cached daily mission list from the reply, applies the awards
	 * captured in addView, saves, and notifies listeners. Status "1" shows the error. Every other
	 * status saves the unchanged user info and closes the dialog.
	 */
	private void jsonDayParame(JSONObject jb) {

		Vector<DailyMission> DailyMissionVector = new Vector<DailyMission>();
		try {
			if (jb.has("status") && jb.getString("status").toString().equals("2")) {

				// A left-times value of "null" or an empty string counts as zero attempts left.
				if("null".equals(jb.getString("dailyMissionLeftTimes"))||"".equals(jb.getString("dailyMissionLeftTimes"))){
					userInfo.setDailymissionlefttimes(0);
				}else{
					userInfo.setDailymissionlefttimes(Integer.parseInt(jb.getString("dailyMissionLeftTimes")));
				}
				if(userInfo.getDailymissionlefttimes()==0){
					// 日常任务次数用完时，将提示量置为0
					removeDailyMissionTiShiNative();
				}
				// The check is on string length, so a reply of "[]" (length 2) still goes through
				// the parse and stores an empty vector.
				if (jb.getString("dailyMissionList").length() > 0) {
					JSONArray ja = new JSONArray(jb.getString("dailyMissionList")
							.toString());
					JSONObject[] jObject = new JSONObject[ja.length()];
					for (int i = 0; i < ja.length(); i++) {
						Vector<MissionLimitList> missLimitListVector = new Vector<MissionLimitList>();
						DailyMission dailyMission = new DailyMission();
						// currentindex records the position in the reply array, while index is the
						// mission id the server sent.
						dailyMission.setCurrentindex(i);
						dailyMission.setMissionlimitlistVector(null);// 每个任务都有一些任务限制条件列表
						jObject[i] = ja.getJSONObject(i);
						dailyMission.setIndex(Integer.parseInt(jObject[i].getString("index") + ""));
						boolean b = false;
						// completed is true only when its text is exactly "true"; any other text
						// counts as not completed.
						if (jObject[i].getString("completed").toString().equals("true")) {
							b = true;
						} else {
							b = false;
						}
						dailyMission.setIscompleted(b);

						Vector<Item> itemVector = new Vector<Item>();
						new JSONArray();
						JSONArray ja1 = new JSONArray(jObject[i]
										.getString("awards").toString());
						JSONObject[] jObject2 = new JSONObject[ja1.length()];
						for (int z = 0; z < ja1.length(); z++) {
							jObject2[z] = ja1.getJSONObject(z);
							Item item = TransferAPI.parseItem(jObject2[z]);
							itemVector.add(item);
						}
						dailyMission.setAwardsVector(itemVector);
						JSONArray ja11 = new JSONArray(jObject[i]
								.getString("missionLimitList").toString());
						// Only the first mission limit is kept. An empty missionLimitList array
						// makes get(0) throw a JSONException, which is caught below and closes the
						// dialog.
						JSONObject jObject3 = new JSONObject(ja11.get(0).toString());
						MissionLimitList missList = new MissionLimitList();
						missList.setAwardlimit(Integer.parseInt(jObject3.getString("awardLimit")));
						// The literal text "null" is stored as an empty description, which addView
						// then treats as no description.
						if (jObject3.getString("description").equals("null"))
						{
							missList.setDescription("");
						} else {
							missList.setDescription(""+ jObject3.getString("description").toString());
						}
						missList.setCurrent(Integer.parseInt(jObject3.getString("current")));
						missList.setLimitid(Integer.parseInt(jObject3.getString("limitId")));
						missLimitListVector.add(missList);
						dailyMission.setMissionlimitlistVector(missLimitListVector);
						DailyMissionVector.add(dailyMission);
					}
					userInfo.setDailymissionlistVector(DailyMissionVector);
				}else{
					// An empty dailyMissionList leaves the cached list empty.
					userInfo.getDailymissionlistVector().clear();
				}
				applyDailyAwards();
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				Tool.addUserFameNative(exp);

				if (userInfo.getUser().getId() == NetWork.getCurrentUserNative()) {
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}

				MyProgressDialog.stopbroadsword();
				sango.sangoinstance.removeReceiveAwardsActivity();

			}else if (jb.getString("status").toString().equals("1")) {
				// The error code is read from the result field, which JsonRun passes in as jb, so
				// both names refer to the same reply here.
				final String errorCode = ErrorCode.getErrorStringByCode(Integer.parseInt(result.getString("errorcode").toString()));
				activty.runOnUiThread(new Runnable() {
					public void run() {
						ShowDialogTool.showDialog(sango.sangoinstance, "", errorCode);
					}
				}); 
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				MyProgressDialog.stopbroadsword();
				sango.sangoinstance.removeReceiveAwardsActivity();
			}else{
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				MyProgressDialog.stopbroadsword();
				sango.sangoinstance.removeReceiveAwardsActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyProgressDialog.stopbroadsword();
			sango.sangoinstance.removeReceiveAwardsActivity();
		}
		// As in jsonParame, this runs on every path, so the claim button is re-enabled.
		myHandler.sendEmptyMessage(1);
	}
	/**
	 * This queues a checkMissions call on the pool with the user-only query. Its reply overwrites
	 * result but is not parsed here. The data provider context is set to the activity first, while
	 * JsonRun sets it to null.
	 */
	private void getMissions() {
		AbstractDataProvider.setContext(sango.sangoinstance);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				result=service.getPrivateData("missionService", "checkMissions", getBarrack1());
			}
		});

	}

	/**
	 * The message dialog carries its own guide overlay: step 6 when currentMission is 5, and step
	 * 22 when it is 23. The click handler reads currentMission again, after onResumeCallBack has
	 * run. It then continues the guide in this dialog's guideFrameLayout or advances it, and
	 * dismisses the message dialog.
	 */
	private void showSuccessDialog(Context mcContext,int mss) {
		final myDialog reNameDialog = new myDialog(mcContext,R.style.TransparentPanel);
		LayoutInflater inflater = (LayoutInflater) mcContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show(); 
		final FrameLayout myFrameLayout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout);
		AbstractDataProvider.printfortest("currentMission=="+MyHardGuide.getNewGuideHardView().currentMission);
		MyHardGuide.getNewGuideHardView().closeAbout();
		if (MyHardGuide.getNewGuideHardView().currentMission==5) {
			MyHardGuide.getNewGuideHardView().showAboult(mcContext, myFrameLayout,6);
		}else if (MyHardGuide.getNewGuideHardView().currentMission==23) {
			MyHardGuide.getNewGuideHardView().showAboult(mcContext, myFrameLayout,22);
		}
		TextView content=(TextView) reNameView.findViewById(R.id.text);
		content.setText(mss);
		ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		sure_statement.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View in) 
			{
				AbstractDataProvider.printfortest("currentMission=="+MyHardGuide.getNewGuideHardView().currentMission);

				MyHardGuide.getNewGuideHardView().closeAbout();
				if (MyHardGuide.getNewGuideHardView().currentMission==5) {
					Tool.GetTool().sendRequest("tutorial:zhaomu:complete");
					MyHardGuide.getNewGuideHardView().showAboult(activty, guideFrameLayout,5);
				}else if (MyHardGuide.getNewGuideHardView().currentMission==23) {
					Tool.GetTool().sendRequest("tutorial:shoufu:complete");
					MyHardGuide.getNewGuideHardView().currentMission++;
					MyHardGuide.getNewGuideHardView().showAboult(activty, guideFrameLayout,23);
				}else if (MyHardGuide.getNewGuideHardView().currentMission==6) {
					InnPanel.get(sango.sangoinstance).onResumeCallBack();
				}else if (MyHardGuide.getNewGuideHardView().currentMission==24) {
					MyHardGuide.getNewGuideHardView().currentMission++;
					sango.showNewGuide();
				}
				reNameDialog.dismiss();
			}
		});
	}

	/**
	 * The host activity, views, list and map are dropped so they can be collected. After this call
	 * the instance is unusable for any view or activity work. The jsonParame success path calls it
	 * as well as removeDialog.
	 */
	public void releaseResource() {
		if (list_num!=null) {
			list_num.clear();
			list_num=null;
		}
		result = null;
		if (guideFrameLayout!=null) {
			guideFrameLayout.destroyDrawingCache();
			guideFrameLayout = null;
		}
		if (activty!=null) {
			activty = null;
		}
		if (list_num!=null) {
			list_num.clear();
			list_num=null;
		}
		if (img_logo!=null) {
			img_logo.destroyDrawingCache();
			img_logo=null;
		}
		if (webView!=null) {
			webView.clearCache(true);
			webView.clearView();
			webView=null;
		}
		if (img_equip!=null) {
			img_equip.destroyDrawingCache();
			img_equip = null;
		}
		if (img_gold!=null) {
			img_gold.destroyDrawingCache();
			img_gold = null;
		}
		tv_title = null;
		tv_ag_title =null;
		tv_gold_num = null;
		tv_exp_num = null;
		tv_equip_num = null;
		if (missionMaps!=null) {
			missionMaps.clear();
			missionMaps = null;
		}
		// System.gc only asks the VM to collect; it does not guarantee a collection.
		System.gc();
	}
	/**
	 * This is implemented outside Java. jsonDayParame calls it only when the server reports zero
	 * daily attempts left.
	 */
	private static native void removeDailyMissionTiShiNative();
}
