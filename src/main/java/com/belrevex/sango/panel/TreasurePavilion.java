/*
 * Shows the player's collection of category fragments as a list with two modes: a collect view
 * with per-fragment status and countdowns, and a present view that repeats each collected category
 * once per copy. Category and fragment names and tips come from a plist that is parsed
 * synchronously at start-up. The user's collection state comes from "collectService" requests that
 * run on a thread pool. Each worker stores its JSON result in a field and posts a message code to
 * the Handler, which parses the JSON into Category lists and builds a new adapter for the
 * ListView. The plist must be parsed before the first GET_COLLECT_ITEM message is handled, because
 * both view builders look up keys and mapAll.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.Category;
import com.belrevex.sango.model.CategoryItem;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类名: TreasurePavilion
 * 功能: 珍宝阁，在此显示收集品与展示品
 */

public class TreasurePavilion extends SangoBaseView {
	public static final String TAG = "TreasurePavilion";
	/**
	 * Message codes for the Handler: GET_COLLECT_ITEM, GET_USERS_HAVE_THIS_ITEM and
	 * MSG_USE_YIXINGSHU_SUCCESS are posted by worker threads after a request returns, while
	 * COLLECT_ITEM, PRESENT_ITEM and REFRESH_DATA are posted by the button listener.
	 */
	private static final int GET_COLLECT_ITEM = 1;
	private static final int PROTECT_ITEM = 2;
	private static final int COLLECT_ITEM = 3; // 收集按钮
	private static final int PRESENT_ITEM = 4; // 展示按钮
	private static final int REFRESH_DATA = 5; // 刷新按钮
	private static final int GET_USERS_HAVE_THIS_ITEM = 6;
	private ImageButton btn_present, btn_collect, btn_refresh; // 展示与收集切换按钮
	private ImageView img_kong; //空窗
	private ListView categoryListView;
	private String userId;
	private JSONObject userObj;
	/**
	 * Copy of the plist's top-level keys; each key is parsed as an integer and compared with a
	 * category id to find that category's name, tip and items.
	 */
	private LinkedList<String> keys;
	private SaxPlistParser sfp;
	/**
	 * Plist content keyed by category id string; each value is a map with "name", "tip" and an
	 * "items" list of maps that each carry "name", "tip" and "id".
	 */
	private Map mapAll;
	private TextView yixingshuLeftNum;
	private TextView tv_left_protect_num;
	private static final int MSG_USE_YIXINGSHU_SUCCESS = 7;
	/** 描述：一醒术 */
	public static final int YIXINGSHU_XMLID = 8889;
	public Item yixingshuItem;
	public int yixingshuNum;
	public CollectAdapter collectAdapter; // 收集适配器
	public Presentdapter presentAdapter; // 展示列表适配器
	public UserInfo userInfo;
	private Button debutton;
	/**
	 * Cached instance handed out by get(); it is replaced only when missing or when its activity
	 * is finishing.
	 */
	private static TreasurePavilion view;
	private SangoHkeeDataService service;
	public static Timer timer;
	/**
	 * Sent as the p2 query parameter of the assistUsers request.
	 */
	public static String isRobbed = "false"; //是否被抢，协议中需要传的参数
	private JSONObject collectObj = null; //收集库所有数据
	private JSONObject yixingshuObj;
	private List<Category> collectList = new ArrayList<Category>();
	private List<Category> presentList = new ArrayList<Category>();
	/**
	 * Set to the tapped row's position plus one when the yixingshu icon of a row is clicked.
	 */
	private int protectedItemId = 0;
	public Toast toast = null;
	public View toastView = null;
	/**
	 * Kept as a field because the assistUsers reply arrives later on the Handler, and
	 * parseUsersHaveThisItem puts this value into the launch bundle.
	 */
	private int categoryItemId = 0;
	/**
	 * Filled from collectionsInfo.protectNum of the category response, or from "num" of a
	 * successful protect reply; shown in tv_left_protect_num.
	 */
	private int num = 0; //类型保护次数
	/**
	 * Decides which view a GET_COLLECT_ITEM reply rebuilds, so a reply that arrives while present
	 * mode is on keeps the present list.
	 */
	private boolean presentMode = false;
	
	/** 描述：构造函数*/
	public TreasurePavilion(Context context) {
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.treasurepavilion, null);
		// contentView has to be inflated before initView, because initMainUI looks every widget up
		// inside it.
		initView();
	}
	/** 描述：显示toast界面显示的内容*/
	public void showCategoryInfoToast(String categoryName,String categoyTip){
		// The toast and its custom view are built once and reused; later calls only replace the
		// two texts and show it again.
		if(toast == null) {
			toastView = inflater.inflate(R.layout.baozang_collect_tip, null);
			toast = new Toast(sango.sangoinstance);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(toastView);
		}
		TextView tv_categoryName = (TextView)toastView.findViewById(R.id.collect_category_name);
		TextView tv_categoyTip = (TextView)toastView.findViewById(R.id.collect_category_tip);
		tv_categoryName.setText(categoryName);
		tv_categoyTip.setText(categoyTip);
		toast.show();
	}
	/** 描述：初始化页面 */
	@Override
	public void initView() {
		// Kept as a string because it is only concatenated into request query strings.
		userId = "" + NetWork.getUserIdNative();
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		service = new SangoHkeeDataServiceImpl();
		// UI lookup comes first and plist parsing second, both on the calling thread; only the
		// category request runs asynchronously, so its reply always finds views and plist data
		// ready.
		initMainUI();		
		parsePlistData();		
		getTreasuresJsonData(); // 获取所有宝物列表
	}
	
	/**
	 * 功能: 加载数据
	*/
	@Override
	public void loadData() {
	}
	
	public static TreasurePavilion get(Context context) {
		// A new panel is built when none is cached or the cached one's activity is finishing, so
		// views are inflated again for the current activity.
		if (view == null || view.activity.isFinishing()) {
			view = new TreasurePavilion(context);
		}
		return view;
	}

	/** 描述：display区域的内容，展示与收集按钮 */
	private void initMainUI() {
		img_kong = (ImageView) contentView.findViewById(R.id.img_kong);
		btn_present = (ImageButton) contentView.findViewById(R.id.btn_zhanshi);
		btn_collect = (ImageButton) contentView.findViewById(R.id.btn_collect);
		btn_refresh = (ImageButton)contentView.findViewById(R.id.btn_shuaxin);
		debutton = (Button)contentView.findViewById(R.id.debutton);
		// The extra button closes the panel through the sango instance.
		debutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sango.sangoinstance.removePanel();
			}
		});
		btn_collect.setOnClickListener(listener);
		btn_present.setOnClickListener(listener);
		btn_refresh.setOnClickListener(listener);
		
		categoryListView = (ListView) contentView.findViewById(R.id.baozangge_listView);
		yixingshuLeftNum = (TextView) contentView.findViewById(R.id.tv_yixingshu_left_num); //一醒术数目
		tv_left_protect_num = (TextView) contentView.findViewById(R.id.tv_left_protect_num); //类型保护次数
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Entering present mode hides the present and refresh buttons and shows the collect
			// button; PRESENT_ITEM rebuilds from the current collectList without a new request.
			case R.id.btn_zhanshi:
				btn_present.setVisibility(View.GONE);
				btn_refresh.setVisibility(View.GONE);
				btn_collect.setVisibility(View.VISIBLE);
				presentMode = true;
				handler.sendEmptyMessage(PRESENT_ITEM);
				break;
			// Returning to collect mode restores the present and refresh buttons and sends a fresh
			// category request, because COLLECT_ITEM is handled like REFRESH_DATA.
			case R.id.btn_collect:
				btn_collect.setVisibility(View.GONE);
				btn_refresh.setVisibility(View.VISIBLE);
				btn_present.setVisibility(View.VISIBLE);
				presentMode = false;
				handler.sendEmptyMessage(COLLECT_ITEM);
				break;
			case R.id.btn_shuaxin:
				handler.sendEmptyMessage(REFRESH_DATA);
				break;
			}
		}
	};

	/** 描述：获取谁有此收集库 */
	private void getUsersHaveThisItem(final int categoryId) {
	
		// The request runs on the shared thread pool; the reply is stored in userObj and handed to
		// the Handler thread by message, not passed directly.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				if (service != null) {
					userObj = service.getPrivateData("collectService",
							"assistUsers", "?p0=" + userId + "&p1=" +categoryId+"&p2="+isRobbed);
					// A null reply becomes an empty object, which has no "status", so
					// parseUsersHaveThisItem then does nothing.
					if (userObj == null) {
						userObj = new JSONObject();
					}
					handler.sendEmptyMessage(GET_USERS_HAVE_THIS_ITEM);
				}
			}
		});
	}

	/** 描述：解析谁有此收集品 */
	private void parseUsersHaveThisItem() {
		try {
			// Only status "2" is acted on; any other status, or a missing one, leaves the screen
			// unchanged.
			if (userObj.has("status")
					&& userObj.getString("status").equals("2")) {
				JSONArray userObjArr = userObj.getJSONArray("users");
				// A non-empty "users" array opens ShowRandomFriendActivity with the last tapped
				// fragment id; an empty one shows the "no user has this item" dialog instead.
				if (userObjArr.length() > 0) { //有人有此收集品
					Bundle bundle = new Bundle();
					bundle.putInt("categoryid", categoryItemId);
					Intent it = new Intent(sango.sangoinstance,ShowRandomFriendActivity.class);
					it.putExtras(bundle);
					sango.sangoinstance.startActivity(it);
				} else {
					ShowDialogTool.getShowDialogToolSingleton().showDialog(sango.sangoinstance, R.string.NO_USER_HAVE_THIS_COLLECT_ITEM);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** 描述： 解析plist文档 */
	private void parsePlistData(){
		try {
			// Parses collection.plist into the nested map; any failure is only printed.
			mapAll = (Map) BasePlistParser.parse("collection.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keys are copied once here and reused by every later view build.
		keys = new LinkedList<String>();
		keys.addAll(mapAll.keySet());
		
	}
	/** 描述：请求收集品的JSON，获取宝物列表 */
	private void getTreasuresJsonData(){
		// The data provider gets the parent of the sango activity as its context before the
		// category request is queued.
		AbstractDataProvider.setContext(sango.sangoinstance.getParent());
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				if (service != null) {
					collectObj = service.getPrivateData("collectService",
							"getAllCategorys", "?p0=" + userId);
					// A null reply becomes an empty object, so parsing finds no "categorys" and
					// the collect view shows the empty image.
					if (collectObj == null) {
						collectObj = new JSONObject();
					}
					handler.sendEmptyMessage(GET_COLLECT_ITEM);
				}
			}
		});
	}	
	/** 描述： 解析所有收集到的物品 */
	private void parseCollectItemJsonData(){
		// collectList is rebuilt from scratch on every reply, so categories from an earlier reply
		// do not linger.
		if(!collectList.isEmpty()){
			collectList.clear();
		}
		try {
			// If collectionsInfo or protectNum is missing, the exception is ignored and num keeps
			// its previous value.
			num = collectObj.getJSONObject("collectionsInfo").getInt("protectNum");
		} catch (Exception e) {
		}
		boolean has = collectObj.has("categorys");
		try {
			if (has) {
				JSONArray goryObjArr = collectObj.getJSONArray("categorys");
				if (goryObjArr.length() > 0) {
					for (int i = 0; i < goryObjArr.length(); i++) {
						JSONObject cgObj = goryObjArr.getJSONObject(i);
						Category category = new Category();
						// Stays empty when the category has no "items" array.
						List<CategoryItem> categoryItemList = new ArrayList<CategoryItem>();
						// id, userId, protectNum and num arrive as JSON strings and are converted
						// with Integer.parseInt.
						category.setId(Integer.parseInt(cgObj.getString("id")));
						category.setUserId(Integer.parseInt(cgObj.getString("userId")));
						category.setProtectNum(Integer.parseInt(cgObj.getString("protectNum")));
						category.setNum(Integer.parseInt(cgObj.getString("num")));
						if (cgObj.has("items")) {
							// Each entry describes one fragment owned in this category: its id,
							// robbing user, status string and times in milliseconds.
							JSONArray cgIArr = cgObj.getJSONArray("items");
							categoryItemList = new ArrayList<CategoryItem>();
							for (int j = 0; j < cgIArr.length(); j++) {
								JSONObject cgIObj = cgIArr.getJSONObject(j);
								CategoryItem categoryItem = new CategoryItem();
								categoryItem.setId(cgIObj.getInt("id"));
								categoryItem.setRobbedUserId(cgIObj.getInt("robbedUserId"));
								categoryItem.setStatus(cgIObj.getString("status"));
								categoryItem.setBeginTime(cgIObj.getLong("beginTime"));
								categoryItem.setLeftTime(cgIObj.getLong("leftTime"));
								categoryItemList.add(categoryItem);
							}
						}
						category.setCategoryItemList(categoryItemList);
						collectList.add(category);
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException stops parsing at the bad entry; categories added before it stay in
			// collectList.
			e.printStackTrace();
		}	
	}
	private void addPresentView(){	
		// The yixingshu count comes from the item with xml id 8889; when no such item is found the
		// label shows 0.
		yixingshuItem  = Tool.getToolSingleton().getItemDataByXmlId(YIXINGSHU_XMLID); //一醒术
		if(yixingshuItem == null){
			yixingshuNum = 0;
			yixingshuLeftNum.setText(yixingshuNum+"");
		}else{
			yixingshuNum = yixingshuItem.getNum();
			yixingshuLeftNum.setText(yixingshuNum+"");
		}
		
		tv_left_protect_num.setText("剩余保护次数："+num);
		// presentList is cleared so each rebuild starts from the current collectList only.
		if(!presentList.isEmpty()){
			presentList.clear();
		}
		// Each category is added categoryNum times, e.g. category 3 with num 2 gives two identical
		// rows; categories with num 0 add nothing.
		for(int i=0;i < collectList.size() ; i++){
			int categoryNum = collectList.get(i).getNum(); //此类有收集到的数目
			if(categoryNum > 0){
				for(int j=0; j<categoryNum; j++){
					for (String key : keys){
						if(Integer.parseInt(key) == collectList.get(i).getId()){
							// Present rows are built entirely from the plist, not from the
							// server's items, so each row lists every fragment the plist defines
							// for that category.
							Category category = new Category();
							category.setName(((Map) mapAll.get(key)).get("name").toString());
							category.setTip(((Map) mapAll.get(key)).get("tip").toString());
							category.setId(Integer.parseInt(key)); 
							ArrayList tempMap = (ArrayList) ((Map) mapAll.get(key)).get("items");
							List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
							
							for(int k = 0; k < tempMap.size(); k++){
								CategoryItem categoryItem = new CategoryItem();
								categoryItem.setName(((Map) tempMap.get(k)).get("name").toString());
								categoryItem.setTip(((Map) tempMap.get(k)).get("tip").toString());
								categoryItem.setId(Integer.parseInt(((Map) tempMap.get(k)).get("id").toString()));	
							
								categoryItems.add(categoryItem);
							}
							category.setCategoryItemList(categoryItems);
							presentList.add(category);	
						}
					}
				}			
			}
		}
		// A new adapter is created on every build and replaces whatever adapter the list had.
		presentAdapter = new Presentdapter(sango.sangoinstance,presentList);
		categoryListView.setAdapter(presentAdapter);	
	}
	
	/** 描述：添加收集品view */
	private void addCollectView(){
		yixingshuItem  = Tool.getToolSingleton().getItemDataByXmlId(YIXINGSHU_XMLID); //一醒术
		if(yixingshuItem == null){
			yixingshuNum = 0;
			yixingshuLeftNum.setText(yixingshuNum+"");
		}else{
			yixingshuNum = yixingshuItem.getNum();
			yixingshuLeftNum.setText(yixingshuNum+"");
		}
		
		tv_left_protect_num.setText("剩余保护次数："+num);
		
		// Copies plist names and tips onto the server categories, then onto each server item whose
		// id matches a plist item id; items without a match keep whatever name they had.
		for(int i=0;i < collectList.size() ; i++){
			for (String key : keys){
				if(Integer.parseInt(key.toString()) == collectList.get(i).getId()){
					collectList.get(i).setName(((Map) mapAll.get(key)).get("name").toString());
					collectList.get(i).setTip(((Map) mapAll.get(key)).get("tip").toString());
					ArrayList tempMap = (ArrayList) ((Map) mapAll.get(key)).get("items");
					List<CategoryItem> tempList =collectList.get(i).getCategoryItemList();
					for(int j = 0;j < tempList.size(); j++){
						for(int k =0 ; k < tempMap.size(); k++){
							if(tempList.get(j).getId() == Integer.parseInt(((Map) tempMap.get(k)).get("id").toString())){								
								tempList.get(j).setName(((Map) tempMap.get(k)).get("name").toString());
								tempList.get(j).setTip(((Map) tempMap.get(k)).get("tip").toString());
							}
						}
					}
				}
			}
		}
		//无收集品时显示空窗
		if(collectList.size()<= 0){
			// With no categories the empty image is shown and the adapter is removed, so no stale
			// rows remain.
			img_kong.setVisibility(View.VISIBLE);
			categoryListView.setAdapter(null);
		}else{
			img_kong.setVisibility(View.GONE);			
			collectAdapter = new CollectAdapter(sango.sangoinstance,collectList);	
			categoryListView.setAdapter(collectAdapter);
		}
		
	} 
	/**
	 * 功能: 处理消息
	*/
	private Handler handler = new Handler() {
		// A no-argument Handler uses the looper of the thread that builds the panel, so all
		// parsing and view updates triggered by worker replies run on that thread.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Parses the new reply, then rebuilds whichever view presentMode selects.
			case GET_COLLECT_ITEM:
				parseCollectItemJsonData();
				if (presentMode) {
					addPresentView();
				} else {
					addCollectView();
				}
				break;
			case PRESENT_ITEM:
				addPresentView();
				break;
			case COLLECT_ITEM:
			// Both collect and refresh send a new category request; the view is rebuilt only when
			// the reply arrives as GET_COLLECT_ITEM.
			case REFRESH_DATA:
				getTreasuresJsonData();
				break;
			case GET_USERS_HAVE_THIS_ITEM:
				parseUsersHaveThisItem();
				break;
			// After a successful protect, the categories are fetched again so num and the lists
			// update, and a confirmation dialog is shown at once.
			case MSG_USE_YIXINGSHU_SUCCESS:
				getTreasuresJsonData();				
				ShowDialogTool.showDialog(sango.sangoinstance, "",
						"计谋使用成功！主公可在珍宝阁中查看此类收集品的保护次数 ");
				break;
			}
		};
	};

	/**
	 * View holder for one row; each array has five entries, one per fragment slot found through
	 * sango.box_id.
	 */
	class ListItemView {
		public LinearLayout baozanglistLayout;   //白色列表阴影背景
		public ImageView[] iv_pic = new ImageView[5];   //分卡牌的碎片图
		public TextView[] tv_name = new TextView[5];    //碎片名称
		public TextView[] tv_time = new TextView[5];    //碎片倒计时
		public TextView[] tv_robbeding = new TextView[5];    //该碎片是否被抢
		public LinearLayout[] ll_box = new LinearLayout[5];   //碎片窗口
		public ImageView img_yixingshu_lock;
		public ImageView img_yixingshu;  //一醒术
		public ImageView titleIcon;   //收集品名称图标
		public TextView collectNum;  //已收集数目
		public TextView categoryName;   //类型名称
		public RelativeLayout rl_collect_category_bg;  //点击出现tip
	}

	/** 展示品列表适配器 */
	public class Presentdapter extends BaseAdapter {
		private List<Category> m_CategoryList;

		public Presentdapter(Context context, List<Category> listItems) {
			m_CategoryList = listItems;
		}

		public int getCount() {
			return m_CategoryList.size();
		}

		public Object getItem(int position) {
			return m_CategoryList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ListItemView listItemView = null;
			// A new row inflates the layout and stores the holder in its tag; a recycled row gets
			// its holder back from that tag.
			if (convertView == null) {
				listItemView = new ListItemView();
				View Itemview = inflater.inflate(R.layout.baozang_listitem, null);
				
				listItemView.baozanglistLayout = (LinearLayout) Itemview.findViewById(R.id.baozanglist);
				listItemView.titleIcon = (ImageView) Itemview.findViewById(R.id.title_img);
				listItemView.collectNum = (TextView) Itemview.findViewById(R.id.tv_collect_num);
				listItemView.categoryName = (TextView) Itemview.findViewById(R.id.tv_category_name);
				listItemView.img_yixingshu = (ImageView)Itemview.findViewById(R.id.img_yixingshu);
				for (int i = 0; i < 5 ; i++) {
					listItemView.ll_box[i] = (LinearLayout)Itemview.findViewById(sango.box_id[i]);
					listItemView.iv_pic[i] = (ImageView) listItemView.ll_box[i].findViewById(R.id.iv_pic);
					listItemView.tv_name[i] = (TextView)listItemView.ll_box[i].findViewById(R.id.tv_name);
					listItemView.tv_time[i] = (TextView)listItemView.ll_box[i].findViewById(R.id.tv_time);
				}
				listItemView.img_yixingshu_lock = (ImageView) Itemview.findViewById(R.id.img_yixingshu_lock);
				Itemview.setTag(listItemView);
				convertView = Itemview;
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}
			// Every slot is reset to the empty frame and enabled, because a recycled row still
			// shows the previous row's fragments.
			for(int i = 0; i < 5 ; i++){
				listItemView.iv_pic[i].setClickable(true);
				listItemView.iv_pic[i].setEnabled(true);
				listItemView.tv_time[i].setVisibility(View.INVISIBLE);
				listItemView.iv_pic[i].setImageResource(R.drawable.shoujikuang2); 
				listItemView.tv_name[i].setText("");
			}
			listItemView.baozanglistLayout.setBackgroundResource(R.drawable.titledi);
			// The icon index is the category id minus one, e.g. id 3 loads
			// "itemicon/titleIcon_2.png".
			listItemView.titleIcon.setImageBitmap(ViewUtils.createImage("itemicon/"+"titleIcon_"+(m_CategoryList.get(position).getId()-1)+".png", sango.sangoinstance));
			listItemView.categoryName.setText(m_CategoryList.get(position).getName()+"");
			// Always "1", because present mode repeats a category once for each copy instead of
			// showing a count.
			listItemView.collectNum.setText("1");
			listItemView.img_yixingshu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AbstractDataProvider.printfortest("-----------------");
					Bundle mBundle = new Bundle();
					mBundle.putString("dialog", "pavilion");
					Intent i = new Intent(sango.sangoinstance, TreasureDialog.class);
					i.putExtras(mBundle);
					// A TreasureDialog is created only when none is open; protectedItemId records
					// the tapped row and PanleIndex is set to 21.
					protectedItemId = position+1;
					if (sango.treasureDialog == null) {
						sango.treasureDialog = TreasureDialog.create(sango.sangoinstance, i, 1);
						sango.PanleIndex = 21;
					}
				}
			});
			getPresentData(position, listItemView);
			
			return convertView;
		}
		public void getPresentData(int position, ListItemView listItemView){
			for(int j = 0; j < m_CategoryList.get(position).getCategoryItemList().size() ; j++){
				// Fragment ids map to slots by (id-1)%5, e.g. id 7 gives slot 1; ids 1 to 5 give
				// slots 0 to 4.
				int collect_item_pos = (m_CategoryList.get(position).getCategoryItemList().get(j).getId()-1)%5; //得到此碎片在平台上的位置
				String itemName =  m_CategoryList.get(position).getCategoryItemList().get(j).getName();
				// Names of six or more characters keep their first four plus "...", e.g. "ABCDEF"
				// becomes "ABCD..."; five-character names stay whole.
				if(itemName.length() >= 6){
					itemName = itemName.substring(0,4)+"...";
				}
				listItemView.iv_pic[collect_item_pos].setImageBitmap(ViewUtils.createImage("itemicon/"+"partIcon_"+m_CategoryList.get(position).getCategoryItemList().get(j).getId()+".png", sango.sangoinstance));
				listItemView.tv_name[collect_item_pos].setText(itemName);
				// Filled slots are made non-clickable and disabled.
				listItemView.iv_pic[collect_item_pos].setClickable(false);
				listItemView.iv_pic[collect_item_pos].setEnabled(false);
			}		
		}
	}
	/** 收集品列表适配器 */
	public class CollectAdapter extends BaseAdapter {
		private List<Category> m_CategoryList;
		
		public CollectAdapter(Context context, List<Category> listItems) {
			m_CategoryList = listItems;
		}

		public int getCount() {
			return m_CategoryList.size();
		}

		public Object getItem(int position) {
			return m_CategoryList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ListItemView listItemView = null;
			if (convertView == null) {
				View Itemview = inflater.inflate(R.layout.baozang_listitem, null);
				listItemView = new ListItemView();
				listItemView.rl_collect_category_bg = (RelativeLayout) Itemview.findViewById(R.id.rl_collect_category_bg);
				listItemView.baozanglistLayout = (LinearLayout) Itemview.findViewById(R.id.baozanglist);
				listItemView.titleIcon = (ImageView) Itemview.findViewById(R.id.title_img);
				listItemView.collectNum = (TextView) Itemview.findViewById(R.id.tv_collect_num);
				listItemView.categoryName = (TextView) Itemview.findViewById(R.id.tv_category_name);
				listItemView.img_yixingshu = (ImageView) Itemview.findViewById(R.id.img_yixingshu);
				for (int i = 0; i < 5 ; i++) {
					listItemView.ll_box[i] = (LinearLayout)Itemview.findViewById(sango.box_id[i]);
					listItemView.iv_pic[i] = (ImageView) listItemView.ll_box[i].findViewById(R.id.iv_pic);
					listItemView.tv_name[i] = (TextView)listItemView.ll_box[i].findViewById(R.id.tv_name);
					listItemView.tv_time[i] = (TextView)listItemView.ll_box[i].findViewById(R.id.tv_time);
					listItemView.tv_robbeding[i] = (TextView)listItemView.ll_box[i].findViewById(R.id.tv_robbeding);
				}
				listItemView.img_yixingshu_lock = (ImageView) Itemview.findViewById(R.id.img_yixingshu_lock);
				Itemview.setTag(listItemView);
				convertView = Itemview;
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}	
			// Besides the visual reset, box listeners are cleared and any countdown bound to the
			// recycled time label is cancelled, or an old timer would keep writing into this row.
			for(int i = 0; i < 5 ; i++){
				listItemView.iv_pic[i].setClickable(true);
				listItemView.iv_pic[i].setEnabled(true);
				listItemView.tv_time[i].setVisibility(View.INVISIBLE);
				listItemView.tv_robbeding[i].setVisibility(View.INVISIBLE);
				listItemView.ll_box[i].setOnClickListener(null);
				cancelCountDown(listItemView.tv_time[i]);
				listItemView.iv_pic[i].setImageResource(R.drawable.shoujikuang2); //将格子状态初始至待开启状态
				listItemView.tv_name[i].setText("");
			}
			listItemView.baozanglistLayout.setBackgroundResource(R.drawable.titledi);
			// A category with fewer than one collected copy uses the "titleIconh_" icon; otherwise
			// it uses the normal "titleIcon_" one.
			if(m_CategoryList.get(position).getNum() < 1){	
				listItemView.titleIcon.setImageBitmap(ViewUtils.createImage("itemicon/"+"titleIconh_"+(m_CategoryList.get(position).getId()-1)+".png", sango.sangoinstance));
			}else{
				listItemView.titleIcon.setImageBitmap(ViewUtils.createImage("itemicon/"+"titleIcon_"+(m_CategoryList.get(position).getId()-1)+".png", sango.sangoinstance));
			}			listItemView.categoryName.setText(m_CategoryList.get(position).getName()+"");	
			listItemView.collectNum.setText(m_CategoryList.get(position).getNum()+"");
			listItemView.img_yixingshu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle mBundle = new Bundle();
					mBundle.putString("dialog", "pavilion");
					Intent i = new Intent(sango.sangoinstance, TreasureDialog.class);
					i.putExtras(mBundle);
					protectedItemId = position+1;
					if (sango.treasureDialog == null) {
						sango.treasureDialog = TreasureDialog.create(sango.sangoinstance, i, 1);
						sango.PanleIndex = 21;
					}
				}
			});

			// ACTION_DOWN shows the category name and tip in the toast and returns false;
			// ACTION_UP returns true.
			listItemView.rl_collect_category_bg.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						return true;
					} else {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							String categoryName = m_CategoryList.get(position).getName();      		// 收集品名称
							String categoryTip = m_CategoryList.get(position).getTip();      		// 收集品说明
							showCategoryInfoToast(categoryName, categoryTip);	
						}
						return false;
					}
				}
			});

			this.getCollectData(position, listItemView);
			return convertView;			
		}
		/** 描述：获取收集品的数据 */
		private void getCollectData(final int position, final ListItemView listItemView){
			
			
			// Turns a tapped slot into a global fragment id, position*5 plus slot number, e.g. row
			// 2 and iv_pic[2] give 13, then asks who owns it.
			View.OnClickListener collectItemListener = new View.OnClickListener() { //点击事件
				public void onClick(View v) {
					// 点击每个宝物查看有谁收集
					if( v == listItemView.iv_pic[0]){
						categoryItemId = position*5+1;
					}else if(v == listItemView.iv_pic[1]){
						categoryItemId = position*5+2;
					}else if(v == listItemView.iv_pic[2]){
						categoryItemId = position*5+3;
					}else if(v == listItemView.iv_pic[3]){
						categoryItemId = position*5+4;
					}else if(v == listItemView.iv_pic[4]){
						categoryItemId = position*5+5;
					}
					getUsersHaveThisItem(categoryItemId);
				}
			};
			// All five slots get the listener; slots that are disabled further down no longer
			// react to it.
			for(int i=0; i<5; i++){
				listItemView.iv_pic[i].setOnClickListener(collectItemListener);
			}
			
			for(int j = 0; j < m_CategoryList.get(position).getCategoryItemList().size() ; j++){
				// Same (id-1)%5 slot mapping as in present mode.
				int collect_item_pos = (m_CategoryList.get(position).getCategoryItemList().get(j).getId()-1)%5; //得到此碎片在平台上的位置
				AbstractDataProvider.printfortest("id==---"+(m_CategoryList.get(position).getCategoryItemList().get(j).getId()-1));
				Log.i(TAG, "pos--id--name--status--leftTime\n"+collect_item_pos+m_CategoryList.get(position).getCategoryItemList().get(j).getId()+
						"--"+m_CategoryList.get(position).getCategoryItemList().get(j).getName()+"--"+m_CategoryList.get(position).getCategoryItemList().get(j).getStatus()+
						"--"+m_CategoryList.get(position).getCategoryItemList().get(j).getLeftTime());
				final String status = m_CategoryList.get(position).getCategoryItemList().get(j).getStatus();
				final long leftTime = m_CategoryList.get(position).getCategoryItemList().get(j).getLeftTime();
				String itemName =  m_CategoryList.get(position).getCategoryItemList().get(j).getName();
				if(itemName.length() >= 6){
					itemName = itemName.substring(0,4)+"...";
				}
				AbstractDataProvider.printfortest("position=="+position+"collect_item_pos=="+collect_item_pos);
				listItemView.iv_pic[collect_item_pos].setImageBitmap(ViewUtils.createImage("itemicon/"+"partIcon_"+m_CategoryList.get(position).getCategoryItemList().get(j).getId()+".png", sango.sangoinstance));
			
				listItemView.tv_name[collect_item_pos].setText(itemName);
				// Collected fragments are shown but disabled, so tapping them does not start an
				// owner lookup.
				if(status.equals("Collected")){ //已收集
					listItemView.iv_pic[collect_item_pos].setClickable(false);
					listItemView.iv_pic[collect_item_pos].setEnabled(false);
					
				}else if(status.equals("Robbeding")){ //被抢中
					listItemView.tv_robbeding[collect_item_pos].setVisibility(View.VISIBLE);
					listItemView.tv_time[collect_item_pos].setVisibility(View.VISIBLE); 
					// Robbeding fragments disable their image; tapping the whole box opens a
					// dialog for robbedUserId, and the time label counts down in blue.
					final int robbedUserId =m_CategoryList.get(position).getCategoryItemList().get(j).getRobbedUserId();
					listItemView.tv_robbeding[collect_item_pos].setVisibility(View.VISIBLE);
					listItemView.iv_pic[collect_item_pos].setClickable(false);
					listItemView.iv_pic[collect_item_pos].setEnabled(false);
					listItemView.ll_box[collect_item_pos].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						    ShowDialogTool.getShowDialogToolSingleton().showBZGRobbedingDialog(sango.sangoinstance,robbedUserId);
						}
					});
					// Counts down leftTime milliseconds in one-second ticks. A new timer starts
					// every time this row is bound, replacing the label's previous one.
					customCountDownTimer(leftTime,listItemView.tv_time[collect_item_pos], Color.BLUE);	
					
				}else if(status.equals("Robbing")){
					listItemView.tv_time[collect_item_pos].setVisibility(View.VISIBLE); 
					listItemView.iv_pic[collect_item_pos].setClickable(false);
					listItemView.iv_pic[collect_item_pos].setEnabled(false);
					customCountDownTimer(leftTime,listItemView.tv_time[collect_item_pos], Color.RED);
				}else if(status.equals("Robbed")){ //被抢成功
					listItemView.tv_time[collect_item_pos].setVisibility(View.VISIBLE); 
					listItemView.iv_pic[collect_item_pos].setImageResource(R.drawable.isrobbed);
				}		
			}
		}
	}
	
	/** 
	 * 功能： 自定义一个倒计时类
	*/
 	private void customCountDownTimer(long millisInFuture,final TextView m_tv,final int m_color){
		// The label's tag is the only place the running timer is kept, so cancelling the previous
		// one first leaves at most one timer per label.
		cancelCountDown(m_tv);
		CountDownTimer countDownTimer = new CountDownTimer(millisInFuture,1000) {
			public void onTick(long millisUntilFinished) {
				String mLeftTime;
				Tool.getToolSingleton();
				// Ticks give milliseconds, converted to whole seconds before formatting, e.g.
				// 3,725,000 ms becomes 3725 seconds.
				mLeftTime = Tool.timeFormatter(millisUntilFinished/1000);
				m_tv.setTextColor(m_color);
				m_tv.setText(mLeftTime);
			}
			public void onFinish() {
				m_tv.setTextColor(m_color);
				m_tv.setText("00:00:00");
			}
		};
		// Storing the timer in the tag lets cancelCountDown stop it when the row is rebound.
		m_tv.setTag(countDownTimer);
		countDownTimer.start();
	}

	/**
	 * Cancels and clears only when the tag holds a CountDownTimer; any other tag is left alone.
	 */
	private void cancelCountDown(TextView m_tv){
		Object old = m_tv.getTag();
		if (old instanceof CountDownTimer) {
			((CountDownTimer) old).cancel();
			m_tv.setTag(null);
		}
	}
 	/** 描述：得到计谋FragMent点击后的宝物ID，并向后台发请求,刷新page*/
 	public void onActivityResultCallBack(int resultCode, Intent data) {
		// Only result code 1 with an "xmlId" extra starts a protect request; other codes and a
		// null intent are ignored.
		if (data != null) {
			switch (resultCode) {
			case 1:
				String xmlId = data.getExtras().getString("xmlId");
				protectItemByYixingshu(xmlId);
				break;
			}
		}
	}
 	/*
 	 * 描述：用一醒术保护收集品，向后台发出请求
 	 * 返回：成功后刷新数据，并显示弹出框
 	*/
 	private void protectItemByYixingshu(final String xmlId){ 
 		// The data provider's context is set to null before the protect request is queued.
 		AbstractDataProvider.setContext(null);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				if (service != null) {
					yixingshuObj = service.getPrivateData("collectService",
							"userProtectedItem", "?p0=" + userId + "&p1=" +xmlId);
					if(yixingshuObj != null){
						try {
							// On status "2", num takes the server's value and each local item with
							// xml id 8889 loses one from its count; the user info is saved, then
							// the Handler is told to refresh.
							if(yixingshuObj.getString("status").equals("2")){
								num  = yixingshuObj.getInt("num");						
								for(int i = 0; i< userInfo.getItemlistCount(); i++){
									if(userInfo.getItemlist(i).getXmlid() == YIXINGSHU_XMLID){
										int itemNum = userInfo.getItemlist(i).getNum();
										userInfo.getItemlist(i).setNum(itemNum - 1);
									}
								}
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								handler.sendEmptyMessage(MSG_USE_YIXINGSHU_SUCCESS);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
 	}

	/**
	 * Crusade results need no handling in this panel.
	 */
	@Override
	public void initCrusade(String result, int chater) {
	}
}
