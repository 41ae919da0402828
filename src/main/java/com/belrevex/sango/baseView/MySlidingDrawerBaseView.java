package com.belrevex.sango.baseView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer whose drag state is open to subclasses. A subclass starts a drag in
 * onInterceptTouchEvent (mTracking, mTouchDelta, prepareContent, prepareTracking); the handle then
 * follows the finger here, and on release the drawer opens or closes the way the finger went
 * (a tap toggles it), with SlidingDrawer's animation.
 */
public class MySlidingDrawerBaseView extends SlidingDrawer {
	protected Context context;
	protected View mHandle;
	protected View mContent;
	protected final Rect mFrame = new Rect();
	protected boolean mLocked;
	protected boolean mTracking;
	protected boolean mVertical;
	/** Where the finger sits inside the handle, so the handle does not jump under it. */
	protected int mTouchDelta;
	protected VelocityTracker mVelocityTracker;
	protected OnDrawerScrollListener mOnDrawerScrollListener;
	private int mTrackStart;

	public MySlidingDrawerBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySlidingDrawerBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mVertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
				"orientation", ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = getHandle();
		mContent = getContent();
	}

	@Override
	public void lock() {
		super.lock();
		mLocked = true;
	}

	@Override
	public void unlock() {
		super.unlock();
		mLocked = false;
	}

	@Override
	public void setOnDrawerScrollListener(OnDrawerScrollListener onDrawerScrollListener) {
		super.setOnDrawerScrollListener(onDrawerScrollListener);
		mOnDrawerScrollListener = onDrawerScrollListener;
	}

	/** Makes the content ready to be shown as the drawer opens. */
	protected void prepareContent() {
		mContent.setVisibility(View.VISIBLE);
	}

	/** Starts following the finger from the handle's position (top, or left when horizontal). */
	protected void prepareTracking(int position) {
		mTrackStart = position;
		mVelocityTracker = VelocityTracker.obtain();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTracking) {
			return super.onTouchEvent(event);
		}
		mVelocityTracker.addMovement(event);
		int position = (int) (mVertical ? event.getY() : event.getX()) - mTouchDelta;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int limit = mVertical ? getHeight() - mHandle.getHeight() : getWidth() - mHandle.getWidth();
			position = Math.max(0, Math.min(limit, position));
			if (mVertical) {
				mHandle.offsetTopAndBottom(position - mHandle.getTop());
			} else {
				mHandle.offsetLeftAndRight(position - mHandle.getLeft());
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
			int moved = position - mTrackStart;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mTracking = false;
			mHandle.setPressed(false);
			// The drawer opens towards the top (or the left): a move that way opens it.
			if (Math.abs(moved) < ViewConfiguration.get(context).getScaledTouchSlop()) {
				animateToggle();
			} else if (velocity < 0 || (velocity == 0 && moved < 0)) {
				animateOpen();
			} else {
				animateClose();
			}
			break;
		}
		return true;
	}
}
