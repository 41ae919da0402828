/*
 * Downloads an APK to external storage on a background thread and shows its progress in the
 * calling Activity through a Handler. starDownLoadFile checks the URL and fills in default names.
 * It then creates a DownLoadHandle on the calling thread and starts a DownApkThread that runs
 * startToDownloadAPK. That method streams the response to disk, posts start, progress and result
 * codes, and opens the package installer when the byte count matches. The handler swaps layouts
 * and finishes the Activity on fatal errors, so the context must be an Activity.
 * startToDownloadApk instead hands the URL to whatever app handles ACTION_VIEW.
 */
package com.tencent.android.sdk.communicator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.sdk.R;
import com.tencent.android.sdk.common.CommonUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager
{
	private final static String LOG_TAG = "CommConfig";
	private static DownLoadManager mInstance = null;

	/**
	 * Message.what codes sent to DownLoadHandle; START carries the total size and PROCESS the
	 * bytes received so far, both as autoboxed Integers read back with an Integer cast, and the
	 * rest carry 0.
	 */
	private final static int DOWN_LOGGER_START = 0;
	private final static int DOWN_LOGGER_EXCEPTION = 1;
	private final static int DOWN_LOGGER_PROCESS = 2;
	private final static int DOWN_LOGGER_SUCC = 3;
	private final static int DOWN_LOGGER_CONNECT_EXCEPTION = 4;
	private final static int DOWN_LOGGER_SDCARD_CANNOT_ACCESS = 5;
	private final static int DOWN_LOGGER_SYS_EXCEPTION = 6;

	public static DownLoadManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new DownLoadManager();
		}
		return mInstance;
	}

	public static boolean startToDownloadApk(Context context, String apkUrl)
	{
		// Returns true once startActivity returns; any exception, such as no app handling the URL,
		// yields false.
		boolean bRet = false;
		try
		{
			Uri uri = Uri.parse(apkUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			bRet = true;
		}
		catch (Exception e)
		{

		}
		return bRet;
	}

	public void starDownLoadFile(Context context, String dUrl, String destPath,
			String destName)
	{
		// 检查下载url 是否为空
		if (CommonUtil.ckIsEmpty(dUrl))
		{
			// An empty URL shows a toast and closes the Activity without starting a thread.
			CommonUtil.showWaningToast(context, context
					.getString(R.string.comm_exception));
			((Activity) context).finish();
			return;
		}

		// startToDownloadAPK appends destName directly to this path, so it must end in a
		// separator, as the default does.
		if (destPath == null || "".equals(destPath))
			destPath = "DownLoad//";
		if (destName == null || "".equals(destName))
			destName = "luckyGame.apk";

		// Created here, the handler binds to this thread's Looper, so all UI updates run on the
		// calling thread, normally the UI thread.
		DownLoadHandle downH = new DownLoadHandle(context);
		DownApkThread dThread = new DownApkThread(context, downH, dUrl,
				destPath, destName);
		// DownApkThread is passed in only as a Runnable, so only its run body is used.
		Thread downLoggerThread = new Thread(dThread);
		downLoggerThread.start();
	}

	private boolean startToDownloadAPK(Context context, Handler downHandle,
			String apkurl, String destPath, String destName)
	{
		boolean bRet = true;
		HttpURLConnection connection = null;
		FileOutputStream fos = null;
		InputStream is = null;
		// 一、与服务器进行连接、返回内容
		try
		{
			URL url = new URL(apkurl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(12000);
			connection.setReadTimeout(12000);
			connection.setDoOutput(false);
			connection.connect();

			// 下载文件的总长度
			int fileSize = connection.getContentLength();
			// getContentLength is -1 when no length is sent; an unknown or zero size aborts with
			// CONNECT_EXCEPTION because the final check needs a known total.
			if (fileSize <= 0)
			{
				Log.e(LOG_TAG, "download logger error, fileSize is:" + fileSize);
				downHandle.sendMessage(Message.obtain(downHandle,
						DOWN_LOGGER_CONNECT_EXCEPTION, 0));
				bRet = false;
			}
			else
			{
				String sdcardState = Environment.getExternalStorageState();
				if (sdcardState.equals(Environment.MEDIA_MOUNTED))
				{
					File sdCardDir = Environment.getExternalStorageDirectory(); // 获取SDCard目录
					// With the defaults the file is written to the storage root followed by
					// //DownLoad//luckyGame.apk.
					String path = sdCardDir.getAbsolutePath() + "//" + destPath;
					File fPath = new File(path);
					if (!fPath.exists())
					{
						// If the folder still cannot be made, the FileOutputStream below throws
						// and the catch reports SYS_EXCEPTION.
						fPath.mkdirs();
					}
					File outputFile = new File(path + destName);
					fos = new FileOutputStream(outputFile);
					is = connection.getInputStream();
					if (is != null)
					{
						byte[] buffer = new byte[1024];
						int revFileSize = 0;
						// START is sent before any read, so the handler has built its progress bar
						// and text view before the first PROCESS arrives.
						downHandle.sendMessage(Message.obtain(downHandle,
								DOWN_LOGGER_START, fileSize));
						while (true)
						{
							int tmpLen = is.read(buffer);
							if (tmpLen < 0)
							{
								break;
							}
							fos.write(buffer, 0, tmpLen);
							// 累计下载长度
							revFileSize = revFileSize + tmpLen;
							// One PROCESS message is posted per read of up to 1024 bytes, so a 10
							// MB file posts over ten thousand messages.
							downHandle.sendMessage(Message.obtain(downHandle,
									DOWN_LOGGER_PROCESS, revFileSize));
						}

						fos.close();
						is.close();

						Log.d(LOG_TAG, "revSize:" + revFileSize + "fileSize:"
								+ fileSize);
						// Success needs an exact match with Content-Length; receiving 900 of 1000
						// bytes posts EXCEPTION and skips the installer.
						if (revFileSize == fileSize)
						{
							// 下载的文件大小和http接收长度相同 下载成功
							downHandle.sendMessage(Message.obtain(downHandle,
									DOWN_LOGGER_SUCC, 0));

							// 安装
							Intent promptInstall = new Intent(
									Intent.ACTION_VIEW);
							promptInstall.setDataAndType(Uri
									.fromFile(outputFile),
									"application/vnd.android.package-archive");
							context.startActivity(promptInstall);
							bRet = true;
						}
						else
						{
							// 下载文件长度不相同
							Log
									.e(LOG_TAG,
											"download logger failed. because revFileSize != fileSize!");
							downHandle.sendMessage(Message.obtain(downHandle,
									DOWN_LOGGER_EXCEPTION, 0));
							bRet = false;
						}
					}
					else
					{
						Log.e(LOG_TAG,
								"download logger error, getInputStream is null.");
						downHandle.sendMessage(Message.obtain(downHandle,
								DOWN_LOGGER_SYS_EXCEPTION, 0));
						bRet = false;
					}
				}
				else
				{
					Log.e(LOG_TAG,
							"download logger error, sdcard unmonted");
					downHandle.sendMessage(Message.obtain(downHandle,
							DOWN_LOGGER_SDCARD_CANNOT_ACCESS, 0));
					bRet = false;
				}
			}
		}
		catch (IOException e)
		{
			// An IOException at any step, even mid-transfer after START, sends SYS_EXCEPTION,
			// which toasts and finishes the Activity.
			downHandle.sendMessage(Message.obtain(downHandle,
					DOWN_LOGGER_SYS_EXCEPTION, 0));
			Log.e("install", e.getMessage());
			bRet = false;
		}
		finally
		{
			// On the success path these streams were already closed; closeQuietly ignores any
			// IOException from closing again.
			closeQuietly(fos);
			closeQuietly(is);
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return bRet;
	}

	private static void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		}
		catch (IOException e)
		{
		}
	}

	private class DownLoadHandle extends Handler
	{
		/**
		 * pb and tv stay null until START inflates the progress layout; the other cases that touch
		 * them rely on START coming first.
		 */
		int fileSize = 0;
		int revFileSize = 0;
		ProgressBar pb;
		TextView tv;

		private Context context;

		public DownLoadHandle(Context context)
		{
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Replaces the Activity's content with the progress layout and sets the bar's maximum
			// to the total byte count.
			case DOWN_LOGGER_START:
				((Activity) context).setContentView(R.layout.download_logger_process_layout);
				pb = (ProgressBar) ((Activity) context).findViewById(R.id.down_pb);
				tv = (TextView) ((Activity) context).findViewById(R.id.dwon_tv);
				fileSize = (Integer) msg.obj; // 获取文件总长度
				tv.setText(context.getString(R.string.download_progress));
				pb.setProgress(0);
				pb.setMax(fileSize);
				break;
			case DOWN_LOGGER_EXCEPTION:
				// EXCEPTION is sent only after START, so tv exists; the Activity stays open
				// showing the error text.
				tv.setText(context.getString(R.string.download_exception));
				break;
			case DOWN_LOGGER_PROCESS:
				revFileSize = (Integer) msg.obj; // 获取已接收文件长度
				pb.setProgress(revFileSize);
				tv.setText(context.getString(R.string.download_progress));
				break;
			case DOWN_LOGGER_SUCC:
				// The text is updated and then the splash layout replaces the progress screen.
				tv.setText(context.getString(R.string.download_completed));
				((Activity) context).setContentView(R.layout.splash_layout);
				break;
			case DOWN_LOGGER_CONNECT_EXCEPTION:
				CommonUtil.showWaningToast(context, context
						.getString(R.string.comm_connect_exception));
				((Activity) context).finish();
				break;
			case DOWN_LOGGER_SDCARD_CANNOT_ACCESS:
				CommonUtil.showWaningToast(context, context
						.getString(R.string.no_permission_access_sdcard));
				((Activity) context).finish();
				break;
			case DOWN_LOGGER_SYS_EXCEPTION:
				CommonUtil.showWaningToast(context, context
						.getString(R.string.comm_exception));
				((Activity) context).finish();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	}

	private class DownApkThread extends Thread
	{
		Context context = null;
		String downLoggerUrl = "";
		String destPath = "";
		String destName = "";
		DownLoadHandle dHandle = null;

		DownApkThread(Context context, DownLoadHandle downHandle, String dUrl,
				String destPath, String destName)
		{
			this.context = context;
			this.dHandle = downHandle;
			this.downLoggerUrl = dUrl;
			this.destPath = destPath;
			this.destName = destName;
		}

		@Override
		public void run()
		{
			startToDownloadAPK(context, dHandle, downLoggerUrl, destPath,
					destName);
		}
	}
}
