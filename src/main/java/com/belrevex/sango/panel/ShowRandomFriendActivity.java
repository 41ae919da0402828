/*
 * Shows up to six other players for a collect category in a grid and lets the player act on one of
 * them. onCreate fills six placeholder slots, then a pool thread asks
 * "collectService"/"assistUsers" for users. The reply lands in userObj, and a GET_USER message
 * makes myHandler copy it into the four parallel lists and build the adapter. Tapping a filled
 * slot fetches that player's main city the same way (oneUserObj, GET_ONE_USER), storing its ids
 * and level and choosing a city image. The occupy button then opens a native panel aimed at that
 * player and the empty stronghold found at startup, and the scheme button opens a TreasureDialog.
 */
package com.belrevex.sango.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 查看随即玩家界面Activity
*/
@SuppressLint({ "ParserError", "ParserError" })
public class ShowRandomFriendActivity extends Activity {
	private GridView gv;
	private SangoHkeeDataService service;
	private JSONObject userObj, oneUserObj;
	private String userId;
	private Intent bundleIntent;
	private final int GET_USER = 0x01;
	private final int GET_ONE_USER = 0x02;
	private ImageButton btn_zhanling, btn_jimou;
	// Id of a subcity in the user's list whose owner id is -1, found in onCreate. It stays 0 if
	// there is none.
	private int kongdiId;
	private UserInfo userInfo;

	private int categoryId = 0;
	private Bundle mBundle;
	// Parallel lists indexed by grid slot. They are kept at exactly six entries, and an id of "0"
	// marks an empty slot.
	public List<String> list_lv, list_logo, list_name, list_id;
	private ImageView img_city;
	private String currentUserId;
	private Button debutton;
	private int currentCityLevel;
	// Sent as p2 of the assistUsers request. Being static, its value is shared across instances
	// and read at request time.
	public static String isRobbed = "no";

	// 奇人异士
	private Officer maincityOfficer;
	private int mainCityId;
	private int mainCityLordId;
	private int mainCityPropId;
	private int mainCityOfficerId;
	// Set to the newest instance in onCreate. image and collectId are likewise static copies of
	// this screen's city view and category id.
	public static ShowRandomFriendActivity instance = null;
	public static ImageView image;
	public static int collectId; // 当前的categoryId

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_random_collect);
		instance = this;

		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		gv = (GridView) findViewById(R.id.collect_gridview);
		image = (ImageView) findViewById(R.id.chengci_iamge);
		list_logo = new ArrayList<String>();
		list_lv = new ArrayList<String>();
		list_name = new ArrayList<String>();
		list_id = new ArrayList<String>();
		userId = "" + NetWork.getUserIdNative();
		service = new SangoHkeeDataServiceImpl();
		mBundle = this.getIntent().getExtras();
		// getExtras must not be null here, and a missing "categoryid" key gives 0.
		categoryId = mBundle.getInt("categoryid");
		collectId = categoryId;
		// If several subcities have owner -1, the last one in the list wins.
		for (int i = 0; i < userInfo.getSubcitylistCount(); i++) { // 找到空的根据
			if (userInfo.getSubcitylist(i).getOwnerid() == -1) {
				kongdiId = userInfo.getSubcitylist(i).getId();// 空的据点id
			}
		}

		btn_zhanling = (ImageButton) findViewById(R.id.collectbtn_zhanling);
		btn_jimou = (ImageButton) findViewById(R.id.collectbtn_jimou); // 奇人异士
		img_city = (ImageView) findViewById(R.id.wanjiacity);

		btn_zhanling.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AbstractDataProvider.printfortest("currentUserId=" + currentUserId
						+ "currentCityLevel=" + currentCityLevel);
				// Both values are filled only by a successful parseOneUser, so the button does
				// nothing until a player whose city level is above 0 has been tapped. The native
				// array must hold at least two values, used as the last two panel arguments.
				if ((currentUserId != null) & (currentCityLevel > 0)) {
					int[] m_TipPlistData = getPlistDataNative();

					TransfersoldiersActivity.ZHENBAOZHANLING = 1;
					Cocos2dxActivity.showGeneralPanel(100001, -100,
							"m", currentUserId, kongdiId,
							m_TipPlistData[0], m_TipPlistData[1]);
					finish();
				}

			}

		});

		btn_jimou.setOnClickListener(new View.OnClickListener() { // 奇人异士点击事件

					@Override
					public void onClick(View v) {

						Intent i = new Intent(ShowRandomFriendActivity.this,
								TreasureDialog.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("dialog", "JiMou");
						mBundle.putString("cityId", String.valueOf(mainCityId)); // 城池Id
						mBundle.putInt("lordid", mainCityLordId);
						mBundle.putInt("propid", mainCityPropId);
						mBundle.putInt("officerId", mainCityOfficerId);
						mBundle.putByteArray("officer", null);

						mBundle.putString("target", "m");
						mBundle.putString("targetUserId", currentUserId);
						mBundle.putBoolean("isRandomAct", true);
						i.putExtras(mBundle);

						// A dialog is created only when none exists. If sango.treasureDialog is
						// already set, the click builds the intent and does nothing more.
						if (sango.treasureDialog == null) {

							sango.treasureDialog = TreasureDialog
									.create(sango.sangoinstance, i, 1);
							sango.PanleIndex = 21;
						}
						
						
						}

				});

		debutton = (Button) findViewById(R.id.debutton);
		debutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Six placeholder entries per list give the grid six cells before any reply arrives, and
		// let parseGetUsers use set(i) for i 0..5 without going out of range. A logo of "a" is not
		// a URL, so its download fails and the cell shows no image.
		list_name.add(" ");
		list_name.add(" ");
		list_name.add(" ");
		list_name.add(" ");
		list_name.add(" ");
		list_name.add(" ");
		list_lv.add(" ");
		list_lv.add(" ");
		list_lv.add(" ");
		list_lv.add(" ");
		list_lv.add(" ");
		list_lv.add(" ");
		list_logo.add("a");
		list_logo.add("a");
		list_logo.add("a");
		list_logo.add("a");
		list_logo.add("a");
		list_logo.add("a");
		list_id.add("0");
		list_id.add("0");
		list_id.add("0");
		list_id.add("0");
		list_id.add("0");
		list_id.add("0");

		getUsers();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1001) {
			ShowDialogTool.showDialog(ShowRandomFriendActivity.this, "",
					getText(R.string.CITY_Title2).toString());
		}

	}

	private void getUsers() {
		AbstractDataProvider.setContext(this.getParent());
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				if (service != null) {
					// Query example: user 42, category 3 and isRobbed "no" give
					// "?p0=42&p1=3&p2=no".
					userObj = service.getPrivateData("collectService",
							"assistUsers", "?p0=" + userId + "&p1="
									+ categoryId + "&p2=" + isRobbed);
					AbstractDataProvider.printfortest("userObj=" + userObj);
					// A failed call becomes an empty object with no "status". parseGetUsers then
					// leaves the placeholders in place and the grid still appears.
					if (userObj == null)
						userObj = new JSONObject();
					myHandler.sendEmptyMessage(GET_USER);
				}
			}
		});
	}

	private void getOneUser(final String friendUserId) {
		AbstractDataProvider.setContext(this.getParent());
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				if (service != null) {
					oneUserObj = service.getPrivateData("collectService",
							"getCollectUserInfo", "?p0=" + userId + "&p1="
									+ friendUserId);
					if (oneUserObj == null)
						oneUserObj = new JSONObject();
					myHandler.sendEmptyMessage(GET_ONE_USER);
				}

			}
		});
	}

	private void parseOneUser() {
		try {

			// Clears the previous player's city image first, so a failed or non-"2" reply leaves
			// it blank rather than showing stale art.
			img_city.setBackgroundResource(0);
			if (oneUserObj.has("status")) {
				if (oneUserObj.getString("status").equals("2")) {

					JSONObject mainCityObj = oneUserObj
							.getJSONObject("mainCity");
					// Values arrive as strings and are parsed to int. Fields assigned before a
					// JSON failure keep their new values.
					currentCityLevel = Integer.parseInt(mainCityObj
							.getString("level"));
					currentUserId = mainCityObj.getString("userId");
					mainCityId = Integer.parseInt(mainCityObj.getString("id"));
					mainCityPropId = Integer.parseInt(mainCityObj
							.getString("propId"));
					mainCityLordId = Integer.parseInt(mainCityObj
							.getString("lordCityId"));
					mainCityOfficerId = Integer.parseInt(mainCityObj
							.getString("officerId"));

					// Maps level bands to images: 1–3, 4–5, 6–7, 8–9 and 10–11 each have their
					// own, and 12 and up share the last. For example, level 7 gives guandi3_1.
					// Level 0 or below leaves no image.
					if (currentCityLevel > 0) {
						if (currentCityLevel <= 3 && currentCityLevel >= 1) {
							img_city.setBackgroundResource(R.drawable.guandi1_1);
						} else if (currentCityLevel <= 5 && currentCityLevel >= 4) {
							img_city.setBackgroundResource(R.drawable.guandi2_1);
						} else if (currentCityLevel <= 7 && currentCityLevel >= 6) {
							img_city.setBackgroundResource(R.drawable.guandi3_1);
						} else if (currentCityLevel <= 9 && currentCityLevel >= 8) {
							img_city.setBackgroundResource(R.drawable.guandi4_1);
						} else if (currentCityLevel <= 11
								&& currentCityLevel >= 10) {
							img_city.setBackgroundResource(R.drawable.guandi5_1);
						} else {
							img_city.setBackgroundResource(R.drawable.guandi6_1);
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseGetUsers() {
		AbstractDataProvider.printfortest(userObj.toString());
		// Caps the slots at six. Nine users fill slots 0–5 and the rest are dropped; four users
		// fill 0–3, and slots 4–5 keep their placeholders.
		int num = 6;
		try {
			if (userObj.has("status")) {
				if (userObj.getString("status").equals("2")) {
					JSONArray userObjArr = userObj.getJSONArray("users");
					if (userObjArr.length() > 0) {
						if (userObjArr.length() <= num)
							num = userObjArr.length();
						for (int i = 0; i < num; i++) {
							JSONObject cgObj = userObjArr.getJSONObject(i);

							list_name.set(i, cgObj
									.getString("nameWithCurrentPlatformType"));
							list_logo.set(i, cgObj.getString("image"));
							list_lv.set(i, cgObj.getString("rank"));
							list_id.set(i, cgObj.getString("id"));
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void addView() {
		GridViewAdapter gridViewAdapter = new GridViewAdapter(this, list_lv,
				list_logo, list_name, list_id);
		gv.setAdapter(gridViewAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A slot still holding placeholder id "0" does nothing when tapped. Others trigger
				// getOneUser with that player's id.
				if (!list_id.get(arg2).equals("0")) {
					getOneUser(list_id.get(arg2));
				}

			}
		});
	}

	// Created while the activity is built, so it runs on the UI thread's looper. Here the replies
	// saved by pool threads are parsed and the views are touched.
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_USER:
				parseGetUsers();
				addView();

				break;
			case GET_ONE_USER:
				AbstractDataProvider.printfortest(oneUserObj.toString());
				parseOneUser();

				break;
			}
		}
	};

	// Grid adapter over the level, logo and name lists. Its count follows the level list, which
	// holds six entries here.
	class GridViewAdapter extends BaseAdapter {

		List list_lv, list_logo, list_name;
		LayoutInflater inflater;

		public GridViewAdapter(Context mcontext, List list_lv,
				List list_logo2, List list_name2, List list_id) {
			inflater = LayoutInflater.from(mcontext);
			this.list_lv = list_lv;
			this.list_logo = list_logo2;
			this.list_name = list_name2;
		}

		@Override
		public int getCount() {
			return list_lv.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Holder pattern: a new cell is inflated once and its child views are cached in the
			// tag, so recycled cells reuse them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.collect_gridview_item,
						null);
				holder.random_lv = (TextView) convertView
						.findViewById(R.id.grid_lv);
				holder.random_logo = (ImageView) convertView
						.findViewById(R.id.grid_icon);
				holder.random_name = (TextView) convertView
						.findViewById(R.id.grid_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.random_lv.setText("" + list_lv.get(position));
			holder.random_name.setText("" + list_name.get(position));
			// Every bind starts a fresh download task, including for recycled cells.
			this.setViewImage(holder.random_logo,
					"" + list_logo.get(position) + "");

			return convertView;
		}

		private void updateView() {

		}

		public final class ViewHolder {
			public ImageView random_logo;
			public ImageView random_country;
			public TextView random_lv, random_name;
		}

		public void setViewImage(ImageView v, String value) {
			ImageDownloadTask imgdown = new ImageDownloadTask();
			imgdown.execute(value, v);
		}

		/**
		 * params[0] is the image URL string and params[1] the target view. The bitmap is fetched
		 * off the UI thread and set on the UI thread in onPostExecute.
		 */
		private class ImageDownloadTask extends
				AsyncTask<Object, Object, Bitmap> {
			private ImageView imageView = null;

			@Override
			protected Bitmap doInBackground(Object... params) {
				Bitmap bmp = null;
				imageView = (ImageView) params[1];
				try {
					// A value containing "unknown.png" is loaded from the bundled unknown drawable
					// instead of the network.
					Boolean b = ((String) params[0]).contains("unknown.png");
					if (b) {
						bmp = Tool.GetTool().getBitmapforDecodeStream(
								ShowRandomFriendActivity.this,
								R.drawable.unknown);
					} else {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// ARGB_4444 uses two bytes per pixel instead of four, and purgeable input
						// lets the system free the pixel data under memory pressure.
						opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
						opt.inPurgeable = true;
						opt.inInputShareable = true;
						InputStream is = new URL((String) params[0])
								.openStream();
						try {
							bmp = BitmapFactory.decodeStream(is, null, opt);
						} finally {
							is.close();
						}

					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Null on any URL or I/O failure, in which case setImageBitmap(null) clears the
				// cell's image.
				return bmp;
			}

			@Override
			protected void onPostExecute(final Bitmap bmp) {
				imageView.setImageBitmap(bmp);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Implemented in native code. The occupy click reads indices 0 and 1 of the returned array.
	private native int[] getPlistDataNative();
}
