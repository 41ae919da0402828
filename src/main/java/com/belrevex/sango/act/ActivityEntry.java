/*
 * Builds a full-screen dialog that lists the in-game events currently open for the player, and
 * sends a tap on an entry to that event's screen. The constructor inflates the dialog and reads
 * the player snapshot and the auto-open flag. A pool thread then looks up the views and filters
 * ACT_MENU_ID through isOpenActivityEntry into meumList. A MSG_SHOW_WINDOW message returns control
 * to myHandler, which may auto-open a fixed set of events and binds meumList to the grid through
 * ItemAdapter. Opening an event either starts an Activity or creates a panel kept in a static
 * field of sango.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.RankActivity;
import com.belrevex.sango.sango;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.ShowTheNationalDay;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityEntry{

	/**
	 * The only message myHandler acts on; it is sent once the menu list has been built off the UI
	 * thread.
	 */
	private static final int MSG_SHOW_WINDOW = 0;
    
    /**
     * Icon per menu entry, indexed by ACT_MENU_ID ordinal, so it must keep the enum's order and
     * length (27). For example, buy5give4 has ordinal 4, which picks btn_libaodafangsong; several
     * entries share that icon.
     */
    private static final int[] IV_ACT_PIC_ARR = new int[] {
    	R.drawable.btn_qingrenjie,		//qingrenjie
    	R.drawable.btn_newyear,			//newyear
    	R.drawable.btn_libaodafangsong,
    	R.drawable.btn_libaodafangsong,
    	R.drawable.btn_libaodafangsong,	//buy5give4
    	R.drawable.btn_chongzhisongjingxi,
    	R.drawable.btn_dailybuying,
    	R.drawable.btn_fenxiangsonghaoli,
    	R.drawable.btn_guoguanzhanjiang,
    	R.drawable.btn_binfenlibao,
    	R.drawable.btn_nationalget,
    	R.drawable.btn_qiandao,
    	R.drawable.btn_qunxiongzengba,
    	R.drawable.btn_rongyuzhizhan,
    	R.drawable.btn_shenbingtianjiang,
    	R.drawable.btn_singlesday,
    	R.drawable.btn_wanshengjie,
    	R.drawable.btn_xiaofeisongjineng,
    	R.drawable.btn_yingxinfu,
    	R.drawable.btn_biwuzhaoqin,
    	R.drawable.btn_libaodafangsong,		//shouchonglibao
    	R.drawable.btn_libaodafangsong,		//zadan
    	R.drawable.btn_libaodafangsong,		//xianshigoumai
    	R.drawable.btn_qzone_act,
    	R.drawable.btn_building_greatwall,
    	R.drawable.btn_shuangdan,
    	R.drawable.btn_paihang
    };
    
    /**
     * Label per menu entry, indexed by ACT_MENU_ID ordinal like IV_ACT_PIC_ARR. The buy entries
     * also pass this id to their panel as the "type" extra, so it must stay distinct across
     * buy1give1, buy5give2 and buy5give4.
     */
    private static final int[] TV_ACT_NAME_ARR = new int[] {
    	R.string.act_entry_qingrenjie,										//qingrenjie
    	R.string.act_entry_newyear,											//newyear
    	R.string.act_entry_buy1give1,										//buy1give1
    	R.string.act_entry_buy5give2,										//buy5give2
    	R.string.act_entry_buy5give4,										//buy5give4
    	R.string.act_entry_chongzhisongjingxi,								//chongzhisongjingxi
    	R.string.act_entry_dailybuying,										//dailybuying
    	R.string.act_entry_fenxiangsonghaoli,								//fenxiangsonghaoli
    	R.string.act_entry_guoguanzhanjiang,								//guoguanzhanjiang
    	R.string.act_entry_binfenlibao,										//binfenlibao
    	R.string.act_entry_nationalget,										//nationalget
    	R.string.act_entry_qiandao,											//qiandao
    	R.string.act_entry_qunxiongzengba,									//qunxiongzengba
    	R.string.act_entry_rongyuzhizhan,									//rongyuzhizhan
    	R.string.act_entry_shenbingtianjiang,								//shenbingtianjiang
    	R.string.act_entry_singlesday,										//singlesday
    	R.string.act_entry_wanshengjie,										//wanshengjie
    	R.string.act_entry_xiaofeisongjineng,								//xiaofeisongjineng
    	R.string.act_entry_yingxinfu,										//yingxinfu
    	R.string.act_entry_biwuzhaoqin,										//biwuzhaoqin
    	R.string.act_entry_shouchonglibao,									//shouchonglibao
    	R.string.act_entry_zadan,											//zadan
        R.string.act_entry_xianshigoumai,
    	R.string.act_entry_qzone_act,										//qzone_act
    	R.string.act_entry_building_greatwall,	       //building_greatwall
    	R.string.act_entry_shuangdan,
    	R.string.act_entry_paihang
    };

	/**
	 * Rebuilt by loadActivityEntryMenu. Each map holds "ib_pic" (drawable id), "tv_name" (string
	 * id) and "act_id" (the enum constant), and the list is shared with ItemAdapter without
	 * copying.
	 */
	private ArrayList<HashMap<String, Object>> meumList = null;		//活动列表
	
	
	/**
	 * The declaration order sets both the resource array indexes and the order of entries in the
	 * grid, because the menu is built by walking values().
	 */
	private enum ACT_MENU_ID
	{
		qingrenjie,				//情人节
		newyear,				//新年
		buy1give1,				//买一送一
		buy5give2,				//买五送二
		buy5give4,				//买五送四
		chongzhisongjingxi,     //充值送惊喜
		dailybuying,			//每日抢购
		fenxiangsonghaoli,		//分享送好礼
		guoguanzhanjiang,		//过关斩将
		binfenlibao,			//卡号领取
		nationalget,			//国庆活动
		qiandao,				//签到
		qunxiongzengba,			//群雄争霸
		rongyuzhizhan,			//荣誉之战
		shenbingtianjiang,		//天降神兵
		singlesday,
		wanshengjie,			//万圣节
		xiaofeisongjineng,		//消费送技能
		yingxinfu,				//新服活动
		biwuzhaoqin,               //比武招亲
		shouchonglibao,           //首充礼包
		zadan,                    //天天砸蛋 
		xianshigoumai,          //限时购买
		qzone_act,              //QZone活动
		building_greatwall,		//长城全民建(building_great_wall)
		shuangdan,				//双蛋
		paihang				   //排行榜
	};
	
	private GridView gv_act_entry;
	private Button btn_close;
	private Activity activty;
	
	/**
	 * Read from the intent extra "isAutoOpenActivity"; when true, the open events listed in
	 * autoOpenActivity are launched as soon as the menu is ready.
	 */
	private boolean isAutoOpenActivity = false;
	
    private Intent intent;
    private int resultCode;
	
    UserInfo userInfo;

	/**
	 * Holds the dialog from the constructor until removeDialog dismisses it and sets it back to
	 * null.
	 */
	private Dialog activityDialog = null;
	
	/**
	 * Decides from the current UserInfo snapshot and the build channel whether an entry is shown
	 * and may be opened. Most cases need both the has-flag and the flag value, or a non-null event
	 * whose date window is active.
	 */
	private boolean isOpenActivityEntry(ACT_MENU_ID act_id)
	{
		// Without a snapshot or its events, every entry counts as closed, including paihang and
		// the channel-only checks further down.
		if(userInfo == null) return false;
		if(userInfo.getEvents() == null) return false;
		switch(act_id)
		{
			case buy1give1:		return (userInfo.getPromotionb1G1IdsCount() > 0);	//是否开启买一送一
			case buy5give2:		return (userInfo.getPromotionidsCount() > 0);		//是否开启买五送二
			case buy5give4:		return (userInfo.getPromotionb5G4IdsCount() > 0);	//是否开启买五送四
			case qiandao:		return (userInfo.getEvents().hasIsopencheckin() && userInfo.getEvents().getIsopencheckin());	//是否有开启签到活动
			// Always reports closed, so this entry is never added to the grid.
			case qunxiongzengba:return false;															//是否有开启群雄争霸活动
			case rongyuzhizhan:	return (userInfo.getEvents().hasIsopenpvp() && userInfo.getEvents().getIsopenpvp());		//是否有开启荣誉之战
			case wanshengjie:	
				return (userInfo.getEvents().hasHalloween() && userInfo.getEvents().getHalloween().getIsbetweendate());		//是否有开启万圣节活动
			case qingrenjie:	
				return (userInfo.getEvents().hasIsopenqingrenjie() && userInfo.getEvents().getIsopenqingrenjie());			//是否有开启情人节活动
			case newyear:	
				return (userInfo.getEvents().hasIsopennewyear() && userInfo.getEvents().getIsopennewyear());										//是否有开启新年活动
			case guoguanzhanjiang: 	
				return (userInfo.getEvents().getAndroidcnnewofficer3() != null && userInfo.getEvents().getAndroidcnnewofficer3().getIsbetweendate());			//是否有开启闯关活动
			case shenbingtianjiang:													
				return (userInfo.getEvents().getGivebingfugift() != null && userInfo.getEvents().getGivebingfugift().getIsbetweendate());								//是否有开启天降神兵活动
			case chongzhisongjingxi:
				return (userInfo.getEvents().hasIsopenchongzhisongjingxi() && userInfo.getEvents().getIsopenchongzhisongjingxi());   //是否有开启充值送惊喜
			// When the rush-level event is outside its date window, control falls into the zadan
			// case, so the first-charge entry is shown whenever the egg event is active.
			case shouchonglibao:
				if (userInfo.getEvents().hasRushlevel() && userInfo.getEvents().getRushlevel().getIsbetweendate()) {
					return true;
				}
				//首充礼包未开启时沿用砸蛋的判断
			case zadan:				//砸蛋
				return (userInfo.getEvents().getSmashaggs() != null && userInfo.getEvents().getSmashaggs().getIsbetweendate());
			case dailybuying:
				return (userInfo.getEvents().hasIsopendailybuying() && userInfo.getEvents().getIsopendailybuying());           //是否有开启每日抢购
			case binfenlibao:
				// Depends only on the build channel: it is open for exactly these four channel
				// names.
				return ((packForSango.channel.equals("communityGame")) || (packForSango.channel.equals("sangoGameFor360")) || (packForSango.channel.equals("sangoGameForXiaomi")) || (packForSango.channel.equals("sangoGameForUc")));
			case yingxinfu:																														//是否有开启新服活动
				return (userInfo.getEvents().getNewserveropeninggift() != null && userInfo.getEvents().getNewserveropeninggift().getIsbetweendate());
			case xiaofeisongjineng:
				return (userInfo.getEvents().hasIsopenconsumegiveskill() && userInfo.getEvents().getIsopenconsumegiveskill());
			case nationalget:																													//国庆活动
				return (userInfo.getEvents().hasNationalday() && userInfo.getEvents().getNationalday().getIsbetweendate());
			case biwuzhaoqin:			//比武招亲
				return (userInfo.getEvents().hasIsopenbiwuzhaoqin() && userInfo.getEvents().getIsopenbiwuzhaoqin());
			case fenxiangsonghaoli:																											//分享送好礼
				// Needs both the qqQzone channel and the share-gift flag. qzone_act below needs
				// only the channel.
				return (packForSango.channel.equals("qqQzone") && userInfo.getEvents().hasIsopensharegivegift() && userInfo.getEvents().getIsopensharegivegift());
			case qzone_act:
				return (packForSango.channel.equals("qqQzone"));
			case xianshigoumai:
				return (userInfo.getLimittimepromotionitemsCount()>0);
			case singlesday:
				return (userInfo.getEvents().hasSinglesday() && userInfo.getEvents().getSinglesday().getIsbetweendate());
			case building_greatwall:				// 长城全民建
				return (userInfo.getEvents().hasIsopenbuildinggreatwall() && userInfo.getEvents().getIsopenbuildinggreatwall());
			case shuangdan:				// 双旦活动
				return (userInfo.getEvents().hasIsopenshuangdan() && userInfo.getEvents().getIsopenshuangdan());
			// The ranking entry is open whenever the snapshot and its events exist.
			case paihang:			//排行榜
				return true;
			default:			return false;
		}
	}
	
	//构造函数  用来打开活动入口窗口
	public ActivityEntry(sango mcontext,Intent intent)
	{
		// With a null context nothing is built, and the dialog and views stay null.
		if (mcontext != null) {
			activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			//判断是否已经存在窗口  如果存在就不创建了
			if (activityDialog == null) {
				// The dialog is created and its content added before initView, because initButtons
				// later finds its views through activityDialog.
				activityDialog = new Dialog(mcontext,R.style.FullScreenDialog);
				
				LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View reNameView = inflater.inflate(R.layout.act_entry, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				activityDialog.addContentView(reNameView, params);
				// initView reads this.intent, so the intent must be stored first and must not be
				// null.
				initView();
				try {
					activityDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	/**
	 * Creates the entry dialog; the same as calling the constructor.
	 */
	public static ActivityEntry create(sango mcontext,Intent intent)
	{
		return new ActivityEntry(mcontext,intent);
	}
	
	/**
	 * Repeated calls are harmless, because the field is cleared after the first dismiss.
	 */
	public void removeDialog()
	{
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}
	
	
	protected void initView()
	{
		long time = java.lang.System.currentTimeMillis();
		// A read-only snapshot; every open check in this object uses this copy until initView runs
		// again.
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		AbstractDataProvider.printfortest("layout==" + (System.currentTimeMillis()-time));
		// The printfortest calls log the elapsed milliseconds since the start of initView after
		// each step.
		isAutoOpenActivity = intent.getBooleanExtra("isAutoOpenActivity", false);
		AbstractDataProvider.printfortest("layout==" + (System.currentTimeMillis()-time));
		loaddata();
		AbstractDataProvider.printfortest("layout==" + (System.currentTimeMillis()-time));
	}
	
	private void loaddata() 
	{
		// The view lookup and menu filtering run on the shared pool thread. Showing is handed back
		// to myHandler so the grid adapter is set on the handler's thread.
		Tool.GetTool().getThreadPool().execute(new Runnable() {		
			@Override
			public void run() {
				initButtons();
				loadActivityEntryMenu();
				// Sent only after the list is complete, so the handler never binds a half-built
				// list.
				myHandler.sendEmptyMessage(MSG_SHOW_WINDOW);
			}
		});
	}
	
	private void initButtons()
	{
		btn_close	 	= (Button)	activityDialog.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);
		
		gv_act_entry 	= (GridView) activityDialog.findViewById(R.id.GridView);
	}
	
	//加载活动入口菜单列表  只加载开放的活动
	private void loadActivityEntryMenu()
	{
		// Starts from an empty list on each call, so entries from an earlier snapshot do not
		// remain.
		if(meumList != null)
		{
			meumList.clear();
			meumList = null;
		}
		meumList = new ArrayList<HashMap<String,Object>>(); 
		HashMap<String,Object> map;
		// Only open entries are kept. For example, if only qiandao and paihang are open, the list
		// has two maps in that order.
		for(ACT_MENU_ID act_id : ACT_MENU_ID.values())
		{
			if(isOpenActivityEntry(act_id))	//如果是开放活动
			{
				map = new HashMap<String,Object>();
				// The ordinal picks the matching icon and label. The keys must match the "from"
				// array passed to ItemAdapter and the lookups in getView.
				map.put("ib_pic", IV_ACT_PIC_ARR[act_id.ordinal()]);
				map.put("tv_name", TV_ACT_NAME_ARR[act_id.ordinal()]);
				map.put("act_id",	act_id);
				meumList.add(map);
			}
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * builds this object. That thread must have a Looper, usually the main thread.
	 */
	Handler myHandler = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
          super.handleMessage(msg);                   
          switch (msg.what) 
          {    
            case MSG_SHOW_WINDOW:	
            	// Auto-open runs before the grid is filled. Each event it tries is rechecked with
            	// isOpenActivityEntry.
            	if (isAutoOpenActivity) {  //开始时自动打开
            		autoOpenActivity(activty);
				}
            	if(meumList != null)
        		{
            		// The key order matches the view id order: getView reads valueViewID[0] as the
            		// image button and valueViewID[1] as the label.
            		ItemAdapter item = new ItemAdapter(meumList,
        				R.layout.act_entry_item, 
        				new String[] {"ib_pic","tv_name"}, 
        				new int[] { R.id.ib_pic,R.id.tv_name});
        			gv_act_entry.setAdapter(item);
        		}
          default:
             break;
          }
        }
    };
	
    
    private View.OnClickListener btn_click = new View.OnClickListener() 
    {
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
				// Closing is delegated to the main sango instance instead of calling removeDialog
				// directly.
				case R.id.btn_close:	
					sango.sangoinstance.removeActivityEntry();
					break;
			}
		}
    };

    /**
     * Grid adapter over meumList. It is an inner class because it reads activty and calls
     * openActivityWindow on the enclosing entry.
     */
    class ItemAdapter extends BaseAdapter
    {
    	private class ViewHolder 
    	{
    		ImageButton		ib_pic;
    		TextView		tv_name;
    	}
    	
    	private ViewHolder holder;
    	private List<HashMap<String, Object>> mAppList; 	//具体内容集合
    	private LayoutInflater mInflater; 				//视图容器
    	private int[] valueViewID;
    	private String[] keyString;

    	/*
    	 * 构造函数
    	 * @param to 绑定的目标id
    	 */
    	public ItemAdapter(List<HashMap<String, Object>> appList, int resource,
    			String[] from, int[] to)
    	{ 
    		// The list is kept by reference, while the key and view id arrays are copied so the
    		// caller's arrays can change afterwards.
    		this.mAppList = appList;
    		mInflater = (LayoutInflater) activty.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		keyString = new String[from.length];
    		valueViewID = new int[to.length];
    		System.arraycopy(from, 0, keyString, 0, from.length);
    		System.arraycopy(to, 0, valueViewID, 0, to.length);
    	}

    	@Override
    	public int getCount()
    	{
    		return mAppList.size();
    	}

    	@Override
    	public Object getItem(int position)
    	{
    		return mAppList.get(position);
    	}

    	@Override
    	public long getItemId(int position)
    	{
    		return position;
    	}
    	
    	public void removeItem(int position) 
    	{
    		  mAppList.remove(position);
    		  notifyDataSetChanged();
    	}

    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent)
    	{
    		
    		// A recycled cell already carries its ViewHolder as its tag; only new cells are
    		// inflated and tagged.
    		if(convertView != null)
    		{
	    		holder = (ViewHolder) convertView.getTag();
    		}
    		else
    		{
    			convertView = mInflater.inflate(R.layout.act_entry_item, null);
    			holder = new ViewHolder();
	    		holder.ib_pic	= (ImageButton) convertView.findViewById(valueViewID[0]);
	    		holder.tv_name = (TextView) convertView.findViewById(valueViewID[1]);
	    		convertView.setTag(holder);
    		}
    		
    		// The stored values are boxed ints, so toString followed by parseInt gives back the
    		// resource id.
    		holder.ib_pic.setImageResource(Integer.parseInt(mAppList.get(position).get("ib_pic").toString()));
    		// Clears the button's default background so only the event icon shows.
    		holder.ib_pic.setBackgroundDrawable(null);
    		holder.tv_name.setText(Integer.parseInt(mAppList.get(position).get("tv_name").toString()));
    		
    		holder.ib_pic.setOnClickListener(new View.OnClickListener() 
    		{
    				@Override
    				public void onClick(View v) 
    				{
	    					ACT_MENU_ID m_act_menu_id;
	    					// The stored value is the enum constant, whose toString is its name,
	    					// so valueOf returns the same constant. A position past the list end
	    					// would throw here.
	    					m_act_menu_id = ACT_MENU_ID.valueOf(mAppList.get(position).get("act_id").toString());
	    					ActivityEntry.this.openActivityWindow(activty, m_act_menu_id);
	    					// The entry dialog is removed right after the event window is
	    					// requested, whether or not a new window was actually created.
	    					sango.sangoinstance.removeActivityEntry();
    				}
    		});
    		return convertView;
    	}
    	
    }

	/**
	 * Opens one event. Some cases start an Activity directly. Others create a panel through its
	 * static create method, store it in a sango field and set sango.PanleIndex.
	 */
	private void openActivityWindow(Context context,ACT_MENU_ID act_menu_id)
	{
		//首先判断活动是否可以开启
		if(!isOpenActivityEntry(act_menu_id))	return;
		
		Bundle mBundle;
		switch(act_menu_id)
		{
			case qingrenjie: 			//情人节
				Intent qingrenjie_intent = new Intent(context,QingRenJieActivity.class);
				context.startActivity(qingrenjie_intent);
				break;
			
			case newyear: 				//新年
				Intent newyear_intent = new Intent(context, NewYearActivity.class);
				context.startActivity(newyear_intent);
				break;
				
			// All three buy offers share one panel, which is told apart by the "type" extra: the
			// entry's label string id.
			case buy5give2:						//买五送二
			case buy1give1:       //买一送一,和买五送二公用一个页面
			case buy5give4:				
				Intent buy5give2_intent = new Intent(context, Buy5Give2Activity.class);
				mBundle = new Bundle();
				mBundle.putInt("type",TV_ACT_NAME_ARR[act_menu_id.ordinal()]);
				buy5give2_intent.putExtras(mBundle);
				// The panel is created only while its sango slot is empty, so a second request is
				// ignored while one is already held.
				if (sango.buy5Give2Activity == null) {
					sango.buy5Give2Activity = Buy5Give2Activity.create(sango.sangoinstance, buy5give2_intent);
					sango.PanleIndex = 27;
				}
				break;
				
			case chongzhisongjingxi:
				Intent sjx_intent = new Intent(context, ChongZhiSongJingXiActivity.class);
				if (sango.chongZhiSongJingXiActivity == null) {
					sango.chongZhiSongJingXiActivity = ChongZhiSongJingXiActivity.create(sango.sangoinstance,sjx_intent);
					sango.PanleIndex = 30;
				}
				break;
				
			case wanshengjie:		//万圣节
				Intent wanshengjie_intent = new Intent(context, WanShengJieView.class);
				context.startActivity(wanshengjie_intent);
				break;
				
			case dailybuying:	    //每日抢购
				Intent dailybuying_intent = new Intent(context, DailyBuyingActivity.class);
				if (sango.dailyBuyingActivity == null) {
					sango.dailyBuyingActivity = DailyBuyingActivity.create(sango.sangoinstance,dailybuying_intent);
					sango.PanleIndex = 25;
				}
				break;
				
			// Uses the same class and sango slot as shouchonglibao, but with type 2 instead of 1.
			// Whichever is created first fills the slot and blocks the other.
			case yingxinfu:		//新服活动
				Intent yingxingfu_intent = new Intent(context, NewServiceActivities.class);
				mBundle = new Bundle();
				mBundle.putInt("type", 2);
				yingxingfu_intent.putExtras(mBundle);
				if (sango.newServiceActivities == null) {
					sango.newServiceActivities = NewServiceActivities.create(sango.sangoinstance, yingxingfu_intent);
					sango.PanleIndex = 31;
				}
				break;
				
			case shenbingtianjiang:		//天降神兵
				ShowDialogTool.fallingFromTheSkySoldiers(context);
				break;				
				
			case guoguanzhanjiang:		//过关斩将
				Intent guoguanzhanjiang_intent = new Intent(context, GuoGuanZhanJiang.class);
				context.startActivity(guoguanzhanjiang_intent);
				break;
				
			case fenxiangsonghaoli:	   	//分享送好礼
				Intent fenxiangsonghaoli_intent = new Intent(context, SharingGiftActivity.class);
				context.startActivity(fenxiangsonghaoli_intent);
				break;

			case binfenlibao:		//卡号领取
				ActivityDialog.getActivityDialog_instance().showCDKEYDialog(context);
				break;

			case nationalget:		//国庆节
				ShowTheNationalDay.GetShowTheNationalDay(context).showTheNationalDayDialog();
				ShowTheNationalDay.GetShowTheNationalDay(context).showHuanDuZhongQiq();
				break;
			case singlesday:
				Intent singlesday_inetnt = new Intent(context,SinglesDayActivity.class);
				context.startActivity(singlesday_inetnt);
				break;
				
			case qiandao:	    //签到
				Intent qiandao_intent = new Intent(context, RegisterDataActivity.class);
				if (sango.registerDataActivity == null) {
					sango.registerDataActivity = RegisterDataActivity.create(sango.sangoinstance, qiandao_intent);
					sango.PanleIndex = 29;
				}
				break;
			case qunxiongzengba:                           //群雄争霸
				ShowDialogTool.showEntryDialog(context);
				break;
			case rongyuzhizhan:		//荣誉之战
				Intent rongyuzhizhan = new Intent(context, PvpActivity.class);
				if (sango.pvpActivity == null) {
					sango.pvpActivity = PvpActivity.create(sango.sangoinstance, rongyuzhizhan);
					sango.PanleIndex = 28;
				}
				break;
			case xiaofeisongjineng:		//消费送技能
				Intent xiaofeisongjineng_intent = new Intent(context, GiveSkillActivity.class);
				context.startActivity(xiaofeisongjineng_intent);
				break;
			case biwuzhaoqin:		// 比武招亲
				Intent biwuzhaoqin_intent = new Intent(context,BiWuZhaoQin.class);
				context.startActivity(biwuzhaoqin_intent);
				break;
			case shouchonglibao:  //首充礼包
				Intent shouchonglibao_intent = new Intent(context, NewServiceActivities.class);				
				mBundle = new Bundle();
				mBundle.putInt("type",1);
				shouchonglibao_intent.putExtras(mBundle);
				if (sango.newServiceActivities == null) {
					sango.newServiceActivities = NewServiceActivities.create(sango.sangoinstance, shouchonglibao_intent);
					sango.PanleIndex = 31;
				}
				break;
			// Egg smashing (type 4) and time-limited buying (type 6) share NewActivity and the
			// sango.newActivity slot, with the same first-one-wins rule.
			case zadan:		//砸蛋
				Intent zadan_intent = new Intent(context, NewActivity.class);
				mBundle = new Bundle();
				mBundle.putInt("type",4);
				zadan_intent.putExtras(mBundle);
				if (sango.newActivity == null) {
					sango.newActivity = NewActivity.create(sango.sangoinstance, zadan_intent);
					sango.PanleIndex = 31;
				}
				break;
			case xianshigoumai:
				Intent xianshigoumai_intent = new Intent(context, NewActivity.class);				
				mBundle = new Bundle();
				mBundle.putInt("type",6);
				xianshigoumai_intent.putExtras(mBundle);
				if (sango.newActivity == null) {
					sango.newActivity = NewActivity.create(sango.sangoinstance, xianshigoumai_intent);
					sango.PanleIndex = 31;
				}
				break;
			case qzone_act:		//QZone活动
				ActivityDialog.showDialogForQzone(context);
				break;
			case building_greatwall:  //长城全民建
				Intent building_greatwall_intent = new Intent(context,BuildingGreatWall.class);
				context.startActivity(building_greatwall_intent);
				break;
			case shuangdan:		//双旦活动
				Intent shuangdan = new Intent(context,ShuangDanActivity.class);
				context.startActivity(shuangdan);
				break;
			case paihang://排行榜
				// Uses the main sango instance as the context instead of the passed-in context.
				Intent paihang_intent = new Intent(sango.sangoinstance, RankActivity.class);	
				if(null == sango.rankActivity) {
					sango.rankActivity = RankActivity.create(sango.sangoinstance, paihang_intent);
					sango.PanleIndex = 32;
				}
				break;
			default:
				break;
		}
	}
	//自动打开的活动
	private void autoOpenActivity(Context context)
	{
		// These run in order, so for the panel cases an earlier call fills its sango slot before a
		// later one checks it.
		openActivityWindow(context, ACT_MENU_ID.qingrenjie);
		openActivityWindow(context, ACT_MENU_ID.newyear);
		openActivityWindow(context, ACT_MENU_ID.buy1give1);
		openActivityWindow(context, ACT_MENU_ID.buy5give2);
		openActivityWindow(context, ACT_MENU_ID.buy5give4);
		openActivityWindow(context, ACT_MENU_ID.singlesday);
		openActivityWindow(context, ACT_MENU_ID.dailybuying);
		openActivityWindow(context, ACT_MENU_ID.chongzhisongjingxi);
		openActivityWindow(context,ACT_MENU_ID.building_greatwall);
		openActivityWindow(context,ACT_MENU_ID.qiandao);
	}
	
	
	
}
