/*
 * Builds one list row per FriendInfo, showing the friend's name, avatar, country badge and rank
 * badge, and sends the friend's user id to the native visit method when a row is tapped. getView
 * inflates each row, fills a ViewHolder and chooses between two rank layouts: when the first
 * entry's image URL equals the marker string "R.drawable.hoolailai", ranks are computed from
 * position minus one. Otherwise they come straight from position. Avatars come from one shared
 * AsyncImageLoader. A drawable it returns at once is scaled by bitmapZoom and shown immediately,
 * while a later delivery is matched back to its row through the ImageView's tag, which holds the
 * URL. rankForPosition turns a zero-based rank index into one or two badge images.
 */
package com.belrevex.sango.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.AsyncImageLoader;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.FriendInfo;

import java.util.HashMap;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> friendsList;
	private List<FriendInfo> m_List;
	private ListView listview;
	private List<Integer> isFriendImageOK;
	/**
	 * Native entry point; the row click handler passes it the tapped friend's user id.
	 */
	public static native void visit(int plateID);
	/**
	 * Holds the user id of the most recently clicked row; only the click listener writes it.
	 */
	private int userId;
	private String plateID1;
	/**
	 * A single loader serves all rows, so every getView call requests images through the same
	 * instance.
	 */
	private AsyncImageLoader asyncImageLoader;
	
	/**
	 * The ListView is kept so image callbacks can look up a row's ImageView by its URL tag after
	 * loading finishes.
	 */
	public FriendListAdapter(Context context, List<FriendInfo> list,
			List<HashMap<String, Object>> m_friendsList,ListView lv) {	                                      
		this.context = context;
		this.friendsList = m_friendsList;
		m_List = list;
		this.mInflater = LayoutInflater.from(this.context);
		this.listview = lv;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		// Returns 0 for both a null and an empty list, so the ListView shows no rows instead of
		// failing.
		int count = 0;
		if (m_List != null && m_List.size() > 0) {
			count = m_List.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// A null list yields a null item, but a position past the end of a non-null list still
		// throws from List.get.
		if (m_List != null) {
			item = m_List.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no badge
		// visibility or image from an earlier row can carry over.
		final ViewHolder holder = new ViewHolder();
		View v =mInflater.inflate(R.layout.friend_list_item, null);
					
		holder.tv_userName = (TextView) v.findViewById(R.id.friendlist_userName);
		holder.iv_userImg = (ImageView) v.findViewById(R.id.friendlist_userImg);
		holder. iv_userRank=(ImageView)v.findViewById(R.id.friendlist_rank);
		holder.iv_userRank1=(ImageView)v.findViewById(R.id.friendlist_rank1);
		holder.iv_userCountry=(ImageView)v.findViewById(R.id.friendlist_country);
		v.setTag(holder);
	
		// Rows outside the list bounds keep the layout's defaults but still get the click listener
		// below.
		if (m_List != null && position < m_List.size()) {
			String url = m_List.get(position).getImageUrl();
			m_List.get(position).getRank();
			int country=m_List.get(position).getCountry();
			holder.tv_userName.setText(m_List.get(position).getUserName());
			// The URL is stored as the avatar's tag so the asynchronous callback can find this
			// ImageView in the list; if the row is no longer in the list, the lookup fails and the
			// update is dropped.
			holder.iv_userImg.setTag(url);
			// With the marker first entry, any row whose own URL is the marker gets the default
			// head and no badges, and every other row is ranked by position - 1, e.g. position 1
			// gets index 0 and the first-place badge; position 0 always takes the marker path, so
			// the index passed is never negative.
			if(m_List.get(0).getImageUrl().equals("R.drawable.hoolailai"))
				{
				if(url.equals("R.drawable.hoolailai")){
					holder.iv_userImg.setImageResource(R.drawable.defaulthead);
		    holder.iv_userCountry.setVisibility(View.GONE);
			holder. iv_userRank.setVisibility(View.GONE);
			holder. iv_userRank1.setVisibility(View.GONE);
				}else{
					holder.iv_userCountry.setVisibility(View.VISIBLE);
					holder. iv_userRank.setVisibility(View.VISIBLE);
					holder. iv_userRank1.setVisibility(View.VISIBLE);
					rankForPosition(position-1,holder);
					// Country codes 1, 2 and 3 each select a badge background; any other code
					// leaves the layout's background in place.
					switch(country){
					case 1:holder.iv_userCountry.setBackgroundResource(R.drawable.weiguo);break;
					case 2:holder.iv_userCountry.setBackgroundResource(R.drawable.shuguo);break;
					case 3:holder.iv_userCountry.setBackgroundResource(R.drawable.wuguo);break;
					}
					// URLs containing either spelling of the unknown-image name skip loading and
					// show the bundled unknown image.
					if((url.contains("unknown.png")||url.contains("unknow.png")))
					{
						holder.iv_userImg.setImageResource(R.drawable.unknown);
					}
					else
					{
			// A non-null return is shown right away; otherwise the avatar keeps the layout's image
			// until the callback fires.
			Drawable cachedImage = asyncImageLoader.loadDrawable(url,
                    new AsyncImageLoader.ImageCallback() {

                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                                String imageUrl) {
                            // The callback may run after getView has returned, so it finds the
                            // ImageView by URL tag instead of using holder; findViewWithTag
                            // returns the first match, so only one of several rows sharing a URL
                            // is updated, and a null drawable falls back to the unknown image.
                            ImageView imageViewByTag = (ImageView) listview
                                    .findViewWithTag(imageUrl);
                            if (imageViewByTag != null) {
                                if (imageDrawable != null) {
                                    imageViewByTag
                                            .setImageDrawable(imageDrawable);
                                } else {
                               	 imageViewByTag.setImageResource(R.drawable.unknown);
                                }
                            }
                        }
                    });
         if (cachedImage != null){			        	
        	// Immediately available images are rescaled to 57 by 58 pixels, while the callback
        	// path sets the drawable at its own size.
        	Bitmap bm= bitmapZoom(cachedImage);
  		    holder.iv_userImg.setImageBitmap(bm);
         } 
            
        }
				}}else{
					// Without the marker entry, the rank index is the position itself, so position
					// 0 gets the first-place badge.
					holder.iv_userCountry.setVisibility(View.VISIBLE);
					holder. iv_userRank.setVisibility(View.VISIBLE);
					holder. iv_userRank1.setVisibility(View.VISIBLE);
					rankForPosition(position,holder);
					if((url.contains("unknown.png")||url.contains("unknow.png")))
					{
						holder.iv_userImg.setImageResource(R.drawable.unknown);
					}
					else
					{
			Drawable cachedImage = asyncImageLoader.loadDrawable(url,
                    new AsyncImageLoader.ImageCallback() {

                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                                String imageUrl) {
                            ImageView imageViewByTag = (ImageView) listview
                                    .findViewWithTag(imageUrl);
                            if (imageViewByTag != null) {
                                if (imageDrawable != null) {
                                    imageViewByTag
                                            .setImageDrawable(imageDrawable);
                                } else {
                               	 imageViewByTag.setImageResource(R.drawable.unknown);
                                }
                            }
                        }
                    });
         if (cachedImage != null){			        	
        	Bitmap bm= bitmapZoom(cachedImage);
  		    holder.iv_userImg.setImageBitmap(bm);
         } 
        	}
				
				// Same country mapping as the marker path, applied after the avatar is handled.
				switch(country){
				
		             case 1:holder.iv_userCountry.setBackgroundResource(R.drawable.weiguo);break;
		             case 2:holder.iv_userCountry.setBackgroundResource(R.drawable.shuguo);break;	
		             case 3:holder.iv_userCountry.setBackgroundResource(R.drawable.wuguo);break;
					
				}
			
				}
		}

		// The listener reads m_List at tap time rather than at bind time, using the captured
		// position, and stores the user id in userId before passing it to visit.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
 
        AbstractDataProvider.printfortest("m_List=="+m_List.size()+"position=="+position);
       
				userId = m_List.get(position).getUserId();
				Log.e("dev","============== friendlist adapter click useid is:"
					+userId);
				visit(userId);
		
			}
		});

		return v;
	}
	
	/**
	 * rank and rank1 together make up the rank badge; rankForPosition shows rank1 only for index
	 * 9.
	 */
	public final class ViewHolder {
		public TextView tv_userName;
		public ImageView iv_userImg;
		public ImageView iv_userRank;
		public ImageView iv_userRank1;
		public ImageView iv_userCountry;
	}

	/**
	 * Index 0 to 2 set rank1 to rank3 and index 3 to 8 set bao4 to bao9 on iv_userRank with
	 * iv_userRank1 hidden; index 9 shows both views with bao1 and bao0, and anything above 9 hides
	 * both. A negative index matches no branch, so iv_userRank is made visible with its image
	 * unchanged.
	 */
	private void rankForPosition(int i,ViewHolder holder)
	{
		if(i<=9)
		{
			holder.iv_userRank.setVisibility(View.VISIBLE);
			if(i==0)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.rank1);
				 holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==1)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.rank2);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==2)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.rank3);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==3)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.bao4);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==4)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.bao5);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==5)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.bao6);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==6)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.bao7);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==7)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.bao8);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==8)
			{
				holder.iv_userRank.setBackgroundResource(R.drawable.bao9);
				holder.iv_userRank1.setVisibility(View.GONE);
			}
			else if(i==9)
			{
				holder.iv_userRank1.setVisibility(View.VISIBLE);
				holder.iv_userRank.setBackgroundResource(R.drawable.bao1);
				holder.iv_userRank1.setBackgroundResource(R.drawable.bao0);
			}
		}
		else
		{
			holder.iv_userRank1.setVisibility(View.GONE);
			holder.iv_userRank.setVisibility(View.GONE);
		}
	}
	
	  /**
	   * Separate x and y factors stretch any bitmap to exactly 57 by 58 pixels without keeping its
	   * aspect ratio, e.g. 114 by 116 gives factors 0.5 and 0.5, while 100 by 100 gives 0.57 and
	   * 0.58; the drawable must be a BitmapDrawable or the cast throws ClassCastException.
	   */
	  public Bitmap bitmapZoom(Drawable d) {
	        // 获得图片的宽高
	 BitmapDrawable bd = (BitmapDrawable)d;
	 Bitmap temp = bd.getBitmap();
	        int width = temp.getWidth();
	        int height = temp.getHeight();
	        // 设置想要的大小
	 int newWidth = 57;
	        int newHeight = 58;
	        // 计算缩放比例
	        float scaleWidth = ((float) newWidth) / width;
	        float scaleHeight = ((float) newHeight) / height;
	        // 取得想要缩放的matrix参数
	        Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight);
	        // 得到新的图片
	        Bitmap newbm = Bitmap.createBitmap(temp, 0, 0, width, height,
	                matrix, true);
	        return newbm;
	    }

}
