/*
 * A sliding drawer panel that shows one of three friend lists: the user's friends, net friends and
 * followed users. It also has a search box and a refresh button. initialButtons runs from
 * onFinishInflate and creates the views and lists that every other method uses, so it must run
 * before any touch or click. The first intercepted touch loads the user id and the friend list
 * once. Each load or search runs on Tool's thread pool, stores its result in a list field and
 * posts a message code to myHandler. myHandler then calls showFiend, which builds a fresh
 * MyAdapter for the ListView. The static list_index selects the active tab and is shared by every
 * instance.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.AsyncImageLoader;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.baseView.MySlidingDrawerBaseView;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.service.SangoService;
import com.belrevex.sango.service.impl.SangoServiceImpl;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class MySlidingDrawer extends MySlidingDrawerBaseView {
	/**
	 * These constants are the message codes that myHandler switches on. Only USER_FRIEND also
	 * serves as a list_index value. The tab index uses the literal 2 for net and 3 for followed,
	 * which is a numbering separate from NET_FRIEND=3 and FLLOWED_FRIEND=2.
	 */
	private static final int USER_FRIEND = 1;
	private static final int FLLOWED_FRIEND = 2;
	private static final int NET_FRIEND = 3;
	private static final int SEARCH_USER_FRIEND = 4;
	private static final int SEARCH_FLLOWED_FRIEND = 5;

	// 1: friends, 2: net friends, 3: followed
	public static int list_index;
	private View view;
	private ListView lv_ItmeList;
	private ImageView imageView;

	/**
	 * Set true in initialButtons and cleared after the first intercepted touch, so the initial
	 * load happens once.
	 */
	private boolean fetchData;
	/**
	 * Stays 0 until fetchData runs, and every request puts it in its query string.
	 */
	private int userId;
	/**
	 * Background tasks replace the three result lists. The two temp lists hold search results for
	 * the friends and followed tabs.
	 */
	private List<FriendInfo> resultUserList, resultFollowedList,
			resultNetList, tempUserList, tempFollowedList;
	private SangoService service;

	private MyAdapter adapter = null;
	private ImageButton btn_friend_user;
	private ImageButton btn_friend_net;
	private ImageButton btn_friend_follow;
	private ImageButton btn_friend_refresh;
	private EditText etx_friend_search;

	/**
	 * Tab clicks do nothing if that tab is already active. Otherwise the old tab's button is reset
	 * and the new one is highlighted before list_index changes, because refreshButtonDrawable
	 * needs the old index.
	 */
	private OnClickListener mySlidingDrawerClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.friends_user:
				if (list_index != USER_FRIEND) {
					refreshButtonDrawable(list_index);
					btn_friend_user
							.setBackgroundResource(R.drawable.haoyoubutton);
					list_index = USER_FRIEND;
					etx_friend_search.setHint("输入好友名字");
					// A cached friends or followed list is shown without a request, and an empty
					// one triggers a fetch.
					if(resultUserList.size() > 0){
						showFiend(resultUserList);
					}else{
						getUserFriends();
					}
				}
				break;
			case R.id.friends_net:
				if (list_index != 2) {
					refreshButtonDrawable(list_index);
					btn_friend_net
							.setBackgroundResource(R.drawable.wangyoubutton);
					list_index = 2;
					etx_friend_search.setHint("输入网友的ID");
					// The net list is always cleared and fetched again, so it is never cached
					// between tab switches.
					if(resultNetList.size() > 0){
						resultNetList.clear();
					}
					getNetFriends();
				}
				break;
			case R.id.friends_follow:
				if (list_index != 3) {
					refreshButtonDrawable(list_index);
					list_index = 3;
					btn_friend_follow
							.setBackgroundResource(R.drawable.guanzhubutton);
					etx_friend_search.setHint("输入关注名字");
					if(resultFollowedList.size() > 0){
						showFiend(resultFollowedList);
					}else{
						getFllowedFriends();
					}
				}
				break;
			// Refresh clears the active tab's list and fetches it again.
			case R.id.friends_refresh:
				switch (list_index) {
				case USER_FRIEND:
					if(resultUserList.size() > 0){
						resultUserList.clear();
						// The current adapter may hold this same list object, so it is told about
						// the change before the fetch completes.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					getUserFriends();
					break;
				case 3:
					if(resultFollowedList.size() > 0){
						resultFollowedList.clear();
					}
					getFllowedFriends();
					break;
				case 2:
					if(resultNetList.size() > 0){
						resultNetList.clear();
					}
					getNetFriends();
					break;
				}

				break;
			}
		}
	};

	public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation because initialButtons looks up child views inside mContent.
		initialButtons();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returns true, so the drawer takes the gesture, only when the drawer is unlocked and the
		// touch is on the handle or tracking is already under way.
		boolean flag = false;
		// Called on every intercept, but it does work only on the first call.
		fetchData();
		if (mLocked) {
			flag = false;
		} else {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();

			final Rect frame = mFrame;
			final View handle = mHandle;

			// Fills mFrame with the handle's bounds in this view's coordinates for the hit test.
			handle.getHitRect(frame);
			if (!mTracking
					&& !frame.contains((int) x, (int) y)) {
				flag = false;
			} else {
				switch (action) {
				// A move is claimed but needs no setup here.
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_DOWN:
					mTracking = true;
					handle.setPressed(true);
					prepareContent();
					if (mOnDrawerScrollListener != null) {
						mOnDrawerScrollListener.onScrollStarted();
					}
					if (mVertical) {
						final int top = mHandle.getTop();
						// Stores the finger's offset from the handle edge. Example: handle top 300
						// and touch y 320 give mTouchDelta 20.
						mTouchDelta = (int) y - top;
						prepareTracking(top);
					} else {
						final int left = mHandle.getLeft();
						mTouchDelta = (int) x - left;
						prepareTracking(left);
					}
					mVelocityTracker.addMovement(event);
					break;
				}
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Fetches the user id, resets the search box to the friends tab and loads the user's friends.
	 * The flag is cleared afterwards, even on the first call.
	 */
	private void fetchData() {
		if (fetchData) {

			// requestUserId runs before getUserId reads the value.
			Tool.GetTool().getNewWork().requestUserId();
			userId = Tool.GetTool().getNewWork().getUserId();
			etx_friend_search.setHint("输入好友名字");
			etx_friend_search.clearFocus();
			btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton);
			getUserFriends();
		}
		fetchData = false;

	}

	/**
	 * Every field used elsewhere is created here, including the service, the views and all five
	 * lists.
	 */
	private void initialButtons() {
		view = mContent;
		list_index = USER_FRIEND;
		fetchData = true;
		service = new SangoServiceImpl();
		etx_friend_search = (EditText) view.findViewById(R.id.friend_search);
		// Keeps the IME from switching to its full-screen extract editor.
		etx_friend_search.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Each of the six listed IME actions searches with the text exactly as typed. Returning
		// false lets the default editor handling continue.
		etx_friend_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String trim = etx_friend_search.getText().toString();
					searchUser(trim);
				}
				 if(actionId == EditorInfo.IME_ACTION_SEND){
					 String trim = etx_friend_search.getText().toString();
					 searchUser(trim);
				 }
				 if(actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
					 String trim = etx_friend_search.getText().toString();
					 searchUser(trim);
				 }
				 if(actionId == EditorInfo.IME_ACTION_NEXT){
					 String trim = etx_friend_search.getText().toString();
					 searchUser(trim);
				 }
				 if(actionId == EditorInfo.IME_ACTION_GO){
					 String trim = etx_friend_search.getText().toString();
					 searchUser(trim);
				 }
				 if(actionId == EditorInfo.IME_ACTION_DONE){
					 String trim = etx_friend_search.getText().toString();
					 searchUser(trim);
				 }
				return false;
			}
		});
		btn_friend_user = (ImageButton) view.findViewById(R.id.friends_user);
		btn_friend_user.setOnClickListener(mySlidingDrawerClickListener);

		btn_friend_net = (ImageButton) view.findViewById(R.id.friends_net);
		btn_friend_net.setOnClickListener(mySlidingDrawerClickListener);

		btn_friend_follow = (ImageButton) view
				.findViewById(R.id.friends_follow);
		btn_friend_follow.setOnClickListener(mySlidingDrawerClickListener);

		btn_friend_refresh = (ImageButton) view
				.findViewById(R.id.friends_refresh);
		btn_friend_refresh.setOnClickListener(mySlidingDrawerClickListener);

		lv_ItmeList = (ListView) view.findViewById(R.id.friends_list);

		// The lists start empty, so the size checks in the click handler and in searchUser never
		// see null.
		resultUserList = new ArrayList<FriendInfo>();
		resultFollowedList = new ArrayList<FriendInfo>();
		resultNetList = new ArrayList<FriendInfo>();
		tempUserList =  new ArrayList<FriendInfo>();
		tempFollowedList =  new ArrayList<FriendInfo>();
	}

	/**
	 * Searches the active tab. The friends and followed tabs filter their cached lists locally,
	 * and the net tab asks the server.
	 */
	private void searchUser(String trim) {
		switch (list_index) {
		case USER_FRIEND:
			if(tempUserList.size() > 0){
				tempUserList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			searchUserFriend(trim);
			break;
		case 3:
			if(tempFollowedList.size() > 0){
				tempFollowedList.clear();
			}
			searchFllowedFriend(trim);
			break;
		case 2:
			// An empty string passes isNumeric and is sent as an empty search.
			if(isNumeric(trim)){
				if(resultNetList.size() > 0){
					resultNetList.clear();
				}
				searchNetFriend(trim);
			}else{
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getContext(), "只能输入数字", 0).show();
			}
			break;
		}

	}

	/**
	 * Puts the unselected background on the button of the given tab index.
	 */
	private void refreshButtonDrawable(int list_index2) {
		switch (list_index2) {
		case USER_FRIEND:
			btn_friend_user.setBackgroundResource(R.drawable.haoyoubutton2);
			break;
		case 2:
			btn_friend_net.setBackgroundResource(R.drawable.wangyoubutton2);
			break;
		case 3:
			btn_friend_follow.setBackgroundResource(R.drawable.guanzhubutton2);
			break;
		}

	}

	/**
	 * Builds the query from userId. Example: userId 42 gives "?p0=42&p1=true".
	 */
	private void getUserFriends() {
		AbstractDataProvider.setContext(context);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Replaces the field reference instead of filling the old list. The old adapter
				// keeps the old list until myHandler installs a new adapter.
				resultUserList = service.getFriend("friendService",
						"getUserFriends", "?p0=" + userId + "&p1=true");
				myHandler.sendEmptyMessage(USER_FRIEND);
			}
		});

	}

	/**
	 * Loads net friends for userId and reports with NET_FRIEND.
	 */
	private void getNetFriends() {
		AbstractDataProvider.setContext(context);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				resultNetList = service.getFriend("friendService",
						"getNetFriends", "?p0=" + userId);
				myHandler.sendEmptyMessage(NET_FRIEND);
			}

		});

	}

	/**
	 * Loads followed users and reports with FLLOWED_FRIEND.
	 */
	private void getFllowedFriends() {
		AbstractDataProvider.setContext(context);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				resultFollowedList = service.getFriend("friendService",
						"getFolloweds", "?p0=" + userId);
				myHandler.sendEmptyMessage(FLLOWED_FRIEND);
			}

		});

	}

	/**
	 * Matches the keyword as a case-insensitive substring of the user id or the user name. The
	 * loop stops at the first match, so the result holds at most one entry. Example: keyword "ab"
	 * against names "Xab" and "abc" yields only "Xab".
	 */
	private void searchUserFriend(final String keyword) {
		AbstractDataProvider.setContext(context);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				List<FriendInfo> found = new ArrayList<FriendInfo>();
				for (int i = 0; i < resultUserList.size(); i++) {
					if (String.valueOf(resultUserList.get(i).getUserId())
							.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
						found.add(resultUserList.get(i));
						break;
					} else if (resultUserList.get(i).getUserName()
							.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
						found.add(resultUserList.get(i));
						break;
					}
				}
				
				// Swaps in a new list instead of changing the list the current adapter may hold.
				tempUserList = found;
				myHandler.sendEmptyMessage(SEARCH_USER_FRIEND);
			}
		});

	}

	private void searchFllowedFriend(final String keyword) {
		AbstractDataProvider.setContext(context);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Uses the same first-match rule as searchUserFriend but appends to
				// tempFollowedList. searchUser empties that list just before.
				for (int i = 0; i < resultFollowedList.size(); i++) {
					if (String.valueOf(resultFollowedList.get(i).getUserId())
							.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
							tempFollowedList
									.add(resultFollowedList.get(i));
						break;
					} else if (resultFollowedList.get(i).getUserName()
							.toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
							tempFollowedList
									.add(resultFollowedList.get(i));
						break;
					}
				}
				myHandler.sendEmptyMessage(SEARCH_FLLOWED_FRIEND);
			}
		});

	}

	/**
	 * A server-side search that ends on the same NET_FRIEND display path as loading the net list.
	 */
	private void searchNetFriend(final String name) {
		AbstractDataProvider.setContext(context);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				resultNetList = service.getFriend("friendService",
						"searchNetFriend", "?p0=" + userId + "&p1=" + name);
				myHandler.sendEmptyMessage(NET_FRIEND);
			}

		});

	}

	/**
	 * Each call creates a new adapter around the given list object, which the adapter uses
	 * directly.
	 */
	private void showFiend(List<FriendInfo> result) {
		adapter = new MyAdapter(context, result, lv_ItmeList);
		lv_ItmeList.setAdapter(adapter);

	}

	/**
	 * 判断字符串是不是数字
	 */
	public static boolean isNumeric(String str) {
		// Scans from the last character and returns false at the first non-digit.
		// Character.isDigit also accepts non-ASCII digits. An empty string returns true, and null
		// throws a NullPointerException.
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Binds FriendInfo entries to rows of friend_list_item, loading avatars asynchronously.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;// 运行上下文
		private List<FriendInfo> m_List;// 排行榜列表
		private LayoutInflater mInflater;
		private ListView listview;
		private AsyncImageLoader asyncImageLoader;

		public MyAdapter(Context context, List<FriendInfo> list,
				ListView listview) {
			super();
			this.context = context;
			this.m_List = list;
			this.mInflater = LayoutInflater.from(this.context);
			this.listview = listview;
			asyncImageLoader = new AsyncImageLoader();
		}

		public int getCount() {
			// Returns the list size, and an empty list gives 0 rows.
			return this.m_List.size() > 0 ? this.m_List.size() : 0;
		}

		public Object getItem(int position) {
			return this.m_List != null ? this.m_List.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores the convertView passed in.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.friend_list_item, null);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.friendlist_userName);
			holder.iv_userImg = (ImageView) convertView
					.findViewById(R.id.friendlist_userImg);
			holder.iv_userRank = (ImageView) convertView
					.findViewById(R.id.friendlist_rank);
			holder.iv_userCountry = (ImageView) convertView
					.findViewById(R.id.friendlist_country);
			convertView.setTag(holder);

			if (m_List != null) {
				String userImgUrl = m_List.get(position).getImageUrl();
				m_List.get(position).getRank();
				int country = m_List.get(position).getCountry();
				holder.tv_userName.setText(m_List.get(position).getUserName());
				// 用户头像
				holder.iv_userImg.setTag(userImgUrl);
				// The placeholder is shown first. The tag keeps the URL with the image view, so the
				// loaded image finds its row.
				holder.iv_userImg.setImageResource(R.drawable.unknown);
				// A non-null return is used at once. Otherwise the callback later finds the row by
				// the URL tag, and a row that has meanwhile been reused for another URL is not
				// found.
				Drawable cachedImage = asyncImageLoader.loadDrawable(userImgUrl,
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								ImageView imageViewByTag = (ImageView) listview.findViewWithTag(imageUrl);
								if (imageViewByTag != null && imageDrawable != null) {
									imageViewByTag.setImageDrawable(imageDrawable);
								}
							}
						});
				if (cachedImage != null) {
					// Only the cached image is scaled to 57x58. The callback path sets the loaded
					// drawable unscaled.
					holder.iv_userImg.setImageBitmap(bitmapZoom(cachedImage));
				}
				// 用户排名
				rankForPosition(position, holder);
				// 所属国家
				switch (country) {
				case 1:
					holder.iv_userCountry
							.setBackgroundResource(R.drawable.shuguo);
					break;
				case 2:
					holder.iv_userCountry
							.setBackgroundResource(R.drawable.weiguo);
					break;
				case 3:
					holder.iv_userCountry
							.setBackgroundResource(R.drawable.wuguo);
					break;
				}
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

		/**
		 * 根据位置显示用户排名
		 */
		private void rankForPosition(int position, ViewHolder holder) {
			// Positions 0 to 2 get rank images. Later positions show position + 1 as text, such as
			// "6" for position 5, and only when rankTextView is set.
			if (position == 0) {
				holder.iv_userRank.setBackgroundResource(R.drawable.rank1);
			} else if (position == 1) {
				holder.iv_userRank.setBackgroundResource(R.drawable.rank2);
			} else if (position == 2) {
				holder.iv_userRank.setBackgroundResource(R.drawable.rank3);
			} else {
				if (holder.rankTextView != null) {
					holder.rankTextView.setText(String.valueOf(position + 1));
				}
			}
		}

		// 以下是调整图片大小的函数
		public Bitmap bitmapZoom(Drawable drawable) {
			// The cast requires a BitmapDrawable, and any other Drawable throws a
			// ClassCastException.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap temp = bd.getBitmap();

			int width = temp.getWidth();
			int height = temp.getHeight();
			// initializing the newWidth and newHeight values
			int newWidth = 57;
			int newHeight = 58;

			// calculating the scale - width and height
			float scaleWidth = (float) newWidth / width;
			// The two axes scale independently. Example: a 114x116 image gives 0.5 on each axis,
			// which yields 57x58.
			float scaleHeight = (float) newHeight / height;

			// now creating an instance of matrix
			Matrix matrix = new Matrix();

			// resize the bitmap
			matrix.postScale(scaleWidth, scaleHeight);

			// recreate the new Bitmap
			Bitmap newbm = Bitmap.createBitmap(temp, 0, 0, width, height,
					matrix, true);
			return newbm;
		}

		/**
		 * Holds the row's child views. getView stores it as the row tag.
		 */
		public final class ViewHolder {
			public TextView tv_userName;
			public ImageView iv_userImg;
			public ImageView iv_userRank;
			public TextView rankTextView;
			public ImageView iv_userCountry;
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * this view. It maps each message code to the list that showFiend displays.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case USER_FRIEND:
				showFiend(resultUserList);
				break;
			case NET_FRIEND:
				showFiend(resultNetList);
				break;
			case FLLOWED_FRIEND:
				showFiend(resultFollowedList);
				break;
			case SEARCH_USER_FRIEND:
				showFiend(tempUserList);
				break;
			case SEARCH_FLLOWED_FRIEND:
				showFiend(tempFollowedList);
				break;
			}
		}

	};



}
