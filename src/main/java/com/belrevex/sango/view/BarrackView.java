/*
 * Draws four troop panels side by side on one canvas: footman, rider, archer, and a fourth panel
 * whose bitmaps and three numbers depend on the player's country. The constructor reads the
 * country, decodes every bitmap and converts the dip offsets to pixels. draw then places each
 * panel at an x offset that grows with its index, and destroy recycles the bitmaps. If country is
 * not 1, 2 or 3, the fourth panel's bitmap stays null and draw paints nothing at all.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

public class BarrackView extends View{

	private Paint paint;
	private Bitmap bitmap_footman;   		//步兵
	private Bitmap bitmap_footman_zi;
	private Bitmap bitmap_footman_shanchang;//擅长兵种 步行，骑兵，弓箭，势力兵种
	private Bitmap bitmap_rider;   		//骑兵
	private Bitmap bitmap_rider_zi;
	private Bitmap bitmap_rider_shanchang;//擅长兵种 步行，骑兵，弓箭，势力兵种

	private Bitmap bitmap_archer;		//弓箭兵
	private Bitmap bitmap_archer_zi;
	private Bitmap bitmap_archer_shanchang;//擅长兵种 步行，骑兵，弓箭，势力兵种


	private Bitmap bitmap_special;			//势力兵
	private Bitmap bitmap_special_zi;
	private Bitmap bitmap_special_shanchang;
	
	private int country;
	/**
	 * This field initializer runs before the constructor body, so country is known when the
	 * constructor picks the special bitmaps. If the user info or its user is missing, country
	 * stays 0.
	 */
	private com.belrevex.sango.model.proto.UserInfo uerInfo = UserInfo.getUserInfo_OnlyReader();
	/**
	 * Pixel width of one panel step, converted from 103 dip; panel i starts at BarrackSize*i plus
	 * 4*i pixels of gap.
	 */
	private int BarrackSize;					//步兵兵营位置
	private int nengliX;
	/**
	 * Baseline y of the row of three numbers drawn under every panel.
	 */
	private int nengliY;						//能力y位置
	private int miaoshuY;						//擅长兵种
	/**
	 * X of the first number in the first panel; the other two follow JianGe apart, and each later
	 * panel shifts the row by nengliX.
	 */
	private int nengli;							//兵种能力1  第一个字母的位置
	private int JIANGE = 4;						//文字之间的间隔
	private int WIDTH = 155;
	private int JianGe;
	private int ShanChang;
	private String  shengming ,gongji ,fangyu;

	
	public BarrackView(Context context, AttributeSet att) {
		super(context, att);

		if (uerInfo!=null&&uerInfo.getUser()!=null) {
			country = uerInfo.getUser().getCountry();
		}		
		
		paint = new Paint();
		// Text size is given in pixels, unlike the layout offsets below, which are converted from
		// dip.
		paint.setTextSize(15);
		paint.setAntiAlias(true);
	
	
		bitmap_footman = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bingyingbubingxinxi);
		bitmap_footman_zi = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bubingzi);
		bitmap_footman_shanchang = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.wenzijunduibubing);
	
		
		bitmap_rider = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bingyingqibingxinxi);
		bitmap_rider_zi = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.qibingzi);
		bitmap_rider_shanchang = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.wenzijunduiqibing);


		bitmap_archer = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bingyinggongjianbingxinxi);
		bitmap_archer_zi = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.gongjianbingzi);
		bitmap_archer_shanchang = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.wenzijunduigongjianbing);

		// Only countries 1 to 3 set the special bitmaps and the three strings. Any other value
		// leaves them null, and draw relies on that to skip painting.
		if(country==1){
			bitmap_special = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bingyingqinzhouqixinxi);//势力兵
			bitmap_special_zi = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.qingzhouqizi);
			bitmap_special_shanchang = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.wenzijunduiqingzhouqi);
			shengming = "10";
			gongji = "9";
			fangyu = "7";
			}
		else if(country==2){
			bitmap_special = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bingyinghubenyongxinxi);//势力兵
			bitmap_special_zi = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.hubenyongzi);
			bitmap_special_shanchang = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.wenzijunduihubenyong);
			shengming = "10";
			gongji = "8";
			fangyu = "8";
			}
		else if(country==3){
			bitmap_special = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.bingyingyulinweixinxi);//势力兵
			bitmap_special_zi = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.yulinweizi);
			bitmap_special_shanchang = Tool.GetTool().getBitmapforDecodeStream(getContext(), R.drawable.wenzijunduiyulinwei);
			shengming = "10";
			gongji = "7";
			fangyu = "9";
			}
		if (bitmap_special_shanchang != null) {
			// Scales the special label image to 80 percent, and the int cast truncates: for
			// example, 100 by 45 becomes 80 by 36.
			bitmap_special_shanchang = ShowDialogTool.resizeImage(bitmap_special_shanchang,(int)(bitmap_special_shanchang.getWidth()*0.8),(int)(bitmap_special_shanchang.getHeight()*0.8));
		}
		// All layout offsets are converted here once. With a 1:1 conversion, for example, the
		// archer panel starts at 103*2+8 = 214, and its second number sits at 20+107*2+33 = 267.
		BarrackSize = ViewUtils.dip2px(sango.sangoinstance, 103);
		nengliY = ViewUtils.dip2px(sango.sangoinstance, 93);
		miaoshuY = ViewUtils.dip2px(sango.sangoinstance, 107);
		nengliX = ViewUtils.dip2px(sango.sangoinstance, 107);
		JianGe= ViewUtils.dip2px(sango.sangoinstance, 33);
		nengli = ViewUtils.dip2px(sango.sangoinstance, 20);
		ShanChang = ViewUtils.dip2px(sango.sangoinstance, 17);

	}
	
	
	/**
	 * Overrides draw rather than onDraw and calls super first, so the view background is painted
	 * underneath. The whole body is guarded by bitmap_special, so nothing is drawn for an unknown
	 * country or after destroy.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if (bitmap_special != null) {
			// Each panel is drawn the same way: base bitmap at y 0, name label 10 pixels in and
			// down, label image at miaoshuY, then three numbers left to right. The first three
			// panels use fixed numbers and the fourth uses the country strings.
			canvas.drawBitmap(bitmap_footman, 0, 0, paint);   //步兵
			canvas.drawBitmap(bitmap_footman_zi, 10, 10, paint);
			canvas.drawBitmap(bitmap_footman_shanchang, ShanChang-3, miaoshuY, paint);
			canvas.drawText("10", nengli, nengliY, paint);
			canvas.drawText("7", nengli+JianGe, nengliY, paint);
			canvas.drawText("8", nengli+JianGe*2, nengliY, paint);
			
			canvas.drawBitmap(bitmap_rider, BarrackSize+4, 0, paint);
			canvas.drawBitmap(bitmap_rider_zi, BarrackSize+4+10, 10, paint);
			
			canvas.drawBitmap(bitmap_rider_shanchang, BarrackSize+ShanChang, miaoshuY, paint);
            canvas.drawText("10", nengli+nengliX, nengliY, paint);
			canvas.drawText("8", nengli+nengliX+JianGe, nengliY, paint);
			canvas.drawText("7", nengli+nengliX+JianGe*2, nengliY, paint);		


			canvas.drawBitmap(bitmap_archer, BarrackSize*2+8, 0, paint);
			canvas.drawBitmap(bitmap_archer_zi, BarrackSize*2+8+10, 10, paint);
			
			canvas.drawBitmap(bitmap_archer_shanchang, BarrackSize*2+ShanChang, miaoshuY, paint);
            canvas.drawText("10", nengli+nengliX*2, nengliY, paint);
			canvas.drawText("7", nengli+nengliX*2+JianGe, nengliY, paint);
			canvas.drawText("7", nengli+nengliX*2+JianGe*2, nengliY, paint);		
			
			canvas.drawBitmap(bitmap_special, BarrackSize*3+12, 0, paint);
			// The fourth panel's extra bitmaps are checked on their own, apart from
			// bitmap_special, before drawing.
			if (bitmap_special_zi != null) {
				canvas.drawBitmap(bitmap_special_zi, BarrackSize*3+12+10, 10, paint);
			}
			if (bitmap_special_shanchang != null) {
				canvas.drawBitmap(bitmap_special_shanchang, BarrackSize*3+ShanChang+5, miaoshuY, paint);
			}	
		    canvas.drawText(shengming, nengli+nengliX*3, nengliY, paint);
			canvas.drawText(gongji, nengli+nengliX*3+JianGe, nengliY, paint);
			canvas.drawText(fangyu, nengli+nengliX*3+JianGe*2, nengliY, paint);
			
			}
	}


	/**
	 * Recycles each bitmap and clears its reference. Only the special ones are null-checked,
	 * because they stay null for other countries, while the nine others are loaded without a
	 * condition. Clearing bitmap_special turns any later draw into a no-op.
	 */
	public void destroy(){
		bitmap_footman.recycle();        //步兵
		bitmap_footman = null;
		bitmap_rider.recycle();
		bitmap_rider = null;
		bitmap_archer.recycle(); 
		bitmap_archer = null;
		if (bitmap_special != null) {
			bitmap_special.recycle(); 
		}
		bitmap_special = null; //势力兵

		bitmap_footman_zi.recycle();
		bitmap_footman_zi = null;
		bitmap_rider_zi.recycle();
		bitmap_rider_zi = null;
		bitmap_archer_zi.recycle();
		bitmap_archer_zi = null;
		if (bitmap_special_zi != null) {
			bitmap_special_zi.recycle();
		}
		bitmap_special_zi = null;
		
		bitmap_footman_shanchang.recycle();
		bitmap_footman_shanchang = null;
		bitmap_rider_shanchang.recycle();
		bitmap_rider_shanchang = null;
		bitmap_archer_shanchang.recycle();
		bitmap_archer_shanchang = null;
		if (bitmap_special_shanchang != null) {
			bitmap_special_shanchang.recycle();
		}
		bitmap_special_shanchang = null;
		
	}

}
