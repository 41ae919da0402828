/*
 * Shows the outcome of an officer's training: the experience gained, the skill learned and the
 * officer's level progress. onCreate reads the "jsonStr" extra, and jsonParam applies it to the
 * cached user info and saves it. getPlist then looks up names and icons, and message 0 fills the
 * views on the main thread. Every exit path posts USER_PROPERTY_CHANGE_NOTIFY before finishing,
 * and onDestroy recycles the two bitmaps.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;
import com.belrevex.widget.ExperienceProgresssbar;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointShow extends Activity {

	/**
	 * Filled by jsonParam; an itemXml of -999 means no skill item was learned.
	 */
	private int addexp, itemXml, officerXml, offExp, level, officerID;
	private TextView tv_exp_num, tv_item_name;
	private ImageView img_item, img_person;
	private Bitmap bit_officer, bit_kill;
	private ExperienceProgresssbar progressbar;
	private ImageButton btn_sure, btn_back;
	String name;
	private String result;
	private LinearLayout tv_exp_num1;
	UserInfo userInfo;

	/**
	 * Message 0 is sent from getPlist during onCreate, so it runs after onCreate returns and after
	 * every field is set.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				tv_exp_num.setText("" + addexp);
				setWhiteNumbImage(tv_exp_num1, "" + addexp, Constants.whiteNumb);
				tv_item_name.setText("" + name);
				img_item.setImageBitmap(bit_kill);
				img_person.setImageBitmap(bit_officer);
				progressbar.setMaxNowProgress(10);
				// Progress runs on a scale of 10. The countExperience value is multiplied by 10
				// and truncated, so 0.46 would give 4.
				progressbar.setProgress((int) (Tool.countExperience(offExp,
						level) * 10));
				progressbar.setLevel("" + level);
				progressbar.redraw();
				break;

			default:
				break;
			}
		}
	};

	private View.OnTouchListener btn_Touch = new View.OnTouchListener() {

		// Acts only on ACTION_UP. The back button returns true to consume the touch, while the
		// sure button falls through to false.
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.point_sure:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SGNotificationCenter.defaultCenter().postNotification(
							"USER_PROPERTY_CHANGE_NOTIFY");
					finish();
				}
				break;
			case R.id.btn_back:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SGNotificationCenter.defaultCenter().postNotification(
							"USER_PROPERTY_CHANGE_NOTIFY");
					finish();
					return true;
				}
				break;

			default:
				break;
			}

			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbstractDataProvider.setContext(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = this.getWindow();
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		WindowManager.LayoutParams wm = w.getAttributes();
		w.setAttributes(wm);
		// The views must exist before the handler message, and jsonParam must run before getPlist,
		// which reads itemXml and officerXml.
		setContentView(R.layout.pointshow);
		initText();
		result = this.getIntent().getExtras().getString("jsonStr");
		try {
			jsonParam(result);
		} catch (JSONException e) {
			// After a JSON error the fields keep whatever was parsed so far, and getPlist still
			// runs with them.
			e.printStackTrace();
		}
		getPlist();
	}

	private void initText() {

		tv_exp_num = (TextView) findViewById(R.id.point_exp_num);
		tv_item_name = (TextView) findViewById(R.id.point_item_name);
		tv_exp_num1 = (LinearLayout) findViewById(R.id.point_exp_num1);

		img_item = (ImageView) findViewById(R.id.point_item_img);
		progressbar = (ExperienceProgresssbar) findViewById(R.id.point_progress);
		img_person = (ImageView) findViewById(R.id.point_person);
		btn_sure = (ImageButton) findViewById(R.id.point_sure);
		btn_sure.setOnTouchListener(btn_Touch);

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnTouchListener(btn_Touch);

	}

	private void getPlist() {

		if (itemXml != -999) {
			String itemDatas = DownLoadPlist.getPlist().getItemStringByPlist(
					itemXml);
			// Plist entries are "|"-separated, with the name first and the icon file name second.
			String[] list1 = (itemDatas).split("\\|");
			name = list1[0];
			bit_kill = createImage("itemicon/" + list1[1]);
		} else {
			bit_kill = null;
			name = "无";
		}

		String officerDatas = Tool.getOfficerDataByXmlIdNative(officerXml);
		// The second field of the officer data is its head icon file name.
		String[] list2 = (officerDatas).split("\\|");
		bit_officer = createImage("headicon/" + list2[1]);
		handler.sendEmptyMessage(0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SGNotificationCenter.defaultCenter().postNotification(
					"USER_PROPERTY_CHANGE_NOTIFY");
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * All numbers arrive as strings and go through Integer.parseInt. A non-numeric value throws
	 * NumberFormatException, which onCreate does not catch.
	 */
	private void jsonParam(String result) throws JSONException {

		JSONObject jo = new JSONObject(result);
		addexp = Integer.parseInt(jo.getString("exp").toString());

		itemXml = Integer.parseInt(jo.getString("learnedSkillXmlId").toString());

		JSONObject ja = new JSONObject(jo.getString("officer").toString());
		officerXml = Integer.parseInt(ja.getString("xmlId").toString());
		officerID = Integer.parseInt(ja.getString("id").toString());
		offExp = Integer.parseInt(ja.getString("experience").toString());
		level = Integer.parseInt(ja.getString("level").toString());
		JSONArray jsa = new JSONArray(ja.getString("skills"));
		// Only the first officer with a matching id is updated and saved: its station becomes 1,
		// its experience is set, and its skill list is replaced by the given ids.
		for (int i = 0; i < userInfo.getOfficerlistCount(); i++) {
			if (userInfo.getOfficerlist(i).getId() == officerID) {
				userInfo.getOfficerlist(i).setStation(1);
				userInfo.getOfficerlist(i).setExperience(offExp);
				userInfo.getOfficerlist(i).getSkillsVector().clear();
				for (int y = 0; y < jsa.length(); y++) {
					String jb = new String(jsa.get(y).toString());
					userInfo.getOfficerlist(i).addSkills(Integer.parseInt(jb));
				}
				com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
				break;
			}
		}
		// Fame is added whether or not a matching officer was found.
		Tool.addUserFameNative(Integer.parseInt(jo.getString("fameAdd")
				.toString()));

	}

	/**
	 * Decodes with ARGB_4444 and purgeable options to save memory, and returns null when the
	 * stream throws IOException.
	 */
	private final Bitmap createImage(String path) {
		Bitmap bitmaptemp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			bitmaptemp = BitmapFactory.decodeStream(new SGFileInputStream(path),
					null, opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp;
	}

	/**
	 * Puts one image per digit, each looked up by the digit's value in colorNumb, so "120" shows
	 * the images at indexes 1, 2 and 0. A non-digit such as "-" throws NumberFormatException.
	 */
	private void setWhiteNumbImage(LinearLayout layout, String numb,
			int[] colorNumb) {
		if (numb != null) {
			layout.removeAllViews();
			int imageSize = numb.length();
			for (int i = 0; i < imageSize; i++) {
				int shownumb = Integer.parseInt(numb.substring(i, i + 1));
				ImageView imageView = new ImageView(this);
				imageView.setImageResource(colorNumb[shownumb]);
				layout.addView(imageView, i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		tv_exp_num = null;
		tv_item_name = null;
		tv_exp_num1.destroyDrawingCache();
		img_item.destroyDrawingCache();
		img_item = null;
		img_person.destroyDrawingCache();
		img_person = null;
		progressbar = null;
		btn_sure.destroyDrawingCache();
		btn_sure = null;
		// Either bitmap can be null, for example when there is no item, so each is checked before
		// recycle.
		if (bit_kill != null) {

			bit_kill.recycle();
		}
		bit_kill = null;
		if (bit_officer != null) {
			bit_officer.recycle();
		}
		bit_officer = null;
		System.gc();
		super.onDestroy();

	}
}
