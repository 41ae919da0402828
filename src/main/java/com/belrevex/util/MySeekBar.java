package com.belrevex.util;

import android.content.Context;
import android.util.AttributeSet;

import com.belrevex.sango.view.SeekBarView;

/**
 * The sign-in screen's progress bar of the days signed in this month: the game's SeekBarView
 * under the name its layout uses.
 */
public class MySeekBar extends SeekBarView {

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
