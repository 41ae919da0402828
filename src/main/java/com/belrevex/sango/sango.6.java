package com.belrevex.sango;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;
import com.belrevex.sango.adapter.HiddenDungeonAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.Category;
import com.belrevex.sango.model.CategoryItem;
import com.belrevex.sango.model.HiddenDungeonInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sango extends Cocos2dxActivity {

	public static sango sangoinstance = null;
	private static Dialog reNameDialog;
	private LinearLayout ll_collectItem;
	private List<Category> collectList = new ArrayList<Category>();
	private JSONObject collectObj = null;
	private LinearLayout[] ll_box = new LinearLayout[5];
	public static final int[] box_id = { R.id.ll_box_1, R.id.ll_box_2, R.id.ll_box_3, R.id.ll_box_4, R.id.ll_box_5 };
	private static final ImageView[] iv_pic = new ImageView[5];
	private static final TextView[] tv_name = new TextView[5];
	private static final TextView[] tv_time = new TextView[5];
	private static final TextView[] tv_robbeding = new TextView[5];
	private Map mapAll;
	private LinkedList<String> keys;

	// hiddenDungeon
	private ListView lv_hidden_dungeon;
	private List<HiddenDungeonInfo> hiddenDungeonList = null;
	private HiddenDungeonAdapter hiddenDungeonAdapter = null;
	private int openHiddenDungeonId = 0;
	private int categoryId = 0;
	private UserInfo userInfo;
	//缓存对应的category
	public Category category=null;
	
	private View.OnClickListener collectListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.collect_refresh:
				getCollectItemData();
				break;
			case R.id.collect_baozangge:
				addPanelView(8, null);
				break;
			default:
				break;

			}
		}
	};

	public void closeCollectDrawer() {
		// View changes are posted to handler rather than done directly, because the static entry
		// points may be called from a non-UI thread.
		handler.post(new Runnable() {
			public void run() {
				SlidingDrawer sd = (SlidingDrawer) sango.this.findViewById(R.id.collect_slidingdrawer);
				sd.close();
			}
		});
	}

	/**
	 * sangoinstance must already be set, or this throws NullPointerException.
	 */
	public static void closeCollectDrawerStatic() {
		sangoinstance.closeCollectDrawer();
	}

	public void closeListDialog() {
		if (reNameDialog != null)
			reNameDialog.dismiss();
	}

	/**
	 * parse CollectItem Json data
	 */
	private void parseCollectItemJsonData() {
		// Cleared first so that repeated refreshes do not append duplicate categories.
		if (!collectList.isEmpty()) {
			collectList.clear();
		}
		boolean has = collectObj.has("categorys");
		try {
			if (has) {
				JSONArray goryObjArr = collectObj.getJSONArray("categorys");
				if (goryObjArr.length() > 0) {
					for (int i = 0; i < goryObjArr.length(); i++) {
						JSONObject cgObj = goryObjArr.getJSONObject(i);
						Category category = new Category();
						// These fields arrive as strings. A non-numeric value throws
						// NumberFormatException, which the JSONException catch below does not
						// handle.
						category.setId(Integer.parseInt(cgObj.getString("id")));
						category.setUserId(Integer.parseInt(cgObj.getString("userId")));
						category.setProtectNum(Integer.parseInt(cgObj.getString("protectNum")));
						category.setNum(Integer.parseInt(cgObj.getString("num")));
						// Stays null when the category has no "items" key; an empty array gives an
						// empty list instead. Later loops call size() on it without a null check.
						List<CategoryItem> categoryItemList = null;
						if (cgObj.has("items")) {
							JSONArray cgIArr = cgObj.getJSONArray("items");
							categoryItemList = new ArrayList<CategoryItem>();
							for (int j = 0; j < cgIArr.length(); j++) {
								JSONObject cgIObj = cgIArr.getJSONObject(j);
								CategoryItem categoryItem = new CategoryItem();
								categoryItem.setId(cgIObj.getInt("id"));
								categoryItem.setRobbedUserId(cgIObj.getInt("robbedUserId"));
								categoryItem.setStatus(cgIObj.getString("status"));
								categoryItem.setBeginTime(cgIObj.getLong("beginTime"));
								categoryItem.setLeftTime(cgIObj.getLong("leftTime"));
								categoryItemList.add(categoryItem);
							}
						}
						category.setCategoryItemList(categoryItemList);
						collectList.add(category);
					}
				}
			}
		} catch (JSONException e) {
			// On a JSON error, collectList keeps the categories added before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * add CollectView
	 */
	private void addCollectView(int pageIndex) {
		try {
			mapAll = (Map) BasePlistParser.parse("collection.plist"); // read
																		// collection.plist&add
																		// keys
		} catch (Exception e) {
			// A failed parse leaves mapAll unchanged, so the previous map is reused. On the first
			// call it stays null and nothing is drawn.
			e.printStackTrace();
		}
		if (mapAll != null) {
			keys = new LinkedList<String>();
			keys.addAll(mapAll.keySet());
			for (int i = 0; i < collectList.size(); i++) {
				for (String key : keys) {
					// Plist keys must be numeric strings, or parseInt throws.
					if (Integer.parseInt(key.toString()) == collectList.get(i).getId()) {
						collectList.get(i).setName(((Map) mapAll.get(key)).get("name").toString());
						collectList.get(i).setTip(((Map) mapAll.get(key)).get("tip").toString());
						ArrayList tempMap = (ArrayList) ((Map) mapAll.get(key)).get("items");
						List<CategoryItem> tempList = collectList.get(i).getCategoryItemList();
						for (int j = 0; j < tempList.size(); j++) {
							for (int k = 0; k < tempMap.size(); k++) {
								if (tempList.get(j).getId() == Integer.parseInt(((Map) tempMap.get(k)).get("id")
										.toString())) {
									tempList.get(j).setName(((Map) tempMap.get(k)).get("name").toString());
									tempList.get(j).setTip(((Map) tempMap.get(k)).get("tip").toString());
								}
							}
						}
					}
				}

			}
			// All five boxes are reset to the empty frame before filling, so slots without an item
			// do not keep the previous refresh's picture or state.
			for (int i = 0; i < 5; i++) {
				ll_box[i] = (LinearLayout) ll_collectItem.findViewById(box_id[i]);
				iv_pic[i] = ((ImageView) ll_box[i].findViewById(R.id.iv_pic));
				tv_name[i] = ((TextView) ll_box[i].findViewById(R.id.tv_name));
				tv_time[i] = ((TextView) ll_box[i].findViewById(R.id.tv_time));
				tv_robbeding[i] = ((TextView) ll_box[i].findViewById(R.id.tv_robbeding));
				iv_pic[i].setOnClickListener(collectItemListener);
				iv_pic[i].setClickable(true);
				iv_pic[i].setEnabled(true);
				tv_time[i].setVisibility(View.INVISIBLE);
				tv_robbeding[i].setVisibility(View.INVISIBLE);

				iv_pic[i].setImageResource(R.drawable.shoujikuang2);
				tv_name[i].setText("");
			}
			// update collect item pic.
			ImageButton bzgBtn = (ImageButton) ll_collectItem.findViewById(R.id.collect_baozangge);
			ImageButton collect_refresh = (ImageButton) ll_collectItem.findViewById(R.id.collect_refresh);
			bzgBtn.setOnClickListener(collectListener);
			collect_refresh.setOnClickListener(collectListener);
			if (collectList.size() > 0) {
				//不管是否有多少套，只取出第一个
				category =  collectList.get(0);
				List<CategoryItem> categoryItems = category.getCategoryItemList();
				categoryId = category.getId();
				int mCollectedNum = 0;
				Bitmap bmp;
				for (int i = 0; i < categoryItems.size(); i++) {
					// Slot index comes from the item id, so ids 1 to 5 land in boxes 0 to 4 and id
					// 7 lands in box 1. An id of 0 or below gives a negative index and throws.
					int item_pos = (categoryItems.get(i).getId() - 1) % 5;
					String item_status = categoryItems.get(i).getStatus();
					long item_leftTime = categoryItems.get(i).getLeftTime();
					tv_name[item_pos].setText(categoryItems.get(i).getName());
					bmp = ViewUtils.createImage("itemicon/partIcon_" + categoryItems.get(i).getId() + ".png",
							sango.this);
					iv_pic[item_pos].setImageBitmap(bmp);
					if (item_status.equals("Collected")) {
						iv_pic[item_pos].setClickable(false);
						iv_pic[item_pos].setEnabled(false);
						mCollectedNum++;
					} else if (item_status.equals("Robbeding")) {
						tv_robbeding[item_pos].setVisibility(View.VISIBLE);
						tv_time[item_pos].setVisibility(View.VISIBLE);
						final int robbedUserId = categoryItems.get(i).getRobbedUserId();
						iv_pic[item_pos].setClickable(false);
						iv_pic[item_pos].setEnabled(false);
						ll_box[item_pos].setOnClickListener(new View.OnClickListener() {

							public void onClick(View arg0) {
								ShowDialogTool.getShowDialogToolSingleton().showBZGRobbedingDialog(sangoinstance,
										robbedUserId);
							}
						});

						// Each refresh starts a new timer on this TextView.
						this.customCountDownTimer(item_leftTime, tv_time[item_pos], Color.BLUE);
					} else if (item_status.equals("Robbing")) {
						tv_time[item_pos].setVisibility(View.VISIBLE);
						iv_pic[item_pos].setClickable(false);
						iv_pic[item_pos].setEnabled(false);
						this.customCountDownTimer(item_leftTime, tv_time[item_pos], Color.RED);
					} else if (item_status.equals("Robbed")) {
						iv_pic[item_pos].setImageResource(R.drawable.isrobbed);
					}
				}
				// if collected 5 item, then show award Dialog.
				if (mCollectedNum >= 5) {
					ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> collectItemMap = new HashMap<String, Object>();
					collectItemMap.put("category", category);
					list.add(collectItemMap);
					ShowDialogTool.showAwardDialog(sangoinstance, list);
				}
			}
		}
	}

	/**
	 * the CountDownTimer
	 * 
	 * @param millisInFuture
	 *            the time left
	 * @param tv
	 *            the View
	 * @param color
	 *            the text color
	 */
	private void customCountDownTimer(long millisInFuture, TextView tv, int color) {
		final TextView m_tv = tv;
		final int m_color = color;
		// Ticks every 1000 ms. The formatter gets whole seconds, so 3661000 ms becomes 3661.
		new CountDownTimer(millisInFuture, 1000) {
			String mLeftTime = null;

			public void onTick(long millisUntilFinished) {
				mLeftTime = Tool.getToolSingleton().timeFormatter(millisUntilFinished / 1000);
				m_tv.setTextColor(m_color);
				m_tv.setText(mLeftTime);
			}

			public void onFinish() {
				m_tv.setTextColor(m_color);
				m_tv.setText("00:00:00");
			}
		}.start();
	}

	public void showHiddenDungeon(final int b) {
		AbstractDataProvider.printfortest("showHiddenDungeon=="+b);
		handler.post(new Runnable() {
			public void run() {
				// b goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
				// View.GONE.
				sango.this.findViewById(R.id.hidden_dungeon_slidingdrawer).setVisibility(b);
			}
		});
	}

	public static void showHiddenDungeonStatic(int visible) {
		sangoinstance.showHiddenDungeon(visible);
	}

	public void closeHiddenDungeon() {
		handler.post(new Runnable() {
			public void run() {
				SlidingDrawer sd = (SlidingDrawer) sango.this.findViewById(R.id.hidden_dungeon_slidingdrawer);
				sd.close();
			}
		});
	}

	public static void closeHiddenDungeonStatic() {
		sangoinstance.closeHiddenDungeon();
	}

	/**
	 * show HiddenDungeon
	 */
	private void showHiddenDungeon() {
		if (hiddenDungeonList != null && hiddenDungeonList.size() > 0) {
			hiddenDungeonAdapter = new HiddenDungeonAdapter(this, hiddenDungeonList);
			lv_hidden_dungeon.setAdapter(hiddenDungeonAdapter);
		}
	}

	
	/**
	 * Hidden list dialog.
	 */
	private void showHiddenDungeonPannal() {
		// reNameDialog is static and is replaced here, so closeListDialog dismisses only the most
		// recently shown panel.
		reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = mLayoutInflater.inflate(R.layout.hidden_dungeon_pannal, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();

		AbstractDataProvider.printfortest("openHiddenDungeonId==" + openHiddenDungeonId +"hiddenDungeonList.size="+hiddenDungeonList.size());
		// openHiddenDungeonId is a 0-based index into hiddenDungeonList and must be below its
		// size.
		final HiddenDungeonInfo info = hiddenDungeonList.get(openHiddenDungeonId);

		Button btn_back = (Button) reNameView.findViewById(R.id.debutton);
		TextView tv_note = (TextView) reNameView.findViewById(R.id.tv_note);
		TextView tv_battle_count = (TextView) reNameView.findViewById(R.id.tv_battle_count);
		TextView tv_leval = (TextView) reNameView.findViewById(R.id.tv_level);
		TextView tv_reward = (TextView) reNameView.findViewById(R.id.tv_reward);
		TextView tv_change_mode = (TextView) reNameView.findViewById(R.id.tv_change_mode);
		TextView tv_expend = (TextView) reNameView.findViewById(R.id.tv_expend);

		ImageView iv_star_1 = (ImageView) reNameView.findViewById(R.id.iv_star_1);
		iv_star_1.setVisibility(View.GONE);
		ImageView iv_star_2 = (ImageView) reNameView.findViewById(R.id.iv_star_2);
		iv_star_2.setVisibility(View.GONE);
		ImageView iv_star_3 = (ImageView) reNameView.findViewById(R.id.iv_star_3);
		iv_star_3.setVisibility(View.GONE);

		final Button btn_qutiaozhan = (Button) reNameView.findViewById(R.id.btn_qutiaozhan);
		final Button btn_nandu = (Button) reNameView.findViewById(R.id.btn_nandu);

		// Difficulty 2 is hard and any other value is normal. The button shows the mode it
		// switches to.
		if (info.getDifficulty() == 2) {
			btn_nandu.setBackgroundResource(R.drawable.btn_putong);
			// Row 1 of HiddenDungeonNote holds hard notes and row 0 holds normal notes. The column
			// is the dungeon index.
			tv_note.setText("隐藏副本：" + HiddenDungeonNote[1][openHiddenDungeonId]);
			int remainLoseCount = 0;
			// Once the dungeon is open, the remaining losses come from info. Before that, the full
			// allowance for the mode is shown.
			if (info.isOpen()) {
				remainLoseCount = info.getRemainLoseCount();
			} else {
				remainLoseCount = info.getLostCountOfHard();
			}
			tv_battle_count.setText("进入后只允许失败" + info.getLostCountOfHard() + "次。\n剩余失败次数：" + remainLoseCount);
			tv_leval.setText("困难级别:");
			tv_reward.setText("" + info.getHardMsg());
			tv_change_mode.setText("（点击切换至普通模式）");
		} else {
			btn_nandu.setBackgroundResource(R.drawable.btn_kunnan);
			tv_note.setText("隐藏副本：" + HiddenDungeonNote[0][openHiddenDungeonId]);
			int remainLoseCount = 0;
			if (info.isOpen()) {
				remainLoseCount = info.getRemainLoseCount();
			} else {
				remainLoseCount = info.getLoseCountOfNormal();
			}
			tv_battle_count.setText("进入后只允许失败" + info.getLoseCountOfNormal() + "次。\n剩余失败次数：" + remainLoseCount);
			tv_leval.setText("普通级别:");
			tv_reward.setText("" + info.getNormalMsg());
			tv_change_mode.setText("（点击切换至困难模式）");
		}

		// One star per step, up to three: step 2 shows two stars.
		if (info.getStep() > 0) {
			iv_star_1.setVisibility(View.VISIBLE);
		}
		if (info.getStep() > 1) {
			iv_star_2.setVisibility(View.VISIBLE);
		}
		if (info.getStep() > 2) {
			iv_star_3.setVisibility(View.VISIBLE);
		}

		// Entering costs one token only when the dungeon is not yet open.
		int num = 0;
		if (info.isOpen()) {
			num = 0;
		} else {
			num = 1;
		}
		int sum = 0;
		// sum is the count of the first item with xmlid 121103, or 0 if the user has none.
		for (int i = 0; i < userInfo.getItemlistCount(); i++) {
			Item item = userInfo.getItemlist(i);
			if (item.getXmlid() == 121103) {
				sum = item.getNum();
				break;
			}
		}
		tv_expend.setText("消耗通行令牌：" + num + "/" + sum);

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		btn_qutiaozhan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The token count is re-read at click time instead of reusing the value shown in
				// the panel.
				if (!info.isOpen()) {
					int sum = 0;
					UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
					List<Item> m_ItemList = new ArrayList<Item>();
					m_ItemList = userInfo.getItemlistVector();
					for (int i = 0; i < m_ItemList.size(); i++) {
						Item item = m_ItemList.get(i);
						if (item.getXmlid() == 121103) {
							sum = item.getNum();
							break;
						}
					}
					if (sum > 0) {
						showChallengeDialog();
					} else {
						ShowDialogTool.showDialog(sango.this, "", "您的通行令牌不足无法进入副本！");
					}
				} else {
					if (reNameDialog != null)
						reNameDialog.cancel();
					// The server-side dungeon number is 1-based, so index 2 enters dungeon 3.
					enterHiddenDungeon(openHiddenDungeonId + 1);
				}
			}
		});
		btn_nandu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching is refused before the first clear (level 0) and while the dungeon is
				// open.
				if (info.getLevel() == 0) {
					ShowDialogTool.showDialog(sango.this, "", "通过一次后第二次才可以选择困难级别");
				} else if (info.isOpen()) {
					ShowDialogTool.showDialog(sango.this, "", "城池打开后不能切换普通和困难方式");
				} else if (info.getDifficulty() == 2) {
					// info is the same object held in hiddenDungeonList, so this write is also
					// what info.getDifficulty() returns on the next click and when the panel is
					// reopened.
					hiddenDungeonList.get(openHiddenDungeonId).setDifficulty(1);
					btn_nandu.setBackgroundResource(R.drawable.btn_kunnan);
					tv_note.setText("隐藏副本：" + HiddenDungeonNote[0][openHiddenDungeonId]);
					int remainLoseCount = 0;
					// This branch is reached only when info.isOpen() is false, so the full normal
					// allowance is always shown here.
					if (info.isOpen()) {
						remainLoseCount = info.getRemainLoseCount();
					} else {
						remainLoseCount = info.getLoseCountOfNormal();
					}
					tv_battle_count.setText("进入后只允许失败" + info.getLoseCountOfNormal() + "次。\n剩余失败次数："
							+ remainLoseCount);
					tv_leval.setText("普通级别:");
					tv_reward.setText("" + info.getNormalMsg());
					tv_change_mode.setText("（点击切换至困难模式）");

				} else {
					hiddenDungeonList.get(openHiddenDungeonId).setDifficulty(2);
					btn_nandu.setBackgroundResource(R.drawable.btn_putong);
					tv_note.setText("隐藏副本：" + HiddenDungeonNote[1][openHiddenDungeonId]);
					int remainLoseCount = 0;
					// This branch is reached only when info.isOpen() is false, so the full hard
					// allowance is always shown here.
					if (info.isOpen()) {
						remainLoseCount = info.getRemainLoseCount();
					} else {
						remainLoseCount = info.getLostCountOfHard();
					}
					tv_battle_count.setText("进入后只允许失败" + info.getLostCountOfHard() + "次。\n剩余失败次数："
							+ remainLoseCount);
					tv_leval.setText("困难级别:");
					tv_reward.setText("" + info.getHardMsg());
					tv_change_mode.setText("（点击切换至普通模式）");
				}
			}
		});
	}
}
