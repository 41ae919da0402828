/*
 * Shows two full-screen event dialogs from one shared instance and, for the national-day dialog,
 * claims a gift bag from the server and applies it to the cached user data. GetShowTheNationalDay
 * stores the context that both dialogs and the handler use, so it must be called before either
 * show method. showTheNationalDayDialog inflates its dialog, keeps seven ImageViews in fields,
 * then runs a pool task that requests the NATIONAL_DAY gift bag, adds each award to the user info,
 * saves it and sends the reward list to mHandler. mHandler opens the reward dialog and, for
 * entries carrying an itemXmlId, makes a growing prefix of the seven images visible.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowTheNationalDay {
	/**
	 * Shared instance, created on the first GetShowTheNationalDay call and reused afterwards.
	 */
	private static ShowTheNationalDay showTheNationalDay=null;
	/**
	 * Overwritten by every GetShowTheNationalDay call, so the latest caller's context is used by
	 * all later work, including a reward dialog opened for a task that is already running.
	 */
	public  static Context myContext;
	/**
	 * Reward entries last delivered to mHandler. Reset to an empty list when the national-day
	 * dialog opens, and replaced by the task's list on message 1.
	 */
	List<HashMap<String,Object>> bagItemList;
	
	/**
	 * Implemented in native code. In this class it is called only after an award with itemXmlId
	 * 4101 is handled.
	 */
	private native void notifyNationalBtnNative();
	/**
	 * The seven images that mHandler reveals in order. They always refer to the most recent
	 * national-day dialog and stay null until showTheNationalDayDialog first runs.
	 */
	ImageView chi_button ;
	ImageView he_button;
	ImageView wan_button;
	ImageView le_button;
	ImageView du_button;
	ImageView guo_button;
	ImageView qing_button;

	
	/**
	 * The context argument replaces myContext even when the instance already exists. mHandler is
	 * created with the instance, so the first caller's thread decides which looper it uses.
	 */
	public static ShowTheNationalDay GetShowTheNationalDay(Context mContext)
	{
		myContext=mContext;
	if(showTheNationalDay==null)
	{
		showTheNationalDay=new ShowTheNationalDay();
	}
		return showTheNationalDay;
	}
	
	/**
	 * Shows a static event panel. It inflates a layout into a full-screen dialog, wires the return
	 * button to dismiss it and puts a fixed notice string in the time field. It loads no data and
	 * keeps no state.
	 */
	public void showHuanDuZhongQiq()
	{
		 final Dialog reNameDialog=new Dialog(myContext, R.style.FullScreenDialog);
		final View reNameView=((LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.huanduzhongqiu_view, null);
		  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		  ImageButton return_button = (ImageButton)reNameView.findViewById(R.id.return_button);
		  reNameDialog.addContentView(reNameView, params);
		  reNameDialog.show();
		  
		  return_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					reNameDialog.dismiss();
				}
			});
		  
		  TextView time = (TextView)reNameView.findViewById(R.id.time_id);
		  // The same fixed text as in showTheNationalDayDialog, so the time field never shows a
		  // computed date.
		  time.setText("见公告");

	}
	
		public void showTheNationalDayDialog()
		{
			
			// Cleared each time the dialog opens. The field only gets real content when mHandler
			// receives message 1.
			bagItemList=new ArrayList<HashMap<String,Object>>();
			
			// A new service instance per call. The task captures it, which is why it is final.
			final SangoHkeeDataService service=new SangoHkeeDataServiceImpl();
			final Dialog reNameDialog=new Dialog(myContext, R.style.FullScreenDialog);
			final View reNameView=((LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.thenativeactivity, null);
			  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			  TextView time = (TextView)reNameView.findViewById(R.id.time);
			  // Stored in fields rather than locals because mHandler reveals these images later,
			  // after the background task has finished.
			  chi_button = (ImageView)reNameView.findViewById(R.id.chi_button);
			  he_button = (ImageView)reNameView.findViewById(R.id.he_button);
			  wan_button =  (ImageView)reNameView.findViewById(R.id.wan_button);
			  le_button =  (ImageView)reNameView.findViewById(R.id.le_button);
			  du_button =  (ImageView)reNameView.findViewById(R.id.du_button);
			  guo_button =  (ImageView)reNameView.findViewById(R.id.guo_button);
			  qing_button =  (ImageView)reNameView.findViewById(R.id.qing_button);
			  ImageButton return_button = (ImageButton)reNameView.findViewById(R.id.return_button);
			  // Dismissing the dialog does not stop the background task. Its awards are still
			  // applied and the reward dialog still opens.
			  return_button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						reNameDialog.dismiss();
					}
				});
			  time.setText("见公告");
			 
			  reNameDialog.addContentView(reNameView, params);
			  reNameDialog.show();
			  
			  // Set on the calling thread before the task is queued.
			  AbstractDataProvider.setContext(myContext);
				
				
				
				// The task collects rewards into its own list and hands it to the handler. If this
				// method is called again before the task finishes, the ImageView fields point at
				// the newer dialog.
				Tool.GetTool().getThreadPool().execute(new Runnable() {
					
					@Override
					public void run() {
						// The proto UserInfo is fetched, and later saved, through static helpers
						// of the model UserInfo class. That is a different type with the same
						// simple name.
						UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
						List<HashMap<String,Object>> itemlistMap=new ArrayList<HashMap<String,Object>>();
						List<HashMap<String,Object>> bagItemList=new ArrayList<HashMap<String,Object>>();
						// The cached item list. ItemBag and Skill awards stack onto its entries by
						// index.
						List<Item> m_ItemList=userInfo.getItemlistVector();
						int userId=userInfo.getUser().getId();
						// For example, userId 42 gives the query "?p0=42&p1=NATIONAL_DAY".
						String parmer = "?p0="+userId+"&p1="+"NATIONAL_DAY";
						// A blocking request made on the pool thread. A null result ends the task
						// without a message, so no reward dialog appears.
						JSONObject jsonobject=service.getPrivateData("mobileSpecialService", "getGiftBag", parmer);
						AbstractDataProvider.printfortest("jsonobject ====="+jsonobject);
						if(jsonobject!=null)
						{
							try {
								String status = jsonobject.getString("status");
								// Only status "2" applies awards. Any other status sends message
								// 2, which mHandler does not act on.
								if(status.equals("2"))
								{
									JSONArray processResult = jsonobject.getJSONArray("processResult");
									// Fame is summed across all entries instead of being written
									// to userInfo. It is then passed to native code once, after
									// the loop.
									boolean isFame = false;
									int fame = 0;
									for (int m = 0; m < processResult.length(); m++) {
										JSONObject jsonObject_pro = (JSONObject) processResult.opt(m);
										String processType = jsonObject_pro.getString("processType");
										String processStatus = jsonObject_pro.getString("processStatus");
										// Entries for another process type, or with any status
										// other than success, are skipped without error.
										if (processType.equals("NATIONAL_DAY") && processStatus.equals("success")) {
											if (jsonObject_pro.has("awardOfficers")) {
												// getString returns the JSON text of an array value,
												// so reparsing accepts the award list whether the
												// server sends it as an array or as a string.
												JSONArray OfficersArr = new JSONArray(jsonObject_pro
												.getString("awardOfficers"));
														
												if(OfficersArr.length()>0)
												{
													
													JSONObject[] jo=new JSONObject[OfficersArr.length()];
													for (int i = 0; i < OfficersArr.length(); i++) 
													{
														jo[i]=OfficersArr.getJSONObject(i);
														Officer officer=TransferAPI.parseOfficer(jo[i]);
														// Each officer is added to the user's list. Its
														// xmlId is stored under itemXmlId, so mHandler
														// checks it against the reveal ids.
														userInfo.addOfficerlist(officer);
														HashMap<String, Object> hashMap = new HashMap<String, Object>();
														hashMap.put("type", "将领");
														hashMap.put("itemXmlId", Integer.parseInt(jo[i].getString("xmlId")));
														
														bagItemList.add(hashMap);
														
													}
												}
											}
											
											if (jsonObject_pro.has("awardSoldiers")) 
											{
												JSONArray SoldiersArr = new JSONArray(jsonObject_pro
												.getString("awardSoldiers"));
												if(SoldiersArr.length()>0)
												{
													
													JSONObject[] jo=new JSONObject[SoldiersArr.length()];
													for (int i = 0; i < SoldiersArr.length(); i++) 
													{
														jo[i]=SoldiersArr.getJSONObject(i);
														// num is read as a string and parsed. For example,
														// num "500" with soldierType rider adds one 骑兵 entry
														// and raises the barrack's rider count by 500.
														int nub=Integer.parseInt(jo[i].getString("num"));
														String type = jo[i].getString("soldierType");
														// A soldier type other than these four adds neither
														// a reward entry nor troops.
														if (type.equals("rider")) {
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "骑兵");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															userInfo.getBarrack().setRidernum(userInfo.getBarrack().getRidernum()+nub);
														}else if(type.equals("archer"))
														{
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "弓箭兵");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															userInfo.getBarrack().setArchernum(userInfo.getBarrack().getArchernum()+nub);
														}else if(type.equals("special"))
														{
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "特种兵");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															userInfo.getBarrack().setSpecialnum(userInfo.getBarrack().getSpecialnum()+nub);
															
														}else if(type.equals("footman"))
														{
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "步兵");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															userInfo.getBarrack().setFootmannum(userInfo.getBarrack().getFootmannum()+nub);
														}
													}
												}
												
											}
										
											if (jsonObject_pro.has("awardEquips")) 
											{
												JSONArray awardArr = new JSONArray(jsonObject_pro.getString("awardEquips"));

												if (awardArr.length() > 0) {
													JSONObject[] jo = new JSONObject[awardArr.length()];
													for (int i = 0; i < awardArr.length(); i++) 
													{
														jo[i] = awardArr.getJSONObject(i);
														// Each equip is parsed into the user's equip list.
														// Like officers, its xmlId becomes itemXmlId in the
														// reward entry.
														Equip mEquip = TransferAPI.parseEquip(jo[i]);
														
														HashMap<String, Object> hashMap = new HashMap<String, Object>();
														hashMap.put("type", "装备");
														hashMap.put("itemXmlId", Integer.parseInt(jo[i].getString("xmlId")));
														userInfo.addEquiplist(mEquip);
													    bagItemList.add(hashMap);
													}
												}
											}
											if (jsonObject_pro.has("awardItems")) 
											{
												JSONArray ItemsArr = new JSONArray(jsonObject_pro.getString("awardItems"));
												if (ItemsArr.length() > 0) 
												{
													boolean flag = true;
													JSONObject[] jo=new JSONObject[ItemsArr.length()];
													for (int i = 0; i < ItemsArr.length(); i++) 
													{
														jo[i]=ItemsArr.getJSONObject(i);
														int nub=Integer.parseInt(jo[i].getString("num"));
														String type = jo[i].getString("awardType");
														// Honor and Gold are added straight to the user
														// property, while Fame only adds to the running
														// total. An unknown awardType is dropped silently.
														if (type.equals("Honor")) {
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "功勋");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()+nub);
														}else if(type.equals("Fame"))
														{
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "经验");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															isFame = true;
															// For example, two Fame awards of 100 and 50 give
															// fame 150 and a single native call.
															fame = fame + nub;
														}else if(type.equals("Gold"))
														{
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "黄金");
															hashMap.put("numb", nub);
															bagItemList.add(hashMap);
															userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+nub);
														}
														else if(type.equals("ItemBag"))
														{
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "物品");
															hashMap.put("numb", nub);
															hashMap.put("itemXmlId", Integer.parseInt(jo[i].getString("itemXmlId")));
															bagItemList.add(hashMap);
															Item item=new Item();
															item.setNum(nub);
															item.setXmlid(Integer.parseInt(jo[i].getString("itemXmlId")));
															

															// Stack onto an existing item of the same kind, else add it as new
															flag = true;
															for (int x = 0; x < m_ItemList.size(); x++) {
																
																// There is no break, so every entry with the same
																// xmlid gets nub added. If the list holds xmlid 751
																// with num 2 and the award is 751 with num 3, that
																// entry becomes 5 and nothing new is added.
																if(m_ItemList.get(x).getXmlid()==item.getXmlid())
																{
																		Item mItem = userInfo.getItemlistVector().get(x);
																	mItem.setNum(m_ItemList.get(x).getNum()+nub);
																	flag = false;
																}
																
															}
															// An unmatched award whose xmlid is -1 is still
															// listed in the reward dialog but is not added to
															// the items.
															if(flag && (item.getXmlid()!=-1))
															{
																userInfo.addItemlist(item);
																
															}
														}else if(type.equals("Skill"))
														{
															// Skill awards keep the raw type string "Skill".
															// They are stacked into the same item list as
															// ItemBag awards.
															HashMap<String, Object> hashMap = new HashMap<String, Object>();
															hashMap.put("type", "Skill");
															hashMap.put("numb", nub);
															hashMap.put("itemXmlId", Integer.parseInt(jo[i].getString("itemXmlId")));
															bagItemList.add(hashMap);
															Item item=new Item();
															item.setNum(nub);
															item.setXmlid(Integer.parseInt(jo[i].getString("itemXmlId")));
															flag = true;
															for (int x = 0; x < m_ItemList.size(); x++) {
																
																if(m_ItemList.get(x).getXmlid()==item.getXmlid())
																{
																	Item mItem = userInfo.getItemlistVector().get(x);
																	mItem.setNum(m_ItemList.get(x).getNum()+nub);
																	flag = false;
																}
																
															}
															if(flag && (item.getXmlid()!=-1))
															{
																userInfo.addItemlist(item);
															}
														}
														
													}
												}
										}
									}
									}
									// The save, the fame call and the notification run once, after
									// the awards of every processResult entry are applied.
									com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);	
									if (isFame) 
									{
											Tool.addUserFameNative(fame);
									}
									SGNotificationCenter.defaultCenter().postNotification(
											"USER_PROPERTY_CHANGE_NOTIFY");
									// Hands the task's own list to mHandler, so the dialog and the
									// view changes run on the handler's thread rather than on the
									// pool thread.
									mHandler.obtainMessage(1, bagItemList).sendToTarget();
								}
								else
								{
									mHandler.sendEmptyMessage(2);
								}
							} catch (JSONException e) {
								// A malformed reply stops processing here. Awards already applied
								// stay in memory, but no save, fame call, notification or message
								// follows.
								e.printStackTrace();
							}
						}
					
						
						
					}
				});
			  
			}
		
	/**
	 * Created by the no-argument constructor when the instance is built, so it is bound to the
	 * looper of that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only message 1 is acted on. Message 2, sent when the claim's status is not "2",
			// falls through to default.
			switch (msg.what) {
			
			case 1:
				bagItemList = (List<HashMap<String,Object>>) msg.obj;
				// An empty list shows nothing; this happens, for example, when the status is "2"
				// but no entry is a successful NATIONAL_DAY one.
				if (bagItemList.size() > 0) {
					ShowDialogTool.showRewardDialog(myContext, bagItemList);
					if (bagItemList != null) {
						// Reveal the collected characters up to the tier of each opened item
						for (int j = 0; j < bagItemList.size(); j++) {
							HashMap<String, Object> m_hashMap = bagItemList.get(j);
							AbstractDataProvider.printfortest("开出来=="+bagItemList.get(j).get("type"));
							// Soldier, Honor, Fame and Gold entries carry no itemXmlId and are
							// skipped.
							Integer itemXmlId = (Integer)m_hashMap.get("itemXmlId");
							if (itemXmlId == null) {
								continue;
							}
							// The ids form tiers: 751, 752, 757, 758, 759, 3001 and 4101 reveal
							// the first one to seven images, in field order from chi to qing. For
							// example, 758 shows chi, he, wan and le. The checks are separate ifs,
							// but the ids differ, so each entry matches at most one. Since nothing
							// is ever hidden again, the highest tier across the entries decides
							// what stays visible.
							if(itemXmlId == 751)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
							}
							if(itemXmlId == 752)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
								 he_button.setVisibility(he_button.VISIBLE);
							}if(itemXmlId == 757)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
								 he_button.setVisibility(he_button.VISIBLE);
								 wan_button.setVisibility(wan_button.VISIBLE);
							}if(itemXmlId == 758)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
								 he_button.setVisibility(he_button.VISIBLE);
								 wan_button.setVisibility(wan_button.VISIBLE);
								 le_button.setVisibility(le_button.VISIBLE);
							}if(itemXmlId == 759)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
								 he_button.setVisibility(he_button.VISIBLE);
								 wan_button.setVisibility(wan_button.VISIBLE);
								 le_button.setVisibility(le_button.VISIBLE);
								 du_button.setVisibility(du_button.VISIBLE);
							}if(itemXmlId == 3001)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
								 he_button.setVisibility(he_button.VISIBLE);
								 wan_button.setVisibility(wan_button.VISIBLE);
								 le_button.setVisibility(le_button.VISIBLE);
								 du_button.setVisibility(du_button.VISIBLE);
								 guo_button.setVisibility(guo_button.VISIBLE);
							}if(itemXmlId == 4101)
							{
								 chi_button.setVisibility(chi_button.VISIBLE);
								 he_button.setVisibility(he_button.VISIBLE);
								 wan_button.setVisibility(wan_button.VISIBLE);
								 le_button.setVisibility(le_button.VISIBLE);
								 du_button.setVisibility(du_button.VISIBLE);
								 guo_button.setVisibility(guo_button.VISIBLE);
								 qing_button.setVisibility(qing_button.VISIBLE);
								 // Only the top tier notifies native code. It does so by passing a
								 // Runnable to Cocos2dxRenderer.postMessage instead of calling
								 // notifyNationalBtnNative directly from the handler.
								 Cocos2dxRenderer.postMessage(new Runnable() {
										
										@Override
										public void run() {
											notifyNationalBtnNative();
										}
									});
							}
							
						}
					}
					
				}
				break;
			default:
				break;
				
			}

		}

	};	
	
	
	
	


}
