package com.belrevex.sango.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame laid over the game view. While isStopEvent is true it takes every touch that reaches it,
 * so the game under an open panel gets none; otherwise touches fall through.
 */
public class MyFrameLayout extends FrameLayout {
	public static boolean isStopEvent = false;

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isStopEvent;
	}
}
