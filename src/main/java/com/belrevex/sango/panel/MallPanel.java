/*
 * Shows an in-game shop as a swipeable grid of item cards split across five category tabs.
 * onCreate hands initialItemList to a thread pool, which sorts the user's item and equipment
 * entries into per-tab lists using maps from the native lookup. It then posts SHOW_DATA so the UI
 * thread binds the views in initialButtons and draws the first tab with addView. One shared touch
 * listener passes every event to a GestureDetector first: flings flip pages through onFling, and
 * only events the detector leaves unhandled switch tabs, snap the scroll position or open
 * MallBuyDialog. btn_index ties these together, choosing the shown list, the price display and the
 * list a purchase reads from.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallPanel extends Activity implements GestureDetector.OnGestureListener { 
	/**
	 * Tab ids held in btn_index; the touch listener assigns the same values as literals 1 to 5,
	 * and refreshButtonDrawable switches on those literals, so the numbers must stay in step.
	 */
	private final int BAOWU_INDEX = 1;
	private final int ZHUANGBEI_INDEX = 2;
	private final int JINENG_INDEX = 3;
	private final int GONGXUN_INDEX = 4;
	private final int QITA_INDEX=5;
	
	private HorizontalScrollView mScrollView;
	private AbsoluteLayout mLayoutScroll,mLayoutPage;
	private ImageButton btn_baowu,btn_zhuangbei,btn_jineng,btn_gongxun,btn_qita;
	RelativeLayout mLayout=null;//提示语，详细信息 的布局     
	private PageControlView pageView;
	/**
	 * Width of one page of cards; moveByPage multiplies it by the page number, so it has to match
	 * Layout_Width in addView.
	 */
	private int mScreenWidth=0;
	private List<Map<String, Object>> list_baowu,list_zhuangbei,list_jineng,list_gongxun,list_qita;
	/**
	 * Promotion id lists read from userInfo in initialButtons; addView checks each card's xmlId
	 * against all three to mark it.
	 */
	private List<Integer> list_buy1give1;
	private List<Integer> list_buy5give2;
	private List<Integer> list_buy5give4;
	private List<Item> m_ItemList;
	private List<Equip> m_EquipList;
	/**
	 * Currently selected tab; onCreate starts it at 1 to match the baowu list drawn first by the
	 * handler.
	 */
	private int btn_index;//记录当前按下商品分类的标记
    UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
	private GestureDetector mGestureDetector;//手势处理
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头部的app名称
		Window w = getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		// Uses the shop frame image as the window background; the attributes are read and written
		// back unchanged.
		w.setBackgroundDrawableResource(R.drawable.shangchengkuang); // 背景图片
		w.setAttributes(wl);

		setContentView(R.layout.mallpanel);
		mGestureDetector=new GestureDetector(this);//手势的
		btn_index=1;
        // Must equal Layout_Width (610) in addView, or page snapping lands between pages.
        mScreenWidth=610;
        sysLoadData();
	}
	
	/**
	 * 程序初始化的时候加载数据
	 */
	private void sysLoadData()
	{
		// The lists are filled off the UI thread, and the message is sent only after
		// initialItemList returns, so addView never sees half-built lists.
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				initialItemList();
				myHandler.sendEmptyMessage(SHOW_DATA);	
			}			
		});
	}
	private final static int SHOW_DATA = 1;
    /**
     * Built during activity construction on the UI thread, so handleMessage runs there and may
     * touch views.
     */
    Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			  case SHOW_DATA:
				  // initialButtons must run before addView, which needs the scroll layouts and the
				  // promotion lists it sets.
				  initialButtons();
				  addView(list_baowu);
			  break;
			}
		}
	};
	
	private void initialButtons()
	{
		mScrollView = (HorizontalScrollView)findViewById(R.id.mallpanel_scrollview);
		mScrollView.setLongClickable(true);
		mScrollView.setOnTouchListener(mall_onTouchListener);
		mLayoutScroll=(AbsoluteLayout)findViewById(R.id.mallpanel_layout01);
		mLayoutPage=(AbsoluteLayout)findViewById(R.id.mallpanel_layout02);
		btn_baowu=(ImageButton)findViewById(R.id.mallpanel_btn_baowu);
		btn_baowu.setOnTouchListener(mall_onTouchListener);
		btn_zhuangbei=(ImageButton)findViewById(R.id.mallpanel_btn_zhuangbei);
		btn_zhuangbei.setOnTouchListener(mall_onTouchListener);
		btn_jineng=(ImageButton)findViewById(R.id.mallpanel_btn_jineng);
		btn_jineng.setOnTouchListener(mall_onTouchListener);
		btn_gongxun=(ImageButton)findViewById(R.id.mallpanel_btn_gongxun);
		btn_gongxun.setOnTouchListener(mall_onTouchListener);
		btn_qita=(ImageButton)findViewById(R.id.mallpanel_btn_qita);
		btn_qita.setOnTouchListener(mall_onTouchListener);
		mLayout=(RelativeLayout)findViewById(R.id.dialog);
		// Read here on the UI thread just before the first addView, the only place these lists are
		// used.
		list_buy1give1 = userInfo.getPromotionb1G1IdsVector();
		list_buy5give2 = userInfo.getPromotionidsVector();	
		list_buy5give4 = userInfo.getPromotionb5G4IdsVector();	
		
	}
	private void initialItemList()
	{
		list_baowu = new ArrayList<Map<String, Object>>();
		list_zhuangbei = new ArrayList<Map<String, Object>>();
		list_jineng = new ArrayList<Map<String, Object>>();
		list_gongxun = new ArrayList<Map<String, Object>>();
		list_qita = new ArrayList<Map<String, Object>>();
		//技能没有，不去处理，以后做了再处理
        m_ItemList = userInfo.getItemlistVector();
		m_EquipList = userInfo.getEquiplistVector();		
		// If either user list is missing, every tab list stays empty and addView shows the
		// placeholder text.
		if(m_ItemList==null||m_EquipList==null) return;
		
		for(int i=0;i<m_ItemList.size();i++)
		{
			int xmlid = m_ItemList.get(i).getXmlid();
			// The native lookup returns a map whose "type", "onSale", "price" and "honorPrice"
			// entries are read here; a missing key would throw on toString.
			Map mapItem = (Map<String, Object>)getItemDataForXmIdNative(xmlid);

			String type = mapItem.get("type").toString();
			String onSale = mapItem.get("onSale").toString();
			String price = mapItem.get("price").toString();
			// The two excluded xmlids are kept out of the baowu tab only; they can still reach the
			// gongxun tab below.
			if(type.equals("baowu") && onSale.equals("1")&&(!price.equals("0"))
					&&xmlid!=312007 && xmlid!=312008)
			{
				mapItem.put("xmlId", xmlid+"");
				list_baowu.add(mapItem);
			}
			// The same map object can be added to two lists: an on-sale baowu with nonzero price
			// and nonzero honorPrice appears in both the baowu and gongxun tabs.
			if((type.equals("gongxun") || type.equals("zhuangbei") || type.equals("qiTa") || type.equals("baowu")) && mapItem.get("onSale").toString().equals("1") && !mapItem.get("honorPrice").toString().equals("0"))
			{
				mapItem.put("xmlId", xmlid+"");
				list_gongxun.add(mapItem);
			}
			// Unlike the other tabs, qiTa entries need no nonzero price.
			if(mapItem.get("type").toString().equals("qiTa") && mapItem.get("onSale").toString().equals("1"))
			{
				mapItem.put("xmlId", xmlid+"");
				list_qita.add(mapItem);
				
			}
		}
		for(int i=0;i<m_EquipList.size();i++)
		{
			int xmlid = m_EquipList.get(i).getXmlid();
			Map mapItem = (Map<String, Object>)getItemDataForXmIdNative(xmlid);
			// Equipment entries only feed the zhuangbei tab, and list_jineng is never filled, so
			// that tab always shows the placeholder.
			if(mapItem.get("type").toString().equals("zhuangbei") && mapItem.get("onSale").toString().equals("1") && !mapItem.get("price").toString().equals("0"))
			{
				mapItem.put("xmlId", xmlid+"");
				list_zhuangbei.add(mapItem);
			}
		}
	}
	
	private void addView(List<Map<String, Object>> m_List)
	{
		LayoutInflater factory = LayoutInflater.from(this);
		// Resets scrolling and clears both layouts, so switching tabs rebuilds the grid from
		// nothing.
		mScrollView.smoothScrollTo(0, 0);
		mLayoutScroll.removeAllViews();
		mLayoutPage.removeAllViews();
		if(pageView!=null)
			pageView=null;
		if(m_List.size()>0)
		{
			pageView=new PageControlView(this);
			// Rounds up to whole pages of eight cards, e.g. 17 entries give 2 + 1 = 3 pages.
			pageView.pageNumber=(m_List.size()%8==0)?(m_List.size()/8):(m_List.size()/8+1);		
			pageView.setCurrentPage(0);//把第一页加载出来
			AbsoluteLayout.LayoutParams lpBottom = null;
			lpBottom = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT,AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
			mLayoutPage.addView(pageView,lpBottom);
		}

		int Page_Height=177;
		int Page_Width=150;
		int Layout_Width=610;
		int intercalNum=0;
		int layoutX=0;//左右滚动的坐标x
		int Y_Position=0;
		if(m_List.size()>0)
		{
		for(int i=0;i<m_List.size();i++)
		{
			intercalNum++;
			// Cards go eight per page in two rows of four, 150 wide and 177 tall. For i = 9:
			// layoutX = 610, intercalNum = 1, row 0, so x = 760, y = 0; i = 4 restarts the column
			// and moves to y = 177.
			if(i%8==0) layoutX=Layout_Width*(i/8);
			if(i%4==0)
			{
				intercalNum=0;
				if((i/4)%2==0)
					Y_Position=0;
				else
					Y_Position=Page_Height;
			}
			View view = factory.inflate(R.layout.mallpanelview_item, null);
			ViewHolder holder = new ViewHolder();
			holder.img_wupinkuang = (ImageView)view.findViewById(R.id.mall_img_wupinkuang);
			holder.tv_wupinming = (TextView)view.findViewById(R.id.mall_tv_wupinming);
			holder.img_jiage = (ImageView)view.findViewById(R.id.mall_img_jiage);
			holder.tv_jiage = (TextView)view.findViewById(R.id.mall_tv_jiage);
			holder.btn_goumai = (ImageButton)view.findViewById(R.id.mall_btn_goumai);
			holder.img_fun = (ImageView)view.findViewById(R.id.mall_img_fun);
			int xmlId = Integer.parseInt(m_List.get(i).get("xmlId").toString());
			// A card whose xmlId is in any promotion list gets the same marker image; the three
			// loops only differ in which list they scan.
			for (int j=0;j<list_buy1give1.size();j++)
			{
				if(xmlId==list_buy1give1.get(j).intValue())
				{
					holder.img_fun.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.huore));
				}			
			}
			for (int j=0;j<list_buy5give2.size();j++)
			{
				if(xmlId==list_buy5give2.get(j).intValue())
					holder.img_fun.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.huore));
			}
			for (int j=0;j<list_buy5give4.size();j++)
			{
				if(xmlId==list_buy5give4.get(j).intValue())
					holder.img_fun.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.huore));
			}
			// The tag holds the card's position in the current tab's list; the buy handler looks
			// the entry back up by it.
			holder.img_wupinkuang.setImageBitmap(createImage("itemicon/"+m_List.get(i).get("icon")));
			holder.img_wupinkuang.setTag(i);
			holder.img_wupinkuang.setOnTouchListener(mall_onTouchListener);
			holder.btn_goumai.setTag(i);
			holder.btn_goumai.setOnTouchListener(mall_onTouchListener);
			holder.tv_wupinming.setText(m_List.get(i).get("name").toString());
			// The gongxun tab prices in honorPrice; every other tab shows price times ten, e.g.
			// "5" becomes "50", with a currency icon picked by item name.
			if(btn_index==GONGXUN_INDEX)
			{
				holder.img_jiage.setBackgroundResource(R.drawable.gongxun);
				holder.tv_jiage.setText(m_List.get(i).get("honorPrice").toString());
			}else
			{
				if(m_List.get(i).get("name").toString().equals("涯角枪")||m_List.get(i).get("name").toString().equals("蚕丝衫"))
				{
					holder.img_jiage.setBackgroundResource(R.drawable.yuanbao);
				}
				else
				{
					holder.img_jiage.setBackgroundResource(R.drawable.zuanshi);
				}	
				holder.tv_jiage.setText(Integer.parseInt(m_List.get(i).get("price").toString())*10+"");
			}
			AbsoluteLayout.LayoutParams lp = null;
			lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,AbsoluteLayout.LayoutParams.WRAP_CONTENT, layoutX+intercalNum*Page_Width, Y_Position);
			mLayoutScroll.addView(view, lp);
			
			// After the last card, an empty view 40 wide at layoutX + 600 reaches past that page's
			// 610 width, so the scroll content spans the whole last page.
			if(i==m_List.size()-1)
			{
				Log.e("mall", "lasttext");
				TextView tv=new TextView(this);
				tv.setText("");
				AbsoluteLayout.LayoutParams lp1 = null;
				lp1 = new AbsoluteLayout.LayoutParams(40,AbsoluteLayout.LayoutParams.WRAP_CONTENT,  Layout_Width-10+layoutX,100);
				mLayoutScroll.addView(tv, lp1);
			}
		}
		}else
		{
			// Shown for any empty tab, not only jineng; no pageView is created in this case.
			TextView tv=new TextView(this);
			tv.setText("技能商城暂未开放，敬请期待！");
			tv.setTextSize(20);
			tv.setTextColor(Color.BLACK);
			AbsoluteLayout.LayoutParams lp = null;
			lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,AbsoluteLayout.LayoutParams.WRAP_CONTENT,100,150);
			mLayoutScroll.addView(tv, lp);	
		}
	}
	
    private View.OnTouchListener mall_onTouchListener = new View.OnTouchListener(){
  		@Override
  		public boolean onTouch(View v, MotionEvent event) {
  			// If the detector consumed the event as a fling, the tab, scroll and buy handling
  			// below is skipped; onDown returns false, so ACTION_DOWN always falls through.
  			boolean res=mGestureDetector.onTouchEvent(event);
  			if(res==false)
  			{
  			switch (v.getId())
  			{
  			case R.id.mallpanel_btn_baowu:
  				// Each tab button shows its pressed image on ACTION_DOWN and, on ACTION_UP, shows
  				// its selected image, resets the old tab's image, updates btn_index and rebuilds
  				// the grid; touching the current tab does nothing.
  				if (btn_index!=BAOWU_INDEX) 
  				{
  				  if (event.getAction() == MotionEvent.ACTION_UP)
  			      {
  					  btn_baowu.setBackgroundResource(R.drawable.baowubutton);
  					  refreshButtonDrawable(btn_index);
			    	  btn_index=1;
					  addView(list_baowu);
  				  }else if(event.getAction() == MotionEvent.ACTION_DOWN)
  				  {
  					btn_baowu.setBackgroundResource(R.drawable.baowubutton3);
  				  } 
  				}
  				break;		
  			case R.id.mallpanel_btn_zhuangbei:
  				if (btn_index!=ZHUANGBEI_INDEX) 
  				{
  				   if (event.getAction() == MotionEvent.ACTION_UP)
           		    {
           			  btn_zhuangbei.setBackgroundResource(R.drawable.zhuangbeibutton);
           			  refreshButtonDrawable(btn_index);
           			  btn_index=2;
           			  addView(list_zhuangbei);
           		   }else if(event.getAction() == MotionEvent.ACTION_DOWN)
  				 {
           		    btn_zhuangbei.setBackgroundResource(R.drawable.zhuangbeibutton3);
  				 } 
  				}
  				break;
  				
  			case R.id.mallpanel_btn_jineng:
  				if (btn_index!=JINENG_INDEX) 
  				{
  				  if (event.getAction() == MotionEvent.ACTION_UP)
           	      {
  					  btn_jineng.setBackgroundResource(R.drawable.jinengbutton);
  					  refreshButtonDrawable(btn_index);
  					  btn_index=3;
  					  addView(list_jineng);
  				  }else if(event.getAction() == MotionEvent.ACTION_DOWN)
  				   {
  					btn_jineng.setBackgroundResource(R.drawable.jinengbutton3);
  				   } 
  				}
  				break;	
  				
  			case R.id.mallpanel_btn_gongxun:
  				if (btn_index!=GONGXUN_INDEX) 
  				{
  				 if (event.getAction() == MotionEvent.ACTION_UP)
    	         {
    				 btn_gongxun.setBackgroundResource(R.drawable.gongxunbutton);
    				 refreshButtonDrawable(btn_index);
    				 btn_index=4;
    				 addView(list_gongxun);
    			  }else if(event.getAction() == MotionEvent.ACTION_DOWN)
    			  {
    				  btn_gongxun.setBackgroundResource(R.drawable.gongxunbutton3);
    			  } 
  				}
  				break;	
  				
  			case R.id.mallpanel_btn_qita:
  				if (btn_index!=QITA_INDEX) 
  				{
			        if(event.getAction() == MotionEvent.ACTION_UP)
			    	{
				    	btn_qita.setBackgroundResource(R.drawable.qitabutton);
				    	refreshButtonDrawable(btn_index);
				    	btn_index=5;
				    	addView(list_qita);
			        }else if(event.getAction() == MotionEvent.ACTION_DOWN)
			  		{
			    	  btn_qita.setBackgroundResource(R.drawable.qitabutton3);
			  		} 
		  		}
	  		break;
  				case R.id.mallpanel_scrollview:
				if (btn_index!=JINENG_INDEX) 
				{
				   if (event.getAction() == MotionEvent.ACTION_DOWN)
       			   {

				   }else if(event.getAction() == MotionEvent.ACTION_UP)
       		  	   {
       				 // When a drag ends, the scroll offset picks the nearest page in steps of 600,
       				 // e.g. endX 1000 falls in [900, 1500) and snaps to page 2 at x = 1220;
       				 // offsets of 3300 or more are left as they are.
       				 int endX = mScrollView.getScrollX();//向左滑动的距离
       				 if(endX <300)
       				 {
       					 pageView.setCurrentPage(0);
       					 moveByPage(0);
       				 }else if(endX <900)
       				 {
       					 pageView.setCurrentPage(1);
       					 moveByPage(1);
       				 }else if(endX <1500)
       				 {
       					 pageView.setCurrentPage(2);
       					 moveByPage(2);
       				 }else if(endX <2100)
       				 {
       					 pageView.setCurrentPage(3);
       					 moveByPage(3);
       				 }else if(endX <2700)
       				 {
       					 pageView.setCurrentPage(4);
       					 moveByPage(4);
       				 }else if(endX <3300)
       				 {
       					 pageView.setCurrentPage(5);
       					 moveByPage(5);
       				 }
       		  	   }

				}
			break;		
  			case R.id.mall_btn_goumai:
  	  			{
					  if (event.getAction() == MotionEvent.ACTION_UP)
			      	  {
						  Intent i = new Intent(MallPanel.this,MallBuyDialog.class);
						  Bundle mBundle = new Bundle();
						  // The tag set in addView is an index into the list of the tab shown now,
						  // so each field is read from getCorrectList(btn_index).
						  mBundle.putString("xmlId", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("xmlId").toString());
						  mBundle.putInt("type", 1);
			      		  mBundle.putString("icon", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("icon").toString());
			      		  mBundle.putString("description", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("description").toString());
			      		  mBundle.putString("instruction", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("instruction").toString());
			      		  mBundle.putString("name", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("name").toString());
			      		  mBundle.putString("price", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("price").toString());
			      		  mBundle.putString("honorPrice", getCorrectList(btn_index).get(Integer.parseInt(v.getTag().toString())).get("honorPrice").toString());
			      		  mBundle.putInt("btn_index", btn_index);
			      		  i.putExtras(mBundle);
			      		  // Opens the dialog only when none is held in sango.mallBuyDialog, so
			      		  // repeated taps don't stack dialogs.
			      		  if(sango.mallBuyDialog == null)
						  sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, i);
			  		  }else if(event.getAction() == MotionEvent.ACTION_DOWN)
			  		  {
			  		  }    
  	  				break;
  	  			}
  				
  			}
  		 }
  		 // Always consumed, so the views' own click handling never runs.
  		 return true;
  		}
  	};
  	
  	/**
  	 * Resets the previously selected tab to its unselected image; ids outside 1 to 5 change
  	 * nothing.
  	 */
  	private void refreshButtonDrawable(int _index)
  	{
		  switch (_index) 
		  {
			    case 1:btn_baowu.setBackgroundResource(R.drawable.baowubutton2);
		        break;
			    case 2:btn_zhuangbei.setBackgroundResource(R.drawable.zhuangbeibutton2);
			    break;
			    case 3:btn_jineng.setBackgroundResource(R.drawable.jinengbutton2);
			    break;
			    case 4:btn_gongxun.setBackgroundResource(R.drawable.gongxunbutton2);
			    break;
			    case 5: btn_qita.setBackgroundResource(R.drawable.qitabutton2);
			    break;
		  }
  	}
	private void moveByPage(int pageIndex)
	{
		// Scrolls to whole multiples of the page width, e.g. page 3 goes to x = 1830.
		mScrollView.smoothScrollTo(mScreenWidth*pageIndex, 0);			
	}
	
	private List<Map<String, Object>> getCorrectList(int index)
	{
		// Unknown indices return this fresh empty list instead of a tab list.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		switch (index) 
		{
		       case BAOWU_INDEX:list = this.list_baowu;	  
		       break;
	           case ZHUANGBEI_INDEX: list = list_zhuangbei;	        
		       break;
		       case JINENG_INDEX:    list = list_jineng;	            
               break;
		       case GONGXUN_INDEX:list = list_gongxun;
		       break;
		       case QITA_INDEX:list = list_qita;
		       break;  
		}
		return list;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		
		return false;
	}
		@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,float arg3) {
		boolean tag = false;
			// No paging on the jineng tab; returning false there lets the event reach the switch
			// in the touch listener.
			if (btn_index != JINENG_INDEX) 
			{
				tag=true;
				if (pageView == null) return tag;
				// A leftward or zero-distance fling moves one page forward, clamped to the last
				// page; a rightward one moves back, clamped to page 0. The details layout is
				// hidden after every page change.
				if (e1.getX() - e2.getX() >=0) 
				{
					pageView.setCurrentPage(++pageView.currentPage);
					if(pageView.currentPage>=pageView.pageNumber)
						pageView.setCurrentPage(pageView.pageNumber-1);
				} else if (e1.getX() - e2.getX() <=0)
				{	
					pageView.setCurrentPage(--pageView.currentPage);
					if(pageView.currentPage<0)
						pageView.setCurrentPage(0);
				}
				moveByPage(pageView.currentPage);
				mLayout.setVisibility(View.INVISIBLE);
			}
			return tag;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,float arg3) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
	}
	
	public final class ViewHolder
	{
		public TextView tv_wupinming,tv_jiage;
		public ImageButton btn_goumai;
		public ImageView img_jiage,img_fun,img_wupinkuang;
	}
	
	private Bitmap createImage(String path)
	{
		Bitmap bitmaptemp=null;
		try
		{
			BitmapFactory.Options opt=new BitmapFactory.Options();
			// ARGB_4444 uses two bytes per pixel, halving memory for icons compared with
			// ARGB_8888.
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			SGFileInputStream sd = new SGFileInputStream(path);
			bitmaptemp=BitmapFactory.decodeStream(sd,null,opt);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Returns null when the icon file can't be read, leaving the card's image empty.
		return bitmaptemp;	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Posts the notification on back, then lets the default handling close the activity.
			SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Supplies the map for one xmlId that initialItemList sorts by type and sale flags.
	 */
	private native Object getItemDataForXmIdNative(int xmlId);
}
