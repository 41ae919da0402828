/*
 * Shows a full-screen dialog that lists up to four players returned by the friend service, each
 * with level, shortened name, flag image and avatar, and lets the user open one of them or fetch a
 * new set. The constructor inflates the layout and calls initView, which binds the views, preloads
 * three flag bitmaps, starts the request on a pool thread and installs a default
 * uncaught-exception handler. The response is parsed into six parallel lists on the handler
 * created with the instance, which then fills the four slots on message 0. Touching a filled
 * avatar posts message 1000, which passes that player's id to FriendListAdapter.visit and removes
 * the panel. releaseResource clears and nulls the lists.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomNetFriend  {
	/**
	 * Slot views numbered 1 to 4 show list entries 0 to 3.
	 */
	private ImageView friend_icon1, friend_icon2, friend_icon3, friend_icon4,country_1,country_2,country_3,country_4;
	private TextView friend_lv1, friend_lv2, friend_lv3, friend_lv4;
	private TextView friend_name1, friend_name2, friend_name3, friend_name4;
	private ImageButton btn_back, btn_refresh;
	/**
	 * Parallel lists: entry i in each one describes the same player, because jsonParam appends to
	 * all six in one pass and refresh clears all six together.
	 */
	private List<String> list_lv, list_icon, list_name, list_id,list_country,list_plateId;
	private JSONObject result;
	private int resultlength;
    /**
     * Flag bitmaps keyed 0 to 2. Soft references let the system reclaim them under memory
     * pressure, after which get() returns null.
     */
    private HashMap<Integer, SoftReference<Bitmap>> bitList;
	private Activity activty;
	private int resultCode;
	private Intent intent;
	/**
	 * Slot chosen by the touch listener and read back when the handler processes message 1000.
	 */
	private int index;
	private SangoHkeeDataService service;
	
	private Dialog activityDialog = null;
	private RelativeLayout mynewguide;
	private FrameLayout myFrameLayout;
	
	/**
	 * The avatar cases react to whatever touch action arrives, not only ACTION_UP. The listener
	 * always returns false, leaving the event unconsumed.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.btn_back: 
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sango.sangoinstance.removeRandomNetFriend();
				}
				break;
			
			case R.id.friend_icon1:
				// The size check ignores empty slots. For example, with two players loaded,
				// touching slot 3 does nothing.
				if (list_id.size() >= 1) {
					index = 0;
					handler.sendEmptyMessage(1000);
				}	
				break;
			case R.id.friend_icon2:
				if (list_id.size() >= 2) {
					index = 1;
					handler.sendEmptyMessage(1000);
				}
				break;
			case R.id.friend_icon3:
				if (list_id.size() >= 3) {
					index = 2;
					handler.sendEmptyMessage(1000);
				}
				break;
			case R.id.friend_icon4:
				if (list_id.size() >= 4) {
					index = 3;
					handler.sendEmptyMessage(1000);
				}
				break;
			// All six lists are cleared before getData so the new results replace the old ones
			// instead of being appended. This runs on the UI thread, the same thread that later
			// fills the lists.
			case R.id.random_btn: 
				if (event.getAction() == MotionEvent.ACTION_UP) {
					AbstractDataProvider.setContext(activty);
					list_lv.clear();
					list_icon.clear();
					list_name.clear();
					list_id.clear();
					list_country.clear();
					list_plateId.clear();
					getData();
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Bound to the looper of the thread that builds the panel. Message 1000 opens the selected
	 * player and message 0 redraws the slots.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1000) {
				// list_id is checked again because releaseResource may have nulled it between the
				// touch and this message.
				if (list_id != null && list_id.size() >= index + 1) {
					FriendListAdapter.visit(Integer.parseInt(list_id.get(index)));
					sango.sangoinstance
							.removeRandomNetFriend();
				}
			}
			try {
				if (msg.what == 0) {
					
					// Each slot is filled when the list has an entry for it and blanked otherwise.
					// For example, with three entries, slots 1 to 3 are shown and slot 4 is
					// cleared.
					if (list_icon.size() >= 1) {
						setView(0, friend_lv1, friend_name1,country_1, friend_icon1);
					} else {
						setNull(0, friend_lv1, friend_name1,country_1, friend_icon1);
					}
					if (list_icon.size() >= 2) {
						setView(1, friend_lv2, friend_name2,country_2, friend_icon2);
					} else {
						setNull(1, friend_lv2, friend_name2,country_2, friend_icon2);
					}
					if (list_icon.size() >= 3) {
						setView(2, friend_lv3, friend_name3,country_3, friend_icon3);
					} else {
						setNull(2, friend_lv3, friend_name3,country_3, friend_icon3);
					}
					if (list_icon.size() >= 4) {
						setView(3, friend_lv4, friend_name4,country_4, friend_icon4);
					} else {
						setNull(3, friend_lv4, friend_name4,country_4, friend_icon4);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public static RandomNetFriend create(sango mcontext, Intent intent) {
		return new RandomNetFriend(mcontext, intent);
		
	}

	/**
	 * All setup happens here. A null context leaves the dialog unbuilt and every field unset.
	 */
	public RandomNetFriend(sango mcontext, Intent intent) {
		super();
		if (mcontext != null) {
			this.activty = mcontext;
			this.resultCode = resultCode;
			this.intent = intent;
			
			if (activityDialog == null) {
				activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}
		    
			LayoutInflater inflater = (LayoutInflater) mcontext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View reNameView = inflater.inflate(R.layout.randomnetfriend, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			// Back closes the panel, releases the lists and consumes the key. Any other key is
			// passed on.
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean result = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						sango.sangoinstance.removeRandomNetFriend();
						releaseResource();
						result = true;
					}
					return result;
				}
			});
			initView();
			// A failure to show the dialog is only printed, and the constructor still returns
			// normally.
			try{
			    activityDialog.show();
			}catch(Exception e){
			    e.printStackTrace();
			}
		}
	}

	/**
	 * Dismisses the dialog and quits the looper started in doUncaughtException. Nulling both
	 * fields makes a second call a no-op.
	 */
	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
		if (handler0 != null) {
			handler0.getLooper().quit();
			handler0 = null;
		}
	}

	/**
	 * 初始化图片等资源
	 */
	protected void initView() {
		// The order matters: inintImage must create the views and lists before getData, whose
		// result is written into those lists.
		AbstractDataProvider.setContext(activty);
		inintImage();
		getData();
		doUncaughtException();
	}

	/**
	 * 初始化所有图片的资源
	 */

	private void inintImage() {
		// The service created here is the one getData calls.
		service = new SangoHkeeDataServiceImpl();
		btn_back = (ImageButton) activityDialog.findViewById(R.id.btn_back);
		btn_back.setOnTouchListener(onTouchListener);
		
		
		myFrameLayout = (FrameLayout) activityDialog.findViewById(R.id.myFrameLayout);
		friend_lv1 = (TextView) activityDialog.findViewById(R.id.friend_lv1);
		friend_lv2 = (TextView) activityDialog.findViewById(R.id.friend_lv2);
		friend_lv3 = (TextView) activityDialog.findViewById(R.id.friend_lv3);
		friend_lv4 = (TextView) activityDialog.findViewById(R.id.friend_lv4);
		friend_icon1 = (ImageView) activityDialog.findViewById(R.id.friend_icon1);
		friend_icon1.setOnTouchListener(onTouchListener);
		friend_icon2 = (ImageView) activityDialog.findViewById(R.id.friend_icon2);
		friend_icon2.setOnTouchListener(onTouchListener);
		friend_icon3 = (ImageView) activityDialog.findViewById(R.id.friend_icon3);
		friend_icon3.setOnTouchListener(onTouchListener);
		friend_icon4 = (ImageView) activityDialog.findViewById(R.id.friend_icon4);
		friend_icon4.setOnTouchListener(onTouchListener);
		friend_name1 = (TextView) activityDialog.findViewById(R.id.friend_name1);
		friend_name2 = (TextView) activityDialog.findViewById(R.id.friend_name2);
		friend_name3 = (TextView) activityDialog.findViewById(R.id.friend_name3);
		friend_name4 = (TextView) activityDialog.findViewById(R.id.friend_name4);
		country_1 = (ImageView) activityDialog.findViewById(R.id.random_country1);
		country_2 = (ImageView) activityDialog.findViewById(R.id.random_country2);
		country_3 = (ImageView) activityDialog.findViewById(R.id.random_country3);
		country_4 = (ImageView) activityDialog.findViewById(R.id.random_country4);
		btn_refresh = (ImageButton) activityDialog.findViewById(R.id.random_btn);
		btn_refresh.setOnTouchListener(onTouchListener);
		list_lv = new ArrayList<String>();
		list_icon = new ArrayList<String>();
		list_name = new ArrayList<String>();
		list_id = new ArrayList<String>();
		list_country = new ArrayList<String>();
		bitList = new HashMap<Integer,SoftReference<Bitmap>>();
		list_plateId = new ArrayList<String>();
		mynewguide = (RelativeLayout) activityDialog.findViewById(R.id.mynewguide);
		
		// Flags are preloaded once so that getCountry only has to look them up.
		getBitList();
		AbstractDataProvider.printfortest("getCurrentMission=="+MyHardGuide.getNewGuideHardView().getCurrentMission());
		AbstractDataProvider.printfortest("xmlid=="+MyHardGuide.getNewGuideHardView().xmlId);
		// At guide mission 39, one guide is closed and two guide overlays are shown over this
		// panel.
		if(MyHardGuide.getNewGuideHardView().getCurrentMission()==39){
			myNewGuideView.getNewGuideHardView().closeAbout();
			MyHardGuide.getNewGuideHardView().showAboult1(activty, myFrameLayout, 39);
			myNewGuideView.getNewGuideHardView().showAboult(activty, mynewguide, 38);
		}
	}

	// ---------------------------------------------------------------------------
	// | 逻辑处理 | ---------------------------------------------------------------------------

	/**
	 * 访问网络获取数据
	 */

	private void getData() {
		AbstractDataProvider.setContext(activty);
		// The network call runs on the shared thread pool. Its response is kept in the field
		// result.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				Tool.GetTool().getNewWork();
				result = service.getPrivateData("friendService",
						"getRandomNetFriend4Fighting", "?p0="
								+ NetWork.getUserIdNative());
				try {
					// A null or empty response shows the dataError dialog. The dialog is posted to
					// the handler because Android dialogs must be created on the UI thread.
					if (result != null && result.length() > 0) {
						jsonParam(result);
					} else {
						handler.post(new Runnable() {
							public void run() {
								ShowDialogTool.showDialog(activty, "", Tool.GetTool().getResourceString(R.string.dataError));
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 网络数据解析
	 */

	private void jsonParam(JSONObject result) throws Exception {
		// Only status "2" is parsed. Any other status is dropped without a message to the user.
		if (result.getString("status").toString().equals("2")) {
			final JSONArray ja = new JSONArray(result.getString("netFriends")
					.toString());
			// The lists are filled on the handler thread, where refresh also clears them.
			handler.post(new Runnable() {
				public void run() {
					try {
			resultlength = ja.length();
			for (int i = 0; i < resultlength; i++) {
				list_lv.add(ja.getJSONObject(i).getString("rank").toString());
				String name = ((JSONObject) ja.get(i)).getString("name").toString();
				// Names longer than 5 characters keep their first 4 plus "...". For example,
				// "Zhangfei" (8 characters) becomes "Zhan...", while a 5-character name stays
				// whole.
				if(name.length()>5){
					name=name.substring(0, 4);
					name+="...";
					list_name.add(name);
				}else{
					list_name.add(name);
				}
				// getString throws if a key is missing. The catch below then keeps the entries
				// already added but skips message 0, so the slots are not redrawn.
				list_id.add(((JSONObject) ja.get(i)).getString("userId")
						.toString());
				list_icon.add(((JSONObject) ja.get(i)).getString("image")
						.toString());
				list_country.add(((JSONObject) ja.get(i)).getString("country")
						.toString());
				list_plateId.add(((JSONObject) ja.get(i)).getString("platformId")
						.toString());
			}
			// The views are filled through the handler message once the lists are complete.
			handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

	}

	/**
	 * 给控件set图片的方法
	 */
	private void setView(int i, TextView lv, TextView name,ImageView country, ImageView icon) {
		// The level and name are set directly, while the avatar is loaded asynchronously.
		lv.setText("" + list_lv.get(i).toString());
		setViewImage(icon, list_icon.get(i));
		name.setText(""+list_name.get(i));
		country.setImageBitmap(getCountry(list_country.get(i)));
	}
	
	/**
	 * A country value of "1" to "3" maps to keys 0 to 2. For example, "2" gives key 1, the second
	 * preloaded bitmap. Other values have no entry.
	 */
	private Bitmap getCountry(String index) {
		Bitmap bitmap;
		int i=Integer.parseInt(index);
		bitmap=bitList.get(Integer.parseInt(index)-1).get();
		return bitmap;
	}

	/**
	 * Blanks a slot so that no data from an earlier result stays visible.
	 */
	private void setNull(int i, TextView lv, TextView name,ImageView country, ImageView icon) {
		lv.setText("");
		name.setText("");
		country.setImageBitmap(null);
		icon.setImageBitmap(null);
	}
	
	/**
	 * The insertion order fixes which drawable each country value from 1 to 3 resolves to.
	 */
	private void getBitList(){
		bitList.put(0, new SoftReference<Bitmap>(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.weiguo)));
		bitList.put(1, new SoftReference<Bitmap>(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.shuguo)));
		bitList.put(2, new SoftReference<Bitmap>(Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.wuguo)));
	}

	/**
	 * 异步加载图片方法
	 */
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
		// 定义ImageView对象，给予其初始值为空。
		private ImageView imageView = null;

		/**
		 * 该方法是在AsyncTask类中必须要覆写的方法，其作用是在后台运行具体的异步任务，不能在该方法中更新组件。
		 * 其参数是Object类型的数组，第一个元素为图片地址，第二个元素为要显示图片的ImageView。返回得到的Bitmap，
		 * 它会被作为onPostExecute()方法的参数
		 */
		@Override
		protected Bitmap doInBackground(Object... params) {
			// The view is stored in a field so that onPostExecute, which runs on the UI thread,
			// can set the image on it.
			imageView = (ImageView) params[1];
			Bitmap bmp;
			try {
				String path=(String) params[0];       //地址为默认头像时为true
				Boolean b = false;
				// Paths naming these files skip the network and use the bundled default avatar.
				if (path.contains("unknown.png")||path.contains("unknow.png")) {
					b =true;
				}
				if(!b){
					URL myFileURL;
					myFileURL = new URL((String) params[0]);
					InputStream input = myFileURL.openStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
					// The stream is copied into memory in 1024-byte chunks and then decoded in one
					// step. decodeByteArray returns null for undecodable bytes, and onPostExecute
					// handles that case.
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = input.read(buffer, 0, 1024)) != -1) {
						baos.write(buffer, 0, len);
						baos.flush();
					}
					} finally {
						// The finally block closes the stream even when a read throws.
						input.close();
					}
					byte[] bytes = baos.toByteArray();
					bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}else{
					bmp = Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.unknown);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A malformed URL or an I/O error falls back to the default avatar instead of
				// leaving the slot empty.
				bmp = Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.unknown);
			} catch (IOException e) {
				bmp = Tool.GetTool().getBitmapforDecodeStream(activty,R.drawable.unknown);
				e.printStackTrace();
			}
			return bmp;
		}

		/**
		 * A null bitmap, such as one from undecodable bytes, is replaced with the default avatar
		 * resource.
		 */
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
			} else {
				imageView.setImageResource(R.drawable.unknown);
			}
		}
	}

	/**
	 * The argument order (URL, then view) must match the indexes read in doInBackground.
	 */
	public void setViewImage(ImageView v, String value) {
		new ImageDownloadTask().execute(value, v);
	}
	
	/**
	 * Consumes every key regardless of keyCode, closing the panel each time.
	 */
	public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
		sango.sangoinstance.removeRandomNetFriend();
		releaseResource();
		return true;
	}

	/**
	 * Closes dialog 1 through ShowDialogTool and then releases the lists.
	 */
	public void onDestroyCallBack() {
		ShowDialogTool.closeDialog(1);
		releaseResource();
	}

	public void releaseResource() {
		// list_lv alone guards all six lists because they are created and nulled together.
		if (list_lv != null) {
			list_lv.clear();
			list_lv = null;
			list_icon.clear();
			list_icon = null;
			list_name.clear();
			list_name = null;
			list_id.clear();
			list_id = null;
			list_country.clear();
			list_country = null;
			list_plateId.clear();
			list_plateId = null;
		}
		result=null;
		bitList=null;
	  // System.gc only requests a collection; the runtime may ignore it.
	  System.gc();    
	}
	
	/**
	 * Starts a background looper thread wrapped by handler0. It also replaces the process-wide
	 * default uncaught-exception handler, which affects every thread.
	 */
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(
				activty));
	}

	/**
	 * Created in doUncaughtException; removeDialog quits its looper and nulls the field.
	 */
	Handler handler0;
	MyHandlerThread localHandlerThread;
}
