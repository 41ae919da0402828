/*
 * Shows a code-redemption dialog and sends the entered key, with the user id, to a private data
 * service on a pool thread. It then applies the returned awards to the stored user profile. The
 * background request stores its JSON in the shared json field and posts GET_CDKEY to myHandler,
 * which calls parseCdkeyAward. Awards are applied only when the response status is "2": they are
 * merged into UserInfo, saved, announced with a change notification and listed in an award dialog.
 * One shared instance comes from getActivityDialog_instance, and each call to showCDKEYDialog
 * overwrites its service, context and dialog fields.
 */
package com.belrevex.sango.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Barrack;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDialog {
	/**
	 * Latest server response, written on the pool thread and read by parseCdkeyAward after the
	 * handler message.
	 */
	private JSONObject json = null;
	/**
	 * Shared instance, built on the first call to getActivityDialog_instance.
	 */
	public static ActivityDialog ActivityDialog_instance=null;
	/**
	 * Points at the profile's item list while item awards are merged; releace empties it and drops
	 * it when the dialog is closed.
	 */
	private List<Item> m_ItemList;
	private SangoHkeeDataService service;
	private Dialog reNameDialog;
	private Context context;

	
	/**
	 * Message code posted once the server response has been stored in json.
	 */
	private final int GET_CDKEY = 0;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs this instance, and parseCdkeyAward runs there.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_CDKEY:
				parseCdkeyAward();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns the shared instance, creating it first if none exists yet.
	 */
	public static ActivityDialog getActivityDialog_instance(){
			if(ActivityDialog_instance==null){
				ActivityDialog_instance=new ActivityDialog();
			}
			return ActivityDialog_instance;
		
	}
	
	
    /**
     * Builds a new dialog on every call and replaces the service and context used by the later
     * request and award dialog; the image button sends the key and the plain button closes the
     * panel.
     */
    public void showCDKEYDialog(Context mcontext) {
    	service = new SangoHkeeDataServiceImpl();
    	this.context = mcontext;
		reNameDialog = new Dialog(mcontext, R.style.MyTransparentPanel);
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.cdkey_dialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		
		// Final so the click listener can read the typed key.
		final EditText content = (EditText) reNameView.findViewById(R.id.text);
	
		ImageButton sure_statement=(ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		
		Button button=(Button) reNameView.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing dismisses the dialog, clears the field and releases the item-list
				// reference through releace.
				reNameDialog.dismiss();
				reNameDialog = null;
				releace();
			}
		});
		
		
		sure_statement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// At least one character is required; empty input shows a prompt dialog and sends
				// nothing.
				if(content.getText().toString().length() >= 1){
					
					// The data provider receives the context before the request is made.
					AbstractDataProvider.setContext(context);
					Tool.GetTool().getThreadPool().execute(new Runnable() {
						
						@Override
						public void run() {
							final String cdKeyStr = content.getText().toString();
							// For example, userId 42 and key ABC give "?p0=42&p1=ABC".
							String params = "?p0="+sango.userId+"&p1="+cdKeyStr;
							
							try {
								AbstractDataProvider.printfortest("userObj="+json);
								// Ensures json is non-null before the call; the response then
								// replaces it.
								if(json == null){
									json = new JSONObject();
								}
								
								// The dialog is dismissed before the request, so it is closed
								// whether the call succeeds or throws.
								reNameDialog.dismiss();
								json = service.getPrivateData(
										"cdkeyService",
										"cdkey", params);
								// The handler reads json afterwards, so json must be assigned
								// before this message is sent.
								myHandler.sendEmptyMessage(GET_CDKEY);
								
							} catch (Exception e) {
								// Any exception from the request shows an error dialog, switched
								// onto the UI thread through the main activity instance.
								sango.sangoinstance.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										ShowDialogTool.showDialog(context, "",
												"服务器数据异常");
									}
								});
								
								e.printStackTrace();
							}
							
						}
					});
				}else{
					ShowDialogTool.showDialog(context, "",
							"请输入验证码");
				}
			}
		});
		
	}
    
    
    
    /**
     * Clears the item list and drops the reference; it does nothing when no items were parsed.
     */
    private void releace() {
		if(m_ItemList!=null){
			m_ItemList.clear();
			m_ItemList=null;
		}
	}
    
    
	/**
	 * Static and independent of the shared instance; it shows a second panel whose only listener
	 * closes it.
	 */
	public static  void showDialogForQzone(Context mContext ){
		final Dialog reNameDialog;
		 reNameDialog=new Dialog(mContext, R.style.MyTransparentPanel);
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View reNameView = inflater.inflate(R.layout.dialogforqzone, null);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		Button button=(Button) reNameView.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				reNameDialog.dismiss();
			}
		});
		
		Button button1=(Button) reNameView.findViewById(R.id.fengxiang_button);
		Button button2=(Button) reNameView.findViewById(R.id.giving_presents);
		Button button3=(Button) reNameView.findViewById(R.id.yaoqingfriends_button);
		
	}
    
    /**
     * Runs only for status "2"; any other status, or no response, shows nothing, and a
     * JSONException stops the remaining sections before the final save and the award dialog.
     */
    private void parseCdkeyAward(){
    	try {
			
			// The one profile object that all four award sections modify and then save.
			UserInfo userInfo1=com.belrevex.sango.model.UserInfo.getUserInfo_();
			
			if(json!=null&&json.has("status")&&json.getString("status").equals("2")){
    		// Display rows built from this object are only added for item and soldier awards.
    		JSONObject mCdkObj = json.getJSONObject("cdKeyAwards");
                
    		//从服务器获取dialog的奖励内容
            List<HashMap<String,  String>> list = new ArrayList<HashMap<String,String>>();
    		if(mCdkObj != null){
                    
    			 // Equipment awards are parsed by TransferAPI and appended to the profile; they
    			 // are not added to the display list.
    			 if(mCdkObj.has("awardEquips")){
                     JSONArray equipArr = mCdkObj.getJSONArray("awardEquips");
                     JSONObject[] jo;
                     if(equipArr.length() > 0){
                     	jo = new JSONObject[equipArr.length()];
                     	for (int i=0; i<equipArr.length(); i++){
                     		jo[i] = equipArr.getJSONObject(i);
                     		Equip equip=TransferAPI.parseEquip(jo[i]);
                     		userInfo1.addEquiplist(equip);
                         }
                     	
                     }
    			 }
                     //遍历装备奖励
                     //遍历道具奖励
                     //遍历兵种奖励
                     //遍历武将奖励
                    if(mCdkObj.has("awardItems")){
                    	 
                 		// Item awards are merged by xmlid into existing entries, and each award
                 		// also becomes one display row with its xmlId and num.
                 		JSONArray equipArr = mCdkObj.getJSONArray("awardItems");
                         if(equipArr.length() > 0){
                         	System.out.println("====>"+equipArr.toString());
                         	JSONObject[] jo = new JSONObject[equipArr.length()];
                         	m_ItemList = new  ArrayList<Item>();
                         	// The first assignment is replaced at once; the loop compares against
                         	// the profile's own item list.
                         	m_ItemList = userInfo1.getItemlistVector();
                         	for (int i=0; i<equipArr.length(); i++){
                         	boolean ifNew=true;
                     		jo[i] = equipArr.getJSONObject(i);
                     		HashMap<String,String> map=new HashMap<String,String>();
                     		Item equip =new Item();
                     		equip.setNum(jo[i].getInt("num"));
                     		equip.setXmlid(jo[i].getInt("itemXmlId"));
                     		map.put("xmlId", new StringBuilder(String.valueOf(jo[i].getInt("itemXmlId"))).toString());
                     		map.put("num", new StringBuilder(String.valueOf(jo[i].getInt("num"))).toString());
                     		// For example, an owned item with xmlid 101 and num 3 plus an award of
                     		// 101 with num 2 becomes 5 and is not appended; an xmlid with no match
                     		// is appended by addItemlist.
                     		for(int x=0;x<m_ItemList.size();x++){
        						if(m_ItemList.get(x).getXmlid()==equip.getXmlid()){
        							userInfo1.getItemlistVector().get(x).setNum(m_ItemList.get(x).getNum()+equip.getNum());
        							ifNew=false;
        						}
        					}
        					if(ifNew){
        							userInfo1.addItemlist(equip);
        					}
                     		list.add(map);
                         }
                         }
                         // Saved right after the item section, and saved again at the end along
                         // with the other sections.
                         com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo1);
                     	
                     }
                    
                    // Soldier awards add num to the barrack counter named by soldierType; an
                    // unknown type changes no counter but is still listed.
                    if(mCdkObj.has("awardSoldiers")){
                   	 
                		JSONArray equipArr = mCdkObj.getJSONArray("awardSoldiers");
                        if(equipArr.length() > 0){
                        	JSONObject[] jo = new JSONObject[equipArr.length()];
                        	for (int i=0; i<equipArr.length(); i++){
                        		HashMap<String,String> map=new HashMap<String,String>();
                        		jo[i] = equipArr.getJSONObject(i);
                        		map.put("xmlId", new StringBuilder(String.valueOf(jo[i].getInt("itemXmlId"))).toString());
                        		map.put("num", new StringBuilder(String.valueOf(jo[i].getInt("num"))).toString());
                        		map.put("soldierType", jo[i].getString("soldierType"));
       							Barrack equip = userInfo1.getBarrack();
       							int num = jo[i].getInt("num");
       							String type = jo[i].getString("soldierType");
       							// For example, a rider award of 50 on a barrack holding 100 riders
       							// sets ridernum to 150.
       							if (type.equals("rider")) {
       								equip.setRidernum(equip.getRidernum() + num);
       							} else if (type.equals("archer")) {
       								equip.setArchernum(equip.getArchernum() + num);
       							} else if (type.equals("special")) {
       								equip.setSpecialnum(equip.getSpecialnum() + num);
       							} else if (type.equals("footman")) {
       								equip.setFootmannum(equip.getFootmannum() + num);
       							}
       							userInfo1.setBarrack(equip);
                        		list.add(map);
                            }
                        	
                        }
                    }
                    
                   // Officer awards are parsed by TransferAPI and appended to the profile without
                   // display rows.
                   if(mCdkObj.has("awardOfficers")){
                   	 
               		JSONArray equipArr = mCdkObj.getJSONArray("awardOfficers");
                       if(equipArr.length() > 0){
                       	JSONObject[] jo = new JSONObject[equipArr.length()];
                       	for (int i=0; i<equipArr.length(); i++){
                       		jo[i] = equipArr.getJSONObject(i);
                       		Officer officer=TransferAPI.parseOfficer(jo[i]);
                    		userInfo1.addOfficerlist(officer);
                           }
                       	
                       }
                   }
    		// The final save stores equipment, soldier and officer changes, and the notification
    		// lets listeners refresh user properties.
    		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo1);
    		SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
    		
    		// Shows item rows first, then soldier rows, in response order.
    		ShowDialogTool.ShowAwardsDialog1(context, list);
					
		}
    	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
	
}
