/*
 * Draws a horizontally centred row of page-indicator dots, one for each of pageNumber pages, with
 * the dot at currentPage in blue and the others in grey. Callers assign pageNumber directly and
 * call setCurrentPage, which triggers the redraw. Radius and spacing are converted from dp using
 * sango.sangoinstance.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrevex.sango.sango;
import com.belrevex.util.ViewUtils;

public class MyPageControlView extends View {
	
	/**
	 * 此类用于绘制多界面中小圆点
	 */
	public MyPageControlView(Context context) {
		super(context);
		init();
	}

	public MyPageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyPageControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	/**
	 * Public and assigned directly, so changing it does not redraw the view on its own.
	 */
	public int pageNumber = 1;

	private Paint mPaint;
	
	/**
	 * Zero-based index compared against the loop index in draw.
	 */
	int currentPage = 0;

	private void init() {
		setFocusable(true);
		setBackgroundDrawable(null);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
	}
	
	/**
	 * 设置当前页
	 * @param page
	 */
	public void setCurrentPage(int page){
		this.currentPage = page;
		invalidate();
	}

	/**
	 * super.draw is never called here, so only the dots are painted. When pageNumber is 1, nothing
	 * is painted at all.
	 */
	@Override
	public void draw(Canvas canvas) {
		
		if(pageNumber == 1){
			return ;
		}
		// 界面个数
		int count = pageNumber;
		// 半径
		int radius = ViewUtils.dip2px(sango.sangoinstance, 3);
		// 偏移左边的间距
		int left = ViewUtils.dip2px(sango.sangoinstance, 10);
		// 居中
		left = (getRight() / 2 - (count * radius * 2+ ((count - 1) * (left - radius * 2))) / 2)  ;
		// 居中的点x
		int x = left + radius;
		// The vertical centre is a fixed 8 pixels and is not converted from dp.
		int y = 8;
		int distence = ViewUtils.dip2px(sango.sangoinstance, 10);
		// Dots sit distence apart, starting one radius right of the centred left edge. At density
		// 1 with three pages and getRight() at 100, the left edge is 50 minus 26/2, which is 37.
		// That puts the dots at 40, 50 and 60.
		for (int i = 0; i < count; i++) {
			if(currentPage == i){
				mPaint.setARGB(255, 53, 193, 253);
			}else{
				mPaint.setARGB(255, 204, 204, 204);				
			}
			canvas.drawCircle(x + i * distence, y, radius, mPaint);
		}
	}
	
}
