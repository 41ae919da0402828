package com.belrevex.sango;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.act.ActivityEntry;
import com.belrevex.sango.act.BaBaoJinHeActivity;
import com.belrevex.sango.act.Buy5Give2Activity;
import com.belrevex.sango.act.ChongZhiSongJingXiActivity;
import com.belrevex.sango.act.DailyBuyingActivity;
import com.belrevex.sango.act.NewActivity;
import com.belrevex.sango.act.NewServiceActivities;
import com.belrevex.sango.act.PvpActivity;
import com.belrevex.sango.act.RegisterDataActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.panel.GeneralDetailsActivity;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.GeneralSelectPanel;
import com.belrevex.sango.panel.InnPanel;
import com.belrevex.sango.panel.JewelDialog;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.panel.MessagePanel;
import com.belrevex.sango.panel.MissionActivity;
import com.belrevex.sango.panel.RandomNetFriend;
import com.belrevex.sango.panel.RankActivity;
import com.belrevex.sango.panel.ReceiveAwardsActivity;
import com.belrevex.sango.panel.SangoBlacksmithActivity;
import com.belrevex.sango.panel.SangoMallPanel;
import com.belrevex.sango.panel.SangonBagPanel;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.panel.SoldierActivity;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.panel.TreasurePavilion;
import com.belrevex.sango.panel.TurntablePanelActivity;
import com.belrevex.sango.panel.UnionPanel;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.SangoBuildView;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.Tool;
import java.util.LinkedList;
import java.util.Map;
import org.cocos2dx.lib.Cocos2dxActivity;

public class sango extends Cocos2dxActivity{
	private static Dialog  reNameDialog;
    public static sango sangoinstance=null;
    /**
     * The native login callbacks are bound by name and signature, so both must stay in step with
     * the native side.
     */
    native void didTencentLogin(String uid, String nickname, String openID, String token);
    native  void didLogin(String uid, int channel,String nickname, String token);
    native  void didGreeLogin(String uid, int channel,String nickname,String token);
    native  void didLoginOf360(String uid,String nickname,String token);
    native  void didLoginOfMi(String uid,String nickname,String session,String token);
    native  void didLoginOfRalnevan(String uid,String nickname,String token);
    native  void didLoginfor360(String uid,String nickname,String token);
    native  void didLoginByUC(String uid,String nickname,String token);
    native  void didVivaLogin(String uid,String token);
    native  void didLoginforHK(String uid,String nickname,String token);
    
    /**
     * With these defaults the loading worker takes the 7-step branch.
     */
    public static boolean ishigh_end=true;
    public static int ScreenreSolution=48;
    public ProgressBar progressHorizontal;
    
    /**
     * Shows a message dialog whose only button ends this activity and any live loading or login
     * activity. Nothing happens when mcontext is null.
     */
    public void showSDKardDialog(Context mcontext,final String titles,final String mess)	{
    	if(mcontext!=null){
    		// This local dialog is separate from the static reNameDialog field, which is left
    		// untouched.
    		final myDialog1 reNameDialog=new myDialog1(mcontext,R.style.FullScreenDialog);
    		LayoutInflater inflater = (LayoutInflater) mcontext
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View reNameView = inflater.inflate(R.layout.custom_dialog_activity,
    				null);
    		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		reNameDialog.addContentView(reNameView, params);
    		// show() can throw if the context's window is already gone. The exception is only
    		// logged, and the views below are still wired up.
    		try{
    			reNameDialog.show();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		TextView content =(TextView)reNameView.findViewById(R.id.text);
    		content.setText(mess);
    		ImageButton sure_statement = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
    		sure_statement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
    				reNameDialog.dismiss();
    		            	sango.sangoinstance.finish();
    	
    	            	if(LoginActivity.Loadinginstance!=null){
    	            		LoginActivity.Loadinginstance.finish();
    	            	}
    	            	if(LoadingForSangoActivity.Loadinginstance!=null){
    	            		LoadingForSangoActivity.Loadinginstance.finish();
    	            	}
                }
    		});
    	}
    }
	private Dialog loadingDialog=null;
    /**
     * The progress bar's max is 100. The worker below posts a message with what 21 and key "size"
     * each second, and the first arrives only after the first sleep.
     */
    public void showloading(Context mcontext)	{
    	if(mcontext!=null){
    		loadingDialog=new Dialog(mcontext,R.style.FullScreenDialog);
    		LayoutInflater inflater = (LayoutInflater) mcontext
    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View reNameView = inflater.inflate(R.layout.loading_dialog,
    				null);
    	    progressHorizontal = (ProgressBar) reNameView.findViewById(R.id.loadingbar);
    	    progressHorizontal.setMax(100);
			// Posts a progress step to myHandler once a second
			Tool.GetTool().getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					// High-end at resolution 48 takes the else branch: 7 steps of 15 (15..105).
					// Any other case takes 10 steps: p*15 (15..150) when high-end, p*10 (10..100)
					// otherwise.
					if(!ishigh_end||ScreenreSolution!=48){
						for (int p = 1; p < 11; p++) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e3) {
								e3.printStackTrace();
							}
							Message msgtips = new Message();
							msgtips.what = 21;
							msgtips.getData().putInt("size", ishigh_end ? p*15 : p*10);
							myHandler.sendMessage(msgtips);
						}

					}else{
						for (int p = 1; p < 8; p++) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e3) {
								e3.printStackTrace();
							}
							Message msgtips = new Message();
							msgtips.what = 21;
							msgtips.getData().putInt("size", p*15);
							myHandler.sendMessage(msgtips);
						}

					}
				}
			});
    		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    		loadingDialog.addContentView(reNameView, params);
    		try{
    			loadingDialog.show();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }
	/**
	 * Only position 1 closes the dialog, and any other value does nothing. Clearing the field lets
	 * showloading create a fresh one next time.
	 */
	public void closeLoadingDialog(int position){
		if(position==1&&loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	
	/**
	 * Scans from the last character. An empty string returns true, and null throws.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	public static ViewFlipper mainContentView;
	private LinkedList<String> keys;
	private Map mapAll;
	
	/**
	 * Parses the plist on the pool thread so the UI thread is not blocked.
	 */
	private void loaddata(){
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				getPlist();
			}
		});
	}
	private void getPlist(){
		try {
			Map mapAll = (Map) BasePlistParser.parse("Itemdata.plist");
			LinkedList<String> keys = new LinkedList<String>();
			keys.addAll(mapAll.keySet());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	public static String currentChannel(){
		return packForSango.channel;
	}
	/**
	 * Matches only the exact height/width pairs listed, with width as the larger side. The same
	 * screen with the sides swapped returns false.
	 */
	public static boolean isWithinforAdaptive(){
		if((screenHeight==320&&screenWidth==480)||
				(screenHeight==480&&screenWidth==800) || (screenHeight==480&&screenWidth==854)||
				(screenHeight==540&&screenWidth==960) || (screenHeight==720&&screenWidth==1280)||
				(screenHeight==720&&screenWidth==1196)||(screenHeight==720&&screenWidth==1184)||
				(screenHeight==800&&screenWidth==1280)){
			return true;
		}else{
			return false;
		}
	}
	
	MyHandlerThread localHandlerThread;
	Handler handler0;
	
	/**
	 * sangoinstance must already be set, since it is handed to the crash handler. The handler
	 * applies to every thread in the process.
	 */
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(sangoinstance));
	}


	/**
	 * Back, menu and search end this activity and the loading/login activities, then kill the
	 * process. Other keys get default handling.
	 */
	class myDialog1 extends Dialog{
		public myDialog1(Context context, int theme) {
			super(context, theme);
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if( keyCode == KeyEvent.KEYCODE_BACK || 
	                keyCode == KeyEvent.KEYCODE_MENU || 
	                KeyEvent.KEYCODE_SEARCH == keyCode){
	        	sango.sangoinstance.finish();
	        	if(LoadingForSangoActivity.Loadinginstance!=null){
	        		LoadingForSangoActivity.Loadinginstance.finish();
	        	}
	        	if(LoginActivity.Loadinginstance!=null){
	        		LoginActivity.Loadinginstance.finish();
	        	}
                android.os.Process.killProcess(android.os.Process.myPid());  
                System.exit(0); 
	        }
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Consumes back, menu and search so those keys cannot close the dialog.
	 */
	class myDialog2 extends Dialog{
		public myDialog2(Context context, int theme) {
			super(context, theme);
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if( keyCode == KeyEvent.KEYCODE_BACK || 
	                keyCode == KeyEvent.KEYCODE_MENU || 
	                KeyEvent.KEYCODE_SEARCH == keyCode){
	        	return true;
	        }
			return super.onKeyDown(keyCode, event);
		}
	}
	

	class HideMeListener implements View.OnClickListener {
		final View mTarget;

		HideMeListener(View target) {
			mTarget = target;
		}

		@Override
		public void onClick(View v) {
			// INVISIBLE keeps the target's layout space, unlike GONE.
			mTarget.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * -1 means no panel has been added yet. onActivityResult and onKeyDown route by this value.
	 */
	public static int PanleIndex=-1;
	/**
	 * Removes the top panel of the flipper. PanleIndex is not changed here, so the cleanup below
	 * acts on the last panel added, not on the one now on top.
	 */
	public void removePanel(){
		if(mainContentView.getChildCount()>0){
			// The last panel is about to go, so the activity is resumed before the game view is
			// uncovered.
			if(mainContentView.getChildCount()==1){
				onResume();
			}
			mainContentView.getChildAt(mainContentView.getChildCount() - 1).destroyDrawingCache();
			mainContentView.removeViewAt(mainContentView.getChildCount() - 1);
			// Only these panels drop their cached static view, so the next get builds it anew. The
			// others are reused as they are.
			if(PanleIndex== 4){
				InnPanel.view=null;
			}else if(PanleIndex== 10){
				GeneralPanel.view=null;
			}else if(PanleIndex== 3){
				SangonBagPanel.view=null;
			}else if(PanleIndex== 12){
				GeneralSelectPanel.view=null;
			}else if(PanleIndex== 17){
				SangoMallPanel.view=null;
			}else if(PanleIndex== 7){
				MissionActivity.view=null;
			}else if(PanleIndex== 1){
				MyMilitaryPlanView.view=null;
			}
			AbstractDataProvider.printfortest("mainContentView cont="+mainContentView.getChildCount());
		}
	}
	public static TreasureDialog treasureDialog=null;
	/**
	 * Each remove* method below follows one pattern. Release the dialog, clear the static so later
	 * checks see it closed, then ask for a collection; System.gc is only a hint.
	 */
	public void removeTreasureDialog(){
		if(treasureDialog!=null){
			treasureDialog.removeDialog();
			treasureDialog=null;
			System.gc();
		}
	}
	public static ReceiveAwardsActivity receiveAwardsActivity=null;
	public void removeReceiveAwardsActivity(){
		if(receiveAwardsActivity!=null){
			receiveAwardsActivity.removeDialog();
			// With no panel left in the flipper, the activity is resumed.
			if(mainContentView.getChildCount()<1){
			    onResume();
			}
			receiveAwardsActivity=null;
			System.gc();
		}
	}
	
	public static TransfersoldiersActivity transfersoldiersActivity=null;
	public void removeTransfersoldiersActivity(){
		if(transfersoldiersActivity!=null){
			transfersoldiersActivity.removeDialog();
			transfersoldiersActivity=null;
			System.gc();
		}
	}
	
	public static RandomNetFriend randomNetFriend=null;
	public void removeRandomNetFriend(){
		if(randomNetFriend!=null){
			randomNetFriend.removeDialog();
			randomNetFriend=null;
			System.gc();
		}
	}
	public static MessagePanel messagePanel=null;
	public void removeMessagePanel(){
		if(messagePanel!=null){
			messagePanel.removeDialog();
			messagePanel=null;
			System.gc();
		}
	}
	public static JewelDialog jewelDialog=null;
     public void removeJewelDialog(){
    	 if(jewelDialog!=null){
    		 jewelDialog.removeDialog();
    		 jewelDialog=null;
    		 System.gc();
    	 }
     }
     public static SangoBlacksmithActivity sangoBlacksmithActivity=null;
     public void removeSangoBlacksmithActivity(){
    	 if(sangoBlacksmithActivity!=null){
    		 sangoBlacksmithActivity.removeDialog();
    		 sangoBlacksmithActivity=null;
    		 System.gc();
    	 }
     }
     public static BaBaoJinHeActivity baBaoJinHeActivity=null;
     public void removeBaBaoJinHeActivity(){
    	 if(baBaoJinHeActivity!=null){
    		 baBaoJinHeActivity.removeDialog();
    		 baBaoJinHeActivity=null;
    		 System.gc();
    	 }
     }
     
     public static DailyBuyingActivity dailyBuyingActivity=null;
     public void removeDailyBuyingActivity(){
    	 if(dailyBuyingActivity!=null){
    		 dailyBuyingActivity.removeDialog();
    		 dailyBuyingActivity=null;
    		 System.gc();
    	 }
     }
     
     public static ActivityEntry activityEntry=null;
     public void removeActivityEntry(){
    	 if(activityEntry!=null){
    		 activityEntry.removeDialog();
    		 activityEntry=null;
    		 System.gc();
    	 }
     }
     
     public static Buy5Give2Activity buy5Give2Activity=null;
     public void removeBuy5Give2Activity(){
    	 if(buy5Give2Activity!=null){
    		 buy5Give2Activity.removeDialog();
    		 buy5Give2Activity=null;
    		 System.gc();
    	 }
     }
     
     public static PvpActivity pvpActivity=null;
     public void removePvpActivity(){
    	 if(pvpActivity!=null){
    		 pvpActivity.removeDialog();
    		 pvpActivity=null;
    		 System.gc();
    	 }
     }
     
     public static RegisterDataActivity registerDataActivity=null;
     public void removeRegisterDataActivity(){
    	 if(registerDataActivity!=null){
    		 registerDataActivity.removeDialog();
    		 registerDataActivity=null;
    		 System.gc();
    	 }
     }
   
     public static ChongZhiSongJingXiActivity chongZhiSongJingXiActivity=null;
     public void removeChongZhiSongJingXiActivity(){
    	 if(chongZhiSongJingXiActivity!=null){
    		 chongZhiSongJingXiActivity.removeDialog();
    		 chongZhiSongJingXiActivity=null;
    		 System.gc();
    	 }
     }
     
     public static NewActivity newActivity=null;
     public void removeNewActivity(){
    	 if(newActivity!=null){
    		 newActivity.removeDialog();
    		 newActivity=null;
    		 System.gc();
    	 }
     }
     
     public static NewServiceActivities newServiceActivities=null;
     public void removeNewServiceActivities(){
    	 if(newServiceActivities!=null){
    		 newServiceActivities.removeDialog();
    		 newServiceActivities=null;
    		 System.gc();
    	 }
     }
     
     public static RankActivity rankActivity=null;
     public void removeRankActivitys(){
    	 if(rankActivity!=null){
    		 rankActivity.removeDialog();
    		 rankActivity=null;
    		 System.gc();
    	 }
     }
     
     public static MallBuyDialog mallBuyDialog=null;
     public void removeMallBuyDialog(){
    	 if(mallBuyDialog!=null){
    		 mallBuyDialog.removeDialog();
    		 mallBuyDialog=null;
    		 System.gc();
    	 }
     }
     
     public static TurntablePanelActivity turntablePanelActivity=null;
     public void removeTurntablePanelActivity(){
    	 if(turntablePanelActivity!=null){
    		 turntablePanelActivity.removeDialog();
    		 turntablePanelActivity=null;
    		 System.gc();
    	 }
     }
     
     public void removeGeneralDetailsActivity(){
    	 if(GeneralDetailsActivity.instance!=null){
    		 GeneralDetailsActivity.instance.removeDialog();
    		 GeneralDetailsActivity.instance=null;
    		 System.gc();
    	 }
     }
     
	/**
	 * Static and posted to the UI thread, so it can be called from any thread. type must be one of
	 * the listed cases, since any other leaves contentView null.
	 */
	public static void addPanelView( final int type,final Bundle args){
	    sangoinstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SangoBaseView contentView=null;
				switch (type) {
				case 0:
					contentView = SangoBuildView.get(sangoinstance);
					PanleIndex= 0;
					break;
				case 1:
					contentView = MyMilitaryPlanView.get(sangoinstance);
					PanleIndex= 1;
					break;
					
				case 3:
					contentView = SangonBagPanel.get(sangoinstance);
					contentView.initView();
					PanleIndex= 3;
					break;
				case 4:
					contentView = InnPanel.get(sangoinstance);
					contentView.setArgs(args);
					PanleIndex= 4;
					break;
				case 5:
					contentView = SoldierActivity.get(sangoinstance);
					PanleIndex= 5;
					break;
				case 7:
					contentView = MissionActivity.get(sangoinstance);
					PanleIndex= 7;
					break;
				case 8:
					contentView = TreasurePavilion.get(sangoinstance);
					PanleIndex= 8;
					break;
				case 9:
					contentView = SetUpActivity.get(sangoinstance);
					PanleIndex= 9;
					break;
				case 10:
					contentView = GeneralPanel.get(sangoinstance);
					contentView.setArgs(args);
					contentView.initView();
					PanleIndex= 10;
					break;
				case 12:
					contentView = GeneralSelectPanel.get(sangoinstance);
					contentView.setArgs(args);
					contentView.initView();
					PanleIndex= 12;
					break;
				case 17:
					contentView = SangoMallPanel.get(sangoinstance);
					contentView.initView();
					PanleIndex= 17;
					break;
				case 16:
					contentView = UnionPanel.get(sangoinstance);
					PanleIndex= 16;
					break;
				default:
					break;
				}
				// The view is appended at the end of the flipper.
				View curView = contentView.getView(true);
				mainContentView.addView(curView);
				// The first child is shown by the flipper on its own, so showNext is needed only
				// from the second panel on.
				if (mainContentView.getChildCount() > 1){
					mainContentView.showNext();
				}
				Cocos2dxActivity.isPanelOn=false;
				AbstractDataProvider.printfortest("mainContentView=="+mainContentView.getChildCount());
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( PanleIndex==4){
			InnPanel.get(sangoinstance).onActivityCallback(resultCode, data);
		}else if( PanleIndex==5){
			SoldierActivity.get(sangoinstance).onActivityResultCallBack(resultCode, data);
		}else if( PanleIndex==3){
			SangonBagPanel.get(sangoinstance).onActivityResultCallBack(requestCode, resultCode, data);
		}else if( PanleIndex==8){
			TreasurePavilion.get(sangoinstance).onActivityResultCallBack(resultCode, data);
		}else if( PanleIndex==10){
			GeneralPanel.get(sangoinstance).onActivityResultCallBack(resultCode, data);
		}else if(PanleIndex==11){
			// Index 11 reaches the details screen through get with a null second argument.
			GeneralDetailsActivity.get(sangoinstance, null).onActivityResultCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AbstractDataProvider.printfortest("sango  onKeyDown");
		// Back is always consumed here. A panel callback returning true means it handled the key
		// itself, and otherwise the top panel is removed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			boolean isRemove=false;
            if( PanleIndex==4){
			    isRemove=InnPanel.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex==5){
				isRemove=SoldierActivity.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==7){
				isRemove=MissionActivity.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==17){
				isRemove=SangoMallPanel.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==10){
				isRemove=GeneralPanel.get(sangoinstance).onKeyDownCallBack(keyCode, event);
			}else if( PanleIndex==18){
				isRemove=transfersoldiersActivity.onKeyDownCallback(keyCode, event);
			}else if(PanleIndex==11){
				// For index 11 the details screen handles back alone, and no panel is removed.
				GeneralDetailsActivity.get(sangoinstance, null).onKeyDownCallBack(keyCode, event);
				return true;
			}else if(PanleIndex== 19&&randomNetFriend!=null){
				isRemove=randomNetFriend.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 15&&messagePanel!=null){
				isRemove=messagePanel.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 23&&jewelDialog!=null){
				isRemove=jewelDialog.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 6&&sangoBlacksmithActivity!=null){
				isRemove=sangoBlacksmithActivity.onKeyDownCallBack(keyCode, event);
			}else if(PanleIndex== 24&&baBaoJinHeActivity!=null){
				isRemove=baBaoJinHeActivity.onKeyDownCallBack(keyCode, event);
			}
            // With no panels left and no callback taking the key, back does nothing.
            if(mainContentView.getChildCount()>0&&!isRemove){
				removePanel();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * These names must match the symbols in the native library, so renaming one breaks the link at
	 * call time.
	 */
	static native void enterBuildingModeNative();
	private static native void showNewGuide(int []resids);
	public static native boolean getIsToolExpandNative();
	public static native void purgeCacheNative();
	private native void logoutNative();
	private static native void playFightingMovieNative(String pName,int eventId);
	private static native void fightingResultNative(int result,int battleId);
	private static native void fastFind();

}
