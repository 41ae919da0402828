package com.belrevex.sango.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.belrevex.sango.act.BiWuZhaoQin;
import com.belrevex.sango.act.Buy5Give2Activity;
import com.belrevex.sango.panel.ChoiceGeneralsActivity;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.GeneralSelectPanel;
import com.belrevex.sango.panel.MissionActivity;
import com.belrevex.sango.panel.SangoBlacksmithActivity;
import com.belrevex.sango.panel.SangoMallPanel;
import com.belrevex.sango.panel.SangonBagPanel;
import com.belrevex.sango.panel.TreasureDialog;
import com.belrevex.sango.sango;
import com.belrevex.util.ShowDialogTool;

/**
 * Horizontal pager of the panels' grids, one full-width child per page. A drag or a fling snaps
 * to a page; the page is kept in mCurScreen, the page dots of the screen named by whitchActivity
 * follow it, and a screen that builds its pages as they are reached gets the next one built.
 */
public class ScrollLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;
	/** Page on screen; shared, as only one pager is scrolled at a time. */
	public static int mCurScreen;
	/** Highest page reached since its owner set it back to 0. */
	public static int bigestPage;
	/**
	 * Owner screen: 1 bag, 2 mall, 3 blacksmith, 4 missions, 5 treasure dialog, 6 officers,
	 * 7 reward dialog, 8 event pages, 9 officer selection, 10 choice of officers; 0 none.
	 */
	public int whitchActivity;
	public Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mDragging;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// An owner's mScroller.startScroll(0, 0, 0, 0) brings the pager back to page 0.
			if (mScroller.isFinished() && getWidth() > 0) {
				mCurScreen = getScrollX() / getWidth();
			}
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			int page = getWidth() == 0 ? 0 : (getScrollX() + getWidth() / 2) / getWidth();
			if (velocityX > SNAP_VELOCITY) {
				page = mCurScreen - 1;
			} else if (velocityX < -SNAP_VELOCITY) {
				page = mCurScreen + 1;
			}
			snapToScreen(page);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}

	/** Scrolls to the page (kept within the pages there are) and reports a change of page. */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			bigestPage = Math.max(bigestPage, whichScreen);
			onPageChanged(whichScreen);
		}
	}

	/** Whether the page after page is still to be built by its owner. */
	private boolean nextPageMissing(int page, int pageCount) {
		return getChildCount() == page + 1 && page + 1 < pageCount;
	}

	private static void showPage(MyPageControlView dots, int page) {
		if (dots != null) {
			dots.setCurrentPage(page);
		}
	}

	private void onPageChanged(int page) {
		Context context = getContext();
		switch (whitchActivity) {
		case 1:
			showPage(SangonBagPanel.pageView, page);
			if (nextPageMissing(page, SangonBagPanel.PageCount) && SangonBagPanel.view != null) {
				SangonBagPanel.view.TrendsLoad(page, context);
			}
			break;
		case 2:
			showPage(SangoMallPanel.pageView, page);
			break;
		case 3:
			int tag = SangoBlacksmithActivity.tag;
			showPage(tag == 2 ? SangoBlacksmithActivity.pageView_fumo : tag == 3
					? SangoBlacksmithActivity.pageView_baoshi : SangoBlacksmithActivity.pageView, page);
			if (nextPageMissing(page, SangoBlacksmithActivity.PageCount) && sango.sangoBlacksmithActivity != null) {
				sango.sangoBlacksmithActivity.TrendsLoad(page, context);
			}
			break;
		case 4:
			showPage(MissionActivity.pageView, page);
			break;
		case 5:
			showPage(TreasureDialog.pageView, page);
			if (nextPageMissing(page, TreasureDialog.PageCount) && sango.treasureDialog != null) {
				sango.treasureDialog.TrendsLoad(page, context);
			}
			break;
		case 6:
			showPage(GeneralPanel.pageView, page);
			if (nextPageMissing(page, GeneralPanel.PageCount) && GeneralPanel.view != null) {
				GeneralPanel.view.TrendsLoad(page, context);
			}
			break;
		case 7:
			showPage(ShowDialogTool.pageView, page);
			break;
		case 8:
			showPage(Buy5Give2Activity.pageView, page);
			showPage(BiWuZhaoQin.pageView, page);
			break;
		case 9:
			showPage(GeneralSelectPanel.pageView, page);
			if (GeneralSelectPanel.view != null) {
				if (nextPageMissing(page, GeneralSelectPanel.PageCount)) {
					GeneralSelectPanel.view.TrendsLoad(page, context);
				}
				GeneralSelectPanel.view.allInvisibleBut();
			}
			break;
		case 10:
			showPage(ChoiceGeneralsActivity.pageView, page);
			if (ChoiceGeneralsActivity.getInstance() != null) {
				ChoiceGeneralsActivity.getInstance().allInvisibleBut();
			}
			break;
		}
	}
}
