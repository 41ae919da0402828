/*
 * Custom view that paints a row of page dots, the one at currentPage in blue and the rest in grey.
 * Callers set the type, bounds, vertical base and list size, and setCurrentPage triggers a redraw.
 */
package com.belrevex.sango.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class TreasurePageView extends View{
	
	/**页码数*/
	int pageNumber = 1;
	/**当前页码*/
	int currentPage = 0;
	
	private Paint mPaint;
	
	/**
	 * bg_y is the base y, with the dots drawn 8 px below it. left_x and reight_x bound the row
	 * when the type is 1.
	 */
	private int bg_y,left_x,reight_x;
	
	private int pageView_type;
	
	private int listSize;
	
	public int getListSize() {
		return listSize;
	}
	public void setListSize(int listSize) {
		this.listSize = listSize;
	}
	public int getReight_x() {
		return reight_x;
	}
	public void setReight_x(int reight_x) {
		this.reight_x = reight_x;
	}
	public int getLeft_x() {
		return left_x;
	}
	public void setLeft_x(int left_x) {
		this.left_x = left_x;
	}
	
	public int getBg_y() {
		return bg_y;
	}
	public void setBg_y(int bg_y) {
		this.bg_y = bg_y;
	}
	public TreasurePageView(Context context) {
		super(context);
		init();
	}
	
	public TreasurePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TreasurePageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setFocusable(true);
		setBackgroundDrawable(null);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**设置页码*/
	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}
	
	public int getPageView_type() {
		return pageView_type;
	}
	public void setPageView_type(int pageView_type) {
		this.pageView_type = pageView_type;
	}
	
	/**
	 * Replaces View.draw without calling super, so only the dots are painted. Type 0 centres
	 * across the view width: with pageNumber 1 and width 200, startX is (200-10)/2 = 95, so the
	 * dot is centred at 100. Type 1 centres between left_x and reight_x, and other types start at
	 * 0.
	 */
	public void draw(Canvas canvas) {
		int r=5;
		int gap=15;
		int startX = 0;
		
		if(pageView_type == 0){
			startX = ((getRight()-getLeft()-pageNumber*r*2)-(pageNumber-1)*gap)/2;
		}else if(pageView_type == 1){
			startX = getLeft_x()+((getReight_x()-getLeft_x()-pageNumber*r*2)-(pageNumber-1)*gap)/2;
		}
		int lem=8;
		Log.i("wjl", "listSize ===="+listSize);
		// With fewer than eight list entries, no dots are drawn.
		if(listSize >= 8)
		for (int i = 0; i < pageNumber; i++) {
			if (currentPage == i) {
				mPaint.setARGB(255, 53, 193, 253);
			}else{
				mPaint.setARGB(255, 204, 204, 204);
			}
			Log.i("wjl", "lem = "+bg_y+lem);
			canvas.drawCircle(startX+r+i*gap, bg_y+lem, r, mPaint);
		}
	}
	
	
}
