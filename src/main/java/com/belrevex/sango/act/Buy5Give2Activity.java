/*
 * Builds a full-screen dialog for one of three buy-N-get-M promotions, chosen by the intent's
 * "type" extra. On a pool thread it reads the matching promotion item ids from the read-only user
 * profile and resolves each id to a plist item map with an icon bitmap. myHandler then lays the
 * items out eight per page, in four-column grids inside a ScrollLayout, with a page indicator.
 * Each buy button packs the item's fields into a bundle and opens MallBuyDialog if none is
 * referenced yet. The loading flag links the background load to releaseResource.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Buy5Give2Activity  {
	private Activity activty;
	private int resultCode;
	private Intent intent;
	/**
	 * Buy count and bonus count, set by initView from the promotion type and used in the rules
	 * text.
	 */
	private int act_buy_num = 0;
	private int act_give_num = 0;
	/**
	 * Promotion item ids taken from the profile on the pool thread.
	 */
	private List<Integer> functionList = null;// 客户端道具id集合
	
	/**
	 * Item maps built on the pool thread and passed to initViews by the handler.
	 */
	private List<Map<String, Object>> mallList = null;
	private UserInfo userInfo=null;
	private  Dialog activityDialog = null;
	private static final String TAG="Buy5Give2Activity";
	private TextView tv_explain;
	private Button btn_close;
	private ImageView iv_buygive_title;
	private ScrollLayout mScrollLayout;
	private LinearLayout bagPage;
	/**
	 * Static, so other code can reach the page indicator; initViews replaces it each time it runs.
	 */
	public static MyPageControlView pageView;
	private static final int SHOW_DATA = 0;
	private int type;
	/**
	 * True from sysLoadData until the handler has shown the data; releaseResource does nothing
	 * while it is true.
	 */
	private boolean loading;
	

	/**
	 * Close removes this panel through the main activity and then frees the loaded data.
	 */
	private View.OnClickListener btn_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				sango.sangoinstance.removeBuy5Give2Activity();
				releaseResource();
				break;
			}
		}
	};
	
	/**
	 * When mcontext is null nothing is built and no dialog exists; otherwise the dialog is
	 * inflated, filled and shown at once.
	 */
	public Buy5Give2Activity(sango mcontext,Intent intent) {
		if(mcontext!=null){
			activty=mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext,R.style.FullScreenDialog);
			}
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.buyfivegive2, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			// Must follow addContentView because initView finds its views through the dialog.
			initView();
			// A failure to show is printed, and construction still goes on to set the key
			// listener.
			try {
				activityDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	    		@Override
	    		public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
	    			boolean bool = false;
	    			switch (keyCode) {
	    				// On the key-down event back opens the app's exit dialog, and returning
	    				// true consumes both down and up so the dialog stays open.
	    				case KeyEvent.KEYCODE_BACK:
	    					if (event.getAction() == KeyEvent.ACTION_DOWN)
	    						sango.sangoinstance.showExitDialog(sango.sangoinstance);
	    					bool = true;
	    					break;
	    			}
	    			return bool;
	    		}
	    	});
		}
	}
	
	public static Buy5Give2Activity create(sango mcontext, Intent intent) {
		Buy5Give2Activity instance = new Buy5Give2Activity(mcontext,intent);
		return instance;
	}
	
	
	/**
	 * Dismisses and clears the dialog; a second call does nothing.
	 */
	public void removeDialog(){
    	if(activityDialog!=null){
    		activityDialog.dismiss();
        	activityDialog = null;
    	}
    }
	
	protected void initView() {
		// Without the extra, the type defaults to buy5give2; an unmatched type leaves both counts
		// at 0, the title unset and the item list empty.
		type = intent.getIntExtra("type", R.string.act_entry_buy5give2);
		iv_buygive_title = ((ImageView) activityDialog.findViewById(R.id.iv_buygive_title));
		switch (type) {
		case R.string.act_entry_buy1give1:
			iv_buygive_title.setBackgroundResource(R.drawable.text_buy1give1);
			act_buy_num = 1;
			act_give_num = 1;
			break;
		case R.string.act_entry_buy5give2:
			iv_buygive_title.setBackgroundResource(R.drawable.text_buy5give2);
			act_buy_num = 5;
			act_give_num = 2;
			break;
		case R.string.act_entry_buy5give4:
			iv_buygive_title.setBackgroundResource(R.drawable.text_buy5give4);
			act_buy_num = 5;
			act_give_num = 4;
			break;
		}
		tv_explain = (TextView) activityDialog.findViewById(R.id.tv_explain);
		// For buy5give2 the text states 5 buys give 2, and 10 buys give 4.
		tv_explain.setText("活动时间：见公告" + "\n" + "活动规则：活动期间，一次性购买"
				+ act_buy_num + "个以上道具，将额外获赠" + act_give_num
				+ "个该道具；一次性购买" + (act_buy_num * 2) + "个将额外获赠"
				+ (act_give_num * 2) + "个，以此类推。");
		btn_close = (Button) activityDialog.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);
		mScrollLayout = (ScrollLayout) activityDialog.findViewById(R.id.ScrollLayoutTest);
		bagPage = (LinearLayout) activityDialog.findViewById(R.id.bagpanelpage);
		// Loading starts only after every view has been looked up.
		sysLoadData();

	}
	/**
	 * 按照用户的功能项显示
	 */
	Handler myHandler = new Handler() {
		// Runs on the looper of the thread that built the object, so the grid is built there and
		// not on the pool thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATA:
				// 显示商品
				initViews(mallList);
				loading = false;
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void sysLoadData() {
		// Set before the task is submitted so an early close cannot free data the task is still
		// filling.
		loading = true;
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			public void run(){
				//同步商城数据
				initialItemList();//初始变量数据
				myHandler.sendEmptyMessage(SHOW_DATA);//显示商品
			}
		});
	}
	
	/**
	 * Ids of 0 or below and ids with no plist entry are skipped; matching maps get xmlId and
	 * bitMap keys added.
	 */
	private void initialItemList() {
		mallList = new ArrayList<Map<String, Object>>();
		UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		switch (type) {
		case R.string.act_entry_buy1give1:
			functionList = userInfo.getPromotionb1G1IdsVector();// 客户端道具id
			break;
		case R.string.act_entry_buy5give2:
			functionList = userInfo.getPromotionidsVector();// 客户端道具id
			break;
		case R.string.act_entry_buy5give4:
			functionList = userInfo.getPromotionb5G4IdsVector();// 客户端道具id
			break;
		}
		if (functionList != null) {
			int size = functionList.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					Log.i("showbuy5give2", "functionList" + i + "="
							+ String.valueOf(functionList.get(i)));
					int xmlid = functionList.get(i);
					if (xmlid>0) {
						// 道具列表
						Map mapItem = DownLoadPlist.getPlist().getItemMapByPlist(xmlid);
						if (mapItem != null) {
							mapItem.put("xmlId", new StringBuilder(String.valueOf(xmlid)).toString());
							// The icon file is loaded from "itemicon/" plus the map's icon value.
							mapItem.put("bitMap",ViewUtils.createImage("itemicon/"+ mapItem.get("icon").toString(), activty));
							mallList.add(mapItem);
						}
					}
				}
			}
		}

	}

	/**
	 * Rebuilds both containers from scratch and resets the shared current screen to the first
	 * page.
	 */
	public void initViews(List<Map<String, Object>> list) {
		if(mScrollLayout!=null){
			mScrollLayout.removeAllViews();
			ScrollLayout.mCurScreen=0;
			if(bagPage!=null){
				bagPage.removeAllViews();
				if(list!=null){
					int PageCount=0;
					// Rounds up to whole pages of eight: 9 items give 2 pages, 16 give 2, and 0
					// gives 0 pages with no grids.
					if(list.size()%8==0){
						PageCount = list.size()/8;
					}else{
						PageCount = list.size()/8+1;
					}
					pageView=new MyPageControlView(activty);
					pageView.pageNumber=PageCount;
					pageView.setCurrentPage(0);
					bagPage.addView(pageView);
					bagPage.postInvalidate();
					if(list.size()>0){
						for (int i = 0; i < PageCount; i++) {
							GridView appPage = new GridView(activty);
							appPage.setHorizontalSpacing(30);// 水平间距
							appPage.setVerticalSpacing(2);
							appPage.setNumColumns(4);
							// Each grid's adapter is given its own page index and reads only that
							// slice.
							Buy5Give2Adapter m_Adapter = new Buy5Give2Adapter(activty, list, i);
							appPage.setAdapter(m_Adapter);
							appPage.setSelector(new ColorDrawable(0));
							mScrollLayout.addView(appPage);
						}
						mScrollLayout.postInvalidate();
						mScrollLayout.whitchActivity=8;
					}
				}
			}
		}
		
	}

	/**
	 * release data resource
	 */
	public void releaseResource() {
		// While a load is running this does nothing, so the fields keep the data that arrives
		// later.
		if(!loading){
			if(mallList!=null){
				mallList.clear();
				mallList=null;
			}
			if(bagPage!=null){
				bagPage.destroyDrawingCache();
				bagPage=null;
			}
			if(functionList!=null){
				functionList.clear();
				functionList=null;
			}
			System.gc();
		}
		
	}
	
	/**
	 *商品列表的适配器
	 */
	class Buy5Give2Adapter extends BaseAdapter {

		private Context mContext;

		private List<Map<String, Object>> list_mallPanel;
		public static final int APP_PAGE_SIZE = 8;

		/**
		 * Copies the slice from page*8 up to page*8+8, clipped to the list size; page 1 of 11
		 * items holds indices 8 to 10.
		 */
		public Buy5Give2Adapter(Context context, List<Map<String, Object>> m_mallList,
				int page) {
			mContext = context;
			list_mallPanel = new ArrayList<Map<String, Object>>();
			int i = page * 8;
			int iEnd = i + 8;
			while ((i < m_mallList.size()) && (i < iEnd)) {
				list_mallPanel.add(m_mallList.get(i));
				i++;
			}
		}

		@Override
		public int getCount() {
			return list_mallPanel.size();
		}

		@Override
		public Object getItem(int position) {
			return list_mallPanel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row's holder when there is one, and inflates and tags a new row
			// otherwise.
			ViewHolder holder = null;
			if (convertView == null) {
				// 判断此对象是否不为空如果为空如下解析
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				convertView = mInflater.inflate(
						R.layout.mallpanelview_item_buy5give2, null);
				holder = new ViewHolder();
				holder.iv_wupinkuang = (ImageView) convertView
						.findViewById(R.id.iv_wupinkuang);
				holder.tv_wupinming = (TextView) convertView
						.findViewById(R.id.tv_wupinming);
				holder.btn_goumai = (ImageButton) convertView
						.findViewById(R.id.btn_goumai);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Integer.parseInt(list_mallPanel.get(position).get("xmlId")
					.toString());

			holder.iv_wupinkuang
					.setImageBitmap((Bitmap) list_mallPanel.get(position)
							.get("bitMap"));
			// Returning true consumes every touch on the icon.
			holder.iv_wupinkuang.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// Sends the item's fields to MallBuyDialog as a bundle, with type set to 1.
			holder.btn_goumai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开dialog信息
					Intent i = new Intent(activty, MallBuyDialog.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("xmlId",
							list_mallPanel.get(position).get("xmlId").toString());
					mBundle.putString("icon",
							list_mallPanel.get(position).get("icon").toString());
					mBundle.putInt("type",1);
					mBundle.putString("instruction",
							list_mallPanel.get(position).get("instruction")
									.toString());
					mBundle.putString("name", list_mallPanel.get(position)
							.get("name").toString());
					mBundle.putString("price", list_mallPanel.get(position)
							.get("price").toString());
					// Equipment ("zhuangbei") adds its value after the description, separated by
					// four spaces.
					if(list_mallPanel.get(position).get("type").equals("zhuangbei")){
						mBundle.putString(
								"description",
								new StringBuilder(String.valueOf(list_mallPanel
										.get(position).get("description")
										.toString())).append("    ")
										.append(list_mallPanel.get(position)
												.get("value").toString())
										.toString());
					}else{
						mBundle.putString(
								"description",
								list_mallPanel
								.get(position).get("description")
								.toString());
					}
					
					mBundle.putString("honorPrice",list_mallPanel
							.get(position).get("honorPrice")
							.toString());
					
					i.putExtras(mBundle);
					// Opens a purchase dialog only when none is currently referenced by the main
					// activity.
					if (sango.mallBuyDialog == null) {
						sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance,i);
					}
				}
			});

			holder.tv_wupinming.setText(list_mallPanel.get(position).get("name")
					.toString());
			return convertView;
		}
	}

	/**
	 * Caches the row's icon, name and buy button so recycled rows skip the lookups.
	 */
	public final class ViewHolder {
		public ImageView iv_wupinkuang;
		public TextView tv_wupinming;
		public ImageButton btn_goumai;
	}
}
