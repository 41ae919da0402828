/*
 * Shows an event screen for the current user and lets them send two kinds of items to another user
 * id. On creation, a pool thread fetches the event data: the received counts and the gift records.
 * It then posts MSG_OPEN_MIANBAN, and the main-thread handler reads the two bag counts from the
 * cached user info and fills the labels. Each send button opens a quantity dialog. Confirming it
 * sends the type, amount and typed target id on the pool, lowers the local bag count and posts
 * MSG_SONG_OK; that message applies the reward JSON to user info, shows a reward dialog and
 * fetches the event data again. The field num carries the chosen amount between the dialog's
 * listeners.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QingRenJieActivity extends Activity {
	/**
	 * Reply to the last send request: a pool thread writes it in songHua, and the handler reads it
	 * on MSG_SONG_OK.
	 */
	private JSONObject jSONObject = null;
	/**
	 * Reply to the last event fetch; only the pool task in openHongBaoActivities writes it.
	 */
	private JSONObject json = null;
	/**
	 * huodongshijian_text and huodongshijian are both bound to R.id.huodongshijian in onCreate, so
	 * they refer to the same view.
	 */
	private TextView huodongshijian_text, baoguo_meigui_num, huodongshijian, baoguo_yaoji_num, shoudao_meigui_num,
			shoudao_yaoji_num;
	private ImageButton songmeigui, songyaoji, chakanxiangqing, ib_back;

	private ListView rank_ListView;

	private SangoHkeeDataService service;
	/**
	 * Bag counts, set from the item list on MSG_OPEN_MIANBAN; if no item matches, the previous
	 * value stays. They cap the amount allowed in the send dialog.
	 */
	private int baoguo_meiguishu, baoguo_yaojishu;
	/**
	 * Counts taken from the receivedRedRoseNum and receivedBlueRoseNum fields of the event reply.
	 */
	private int shoudao_meiguishu, shoudao_yaojishu;

	/**
	 * Replaced by the user info's item list on each MSG_OPEN_MIANBAN, and songHua edits its
	 * entries in place. Before the first such message it is the empty list made in onCreate, so a
	 * send then changes no local count.
	 */
	private List<Item> m_ItemList;

	/**
	 * One map per gift record, with string values under shijian, shijianStr, zhuangtai, id, itemId
	 * and shuliang. It is cleared on each fetch, and the details dialog's adapter gets this same
	 * list.
	 */
	private List<Map<String, Object>> listXiangQing;
	private static final int MSG_OPEN_MIANBAN = 1;
	private static final int MSG_EXCHANGE_PAOZHU_OK = 2;
	private static final int MSG_SONG_OK = 3;

	/**
	 * Amount chosen in the send dialog, shared by showSongHua's listeners. It is set back to 0 on
	 * send, cancel, back, a failed or empty reply, and MSG_SONG_OK.
	 */
	private int num = 0;

	private EditText shuruid;
	private String eventsDate;

	/**
	 * Taken from UserInfo.getUserInfo_() when the activity is built; songHua fetches it again
	 * before saving.
	 */
	private com.belrevex.sango.model.proto.UserInfo userInfo = UserInfo.getUserInfo_();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views below can only be found after setContentView, because findViewById searches
		// the layout set here.
		setContentView(R.layout.qingrenjie);
		// 活动时间和包裹数量
		baoguo_meigui_num = (TextView) this.findViewById(R.id.baoguo_meigui_num);
		huodongshijian_text = (TextView) this.findViewById(R.id.huodongshijian);
		baoguo_yaoji_num = (TextView) this.findViewById(R.id.baoguo_yaoji_num);

		shoudao_meigui_num = (TextView) this.findViewById(R.id.shoudao_meigui_num);
		shoudao_yaoji_num = (TextView) this.findViewById(R.id.shoudao_yaoji_num);
		huodongshijian = (TextView) this.findViewById(R.id.huodongshijian);

		songmeigui = (ImageButton) this.findViewById(R.id.songmeigui);
		shuruid = (EditText) this.findViewById(R.id.etx_shuruid);
		songmeigui.setOnClickListener(btn_click);

		songyaoji = (ImageButton) this.findViewById(R.id.songyaoji);
		songyaoji.setOnClickListener(btn_click);

		chakanxiangqing = (ImageButton) this.findViewById(R.id.chakanxiangqing);
		chakanxiangqing.setOnClickListener(btn_click);
		ib_back = (ImageButton) this.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(btn_click);

		// The service and both lists must exist before openHongBaoActivities, since its pool task
		// and the handler use them.
		service = new SangoHkeeDataServiceImpl();
		m_ItemList = new ArrayList<Item>();
		listXiangQing = new ArrayList<Map<String, Object>>();

		// 活动数据
		openHongBaoActivities();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there; pool tasks post
	 * here because only the UI thread may touch the views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// The reward fields are applied from the same reply that reported success. The refetch
			// then reloads the received counts and records, and its MSG_OPEN_MIANBAN reads the bag
			// counts again.
			case MSG_SONG_OK:
				num = 0;
				judgeparseJsonResultForDialog(jSONObject);
				openHongBaoActivities();
				break;

			// If several items share an xmlid, the count of the last one found wins.
			case MSG_OPEN_MIANBAN:
				m_ItemList = userInfo.getItemlistVector();
				for (int i = 0; i < m_ItemList.size(); i++) {
					if (m_ItemList.get(i).getXmlid() == 121005) {
						baoguo_meiguishu = m_ItemList.get(i).getNum();
					}

				}
				baoguo_meigui_num.setText(baoguo_meiguishu + "");
				for (int i = 0; i < m_ItemList.size(); i++) {
					if (m_ItemList.get(i).getXmlid() == 121006) {
						baoguo_yaojishu = m_ItemList.get(i).getNum();
					}

				}
				baoguo_yaoji_num.setText(baoguo_yaojishu + "");
				shoudao_meigui_num.setText(shoudao_meiguishu + "");
				shoudao_yaoji_num.setText(shoudao_yaojishu + "");
				break;

			default:
				break;
			}
		};
	};

	private View.OnClickListener btn_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_back:
				QingRenJieActivity.this.finish();
				break;

			case R.id.songmeigui:
				String targetuserId = shuruid.getText().toString();
				// An empty id also opens the dialog, and p1 is then sent empty. Integer.parseInt
				// accepts a leading sign, so "-5" passes.
				if (isInteger(targetuserId) || targetuserId.equals("")) {
					showSongHua(1);
					break;
				} else {
					ShowDialogTool.showDialog(QingRenJieActivity.this, "", "请输入合法的id");
					break;
				}

			case R.id.songyaoji:
				String targetuserId1 = shuruid.getText().toString();
				if (isInteger(targetuserId1) || targetuserId1.equals("")) {
					showSongHua(2);
					break;
				} else {
					ShowDialogTool.showDialog(QingRenJieActivity.this, "", "请输入合法的id");
					break;
				}

			case R.id.chakanxiangqing:
				showXiangQingDialog();
				break;

			default:
				break;
			}
		}

		// True only when Integer.parseInt succeeds; "12a" and values beyond int range such as
		// "3000000000" throw NumberFormatException and give false.
		public boolean isInteger(String value) {
			boolean isSuccess = false;
			try {
				Integer.parseInt(value);
				isSuccess = true;
			} catch (NumberFormatException e) {
			}
			return isSuccess;
		};

	};

	/**
	 * Clears the records on the calling thread, then fetches and refills them on the pool. The
	 * context is set first so the data provider has it when the request runs.
	 */
	private void openHongBaoActivities() {
		listXiangQing.clear();
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// 活动数据
				json = service.getWithoutMissionData("eventsService", "getEvents", "?p0="
						+ NetWork.getUserIdNative()+"&p1=VALENTINE_DAY_ROSE_AWARDS_EVENT");
				JSONObject datajson = null;
				JSONArray recordArr = null;

				try {
					// The labels are refreshed only for status "2" with the event key present; any
					// other reply, or a JSONException part way, sends no message.
					if (json != null && json.has("status")) {
						if (json.getString("status").equals("2")) {
							// 通讯成功
							if (json.has("VALENTINE_DAY_ROSE_AWARDS_EVENT")) {
								datajson = json.getJSONObject("VALENTINE_DAY_ROSE_AWARDS_EVENT");
								// 活动日期
								eventsDate = datajson.getString("evnetsDate");
								// datajson中获取得到的 收到的各种物品的数量
								shoudao_meiguishu = datajson.getInt("receivedRedRoseNum");
								shoudao_yaojishu = datajson.getInt("receivedBlueRoseNum");

								// A missing giftRecords or records key throws JSONException, so no
								// message is posted even though the counts above were already
								// stored.
								JSONObject obj1 = datajson.getJSONObject("giftRecords");
								recordArr = obj1.getJSONArray("records");

								if (recordArr.length() > 0) {
									for (int i = 0; i < recordArr.length(); i++) {
										JSONObject objTemp = recordArr.getJSONObject(i);
										Map<String, Object> temp = new HashMap<String, Object>();
										temp.put("shijian", objTemp.get("time").toString());
										temp.put("shijianStr", objTemp.get("timeStr").toString());
										temp.put("zhuangtai", objTemp.get("type").toString());
										temp.put("id", objTemp.get("targetUserId").toString());
										temp.put("itemId", objTemp.get("itemId").toString());
										temp.put("shuliang", objTemp.get("num").toString());

										listXiangQing.add(temp);

									}
								}
								// Posted only after the records are added, so the handler sees the
								// full received counts.
								Message message = new Message();
								message.what = MSG_OPEN_MIANBAN;
								myHandler.sendMessage(message);
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a full-screen dialog listing listXiangQing; the adapter is given the live list, not a
	 * copy.
	 */
	private void showXiangQingDialog() {
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.chakanxiangqingdialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		// If show throws, the error is printed and the list and back button are still set up.
		try {
			reNameDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageButton btn_back = (ImageButton) reNameView.findViewById(R.id.btn_back);

		rank_ListView = (ListView) reNameView.findViewById(R.id.xiangqing_list);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();

			}
		});

		ListViewAdapter listViewAdapter = new ListViewAdapter(QingRenJieActivity.this, listXiangQing);
		rank_ListView.setAdapter(listViewAdapter);
		listViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Type 1 or 2 picks the label, the icon and which bag count limits num; the same type is
	 * passed to songHua as p3.
	 */
	private void showSongHua(final int type) {
		final Dialog reNameDialog = new Dialog(this, R.style.FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = inflater.inflate(R.layout.songmeiguidialog, null);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		try {
			reNameDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		final TextView content = (TextView) reNameView.findViewById(R.id.mallbuy_wupinming);
		ImageView img_icon = (ImageView) reNameView.findViewById(R.id.mallbuy_icon);
		final ImageButton zengsong = (ImageButton) reNameView.findViewById(R.id.zengsong);
		final ImageButton quxiao = (ImageButton) reNameView.findViewById(R.id.quxiao);
		final ImageButton back = (ImageButton) reNameView.findViewById(R.id.btn_back);

		final TextView text_num = (TextView) reNameView.findViewById(R.id.mallbuy_number);
		final ImageButton btn_jianshao = (ImageButton) reNameView.findViewById(R.id.s_mallbuy_jianshao);
		final ImageButton btn_zengjia = (ImageButton) reNameView.findViewById(R.id.s_mallbuy_zengjia);
		// Usually 0 here, because each way of closing or sending resets num.
		text_num.setText(num + "");
		// The decrease and increase buttons get their grey background when num is already at the
		// lower or upper limit.
		if (num <= 0) {
			btn_jianshao.setBackgroundResource(R.drawable.zuobutton2);
		}

		if (type == 1) {
			if (baoguo_meiguishu <= 0) {
				btn_zengjia.setBackgroundResource(R.drawable.youbutton2);
			}

		}
		if (type == 2) {
			if (baoguo_yaojishu <= 0) {
				btn_zengjia.setBackgroundResource(R.drawable.youbutton2);
			}

		}
		btn_jianshao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, num 1 becomes 0 and the increase button is made active again; a
				// click at 0 only greys the decrease button.
				if (num >= 1) {
					btn_zengjia.setBackgroundResource(R.drawable.right_button);
					num--;
				} else if (num == 0) {
					btn_jianshao.setBackgroundResource(R.drawable.zuobutton2);
				}
				text_num.setText(num + "");
			}
		});

		btn_zengjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, type 1 with baoguo_meiguishu 3: clicks raise num 0, 1, 2, 3, and
				// the fourth click only greys the button. With a bag count of 0, num cannot rise
				// at all.
				if ((type == 1 && num >= baoguo_meiguishu) || (type == 2 && num >= baoguo_yaojishu)) {
					btn_zengjia.setBackgroundResource(R.drawable.youbutton2);
				} else {
					if (num >= 0) {
						btn_jianshao.setBackgroundResource(R.drawable.zuobutton);
						num += 1;
						text_num.setText(num + "");
					}
				}

			}
		});

		if (type == 1) {
			content.setText("红玫瑰");
			img_icon.setImageBitmap(createImage("itemicon/meigui.png"));
		} else if (type == 2) {
			content.setText("蓝色妖姬");
			img_icon.setImageBitmap(createImage("itemicon/yaoji.png"));
		}
		// The dialog stays open after a send, so more can be sent after the refresh.
		zengsong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sending zero is ignored. The label and num are reset at once.
				if (num >= 1) {
					songHua(type, num);
					num = 0;
					text_num.setText("0");
				}

			}
		});

		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = 0;
				text_num.setText("0");
				reNameDialog.dismiss();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = 0;
				reNameDialog.dismiss();
			}
		});
	}

	/**
	 * Reads the target id on the main thread when called, then sends the request on the pool with
	 * user id, target, amount and type as p0 to p3.
	 */
	private void songHua(final int type, final int num_1) {
		final String targetuserId = shuruid.getText().toString();
		AbstractDataProvider.printfortest("targetuserId=====" + targetuserId);
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				jSONObject = service.getWithoutMissionData("eventsService", "sendRose", "?p0="
						+ NetWork.getUserIdNative() + "&p1=" + targetuserId + "&p2=" + num_1 + "&p3=" + type);
				if (jSONObject != null) {

					try {
						// On status "2" the local count becomes the stored bag count minus the
						// amount sent: for example, bag 5 and 2 sent give 3. The stored count from
						// the last refresh is used, not the item's current num.
						if (jSONObject.has("status") && jSONObject.getString("status").equals("2")) {

							// 通讯OK
							// The counts change on the current user data (m_ItemList is its item
							// list), which holds the fame the engine added since the last read.
							userInfo = UserInfo.getUserInfo_();
							if (type == 1) {
								for (int i = 0; i < m_ItemList.size(); i++) {
									if (m_ItemList.get(i).getXmlid() == 121005) {
										m_ItemList.get(i).setNum(baoguo_meiguishu - num_1);
									}

								}

							} else if (type == 2) {
								for (int i = 0; i < m_ItemList.size(); i++) {
									if (m_ItemList.get(i).getXmlid() == 121006) {
										m_ItemList.get(i).setNum(baoguo_yaojishu - num_1);
									}

								}

							}
							// Saved before posting, so the handler's own UserInfo.getUserInfo_()
							// call sees the lowered count.
							UserInfo.saveUserInfo_(userInfo);
							Message msg = new Message();
							msg.what = MSG_SONG_OK;
							myHandler.sendMessage(msg);

						} else {
							// 通讯失败
							num = 0;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					num = 0;
				}

			}
		});
	}

	/**
	 * Decodes the image with ARGB_4444, which uses 2 bytes per pixel instead of the 4 of
	 * ARGB_8888. The purgeable and shareable flags let the system reclaim the pixel memory.
	 * Returns null when opening the stream throws IOException.
	 */
	private Bitmap createImage(String path) {
		Bitmap bitmaptemp = null;

		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;

			opt.inPurgeable = true;
			opt.inInputShareable = true;

			// 获取资源图片
			SGFileInputStream fileInputStream = new SGFileInputStream(path);
			bitmaptemp = BitmapFactory.decodeStream(fileInputStream, null, opt);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp;
	}

	/**
	 * 根据json判断需要对商品操作是什么,并在Ui层面添加
	 * 
	 * @param jo
	 */
	private void judgeparseJsonResultForDialog(JSONObject jo) {
		// Reads the optional reward arrays in the reply; each entry it knows adds a row to
		// bagItemList and updates user info. Then it saves, adds fame, posts
		// USER_PROPERTY_CHANGE_NOTIFY and shows the reward dialog. A JSONException part way leaves
		// earlier changes in memory unsaved and no dialog shown.
		if (jo != null) {

			List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
			// This local userInfo and m_ItemList hide the fields; only the consumeDomaind step
			// below uses the field this.userInfo.
			com.belrevex.sango.model.proto.UserInfo userInfo = UserInfo.getUserInfo_();
			List<Officer> m_OfficerList = new ArrayList<Officer>();
			List<Item> m_ItemList = userInfo.getItemlistVector();
			try {

				boolean isFame = false;
				int fame = 0;

				// The key is read as spelled and its string value is parsed as an int; a
				// non-numeric value throws NumberFormatException, which the JSONException handler
				// here does not catch.
				if (jo.has("consumeDomaind")) {
					this.userInfo.getUser().getUserproperty()
							.setDiamond(
									this.userInfo.getUser().getUserproperty().getDiamond()
											- Integer.parseInt(jo.getString("consumeDomaind")));
				}

				JSONObject[] jo1;
				// 兵
				if (jo.has("awardSoldiers")) {
					// Each array is read as a string and parsed again, so the key may hold a JSON
					// array or a string in that form.
					JSONArray SoldiersArr = new JSONArray(jo.getString("awardSoldiers"));
					if (SoldiersArr.length() > 0) {

						jo1 = new JSONObject[SoldiersArr.length()];
						for (int i = 0; i < SoldiersArr.length(); i++) {
							jo1[i] = SoldiersArr.getJSONObject(i);
							int nub = Integer.parseInt(jo1[i].getString("num"));
							String type = jo1[i].getString("soldierType");
							// An unknown soldierType adds neither a row nor a change to the
							// barrack.
							if (type.equals("rider")) {
								// 骑兵
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "骑兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo.getBarrack().setRidernum(userInfo.getBarrack().getRidernum() + nub);

							} else if (type.equals("archer")) {
								// 弓箭兵
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "弓箭兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);
								userInfo.getBarrack().setArchernum(userInfo.getBarrack().getArchernum() + nub);
							} else if (type.equals("special")) {
								// 特种兵
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "特种兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);

								userInfo.getBarrack().setSpecialnum(userInfo.getBarrack().getSpecialnum() + nub);

							} else if (type.equals("footman")) {
								// 步兵
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "步兵");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);

								userInfo.getBarrack().setFootmannum(userInfo.getBarrack().getFootmannum() + nub);
							}
						}
					}
				}
				// 将领
				if (jo.has("awardOfficers")) {
					JSONArray OfficersArr = new JSONArray(jo.getString("awardOfficers"));
					if (OfficersArr.length() > 0) {
						jo1 = new JSONObject[OfficersArr.length()];
						for (int i = 0; i < OfficersArr.length(); i++) {
							jo1[i] = OfficersArr.getJSONObject(i);
							// Officer and equip rows carry the entry's xmlId instead of a count.
							Officer officer = TransferAPI.parseOfficer(jo1[i]);
							userInfo.addOfficerlist(officer);

							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "将领");
							hashMap.put("itemXmlId", jo1[i].getInt("xmlId"));
							bagItemList.add(hashMap);
						}
					}

				}

				// 装备
				if (jo.has("awardEquips")) {
					JSONArray awardArr = new JSONArray(jo.getString("awardEquips"));
					if (awardArr.length() > 0) {
						// 得到装备的 个数 复现出来
						jo1 = new JSONObject[awardArr.length()];
						for (int i = 0; i < awardArr.length(); i++) {
							jo1[i] = awardArr.getJSONObject(i);

							Equip equip = TransferAPI.parseEquip(jo1[i]);
							userInfo.addEquiplist(equip);

							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("type", "装备");
							hashMap.put("itemXmlId", jo1[i].getInt("xmlId"));
							bagItemList.add(hashMap);
						}
					}

				}
				// 功勋、经验、物品、黄金
				if (jo.has("awardItems")) {
					JSONArray ItemsArr = new JSONArray(jo.getString("awardItems"));
					if (ItemsArr.length() > 0) {
						jo1 = new JSONObject[ItemsArr.length()];
						for (int i = 0; i < ItemsArr.length(); i++) {
							jo1[i] = ItemsArr.getJSONObject(i);
							int nub = jo1[i].getInt("num");// 功勋，经验，物品，黄金的数量
							String type = jo1[i].getString("awardType");// 类型

							if (type.equals("Honor")) {
								// 功勋
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "功勋");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);

								userInfo.getUser()
										.getUserproperty()
										.setHonor(userInfo.getUser().getUserproperty().getHonor() + nub);

							} else if (type.equals("Fame")) {
								// 经验
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "经验");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);

								isFame = true;
								fame = fame + nub;
							} else if (type.equals("Gold")) {
								// 黄金
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "黄金");
								hashMap.put("numb", nub);
								bagItemList.add(hashMap);

								userInfo.getUser()
										.getUserproperty()
										.setGold(userInfo.getUser().getUserproperty().getGold() + nub);
							} else if (type.equals("ItemBag")) {

								// 普通物品
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("type", "物品");
								hashMap.put("numb", nub);
								hashMap.put("itemXmlId", jo1[i].getInt("itemXmlId"));
								bagItemList.add(hashMap);

								Item item = new Item();
								item.setNum(nub);
								int but = jo1[i].getInt("itemXmlId");
								item.setXmlid(but);

								// An existing item with the same xmlid has its count raised, for
								// example 4 plus 3 gives 7. Otherwise a new item is added unless
								// its xmlid is -1. Index x also fits getItemlistVector(), since
								// m_ItemList came from that call on the same userInfo.
								boolean ifNew = true;
								for (int x = 0; x < m_ItemList.size(); x++) {
									if (m_ItemList.get(x).getXmlid() == item.getXmlid()) {
										userInfo.getItemlistVector().get(x)
												.setNum(m_ItemList.get(x).getNum() + nub);
										ifNew = false;
									}
								}
								if (ifNew) {
									if (item.getXmlid() != -1) {
										userInfo.addItemlist(item);
									}

								}
							}
						}
					}

				}

				// Save, fame and the notification come before the dialog, so listeners read the
				// updated values.
				UserInfo.saveUserInfo_(userInfo);
				if (isFame) {
					Tool.addUserFameNative(fame);
				}
				SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");

				for (int j = 0; j < bagItemList.size(); j++) {
					AbstractDataProvider.printfortest("开出来==" + bagItemList.get(j).get("type"));
				}

				// 显示
				ShowDialogTool.showRewardDialog(QingRenJieActivity.this, bagItemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
