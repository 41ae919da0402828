/*
 * Shows a full-screen dialog over the game's main activity in one of two modes, chosen by the
 * intent's "type" extra. Type 6 lists limited-time promotion entries, each opening a purchase
 * dialog; any other type shows an egg-smashing panel. Work that reads user data or calls the
 * server runs on the shared thread pool, and results return to the UI thread through myHandler as
 * messages 1, 2 and 3. In egg mode a hit plays the egg's animation and disables it, and after a
 * delay a gift-bag request is sent and the local count of item 311002 is lowered.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.LimitTimePromotionItems;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.MallBuyDialog;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewActivity {
	/**
	 * Defaults to 4 and is overwritten from the intent in initView. Only 6 selects the list mode,
	 * while onResumeCallBack re-reads the count only for 4, so any other value shows the egg panel
	 * without refreshing it on resume.
	 */
	private int type = 4;
	private TextView title;
	/**
	 * Replaced by the user's item vector in init; handler message 3 edits the matching entry in
	 * place.
	 */
	public List<Item> m_ItemList;
	private LinearLayout Scroll_layout;
	/**
	 * One map per promotion entry, built by showData with keys name, description, instruction,
	 * icon, bitmap, xmlId, type and price, and read by position in addView and the buy buttons.
	 */
	private List<HashMap<String, Object>> general_image;
	public int userId;
	/**
	 * index is the position of the last tapped buy button. licuinumb is the local count of item
	 * 311002, set in init and lowered by message 3; at zero or below every hit is refused.
	 */
	private int index = 0,licuinumb = 0;
	private SangoHkeeDataService service;
	/**
	 * Created once in the constructor; removeDialog sets it back to null.
	 */
	private Dialog activityDialog = null; 
	LayoutInflater mLayoutInflater = null;
	private HashMap<String, Integer> hashMap;
	com.belrevex.sango.model.proto.UserInfo userInfo;
	private Activity activty;
	private int resultCode;
	private Intent intent ;
	/**
	 * A null context returns early and leaves the dialog unbuilt and unshown. The intent must not
	 * be null because initView reads its extras, and initView runs before show so the content is
	 * already in place.
	 */
	public NewActivity(sango mcontext, Intent intent) {
		if (mcontext == null)
			return;
		this.activty = mcontext;
		this.resultCode = resultCode;
	     this.intent = intent;
		if (activityDialog == null) {
			activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		}
		mLayoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initView();
		// A failure to show is only printed; the key listener below is still attached.
		try {
			activityDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// For the back key, ACTION_DOWN opens the main exit dialog, and both down and up return
		// true, so back never dismisses this dialog on its own.
		activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						sango.sangoinstance.showExitDialog(sango.sangoinstance);
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * Clears the four egg backgrounds so their animation drawables are no longer held, empties the
	 * cached maps, then asks for garbage collection; each step checks for null, so it works after
	 * a partial setup.
	 */
	private void release() {
		if (jindan1 != null) {
			jindan1.setBackgroundDrawable(null);
			jindan1.destroyDrawingCache();
		}
		if (jindan2 != null) {
			jindan2.setBackgroundDrawable(null);
			jindan2.destroyDrawingCache();
		}
		if (jindan3 != null) {
			jindan3.setBackgroundDrawable(null);
			jindan3.destroyDrawingCache();
		}
		if (jindan4 != null) {
			jindan4.setBackgroundDrawable(null);
			jindan4.destroyDrawingCache();
		}
		if (general_image != null) {
			general_image.clear();
			general_image = null;
		}
		if (hashMap != null) {
			hashMap.clear();
			hashMap = null;
		}
		System.gc();
	}

	public static NewActivity create(sango mcontext, Intent intent) {
		return new NewActivity(mcontext,intent);
	}

	/**
	 * Dismisses at most once, because the field is nulled; release still runs on every call.
	 */
	public void removeDialog() {
		if (activityDialog != null) {
			activityDialog.dismiss();
			activityDialog = null;
		}
		release();
	}

	/**
	 * User id and user info are read before branching because both modes use them later from pool
	 * threads.
	 */
	protected void initView() {
		service = new SangoHkeeDataServiceImpl();
		userId = NetWork.getUserIdNative();
		userInfo = UserInfo.getUserInfo_();
		type = intent.getIntExtra("type", 4);
		// List mode adds the layout on top of the dialog's content; the list fills later, when
		// showData posts message 2.
		if (type == 6) {
			View reNameView = mLayoutInflater.inflate(R.layout.buygeneral, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			title = (TextView) activityDialog.findViewById(R.id.title);
			Scroll_layout = (LinearLayout) activityDialog.findViewById(R.id.buy_gridView);
			Button button = (Button) activityDialog.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sango.sangoinstance.removeNewActivity();
				}
			});

			Tool.GetTool().getThreadPool().execute(new Runnable() {
				public void run() {
					showData();
				}
			});
		} else {
			initHappyHitEgg();
		}
	}

	/**
	 * Set by initHappyHitEgg; each refresh replaces them with views from a newly inflated layout.
	 */
	private TextView textView;
	private Button lijibay, pilianghitegg, refreshegg;
	private ImageView jindan1, jindan2, jindan3, jindan4;
	private RelativeLayout relativeLayout;
	/**
	 * Shared by the four eggs and the three buttons of the egg panel, dispatching on the view id.
	 */
	private View.OnClickListener buyOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A single hit checks the count first, then animationDrawablefinish(1, 1) waits 2
			// seconds and requests one gift bag without a p2 parameter. For egg 4 the two calls
			// are in the other order, with the same effect, since the request is delayed anyway.
			case R.id.jindan1:
				if(licuinumb <=0){
					showNolicui(activty,"你的宝物用光了");
				}else{
					animationDrawablefinish(1, 1);
					hitdgg1();	
				}
				break;
			case R.id.jindan2:
				if(licuinumb <=0){
					showNolicui(activty,"你的宝物用光了");
				}else{
					animationDrawablefinish(1, 1);
					hitdgg2();
				}
				break;
			case R.id.jindan3:
				if(licuinumb <=0){
					showNolicui(activty,"你的宝物用光了");
				}else{
					animationDrawablefinish(1, 1);
					hitdgg3();	
				}
				break;
			case R.id.jindan4:
				if(licuinumb <=0){
					showNolicui(activty,"你的宝物用光了");
				}else{
					hitdgg4();	
					animationDrawablefinish(1, 1);
				}
				break;
			// Builds a fixed purchase bundle for item 311002 at price "20" and opens MallBuyDialog
			// only when none is open, so repeated taps do not stack dialogs.
			case R.id.lijibay:
				Intent intent = new Intent(activty,MallBuyDialog.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "礼锤");
				bundle.putString("description", "一个神奇的锤子，可砸开坚硬金蛋");
				bundle.putString("instruction", "打开活动页面，点击金蛋");
				bundle.putString("price", "20");
				bundle.putString("honorPrice", "0");
				bundle.putInt("btn_index",1);
				bundle.putInt("type", 1);
				bundle.putString("icon", "lichui.png");
				bundle.putString("xmlId", "311002");
				intent.putExtras(bundle);
				if(sango.mallBuyDialog == null){
					sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);  
				}
				break;
			case R.id.pilianghitegg:
				// The batch hit stops once as many eggs are hit as hammers are counted. With 3
				// hammers and all eggs clickable, eggs 1 to 3 are hit, count is 3, the request
				// sends p2=3 and the local count then drops to 0.
				if(licuinumb <= 0 ){
					showNolicui(activty,"你的宝物用光了");
				}else{
				// Another example: with 2 hammers and egg 1 already disabled, egg 1 is skipped,
				// egg 2 makes count 1, egg 3 makes count 2, and since 2 > 2 fails egg 4 is left.
				int count = 0;
				if(jindan1.isClickable()){
					hitdgg1();
					count++;
				}
				if(licuinumb > count){
				if(jindan2.isClickable()){
					hitdgg2();	
					count++;
				}
				}
				if(licuinumb > count){
				if(jindan3.isClickable()){
					hitdgg3();	
					count++;
				 }
				}
				 if(licuinumb > count){
				   if(jindan4.isClickable()){
					hitdgg4();
					count++;
				   }
				 }
				// When every egg is already disabled, count stays 0 and no request is sent.
				if(count!=0)
					animationDrawablefinish(2, count);
				}
				break;
			case R.id.refreshegg:
				// Inflates the egg layout again and sets it as the dialog's content.
				// The new egg views start clickable, and the hammer count is re-read.
				initHappyHitEgg();
				break;
			}
		}
	};

	/**
	 * setContentView replaces all earlier content, so the fields below always point at the views
	 * of the newest layout.
	 */
	private void initHappyHitEgg() {
		View reNameView = mLayoutInflater.inflate(R.layout.happyhitegg, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		activityDialog.setContentView(reNameView, params);
		textView = (TextView) activityDialog.findViewById(R.id.nub);
		jindan1 = (ImageView) activityDialog.findViewById(R.id.jindan1);
		jindan1.setOnClickListener(buyOnClickListener);
		jindan2 = (ImageView) activityDialog.findViewById(R.id.jindan2);
		jindan2.setOnClickListener(buyOnClickListener);
		jindan3 = (ImageView) activityDialog.findViewById(R.id.jindan3);
		jindan3.setOnClickListener(buyOnClickListener);
		jindan4 = (ImageView) activityDialog.findViewById(R.id.jindan4);
		jindan4.setOnClickListener(buyOnClickListener);
		lijibay = (Button) activityDialog.findViewById(R.id.lijibay);
		lijibay.setOnClickListener(buyOnClickListener);
		pilianghitegg = (Button) activityDialog.findViewById(R.id.pilianghitegg);
		pilianghitegg.setOnClickListener(buyOnClickListener);
		relativeLayout = (RelativeLayout) activityDialog.findViewById(R.id.relativeLayout);

		refreshegg = (Button) activityDialog.findViewById(R.id.refreshegg);
		refreshegg.setOnClickListener(buyOnClickListener);
		
		// Fades the layout from opaque to transparent over 1000 ms and repeats once, so it plays
		// twice; no fill-after is set, so it ends at normal opacity.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

		alphaAnimation.setDuration(1000);
		alphaAnimation.setRepeatCount(1);
		Button button = (Button) activityDialog.findViewById(R.id.debutton);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sango.sangoinstance.removeNewActivity();
			}
		});
		relativeLayout.startAnimation(alphaAnimation);

		// The count is read off the UI thread; init posts message 1 to update the label.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				init();
			}
		});
	}

	/**
	 * Runs on a pool thread and loads each bitmap there. Each entry's data string is split on '|':
	 * for officers (entry type 2) field 0 is the name, 1 the image and 5 the description; for
	 * items, 0 is the name, 1 the icon and 3 the description. For example "A|a.png|x|y|z|d" gives
	 * name A, icon a.png and description d.
	 */
	private void showData() {
		general_image = new ArrayList<HashMap<String, Object>>();
		AbstractDataProvider.printfortest("可以购买的个数是=="+ userInfo.getLimittimepromotionitemsCount());
		int limittimepromotionitemscount = userInfo.getLimittimepromotionitemsCount();
		for (int j = 0; j <limittimepromotionitemscount; j++) {
			LimitTimePromotionItems limitTimePromotionItemss = userInfo.getLimittimepromotionitems(j);
			int type = limitTimePromotionItemss.getType();
			int xmlId = limitTimePromotionItemss.getId(); 
			int price = limitTimePromotionItemss.getPrice();
			if (type==2) {
				String officerInfo = Tool.getOfficerDataByXmlIdNative(xmlId);
				String[] officerDatas = officerInfo.split("\\|");
				HashMap<String, Object> map = new HashMap<String, Object>();
				String pngpath = officerDatas[1];
				map.put("instruction", "一代名将：" + officerDatas[0]);
				map.put("description", officerDatas[5]);
				map.put("icon", pngpath);
				map.put("bitmap", ViewUtils.createImage("headicon/" + pngpath, activty));
				map.put("xmlId", xmlId);
				map.put("type",2);
				map.put("price", price);
				map.put("name", officerDatas[0]);
				general_image.add(map);
			} else {
				String iteminfo = DownLoadPlist.getPlist().getItemStringByPlist(xmlId);
				String[] itemdatas = iteminfo.split("\\|");
				HashMap<String, Object> map = new HashMap<String, Object>();

				map.put("instruction", "奇宝：" + itemdatas[0]);
				map.put("description", itemdatas[3]);
				map.put("icon", itemdatas[1]);
				// The purchase type is 2 for officers, 3 for items under the three listed
				// channels, and 1 otherwise.
				if(packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone") ){
					map.put("type", 3);
				}else{
					map.put("type", 1);
				}
				map.put("bitmap", ViewUtils.createImage("itemicon/" + itemdatas[1],activty));
				map.put("xmlId", xmlId);
				map.put("price", price);
				map.put("name", itemdatas[0]);
				general_image.add(map);
			}
		}
		// Posted only after every entry is built, so addView sees the full list.
		myHandler.sendEmptyMessage(2);
	}

	/**
	 * Runs on the UI thread through message 2 and is always passed general_image, so the loop
	 * bound and the lookups refer to the same list. The title joins names with commas, leaving
	 * none after the last: entries A, B and C give "A,B,C".
	 */
	private void addView(List<HashMap<String, Object>> buyres) {
		StringBuffer titletext = new StringBuffer();
		titletext.append("活动内容：  活动期间可以购买    ");

		for (int i = 0; i < buyres.size(); i++) {
			if (i < general_image.size() - 1) {
				titletext.append(general_image.get(i).get("name") + ",");
			} else {
				titletext.append(general_image.get(i).get("name"));
			}
			View view = LayoutInflater.from(activty).inflate(R.layout.buygeneral_item, null);
			final ImageView img_itemResource = (ImageView) view.findViewById(R.id.imageview1_general);
			TextView img_itemNum = (TextView) view.findViewById(R.id.buynum1);
			final Button goumai = (Button) view.findViewById(R.id.baybutton1);

			img_itemResource.setImageBitmap((Bitmap) general_image.get(i).get("bitmap"));

			img_itemNum.setText("售价:" + general_image.get(i).get("price") + "钻");
			
			// The position is kept on the button and read back into index on click, so each button
			// buys its own entry.
			goumai.setTag(Integer.valueOf(i));
			goumai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activty,MallBuyDialog.class);
					Bundle bundle = new Bundle();
					index = Integer.parseInt(goumai.getTag().toString());
					bundle.putString("name", general_image.get(index).get("name").toString());
					bundle.putString("description", general_image.get(index).get("description").toString());
					bundle.putString("instruction", general_image.get(index).get("instruction").toString());
					bundle.putString("price", general_image.get(index).get("price").toString());
					bundle.putString("honorPrice", "0");
					bundle.putInt("btn_index",1);
					bundle.putInt("type", Integer.parseInt(general_image.get(index).get("type").toString()));
					bundle.putString("icon", general_image.get(index).get("icon").toString());
					bundle.putString("xmlId", general_image.get(index).get("xmlId").toString());
					intent.putExtras(bundle);
					if(sango.mallBuyDialog == null){
						sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);  
					}
				}
			});
			Scroll_layout.addView(view);
		}
		title.setText(titletext);
	}

	/**
	 * Only type 4 re-reads the count; init runs on the calling thread here.
	 */
	public void onResumeCallBack() {
		if (type == 4) {
			init();
		}
	}

	/**
	 * The first assignment is replaced at once. Each item with id 311002 sets licuinumb and posts
	 * message 1; with no match licuinumb keeps its earlier value, initially 0.
	 */
	private void init() {
		m_ItemList = new ArrayList<Item>();
		m_ItemList = userInfo.getItemlistVector();
		for (int i = 0; i < m_ItemList.size(); i++) {
			if (m_ItemList.get(i).getXmlid() == 311002) {
				licuinumb = m_ItemList.get(i).getNum();
				myHandler.sendEmptyMessage(1);
			}
		}	
	}

	/**
	 * Type 1 sends only the user id and p1; any other type also sends p2=numb. numb travels back
	 * as arg1 of message 3 so the handler knows how many to subtract.
	 */
	private void loadData(final int type,final int numb) {
		AbstractDataProvider.setContext(activty);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

					public void run() {
						JSONObject result;
						if (type==1) {
							result = service.getPrivateData("mobileSpecialService", "getGiftBag", "?p0="+ userId + "&p1=SMASH_EGGS");
						}else{
							result = service.getPrivateData("mobileSpecialService", "getGiftBag", "?p0="+ userId + "&p1=SMASH_EGGS"+"&p2=" + numb);
						}
						myHandler.sendMessage(myHandler.obtainMessage(3, numb, 0, result));
					}
				});
	}

	/**
	 * The 2000 ms wait lets the egg animation play before the request; if the sleep is interrupted
	 * no request is sent and the count is not lowered.
	 */
	private void animationDrawablefinish(final int type,final int numb) {
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			public void run() {
				try {
					Thread.sleep(2000);
					if (type==1) {
						loadData(1,numb);
					}else{
						loadData(2,numb);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The egg's background must be an AnimationDrawable, or the cast throws. Disabling the egg
	 * makes batch hits skip it until a refresh.
	 */
	private void hitdgg1() {
		AbstractDataProvider.printfortest("s是否可点=="+jindan1.isClickable());
		AnimationSet as = new AnimationSet(true);
		AnimationDrawable localAnimationDrawable = (AnimationDrawable) jindan1.getBackground();
		localAnimationDrawable.start();
		jindan1.setClickable(false); 
		AbstractDataProvider.printfortest("s是否可点=="+jindan1.isClickable());
	}
	private void hitdgg2() {
		AnimationDrawable localAnimationDrawable = (AnimationDrawable) jindan2.getBackground();
		localAnimationDrawable.start();
		jindan2.setClickable(false); 
	}
	private void hitdgg3() {
		AnimationDrawable localAnimationDrawable = (AnimationDrawable) jindan3.getBackground();
		localAnimationDrawable.start();
		jindan3.setClickable(false); 
	}
	private void hitdgg4() {
		AnimationDrawable localAnimationDrawable = (AnimationDrawable) jindan4.getBackground();
		localAnimationDrawable.start();
		jindan4.setClickable(false); 
	}
	/**
	 * Built during construction, so it is tied to the looper of the thread that creates this
	 * object; messages from pool threads are handled there.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				textView.setText(licuinumb + "");
				break;
			case 2:
				addView(general_image);
				break;
			case 3:
				// The server result is shown through the shared dialog helper before the count is
				// lowered.
				ShowDialogTool.judgeparseJsonResultForDialog((JSONObject) msg.obj, activty);
					// Takes the hammer count off locally rather than re-reading it. msg.arg1
					// is the number the worker sent with this result, so after a batch of
					// 3 the count falls by 3. The result is saved and the label is refreshed
					// through message 1.
					for (int k = 0; k < m_ItemList.size(); k++) {
							if (m_ItemList.get(k).getXmlid() == 311002) {
								licuinumb = licuinumb - msg.arg1;
								m_ItemList.get(k).setNum(licuinumb);
								UserInfo.saveUserInfo_(userInfo);
								myHandler.sendEmptyMessage(1);
							}
					}
				break;
			}
		}
	};
	
	/**
	 * Opens a separate prompt with the given text. Its buy button offers the same fixed purchase
	 * as lijibay and then closes the prompt; its close button dismisses on any touch event and
	 * returns false, so the touch is not consumed.
	 */
	private void showNolicui(Context context,String mis) {
		final Dialog promptNolicu = new Dialog(context,R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = mLayoutInflater.inflate(R.layout.nolicui, null);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		promptNolicu.addContentView(reNameView, params);
		promptNolicu.show();
		TextView content = (TextView) reNameView.findViewById(R.id.text);
		content.setText(mis);
		ImageButton messClearSure = (ImageButton) reNameView.findViewById(R.id.tishikuang_bg);
		ImageButton tihsigoumai = (ImageButton) reNameView.findViewById(R.id.tishigoumai_bg);
		tihsigoumai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activty,MallBuyDialog.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", "礼锤");
				bundle.putString("description", "一个神奇的锤子，可砸开坚硬金蛋");
				bundle.putString("instruction", "打开活动页面，点击金蛋");
				bundle.putString("price", "20");
				bundle.putString("honorPrice", "0");
				bundle.putInt("btn_index",1);
				bundle.putInt("type", 1);
				bundle.putString("icon", "lichui.png");
				bundle.putString("xmlId", "311002");
				intent.putExtras(bundle);
				if(sango.mallBuyDialog == null){
					sango.mallBuyDialog = MallBuyDialog.create(sango.sangoinstance, intent);  
				}
				promptNolicu.dismiss();
			}
		});
		messClearSure.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				promptNolicu.dismiss();
				return false;
			}
		});
	}
}
