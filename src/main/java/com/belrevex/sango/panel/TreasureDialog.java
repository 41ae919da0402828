/*
 * Shows a full-screen picker of bag items for whichever panel opened it, chosen by the intent's
 * "dialog" extra (identifier), and routes the tapped item back to that panel, to the shop or to a
 * server request. The constructor inflates the layout and wires the buttons. A pool thread then
 * fills two index-aligned lists: display maps from DownLoadPlist in m_ItemBaoWulList and the
 * matching bag Item in getNumberList. It posts message 1, and myHandler adds zero-count
 * placeholders and builds 8-cell pages of MyAppAdapter grids in the ScrollLayout. The request
 * methods run on the pool, lower the local item count, save UserInfo and post handler messages: 3
 * asks sango to remove this dialog, and JIANGLINGXIANGQING opens officer details.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.BitMapUsedCache;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per shown dialog; several static fields (pageView, tools, crush_index, PageCount,
 * bagcurrent, is_aibingzhinu) are shared with other classes and are overwritten by the next
 * instance.
 */
public class TreasureDialog {

	/**
	 * Handler message code that opens GeneralDetailsActivity for offerJiMou; posted from the pool
	 * thread once a prop request succeeds and an officer is available.
	 */
	private final int JIANGLINGXIANGQING = 1111;
	/**
	 * Cells per grid page: MyAppAdapter takes this many entries per page, and initView divides the
	 * list size by it to get PageCount.
	 */
	public static final int APP_PAGE_SIZE = 8;
	/**
	 * Set to the tapped item's xmlId in the "liangxiang" and "diaojunling" branches, just before
	 * CrusadeView's handler is signalled or the request is sent; static so it stays readable after
	 * this dialog is gone.
	 */
	public static int crush_index;
	/**
	 * Number of pages, recomputed in initView as the list size divided by 8, rounded up; message 1
	 * uses it to choose between TrendsLoad and TrendsLoad1.
	 */
	public static int PageCount;
	/**
	 * The full-screen Dialog holding the whole layout; removeDialog dismisses it and sets it to
	 * null.
	 */
	private Dialog reNameDialog;
	private ImageView break_dialog;

	private ImageView continuation_2;
	private ImageView gou2;

	/**
	 * Page indicator under the grids; a fresh one is made in initView(int) each time the pages are
	 * rebuilt.
	 */
	public static MyPageControlView pageView;
	/**
	 * Set true after confirmUseAiBingZhiNu succeeds; nothing in this class resets it.
	 */
	public static boolean is_aibingzhinu = false;
	private ScrollLayout mScrollLayout;
	/**
	 * Tooltip panel added to the guide frame layout; shown at the touched cell on ACTION_DOWN and
	 * hidden after a long press.
	 */
	public static LinearLayout tools;

	private FrameLayout myFrameLayout;

	private LinearLayout bagPage;

	private LayoutInflater factory;

	// 包校列表
	private ArrayList<HashMap<String, Object>> m_ItemBaoWulList;

	// 穿的宝物数量列表
	private List<Item> getNumberList;

	/**
	 * Each inn flag turns true in initialItemLists only when the bag holds that item and the plist
	 * has a map for it; message 1 appends a placeholder entry for each flag still false.
	 */
	private boolean isInn_752 = false;
	private boolean isInn_3001 = false;
	private boolean isInn_750 = false;
	private boolean isInn_749 = false;

	/**
	 * Same role as the inn flags, for the "hero_geili" item ids 18001, 18002, 751, 921, 916 and
	 * 917.
	 */
	private boolean _18001 = false;
	private boolean _18002 = false;
	private boolean _751 = false;
	private boolean _921 = false;
	private boolean _916 = false;
	private boolean _917 = false;
	/**
	 * True once item 931 was found with a count above 0 for "baoshi_chaixie"; otherwise message 1
	 * appends a 931 placeholder.
	 */
	private boolean _has931 = false;
	/* 是否是镭塔斯的 判断是否有镭塔斯 */
	private boolean isLeiTasi = false;
	

	/**
	 * City id as a string, taken from the "warmapAddr" int extra or the "cityId" string extra;
	 * trainPrivate compares it to "-100" and the auxiliary-city branches parse it with
	 * Integer.parseInt.
	 */
	private String cityId;
	private int lordId;
	/**
	 * Passed unchanged back to the calling panel's callback when the dialog is closed or an item
	 * is chosen.
	 */
	private int resultCode;
	/**
	 * Set in the "JiMou" tap branch, before any request starts, by comparing the target user id
	 * with the player's own id; trainPrivate reads it afterwards.
	 */
	private boolean isOwner;
	/**
	 * Value of the "dialog" extra; every branch in loading, tapping and closing is chosen by this
	 * string, so it must not be null.
	 */
	private String identifier;
	private SaxPlistParser sfp;
	/**
	 * Read only when identifier is "inn"; the value "ange" swaps item 750 for 749, hides the
	 * continuation checkbox and changes the InnPanel callback code to 10.
	 */
	private String inn_type;
	private Activity activty;
	private UserInfo userInfo;
	public static final String DIALOG_FLAG = "dialog";
	private int mScreenWidth = 0;
	/**
	 * Created only for "inn" and cleared in releaseResource.
	 */
	private ArrayList<String> xmlIdList;
	private int endX = 0;
	/**
	 * Officer built by parserHuangJinJun or InnParser from a response, or decoded from the
	 * intent's "officer" bytes; when it is non-null after a successful request, JIANGLINGXIANGQING
	 * shows it.
	 */
	private Officer offerJiMou;
	/**
	 * Created only for "JiMou" and "diaojunling"; those are the only identifiers whose taps reach
	 * the request methods that call it.
	 */
	private SangoHkeeDataService service;
	private BitMapUsedCache asyncImageLoader;

	int layoutX = 410;
	int x = 0;
	int mX = 0;
	int y = 0;
	/**
	 * 2 while the continuation checkbox is ticked, 0 otherwise; a non-zero value makes an inn item
	 * tap save its id as continuation_id.
	 */
	private int index_gou = 0;

	private ImageButton bagButton;
	private TextView bagPrompt1;
	private TextView bagPrompt2;
	private TextView bagPrompt3;
	private TextView bagPrompt4;
	private Intent intent;
	private FrameLayout bagTos;
	// 宝物列表
	private List<Item> m_ItemList;
	boolean isOnLongClick;

	/* 区分是否武将随访,讨伐不存在随访奖励 */

	private boolean isRandomAct;

	/**
	 * Page index recorded by TrendsLoad when a second page is added.
	 */
	public static int bagcurrent = 0;

	/**
	 * Factory that builds and shows the dialog in one step; the same as calling the constructor.
	 */
	public static TreasureDialog create(sango mcontext, Intent intent, int resultCode) {
		return new TreasureDialog(mcontext, intent, resultCode);
	}

	/**
	 * With a null context nothing happens and no dialog is shown; otherwise the dialog is built,
	 * its views are wired and it is shown.
	 */
	public TreasureDialog(sango mcontext, Intent intent, int resultCode) {

		if (mcontext != null) {
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			// A new instance always starts with reNameDialog null, so each TreasureDialog makes
			// its own FullScreenDialog-styled Dialog.
			if (reNameDialog == null) {
				reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}
			LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.treasures_dialog, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Back is consumed on both press and release so the dialog is never dismissed by it;
			// only the press opens the app's exit dialog.
			reNameDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance.showExitDialog(sango.sangoinstance);
						return true;
					} else {
						return false;
					}
				}
			});
			// The content must be added before initView, because initialButtons looks up its views
			// through reNameDialog.findViewById.
			reNameDialog.addContentView(reNameView, params);
			initView();

			// An exception from show() is only printed, leaving the object built but its dialog
			// not visible.
			try {
				reNameDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calling it again after the first call does nothing, because the field is null by then.
	 */
	public void removeDialog() {
		if (reNameDialog != null) {
			reNameDialog.dismiss();
			reNameDialog = null;
		}
	}

	protected void initView() {
		// identifier and isRandomAct have to be read first, because initialButtons and every later
		// branch depend on them.
		identifier = intent.getStringExtra(DIALOG_FLAG);
		isRandomAct = intent.getBooleanExtra("isRandomAct", false);
		Log.i("identifier", "identifier  = " + identifier);

		// userInfo must be set before initialButtons, which takes m_ItemList from it.
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		asyncImageLoader = new BitMapUsedCache();
		initialButtons();
		pageView = new MyPageControlView(activty);
		// Runs after initialButtons so myFrameLayout already exists for the guide overlay.
		onStartCallBack();
		// Loading runs last; the pages and the close button become usable only when message 1
		// arrives.
		sysLoadData();
	}

	private void sysLoadData() {
		// The item scan and plist lookups run on the shared thread pool; all view work waits for
		// message 1 on myHandler's thread.
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				initialItemLists();
				// Message 1 is sent only after initialItemLists returns, so the handler sees both
				// lists fully built.
				myHandler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that constructed the dialog;
	 * pool threads use it to get back to that thread for UI work and closing.
	 */
	private Handler  myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// For each expected "hero_geili" item that was not found, the first bag item with
				// count 0 (if any) is added to getNumberList only to supply a 0 for the new cell,
				// and the plist map is appended with its xmlId.
				if (identifier.equals("hero_geili") && !(_751&&_921&&_916&&_917&&_18001&&_18002)) {
					if (!_751) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						// xmlId is stored as a String here but as an int in initialItemLists;
						// readers always go through toString(), so both forms work.
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(751);
						mapItem.put("xmlId", "751");
						m_ItemBaoWulList.add(mapItem);
						_751=false;
					}
					if (!_921) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(921);
						mapItem.put("xmlId", "921");
						m_ItemBaoWulList.add(mapItem);
						_921=false;
					}
					if (!_916) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(916);
						mapItem.put("xmlId", "916");
						m_ItemBaoWulList.add(mapItem);
						_916=false;
					}
					if (!_917) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(917);
						mapItem.put("xmlId", "917");
						m_ItemBaoWulList.add(mapItem);
						_917=false;
					}
					if (!_18001) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(18001);
						mapItem.put("xmlId", "18001");
						m_ItemBaoWulList.add(mapItem);
						_18001=false;
					}
					if (!_18002) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(18002);
						mapItem.put("xmlId", "18002");
						m_ItemBaoWulList.add(mapItem);
						_18002=false;
					}
					
					
				}
				// The same placeholder step for "inn": 752 and 3001 in every case, plus 750 or 749
				// depending on whether inn_type is "ange".
				if (identifier.equals("inn") && !( isInn_752 && isInn_750&&isInn_749&&isInn_3001)) {
					// 判断是否有宝物数量为0的宝物，如果有，显示出来，放在最后
					// 包校 752
					// 更换武将的包校或者年汤包校 749或750
					if (!isInn_752) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}

						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(752);
						mapItem.put("xmlId", "752");
						m_ItemBaoWulList.add(mapItem);
						isInn_752 = false;
					}
					if (!isInn_750 && !inn_type.equals("ange")) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}

						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(750);
						mapItem.put("xmlId", "750");
						m_ItemBaoWulList.add(mapItem);
						isInn_750 = false;
					}
					if (!isInn_749 && inn_type.equals("ange")) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}

						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(749);
						mapItem.put("xmlId", "749");
						m_ItemBaoWulList.add(mapItem);
						isInn_749 = false;
					}
					if (!isInn_3001) {
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(3001);
						if (mapItem != null) {
							mapItem.put("xmlId", "3001");
							m_ItemBaoWulList.add(mapItem);
							isInn_3001=false;
						}
					
					}

				}
				
				// "diaojunling" gets an 18004 placeholder when the bag had none, so its cell shows
				// 0 and a tap opens the shop through message 5.
				if(identifier.equals("diaojunling") && !( isLeiTasi)){
					if(!isLeiTasi){
						for (int i = 0; i < m_ItemList.size(); i++) {
							
							int number = m_ItemList.get(i).getNum();// 获取宝物数量
							
							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}
						
						int xmlid=18004;
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(xmlid);
						if (mapItem != null) {
							mapItem.put("xmlId", xmlid);
							m_ItemBaoWulList.add(mapItem);
							isLeiTasi=false;
						}
					}
					}
				// "baoshi_chaixie" gets a 931 placeholder when no 931 with a positive count was
				// found.
				if (identifier.equals("baoshi_chaixie") &&  !(_has931)) {
					if(!_has931){
						for (int i = 0; i < m_ItemList.size(); i++) {

							int number = m_ItemList.get(i).getNum();// 获取宝物数量

							if (number == 0) {
								getNumberList.add(m_ItemList.get(i));
								break;
							}
						}

						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(931);
						if (mapItem != null) {
							mapItem.put("xmlId", "931");
							m_ItemBaoWulList.add(mapItem);
						}
						_has931 = false;
					}
					
			
					
					
				}
				// A missing item appended above with no zero-count item in the bag to pair with
				// gets an empty one, so its cell shows 0.
				while (getNumberList.size() < m_ItemBaoWulList.size()) {
					getNumberList.add(new Item());
				}
				// Clears both containers and computes PageCount before the page-building choice
				// below reads it.
				initView(0);
				// Above 7 pages, that is more than 56 entries, only pages 0 and 1 are built;
				// otherwise every page is built. For example, 20 entries give PageCount 3, and
				// TrendsLoad1 adds three grids.
				if (PageCount > 7) {
					TrendsLoad(0, activty);
				} else {
					TrendsLoad1(activty);
				}
				// A continuation_id saved earlier re-ticks the checkbox and sets index_gou to 2,
				// so the next inn pick keeps continuous refreshing on.
				if (identifier.equals("inn") && !inn_type.equals("ange")) {
					SharedPreferences sharedPreferencess = activty.getSharedPreferences("continuation", Activity.MODE_PRIVATE);
					int continuation_id = sharedPreferencess.getInt("continuation_id", 0);
					AbstractDataProvider.printfortest("continuation_id=====" + continuation_id);
					if (continuation_id != 0) {
						index_gou = 2;
						gou2.setVisibility(View.VISIBLE);
					}
				}
				// The close button was disabled in initialButtons; it is enabled only now, since
				// its handler calls releaseResource, which nulls the lists being built.
				break_dialog.setClickable(true);

				break;
			// Posted by usedGongFaLing after the server accepts the prop.
			case 2:
				ShowDialogTool.showDialog(sango.sangoinstance, "", Tool.GetTool().getResourceString(R.string.SHOW_USER_SUCCESS));
				break;
			// The common way to close: pool threads and showDialog send 3 so that
			// removeTreasureDialog runs on the handler thread.
			case 3:
				sango.sangoinstance.removeTreasureDialog();
				break;
			// Sent when a "diaojunling" cell with count 0 is tapped; that list holds at most the
			// single 18004 entry, so index 0 is that entry.
			case 5:
				Intent intent = new Intent(activty, MallBuyDialog.class);
				String name = m_ItemBaoWulList.get(0).get("name").toString();
				String description = m_ItemBaoWulList.get(0).get("description").toString();
				String instruction = m_ItemBaoWulList.get(0).get("instruction").toString();
				String price = m_ItemBaoWulList.get(0).get("price").toString();
				String honorPrice = m_ItemBaoWulList.get(0).get("honorPrice").toString();
				String icon = m_ItemBaoWulList.get(0).get("icon").toString();
				int xmlid=18004;
				int btn_index = 1;
				Bundle bundle = new Bundle();
				bundle.putString("name", name);// 宝物名
				bundle.putInt("type", 1);
				bundle.putString("description", description);// 宝物说明
				bundle.putString("instruction", instruction);// 介绍
				bundle.putString("price", price);// 价格
				bundle.putString("honorPrice", honorPrice);// 征讨量
				bundle.putInt("btn_index", btn_index);
				bundle.putString("icon", icon);
				bundle.putString("xmlId", xmlid+"");

				intent.putExtras(bundle);
				// The shop opens only if none is open, and only then is this dialog removed;
				// otherwise the picker stays.
				if (sango.mallBuyDialog == null) {
					sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);
					sango.sangoinstance.removeTreasureDialog();
				}
				
				break;
			// Packs the parsed officer as bytes, opens the general details panel with TACTICS 1
			// and closes this dialog.
			case JIANGLINGXIANGQING:
				Bundle mBundle=new Bundle();
				mBundle.putByteArray("TYPE", offerJiMou.toBytes());
				mBundle.putInt("TACTICS", 1);
				GeneralDetailsActivity.get(sango.sangoinstance, mBundle);
				GeneralDetailsActivity.get(sango.sangoinstance, null).switchPanel();
				sango.sangoinstance.removeTreasureDialog();
				break;
			}
		}
	};

	/**
	 * Only during guide mission 30 is the guide overlay closed and reshown in this dialog's frame;
	 * the result tells the caller whether that happened.
	 */
	public boolean onStartCallBack() {
		boolean value = false;
		if (MyHardGuide.getNewGuideHardView().currentMission == 30) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult(activty, myFrameLayout, 30);
			value = true;

		}
		return value;
	}

	private void initialButtons() {

		// The close button returns to the calling panel with resultCode and no data; "JiMou" only
		// sets the panel index.
		break_dialog = (ImageView) reNameDialog.findViewById(R.id.break_dialog);
		break_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is removed before releaseResource nulls the lists; the callbacks that
				// follow read only resultCode and identifier.
				sango.sangoinstance.removeTreasureDialog();
				releaseResource();
				if (identifier.equals("training")) {
					sango.PanleIndex = 5;
					SoldierActivity.get(sango.sangoinstance).onActivityResultCallBack(resultCode, null);
				} else if (identifier.equals("pavilion")) {
					sango.PanleIndex = 8;
					TreasurePavilion.get(sango.sangoinstance).onActivityResultCallBack(resultCode, null);
				} else if (identifier.equals("inn")) {
					sango.PanleIndex = 4;
					InnPanel.get(sango.sangoinstance).onActivityCallback(resultCode, null);
				} else if (identifier.equals("hero_repart_kill")) {
					sango.PanleIndex = 11;
					GeneralDetailsActivity.get(sango.sangoinstance, null).onActivityResultCallBack(0,resultCode, null);
				} else if (identifier.equals("hero_learn_kill")) {
					sango.PanleIndex = 11;
					GeneralDetailsActivity.get(sango.sangoinstance, null).onActivityResultCallBack(0,resultCode, null);
				} else if (identifier.equals("JiMou")) {
					sango.PanleIndex = 2;
				}
			}
		});
		// Kept disabled until message 1 has built the pages.
		break_dialog.setClickable(false);
		mScrollLayout = (ScrollLayout) reNameDialog.findViewById(R.id.ScrollLayoutTest);

		bagPage = (LinearLayout) reNameDialog.findViewById(R.id.bagpanelpage);

		myFrameLayout = (FrameLayout) reNameDialog.findViewById(R.id.newGuideView);

		// The tooltip is inflated once per dialog, added to the guide frame and hidden until a
		// cell is pressed.
		tools = (LinearLayout) LayoutInflater.from(activty).inflate(R.layout.showbagpanel_dialog, null);
		bagPrompt1 = (TextView) tools.findViewById(R.id.sangobagpanel_text1);
		bagPrompt2 = (TextView) tools.findViewById(R.id.sangobagpanel_text2);
		bagPrompt3 = (TextView) tools.findViewById(R.id.sangobagpanel_text3);
		bagPrompt4 = (TextView) tools.findViewById(R.id.sangobagpanel_text4);
		bagButton = (ImageButton) tools.findViewById(R.id.sangobagpanel_imagebutton);
		myFrameLayout.addView(tools);
		tools.setVisibility(View.INVISIBLE);

		m_ItemList = new ArrayList<Item>();
		getNumberList = new ArrayList<Item>();
		m_ItemBaoWulList = new ArrayList<HashMap<String, Object>>();

		// m_ItemList becomes the user's own item vector, so every scan and sort below works on
		// that list.
		m_ItemList = userInfo.getItemlistVector();

		// inn_type is read only for "inn"; every later inn_type check sits behind an identifier
		// "inn" test.
		if (identifier.equals("inn")) {
			inn_type = intent.getStringExtra("inn_type");
			xmlIdList = new ArrayList<String>();

		}
		if (identifier.equals("JiMou") || identifier.equals("diaojunling")) {

			service = new SangoHkeeDataServiceImpl();
		}

		mScrollLayout.whitchActivity = 5;

		// Every list except the inn one is sorted by xmlid in ascending order, so cells appear in
		// id order.
		if (!identifier.equals("inn")) {
			sortItemList(m_ItemList); // 宝物列表根据id,进行升序排序

		}
		
		continuation_2 = (ImageView) reNameDialog.findViewById(R.id.continuation2);
		gou2 = (ImageView) reNameDialog.findViewById(R.id.gou_2);
		// The continuation checkbox appears only for the non-"ange" inn, and starts unticked.
		if (identifier.equals("inn") && !inn_type.equals("ange")) {
			gou2.setVisibility(View.INVISIBLE);
			continuation_2.setVisibility(View.VISIBLE);
		} else {
			continuation_2.setVisibility(View.INVISIBLE);
			gou2.setVisibility(View.INVISIBLE);

		}

		// Toggles continuous refreshing. Ticking only sets index_gou; the id is saved when an item
		// is later picked.
		continuation_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (index_gou != 2) {
					SharedPreferences sharedPreferencess = activty.getSharedPreferences("continuation", Activity.MODE_PRIVATE);
					int continuation_id = sharedPreferencess.getInt("continuation_id", 0);
					// The explanation is shown only when no continuation_id is stored yet.
					if (continuation_id == 0) {
						ShowDialogTool.showDialog(activty, "", "当你勾选连续刷新后，会一直连续刷新将领，直到名将出现！");
					}
					gou2.setVisibility(View.VISIBLE);
					index_gou = 2;
				} else {
					// Unticking erases the stored id, so the next dialog opens unticked, and tells
					// InnPanel to stop.
					SharedPreferences sharedPreferencess = activty.getSharedPreferences("continuation", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencess.edit();
					editor.putInt("continuation_id", 0);
					editor.commit();
					index_gou = 0;
					gou2.setVisibility(View.INVISIBLE);

					InnPanel.get(sango.sangoinstance).closeContinuation();
				}
			}
		});

	}

	public void TrendsLoad1(Context context) {
		if (context == null || m_ItemBaoWulList.size() < 0)
			return;

		// Builds one 4-column grid per page; bitmaps for each page are put into the maps before
		// its adapter is made.
		for (int i = 0; i < PageCount; ++i) {
			sysnBitMap(i);
			GridView appPage = new GridView(context);

			appPage.setNumColumns(4);
			appPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
			appPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
			MyAppAdapter myAppAdapter = new MyAppAdapter(context, m_ItemBaoWulList, i);
			appPage.setAdapter(myAppAdapter);
			appPage.setSelector(new ColorDrawable(0)); // 设置去掉点击时的背景色
			mScrollLayout.addView(appPage);
		}

	}

	// 为当前页起的16个宝物加载图标
	private void sysnBitMap(int i) {

		// Covers this page and the next: page 1 with 30 entries loads indices 8 to 23, and with 12
		// entries it stops at 11. TrendsLoad1 therefore loads most entries twice, going through
		// the BitMapUsedCache each time.
		int start = i * APP_PAGE_SIZE;
		int end = start + 16 < m_ItemBaoWulList.size() ? start + 16 : m_ItemBaoWulList.size();
		for (int j = start; j < end; ++j) {
			if (j >= m_ItemBaoWulList.size()) {
				break;
			}
			m_ItemBaoWulList.get(j).put("bitMap",
					ViewUtils.getBitMapUsedCache(asyncImageLoader, m_ItemBaoWulList.get(j).get("icon").toString(), activty));
		}
	}

	/**
	 * Called here only with PageNo 0, building page 0 and, with more than 8 entries, page 1;
	 * sysnBitMap(0) has already loaded the 16 bitmaps those two pages need.
	 */
	public void TrendsLoad(int PageNo, Context context) {
		sysnBitMap(PageNo);

		if (context == null || m_ItemBaoWulList.size() < 0)
			return;

		if (PageNo == 0) {

			GridView appPage = new GridView(context);

			appPage.setNumColumns(4);
			appPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
			appPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
			appPage.setAdapter(new MyAppAdapter(context, m_ItemBaoWulList, 0));
			appPage.setSelector(new ColorDrawable(0)); // 设置去掉点击时的背景色
			mScrollLayout.addView(appPage);
		}

		// The second page uses the same 4-column grid as page 0, and exists only with
		// more than 8 entries.
		if (m_ItemBaoWulList.size() > 8) {

			GridView appPage = new GridView(context);

			appPage.setNumColumns(4);
			appPage.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
			appPage.setVerticalSpacing(ViewUtils.dip2px(context, 5));
			appPage.setAdapter(new MyAppAdapter(context, m_ItemBaoWulList, PageNo + 1));
			appPage.setSelector(new ColorDrawable(0)); // 设置去掉点击时的背景色
			mScrollLayout.addView(appPage);
			mScrollLayout.postInvalidate();

			bagcurrent = PageNo;

		}

	}

	// 根据宝物id排序，进行升序排序
	private void sortItemList(List<Item> list) {
		// Sorts the given list in place by getXmlid; equal ids compare as 0.
		Collections.sort(list, new Comparator<Item>() {
			@Override
			public int compare(Item arg0, Item arg1) {
				if (arg0.getXmlid() == arg1.getXmlid()) {
					return 0;
				} else if (arg0.getXmlid() > arg1.getXmlid()) {
					return 1;
				} else if (arg0.getXmlid() < arg1.getXmlid()) {
					return -1;
				} else {
					return 0;
				}
			}
		});
	}

	/* 初始化放置的view */
	private void initView(int PageNo) {

		// Both containers are emptied first so that a rebuild never adds grids or indicators
		// twice.
		mScrollLayout.removeAllViews();
		bagPage.removeAllViews();

		// Rounds up: 17 entries give 17 / 8 = 2 plus 1, so 3 pages; 16 give 2; an empty list gives
		// 0.
		PageCount = m_ItemBaoWulList.size() % APP_PAGE_SIZE == 0 ? m_ItemBaoWulList.size() / APP_PAGE_SIZE : m_ItemBaoWulList.size() / APP_PAGE_SIZE + 1;
		pageView = new MyPageControlView(activty);
		pageView.pageNumber = PageCount;
		pageView.setCurrentPage(PageNo);
		bagPage.addView(pageView);
		bagPage.postInvalidate();

	}

	/**
	 * Runs on the pool thread. Each match appends the bag Item to getNumberList and, when the
	 * plist knows the id, the map tagged with "xmlId", keeping the two lists index-aligned for
	 * MyAppAdapter.
	 */
	private void initialItemLists() {
		if (identifier.equals("inn")) {

			if (m_ItemList != null) {
				for (int i = 0; i < m_ItemList.size(); i++) {

					// The inn scan does not check counts, so matching items with count 0 are
					// listed and their taps go to the shop.
					int id = m_ItemList.get(i).getXmlid();
					// 包校 752
					// 更换武将的包校或者年汤包校 749或750
					if (id == 752) {
						getNumberList.add(m_ItemList.get(i));
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
						if (mapItem != null) {
							mapItem.put("xmlId", id);
							m_ItemBaoWulList.add(mapItem);
							isInn_752 = true;
						}
					} else if (id == 750 && !inn_type.equals("ange")) {
						getNumberList.add(m_ItemList.get(i));
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
						if (mapItem != null) {
							mapItem.put("xmlId", id);
							m_ItemBaoWulList.add(mapItem);
							isInn_750 = true;
						}
					}else if (id == 3001 ) {
							getNumberList.add(m_ItemList.get(i));
							HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
							if (mapItem != null) {
								mapItem.put("xmlId", id);
								m_ItemBaoWulList.add(mapItem);
								isInn_3001 = true;
						}
					} else if (id == 749 && inn_type.equals("ange")) {
						getNumberList.add(m_ItemList.get(i));
						HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
						if (mapItem != null) {
							mapItem.put("xmlId", id);
							m_ItemBaoWulList.add(mapItem);
							isInn_749 = true;
						}
					}					
				}
			}
		} else if (identifier.equals("pavilion")) {
			if (m_ItemList != null) {
				for (int i = 0; i < m_ItemList.size(); i++) {

					int id = m_ItemList.get(i).getXmlid();
					// The pavilion lists item 8889 only while its count is above 0.
					if (id == 8889 && m_ItemList.get(i).getNum() > 0) {
						AbstractDataProvider.printfortest("id  id ==8888====" + id);
						
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
								}
					}
				}
			}
		}else if (identifier.equals("diaojunling")) {
			if (m_ItemList != null) {
				for (int i = 0; i < m_ItemList.size(); i++) {

					int id = m_ItemList.get(i).getXmlid();
					// Stops at the first 18004 found, so this list holds at most one entry.
					if (id == 18004) {
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									isLeiTasi=true;
								}
							// Returns whether or not the plist had a map; in the second case
							// isLeiTasi stays false and message 1 tries to add a placeholder.
							return;					
					}
				}
			}
		} else {
			if (m_ItemList != null) {
				for (int i = 0; i < m_ItemList.size(); i++) {

					int numbers = m_ItemList.get(i).getNum(); // 获取宝物数量
					// Every remaining identifier lists only items with a positive count.
					if (numbers > 0) {
						int id = m_ItemList.get(i).getXmlid();
						if (identifier.equals("training")) {
							if (id >= 101 && id <= 105) {
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
								}
							}
						} else if (identifier.equals("hero_learn_kill")) {
							HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
							if (mapItem != null) {
								// Skills are chosen by the plist "type" field being "jineng", not
								// by a fixed id list.
								String type = mapItem.get("type").toString();
								if (type.equals("jineng")) {
									getNumberList.add(m_ItemList.get(i));
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
								}
							}
						} else if (identifier.equals("hero_repart_kill")) {
							if (id == 753 || id == 3002) {
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
								}
							}

						} else if (identifier.equals("JiMou")) {
							if (id == 2 || id == 3 || id == 8 || id == 7) {
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
								}
							}
						} else if (identifier.equals("liangxiang")) {
							if (id == 11 || id == 12 || id == 13) { 

								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
								}
							}
						} else if (identifier.equals("baoshi_chaixie")) {

							if (id == 931) {
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_has931 = true;
								}
							}
						} else if (identifier.equals("hero_geili")) {
							if (id == 751) {
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_751 = true;
								}
							}else if(id == 921){
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_921 = true;
								}
								
							}else if(id == 916){
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_916 = true;
								}
								
							}else if(id == 917){
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_917 = true;
								}
								
								
							}else if(id == 18001){
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_18001 = true;
								}
							}else if(id == 18002){
								getNumberList.add(m_ItemList.get(i));
								HashMap<String, Object> mapItem = (HashMap<String, Object>) DownLoadPlist.getPlist().getItemMapByPlist(id);
								if (mapItem != null) {
									mapItem.put("xmlId", id);
									m_ItemBaoWulList.add(mapItem);
									_18002 = true;
								}
							}
							
						}
					}
				}
			}
		}
	}

	/**
	 * Cached views of one cell, stored as the convertView tag so that recycled cells skip
	 * findViewById.
	 */
	public final class ViewHolder {
		public ImageView img_itemResource;
		public TextView tv_itemName;
		public TextView img_itemNum;
	}

	/**
	 * Adapter for one page: it holds up to 8 maps starting at page * 8 and reads counts from the
	 * shared getNumberList by their whole-list index.
	 */
	class MyAppAdapter extends BaseAdapter {

		private Context mContext;
		private int mPage;
		private ArrayList<HashMap<String, Object>> bagItemList;
		/**
		 * Time of the last ACTION_DOWN on any cell of this page; ACTION_UP compares against it to
		 * tell a tap from a long press.
		 */
		long start = 0;

		public MyAppAdapter(Context context, List<HashMap<String, Object>> m_bagItemList, int page) {
			mContext = context;
			bagItemList = new ArrayList<HashMap<String, Object>>();
			mPage = page;
			// The slice stops at the list end: page 1 of an 11-entry list holds indices 8, 9 and
			// 10, so 3 cells.
			int start = page * APP_PAGE_SIZE;
			int end = start + 8;

			for (int i = start; i < m_bagItemList.size() && i < end; ++i) {
				bagItemList.add(m_bagItemList.get(i));
				AbstractDataProvider.printfortest("getNumberList===0000==size" + getNumberList.size());
				AbstractDataProvider.printfortest("xmlid==" + m_bagItemList.get(i).get("xmlId") + "numb==" + getNumberList.get(i).getNum());
			}
		}

		@Override
		public int getCount() {
			return bagItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return bagItemList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Sends the chosen troop order (crush_index) on the war-map address the engine gave, as
		 * the JiMou items are sent. trainPrivate takes it from the saved bag once the server agrees.
		 */
		private void sendUseJiangJunLingRequest() {
			// A missing "warmapAddr" gives "-1"; trainPrivate decodes the intent's officer only
			// when this string is "-100" and the target is someone else.
			cityId = String.valueOf(intent.getIntExtra("warmapAddr", -1));
			trainPrivate("?p0=" + NetWork.getUserIdNative() + "&p1=" + intent.getStringExtra("targetUserId") + "&p2=" + intent.getStringExtra("target") + "&p3=" + crush_index + "&p4=" + cityId, crush_index, intent.getStringExtra("target"));
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder appItem;
			// A new cell is inflated only when there is nothing to recycle; otherwise its
			// ViewHolder is taken from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.treasureview_item, null);
				appItem = new ViewHolder();
				appItem.img_itemResource = (ImageView) convertView.findViewById(R.id.bag_item_img);
				appItem.tv_itemName = (TextView) convertView.findViewById(R.id.bag_item_text);
				appItem.img_itemNum = (TextView) convertView.findViewById(R.id.bag_item_num);
				convertView.setTag(appItem);
			} else {
				appItem = (ViewHolder) convertView.getTag();
			}

			// Names of 6 or more characters are cut to 5 plus "...": "ABCDEFG" shows as
			// "ABCDE...".
			if (bagItemList.get(position).get("name").toString().length() < 6) {
				appItem.tv_itemName.setText("" + bagItemList.get(position).get("name"));
			} else {
				appItem.tv_itemName.setText(bagItemList.get(position).get("name").toString().substring(0, 5) + "...");
			}

			// Converts the cell position to a whole-list index: page 2, position 3 gives 2 * 8 + 3
			// = 19, which selects the count.
			int myPosition = mPage * APP_PAGE_SIZE + position;
			String imageurl = bagItemList.get(position).get("icon").toString();
			AbstractDataProvider.printfortest("img_itemNum==" + appItem.img_itemNum + "getNumberList==" + getNumberList.size() + "position=" + getNumberList.get(position) + "getNum==" + getNumberList.get(position).getNum());
			appItem.img_itemNum.setText(getNumberList.get(myPosition).getNum() + "");
			// The icon path is stored as the image tag, and the bitmap comes from the "bitMap" key
			// put in by sysnBitMap.
			appItem.img_itemResource.setTag(imageurl);
			appItem.img_itemResource.setImageBitmap((Bitmap) bagItemList.get(position).get("bitMap"));

			// A new listener is set on each bind so that the captured position matches the cell's
			// current content.
			convertView.setOnTouchListener(new View.OnTouchListener() {

				@SuppressWarnings("unchecked")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					AbstractDataProvider.printfortest("onTouch===1111");

					// Sets where the tooltip appears: the left two columns (positions 0, 1, 4, 5)
					// use 100dp left and top padding, and the right two use 33dp left and 67dp
					// top; a page has at most 8 cells, so every position falls in one group.
					int location = 100;
					int location1 = 100;
					if (position == 0 || position == 1 || position == 4 || position == 5) {
						location = ViewUtils.dip2px(sango.sangoinstance, 100);
						location1 = ViewUtils.dip2px(sango.sangoinstance, 100);
					} else if (position == 2 || position == 3 || position == 6 || position == 7) {
						location = ViewUtils.dip2px(sango.sangoinstance, 33);
						location1 = ViewUtils.dip2px(sango.sangoinstance, 67);
					}
					// A release more than 300 ms after the press counts as a long press and only
					// hides the tooltip; a shorter one acts on the item.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						long end = System.currentTimeMillis();
						AbstractDataProvider.printfortest("start==" + start + "end==" + end);
						AbstractDataProvider.printfortest("长按时间===" + (end - start));
						if (end - start > 300) {
							AbstractDataProvider.printfortest("长按");
							tools.setVisibility(View.INVISIBLE);
						} else {
							AbstractDataProvider.printfortest("点击");
							int index = position;
							AbstractDataProvider.printfortest("index==" + index);
							if (identifier.equals("training")) {
								// training hands the chosen xmlID back to SoldierActivity, closes
								// the guide overlay and the dialog, and sets panel index 5.
								int xmlID = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								Intent intent = new Intent(activty, SoldierActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("xmlID", xmlID);
								intent.putExtras(bundle);
								SoldierActivity.get(sango.sangoinstance).onActivityResultCallBack(resultCode, intent);
								myNewGuideView.getNewGuideHardView().closeAbout();
								sango.sangoinstance.removeTreasureDialog();
								sango.PanleIndex = 5;
							} else if (identifier.equals("pavilion")) {
								// pavilion puts the id into the dialog's own incoming intent and
								// hands that intent to TreasurePavilion.
								if (m_ItemBaoWulList.get(index) == null) {
									return false;
								}
								int xmlId = Integer.parseInt(m_ItemBaoWulList.get(index).get("xmlId").toString());
								Bundle bundle = new Bundle();
								bundle.putString("xmlId", String.valueOf(xmlId));
								intent.putExtras(bundle);
								TreasurePavilion.get(sango.sangoinstance).onActivityResultCallBack(resultCode, intent);
								sango.sangoinstance.removeTreasureDialog();
								sango.PanleIndex = 8;

							} else if (identifier.equals("inn")) {
								// inn has three outcomes. Count 0 on any item but 749 opens the
								// shop, with btn_index 4 for 750 and 1 otherwise. Count 0 on 749
								// only shows a message, and the dialog stays open. Any other count
								// uses the item through InnPanel.
								if (bagItemList.get(index) == null) {
									return true;
								}

								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								Intent intent = new Intent(activty, MallBuyDialog.class);

								// 宝物数量为0、不是更换武将包校、进入宝物界面
								if (getNumberList.get(index).getNum() == 0 && xmlId != 749) {

									// 如果宝物数量为0，进入商场，打开宝物界面
									String name = bagItemList.get(index).get("name").toString();
									String description = bagItemList.get(index).get("description").toString();// 宝物说明
									String instruction = bagItemList.get(index).get("instruction").toString();// 介绍
									String price = bagItemList.get(index).get("price").toString();// 价格
									String honorPrice = bagItemList.get(index).get("honorPrice").toString();// 征讨量

									int btn_index = 1;
									if (xmlId == 750) {
										btn_index = 4;
									}
									String icon = bagItemList.get(index).get("icon").toString();// 图片的路径

									Bundle bundle = new Bundle();
									bundle.putString("name", name);// 宝物名
									bundle.putInt("type", 1);
									bundle.putString("description", description);// 宝物说明
									bundle.putString("instruction", instruction);// 介绍
									bundle.putString("price", price);// 价格
									bundle.putString("honorPrice", honorPrice);// 征讨量
									bundle.putInt("btn_index", btn_index);
									bundle.putString("icon", icon);
									bundle.putString("xmlId", String.valueOf(xmlId));

									intent.putExtras(bundle);
									if (sango.mallBuyDialog == null) {
										sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);
									}
									InnPanel.get(sango.sangoinstance).closeContinuation();
									sango.sangoinstance.removeTreasureDialog();
									sango.PanleIndex = 4;
								} else if (getNumberList.get(index).getNum() == 0 && xmlId == 749) {
									ShowDialogTool.showDialog(activty, "", "您的宝物已经用光了！！！");

								} else {
									// With the checkbox ticked, the picked id is stored as
									// continuation_id and InnPanel starts continuous refreshing
									// with it.
									if (index_gou != 0) {
										SharedPreferences sharedPreferencess = activty.getSharedPreferences("continuation", Activity.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferencess.edit();

										editor.putInt("continuation_id", xmlId);
										editor.commit();

										InnPanel.get(sango.sangoinstance).showContinuation(xmlId);
									}

									Bundle bundle = new Bundle();
									bundle.putString("xmlId", String.valueOf(xmlId));
									intent.putExtras(bundle);

									// During guide mission 30, the tutorial click is reported and
									// the mission moves to 31.
									if (MyHardGuide.getNewGuideHardView().currentMission == 30) {
										Tool.GetTool().sendRequest("tutorial:zhaomu2:click_yingxiongling_button");
										MyHardGuide.getNewGuideHardView().currentMission += 1;

									}

									// InnPanel gets code 10 for the "ange" inn and 1 for the other
									// inn.
									if (inn_type.equals("ange")) {
										InnPanel.get(sango.sangoinstance).onActivityCallback(10, intent);

									} else {
										InnPanel.get(sango.sangoinstance).onActivityCallback(1, intent);
									}
									sango.sangoinstance.removeTreasureDialog();
									sango.PanleIndex = 4;

								}
							} else if (identifier.equals("hero_repart_kill")) {
								// hero_repart_kill and hero_learn_kill both return the id to
								// GeneralDetailsActivity; they differ only in the second argument,
								// 1 or 2.
								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								AbstractDataProvider.printfortest("hero_repart_kill==xmlid==" + xmlId);
								Intent intent = new Intent(activty, GeneralDetailsActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("xmlId", String.valueOf(xmlId));
								intent.putExtras(bundle);
								GeneralDetailsActivity.get(sango.sangoinstance, null).onActivityResultCallBack(0,1, intent);
								sango.sangoinstance.removeTreasureDialog();
								sango.PanleIndex = 11;
							} else if (identifier.equals("hero_learn_kill")) {
								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								AbstractDataProvider.printfortest("hero_learn_kill==xmlid==" + xmlId);
								Intent intent = new Intent(activty, GeneralDetailsActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("xmlId", String.valueOf(xmlId));
								intent.putExtras(bundle);
								GeneralDetailsActivity.get(sango.sangoinstance, null).onActivityResultCallBack(0,2, intent);
								sango.sangoinstance.removeTreasureDialog();
								sango.PanleIndex = 11;
							} else if(identifier.equals("hero_geili")){
								// Count 0 opens the shop unless the item is 921; 921, or any item
								// with a count, goes to GeneralPanel with panel index 10. This
								// branch creates the shop without checking for one already open.
								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								if (getNumberList.get(index).getNum() == 0 && xmlId != 921) {

									Intent intent1 = new Intent(activty, MallBuyDialog.class);

									// 如果宝物数量为0，进入商场，打开宝物界面
									String name1 = bagItemList.get(index).get("name").toString();
									String description1 = bagItemList.get(index).get("description").toString();// 宝物说明
									String instruction1 = bagItemList.get(index).get("instruction").toString();// 介绍
									String price1 = bagItemList.get(index).get("price").toString();// 价格
									String honorPrice1 = bagItemList.get(index).get("honorPrice").toString();// 征讨量

									int btn_index1 = 1;
									if (xmlId == 750) {
										btn_index1 = 4;
									}
									String icon1 = bagItemList.get(index).get("icon").toString();// 图片的路径

									Bundle bundle1 = new Bundle();
									bundle1.putString("name", name1);// 宝物名
									bundle1.putInt("type", 1);
									bundle1.putString("description", description1);// 宝物说明
									bundle1.putString("instruction", instruction1);// 介绍
									bundle1.putString("price", price1);// 价格
									bundle1.putString("honorPrice", honorPrice1);// 征讨量
									bundle1.putInt("btn_index", btn_index1);
									bundle1.putString("icon", icon1);
									bundle1.putString("xmlId", String.valueOf(xmlId));

									intent1.putExtras(bundle1);
									sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent1);

									sango.sangoinstance.removeTreasureDialog();
								
								} else {
									Intent intent = new Intent(sango.sangoinstance, GeneralPanel.class);
									Bundle bundle = new Bundle();
									bundle.putString("xmlId", String.valueOf(xmlId));
									intent.putExtras(bundle);
									GeneralPanel.get(sango.sangoinstance).onActivityResultCallBack(resultCode, intent);
									sango.sangoinstance.removeTreasureDialog();
									sango.PanleIndex = 10;
								}

							
								
							}else if (identifier.equals("baoshi_chaixie")) {
								// 点击宝物直接返回上一层，并将宝物id返回给上一层
								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								// Creates the blacksmith panel and passes it the id through
								// onActivityResult(0, 1, intent), then sets panel index 6.
								Intent intent = new Intent(activty, SangoBlacksmithActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("xmlId", String.valueOf(xmlId));
								intent.putExtras(bundle);
								SangoBlacksmithActivity.create(sango.sangoinstance, intent).onActivityResult(0, 1, intent);
								sango.sangoinstance.removeTreasureDialog();
								sango.PanleIndex = 6;
							} else if (identifier.equals("liangxiang")) {
								// Saves userInfo, puts the id into crush_index and signals
								// CrusadeView's handler, all before closing.
								AbstractDataProvider.printfortest("liangxiang");
								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());

								/* 点击粮箱,在军团战直接返回消息 */
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								crush_index = xmlId;
								CrusadeView.myHandler.sendEmptyMessage(1);
								sango.sangoinstance.removeTreasureDialog();
							} else if (identifier.equals("diaojunling")) {
								// Count 0 routes to the shop through message 5; otherwise the id
								// becomes crush_index and the request is sent before the dialog
								// closes.
								if (bagItemList.get(index) == null) {
									return true;
								}
								
								if (getNumberList.get(index).getNum() == 0) {

									myHandler.sendEmptyMessage(5);
								}else{
									int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
									crush_index=xmlId;
									AbstractDataProvider.printfortest("======= diaojunling===xmlId ="+xmlId);
									sendUseJiangJunLingRequest();
									sango.sangoinstance.removeTreasureDialog();
								}
							} else if (identifier.equals("JiMou")) {
								// Extras missing from the intent default to -1; targetUserId and,
								// for "s", cityId must be numeric strings, because they are parsed
								// below.
								String targetUserId = intent.getStringExtra("targetUserId");
								String target = intent.getStringExtra("target");
								int propId = intent.getIntExtra("propid", -1);
								cityId = intent.getStringExtra("cityId");
								lordId = intent.getIntExtra("lordid", -1);
								int officerID = intent.getIntExtra("officerId", -1);
								int xmlId = Integer.parseInt(bagItemList.get(index).get("xmlId").toString());
								int useID = NetWork.getUserIdNative();
								int main_id = NetWork.getCurrentUserNative();
								int UserID = userInfo.getUser().getId();
								// The request strings differ only in p1 and p3: userString and
								// auxiliary_request send 3, req_mianzhanpai sends 2, and
								// auxiliary_request puts the current main user id in p1.
								String userString = "?p0=" + useID + "&p1=" + targetUserId + "&p2=" + target + "&p3=3" + "&p4=" + cityId;
								String req_mianzhanpai = "?p0=" + useID + "&p1=" + targetUserId + "&p2=" + target + "&p3=2" + "&p4=" + cityId;
								String auxiliary_request = "?p0=" + useID + "&p1=" + main_id + "&p2=" + target + "&p3=3" + "&p4=" + cityId;
								String huangjinjun_path = "?p0=" + useID + "&p1=" + cityId;
								// True when each of lordId and officerID is 0 or more or exactly
								// -100, or when lordId is -200. For example, lordId 3 and
								// officerID 5 give true; lordId -1 and officerID 5 give false.
								boolean zhanling = !((lordId < 0 && lordId != -100) || (officerID < 0 && officerID != -100)) || lordId == -200;
								// Only true when zhanling is false, so the two are never both
								// true. lordId -1 with officerID 5 gives zhushou true, and the
								// three-way checks below then cover every case.
								boolean zhushou = officerID >= 0 && !zhanling;
								isOwner = Integer.valueOf(targetUserId.toString()) == UserID;
								// Item 8 starts its request and then closes the dialog at once
								// through message 3; item 7 leaves it open until the prompt is
								// confirmed.
								if (xmlId == 8) {
									usedGongFaLing(xmlId);
									myHandler.sendEmptyMessage(3);
								} else if (xmlId == 7) {
									usedAiBingZhiRu_prompt(target, cityId);
								} else {
									// For target "z", only item 3 with propId other than 1 sends
									// the scout request; every other case shows a message, and
									// showDialog also closes the picker.
									if (target.equals("z")) {
										if (xmlId == 3) { // 黄金军令
											if (propId == 1) {
												showDialog(activty.getText(R.string.NPCOfficerInfo_zhenChaError).toString());
											} else {
												trainPrivate_su(huangjinjun_path, xmlId, target);
											}
										} else {
											showDialog(activty.getText(R.string.useMianZhanPaiError).toString());
										}
										return true;
									} else if (target.equals("s")) {
										int auxiliary = userInfo.getSubcitylistCount();
										int AuxiliaryID = 0;
										for (int i = 0; i < auxiliary; i++) {
											AuxiliaryID = userInfo.getSubcitylist(i).getId();
											if (AuxiliaryID == Integer.valueOf(cityId)) {

												if (Integer.valueOf(targetUserId) == userInfo.getSubcitylist(i).getOwnerid()) {
													if (xmlId == 3) {
														showDialog(activty.getText(R.string.CITY_Title3).toString());
													} else {
														showDialog(activty.getText(R.string.mianZhanPaiError_notMain).toString());
													}
												} else {
													if (xmlId == 3) {
														trainPrivate(auxiliary_request, xmlId, target);
													} else {
														showDialog(activty.getText(R.string.CITY_Title5).toString());
													}
												}
												break;
											}

										}
										return true;
									} else {
										if (isOwner) {// 自己
											if ("m".equals(target)) { // 主城
												// The main city's propid gates item 2: 7 asks for
												// confirmation before sending, 2 shows the
												// mianzhanpai_reuse message, and any other value
												// sends at once.
												if (xmlId == 2 && !zhanling) { // 免战牌, 未占领
													int propid = userInfo.getMaincity().getPropid();
													if (propid == 7) {
														/* 提示 */
														ShowDialogTool.showPrompt(activty, Tool.GetTool().getResourceString(R.string.use_mianzhangpai_prompt), new View.OnClickListener() {

															@Override
															public void onClick(View v) {

																ShowDialogTool.closePrompt();
																trainPrivate(req_mianzhanpai, xmlId, target);

															}
														});

													} else if (propid == 2) {
														showDialog(activty.getText(R.string.mianzhanpai_reuse).toString());
													} else {
														trainPrivate(req_mianzhanpai, xmlId, target);
													}
												} else if (xmlId == 2 && zhanling) {
													showDialog(activty.getText(R.string.mianZhanPaiError_invader).toString());
												}

												// Item 3 on one's own city: lordId and officerID
												// both -1 gives CITY_Title2, lordId -1 alone gives
												// CITY_Title3, and any other lordId sends the
												// request.
												if (xmlId == 3) { // 黄金军令
													if ((lordId == -1) && (officerID == -1)) {
														showDialog(activty.getText(R.string.CITY_Title2).toString());
													} else if (lordId == -1 && officerID != -1) {
														showDialog(activty.getText(R.string.CITY_Title3).toString());
													} else if (lordId != -1) {
														trainPrivate(userString, xmlId, target);
													}
												}
											} else { // 分城
												// For an auxiliary city, propid comes from the entry
												// whose id matches cityId, and stays 0 when none
												// matches.
												if (xmlId == 2) { // 免战牌
													int propid = 0;
													for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {

														if (Integer.parseInt(cityId) == userInfo.getAuxiliarycitylist(i).getId()) {
															propid = userInfo.getAuxiliarycitylist(i).getPropid();
															break;
														}
													}

													if (propid == 2) {
														showDialog(activty.getText(R.string.mianzhanpai_reuse).toString());
													} else {
														trainPrivate(req_mianzhanpai, xmlId, target);
													}
												}

												if (xmlId == 3) { // 黄金军令
													if ((lordId == -1) && (officerID == -1)) {
														showDialog(activty.getText(R.string.CITY_Title2).toString());
													} else if (lordId == -1 && officerID != -1) {
														showDialog(activty.getText(R.string.CITY_Title3).toString());
													} else if (lordId != -1) {
														trainPrivate(userString, xmlId, target);
													}
												}

											}
											return true;
										} else { // 他人
											if ("m".equals(target)) { // 主城
												if (xmlId == 2) { // 免战牌
													showDialog(activty.getText(R.string.mianZhanPaiError_notMain).toString());
												}

												if (xmlId == 3) {
													if (zhanling && (!zhushou)) {
														trainPrivate(userString, xmlId, target);
													} else if (!zhanling && !zhushou) {
														// With neither flag set, a random-visit call sets
														// result 1001 on the activity and closes; otherwise
														// it shows CITY_Title2.
														if (isRandomAct) {

															Intent intent = new Intent(activty, ShowRandomFriendActivity.class);
															activty.setResult(1001, intent);
															sango.sangoinstance.removeTreasureDialog();
														} else {
															showDialog(activty.getText(R.string.CITY_Title2).toString());
														}
													} else if (zhushou && !zhanling) {
														trainPrivate(userString, xmlId, target);
													}
												}

											} else {
												if (xmlId == 2) { // 免战牌
													showDialog(activty.getText(R.string.mianZhanPaiError_notMain).toString());
												}

												if (xmlId == 3) { // 黄金军令
													if (zhanling && (!zhushou)) {
														trainPrivate(userString, xmlId, target);
													} else if (!zhanling && !zhushou) {
														showDialog(activty.getText(R.string.CITY_Title2).toString());
													} else if (zhushou && !zhanling) {
														trainPrivate(userString, xmlId, target);
													}
												}
											}
										}

									}
								}

							}
						}
						// Every release is consumed, whether or not a branch acted.
						AbstractDataProvider.printfortest("ACTION_UP11111111111");
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The press shows the tooltip with this cell's name and description at the
						// padding computed above, hides the button and prompts 1 and 4, and starts
						// the press timer.
						tools.setVisibility(View.VISIBLE);
						tools.setPadding(location, location1, -2, -2);
						bagButton.setVisibility(View.INVISIBLE);
						bagPrompt4.setVisibility(View.GONE);
						bagPrompt1.setVisibility(View.GONE);
						bagPrompt2.setVisibility(View.VISIBLE);
						bagPrompt3.setText(bagItemList.get(position).get("description") + "");
						bagPrompt2.setText(bagItemList.get(position).get("name") + "");
						start = System.currentTimeMillis();
					}
					// Moves and other actions are consumed too, so the grid never handles these
					// touches itself.
					AbstractDataProvider.printfortest("ACTION_DOWN11111111111");
					return true;
				}
			});

			return convertView;
		}

	}

	/**
	 * Every validation message also closes the picker, because message 3 follows the dialog on the
	 * same handler.
	 */
	private void showDialog(String mess) {
		ShowDialogTool.showDialog(Cocos2dxActivity.instance, "", mess);
		myHandler.sendEmptyMessage(3);
	}

	/**
	 * Sends the suppressService scout request on the pool. A null response leaves the picker open;
	 * any other response ends with message 3.
	 */
	private void trainPrivate_su(final String userString, final int xmlId, final String target) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject result = service.getPrivateData("suppressService", "scout", userString);
				if (result != null) {
					Log.i("wjl", "result  huangjinjun===" + result);
					// Runs before the status check; on status "2" it rebuilds offerJiMou from the
					// response's enemy.officer.
					parserHuangJinJun(result);
					final String jsonEnemy = result.toString();
					try {
						String status = result.getString("status").toString();
						if (status.equals("2") && xmlId == 3) {

							// The raw response goes to the native loader on the Cocos2d-x renderer
							// thread, not on this pool thread.
							Cocos2dxRenderer.postMessage(new Runnable() {
								@Override
								public void run() {
									loadOfficerNative(jsonEnemy); // 加载武将文件
								}
							});
							// 减去军令
							for (int i = 0; i < userInfo.getItemlistCount(); i++) {
								// Lowers the first matching item's count by 1, then saves UserInfo
								// so the local bag matches the server.
								Item item = userInfo.getItemlist(i);
								if (item.getXmlid() == xmlId) {
									item.setNum(item.getNum() - 1);
									break;
								}
							}
							/* 使用之后,保存在本地 */
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							
							// JIANGLINGXIANGQING is queued before message 3, so the details panel
							// opens before the removal message is handled.
							if(offerJiMou!=null){
								myHandler.sendEmptyMessage(JIANGLINGXIANGQING);
							}

							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					myHandler.sendEmptyMessage(3);
				}
			}
		});

	}



	/**
	 * Sends cityService useProp on the pool. InnParser first refreshes offerJiMou when the
	 * response holds an officer, then the status and item decide the local update.
	 */
	private void trainPrivate(final String userString, final int xmlId, final String target) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {

				JSONObject result = service.getPrivateData("cityService", "useProp", userString);
				Log.i("wjl", "result  huangjinjun===" + result);
				if (result != null) {
					InnParser(result);
					try {
						String status = result.getString("status").toString();
						// The value is unused, but getString throws when "propId" is absent, which
						// skips the whole update below; message 3 is still sent.
						@SuppressWarnings("unused")
						String id = result.getString("propId").toString();
						// Items 3 and 18004 on success lower their count by 1 and save; the
						// officer is then shown if one was parsed or, for another player's "-100"
						// city, decoded from the intent.
						if (status.equals("2") && (xmlId == 3 || xmlId == 18004)) {   

							// 减去军令
							for (int i = 0; i < userInfo.getItemlistCount(); i++) {
								Item item = userInfo.getItemlist(i);
								if (item.getXmlid() == xmlId) {
									item.setNum(item.getNum() - 1);
									break;
								}
							}
							/* 使用之后,保存在本地 */
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							
							if(offerJiMou!=null){
								myHandler.sendEmptyMessage(JIANGLINGXIANGQING);
							}else if(!isOwner && cityId.equals("-100")){
								offerJiMou=Officer.fromBytes(intent.getByteArrayExtra("officer"));
								myHandler.sendEmptyMessage(JIANGLINGXIANGQING);
							}

							
						} else if (status.equals("2") && xmlId == 2) {
							// Item 2 on success lowers its count, marks the main ("m") or matching
							// auxiliary ("a") city with propid 2 and left time 36000, saves, and
							// posts a change notification.
							Log.i("wjl", " target = " + target);
							if ("m".equals(target)) {
								// 减去免战牌
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = userInfo.getItemlist(i);
									if (item.getXmlid() == xmlId) {
										item.setNum(item.getNum() - 1);
										break;
									}
								}
								userInfo.getMaincity().setPropid(2);
								userInfo.getMaincity().setProplefttime(36000);
								/* 使用之后,保存在本地 */
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								SGNotificationCenter.defaultCenter().postNotification("M_CHANGED_NOTIFY");
								Log.i("wjl", " 2222222222 Propid= " + com.belrevex.sango.model.UserInfo.getUserInfo_().getMaincity().getPropid());
								// The success dialog is posted to myHandler because this code runs
								// on a pool thread.
								myHandler.post(new Runnable() {
									public void run() {
										ShowDialogTool.showDialog(Cocos2dxActivity.instance, "", activty.getText(R.string.user_mianzhanpai_success).toString());
									}
								});
							} else if ("a".equals(target)) {
								// 减去免战牌
								for (int i = 0; i < userInfo.getItemlistCount(); i++) {
									Item item = userInfo.getItemlist(i);
									if (item.getXmlid() == xmlId) {
										item.setNum(item.getNum() - 1);
										break;
									}
								}
								// Only the auxiliary city whose id equals cityId is marked; cityId
								// must be numeric here.
								for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {
									if (Integer.parseInt(cityId) == userInfo.getAuxiliarycitylist(i).getId()) {
										userInfo.getAuxiliarycitylist(i).setProplefttime(36000);
										userInfo.getAuxiliarycitylist(i).setPropid(2);
										break;
									}
								}
								/* 使用之后,保存在本地 */
								com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								SGNotificationCenter.defaultCenter().postNotification("A_CHANGED_NOTIFY");
								myHandler.post(new Runnable() {
									public void run() {
										ShowDialogTool.showDialog(Cocos2dxActivity.instance, "", activty.getText(R.string.user_mianzhanpai_success).toString());
									}
								});
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Sent for every non-null response, success or not, so the picker closes once
					// the server answers.
					myHandler.sendEmptyMessage(3);
				}
			}
		});

	}

	/**
	 * First step for item 7: asks the server for the cost. Only status "2" shows a prompt, filled
	 * with officerLevel, minutes and needNum; any other result leaves the dialog open.
	 */
	private void usedAiBingZhiRu_prompt(final String CityType, final String CityId) {

		AbstractDataProvider.setContext(activty);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				Tool.GetTool().getNewWork();
				JSONObject jsonObject = service.getPrivateData("cityService", "useAiBingZhiNu", "?p0=" + NetWork.getUserIdNative() + "&p1=" + CityType + "&p2=" + CityId);

				if (jsonObject != null) {
					try {

						if (jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {
							final String needNum = jsonObject.getString("needNum");
							final String minutes = jsonObject.getString("minutes");
							final String officerLevel = jsonObject.getString("officerLevel");
							// The prompt must be built on the UI thread, so it is posted from the
							// pool thread.
							activty.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ShowDialogTool.showPrompt(activty, String.format(Tool.GetTool().getResourceString(R.string.use_aibingzhiru_prompt), officerLevel, minutes, needNum),

									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ShowDialogTool.closePrompt();
											// Confirming sends the second request with the needNum
											// from this answer.
											usedAiBingZhiRu(CityType, CityId, needNum);
										}
									});

								}
							});

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

		});
	}

	/**
	 * Confirms item 7. On status "2" it deducts needNum from each item with xmlid 7, saves, sets
	 * is_aibingzhinu, plays the fight movie with the response, closes the dialog and refreshes the
	 * visit.
	 */
	private void usedAiBingZhiRu(final String CityType, final String CityId, final String usrNumb) {

		AbstractDataProvider.setContext(activty);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				Tool.GetTool().getNewWork();
				JSONObject jsonObject = service.getPrivateData("cityService", "confirmUseAiBingZhiNu", "?p0=" + NetWork.getUserIdNative() + "&p1=" + CityType + "&p2=" + CityId);

				if (jsonObject != null) {
					try {

						if (jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {

							for (int i = 0; i < m_ItemList.size(); i++) {							
								if (m_ItemList.get(i).getXmlid() == 7) {									
									// The index i found in m_ItemList is applied to userInfo's
									// item vector, so both must list items in the same order.
									// usrNumb must parse as an int, because a
									// NumberFormatException is not caught below. For example, 10
									// with needNum "3" leaves 7.
									userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum() - Integer.parseInt(usrNumb));
								}
							}
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							is_aibingzhinu = true;
							sango.playFightingMovie(jsonObject.toString(), 1);
							myHandler.sendEmptyMessage(3);
							FriendListAdapter.visit(NetWork.getUserIdNative());
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

		});
	}


	/**
	 * Uses item 8 through itemService useBagProp. On status "2" it lowers every matching count by
	 * 1, adds 5 to the day's fight count, saves and posts message 2 for the success dialog.
	 */
	private void usedGongFaLing(final int xmlItemId) {

		AbstractDataProvider.setContext(activty);

		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				Tool.GetTool().getNewWork();
				JSONObject jsonObject = service.getPrivateData("itemService", "useBagProp", "?p0=" + NetWork.getUserIdNative() + "&p1=" + xmlItemId);
				if (jsonObject != null) {
					try {
						if (jsonObject.has("status") && jsonObject.getString("status").toString().equals("2")) {

							for (int i = 0; i < m_ItemList.size(); i++) {
								if (m_ItemList.get(i).getXmlid() == xmlItemId) {									
									userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum() - 1);
								}
							}

							userInfo.setDayfightcount(userInfo.getDayfightcount() + 5);
							com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
							myHandler.sendEmptyMessage(2);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	private Bitmap createImage(String path) {
		Bitmap bitmaptemp = null;
		try {

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			bitmaptemp = BitmapFactory.decodeStream(new SGFileInputStream(path), null, opt);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp;
	}

	/**
	 * Fills offerJiMou from the enemy.officer object of a status "2" response. offerJiMou is
	 * replaced before any field is read, so a JSONException from a missing key leaves a partly
	 * filled officer in place; the exception is only printed.
	 */
	public void parserHuangJinJun(JSONObject result) {
		Log.i("wjl", result.toString());
		Officer.SkillEnhance SkillEnha = new Officer.SkillEnhance();

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result.toString());
			String status = jsonObject.get("status").toString();

			if (status.equals("2")) {

				// Assigned first, so callers that test offerJiMou for null see it even when
				// parsing stops partway.
				offerJiMou = new Officer();
				JSONObject jsonObject_enemy = jsonObject.getJSONObject("enemy");
				JSONObject jsonObject_officer = jsonObject_enemy.getJSONObject("officer");

				JSONArray Skil = jsonObject_officer.getJSONArray("skills");
				for (int j = 0; j < Skil.length(); j++) {
					String skills = Skil.opt(j).toString();
					offerJiMou.addSkills(Integer.valueOf(skills));
				}

				offerJiMou.setStartbusytime(jsonObject_officer.getInt("startBusyTime"));
				offerJiMou.setHp(jsonObject_officer.getInt("hp"));
				Log.i("wjl", "hp =" + jsonObject_officer.getInt("hp"));
				offerJiMou.setLastuseproptime(jsonObject_officer.getInt("lastUsePropTime"));
				offerJiMou.setCityid(jsonObject_officer.getInt("cityId"));
				offerJiMou.setRecoverlefttime(jsonObject_officer.getInt("recoverLeftTime"));
				offerJiMou.setFootmannum(jsonObject_officer.getInt("footmanNum"));
				offerJiMou.setNameposition(jsonObject_officer.getInt("namePosition"));
				offerJiMou.setId(jsonObject_officer.getInt("id"));
				offerJiMou.setLevel(jsonObject_officer.getInt("level"));
				offerJiMou.setDefence(jsonObject_officer.getInt("defence"));
				offerJiMou.setSkillnum(jsonObject_officer.getInt("skillNum"));
				JSONArray jsonArray = jsonObject_officer.getJSONArray("equipList");

				for (int i = 0; i < jsonArray.length(); i++) {
					Equip equip = TransferAPI.parseEquip((JSONObject) jsonArray.opt(i));
					offerJiMou.addEquiplist(equip);
				}

				Log.i("wjl", "jsonObject1.getInt" + jsonObject_officer.getInt("specialNum"));
				offerJiMou.setSpecialnum(jsonObject_officer.getInt("specialNum"));
				offerJiMou.setName(jsonObject_officer.getString("name"));
				offerJiMou.setCaptainship(jsonObject_officer.getInt("captainShip"));
				offerJiMou.setUserid(jsonObject_officer.getInt("userId"));
				offerJiMou.setExperience(jsonObject_officer.getInt("experience"));
				offerJiMou.setStation(jsonObject_officer.getInt("station"));
				// isDead and showBehavior arrive as strings; only "true" maps to 1, and any other
				// value maps to 0.
				if (jsonObject_officer.getString("isDead").equals("true")) {
					offerJiMou.setIsdead(1);
				} else {
					offerJiMou.setIsdead(0);
				}
				offerJiMou.setNextbehavedat(jsonObject_officer.getInt("nextBehavedAt"));
				offerJiMou.setXmlid(jsonObject_officer.getInt("xmlId"));
				offerJiMou.setTofreelefttime(jsonObject_officer.getInt("toFreeLeftTime"));
				offerJiMou.setRidernum(jsonObject_officer.getInt("riderNum"));
				offerJiMou.setWithdrawtype(jsonObject_officer.getInt("withdrawType"));
				if (jsonObject_officer.getString("showBehavior").equals("true")) {
					offerJiMou.setShowbehavior(1);
				} else {
					offerJiMou.setShowbehavior(0);
				}

				JSONObject jsonObject_skillEnhance = jsonObject_officer.getJSONObject("skillEnhance");
				Log.i("wjl", "jsonObject_skillEnhance  =" + jsonObject_skillEnhance.toString());

				// The two equipment-defence and hp rates are parsed from strings as floats. The
				// keys guarded by has() are optional; every other key is required and throws if
				// absent.
				SkillEnha.setEquipdefenceenhancerate(Float.valueOf(jsonObject_skillEnhance.getString("equipDefenceEnhanceRate")));
				SkillEnha.setHpenhancerate(Float.valueOf(jsonObject_skillEnhance.getString("hpEnhanceRate")));
				if (jsonObject_skillEnhance.has("otherAttackEnhanceRate"))
					SkillEnha.setOtherattackenhancerate(jsonObject_skillEnhance.getLong("otherAttackEnhanceRate"));
				SkillEnha.setCaptainshipenhancerate(jsonObject_skillEnhance.getLong("captainShipEnhanceRate"));
				SkillEnha.setRecoverenergyenhancerate(jsonObject_skillEnhance.getLong("recoverEnergyEnhanceRate"));
				if (jsonObject_skillEnhance.has("otherDefenceEnhanceRate"))
					SkillEnha.setOtherdefenceenhancerate(jsonObject_skillEnhance.getLong("otherDefenceEnhanceRate"));
				SkillEnha.setDefenceenhancerate(jsonObject_skillEnhance.getLong("defenceEnhanceRate"));
				if (jsonObject_skillEnhance.has("expEnhanceRate"))
					SkillEnha.setExpenhancerate(jsonObject_skillEnhance.getLong("expEnhanceRate"));
				SkillEnha.setEquipattackenhancerate(jsonObject_skillEnhance.getLong("equipAttackEnhanceRate"));
				if (jsonObject_skillEnhance.has("hurtEnhanceRate"))
					SkillEnha.setHurtenhancerate(jsonObject_skillEnhance.getLong("hurtEnhanceRate"));
				if (jsonObject_skillEnhance.has("beHurtEnhanceRate"))
					SkillEnha.setBehurtenhancerate(jsonObject_skillEnhance.getLong("beHurtEnhanceRate"));
				if (jsonObject_skillEnhance.has("targetAttibuteReduceRate"))
					SkillEnha.setTargetattibutereducerate(jsonObject_skillEnhance.getLong("targetAttibuteReduceRate"));
				SkillEnha.setAttackenhancerate(jsonObject_skillEnhance.getLong("attackEnhanceRate"));
				SkillEnha.setTraingtimeenhancerate(jsonObject_skillEnhance.getLong("traingTimeEnhanceRate"));
				offerJiMou.setAttack(jsonObject_officer.getInt("attack"));
				offerJiMou.setArchernum(jsonObject_officer.getInt("archerNum"));
				offerJiMou.setEnergyrecoverat(jsonObject_officer.getInt("energyRecoverAt"));
				offerJiMou.setEnergy(jsonObject_officer.getInt("energy"));
				// The skill rates are attached only at the very end, so a failure while reading
				// them leaves the officer without a SkillEnhance.
				offerJiMou.setSkillenhance(SkillEnha);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		} 

	}

	/**
	 * Parses a useProp response. "status" and "propId" must both exist or nothing is read. The
	 * officer is built only when "officer" is present and not null, and more skill-rate keys are
	 * optional here than in parserHuangJinJun.
	 */
	public void InnParser(JSONObject result) {
		Log.i("wjl", result.toString());
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result.toString());
			String status = jsonObject.get("status").toString();

			@SuppressWarnings("unused")
			String propId = jsonObject.get("propId").toString();
			if (status.equals("2")) {

				// Without an officer in the response, offerJiMou keeps whatever value it had
				// before, so trainPrivate may still show an earlier officer.
				if (!jsonObject.isNull("officer")) {
					offerJiMou = new Officer();
					JSONObject jsonObject_officer = jsonObject.getJSONObject("officer");

					JSONArray Skil = jsonObject_officer.getJSONArray("skills");
					for (int j = 0; j < Skil.length(); j++) {
						String skills = Skil.opt(j).toString();
						offerJiMou.addSkills(Integer.valueOf(skills));
					}

					offerJiMou.setStartbusytime(jsonObject_officer.getInt("startBusyTime"));
					offerJiMou.setHp(jsonObject_officer.getInt("hp"));
					Log.i("wjl", "hp =" + jsonObject_officer.getInt("hp"));
					offerJiMou.setLastuseproptime(jsonObject_officer.getInt("lastUsePropTime"));
					offerJiMou.setCityid(jsonObject_officer.getInt("cityId"));
					offerJiMou.setRecoverlefttime(jsonObject_officer.getInt("recoverLeftTime"));
					offerJiMou.setFootmannum(jsonObject_officer.getInt("footmanNum"));
					offerJiMou.setNameposition(jsonObject_officer.getInt("namePosition"));
					offerJiMou.setId(jsonObject_officer.getInt("id"));
					offerJiMou.setLevel(jsonObject_officer.getInt("level"));
					offerJiMou.setDefence(jsonObject_officer.getInt("defence"));
					offerJiMou.setSkillnum(jsonObject_officer.getInt("skillNum"));
					JSONArray jsonArray = jsonObject_officer.getJSONArray("equipList");
					for (int i = 0; i < jsonArray.length(); i++) {
						Equip equip = TransferAPI.parseEquip((JSONObject) jsonArray.opt(i));
						offerJiMou.addEquiplist(equip);
					}

					Log.i("wjl", "jsonObject1.getInt" + jsonObject_officer.getInt("specialNum"));
					offerJiMou.setSpecialnum(jsonObject_officer.getInt("specialNum"));
					offerJiMou.setName(jsonObject_officer.getString("name"));
					offerJiMou.setCaptainship(jsonObject_officer.getInt("captainShip"));
					offerJiMou.setUserid(jsonObject_officer.getInt("userId"));
					offerJiMou.setExperience(jsonObject_officer.getInt("experience"));
					offerJiMou.setStation(jsonObject_officer.getInt("station"));
					if (jsonObject_officer.getString("isDead").equals("true")) {
						offerJiMou.setIsdead(1);
					} else {
						offerJiMou.setIsdead(0);
					}

					offerJiMou.setNextbehavedat(jsonObject_officer.getInt("nextBehavedAt"));
					offerJiMou.setXmlid(jsonObject_officer.getInt("xmlId"));
					offerJiMou.setTofreelefttime(jsonObject_officer.getInt("toFreeLeftTime"));
					offerJiMou.setRidernum(jsonObject_officer.getInt("riderNum"));
					offerJiMou.setWithdrawtype(jsonObject_officer.getInt("withdrawType"));
					if (jsonObject_officer.getString("showBehavior").equals("true")) {
						offerJiMou.setShowbehavior(1);
					} else {
						offerJiMou.setShowbehavior(0);
					}

					// skillEnhance is read as a string and parsed again, so it works whether the
					// server sends an object or an encoded string.
					JSONObject jsonObject_skillEnhance = new JSONObject(jsonObject_officer.getString("skillEnhance"));
					Log.i("wjl", "jsonObject_skillEnhance.toString() =" + jsonObject_skillEnhance.toString());

					Officer.SkillEnhance SkillEnha = new Officer.SkillEnhance();
					SkillEnha.setEquipdefenceenhancerate(Float.valueOf(jsonObject_skillEnhance.getString("equipDefenceEnhanceRate")));
					SkillEnha.setHpenhancerate(Float.valueOf(jsonObject_skillEnhance.getString("hpEnhanceRate")));
					if (jsonObject_skillEnhance.has("otherAttackEnhanceRate"))
						SkillEnha.setOtherattackenhancerate(jsonObject_skillEnhance.getLong("otherAttackEnhanceRate"));
					SkillEnha.setCaptainshipenhancerate(jsonObject_skillEnhance.getLong("captainShipEnhanceRate"));
					if (jsonObject_skillEnhance.has("recoverEnergyEnhanceRate"))
						SkillEnha.setRecoverenergyenhancerate(jsonObject_skillEnhance.getLong("recoverEnergyEnhanceRate"));
					if (jsonObject_skillEnhance.has("otherDefenceEnhanceRate"))
						SkillEnha.setOtherdefenceenhancerate(jsonObject_skillEnhance.getLong("otherDefenceEnhanceRate"));
					if (jsonObject_skillEnhance.has("defenceEnhanceRate"))
						SkillEnha.setDefenceenhancerate(jsonObject_skillEnhance.getLong("defenceEnhanceRate"));
					if (jsonObject_skillEnhance.has("expEnhanceRate"))
						SkillEnha.setExpenhancerate(jsonObject_skillEnhance.getLong("expEnhanceRate"));
					if (jsonObject_skillEnhance.has("equipAttackEnhanceRate"))
						SkillEnha.setEquipattackenhancerate(jsonObject_skillEnhance.getLong("equipAttackEnhanceRate"));
					if (jsonObject_skillEnhance.has("hurtEnhanceRate"))
						SkillEnha.setHurtenhancerate(jsonObject_skillEnhance.getLong("hurtEnhanceRate"));
					if (jsonObject_skillEnhance.has("beHurtEnhanceRate"))
						SkillEnha.setBehurtenhancerate(jsonObject_skillEnhance.getLong("beHurtEnhanceRate"));
					if (jsonObject_skillEnhance.has("targetAttibuteReduceRate"))
						SkillEnha.setTargetattibutereducerate(jsonObject_skillEnhance.getLong("targetAttibuteReduceRate"));
					SkillEnha.setAttackenhancerate(jsonObject_skillEnhance.getLong("attackEnhanceRate"));
					SkillEnha.setTraingtimeenhancerate(jsonObject_skillEnhance.getLong("traingTimeEnhanceRate"));
					offerJiMou.setSkillenhance(SkillEnha);
					offerJiMou.setAttack(jsonObject_officer.getInt("attack"));
					offerJiMou.setArchernum(jsonObject_officer.getInt("archerNum"));
					offerJiMou.setEnergyrecoverat(jsonObject_officer.getInt("energyRecoverAt"));
					offerJiMou.setEnergy(jsonObject_officer.getInt("energy"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Returns true only for Back during guide mission 30, letting the caller swallow the key while
	 * the tutorial step is active.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		boolean value = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MyHardGuide.getNewGuideHardView().currentMission == 30)
				value = true;
		}
		return value;
	}

	/**
	 * Clears and nulls the item lists and the intent. Call it only after the dialog is gone,
	 * because adapters and handler message 1 read these lists; the close button calls it right
	 * after removal.
	 */
	public void releaseResource() {
		m_ItemBaoWulList.clear();
		m_ItemBaoWulList = null;

		getNumberList.clear();
		getNumberList = null;

		m_ItemList = null;

		if (xmlIdList != null) {
			xmlIdList.clear();
			xmlIdList = null;
		}

		if (intent != null) {
			intent = null;
		}

		// Only asks the VM for a collection; it does not force one.
		System.gc();
	}

	private native void setFightLimitNative(final int index, final int clickTime);

	/**
	 * Receives the raw scout response JSON; trainPrivate_su calls it on the renderer thread.
	 */
	private static native void loadOfficerNative(String str);
}
