package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.adapter.MyAppAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Email_Activate_Event;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.RegistrationEvents;
import com.belrevex.sango.model.proto.Registration_Event;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.ScrollLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build reward lists and show reward and prompt dialogs. Each prompt dialog
 * kind is kept in a static field, so only one of each is open at a time.
 */
public class ShowDialogTool {
	public static MyPageControlView pageView;
	private static Dialog reNameDialog_callbak = null;
	private static Dialog promptDialog = null;
	// 解析开奖结果，更新用户数据并显示奖励
	public static void judgeparseJsonResultForDialog(JSONObject result, Context context){
		if (result!=null) {
			List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
			UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
			List<Item> m_ItemList= new ArrayList<Item>();
			m_ItemList=userInfo.getItemlistVector();
			boolean isFame=false;
			int fameNub=0;
			try {
				
				// Only a status of "2" applies the awards; a missing or different status changes
				// no user data and shows no dialog.
				if (result.has("status")&&result.getString("status").toString().equals("2")) {
				JSONArray jsonArray  =new JSONArray(result.getString("processResult"));
				AbstractDataProvider.printfortest("jsonArray.length()=="+jsonArray.length());
				//添加奖品
				if (jsonArray.length()>0) {
					JSONObject ListJason[] = new JSONObject[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ListJason[i] = jsonArray.getJSONObject(i);
					//添加士兵
					if (ListJason[i].has("awardSoldiers")) {
					JSONArray SoldiersArr= new JSONArray(ListJason[i].getString("awardSoldiers"));
					if (SoldiersArr.length()>0) {
						JSONObject mainList[] = new JSONObject[SoldiersArr.length()];
					for (int j = 0; j < SoldiersArr.length(); j++) {
						mainList[j]=SoldiersArr.getJSONObject(j);
						// num arrives as a string. Its parsed value is both shown in the row and
						// added to the matching barrack total.
						int soldierNum=Integer.parseInt(mainList[j].getString("num"));
						String soldierType=mainList[j].getString("soldierType");
						// Soldier types other than these four add no row and change no barrack
						// count.
						if (soldierType.equals("rider")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "骑兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setRidernum(soldierNum+userInfo.getBarrack().getRidernum());
						}
						else if (soldierType.equals("archer")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "弓箭兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setArchernum(soldierNum+userInfo.getBarrack().getArchernum());
						}
						else if (soldierType.equals("special")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "特种兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setSpecialnum(soldierNum+userInfo.getBarrack().getSpecialnum());
						}
						else if (soldierType.equals("footman")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "步兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setFootmannum(soldierNum+userInfo.getBarrack().getFootmannum());
						}
						
					}
					}
					}
					//添加将领
					if (ListJason[i].has("awardOfficers")) {
					JSONArray OfficersArr= new JSONArray(ListJason[i].getString("awardOfficers"));
					if (OfficersArr.length()>0) {
						JSONObject mainList[] = new JSONObject[OfficersArr.length()];
					for (int j = 0; j < OfficersArr.length(); j++) {
						mainList[j]=OfficersArr.getJSONObject(j);
						// Each awarded officer is added to the user and also shown as a row with
						// its xmlId and starLevel.
						Officer officer=TransferAPI.parseOfficer(mainList[j]);
						userInfo.addOfficerlist(officer);
						
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("type", "将领");
						map.put("itemXmlId", Integer.parseInt(mainList[j].getString("xmlId")));
						map.put("Officer_starlvl", Integer.parseInt(mainList[j].getString("starLevel")));
						bagItemList.add(map);
					}
					}
					}
					//添加装备
					if (ListJason[i].has("awardEquips")) {
						JSONArray awardArr= new JSONArray(ListJason[i].getString("awardEquips"));
						if (awardArr.length()>0) {
							JSONObject mainList[] = new JSONObject[awardArr.length()];
							
							for (int j = 0; j < awardArr.length(); j++) {
								mainList[j]=awardArr.getJSONObject(j);
								Equip equiplist= TransferAPI.parseEquip(mainList[j]);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("type", "装备");
								map.put("itemXmlId", Integer.parseInt(mainList[j].getString("xmlId")));
								userInfo.addEquiplist(equiplist);
								bagItemList.add(map);
							}
						
						}
					}
					//添加物品
					if (ListJason[i].has("awardItems")) {
						JSONArray ItemsArr= new JSONArray(ListJason[i].getString("awardItems"));
						if (ItemsArr.length()>0) {
							JSONObject mainList[] = new JSONObject[ItemsArr.length()];
							
							for (int j = 0; j < ItemsArr.length(); j++) {
								mainList[j]=ItemsArr.getJSONObject(j);
								int NatNum = Integer.parseInt(mainList[j].getString("num"));
								// Award types other than Honor, Fame, Gold and ItemBag add no row
								// and change nothing.
								String awardType = mainList[j].getString("awardType");
								
								
								if (awardType.equals("Honor")) {
									//奖励功勋
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "功勋");
									map.put("numb", NatNum);
									bagItemList.add(map);
									//刷新用户功勋
									userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()+NatNum);
								}else if (awardType.equals("Fame")) {
									//经验
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "经验");
									map.put("numb", NatNum);
									bagItemList.add(map);
									// Fame is not added to the local user property. It is summed
									// here and passed once to Tool.addUserFameNative after saving.
									// For example, Fame entries of 30 and 20 give a single call
									// with 50.
									isFame = true;
									fameNub=fameNub+NatNum;
								}else if (awardType.equals("Gold")) {
									//黄金
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "黄金");
									map.put("numb", NatNum);
									bagItemList.add(map);
									//刷新用户黄金
									userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+NatNum);
								}else if (awardType.equals("ItemBag")) {
									//物品
									
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "物品");
									map.put("numb", NatNum);
									map.put("itemXmlId", Integer.parseInt(mainList[j].getString("itemXmlId")));
									bagItemList.add(map);
									
									Item item = new Item();
									item.setNum(NatNum);
									item.setXmlid(Integer.parseInt(mainList[j].getString("itemXmlId")));
									
									//背包里已有该物品时只加数量
									boolean ifNew = true;
									// The loop does not stop at the first match, so every stack
									// with the same xmlId gets NatNum added. For example, an owned
									// stack of 3 plus an award of 2 becomes 5.
									for (int k = 0; k < m_ItemList.size(); k++) {
										if (m_ItemList.get(k).getXmlid()==item.getXmlid()) {
											
											userInfo.getItemlistVector().get(k).setNum(NatNum +m_ItemList.get(k).getNum());
											ifNew=false;
										}
									}
									// A new bag entry is added only when no stack matched and the
									// xmlId is not -1.
									if (ifNew&&item.getXmlid()!=-1) {
										userInfo.addItemlist(item);
									}
								}
							}
						}
					}
				}
			}
				// The save runs once, after every award entry has been applied, and before the
				// notification and the dialog. Listeners of USER_PROPERTY_CHANGE_NOTIFY therefore
				// run after the save.
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				if (isFame) {
					Tool.addUserFameNative(fameNub);
				}
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				for (int j = 0; j < bagItemList.size(); j++) {
					System.out.println("开出来=="+bagItemList.get(j).get("type"));
				}
				ShowDialogTool.showRewardDialog(context, bagItemList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	/**
	 * 注册和邮箱激活奖励
	 * @param type
	 * @param context
	 */
	public static  void showDialogForRegistration(int type,Context context){
		// Type 1 shows the registration awards; any other value shows the email activation awards.
		// This method only builds the display list and does not change user data.
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		
		RegistrationEvents registrationevents = userInfo.getRegistrationevents();
		Registration_Event registrationevent = registrationevents.getRegistrationEvent();
		Email_Activate_Event emailActivateEvent = registrationevents.getEmailActivateEvent();
		List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
		
		if (type==1) {
			
			// 注册奖励
			AbstractDataProvider.printfortest("注册的集合的大小1==" + registrationevent.getAwarditemsCount());
			for (int i = 0; i < registrationevent.getAwarditemsCount(); i++) {
				Registration_Event.AwardItems awarditems = registrationevent.getAwarditems(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				// An itemxmlid of -1 marks a gold award. The row still carries -1 as itemXmlId.
				if (awarditems.getItemxmlid()==-1) {
					map.put("type", "黄金");
				}else{
					map.put("type", "物品");
				}
				map.put("numb", awarditems.getNum());
				map.put("itemXmlId", awarditems.getItemxmlid());
				bagItemList.add(map);
				
			}

			AbstractDataProvider.printfortest("注册的集合的大小2==" + registrationevent.getEquiplistCount());
			for (int i = 0; i < registrationevent.getEquiplistCount(); i++) {
				Equip equip = registrationevent.getEquiplist(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "装备");
				map.put("itemXmlId", equip.getXmlid());
				bagItemList.add(map);
			}
			AbstractDataProvider.printfortest("注册的集合的大小3==" + registrationevent.getOfficerCount());
			for (int i = 0; i < registrationevent.getOfficerCount(); i++) {
				Officer officer = registrationevent.getOfficer(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "将领");
				map.put("itemXmlId", officer.getXmlid());
				bagItemList.add(map);
			}
			
		}else{
			AbstractDataProvider.printfortest("激活的集合的大小1==" + emailActivateEvent.getAwarditemsCount());
			for (int i = 0; i < emailActivateEvent.getAwarditemsCount(); i++) {
				Email_Activate_Event.AwardItems awarditems = emailActivateEvent.getAwarditems(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (awarditems.getItemxmlid()==-1) {
					map.put("type", "黄金");
				}else{
					map.put("type", "物品");
				}
				map.put("numb", awarditems.getNum());
				map.put("itemXmlId", awarditems.getItemxmlid());
				bagItemList.add(map);
			}

			AbstractDataProvider.printfortest("激活的集合的大小2==" + emailActivateEvent.getEquiplistCount());
			for (int i = 0; i < emailActivateEvent.getEquiplistCount(); i++) {
				Equip equip = emailActivateEvent.getEquiplist(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "装备");
				map.put("itemXmlId", equip.getXmlid());
				bagItemList.add(map);
			}
			System.out.println("注册的集合的大小3=="+emailActivateEvent.getOfficerCount());
			for (int i = 0; i < emailActivateEvent.getOfficerCount(); i++) {
				Officer officer = emailActivateEvent.getOfficer(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "将领");
				map.put("itemXmlId", officer.getXmlid());
				bagItemList.add(map);
			}
		}
		
		showRewardDialog(context,bagItemList);
	}
	/**
	 * Builds a new dialog on every call. Unlike the prompt dialogs, it is not stored, so several
	 * can be open at once. Rows are split into pages of 15 shown in five-column grids.
	 */
	public static void showRewardDialog(Context context,List<HashMap<String, Object>> bagItemList){
		 final Dialog RewardDialog = new Dialog(context,R.style.FullScreenDialog);
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = layoutInflater.inflate(R.layout.rewarddialog,
					null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			RewardDialog.addContentView(reNameView, params);
			RewardDialog.show();
			Button debutton = (Button) reNameView.findViewById(R.id.debutton);
			debutton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					RewardDialog.dismiss();
				}
			});
			ScrollLayout scrollLyout = (ScrollLayout) reNameView.findViewById(R.id.ScrollLayoutTest);
			scrollLyout.removeAllViews();
			LinearLayout bagPageView = (LinearLayout) reNameView.findViewById(R.id.bagpanelpage);
			bagPageView.removeAllViews();
			// 包裹　　总页数
			int m_BagItemPageCount = 0;
			
			// Rounds the page count up. For example, 16 rows give 2 pages, and an empty list gives
			// 0 pages with no grid added.
			if( bagItemList.size() % 15 == 0){
				m_BagItemPageCount = bagItemList.size()/15;
			}else{
				m_BagItemPageCount = bagItemList.size()/15 + 1;
			}
			
			// 包裹－－页数
			pageView = new MyPageControlView(context);
			pageView.pageNumber = m_BagItemPageCount;
			pageView.setCurrentPage(0);
			bagPageView.addView(pageView);
			bagPageView.postInvalidate();
			GridView mbagPageView[] = new GridView[m_BagItemPageCount];
			for (int i = 0; i < m_BagItemPageCount; i++) {
				
				 mbagPageView[i]= new GridView(context);
				mbagPageView[i].setNumColumns(5);
				mbagPageView[i].setHorizontalSpacing(ViewUtils.dip2px(context, 20));
				mbagPageView[i].setVerticalSpacing(ViewUtils.dip2px(context, 5));
				// Each adapter receives the whole list plus its page index i. Picking the rows for
				// that page is up to the adapter.
				mbagPageView[i].setAdapter(new MyAppAdapter(context,bagItemList,i));
				mbagPageView[i].setSelector(new ColorDrawable(0));
				scrollLyout.addView(mbagPageView[i]);
				
	        }
			scrollLyout.whitchActivity=7;
	}
	/**
	 * 这是封装可以选择的提示框
	 * @param mcontext
	 */
	public static void showDialog_callbak(Context mcontext,String mess,View.OnClickListener onClickListener) {
			// This call toggles. If a dialog is already stored, the call only closes it; mess and
			// onClickListener are ignored, and no new dialog is shown.
			if (mcontext != null) {
				if (reNameDialog_callbak == null) {
					reNameDialog_callbak = new Dialog(mcontext, R.style.FullScreenDialog);
					LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View reNameView = layoutInflater.inflate(R.layout.custom_dialog_activity,
							null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					reNameDialog_callbak.addContentView(reNameView, params);
					// If show() throws, the dialog still stays in the static field, so the next
					// call takes the else branch and only clears it.
					try {
						reNameDialog_callbak.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Clearing the field on dismiss lets the next call build a fresh dialog. This
					// holds whichever way the dialog closes: back key, closecallbakPrompt, or the
					// caller's listener.
					reNameDialog_callbak.setOnDismissListener(new DialogInterface.OnDismissListener() {
			            @Override
			            public void onDismiss(DialogInterface dialog) {
			            	 if (reNameDialog_callbak!= null) {
			            		 reNameDialog_callbak.dismiss();
			            		 reNameDialog_callbak = null;
			                 }
			            }
			         });
					TextView content = (TextView) reNameView.findViewById(R.id.text);
					content.setText(mess);
					ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
					// The button only runs the caller's listener and does not dismiss. Closing is
					// left to the caller, for example through closecallbakPrompt.
					sure_statement.setOnClickListener(onClickListener);
				}else{
					reNameDialog_callbak.dismiss();
					reNameDialog_callbak = null;
				}
				 
			}
	}
	public static void closecallbakPrompt(){
		if (reNameDialog_callbak!=null) {
			
			reNameDialog_callbak.dismiss();
			reNameDialog_callbak = null;
			
		}
	}
	/**
	 * 提示框 有两个选择
	 * @param context
	 * @param mis
	 * @param onClickListener
	 */
	public static void showPrompt(Context context,String mis,View.OnClickListener onClickListener){
		if (context != null) {
			// Like showDialog_callbak, this toggles: a second call while the prompt is open only
			// closes it.
			if (promptDialog==null) {
				promptDialog = new Dialog(context,R.style.FullScreenDialog);
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View reNameView = layoutInflater.inflate(R.layout.message_clear,
						null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				promptDialog.addContentView(reNameView, params);
				try {
					promptDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialog) {
		            	 if (promptDialog!= null) {
		            		 promptDialog.dismiss();
		            		 promptDialog = null;
		                 }
		            }
		         });
				TextView content = (TextView) reNameView.findViewById(R.id.tishi_cont);
				content.setText(mis);
				ImageButton message_clear_no = (ImageButton) reNameView.findViewById(R.id.message_clear_no);
				ImageButton message_clear_sure = (ImageButton) reNameView.findViewById(R.id.message_clear_sure);
				// "Sure" only runs the caller's listener; the caller closes the dialog, for
				// example with closePrompt.
				message_clear_sure.setOnClickListener(onClickListener);
				
				
				// The "no" button dismisses on any touch event, so the dialog closes on the first
				// press. Returning false leaves the event unconsumed.
				message_clear_no.setOnTouchListener(new View.OnTouchListener() {
					
					public boolean onTouch(View v, MotionEvent event) {
						promptDialog.dismiss();
						return false;
					}
				});
			}else{
				promptDialog.dismiss();
				promptDialog = null;
			}
		}
	}
	public static void closePrompt(){
		if (promptDialog!=null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
	}
	
	

}
