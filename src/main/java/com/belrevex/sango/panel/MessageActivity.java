/*
 * Shows the messages between the signed-in user and one friend, and lets the user post a new one.
 * The friend's id comes from the "UserId" intent extra, and the user's own id comes from the
 * cached user info. Loading and posting both run on a shared thread pool, then post a code to
 * myHandler so the list and the text field are only touched on the main thread. A post reloads the
 * list only when the server returns status "2". Closing through bt_cha or back calls finish() and
 * then releaseResource(), which nulls the views; the handler paths check for null so late results
 * are dropped.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.widget.MyListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity {
	String context;
	// 留言内容数据
	private ArrayList<HashMap<String, Object>> list;
	private MyListView myListView;
	// 输入内容
	private EditText mEditText;
	// 布局解释器
	private LayoutInflater mInflater;

	// 服务
	private SangoHkeeDataService service;
	// 装饰按钮
	private Button bt_liuyan, bt_shuru, bt_cha;

	// 显示总字数和用掉的字数
	private TextView tv_Count;
	// 留言框
	private LinearLayout ll;

	private ImageView iv_bg;

	/**
	 * Message codes for myHandler: 1 rebuilds the adapter from list, and 2 checks the status of a
	 * post.
	 */
	private final int INIT_DATA = 1, UpdateView = 2;
	private int userId;
	private boolean Isliuyan = false;
	private String result;
	/**
	 * Count is both the LengthFilter cap and the base of the remaining-count label, so the two
	 * agree on the 40-character limit.
	 */
	private int Count = 40;
	/**
	 * Being static, this is shared by every instance, and each onCreate overwrites it.
	 */
	public static int friendUserIdStr;
	private UserInfo userInfo;

	/**
	 * Created on the main thread, so handleMessage runs there even when the pool threads send the
	 * message.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case INIT_DATA:

				// By now the background fetch in initData has replaced list.
				UpdateView();
				break;
			case UpdateView:
				// The list reloads only when the server status is "2" and the screen is still open.
				// If a response has no "status", result is cleared.
				if ("2".equals(result) && mEditText != null) {
					initData();
					mEditText.setText("");
				}
				break;
			}

		}
	};
	/**
	 * Started in doUncaughtException, and its looper is quit in onDestroy.
	 */
	MyHandlerThread localHandlerThread;
	Handler threadHandler;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having reached doUncaughtException; otherwise localHandlerThread is
		// still null here.
		localHandlerThread.getLooper().quit();

	}

	/**
	 * Order matters: Init must find the views before initData, because the INIT_DATA message
	 * handled later needs myListView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = this.getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		w.setBackgroundDrawableResource(R.drawable.jianglingxinxiditu);
		// The attributes are read and written back unchanged; only the background drawable is new.
		w.setAttributes(wl);
		setContentView(R.layout.messageactivity);

		list = new ArrayList<HashMap<String, Object>>();
		service = new SangoHkeeDataServiceImpl();
		// 本人信息
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
		userId = userInfo.getUser().getId();
		// Needs a non-null extras bundle; Bundle.getInt gives 0 when "UserId" is absent.
		friendUserIdStr = this.getIntent().getExtras().getInt("UserId");

		Init();
		initData();
		doUncaughtException();
	}

	private View buildHeader() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the header's own layout parameters are not applied by the inflater.
		View v = mInflater.inflate(R.layout.message_head, null, false);
		return v;
	}

	private void Init() {
		MyListener myLinstener = new MyListener();
		myListView = (MyListView) findViewById(android.R.id.list);
		// The header is added once, before UpdateView first sets an adapter.
		myListView.addHeaderView(buildHeader());
		mEditText = (EditText) findViewById(R.id.et_message);
		bt_liuyan = (Button) findViewById(R.id.bt_liuyan);
		bt_shuru = (Button) findViewById(R.id.bt_shuru);
		// 增加三个按钮的监听器；
		bt_shuru.setOnClickListener(myLinstener);
		bt_liuyan.setOnClickListener(myLinstener);
		// 数字总量；
		tv_Count = (TextView) findViewById(R.id.tv_jishu);
		tv_Count.setText(String.format(getText(R.string.text_count).toString(),
				Count));
		ll = (LinearLayout) findViewById(R.id.ll_01);
		bt_cha = (Button) findViewById(R.id.bt_cha);
		// Superseded below: the click listener set at the end of Init replaces this one on bt_cha.
		bt_cha.setOnClickListener(myLinstener);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);

		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView tv, int keyCode,
					KeyEvent event) {
				
				// Fires on the IME "done" action or on the enter key (IME_NULL). The event is null
				// for IME actions and must be a key-down for enter, so one press does not send
				// twice.
				if ((keyCode == EditorInfo.IME_ACTION_DONE
						|| keyCode == EditorInfo.IME_NULL)
						&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (mEditText.getText().toString().length() > 0) {
						requese();
						ll.setVisibility(View.GONE);
						iv_bg.setVisibility(View.GONE);
					} else {
						ShowDialogTool.showDialog(MessageActivity.this, "",
								"请输入内容");
					}
				}
				AbstractDataProvider.printfortest("onEditorAction");
				// Returning false leaves the default editor action handling in place.
				return false;
			}
		});

		mEditText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Here the remaining-count label is refreshed on back, menu or key code 84; the text
				// watcher below refreshes it on every change.
				if (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_MENU
						|| 84 == keyCode) {
					tv_Count.setText(String.format(MessageActivity.this
							.getText(R.string.text_count).toString(), Count
							- mEditText.getText().toString().length()));
				}
				return false;
			}
		});

		// Input is capped at Count characters, so the label never goes negative; with 15
		// characters typed it shows 25.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Count) });
		mEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				tv_Count.setText(String.format(MessageActivity.this
						.getText(R.string.text_count).toString(), Count
						- s.length()));
			}
		});

		Button button = (Button) this.findViewById(R.id.bt_cha);
		// Replaces the MyListener registered on bt_cha above; it does the same finish and release
		// steps.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					finish();
					releaseResource();
			
			}
		});

	}
	
	/**
	 * One listener for the buttons, which dispatches on the view id.
	 */
	public class MyListener implements View.OnClickListener {

		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.bt_shuru:
				// Scrolls back to the header and opens an empty compose panel.
				myListView.setSelection(0);
				mEditText.setText("");
				ll.setVisibility(View.VISIBLE);
				iv_bg.setVisibility(View.VISIBLE);

				break;
			case R.id.bt_liuyan:
				if (mEditText.getText().toString().length() > 0) {
					requese();
					ll.setVisibility(View.GONE);
					iv_bg.setVisibility(View.GONE);

				} else {
					ShowDialogTool.showDialog(MessageActivity.this, "", "请输入内容");
				}
				break;
			case R.id.bt_cha:

				finish();
				releaseResource();

				break;
			default:
				break;
			}

		}

	}

	/**
	 * Builds a fresh SimpleAdapter each time. The keys publishTime, name and msg map to tv_data,
	 * tv_name and tv_message. The early return covers calls that arrive after releaseResource.
	 */
	private void UpdateView() {
		if (myListView == null) {
			return;
		}
		// 没有留言时填充空行，界面依然显示
		if (list == null) {
			list = new ArrayList<HashMap<String, Object>>();
		}
		if (list.size() <= 0) {
			for (int i = 0; i < 3; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("msg", "");
				map.put("name", "");
				map.put("publishTime", "");
				list.add(map);
			}
		}
		final SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.listmessage_item, new String[] { "publishTime",
						"name", "msg" }, new int[] { R.id.tv_data,
						R.id.tv_name, R.id.tv_message });

		myListView.setAdapter(adapter);
		myListView.invalidateViews();

	}

	/**
	 * Runs the fetch on the pool and assigns list from that thread, then leaves the adapter work
	 * to INIT_DATA on the main thread.
	 */
	private void initData() {
		// 从服务器获取数据
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			public void run() {
				list = service
						.getMessage(
								"messageService",
								"getUserMessage",
								getUserMessage("" + userId, ""
										+ friendUserIdStr), friendUserIdStr);
				myHandler.sendEmptyMessage(INIT_DATA);

			}
		});

	}

	private String getUserMessage(String userIdStr, String friendUserIdStr) {
		// For user 12 and friend 34 this gives "?p0=12&p1=34".
		String strURL = "?p0=" + userIdStr + "&p1=" + friendUserIdStr;
		return strURL;
	}

	// 留言服务
	private void requese() {

		AbstractDataProvider.setContext(this);
		// The edit text is read on the main thread at the moment of the click.
		final String msg = mEditText.getText().toString();
		// The status is stored in the outer field result, which is hidden here by the local
		// JSONObject of the same name.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				JSONObject result = service
						.leaveAMessage("messageService", "leaveMessage",
								leaveMessage("" + userId, ""
										+ friendUserIdStr, msg));
				if ((result != null) && (result.has("status"))) {
					try {

						MessageActivity.this.result = result
								.getString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					MessageActivity.this.result = null;
				}

				Log.d("result==", "result=" + MessageActivity.this.result);
				// Sent whether or not the post succeeded; the handler decides by the status.
				myHandler.sendEmptyMessage(UpdateView);

			}
		});

	}

	private String leaveMessage(String userIdStr, String friendUserIdStr,
			String msg) {
		String leaveMessageURL = "p0=" + userIdStr + "&p1=" + friendUserIdStr;
		// The message is URL-encoded and padded with two spaces on each side. For example, "hi"
		// gives "p0=12&p1=34&p2=  hi  ".
		leaveMessageURL += "&p2=" + "  " + Uri.encode(msg) + "  ";
		String str = "";
		try {
			// The default-charset bytes are decoded as UTF-8. On Android the default is UTF-8, so
			// the text comes back unchanged before the "?" prefix is added.
			str = new String(leaveMessageURL.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		leaveMessageURL = "?" + str;

		return leaveMessageURL;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key closes the activity and releases its fields.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown still runs afterwards with the same back key.
			finish();
			releaseResource();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The myListView check turns a second call into a no-op, because both bt_cha and back can
	 * reach here after finish().
	 */
	public void releaseResource() {
		if (myListView == null) {
			return;
		}
		list.clear();
		list = null;
		myListView = null;
		mEditText = null;
		mInflater = null;
		bt_liuyan = null;
		tv_Count = null;
		ll = null;
		iv_bg.destroyDrawingCache();
		iv_bg = null;
		System.gc();
	}

	/**
	 * Starts a named handler thread for threadHandler. It also installs a process-wide default
	 * handler for uncaught exceptions, which holds this activity.
	 */
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		threadHandler = new Handler(localHandlerThread.getLooper());
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(
				this));
	}
}
