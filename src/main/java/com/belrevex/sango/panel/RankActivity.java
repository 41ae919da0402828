/*
 * Builds a full-screen ranking dialog on top of the sango activity, fetches arena top lists from a
 * data service on a worker thread, and lets the user switch between two score tabs, a reward image
 * and four rank pages. The constructor inflates the layout into the dialog, initView binds the
 * views and starts the fetch, and the worker posts GET_TOP to myHandler, which runs parseObj on
 * the handler's looper thread. parseObj fills eight Month and Week lists for ranks 6–10, 11–15,
 * 16–20 and 21–25, then draws one of them. After that, clicks call initialViews with the list that
 * matches btn_index, which is the shared state that picks the list, the score field and the total
 * shown.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Activity subclass. It owns a Dialog and the views inside it, and removeDialog ends that
 * dialog.
 */
public class RankActivity {
	private Activity activty;
	ImageButton btn_zhoupaihang;
	ImageButton btn_yuepaihang;
	ImageButton btn_jieshao;
	ImageButton btn_6;
	ImageButton btn_11;
	ImageButton btn_16;
	ImageButton btn_21;
	ImageButton btn_myself;
	TextView tv_jifen;
	RelativeLayout paihang_layout1;
	private JSONObject jsonObj;
	ListView rank_ListView;
	private int userId;
	private Intent intent;
	private int resultCode;
	private int btn_index;
	/**
	 * Values for btn_index. ZHOU_INDEX selects the Week lists and weeklyScores, YUE_INDEX the
	 * Month lists and monthlyScores. JIESHAO_INDEX shows the reward image and has no list of its
	 * own.
	 */
	private final int ZHOU_INDEX=1;
	private final int YUE_INDEX=2;
	private final int JIESHAO_INDEX=3;
	/**
	 * Message code the worker sends once the fetch returns a non-null object. It is compared only
	 * against msg.what, separately from the tab values.
	 */
	private final int GET_TOP =1;
	private int weeklyScores;
	private int monthlyScores;
	/**
	 * Each of the eight lists holds maps with "userId", "name" and either "scoresOfMonth" or
	 * "scoresOfWeek". They start empty in initView and are filled only by parseObj.
	 */
	private List<Map<String,Object>> top21To25_OfMonth;
	private List<Map<String,Object>> top21To25_OfWeek;
	private List<Map<String,Object>> top6To10_OfMonth;
	private List<Map<String,Object>> top6To10_OfWeek;
	private List<Map<String,Object>> top11To15_OfMonth;
	private List<Map<String,Object>> top11To15_OfWeek;
	private List<Map<String,Object>> top16To20_OfMonth;
	private List<Map<String,Object>> top16To20_OfWeek;
	/**
	 * Read once when the object is created. gotoMine takes the player's rank and name from it.
	 */
	private UserInfo userInfo= com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
	private SangoHkeeDataService Dataservice;
	 private Dialog activityDialog=null;
	public static RankActivity create(sango mcontext,Intent intent) { return new RankActivity(mcontext,intent); }
	
	/**
	 * Nothing is built when mcontext is null. The dialog, views and fetch then never exist, and
	 * removeDialog does nothing.
	 */
	public RankActivity(sango mcontext,Intent intent) {
		if(null != mcontext ) {
			activty = mcontext;
			resultCode = resultCode;
			this.intent = intent;
			if (activityDialog == null) {
	            	activityDialog = new Dialog(mcontext,R.style.FullScreenDialog);
	            }
			LayoutInflater reNameInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = reNameInflater.inflate(R.layout.rank, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The content must be added before initView, because initView finds every view through
			// activityDialog.findViewById.
			activityDialog.addContentView(reNameView, params);
			initView();
			try {
				// A failure to show is caught and printed, so the back-key listener below is still
				// attached.
				activityDialog.show();
			}catch(Exception e) {
				e.printStackTrace();
			}
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event){
					// Key code 4 is KeyEvent.KEYCODE_BACK. Returning true for both down and up
					// consumes the back key, so the dialog does not close. The exit dialog is
					// requested only on ACTION_DOWN, once per press.
					if(keyCode == 4){
						if(event.getAction() == KeyEvent.ACTION_DOWN)
							sango.sangoinstance.showExitDialog(sango.sangoinstance);
						return true;
					}else return false;
				}
			});
		}
	}
	
	/**
	 * Dismisses the dialog and clears the reference, so a second call is a no-op.
	 */
	public void removeDialog() {
		if(null!=activityDialog) {
			activityDialog.dismiss();
			activityDialog = null;
		}
	}
	
	/**
	 * Binds every clickable view to the shared listener, sets the initial tab and starts the
	 * background fetch. The lists must be created here, before the fetch, because parseObj adds to
	 * them.
	 */
	protected void initView() {
		 btn_zhoupaihang = (ImageButton) activityDialog.findViewById(R.id.rank_btn_zhoupaihang);
		 btn_zhoupaihang.setOnClickListener(rank_onTouchListener);
		 btn_yuepaihang = (ImageButton) activityDialog.findViewById(R.id.rank_btn_yuepaihang);
		 btn_yuepaihang.setOnClickListener(rank_onTouchListener);
		 btn_jieshao = (ImageButton) activityDialog.findViewById(R.id.rank_btn_jieshao);
		 btn_jieshao.setOnClickListener(rank_onTouchListener);
		 btn_6 = (ImageButton) activityDialog.findViewById(R.id.rank_btn_6);
		 btn_6.setOnClickListener(rank_onTouchListener);
		 btn_11 = (ImageButton) activityDialog.findViewById(R.id.rank_btn_11);
		 btn_11.setOnClickListener(rank_onTouchListener);
		 btn_16 = (ImageButton) activityDialog.findViewById(R.id.rank_btn_16);
		 btn_16.setOnClickListener(rank_onTouchListener);
		 btn_21 = (ImageButton) activityDialog.findViewById(R.id.rank_btn_21);
		 btn_21.setOnClickListener(rank_onTouchListener);
		 btn_myself = (ImageButton) activityDialog.findViewById(R.id.rank_btn_myself);
		 btn_myself.setOnClickListener(rank_onTouchListener);
		 tv_jifen = (TextView) activityDialog.findViewById(R.id.rank_tv_jifen);
		 paihang_layout1=(RelativeLayout)activityDialog.findViewById(R.id.paihang_layout1);
		 rank_ListView=(ListView)activityDialog.findViewById(R.id.paihang_list);
		 top21To25_OfMonth=new ArrayList<Map<String, Object>>();
		 top21To25_OfWeek=new ArrayList<Map<String, Object>>();
		 top6To10_OfMonth=new ArrayList<Map<String, Object>>();
		 top6To10_OfWeek=new ArrayList<Map<String, Object>>();
		 top11To15_OfMonth=new ArrayList<Map<String, Object>>();
		 top11To15_OfWeek=new ArrayList<Map<String, Object>>();
		 top16To20_OfMonth=new ArrayList<Map<String, Object>>();
		 top16To20_OfWeek=new ArrayList<Map<String, Object>>();
			// The weekly tab starts selected, so parseObj draws the weekly 6–10 page unless the
			// user switches tabs before the reply arrives.
			btn_index=ZHOU_INDEX;
		 Tool.GetTool().getNewWork();
		 // The user id goes into the request as query parameter p0.
		 this.userId=NetWork.getUserIdNative();
		 Button button=(Button) activityDialog.findViewById(R.id.debutton);
		 button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Closing is delegated to the sango instance rather than calling removeDialog
				// directly.
				sango.sangoinstance.removeRankActivitys();
				
				
			}
		});
		 
		 Dataservice=new SangoHkeeDataServiceImpl();
		 // The fetch runs off the UI thread. jsonObj is written here and read by myHandler after
		 // the message. If the service returns null, no message is sent, the lists stay empty and
		 // the score label is never set.
		 Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				
			
				jsonObj=Dataservice.getPrivateData("worldArenaService", "getTopInfo", "?p0="+userId);

					if(jsonObj !=null){
						myHandler.sendEmptyMessage(GET_TOP);
					}
				
				
				
			}
		});

	}
	
	
		/**
		 * Restores the "2" drawable on the tab that was selected before. Example: with the weekly
		 * tab active, tapping the monthly tab sets rank_yuepaihangbutton on the monthly button,
		 * then calls this with 1, which sets rank_zhoupaihangbutton2 on the weekly button.
		 */
		private void refreshButtonDrawable(int _index) {

			switch (_index){
				case ZHOU_INDEX : 
						btn_zhoupaihang.setBackgroundResource(R.drawable.rank_zhoupaihangbutton2);
						break;
				case YUE_INDEX :
						btn_yuepaihang.setBackgroundResource(R.drawable.rank_yuepaihangbutton2);
						break;
				case JIESHAO_INDEX :
						btn_jieshao.setBackgroundResource(R.drawable.paihangjianglibut2);
						break;
			}
		}

	/**
	 * One listener serves every button and branches on the view id.
	 */
	private View.OnClickListener rank_onTouchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rank_btn_zhoupaihang:
				// Tapping the tab that is already selected does nothing. Switching tabs hides the
				// reward layout and resets the list to the 6–10 page of the new tab.
				if(btn_index!=ZHOU_INDEX){
					btn_zhoupaihang.setBackgroundResource(R.drawable.rank_zhoupaihangbutton);
					refreshButtonDrawable(btn_index);
					btn_index = ZHOU_INDEX;
					paihang_layout1.setVisibility(View.INVISIBLE);
					initialViews(top6To10_OfWeek);
				}
				break;
			case R.id.rank_btn_yuepaihang:
				if(btn_index!=YUE_INDEX){
					btn_yuepaihang.setBackgroundResource(R.drawable.rank_yuepaihangbutton);
					refreshButtonDrawable(btn_index);
					btn_index = YUE_INDEX;
					paihang_layout1.setVisibility(View.INVISIBLE);
					initialViews(top6To10_OfMonth);
				}
				break;
			case R.id.rank_btn_jieshao:
				if(btn_index!=JIESHAO_INDEX){
					btn_jieshao.setBackgroundResource(R.drawable.paihangjianglibut);
					refreshButtonDrawable(btn_index);
					btn_index =JIESHAO_INDEX;
					// The list keeps whatever was last drawn. The page buttons and gotoMine have
					// no branch for JIESHAO_INDEX, so they do nothing while it is selected.
					paihang_layout1.setVisibility(View.VISIBLE);
					paihang_layout1.setBackgroundResource(R.drawable.rank_jiangli);
				}
				break;
			case R.id.rank_btn_myself:
				gotoMine();
				break;
			
			// Each page button picks the Week or Month list of its range according to the current
			// tab.
			case R.id.rank_btn_6:
				if(btn_index==ZHOU_INDEX){
					initialViews(top6To10_OfWeek);
				}else if(btn_index==YUE_INDEX) {
					initialViews(top6To10_OfMonth);
				}
				break;
				
			case R.id.rank_btn_11:
				if(btn_index==ZHOU_INDEX) {
					initialViews(top11To15_OfWeek);
				}else if(btn_index==YUE_INDEX) {
					initialViews(top11To15_OfMonth);
				}
				break;
			case R.id.rank_btn_16:
				if(btn_index==ZHOU_INDEX){
					initialViews(top16To20_OfWeek);
				}else if(btn_index==YUE_INDEX){
					initialViews(top16To20_OfMonth);
				}
				break;
			case R.id.rank_btn_21:
				if(btn_index==ZHOU_INDEX){
					initialViews(top21To25_OfWeek);
				}else if(btn_index==YUE_INDEX){
					initialViews(top21To25_OfMonth);
				}
				break;
			
			default:
				break;
			}
		}
	};

	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that builds this
	 * object. parseObj touches views, which is why the worker posts here instead of parsing
	 * itself.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_TOP:
				parseObj(jsonObj);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Acts only when "status" equals "2"; any other reply is ignored. If "worldArenaTopInfo" is
	 * absent, the empty object makes every has() false and all lists stay empty. A JSONException,
	 * for example an entry missing "name", stops parsing at that point. Entries already added are
	 * kept.
	 */
	private void parseObj(JSONObject obj) {
		try {
			if (obj.has("status")) {
				if (obj.getString("status").equals("2")) {
					// The totals come as strings and are parsed to int. The label adds them after
					// the prefix text.
					weeklyScores=Integer.parseInt(obj.getString("weeklyScores"));
					monthlyScores=Integer.parseInt(obj.getString("monthlyScores"));
					JSONObject worldArenaObj=new JSONObject();
					if(obj.has("worldArenaTopInfo")) {
						worldArenaObj=obj.getJSONObject("worldArenaTopInfo");
					}
					
					
					JSONArray topArr ;
					
					if(worldArenaObj.has("top6To10_OfMonth")) {
						topArr= worldArenaObj.getJSONArray("top6To10_OfMonth");
						if(topArr.length()>0){
							for(int i = 0 ; i < topArr.length(); i++){
								JSONObject objTemp = topArr.getJSONObject(i);
								Map<String,Object> temp=new HashMap<String, Object>();
								// Only the Month 6–10 entries are stored as strings. The other
								// blocks keep the raw JSON values. The adapter calls toString on
								// each value, so both display the same way.
								temp.put("scoresOfMonth", objTemp.get("scoresOfMonth").toString());
								temp.put("userId", objTemp.get("userId").toString());
								temp.put("name", objTemp.get("name").toString());
								
								top6To10_OfMonth.add(temp);
								
							}

						}
					}
					
					
					if(worldArenaObj.has("top11To15_OfMonth")) {
						 topArr = worldArenaObj.getJSONArray("top11To15_OfMonth");
						if(topArr.length()>0){
						for(int i = 0 ; i < topArr.length(); i++){
								JSONObject objTemp = topArr.getJSONObject(i);
								Map<String,Object> temp=new HashMap<String, Object>();
								temp.put("scoresOfMonth", objTemp.get("scoresOfMonth"));
								temp.put("userId", objTemp.get("userId"));
								temp.put("name", objTemp.get("name"));
								top11To15_OfMonth.add(temp);
							}

						}
					}
					
					
					if(worldArenaObj.has("top16To20_OfMonth")) {
						topArr = worldArenaObj.getJSONArray("top16To20_OfMonth");
						if(topArr.length()>0){
							for(int i = 0 ; i < topArr.length(); i++){
								JSONObject objTemp = topArr.getJSONObject(i);
								Map<String,Object> temp=new HashMap<String, Object>();
								temp.put("scoresOfMonth", objTemp.get("scoresOfMonth"));
								temp.put("userId", objTemp.get("userId"));
								temp.put("name", objTemp.get("name"));
								top16To20_OfMonth.add(temp);
							}
						}	
					}
					
					if(worldArenaObj.has("top21To25_OfMonth")) {
						topArr = worldArenaObj.getJSONArray("top21To25_OfMonth");
						if(topArr.length()>0){
							for(int i = 0 ; i < topArr.length(); i++){
								JSONObject objTemp = topArr.getJSONObject(i);
								Map<String,Object> temp=new HashMap<String, Object>();
								temp.put("scoresOfMonth", objTemp.get("scoresOfMonth"));
								temp.put("userId", objTemp.get("userId"));
								temp.put("name", objTemp.get("name"));
								top21To25_OfMonth.add(temp);
							}
				
						}
					}
					
					
					if(worldArenaObj.has("top6To10_OfWeek")) {
						topArr = worldArenaObj.getJSONArray("top6To10_OfWeek");
						// Logs the array length and each built entry through printfortest for this
						// one block only.
						AbstractDataProvider.printfortest(""+topArr.length());
						if(topArr.length()>0){
							for(int i = 0 ; i < topArr.length(); i++){
								JSONObject objTemp = topArr.getJSONObject(i);
								Map<String,Object> temp=new HashMap<String, Object>();
								temp.put("scoresOfWeek", objTemp.get("scoresOfWeek"));
								temp.put("userId", objTemp.get("userId"));
								temp.put("name", objTemp.get("name"));
								AbstractDataProvider.printfortest(""+temp);
								top6To10_OfWeek.add(temp);
							}


						}
					}
					
					
					if(worldArenaObj.has("top11To15_OfWeek")) {
						topArr = worldArenaObj.getJSONArray("top11To15_OfWeek");
						if(topArr.length()>0){
								for(int i = 0 ; i < topArr.length(); i++){
			JSONObject objTemp = topArr.getJSONObject(i);
												Map<String,Object> temp=new HashMap<String, Object>();
								temp.put("scoresOfWeek", objTemp.get("scoresOfWeek"));
								temp.put("userId", objTemp.get("userId"));
								temp.put("name", objTemp.get("name"));
								top11To15_OfWeek.add(temp);

							}


						}
					}
					
					
					if(worldArenaObj.has("top16To20_OfWeek")) {
						topArr = worldArenaObj.getJSONArray("top16To20_OfWeek");
						if(topArr.length()>0){
								for(int i = 0 ; i < topArr.length(); i++){
								JSONObject objTemp = topArr.getJSONObject(i);
												Map<String,Object> temp=new HashMap<String, Object>();
								temp.put("scoresOfWeek", objTemp.get("scoresOfWeek"));
								temp.put("userId", objTemp.get("userId"));
								temp.put("name", objTemp.get("name"));
								top16To20_OfWeek.add(temp);
							}


						}
					}
					if(worldArenaObj.has("top21To25_OfWeek")) {
						topArr = worldArenaObj.getJSONArray("top21To25_OfWeek");
						if(topArr.length()>0){
							for(int i = 0 ; i < topArr.length(); i++){
						JSONObject objTemp = topArr.getJSONObject(i);
								Map<String,Object> temp=new HashMap<String, Object>();
							temp.put("scoresOfWeek", objTemp.get("scoresOfWeek"));
							temp.put("userId", objTemp.get("userId"));
							temp.put("name", objTemp.get("name"));
							top21To25_OfWeek.add(temp);

							}


						}
					}
					
					// The score shown follows the tab selected when the reply is parsed.
					tv_jifen.setText("我的积分："+(btn_index==YUE_INDEX?monthlyScores:weeklyScores));
					// Only the 6–10 page of the current tab is drawn automatically. The other pages
					// are drawn when their buttons are pressed.
					if(btn_index==YUE_INDEX){
						// An empty list is not drawn, so the ListView keeps no adapter until a
						// button is pressed.
						if(top6To10_OfMonth.size()>0){
							initialViews(top6To10_OfMonth);
						}
					}else if(top6To10_OfWeek.size()>0){
						AbstractDataProvider.printfortest("top6To10_OfWeek>0");
						initialViews(top6To10_OfWeek); 
					}										

					
			}
		}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Sets the score label for the current tab and binds a new adapter to the given list on each
	 * call. The adapter keeps the list reference, not a copy. Under JIESHAO_INDEX the label is
	 * left unchanged.
	 */
	private void initialViews(List<Map<String,Object>> list){
		
		
			if(btn_index==ZHOU_INDEX) {
				tv_jifen.setText("我的积分："+weeklyScores);
			}else if(btn_index==YUE_INDEX) {
				
				tv_jifen.setText("我的积分："+monthlyScores);
			}
			AbstractDataProvider.printfortest(btn_index+"===="+"   "+weeklyScores);
			ListViewAdapter listViewAdapter=new ListViewAdapter(activty,list);
			rank_ListView.setAdapter(listViewAdapter);
			// The adapter was just set with the same list, so this extra notify only asks the
			// ListView to redraw.
			listViewAdapter.notifyDataSetChanged();
	
		
	}
	
	
	private void gotoMine(){
		// The player's rank decides which page to open.
		int myLevel=userInfo.getUser().getUserproperty().getRank();
		// Ranks 6–10, 11–15 and 16–20 each map to their own page. Rank 21 and above maps to the
		// 21–25 page.
		if(myLevel>=6&myLevel<=10) {
			if(btn_index==ZHOU_INDEX){
				initialViews(top6To10_OfWeek);
				for(int i=0;i<top6To10_OfWeek.size();i++) {
					if(userInfo.getUser().getName().equals(top6To10_OfWeek.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
						
					}
				}
			}else if(btn_index==this.YUE_INDEX){
				initialViews(top6To10_OfMonth);
				for(int i=0;i<top6To10_OfMonth.size();i++) {
					if(userInfo.getUser().getName().equals(top6To10_OfMonth.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
		
			}
		}else if(myLevel>=11&myLevel<=15) {
			if(btn_index==ZHOU_INDEX) {
				initialViews(top11To15_OfWeek);
				for(int i=0;i<top11To15_OfWeek.size();i++) {
					if(userInfo.getUser().getName().equals(top11To15_OfWeek.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
			}else if(btn_index==this.YUE_INDEX){
				initialViews(top11To15_OfMonth);
				for(int i=0;i<top11To15_OfMonth.size();i++) {
					if(userInfo.getUser().getName().equals(top11To15_OfMonth.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
				
			}
		}else if(myLevel>=16&myLevel<=20) {
			if(btn_index==ZHOU_INDEX){
				initialViews(top16To20_OfWeek);
				for(int i=0;i<top16To20_OfWeek.size();i++) {
					if(userInfo.getUser().getName().equals(top16To20_OfWeek.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
			}else if(btn_index==this.YUE_INDEX){
				initialViews(top16To20_OfMonth);
				for(int i=0;i<top16To20_OfMonth.size();i++) {
					if(userInfo.getUser().getName().equals(top16To20_OfMonth.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
			}
		}else if(myLevel>=21) {
			if(btn_index==ZHOU_INDEX){
				initialViews(top21To25_OfWeek);
				for(int i=0;i<top21To25_OfWeek.size();i++) {
					if(userInfo.getUser().getName().equals(top21To25_OfWeek.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
			}else if(btn_index==this.YUE_INDEX){
				initialViews(top21To25_OfMonth);
				for(int i=0;i<top21To25_OfMonth.size();i++) {
					if(userInfo.getUser().getName().equals(top21To25_OfMonth.get(i).get("name").toString())) {
						this.rank_ListView.setSelection(i);
					}
				}
			}
		}
	  
	}
	
	/**
	 * Inner class, so getView reads btn_index from the enclosing object at draw time, not when the
	 * adapter was built.
	 */
	class ListViewAdapter extends BaseAdapter {
			public ListViewAdapter(Context context, List<Map<String,Object>> list){
				listContainer = LayoutInflater.from(context);
				this.m_List=list;
					
			}
		private LayoutInflater listContainer;
		private List<Map<String,Object>> m_List;
		@Override
		public int getCount() {

			// Only getCount and getView carry data. getItem returns null and getItemId returns 0
			// for every position.
			return m_List.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ListItemView listItemView;
			
			listItemView = new ListItemView();
			// Inflates a fresh row for each position and ignores the convertView passed in.
			convertView = listContainer.inflate(R.layout.rank_listitem, null);

			listItemView.rank_xuhao=(TextView)convertView.findViewById(R.id.rank_xuhao);
			listItemView.rank_name=(TextView)convertView.findViewById(R.id.rank_name);
			listItemView.rank_jifen=(TextView)convertView.findViewById(R.id.rank_jifen);
			
			// Numbering restarts at 1 on each page. Example: the first row of the 11–15 page shows
			// 1, not 11.
			listItemView.rank_xuhao.setText(""+(position+1));
			
			listItemView.rank_name.setText( m_List.get(position).get("name").toString());
			// The score key follows the current tab. Under JIESHAO_INDEX neither branch runs, and
			// the score text stays as the layout inflated it.
			if(btn_index==ZHOU_INDEX){
				listItemView.rank_jifen.setText( m_List.get(position).get("scoresOfWeek").toString());
			}else if(btn_index==YUE_INDEX){
				
				listItemView.rank_jifen.setText( m_List.get(position).get("scoresOfMonth").toString());
			}
			
			convertView.setTag(listItemView);
			
			return convertView;
		}

	
		

		
		/**
		 * Holds the three text views of one row, stored as the row's tag.
		 */
		public final class ListItemView{
			
			public TextView rank_xuhao;
			public TextView rank_name;
			public TextView rank_jifen;
			
			}

		
	}
}
