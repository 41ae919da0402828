/*
 * Shows a full-screen dialog for a spending-reward event and lets the player claim rewards from
 * it. The constructor builds the dialog and starts `loadInfo` on a pool thread. That thread fills
 * the award list, the per-slot claim counts, the rules text and the total spent, then posts
 * `SHOW_DATA` so the handler draws pages of three award icons. Pressing an enabled icon button
 * goes through `MSG_GET_REWARD` to `getReward`. A successful claim posts message 6, which redraws
 * the pages and lets `parseInfo` add the rewards to the cached `UserInfo`. `bagItemList` and
 * `awardAward` are written on pool threads and read by the handler and the grid adapters.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Android `Activity` subclass: it wraps a `Dialog` created on the given `sango` context and
 * keeps no lifecycle of its own.
 */
public class ChongZhiSongJingXiActivity {

	private static final String TAG = ChongZhiSongJingXiActivity.class.getSimpleName();

	/**
	 * Handler message codes. `SHOW_REWARD` is handled as a no-op; codes 5 and 6 are also sent as
	 * bare literals elsewhere in this class.
	 */
	private static final int SHOW_DATA = 0;
	private static final int SHOW_REWARD = 1;
	private static final int MSG_OPEN_WINDOW = 2;
	private static final int MSG_GET_REWARD = 3;

	private Button btn_close;
	private Button btn_chongzhijilu;

	private TextView tv_act_time;
	private TextView tv_act_rule;
	private ScrollLayout scrollLayout;
	private int resultCode;
	/**
	 * Set to null by `removeDialog`, which turns later `removeDialog` calls into no-ops.
	 */
	private Dialog activityDialog = null;
	private Activity activty;
	private Intent intent;
	/**
	 * Number of award icons per grid page, used both to count pages and to slice the list for each
	 * page's adapter.
	 */
	public static final int APP_PAGE_SIZE = 3;

	/**
	 * Award entries in server order, so an entry's index is the slot index sent to the server when
	 * it is claimed.
	 */
	private ArrayList<HashMap<String, String>> bagItemList;
	/**
	 * Per-slot claim counts: a value above zero enables that slot's button. It stays null until
	 * the event data loads, and readers check its length on their own because it need not match
	 * `bagItemList`.
	 */
	private int awardAward[];

	private String evnetsDate;
	private String message;
	/**
	 * Total shown by the record dialog; it stays 0 if the event data never loaded.
	 */
	private int rechargeTotalValue;


	/**
	 * With a null context nothing is built, and every field stays at its default.
	 */
	public ChongZhiSongJingXiActivity(sango mcontext, Intent paramIntent)
	{
		if (mcontext != null)
		{
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = paramIntent;
			// A new instance always has a null dialog here, so this branch always runs inside the
			// constructor.
			if (this.activityDialog == null)
			{
				this.activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}
			LayoutInflater inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.consumption_big_feedback, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The content view must be attached before `initView`, because `initButtons` finds its
			// views through `activityDialog.findViewById`.
			this.activityDialog.addContentView(reNameView, params);
			// Starts the background load before the views are looked up. The reply reaches the UI
			// only through `myHandler`, so if construction runs on the handler's thread,
			// `initButtons` finishes before `SHOW_DATA` is processed.
			initView();
			// If `show` throws, the stack trace is printed and setup continues, so the key
			// listener is still attached.
			try {
				this.activityDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The back key is always consumed. The exit dialog opens only on `ACTION_DOWN`, so one
			// press opens it once, not again on key-up.
			this.activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						if (event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance.showExitDialog(sango.sangoinstance);
						return true;
					}
					return false;
				}
			});
		}
	}


	public static ChongZhiSongJingXiActivity create(sango mcontext, Intent paramIntent)
	{
		return new ChongZhiSongJingXiActivity(mcontext, paramIntent);
	}

	/**
	 * Safe to call more than once: after the first call the field is null and nothing happens.
	 */
	public void removeDialog()
	{
		if (this.activityDialog != null)	{
			this.activityDialog.dismiss();
			this.activityDialog = null;
		}
	}
	private int userId;
	UserInfo userInfo;
	private SangoHkeeDataService service;

	/**
	 * `service` and `userId` must be set before `loadInfo`, because the background runnable reads
	 * both fields.
	 */
	protected void initView()
	{
		service = new SangoHkeeDataServiceImpl();
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		userId = userInfo.getUser().getId();
		bagItemList = new ArrayList<HashMap<String, String>>();
		loadInfo();
		initButtons();
	}

	/**
	 * Requests the `CONSUME_EVENTS` event data. Only status "2" counts as success. If the event is
	 * out of its date range, message 5 is sent, which the handler's default branch ignores. A
	 * `JSONException` stops parsing and sends no message, so any awards already appended stay in
	 * the list without being drawn.
	 */
	private void loadInfo(){

		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				// For `userId` 42 this builds "?p0=42&p1=CONSUME_EVENTS".
				String params = "?p0="+(userId)+"&p1=CONSUME_EVENTS";
				JSONObject json = service.getPrivateData("eventsService", "getEvents", params);
				if(json != null){
					try {
						String status = json.getString("status");
						if(status.equals("2")){
							JSONObject consumeJson = json.getJSONObject("CONSUME_EVENTS");
							if(consumeJson != null){
								// `getBoolean` throws when the key is absent, which ends parsing
								// through the catch below.
								boolean isBetweenData = consumeJson.getBoolean("isBetweenDate");
								if(isBetweenData){
									rechargeTotalValue = consumeJson.getInt("rechargeTotalValue");

									if(consumeJson.has("awards")){
										JSONArray jsonarray = consumeJson.getJSONArray("awards");
										if(jsonarray != null){
											for(int i = 0;i < jsonarray.length();i++){
												JSONObject jsonobject = jsonarray.getJSONObject(i);
												if(jsonobject != null){

													// All five fields are read with `getString`. A
													// missing field throws and leaves the award list
													// holding only the entries parsed before it.
													HashMap<String, String> map = new HashMap<String, String>();
													map.put("num", jsonobject.getString("num"));
													map.put("itemXmlId", jsonobject.getString("itemXmlId"));
													map.put("awardType", jsonobject.getString("awardType"));
													map.put("equipLevel", jsonobject.getString("equipLevel"));
													map.put("officerStarLevel", jsonobject.getString("officerStarLevel"));

													bagItemList.add(map);
												}
											}
										}
									}
									if(consumeJson.has("receviedAwardCounts")){
										JSONArray receviedAwardArray = consumeJson.getJSONArray("receviedAwardCounts");
										int[] receviedAward = new int[receviedAwardArray.length()];
										for(int i = 0;i < receviedAwardArray.length();i++){
											int key = receviedAwardArray.getInt(i);
											receviedAward[i] = key;
										}
									}
									if(consumeJson.has("awardCounts")){
										JSONArray awardCountsArray = consumeJson.getJSONArray("awardCounts");
										// Replaces the whole count array on each load. Index i
										// here lines up with the award at index i of
										// `bagItemList`.
										awardAward = new int[awardCountsArray.length()];
										for(int i = 0;i < awardCountsArray.length();i++){
											int key = awardCountsArray.getInt(i);
											awardAward[i] = key;
										}
									}
									if(consumeJson.has("evnetsDate")){
										evnetsDate = consumeJson.getString("evnetsDate");

									}
									if(consumeJson.has("msg")){
										message = consumeJson.getString("msg");
									}
									// All shared fields are written before this send, so the
									// handler sees them complete.
									myHandler.sendEmptyMessage(SHOW_DATA);
								}else{
									myHandler.sendEmptyMessage(5);
								}

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Claims award slot index on a pool thread. Only status "2" counts as success; on success the
	 * slot is zeroed so its button redraws disabled, and message 6 asks the handler to redraw and
	 * apply the reward from the reply it carries.
	 */
	private void getReward(final int index){
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				// For `userId` 42 and slot 2 this builds "?p0=42&p1=2".
				String params = "?p0="+(userId)+"&p1="+(index);
				JSONObject reply = service.getPrivateData("mobileSpecialService", "doConsumeAwards", params);
				if(reply != null){
					try {
						String status = reply.getString("status");
						if(status.equals("2")){
							// Guards against a reply index beyond the count array, which can
							// happen when the server sent fewer counts than awards.
							if(index < awardAward.length){
								awardAward[index] = 0;
							}
							// The server reply travels as the message object so `parseInfo` can
							// read the granted rewards from it.
							myHandler.sendMessage(myHandler.obtainMessage(6, reply));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Rebuilds every page from scratch; `removeAllViews` keeps old pages from piling up. The page
	 * count rounds up: 7 awards give 7 % 3 = 1, so 7 / 3 + 1 = 3 pages; 6 give exactly 2; an empty
	 * list gives 0 pages and an empty layout.
	 */
	private void getRefleshGridView(){
		int pages = 0;
		scrollLayout.removeAllViews();

		if(bagItemList.size() % APP_PAGE_SIZE == 0){
			pages = bagItemList.size() / APP_PAGE_SIZE;
		}else{
			pages = bagItemList.size() / APP_PAGE_SIZE + 1;
		}

		for (int i = 0; i < pages; i++) {
			GridView appPage = new GridView(activty);
			appPage.setNumColumns(3);
			appPage.setHorizontalSpacing(ViewUtils.dip2px(activty,5));
			appPage.setVerticalSpacing(0);
			// Each page gets its own adapter over its three-entry slice, keyed by page index i.
			ChioseGeneralsAdatper myAppAdapter = new ChioseGeneralsAdatper(activty,bagItemList,i);
			appPage.setAdapter(myAppAdapter);
			// A transparent selector removes the default highlight drawn on grid cells when they
			// are pressed.
			appPage.setSelector(new ColorDrawable(0));
			scrollLayout.addView(appPage);
		}
	}

	/**
	 * Created without a looper argument, so it handles messages on the thread that constructs this
	 * object.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			 super.handleMessage(msg);
			switch (msg.what) {

			case SHOW_DATA:
				String temp;
				// Turns the server's line-break tags into newlines: "a<br/>b" shows as "a", then
				// "b" on the next line.
				if(message != null && message.contains("<br/>")){
					temp = message.replace("<br/>", "\n");
				}else{
					temp = message;
				}

				tv_act_rule.setText(temp+"");
				tv_act_time.setText("");
				getRefleshGridView();
				break;
			case SHOW_REWARD:
				break;
			// Arrives through `dispatchMessage` from a button click, so it runs at once on the
			// click's thread. The object is the award's absolute index across all pages.
			case MSG_GET_REWARD:
				int postion = (Integer)msg.obj;
				// The index is checked against the award list before it is sent to the server.
				if(postion < bagItemList.size())
				{
					HashMap<String, String> map = bagItemList.get(postion);
					if(map != null){
						map.get("itemXmlId");
						map.get("awardType");
						map.get("num");
						getReward(postion);
					}
				}
				break;
			// The slot was already zeroed on the pool thread, so the redraw shows that button
			// disabled before the reward itself is applied.
			case 6:
				getRefleshGridView();
				parseInfo((JSONObject)msg.obj);
			default:
				break;
			}
		}
	};

	/**
	 * Caches the two views of a grid cell so recycled cells skip `findViewById`.
	 */
	class ViewHolder{
		public Button button;
		public ImageView image;
	}

	/**
	 * Copies the slice from `page * 3` up to, but not including, `page * 3 + 3`, cut short at the
	 * list's end. With 5 awards, page 1 holds indices 3 and 4.
	 */
	class  ChioseGeneralsAdatper extends BaseAdapter{
		long start = 0;
		private Context mContext;
		private List<HashMap<String,String>> arrayListCurrent;
		private int mPage;

		public ChioseGeneralsAdatper(Context context, List<HashMap<String,String>> arraylist, int page) {
			mContext = context;
			arrayListCurrent = new ArrayList<HashMap<String,String>>();
			mPage = page;
			int i = page * APP_PAGE_SIZE;
			int iEnd = i + APP_PAGE_SIZE;
			while (i < arraylist.size() && i < iEnd) {
				arrayListCurrent.add(arraylist.get(i));
				i++;
			}
		}

		@Override
		public int getCount() {
			return arrayListCurrent.size();
		}

		public Object getItem(int position) {
			return arrayListCurrent.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * `myPosition` maps the cell back to its absolute award index: page 1, position 2 gives 1
		 * * 3 + 2 = 5.
		 */
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder holder;
			View view = convertView;
			final int myPosition = mPage * APP_PAGE_SIZE + position;
				if(convertView == null)
				{
					view = LayoutInflater.from(mContext).inflate(R.layout.chongzhisong_item, null);
					holder = new ViewHolder();
					holder.image = (ImageView)view.findViewById(R.id.chongzhi_image);
					holder.button = (Button)view.findViewById(R.id.chongzhisong_button);
					view.setTag(holder);
				}
				else
				{
					holder = (ViewHolder)convertView.getTag();
				}
				final HashMap<String,String> currentMap = arrayListCurrent.get(position);
				if(currentMap != null)
				{

					// The plist entry for the item id is split on "|", and its second field names
					// the icon file under "itemicon/". `itemXmlId` must parse as an int.
					String itemString = DownLoadPlist.getPlist().getItemStringByPlist(Integer.parseInt(currentMap.get("itemXmlId")));
					String[] itemDatas = itemString.split("\\|");

					String pngpath = "itemicon/"+itemDatas[1];

					holder.image.setImageBitmap(Tool.initAssetBitmap(activty, pngpath));
					holder.image.setAdjustViewBounds(true);//设置边界对齐

					// The button is enabled only while this slot's count is above zero. With no
					// counts loaded, every button is disabled.
					if(awardAward != null &&  myPosition < awardAward.length && awardAward[myPosition] > 0)
					{
						holder.button.setBackgroundResource(R.drawable.xiaofeisong_bg_lingqu);
						holder.button.setEnabled(true);
					}else
					{
						holder.button.setBackgroundResource(R.drawable.xiaofei_lingqujianglih);
						holder.button.setEnabled(false);
					}
					holder.button.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							// The count is checked again at click time, because a claim may have
							// zeroed it after this cell was drawn.
							if(awardAward != null && myPosition  < awardAward.length){
								int awardCount = awardAward[myPosition];
								if(awardCount > 0)
								{
									Message msg = myHandler.obtainMessage(MSG_GET_REWARD, myPosition);
									myHandler.dispatchMessage(msg);
								}
							}
						}
					});
				}

			return view;
		}
	}

	/**
	 * One listener serves both buttons and chooses the action from the view id.
	 */
	private View.OnClickListener btn_click = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_close:
				// Closing is left to the host `sango` instance, not done by calling `removeDialog`
				// here.
				sango.sangoinstance.removeChongZhiSongJingXiActivity();
				break;
			case R.id.chakanchongzhibutton:
				showDialog(activty);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Looks up views inside the dialog content, so it must run after `addContentView`.
	 * `scrollLayout` and the two text views must be set before the handler draws.
	 */
	private void initButtons(){
		//初始化关闭按钮
		btn_close = (Button) activityDialog.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);
		//充值记录按钮按钮
		btn_chongzhijilu  = (Button) activityDialog.findViewById(R.id.chakanchongzhibutton);
		//初始化活动时间
		tv_act_time = (TextView) activityDialog.findViewById(R.id.timeId);
		//活动规则
		tv_act_rule = (TextView) activityDialog.findViewById(R.id.rulesId);
		//领取奖励
		scrollLayout = (ScrollLayout) activityDialog.findViewById(R.id.lingquScrollLayout);

		btn_chongzhijilu.setOnClickListener(btn_click);
	}

	/**
	 * Applies a claim reply to the cached `UserInfo` and collects display rows (a type label plus
	 * `numb` or `itemXmlId`) in a local list that shadows the award list field. Each reward array
	 * is read as a string, then parsed again. Soldier and item types it does not know are skipped.
	 */
	private void parseInfo(JSONObject jo){
		List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String,Object>>();
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		List<Item> m_ItemList = userInfo.getItemlistVector();
		try{

			if(jo.has("awardSoldiers")){
				JSONArray SoldiersArr = new JSONArray(jo.getString("awardSoldiers"));
				if(SoldiersArr.length() > 0){
					JSONObject[] jo1 = new JSONObject[SoldiersArr.length()];
					for(int i = 0; i < SoldiersArr.length(); i++)
					{
						jo1[i] = SoldiersArr.getJSONObject(i);
						int nub = Integer.parseInt(jo1[i].getString("num"));
						String type = jo1[i].getString("soldierType");
						if(type.equals("rider"))
						{
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "骑兵");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
							// Adds to the current count: 100 riders plus a reward of 20 leaves
							// 120.
							userInfo.getBarrack().setRidernum(userInfo.getBarrack().getRidernum()+ nub);
						}else  if(type.equals("archer"))
						{
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "弓箭兵");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
							userInfo.getBarrack().setArchernum(userInfo.getBarrack().getArchernum()+ nub);
						} else if(type.equals("special"))
						{
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "特种兵");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
							userInfo.getBarrack().setSpecialnum(userInfo.getBarrack().getSpecialnum()+ nub);
						} else if(type.equals("footman"))
						{
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "步兵");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
							userInfo.getBarrack().setFootmannum(userInfo.getBarrack().getFootmannum()+ nub);
						}
					}
				}
			}
			if(jo.has("awardOfficers")){
				JSONArray OfficersArr = new JSONArray(jo.getString("awardOfficers"));
				if(OfficersArr.length() > 0){
					JSONObject[] jo1 = new JSONObject[OfficersArr.length()];
					for(int i = 0; i < OfficersArr.length(); i++){
						jo1[i] = OfficersArr.getJSONObject(i);
						// The parsed officer goes into the user's officer list, and its row shows
						// it by `xmlId`.
						Officer officer = TransferAPI.parseOfficer(jo1[i]);
						userInfo.addOfficerlist(officer);
						HashMap<String, Object> hashMap = new HashMap<String, Object>();
						hashMap.put("type", "将领");
						hashMap.put("itemXmlId", Integer.parseInt(jo1[i].getString("xmlId")));
						bagItemList.add(hashMap);
					}
				}
			}
			if(jo.has("awardEquips")){
				JSONArray awardArr = new JSONArray(jo.getString("awardEquips"));
				if(awardArr.length() > 0){
					JSONObject[] jo1 = new JSONObject[awardArr.length()];
					for(int i = 0; i < awardArr.length(); i++){
						jo1[i] = awardArr.getJSONObject(i);
						Equip equip = TransferAPI.parseEquip(jo1[i]);
						userInfo.addEquiplist(equip);
						HashMap<String, Object> hashMap = new HashMap<String, Object>();
						hashMap.put("type", "装备");
						hashMap.put("itemXmlId", Integer.parseInt(jo1[i].getString("xmlId")));
						bagItemList.add(hashMap);
					}
				}
			}
			if(jo.has("awardItems")){
				JSONArray ItemsArr = new JSONArray(jo.getString("awardItems"));
				if(ItemsArr.length() > 0){
					boolean ifNew = true;
					JSONObject[] jo1 = new JSONObject[ItemsArr.length()];
					for(int i = 0; i < ItemsArr.length(); i++){
						jo1[i] = ItemsArr.getJSONObject(i);
						int nub = Integer.parseInt(jo1[i].getString("num"));
						String type = jo1[i].getString("awardType");
						// "Honor" and "Gold" raise the user's properties. "Fame" only adds a
						// display row and changes no stored value.
						if(type.equals("Honor")){
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "功勋");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
							userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()+ nub);
						}else if(type.equals("Fame")){
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "经验");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
						}else if(type.equals("Gold")){
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "黄金");
							hashMap.put("numb", nub);
							bagItemList.add(hashMap);
							userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+ nub);
						}else if(type.equals("ItemBag")){
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "物品");
							hashMap.put("numb", nub);
							hashMap.put("itemXmlId", Integer.parseInt(jo1[i].getString("itemXmlId")));
							bagItemList.add(hashMap);
							Item item = new Item();
							item.setNum(nub);
							item.setXmlid(Integer.parseInt(jo1[i].getString("itemXmlId")));
							ifNew = true;
							// Every held item with the same xml id gets the reward added (3 held
							// plus 2 gives 5), and that match stops a new item from being created.
							for(int x = 0;x < m_ItemList.size();x++){
								if(m_ItemList.get(x).getXmlid() == item.getXmlid()){
									((Item) userInfo.getItemlistVector().get(x)).setNum(m_ItemList.get(x).getNum() + nub);
									ifNew = false;
								}
							}
							if(ifNew){
								// An item whose xml id is -1 is never added as a new entry.
								if(item.getXmlid() != -1)
									userInfo.addItemlist(item);
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The user data is saved and the change notice posted even after a `JSONException`, so
		// rewards applied before the failure are kept.
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
		SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");

		// The reward dialog opens only when at least one row was collected.
		if(bagItemList != null && bagItemList.size() > 0){
				ShowDialogTool.showRewardDialog(activty, bagItemList);
		}
	}

	/**
	 * Builds a new dialog on each press that shows the total spent. Its confirm button dismisses
	 * it.
	 */
	public void showDialog(Context mcontext) {
		final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		// The background view is looked up after `show`, once the dialog's content is in place.
		LinearLayout ll = (LinearLayout) reNameDialog.findViewById(R.id.dialogBackgroundId);
		ll.setBackgroundResource(R.drawable.chongzhichaxun);

		TextView content = (TextView) reNameView.findViewById(R.id.text);
		content.setText("您的总消费金额是：" + rechargeTotalValue);
		ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);//确定按钮
		sure_statement.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				reNameDialog.dismiss();
			}
		});
	}
}
