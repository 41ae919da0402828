/*
 * Supplies four troop images to a Gallery. The first three are fixed, and the fourth depends on
 * the user's country: 1, 2 or 3 each select their own image, and any other value keeps the
 * default. Position serves as both item and id.
 */
package com.belrevex.sango.panel;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.UserInfo;

/**
 * 图片适配器
 */
public class ImageAdapter extends BaseAdapter {
     private Context mContext;
     /** 图片数据源 */
     private Integer[] mImageIds = {R.drawable.bubing, R.drawable.qibing, R.drawable.gongjianbing, R.drawable.qingzhouqi};
     private UserInfo userInfo = null;
     public ImageAdapter(Context c) {
          mContext = c;            
          // Reads the country from the read-only user info, which must already be loaded.
          userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
         int countryid = userInfo.getUser().getCountry();
         
          mImageIds[0] = R.drawable.bubing;
          mImageIds[1] = R.drawable.qibing;
          mImageIds[2] = R.drawable.gongjianbing;
         if(countryid == 1){
        	 mImageIds[3] = R.drawable.qingzhouqi;	
         }else if(countryid == 2){
        	 mImageIds[3] = R.drawable.hubenyong;
         }else if(countryid == 3){
        	 mImageIds[3] = R.drawable.yulinwei;
         }
     }
 
	@Override
	public int getCount() {
		return mImageIds.length;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the drawable id.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   Log.i("TAG", position+"");
		   // Builds a new ImageView on every call without reusing convertView; FIT_CENTER keeps
		   // the aspect ratio inside the filled cell.
		   ImageView i = new ImageView(mContext);
		   /**往Imageview设置图片的资源*/
		   i.setImageResource(mImageIds[position]);
		   /**相框的宽高*/
		   i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		   /**图片的拉伸方式，重新设置缩放比例*/
		   i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		   return i;	
	}
}
