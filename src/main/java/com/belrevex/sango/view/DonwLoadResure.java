/*
 * Downloads a resource patch over HTTP on a pool thread into a fixed folder on external storage,
 * while a full-screen dialog shows a progress bar and a percentage. getDownLoader hands out one
 * shared instance, bound to whichever of two activity instances exists and remembering the
 * caller's handler. showdownLoad then starts the download and shows the dialog. The worker reports
 * only through mHandler messages. An update redraws the progress, and completion applies the patch
 * natively, deletes the file, dismisses the dialog and sends message 8 to the caller's handler. An
 * I/O failure shows an alert that finishes the activities and exits.
 */
package com.belrevex.sango.view;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.util.SGUpdateResource;
import com.belrevex.util.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 下载资源
 * 
 */
public class DonwLoadResure extends View {
	/**
	 * Shared instance, created by the first getDownLoader call that finds an activity and returned
	 * unchanged after that.
	 */
	private static DonwLoadResure downloader = null;

	public DonwLoadResure(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycontext = context;
	}

	/* 下载包安装路径 */
	private static final String savePath = Environment.getExternalStorageDirectory()+"/belrevex/sango/data/";
	private String apkUrl;

	private static Handler myHandler = null;

	private ProgressBar downloadbar;
	private TextView resultView;
	private TextView downloaderTitle;
	private static Context mycontext;

	private static myDialog1 dialog;

	private View myView;

	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;

	private static final int DOWN_FINAL = 3;

	private int progress;

	private boolean interceptFlag = false;

	/**
	 * Only the call that creates the instance stores the handler, so later handler arguments are
	 * ignored. If neither activity instance exists, this returns null and the next call tries
	 * again.
	 */
	public static DonwLoadResure getDownLoader(Handler handler) {
		if (downloader == null) {
			myHandler = handler;
			if(sango.sangoinstance!=null){
				downloader = new DonwLoadResure(sango.sangoinstance, null);
			}else if(LoginActivity.Loadinginstance != null){
				downloader = new DonwLoadResure(LoginActivity.Loadinginstance, null);
			}
		}
		return downloader;
	}

	public void showdownLoad(String path) {
		// The runnable reads apkUrl when it runs, so the URL is set before the task is queued.
		apkUrl = path;
		Tool.GetTool().getThreadPool().execute(mdownApkRunnable);
		showDownloadDialog();
	}

	/**
	 * Consumes back, menu and key code 84, so the user cannot close the download dialog with them.
	 */
	class myDialog1 extends Dialog {

		public myDialog1(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU || 84 == keyCode) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	private String apkFile;

	/**
	 * Streams the response in 1024-byte chunks into sangoResource.pat under savePath, and sends
	 * DOWN_UPDATE after every read. A read that returns zero or fewer bytes sends DOWN_OVER and
	 * ends the loop. If interceptFlag becomes true, the loop stops after the current chunk and
	 * sends no DOWN_OVER.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@SuppressWarnings("resource")
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();

				apkFile = savePath + "sangoResource.pat";
				File ApkFile = new File(apkFile);
				fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// The float cast keeps the division from truncating to 0. For example, count
					// 51200 of length 102400 gives 0.5 times 100, so progress is 50.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				// A malformed URL is only logged; mHandler receives no message.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FINAL);
			} finally {
				// The finally block also closes the streams when an exception skips the closes
				// above.
				Tool.closeQuietly(fos);
				Tool.closeQuietly(is);
			}
		}
	};

	/**
	 * Uses the looper of the thread that built this instance and runs every view update and dialog
	 * action for the download.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				downloadbar.setProgress(progress);
				resultView.setText(progress + "%");
				break;
			case DOWN_OVER:
				// Only for these four channel values is the native search path set to the data
				// folder plus LoginActivity.PakName, before the patch is applied.
				if (packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")
						||packForSango.channel.equals("sangoGameForUc")||packForSango.channel.equals("sangoGameFor360")) {

					org.cocos2dx.lib.Cocos2dxActivity
							.nativeSetPaths(Environment.getExternalStorageDirectory()
								+ "/belrevex/sango/data/" + LoginActivity.PakName);
				}

				// Applies the patch from the same path the runnable wrote to, and then deletes
				// that file.
				SGUpdateResource.updateFromPatchNative(savePath+ "sangoResource.pat");

				File file = new File(Environment.getExternalStorageDirectory()+"/belrevex/sango/data/sangoResource.pat");
				if(file.exists()){
					file.delete();
				}

				dialog.dismiss();
				// The caller learns of completion only through its handler, after the dialog is
				// gone.
				myHandler.sendEmptyMessage(8);
				break;
			case DOWN_FINAL:
				// This alert is the only exit from a failed download, since the dialog blocks back
				// and menu.
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(
						mycontext)
						.setTitle("下载提示")
						.setIcon(android.R.drawable.alert_dark_frame)
						.setMessage("服务器数据异常，下载失败，请从新进入")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (sango.sangoinstance != null) {
											sango.sangoinstance.finish();
										}
										if (LoadingForSangoActivity.Loadinginstance != null) {
											LoadingForSangoActivity.Loadinginstance
													.finish();
										}
										if (LoginActivity.Loadinginstance != null) {
											LoginActivity.Loadinginstance
													.finish();
										}
										// Runs after finishing any of the three activities that
										// still exist, and ends the whole process.
										System.exit(0);
									}
								});
				alertdialog.show();
				break;
			default:
				break;
			}
		};
	};

	private void showDownloadDialog() {
		// Inflates a new layout and rebinds the progress fields on every call.
		myView = LayoutInflater.from(mycontext).inflate(R.layout.sangodownloader,
				null);
		downloadbar = (ProgressBar) myView.findViewById(R.id.downloadbar);
		resultView = (TextView) myView.findViewById(R.id.result);

		downloaderTitle = (TextView) myView.findViewById(R.id.downloaderTitle);

		downloaderTitle.setText("检测中...");

		// The dialog is built and shown only once and then kept in the static field. A failed show
		// is only logged.
		if (dialog == null) {
			dialog = new myDialog1(mycontext, R.style.FullScreenDialog);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			dialog.addContentView(myView, params);
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
