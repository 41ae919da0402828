package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Dialog helpers for the exchange rule and gift bag views, the native confirm and
 * cancel hooks, and a custom dialog that handles the back, menu and search keys by
 * asking whether to exit.
 */
public class ShowDialogTool {

	private static Dialog reNameDialog = null;

	/**
	 * A null context does nothing; each call builds and shows a new dialog.
	 */
	public static void showExchange_Integral(Context mcontext) {
		if (mcontext != null) {
			final Dialog reNameDialog = new Dialog(mcontext,
					R.style.MyTransparentPanel);
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View reNameView = inflater.inflate(
					R.layout.exchange_integral_rule, null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			Button button = (Button) reNameView.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}
			});
			// show() throws if the context's window is gone; the error is only printed and no
			// dialog appears.
			try {
				reNameDialog.show();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	public static void showContinuation_giftbag(Context mcontext) {
		if (mcontext != null) {
			final Dialog reNameDialog = new Dialog(mcontext,
					R.style.MyTransparentPanel);
			LayoutInflater inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View reNameView = inflater.inflate(
					R.layout.continuation_gifebag, null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNameView, params);
			Button button = (Button) reNameView.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reNameDialog.dismiss();
				}
			});
			try {
				reNameDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs on every dismissal, including the close button, and clears the saved gift flag
			// so the gift bag is not offered again. It is attached after show(), so the show call
			// has already happened by this point.
			reNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					UserInfo mUserInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();

					mUserInfo.setIsshowgift(false);
					com.belrevex.sango.model.UserInfo.saveUserInfo_(mUserInfo);

				}
			});

		}

	}

	static public native void onConfirmNative(int instance, int callback);

	static public native void onCancelNative(int instance, int callback);

	/**
	 * Inner non-static class, so it can only be built from a ShowDialogTool instance.
	 */
	class myDialog1 extends Dialog {

		public myDialog1(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Back, menu and search keys ask whether to exit the game
			if (keyCode == 4 || keyCode == 82 || 84 == keyCode) {

				final Dialog reNameDialog = new Dialog(getContext(),
						R.style.FullScreenDialog);
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View reNameView = inflater.inflate(R.layout.message_clear, null);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, params);

				reNameDialog.show();

				TextView title = (TextView) reNameView
						.findViewById(R.id.tishi_cont);
				title.setText(R.string.return_dialog);

				ImageButton messClearNo = (ImageButton) reNameView
						.findViewById(R.id.message_clear_no);
				ImageButton messClearSure = (ImageButton) reNameView
						.findViewById(R.id.message_clear_sure);

				// onTouch fires on the first touch event (usually the press), not on a completed
				// click, so one touch exits the game.
				messClearSure.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Each screen is finished only if its static instance is set; the music is
						// stopped before the game activity closes.
						if (sango.sangoinstance != null) {

							Log.e("exit", "sango.instance");

							sango.stopBackgroundMusic();

							sango.sangoinstance.finish();

						}

						if (Cocos2dxActivity.instance != null) {

							Log.e("exit", "Cocos2dxActivity.instance");

							Cocos2dxActivity.instance.finish();

						}

						if (LoadingForSangoActivity.Loadinginstance != null) {

							LoadingForSangoActivity.Loadinginstance.finish();
						}

						if (LoginActivity.Loadinginstance != null) {

							LoginActivity.Loadinginstance.finish();
						}

						// The process is killed after the activities finish, so nothing resumes
						// afterwards.
						Process.killProcess(Process.myPid());
						System.exit(0);
						return false;
					}
				});
				messClearNo.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						reNameDialog.dismiss();

						return false;
					}
				});

			} else {

				return super.onKeyDown(keyCode, event);
			}

			// Consuming these keys keeps the default handling, such as back closing this dialog,
			// from running.
			return true;
		}// end onKeyDown

	}
}
