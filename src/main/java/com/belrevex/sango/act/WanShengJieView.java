/*
 * Runs the Halloween candy event screen. On start it loads the event state from the server on a
 * pool thread and stores it in four fields: whether the event is running, whether candy can be
 * claimed, the officer exchange count and the candy count. It then posts a message to mHandler,
 * which updates the buttons and the candy count on the UI thread and writes that count into the
 * cached user info. The claim button and the four exchange buttons send further requests. A
 * successful exchange passes its reply back through the handler, which adds the rewards to the
 * cached user info and shows a reward dialog.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
 * The fields below are written by pool threads and read on the UI thread, so any new reader should
 * run after the matching handler message.
 */
public class WanShengJieView extends Activity
{

	private TextView tangguo_number;
	private Button lingqu_yirongdan; 
	private Button duihuan_jiangling;
	private Button duihuan_muniuniuma;
	private Button duihuan_huntianjian;
	private Button duihuan_pangushi;
	private ImageButton return_button;
	int userId;
	/**
	 * Copied from the server's isBetweenDate; every button in myOnClick does nothing while this is
	 * false, which is also its value before the first load finishes.
	 */
	private boolean isBetweenDate;
	/**
	 * Decides in reflashView whether the claim button is enabled and which background it shows.
	 */
	private boolean canDraw;
	/**
	 * 0 means the exchange with id 204 is still available and 1 means it has been used; any other
	 * value leaves that button unchanged in reflashView and makes its click do nothing.
	 */
	private int officerTimes;
	/**
	 * Candy count: it is set from each server reply, lowered locally after an exchange, and copied
	 * into cached item 312009 by reflashView.
	 */
	private int propNum;

	/**
	 * Cached model loaded once here; reflashView changes its candy item and saves it back.
	 */
	UserInfo userinfo;
	SangoHkeeDataService service;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wanshengjie);
		userinfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		// Sent as p0 in every request this screen makes.
		userId = userinfo.getUser().getId();
		service = new SangoHkeeDataServiceImpl();
		
		tangguo_number = (TextView) findViewById(R.id.tangguo_number);
		// The field is declared further down, next to reflashView, but is filled here like the
		// others.
		duihuan_jiangling_text = (TextView) findViewById(R.id.duihuan_jiangling_text);
		return_button = (ImageButton) findViewById(R.id.return_button);
		return_button.setOnClickListener(new View.OnClickListener() 
		{					
			@Override
			public void onClick(View arg0) 
			{
				WanShengJieView.this.finish();
			}
		});
		
		lingqu_yirongdan = (Button) findViewById(R.id.lingqu_yirongdan);
		lingqu_yirongdan.setOnClickListener(myOnClick);
		duihuan_jiangling = (Button) findViewById(R.id.duihuan_jiangling);
		duihuan_jiangling.setOnClickListener(myOnClick);
		duihuan_muniuniuma = (Button) findViewById(R.id.duihuan_muniuniuma);
		duihuan_muniuniuma.setOnClickListener(myOnClick);
		duihuan_huntianjian = (Button) findViewById(R.id.duihuan_huntianjian);
		duihuan_huntianjian.setOnClickListener(myOnClick);
		duihuan_pangushi = (Button) findViewById(R.id.duihuan_pangushi);
		duihuan_pangushi.setOnClickListener(myOnClick);
		
		// Flag 0 loads the event state; the buttons already have listeners, but they stay inert
		// until that reply sets isBetweenDate.
		getWanShengJie(0);
	
	}
	
	/*按下按钮处理事件*/
	private View.OnClickListener myOnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{		
			/*领取糖果*/
			if(v == lingqu_yirongdan)
			{
				
				if(isBetweenDate == true)
				{
					getWanShengJie(1);
				}
			}
			else if(v == duihuan_jiangling)
			{
				
				if(isBetweenDate == true)
				{
					// Only one officer exchange is allowed: after it succeeds, officerTimes is 1
					// and the click only shows a dialog.
					if(officerTimes == 1)
					{
						ShowDialogTool.showDialog(WanShengJieView.this, "", "可兑换次数为0");
					}
					else if(officerTimes == 0)
					{
						
						if(propNum >= 30)
						{
							// The first argument goes to the server as p1; the second is the candy
							// cost, checked here and deducted after success.
							getDuiHuanRequest(204,30);
						}
						else
						{
							ShowDialogTool.showDialog(WanShengJieView.this, "", "糖果数量不够");
						}
					}
				}
			} 
			else if(v == duihuan_muniuniuma)
			{
				
				if(isBetweenDate == true)
				{
					if(propNum >= 2)
					{
						getDuiHuanRequest(13,2);
					}
					else
					{
						ShowDialogTool.showDialog(WanShengJieView.this, "", "糖果数量不够");
					}
				}
			} 
			else if(v == duihuan_huntianjian)
			{
				
				if(isBetweenDate == true)
				{
					if(propNum >= 20)
					{
						getDuiHuanRequest(1108,20);
					}
					else
					{
						ShowDialogTool.showDialog(WanShengJieView.this, "", "糖果数量不够");
					}
				}
			}
			else if(v == duihuan_pangushi)
			{
				
				if(isBetweenDate == true)
				{
					if(propNum >= 40)
					{
						getDuiHuanRequest(1214,40);
					}
					else
					{
						ShowDialogTool.showDialog(WanShengJieView.this, "", "糖果数量不够");
					}
				}
			}
		}
		
	};
	
	/**
	 * The Handler is created while the Activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread and may touch views. Code 1 follows a load, 5 follows a
	 * claim and 3 follows an exchange, with the reply in obj; code 2, sent when the event is not
	 * running, falls to default and leaves the screen unchanged.
	 */
	public Handler mHandler = new Handler()
	{
		 @Override
         public void handleMessage(Message msg) 
	     {
	         super.handleMessage(msg);
	         switch(msg.what)
	         {
	         	case 1:
			     	
			     	reflashView();
			     	break;
	         	case 3:
	         		reflashView();
	         		// Refresh first so the candy count is updated before the reward dialog is
	         		// built from the exchange reply carried in the message.
	         		judgeparseJsonResultForDialog((JSONObject) msg.obj, WanShengJieView.this);
	         		break;
	         	case 4:
			     	ShowDialogTool.showDialog(WanShengJieView.this, "", "兑换成功");
			     	break;
	         	case 5:
			     	reflashView();
			     	ShowDialogTool.showDialog(WanShengJieView.this, "", "领取成功");
			     	break;
	         	default:
	         		break;
	         }
	     }
	};
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	/**
	 * Flag 0 asks eventsService for the event state and flag 1 claims candy; other flags do
	 * nothing. Both replies are read the same way: only status "2" is accepted, the four fields
	 * come from the nested HALLOWEEN_EVENT object, and a null reply or any other status sends no
	 * message.
	 */
	private void getWanShengJie(final int flag)
	{
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
            	if(flag == 0)
            	{
            		// For example, with userId 1001 this gives "?p0=1001&p1=HALLOWEEN_EVENT".
            		String parmer = "?p0="+userId+"&p1="+"HALLOWEEN_EVENT";
	            	JSONObject  jsonobject = service.getPrivateData("eventsService", "getEvents", parmer);
	            	AbstractDataProvider.printfortest("jsonobject =====" + jsonobject);
	            	if(jsonobject != null)
	            	{
	            		try 
	         			{
	         				if(jsonobject.getString("status").equals("2"))
	         				{
	         					JSONObject jsonobject2 = jsonobject.getJSONObject("HALLOWEEN_EVENT");
	         					// These writes happen on the pool thread; the UI reads them only
	         					// once the message sent below is handled.
	         					isBetweenDate = jsonobject2.getBoolean("isBetweenDate");
	         					officerTimes = jsonobject2.getInt("officerTimes");
	         					propNum = jsonobject2.getInt("propNum");
	         					canDraw = jsonobject2.getBoolean("canDraw");
	         					
	         					if(isBetweenDate == true)
	         					{
	         						//检测当前是否在活动区间内
	         						mHandler.sendEmptyMessage(1);
	         					}
	         					else
	         					{
	         						mHandler.sendEmptyMessage(2);
	         					}
	         				}
	         			} 
	         			catch (JSONException e) 
	         			{
	         				e.printStackTrace();
	         			}
	            	}
            	}
            	else if(flag == 1)
            	{
            		// Claiming needs only the user id.
            		String parmer = "?p0="+userId;
	            	JSONObject  jsonobject = service.getPrivateData("mobileSpecialService", "claimCandy", parmer);
	            	AbstractDataProvider.printfortest("jsonobject =====" + jsonobject);
	            	if(jsonobject != null)
	            	{
	            		try 
	         			{
	         				if(jsonobject.getString("status").equals("2"))
	         				{
	         					JSONObject jsonobject2 = jsonobject.getJSONObject("HALLOWEEN_EVENT");
	         					
	         					isBetweenDate = jsonobject2.getBoolean("isBetweenDate");
	         					officerTimes = jsonobject2.getInt("officerTimes");
	         					propNum = jsonobject2.getInt("propNum");
	         					canDraw = jsonobject2.getBoolean("canDraw");
	         					
	         					// Message 5 refreshes the view and then shows the claim success
	         					// dialog; the refresh also stores the new candy count in the
	         					// cache.
	         					if(isBetweenDate == true)
	         					{
	         						//检测当前是否在活动区间内
	         						mHandler.sendEmptyMessage(5);
	         					}
	         					else
	         					{
	         						mHandler.sendEmptyMessage(2);
	         					}
	         				}
	         			} 
	         			catch (JSONException e) 
	         			{
	         				e.printStackTrace();
	         			}
	            	}
            	}
            }
		});
	}
	
	/**
	 * Sends one exchange request on the pool thread. The reply's candy count is not read: on
	 * status "2" the local count drops by num, and id 204 also sets officerTimes to 1 so the next
	 * refresh disables that button.
	 */
	private void getDuiHuanRequest(final int xmlid,final int num)
	{
		
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
            		// For example, user 1001 exchanging 1108 gives "?p0=1001&p1=1108".
            		String parmer = "?p0="+userId+"&p1="+xmlid;
	            	// Each request keeps its own reply and passes it to the handler in the
	            	// message, which reads it on the UI thread for the reward dialog.
	            	final JSONObject reply = service.getPrivateData("mobileSpecialService", "candyExchangeAward", parmer);
	            	AbstractDataProvider.printfortest("jsonobject ====="+String.valueOf(reply));
	            	if(reply != null)
	            	{
	            		try 
	         			{
	         				if(reply.getString("status").equals("2"))
	         				{
	         					// The deduction and the flag change are done together while
	         					// holding the Activity's lock.
	         					synchronized (WanShengJieView.this)
	         					{
	         					propNum -= num;
	         					if(xmlid == 204)
	         					{
	         						officerTimes = 1;
	         					}
	         					}
	         					
	         					// The reply goes with message 3, so the handler builds the reward
	         					// dialog from this exchange's result.
	         					mHandler.obtainMessage(3, reply).sendToTarget();
	         				}
	         			} 
	         			catch (JSONException e) 
	         			{
	         				e.printStackTrace();
	         			}
	            	}
            	}
		});
	}
	private TextView duihuan_jiangling_text;
	/**
	 * Must run on the UI thread because it changes views. It sets both button states from canDraw
	 * and officerTimes, shows propNum, then mirrors propNum into cached item 312009 and saves the
	 * cache.
	 */
	private void reflashView()
	{
		if(canDraw == true)
		{
			lingqu_yirongdan.setBackgroundResource(R.drawable.wanshengjielingqu_bg);
			lingqu_yirongdan.setEnabled(true);
		}
		else
		{
			lingqu_yirongdan.setBackgroundResource(R.drawable.lingqu_tangguo);
			lingqu_yirongdan.setEnabled(false);
		}
		
		
		if(officerTimes == 1)
		{
			duihuan_jiangling_text.setText("0");
			duihuan_jiangling.setBackgroundResource(R.drawable.duihuan1_jiangling);
			duihuan_jiangling.setEnabled(false);
		}
		else if(officerTimes == 0)
		{
			duihuan_jiangling_text.setText("1");
			duihuan_jiangling.setBackgroundResource(R.drawable.wanshengjie_duihuan_bg);
			duihuan_jiangling.setEnabled(true);
		}
		tangguo_number.setText(propNum + "");
		//保存道具到缓存
		boolean isHaveAwardItem = false;
		// The first item with id 312009 gets the count and the search stops, so only that entry is
		// updated.
		for(int i = 0; i < userinfo.getItemlistCount(); i++)
		{
			if(userinfo.getItemlist(i).getXmlid() == 312009)
			{
				userinfo.getItemlist(i).getNum();
				userinfo.getItemlist(i).setNum(propNum);
				isHaveAwardItem = true;
				break;
			}
		}
		//糖果的xmlid为312009
		if(isHaveAwardItem == false)
		{
			//没有找到糖果道具则保存此道具到缓存
			Item item = new Item();
			item.setNum(propNum);
			item.setXmlid(312009);
			userinfo.addItemlist(item);
		}
		// Saving here means later readers of the cached user info, including the reward parser,
		// see the current candy count.
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userinfo);
	}
	/**
	 * Turns an exchange reply into changes to the cached user info plus a list of maps for the
	 * reward dialog. Each map has a "type" label and either "itemXmlId", "numb" or both. It works
	 * on its own copy from getUserInfo_, saves it, applies fame separately, posts a change
	 * notification, then shows the dialog.
	 */
	public void judgeparseJsonResultForDialog(JSONObject result,Context context)
	{
		if(result != null)
		{
			List<HashMap<String,Object>> bagItemList = new ArrayList<HashMap<String,Object>>();  // 放置针对现再显示的奖励弹出框的信息
			boolean isFame = false;  // 判断当前的经验是否有变化的标记
			int fame = 0;
			UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();  // 取得人物信息数据模型
			
			JSONObject[] jo = null;   

			List<Item> cacheItemList =new ArrayList<Item>();
			
			List<Item> m_ItemList = userInfo.getItemlistVector(); // 人物现有物品合集
			try 
			{
				// Without status "2", nothing is applied and no dialog appears.
				if((result.has("status"))&&(result.getString("status").toString().equals("2")))
				{
					// 将领添加进背包
					if(result.has("awardOfficers"))
					{
						// The array is read as a string and parsed again into a JSONArray before
						// use.
						JSONArray OfficersArr = new JSONArray(result.getString("awardOfficers"));
						if(OfficersArr.length() > 0 )
						{
							jo = new JSONObject[OfficersArr.length()];
							for(int i = 0;i < OfficersArr.length();i++)
							{
								jo[i] = OfficersArr.getJSONObject(i);
								Officer officer = TransferAPI.parseOfficer(jo[i]);
								userInfo.addOfficerlist(officer);
								HashMap<String,Object> mapItem = new HashMap<String,Object>();
								mapItem.put("type", "将领");
								// The dialog entry stores the officer's xmlId parsed from a
								// string, so a non-numeric value throws NumberFormatException,
								// which this catch does not handle.
								mapItem.put("itemXmlId", Integer.parseInt(jo[i].getString("xmlId")));
								bagItemList.add(mapItem);
							}
							
						}
					}
					// 将士兵添加到兵营中
					if(result.has("awardSoldiers"))
					{
						JSONArray SoldiersArr = new JSONArray(result.getString("awardSoldiers"));
						if(SoldiersArr.length() > 0)
						{
							jo = new JSONObject[SoldiersArr.length()];
							for(int i = 0;i < SoldiersArr.length();i++)
							{
								jo[i] = SoldiersArr.getJSONObject(i);
								// An unknown soldierType adds nothing to the dialog list or the
								// barrack; for example, rider with num 50 and 200 riders cached
								// gives 250.
								int nub = Integer.parseInt(jo[i].getString("num"));
								String type = jo[i].getString("soldierType");
								if(type.equals("rider"))  // 骑兵
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "骑兵");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									userInfo.getBarrack().setRidernum(userInfo.getBarrack().getRidernum()+nub);
								}
								else if(type.equals("archer"))  // 弓箭兵
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "弓箭兵");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									userInfo.getBarrack().setArchernum(userInfo.getBarrack().getArchernum()+nub);

								}
								else if(type.equals("special"))  //特种兵
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "特种兵");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									userInfo.getBarrack().setSpecialnum(userInfo.getBarrack().getSpecialnum()+nub);

								}
								else if(type.equals("footman"))  // 步兵
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "步兵");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									userInfo.getBarrack().setFootmannum(userInfo.getBarrack().getFootmannum()+nub);

								}
							}
							
						}
					}
					// 将装备添加到背包中
					if(result.has("awardEquips"))
					{
						JSONArray awardArr = new JSONArray(result.getString("awardEquips"));
						if(awardArr.length() > 0 )
						{
							jo = new JSONObject[awardArr.length()];
							for(int i = 0;i < awardArr.length();i++)
							{
								jo[i] = awardArr.getJSONObject(i);
								Equip equip =TransferAPI.parseEquip(jo[i]);
								userInfo.addEquiplist(equip);
								HashMap<String,Object> mapItem = new HashMap<String,Object>();
								mapItem.put("type", "装备");
								mapItem.put("itemXmlId", Integer.parseInt(jo[i].getString("xmlId")));
								bagItemList.add(mapItem);
							}
							
						}
					}

					// 将其他的添加到背包中
					if(result.has("awardItems"))
					{
						JSONArray ItemsArr = new JSONArray(result.getString("awardItems"));
						if(ItemsArr.length() > 0 )
						{
							// This flag is reset for every entry and cleared when any cached item
							// has the same xmlid.
							boolean ifNew = true;
							jo = new JSONObject[ItemsArr.length()];
							for(int i = 0;i < ItemsArr.length();i++)
							{
								ifNew = true;
								jo[i] = ItemsArr.getJSONObject(i);
								int  nub = Integer.parseInt(jo[i].getString("num"));
								String type = jo[i].getString("awardType");
								if(type.equals("Honor"))  //  Honor
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "功勋");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()+nub);
								}
								else if(type.equals("Fame"))  //Fame
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "经验");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									isFame = true;
									// Fame awards are summed here instead of being written to
									// userInfo, and the total is applied once after the save.
									fame += nub;
								}
								else if(type.equals("Gold"))  //Gold
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "黄金");
									mapItem.put("numb", nub);
									bagItemList.add(mapItem);
									userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+nub);
								}
								else if(type.equals("ItemBag"))  //ItemBag
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "物品");
									mapItem.put("numb", nub);
									mapItem.put("itemXmlId",Integer.parseInt(jo[i].getString("itemXmlId")) );
									bagItemList.add(mapItem);
									
									Item item = new Item();
									item.setNum(nub);
									item.setXmlid(Integer.parseInt(jo[i].getString("itemXmlId")));
									
									for( int x = 0;x < m_ItemList.size();x++)
									{
										// The loop does not stop at a match, so every cached entry
										// with this xmlid gets nub added; for example, an existing
										// count of 5 plus an award of 3 gives 8.
										if(m_ItemList.get(x).getXmlid() == item.getXmlid())
										{
											((Item) userInfo.getItemlistVector().get(x)).setNum(m_ItemList.get(x).getNum()+nub);
											ifNew = false;
										}
									}
									// An item is added only when no entry matched and its id is
									// not -1.
									if (ifNew == true&&  item.getXmlid() != -1) // 新的道具
									{
										userInfo.addItemlist(item);
									}
								}
								else if(type.equals("Skill"))  //Skill
								{
									HashMap<String,Object> mapItem = new HashMap<String,Object>();
									mapItem.put("type", "Skill");
									mapItem.put("numb", nub);
									mapItem.put("itemXmlId",Integer.parseInt(jo[i].getString("itemXmlId")) );
									bagItemList.add(mapItem);			
									
									Item item = new Item();
									item.setNum(nub);
									item.setXmlid(Integer.parseInt(jo[i].getString("itemXmlId")));
									
									for( int x = 0;x < m_ItemList.size();x++)
									{
										if(m_ItemList.get(x).getXmlid() == item.getXmlid())
										{
											((Item) userInfo.getItemlistVector().get(x)).setNum(m_ItemList.get(x).getNum()+nub);
											ifNew = false;
										}
									}
									if (ifNew == true&&  item.getXmlid() != -1) // 新的道具
									{
										userInfo.addItemlist(item);
									}
								}
							}
							
						}
					}
					// The save comes before the fame call, the notification and the dialog.
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					if (isFame)
					{
						Tool.addUserFameNative(fame);
					}
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
					
					// 弹出框部分 
					for(int j = 0;j < bagItemList.size();j++)
					{
						AbstractDataProvider.printfortest("开出来=="+bagItemList.get(j).get("type"));
					}
					// Shown with the context passed in; the handler passes this Activity.
					ShowDialogTool.showRewardDialog(context, bagItemList);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			
		}
	}
}
