/*
 * Static helpers that show and hide one full-screen dialog with a rotating loading image, kept in
 * a static field. Showing always dismisses any tracked dialog first.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.ralnevan.g13000255.R;

public class MyProgressDialog extends View {

	private static myDialog dialog;

	public MyProgressDialog(Context context) {
		super(context);
	}


	// 显示菊花
	public static void showbroadsword(Context mContext) {
		// Dismisses and forgets the previous dialog, so a second show does not leave one on
		// screen.
		stopbroadsword();
		dialog = new myDialog(mContext, R.style.FullScreenDialog);
		LayoutInflater reNameDialog = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View reNameView = reNameDialog
				.inflate(R.layout.showdialog, null);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.round_loading);
		reNameView.findViewById(R.id.showdialog_broadword).startAnimation(anim);
		dialog.addContentView(reNameView, params);
		// If show throws, the dialog stays in the field, so stopbroadsword can still dismiss it.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭菊花
	public static void stopbroadsword() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	// 相应dialog是否正在显示
	public static boolean broadsWordiShowing(){
		// Reports false once stopbroadsword has cleared the field.
		if(dialog == null){
			return false;
		}else{
			 return dialog.isShowing();
		}
	}
}
