/*
 * Draws a row of round page-indicator dots, with the dot at currentPage in one colour and the rest
 * in another. pageNumber is package-private, so it is set directly from the same package;
 * setCurrentPage changes the highlight and triggers a redraw. The row's start x is centred either
 * on the view's width or between left_x and reight_x, chosen by pageView_type, and the dots sit at
 * bg_y plus a fixed offset.
 */
package com.belrevex.sango.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义Tab页 小点点
 */
public class PageControlView extends View {
	// 控件的宽度 结束位置x
	private int reight_x;
	// 开始位置x
	private int left_x;
	// 背景框的y起始位置
	private int bg_y;

	public int getReight_x() {
		return reight_x;
	}

	public void setReight_x(int reightX) {
		reight_x = reightX;
	}

	public int getLeft_x() {
		return left_x;
	}

	public void setLeft_x(int leftX) {
		left_x = leftX;
	}

	public int getBg_y() {
		return bg_y;
	}

	public void setBg_y(int bgY) {
		bg_y = bgY;
	}

	// 小圆点的数量
	int pageNumber = 1;
	// 对应小圆点的索引
	int currentPage = 0;
	// 用画笔画小圆点
	private Paint mPaint;

	// 标示 pageView 类型：0 在控件内居中，1 在 left_x 与 reight_x 之间居中
	private int pageView_type;

	public int getPageView_type() {
		return pageView_type;
	}

	public void setPageView_type(int pageViewType) {
		pageView_type = pageViewType;
	}

	public PageControlView(Context context) {
		super(context);
		init();
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Rendering optimization
		this.setFocusable(true);
		this.setBackgroundDrawable(null);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	// 更新了小圆点的索引需要重绘小圆点
	public void setCurrentPage(int page) {
		this.currentPage = page;
		invalidate();

	}

	@Override
	public void draw(Canvas canvas) {
		// 只有一页时不绘制小圆点
		if (pageNumber != 1) {
			// 处理居中问题。确定起始座标
			int center = 5, left = 15, startX = 0;

			if (pageView_type == 0) {
				// Example: a width of 200 with 3 dots gives (200 - 30 - 30) / 2 = 70.
				startX = (this.getRight() - this.getLeft()
						- (pageNumber * 2 * center) - ((pageNumber - 1) * left))
						/ 2;
			} else if (pageView_type == 1) {
				// The same centring inside the left_x to reight_x span, shifted by left_x; any
				// other type leaves startX at 0.
				startX = (getLeft_x()
						+ (getReight_x() - getLeft_x()
								- (pageNumber * 2 * center) - ((pageNumber - 1) * left))
						/ 2);
			}

			// 圆心相对背景框 y 起始位置的偏移
			int lift = 8;
			for (int i = 0; i < pageNumber; i++) {
				if (currentPage == i) {
					mPaint.setARGB(255, (53), (193), (253));
				} else {
					mPaint.setARGB(255, (204), (204), (204));
				}

				// Dot centres are 2 * center + left (25) apart, starting at startX + center.
				canvas.drawCircle(center + startX + i * (2 * center + left), bg_y + lift,
						center, mPaint);
			}
		}
	}
}
