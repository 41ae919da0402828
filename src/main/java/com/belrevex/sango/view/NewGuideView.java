/*
 * Draws a translucent black overlay with a circular cut-out centred at (circlex, circley), for
 * spotlighting one point on screen. Callers set the public fields before it draws.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belrevex.sango.sango;
import com.belrevex.util.ViewUtils;

public class NewGuideView extends View {
	/**
	 * mHight is used as the right edge of the overlay and mWith as its bottom edge.
	 */
	public float mHight, mWith;
	public int circlex, circley;	
	private int px_radius;
	
	public NewGuideView(Context context) {
		super(context);
	}

	public NewGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius is half the converted size minus 1. Example: if dip2px returns 124, the radius is
		// 61. The one-argument constructor leaves it 0.
		px_radius=ViewUtils.dip2px(sango.sangoinstance, 62f);//圆的半径
		px_radius =px_radius/2 -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    //画笔
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		// Alpha 80 out of 255 keeps the overlay see-through.
		paint.setAlpha(80);

		Path path = new Path();
	    path.addRect(0, 0, mHight, mWith, Path.Direction.CW);
	    // The circle winds opposite to the rectangle, so under the path's default winding fill it
	    // is left unpainted as a hole.
	    path.addCircle(circlex,circley,px_radius, Path.Direction.CCW);
	    canvas.drawPath(path, paint);
	}
}
