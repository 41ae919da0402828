/*
 * Downloads an APK over HTTP on a pool thread, shows progress in a full-screen dialog, then clears
 * the InstallInfo preferences, opens the package installer and exits the process. getDownLoader
 * hands out one shared instance built on whichever of the sango or login activity exists;
 * showdownLoad stores the URL and target path, starts mdownApkRunnable and shows the dialog. The
 * worker only updates progress and posts DOWN_UPDATE, DOWN_OVER or DOWN_FINAL to mHandler, which
 * does all view work.
 */
package com.belrevex.sango.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.util.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class donwLoadApk extends View {

	/**
	 * Static, so the context of the last constructed instance is used by the inflater and the
	 * installer intent.
	 */
	private static Context mycontext;
	private String apkUrl;
	private ProgressBar downloadbar;
	private View myView;
	private TextView resultView;
	private TextView downloaderTitle;
	private static myDialog1 dialog;
	private static donwLoadApk downloader;
	private String apkFile;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FINAL = 3;
	private int progress;
	private static Handler myHandler = null;
	private boolean interceptFlag = false;
	/**
	 * Runs on a pool thread and touches no views; it posts messages that mHandler handles on the
	 * thread that created mHandler.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(apkUrl);
				AbstractDataProvider.printfortest("mdownApkRunnable==url+" + url);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();

				File ApkFile = new File(apkFile);
				fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Percent is bytes read so far over the content length, e.g. 512000 of 2048000
					// bytes gives (int)(0.25 * 100) = 25.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// A read of 0 or -1 ends the loop and triggers the install; the loop also
					// stops when interceptFlag is true.
					if (numread <= 0) {
						// download finished
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FINAL);
			} finally {
				Tool.closeQuietly(fos);
				Tool.closeQuietly(is);
			}
		}
	};
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				downloadbar.setProgress(progress);
				resultView.setText(progress + "%");
				break;
			case DOWN_OVER:
				// Uses the preferences of the sango activity when it exists, otherwise those of
				// the login activity, and empties them before installing.
				SharedPreferences sharedPreferences;
				if (sango.sangoinstance == null) {
					sharedPreferences = LoginActivity.Loadinginstance
							.getSharedPreferences("InstallInfo",
									Context.MODE_PRIVATE);
				} else {
					sharedPreferences = sango.sangoinstance.getSharedPreferences(
							"InstallInfo", Context.MODE_PRIVATE);
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.clear();
				editor.commit();

				// The installer is launched first, then every known activity is finished and the
				// process exits, so the app is gone while the installer runs.
				installApk();

				if (sango.sangoinstance != null)
					sango.sangoinstance.finish();
				if (LoadingForSangoActivity.Loadinginstance != null)
					LoadingForSangoActivity.Loadinginstance.finish();
				if (LoginActivity.Loadinginstance != null)
					LoginActivity.Loadinginstance.finish();

				System.exit(0);
				break;
			// Shows the failure alert on the sango activity if present, otherwise on the login
			// activity; its only button finishes the same activities and exits. With neither
			// activity alive nothing is shown.
			case DOWN_FINAL:
				if (sango.sangoinstance != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(sango.sangoinstance)
							.setTitle("下载提示")
							.setIcon(android.R.drawable.alert_dark_frame)
							.setMessage("服务器数据异常，下载失败，请从新进入")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (sango.sangoinstance != null)
												sango.sangoinstance.finish();
											if (LoadingForSangoActivity.Loadinginstance != null)
												LoadingForSangoActivity.Loadinginstance.finish();
											if (LoginActivity.Loadinginstance != null)
												LoginActivity.Loadinginstance
														.finish();
											System.exit(0);
										}
									});
					builder.show();
				} else if (LoginActivity.Loadinginstance != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LoginActivity.Loadinginstance)
							.setTitle("下载提示")
							.setIcon(android.R.drawable.alert_dark_frame)
							.setMessage("服务器数据异常，下载失败，请从新进入")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (sango.sangoinstance != null)
												sango.sangoinstance.finish();
											if (LoadingForSangoActivity.Loadinginstance != null)
												LoadingForSangoActivity.Loadinginstance.finish();
											if (LoginActivity.Loadinginstance != null)
												LoginActivity.Loadinginstance
														.finish();
											System.exit(0);
										}
									});
					builder.show();
				}
				break;
			default:
				break;
			}
		}
	};

	public donwLoadApk(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycontext = context;
	}

	/**
	 * Creates the shared instance on the first call, from the sango activity or else the login
	 * activity, and returns null when neither exists; the handler argument is stored only on that
	 * creating call.
	 */
	public static donwLoadApk getDownLoader(Handler handler) {
		if (downloader == null) {
			myHandler = handler;
			if (sango.sangoinstance != null) {
				downloader = new donwLoadApk(sango.sangoinstance, null);
			} else if (LoginActivity.Loadinginstance != null) {
				downloader = new donwLoadApk(LoginActivity.Loadinginstance,
						null);
			}
		}
		return downloader;
	}

	public void showdownLoad(String url, String apkfile) {
		apkUrl = url;
		apkFile = apkfile;
		// Any earlier file at the target path is removed and its parent directories created before
		// the worker opens the path for writing.
		if (new File(apkfile).exists()) {
			new File(apkfile).delete();
		}
		new File(apkfile).getParentFile().mkdirs();
		Tool.GetTool().getThreadPool().execute(mdownApkRunnable);
		showDownloadDialog();
	}

	private void installApk() {
		File apkfile = new File(apkFile);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mycontext.startActivity(i);
	}

	/**
	 * Swallows back, menu and search presses so those keys cannot dismiss the download dialog.
	 */
	class myDialog1 extends Dialog {
		public myDialog1(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (KeyEvent.KEYCODE_BACK == keyCode
					|| KeyEvent.KEYCODE_MENU == keyCode
					|| KeyEvent.KEYCODE_SEARCH == keyCode) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	private void showDownloadDialog() {
		LayoutInflater factory = LayoutInflater.from(mycontext);
		myView = factory.inflate(R.layout.sangodownloader, null);
		downloadbar = (ProgressBar) myView.findViewById(R.id.downloadbar);
		resultView = (TextView) myView.findViewById(R.id.result);
		downloaderTitle = (TextView) myView
				.findViewById(R.id.downloaderTitle);
		downloaderTitle.setText("正在下载...");
		// The layout is inflated on every call, while a dialog is created and shown only when none
		// exists yet in the static field.
		if (dialog == null) {
			dialog = new myDialog1(mycontext, R.style.FullScreenDialog);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			dialog.addContentView(myView, params);
			// Any exception from show is printed, and the download that was already started keeps
			// running.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
