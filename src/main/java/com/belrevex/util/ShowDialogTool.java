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

/**
 * Static helpers that build and show the game's popup dialogs, and keep the shared dialogs
 * (loading screens and the prompt) in static fields so that later calls can find and close them.
 */
public class ShowDialogTool {
	private volatile static ShowDialogTool singleton;
	static Timer timer=null;
	private static Dialog reNameDialog=null;
	private static Dialog reNameDialog_callbak = null;
	private static DialogforLoading loadingDialog=null;
	private static DialogforLoading loadingpngDialog=null;
	private static Dialog promptDialog=null;
	 private static Dialog promptNoDiamondDialog=null;
	 private static Dialog promptNolicu=null;
	public static boolean writeIn;
	public static boolean is_fighting=false;
	public static boolean isReview = false;
	private static Item collectItems = null;
	private static myDialog levelUpDialog = null;
	public static MyPageControlView pageView;
	/**
	 * Double-checked lazy creation. The field is volatile so that a thread passing the
	 * unsynchronized null test never sees a partly built instance.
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
		// Dialog.show() throws when the context's window is no longer valid, for example after the
		// activity has finished. The exception is logged and setup continues.
		try{
			reNameDialog.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		TextView content=(TextView)reNameView.findViewById(R.id.text);
		content.setText(R.string.NOW_GO_TO_PREVENT_ROBBING);
		
		ImageButton sure_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
		ImageButton cancel_statement = (ImageButton)reNameView.findViewById(R.id.tishikuang_bg_quxiao);
		
		sure_statement.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// reNameDialog is a static shared with showDialog(Context,String,String), which
				// can set it to null, so check it before use.
				if(reNameDialog!=null){
					// The returned array must hold at least two entries, because indexes 0 and 1
					// are read.
					int [] data=TransfersoldiersActivity.getPlistDataNative();
					Cocos2dxActivity.showGeneralPanel(2, -100, "m", String.valueOf(robbedUserId), 0, data[0], data[1]);
					reNameDialog.dismiss();
					sango.sangoinstance.removePanel();
				}
			}	
		});
		
		cancel_statement.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(reNameDialog!=null){
					reNameDialog.dismiss();
				}
			}
		});
		}
		
	}
	public static void showloading(Context mcontext,int type){
		if(mcontext!=null){
			// If a loading dialog already exists, the call does nothing. It only shows again after
			// closeLoadingDialog(1) has cleared the field.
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
			try{
				loadingDialog.show();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			}
		}
	}
	/**
	 * Only position 1 closes the dialog; any other value leaves it open.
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
		if(mcontext!=null){
			// A second call while the background loading screen is up does nothing until
			// closeLoadingDialog() clears the field.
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
				pm = sango.sangoinstance.getPackageManager();
				try {
					pi = pm.getPackageInfo(sango.sangoinstance.getPackageName(), 0);
				} catch (NameNotFoundException e1) {
					e1.printStackTrace();
				}
				// Fallback text shown when the package lookup fails.
				String ver1 = "1.6.3";
				if(pi != null){
					 ver1 = pi.versionName;
				}
				show_versioncode.setText(ver1);
				if(sango.ishigh_end){//从assets 读取loading背景图片
					try {
						Options opt = new Options();
						// 4444 uses two bytes per pixel instead of four for ARGB_8888, which
						// halves the memory held by a full-screen image.
						opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
						opt.inPurgeable = true;
						opt.inInputShareable = true;
						Bitmap currentBitmap = BitmapFactory.decodeStream(mcontext.getAssets().open("loading.png"),null,opt);
						AbstractDataProvider.printfortest("screenWidth=="+Cocos2dxActivity.screenWidth+"screenHeight"+Cocos2dxActivity.screenHeight);
						// A screen width of 0 means Cocos2dxActivity has not recorded its size
						// yet, so the size comes from ViewUtils.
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
						
						show_loading.setImageBitmap(resizeImage(currentBitmap, Cocos2dxActivity.screenWidth, Cocos2dxActivity.screenHeight));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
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
	  * Scales to exactly w by h pixels. Width and height are scaled separately, so the aspect
	  * ratio is not kept. For example, 480x800 scaled to 720x1280 uses factors 1.5 and 1.6.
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
		 // Each call makes its own myDialog, which is closed only by its own button.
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
	 
	 public static void showDialog(Context mcontext,final String titles,final String mess){
		 if(mcontext!=null){
			// reNameDialog is shared with showBZGRobbedingDialog. If it is already set, this call
			// closes it and shows nothing, so two calls in a row show the dialog and then close
			// it.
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
					// The mission list refresh runs only when mess matches this exact text,
					// character for character.
					if(mess.equals("恭喜君主，  已完成当前的这个日常任务")){
						MissionActivity.get(sango.sangoinstance).onResumeCallBack();
					}
					// The field may already have been cleared by another call, so check it before
					// cancelling. Setting it to null lets the next call build a fresh dialog.
					if(reNameDialog!=null){
						reNameDialog.cancel();
						reNameDialog=null;
					}
				}	
			});
		}else{
			reNameDialog.dismiss();
			reNameDialog=null;
		}
		 }
	}
	 
	 public static void showDialog1(Context mcontext,String titles,String mess){
		 if(mcontext!=null){
	
			// A local dialog rather than the shared field, so several of these popups can be open
			// at once and none of them affects showDialog's toggling.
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
			// The text is mess followed by officerName. The span covers the first
			// officerName.length() characters of that combined string.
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
			// The message comes from ErrorCode by numeric code, so the same code always shows the
			// same text.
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
			// Image bands by level: 1, 2–5, 6–9, 10–13, 14–17 and 18–20. Any other level leaves
			// the background unset.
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
			// Tax figure for the next level. Level 3 gives 1500 + 4*500 = 3500.
			tv_shuishou.setText((1500 + (level+1)*500) + "");
			TextView tv_shuishoujiange = (TextView) reNameView
					.findViewById(R.id.tv_shuishoujiange);
			// The upgrade time is level*5 minutes, split into hours and minutes. Level 14 gives 70
			// minutes, hour 1 and min 10, which is shown as "01:10:00".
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
			tv_shuishoujiange.setText("06:00:00");
			LinearLayout ll = (LinearLayout) reNameView
					.findViewById(R.id.ll_dengji);
			// Digit images show the level being reached, which is level + 1.
			setWhiteNumbImage(mcontext, ll, (level + 1) + "");
			TextView tv_money = (TextView) reNameView
					.findViewById(R.id.tv_money);
			// Cost grows by 100 per level. Level 3 gives 700.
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
			// The player's rank must be at least level + 1. Otherwise the button is always
			// disabled.
			if (userInfo.getUser().getUserproperty().getRank() > level + 1
					|| userInfo.getUser().getUserproperty().getRank() == level + 1) {
				// If no auxiliary city has this cityId, the button's enabled state is left as the
				// layout sets it.
				for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {
					if (userInfo.getAuxiliarycitylist(i).getId() == cityId) {
						// Seconds still left is the stored remaining time minus the seconds since
						// the city's timestamp. For example, 600 left with a timestamp 100 s ago
						// gives 500, which keeps the button disabled. Once it reaches 0 or less,
						// the button is enabled.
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
					Log.e("tag", "cityId = "+cityId);
					Log.e("tag", "userInfo.getUser().getUserproperty()"+userInfo.getUser().getUserproperty());
					Log.e("tag", "userInfo.getUser().getUserproperty().getRank()"+userInfo.getUser().getUserproperty().getRank());
					for (int i = 0; i < userInfo.getAuxiliarycitylistCount(); i++) {
						if (userInfo.getAuxiliarycitylist(i).getId() != cityId) {
							continue;
						}
						// elapsed time against the time that was left, in percent
						double process = ((double) (System.currentTimeMillis()/1000-userInfo.getAuxiliarycitylist(i).getTimestamp())
								/ userInfo.getAuxiliarycitylist(i).getLeftupgradetime()) * 100;
						// Written as !(process >= 100) so a NaN result also takes this branch.
						// Only here is the button disabled and the dialog closed. At 100 or more
						// the click does nothing.
						if(!(process >= 100)){
							// Above level 8 an extra hint dialog opens. Its text is picked by
							// cityId, and cities other than 1, 4, 7, 10, 13 and 16 get Hint_Null.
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
							arg0.setEnabled(false);
							reNameDialog.dismiss();
						}
						break;
					}
				}
			});
	}
	
	private  Dialog dialogSimple = null;
	
	
}
