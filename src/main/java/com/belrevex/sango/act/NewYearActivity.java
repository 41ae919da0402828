/*
 * Shows the New Year event screen: fixed time and rule text, eight reward boxes with firecracker
 * thresholds, a daily red-packet button and a claim-reward button. onCreate binds the views and
 * draws defaults, then asks the server for the event state on a pool thread. Each request runs on
 * a worker, writes the shared fields isDrawHongBao and current, and posts a message to myHandler,
 * which redraws on the UI thread. Red-packet and reward-exchange replies both go through
 * judgeparseJsonResultForDialog, which adds the awards to the cached UserInfo, saves it, posts a
 * change notification and opens a reward dialog.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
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

/**
 * 新年活动介绍
 */

public class NewYearActivity extends Activity {

	private static final String TAG = "NewYearActivity";
	private static final int MSG_SHOW_HONGBAO = 1;//拿到服务器红包完成标识
	private static final int MSG_EXCHANGE_PAOZHU_OK = 2;//已成功使用爆竹
	private static final int MSG_LINGQU_HONGBAO_OK = 3;//已成功领取红包
	
	/* title上的按钮 */
	private Button btn_close;
	/* 两个活动的标题的TextView */
	private TextView tv_act_time, tv_act_rules;
	/* 领取红包与领取奖励按钮 */
	private ImageButton ib_lingquhongbao, ib_lingqujiangli;
	/* 爆竹个数 */
	private TextView tv_ring_number;
	/*得到的jsonsonobject*/
	private JSONObject json = null;
	/* 是否领取红包过 */
	private boolean isDrawHongBao = true;
	/* 当前爆竹个数 */
	private int current = 0;
	/* 礼盒个数 */
	private final int box_sum = 8;
	/* 礼盒id */
	private final int[] box_id ={R.id.rl_box_1,
								 R.id.rl_box_2,
								 R.id.rl_box_3,
								 R.id.rl_box_4,
								 R.id.rl_box_5,
								 R.id.rl_box_6,
								 R.id.rl_box_7,
								 R.id.rl_box_8,};
	/* 礼盒对应的爆竹数 */
	private final int[] ring_num = {5,20,50,100,500,800,1200,1600};
	/* 奖励 */
	private final String reward[][] = {{"高级讨伐令*3", "将军令*1；侦察术*5","洗髓丹*2；幻灵丹*2", "功勋*5000", "圣诞鹿*1", "3星陈宫*1", "积分商城技能宝箱*2；圣诞武器*1","兑换以上所有奖励"},
								       {"高級討伐令*3", "將軍令*1；偵察術*5","洗髓丹*2；幻靈丹*2", "功勳*5000", "聖誕鹿*1", "3星陳宮*1", "積分商城技能寶箱*2；聖誕武器*1","兌換以上所有獎勵"}
								       }; 
								       
	/* 盒子里的数据 */
	private RelativeLayout rl_box[] = new RelativeLayout[box_sum];
	private TextView tv_ring_num[] = new TextView[box_sum]; 	/* 爆竹数 */
	private TextView tv_reward[] = new TextView[box_sum];	 	/* 礼品 */
	/* 鞭炮 ID*/
	private final int[] iv_ring_id = {R.id.iv_ring_1, R.id.iv_ring_2, R.id.iv_ring_3,
			R.id.iv_ring_4, R.id.iv_ring_5, R.id.iv_ring_6, R.id.iv_ring_7,
			R.id.iv_ring_8 };
	/* 鞭炮ImageView */
	private ImageView[] iv_ring = new ImageView[box_sum];
	
	/**
	 * Created in onCreate and used only from the worker runnables, so it must exist before any
	 * request method is called.
	 */
	private SangoHkeeDataService service;
	
	/**
	 * Assigned only in the MSG_EXCHANGE_PAOZHU_OK branch of myHandler;
	 * judgeparseJsonResultForDialog uses its own local copy instead.
	 */
	private UserInfo userInfo;
	    
			/**
			 * Order matters: initButtons fills the view fields that every refresh method
			 * dereferences, and refreshData draws a disabled red-packet button and a zero count
			 * before the server reply arrives.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.newyear);
				service = new SangoHkeeDataServiceImpl();
				initButtons();
				refreshData();
				this.openHongBaoActivities();//填充数据
			}

			@Override
			protected void onResume() {
				super.onResume();
			}
			
			@Override
			protected void onStop(){
				super.onStop();
				
			}
			
			@Override
			protected void onDestroy(){
				super.onDestroy();
			}
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event){
				return super.onKeyDown(keyCode, event);
			}
			
			/* 给Buttons上添加监听并得到相应id编号 */
			private void initButtons(){

				// findViewById returns null when the layout lacks the id, so each of these ids
				// must exist in R.layout.newyear or the listener call throws.
				btn_close = (Button)findViewById(R.id.btn_close);
				btn_close.setOnClickListener(btn_click);			
				/* 两个活动的标题 */
				tv_act_time = (TextView)findViewById(R.id.tv_act_time);
				tv_act_rules = (TextView)findViewById(R.id.tv_act_rules);
				
				ib_lingquhongbao = (ImageButton)findViewById(R.id.ib_lingquhongbao);
				ib_lingquhongbao.setOnClickListener(btn_click);
				
				/* 盒子里的数据 */
		        for (int i = 0; i < box_sum; i++) {
		            // Every box layout has children with the same ids tv_ring_num and tv_reward,
		            // so those lookups are scoped to that box; the ring images use their own ids
		            // and are found at activity level.
		            rl_box[i] = (RelativeLayout) (findViewById(box_id[i]));
		            tv_ring_num[i] = (TextView) (rl_box[i].findViewById(R.id.tv_ring_num));
		            tv_reward[i] = (TextView) (rl_box[i].findViewById(R.id.tv_reward));
		            iv_ring[i] = (ImageView) (findViewById(iv_ring_id[i]));
		        }
				tv_ring_number = (TextView)findViewById(R.id.tv_ring_number);
				
				ib_lingqujiangli = (ImageButton)findViewById(R.id.ib_lingqujiangli);
				ib_lingqujiangli.setOnClickListener(btn_click);			
			}

			/* 可变动数据进行刷新 */
			private void refreshData() {
				// Also run once from onCreate; the handler later calls only the subsets that
				// server data can change.
				refreshActTime();
				refreshActRules();
				refreshHongBaoBtn();
				refreshRewardBtn();
				refreshRewardInfo();
				refreshRing();
			}
			
			/* 刷新两个活动的活动时间 */
			private void refreshActTime() {
				tv_act_time.setText("见公告");
			}

			/* 刷新两个活动的活动规则 */
			private void refreshActRules() {
				tv_act_rules.setText("活动期间的所有消耗出征的战斗！都会获得炮竹。（包括玩家之间的攻占解救）炮竹积累到一定数量后可以兑换相应的奖励，单个炮竹也可以直接点燃随机获得奖励。另外每天可以领取红包打开获得惊喜哦。");
			}

			/* 刷新领取红包按钮 */
			private void refreshHongBaoBtn() {
				// isDrawHongBao starts true, so the button stays grey and unclickable until the
				// server reports that today's packet is not yet drawn.
				if (isDrawHongBao) {
					ib_lingquhongbao.setBackgroundResource(R.drawable.lingquhongbao_2);
					ib_lingquhongbao.setClickable(false);
				} else {
					ib_lingquhongbao.setBackgroundResource(R.drawable.btn_lingquhongbao);
					ib_lingquhongbao.setClickable(true);
				}
			}

			/* 刷新领取奖励按钮 */
			private void refreshRewardBtn() {
				// Enabled once current reaches the lowest tier, 5; below that the click handler
				// would find no tier to exchange.
				if (current >= ring_num[0]) {
					ib_lingqujiangli.setBackgroundResource(R.drawable.btn_lingqujiangli);
					ib_lingqujiangli.setClickable(true);
				} else {
					ib_lingqujiangli.setBackgroundResource(R.drawable.lingqujiangli_2);
					ib_lingqujiangli.setClickable(false);
				}
			}

			/* 刷新盒子里的数据 */
			private void refreshRewardInfo() {
				for (int i = 0; i < box_sum; i++) {
					// Always shows row 0 of reward; for box index 2 the texts are "50响" and
					// "洗髓丹*2；幻灵丹*2".
					tv_ring_num[i].setText(ring_num[i]+"响");
					tv_reward[i].setText(this.reward[0][i]);
				}
			}

			/* 刷新鞭炮 */
			private void refreshRing() {
				// A ring image is lit for each tier the count has reached; with current 120 the
				// first four (5, 20, 50, 100) are lit and the rest stay grey.
				tv_ring_number.setText("目前炮竹响数：" + current);

				for (int i = 0; i < box_sum; i++) {
					if (current >= ring_num[i]) {
						iv_ring[i].setBackgroundResource(R.drawable.bianpao);
					} else {
						iv_ring[i].setBackgroundResource(R.drawable.bianpaohui);
					}
				}
			}
			
			/**
			 * The context is set both here and inside the worker. A status of "2" is taken as
			 * success; on any other status, a null reply or a missing event key nothing is posted,
			 * so the screen keeps its defaults.
			 */
			private void openHongBaoActivities() {
				AbstractDataProvider.setContext(this);
				Tool.GetTool().getThreadPool().execute(new Runnable(){
					@Override
					public void run() {
						AbstractDataProvider.setContext(NewYearActivity.this);
						json = service.getWithoutMissionData("eventsService", "getEvents", "?p0="+NetWork.getUserIdNative()+"&p1=CHINESE_NEW_YEAR_DAILY_HONGBAO_EVENT");
						try {
							if (json!=null && json.has("status") && json.getString("status").equals("2")) {
								if(json.has("CHINESE_NEW_YEAR_DAILY_HONGBAO_EVENT")) {
									JSONObject datajson = json.getJSONObject("CHINESE_NEW_YEAR_DAILY_HONGBAO_EVENT");
									// Written on the worker thread and read by myHandler after the
									// message is delivered.
									isDrawHongBao = datajson.getBoolean("isDraw");
									current = datajson.getInt("current");
									Message message = new Message();
									message.what = MSG_SHOW_HONGBAO;
									myHandler.sendMessage(message);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});		
			}
			
			/**
			 * Only marks the packet as drawn through myHandler after a successful reply, so a
			 * failed request leaves the button clickable.
			 */
			private void lingQuHongBao() {
				AbstractDataProvider.setContext(this);
				Tool.GetTool().getThreadPool().execute(new Runnable(){
					@Override
					public void run() {
						AbstractDataProvider.setContext(NewYearActivity.this);
						JSONObject json = service.getWithoutMissionData("mobileSpecialService", "getGiftBag", "?p0="+NetWork.getUserIdNative()+"&p1=CHINESE_NEW_YEAR_DAILY_HONGBAO_EVENT");
						try {
							if (json!=null && json.has("status") && json.getString("status").equals("2")) {
								if(json.has("processResult")) {
									// processResult holds a JSON array as a string; only its first
									// object is passed on for the dialog.
									JSONArray Arr = new JSONArray(json.getString("processResult"));
									json = Arr.getJSONObject(0);
									Message message = new Message();
									message.what = MSG_LINGQU_HONGBAO_OK;
									message.obj = json;
									myHandler.sendMessage(message);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});		
			}
			
			/**
			 * num is the tier chosen in the click handler; the count is lowered only after the
			 * server accepts the exchange.
			 */
			private void exchangePaoZhu(final int num) {
				AbstractDataProvider.setContext(this);
				
				Tool.GetTool().getThreadPool().execute(new Runnable(){
					@Override
					public void run() {
						AbstractDataProvider.setContext(NewYearActivity.this);
						// The response is kept in a local and passed to the handler with the
						// message, which reads it for the reward dialog.
						JSONObject json = service.getWithoutMissionData("exchangeService", "exchangePaoZhu", "?p0="+NetWork.getUserIdNative()+"&p1="+num);
						try {
							if (json!=null && json.has("status") && json.getString("status").equals("2")) {
								// Done on the worker before posting, so the handler redraws with
								// the reduced value; current 120 and num 100 leave 20.
								current = current - num;
								Message message = new Message();
								message.what = MSG_EXCHANGE_PAOZHU_OK;
								message.obj = json;
								myHandler.sendMessage(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});		
			}
		
			/* 按钮监听 */
			private View.OnClickListener btn_click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks can arrive while a request is still running, and nothing here blocks
					// a second request.
					switch (v.getId()) {
					/* title上的按钮 */
					case R.id.btn_close: 
						NewYearActivity.this.finish();
						break;
					/* 点击领取红包 */
					 case R.id.ib_lingquhongbao:
						 NewYearActivity.this.lingQuHongBao();
						 break;
					/* 点击领取奖励 */
					case R.id.ib_lingqujiangli:	
						// ring_num is ascending and the loop stops at the first unmet tier, so
						// m_current ends as the highest tier not above current: 120 gives 100,
						// 1600 gives 1600, and 3 gives 0, which sends no request.
						int m_current=0;
						for (int i = 0; i < box_sum; i++) {
							// 当爆竹数大于某一个级别的爆竹数，记录爆竹数
							if (current >= ring_num[i]) {
								m_current = ring_num[i];
							} else {
								break;
							}
						}
						if(m_current>0)NewYearActivity.this.exchangePaoZhu(m_current);
						break;
					}
				}
			};
			
			/**
			 * A Handler built with no arguments binds to the looper of the thread that creates it;
			 * this field is set up while the activity is constructed on the main thread, so
			 * handleMessage may touch views.
			 */
			Handler myHandler = new Handler() {
			    public void handleMessage(Message msg) {   
			         super.handleMessage(msg); 
			         switch (msg.what) { 
			         case MSG_SHOW_HONGBAO:
			        	 refreshHongBaoBtn();
			        	 refreshRewardBtn();
			        	 refreshRing();
			             break; 
			         // The reward box text is redrawn here as well, although its values never
			         // change.
			         case MSG_EXCHANGE_PAOZHU_OK:
			        	 refreshHongBaoBtn();
			        	 refreshRewardBtn();
			        	 refreshRewardInfo();
			        	 refreshRing();
			        	 // Parses the exchange reply, applies the awards to UserInfo and saves it.
			        	 // UserInfo is then loaded again below.
			        	 NewYearActivity.this.judgeparseJsonResultForDialog((JSONObject) msg.obj);
			        	 userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
			        	 List<Item> m_ItemList = new ArrayList<Item>();
			     		m_ItemList = userInfo.getItemlistVector();
			     		for(int x=0;x<m_ItemList.size();x++){
			     			// The item whose xmlid is 121003 gets its count set to current. This
			     			// save runs after the dialog step's save, so it overwrites any ItemBag
			     			// amount added there for that xmlid.
			     			if(m_ItemList.get(x).getXmlid()==121003){
			     				userInfo.getItemlistVector().get(x).setNum(current);
			     			}
			     		}
			    		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
			    		m_ItemList.clear();
			             break;
			         case MSG_LINGQU_HONGBAO_OK:
			        	 // Set here on the UI thread instead of from the reply, which disables the
			        	 // button once the packet is claimed.
			        	 isDrawHongBao = true;
			        	 refreshHongBaoBtn();
			        	 NewYearActivity.this.judgeparseJsonResultForDialog((JSONObject) msg.obj);
			        	 break;
			         }
			    }
			 };
			 
			 
			 /**
			  * A null reply does nothing. Each award list is a JSON array stored as a string. The
			  * method builds bagItemList entries, each a map with a Chinese "type" label plus
			  * "numb" and/or "itemXmlId", and applies the same amounts to the loaded UserInfo. A
			  * JSONException jumps to the catch, which skips the save, the notification and the
			  * dialog.
			  */
			 private void judgeparseJsonResultForDialog(JSONObject jo) {
					if(jo!=null){
						List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
						UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
						List<Item> m_ItemList = new ArrayList<Item>();
						m_ItemList = userInfo.getItemlistVector();
						try {
							boolean isFame=false;
							int fame = 0;
							if(jo.has("consumeDomaind")){
								// The value is a string that is parsed and subtracted from the
								// diamond total.
								userInfo.getUser().getUserproperty().setDiamond(userInfo.getUser().getUserproperty().getDiamond()-Integer.parseInt(jo.getString("consumeDomaind")));
							}
							if(jo.has("awardSoldiers")){
								JSONArray SoldiersArr=null;
								int nub = 0;
								SoldiersArr = new JSONArray(jo.getString("awardSoldiers"));
								if(SoldiersArr.length()>0){
									JSONObject jo1[] = new JSONObject[SoldiersArr.length()];
									for(int i=0;i<SoldiersArr.length();i++){
										jo1[i] = SoldiersArr.getJSONObject(i);                                           
										nub = Integer.parseInt(jo1[i].getString("num"));
										String type = jo1[i].getString("soldierType");
										// Only rider, archer, special and footman are matched; any
										// other soldierType is neither listed nor added to the
										// barrack.
										if(type.equals("rider")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type","骑兵");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											userInfo.getBarrack().setRidernum(userInfo.getBarrack().getRidernum() + nub);
										}else if(type.equals("archer")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type","弓箭兵");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											userInfo.getBarrack().setArchernum(userInfo.getBarrack().getArchernum() + nub);
										}else if(type.equals("special")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type","特种兵");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											userInfo.getBarrack().setSpecialnum(userInfo.getBarrack().getSpecialnum() + nub);
										}else if(type.equals("footman")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type","步兵");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											userInfo.getBarrack().setFootmannum(userInfo.getBarrack().getFootmannum() + nub);
										}
									}
							   }
							}
							
							if(jo.has("awardOfficers")){
								JSONArray OfficersArr=null;
								OfficersArr = new JSONArray(jo.getString("awardOfficers"));
								if(OfficersArr.length()>0){
									JSONObject jo1[] = new JSONObject[OfficersArr.length()];
									for(int i=0;i<OfficersArr.length();i++){
										jo1[i] = OfficersArr.getJSONObject(i);
										// The officer is built by TransferAPI from the whole
										// entry, but the star level for the dialog comes from
										// officerStar, itself a JSON object stored as a string.
										Officer officer = TransferAPI.parseOfficer(jo1[i]);
										userInfo.addOfficerlist(officer);
										JSONObject json_officerStar = new JSONObject(jo1[i].getString("officerStar"));
										HashMap<String, Object> hashMap = new HashMap<String, Object>();
										hashMap.put("type","将领");
										hashMap.put("itemXmlId", jo1[i].getInt("xmlId"));
										hashMap.put("Officer_starlvl", json_officerStar.getInt("starLevel"));
										bagItemList.add(hashMap);
									}
								}
							}
							
							if(jo.has("awardEquips")){
								JSONArray awardArr=null;
								awardArr = new JSONArray(jo.getString("awardEquips"));
								if(awardArr.length()>0){
									JSONObject jo1[] = new JSONObject[awardArr.length()];
									for(int i=0;i<awardArr.length();i++){
										jo1[i] = awardArr.getJSONObject(i);
										// Equipment is listed by its xmlId only, with no count.
										Equip equip = TransferAPI.parseEquip(jo1[i]);
										userInfo.addEquiplist(equip);
										HashMap<String, Object> hashMap = new HashMap<String, Object>();
										hashMap.put("type","装备");
										hashMap.put("itemXmlId", jo1[i].getInt("xmlId"));
										bagItemList.add(hashMap);
									}
								}
							}
							
							if(jo.has("awardItems")){
								JSONArray ItemsArr=null;
								ItemsArr = new JSONArray(jo.getString("awardItems"));
								if(ItemsArr.length()>0){
									JSONObject jo1[] = new JSONObject[ItemsArr.length()];
									// Reset to true for each ItemBag entry before the inventory is
									// searched.
									boolean ifNew = true;
									int nub = 0;
									String type = null;
									for(int i=0;i<ItemsArr.length();i++){
										jo1[i] = ItemsArr.getJSONObject(i);
										nub = jo1[i].getInt("num");
										type = jo1[i].getString("awardType");
										// Only Honor, Fame, Gold and ItemBag are handled; other
										// award types are skipped silently.
										if(type.equals("Honor")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type", "功勋");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor() + nub);
										}else if(type.equals("Fame")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type", "经验");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											// Fame is not written to UserInfo. It is summed and
											// passed once after the save, so entries of 100 and 50
											// give one call with 150.
											isFame=true;
											fame += nub;
										}else if(type.equals("Gold")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type", "黄金");
											hashMap.put("numb", nub);
											bagItemList.add(hashMap);
											userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + nub);
										}else if(type.equals("ItemBag")){
											HashMap<String, Object> hashMap = new HashMap<String, Object>();
											hashMap.put("type", "物品");
											hashMap.put("numb", nub);
											hashMap.put("itemXmlId", jo1[i].getInt("itemXmlId"));
											bagItemList.add(hashMap);
											ifNew = true;
											Item item = new Item();
											item.setNum(nub);
											item.setXmlid(jo1[i].getInt("itemXmlId"));
											// The search does not stop at the first match, so
											// every entry with the same xmlid is increased by nub.
											for(int x=0;x<m_ItemList.size();x++){
												if(m_ItemList.get(x).getXmlid()==item.getXmlid()){
													userInfo.getItemlistVector().get(x).setNum(m_ItemList.get(x).getNum()+nub);
													ifNew = false;
												}
											}
											// An item is appended only when no entry matched and
											// its xmlid is not -1.
											if(ifNew && item.getXmlid()!=-1)userInfo.addItemlist(item);
										}
									}
								}
							}
							// Saved after all four sections are applied. The fame call and the
							// USER_PROPERTY_CHANGE_NOTIFY post follow it.
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							if(isFame){
								Tool.addUserFameNative(fame);
							}
							SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
							
							// Logs the type of each granted entry through printfortest.
							for(int j=0;j<bagItemList.size();j++){
								AbstractDataProvider.printfortest("开出来=="+bagItemList.get(j).get("type"));
							}
							
							// Runs even when bagItemList is empty, for example when the reply had
							// none of the award keys.
							ShowDialogTool.showRewardDialog(this, bagItemList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
}
