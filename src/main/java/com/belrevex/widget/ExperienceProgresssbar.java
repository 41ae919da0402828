/*
 * Draws a horizontal progress bar, optionally with a level badge and a "current/max" label,
 * entirely in onDraw from bitmaps decoded at construction. Callers set the scale with
 * setMaxNowProgress, then pass values to setProgress, which turns them into a pixel width kept in
 * current_progress. onDraw paints the background, then clips the fill bitmap to that width.
 * progress_type picks which text layers appear, and redraw requests a repaint from any thread.
 */
package com.belrevex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.sango;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

// 经验条
public class ExperienceProgresssbar extends View
{

	private Context mContext;
	private Bitmap level_bg;// 经验条显示等级背景
	public Bitmap progress_bg;
	private Bitmap current_progress_bar;
	/**
	 * Caller's logical maximum, in the caller's units; maxValue below is the bar's full fill width
	 * in pixels.
	 */
	private int max_Value; //经验条被加的最大值

	private float now_Value;

	public float widthPercent;

	private final float minValue = 0;
	/**
	 * The 112 default is overwritten with a density-converted width by initRes and
	 * setCurProgressBarImage, and setProgress clamps current_progress to it.
	 */
	private float maxValue = 112;
	/**
	 * Fill width in pixels, kept within 0..maxValue by setProgress.
	 */
	private float current_progress = 0;
	/**
	 * Text painted on the level badge, used only for TYPE_ABOVE_TEXT and TYPE_NOR_ABOVE_TEXT.
	 */
	private String level = "12";

	/**
	 * initRes replaces this with the badge bitmap's width, and onDraw also uses it as the height
	 * of the band in which the bar is vertically centred.
	 */
	public float LEVEL_BG_W = 34;
	public float BG_W = 112;
	public float BG_H = 16;// 112*16
	public byte progress_type;
	public static final byte TYPE_NO_LEVEL      = 3;        // 不带等级的
	public static final byte TYPE_NOR_ABOVE_TEXT = 1;        // 普通的 这种的 使用源图
	public static final byte TYPE_ABOVE_TEXT     = 2;        // 带数值

	private float x = 0, y = 0;// 控件的位置坐标
	private float bg_y = y;// 经验背景的y坐标
	public boolean playStatus = true;

	/**
	 * Defaults only until onMeasure sets 97x23 dp in pixels; onDraw centres the value label on
	 * measureWidht, so the label is placed as intended only after a measure pass.
	 */
	private int measureWidht = 146;// 整个控件的宽高
	private int measureHeight = 34;// 整个控件的宽高

	public ExperienceProgresssbar(Context context, int system_64_ENERGY)
	{
		super(context);
		this.mContext = context;// 保存控件的容器，用于得到当前的界面
		// The int is narrowed to a byte; the TYPE_ constants are the values onDraw checks.
		this.progress_type = (byte) system_64_ENERGY;
		initRes();
	}

	public ExperienceProgresssbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;// 保存控件的容器，用于得到当前的界面
		// Inflated from XML, the bar always uses TYPE_NOR_ABOVE_TEXT.
		this.progress_type = 1;
		initRes();
	}

	public static Bitmap creatImage(Context context, int bitAdress)
	{
		return Tool.GetTool().getBitmapforDecodeStream2(context, bitAdress);
	}

	/**
	 * Swaps the fill bitmap and resizes the bar to 80 dp. widthPercent is not recomputed here, so
	 * call this before setMaxNowProgress for the new width to affect the scale.
	 */
	public void setCurProgressBarImage(Bitmap temp)
	{// 设置当前进度条的图片资源
		current_progress_bar = temp;
		BG_H = 13;//设置进度条高度
		BG_W = 80;
		BG_H = ViewUtils.dip2px(sango.sangoinstance, BG_H);
		BG_W = ViewUtils.dip2px(sango.sangoinstance, BG_W);
		maxValue = ViewUtils.dip2px(sango.sangoinstance, 80);
		// 在dp 屏上 经验密条的宽度将固定为80
	}

	private Paint mPaint;

	/**
	 * Decodes the three bitmaps and creates the paint only while they are still null. It then sets
	 * LEVEL_BG_W to the badge width and the bar width and maxValue to 75 dp in pixels.
	 */
	private void initRes()
	{
		if (mContext != null)
		{
			if (progress_bg == null)
				progress_bg = createImage(mContext, R.drawable.progress_bg);
			if (current_progress_bar == null)
				current_progress_bar = createImage(mContext, R.drawable.progress_current);
			if (level_bg == null)
				level_bg = createImage(mContext, R.drawable.general_level_bg);

			if (mPaint == null)
				mPaint = new Paint();
			LEVEL_BG_W 		= level_bg.getWidth();
			BG_H 			= ViewUtils.dip2px(sango.sangoinstance, 13);
			BG_W 			= ViewUtils.dip2px(sango.sangoinstance, 75);
			maxValue 		= ViewUtils.dip2px(sango.sangoinstance, 75);
		}
	}

	private final Bitmap createImage(Context context, int bitAdress)
	{
		return Tool.GetTool().getBitmapforDecodeStream2(context, bitAdress);
	}

	/**
	 * Derives pixels per unit from the current maxValue; e.g. a 150-pixel bar with max 300 gives
	 * widthPercent 0.5. The division is in float, so a max of 0 gives an infinite scale rather
	 * than an exception.
	 */
	public void setMaxNowProgress(int max)
	{
		max_Value = max;
		widthPercent = maxValue / max_Value;
	}

	// 设置实际的进度条
	private int provison;

	/**
	 * Scales value to pixels and clamps it to 0..maxValue, then maps the clamped width back to
	 * units for the label. With widthPercent 0.5 and maxValue 150, 120 gives 60 px and now_Value
	 * 120, while 400 is capped at 150 px and now_Value 300; provison keeps the unclamped input.
	 */
	public void setProgress(int value)
	{
		provison = value;
		current_progress = value * widthPercent;
		if (current_progress > maxValue)
			current_progress = maxValue;
		else if (current_progress < 0f) current_progress = 0;
		now_Value = current_progress / widthPercent;
	}

	/**
	 * The parent's measure specs are overridden: the view always measures 97x23 dp, converted to
	 * pixels.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//先设置默认加载好再加上修改后的长宽
		measureWidht = 97;
		measureHeight = 23;
		measureWidht = ViewUtils.dip2px(sango.sangoinstance, measureWidht);
		measureHeight = ViewUtils.dip2px(sango.sangoinstance, measureHeight);//这里根据前面的屏幕密度自适应处理
		setMeasuredDimension(measureWidht, measureHeight);//修改长宽
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		bg_y = y;//背景显示的坐标是在 (y+(LEVEL_BG_W - BG_H)/2) ;

		//0 画样式
		drawImage(canvas, progress_bg, x + LEVEL_BG_W - 10, y + (LEVEL_BG_W - BG_H) / 2);
		//1 画真实进度条---需要在相同位置剪切
		canvas.save();
		mPaint.setAntiAlias(true);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// force a bitmap to be filtered
		// The clip starts one pixel right of the background and is current_progress wide, so only
		// that part of the fill shows; the save/restore around it keeps later layers unclipped.
		// The offset (LEVEL_BG_W - BG_H)/2 centres a BG_H-high bar in a LEVEL_BG_W-high band.
		canvas.clipRect(x + LEVEL_BG_W - 9, y + (LEVEL_BG_W - BG_H) / 2, x + LEVEL_BG_W - 9 + current_progress, y + (LEVEL_BG_W - BG_H) / 2 + BG_H);
		// Bars with a level badge draw the fill two pixels lower than TYPE_NO_LEVEL bars.
		if (progress_type == TYPE_NO_LEVEL)
		{
			canvas.drawBitmap(current_progress_bar, x + LEVEL_BG_W - 9, y + (LEVEL_BG_W - BG_H) / 2, mPaint);
		}
		else
		{
			canvas.drawBitmap(current_progress_bar, x + LEVEL_BG_W - 9, y + (LEVEL_BG_W - BG_H) / 2 + 2, mPaint);
		}
		canvas.restore();

		//2 文字显示等级
		if (progress_type == TYPE_ABOVE_TEXT || progress_type == TYPE_NOR_ABOVE_TEXT)
		{
			//底层数字图片			
			canvas.drawBitmap(level_bg, x + 8, bg_y, mPaint);
			mPaint.setColor(Color.BLACK);
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setStrokeWidth(1f);
			mPaint.setTextSize(ViewUtils.dip2px(sango.sangoinstance, 13));// 设置字体大小
			Rect rect = new Rect();
			// The measured bounds centre the level string in the badge both ways; adding
			// rect.height() moves the baseline down to the bottom of the centred text box.
			mPaint.getTextBounds(level, 0, level.length(), rect);
			canvas.drawText(level, x + 6 + (LEVEL_BG_W - rect.width()) / 2, bg_y + rect.height() + (LEVEL_BG_W - rect.height()) / 2, mPaint);

			//清空画笔参数
			mPaint.reset();
		}

		//3 文字显示经验值
		if (progress_type == TYPE_ABOVE_TEXT || progress_type == TYPE_NO_LEVEL)
		{
			if (progress_type == TYPE_NO_LEVEL)
			{
				mPaint.setColor(Color.rgb(238, 118, 33));
				// TYPE_NO_LEVEL shows the raw value last passed to setProgress, not the clamped
				// now_Value; e.g. 400 over a max of 300 reads "400/300".
				now_Value = provison;
			}
			else mPaint.setColor(Color.WHITE);
			// now_Value is truncated to an int, giving text such as "120/300".
			String str = (int) now_Value + "/" + max_Value;
			mPaint.setAntiAlias(true);
			mPaint.setTextSize(ViewUtils.dip2px(sango.sangoinstance, 10));// 设置字体大小

			Rect rect_above = new Rect();
			mPaint.getTextBounds(str, 0, str.length(), rect_above);

			// When sango.ishigh_end is false the label is shifted 20 pixels further left.
			if (!sango.ishigh_end)
				canvas.drawText(str, x + (measureWidht - rect_above.width()) / 2 + ViewUtils.dip2px(sango.sangoinstance, 4) - 20, bg_y + rect_above.height() + (LEVEL_BG_W - rect_above.height()) / 2, mPaint);
			else
				canvas.drawText(str, x + (measureWidht - rect_above.width()) / 2 + ViewUtils.dip2px(sango.sangoinstance, 4), bg_y + rect_above.height() + (LEVEL_BG_W - rect_above.height()) / 2, mPaint);

			//清空画笔参数
			mPaint.reset();
		}
	}

	private void drawImage(Canvas canvas, Bitmap bitmap, float x, float y)
	{
		canvas.drawBitmap(bitmap, x, y, null);
	}

	// 刷新条数
	public void redraw()
	{
		// postInvalidate allows calls from any thread; the repaint itself runs later on the UI
		// thread.
		postInvalidate();
	}

	public String getLevel()
	{
		return level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}

	// 这里为自控件设置位置.
	public void setXY(float mx, float my)
	{
		x = mx;
		y = my;
	}

	// 清除相关资源
	public void destroyRes()
	{
		// Call only once the view will no longer be drawn, since onDraw uses mPaint and the
		// bitmaps released here.
		if (mContext != null)
			mContext = null;
		if (progress_bg != null)
		{
			progress_bg.recycle();
			progress_bg = null;
		}
		if (current_progress_bar != null)
		{
			current_progress_bar.recycle();
			current_progress_bar = null;
		}
		if (level_bg != null)
		{
			level_bg.recycle();
		}
		mPaint = null;
	}

}
