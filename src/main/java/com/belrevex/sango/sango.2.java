package com.belrevex.sango;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.SetUpActivity;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.ShowDialogTool;
import java.io.File;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class sango extends Cocos2dxActivity{
	
    public static String PakName = "";

	// Back, menu and search keys close the whole game
	class myDialog1 extends Dialog{
		
		public myDialog1(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || KeyEvent.KEYCODE_SEARCH==keyCode) {
				sangoinstance.finish();
				if(LoadingForSangoActivity.Loadinginstance != null){
					LoadingForSangoActivity.Loadinginstance.finish();
				}
				if(LoginActivity.Loadinginstance != null){
					LoginActivity.Loadinginstance.finish();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// Back, menu and search keys are swallowed
	class myDialog2 extends Dialog{
		public myDialog2(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || KeyEvent.KEYCODE_SEARCH==keyCode) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private static Dialog reNameDialog;
	public static sango sangoinstance = null;
	private boolean flag = true;
	
	//==============友情列表===============
	private EditText etx_friend_search;     //搜索框 
	private ImageButton btn_friend_user; //玩家朋友
	private ImageButton btn_friend_net; //网络朋友
	private ImageButton btn_friend_follow; //关注朋友
	public static SlidingDrawer myDrawer;
	private List<FriendInfo> tempUserList;
	private List<FriendInfo> tempFollowedList;
	
	private List<FriendInfo> resultUserList;
	private List<FriendInfo> resultNetList;
	private List<FriendInfo> resultFollowedList;
	
	private FriendListAdapter adapter = null;
	public static int list_index = 0;
	
	public ProgressBar progressHorizontal;
	
	private String resultVersion="";
	private JSONObject jo = null;
	private float sango_resource_version=1.0f; //当前资源版本
	
	private UserInfo userInfo;
	public boolean fetchData;
	
	private SlidingDrawer hiddenDungeonDrawer;
	
	 public Handler myHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	super.handleMessage(msg);
	            switch (msg.what) {
	                case 0:
	                	saveIMEI();
	                	break;
	                case 1:
	                	showFiend(resultUserList);
	                	break;
	                case 2:
	                	showFiend(resultFollowedList);
	                	break;
	                case 3:
	                	showFiend(resultNetList);
	                	break;
	                case 4:
	                	showFiend(tempUserList);
	                	break;
	                case 5:
	                	showFiend(tempFollowedList);
	                	break;
	                case 6:
	                	adapter.notifyDataSetChanged();
	                	break;
					case 7:
						MyProgressDialog.stopbroadsword();
		                if(jo != null){
		                	jo = null;
		                }
						try {
							if (resultVersion != null) {
								jo = new JSONObject(resultVersion);
								if(jo.has("updateUrl")){
									final String updateUrl = jo.getString("updateUrl")
									.toString();
									final String appUrl = jo.getString("appUrl").toString();
									Constants.downloadurl = appUrl;
									if(jo.has("legacy") && jo.getString("legacy").toString().equals("false")){
										
											final String PackName = sango.PakName;
											if(!new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/").exists()){
												// 没有数据目录时提示下载资源
												sango.myDialog1 reNameDialog = new sango.myDialog1(sangoinstance,
														R.style.FullScreenDialog);

												LayoutInflater mLayoutInflater = (LayoutInflater) sangoinstance
														.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
												View reNameView = mLayoutInflater.inflate(
														R.layout.custom_dialog_activity, null);
												ViewGroup.LayoutParams params = new LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												reNameDialog.addContentView(reNameView, params);
												try {
													ShowDialogTool.closeLoadingDialog(1);
													reNameDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}

												TextView content = (TextView) reNameView
														.findViewById(R.id.text);
												content.setText(R.string.xiazaitishi);


												ImageButton sure_statement = (ImageButton) reNameView
														.findViewById(R.id.tishikuang_bg);
												sure_statement.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
														reNameDialog.dismiss();
													}
												});
											}else{
												if(new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName).exists()){
														// 资源包分辨率与屏幕不符时删除并重新下载
														if((screenHeight == 720 && SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32) || (screenWidth==1280 && SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32)  || screenWidth ==480 &&SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==48 || (!isWithinforAdaptive() && SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32)){
															new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName).delete();
															MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
														}else{
															myHandler.sendEmptyMessage(8);
														}
												}else{
													ShowDialogTool.closeLoadingDialog(1);
													MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
												}
											}
											
									}else{
										final String PackName = sango.PakName;
										if(new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName).exists()){
											// 已有资源包：版本差不超过0.1则打补丁，否则提示重新下载
											String OldVersion= SGUpdateResource.getVersion(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName);
											AbstractDataProvider.printfortest("版本相减之后的是==="+(sango_resource_version- Float.parseFloat(OldVersion)));
											if(sango_resource_version - Float.parseFloat(OldVersion) >0.1){
												
												sango.myDialog1 reNameDialog = new sango.myDialog1(sangoinstance,
														R.style.FullScreenDialog);

												LayoutInflater mLayoutInflater = (LayoutInflater) sangoinstance
														.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
												View reNameView = mLayoutInflater.inflate(
														R.layout.custom_dialog_activity, null);
												ViewGroup.LayoutParams params = new LayoutParams(
														LayoutParams.WRAP_CONTENT,
														LayoutParams.WRAP_CONTENT);
												reNameDialog.addContentView(reNameView, params);
												try {
													ShowDialogTool.closeLoadingDialog(1);
													reNameDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}

												TextView content = (TextView) reNameView
														.findViewById(R.id.text);
												content.setText(R.string.xiazaiguoshitishi);


												ImageButton sure_statement = (ImageButton) reNameView
														.findViewById(R.id.tishikuang_bg);
												sure_statement.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														new File(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+sango.PakName).delete();
														MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
														reNameDialog.dismiss();
													}
												});
											
											}else if(SGUpdateResource.getResolutionNative(Environment.getExternalStorageDirectory()+"/"+"belrevex"+"/"+"sango"+"/"+"data"+"/"+PackName)==32){
												
												String[] urls =updateUrl.split("/");
												String oldurl = urls[urls.length-1];
												String newurl = updateUrl.replace(oldurl, "sango_small_Resource1.0.pat");
												
												downloadResource(newurl);
											}else{
												
												downloadResource(updateUrl);
											}
										}else{
											MulThreadDownloaderActivity.getDownLoader(myHandler).juadeIsFinish(sangoinstance, appUrl, 1,whichRecource());
										}
									}
								}
							} else {
								ShowDialogTool.closeLoadingDialog(1);
								Toast.makeText(sangoinstance, "连接服务器失败，请按返回退出游戏",Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
						}
						break;
						//检测版本号
	                case 8:
	                	checkResourceUpdate(0);
	                	break;
	                case 20:
	        				//加载之中...
	        				ShowDialogTool.showloading(sangoinstance,1);
	        				break;
					case 21:
						progressHorizontal.setProgress(msg.getData().getInt("size"));
						break;
				
					case 15:
						parseUsersHaveThisItem();
						break;
					case 12:
						parseCollectItemJsonData();
						addCollectView(0);
						break;
					case 190:
						ShowDialogTool.showDialog(sangoinstance, "", "请求已成功发送");
						break;	
					case 290:
						ShowDialogTool.showDialog(sangoinstance, "", "请求发送失败，请重新发送");
						break;
					case 23:
						ShowDialogTool.showDialog(sangoinstance, "", "试玩账号只能升至6级，快去绑定注册账号吧");
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(userInfo.getUser().getUserproperty().getRank()>=6){
							if(myDrawer.isOpened()){
								myDrawer.close();
							}
							SetUpActivity.isQuite = true;
							sangoinstance.fetchData = true;
							Intent i = new Intent(sangoinstance, LoginActivity.class);
							sangoinstance.startActivity(i);
							//超过6级，则退出游戏，回到登录界面
							if(LoadingForSangoActivity.Loadinginstance != null){
								LoadingForSangoActivity.Loadinginstance.finish();
							}
							sangoLogout();
						}
						break;
					case 22:
						MyProgressDialog.showbroadsword(sangoinstance);
						break;
					case 1000:
						showHiddenDungeon();
						break ;
					case 1001:
						hiddenDungeonDrawer.close();
						showHiddenDungeonMap();
						break ;
					//钻石值
					case 99:
						ShowDialogTool.showDialog(sangoinstance, "", "服务器数据异常，钻石数据没更新，具体数据以充值界面为准");
						break ;
					case 9:
						if(jo != null){
		                	jo = null;
		                }
						try {
							if (resultVersion != null) {
								jo = new JSONObject(resultVersion);
								String appUrl = jo.getString("appUrl").toString();
		                    	if(appUrl != null){
		                    		Constants.sangoURL =appUrl;
		                    	}
								boolean available = Boolean.parseBoolean(jo.getString("available")
										.toString());
								final String updataUrl = jo.getString("updateUrl")
										.toString();
								boolean legacy = Boolean.parseBoolean(jo.getString("legacy").toString());
								jo.getString("msg").toString();
								if (!available) {
									ShowDialogTool.closeLoadingDialog(1);
									showDialog(sangoinstance, "版本升级", "当前版本过低，请下载最新的版本", updataUrl);
									
								} else {
									
									if (legacy) {
										// 程序版本过老，需要进行升级  给出一个弹框的弹出条
										sango.myDialog2 reNameDialog = new sango.myDialog2(sangoinstance,
												R.style.FullScreenDialog);
											LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
											View reNameView = mLayoutInflater.inflate(R.layout.message_clear, null);

												ViewGroup.LayoutParams params = new LayoutParams(
													LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT);
											reNameDialog.addContentView(reNameView, params);
											ShowDialogTool.closeLoadingDialog(1);
											reNameDialog.show();
											TextView content = (TextView) reNameView
													.findViewById(R.id.tishi_cont);
											content.setText("有新版本，是否升级？");

											ImageButton messClearNo = (ImageButton) reNameView
													.findViewById(R.id.message_clear_no);

											ImageButton messClearSure = (ImageButton) reNameView
													.findViewById(R.id.message_clear_sure);
											
											messClearSure.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													reNameDialog.dismiss();
													downloadAPK(updataUrl);
												}
											});
											messClearNo.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													reNameDialog.dismiss();
													if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
														showloading(sangoinstance);
														sangoDidTencentLogin();
													}else{
														showSDKardDialog(sangoinstance,"","sd卡没有或者写保护了，请安装sd卡或打开sd卡，重新登入");
													}
												}
											});
									} else {
										if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
											System.currentTimeMillis();
											ShowDialogTool.closeLoadingDialog(1);
											showloading(sangoinstance);
											sangoDidTencentLogin();
										} else {
											ShowDialogTool.closeLoadingDialog(1);
											showSDKardDialog(sangoinstance,"","sd卡没有或者写保护了，请安装sd卡或打开sd卡，重新登入");
										}
									}
								}
							}else{
								ShowDialogTool.closeLoadingDialog(1);
								Toast.makeText(sangoinstance, "连接服务器失败，请按返回退出游戏",Toast.LENGTH_LONG).show();
							}
						 }catch (JSONException je) {
							 showSDKardDialog(sangoinstance,"","服务器数据异常请重试!");
							je.printStackTrace();
						 }
						break;
					default:
						break;
	            }
	            
	        }
	    };
	    
	private OnClickListener mySlidingDrawerClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.friends_user://玩家朋友
				if(list_index != 1){
					flag = false;
					refreshButtonDrawable(list_index);
					btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton);
					list_index = 1;
					etx_friend_search.setHint(R.string.INPUT_FRIEND_NAME);
					if(resultUserList.size() > 0){
						showFiend(resultUserList);
					}else{
						getUserFriends(false);
					}
				}
				break;
			case R.id.friends_net://网络朋友
				if(list_index != 2){
					flag = false;
					refreshButtonDrawable(list_index);
					btn_friend_net.setBackgroundResource(R.drawable.wangyoubutton);
					list_index = 2;
					etx_friend_search.setHint(R.string.INPUT_NETFRIEND_ID);
					if(resultNetList != null && resultNetList.size() > 0){
						resultNetList.clear();
					}
					getNetFriends();
				}
				break;
			case R.id.friends_follow: //关注朋友
				if(list_index != 3){
					refreshButtonDrawable(list_index);
					list_index = 3;
					btn_friend_follow.setBackgroundResource(R.drawable.guanzhubutton);
					etx_friend_search.setHint(R.string.INPUT_ATTENTION_ID);
					if(resultFollowedList != null && resultFollowedList.size() > 0){
						showFiend(resultFollowedList);
					}else{
						getFllowedFriends();
					}
				}
				break;
			case R.id.fastFind:
				//给引擎线程发送消息
				Cocos2dxRenderer.postMessage(new Runnable() {
					@Override
					public void run() {
						fastFind();
					}
				});
				break;
			case R.id.friends_refresh:
				switch (list_index) {
				case 1:
					if(resultUserList.size() > 0){
						resultUserList.clear();
					}
					getUserFriends(true);
					break;
				case 2:
					if(resultNetList != null && resultNetList.size() > 0){
						resultNetList.clear();
					}
					getNetFriends();
					break;
				case 3:
					if(resultFollowedList != null && resultFollowedList.size() > 0){
						resultFollowedList.clear();
					}
					getFllowedFriends();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	
	private int categoryItemId = 0;
	private int categoryId = 0;
}
