/*
 * Sliding drawer whose touch handling depends on other state: it intercepts touches only while
 * sango.mainContentView has children, and it consumes its own touches only while open.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;

import com.belrevex.sango.sango;

public class ListenSlidingDrawer extends SlidingDrawer {
	
	public ListenSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return sango.mainContentView.getChildCount()>0;
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isOpened();
	}
	
	@Override
	public boolean isOpened() {
		return super.isOpened();
	}
}
