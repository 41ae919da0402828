/*
 * Dialog whose back, menu and search keys either pass through to Dialog or, in certain game
 * states, open a confirmation dialog. The confirm button starts LoginActivity from the sango
 * activity with type 2, finishes every known activity and ends the process; the cancel button only
 * dismisses the confirmation.
 */
package com.belrevex.sango.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import org.cocos2dx.lib.Cocos2dxActivity;

public class myDialog extends Dialog {

	public myDialog(Context context, int theme) {
		super(context, theme);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any other key goes straight to Dialog, and these three keys do too unless one of the
		// conditions below holds.
		if (KeyEvent.KEYCODE_BACK == keyCode
				|| KeyEvent.KEYCODE_MENU == keyCode
				|| KeyEvent.KEYCODE_SEARCH == keyCode) {
			// During the guide or a fight, ask before leaving the game
			if ((sango.isWithinforAdaptive() && MyHardGuide
					.getNewGuideHardView().xmlId < 6)
					|| (sango.isWithinforAdaptive() && MyHardGuide
							.getNewGuideHardView().currentMission == 24)
					|| ShowDialogTool.is_fighting) {
				// The confirmation is a separate full-screen dialog holding the message_clear
				// layout at wrap-content size, with the return_dialog text set after it is shown.
				final Dialog reNameDialog = new Dialog(getContext(),
						R.style.FullScreenDialog);
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View reNameView = inflater.inflate(R.layout.message_clear, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				reNameDialog.addContentView(reNameView, params);
				reNameDialog.show();
				TextView tv = (TextView) reNameView.findViewById(R.id.tishi_cont);
				tv.setText(R.string.return_dialog);
				ImageButton messClearNo = (ImageButton) reNameView
						.findViewById(R.id.message_clear_no);
				ImageButton messClearSure = (ImageButton) reNameView
						.findViewById(R.id.message_clear_sure);
				// Reacts to any touch event, not just a click, so the first touch-down already
				// starts the exit.
				messClearSure.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (sango.sangoinstance != null) {
							Intent intent = new Intent();
							intent.setClass(sango.sangoinstance,
									LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Bundle mBundle = new Bundle();
							mBundle.putInt("type", 2);
							intent.putExtras(mBundle);
							sango.sangoinstance.startActivity(intent);
						}
						// Music is stopped and each live activity is finished, each checked for
						// null on its own, before the process is ended.
						if (sango.sangoinstance != null) {
							Log.e("exit","sango.instance");
							sango.stopBackgroundMusic();
							sango.sangoinstance.finish();
						}
						if (Cocos2dxActivity.instance != null) {
							Log.e("exit","Cocos2dxActivity.instance");
							Cocos2dxActivity.instance.finish();
						}
						if (LoadingForSangoActivity.Loadinginstance != null)
							LoadingForSangoActivity.Loadinginstance.finish();
						if (LoginActivity.Loadinginstance != null)
							LoginActivity.Loadinginstance.finish();
						// ActivityExit runs first; the finally block then waits 500 ms, kills the
						// process and calls System.exit, so the lines after the try run only if
						// neither of those ends the process.
						try{
						    AbstractDataProvider.printfortest("11111111111111");
						    Tool.ActivityExit(sango.sangoinstance);
						}
						finally{
						AbstractDataProvider.printfortest("222222222222");
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
						AbstractDataProvider.printfortest("33333333333");
						}
						System.exit(0);
						android.os.Process.killProcess(android.os.Process.myPid());
						return false;
					}
				});
				// Dismisses only the confirmation; returning false leaves the touch unconsumed.
				messClearNo.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						reNameDialog.dismiss();
						return false;
					}
				});
				// Consuming the key keeps Dialog's default handling, such as closing on back, from
				// running while the confirmation is open.
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
