/*
 * An activity where the player picks one of three countries and then creates the role on the
 * server. Touching a country image undoes the previous choice through judgeWitch, shows the new
 * one and stores its number, 1 to 3, in index. Releasing the start button calls sendSelect.
 * sendSelect shows a loading dialog that keys cannot close, and runs createUserRole on a pool
 * thread. The thread leaves the reply in result and reports to handler, which runs on the main
 * thread. Only a status of "2" saves the country, posts the native startGame and closes this
 * screen. Back or menu asks before restarting from the login or loading screen.
 */
package com.belrevex.sango;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择国家
 */
public class SelectCountry extends Activity {
	private ImageView img_star=null;
	private ImageView img_wei=null;
	private ImageView img_shu=null;
	private ImageView img_wu=null;
	private ImageButton btn_start=null;
	private EditText et_name=null;
	/**
	 * One animation object shared by all three country images; judgeWitch clears it from the old
	 * image before it is started on the new one.
	 */
	private Animation sangoanimation=null;
	private ImageView wei_ngou=null;
	private ImageView shu_ngou=null;
	private ImageView wu_ngou=null;
	private ImageView img_describe=null;
	private SangoHkeeDataService service;
	/**
	 * Written by the pool thread before it posts to handler, then read in handleMessage on the
	 * main thread; null here means the request returned nothing.
	 */
	JSONObject result;
	/**
	 * The chosen country, 1 to 3. It is sent as p1 of createUserRole and saved as the user's
	 * country on success.
	 */
	private int index;
	/**
	 * Created anew on every start press by selectCountryDialog; each handler outcome and onDestroy
	 * dismiss it.
	 */
	private myDialog2 loadingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcountry);
		initImage();
	}
	
	/**
	 * Binds the views and touch listeners and starts the star animation. It makes the first
	 * country the default choice: its animation and check mark are shown and index is 1. The name
	 * field is filled from the stored user info only when that info exists.
	 */
	private void initImage() {
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.selectcountry_nick);
		// Both branches hide the layout, so it is invisible whatever the channel is.
		if(packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameFor360")||packForSango.channel.equals("sangoGameForXiaomi")){
			layout.setVisibility(View.INVISIBLE);
		}else{
			layout.setVisibility(View.INVISIBLE);
		}
		service = new SangoHkeeDataServiceImpl();
		Animation animationstar=AnimationUtils.loadAnimation(this, R.anim.star_animation);
		animationstar.setInterpolator(new LinearInterpolator());
		img_star=(ImageView)this.findViewById(R.id.star);
		img_star.startAnimation(animationstar);
		sangoanimation=AnimationUtils.loadAnimation(this, R.anim.select_animation);
		img_wei=(ImageView)this.findViewById(R.id.img_wei);
		img_wei.setOnTouchListener(img_Tounch);
		img_shu=(ImageView)this.findViewById(R.id.img_shu);
		img_shu.setOnTouchListener(img_Tounch);
		img_wu=(ImageView)this.findViewById(R.id.img_wu);
		img_wu.setOnTouchListener(img_Tounch);
		btn_start=(ImageButton)this.findViewById(R.id.btn_start);
		btn_start.setOnTouchListener(img_Tounch);
		img_wei.startAnimation(sangoanimation);
		wei_ngou=(ImageView)this.findViewById(R.id.wei_ngou);
		wei_ngou.setVisibility(android.view.View.VISIBLE);
		shu_ngou=(ImageView)this.findViewById(R.id.shu_ngou);
		wu_ngou=(ImageView)this.findViewById(R.id.wu_ngou);
		img_describe=(ImageView)this.findViewById(R.id.describe);
		index=1;
		et_name=(EditText)this.findViewById(R.id.select_name);
		if(com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader() != null){
			et_name.setText(""+com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getName());
		}
		et_name.setClickable(true);
	}
	/**
	 * Shared by the three country images and the start button and dispatched on the view id. It
	 * returns false, so the views' own touch handling still runs.
	 */
	private View.OnTouchListener img_Tounch=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(v.getId()){
				case R.id.img_wei:
					// index still holds the old choice here. For example, with index 1, touching
					// img_shu calls judgeWitch(1), which hides wei_ngou and stops img_wei. Then
					// img_shu is animated and index becomes 2.
					judgeWitch(index);
					img_wei.startAnimation(sangoanimation);
					wei_ngou.setVisibility(android.view.View.VISIBLE);
					img_describe.setImageResource(R.drawable.wenziweiguo);
					index=1;
					break;
				case R.id.img_shu:
					judgeWitch(index);
					img_shu.startAnimation(sangoanimation);
					shu_ngou.setVisibility(android.view.View.VISIBLE);
					img_describe.setImageResource(R.drawable.wenzishuguo);
					index=2;
					break;
				case R.id.img_wu:
					judgeWitch(index);
					img_wu.startAnimation(sangoanimation);
					wu_ngou.setVisibility(android.view.View.VISIBLE);
					img_describe.setImageResource(R.drawable.wenziwuguo);
					index=3;
					break;
				case R.id.btn_start:
					// The start button acts only on ACTION_UP. Disabling it keeps a second request
					// from starting until handler re-enables it.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						btn_start.setEnabled(false);
						if(packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameFor360")||packForSango.channel.equals("sangoGameForXiaomi")){
							Tool.GetTool().sendRequest("tutorial:country_choose:complete");
							Log.i("NewGuideHardView", "tutorial:country_choose:complete");
							sendSelect();
						}else{
							Tool.GetTool().sendRequest("tutorial:country_choose:complete");
							Log.i("NewGuideHardView", "tutorial:country_choose:complete");
							sendSelect();
						}

					}
					break;
			}
			return false;
		}
	};
	/**
	 * The loading dialog is shown on the main thread before the request is queued. The request
	 * itself runs on Tool's thread pool, so the network call stays off the UI thread. Its outcome
	 * returns only through handler messages: 1000 for a reply and 1 for none.
	 */
	private void sendSelect() {
		AbstractDataProvider.setContext(null);
		selectCountryDialog(SelectCountry.this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Both channel branches send the same request. p0 is the native user id and p1
					// is the chosen index, for example "?p0=<id>&p1=2" for the second country.
					if(packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameFor360")||packForSango.channel.equals("sangoGameForXiaomi")){
						Tool.GetTool().getNewWork();
						result = service
								.getPrivateData("userService", "createUserRole", 
										"?p0="+NetWork.getUserIdNative()+"&p1="+index);
					}else{
						Tool.GetTool().getNewWork();
						result = service
								.getPrivateData("userService", "createUserRole", 
										"?p0="+NetWork.getUserIdNative()+"&p1="+index);
					}
					AbstractDataProvider.printfortest("result=="+result);
					// A null reply is treated as a failure, message 1. Any non-null reply goes to
					// message 1000, and its status is checked there.
					if(result == null){
						handler.sendEmptyMessage(1);						
					}else{
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					// Reported like a null result, so the dialog is dismissed and the button
					// re-enabled.
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		});
		
	}
	
	/**
	 * Undoes the visuals of the given selection: it stops that image's animation and hides its
	 * check mark. A value outside 1 to 3 changes nothing.
	 */
	private void judgeWitch(int index) {
		switch(index){
			case 1:
				img_wei.clearAnimation();
				wei_ngou.setVisibility(android.view.View.INVISIBLE);
				break;
			case 2:
				img_shu.clearAnimation();
				shu_ngou.setVisibility(android.view.View.INVISIBLE);
				break;
			case 3:
				img_wu.clearAnimation();
				wu_ngou.setVisibility(android.view.View.INVISIBLE);
				break;
		}
	}
	/**
	 * Built during activity construction, so its messages run on the activity's main thread, where
	 * the views may be touched.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1000){
				try {
					if (result != null) {
						// Only status "2" saves the country and starts the game. Any other status
						// dismisses the dialog and re-enables the start button.
						if (result.getString("status").toString().equals("2")) {
							// The country is stored in the saved user info before startGame is
							// posted, so the game starts with it already saved.
							UserInfo user_=com.belrevex.sango.model.UserInfo.getUserInfo_();
							user_.getUser().setCountry(SelectCountry.this.index);
							com.belrevex.sango.model.UserInfo.saveUserInfo_(user_);
							// startGame is handed to Cocos2dxRenderer.postMessage rather than
							// called directly on this thread.
							Cocos2dxRenderer.postMessage(new Runnable() {
								@Override
								public void run() {
									startGame();
								}
							});
							if(loadingDialog != null){
								loadingDialog.dismiss();
							}
							// The progress view opens on the main sango activity, because this
							// activity finishes and releases its views right after.
							MyProgressDialog.showbroadsword(sango.sangoinstance);
							finish();
							releaseResource();
						}
					} else {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}
				} catch (JSONException e) {
					// A reply without a "status" key makes getString throw JSONException, which
					// lands here and shows the retry message.
					e.printStackTrace();
					ShowDialogTool.showDialog(SelectCountry.this, "", "数据错误，请重试");
				}
				// Runs after every 1000 message, whatever the status. A status other than "2"
				// therefore leaves the player on this screen with the button usable again.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				btn_start.setEnabled(true);
			}else if(msg.what==1){
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				btn_start.setEnabled(true);
				ShowDialogTool.showDialog(SelectCountry.this, "", "数据错误，请重试");
			}
		}
	};
	/**
	 * Back and menu never leave directly. They open a confirmation dialog and return true, so the
	 * default back handling does not finish the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK  || keyCode == KeyEvent.KEYCODE_MENU  ){
            final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View reNameView = inflater.inflate(R.layout.message_clear, null);
            android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reNameDialog.addContentView(reNameView, params);
            reNameDialog.show();
            TextView tishi = (TextView)reNameView.findViewById(R.id.tishi_cont);
            tishi.setText(R.string.return_dialog);
            ImageButton message_clear_no = (ImageButton)reNameView.findViewById(R.id.message_clear_no);
            ImageButton message_clear_sure= (ImageButton)reNameView.findViewById(R.id.message_clear_sure);
            message_clear_sure.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent();
                    // Three channels restart from LoginActivity and every other channel from
                    // LoadingForSangoActivity. In both cases the new screen gets type 2 in its
                    // extras and FLAG_ACTIVITY_CLEAR_TOP.
                    if (packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqQzone")) {
						intent.setClass(sango.sangoinstance, LoginActivity.class);
					} else {
						intent.setClass(sango.sangoinstance, LoadingForSangoActivity.class);
					}
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle mBundle=new Bundle();
                    mBundle.putInt("type",2);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    // Each live game, loading and login instance is finished before this activity,
                    // so the new screen replaces all of them. Each one is checked for null first
                    // because any of them may not exist.
                    if(sango.sangoinstance != null){
                    	sango.stopBackgroundMusic();
						sango.sangoinstance.finish();
					}
					if(Cocos2dxActivity.instance!=null){
						Cocos2dxActivity.instance.finish();
					}
					if (LoadingForSangoActivity.Loadinginstance != null) {
						LoadingForSangoActivity.Loadinginstance.finish();
					}
					if (LoginActivity.Loadinginstance != null) {
						LoginActivity.Loadinginstance.finish();
					}
                    finish();
                }
            });
            message_clear_no.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    reNameDialog.dismiss();
                }
            });
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The loading dialog used while createUserRole runs. It swallows back, menu and search, so it
	 * cannot be closed until handler dismisses it.
	 */
	class myDialog2 extends Dialog {

		public myDialog2(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if( keyCode == KeyEvent.KEYCODE_BACK 
					|| keyCode == KeyEvent.KEYCODE_MENU 
					|| KeyEvent.KEYCODE_SEARCH == keyCode)
				return true;
			return super.onKeyDown(keyCode, event);
		}
		
	}
	/**
	 * Stores the dialog in loadingDialog so handler and onDestroy can dismiss it later.
	 */
	private void selectCountryDialog(Context context){
		loadingDialog = new myDialog2(context, R.style.FullScreenDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View reNameView = inflater.inflate(R.layout.seloadingdialog, null);
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingDialog.addContentView(reNameView, params);
        loadingDialog.show();
	}
	/**
	 * Dismissing here keeps the dialog from outliving the activity when the activity is destroyed
	 * while a request is pending.
	 */
	@Override
	protected void onDestroy() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Called only after finish on success. It drops the images, animation, service and reply, and
	 * asks for a collection with System.gc. btn_start and et_name keep their references, so the
	 * later setEnabled(true) in handler still has a view.
	 */
	public void releaseResource(){
		img_describe.destroyDrawingCache();
		img_shu.destroyDrawingCache();
		img_star.destroyDrawingCache();
		img_wei.destroyDrawingCache();
		img_wu.destroyDrawingCache();
		img_star=null;
		img_wei=null;
		img_shu=null;
		img_wu=null;
		sangoanimation=null;
		wei_ngou.destroyDrawingCache();
		shu_ngou.destroyDrawingCache();
		wu_ngou.destroyDrawingCache();
		wei_ngou=null;
		shu_ngou=null;
		wu_ngou=null;
		img_describe=null;
		service=null;
		result=null;
		System.gc();
	}
	/**
	 * Implemented in the native library; handler posts it through the renderer once the role is
	 * created.
	 */
	private native void startGame();
}
