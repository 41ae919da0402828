/*
 * A loading dialog that turns Back, Menu and Search presses into an exit prompt. A second
 * full-screen dialog asks for confirmation. Confirming finishes each known activity instance and
 * kills the process; declining only closes the prompt and leaves the loading dialog showing.
 */
package com.belrevex.util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.LoadingForSangoActivity;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.sango;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DialogforLoading extends Dialog {

	public DialogforLoading(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for these keys skips the dialog's default handling, so Back no longer
		// dismisses it; other keys fall through to Dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
				|| KeyEvent.KEYCODE_SEARCH == keyCode) {
			final Dialog reNameDialog = new Dialog(getContext(),
					R.style.FullScreenDialog);
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNamelayout = inflater.inflate(R.layout.message_clear, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reNameDialog.addContentView(reNamelayout, params);
			reNameDialog.show();
			TextView clearMess = (TextView) reNamelayout
					.findViewById(R.id.tishi_cont);
			clearMess.setText(R.string.return_dialog);

			ImageButton messClearNo = (ImageButton) reNamelayout
					.findViewById(R.id.message_clear_no);
			ImageButton messClearSure = (ImageButton) reNamelayout
					.findViewById(R.id.message_clear_sure);
			
			// onTouch fires for any touch event, so the exit runs on the first press rather than
			// on a completed click.
			messClearSure.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each static instance is checked for null because any of these activities may
					// not exist at this point; the music is stopped before its activity finishes.
					if (sango.sangoinstance != null) {
						Log.e("exit", "sango.instance");

						sango.stopBackgroundMusic();
						sango.sangoinstance.finish();
					}
					if (Cocos2dxActivity.instance != null) {
						Log.e("exit", "Cocos2dxActivity.instance");
						Cocos2dxActivity.instance.finish();
					}
					if (LoadingForSangoActivity.Loadinginstance != null)	LoadingForSangoActivity.Loadinginstance.finish();
				if (LoginActivity.Loadinginstance != null)LoginActivity.Loadinginstance.finish();
					// Killing the process ends the app whatever activities are still open.
					android.os.Process.killProcess(android.os.Process.myPid());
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
			return true;
		} else {
			return super.onKeyDown(keyCode, event);	
		}
	}
}
