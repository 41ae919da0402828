/*
 * Seek bar subclass whose callbacks pass the SeekBarView itself to a custom onChange listener,
 * with setMax also recording the maximum in a field that the progress callback reads.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarView extends SeekBar {

	/**
	 * Copy of the last value passed through setMax, read by the progress callback to decide what
	 * progress to report.
	 */
	private int max;

	// Forwards the seek bar events to the onChange listener; progress is reported as 0 while max is 0
	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Registers the one internal listener through super, and each of the three callbacks
		// checks SeekBarChange for null, so nothing is forwarded until setOnSeekBarChange has been
		// called.
		super
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (SeekBarChange != null) {
							SeekBarChange.onStopTrackingTouch(SeekBarView.this);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						if (SeekBarChange != null) {
							SeekBarChange
									.onStartTrackingTouch(SeekBarView.this);
						}
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (SeekBarChange != null) {
							if (max == 0) {
								SeekBarChange.onProgressChanged(
										SeekBarView.this, 0, fromUser);
							} else {
								SeekBarChange.onProgressChanged(
										SeekBarView.this, progress, fromUser);
							}
						}
					}
				});
	}

	private onChange SeekBarChange;

	public interface onChange {
		public void onStartTrackingTouch(SeekBarView seekBar);

		public void onProgressChanged(SeekBarView seekBar, int progress,
				boolean fromUser);

		public void onStopTrackingTouch(SeekBarView seekBar);
	}

	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		this.max = max;
	}

	/**
	 * Replaces any earlier listener; passing null silences all three callbacks again.
	 */
	public void setOnSeekBarChange(onChange SeekBarChange) {
		this.SeekBarChange = SeekBarChange;
	}
}
