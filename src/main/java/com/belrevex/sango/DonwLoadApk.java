/*
 * Downloads an APK from a URL on a pooled worker thread into a directory on external storage.
 * Then, on mHandler's thread, it opens the system installer, finishes the app's known activities
 * and ends the process. On an I/O failure it instead shows an alert whose button closes those
 * activities and exits. One shared instance comes from getDownLoader; showdownLoad must store
 * apkUrl before the runnable reads it, and the runnable sets apkFile before installApk uses it. A
 * separate full-screen dialog holding a progress layout can also be shown, and it ignores Back,
 * Menu and Search.
 */
package com.belrevex.sango;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.util.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DonwLoadApk extends View {
    private ProgressBar downloadbar;
    private TextView tv_progress;
	private View myView;
	private TextView resultView; 
	 private TextView downloaderTitle;
	 /**
	  * Set only by the first getDownLoader call; later calls do not replace it, and the download
	  * messages go to mHandler.
	  */
	 private static Handler myHandler=null;
	 /**
	  * Evaluated once when the class loads, so the storage root stays fixed for the process.
	  */
	 public static final String SAVE_FILE_PATH_DIRECTORY  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/belrevex/";
	private static myDialog1 dialog;
    private ProgressBar mProgress;
    private String apkUrl;
    private String apkFile;
    private boolean interceptFlag = false;
    private static DonwLoadApk downloader;
    private static Context mycontext;
    private int progress;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FINAL = 3;
/**
 * Each construction overwrites the static context used for inflating the layout, building the
 * dialog and starting the installer.
 */
public DonwLoadApk(Context context, AttributeSet attrs) {
             super(context, attrs);
             mycontext=context;
          }
     public static DonwLoadApk  getDownLoader(Handler handler){
    	
    	 // Only the first call builds the instance, using sango's live instance as context if set
    	 // and LoginActivity's otherwise; later calls return that same instance unchanged.
    	 if(downloader==null){
    		 myHandler=handler;
    		 if(sango.sangoinstance!=null){
    			 
    			 downloader=new DonwLoadApk(sango.sangoinstance, null);
    		 }else{
    			 downloader=new DonwLoadApk(LoginActivity.Loadinginstance, null);
    		 }
    	 }
          return downloader;
     }
    
     public void showdownLoad(String url){
    
    	 this.apkUrl = url;
    		// The same runnable object is reused on every call and reads whatever apkUrl holds
    		// when it starts.
    		Tool.GetTool().getThreadPool().execute(mdownApkRunnable);
    	   
    	
     }
    
public String getUrlName(String urlPath) {
	String name = null;
	Uri uri = Uri.parse(urlPath);
	name = uri.getLastPathSegment();
	if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
	int index = urlPath.lastIndexOf('&');
	if (index > -1 && !urlPath.endsWith(".apk")) {
	name = urlPath.substring(index + 1) + ".apk";
	}

	}
	return name;
	}
    private Runnable mdownApkRunnable = new Runnable() {	
		public void run() {
			try {
				
				URL url = new URL(apkUrl);				 
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
			
			
				// Content length, -1 when the server doesn't send one; it is used only as the
				// progress divisor.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = null;
				try {
				apkFile=SAVE_FILE_PATH_DIRECTORY+getUrlName(apkUrl);
				// Creates the directory chain first, because opening the output file fails when
				// the directory is absent.
				new File(SAVE_FILE_PATH_DIRECTORY).mkdirs();
				File ApkFile = new File(apkFile);
				fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
			
				// Loops until end of stream or until interceptFlag is true; only the end-of-stream
				// path triggers installation.
				do {
					
					int numread = is.read(buf);
					count += numread;				
					// Percent of bytes read over the content length; for example, 512000 of
					// 1024000 bytes gives 50.
					progress = (int) (((float) count / length) * 100);
					//更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, so the finish message is sent without a
					// write and the loop exits.
					if (numread <= 0) {	
						//下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					
						fos.write(buf, 0, numread);
					
				} while (!interceptFlag);//interceptFlag 置位时停止下载.
				
				} finally {
					if (fos != null) {
						fos.close();
					}
					is.close();
				}
			
				
				
			} catch (MalformedURLException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			// I/O errors, including failing to open the output file, lead to the alert; a
			// malformed URL is only printed.
			mHandler.sendEmptyMessage(DOWN_FINAL);
			}
		
			}
			};
			/**
			 * Created with no explicit looper, so its messages run on the thread that constructed
			 * this object.
			 */
			Handler mHandler = new Handler(){
			public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
			
				break;
			case DOWN_OVER:
			
				
				
				
				// Starts the installer first, because the steps after it tear down this app's
				// activities and process.
				installApk();
				if(sango.sangoinstance!=null){
					sango.sangoinstance.finish();
				}
				if(LoadingForSangoActivity.Loadinginstance!=null){
					LoadingForSangoActivity.Loadinginstance.finish();
				}
				if(LoginActivity.Loadinginstance!=null){
					LoginActivity.Loadinginstance.finish();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			
			break;
			
			case DOWN_FINAL:
			
				// The alert is built only when sango's instance exists; otherwise a failure shows
				// nothing.
				if(sango.sangoinstance!=null){
					new AlertDialog.Builder(sango.sangoinstance)
					 .setTitle("ダウンロードインフォメーション")
					 .setIcon(android.R.drawable.alert_dark_frame)
					 .setMessage("サーバーデータ異常発生入")
					 .setPositiveButton("確認",
					 new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog,
					 int whichButton) {
								
								sango.sangoinstance.finish();
								if(LoadingForSangoActivity.Loadinginstance!=null){
									LoadingForSangoActivity.Loadinginstance.finish();
								}
								if(LoginActivity.Loadinginstance!=null){
									LoginActivity.Loadinginstance.finish();
								}
								System.exit(0);
						
					 }
					 }).show();
				}
				
				
			
			
			break;
			default:
			break;
			}
			};
			};
			private void  installApk(){
				File apkfile = new File(apkFile);
				// Returns silently when the downloaded file is absent, which leaves the app
				// running.
				if (!apkfile.exists()) {
				return;
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType
				(Uri.parse("file://" + apkfile.toString()),//把apk在sd中的地址转化为uri
				"application/vnd.android.package-archive");
				mycontext.startActivity(i);
				
				//系统安装页面
			}
/**
 * Must run before the dialog is built, because showDownloaderDialog adds the inflated myView as
 * its content.
 */
private void showDownloadDialog() {
		
		myView = LayoutInflater.from(mycontext).inflate(R.layout.sangodownloader, null);
		    downloadbar=(ProgressBar)myView.findViewById(R.id.downloadbar);
            resultView = (TextView)myView.findViewById(R.id.result);
            downloaderTitle = (TextView)myView.findViewById(R.id.downloaderTitle);
       
            downloaderTitle.setText("ダウンロード中...");
		
	}
      
public void showDownloaderDialog(){
	// dialog is static and never reset here, so once it is set later calls do nothing.
	if(dialog==null){
		    showDownloadDialog();
		    dialog = new myDialog1(mycontext,R.style.FullScreenDialog);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
			dialog.addContentView(myView, params);
			try {
				// Any exception from show is printed and swallowed.
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
}

         class myDialog1 extends Dialog {
           
         public myDialog1(Context context,int theme) {
                super(context,theme);
            }
            
         @Override
         public boolean onKeyDown(int keyCode, KeyEvent event) {
        	 // Returning true consumes Back, Menu and Search so they can't dismiss the dialog;
        	 // other keys get default handling.
        	 if(keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_MENU||KeyEvent.KEYCODE_SEARCH==keyCode){
        		 return true;
        	  }else{
                return super.onKeyDown(keyCode, event);
        	  }
         }
       

    }
}
