package com.belrevex.sango;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.UCFriendInfo;
import cn.uc.gamesdk.info.UCFriendList;

import com.belrevex.network.NetWork;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.proto.Email_Activate_Event;
import com.belrevex.sango.model.proto.RegistrationEvents;
import com.belrevex.sango.model.proto.Registration_Event;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;
import com.tencent.android.sdk.OpenApiSdk;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;

public class sango extends Cocos2dxActivity{
	private static ImageButton sango_addfriends;
	private static SangoService service;
	public static int userId;

	public static String authToken = null;
	public static sango sangoinstance = null; 
	public static int loginType = 0;
	
	private ImageButton sango_communtiybutton;
	public static boolean firstloop = true;
	public static boolean Isnewcomerzhenzhantianxia = false;
	public static DynamicMenuBar menubar =null;
	
	/**
	 * Sets the community and add-friends buttons for the given visibility flag. GONE hides the
	 * community button, and hides add-friends only when the viewed user is someone else who is not
	 * already a friend; any other flag runs the show rules.
	 */
	private void showlibao(int flag) {
		AbstractDataProvider.printfortest("aa==="+flag);
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		if (flag == View.GONE) {
			sango_communtiybutton.setVisibility(View.INVISIBLE);
			if(!(userInfo.getUser().getId() == NetWork.getCurrentUserNative())&&!isFriendIds()){
			sango_addfriends.setVisibility(View.INVISIBLE);
			}
		} else {
			// On these four channels the community button keeps its current visibility; on every
			// other channel it is hidden.
			if (packForSango.channel.equals("sangoGameForUc")||packForSango.channel.equals("sangoGameFor360")||packForSango.channel.equals("sangoGameForXiaomi")||packForSango.channel.equals("qqQzone")) {
				
			} else {
				sango_communtiybutton.setVisibility(View.INVISIBLE);
			}
			
			// QQ channels never touch the add-friends button here.
			if(!(packForSango.channel.equals("qqQzone")||packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame"))){
				
				// Add-friends is shown only for another user who is not already a friend; the own
				// profile or an existing friend hides it.
				if(!(userInfo==null)&&!(userInfo.getUser()==null)&&!(userInfo.getUser().getId() == NetWork.getCurrentUserNative())&&!isFriendIds()){
				// No button while the current user id is -100, the same id given to the pinned
				// first entry of the friend list.
				if (NetWork.getCurrentUserNative()!=-100) {
					sango_addfriends.setVisibility(View.VISIBLE);
				}
				}else{
					sango_addfriends.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	public  static int list_index;
	/**
	 * Builds the query suffix for a user, e.g. 42 gives "?p0=42".
	 */
	private static String getBarrack(long userIdStr) {
		String getBarrackURLstr = "";
		getBarrackURLstr = "?p0=" + userIdStr;
		return getBarrackURLstr;
	}

	private void fetchData() {
		AbstractDataProvider.printfortest("fetchData111111111111111");
		// Runs once until fetchData is set true again; it is cleared at the end. Each run also
		// replaces the image cache with an empty map.
		if (fetchData) {
		AbstractDataProvider.printfortest("fetchData222222");
			imageCache = new HashMap<String, SoftReference<Bitmap>>();
			UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
			// The fast-find button appears only above rank 4.
			if (userInfo.getUser().getUserproperty().getRank()>4) {
				btn_fastFind.setVisibility(View.VISIBLE);
				btn_fastFind.setOnClickListener(mySlidingDrawerClickListener);
			}else{
				btn_fastFind.setVisibility(View.GONE);
			}
			// 获取当前玩家ID
	
			Tool.GetTool().getNewWork().requestUserId();
			etx_friend_search.setHint(R.string.INPUT_FRIEND_NAME);
			etx_friend_search.clearFocus();
			btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton);
			getUserFriends(false);
			fetchData = false;
			
		}
	}

		/**
		 * list_index picks the tab: 1 filters the loaded friends, 2 asks the server, 3 filters
		 * followed users. Other values do nothing.
		 */
		private void searchUser(String key) {
			switch (list_index) {
			case 1:
				if (tempUserList.size() > 0) {
					tempUserList.clear();
				}
				searchUserFriend(key);
				break;
			case 2:
				// On tab 2 a non-numeric key does nothing and the previous results stay.
				if (isNumeric(key)) {
					if (resultNetList != null && resultNetList.size() > 0) {
						resultNetList.clear();
					}
					searchNetFriend(key);
				}
				break;
			case 3:
				if (tempFollowedList.size() > 0) {
					tempFollowedList.clear();
				}
				searchFllowedFriend(key);
				break;
			default:
				break;
			}
		}

		private void refreshButtonDrawable(int _index) {
			switch (_index) {
			case 1:
			
				btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton2);

				break;
			case 2:
				btn_friend_net.setBackgroundResource(R.drawable.wangyoubutton2);

				break;
			case 3:
				btn_friend_follow
						.setBackgroundResource(R.drawable.guanzhubutton2);
				break;
			default:
				break;
			}
		}
		String otherPlatformIds;
		private UserInfo userInfo;
		private FriendListAdapter adapter = null;
		public String token = null;
		public String tokenSecret = null;
		/**
		 * Runs on the thread pool. Rebuilds the stored friend id list from this response only, so
		 * the ids are cleared first.
		 */
		private void getUserFriends(final boolean isRefresh) {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					otherPlatformIds = "";					
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
					userInfo.getFriendidsVector().clear();
					Log.e("tester", userId+"us");
					if (packForSango.channel.equals("sangoGameForUc")) {

						try {
							UCGameSDK.defaultSDK().getUCZoneFriendList(
									getApplicationContext(), 1, 10, 1,
									new UCCallbackListener<UCFriendList>() {
										@Override
										public void callback(int statucode,
												UCFriendList uFriends) {
											if (uFriends != null) {
												AbstractDataProvider.printfortest(Integer.toString(uFriends.getTotalCount()));
												// Walks the UC list from the end, so ids a, b give
												// "b,a," with a trailing comma.
												for (int t = uFriends
														.getEntityList().size(); t > 0; t--) {
													otherPlatformIds += ((UCFriendInfo) uFriends
															.getEntityList()
															.get(t - 1)).getUcid()
															+ ",";

												}
											}
										}
									});
						} catch (UCCallbackListenerNullException e1) {
							e1.printStackTrace();
						}
							// The request uses whatever otherPlatformIds holds at this point.
							resultUserList = service.getFriend(
									"mobileSpecialService", "refreshFriends","?p0=" + userId + "&p1=" + otherPlatformIds);
						}
					 else if (isRefresh) {
						 if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")) {
					    		// These locals shadow the token fields, which stay unchanged.
					    		String token=OpenApiSdk.getInstance_2().getTokenFromShare();
					    		String tokenSecret=OpenApiSdk.getInstance_2().getSecretFromShare();
								resultUserList = service.getFriend("friendService", "refreshFriends", "?p0=" + userId  + "&p1="+token+"&p2="+tokenSecret);
							}else if(!packForSango.channel.equals("qqQzone")){
								if (packForSango.channel.equals("sango_hk")) {
									if (loginType == 3) {
										resultUserList = service.getFriend("userService", "refreshFriendsOtherPlatform", "?p0=" + userId  + "&p1="+authToken);

									}else{
										resultUserList = service.getFriend("friendService", "refreshFriends", "?p0=" + userId + "&p1=" + true);
									}

								}else{
										resultUserList = service.getFriend("mobileSpecialService", "refreshFriendsByRalnevan", "?p0=" + userId + "&p1=" + "sessionId");

								}
							
							}
						
					} else {
						resultUserList = service.getFriend("friendService", "getUserFriends", "?p0=" + userId + "&p1=" + true);
					}

					// On success a pinned entry with id -100 goes to index 0, every id including
					// -100 is added to the stored friend ids and saved, then message 1 is sent. A
					// null reply only yields an empty list and sends no message.
					if (resultUserList != null) {
						FriendInfo myholailai = new FriendInfo();
						myholailai.setUserId(-100);
						myholailai.setUserName("胡莱莱");
						// The image value is the text of a resource name, not a network address.
						myholailai.setImageUrl("R.drawable.hoolailai");
						resultUserList.add(0, myholailai);
						for (int i = 0; i < userInfo.getFriendidsCount(); i++) {
							AbstractDataProvider.printfortest("id=="+userInfo.getFriendids(i));
						}
						for (int i = 0; i < resultUserList.size(); i++) {
							AbstractDataProvider.printfortest("name==" + resultUserList.get(i).getUserName() + "id=="+resultUserList.get(i).getUserId());
							 userInfo.addFriendids(resultUserList.get(i).getUserId());
						}
						com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
						for (int i = 0; i < userInfo.getFriendidsCount(); i++) {
							AbstractDataProvider.printfortest("id=="+userInfo.getFriendids(i));
						}
						
						myHandler.sendEmptyMessage(1);
					} else {
						resultUserList = new ArrayList<FriendInfo>();
					}

				}
			});
		}

		private void getNetFriends() {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					resultNetList = service.getFriend("friendService",
							"getNetFriends", "?p0=" + userId);
					// Null replies become an empty list, so message 3 is always sent.
					if (resultNetList == null) {
						resultNetList = new ArrayList<FriendInfo>();
					}
					myHandler.sendEmptyMessage(3);

				}
			});
		}

		private void getFllowedFriends() {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					resultFollowedList = service.getFriend("friendService",
							"getFolloweds", "?p0=" + userId);
					if (resultFollowedList == null) {
						resultFollowedList = new ArrayList<FriendInfo>();
					}
					myHandler.sendEmptyMessage(2);

				}
			});
		}

		/**
		 * Matches the key case-insensitively as a substring of the id or the name; key "12"
		 * matches id 3120. It stops at the first hit, so at most one entry is added, and message 4
		 * is sent even with no match.
		 */
		private void searchUserFriend(final String key) {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {

					for (int i = 0; i < resultUserList.size(); i++) {
						if ((resultUserList.get(i).getUserId()+"")
								.toLowerCase().indexOf(key.toLowerCase()) != -1
								|| resultUserList.get(i).getUserName()
										.toLowerCase()
										.indexOf(key.toLowerCase()) != -1) {
							tempUserList.add(resultUserList.get(i));
							break;
						}
					}

					myHandler.sendEmptyMessage(4);

				}
			});

		}

		private void searchFllowedFriend(final String key) {
			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					// With no followed list loaded, nothing is searched and no message is sent.
					if (resultFollowedList != null) {
						for (int i = 0; i < resultFollowedList.size(); i++) {
							if ((resultFollowedList.get(i).getUserId()+"")
									.toLowerCase().indexOf(key.toLowerCase()) != -1
									|| resultFollowedList.get(i)
											.getUserName().toLowerCase()
											.indexOf(key.toLowerCase()) != -1) {
								tempFollowedList
										.add(resultFollowedList.get(i));
								break;
							}
						}

						myHandler.sendEmptyMessage(5);
					}

				}
			});

		}

		private void searchNetFriend(final String key) {

			AbstractDataProvider.setContext(this);
			Tool.GetTool().getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					resultNetList = service.getFriend("friendService",
							"searchNetFriend", "?p0=" + userId + "&p1=" + key);
					if (resultNetList == null) {
						resultNetList = new ArrayList<FriendInfo>();
					}
					myHandler.sendEmptyMessage(3);

				}

			});

		}

		private List<HashMap<String, Object>> greeFriends;



		/**
		 * A null result leaves the current adapter in place. Each row map starts with no image
		 * view.
		 */
		private void showFiend(List<FriendInfo> result) {
			if (result != null) {
				greeFriends = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < result.size(); i++) {
					HashMap<String, Object> myhashMap = new HashMap<String, Object>();
					myhashMap.put("friendsImageView", null);
					myhashMap.put("ImageUrl", result.get(i).getImageUrl());
					myhashMap.put("PlatformId", result.get(i).getPlatformId());
					greeFriends.add(myhashMap);
				}
				adapter = new FriendListAdapter(sango.this, result, greeFriends,
						lv_ItmeList);
				lv_ItmeList.setAdapter(adapter);

			}
		}

		/**
		 * flag is a View visibility constant. The work is posted to the handler, so it runs there
		 * and not on the calling thread.
		 */
		public void showFriendList(int flag) {

			handler.post(new Runnable() {

				@Override
				public void run() {
					AbstractDataProvider.printfortest("b==" + flag);

					// In that newcomer state at rebel city 3, a request to show the drawer hides
					// it and its buttons instead.
					if (Isnewcomerzhenzhantianxia) {
						if (MyMilitaryPlanView.maxFightedRebelCityId == 3) {
							if (flag == View.VISIBLE) {

								findViewById(R.id.drawer).setVisibility(
										View.GONE);
								showlibao(View.GONE);
							} else {

								findViewById(R.id.drawer)
										.setVisibility(flag);
							}
						} else {

							findViewById(R.id.drawer).setVisibility(flag);

						}
					} else {

						findViewById(R.id.drawer).setVisibility(flag);
					}
					// The menu bar is only touched while mengbaogu_isOut is false. GONE maps to
					// INVISIBLE.
					if (!LoginActivity.mengbaogu_isOut) {
						if (flag == View.GONE) {

							menubar.setMenubarVisibility(View.INVISIBLE);
							
						}else{
							menubar.setMenubarVisibility(View.VISIBLE);
						}
					}
				
					if (packForSango.channel.equals("communityGame")
							|| packForSango.channel.equals("sango_hk")
							|| packForSango.channel.equals("sangoGameForUc")
							||packForSango.channel.equals("sangoGameFor360")
							||packForSango.channel.equals("sangoGameForXiaomi")
							|| packForSango.channel.equals("qqQzone")) {
						if (Isnewcomerzhenzhantianxia) {
							// At rebel city 2 in that state the buttons are left as they are.
							if (MyMilitaryPlanView.maxFightedRebelCityId == 2) {
								
							}else{
								showlibao(flag);
							}
							
						}else{
							showlibao(flag);
						}
					}
					closeLoadingDialog(1);
					ShowDialogTool.closeLoadingDialog();
					AbstractDataProvider.printfortest("showFriendListshowFriendList==" + flag + "currentMission==" + MyHardGuide.getNewGuideHardView().currentMission);
					AbstractDataProvider.printfortest("firstloop==" + firstloop);

					// firstloop is static, so this block runs once per process, not once per
					// activity.
					if (firstloop) {
						// This fills the userInfo field that the background job below reads.
						userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
						if (userInfo.getIsshowgift()) {
							ShowDialogTool.showContinuation_giftbag(sangoinstance);
						}
						firstloop = false;
						myHandler.sendEmptyMessage(0);
						if (packForSango.channel.equals("communityGame")
								|| packForSango.channel.equals("sango_hk")
								|| packForSango.channel.equals("sangoGameForUc")) {
							UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
							AbstractDataProvider.printfortest("是否注册=="+userInfo.getHasemail());
							AbstractDataProvider.printfortest("是否激活=="+userInfo.hasIsvalidateemail());
							RegistrationEvents registrationEvents = userInfo.getRegistrationevents();
							
							if (!userInfo.hasIsvalidateemail()) {
								ShowDialogTool.showDialog(sangoinstance, "", "亲爱的玩家，赶紧去激活账号吧，会有丰厚的礼包赠送哦");
							}
							if (registrationEvents != null) {
								Registration_Event registration_Event = registrationEvents.getRegistrationEvent();

								Email_Activate_Event activate_Event = registrationEvents.getEmailActivateEvent();
								AbstractDataProvider.printfortest("registration_Event.getIsdraw"+registration_Event.getIsdraw());
								System.out.println("registration_Event.processStatus"+registration_Event.getProcessstatus());
								if (registration_Event.getIsdraw()) {
									ShowDialogTool.showDialogForRegistration(1,sangoinstance);
									Toast.makeText(sangoinstance, "恭喜完成注册，赠送如下奖励", Toast.LENGTH_LONG).show();
								}
								
								AbstractDataProvider.printfortest("registration_Event.getIsdraw"+activate_Event.getIsdraw());
								System.out.println("registration_Event.processStatus"+activate_Event.getProcessstatus());
								if (activate_Event.getIsdraw()) {
									ShowDialogTool.showDialogForRegistration(2,sangoinstance);
									Toast.makeText(sangoinstance, "恭喜完成激活，赠送如下奖励", Toast.LENGTH_LONG).show();
								}
							}
						}
						// The notice opens at most once per day of month. The default 129 never
						// equals a day (1-31), so the first run always opens it. Only the day
						// number is kept, so a later month on the same day, e.g. the 5th after the
						// 5th, skips it.
						if (MyHardGuide.getNewGuideHardView().xmlId > 4) {
							
							SharedPreferences sharedPreferences = sango.this
									.getSharedPreferences("gongao",Context.MODE_PRIVATE);
							int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
							AbstractDataProvider.printfortest("day=="+day);
							int time = sharedPreferences.getInt("time", 129);
							if (day != time) {
								openNewServiceActivities(1);
								sango.showMessagePanel(113);
							}
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putInt("time", day);
							editor.commit();
							
						}
						

					}

					// Diamonds and guide data are fetched off the UI thread only when the list is
					// shown.
					if (flag == View.VISIBLE) {
						AbstractDataProvider.printfortest("获取钻石aaaaaaaaaa");
						AbstractDataProvider.setContext(null);
						Tool.GetTool().getThreadPool().execute(new Runnable() {
							@Override
							public void run() {
								
								// Before the first mission the QQ balance is fetched only for the
								// user's own profile, and the guide xml id is always requested.
								if (MyHardGuide.getNewGuideHardView().currentMission < 1) {
									
									if (userInfo.getUser().getId() == NetWork.getCurrentUserNative()&&(packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone"))) {
										try {
											// Waits 1200 ms before asking for the QQ balance.
											Thread.sleep(1200);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										getQQMoney();
									}
									getNewGuideXmlid();

								} else {
									

									
									if (packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")) {
										try {
											Thread.sleep(1200);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										getQQMoney();
									}
								}
								
								
							}
						});
					}

				}
			});

		}
		private List<FriendInfo> resultUserList;
		private List<FriendInfo> resultNetList;
		private List<FriendInfo> resultFollowedList;
		private List<FriendInfo> tempUserList;
		private List<FriendInfo> tempFollowedList;
		private ListView lv_ItmeList;
		private EditText etx_friend_search;
		private ImageButton btn_fastFind;
		public boolean fetchData;
		private ImageButton btn_friend_user;
		private ImageButton btn_friend_net;
		private ImageButton btn_friend_follow;
		private HashMap<String, SoftReference<Bitmap>> imageCache = null;
		
		public void showCollectDrawer(final int flag) {
			AbstractDataProvider.printfortest("bbbbshowCollectDrawer=="+flag);
			handler.post(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.collect_slidingdrawer).setVisibility(flag);
				}	
			});
		}
		/**
		 * sangoinstance must already be set, or this call fails.
		 */
		public static void showCollectDrawerStatic(final int flag) {
			sangoinstance.showCollectDrawer(flag);
		}
		}
