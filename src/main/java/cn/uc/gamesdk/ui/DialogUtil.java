/*
 * Static helpers for a long toast, a custom welcome toast near the top of the screen, and an
 * AlertDialog built from the progress layout. The CODE constants are not read by any method here.
 * showToast logs an exception from creating or showing the toast as a warning through FileLogger
 * instead of throwing it; the other two helpers let exceptions propagate to the caller.
 */
package cn.uc.gamesdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.log.FileLogger;

/**
 * 弹出提示框
 * 
 */
public class DialogUtil {
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	/**
	 * Tag passed to FileLogger when showToast fails.
	 */
	private final static String LOG_TAG = "DialogUtil";

	/**
	 * 显示吐司
	 * 
	 * @param text
	 *            显示的文字
	 * @param paramContext
	 *            context
	 */
	public static void showToast(String text, Context paramContext) {
		try {
			Toast.makeText(paramContext, text, Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			FileLogger.warn(LOG_TAG,ex.toString());
		}
	}

	public static void showWelcomeToast(String text, Context paramContext) {
		LayoutInflater inflator = LayoutInflater.from(paramContext);
		// Inflated with a null parent, so the layout is built without a containing view.
		View layout = inflator.inflate(R.layout.uc_toast_welcome, null);
		TextView text1 = (TextView) layout.findViewById(R.id.text);
		text1.setText(text);
		Toast toast = new Toast(paramContext);
		// Top centre of the screen, with no horizontal offset and 30 pixels down.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
		toast.setDuration(2000);
		toast.setView(layout);
		toast.show();
	}
	/**
	 * 创建加载框
	 * 
	 * @param text
	 *            显示的文字
	 * @param paramContext
	 *            context
	 */
	public static AlertDialog createProgressDialog(String text,
			Context paramContext) {
		// The dialog is only created here; the caller must call show on the returned dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(paramContext);
		LayoutInflater inflater = (LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.uc_progresslayout, null);
		TextView textview = (TextView) layout.findViewById(R.id.hinttext);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.loadingimage);
		textview.setText(text);
		builder.setView(layout);
		return builder.create();
	}

}
