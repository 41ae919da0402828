/*
 * Shows a guide overlay with an endlessly repeating animated arrow, added to a caller-supplied
 * layout and removed again by closeAbout. One shared instance comes from getNewGuideHardView;
 * showAboult does nothing while an overlay is already shown, so closeAbout must run before another
 * step can be shown.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.sango;
import com.belrevex.util.ViewUtils;

public class myNewGuideView {

	private View myView;
	private ImageView myImageView;
	private static myNewGuideView GuideView;
	private LinearLayout myLinerLayout;
	/**
	 * Parent layout the overlay was added to, kept so closeAbout can remove it from that same
	 * parent.
	 */
	private ViewGroup otherView;

	public void showAboult(Context context, ViewGroup myLayout, int current) {
		if (myView == null) {
			otherView = myLayout;
			myView = LayoutInflater.from(context).inflate(
					R.layout.mynewguide, null);
			myImageView = (ImageView) myView.findViewById(R.id.myNewGuidBoult);
			myLinerLayout = (LinearLayout) myView.findViewById(R.id.myLinear);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.translate_top);
			// A repeat count of -1 equals Animation.INFINITE, so the arrow keeps moving for as
			// long as it is shown.
			animation.setRepeatCount(-1);
			animation.setRepeatMode(0);
			myImageView.startAnimation(animation);
			// position of the guide arrow for each guide step
			switch (current) {
			// Offsets are given in dp and converted with the sango activity's density, e.g. step
			// 31 places the arrow 58 dp from the left and 20 dp from the top; steps outside 31 to
			// 38 keep the layout's own padding.
			case 31:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 58),
						ViewUtils.dip2px(sango.sangoinstance, 20), 0, 0);
				break;
			case 32:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 380),
						ViewUtils.dip2px(sango.sangoinstance, 140), 0, 0);
				break;
			case 33:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 258),
						ViewUtils.dip2px(sango.sangoinstance, 43), 0, 0);
				break;
			case 34:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 212),
						ViewUtils.dip2px(sango.sangoinstance, 217), 0, 0);
				break;
			case 35:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 93),
						ViewUtils.dip2px(sango.sangoinstance, 27), 0, 0);
				break;
			case 36:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 383),
						ViewUtils.dip2px(sango.sangoinstance, 193), 0, 0);
				break;
			case 37:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 170),
						ViewUtils.dip2px(sango.sangoinstance, 156), 0, 0);
				break;
			case 38:
				myLinerLayout.setPadding(ViewUtils.dip2px(
						sango.sangoinstance, 40),
						ViewUtils.dip2px(sango.sangoinstance, 47), 0, 0);
				break;
			}
			myLayout.addView(myView);
			myLayout.postInvalidate();
		}
	}

	public static myNewGuideView getNewGuideHardView() {
		if (GuideView == null) {
			GuideView = new myNewGuideView();
		}
		return GuideView;
	}

	/**
	 * Removes the overlay from its parent and drops every view reference, so the next showAboult
	 * inflates a fresh view; does nothing when no overlay is shown.
	 */
	public void closeAbout() {
		if (myView != null) {
			otherView.destroyDrawingCache();
			otherView.removeView(myView);
			otherView = null;
			myImageView.destroyDrawingCache();
			myImageView = null;
			myLinerLayout.destroyDrawingCache();
			myLinerLayout = null;
			myView.destroyDrawingCache();
			myView = null;
		}
	}
}
