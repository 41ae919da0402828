/*
 * Shows the crusade panel: a chapter title, a provision progress bar capped at topLimit, and a
 * countdown to the next refill. initCrusade parses the server result and, only on status "2",
 * fills the static counters and then runs initView and setProgress in that order, since
 * setProgress uses the views that initView binds. Each finished countdown adds 5 provisions and
 * starts a new hour until the cap. A handler message with what 1 spends an item on the server,
 * takes the new provisions from the reply, decrements the local item count and refreshes the bar.
 */
package com.belrevex.sango.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.Tool;
import com.belrevex.widget.ExperienceProgresssbar;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public  class CrusadeView extends SangoBaseView{

	private int index = 0;
	private static TextView tv_title;
	private static TextView tv_timer;
	private ImageButton btn_food,btn_back;
	private ExperienceProgresssbar progress;
	/**
	 * Static and shared with setTitle, MyCount and getJson, so every instance reads and writes the
	 * same counts.
	 */
	private static int provison;//粮草
	private static int topLimit;//上限值
	/**
	 * Seconds until the next refill; set from the server, then reset to 3600 by each finished
	 * countdown.
	 */
	private int revertLeftTime;//距离下次恢复的时间
	public int xmlId;
	private Timer timer;
	public static handClass myHandler;
	private static CrusadeView view;
	public static JSONObject jsonresult = null;
	String result;
	public static MyFrameLayout raFrameLayout = null;

	public CrusadeView(Context context) {
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.crusade, null);
	}
	
	/**
	 * Reuses the cached view unless its activity is finishing, in which case a new view is
	 * inflated for the given context.
	 */
	public static CrusadeView get(Context context){
		if(view==null||view.activity.isFinishing()){
			view = new CrusadeView(context);
		}
		return view;
	}

    @Override
	public void initView() {
    	getHandler();
    	
    	MyFrameLayout.isStopEvent = false;
    	
    	raFrameLayout = (MyFrameLayout) contentView.findViewById(R.id.crysadeFrame);
    	raFrameLayout.setVisibility(View.VISIBLE);
		tv_title = (TextView) contentView.findViewById(R.id.cruad_title);
		
		String[] title2 = {"张角篇", "董卓篇", "袁绍上篇", "袁绍下篇", "吴国上篇", "吴国中篇", "吴国下篇", "蜀国上篇", "蜀国中篇", "蜀国下篇", "魏国上篇", "魏国中篇", "魏国下篇"};
		// index is the chapter passed to initCrusade and must be 0 to 12 to select one of the
		// thirteen titles.
		tv_title.setText("" + title2[index]);
		btn_food = (ImageButton) contentView.findViewById(R.id.crusade_food);
		btn_food.setOnTouchListener(btn_listener);
		
		btn_back = (ImageButton) contentView.findViewById(R.id.btn_back);		
		progress = (ExperienceProgresssbar) contentView.findViewById(R.id.point_progress);
		tv_timer = (TextView) contentView.findViewById(R.id.timer);

		btn_back.setOnTouchListener(btn_listener);
	
		sango.isCrusade = true;
	}	
	
	private View.OnTouchListener btn_listener = new View.OnTouchListener() {		
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			
			if (v.getId() == R.id.btn_back) {
				// Back acts only on release; consuming ACTION_DOWN as well keeps the rest of the
				// touch sequence coming to this listener.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					sango.GlSurfaceView_type = 0;
					closeView();
					sango.isCrusade = false;
					sango.showHiddenDungeonStatic(View.GONE);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

					return true;
				}
			}
			if (v.getId() == R.id.crusade_food) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_food.setBackgroundResource(R.drawable.yunliangbutton);
					Intent intent_repeart = new Intent(activity,TreasureDialog.class)
					.putExtra("dialog", "liangxiang");
					// Opens the treasure dialog only when none is open, so repeated taps do not
					// stack dialogs.
					if(sango.treasureDialog==null){
					sango.treasureDialog = TreasureDialog.create(sango.sangoinstance, intent_repeart, 1);
						sango.PanleIndex = 21;
		
					MyFrameLayout.isStopEvent = false;
					}	
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_food.setBackgroundResource(R.drawable.yunliangbutton2);
					return true;
				}
			}
			
			
			return false;
		}
	};
	

	/**
	 * Needs initView to have bound the static text views first; at or above the cap it also clears
	 * the countdown text.
	 */
	public static void setTitle(String title) {
		tv_title.setText("" + title);
		if(topLimit<=provison)
			tv_timer.setText("");
	}

	/**
	 * Cancels any running countdown first, so only one timer writes to tv_timer. A new one starts
	 * only while below the cap: for example, revertLeftTime 1800 starts a 30-minute count that
	 * ticks every second.
	 */
	public void setProgress() {
		if(mc!=null){
			mc.cancel();
			mc = null;
		}
		if(topLimit>provison){
			mc = new MyCount(revertLeftTime*1000,1000);
			mc.start();
		}else{
			tv_timer.setText("");
		}
		progress.progress_type = 3;
		progress.progress_bg = Tool.initResBitmap(activity, R.drawable.jiazai1);
		progress.setCurProgressBarImage(Tool.initResBitmap(activity,R.drawable.jiazai2));
		progress.setMaxNowProgress(topLimit);
		progress.setProgress(provison);
		progress.redraw();
	}

	MyCount mc;

	/**
	 * Must follow initView, since it uses raFrameLayout and then sets it to null. The countdown is
	 * cancelled first so no later tick writes to the closed panel.
	 */
	public void closeView() {
		if(mc!=null){
			mc.cancel();
			mc = null;
		}
    
    back();
	raFrameLayout.setVisibility(View.INVISIBLE);
	MyFrameLayout.isStopEvent = false;
    raFrameLayout = null;
	 
	sango.sangoinstance.removePanel();
	

	}
	

	
	/**
	 * 计时器
	 * */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_timer.setText("");
			// For example, 30 of 50 becomes 35 and a new one-hour count starts. At exactly the cap
			// setProgress is skipped, and if the sum passes the cap setProgress only clears the
			// text.
			provison = provison + 5;
			revertLeftTime = 3600;
			if(provison!=topLimit)
				setProgress();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining seconds into hours, minutes and seconds: for example, 3,725,000
			// ms is 3725 s, shown as 01:02:05 followed by the resource string.
			int h = (int) ((millisUntilFinished / 1000) / 3600);
			int m = (int) ((millisUntilFinished / 1000) % 3600 / 60);
			int s = (int) ((millisUntilFinished / 1000) % 3600 % 60);
			String hh = "";
			String mm = "";
			String ss = "";
			if (h < 10) {
				hh = "0" + h;
			} else {
				hh = "" + h;
			}
			if (m < 10) {
				mm = "0" + m;
			} else {
				mm = "" + m;
			}
			if (s < 10) {
				ss = "0" + s;
			} else {
				ss = "" + s;
			}
			String timer = hh + ":"+mm+":"+ss+Tool.GetTool().getResourceString(R.string.TIME_INFO_TEXT);
			tv_timer.setText("" + timer);

		}
	}

	@Override
	public void loadData() {
	}

	public void initCrusade(String result,int chater){
		this.result = result;
		index = chater;
		Log.e("result", "result"+result);
		
		try {
			jsonParam(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private void jsonParam(String result) throws JSONException{
		JSONObject jo = new JSONObject(result);
		// The provision field holds a nested JSON string, so it is parsed a second time before its
		// three numbers are read.
		if(jo.getString("status").toString().equals("2")){
			JSONObject jb = new JSONObject(jo.getString("provision"));
			topLimit = Integer.parseInt(jb.getString("topLimit").toString());
			provison = Integer.parseInt(jb.getString("provision").toString());
			revertLeftTime = Integer.parseInt(jb.getString("revertLeftTime").toString());
			Log.e("result", ""+revertLeftTime);
			initView();
			setProgress();
		}
	}
	public static native void back();
	
	/***************************** handler 信息 ***********************************/

	public Handler getHandler(){
		// Created once and shared statically; a Handler built with no looper argument binds to the
		// looper of the thread that first calls this method.
		if(myHandler==null){
			myHandler = new handClass();
		}
		return myHandler;
	}
	
	public class handClass extends Handler {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}

		public void handleMessage(Message msg) {
			// Runs the request on the handler's thread, passing the user id and
			// TreasureDialog.crush_index; a null reply leaves everything unchanged.
			if (msg.what == 1) {
				AbstractDataProvider.setContext(sango.sangoinstance);
				SangoHkeeDataService service = new SangoHkeeDataServiceImpl();  
				Tool.GetTool().getNewWork();  
				jsonresult = service.getPrivateData("suppressService", "useMuNiuLiuMa", "?p0="+NetWork.getUserIdNative()+"&p1="+TreasureDialog.crush_index);
				if (jsonresult!=null) {
					getJson();
				}
			}
			super.handleMessage(msg);
		}
	}

	public void getJson(){
		try {
			if(jsonresult.has("status")&&jsonresult.getString("status").equals("2")){
				// Takes the server's provision count rather than adding to the local one. It then
				// decrements only the first inventory item whose xmlid matches crush_index, and
				// the user info is saved even when no item matches.
				provison = Integer.parseInt(jsonresult.getString("provision").toString());		
				UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
				for (int i = 0; i <userInfo.getItemlistCount(); i++) {
					if (userInfo.getItemlist(i).getXmlid()==TreasureDialog.crush_index)
					{
						userInfo.getItemlist(i).setNum(userInfo.getItemlist(i).getNum()-1);
						break;
					}
				}
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				
				
				setProgress();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
