/*
 * Builds and shows the game's Android dialogs for both Java panels and native code. These are
 * plain message boxes, confirm/cancel prompts, loading screens, battle result screens and award
 * grids; prompt buttons report back through onConfirmNative and onCancelNative or through a
 * caller's Handler. Most methods inflate a layout, add it to a new Dialog, show it and wire
 * buttons that dismiss it, so each call stands alone. A few keep their dialog in a static field
 * (reNameDialog, loadingDialog, loadingpngDialog, promptDialog, reNameDialog_callbak and others)
 * so a later show or close call can find it. The battle, level-up and award paths also change the
 * shared UserInfo (items, equipment, officers, gold, honor, soldiers) and save it through
 * UserInfo.saveUserInfo_. Flags such as is_fighting, isReview and collectItems are static and
 * carry over between calls, and because every method here builds or touches views, they belong on
 * the UI thread.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.ralnevan.g13000255.R;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.Category;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.MissionActivity;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.myDialog;
import java.io.IOException;
import java.util.Timer;
import org.cocos2dx.lib.Cocos2dxActivity;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import com.belrevex.sango.constants.Constants;
import android.widget.RelativeLayout;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.view.CrusadeView;
import com.belrevex.widget.ExperienceProgresssbar;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.panel.TreasureDialog;
import android.content.Intent;
import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.model.proto.GaoJiBuilding;
import com.belrevex.sango.panel.ZhengZhanNewGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import java.util.LinkedList;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.panel.SangoMallPanel;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.widget.MyListView;
import org.json.JSONArray;
import org.json.JSONTokener;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import com.belrevex.sango.adapter.MyAppAdapter;
import com.belrevex.sango.model.proto.Email_Activate_Event;
import com.belrevex.sango.model.proto.RegistrationEvents;
import com.belrevex.sango.model.proto.Registration_Event;
import com.belrevex.sango.view.ScrollLayout;
import android.os.Process;
import android.view.KeyEvent;



public class ShowDialogTool {
	/**
	 * Lazily created instance handed out by getShowDialogToolSingleton; it is volatile so the
	 * double-checked lock in that method publishes a fully built object to other threads.
	 */
	private volatile static ShowDialogTool singleton;
	static Timer timer=null;
	/**
	 * Dialog shared by showBZGRobbedingDialog, showDialog(Context,String,String) and closeDialog.
	 * While it is non-null, showDialog treats a call as a request to close it, and every path here
	 * that dismisses it also sets it back to null so the next showDialog builds a fresh one.
	 */
	private static Dialog reNameDialog=null;
	/**
	 * Held by showDialog_callbak and cleared by its dismiss listener or by closecallbakPrompt, so
	 * a second showDialog_callbak call while one is open closes it instead of stacking another.
	 */
	private static Dialog reNameDialog_callbak = null;
	/**
	 * Loading dialog from showloading(Context,int); it is only created while null, so repeated
	 * calls keep the first one until closeLoadingDialog(1) dismisses and clears it.
	 */
	private static DialogforLoading loadingDialog=null;
	/**
	 * Full-screen loading image dialog from showloading(Context); closeLoadingDialog() dismisses
	 * and clears it, and only then can the next call build a new one.
	 */
	private static DialogforLoading loadingpngDialog=null;
	/**
	 * Two-choice prompt from showPrompt; both its dismiss listener and closePrompt reset it to
	 * null.
	 */
	private static Dialog promptDialog=null;
	 /**
	  * Last dialog built by showNoDiamondPrompt; each call overwrites it, so closeNoDiamondPrompt
	  * only reaches the newest one.
	  */
	 private static Dialog promptNoDiamondDialog=null;
	 /**
	  * Last dialog built by showNolicui; each call overwrites it, so closeNolicui only reaches the
	  * newest one.
	  */
	 private static Dialog promptNolicu=null;
	public static boolean writeIn;
	/**
	 * Set to true when showLeiTaiFightingDialog, showBattleResultDialog or ShowLevelUpDialog
	 * opens; only the OK handlers of the two battle dialogs set it back to false.
	 */
	public static boolean is_fighting=false;
	/**
	 * When true, the next battle OK handler resets it to false; in showBattleResultDialog that
	 * same click also skips the mission checks, while showLeiTaiFightingDialog only resets it.
	 */
	public static boolean isReview = false;
	/**
	 * Last collection item drawn by showAwardDialog. That dialog's OK handler reads it to name the
	 * completed set, and nothing here clears it, so it carries over to later award dialogs.
	 */
	private static Item collectItems = null;
	/**
	 * Level-up dialog kept so its OK button can dismiss and clear it; a second ShowLevelUpDialog
	 * call replaces the reference.
	 */
	private static myDialog levelUpDialog = null;
	/**
	 * Page indicator created by each showRewardDialog call; the newest reward dialog always
	 * replaces the reference.
	 */
	public static MyPageControlView pageView;
	/**
	 * Double-checked locking: the unsynchronized null test skips the lock once the instance
	 * exists, and the second test inside the lock stops two threads that both saw null from each
	 * building one.
	 */
	public static ShowDialogTool  getShowDialogToolSingleton()
	{
		if(singleton == null)
		{
			synchronized (ShowDialogTool.class)
			{
				 if(singleton == null)
				 {
					 singleton = new ShowDialogTool();
				 }
			}
		}
		return singleton;
	}
	/**
	 * Shows the NOW_GO_TO_PREVENT_ROBBING message with OK and Cancel; OK opens a native general
	 * panel for robbedUserId and removes the current Java panel, Cancel just closes. A null
	 * context does nothing. The dialog comes from the shared reNameDialog field, so if one is
	 * already held the new content view is added to that same dialog rather than to a new one.
	 */
	public void showBZGRobbedingDialog(Context mcontext,final int robbedUserId){
		if(mcontext!=null){
			if(reNameDialog==null){
				reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}
				LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity_cancel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		// Dialog.show throws when the context's window is no longer valid, for example after its
		// activity finished; here that is only printed and the button listeners below are still
		// attached.
		try{
			reNameDialog.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		TextView content=(TextView)reNameView.findViewById(R.id.text);
		// The message is always this fixed resource; robbedUserId is used only by the OK button.
		content.setText(R.string.NOW_GO_TO_PREVENT_ROBBING);
		
		ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
		ImageButton cancel_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg_quxiao);
		
		sure_statement.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// reNameDialog is a static shared with showDialog(Context,String,String), which
				// can set it to null, so check it before use. Clearing it after dismissing lets
				// the next showDialog build a fresh dialog instead of only closing this one.
				if(reNameDialog!=null){
					// Plist values from native code supply the last two arguments of the panel
					// call, so the returned array must hold at least two ints.
					int [] data=TransfersoldiersActivity.getPlistDataNative();
					Cocos2dxActivity.showGeneralPanel(2, -100, "m", String.valueOf(robbedUserId), 0, data[0], data[1]);
					reNameDialog.dismiss();
					reNameDialog=null;
					sango.sangoinstance.removePanel();
				}
			}	
		});
		
		// Cancel closes without any native call; clearing the field lets the next
		// showDialog(Context,String,String) build a new dialog instead of closing this one.
		cancel_statement.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(reNameDialog!=null){
					reNameDialog.dismiss();
					reNameDialog=null;
				}
			}
		});
		}
		
	}
	/**
	 * Shows the first-entry resource-check loading dialog. Type 1 inflates seloadingdialog and
	 * sets its fixed wait text. The dialog is built only while loadingDialog is null, so a second
	 * call while it is showing changes nothing; closeLoadingDialog(1) ends it.
	 */
	public static void showloading(Context mcontext,int type){
		if(mcontext!=null){
			if(loadingDialog==null){
				loadingDialog=new DialogforLoading(mcontext, R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = null;
			if(type==1){
				reNameView = mLayoutInflater.inflate(R.layout.seloadingdialog, null);
				TextView txt = (TextView)reNameView.findViewById(R.id.loading_text);
				txt.setText("首次进入游戏需要检查资源请稍候...");
			}
			
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			loadingDialog.addContentView(reNameView, params);
			// A failure to show is only printed; loadingDialog stays set, so later calls still
			// skip building until it is closed.
			try{
				loadingDialog.show();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			}
		}
	}
	/**
	 * Only position 1 closes; any other value leaves loadingDialog untouched. Clearing the field
	 * lets showloading(Context,int) build a new dialog next time.
	 */
	public static void closeLoadingDialog(int position){//关闭loading
		if(position==1){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
		}
	}
	/**
	 * 带背景图片的loading
	 * @param mcontext
	 */
	public static void showloading(Context mcontext ){
		// Shows a full-screen loading image with the app version under it, built once per
		// loadingpngDialog lifetime. The version comes from the package manager and falls back to
		// the fixed string below if the lookup fails. The image is read from assets, loading.png
		// when sango.ishigh_end is set and loading32.png otherwise, then stretched to the screen
		// size by resizeImage. A null context does nothing.
		if(mcontext!=null){
			if(loadingpngDialog==null){
				loadingpngDialog=new DialogforLoading(mcontext, R.style.TransparentPanel);
				LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View reNameView;
					reNameView = mLayoutInflater.inflate(R.layout.showloadingpng, null);
				
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
				ImageView show_loading=(ImageView)reNameView.findViewById(R.id.show_loadingPng);
				TextView show_versioncode=(TextView)reNameView.findViewById(R.id.show_versioncode);
				show_versioncode.setVisibility(View.VISIBLE);
				PackageManager pm;
				PackageInfo pi = null;
				// Package info is read from sango.sangoinstance rather than from mcontext, so that
				// activity instance has to exist when this runs.
				pm = sango.sangoinstance.getPackageManager();
				try {
					pi = pm.getPackageInfo(sango.sangoinstance.getPackageName(), 0);
				} catch (NameNotFoundException e1) {
					e1.printStackTrace();
				}
				String ver1 = "1.6.3";
				// pi stays null when NameNotFoundException was thrown, and the fallback text is
				// kept.
				if(pi != null){
					 ver1 = pi.versionName;
				}
				show_versioncode.setText(ver1);
				if(sango.ishigh_end){//从assets 读取loading背景图片
					try {
						Options opt = new Options();
						// ARGB_4444 uses two bytes per pixel instead of four for ARGB_8888.
						// inPurgeable and inInputShareable let older Android versions drop and
						// re-decode the pixels under memory pressure; newer versions ignore both
						// flags.
						opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
						opt.inPurgeable = true;
						opt.inInputShareable = true;
						Bitmap currentBitmap = BitmapFactory.decodeStream(mcontext.getAssets().open("loading.png"),null,opt);
						AbstractDataProvider.printfortest("screenWidth=="+Cocos2dxActivity.screenWidth+"screenHeight"+Cocos2dxActivity.screenHeight);
						// A zero Cocos2dxActivity.screenWidth is taken as unknown, and the target
						// size then comes from ViewUtils.getWide1 and getHigh1 instead.
						if(Cocos2dxActivity.screenWidth!=0){
							show_loading.setImageBitmap(resizeImage(currentBitmap, Cocos2dxActivity.screenWidth, Cocos2dxActivity.screenHeight));
						}else{
							int screen_width = ViewUtils.getWide1();
							int screen_height = ViewUtils.getHigh1();
							show_loading.setImageBitmap(resizeImage(currentBitmap,  screen_width, screen_height));
						}
				} catch (IOException e) {
					e.printStackTrace();
				}
				}else{//32加载
					try {
						Options opt = new Options();
						opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
						opt.inPurgeable = true;
						opt.inInputShareable = true;
						Bitmap currentBitmap = BitmapFactory.decodeStream(mcontext.getAssets().open("loading32.png"),null,opt);
						
						if(Cocos2dxActivity.screenWidth!=0){
							show_loading.setImageBitmap(resizeImage(currentBitmap, Cocos2dxActivity.screenWidth, Cocos2dxActivity.screenHeight));
						}else{
							show_loading.setImageBitmap(resizeImage(currentBitmap, ViewUtils.getWide1(), ViewUtils.getHigh1()));
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The content is added after the image and version are set, so the dialog shows
				// them from its first frame.
				loadingpngDialog.addContentView(reNameView, params);
				try{
					loadingpngDialog.show();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			
			}
		}
	}

	 /**
	  * Scales bitmap to exactly w by h with separate x and y factors, so the aspect ratio is not
	  * kept. For example a 1024x512 image with w 800 and h 480 gets factors 0.78125 and 0.9375 and
	  * comes out 800x480. The final true turns on bilinear filtering, and the input bitmap is not
	  * recycled here.
	  */
	 public static Bitmap resizeImage(Bitmap bitmap,int w,int h)
	  {   
	      Bitmap BitmapOrg = bitmap; 
	   
	      int width = BitmapOrg.getWidth();   
	      int height = BitmapOrg.getHeight();   
	      int newWidth = w;   
	      int newHeight = h;   
	   
	      float scaleWidth = ((float)newWidth)/width;   
	      float scaleHeight = ((float)newHeight)/height;   
	 
	      Matrix matrix = new Matrix();   
	      matrix.postScale(scaleWidth, scaleHeight);   
	      Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);                
	      return resizedBitmap;
	  }
	 
	 /**
	 * 关闭loading
	 */
	 public static void closeLoadingDialog(){
			// Dismisses and clears the loading image dialog from showloading(Context); when none
			// is held it does nothing.
			if(loadingpngDialog!=null){
				loadingpngDialog.dismiss();
				loadingpngDialog=null;
			}
	 }
	 /**
	 * 成功提示
	 * @param mcContext
	 * @param mss
	 */
	 public static void showSuccessDialog(Context mcContext,int mss){
		 // Shows a message resource in a transparent myDialog that fills its parent, with one OK
		 // button that dismisses it. Each call builds a new dialog, so several can stack.
		 final myDialog reNameDialog = new myDialog(mcContext, R.style.TransparentPanel);
		 LayoutInflater mLayoutInflater = (LayoutInflater) mcContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.FILL_PARENT,
		ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		FrameLayout img=(FrameLayout)reNameView.findViewById(R.id.guideFrameLayout);
		AbstractDataProvider.printfortest("currentMission=="+MyHardGuide.getNewGuideHardView().currentMission);
		TextView content=(TextView)reNameView.findViewById(R.id.text);
		content.setText(mss);
		ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
		sure_statement.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			reNameDialog.dismiss();
		}	
		});}
	 
	 /**
	  * Shows mess in the shared reNameDialog and acts as a toggle. While reNameDialog is null it
	  * builds and shows a dialog; while one is held the call only dismisses it and clears the
	  * field. So a second call while a message is open closes the first message and shows nothing,
	  * and the call after that shows normally. A null context does nothing, and titles is not
	  * displayed.
	  */
	 public static void showDialog(Context mcontext,final String titles,final String mess){
		 if(mcontext!=null){
			if(reNameDialog==null){
			reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			try{
				reNameDialog.show();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			TextView content=(TextView)reNameView.findViewById(R.id.text);
			content.setText(mess);
			ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
			sure_statement.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// This exact message text also refreshes the mission panel through
					// MissionActivity before the box closes.
					if(mess.equals("恭喜君主，  已完成当前的这个日常任务")){
						MissionActivity.get(sango.sangoinstance).onResumeCallBack();
					}
					// The field may already have been cleared by closeDialog or by a toggle call,
					// so it is checked before use.
					if(reNameDialog!=null){
						reNameDialog.cancel();
						reNameDialog=null;
					}
				}	
			});
		}else{
			// Second call while a message is open: close and clear it; no new message appears for
			// this call.
			reNameDialog.dismiss();
			reNameDialog=null;
		}
		 }
	}
	 
	 /**
	  * Same layout and OK behavior as showDialog(Context,String,String), but the dialog is local,
	  * so it never toggles and several can be open at once. A null context does nothing.
	  */
	 public static void showDialog1(Context mcontext,String titles,String mess){
		 if(mcontext!=null){
	
			final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			reNameDialog.addContentView(reNameView, params);
			try{
				reNameDialog.show();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			TextView content=(TextView)reNameView.findViewById(R.id.text);
			content.setText(mess);
			ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
			sure_statement.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					reNameDialog.cancel();
				}	
			});
		 }
	}
	 
	 /**
	  * Shows mess followed by officerName in one text view, with a red foreground span starting at
	  * index 0 and running officerName.length() characters. Unlike showDialog1 there is no null
	  * check on mcontext, and each call makes its own dialog with an OK that only dismisses.
	  */
	 public static void showKaiQiaoDialog(Context mcontext,String officerName,String mess){
			final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			reNameDialog.show();
			
			TextView content=(TextView)reNameView.findViewById(R.id.text);
			SpannableString ss=new SpannableString(mess+officerName);
			ss.setSpan(new ForegroundColorSpan(Color.RED), //需要更改成的颜色
					0, officerName.length(), //需要更改字符串下标
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(ss);
			ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
			sure_statement.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}	
			});
		
	}
	 
	 /**
	  * Shows a string resource id in a new dialog on every call; OK only dismisses, so calls can
	  * stack.
	  */
	 public static void showDialog(final Context mcontext, int mess){
			final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			reNameDialog.show();
			TextView content=(TextView)reNameView.findViewById(R.id.text);
			content.setText(mess);
			ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
			sure_statement.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}	
			});
	}
	 
	 /**
	  * Turns errorcode into text through ErrorCode.getErrorStringByCode and shows it in the same
	  * single-button box as showDialog(Context,int).
	  */
	 public static void showDialogByCode(final Context mcontext, int errorcode){
			final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			reNameDialog.show();
			TextView content=(TextView)reNameView.findViewById(R.id.text);
			String errorStr = ErrorCode.getErrorStringByCode(errorcode);
			content.setText(errorStr);
			ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
			sure_statement.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}	
			});
	}
	 
	 /**
		 * 城市升级提示
		 */
	public static void showUpgradeDialog(final Context mcontext, final int cityId, final int level) {
		// Shows the upgrade panel for auxiliary city cityId at its current level: next-level tax,
		// a money figure, upgrade time, the target level as digits, and an upgrade button. The
		// button is enabled only when the player's rank is at least level+1 and the city's
		// remaining upgrade time has run out. Clicking it hands off to
		// UpgradeAuxiliaryCityListener and then closes the panel when the city's timer is under
		// 100 percent.
		final UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		final Dialog reNameDialog = new Dialog(mcontext,
				R.style.FullScreenDialog);
			LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = mLayoutInflater.inflate(R.layout.shengjidialog,
					null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			reNameDialog.show();
			ImageView iv_city = (ImageView) reNameView
					.findViewById(R.id.iv_fucheng);
			// City picture by level band: 1, 2 to 5, 6 to 9, 10 to 13, 14 to 17 and 18 to 20.
			// Levels outside 1 to 20 leave the layout's own background.
			if (level == 1) {
				iv_city.setBackgroundResource(R.drawable.guandi1_1);
			} else if (level > 1 && level < 6) {
				iv_city.setBackgroundResource(R.drawable.guandi2_1);
			} else if (level > 5 && level < 10) {
				iv_city.setBackgroundResource(R.drawable.guandi3_1);
			} else if (level > 9 && level < 14) {
				iv_city.setBackgroundResource(R.drawable.guandi4_1);
			} else if (level > 13 && level < 18) {
				iv_city.setBackgroundResource(R.drawable.guandi5_1);
			} else if (level > 17 && level < 21) {
				iv_city.setBackgroundResource(R.drawable.guandi6_1);
			}
			TextView tv_shuishou = (TextView) reNameView
					.findViewById(R.id.tv_shuishou);
			// Tax shown is 1500 + (level+1)*500; level 3 gives 1500 + 4*500 = 3500.
			tv_shuishou.setText((1500 + (level+1)*500) + "");
			TextView tv_shuishoujiange = (TextView) reNameView
					.findViewById(R.id.tv_shuishoujiange);
			// Upgrade time is level*5 minutes split into hours and minutes. Level 14 gives 70
			// minutes, so hour 1 and min 10, shown below as 01:10:00; values under 10 get a
			// leading zero.
			int hour = level*5/60;
			String hour_xiaoshi = "";
			int min = level*5%60;
			String min_fenzhong = "";
			if (hour < 10) {
				hour_xiaoshi = "0" + hour;
			} else {
				hour_xiaoshi = hour + "";
			}
			if (min < 10) {
				min_fenzhong = "0" + min;
			} else {
				min_fenzhong = min + "";
			}
			// The tax interval text is fixed and does not depend on level; the computed time goes
			// to tv_shijian below.
			tv_shuishoujiange.setText("06:00:00");
			LinearLayout ll = (LinearLayout) reNameView
					.findViewById(R.id.ll_dengji);
			// The digits show the level being upgraded to, so level 3 shows 4.
			setWhiteNumbImage(mcontext, ll, (level + 1) + "");
			TextView tv_money = (TextView) reNameView
					.findViewById(R.id.tv_money);
			// Money shown is 400 + level*100; level 3 gives 700.
			tv_money.setText((400 + level*100) + "");
			TextView tv_time = (TextView) reNameView.findViewById(R.id.tv_shijian);
			tv_time.setText(hour_xiaoshi + ":" + min_fenzhong + ":" + "00");
			final Button bt_shengji = (Button) reNameView
					.findViewById(R.id.bt_shengji);
			Button bt_cha = (Button) reNameView.findViewById(R.id.bt_delet);
			bt_cha.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					reNameDialog.dismiss();

				}
			});
			// The two tests together mean rank >= level+1. If rank is lower the button is
			// disabled. If rank is high enough but no auxiliary city has cityId, the loop finds
			// nothing and the button keeps its layout state.
			if (userInfo.getUser().getUserproperty().getRank() > level + 1
					|| userInfo.getUser().getUserproperty().getRank() == level + 1) {
				for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {
					if (userInfo.getAuxiliarycitylist(i).getId() == cityId) {
						// Remaining seconds are leftupgradetime minus seconds since the city's
						// timestamp. With leftupgradetime 600 and a timestamp 1000 seconds ago
						// this is -400, so the button is enabled; any value at or below 0 counts
						// as finished.
						double leftUpgradeTime = userInfo.getAuxiliarycitylist(
								i).getLeftupgradetime()
								- (System.currentTimeMillis() / 1000 - userInfo
										.getAuxiliarycitylist(i).getTimestamp());
						Log.e("leftUpgradeTime", leftUpgradeTime+"");
						if (leftUpgradeTime <=0) {
							bt_shengji.setEnabled(true);
						} else {
							bt_shengji.setEnabled(false);
						}
						break;
					}
				}
			} else {
				bt_shengji.setEnabled(false);
			}
			
			bt_shengji.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The request is delegated to a new UpgradeAuxiliaryCityListener that receives
					// this dialog; the code after it runs right away in the same click, using the
					// same userInfo snapshot taken when the panel opened.
					new UpgradeAuxiliaryCityListener(mcontext, userInfo, cityId, level, reNameDialog).onClick(arg0);
					Log.e("tag", "cityId = "+cityId);
					Log.e("tag", "userInfo.getUser().getUserproperty()"+userInfo.getUser().getUserproperty());
					Log.e("tag", "userInfo.getUser().getUserproperty().getRank()"+userInfo.getUser().getUserproperty().getRank());
					// Only the entry whose id equals cityId is used, and the loop stops after it.
					for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {
						if (userInfo.getAuxiliarycitylist(i).getId() != cityId) {
							continue;
						}
						// elapsed time against the time that was left, in percent
						double process = ((double) (System.currentTimeMillis()/1000-userInfo.getAuxiliarycitylist(i).getTimestamp())
								/ userInfo.getAuxiliarycitylist(i).getLeftupgradetime()) * 100;
						// With 300 seconds elapsed of a leftupgradetime of 600, process is 50, so
						// this branch runs. A leftupgradetime of 0 makes the quotient infinite
						// when time has elapsed (branch skipped) or NaN when none has, and NaN >=
						// 100 is false, so the branch is then taken.
						if(!(process >= 100)){
							// Levels above 8 get an extra hint dialog whose text is picked by
							// cityId; ids other than 1, 4, 7, 10, 13 and 16 get
							// ConstValue.Hint_Null.
							if(level > 8){
								final Dialog upgrattoDialog = new Dialog(
										mcontext, R.style.FullScreenDialog);
								View upgrathint = ((LayoutInflater) mcontext
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
										R.layout.custom_dialog_activity_none,
										null);
								ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								TextView contentView = (TextView) upgrathint
										.findViewById(R.id.text);
								String strstrcity = ConstValue.Hint_Null;
								if(cityId==1){
									strstrcity= ConstValue.Hint_null1;
								}else if(cityId==4){
									strstrcity= ConstValue.Hint_null2;
								}else if(cityId==7){
									strstrcity= ConstValue.Hint_null3;
								}else if(cityId==10){
									strstrcity= ConstValue.Hint_null4;
								}else if(cityId==13){
									strstrcity= ConstValue.Hint_null5;
								}else if(cityId==16){
									strstrcity= ConstValue.Hint_null6;
								}
								contentView.setText(strstrcity);
								ImageButton queding = (ImageButton) upgrathint
										.findViewById(R.id.tishikuang_bg);
								queding.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										upgrattoDialog.dismiss();
									}
								});
								upgrattoDialog.addContentView(upgrathint, params);
								upgrattoDialog.show();
							}
							// The button is disabled and the panel closed whether or not the hint
							// was shown.
							arg0.setEnabled(false);
							reNameDialog.dismiss();
						}
						break;
					}
				}
			});
	}
	
	private  Dialog dialogSimple = null;
	
	/**
	 * Confirm/cancel prompt for native code. titles and mess are code ids turned into text by
	 * ErrorCode, and the pressed button reports target and tag back through onConfirmNative or
	 * onCancelNative before dismissing. Each call creates its own dialog, so nothing here stops
	 * two prompts from being open together.
	 */
	public static void showTiShiDialog(final Context mcontext, final int target, final int tag, int titles, int mess){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.tanchukuang, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		// A final copy so the anonymous listeners can reach the dialog.
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView title = (TextView)reNameView.findViewById(R.id.tishi_text);
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);
		String titleStr = ErrorCode.getErrorStringByCode(titles);

		title.setText(titleStr);
		String messStr = ErrorCode.getErrorStringByCode(mess);
		content.setText(messStr);
		//确定按钮
		ImageButton sure = (ImageButton) reNameView.findViewById(R.id.tanchuk_qued);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The native callback runs before dismiss, so native code is told first and the
				// dialog closes after it returns.
				ShowDialogTool.onConfirmNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
		//取消按钮
		ImageButton cancle = (ImageButton) reNameView.findViewById(R.id.tanchuk_qx);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onCancelNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
	}
	
	
	/**
	 * Like showTiShiDialog(Context,int,int,int,int), but the message text is a format pattern
	 * filled with messNum. A pattern without a specifier simply ignores the number, while one that
	 * expects a floating-point value throws IllegalFormatConversionException for the int.
	 */
	public static void showOtherTiShiDialog(final Context mcontext, final int target, final int tag, int titles,  int mess,int messNum){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.tanchukuang, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView title = (TextView)reNameView.findViewById(R.id.tishi_text);
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);

		String titleStr = ErrorCode.getErrorStringByCode(titles);
		title.setText(titleStr);
		String messStr = ErrorCode.getErrorStringByCode(mess);
		String messStr_ = String.format(messStr, messNum);
		content.setText(messStr_);
		//确定按钮
		ImageButton sure = (ImageButton) reNameView.findViewById(R.id.tanchuk_qued);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onConfirmNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
		//取消按钮
		ImageButton cancle = (ImageButton) reNameView.findViewById(R.id.tanchuk_qx);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialogTool.onCancelNative(target, tag);
				reNameDialog_.dismiss();
			}
		});
	}
	
	/*
	 * 弹出对话框
	 * <p>显示提示文字
	 * <p>
	 * */
	public static void showTiShiDialog(final Context mcontext, final String titles, final String mess, final Handler handler){
		// Confirm/cancel prompt whose result goes to handler. Cancel sends 1001. Confirm sends
		// 1004 directly when no security password is set or its hash is already cached in
		// Constants.screctPassword; otherwise it opens showPassWordDialog(Context,Handler), which
		// sends 1004 itself after a correct entry. The dialog closes in all three cases.
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.tanchukuang, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView title = (TextView)reNameView.findViewById(R.id.tishi_text);
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);
		title.setText(titles);
		content.setText(mess);
		//确定按钮
		ImageButton sure = (ImageButton) reNameView.findViewById(R.id.tanchuk_qued);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cached hash is written by the password dialogs on a correct entry, so while
				// Constants.screctPassword keeps that value the password is not asked again.
				if (com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getSecuritypassword() == null || Constants.screctPassword.equals(com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getSecuritypassword())) {
					handler.sendEmptyMessage(1004);
				}else{
					ShowDialogTool.showPassWordDialog(mcontext, handler);
				}
				reNameDialog_.dismiss();
			}
		});
		//取消按钮
		ImageButton cancle = (ImageButton) reNameView.findViewById(R.id.tanchuk_qx);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1001);
				reNameDialog_.dismiss();
			}
		});
	}
	
	

	/*
	 * 弹出对话框.用于显示宝物信息
	 * <p>显示提示文字
	 * <p>
	 * */
	public  Dialog showTreasureDialog(final Context mcontext, final String title, final String content){
		// Shows title and content in the treasure layout and returns the dialog. No button is
		// wired here, so the caller must keep the returned dialog to close it. This is an instance
		// method, reached through getShowDialogToolSingleton.
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.treasure_showdialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView treasure_title = (TextView)reNameView.findViewById(R.id.title);
		TextView treasure_content = (TextView)reNameView.findViewById(R.id.content);
		
		treasure_title.setText(title);
		treasure_content.setText(content);
		return reNameDialog_;
		
	}
	
	

	/**
	 * Shows caller-built styled text, such as colored spans, in the plain single-button message
	 * layout.
	 */
	public static void showDialog(Context mcontext ,SpannableStringBuilder style) {
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater) mcontext
				.getSystemService("layout_inflater")).inflate(
				R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView content = (TextView) reNameView.findViewById(R.id.text);
		content.setText(style);
		ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		sure_statement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reNameDialog_.dismiss();
			}
		});

	}

	/**
	 * 消息清除对话框
	 */
	public static void showMessageClearDialog(Context mcontext, String s,final Handler myHandler){
		// Two-button message box: sure sends message 4 to myHandler and closes; no only closes and
		// sends nothing.
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.message_clear, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		TextView content = (TextView)reNameView.findViewById(R.id.tishi_cont);
		content.setText(s);
		ImageButton messClearNo = (ImageButton) reNameView.findViewById(R.id.message_clear_no);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.message_clear_sure);
		messClearSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myHandler.sendEmptyMessage(4);
				reNameDialog_.dismiss();
			}
		});
		messClearNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog_.dismiss();
			}
		});
	}
	
	/**
	 * The ten drawables are listed in order bao0 to bao9 and passed with the digit string to
	 * ViewUtils.setWhiteNumbImage, which fills layout from them.
	 */
	private static void setWhiteNumbImage(Context mcontext,LinearLayout layout ,String numb){
		int [] yellowNumb ={R.drawable.bao0,R.drawable.bao1,R.drawable.bao2,R.drawable.bao3,R.drawable.bao4,R.drawable.bao5,R.drawable.bao6,R.drawable.bao7,R.drawable.bao8,R.drawable.bao9};
		ViewUtils.setWhiteNumbImage(layout, numb, yellowNumb, mcontext);
	}
	
	//升级副城请求参数
	static String upgradeAuxiliaryCity(String userIdStr, int cityId) {
		// Builds the query part of an upgrade request, p0 the user id and p1 the city id;
		// userIdStr 42 and cityId 4 give ?p0=42&p1=4. Neither value is URL-encoded.
		String upgradeAuxiliaryURL = "?p0=" + userIdStr + "&p1=" + cityId;
		return upgradeAuxiliaryURL;
	}

	//完成副城升级请求参数
	static String finishUpgradeAuxiliaryCity(String userIdStr, int cityId) {
		// Same query format as upgradeAuxiliaryCity, used for the finish-upgrade request.
		String upgradeAuxiliaryURL = "?p0=" + userIdStr + "&p1=" + cityId;
		return upgradeAuxiliaryURL;
	}
	
	/**
	 * Shows an image prompt from any layout resource that contains the qianghuashibai image and
	 * btn_queding button. Type 0, 1 and 2 each set their own picture; other values keep the
	 * layout's picture. The button only dismisses.
	 */
	public static void showPromptDialog(final Context mcontext, int resource,final int type){
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(resource, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		final Dialog reNameDialog_ = reNameDialog;
		reNameDialog.show();
		ImageView imageview = (ImageView)reNameView.findViewById(R.id.qianghuashibai);
		ImageButton imageButton = (ImageButton)reNameView.findViewById(R.id.btn_queding);
		if (type == 1) {
			imageview.setImageResource(R.drawable.zuigaodengji);
		}else if(type == 0){
			imageview.setImageResource(R.drawable.wenziqianghuashibai);
		}else if (type == 2) {
			imageview.setImageResource(R.drawable.xiufuzhuangbeichenggong);
		}
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog_.dismiss();
			}
		});
	}
	
	/***
	 * 显示密码对话框
	 * */
	public static void showPassWordDialog(final Context mcontext,final  Handler handler){
		// Asks for the security password. The input plus a fixed suffix is hashed with
		// Tool.getMD5Str and compared with the stored security password read at click time. On a
		// match the dialog closes, the hash is cached in Constants.screctPassword and message 1004
		// goes to handler. On a mismatch an error box is shown and this dialog stays open for
		// another try.
		final Dialog reNameDialog = new Dialog(mcontext,R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.passworddialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		// Views are looked up on the dialog rather than on reNameView; this works because the view
		// was already added as its content.
		final EditText text = (EditText) reNameDialog.findViewById(R.id.pass_text);
		ImageButton btn_sure = (ImageButton) reNameDialog.findViewById(R.id.pass_sure);
		ImageButton btn_cancel = (ImageButton) reNameDialog.findViewById(R.id.pass_cancel);
		/**密码确定*/
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String top = "sango!@#";
				if (Tool.GetTool().getMD5Str(text.getText().toString()+top).equals(com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getSecuritypassword())) {
					reNameDialog.dismiss();
					Constants.screctPassword = Tool.GetTool().getMD5Str(text.getText().toString()+top);
					handler.sendEmptyMessage(1004);
				}else {	
					// The error uses the toggling showDialog(Context,String,String): if the
					// previous error box is still open, a second wrong entry closes it instead of
					// showing a new one.
					ShowDialogTool.showDialog(mcontext, "", "原密码错误");
				}
			}
		});
		/**密码取消*/
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
		reNameDialog.show();
	}
	
	
	
	/***
	 * 显示密码对话框,与上面的区别是需要传递target和tag,根据不同的tag判断进行不同的处理
	 * */
	public static void showPassWordDialog(final Context mcontext, final int target, final int tag){
		// Same password check as showPassWordDialog(Context,Handler), but a correct entry reports
		// target and tag through onConfirmNative. Cancel only closes and makes no native call, so
		// native code gets no answer for a cancelled entry.
		final Dialog reNameDialog = new Dialog(mcontext,R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater)mcontext.getSystemService("layout_inflater"))
		.inflate(R.layout.passworddialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		final EditText text = (EditText) reNameDialog.findViewById(R.id.pass_text);
		ImageButton btn_sure = (ImageButton) reNameDialog.findViewById(R.id.pass_sure);
		ImageButton btn_cancel = (ImageButton) reNameDialog.findViewById(R.id.pass_cancel);
		
		/**密码确定*/
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String top = "sango!@#";
				if (Tool.GetTool().getMD5Str(text.getText().toString()+top).equals(com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getSecuritypassword())) {
					Constants.screctPassword = Tool.GetTool().getMD5Str(text.getText().toString()+top);
					ShowDialogTool.onConfirmNative(target, tag);
					reNameDialog.dismiss();
				}else {	
					ShowDialogTool.showDialog(mcontext, "", "原密码错误");
				}
			}
		});
		/**密码取消*/
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
		reNameDialog.show();
	}

	/**
	 * Shows the arena battle result from jo: both sides' names, score and honor gains, officer HP
	 * and experience bars, head icons, win or loss images, and notes for the level cap, worn
	 * equipment and win streak. The result is parsed by TransferAPI.parseBattleResultJsonData with
	 * -1; a JSONException is only printed and the dialog is then never shown. OK calls
	 * sango.fightingResultQueDing when Animation is set, shows award boxes and a type-specific
	 * message, then clears is_fighting. sango.isPanelOn is set false as soon as the dialog is
	 * built, not when it closes.
	 */
	public static void showLeiTaiFightingDialog(final Context mcontext,
			JSONObject jo, final int type, final int target, final boolean Animation) throws Exception {
		is_fighting = true;
		final UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		final myDialog reNameDialog = new myDialog(mcontext,
				R.style.TransparentPanel);
		View reNameView = ((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.leitaifighting, null);
		FrameLayout layout = (FrameLayout) reNameView.findViewById(R.id.myGuideFrameLayout);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		reNameDialog.addContentView(reNameView, params);
		try {
			final HashMap<String, Object> map = TransferAPI
					.parseBattleResultJsonData(jo, -1);
			// The dialog is shown only after parsing succeeded, so a bad result leaves nothing on
			// screen but is_fighting still true.
			reNameDialog.show();

			if (map != null) {
				// 攻方用户
				User user = (User) map.get("attackuser");
				TextView tv_gong_name = (TextView) reNameView
						.findViewById(R.id.tv_username);
				tv_gong_name.setText("" + user.getName());
				TextView tv_gong_jingyan = (TextView) reNameView
						.findViewById(R.id.tv_jingyan);
				tv_gong_jingyan.setText("+"
						+ map.get("attackSocresOfWorldArena"));
				TextView tv_gong_gongxun = (TextView) reNameView
						.findViewById(R.id.tv_gongxun);
				tv_gong_gongxun
						.setText("+" + map.get("attackUserHonorAdd"));
				ImageView iv_gong_generalImage = (ImageView) reNameView
						.findViewById(R.id.iv_gongjiangling);
				ImageView jy_iv_gong_generalImage = (ImageView) reNameView
						.findViewById(R.id.jy_iv_gongjiangling);
				TextView tv_gong_generalName = (TextView) reNameView
						.findViewById(R.id.tv_jiangling_name);
				TextView jy_tv_gong_generalName = (TextView) reNameView
						.findViewById(R.id.jy_tv_jiangling_name);
				ExperienceProgresssbar pb_gong = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.gong_jiangliang_level);
				ExperienceProgresssbar jy_pb_gong = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.jy_gong_jiangliang_level);
				TextView tv_gong_ExperienceAdd = (TextView) reNameView
						.findViewById(R.id.tv_level);
				TextView tv_gong_Experience = (TextView) reNameView
						.findViewById(R.id.tv_gongjianglingdengji);
				tv_gong_Experience.setText("+"
						+ map.get("attackOfficerExperienceAdd"));
				// 守方用户
				TextView tv_shou_name = (TextView) reNameView
						.findViewById(R.id.tv_shou_username);
				User defenceUser = (User) map.get("user");
				tv_shou_name.setText(defenceUser.getName() + "");
				TextView tv_shou_jingyan = (TextView) reNameView
						.findViewById(R.id.tv_shou_jingyan);
				tv_shou_jingyan.setText("+"
						+ map.get("denfenceSocresOfWorldArena"));
				TextView tv_shou_gongxun = (TextView) reNameView
						.findViewById(R.id.tv_shou_gongxun);
				tv_shou_gongxun.setText("+"
						+ map.get("defenceUserHonorAdd"));
				ImageView iv_shou_generalImage = (ImageView) reNameView
						.findViewById(R.id.iv_shoujiangling);
				ImageView jy_iv_shou_generalImage = (ImageView) reNameView
						.findViewById(R.id.jy_iv_shoujiangling);
				TextView tv_shou_generalName = (TextView) reNameView
						.findViewById(R.id.tv_shou_jiangling_name);
				TextView jy_tv_shou_generalName = (TextView) reNameView
						.findViewById(R.id.jy_tv_shou_jiangling_name);
				TextView tv_shou_ExperienceAdd = (TextView) reNameView
						.findViewById(R.id.tv_shou_level);
				ExperienceProgresssbar pb_shou = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.shou_jiangliang_level);
				ExperienceProgresssbar jy_pb_shou = (ExperienceProgresssbar) reNameView
						.findViewById(R.id.jy_shou_jiangliang_level);
				TextView tv_shou_Experience = (TextView) reNameView
						.findViewById(R.id.tv_shoujianglingdengji);
				tv_shou_Experience.setText("+"
						+ map.get("defenseOfficerExperienceAdd"));
				// 胜败结果
				ImageView iv_result = (ImageView) reNameView
						.findViewById(R.id.iv_result);
				ImageView iv_shou_result = (ImageView) reNameView
						.findViewById(R.id.iv_shou_result);
				// isAttackPartyFightingWin is compared with the string false; any other value,
				// true included, counts as an attacker win.
				if (map.get("isAttackPartyFightingWin").equals("false")) {
					iv_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_shou_result.setBackgroundResource(R.drawable.wenzishenglizi);
				} else {
					iv_shou_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_result.setBackgroundResource(R.drawable.wenzishenglizi);
				}

				// The equips.plist map parsed here is passed to every Tool.hpOfOfficer call below,
				// for both officers.
				SaxPlistParser sfpActor = null;
				try {
					sfpActor = new SaxPlistParser(new SGFileInputStream(
							"equips.plist"));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				Map equipActor = (Map) sfpActor.parse();
				TextView jy_tv_shou_level = (TextView) reNameView
						.findViewById(R.id.jy_tv_shou_level);
				TextView jy_tv_gong_level = (TextView) reNameView
						.findViewById(R.id.jy_tv_level);

				// Lost points are read through toString and parsed as ints, so the map may hold
				// them as strings or numbers.
				int attackOfficerLostPoint = Integer.parseInt(map
						.get("attackOfficerLostPoint").toString());
				int defenceOfficerLostPoint = Integer.parseInt(map
						.get("defenceOfficerLostPoint").toString());
				Officer attackOfficer = (Officer) map.get("attackOfficer");
				Officer denfenceOfficer = (Officer) map.get("defenceOfficer");

				// Remaining HP is maximum HP minus HP lost, clamped at 0; a maximum of 500 with
				// 620 lost shows 0/500.
				int left = Tool.hpOfOfficer(attackOfficer, equipActor, userInfo) - attackOfficerLostPoint;
				if (left < 0) {
					left = 0;
				}
				int left1 = Tool.hpOfOfficer(denfenceOfficer, equipActor, userInfo) - defenceOfficerLostPoint;
				if (left1 < 0) {
					left1 = 0;
				}
				// 攻方武将血量
				jy_tv_gong_level.setText(left+ "/"+ Tool.hpOfOfficer(attackOfficer, equipActor, userInfo));
				// 守方武将血量
				jy_tv_shou_level.setText(left1 + "/"+ Tool.hpOfOfficer(denfenceOfficer, equipActor, userInfo));
				// 攻血条
				jy_pb_gong.setMaxNowProgress(Tool.hpOfOfficer(attackOfficer, equipActor, userInfo));
				jy_pb_gong.setCurProgressBarImage(ExperienceProgresssbar.creatImage(mcontext,R.drawable.hp_progress_current));
				jy_pb_gong.setProgress(left);
				jy_pb_gong.setLevel(attackOfficer.getLevel() + "");
				// 守血条
				jy_pb_shou.setMaxNowProgress(Tool.hpOfOfficer(denfenceOfficer, equipActor, userInfo));
				jy_pb_shou.setCurProgressBarImage(ExperienceProgresssbar.creatImage(mcontext,R.drawable.hp_progress_current));
				jy_pb_shou.setProgress(left1);
				jy_pb_shou.setLevel(denfenceOfficer.getLevel() + "");
				if (attackOfficer != null&& denfenceOfficer != null) {
					int level = attackOfficer.getLevel();
					// Experience needed for the next level is 0.25*L*L + 11*L + 17, passed to
					// Tool.mround with 5 for levels below 31 and 10 from 31 on. Level 10 gives 152
					// with step 5; level 40 gives 857 with step 10. The variable level is reused
					// to hold that step.
					float num = (float) ((double) 0.25 * (double) level* (double) level
							+ (double) level * 11 + 17);
					if (level < 31) {
						level = 5;
					} else {
						level = 10;
					}
					int attackexperience_max = (int) Tool.mround(num, level);
					tv_gong_ExperienceAdd.setText(attackOfficer.getExperience()+ "/" + attackexperience_max);
					pb_gong.setMaxNowProgress(attackexperience_max);
					pb_gong.setProgress(attackOfficer.getExperience());
					pb_gong.setLevel(attackOfficer.getLevel() + "");

					int shou_level = denfenceOfficer.getLevel();
					float shou_num = (float) ((double) 0.25* (double) shou_level * (double) shou_level+ (double) shou_level * 11 + 17);
					if (shou_level < 31) {
						shou_level = 5;
					} else {
						shou_level = 10;
					}

					int defenseexperience_max = (int) Tool.mround(shou_num,shou_level);
					pb_shou.setMaxNowProgress(defenseexperience_max);
					pb_shou.setProgress(denfenceOfficer.getExperience());
					pb_shou.setLevel(denfenceOfficer.getLevel() + "");
					tv_shou_ExperienceAdd.setText(denfenceOfficer.getExperience() + "/"+ defenseexperience_max);

					// Officer data is a pipe-separated string: field 1 is the head icon file under
					// headicon/ and field 0 the display name. Officers with xmlid 10 or less take
					// their name from Tool.getOfficerName with their name position instead.
					String[] officerDatas = Tool.getOfficerDataByXmlIdNative(attackOfficer.getXmlid()).split("\\|");
					String pngpath = officerDatas[1];
					iv_gong_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath));
					jy_iv_gong_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath));
					String name ;
					if(attackOfficer.getXmlid() > 10){
						name = officerDatas[0];
					}else{
						name = Tool.getOfficerName(attackOfficer.getXmlid(),attackOfficer.getNameposition());
					}
					tv_gong_generalName.setText("" + name);
					jy_tv_gong_generalName.setText("" + name);

					String[] officerDatas1 = Tool.getOfficerDataByXmlIdNative(denfenceOfficer.getXmlid()).split("\\|");
					String pngpath1 = officerDatas1[1];
					iv_shou_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath1));
					jy_iv_shou_generalImage.setImageBitmap(creatImage(mcontext,"headicon/" + pngpath1));
					String name1 ;
					if(denfenceOfficer.getXmlid() > 10){
						name1 = officerDatas1[0];
					}else{
						name1 = Tool.getOfficerName(denfenceOfficer.getXmlid(),denfenceOfficer.getNameposition());
					}
					tv_shou_generalName.setText(name1 + "");
					jy_tv_shou_generalName.setText(name1 + "");
				}
				ImageView iv_gong_zhongshang = (ImageView) reNameView
						.findViewById(R.id.gong_zhongshang);
				ImageView iv_shou_zhongshang = (ImageView) reNameView
						.findViewById(R.id.shou_zhongshang);
				// 判断武将是不是死亡
				if (attackOfficer.getIsdead() > 0) {
					iv_gong_zhongshang
							.setBackgroundResource(R.drawable.zhongshang);
				}
				if (denfenceOfficer.getIsdead() > 0) {
					iv_shou_zhongshang
							.setBackgroundResource(R.drawable.zhongshang);
				}
				TextView tv = (TextView) reNameView
						.findViewById(R.id.shilixuanshu);
				// The shilixuanshu text shows only when Animation is false.
				if(Animation){
					tv.setVisibility(View.GONE);
				}else{
					tv.setVisibility(View.VISIBLE);
				}
				
				TextView tv_dengjishangxian = (TextView) reNameView
						.findViewById(R.id.tv_gong_dengjishangxian);
				// The level cap is three times the player's rank; with rank 7 an attacking officer
				// at level 21 or higher shows the cap note.
				if (attackOfficer.getLevel() >= (userInfo.getUser()
						.getUserproperty().getRank() * 3)) { // 攻方武将等级达到上限
					tv_dengjishangxian.setVisibility(View.VISIBLE);
				} else {
					tv_dengjishangxian.setVisibility(View.GONE);
				}
				TextView tv_mosun = (TextView) reNameView
						.findViewById(R.id.tv_moshun);
				// Any equipment at durability 0 or below marks the officer as worn: the parsed
				// officer replaces the player's officer with the same id and user info is saved,
				// so the local copy carries the new durability.
				boolean is = false;
				for (int i = 0; i < attackOfficer.getEquiplistCount(); i++) {
					if (attackOfficer.getEquiplist(i).getDurability() <= 0) {
						is = true;
						break;
					}
				}
				if (is) { // 如果身上有耐久为0的，本地更新下数据
					if (userInfo.getOfficerlistVector() != null) {
						for (int i = 0; i < userInfo.getOfficerlistCount(); i++) {
							if (userInfo.getOfficerlist(i).getId() == attackOfficer
									.getId()) {
								userInfo.getOfficerlistVector().set(i,
										attackOfficer);
								break;
							}
						}
					}
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					tv_mosun.setVisibility(View.VISIBLE);
				} else {
					tv_mosun.setVisibility(View.GONE);
				}

				// 连胜次数
				TextView tv_liansheng = (TextView) reNameView
						.findViewById(R.id.tv_liansheng);
				LinearLayout ll_liansheng = (LinearLayout) reNameView
						.findViewById(R.id.liansheng);
				// The win streak line appears only for STRONGHOLD battles and is filled from
				// winNum.
				if (map.containsKey("battleType")
						&& map.get("battleType").equals("STRONGHOLD")) {
					ll_liansheng.setVisibility(View.VISIBLE);
					tv_liansheng
							.setText(String.format(
									Tool.GetTool().getResourceString(
											R.string.LIANSHENG), map
											.get("winNum")));
				}

			}

			Button bt_dialog_queding = (Button) reNameView.findViewById(R.id.bt_queding);
			bt_dialog_queding
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Native code is told the result was acknowledged only for an animated
							// battle.
							if (Animation) {
								sango.fightingResultQueDing(target, type);
							}
							reNameDialog.dismiss();
							System.gc();
							// 弹出奖励框
							if (map != null&& 111 != type && type != 113) {
								if (isReview) {
									isReview = false;
								}
								List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
								if (Integer.parseInt((String) map.get("awardBrocadeboxId")) > 0) {
									HashMap<String, String> map_ = new HashMap<String, String>();
									map_.put("xmlId", (String) map.get("awardBrocadeboxId"));
									map_.put("num", "1");
									list.add(map_);
								}
								if (Integer.parseInt((String) map.get("awardJewelBoxId")) > 0) {
									HashMap<String, String> map_ = new HashMap<String, String>();
									map_.put("xmlId", (String) map.get("awardJewelBoxId"));
									map_.put("num", "1");
									list.add(map_);
								}
								if (Integer.parseInt((String) map.get("awardJewelBoxKeyId")) > 0) {
									HashMap<String, String> map_ = new HashMap<String, String>();
									map_.put("xmlId",(String) map.get("awardJewelBoxKeyId"));
									map_.put("num", "1");
									list.add(map_);
								}
								if (list != null && list.size() > 0) {
									ShowAwardsDialog(sango.instance, list);
								}
								// skillExtended is compared as a string; when it is true a notice
								// built from the attacking officer's name is shown.
								if (map.get("skillExtended").equals("true")) {
									showKaiQiaoDialog(sango.instance,"\u63d0\u793a",
											String.format(Tool.GetTool().getResourceString(R.string.SKILLEXTENDED),((Officer) map.get("attackOfficer")).getName()));
								}
							} 
						
							// Closing message by type: 1 and 11 report a garrison, 2 and 12
							// recapture, 3, 13 and 21 occupation, 4 and 14 rescue, 31 a crusade.
							// For 3, 13 and 21 a missing battleResult key counts as success.
							switch (type) {
							case 1:// 驻防
							case 11:
								showDialog(sango.instance,
										R.string.zhufangSuccess);
								break;
							case 2:// 光复
							case 12:
								if (map.get("isAttackPartyFightingWin").equals(
										"false")) {
									showDialog(sango.instance,
											R.string.recuptureFail);
								} else {
									showSuccessDialog(sango.instance,
											R.string.recuptureSuccess);
								}
								break;
							case 3:// 占领
							case 13:
							case 21:
								if (map.containsKey("battleResult")) {
									if (map.get("isAttackPartyFightingWin")
											.equals("false")) {
										showDialog(sango.instance,
												R.string.occupyFail);
									} else {
										showDialog(sango.instance,
												R.string.occupySuccess);
									}

								} else {
									showDialog(sango.instance,
											R.string.occupySuccess);
								}
								break;
							case 4:// 救援
							case 14:
								if (map.get("isAttackPartyFightingWin").equals(
										"true")) {
									showDialog(sango.instance,
											R.string.resuceSuccess);
								} else {
									showDialog(sango.instance,
											R.string.resuceFail);
								}
								break;
							case 31:// 讨伐
								if (map.get("isAttackPartyFightingWin").equals(
										"false")) {
									showDialog(sango.instance,
											R.string.recuptureFail);
								}
								// Type 31 posts TAOFA_CHANGED_NOTIFY whether the attack won or
								// lost.
								SGNotificationCenter.defaultCenter()
										.postNotification(
												"TAOFA_CHANGED_NOTIFY");
								break;
							}
							// is_fighting is cleared only after the follow-up dialogs have been
							// opened.
							is_fighting = false;
							// If the collect drawer is open, the crusade frame is made visible
							// again once the result closes.
							if(sango.sangoinstance.collectDrawer.getVisibility()==android.view.View.VISIBLE&&CrusadeView.raFrameLayout!=null){
								CrusadeView.raFrameLayout.setVisibility(View.VISIBLE);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sango.isPanelOn = false;

	}
	
	// 创造一个图
		private static Bitmap creatImage(Context context, String path) {

			// Decodes a file read through SGFileInputStream as ARGB_4444 with the same purge flags
			// as the loading image; returns null when opening or reading throws IOException, so
			// callers may set a null bitmap.
			Bitmap bitmaptemp = null;
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				bitmaptemp = BitmapFactory.decodeStream(
						new SGFileInputStream(path), null, opt);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmaptemp;
		} // 是否是战报查看

	/**
	 * 显示获取物品对话框
	 * 
	 * @param context
	 * @param list2
	 */
	public static void ShowAwardsDialog(Context context,
			List<HashMap<String, String>> list2) {
		// Shows award boxes from entries with string keys xmlId and num, each parsed with
		// Integer.parseInt. The entries are copied first and list2 is then cleared, so the
		// caller's list is empty afterwards. This only draws the cells; the player's data is not
		// changed here.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.addAll(list2);
		if (list2 != null) {
			list2.clear();
		}

		final myDialog reNameDialog = new myDialog(context, R.style.FullScreenDialog);
		View reNameView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		FrameLayout layout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView.findViewById(R.id.box_jewel_layout);
		ImageView iv_wenzijiangli = (ImageView) reNameView.findViewById(R.id.iv_wenzijiangli);
		iv_wenzijiangli.setBackgroundResource(R.drawable.wenzizhandoujianglitupian);
		RelativeLayout rel_bg = (RelativeLayout) reNameView.findViewById(R.id.rel_bg);
		rel_bg.setBackgroundResource(R.drawable.zhandoujianglitupian);
		ImageView iv_wenzihuode = (ImageView) reNameView.findViewById(R.id.iv_wenzihuode);
		iv_wenzihuode.setBackgroundResource(R.drawable.wenzizhandoujianglitupian2);
		for (int i = 0; i < list.size(); i++) {
			View view = addView(context,Integer.parseInt(list.get(i).get("xmlId")),Integer.parseInt(list.get(i).get("num")));
			absLayout.addView(view);
		}
		final Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();	
			}
		});
	}
	
	/**
	 * Shows the field battle result: names, fame and honor gains, per-soldier-type losses and
	 * recoveries for both sides, experience bars, icons, win or loss images and revival rates. jo
	 * is parsed by TransferAPI.parseBattleResultJsonData with 1, and for types 4 and 31 the
	 * returned attack officer is written into UserInfo. On OK every award in the result is
	 * collected into a list for showAwardDialog, missions are checked and a type-specific message
	 * is shown. A new-player guide overlay is added when currentMission is 21.
	 */
	@SuppressWarnings("unchecked")
	public static void showBattleResultDialog(final Context mcontext,
			final JSONObject jo,final int type,final int target,final boolean Animation) {
		is_fighting = true;
		final UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		final myDialog reNameDialog = new myDialog(mcontext,
				R.style.TransparentPanel);
		final View reNameView = ((LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fighting, null);
		// 获取镜像层设置强制新手引导
		final FrameLayout myFrameLayout = (FrameLayout) reNameView.findViewById(R.id.myGuideFrameLayout);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		try {
			final HashMap<String, Object> map = TransferAPI.parseBattleResultJsonData(jo,1);
			reNameDialog.show();
			if (map != null) {
				User user = (User)map.get("attackuser");
				TextView tv_gong_name = (TextView) reNameView.findViewById(R.id.tv_username);
				tv_gong_name.setText(""+user.getName());
				TextView tv_gong_jingyan = (TextView) reNameView.findViewById(R.id.tv_jingyan);
				// Fame gain goes into the tv_jingyan field, and honor into tv_gongxun.
				tv_gong_jingyan.setText("+"+map.get("attackUserFameAdd"));
				TextView tv_gong_gongxun = (TextView) reNameView.findViewById(R.id.tv_gongxun);
				tv_gong_gongxun.setText("+"+map.get("attackUserHonorAdd"));
				
				ImageView iv_gong_generalImage = (ImageView)reNameView.findViewById(R.id.iv_gongjiangling);
				TextView tv_gong_generalName = (TextView)reNameView.findViewById(R.id.tv_jiangling_name);
				ExperienceProgresssbar pb_gong = (ExperienceProgresssbar) reNameView.findViewById(R.id.gong_jiangliang_level);
				TextView tv_gong_ExperienceAdd = (TextView)reNameView.findViewById(R.id.tv_level);//jingyan
				TextView tv_gong_Experience = (TextView)reNameView.findViewById(R.id.tv_gongjianglingdengji);
				tv_gong_Experience.setText("+"+map.get("attackOfficerExperienceAdd"));
				TextView tv_gong_footmanShang = (TextView)reNameView.findViewById(R.id.tv_bubing_shang);
				// Losses are shown with a leading minus and recoveries with a leading plus, each
				// value exactly as parsed.
				tv_gong_footmanShang.setText("-"+map.get("attackFootmanLostPoint"));
				TextView tv_gong_riderShang = (TextView)reNameView.findViewById(R.id.tv_qibing_shang);
				tv_gong_riderShang.setText("-"+map.get("attackRiderLostPoint"));
				TextView tv_gong_archerShang = (TextView)reNameView.findViewById(R.id.tv_gongjianbing_shang);
				tv_gong_archerShang.setText("-"+map.get("attackArcherLostPoint"));
				TextView tv_gong_specialShang = (TextView)reNameView.findViewById(R.id.tv_tezhongbing_shang);
				tv_gong_specialShang.setText("-"+map.get("attackSpecialLostPoint"));
				TextView tv_gong_footmanJiu = (TextView)reNameView.findViewById(R.id.tv_bubing_jiu);
				tv_gong_footmanJiu.setText("+"+map.get("attackFootmanJiuPoint"));
				TextView tv_gong_riderJiu = (TextView)reNameView.findViewById(R.id.tv_qibing_jiu);
				tv_gong_riderJiu.setText("+"+map.get("attackRiderJiuPoint"));
				TextView tv_gong_archerJiu = (TextView)reNameView.findViewById(R.id.tv_gongjianbing_jiu);
				tv_gong_archerJiu.setText("+"+map.get("attackArcherJiuPoint"));
				TextView tv_gong_specialJiu = (TextView)reNameView.findViewById(R.id.tv_tezhongbing_jiu);
				tv_gong_specialJiu.setText("+"+map.get("attackSpecialJiuPoint"));
				
				TextView tv_shou_name = (TextView) reNameView.findViewById(R.id.tv_shou_username);
				User defenceUser = (User) map.get("user");
				tv_shou_name.setText(""+ defenceUser.getName());
				TextView tv_shou_jingyan = (TextView) reNameView.findViewById(R.id.tv_shou_jingyan);
				// The defender's fame and honor are always shown as +0, whatever the result holds.
				tv_shou_jingyan.setText("+0");
				TextView tv_shou_gongxun = (TextView) reNameView.findViewById(R.id.tv_shou_gongxun);
				tv_shou_gongxun.setText("+0");
				
				ImageView iv_shou_generalImage = (ImageView) reNameView.findViewById(R.id.iv_shoujiangling);
				TextView tv_shou_generalName = (TextView) reNameView.findViewById(R.id.tv_shou_jiangling_name);
				TextView tv_shou_ExperienceAdd = (TextView) reNameView.findViewById(R.id.tv_shou_level);//jingyan
				ExperienceProgresssbar pb_shou = (ExperienceProgresssbar) reNameView.findViewById(R.id.shou_jiangliang_level);
				TextView tv_shou_Experience = (TextView) reNameView.findViewById(R.id.tv_shoujianglingdengji);
				tv_shou_Experience.setText("+"+map.get("defenseOfficerExperienceAdd"));
				TextView tv_shou_footmanShang = (TextView) reNameView.findViewById(R.id.tv_shou_bubing_shang);
				tv_shou_footmanShang.setText("-"+map.get("defenseFootmanLostPoint"));
				TextView tv_shou_riderShang = (TextView) reNameView.findViewById(R.id.tv_shou_qibing_shang);
				tv_shou_riderShang.setText("-"+map.get("defenseRiderLostPoint"));
				TextView tv_shou_archerShang = (TextView) reNameView.findViewById(R.id.tv_shou_gongjianbing_shang);
				tv_shou_archerShang.setText("-"+map.get("defenseArcherLostPoint"));
				TextView tv_shou_specialShang = (TextView) reNameView.findViewById(R.id.tv_shou_tezhongbing_shang);
				tv_shou_specialShang.setText("-"+map.get("defenseSpecialLostPoint"));
				TextView tv_shou_footmanJiu = (TextView) reNameView.findViewById(R.id.tv_shou_bubing_jiu);
				tv_shou_footmanJiu.setText("+"+map.get("defenseFootmanJiuPoint"));
				TextView tv_shou_riderJiu = (TextView) reNameView.findViewById(R.id.tv_shou_qibing_jiu);
				tv_shou_riderJiu.setText("+"+map.get("defenseRiderJiuPoint"));
				TextView tv_shou_archerJiu = (TextView) reNameView.findViewById(R.id.tv_shou_gongjianbing_jiu);
				tv_shou_archerJiu.setText("+"+map.get("defenseArcherJiuPoint"));
				TextView tv_shou_specialJiu = (TextView) reNameView.findViewById(R.id.tv_shou_tezhongbing_jiu);
				tv_shou_specialJiu.setText("+"+map.get("defenseSpecialJiuPoint"));
				
				ImageView iv_result = (ImageView)reNameView.findViewById(R.id.iv_result);
				ImageView iv_shou_result = (ImageView)reNameView.findViewById(R.id.iv_shou_result);
				if (map.get("isAttackPartyFightingWin").equals("false")) {
					iv_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_shou_result.setBackgroundResource(R.drawable.wenzishenglizi);
				} else {
					iv_shou_result.setBackgroundResource(R.drawable.wenzishibai);
					iv_result.setBackgroundResource(R.drawable.wenzishenglizi);
				}
				Officer	 attackOfficer = (Officer) map.get("attackOfficer");
				// For types 4 and 31 the returned attack officer replaces the player's officer
				// with the same id; the change is saved when OK is pressed.
				if (type == 4 || type == 31) {//救援或者讨伐取的攻方的新给的
					for (int i=0; i < userInfo.getOfficerlistCount(); i ++)
					{
						if (userInfo.getOfficerlist(i).getId() == attackOfficer.getId()){
							AbstractDataProvider.printfortest("attackOfficer=######="+attackOfficer.getStation());
							userInfo.getOfficerlistVector().set(i, attackOfficer);
							break;
						}
					}
				}
				final Officer denfenceOfficer = (Officer) map.get("defenceOfficer");
				if (attackOfficer != null && denfenceOfficer != null) {
					int level = attackOfficer.getLevel();
					// Same experience formula as in showLeiTaiFightingDialog, written with
					// Math.pow; level 10 gives 152, rounded by Tool.mround with step 5.
					float num = (float) ((0.25) * Math.pow(level, 2) + 11 * level + 17.00);// 经验临界点的计算公式
					int level_type = level < 31 ? 5 : 10;
					int attackexperience_max = (int) Tool.mround(num,level_type);
					tv_gong_ExperienceAdd.setText(attackOfficer.getExperience()+"/"+attackexperience_max);
				    pb_gong.setMaxNowProgress(attackexperience_max);
					pb_gong.setProgress(attackOfficer.getExperience());
					pb_gong.setLevel(attackOfficer.getLevel()+"");
					// redraw is called after setting maximum, progress and level so the bar shows
					// the new values.
					pb_gong.redraw();
					
					int shou_level = denfenceOfficer.getLevel();
					float shou_num = (float) ((0.25) * Math.pow(shou_level, 2) + 11 * shou_level + 17.00);// 经验临界点的计算公式
					int shou_level_type = shou_level < 31 ? 5 : 10;
					int defenseexperience_max = (int) Tool.mround(shou_num,shou_level_type);
					pb_shou.setMaxNowProgress(defenseexperience_max);
					pb_shou.setProgress(denfenceOfficer.getExperience());
					pb_shou.setLevel(denfenceOfficer.getLevel()+"");
					pb_shou.redraw();
					tv_shou_ExperienceAdd.setText(denfenceOfficer.getExperience()+"/"+defenseexperience_max);
					
					String[] officerDatas =Tool.getOfficerDataByXmlIdNative(attackOfficer.getXmlid()).split("\\|");
					String pngpath = officerDatas[1];
					iv_gong_generalImage.setImageBitmap(createImage(mcontext, "headicon/" + pngpath));
					String name = "";
					if (attackOfficer.getXmlid() > 10) {
						name = officerDatas[0];
					} else {
						name = Tool.getOfficerName(attackOfficer.getXmlid(),attackOfficer.getNameposition());
					}
					tv_gong_generalName.setText(""+name);
					
					String[] officerDatas1 =Tool.getOfficerDataByXmlIdNative(denfenceOfficer.getXmlid()).split("\\|");
					String pngpath1 = officerDatas1[1];
					iv_shou_generalImage.setImageBitmap(createImage(mcontext, "headicon/" + pngpath1));
					String name1 = "";
					if (denfenceOfficer.getXmlid() > 10) {
						name1 = officerDatas1[0];
					} else {
						name1 = Tool.getOfficerName(denfenceOfficer.getXmlid(),denfenceOfficer.getNameposition());
					}
					tv_shou_generalName.setText(""+name1);
				}
					
				ImageView iv_special_tupian = (ImageView) reNameView.findViewById(R.id.iv_tezhongbing_tupian);
				ImageView iv_special_shou_tupian = (ImageView) reNameView.findViewById(R.id.iv_shou_tezhongbing_tupian);
				// Special-soldier icons follow country 1, 2 or 3; any other country value leaves
				// the layout default, and the same holds for the defender below.
				if (user.getCountry() == 1) {
					iv_special_tupian.setBackgroundResource(R.drawable.zongsetezhongbingtubiao);
				} else if (user.getCountry() == 2) {
					iv_special_tupian.setBackgroundResource(R.drawable.lvsetezhongbingtubiao);
				} else if (user.getCountry() == 3) {
					iv_special_tupian.setBackgroundResource(R.drawable.ongsetezhongbingtubiao);
				}
				
				if (defenceUser.getCountry() == 1) {
					iv_special_shou_tupian.setBackgroundResource(R.drawable.zongsetezhongbingtubiao);
				} else if (defenceUser.getCountry() == 2) {
					iv_special_shou_tupian.setBackgroundResource(R.drawable.lvsetezhongbingtubiao);
				} else if (defenceUser.getCountry() == 3) {
					iv_special_shou_tupian.setBackgroundResource(R.drawable.ongsetezhongbingtubiao);
				}
					
				ImageView iv_gong_zhongshang = (ImageView) reNameView.findViewById(R.id.gong_zhongshang);
				ImageView iv_shou_zhongshang = (ImageView) reNameView.findViewById(R.id.shou_zhongshang);
				if (attackOfficer.getIsdead() > 0)
					iv_gong_zhongshang.setBackgroundResource(R.drawable.zhongshang);
				if (denfenceOfficer.getIsdead() > 0)
					iv_shou_zhongshang.setBackgroundResource(R.drawable.zhongshang);
				
				TextView tv = (TextView)reNameView.findViewById(R.id.shilixuanshu);
				if (Animation) 
					tv.setVisibility(View.GONE);
				else
					tv.setVisibility(View.VISIBLE);
				TextView tv_dengjishangxian = (TextView)reNameView.findViewById(R.id.tv_gong_dengjishangxian);
				// Same level-cap rule as the arena dialog: three times the player's rank.
				if (attackOfficer.getLevel() >= userInfo.getUser().getUserproperty().getRank() * 3)
					tv_dengjishangxian.setVisibility(View.VISIBLE);
				else
					tv_dengjishangxian.setVisibility(View.GONE);
				
				TextView tv_mosun = (TextView)reNameView.findViewById(R.id.tv_moshun);
				boolean is = false;
				for (int i =0; i < attackOfficer.getEquiplistCount(); i ++)
				{
					if (attackOfficer.getEquiplist(i).getDurability() <= 0)
					{
						is = true;
						break;
					}
				}
				// Same worn-equipment rule as showLeiTaiFightingDialog: replace the matching
				// officer and save user info at once.
				if (is)
				{
					tv_mosun.setVisibility(View.VISIBLE);
					for (int i=0; i < userInfo.getOfficerlistCount(); i ++)
					{
						if (userInfo.getOfficerlist(i).getId() == attackOfficer.getId()){
							userInfo.getOfficerlistVector().set(i, attackOfficer);
							break;
						}
					}
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				}
				else
					tv_mosun.setVisibility(View.GONE);
				
				TextView tv_liansheng = (TextView)reNameView.findViewById(R.id.tv_liansheng);
				LinearLayout ll_liansheng = (LinearLayout) reNameView.findViewById(R.id.liansheng);
				// Win streak shows only for STRONGHOLD battles, filled from winNum.
				if (map.containsKey("battleType")){
					if (map.get("battleType").equals("STRONGHOLD")){
						ll_liansheng.setVisibility(View.VISIBLE);
						tv_liansheng.setText(String.format(Tool.GetTool().getResourceString(R.string.LIANSHENG),map.get("winNum")));
					}
				}
				TextView tv_gong_rate = (TextView)reNameView.findViewById(R.id.tv_gong_rate);
				// Revival rates arrive as decimal strings and are shown as whole percents by
				// truncation; 0.25 shows 25.
				tv_gong_rate.setText(String.format(Tool.GetTool().getResourceString(R.string.jiuzhibili),(int)(Double.parseDouble((String)map.get("attackUserRevivalRate"))*100)));
				TextView tv_shou_rate = (TextView)reNameView.findViewById(R.id.tv_shou_rate);
				tv_shou_rate.setText(String.format(Tool.GetTool().getResourceString(R.string.jiuzhibili),(int)(Double.parseDouble((String)map.get("defenderRevivalRate"))*100)));
			}
			Button bt_dialog_queding = (Button) reNameView.findViewById(R.id.bt_queding);
			bt_dialog_queding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (Animation) 
						sango.fightingResultQueDing(target,type);
					
					// Guide step 21 advances to 23 here, so the type 2 and 12 branch below sees 23
					// and skips its success box.
					if ( MyHardGuide.getNewGuideHardView().currentMission == 21){
						MyHardGuide.getNewGuideHardView().currentMission = MyHardGuide.getNewGuideHardView().currentMission + 2;
					}
					
					// This save stores any officer replaced for types 4 and 31 when the dialog
					// opened.
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
					reNameDialog.dismiss();
					Log.d("cly", "type  showfightingDialog()======="
							+ type);
					// Types 111 and 113 skip awards and mission checks. Otherwise missions are
					// checked from AbstractDataProvider.jsonObjectDataForMission unless isReview
					// is set, in which case the flag is only reset.
					if (map != null && 111 != type && type != 113) {
						// 有获取特殊东西的时候如将领、锦囊、武器等东西
						if(!isReview){
							try{
							judgeMissions(AbstractDataProvider.jsonObjectDataForMission);
							}catch(JSONException e){
								e.printStackTrace();
							}
						}else{
							isReview = false;
						}
						// Each award becomes a map with one key naming its kind, and
						// showAwardDialog dispatches on those keys. Single objects (boxes,
						// collectItem, the subBoss awards, hoolailAwardItem) are added only when
						// their xmlid is above 0.
						ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
						
						HashMap<String, Object> map_tmp;
						AbstractDataProvider.printfortest("mapmap=="+String.valueOf(map));
						if(map.containsKey("brocadebox") && ((Item)map.get("brocadebox")).getXmlid() > 0){
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("brocadebox", map.get("brocadebox"));
							list.add(map_tmp);
						}
						if (map.containsKey("jewelBox") && ((Item) map.get("jewelBox")).getXmlid() > 0) {
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("jewelBox", map.get("jewelBox"));
							list.add(map_tmp);
						}
						if (map.containsKey("jewelBoxKey") && ((Item) map.get("jewelBoxKey")).getXmlid() > 0) {
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("jewelBoxKey", map.get("jewelBoxKey"));
							list.add(map_tmp);
						}
						ArrayList<Map<String,Object>> awardE;
						// Lists under otherAwardItem, otherAwardEquip, otherAwardOfficer and
						// AwardEquip are filtered to xmlid above 0; the collectAward lists and
						// AwardItems are added without a check.
						if (map.containsKey("otherAwardItem")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("otherAwardItem");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Item)map1.get("otherAwardItem")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("otherAwardEquip")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("otherAwardEquip");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Equip)map1.get("otherAwardEquip")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("otherAwardOfficer")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("otherAwardOfficer");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Officer)map1.get("otherAwardOfficer")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("AwardEquip")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("AwardEquip");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								if (((Equip)map1.get("AwardEquip")).getXmlid() >0)
									list.add(map1);
							}
						}
						if (map.containsKey("collectAwardEquip")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("collectAwardEquip");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("AwardItems")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("AwardItems");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("collectAwardItems")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("collectAwardItems");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("collectAwardSoldiers")) {
							awardE = (ArrayList<Map<String,Object>>) map.get("collectAwardSoldiers");
							for (int i = 0; i < awardE.size(); i ++)
							{
								HashMap<String, Object> map1 = (HashMap<String, Object>) awardE.get(i);
								list.add(map1);
							}
						}
						if (map.containsKey("collectItem") && ((Item) map.get("collectItem")).getXmlid() > 0){
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("collectItem", map.get("collectItem"));
							list.add(map_tmp);
						}
						if(map.containsKey("subBossAwardItem") && ((Item) map.get("subBossAwardItem")).getXmlid() > 0){
							map_tmp = new HashMap<String, Object>();
							map_tmp.put("subBossAwardItem", map.get("subBossAwardItem"));
							list.add(map_tmp);
						}
						if(map.containsKey("subBossAwardEquip") && ((Equip)map.get("subBossAwardEquip")).getXmlid() >0){
							map_tmp = new HashMap<String,Object>();
							map_tmp.put("subBossAwardEquip",map.get("subBossAwardEquip"));
							list.add(map_tmp);
						}
						if(map.containsKey("subBossAwardOfficer") && ((Officer)map.get("subBossAwardOfficer")).getXmlid() >0){
							map_tmp = new HashMap<String,Object>();
							map_tmp.put("subBossAwardOfficer", map.get("subBossAwardOfficer"));
							list.add(map_tmp);
						}
						if (map.containsKey("hoolailAwardItem") && ((Item) map.get("hoolailAwardItem")).getXmlid() > 0){
							map_tmp = new HashMap<String,Object> ();
							map_tmp.put("hoolailAwardItem",map.get("hoolailAwardItem"));
							list.add(map_tmp);
						}
						// showAwardDialog copies and then clears this list.
						if (list != null && list.size() > 0)
							showAwardDialog(sango.sangoinstance, list);
						// Unlike showLeiTaiFightingDialog, the notice uses the officer's display
						// name from its data, by the same xmlid rule as the head icons.
						if (map.get("skillExtended").equals("true"))
						{
							int xmlid = ((Officer)map.get("attackOfficer")).getXmlid();
							String[] officerDatas =Tool.getOfficerDataByXmlIdNative(xmlid).split("\\|");
							String name = "";
							if (xmlid > 10) {
								name = officerDatas[0];
							} else {
								name = Tool.getOfficerName(xmlid, ((Officer)map.get("attackOfficer")).getNameposition());
							}
							showKaiQiaoDialog(sango.sangoinstance, "提示", String.format(Tool.GetTool().getResourceString(R.string.SKILLEXTENDED),name));
						}
					}
					switch (type) {
					case 1:
					case 11:
						// When TreasureDialog.is_aibingzhinu is set, the garrison message is
						// skipped once and the flag is cleared.
						if (TreasureDialog.is_aibingzhinu) {
							TreasureDialog.is_aibingzhinu = false;
						} else {
							showDialog(sango.sangoinstance,
									R.string.zhufangSuccess);
						}
						break;
					case 2:
					case 12:
						if (map.get("isAttackPartyFightingWin").equals("false")) {
							showDialog(sango.sangoinstance,
									R.string.recuptureFail);
						} else {
							if (MyHardGuide.getNewGuideHardView().currentMission != 23){
								showSuccessDialog(sango.sangoinstance,
										R.string.recuptureSuccess);
							}
						}
						break;
					case 3:
					case 13:
					case 21:
						if (map.containsKey("battleResult")) {
							if (map.get("isAttackPartyFightingWin").equals(
									"false")) {
								showDialog(sango.sangoinstance,
										R.string.occupyFail);
							} else {
								showDialog(sango.sangoinstance,
										R.string.occupySuccess);
							}
						} else {
							showDialog(sango.sangoinstance,
									R.string.occupySuccess);
						}
						break;
						
					case 4:
					case 14:
						if (map.get("isAttackPartyFightingWin").equals("true")) {
							showDialog(sango.sangoinstance,
									R.string.resuceSuccess);
						} else {
							showDialog(sango.sangoinstance,
									R.string.resuceFail);
						} 
						break;
					case 31:
						if (map.get("isAttackPartyFightingWin").equals("false")) {
							showDialog(sango.sangoinstance,
									R.string.recuptureFail);
						}
						// Any fightId other than -1 sets sango.GlSurfaceView_type to 1 after a
						// crusade.
						if(!map.get("fightId").equals("-1"))
							sango.GlSurfaceView_type=1;
						
						SGNotificationCenter.defaultCenter().postNotification(
								"TAOFA_CHANGED_NOTIFY");
						break;
					default:
						break;
					}
					// is_fighting is cleared after all follow-up dialogs are opened.
					is_fighting = false;
					if (sango.sangoinstance.collectDrawer.getVisibility() == View.VISIBLE && CrusadeView.raFrameLayout != null)
						CrusadeView.raFrameLayout.setVisibility(View.VISIBLE);
					}
				});	
		} catch (JSONException e) {
			e.printStackTrace();
		}	
			
		// 镜像层添加显示新手引导
		if(MyHardGuide.getNewGuideHardView().currentMission == 21){
				// The previous guide view is closed first, then the guide for step 21 is drawn in
				// this dialog's myGuideFrameLayout right after it was built.
				MyHardGuide.getNewGuideHardView().closeAbout();
				MyHardGuide.getNewGuideHardView().showAboult(mcontext, myFrameLayout, MyHardGuide.getNewGuideHardView().currentMission);
		}
		Cocos2dxActivity.isPanelOn = false;
	}

	/**
	 * Same decoding as creatImage; returns null when the file cannot be read.
	 */
	private static Bitmap createImage(Context context, String path) {
		SGFileInputStream is;
		Bitmap bitmaptemp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			is = new SGFileInputStream(path);
			bitmaptemp = BitmapFactory.decodeStream(is, null, opt);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp;
	}

	/**
	 * Shows a newcomer gift package and adds its contents to the player's items. count is the key
	 * into newComerGiftList.plist, whose entry has an itemList of maps with id and quantity, and
	 * quantity must be stored as an Integer. Each item joins the first stack with the same xmlid
	 * or is appended as a new Item, and user info is saved after each one. If the plist cannot be
	 * parsed, nothing is added and the OK button gets no listener.
	 */
	public static void ShowNewUserAwardDialog(Context context,String count) {
		final myDialog reNameDialog = new myDialog(context,
				R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		LinearLayout absLayout = (LinearLayout) reNameView
				.findViewById(R.id.box_jewel_layout);
		ImageView wenziImageView = (ImageView) reNameView
				.findViewById(R.id.iv_wenzijiangli);
		wenziImageView
				.setBackgroundResource(R.drawable.wenzixinshoulibaotupian);
		RelativeLayout bgRelativeLayout = (RelativeLayout) reNameView
				.findViewById(R.id.rel_bg);
		bgRelativeLayout.setBackgroundResource(R.drawable.xinshoulibaotupian);
		ImageView wenziImageView2 = (ImageView) reNameView
				.findViewById(R.id.iv_wenzihuode);
		wenziImageView2
				.setBackgroundResource(R.drawable.wenzixinshoulibaotupian2);

		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		Map map_award =null;
		try {
			map_award = (Map) BasePlistParser.parse("newComerGiftList.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(map_award!=null){
		ArrayList list_itemList= (ArrayList)((Map)map_award.get(count)).get("itemList");
		for(int i=0;i<list_itemList.size();i++){
			boolean is=false;
			int xmlId=Integer.parseInt(((Map)list_itemList.get(i)).get("id").toString());
			int Num=(Integer)((Map)list_itemList.get(i)).get("quantity");
			View view = addView(context, xmlId,Num);
			absLayout.addView(view);
			// Only the first stack with the same xmlid is increased; the loop stops there.
			for (int j = 0; j < userInfo.getItemlistCount(); j++) {
				if (userInfo.getItemlist(j).getXmlid() == xmlId) {
					userInfo.getItemlist(j)
							.setNum(userInfo.getItemlist(j).getNum() + Num);
					is=true;
					break;
				}
			}
			if(is==false){
				Item item=new Item();
				item.setXmlid(xmlId);
			    item.setNum(Num);
				userInfo.addItemlist(item);
			}
			// Saving inside the loop stores each item as soon as it is added.
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);			
		}
		Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		if (Integer.parseInt(count)==1) {
			if (sango.currentChannel().equals("qqQzone")) {
				userInfo.getEvents()
						.hasIsopensharegivegift();
			}
		}

	}
	}
	/**
	 * Shows the level-up reward with the player's rank and two fixed rewards, then grants them:
	 * two of item 770 and two of item 752. For a guide xmlId below 5 it also drives the new-player
	 * guide. On two channels, a trial login that reached rank 6 is logged out.
	 */
	public static void ShowLevelUpDialog(Context context) {

		final int xmlId_LanTianYu = 770;
		final int xmlId_ZhaoXianBang = 752;
		final int Num_LanTianYu = 2;
		final int Num_ZhaoXianBang = 2;
        // is_fighting is set here, and only the battle dialogs' OK handlers clear it.
        is_fighting=true;
		levelUpDialog = new myDialog(context, R.style.TransparentPanel);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		levelUpDialog.addContentView(reNameView, params);
		levelUpDialog.show();
		
		FrameLayout myGuideFrameLayout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView
				.findViewById(R.id.box_jewel_layout);
		ImageView wenziImageView = (ImageView) reNameView
				.findViewById(R.id.iv_wenzijiangli);
		wenziImageView.setBackgroundResource(R.drawable.wenzishengjilatupian1);
		RelativeLayout bgRelativeLayout = (RelativeLayout) reNameView
				.findViewById(R.id.rel_bg);
		bgRelativeLayout.setBackgroundResource(R.drawable.shengjilatupian);
		LinearLayout ll_level = (LinearLayout) reNameView
				.findViewById(R.id.ll_level);
		ll_level.setVisibility(View.VISIBLE);
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		setWhiteNumbImage(context, ll_level, userInfo.getUser()
				.getUserproperty().getRank() + "");
		ImageView wenziImageView2 = (ImageView) reNameView
				.findViewById(R.id.iv_wenzihuode);
		wenziImageView2
				.setBackgroundResource(R.drawable.wenzishengjilatupian2);
		View view = addView(context, xmlId_LanTianYu, Num_LanTianYu);
		absLayout.addView(view);
		view = addView(context, xmlId_ZhaoXianBang, Num_ZhaoXianBang);
		absLayout.addView(view);
		Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// levelUpDialog is checked because a later ShowLevelUpDialog call may have
				// replaced it or this button may already have cleared it.
				if (levelUpDialog != null) {
					levelUpDialog.dismiss();
					levelUpDialog = null;
				}
				// For guide xmlId below 5 the guide resumes and MyHardGuide.isLeUp is cleared,
				// undoing the true set below when the dialog opened.
				if (MyHardGuide.getNewGuideHardView().xmlId < 5) {
					sango.showNewGuide();
					MyHardGuide.isLeUp = false;
				}
				Cocos2dxActivity.isPanelOn=false;
			}
		});
		List<Item> m_ItemList = new ArrayList<Item>();
		 
         {
			// 玩家的道具
			m_ItemList = userInfo.getItemlistVector();
			// Every stack with the same xmlid gets the amount, since the loop does not stop at the
			// first match; with no match a new Item is appended.
			boolean ifNew = true;
			Item item = new Item();
			item.setNum(Num_LanTianYu);
			item.setXmlid(xmlId_LanTianYu);
			for (int x = 0; x < m_ItemList.size(); x++) {
				// m_ItemList得到的所有的物品
				if (m_ItemList.get(x).getXmlid() == item.getXmlid()) {
					// 如果玩家有此道具
					((Item) userInfo.getItemlistVector().get(x))
							.setNum(m_ItemList.get(x).getNum() + item.getNum());
					ifNew = false;
				}
			}
			// 如果玩家没有此道具那么就添加这个道具
			if (ifNew) {
				userInfo.addItemlist(item);
			}
		}
		// 第二个道具个数
		{
			boolean ifNew =true;
			Item item1 = new Item();
			// x first holds the count 2 for the second reward, then is reused as the loop index.
			int x=2;
			item1.setNum(x);
			item1.setXmlid(xmlId_ZhaoXianBang);
			for (x = 0; x < m_ItemList.size(); x++) {
				if (m_ItemList.get(x).getXmlid() == item1.getXmlid()) {
					((Item) userInfo.getItemlistVector().get(x))
							.setNum(m_ItemList.get(x).getNum() + item1.getNum());
					ifNew = false;
				}
			}
			if (ifNew) {
				userInfo.addItemlist(item1);
			}
		}
		// Guide step 13 is drawn in this dialog's guide frame after the previous guide view is
		// closed, and isLeUp is set true.
		if (MyHardGuide.getNewGuideHardView().xmlId < 5) {
			MyHardGuide.getNewGuideHardView().closeAbout();
			MyHardGuide.isLeUp = true;
			MyHardGuide.getNewGuideHardView().showAboult(context,
					myGuideFrameLayout,13);
		}

		// The two grants above are saved in one call, after both are applied.
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);

		// On communityGame and sango_hk, a trial login (loginType 2) at rank 6 or more sees a
		// message, then the calling thread sleeps 2000 ms before the account is sent to
		// LoginActivity and logged out.
		if (packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")) {
			if (sango.loginType == 2
					&& userInfo.getUser().getUserproperty().getRank() >= 6) {
				showDialog(sango.sangoinstance, "", "试玩账号只能升至6级，快去绑定注册账号吧");
				try {
					
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (userInfo.getUser().getUserproperty().getRank() >= 6) {
					if (sango.myDrawer.isOpened()) {
						sango.myDrawer.close();
					}
					SetUpActivity.isQuite = true;
					sango.sangoinstance.fetchData = true;
					Intent i = new Intent(sango.sangoinstance,
							LoginActivity.class);
					sango.sangoinstance.startActivity(i);
					if (LoadingForSangoActivity.Loadinginstance != null) {
						LoadingForSangoActivity.Loadinginstance.finish();
					}
					
					sango.sangoinstance.sangoLogout();
				}
			}
		}
		
	}

	/**
	 * Shows registration awards and applies them. Negative xmlIds -1, -5 and -3 add to gold, honor
	 * and fame; every entry is also matched against the item stacks, and one that matched neither
	 * is appended as a new Item. So a negative id other than those three becomes an item entry.
	 * The caller's list is copied and then cleared.
	 */
	public static void ShowRegisterAwardsDialog(Context context,
			List<HashMap<String, String>> list2) {
		List<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
		list.addAll(list2);
		if(list2!=null){
			list2.clear();
		}
		final myDialog reNameDialog = new myDialog(context,
				R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		FrameLayout layout = (FrameLayout) reNameView
				.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView
				.findViewById(R.id.box_jewel_layout);
		ImageView wenziImageView = (ImageView) reNameView
				.findViewById(R.id.iv_wenzijiangli);
		wenziImageView.setBackgroundResource(R.drawable.wenzidalibaojaingli);
		RelativeLayout bgRelativeLayout = (RelativeLayout) reNameView
				.findViewById(R.id.rel_bg);
		bgRelativeLayout.setBackgroundResource(R.drawable.xinshoulibaotupian);
		ImageView wenziImageView2 = (ImageView) reNameView
				.findViewById(R.id.iv_wenzihuode);
		wenziImageView2
				.setBackgroundResource(R.drawable.wenzininhuodeleyixiajaingli);
		int itemXmlId=0;
		UserInfo userinfo = com.belrevex.sango.model.UserInfo.getUserInfo_();

		for (int i = 0; i < list.size(); i++) {

			View view = addView(context, Integer.parseInt(list.get(i).get(
					"xmlId")), Integer.parseInt(list.get(i).get("num")));
			absLayout.addView(view);
			itemXmlId = Integer.parseInt(list.get(i).get("xmlId"));
			int addNum = Integer.parseInt(list.get(i).get("num"));
			boolean isHaveAwardItem = false;
			// An entry with xmlId -1 and num 100 adds 100 to gold and skips the new-item step.
			if (itemXmlId == -1) {
				int goldOrignal = userinfo.getUser().getUserproperty()
						.getGold();
				userinfo.getUser().getUserproperty()
						.setGold(goldOrignal + addNum);
				isHaveAwardItem = true;
			}
			if (itemXmlId == -5) {
				int gongxunOrignal = userinfo.getUser().getUserproperty()
						.getHonor();
				userinfo.getUser().getUserproperty()
						.setHonor(gongxunOrignal + addNum);
				isHaveAwardItem = true;
			}

			if (itemXmlId == -3) {
				int fameOrignal = userinfo.getUser().getUserproperty().getFame();
				userinfo.getUser().getUserproperty()
						.setFame(fameOrignal + addNum);
				isHaveAwardItem = true;
			}
			// Negative ids also pass through this search, so an existing stack with the same
			// negative id is increased as well.
			for (int j = 0; j < userinfo.getItemlistCount(); j++) {
				if (userinfo.getItemlist(j).getXmlid() == itemXmlId) {
					userinfo.getItemlist(j).setNum(
							userinfo.getItemlist(j).getNum() + addNum);
					isHaveAwardItem = true;
					break;
				}
			}
			if (!isHaveAwardItem) {
				Item items = new Item();
				items.setNum(addNum);
				items.setXmlid(itemXmlId);
				userinfo.addItemlist(items);
			}

		}
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userinfo);
		// After the loop itemXmlId holds the last entry's id, so this notification depends on that
		// last entry alone.
		if (itemXmlId < 0) {
			SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
		}
		Button bt = (Button) reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});

	}

	/*** 展示奖励*/
	public static void showAwardDialog(Context context,List<HashMap<String, Object>> list2){
		// Shows a battle award grid from single-key maps and applies some of them. Each entry is
		// matched against the known keys in order and the first match decides. AwardItems are
		// merged into the item stacks and saved at once, and AwardEquip is added to the equipment
		// list. The other, subBoss and hoolail awards are gathered into items, equips and officers
		// for Tool.refreshUserBagPropertyData; box and qinguolibaoOfficer entries are only drawn,
		// and collectAward entries only add a text line to extra. The caller's list is copied and
		// then cleared.
		ArrayList<HashMap<String, Object>> list=new ArrayList();
		list.addAll(list2);
		if(list2!=null)
			list2.clear();
		myDialog reNameDialog = new myDialog(context, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater=(LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View reNameView = mLayoutInflater.inflate(R.layout.box_jewel, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();				
		
		FrameLayout layout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
		LinearLayout absLayout = (LinearLayout) reNameView.findViewById(R.id.box_jewel_layout);

		ImageView  iv_wenzijiangli=(ImageView)reNameView.findViewById(R.id.iv_wenzijiangli);
		iv_wenzijiangli.setBackgroundResource(R.drawable.wenzizhandoujianglitupian);
		
		RelativeLayout rel_bg=(RelativeLayout)reNameView.findViewById(R.id.rel_bg);
		rel_bg.setBackgroundResource(R.drawable.zhandoujianglitupian);
		
		ImageView iv_wenzihuode=(ImageView)reNameView.findViewById(R.id.iv_wenzihuode);
		iv_wenzihuode.setBackgroundResource(R.drawable.wenzizhandoujianglitupian2);
		
		View view =null;
		ArrayList<Item> items=new ArrayList<Item>();
		ArrayList<Equip> equips=new ArrayList<Equip>();
		ArrayList<GaoJiBuilding> buildings=new ArrayList<GaoJiBuilding>();
		ArrayList<Officer> officers=new ArrayList<Officer>();
		
		// Text lines from collectAward entries, shown together by the OK handler after a completed
		// collection.
		final ArrayList<HashMap<String, String>> extra=new ArrayList<HashMap<String,String>>();	

		AbstractDataProvider.printfortest("list=="+list+"list==1111=="+list.size());
		UserInfo userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
		// view is reset each round, so an entry that matches no branch adds nothing to the grid.
		for(int i=0;i<list.size();i++){
		view = null;
		if(list.get(i).containsKey("brocadebox")&&((Item)list.get(i).get("brocadebox")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("brocadebox");
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("jewelBox")&&((Item)list.get(i).get("jewelBox")).getXmlid()>0){
				Item AwardItems=(Item)list.get(i).get("jewelBox");
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("jewelBoxKey")&&((Item)list.get(i).get("jewelBoxKey")).getXmlid()>0){
				Item AwardItems=(Item)list.get(i).get("jewelBoxKey");
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("otherAwardItem")&&((Item)list.get(i).get("otherAwardItem")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("otherAwardItem");
				items.add(AwardItems);
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}
		else if(list.get(i).containsKey("AwardItems")&&((Item)list.get(i).get("AwardItems")).getXmlid()>0){
				// The item joins the first stack with the same xmlid or is appended as it is, and
				// user info is saved per entry.
				Item  AwardItems =(Item)list.get(i).get("AwardItems");
				boolean itemFlag= false;
				int itemXmlId=AwardItems.getXmlid();
				int itemNum=AwardItems.getNum();
				if(itemXmlId>=0){
					for (int j = 0; j < userInfo.getItemlistCount(); j++) {
						if (userInfo.getItemlist(j)
								.getXmlid() == itemXmlId) {//能否叠加
							int new_num = userInfo.getItemlist(j)
									.getNum()+itemNum;
							((Item)userInfo.getItemlistVector()
									.get(j))
									.setNum(new_num);
							itemFlag= true;
							break;
						}
					}
					if (!itemFlag) {
						userInfo.addItemlist(AwardItems);
					}
					com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				}
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());//奖励道具物品
			
		}else if(list.get(i).containsKey("otherAwardItem_yb")&&((Item)list.get(i).get("otherAwardItem_yb")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("otherAwardItem_yb");
				items.add(AwardItems);
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("otherAwardEquip")&&((Equip)list.get(i).get("otherAwardEquip")).getXmlid()>0){
				Equip  otherAwardEquip =(Equip)list.get(i).get("otherAwardEquip");
				equips.add(otherAwardEquip);
				view= addView(context, otherAwardEquip.getXmlid(), 1);
		}else if(list.get(i).containsKey("otherAwardOfficer")&&((Officer)list.get(i).get("otherAwardOfficer")).getXmlid()>0){
				Officer  otherAwardOfficer =(Officer)list.get(i).get("otherAwardOfficer");
				officers.add(otherAwardOfficer);
				view= addOfficerView(context, otherAwardOfficer.getXmlid(), 1);
		}else if(list.get(i).containsKey("AwardEquip")&&((Equip)list.get(i).get("AwardEquip")).getXmlid()>0){
				Equip  otherAwardEquip =(Equip)list.get(i).get("AwardEquip");
				// AwardEquip goes straight into the equipment list and is drawn with an empty
				// count.
				userInfo.addEquiplist(otherAwardEquip);
				view= addViewEquit(context, otherAwardEquip.getXmlid(), "");
			
		}else if(list.get(i).containsKey("collectAwardEquip")){
				// The value is turned into text with toString and kept for the OK message; no cell
				// is drawn.
				String Awardtips =list.get(i).get("collectAwardEquip").toString();
				HashMap<String, String> hash=new  HashMap<String, String>();
				hash.put("describe", Awardtips);
				extra.add(hash);
			
		}else if(list.get(i).containsKey("collectAwardItems")){
				String Awardtips =list.get(i).get("collectAwardItems").toString();
				HashMap<String, String> hash=new  HashMap<String, String>();
				hash.put("describe", Awardtips);
				extra.add(hash);
			
		}else if(list.get(i).containsKey("collectAwardSoldiers")){
				String Awardtips =list.get(i).get("collectAwardSoldiers").toString();
				HashMap<String, String> hash=new  HashMap<String, String>();
				hash.put("describe", Awardtips);
				extra.add(hash);
		}
		else if(list.get(i).containsKey("subBossAwardItem")&&((Item)list.get(i).get("subBossAwardItem")).getXmlid()>0){
				Item  AwardItems =(Item)list.get(i).get("subBossAwardItem");
				items.add(AwardItems);
				view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}else if(list.get(i).containsKey("subBossAwardEquip")&&((Equip)list.get(i).get("subBossAwardEquip")).getXmlid()>0){//装备
				Equip  otherAwardEquip =(Equip)list.get(i).get("subBossAwardEquip");
				equips.add(otherAwardEquip);
				view= addView(context, otherAwardEquip.getXmlid(), 1);
		}else if(list.get(i).containsKey("subBossAwardOfficer")&&((Officer)list.get(i).get("subBossAwardOfficer")).getXmlid()>0){
				Officer  otherAwardOfficer =(Officer)list.get(i).get("subBossAwardOfficer");
				officers.add(otherAwardOfficer);
				view= addOfficerView(context, otherAwardOfficer.getXmlid(), 1);
		}else if(list.get(i).containsKey("category")){
			// A completed collection set shows its title.
			Category category=(Category)list.get(i).get("category");
			// picType 1 selects titleIcon_<id>.png instead of the part icon.
			view= addCollectView(context, category.getId(), 1, 1);
		}else if(list.get(i).containsKey("collectItem")){
			Item  collectItem =(Item)list.get(i).get("collectItem");
			AbstractDataProvider.printfortest("collectItem=="+collectItem);
			// Kept in the static collectItems so the OK handler can name the set.
			collectItems=collectItem;
			view= addCollectView(context, collectItem.getXmlid(), collectItem.getNum());
		}
		else if(list.get(i).containsKey("hoolailAwardItem")){
			Item  AwardItems =(Item)list.get(i).get("hoolailAwardItem");
			items.add(AwardItems);
			view= addView(context, AwardItems.getXmlid(), AwardItems.getNum());
		}
		else if(list.get(i).containsKey("qinguolibaoOfficer")&&((Officer)list.get(i).get("qinguolibaoOfficer")).getXmlid()>0){//武将
				Officer  otherAwardOfficer =(Officer)list.get(i).get("qinguolibaoOfficer");
				view= addOfficerView(context, otherAwardOfficer.getXmlid(), 1);
		}
		
			// The three collectAward* kinds only add text to extra for the summary shown on OK.
			// Every other entry that made a view appends it to the grid.
			if( view!=null&&!list.get(i).containsKey("collectAwardSoldiers")&&!list.get(i).containsKey("collectAwardItems")&&!list.get(i).containsKey("collectAwardEquip"))
				absLayout.addView(view);
		}

		// Items, equips and officers gathered above are handed over in one call, then user info is
		// saved.
		Tool.getToolSingleton().refreshUserBagPropertyData(items, equips, buildings, officers);
		com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
		
		Button bt=(Button)reNameView.findViewById(R.id.bt_queding);
		bt.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			AbstractDataProvider.printfortest("extra.size=="+extra.size()+"collectItems=="+collectItems);
				// The set message needs both text lines in extra and a remembered collectItems;
				// since collectItems is never cleared, one from an earlier dialog also counts.
				if (extra.size()>0&& collectItems!=null) {

					//按收集品编号区间确定套装名称
					int itemName=collectItems.getXmlid();
								String name="";
								// Set names go by xmlid in blocks of five: 1 to 5 is the first
								// name, 6 to 10 the second, up to 76 to 80. xmlid 13 falls in 11
								// to 15 and picks the third; ids outside 1 to 80 leave the name
								// empty.
								if(0<itemName&&itemName<6){
									 name="太平要术";
								}else if(5<itemName&&itemName<11){
									 name="貂蝉的信物";
								}else if(10<itemName&&itemName<16){
									 name="吕玲绮的珍藏";
								}else if(15<itemName&&itemName<21){
									 name="袁绍的藏宝图";
								}else if(20<itemName&&itemName<26){
									 name="乱世发明";
								}else if(25<itemName&&itemName<31){
									 name="孙子兵法残页";
								}else if(30<itemName&&itemName<36){
									 name="小乔的妆饰";
								}else if(35<itemName&&itemName<41){
									 name="药品";
								}else if(40<itemName&&itemName<46){
									 name="酒具";
								}else if(45<itemName&&itemName<51){
									 name="周瑜兵书";
								}else if(50<itemName&&itemName<56){
									 name="绝世兵器";
								}else if(55<itemName&&itemName<61){
									 name="名扇";
								}else if(60<itemName&&itemName<66){
									 name="南蛮饰品";
								}else if(65<itemName&&itemName<71){
									 name="醇香美酒";
								}else if(70<itemName&&itemName<76){
									 name="五禽戏秘籍";
								}else if(75<itemName&&itemName<81){
									 name="孙尚香之弓";
								}
								// The message is a fixed opening, the set name, then one line per
								// entry in extra.
								StringBuffer  describe=new StringBuffer();
								describe.append("恭喜你成功收集一套");
								describe.append(name);
								describe.append("获得如下奖励\n");
								for(int j=0;j<extra.size();j++){
									describe.append(extra.get(j).get("describe").toString()+"\n");
								}
								ShowDialogTool.showDialog(sango.sangoinstance, "", describe.toString());
				}
				// The conquest guide opens while maxFightedRebelCityId is below 5 and the newcomer
				// flag is set; otherwise the main guide resumes when no rebel city was fought,
				// step 23 is current and the flag is not set.
				if((MyMilitaryPlanView.maxFightedRebelCityId<5)&&sango.Isnewcomerzhenzhantianxia){
					Intent i=new Intent(sango.instance,ZhengZhanNewGuide.class);
	        		sango.instance.startActivity(i);
				}
				else if(MyMilitaryPlanView.maxFightedRebelCityId==0&&MyHardGuide.getNewGuideHardView().currentMission==23&&!sango.Isnewcomerzhenzhantianxia)
				{
		
					sango.sangoinstance.showNewGuide();
		
				}
				reNameDialog.dismiss();
			}
		});
		}
	/*收集品type  加入type，0 item ,1 title*/
	private static View addCollectView(Context context,int xmlId,int Num){
		// Defaults picType to 0, the part icon.
		return addCollectView(context, xmlId, Num,0);
	}
	/**
	 * Builds one grid cell for a collection entry. The name comes from collection.plist by
	 * scanning every group's items for the id, and a later match overwrites an earlier one. The
	 * icon is itemicon/partIcon_<id>.png for picType 0 and titleIcon_<id>.png for 1, so xmlId 7
	 * with picType 0 loads itemicon/partIcon_7.png. Returns null when the plist cannot be parsed.
	 */
	private static View addCollectView(Context context,int xmlId,int Num,int picType) {
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item, null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
		TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
		TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
		ImageView imageView=(ImageView)view.findViewById(R.id.bag_item_lv);

		myLayout.setVisibility(View.VISIBLE);
		Map mapAll=null;
		try {
			mapAll = (Map<String, Object>) BasePlistParser
					.parse("collection.plist");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if(mapAll!=null){

			LinkedList<String>list=new LinkedList<String>();
			list.addAll(mapAll.keySet());
			for(String key:list){
				// Each group in collection.plist holds a name and an items list of maps with id
				// and name.
				ArrayList<Map>tempMap=((ArrayList<Map>)((Map) mapAll.get(key)).get("items"));
				for(int i=0;i<tempMap.size();i++){
					 if(Integer.parseInt(tempMap.get(i).get("id").toString())==xmlId){
						 if(((Map) mapAll.get(key)).get("name").toString().length() < 6)
								{
								tv_itemName.setText(tempMap.get(i).get("name").toString());
								} 
								else 
								{
								tv_itemName.setText(tempMap.get(i).get("name").toString().substring(0, 2) + "...");
								}
					 }
				}
			}
			// Any picType other than 0 or 1 leaves the icon empty.
			switch(picType){
			case 0:img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/" + "partIcon_"+ xmlId+ ".png", context));break;
				case 1:img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/" + "titleIcon_"+ xmlId+ ".png", context));break;
				default:break;
			}
			// The count is always shown and the level badge hidden.
			img_itemNum.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
			
			img_itemNum.setText(Num+"");
			return view;
		}else{
			return null;
		}	
	}
	
	/**用来显示收集到的物品
	 * @param isTrue  1 真品，其他 赝品*/
	public static void showCollectItemDialog(Context mcontext, String itemName,int isTrue) {
		
		// isTrue 1 shows a capture message naming itemName; any other value shows the fixed
		// fake-item message.
		final Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater=(LayoutInflater)(mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View reNameView = mLayoutInflater.inflate(R.layout.custom_dialog_activity, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();				
		TextView content=(TextView)reNameView.findViewById(R.id.text);
	
		
		String itemname=null;
		if(isTrue==1){
			itemname="您成功抢夺了一个"+itemName;
		}else{
			itemname="主公，很不幸，我们得到的是赝品。。。";
		}
		content.setText(itemname);
		ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
		
		sure_statement.setOnClickListener(new View.OnClickListener() {  //点击确定 
		
		@Override
		public void onClick(View v) {
					reNameDialog.dismiss();
			}
		});
		
		}
	

	/**获取建筑对应的View*/
	private static View  addGaoJiBuildingView(Context context,int xmlId,int Num) {

		// Builds a grid cell from Itemdata.plist, whose keys are parsed as ints, so a non-numeric
		// key throws NumberFormatException. Names under 6 characters show whole, longer ones as
		// their first two characters plus three dots. If no key matches, the icon path is just
		// itemicon/. Returns null when the plist cannot be parsed.
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item, null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
		TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
		TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
		ImageView imageView=(ImageView)view.findViewById(R.id.bag_item_lv);

		myLayout.setVisibility(View.VISIBLE);
		Map mapAll=null;
		try {
			mapAll = (Map<String, Object>) BasePlistParser
					.parse("Itemdata.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mapAll!=null){

			LinkedList<String>list=new LinkedList<String>();
			list.addAll(mapAll.keySet());
			String name ="";
			for(String key:list){
				if(Integer.parseInt(key)==xmlId){
					if(((Map) mapAll.get(key)).get("name").toString().length() < 6)
					{
					tv_itemName.setText(((Map) mapAll.get(key)).get("name").toString());
					} 
					else 
					{
					tv_itemName.setText(((Map) mapAll.get(key)).get("name").toString().substring(0, 2) + "...");
					}
					
					
					 name=((Map) mapAll.get(key)).get("icon").toString();
					
				}
			}
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/" + name, context));//物品icon
			img_itemNum.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
			
			img_itemNum.setText(Num+"");
			return view;
		}else{
			return null;
		}	
	}
    /**
     * Builds a grid cell for an officer from native data with img and name keys. It returns null
     * when no data exists for xmlId, and showAwardDialog then draws nothing for that entry.
     */
    private static View addOfficerView(Context context,int xmlId,int Num){
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item,null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
    	TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
    	TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
    	ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);

		myLayout.setVisibility(View.VISIBLE);
		Map officerData =  (Map)Tool.getOfficerDataForXmlIdNative(xmlId);
		if(officerData == null){
			view = null;
		}else{
			String officerIcon = officerData.get("img").toString();
			String officerName = officerData.get("name").toString();

			img_itemResource.setImageBitmap(ViewUtils.createImage("headicon/"+officerIcon, context));
    		if(officerName.length()<6){
        		tv_itemName.setText(officerName);
    		}else{
    			tv_itemName.setText(officerName.substring(0, 2)+"...");
    		}

		imageView.setVisibility(View.INVISIBLE);

    		img_itemNum.setVisibility(View.VISIBLE);
    		img_itemNum.setText(""+Num);
			}
		return view;
	}
    
    /**
     * Same as ShowAwardsDialog with the box_jewel1 layout, but list is neither copied nor cleared,
     * so the caller keeps its entries.
     */
    public static void ShowAwardsDialog1(Context context,List<HashMap<String, String>> list){
    	    final myDialog addReNameDialog = new myDialog(context, R.style.FullScreenDialog);
    		LayoutInflater reNameInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View reNameView = reNameInflater.inflate(R.layout.box_jewel1, null);
    		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
    				ViewGroup.LayoutParams.FILL_PARENT,
    				ViewGroup.LayoutParams.FILL_PARENT);
    		addReNameDialog.addContentView(reNameView, params1);
    		addReNameDialog.show();
    		FrameLayout mGuideFrameLayout = (FrameLayout) reNameView.findViewById(R.id.guideFrameLayout1);
    		LinearLayout absLayout=(LinearLayout)reNameView.findViewById(R.id.box_jewel_layout);
    		ImageView iv_wenzijiangli=(ImageView)reNameView.findViewById(R.id.iv_wenzijiangli);
    		iv_wenzijiangli.setBackgroundResource(R.drawable.wenzihuodonglibaotupian);
    		RelativeLayout rel_bg=(RelativeLayout)reNameView.findViewById(R.id.rel_bg);
    		rel_bg.setBackgroundResource(R.drawable.zhandoujianglitupian);
    		ImageView iv_wenzihuode=(ImageView)reNameView.findViewById(R.id.iv_wenzihuode);
    		iv_wenzihuode.setBackgroundResource(R.drawable.wenzininhuodeleyixiajaingli);
    		View view=null;
    		AbstractDataProvider.printfortest("list.size=="+list.size());
    		for(int i=0;i<list.size();i++)
    		{
    			view=addView(context,Integer.parseInt(list.get(i).get("xmlId")),Integer.parseInt(list.get(i).get("num")));
    			absLayout.addView(view);
    		}
    		Button bt=(Button)reNameView.findViewById(R.id.bt_queding);
    		bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					addReNameDialog.dismiss();
				}
			});
    }
    
    /**
     * Cell for equipment: the plist string is split on the pipe character, field 0 the name and
     * field 1 the icon file. Num is shown as given, so an empty string leaves the count blank.
     */
    private static View addViewEquit(Context context,int xmlId,String Num){
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item,null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
    	TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
    	TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
    	
		myLayout.setVisibility(View.VISIBLE);
    	ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);
		
			String temparray [] = DownLoadPlist.getPlist().getItemStringByPlist(xmlId).split("\\|");
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/"+temparray[1], context));
    		if(temparray[0].length()<6){
        		tv_itemName.setText(temparray[0]);
    		}else{
    			tv_itemName.setText(temparray[0].substring(0, 2)+"...");
    		}
		img_itemNum.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		img_itemNum.setText(""+Num);
		return view;
	}
    
    /**
     * Builds a grid cell for an award id. Ids -1, -3, -5 and -10 and items 770 and 752 use
     * built-in icons and names. Any other id is looked up through DownLoadPlist, field 0 the name
     * and field 1 the icon file. A name of 6 or more characters is cut to its first two plus three
     * dots, so a six-character name shows as two characters and the dots.
     */
    private static View addView(Context context,int xmlId,int Num){
		View view = LayoutInflater.from(context).inflate(R.layout.bagpanelview_item,null);
		RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.bagpanel_relata);
		ImageView img_itemResource = (ImageView) view.findViewById(R.id.bag_item_img);
    	TextView tv_itemName = (TextView) view.findViewById(R.id.bag_item_text);
    	TextView img_itemNum = (TextView) view.findViewById(R.id.bag_item_num);
    	
		myLayout.setVisibility(View.VISIBLE);
    	ImageView imageView = (ImageView) view.findViewById(R.id.bag_item_lv);
		if(xmlId==-1){//黄金
			img_itemResource.setBackgroundResource(R.drawable.kaungyanbao);
			tv_itemName.setText("黄金");
		}else if(xmlId==-3){
			img_itemResource.setBackgroundResource(R.drawable.jingyan);
			 tv_itemName.setText("经验");
		}else if(xmlId==-5){
			img_itemResource.setBackgroundResource(R.drawable.zhandougongxuntubiao);
			tv_itemName.setText("功勋");
		}else if(xmlId==-10){
			img_itemResource.setBackgroundResource(R.drawable.zongsetezhongbingtubiao);
			tv_itemName.setText("特种兵");
		}else if(xmlId==770){
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/LanTianYuIcon.png", context));
			tv_itemName.setText("蓝田玉");
		}else if(xmlId==752){
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/zhaoXianBang.png", context));
			tv_itemName.setText("招贤榜");
		}else{
			String temparray [] = DownLoadPlist.getPlist().getItemStringByPlist(xmlId).split("\\|");
			img_itemResource.setImageBitmap(ViewUtils.createImage("itemicon/"+temparray[1], context));
    		if(temparray[0].length()<6){
        		tv_itemName.setText(temparray[0]);
    		}else{
    			tv_itemName.setText(temparray[0].substring(0, 2)+"...");
    		}
		}
		img_itemNum.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		img_itemNum.setText(""+Num);
		return view;
	}
    
	/**
	 * Only position 1 closes the shared reNameDialog; clearing it means the next
	 * showDialog(Context,String,String) shows a box instead of toggling one off.
	 */
	public static void closeDialog(int position){
		if (position==1){
			if(reNameDialog != null){
				// Dismiss only while it is showing; the field is cleared either way.
				if (reNameDialog.isShowing()){
					reNameDialog.dismiss();
				}
				reNameDialog = null;
			}
		}
	}
	/**
	 * Entry dialog whose buy button opens the mall purchase dialog for one fixed item, passing its
	 * name, texts, price, icon and xmlId in a Bundle. The purchase dialog is created only when
	 * sango.mallBuyDialog is null; this entry dialog closes either way.
	 */
	public static void showEntryDialog(final Context mContext){
		final Dialog reNameDialog = new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.entrydialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		Button break_dialog=(Button) reNameView.findViewById(R.id.breakdialog);
		break_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				
			}
		});
		
		Button entrypay_id=(Button) reNameView.findViewById(R.id.entrypay_id);
		entrypay_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(sango.sangoinstance, MallBuyDialog.class);
	 			Bundle bundle = new Bundle();
	 			bundle.putString("name", "盘古石");
	 			bundle.putString("description", "内涵神力的奇石，给装备附加额外属性时必备的材料");
	 			bundle.putString("instruction", "打开铁匠铺，点击附魔");
	 			bundle.putString("price", "20");
	 			bundle.putString("honorPrice", "0");
	 			bundle.putInt("btn_index", 1);
	 			bundle.putInt("type", 1);
	 			bundle.putString("icon", "PangGuShi.png");
	 			bundle.putString("xmlId", "312006");
	 			intent.putExtras(bundle);
	 			if(sango.mallBuyDialog == null){
	 				sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);
	 			}
				reNameDialog.dismiss();
			}
		});
	}
	
	/**
	 * Feedback dialog with two panels: the content panel for writing and the record panel for past
	 * feedback. The record button starts a fetch and switches panels at once, so the list fills in
	 * when success arrives; a failed fetch leaves the list as it was. Submit sends non-empty text
	 * and toasts only on failure; empty text gets a prompt toast.
	 */
	public static void showWenTiFankuiDialog(final Context mContext){
		final Dialog reNameDialog = new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.wentifankuidialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		final EditText content = (EditText) reNameView.findViewById(R.id.fankuicontent);
		final LinearLayout contentlLayout = (LinearLayout) reNameView.findViewById(R.id.fankuineirong);
		final RelativeLayout jiluLayout = (RelativeLayout) reNameView.findViewById(R.id.fankuijilu);
		
		Button back = (Button) reNameView.findViewById(R.id.btn_back);
		TextView title = (TextView) reNameView.findViewById(R.id.fankui_title);
		ImageView jilu = (ImageView) reNameView.findViewById(R.id.fankui_jilu);
		ImageView tijiao = (ImageView) reNameView.findViewById(R.id.fankui_tijiao);
		
		title.setText("    亲爱的君主，如果遇到问题或者有小意见可以在此反馈给我们。");
		jilu.setImageResource(R.drawable.fankui_jiluselector);
		tijiao.setImageResource(R.drawable.fankui_tijiaoselector);
		content.setHint("请输入文字");
		
		final MyListView myListView = (MyListView) reNameView.findViewById(android.R.id.list);
		View v = ((LayoutInflater) mContext.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_head,
						null, false);
		// The header view is added before any data is set on the list.
		myListView.addHeaderView(v);
		final SangoHkeeDataServiceImpl service = new SangoHkeeDataServiceImpl();

		
		Button break_dialog=(Button) reNameView.findViewById(R.id.btn_close);
		break_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				contentlLayout.setVisibility(View.VISIBLE);
				jiluLayout.setVisibility(View.GONE);
				
			}
		});
		
		jilu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				service.getContentList(mContext, new SangoSimpleCallback() {
					
					@Override
					public void success(String data) {
						JSONTokener jsonParser = new JSONTokener(data);
						try {
							JSONObject jsonObjData = (JSONObject) jsonParser.nextValue();
							// The response's data field is parsed into an HkeeObject; null leaves
							// the list unchanged.
							HkeeObject c = JsonUtil.getFeeback(jsonObjData.optString("data"));
							if(c!=null){
								List<Content> contentlist = c.getContents();
								myListView.setData(contentlist, 1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void failed(String message) {
					}
				});
				contentlLayout.setVisibility(View.GONE);
				jiluLayout.setVisibility(View.VISIBLE);
			}
		});
		
		tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String hkeeContent  = content.getText().toString();
				if(hkeeContent!=null&&hkeeContent.length()>0){
					service.submitHKeeper(hkeeContent,mContext,new SangoSimpleCallback() {
							@Override
							public void success(String data) {
							}

							@Override
							public void failed(String message) {
								Toast.makeText(sango.sangoinstance, message, Toast.LENGTH_LONG).show();
							}
						});
					
				}else{
					Toast.makeText(sango.sangoinstance, "请输入反馈内容", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
	}
	/**
	 * Shows the soldiers offer; the shop button opens panel 17 through sango.addPanelView without
	 * closing this dialog.
	 */
	public static void fallingFromTheSkySoldiers(final Context mContext){
		final Dialog reNameDialog=new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.fallingsoldiers, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		
		    ImageButton goshop=(ImageButton) reNameView.findViewById(R.id.goshop);
		    ImageView break_dialog=(ImageView) reNameView.findViewById(R.id.breakdialog);
		    break_dialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
					
				}
			});
		    
		    goshop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sango.addPanelView(17, null);
					
				}
			});
		
		
	}
	
	//社区
	public static void showCommunity(final Context mContext){
		// Community dialog; the enter button starts the download only while
		// AbstractDataProvider.myapi_md5 is null, and the prompt area is hidden on every call.
		final Dialog reNameDialog = new Dialog(mContext,R.style.MyTransparentPanel);
		LayoutInflater reNameInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.communtiydialog,null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		Button inito_commun=(Button) reNameView.findViewById(R.id.into_communtiy);
		Button button=(Button) reNameView.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reNameDialog.dismiss();
			}
		});
		inito_commun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
        		if(AbstractDataProvider.myapi_md5==null){
        			ShowDialogTool.donloadCommutiy();
        		}
			}
		});
        LinearLayout communtiy_prompt=(LinearLayout)reNameView.findViewById(R.id.communtiy_prompt);
    	communtiy_prompt.setVisibility(View.GONE);
	}
	/**
	 * Runs DownloadCommunityTask on Tool's thread pool so the download stays off the calling
	 * thread.
	 */
	static void donloadCommutiy(){
    	Tool.GetTool().getThreadPool().execute(new DownloadCommunityTask());
    }


	/**
	 * Opens award screens for missions found complete in jsonObjData. Every id in
	 * completeDailyTaskIds and every completed entry of dailyMissionList opens with type 2. Then
	 * either the first completeMissions entry, or, when that key is absent, the first missions
	 * entry whose currentCondition equals totalCondition opens with type 1, so at most one main
	 * mission per call. Null data does nothing.
	 */
	private static void judgeMissions(JSONObject jsonObjData)throws JSONException{
		if(jsonObjData!=null){
			if(jsonObjData.has("completeDailyTaskIds")){
				// The value is re-parsed from its string form, so it works whether it is stored as
				// a JSON array or as a string holding one.
				JSONArray completeDailyTaskIds = new JSONArray(jsonObjData.get("completeDailyTaskIds").toString());
				for(int i = 0; i < completeDailyTaskIds.length(); i++){
					Cocos2dxActivity.showReceiveAwardsActivity(""+completeDailyTaskIds.getInt(i), 2);
				}
			}
			if(jsonObjData.has("dailyMissionList")){
				JSONArray dailyMissionList = new JSONArray(jsonObjData.get("dailyMissionList").toString());
				for(int i = 0; i < dailyMissionList.length(); i++){
					JSONObject obj = dailyMissionList.getJSONObject(i);
					// completed is read as a string, so only true in any letter case counts.
					Boolean completed = Boolean.parseBoolean(obj.getString("completed"));
					if(completed){
						Cocos2dxActivity.showReceiveAwardsActivity(obj.getString("index"), 2);
					}
	    		}
			}

			if(jsonObjData.has("completeMissions")){
	    		JSONArray arrCompleteMissions = new JSONArray(jsonObjData.getString("completeMissions"));
	    		if(arrCompleteMissions.length()>0){
	    			int xmlId = Integer.parseInt(arrCompleteMissions.getJSONObject(0).getString("xmlId"));
					Cocos2dxActivity.showReceiveAwardsActivity(""+xmlId, 1);
	    		}
			}else if(jsonObjData.has("missions")){
				JSONArray arrMissions = new JSONArray(jsonObjData.getString("missions"));
	    		if(arrMissions.length()>0){
	    			for(int i = 0 ; i < arrMissions.length(); i++){
	    				JSONObject joMissions = arrMissions.getJSONObject(i);
	    				int totalCondition = Integer.parseInt(joMissions.getString("totalCondition"));
	    				int currentCondition = Integer.parseInt(joMissions.getString("currentCondition"));
	    				// With missions [total 5, current 3] and [total 2, current 2], the second
	    				// entry's xmlId is shown and the loop stops.
	    				if(totalCondition==currentCondition){
	    					int xmlId = Integer.parseInt(joMissions.getString("xmlId"));
							Cocos2dxActivity.showReceiveAwardsActivity(""+xmlId, 1);
	    					break;
	    				}
	    			}
	    		}
			}
		}
	}
    
    /**
     * Out-of-diamonds prompt: the buy button runs the caller's listener, and the give-up button
     * closes the dialog on its first touch event. Each call replaces promptNoDiamondDialog, which
     * closeNoDiamondPrompt uses.
     */
    public static void showNoDiamondPrompt(Context context,String mis,View.OnClickListener onClickListener){
		 promptNoDiamondDialog=  new Dialog(context, R.style.FullScreenDialog);
		LayoutInflater reNameInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.nodiamondpromt, null);


		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		promptNoDiamondDialog.addContentView(reNameView, params);
		promptNoDiamondDialog.show();
		TextView content=(TextView) reNameView.findViewById(R.id.text);
		content.setText(mis);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		messClearSure.setBackgroundResource(R.drawable.giveup);

		ImageButton tihsigoumai=(ImageButton) reNameView.findViewById(R.id.tishigoumai_bg);
		tihsigoumai.setOnClickListener(onClickListener);
		// Returning false lets the button's normal touch handling go on after the dismiss.
		messClearSure.setOnTouchListener(new View.OnTouchListener() {

		    @Override
			public boolean onTouch(View v, MotionEvent event) {
		    	promptNoDiamondDialog.dismiss();
				return false;
			}
		});
	}    
    
    
    /**
     * Same prompt as showNoDiamondPrompt, kept in promptNolicu and closed by closeNolicui; here
     * the give-up button keeps its layout picture.
     */
    public  static void showNolicui(Context context,String mis,View.OnClickListener onClickListener){
		 promptNolicu=  new Dialog(context, R.style.FullScreenDialog);
		LayoutInflater reNameInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = reNameInflater.inflate(R.layout.nodiamondpromt, null);


		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		promptNolicu.addContentView(reNameView, params);
		promptNolicu.show();
		TextView content=(TextView) reNameView.findViewById(R.id.text);
		content.setText(mis);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);

		ImageButton tihsigoumai=(ImageButton) reNameView.findViewById(R.id.tishigoumai_bg);
		tihsigoumai.setOnClickListener(onClickListener);
		messClearSure.setOnTouchListener(new View.OnTouchListener() {

		    @Override
			public boolean onTouch(View v, MotionEvent event) {
		    	promptNolicu.dismiss();
				return false;
			}
		});
	} 
    public  static void closeNolicui(){
    	if(promptNolicu !=null){
    		promptNolicu.dismiss();
    		promptNolicu=null;
    	
    	}
    }
    public static void closeNoDiamondPrompt(){
		if(promptNoDiamondDialog !=null){
			promptNoDiamondDialog.dismiss();
			promptNoDiamondDialog=null;
		
		}
	}
	// 解析开奖结果，更新用户数据并显示奖励
	public static void judgeparseJsonResultForDialog(JSONObject result, Context context){
		// Applies a draw result and shows the rewards. Only status 2 is handled; anything else
		// does nothing. processResult is an array whose entries may carry awardSoldiers,
		// awardOfficers, awardEquips and awardItems; each award is added to the shared UserInfo
		// and also turned into a display map with type and numb or itemXmlId. Afterwards user info
		// is saved, summed fame goes to native code, a property change is posted and
		// showRewardDialog opens.
		if (result!=null) {
			List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
			UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
			List<Item> m_ItemList= new ArrayList<Item>();
			m_ItemList=userInfo.getItemlistVector();
			boolean isFame=false;
			int fameNub=0;
			try {
				
				// status must be the string 2; a missing key or another value skips everything,
				// the save included.
				if (result.has("status")&&result.getString("status").toString().equals("2")) {
				JSONArray jsonArray  =new JSONArray(result.getString("processResult"));
				AbstractDataProvider.printfortest("jsonArray.length()=="+jsonArray.length());
				//添加奖品
				if (jsonArray.length()>0) {
					JSONObject ListJason[] = new JSONObject[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					ListJason[i] = jsonArray.getJSONObject(i);
					//添加士兵
					if (ListJason[i].has("awardSoldiers")) {
					JSONArray SoldiersArr= new JSONArray(ListJason[i].getString("awardSoldiers"));
					if (SoldiersArr.length()>0) {
						JSONObject mainList[] = new JSONObject[SoldiersArr.length()];
					for (int j = 0; j < SoldiersArr.length(); j++) {
						mainList[j]=SoldiersArr.getJSONObject(j);
						int soldierNum=Integer.parseInt(mainList[j].getString("num"));
						String soldierType=mainList[j].getString("soldierType");
						// Soldier types rider, archer, special and footman add to the matching
						// barrack count; any other type is skipped and not listed.
						if (soldierType.equals("rider")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "骑兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setRidernum(soldierNum+userInfo.getBarrack().getRidernum());
						}
						else if (soldierType.equals("archer")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "弓箭兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setArchernum(soldierNum+userInfo.getBarrack().getArchernum());
						}
						else if (soldierType.equals("special")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "特种兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setSpecialnum(soldierNum+userInfo.getBarrack().getSpecialnum());
						}
						else if (soldierType.equals("footman")) {
							
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("type", "步兵");
							map.put("numb", soldierNum);
							bagItemList.add(map);
							userInfo.getBarrack().setFootmannum(soldierNum+userInfo.getBarrack().getFootmannum());
						}
						
					}
					}
					}
					//添加将领
					if (ListJason[i].has("awardOfficers")) {
					JSONArray OfficersArr= new JSONArray(ListJason[i].getString("awardOfficers"));
					if (OfficersArr.length()>0) {
						JSONObject mainList[] = new JSONObject[OfficersArr.length()];
					for (int j = 0; j < OfficersArr.length(); j++) {
						mainList[j]=OfficersArr.getJSONObject(j);
						// Officers are parsed by TransferAPI.parseOfficer and appended without a
						// duplicate check.
						Officer officer=TransferAPI.parseOfficer(mainList[j]);
						userInfo.addOfficerlist(officer);
						
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("type", "将领");
						map.put("itemXmlId", Integer.parseInt(mainList[j].getString("xmlId")));
						map.put("Officer_starlvl", Integer.parseInt(mainList[j].getString("starLevel")));
						bagItemList.add(map);
					}
					}
					}
					//添加装备
					if (ListJason[i].has("awardEquips")) {
						JSONArray awardArr= new JSONArray(ListJason[i].getString("awardEquips"));
						if (awardArr.length()>0) {
							JSONObject mainList[] = new JSONObject[awardArr.length()];
							
							for (int j = 0; j < awardArr.length(); j++) {
								mainList[j]=awardArr.getJSONObject(j);
								Equip equiplist= TransferAPI.parseEquip(mainList[j]);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("type", "装备");
								map.put("itemXmlId", Integer.parseInt(mainList[j].getString("xmlId")));
								userInfo.addEquiplist(equiplist);
								bagItemList.add(map);
							}
						
						}
					}
					//添加物品
					if (ListJason[i].has("awardItems")) {
						JSONArray ItemsArr= new JSONArray(ListJason[i].getString("awardItems"));
						if (ItemsArr.length()>0) {
							JSONObject mainList[] = new JSONObject[ItemsArr.length()];
							
							for (int j = 0; j < ItemsArr.length(); j++) {
								mainList[j]=ItemsArr.getJSONObject(j);
								int NatNum = Integer.parseInt(mainList[j].getString("num"));
								String awardType = mainList[j].getString("awardType");
								
								
								// Honor and gold are applied at once; fame is only summed here, so
								// two Fame entries of 30 and 20 end in one native call with 50.
								if (awardType.equals("Honor")) {
									//奖励功勋
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "功勋");
									map.put("numb", NatNum);
									bagItemList.add(map);
									//刷新用户功勋
									userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()+NatNum);
								}else if (awardType.equals("Fame")) {
									//经验
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "经验");
									map.put("numb", NatNum);
									bagItemList.add(map);
									isFame = true;
									fameNub=fameNub+NatNum;
								}else if (awardType.equals("Gold")) {
									//黄金
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "黄金");
									map.put("numb", NatNum);
									bagItemList.add(map);
									//刷新用户黄金
									userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()+NatNum);
								}else if (awardType.equals("ItemBag")) {
									//物品
									
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("type", "物品");
									map.put("numb", NatNum);
									map.put("itemXmlId", Integer.parseInt(mainList[j].getString("itemXmlId")));
									bagItemList.add(map);
									
									Item item = new Item();
									item.setNum(NatNum);
									item.setXmlid(Integer.parseInt(mainList[j].getString("itemXmlId")));
									
									//背包里已有该物品时只加数量
									boolean ifNew = true;
									// Every stack with the same xmlid gets NatNum, and a new Item
									// is appended only if none matched and the id is not -1.
									for (int k = 0; k < m_ItemList.size(); k++) {
										if (m_ItemList.get(k).getXmlid()==item.getXmlid()) {
											
											userInfo.getItemlistVector().get(k).setNum(NatNum +m_ItemList.get(k).getNum());
											ifNew=false;
										}
									}
									if (ifNew&&item.getXmlid()!=-1) {
										userInfo.addItemlist(item);
									}
								}
							}
						}
					}
				}
			}
				// A JSONException thrown part way skips this save, the fame call, the notification
				// and the reward dialog.
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				if (isFame) {
					Tool.addUserFameNative(fameNub);
				}
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				for (int j = 0; j < bagItemList.size(); j++) {
					System.out.println("开出来=="+bagItemList.get(j).get("type"));
				}
				ShowDialogTool.showRewardDialog(context, bagItemList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	/**
	 * 注册和邮箱激活奖励
	 * @param type
	 * @param context
	 */
	public static  void showDialogForRegistration(int type,Context context){
		// Builds a display-only reward list from the registration event for type 1 or the email
		// activation event for any other type. Award items with xmlid -1 are labeled gold and the
		// rest as items; equipment and officers follow. UserInfo is not changed here.
		UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		
		RegistrationEvents registrationevents = userInfo.getRegistrationevents();
		Registration_Event registrationevent = registrationevents.getRegistrationEvent();
		Email_Activate_Event emailActivateEvent = registrationevents.getEmailActivateEvent();
		List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
		
		if (type==1) {
			
			// 注册奖励
			AbstractDataProvider.printfortest("注册的集合的大小1==" + registrationevent.getAwarditemsCount());
			for (int i = 0; i < registrationevent.getAwarditemsCount(); i++) {
				Registration_Event.AwardItems awarditems = registrationevent.getAwarditems(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (awarditems.getItemxmlid()==-1) {
					map.put("type", "黄金");
				}else{
					map.put("type", "物品");
				}
				map.put("numb", awarditems.getNum());
				map.put("itemXmlId", awarditems.getItemxmlid());
				bagItemList.add(map);
				
			}

			AbstractDataProvider.printfortest("注册的集合的大小2==" + registrationevent.getEquiplistCount());
			for (int i = 0; i < registrationevent.getEquiplistCount(); i++) {
				Equip equip = registrationevent.getEquiplist(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "装备");
				map.put("itemXmlId", equip.getXmlid());
				bagItemList.add(map);
			}
			AbstractDataProvider.printfortest("注册的集合的大小3==" + registrationevent.getOfficerCount());
			for (int i = 0; i < registrationevent.getOfficerCount(); i++) {
				Officer officer = registrationevent.getOfficer(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "将领");
				map.put("itemXmlId", officer.getXmlid());
				bagItemList.add(map);
			}
			
		}else{
			AbstractDataProvider.printfortest("激活的集合的大小1==" + emailActivateEvent.getAwarditemsCount());
			for (int i = 0; i < emailActivateEvent.getAwarditemsCount(); i++) {
				Email_Activate_Event.AwardItems awarditems = emailActivateEvent.getAwarditems(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (awarditems.getItemxmlid()==-1) {
					map.put("type", "黄金");
				}else{
					map.put("type", "物品");
				}
				map.put("numb", awarditems.getNum());
				map.put("itemXmlId", awarditems.getItemxmlid());
				bagItemList.add(map);
			}

			AbstractDataProvider.printfortest("激活的集合的大小2==" + emailActivateEvent.getEquiplistCount());
			for (int i = 0; i < emailActivateEvent.getEquiplistCount(); i++) {
				Equip equip = emailActivateEvent.getEquiplist(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "装备");
				map.put("itemXmlId", equip.getXmlid());
				bagItemList.add(map);
			}
			System.out.println("注册的集合的大小3=="+emailActivateEvent.getOfficerCount());
			for (int i = 0; i < emailActivateEvent.getOfficerCount(); i++) {
				Officer officer = emailActivateEvent.getOfficer(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("type", "将领");
				map.put("itemXmlId", officer.getXmlid());
				bagItemList.add(map);
			}
		}
		
		showRewardDialog(context,bagItemList);
	}
	/**
	 * Shows bagItemList in pages of 15 cells, five columns each. The page count rounds up: 16
	 * entries make 2 pages, 15 make 1, and an empty list makes 0 pages. Each page's GridView gets
	 * a MyAppAdapter with the whole list and its page index.
	 */
	public static void showRewardDialog(Context context,List<HashMap<String, Object>> bagItemList){
		 final Dialog RewardDialog = new Dialog(context,R.style.FullScreenDialog);
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = layoutInflater.inflate(R.layout.rewarddialog,
					null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			RewardDialog.addContentView(reNameView, params);
			RewardDialog.show();
			Button debutton = (Button) reNameView.findViewById(R.id.debutton);
			debutton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					RewardDialog.dismiss();
				}
			});
			ScrollLayout scrollLyout = (ScrollLayout) reNameView.findViewById(R.id.ScrollLayoutTest);
			scrollLyout.removeAllViews();
			LinearLayout bagPageView = (LinearLayout) reNameView.findViewById(R.id.bagpanelpage);
			bagPageView.removeAllViews();
			// 包裹　　总页数
			int m_BagItemPageCount = 0;
			
			if( bagItemList.size() % 15 == 0){
				m_BagItemPageCount = bagItemList.size()/15;
			}else{
				m_BagItemPageCount = bagItemList.size()/15 + 1;
			}
			
			// 包裹－－页数
			pageView = new MyPageControlView(context);
			pageView.pageNumber = m_BagItemPageCount;
			pageView.setCurrentPage(0);
			bagPageView.addView(pageView);
			bagPageView.postInvalidate();
			GridView mbagPageView[] = new GridView[m_BagItemPageCount];
			for (int i = 0; i < m_BagItemPageCount; i++) {
				
				 mbagPageView[i]= new GridView(context);
				mbagPageView[i].setNumColumns(5);
				mbagPageView[i].setHorizontalSpacing(ViewUtils.dip2px(context, 20));
				mbagPageView[i].setVerticalSpacing(ViewUtils.dip2px(context, 5));
				mbagPageView[i].setAdapter(new MyAppAdapter(context,bagItemList,i));
				// A transparent selector hides the default highlight on grid cells.
				mbagPageView[i].setSelector(new ColorDrawable(0));
				scrollLyout.addView(mbagPageView[i]);
				
	        }
			scrollLyout.whitchActivity=7;
	}
	/**
	 * 这是封装可以选择的提示框
	 * @param mcontext
	 */
	public static void showDialog_callbak(Context mcontext,String mess,View.OnClickListener onClickListener) {
			// Message box whose OK runs the caller's listener. It toggles like
			// showDialog(Context,String,String): while reNameDialog_callbak is held, a call only
			// closes it. The listener does not close the box by itself, so the caller closes it
			// through closecallbakPrompt.
			if (mcontext != null) {
				if (reNameDialog_callbak == null) {
					reNameDialog_callbak = new Dialog(mcontext, R.style.FullScreenDialog);
					LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View reNameView = layoutInflater.inflate(R.layout.custom_dialog_activity,
							null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					reNameDialog_callbak.addContentView(reNameView, params);
					try {
						reNameDialog_callbak.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Clearing the field on any dismissal, back key included, lets the next call
					// build a new dialog.
					reNameDialog_callbak.setOnDismissListener(new DialogInterface.OnDismissListener() {
			            @Override
			            public void onDismiss(DialogInterface dialog) {
			            	 if (reNameDialog_callbak!= null) {
			            		 reNameDialog_callbak.dismiss();
			            		 reNameDialog_callbak = null;
			                 }
			            }
			         });
					TextView content = (TextView) reNameView.findViewById(R.id.text);
					content.setText(mess);
					ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
					sure_statement.setOnClickListener(onClickListener);
				}else{
					reNameDialog_callbak.dismiss();
					reNameDialog_callbak = null;
				}
				 
			}
	}
	public static void closecallbakPrompt(){
		if (reNameDialog_callbak!=null) {
			
			reNameDialog_callbak.dismiss();
			reNameDialog_callbak = null;
			
		}
	}
	/**
	 * 提示框 有两个选择
	 * @param context
	 * @param mis
	 * @param onClickListener
	 */
	public static void showPrompt(Context context,String mis,View.OnClickListener onClickListener){
		// Two-button prompt: sure runs the caller's listener and no closes on its first touch
		// event. It toggles like showDialog_callbak while promptDialog is held, and the dismiss
		// listener and closePrompt reset it.
		if (context != null) {
			if (promptDialog==null) {
				promptDialog = new Dialog(context,R.style.FullScreenDialog);
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View reNameView = layoutInflater.inflate(R.layout.message_clear,
						null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				promptDialog.addContentView(reNameView, params);
				try {
					promptDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Any dismissal resets promptDialog, so the next showPrompt builds a fresh box
				// instead of closing one.
				promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialog) {
		            	 if (promptDialog!= null) {
		            		 promptDialog.dismiss();
		            		 promptDialog = null;
		                 }
		            }
		         });
				TextView content = (TextView) reNameView.findViewById(R.id.tishi_cont);
				content.setText(mis);
				ImageButton message_clear_no = (ImageButton) reNameView.findViewById(R.id.message_clear_no);
				ImageButton message_clear_sure = (ImageButton) reNameView.findViewById(R.id.message_clear_sure);
				message_clear_sure.setOnClickListener(onClickListener);
				
				
				message_clear_no.setOnTouchListener(new View.OnTouchListener() {
					
					public boolean onTouch(View v, MotionEvent event) {
						promptDialog.dismiss();
						return false;
					}
				});
			}else{
				promptDialog.dismiss();
				promptDialog = null;
			}
		}
	}
	public static void closePrompt(){
		if (promptDialog!=null) {
			promptDialog.dismiss();
			promptDialog = null;
		}
	}

	/**
	 * Shows the exchange points rule layout; its button only closes it. A null context does
	 * nothing.
	 */
	public static void showExchange_Integral(Context mcontext) {
		if (mcontext != null) {
			final Dialog reNameDialog = new Dialog(mcontext,
					R.style.MyTransparentPanel);
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View reNameView = inflater.inflate(
					R.layout.exchange_integral_rule, null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			Button button = (Button) reNameView.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}
			});
			try {
				reNameDialog.show();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Shows the continuation gift layout. Any dismissal, by the button or otherwise, clears the
	 * user's show-gift flag and saves UserInfo.
	 */
	public static void showContinuation_giftbag(Context mcontext) {
		if (mcontext != null) {
			final Dialog reNameDialog = new Dialog(mcontext,
					R.style.MyTransparentPanel);
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View reNameView = inflater.inflate(
					R.layout.continuation_gifebag, null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			Button button = (Button) reNameView.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}
			});
			try {
				reNameDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			reNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					UserInfo mUserInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();

					mUserInfo.setIsshowgift(false);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(mUserInfo);

				}
			});

		}

	}

	/**
	 * Implemented in the native library; the confirm buttons of the showTiShiDialog family and of
	 * showPassWordDialog(Context,int,int) pass their target and tag here.
	 */
	static public native void onConfirmNative(int instance, int callback);

	/**
	 * Implemented in the native library; the cancel buttons of the showTiShiDialog family pass
	 * their target and tag here.
	 */
	static public native void onCancelNative(int instance, int callback);

	/**
	 * Dialog that intercepts the back, menu and search keys (key codes 4, 82 and 84) and asks
	 * whether to quit. As a non-static inner class it needs a ShowDialogTool instance to be
	 * created.
	 */
	class myDialog1 extends Dialog {

		public myDialog1(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Back, menu and search keys ask whether to exit the game
			if (keyCode == 4 || keyCode == 82 || 84 == keyCode) {

				// Each press of one of these keys builds a new confirmation dialog.
				final Dialog reNameDialog = new Dialog(getContext(),
						R.style.FullScreenDialog);
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View reNameView = inflater.inflate(R.layout.message_clear, null);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, params);

				reNameDialog.show();

				TextView title = (TextView) reNameView
						.findViewById(R.id.tishi_cont);
				title.setText(R.string.return_dialog);

				ImageButton messClearNo = (ImageButton) reNameView
						.findViewById(R.id.message_clear_no);
				ImageButton messClearSure = (ImageButton) reNameView
						.findViewById(R.id.message_clear_sure);

				messClearSure.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Confirming finishes each known activity that still exists, then kills
						// the process and calls System.exit.
						if (sango.sangoinstance != null) {

							Log.e("exit", "sango.instance");

							sango.stopBackgroundMusic();

							sango.sangoinstance.finish();

						}

						if (Cocos2dxActivity.instance != null) {

							Log.e("exit", "Cocos2dxActivity.instance");

							Cocos2dxActivity.instance.finish();

						}

						if (LoadingForSangoActivity.Loadinginstance != null) {

							LoadingForSangoActivity.Loadinginstance.finish();
						}

						if (LoginActivity.Loadinginstance != null) {

							LoginActivity.Loadinginstance.finish();
						}

						Process.killProcess(Process.myPid());
						System.exit(0);
						return false;
					}
				});
				// Cancel closes only the confirmation; this dialog stays open.
				messClearNo.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						reNameDialog.dismiss();

						return false;
					}
				});

			} else {

				return super.onKeyDown(keyCode, event);
			}

			// Returning true consumes the key, so these three keys never reach the default
			// handling.
			return true;
		}// end onKeyDown

	}
	
	
}
