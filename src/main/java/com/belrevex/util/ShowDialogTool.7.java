package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.panel.SangoMallPanel;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.myDialog;
import com.belrevex.widget.MyListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShowDialogTool {
    private static Dialog reNameDialog = null;
    private static Dialog promptNoDiamondDialog = null;
    private static Dialog promptNolicu=null;
    /**
     * Builds one item cell for an officer; returns null when no officer data exists for xmlId, so
     * callers must check before adding it to a layout.
     */
    private static View addOfficerView(Context context,int xmlId,int Num){
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item,null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
    	TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
    	TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
    	ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);

		myLayout.setVisibility(View.VISIBLE);
		Map officerData =  (Map)Tool.getOfficerDataForXmlIdNative(xmlId);
		if(officerData == null){
			view = null;
		}else{
			String officerIcon = officerData.get("img").toString();
			String officerName = officerData.get("name").toString();

			img_itemResource.setImageBitmap(ViewUtils.createImage("headicon/"+officerIcon, context));
    		// Names of 6 or more characters are cut to the first 2 plus "...", e.g. a 7-character
    		// name shows as 2 characters and "...".
    		if(officerName.length()<6){
        		tv_itemName.setText(officerName);
    		}else{
    			tv_itemName.setText(officerName.substring(0, 2)+"...");
    		}

		imageView.setVisibility(View.INVISIBLE);

    		img_itemNum.setVisibility(View.VISIBLE);
    		img_itemNum.setText(""+Num);
			}
		return view;
	}
    
    /**
     * Shows a full-screen reward dialog with one cell per list entry; an empty list still shows
     * the dialog with no cells.
     */
    public static void ShowAwardsDialog1(Context context,List<HashMap<String, String>> list){
    	    final myDialog addReNameDialog = new myDialog(context, R.style.FullScreenDialog);
    		LayoutInflater reNameInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View reNameView = reNameInflater.inflate(R.layout.box_jewel1, null);
    		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
    				ViewGroup.LayoutParams.FILL_PARENT,
    				ViewGroup.LayoutParams.FILL_PARENT);
    		addReNameDialog.addContentView(reNameView, params1);
    		addReNameDialog.show();
    		FrameLayout mGuideFrameLayout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
    		LinearLayout absLayout=(LinearLayout)reNameView.findViewById(R.id.box_jewel_layout);
    		ImageView iv_wenzijiangli=(ImageView)reNameView.findViewById(R.id.iv_wenzijiangli);
    		iv_wenzijiangli.setBackgroundResource(R.drawable.wenzihuodonglibaotupian);
    		RelativeLayout rel_bg=(RelativeLayout)reNameView.findViewById(R.id.rel_bg);
    		rel_bg.setBackgroundResource(R.drawable.zhandoujianglitupian);
    		ImageView iv_wenzihuode=(ImageView)reNameView.findViewById(R.id.iv_wenzihuode);
    		iv_wenzihuode.setBackgroundResource(R.drawable.wenzininhuodeleyixiajaingli);
    		View view=null;
    		AbstractDataProvider.printfortest("list.size=="+list.size());
    		for(int i=0;i<list.size();i++)
    		{
    			// Each entry needs "xmlId" and "num" holding integers; a missing or non-numeric
    			// value makes parseInt throw and no further cells are added.
    			view=addView(context,Integer.parseInt(list.get(i).get("xmlId")),Integer.parseInt(list.get(i).get("num")));
    			absLayout.addView(view);
    		}
    		Button bt=(Button)reNameView.findViewById(R.id.bt_queding);
    		bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					addReNameDialog.dismiss();
				}
			});
    }
    
    /**
     * Same cell as addView but always looks the item up in the plist and takes the count as text.
     */
    private static View addViewEquit(Context context,int xmlId,String Num){
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item,null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
    	TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
    	TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
    	
		myLayout.setVisibility(View.VISIBLE);
    	ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);
		
			// The plist string is split on "|": field 0 is the name, field 1 the icon file, e.g.
			// "Name|icon.png" loads "itemicon/icon.png". Fewer than two fields throws.
			String temparray [] = DownLoadPlist.getPlist().getItemStringByPlist(xmlId).split("\\|");
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/"+temparray[1], context));
    		if(temparray[0].length()<6){
        		tv_itemName.setText(temparray[0]);
    		}else{
    			tv_itemName.setText(temparray[0].substring(0, 2)+"...");
    		}
		img_itemNum.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		img_itemNum.setText(""+Num);
		return view;
	}
    
    /**
     * Builds one reward cell. The ids checked below get a fixed icon and label; every other id is
     * looked up in the plist.
     */
    private static View addView(Context context,int xmlId,int Num){
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item,null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
    	TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
    	TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
    	
		myLayout.setVisibility(View.VISIBLE);
    	ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);
		if(xmlId==-1){//黄金
			img_itemResource.setBackgroundResource(R.drawable.kaungyanbao);
			tv_itemName.setText("黄金");
		}else if(xmlId==-3){
			img_itemResource.setBackgroundResource(R.drawable.jingyan);
			 tv_itemName.setText("经验");
		}else if(xmlId==-5){
			img_itemResource.setBackgroundResource(R.drawable.zhandougongxuntubiao);
			tv_itemName.setText("功勋");
		}else if(xmlId==-10){
			img_itemResource.setBackgroundResource(R.drawable.zongsetezhongbingtubiao);
			tv_itemName.setText("特种兵");
		}else if(xmlId==770){
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/LanTianYuIcon.png", context));
			tv_itemName.setText("蓝田玉");
		}else if(xmlId==752){
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/zhaoXianBang.png", context));
			tv_itemName.setText("招贤榜");
		}else{
			// Same "|"-separated plist format as in addViewEquit; at least two fields are needed.
			String temparray [] = DownLoadPlist.getPlist().getItemStringByPlist(xmlId).split("\\|");
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/"+temparray[1], context));
    		if(temparray[0].length()<6){
        		tv_itemName.setText(temparray[0]);
    		}else{
    			tv_itemName.setText(temparray[0].substring(0, 2)+"...");
    		}
		}
		img_itemNum.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		img_itemNum.setText(""+Num);
		return view;
	}
    
	/**
	 * Only position 1 does anything; the field is cleared after dismissing, so a second call does
	 * nothing.
	 */
	public static void closeDialog(int position){
		if (position==1){
			if(reNameDialog != null){
				if (reNameDialog.isShowing()){
					reNameDialog.dismiss();
				}
				reNameDialog = null;
			}
		}
	}
	/**
	 * Opens a small dialog advertising one fixed item; the buy button opens the shared
	 * MallBuyDialog with a hard-coded bundle and then closes this dialog.
	 */
	public static void showEntryDialog(final Context mContext){
		final Dialog reNameDialog = new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.entrydialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		Button break_dialog=(Button) reNameView.findViewById(R.id.breakdialog);
		break_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				
			}
		});
		
		Button entrypay_id=(Button) reNameView.findViewById(R.id.entrypay_id);
		entrypay_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(sango.sangoinstance, MallBuyDialog.class);
	 			Bundle bundle = new Bundle();
	 			bundle.putString("name", "盘古石");
	 			bundle.putString("description", "内涵神力的奇石，给装备附加额外属性时必备的材料");
	 			bundle.putString("instruction", "打开铁匠铺，点击附魔");
	 			bundle.putString("price", "20");
	 			bundle.putString("honorPrice", "0");
	 			bundle.putInt("btn_index", 1);
	 			bundle.putInt("type", 1);
	 			bundle.putString("icon", "PangGuShi.png");
	 			bundle.putString("xmlId", "312006");
	 			intent.putExtras(bundle);
	 			// Only one MallBuyDialog is created; when sango.mallBuyDialog is already set no
	 			// new one opens, but this dialog is still dismissed.
	 			if(sango.mallBuyDialog == null){
	 				sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);
	 			}
				reNameDialog.dismiss();
			}
		});
	}
	
	/**
	 * Feedback dialog with two panes: the input pane and the history pane, switched by hiding one
	 * and showing the other.
	 */
	public static void showWenTiFankuiDialog(final Context mContext){
		final Dialog reNameDialog = new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.wentifankuidialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		final EditText content = (EditText) reNameView.findViewById(R.id.fankuicontent);
		final LinearLayout contentlLayout = (LinearLayout) reNameView.findViewById(R.id.fankuineirong);
		final RelativeLayout jiluLayout = (RelativeLayout) reNameView.findViewById(R.id.fankuijilu);
		
		Button back = (Button) reNameView.findViewById(R.id.btn_back);
		TextView title = (TextView) reNameView.findViewById(R.id.fankui_title);
		ImageView jilu = (ImageView) reNameView.findViewById(R.id.fankui_jilu);
		ImageView tijiao = (ImageView) reNameView.findViewById(R.id.fankui_tijiao);
		
		title.setText("    亲爱的君主，如果遇到问题或者有小意见可以在此反馈给我们。");
		jilu.setImageResource(R.drawable.fankui_jiluselector);
		tijiao.setImageResource(R.drawable.fankui_tijiaoselector);
		content.setHint("请输入文字");
		
		final MyListView myListView = (MyListView) reNameView.findViewById(android.R.id.list);
		View v = ((LayoutInflater) mContext.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_head,
						null, false);
		// The header is added before any data is set on the list.
		myListView.addHeaderView(v);
		final SangoHkeeDataServiceImpl service = new SangoHkeeDataServiceImpl();

		
		Button break_dialog=(Button) reNameView.findViewById(R.id.btn_close);
		break_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				contentlLayout.setVisibility(View.VISIBLE);
				jiluLayout.setVisibility(View.GONE);
				
			}
		});
		
		jilu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request runs on its own schedule; the pane switch below happens at once and
				// the list fills only when success arrives.
				service.getContentList(mContext, new SangoSimpleCallback() {
					
					@Override
					public void success(String data) {
						JSONTokener jsonParser = new JSONTokener(data);
						try {
							JSONObject jsonObjData = (JSONObject) jsonParser.nextValue();
							// A reply whose "data" yields no object leaves the list unchanged;
							// parse errors are printed and also leave it unchanged.
							HkeeObject c = JsonUtil.getFeeback(jsonObjData.optString("data"));
							if(c!=null){
								List<Content> contentlist = c.getContents();
								myListView.setData(contentlist, 1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void failed(String message) {
					}
				});
				contentlLayout.setVisibility(View.GONE);
				jiluLayout.setVisibility(View.VISIBLE);
			}
		});
		
		tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String hkeeContent  = content.getText().toString();
				// Empty text only shows a toast; nothing is sent.
				if(hkeeContent!=null&&hkeeContent.length()>0){
					service.submitHKeeper(hkeeContent,mContext,new SangoSimpleCallback() {
							@Override
							public void success(String data) {
							}

							@Override
							public void failed(String message) {
								// Only a failure gives feedback on screen; on success the dialog
								// and text stay as they are.
								Toast.makeText(sango.sangoinstance, message, Toast.LENGTH_LONG).show();
							}
						});
					
				}else{
					Toast.makeText(sango.sangoinstance, "请输入反馈内容", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
	}
	public static void fallingFromTheSkySoldiers(final Context mContext){
		final Dialog reNameDialog=new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.fallingsoldiers, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		
		    ImageButton goshop=(ImageButton) reNameView.findViewById(R.id.goshop);
		    ImageView break_dialog=(ImageView) reNameView.findViewById(R.id.breakdialog);
		    break_dialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
					
				}
			});
		    
		    goshop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the mall without dismissing this dialog, so it is still there on
					// return.
					Intent i=new Intent(mContext, SangoMallPanel.class);
					mContext.startActivity(i);
					
				}
			});
		
		
	}
	
	//社区
	public static void showCommunity(final Context mContext){
		final Dialog reNameDialog = new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.communtiydialog,null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		Button inito_commun=(Button) reNameView.findViewById(R.id.into_communtiy);
		Button button=(Button) reNameView.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
		inito_commun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
        		// The button acts only while myapi_md5 is still null.
        		if(AbstractDataProvider.myapi_md5==null){
        			ShowDialogTool.donloadCommutiy();
        		}
			}
		});
        // The prompt block is always hidden in this dialog.
        LinearLayout communtiy_prompt=(LinearLayout)reNameView.findViewById(R.id.communtiy_prompt);
    	communtiy_prompt.setVisibility(View.GONE);
	}
	static void donloadCommutiy(){
    	sango.sangoinstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
 
    }


	/**
	 * Reports finished tasks through showReceiveAwardsActivity: daily entries use type 2, missions
	 * use type 1. A missing inner key or a non-numeric value throws, and nothing after that point
	 * is reported.
	 */
	private static void judgeMissions(JSONObject jsonObjData)throws JSONException{
		if(jsonObjData!=null){
			if(jsonObjData.has("completeDailyTaskIds")){
				// The value is turned back into text and re-parsed, so it may arrive either as a
				// JSON array or as a string holding one.
				JSONArray completeDailyTaskIds = new JSONArray(jsonObjData.get("completeDailyTaskIds").toString());
				for(int i = 0; i < completeDailyTaskIds.length(); i++){
					Cocos2dxActivity.showReceiveAwardsActivity(""+completeDailyTaskIds.getInt(i), 2);
				}
			}
			if(jsonObjData.has("dailyMissionList")){
				JSONArray dailyMissionList = new JSONArray(jsonObjData.get("dailyMissionList").toString());
				for(int i = 0; i < dailyMissionList.length(); i++){
					JSONObject obj = dailyMissionList.getJSONObject(i);
					// parseBoolean is true only for "true" in any letter case; any other text
					// counts as not completed.
					Boolean completed = Boolean.parseBoolean(obj.getString("completed"));
					if(completed){
						Cocos2dxActivity.showReceiveAwardsActivity(obj.getString("index"), 2);
					}
	    		}
			}

			// completeMissions takes priority: when that key exists, missions is never looked at,
			// and only its first element is reported.
			if(jsonObjData.has("completeMissions")){
	    		JSONArray arrCompleteMissions = new JSONArray(jsonObjData.getString("completeMissions"));
	    		if(arrCompleteMissions.length()>0){
	    			int xmlId = Integer.parseInt(arrCompleteMissions.getJSONObject(0).getString("xmlId"));
					Cocos2dxActivity.showReceiveAwardsActivity(""+xmlId, 1);
	    		}
			}else if(jsonObjData.has("missions")){
				JSONArray arrMissions = new JSONArray(jsonObjData.getString("missions"));
	    		if(arrMissions.length()>0){
	    			// Reports only the first mission whose current count equals its total, e.g.
	    			// 5/3 then 4/4 reports just the second one.
	    			for(int i = 0 ; i < arrMissions.length(); i++){
	    				JSONObject joMissions = arrMissions.getJSONObject(i);
	    				int totalCondition = Integer.parseInt(joMissions.getString("totalCondition"));
	    				int currentCondition = Integer.parseInt(joMissions.getString("currentCondition"));
	    				if(totalCondition==currentCondition){
	    					int xmlId = Integer.parseInt(joMissions.getString("xmlId"));
							Cocos2dxActivity.showReceiveAwardsActivity(""+xmlId, 1);
	    					break;
	    				}
	    			}
	    		}
			}
		}
	}
    
    /**
     * Each call replaces the stored dialog, so closeNoDiamondPrompt only reaches the most recent
     * one.
     */
    public static void showNoDiamondPrompt(Context context,String mis,View.OnClickListener onClickListener){
		 promptNoDiamondDialog=  new Dialog(context, R.style.FullScreenDialog);
		LayoutInflater reNameInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.nodiamondpromt, null);


		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		promptNoDiamondDialog.addContentView(reNameView, params);
		promptNoDiamondDialog.show();
		TextView content=(TextView) reNameView.findViewById(R.id.text);
		content.setText(mis);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		// Changes the layout's give-up button background; showNolicui uses the same layout without
		// this change.
		messClearSure.setBackgroundResource(R.drawable.giveup);

		ImageButton tihsigoumai=(ImageButton) reNameView.findViewById(R.id.tishigoumai_bg);
		// The buy button runs the caller's listener only; this class does not close the dialog for
		// it, so callers use closeNoDiamondPrompt.
		tihsigoumai.setOnClickListener(onClickListener);
		messClearSure.setOnTouchListener(new View.OnTouchListener() {

		    @Override
			public boolean onTouch(View v, MotionEvent event) {
		    	// Any touch event, starting with the first press, closes the dialog; returning
		    	// false lets the event carry on to the button.
		    	promptNoDiamondDialog.dismiss();
				return false;
			}
		});
	}    
    
    
    /**
     * Same prompt layout and behaviour as showNoDiamondPrompt but stored in its own field, so both
     * can be closed separately.
     */
    public  static void showNolicui(Context context,String mis,View.OnClickListener onClickListener){
		 promptNolicu=  new Dialog(context, R.style.FullScreenDialog);
		LayoutInflater reNameInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.nodiamondpromt, null);


		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		promptNolicu.addContentView(reNameView, params);
		promptNolicu.show();
		TextView content=(TextView) reNameView.findViewById(R.id.text);
		content.setText(mis);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);

		ImageButton tihsigoumai=(ImageButton) reNameView.findViewById(R.id.tishigoumai_bg);
		tihsigoumai.setOnClickListener(onClickListener);
		messClearSure.setOnTouchListener(new View.OnTouchListener() {

		    @Override
			public boolean onTouch(View v, MotionEvent event) {
		    	promptNolicu.dismiss();
				return false;
			}
		});
	} 
    /**
     * Clears the field after dismissing, so repeated calls do nothing.
     */
    public  static void closeNolicui(){
    	if(promptNolicu !=null){
    		promptNolicu.dismiss();
    		promptNolicu=null;
    	
    	}
    }
    public static void closeNoDiamondPrompt(){
		if(promptNoDiamondDialog !=null){
			promptNoDiamondDialog.dismiss();
			promptNoDiamondDialog=null;
		
		}
	}
	
	
}
