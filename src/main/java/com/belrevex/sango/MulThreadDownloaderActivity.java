/*
 * Downloads a zipped game data package over HTTP into external storage on a pool thread, shows a
 * full-screen progress dialog, and unpacks the archive once the stream ends. Callers get one
 * shared instance from getDownLoader, then call juadeIsFinish, which picks the target zip by
 * type_hd, starts showdownLoad and inflates the dialog view. The worker writes a percentage into
 * the progress field and posts DOWN_UPDATE, DOWN_OVER or DOWN_FINAL to mHandler. mHandler then
 * moves the bar, unzips and deletes the archive, or shows an alert that exits the app. The
 * context, views, dialog and outer handler sit in static fields shared by every call.
 */
package com.belrevex.sango;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.service.FileService;
import com.belrevex.util.DownloadProgressListener;
import com.belrevex.util.FileDownloader;
import com.belrevex.util.Tool;
import com.belrevex.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Extends View only so it can be built from a Context; it is never laid out in this code, and all
 * visible UI goes through the dialog it creates.
 */
public class MulThreadDownloaderActivity extends  View {

	/**
	 * Replaced on every juadeIsFinish call; used for toasts, inflation and building the dialog.
	 */
	private static Context mycontext = null;
	private static TextView resultView;
	private static TextView downloaderTitle;
	private static ProgressBar downloadbar;
	private FileService fileService;
	private View myView;
	private boolean interceptFlag = false;
	/**
	 * Set only while no instance exists, so handlers passed to later getDownLoader calls are
	 * ignored; it receives message 8 after the package is unpacked.
	 */
	private static Handler myHandler = null;
	private static MulThreadDownloaderActivity downloader = null;
	/**
	 * Built once and never set back to null here, so later calls to showDownloaderDialog reuse the
	 * first dialog and its first inflated view.
	 */
	private static myDownloaderDialog dialog;
	private String apkUrl;
	private int apk_type;
	private String apkFile;
	/**
	 * mHandler's switch uses the literals 1 and 2 for DOWN_UPDATE and DOWN_OVER, so these values
	 * must stay as they are.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FINAL = 3;
	/**
	 * Written by the download thread and read by mHandler when it handles DOWN_UPDATE.
	 */
	private int progress;

	public MulThreadDownloaderActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycontext = context;
	}

	/**
	 * Lazily creates the shared instance, preferring sango.sangoinstance over
	 * LoginActivity.Loadinginstance as the context. If neither exists it returns null, and a later
	 * call tries again and overwrites myHandler.
	 */
	public static MulThreadDownloaderActivity getDownLoader(android.os.Handler handler) {
		if (downloader == null) {
			myHandler = handler;
			if(sango.sangoinstance != null){
				downloader = new MulThreadDownloaderActivity(
						sango.sangoinstance, null);
			}else if(LoginActivity.Loadinginstance != null){
				downloader = new MulThreadDownloaderActivity(
						LoginActivity.Loadinginstance, null);
			}
		}
		return downloader;
	}

	
	
	/**
	 * Variant that hands a target directory to FileDownloader instead of a fixed zip path; its
	 * progress and failures reach mHandler through download().
	 */
	public void juadeIsFinish1(Context context, String mPath, int type) {
		mycontext = context;
		String path = mPath;
		// If storage is not mounted, only a toast is shown, but the view is still inflated and the
		// dialog may still appear.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			download(path, new File(Environment.getExternalStorageDirectory()
					+ "/belrevex/sango/data"));
		} else {
			Toast.makeText(mycontext, R.string.sdcarderror, Toast.LENGTH_LONG)
					.show();
		}
		// 下载提示对话框
		myView = LayoutInflater.from(mycontext).inflate(
				R.layout.sangodownloader, null);
		downloadbar = (ProgressBar) myView.findViewById(R.id.downloadbar);
		resultView = (TextView) myView.findViewById(R.id.result);
		downloaderTitle = (TextView) myView.findViewById(R.id.downloaderTitle);
		downloaderTitle.setText("正在下载所需资源...");
		// The dialog appears only for type 1. With any other type, case 2 of mHandler skips the
		// unzip step because dialog stays null.
		if (type == 1) {
			showDownloaderDialog();
		}
	}
	
	/**
	 * context上下文对象，mPath 数据包下载地址，type 1：显示进度显示UI 其他：不显示 type_hd
	 * 48：hd版本 其他：lc版本
	 */
	public void juadeIsFinish(Context context, String mPath, int type, int type_hd) {
		mycontext = context;
		String path = mPath;
		// The download starts before the view is inflated below. mHandler only handles messages
		// once its thread's looper runs again, so when this runs on that thread the bar exists
		// before the first update.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// PAK文件数据包
			if (type_hd == 48) {
				showdownLoad(path, Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatahd.zip", type_hd);
			} else {
				showdownLoad(path, Environment.getExternalStorageDirectory()
						+ "/belrevex/sango/data/gamedatalc.zip", type_hd);
			}
		} else {
			Toast.makeText(mycontext, R.string.sdcarderror, Toast.LENGTH_LONG)
					.show();
		}
		// 下载提示对话框
		myView = LayoutInflater.from(mycontext).inflate(
				R.layout.sangodownloader, null);
		downloadbar = (ProgressBar) myView.findViewById(R.id.downloadbar);
		resultView = (TextView) myView.findViewById(R.id.result);
		downloaderTitle = (TextView) myView.findViewById(R.id.downloaderTitle);
		downloaderTitle.setText("正在下载所需资源可能需要3分钟左右...");
		if (type == 1) {
			showDownloaderDialog();
		}
	}

	public void showDownloaderDialog() {
		// Only the first call builds and shows a dialog.
		if (dialog == null) {
			dialog = new myDownloaderDialog(mycontext, R.style.FullScreenDialog);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			dialog.addContentView(myView, params);
			// Any exception from show() is only logged, and dialog stays set even if nothing
			// appeared.
			try{
				dialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下载数据包
	 * 
	 * @param path
	 *            数据路径
	 * @param dir
	 *            保存目录
	 */
	private void download(final String path, final File dir) {
		// Runs on the shared pool. The bar's maximum is set to the size reported by
		// FileDownloader, each reported size is posted as message 1 with a "size" entry, and any
		// exception posts DOWN_FINAL.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					FileDownloader loader = new FileDownloader(mycontext, path,
							dir, 3);
					downloadbar.setMax(loader.getFileSize());
					loader.download(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							Message msg = new Message();
							msg.what = 1;
							msg.getData().putInt("size", size);
							mHandler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = DOWN_FINAL;
					mHandler.sendMessage(msg);
				}
			}
		};
		Tool.GetTool().getThreadPool().execute(runnable);
	}

	/**
	 * Blocks Back, Menu and Search while the download runs, and asks whether to quit instead.
	 */
	class myDownloaderDialog extends Dialog {

		public myDownloaderDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU
					|| KeyEvent.KEYCODE_SEARCH == keyCode) {
				final Dialog reNameDialog = new Dialog(getContext(),
						R.style.FullScreenDialog);
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View reNameView = inflater.inflate(
						R.layout.message_clear, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, params);
				reNameDialog.show();
				TextView tv = (TextView) reNameView
						.findViewById(R.id.tishi_cont);
				tv.setText(R.string.return_dialog);
				final ImageButton messClearNo = (ImageButton) reNameView
						.findViewById(R.id.message_clear_no);
				final ImageButton messClearSure = (ImageButton) reNameView
						.findViewById(R.id.message_clear_sure);
				// A touch listener fires on the first touch event, usually the press, so the app
				// exits as soon as the confirm button is touched.
				messClearSure.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(sango.sangoinstance != null){
							sango.sangoinstance.finish();
						}
						if(LoadingForSangoActivity.Loadinginstance != null){
							LoadingForSangoActivity.Loadinginstance.finish();
						}
						if(LoginActivity.Loadinginstance != null){
							LoginActivity.Loadinginstance.finish();
						}
						// Finishes every known activity first, then ends the process.
						System.exit(0);
						return false;
					}
				});

				messClearNo.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						reNameDialog.dismiss();
						return false;
					}
				});
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Created with the instance, so it is bound to the looper of the thread that built it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Reads the progress field set by mdownApkRunnable, not the "size" entry that
				// download() puts in the message.
				downloadbar.setProgress(progress);
				resultView.setText(progress + "%");
				break;
			case 2:
				// Unpacks only when the dialog was created, meaning a type 1 call; otherwise it
				// just forwards message 8.
				if (dialog != null) {
					dialog.dismiss();
					try {
						// apk_type picks the archive: gamedatahd.zip becomes gamedatahd.pak, and
						// anything else gives gamedatalc.pak in the same data directory. The zip
						// is then deleted.
						if(apk_type == 48){
							ZipUtil.unzip(Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatahd.zip",
									Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/", "gamedatahd.pak");
							if(new File(Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatahd.zip").exists()){
								new File(Environment.getExternalStorageDirectory()
										+ "/belrevex/sango/data/gamedatahd.zip").delete();
							}
						}else{
							ZipUtil.unzip(Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatalc.zip",
									Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/", "gamedatalc.pak");
							if(new File(Environment.getExternalStorageDirectory()
									+ "/belrevex/sango/data/gamedatalc.zip").exists()){
								new File(Environment.getExternalStorageDirectory()
										+ "/belrevex/sango/data/gamedatalc.zip").delete();
							}
						}
						// Message 8 tells the outer handler the data is ready; the success toast
						// follows.
						myHandler.sendEmptyMessage(8);
						Toast.makeText(mycontext, R.string.success, Toast.LENGTH_LONG)
						.show();
					} catch (IOException e) {
						e.printStackTrace();
						// An unzip failure goes down the same alert path as a download failure.
						mHandler.sendEmptyMessage(DOWN_FINAL);
					}
				} else {
					myHandler.sendEmptyMessage(8);
				}
				break;
			case DOWN_FINAL:
				// The alert is hosted on whichever activity instance exists; if neither does, no
				// alert appears.
				if(sango.sangoinstance != null){
					new AlertDialog.Builder(sango.sangoinstance)
					.setTitle("下载提示")
					.setIcon(android.R.drawable.alert_dark_frame)
					.setMessage("服务器数据异常，下载失败，请从新进入")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if(sango.sangoinstance != null){
								sango.sangoinstance.finish();
							}
							if(LoadingForSangoActivity.Loadinginstance != null){
								LoadingForSangoActivity.Loadinginstance.finish();
							}
							if(LoginActivity.Loadinginstance != null){
								LoginActivity.Loadinginstance.finish();
							}
							System.exit(0);
						}
					}).show();
				}else if(LoginActivity.Loadinginstance != null){
					new AlertDialog.Builder(LoginActivity.Loadinginstance)
					.setTitle("下载提示")
					.setIcon(android.R.drawable.alert_dark_frame)
					.setMessage("服务器数据异常，下载失败，请从新进入")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if(sango.sangoinstance != null){
								sango.sangoinstance.finish();
							}
							if(LoadingForSangoActivity.Loadinginstance != null){
								LoadingForSangoActivity.Loadinginstance.finish();
							}
							if(LoginActivity.Loadinginstance != null){
								LoginActivity.Loadinginstance.finish();
							}
							System.exit(0);
						}
					}).show();
				}
				break;
			}
		};
	};
	
	
	class myDialog1 extends Dialog {

		public myDialog1(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/**
	 * Stores the URL, target file and type in fields that the shared runnable reads. Any old file
	 * is deleted first so the new download starts from zero bytes.
	 */
	public void showdownLoad(String url, String apkfile, int type_hd) {
		apkUrl = url;
		apkFile = apkfile;
		apk_type = type_hd;
		if (new File(apkfile).exists()) {
			new File(apkfile).delete();
		}
		Tool.GetTool().getThreadPool().execute(mdownApkRunnable);
	}
	
	private Runnable mdownApkRunnable = new Runnable() {  
		
	    @Override  
	    public void run() { 
	    	
	        HttpURLConnection conn = null;
	        InputStream is = null;
	        FileOutputStream fos = null;
	        try { 
	            URL url = new URL(apkUrl); 
	            conn = (HttpURLConnection) url.openConnection(); 
	            conn.connect(); 
	            // This total is the denominator for every progress percentage below.
	            int length = conn.getContentLength(); 
	            is = conn.getInputStream(); 
	            File ApkFile = new File(apkFile); 
	            fos = new FileOutputStream(ApkFile); 
	            int count = 0; 
	            byte buf[] = new byte[1024]; 
	            do{ 
	                // A read of -1 at end of stream is added to count before the check below, so
	                // the last update is one below the full byte count.
	                int numread = is.read(buf); 
	                count += numread;  
	                // Float division keeps fractions: count 512000 of length 1024000 gives 0.5 ×
	                // 100 = 50.
	                progress = (int) (((float) count / length) * 100); 
	                //更新进度 
	                mHandler.sendEmptyMessage(DOWN_UPDATE); 
	                // A read of zero or less ends the loop and posts DOWN_OVER, which starts the
	                // unzip. An update has already been posted for this pass.
	                if(numread <= 0){  
	                    //下载完成 
	                	mHandler.sendEmptyMessage(DOWN_OVER); 
	                    break;  
	                } 
	                fos.write(buf,0,numread); 
	            }while(!interceptFlag);//interceptFlag 为 true 时停止下载 
	            fos.close();  
	            is.close(); 
	        } catch(MalformedURLException e) { 
	        	e.printStackTrace(); 
	        } catch(IOException e) { 
	    		e.printStackTrace();    
	    		mHandler.sendEmptyMessage(DOWN_FINAL);  
	        } finally {
	            // Runs even after the explicit closes above, so the streams close quietly on every
	            // path and the connection is released.
	            Tool.closeQuietly(fos);
	            Tool.closeQuietly(is);
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }
	          }};
	
		       
}
