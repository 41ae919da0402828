/*
 * Builds and drives the game's settings panel from the setup layout. One touch listener serves
 * every control and toggles three containers: a settings page, a resource-download page and a
 * config page with the vibration, sound, music and display-mode checkmarks. Checkbox flags live in
 * the "SetUp" preferences, and the display mode (32 or 48) lives under "type" in
 * "use_type_resource". A mode change goes through a handler message to showTitle, which saves the
 * choice and restarts via LoginActivity. A resource switch stages a preference edit that the
 * showResource confirm button commits before starting a download. Logout runs an SDK relogin, then
 * sangoLogout on the renderer thread, then handler message 1.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.MulThreadDownloaderActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.tencent.android.sdk.OpenApiSdk;
import com.tencent.android.sdk.SdkCallException;
import com.tencent.android.sdk.SdkHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * 设置界面
 */
public class SetUpActivity extends SangoBaseView {
	/**
	 * Cached instance shared through get(). It is replaced only when absent or when its activity
	 * is finishing.
	 */
	private static SetUpActivity view;
	/**
	 * Set to true when the logout button starts a relogin, and reset to false by every initView.
	 */
	public static boolean isQuite=false;
	/**
	 * The settings, download and config page containers, in that order. The listener, initData and
	 * initView switch between them only by changing visibility.
	 */
	LinearLayout shezhiyemian, xiazaiyemian, peizhiyemian;
	private ImageButton btn_back;// 返回键
	private ImageView btn_shezhi, btn_dengchu, btn_help, btn_mima,setup_lc_type,setup_hd_type;// 设置,登出,用户帮助，设置密码.流畅和高清模式
	private TextView typt_title1, typt_title2, type_des;
	private ImageView type_content, downloadResource, img_shock, img_audio,
			img_music;
	/**
	 * Checkmark image decoded in initButton. An ImageView showing it reads as selected, and a null
	 * image reads as unselected. releaseResource recycles it.
	 */
	private Bitmap bitmap;
	private Intent nextIntent;
	/**
	 * Shared editor. The downloadResource case stages a "type" change here, and the confirm button
	 * in showResource commits whatever editor holds at that moment. Any case that reassigns editor
	 * before the confirm replaces the staged edit.
	 */
	private SharedPreferences.Editor editor;
    /**
     * True while the config page is open from the setup_shezhi button, so the next press on that
     * button closes it.
     */
    private boolean type=false;
	/**
	 * Acts only on ACTION_UP but returns true for every event, so the listener consumes all
	 * touches on these views.
	 */
	private View.OnTouchListener btn_onTouch = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			// Both preference files are fetched on every touch event, including down and move
			// events that the switch ignores.
			SharedPreferences   sharedPreferences = sango.sangoinstance
					.getSharedPreferences("SetUp",
							Context.MODE_PRIVATE);
			SharedPreferences   accountPreferences = sango.sangoinstance
					.getSharedPreferences("use_type_resource",
							Context.MODE_PRIVATE);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {
				case R.id.btn_back:// 返回
					sango.sangoinstance.removePanel();
					break;
				case R.id.setup_shezhi:// 设置界面
					// On the second press the config page is hidden and initData decides again
					// whether the settings page or the download page becomes visible.
					if(!type){
						checkImage();
						shezhiyemian.setVisibility(View.INVISIBLE);
						xiazaiyemian.setVisibility(View.INVISIBLE);
						peizhiyemian.setVisibility(View.VISIBLE);
						type=true;
					}else{
					type=false;
					peizhiyemian.setVisibility(View.INVISIBLE);
					initData();
					}
					break;

				case R.id.setup_dengchu:// 登出
					// For the "qqGame" channel, a relogin is allowed only while
					// platformIDforDengchu is null; otherwise a toast asks the user to log in
					// again. The SDK result arrives in ForwardSdkHandler.
					if (packForSango.channel.equals("qqGame")) {
						if(sango.platformIDforDengchu==null){
							if (sango.myDrawer.isOpened()) {
								sango.myDrawer.close();
							}
							
							isQuite=true;
						sango.sangoinstance.fetchData=true;
						OpenApiSdk.getInstance_2().doRequestReLogin(
								new ForwardSdkHandler(), LoginActivity.loginTypeForQQ);
						// The panel is removed right after the request, without waiting for the
						// SDK callback.
						sango.sangoinstance.removePanel();
					}else{
						Toast.makeText(sango.sangoinstance, "出现过异常需要重新登入才能换号", 1).show();
					}
					} else if (packForSango.channel.equals("communityGame")
							|| packForSango.channel.equals("sango_hk") 
							|| packForSango.channel.equals("sangoGameForUc")) {
						// These channels only get an explanatory dialog. Any channel not named in
						// either branch gets no reaction from this button.
						ShowDialogTool
						.showDialog(
								sango.sangoinstance,
								"",
								"点击游戏主界面左边的图标进入梦包谷平台的个人主页界面，在个人主页成功换号之后，重新进入游戏即可换号");
					}
					break;

				case R.id.setup_help:// 帮助界面
					nextIntent = new Intent(sango.sangoinstance,
							HelpActivity.class);
					sango.sangoinstance.startActivity(nextIntent);
					break;

				case R.id.setup_mima:// 密码设置
					nextIntent = new Intent(sango.sangoinstance,
							SetPassword.class);
					sango.sangoinstance.startActivity(nextIntent);
					break;

				case R.id.setup_hd_type:// HD高清模式
					// Neither mode button writes the preference here. It only sends 32 or 48 to
					// the handler, and showTitle saves that value only when the user confirms.
					// As in initData, a missing key reads as 48 on a high-end device and as 32
					// otherwise.
					if (   accountPreferences.getInt("type",
							sango.ishigh_end ? 48 : 32) == 48) {
						setup_hd_type.setImageBitmap(null);
						setup_lc_type.setImageBitmap(bitmap);
					
						handler.sendEmptyMessage(32);
						
					} else {
						setup_hd_type.setImageBitmap(bitmap);
						setup_lc_type.setImageBitmap(null);
						handler.sendEmptyMessage(48);
					}
					break;
					
				case R.id.setup_lc_type://流畅模式
					if (   accountPreferences.getInt("type",
							sango.ishigh_end ? 48 : 32) == 32) {
						setup_lc_type.setImageBitmap(null);
						setup_hd_type.setImageBitmap(bitmap);
						handler.sendEmptyMessage(48);
						
					}else{
						setup_lc_type.setImageBitmap(bitmap);
						 setup_hd_type.setImageBitmap(null);
						 
							handler.sendEmptyMessage(32);
					}
					break;
					
				case R.id.downloadResource:// 下载资源包 切换
					// If getSCKARDPath reports 48, the offer is the mode-32 pack. Its URL swaps
					// the last path segment of downloadurl, so ".../x/gamedata.zip" becomes
					// ".../x/gamedata_1.1.zip". String.replace swaps every occurrence of that
					// segment text in the URL.
					if(sango.getSCKARDPath()==48){
						String [] arrUrl = Constants.downloadurl.split("/");
						String str = arrUrl[arrUrl.length-1]; 
						String url = Constants.downloadurl.replace(str,
								"gamedata_1.1.zip"); 
						showResource(url,"将会切换到流畅版本，但需要下载资源包，大小6m左右.重新登入就可以体验了", 32);
					
						// The flipped preference is only staged here. showResource only shows the
						// dialog and returns, and its confirm button commits the staged change.
						editor = accountPreferences.edit();
						// A missing key defaults to 32 here, whereas the hd and lc buttons default
						// by ishigh_end.
						if (   accountPreferences.getInt("type",
								32) == 32) {
							setup_lc_type.setImageBitmap(null);
							setup_hd_type.setImageBitmap(bitmap);
						
							editor.putInt("type", 48);
						} else {
							setup_lc_type.setImageBitmap(bitmap);
							setup_hd_type.setImageBitmap(null);
			
							 
							editor.putInt("type", 32);
						}
					}else{
						
						showResource(Constants.downloadurl,"将会切换到清晰版本，包括绚丽的战斗效果，但需要下载资源包，大小13m左右.重新登入就可以体验了", 48);
						editor = accountPreferences.edit();
						if (   accountPreferences.getInt("type",
							32) == 48) {
							setup_hd_type.setImageBitmap(null);
							setup_lc_type.setImageBitmap(bitmap);
							 
							editor.putInt("type", 32);
						} else {
							setup_hd_type.setImageBitmap(bitmap);
							setup_lc_type.setImageBitmap(null);
		
							 
							editor.putInt("type", 48);
						}
		
					}
								break;
				// An empty "shock" value means enabled, shown with the checkmark. Pressing stores
				// "1" and clears the image; pressing again restores "". commit writes
				// synchronously.
				case R.id.setup_shock:// 是否震动
					editor = sharedPreferences.edit();
					
					if (sharedPreferences.getString("shock", "").equals("")) {
						img_shock.setImageBitmap(null);
						editor.putString("shock", "1");
					
					} else {
						editor.putString("shock", "");
						img_shock.setImageBitmap(bitmap);

					}
					editor.commit();
					break;

				// The sound-effect toggle follows the same empty-means-on convention as vibration,
				// under the key "audio".
				case R.id.setup_audio:
					editor = sharedPreferences.edit();
					
					if (sharedPreferences.getString("audio", "").equals("")) {
						img_audio.setImageBitmap(null);	
						editor.putString("audio", "1");
					} else {
						editor.putString("audio", "");
						img_audio.setImageBitmap(bitmap);	
					}
					editor.commit();
					break;

				case R.id.setup_music:
					editor = sharedPreferences.edit();
					// The music toggle follows the engine's live playback state, not the stored
					// flag. "1" is saved when music is stopped, and "" when it restarts
					// "yinyue.mp3" on loop.
					if (Cocos2dxActivity.isBackgroundMusicPlaying()) {
						img_music.setImageBitmap(null);						
					Cocos2dxActivity.stopBackgroundMusic();
						editor.putString("music", "1");
					} else {
						editor.putString("music", "");
						img_music.setImageBitmap(bitmap);	
						Cocos2dxActivity.playBackgroundMusic("yinyue.mp3", true);
					}
					editor.commit();

					break;
				default:
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Only sets checkmarks for enabled options and never clears any, so the outcome depends on the
	 * images being empty beforehand. Music shows checked if it is currently playing or if its
	 * stored flag is empty.
	 */
	private void checkImage() {
		SharedPreferences sharedPreferences = sango.sangoinstance.getSharedPreferences(
				"SetUp", Context.MODE_PRIVATE);
	if(Cocos2dxActivity.isBackgroundMusicPlaying())
	{
		img_music.setImageBitmap(bitmap);
	}
		if (sharedPreferences.getString("music", "").equals("")) {
			img_music.setImageBitmap(bitmap);
			
		}
		if (sharedPreferences.getString("shock", "").equals("")) {
			img_shock.setImageBitmap(bitmap);
			
		}
		if (sharedPreferences.getString("audio", "").equals("")) {
			img_audio.setImageBitmap(bitmap);
			
		}
	}

	/**
	 * 初始化组件
	 */
	private void initButton() {
		// Every view used by initData, checkImage and the listener is looked up here, so this must
		// run first. contentView must already be inflated by the constructor.
		shezhiyemian = (LinearLayout) contentView
				.findViewById(R.id.shezhiyemian);
		xiazaiyemian = (LinearLayout) contentView
				.findViewById(R.id.xiazaiyemian);
		peizhiyemian = (LinearLayout) contentView
				.findViewById(R.id.peizhiyemian);
		btn_back = (ImageButton) contentView.findViewById(R.id.btn_back);//返回上级
		btn_back.setOnTouchListener(btn_onTouch);
        btn_shezhi=(ImageView) contentView.findViewById(R.id.setup_shezhi);//进入设置
        btn_shezhi.setOnTouchListener(btn_onTouch);
        btn_dengchu=(ImageView) contentView.findViewById(R.id.setup_dengchu);//登出
        btn_dengchu.setOnTouchListener(btn_onTouch);
        // These three channels get no logout button at all.
        if(packForSango.channel.equals("sangoGameFor360")
        		||packForSango.channel.equals("qqHall")
        		
        		||packForSango.channel.equals("qqQzone")){
        	btn_dengchu.setVisibility(View.GONE);
        }
        btn_help=(ImageView) contentView.findViewById(R.id.setup_help);//帮助
        btn_help.setOnTouchListener(btn_onTouch);
		btn_mima = (ImageView) contentView.findViewById(R.id.setup_mima);// 密码设置
		btn_mima.setOnTouchListener(btn_onTouch);
           typt_title1= (TextView) contentView.findViewById(R.id.setup_type_title1);//标题1
           typt_title2= (TextView) contentView.findViewById(R.id.setup_type_title2);//标题2
           type_content=(ImageView) contentView.findViewById(R.id.type_content);//提示
           type_des=(TextView) contentView.findViewById(R.id.type_des);//提示内容
          downloadResource=(ImageView) contentView.findViewById(R.id.downloadResource);//下载资源
          downloadResource.setOnTouchListener(btn_onTouch);
        img_shock=(ImageView) contentView.findViewById(R.id.setup_shock);//震动
        img_shock.setOnTouchListener(btn_onTouch);
        img_shock.setClickable(true);
        img_audio=(ImageView) contentView.findViewById(R.id.setup_audio);//音效
        img_audio.setOnTouchListener(btn_onTouch);
        img_audio.setClickable(true);
        img_music=(ImageView) contentView.findViewById(R.id.setup_music);//音乐
        img_music.setOnTouchListener(btn_onTouch);
        img_music.setClickable(true);
		setup_hd_type = (ImageView) contentView
		.findViewById(R.id.setup_hd_type);//高清
		setup_hd_type.setOnTouchListener(btn_onTouch);//高清
		setup_hd_type.setClickable(true);
		setup_lc_type = (ImageView) contentView
		.findViewById(R.id.setup_lc_type);//流畅
		setup_lc_type.setOnTouchListener(btn_onTouch);//流畅
		setup_lc_type.setClickable(true);
        // The checkmark bitmap is loaded after the views. Nothing in this method draws it;
        // initData and checkImage apply it afterwards.
        bitmap= Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance, R.drawable.ngou);
	}

	/**
	 * Shows the current mode's titles and checkmark from "type". A missing key defaults to 48 on
	 * high-end devices and to 32 otherwise. Example: a high-end device with no saved value shows
	 * the HD titles. Any stored value other than 32 or 48 sets no titles and makes no page
	 * visible.
	 */
	private void initData() {
		SharedPreferences sharedPreferences = sango.sangoinstance
				.getSharedPreferences("use_type_resource", Context.MODE_PRIVATE);
       int default_type;
       if(sango.ishigh_end){
    	   default_type = 48;
       }else{
    	   default_type = 32;
       }
        if(sharedPreferences.getInt("type", default_type)==48){
        	typt_title1.setText("您的当前模式是：HD高清模式");
        	typt_title2.setText("如果您感觉手机运行不流畅，切换流畅版试试");
        	setup_hd_type.setImageBitmap(bitmap);
		// With both packs present the user can switch freely on the settings page. Otherwise the
		// download page advertises the other mode.
		if (checkResouce()) {
			shezhiyemian.setVisibility(View.VISIBLE);
		} else {
			xiazaiyemian.setVisibility(View.VISIBLE);
			type_content.setImageResource(R.drawable.wenziputongliuchangban);
			type_des.setText("（ 体验更流畅的画面享受 ）");
		}
       }else if(sharedPreferences.getInt("type", default_type)==32){
    	           typt_title1.setText("您的当前模式是：流畅模式");
    	           typt_title2.setText("切换HD高清模式  开始绚丽特效的三国之旅吧！");
    	           setup_lc_type.setImageBitmap(bitmap);
    		       if (checkResouce()) {
    					shezhiyemian.setVisibility(View.VISIBLE);
    				} else {
    					xiazaiyemian.setVisibility(View.VISIBLE);
    					type_content.setImageResource(R.drawable.wenzigaoqinghdmoshi);
    					type_des.setText("（ 体验更极致的画面享受 ）");
    				}   
       }
	}

	/**
	 * Returns true only when both the hd and the lc pack files exist under the external-storage
	 * data folder; one alone is not enough.
	 */
	private boolean checkResouce() {
		if (new File(Environment.getExternalStorageDirectory()
				+ "/belrevex/sango/data/gamedatahd.pak").exists()
				&& new File(Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatalc.pak").exists()) {
			return true
					;
		} else {
			return false;
		}

	}

	/**
	 * Callback for the relogin request started by the logout button.
	 */
	private class ForwardSdkHandler implements SdkHandler {
		public void onSuccess(String rspContent, int arg1) {
			
			AbstractDataProvider
            .printfortest("登入成功");
			LoginActivity. loginSucceed=true;
			// The user ID is marked logged in first, then the in-game logout runs.
			sangoLogout();
		}

		public void onFailure(SdkCallException e) {
			// A failed relogin only shows a toast; isQuite and fetchData remain as the logout
			// button set them.
			Toast.makeText(sango.sangoinstance, "登入失败请退出重试", 0).show();		}
	}
	
	/**
	 * Queued onto the Cocos2dx renderer thread. The guide mission is reset to 0, and any exception
	 * from that is printed so the logout still runs. For qqGame and qqHall the follow-up login is
	 * sent back through the handler as message 1, which runs on the thread that created this
	 * panel.
	 */
	private void sangoLogout() {
		Cocos2dxRenderer.postMessage(new Runnable() {
			public void run() {
				try{
				   MyHardGuide.getNewGuideHardView().currentMission=0;
				}catch(Exception e){
					e.printStackTrace();
				}
				   
					sango.sangoinstance.logout();
				if (packForSango.channel.equals("qqGame")
						||packForSango.channel.equals("qqHall")) {
					  handler.sendEmptyMessage(1);
				}
			}
		});

	}
	/**
	 * Message codes: 32 and 48 come from the mode buttons and lead to showTitle, which saves that
	 * mode. 8 leads to showTitle without saving. 4 runs sangoLogout. 1 calls didTencentLogin. This
	 * handler is also passed to the downloader in showResource.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 32:
				showTitle("资源包已经切换到流畅模式，为了保证游戏的稳定性，建议重新进入游戏", true, 32);
				break;

			case 48:
				showTitle("资源包已经切换到高清模式，为了保证游戏的稳定性，建议重新进入游戏", true, 48);
				break;
			case 8:
				showTitle("资源包已经下载完毕，为了保证游戏的稳定性，建议重新进入游戏切换到相应的模式", false, 0);
				 
				break;
			case 4: 
				sangoLogout();
				break;
			case 1: 
				sango.sangoinstance. didTencentLogin(); 
				break;
			}
		}
	};
	/**
	 * Returns as soon as the dialog is shown; all work happens in the confirm button's handler.
	 * Cancel only dismisses, so the checkmarks already changed by the caller stay as they are
	 * while the preference is left unsaved.
	 */
	private void showResource(final String url, String str,final int type) {// 确认后下载资源包
		final Dialog reNameDialog = new Dialog(sango.sangoinstance,
				R.style.FullScreenDialog);
		View reNameView = inflater.inflate(R.layout.message_clear, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		TextView content = (TextView) reNameView.findViewById(R.id.tishi_cont);
		content.setText(str);
		ImageButton messClearNo = (ImageButton) reNameView
				.findViewById(R.id.message_clear_no);
		ImageButton messClearSure = (ImageButton) reNameView
				.findViewById(R.id.message_clear_sure);
		messClearSure
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						reNameDialog.dismiss(); 
						// Commits the "type" edit staged by the downloadResource case before
						// anything else. If editor is null here, the call throws.
						editor.commit();
						// The existing pack for the target mode is deleted first (hd for 48, lc
						// for anything else), so the download writes a fresh copy.
						if (type==48) {
							if(new File(
									Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatahd.pak").exists()){
								new File(
									Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatahd.pak").delete();	
							}
						} else {
							if(new File(
									Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatalc.pak").exists()){
								new File(
									Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatalc.pak").delete();
							}
						}		
						// Starts the download for url and type, with this panel's handler for
						// progress or completion messages.
						MulThreadDownloaderActivity.getDownLoader(handler).juadeIsFinish(sango.sangoinstance,
								url , 1,type );
						// p0 carries the native user id. phoneversion is "height*width", for
						// example "720*1280".
						final String user =Constants.sangoURL+"mobileSpecialService/counterHigher?"+"p0="+(NetWork.getUserIdNative()+"");
						final String phoneversion = Cocos2dxActivity.screenHeight+"*"+Cocos2dxActivity.screenWidth;
						 
						// The counter request runs on the shared thread pool, off the UI thread.
						// Its response is discarded and network errors are only printed.
						Tool.GetTool().getThreadPool().execute(new Runnable() {

							public void run() {
									HttpClient httpclient = new DefaultHttpClient();
									HttpGet request = new HttpGet(user);
									AbstractDataProvider.printfortest("url=="+user);
									request.addHeader("authToken", NetWork.getAuthTokenNative()); 
									request.addHeader("sangoversion", Constants.currentVersion);
									request.addHeader("mobilemodel", Build.MODEL);
									request.addHeader("mobileos", Build.VERSION.RELEASE); 
									request.addHeader("resolution", phoneversion); 
									try {
										httpclient.execute(request, new BasicResponseHandler());
									} catch (ClientProtocolException e) {
										 e.printStackTrace();
									} catch (IOException e) { 
										e.printStackTrace();
									}
							}
						});	
						 
						}
				});
		messClearNo
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						reNameDialog.dismiss();
					}
				});
	}
	/**
	 * When flag is true, the chosen type is saved before leaving; message 8 passes false, so
	 * nothing is stored. Confirm always restarts the game. Cancel only dismisses, so a mode picked
	 * with the hd or lc buttons is shown with a checkmark but never saved.
	 */
	private void showTitle(String str,final boolean flag,final int type) {// 提示重新进入游戏
		final Dialog reNameDialog = new Dialog(sango.sangoinstance,
				R.style.FullScreenDialog);
		View reNameView = inflater.inflate(R.layout.message_clear, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		TextView content = (TextView) reNameView.findViewById(R.id.tishi_cont);
		content.setText(str);
		ImageButton messClearNo = (ImageButton) reNameView
				.findViewById(R.id.message_clear_no);
		ImageButton messClearSure = (ImageButton) reNameView
				.findViewById(R.id.message_clear_sure);
		messClearSure
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						if(flag){
							SharedPreferences accountPreferences = sango.sangoinstance
							.getSharedPreferences("use_type_resource",
									Context.MODE_PRIVATE);
						if (  type==48) {
							editor=accountPreferences.edit();
							editor.putInt("type", 48);
							editor.commit();
						} else {
							editor=accountPreferences.edit();
							editor.putInt("type", 32);
							editor.commit();
						}
						}
						reNameDialog.dismiss();
						
						sango.sangoinstance.removePanel();
						// LoginActivity is started with CLEAR_TOP and a "type" extra of 2 before
						// the running activities are finished.
						Intent mIntent = new Intent();
						mIntent.setClass(sango.sangoinstance, LoginActivity.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle mBundle = new Bundle();
						mBundle.putInt("type", 2);
						mIntent.putExtras(mBundle);
						sango.sangoinstance.startActivity(mIntent);
					
						if (sango.sangoinstance != null) {
							Log.e("exit", "sango.instance");
							sango.stopBackgroundMusic();
							sango.sangoinstance.finish();
						}
						if (Cocos2dxActivity.instance != null) {
							Log.e("exit", "Cocos2dxActivity.instance");
							Cocos2dxActivity.instance.finish(); 
						}
						if (LoadingForSangoActivity.Loadinginstance != null)
							LoadingForSangoActivity.Loadinginstance.finish();
						if (LoginActivity.Loadinginstance != null)
							LoginActivity.Loadinginstance.finish();
						// Ending the process comes last, after the new activity is requested and
						// the known activities are finished.
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
					}
				});
		messClearNo
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						reNameDialog.dismiss();
					}
				});
	}
	/**
	 * 释放资源
	 */
	public void releaseResource(){
		 
		if(btn_help!=null)
			btn_help.destroyDrawingCache();
		// Each field is nulled even if it was already null. Only the views listed here and the
		// bitmap are released; the other view fields stay set.
		btn_help=null;
		if(btn_mima!=null)
			btn_mima.destroyDrawingCache();
		btn_mima=null;
		 
		
		if(btn_dengchu!=null)
			btn_dengchu.destroyDrawingCache();
		btn_dengchu=null;
		
		if(img_music!=null)
			img_music.destroyDrawingCache();
		img_music=null;
		
		if(img_shock!=null)
			img_shock.destroyDrawingCache();
		img_shock=null;
		if(img_audio!=null)
			img_audio.destroyDrawingCache();
		img_audio=null;
		// The bitmap is recycled but the field still references it, so initButton must run again
		// before it can be drawn.
		if(bitmap!=null)
			bitmap.recycle();
		 
		 
		nextIntent=null; 
		editor=null;
		System.gc();
	}
	@Override
	public void initView() {	//初始化
		// Runs once per construction. Every device that is not high-end, and high-end screens of
		// 720x1280, 720x1196, 720x1184 or 800x1280, skip straight to the config page. For example,
		// a high-end 1080x1920 screen keeps the page chosen by initData.
		isQuite=false;
		initButton();
		initData();
		if(sango.ishigh_end){//判断是否是高端屏幕
         if((Cocos2dxActivity.screenHeight == 720 && Cocos2dxActivity.screenWidth ==1280)||
       (Cocos2dxActivity.screenHeight == 720 && Cocos2dxActivity.screenWidth ==1196)||(Cocos2dxActivity.screenHeight == 720 && Cocos2dxActivity.screenWidth ==1184)
        	 ) {//满足此条件的全部跳过设置，进行配置页面，做不能设置场景
         	checkImage();
         	typt_title2.setVisibility(View.INVISIBLE);
		shezhiyemian.setVisibility(View.INVISIBLE);
		xiazaiyemian.setVisibility(View.INVISIBLE);
		peizhiyemian.setVisibility(View.VISIBLE);
		// Removing the listener keeps the user on the config page, because setup_shezhi can no
		// longer toggle back to the other pages.
		btn_shezhi.setOnTouchListener(null);
         }else if(Cocos2dxActivity.screenHeight == 800 && Cocos2dxActivity.screenWidth ==1280) {//满足此条件的全部跳过设置，进行配置页面，做不能设置场景
             checkImage();
             typt_title2.setVisibility(View.INVISIBLE);
		shezhiyemian.setVisibility(View.INVISIBLE);
		xiazaiyemian.setVisibility(View.INVISIBLE);
		peizhiyemian.setVisibility(View.VISIBLE);
		btn_shezhi.setOnTouchListener(null);
         }
		}
		else{
			checkImage();
         	typt_title2.setVisibility(View.INVISIBLE);
		shezhiyemian.setVisibility(View.INVISIBLE);
		xiazaiyemian.setVisibility(View.INVISIBLE);
		peizhiyemian.setVisibility(View.VISIBLE);
		btn_shezhi.setOnTouchListener(null);
		}
	}

	@Override
	public void initCrusade(String responseString, int type) {
		
	}

	@Override
	public void loadData() {
		
	}
	
	/**
	 * Reuses the cached panel unless it is missing or its activity is finishing. A new one
	 * inflates its layout and runs initView immediately, which resets the page and checkmark
	 * state.
	 */
	public static SetUpActivity get(Context context) {

		if (view == null || view.activity.isFinishing()) {
			view = new SetUpActivity(context);
		}
		return view;
	}
	public SetUpActivity(Context context) {
		// activity, inflater and contentView must be set before initView, because initButton and
		// both dialogs use them.
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.setup, null);
		initView();
	}
}
