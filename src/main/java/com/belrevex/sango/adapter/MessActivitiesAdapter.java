/*
 * Binds one of five kinds of message rows to a list, the kind fixed by item_id at construction:
 * kind 1 uses QingBaoInfo, 2 MessDongTaiInfo, 3 MessageHaoYou, 4 MessageConsumesInfo and 5
 * MessLiuYanInfo, each with its own layout. For kinds 1, 2 and 4, getView calls setView, which
 * first stores the row's TextView in a field (qb_1, textview_dt or xf_times) and then calls a
 * getDate_ helper. That helper reads a template from the plist map by the entry's numeric id and
 * hands it to getInfo, which replaces tokens with values, colours them and writes the result into
 * the stored TextView. Button taps and name spans report back to the caller by dispatching Handler
 * messages with codes 3, 5, 7, 8 or 15, carrying the row position or a target user id.
 */
package com.belrevex.sango.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.MessDongTaiInfo;
import com.belrevex.sango.model.MessLiuYanInfo;
import com.belrevex.sango.model.MessageConsumesInfo;
import com.belrevex.sango.model.MessageHaoYou;
import com.belrevex.sango.model.QingBaoInfo;
import com.belrevex.sango.panel.MessagePanel;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-row state apart from the fields setView overwrites on each bind, so every binding
 * must assign its TextView field before getInfo reads it.
 */
public class MessActivitiesAdapter extends BaseAdapter {
	/**
	 * Raw list whose element class depends on item_id; setView casts each element to the class for
	 * that kind.
	 */
	private List m_List;
	private LayoutInflater Inflater;
	private Context mContext;
	/**
	 * Selects both the layout inflated in getView and the binding branch in setView; values
	 * outside 1 to 5 inflate nothing.
	 */
	private int item_id;
	/**
	 * Parsed from activitydata.plist in loaddata, keyed by the decimal string of an entry's xmlId;
	 * stays null when item_id is 3 or the parse throws.
	 */
	private Map map;
	/**
	 * Receives every click event; dispatchMessage calls the handler's handling code at once on the
	 * calling thread instead of queueing the message.
	 */
	private Handler myHandler;
	/**
	 * userId holds the user id of the kind-1 row bound most recently, and getInfo uses it as the
	 * url of the name spans it builds.
	 */
	int positions,userId;
	TextView qb_1;
	TextView textview_dt;
	TextView xf_times;

	/**
	 * One surname array per table, filled from Constants in loaddata and indexed by mod - 1 in
	 * findCaoGenName; officerNames below is built and indexed the same way.
	 */
	private List<String[]> officerSurnames;
	private List<String[]> officerNames;

	/**
	 * Both name tables are created here for each instance, but only loaddata fills them; kind 3
	 * (friend rows) skips loaddata because its rows use no templates, leaving map null and the
	 * tables empty.
	 */
	public MessActivitiesAdapter(Context context, List mList, int item_id,Handler mHandler) {
		myHandler = mHandler;
		mContext = context;
		m_List = mList;
		Inflater = LayoutInflater.from(mContext);
		this.item_id = item_id;
		if (officerSurnames == null) {
			officerSurnames = new ArrayList<String[]>();
		}
		if (officerNames == null) {
			officerNames = new ArrayList<String[]>();
		}
		if (item_id != 3) {
			loaddata();
		}
	}

	/**
	 * Any exception from the parser is printed and swallowed, so map keeps its previous value
	 * (null on first use).
	 */
	private void loaddata() {
		try {
			map = (Map) BasePlistParser.parse("activitydata.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The size checks keep the six tables from being appended a second time if loaddata runs
		// again on the same adapter.
		if (officerSurnames.size() == 0) {
			officerSurnames.add(Constants.surNamesA);
			officerSurnames.add(Constants.surNamesB);
			officerSurnames.add(Constants.surNamesC);
			officerSurnames.add(Constants.surNamesD);
			officerSurnames.add(Constants.surNamesE);
			officerSurnames.add(Constants.surNamesF);
		}

		if (officerNames.size() == 0) {
			officerNames.add(Constants.namesA);
			officerNames.add(Constants.namesB);
			officerNames.add(Constants.namesC);
			officerNames.add(Constants.namesD);
			officerNames.add(Constants.namesE);
			officerNames.add(Constants.namesF);
		}

	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		return m_List == null ? 0 : m_List.size();
	}

	@Override
	public Object getItem(int position) {
		return m_List != null ? m_List.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is and assumed to have the layout for this item_id;
		// a new view is inflated only when none is passed.
		View view = null;
		if (convertView == null) {
			switch (item_id) {
			case 1:
				view = Inflater.inflate(R.layout.information_item, parent,
						false);
				break;

			case 2:
				view = Inflater.inflate(R.layout.dongtai_items, parent, false);
				break;

			case 3:
				view = Inflater.inflate(R.layout.haoyou_item, parent, false);
				break;

			case 4:
				view = Inflater.inflate(R.layout.xiaofei_item, parent, false);
				break;

			case 5:
				view = Inflater.inflate(R.layout.liuyan_item, parent, false);
				break;
			default:
				break;
			}
		} else {
			view = convertView;
		}

		// Binding is skipped for an empty list, which leaves the inflated layout with its default
		// contents.
		if (m_List != null && m_List.size() > 0) {
			setView(view, position);
		}
		return view;
	}

	/**
	 * Returns true only when Integer.parseInt accepts the text: "-258" gives true, while "12a",
	 * "", null and values beyond the int range give false.
	 */
	public boolean isNumeric(String checkStr) {
		boolean _iNum = true;
		try {
			Integer.parseInt(checkStr);
		} catch (NumberFormatException nfe) {
			_iNum = false;
		}
		return _iNum;
	}

	/**
	 * Each branch re-checks the position against the list size before casting, then fills the
	 * row's views from the element; branches 1, 2 and 4 finish by calling the getDate_ helper for
	 * their template.
	 */
	private void setView(View v, final int position) {
		Resources res = mContext.getResources();

		switch (item_id) {
		case 1:
			if (m_List.size() > position) {
				QingBaoInfo qingbao_info = (QingBaoInfo) m_List.get(position);
				positions=position;
				int id = qingbao_info.getXmlId();
				String times = qingbao_info.getTime();
				int cityOwnerID = qingbao_info.getCityOwnerId();
				int battleRoomLevel = qingbao_info.getBattleRoomLevel();
				int cityType = qingbao_info.getCityType();
				int fightId = qingbao_info.getFightId();
				qingbao_info.getFightMovieUserId();
				userId = qingbao_info.getUserId();
				int targetUserId = qingbao_info.getTargetUserId();
				Log.i("wjl", "MeAdapter() ==targetUserId =="+targetUserId);
				String cityOwnerName = qingbao_info.getCityOwnerName();
				String officerName = qingbao_info.getOfficerName();
				String targetUserName = qingbao_info.getTargetUserName();
				if (id == 101) {
					AbstractDataProvider.printfortest("getCollectItemName=="+qingbao_info.getCollectItemName());
				}
				String collectItemName= qingbao_info.getCollectItemName();

				ImageView icon1 = (ImageView) v.findViewById(R.id.mess_image);
				qb_1 = (TextView) v.findViewById(R.id.qb_1);
				ImageButton imageButton_qb = (ImageButton)v.findViewById(R.id.xianzhuang);
				// The icon is set only when cityOwnerID is not -1, so a recycled row otherwise
				// keeps whatever image it showed before.
				if (cityOwnerID != -1) {
					icon1.setImageResource(R.drawable.qingbao_image);
				}
				// The button shows only for entries with a fightId other than -1, but the listener
				// below is attached either way.
				if (fightId != -1) {
					imageButton_qb.setVisibility(View.VISIBLE);
				}else {
					imageButton_qb.setVisibility(View.GONE);
				}

				// The tap sends code 5 with this row's position; the final position parameter is
				// what lets the anonymous listener capture it.
				imageButton_qb.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Message msg = myHandler.obtainMessage(
								5,
								Integer.valueOf(position));
						myHandler.dispatchMessage(msg);
						Log.i("wjl", "QingBaoInfo  111  position ="+position);
					}
				});
				// Only city types 1 and 2 map to a label; any other type passes null, and getInfo
				// then skips the cityType token.
				String cityType_name = null;
				if (cityType == 1) {
					cityType_name = res.getString(R.string.MAINCITY);
				} else if (cityType == 2) {
					cityType_name = res.getString(R.string.AUXILIARY);
				}

				getDate_QB(id, officerName, targetUserName, cityType_name,
						 times, cityOwnerName, targetUserId,battleRoomLevel,collectItemName);

			}
			break;
		case 2:
			if (m_List.size() > position) {
				MessDongTaiInfo messInfo = (MessDongTaiInfo) m_List.get(position);
				int dt_id = messInfo.getXmlId();
				List<String> vars = messInfo.getVars();
				String time = messInfo.getTime();
				ImageView icon = (ImageView) v.findViewById(R.id.item_image);
				textview_dt = (TextView) v.findViewById(R.id.textview_dt);
				// The icon is replaced only for a non-zero id, so a recycled row with id 0 keeps
				// its old image.
				if (dt_id != 0) {
					icon.setImageResource(R.drawable.dongtaishu);
				}
				getDate_DT(dt_id, vars, time);
			}
			break;
		case 3:
			if (m_List.size() > position) {
				MessageHaoYou haoyou = (MessageHaoYou) m_List.get(position);
				String id = haoyou.getFromUser();
				String toUser = haoyou.getToUserNickname();
				String fromUser = haoyou.getFromUserNickname();
				int h_relation = haoyou.getRelation();
				haoyou.getToUser();
				haoyou.getUpdateTime();
				haoyou.getUpdateTimeDis();

				ImageView image = (ImageView) v
						.findViewById(R.id.haoyou_image);

				TextView textview = (TextView) v
						.findViewById(R.id.haoyou_text);

				ImageButton refuse = (ImageButton)v.findViewById(R.id.refuse);
				ImageButton sure = (ImageButton)v.findViewById(R.id.sure);

				if (id != null) {
					image.setImageResource(R.drawable.message_shuce);
				}

				// Relation 2 and relation 3 prefix the recipient's nickname to the refuse or
				// accept text; relation 1 below prefixes the sender's nickname instead, and any
				// other relation leaves the text untouched.
				if (toUser != null && h_relation == 2) {
					textview.setText(toUser+mContext.getText(R.string.refuse_addfriend).toString());
				}else if (toUser != null && h_relation == 3) {
					textview.setText(toUser+mContext.getText(R.string.sure_addfriend).toString());
				}

				if (toUser != null && h_relation == 1) {
					textview.setText(fromUser+mContext.getText(R.string.request_friend).toString());

				}

				// Both buttons appear only for relation 1; refuse sends code 7 and accept sends
				// code 8, each with the row position, and every other relation hides them.
				if (h_relation == 1) {
					refuse.setVisibility(View.VISIBLE);
					sure.setVisibility(View.VISIBLE);
					refuse.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Message msg = myHandler.obtainMessage(
									7,
									Integer.valueOf(position));
							myHandler.dispatchMessage(msg);
						}
					});

					sure.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Message msg = myHandler.obtainMessage(
									8,
									Integer.valueOf(position));
							myHandler.dispatchMessage(msg);

						}
					});
				}else {
					refuse.setVisibility(View.GONE);
					sure.setVisibility(View.GONE);
				}
			}
			break;
		case 4:
			if (m_List.size() > position) {
				MessageConsumesInfo mess_consumes = (MessageConsumesInfo) m_List
						.get(position);
				int xf_id = mess_consumes.getXmlId();
				List<String> var_c = mess_consumes.getVars();
				String xf_time = mess_consumes.getTime();
				ImageView xf_icon = (ImageView) v.findViewById(R.id.xf_image);
				xf_times = (TextView) v.findViewById(R.id.xf_time);
				// The icon is replaced only for a non-zero id; a recycled row with id 0 keeps its
				// previous image.
				if (xf_id != 0) {
					xf_icon.setImageResource(R.drawable.yuanbao);
				}
				getDate_XF(xf_id, var_c, xf_time);

			}
			break;

		case 5:
			if (m_List.size() > position) {
				MessLiuYanInfo mymap = (MessLiuYanInfo) m_List.get(position);
				String 	publishTime = mymap.getPublishTime();
				String 	publisherId = mymap.getPublisherId();
				String 	publisherName =mymap.getPublisherName();
				String 	replyToName = mymap.getReplyToName();
				int  replyToId = mymap.getReplyToId();
				String 	msg = mymap.getMsg();

				ImageButton reply_button = (ImageButton) v
						.findViewById(R.id.reply_button);

				TextView liuyan_context = (TextView) v.findViewById(R.id.liuyan_cont);//留言

				TextView said = (TextView) v.findViewById(R.id.liuyan_said);//xxx说  xxx回复xxx说

				TextView liuy_time = (TextView) v
						.findViewById(R.id.liuyan_time);//时间

				if (publishTime != null) {
					liuy_time.setText(publishTime);
				}
				// The current user's id is turned into a string so it can be compared with
				// publisherId, which the model holds as text.
				String user_Id = String.valueOf(NetWork.getUserIdNative());
				AbstractDataProvider.printfortest("user_Id ===" + user_Id);
				AbstractDataProvider.printfortest("replyToId ===" + replyToId);
				AbstractDataProvider.printfortest("replyToName ===" + replyToName);
				// With replyToId -1 the label is the publisher's name followed by the SAY string:
				// plain text with two leading spaces for the user's own post, or a clickable name
				// span otherwise.
				if (replyToId == -1) {

					if (publisherId.equals(user_Id)) {
						said.setText("  "+publisherName+res.getString(R.string.SAY));
					}else {
						String  saids = publisherName+res.getString(R.string.SAY);
						// LinkMovementMethod is what routes taps to the ClickableSpan; without it
						// the span is drawn but never receives a click.
						said.setMovementMethod(LinkMovementMethod.getInstance());
						SpannableStringBuilder style = new SpannableStringBuilder(saids);
						// The span carries publisherId parsed as an int, so a non-numeric id
						// throws NumberFormatException at this point.
						URLSpan myURLSpan = new URLSpan(publisherName,Integer.parseInt(publisherId));
						style.setSpan(myURLSpan, 0, publisherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						said.setText(style);
					}
				}else   {
					// The reply label is built only when replyToName is non-null and differs from
					// the current user id string; otherwise said keeps its earlier text.
					if (replyToName != null &&!replyToName.equals(user_Id)) {
						String  saids = publisherName+res.getString(R.string.REPLY)+replyToName+res.getString(R.string.SAY);

						URLSpan myURLSpan = new URLSpan(publisherName,Integer.parseInt(publisherId));

						SpannableStringBuilder style = new SpannableStringBuilder(saids);
						style.setSpan(myURLSpan, 0, publisherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						said.setMovementMethod(LinkMovementMethod.getInstance());
						said.setText(style);

					}
				}

				if (msg != null) {
					liuyan_context.setText(msg);
				}

				// The reply button is hidden for the user's own posts; for other posts a tap sends
				// code 3 with the row position, provided a handler was supplied.
				if (publisherId != null) {
					if (publisherId.equals(user_Id)) {
						reply_button.setVisibility(View.GONE);

					}else {
						reply_button.setVisibility(View.VISIBLE);

						reply_button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								if (myHandler != null) {
									Message msg = myHandler
											.obtainMessage(
													3,
													Integer.valueOf(position));
									myHandler.dispatchMessage(msg);
								}

							}
						});
					}
				}

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Prefixes the template with the time and three spaces, then replaces tokens in place at their
	 * first remaining position, colouring each inserted value with a span sized to its length.
	 * Numbered placeholders "{n}" are always three characters long and are filled left to right in
	 * list order; the digit n only chooses how a value is looked up. For example, with time
	 * "09:15", template "{0} x{1}" and values ["305","7"] under id 48, the text starts as "09:15
	 * {0} x{1}", the first value becomes an item name and the second stays "7".
	 */
	private void getInfo(String s, int xmlid, String officerName,
			String targetName, String cityType, String cityOwnerName,
			int targetUserId, List<String> xf_con, String xf_time,
			TextView xf_times, String battleRoomLevel, String collectItemName) {

		SpannableStringBuilder style = new SpannableStringBuilder(xf_time
				+ "   " + s);

		// The search also covers the prepended time text, and the token is replaced by that same
		// time value and coloured blue.
		if (s.contains("time")) {
			String plain = style.toString();
			int time = plain.indexOf("time");
			style.delete(time, time + "time".length());
			style.insert(time, xf_time);
			style.setSpan(new ForegroundColorSpan(Color.BLUE), time, time
					+ xf_time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Under these ids a numeric value in a "{0}" slot is replaced by its item name from the
		// plist, with a missing name shown as the literal "null"; every other value is inserted
		// unchanged.
		if (xmlid == 48 || xmlid == 78 || xmlid == 76 || xmlid == 74
				|| xmlid == 79) {

			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);
				Log.i("consume", "cons =" + cons);
				if (s.contains("{")) {
					String plain = style.toString();
					// This leaves the loop as soon as xf_con holds more entries than the template
					// has placeholders.
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					// Only the single character after "{" is read as the placeholder index, so an
					// index of two or more digits would not fit the three-character delete that
					// follows.
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (con_s.equals("0") && isNumeric(cons)) {
						String cons_name = getItemdate(Integer.parseInt(cons));
						if (cons_name == null) {
							cons_name = "null";
						}
						style.insert(c, cons_name);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons_name.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 71) {
			// Under id 71 the values "1", "2", "3" and "4" become the FOOTSOLIDER, CAVALRY,
			// ARCHERS and MESSAGE_STR_TEXT4 strings whatever the placeholder digit; any other
			// value is inserted as it is.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);
				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (cons.equals("3")) {
						cons = mContext.getText(R.string.ARCHERS).toString();
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					} else if (cons.equals("2")) {
						cons = mContext.getText(R.string.CAVALRY).toString();
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					} else if (cons.equals("1")) {
						cons = mContext.getText(R.string.FOOTSOLIDER)
								.toString();
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					} else if (cons.equals("4")) {
						cons = mContext.getText(R.string.MESSAGE_STR_TEXT4)
								.toString();
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 72 || xmlid == 49) {
			// Under ids 72 and 49 a numeric value in a "{0}" slot names an officer: 10 or more is
			// looked up through getOfficer, while a smaller value is negated and split into a
			// table number and a packed index. For example "-258" gives para 258, mod 258 >> 8 = 1
			// and namei 258 & 0xff = 2.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);
				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (con_s.equals("0") && isNumeric(cons)) {
						if (Integer.valueOf(cons) >= 10) {

							String cons_name = getOfficer(Integer
									.valueOf(cons));

							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							int para = -Integer.parseInt(cons);
							int mod = para >> 8;
							int namei = para & 0xff;
							String cons_name = findCaoGenName(mod, namei);
							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						}

					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 43) {
			// Id 43 fills each placeholder with the raw value, in list order.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);
				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					style.delete(c, c + 3);
					style.insert(c, cons);
					style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
							+ cons.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		} else if (xmlid == 44) {
			// Follows the same officer rules as ids 72 and 49, but applies them to the "{1}" slot
			// instead of "{0}".
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (con_s.equals("1") && isNumeric(cons)) {
						if (Integer.valueOf(cons) >= 10) {

							String cons_name = getOfficer(Integer
									.valueOf(cons));

							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							int para = -Integer.parseInt(cons);
							int mod = para >> 8;
							int namei = para & 0xff;
							String cons_name = findCaoGenName(mod, namei);
							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						}
					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 73) {
			// Uses the same "{0}" officer rules as ids 72 and 49.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (con_s.equals("0") && isNumeric(cons)) {
						if (Integer.valueOf(cons) >= 10) {

							String cons_name = getOfficer(Integer
									.valueOf(cons));

							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							int para = -Integer.parseInt(cons);
							int mod = para >> 8;
							int namei = para & 0xff;
							String cons_name = findCaoGenName(mod, namei);
							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						}

					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 41) {
			// Under id 41 a numeric value in a "{1}" slot becomes its item name; unlike the id-48
			// group, a missing name is not replaced by "null" here.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (con_s.equals("1") && isNumeric(cons)) {
						String cons_name = getItemdate(Integer.parseInt(cons));
						style.insert(c, cons_name);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons_name.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 45) {
			// Uses the same "{1}" officer rules as id 44.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (con_s.equals("1") && isNumeric(cons)) {
						if (Integer.valueOf(cons) >= 10) {
							String cons_name = getOfficer(Integer
									.valueOf(cons));

							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							int para = -Integer.parseInt(cons);
							int mod = para >> 8;
							int namei = para & 0xff;
							String cons_name = findCaoGenName(mod, namei);
							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						}

					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

		} else if (xmlid == 77 || xmlid == 75) {
			// Ids 77 and 75 fill only the first placeholder with the first value, then leave the
			// loop.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");

					style.delete(c, c + 3);
					style.insert(c, cons);
					style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
							+ cons.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		} else if (xmlid == 46 || xmlid == 47) {
			// Ids 46 and 47 treat any numeric first value as an officer, whatever the placeholder
			// digit, and stop after filling one placeholder.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;

					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);

					if (isNumeric(cons)) {
						if (Integer.valueOf(cons) >= 10) {
							String cons_name = getOfficer(Integer
									.valueOf(cons));

							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							int para = -Integer.parseInt(cons);
							int mod = para >> 8;
							int namei = para & 0xff;
							String cons_name = findCaoGenName(mod, namei);
							style.insert(c, cons_name);
							style.setSpan(new ForegroundColorSpan(Color.BLUE),
									c, c + cons_name.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						}

					} else {
						style.insert(c, cons);
						style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
								+ cons.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					break;
				}
			}
		} else if (xmlid == 42) {
			// Id 42 inserts the first value raw into the first placeholder and stops there.
			for (int i = 0; i < xf_con.size(); i++) {
				String cons = xf_con.get(i);

				if (s.contains("{")) {
					String plain = style.toString();
					if (!plain.contains("{")) {
						break;
					}
					int c = plain.indexOf("{");
					String con_s = plain.substring(c + 1, c + 2);
					style.delete(c, c + 3);
					style.insert(c, cons);
					style.setSpan(new ForegroundColorSpan(Color.BLUE), c, c
							+ cons.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		} else if (xmlid == 100 || xmlid == 101) {

			// Each named token is replaced at its first remaining position, and only when its
			// value is non-null; otherwise the token text stays visible.
			if (s.contains("targetName") && targetName != null) {
				String plain = style.toString();
				int name = plain.indexOf("targetName");
				style.delete(name, name + "targetName".length());
				style.insert(name, targetName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (s.contains("collectionItem") && collectItemName != null) {
				String plain = style.toString();
				int name = plain.indexOf("collectionItem");
				style.delete(name, name + "collectionItem".length());
				style.insert(name, collectItemName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ collectItemName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (xmlid == 104 || xmlid == 105) {
			// A numeric officer name is decoded with the same rules as the "{n}" officer slots, a
			// non-numeric one is used as it is, and the result is coloured red.
			if (s.contains("officerName")) {
				String plain = style.toString();
				int name = plain.indexOf("officerName");
				style.delete(name, name + "officerName".length());

				String officerName_info = null;
				if (officerName != null && isNumeric(officerName)) {
					if (Integer.valueOf(officerName) >= 10) {
						officerName_info = getOfficer(Integer
								.parseInt(officerName));
					} else {
						int para = -Integer.parseInt(officerName);
						int mod = para >> 8;
						int namei = para & 0xff;
						officerName_info = findCaoGenName(mod, namei);
					}

				} else if (officerName != null) {
					officerName_info = officerName;
				}
				style.insert(name, officerName_info);
				style.setSpan(new ForegroundColorSpan(Color.RED), name, name
						+ officerName_info.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// The "targetUserName" token is filled from the targetName argument.
			if (s.contains("targetUserName") && targetName != null) {
				String plain = style.toString();
				int name = plain.indexOf("targetUserName");
				style.delete(name, name + "targetUserName".length());
				style.insert(name, targetName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (xmlid == 50) {

			// Id 50 has no tokens; the whole line, including the time prefix, is coloured blue.
			String plain = style.toString();
			style.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
					plain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (xmlid == 19 || xmlid == 20 || xmlid == 21 || xmlid == 22
				|| xmlid == 29 || xmlid == 32 || xmlid == 30 || xmlid == 31) {
			// These ids fill officerName in red, then battleRoomLevel and targetName in blue. The
			// target name also becomes clickable unless MessagePanel.state is 112.
			if (s.contains("officerName")) {
				String plain = style.toString();
				int name = plain.indexOf("officerName");
				style.delete(name, name + "officerName".length());

				String officerName_info = null;
				if (officerName != null && isNumeric(officerName)) {
					if (Integer.valueOf(officerName) >= 10) {
						officerName_info = getOfficer(Integer
								.parseInt(officerName));
					} else {
						int para = -Integer.parseInt(officerName);
						int mod = para >> 8;
						int namei = para & 0xff;
						officerName_info = findCaoGenName(mod, namei);
					}

				} else if (officerName != null) {
					officerName_info = officerName;
				}
				style.insert(name, officerName_info);
				style.setSpan(new ForegroundColorSpan(Color.RED), name, name
						+ officerName_info.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (s.contains("battleRoomLevel")) {
				String plain = style.toString();
				int battleRoomLevel_1 = plain.indexOf("battleRoomLevel");
				style.delete(battleRoomLevel_1, battleRoomLevel_1 + "battleRoomLevel".length());

				// battleRoomLevel arrives as a decimal string (getDate_QB turns level 3 into "3"),
				// so its length gives the span end directly.
				style.insert(battleRoomLevel_1, battleRoomLevel);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), battleRoomLevel_1, battleRoomLevel_1
						+ battleRoomLevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (s.contains("targetName") && targetName != null) {
				String plain = style.toString();
				int name = plain.indexOf("targetName");
				style.delete(name, name + "targetName".length());
				style.insert(name, targetName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The link span covers the same range as the colour span; it stores the row's
				// userId as its url and sends targetUserId with code 15 when tapped.
				if (MessagePanel.state != 112) {
					qb_1.setMovementMethod(LinkMovementMethod.getInstance());
					URLSpan myURLSpan = new URLSpan(String.valueOf(userId),targetUserId);
					style.setSpan(myURLSpan, name, name+ targetName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}
		} else if ((xmlid >= 1 && xmlid <= 18) || xmlid == 23 || xmlid == 24) {

			// Ids 1 to 18, 23 and 24 replace officerName, targetName, cityOwnerName and cityType,
			// each at its first remaining position.
			if (s.contains("officerName")) {
				String plain = style.toString();
				int name = plain.indexOf("officerName");
				style.delete(name, name + "officerName".length());

				String officerName_info = null;
				if (officerName != null && isNumeric(officerName)) {
					if (Integer.valueOf(officerName) >= 10) {
						officerName_info = getOfficer(Integer
								.parseInt(officerName));
					} else {
						int para = -Integer.parseInt(officerName);
						int mod = para >> 8;
						int namei = para & 0xff;
						officerName_info = findCaoGenName(mod, namei);
					}

				} else if (officerName != null) {
					officerName_info = officerName;

				}
				style.insert(name, officerName_info);
				style.setSpan(new ForegroundColorSpan(Color.RED), name, name
						+ officerName_info.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (s.contains("targetName")) {

				String plain = style.toString();
				int name = plain.indexOf("targetName");
				style.delete(name, name + "targetName".length());
				style.insert(name, targetName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					if (MessagePanel.state != 112) {
						qb_1.setMovementMethod(LinkMovementMethod.getInstance());
						URLSpan myURLSpan = new URLSpan(String.valueOf(userId),targetUserId);
						style.setSpan(myURLSpan, name, name+ targetName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

			}

			// For id 24 the token is replaced a second time; because the first occurrence is
			// already gone, indexOf finds the next occurrence still left in the text.
			if (xmlid == 24 && s.contains("targetName")) {
				String plain = style.toString();
				int name = plain.indexOf("targetName");
				style.delete(name, name + "targetName".length());
				style.insert(name, targetName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (MessagePanel.state != 112) {
					qb_1.setMovementMethod(LinkMovementMethod.getInstance());
					URLSpan myURLSpan = new URLSpan(String.valueOf(userId),targetUserId);
					style.setSpan(myURLSpan, name, name
							+ targetName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}

			if (s.contains("cityOwnerName")) {
				String plain = style.toString();
				int name = plain.indexOf("cityOwnerName");
				style.delete(name, name + "cityOwnerName".length());

				style.insert(name, cityOwnerName);
				style.setSpan(new ForegroundColorSpan(Color.BLUE), name, name
						+ cityOwnerName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// cityType is null for city types other than 1 and 2, in which case the token is left
			// in place.
			if (s.contains("cityType") && cityType != null) {
				String plain = style.toString();
				int name = plain.indexOf("cityType");
				style.delete(name, name + "cityType".length());
				style.insert(name, cityType);
				style.setSpan(new ForegroundColorSpan(Color.RED), name, name
						+ cityType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// The target TextView is whichever field the caller passed in, so getInfo writes only to
		// the row that setView bound just before.
		xf_times.setText(style);

	}

	/**
	 * The native lookup returns a record whose fields are separated by "|", and the first field is
	 * the name; the pipe is escaped because split takes a regular expression, and a record with no
	 * pipe is returned whole.
	 */
	private String getOfficer(int X) {
		String x = Tool.getOfficerDataByXmlIdNative(X);
		String[] data = x.split("\\|");
		return data[0];
	}

	/**
	 * Item records from the downloaded plist use the same "|" layout, and only the first field,
	 * the name, is returned.
	 */
	private String getItemdate(int x) {

		String s = DownLoadPlist.getPlist().getItemStringByPlist(x);
		String data[] = s.split("\\|");

		return data[0];
	}

	// 消费
	private void getDate_XF(int xmlid, List<String> xf_con, String xf_time) {
		// The template key is the decimal id as a string (48 becomes "48"); the officer and city
		// arguments are blank and the result goes to xf_times.
		String s = (String) map.get(xmlid + "");
		getInfo(s, xmlid, "", "", "", "", 0, xf_con, xf_time, xf_times, "", "");
	}

	// 情报
	private void getDate_QB(int xmlid, String officerName, String targetName,
			String cityType, String times, String cityOwnerName,
			int targetUserId, int battleRoomLevel, String collectItemName) {
		// Passes no value list, so only the named-token branches apply; the level goes in as a
		// string and the result is written to qb_1.
		String s = (String) map.get(xmlid + "");
		AbstractDataProvider.printfortest("xmlid=="+xmlid+"sss=="+s);
		getInfo(s, xmlid, officerName, targetName, cityType, cityOwnerName,
				targetUserId, null, times, qb_1, battleRoomLevel + "", collectItemName);
	}

	// 动态
	private void getDate_DT(int xmlid, List<String> con, String time) {
		// Passes the entry's value list and writes into textview_dt, the field setView assigned
		// just before this call.
		String s = (String) map.get(xmlid + "");
		Log.i("wjl", "s ======= "+s);
		getInfo(s, xmlid, "", "", "", "", 0, con, time, textview_dt, "", "");
	}

	/**
	 * mod picks the table pair (1 selects index 0), the high nibble of namei picks the surname and
	 * its low three bits pick the given name. For namei 0x23 = 35 that means surname [2] and name
	 * [3].
	 */
	private String findCaoGenName(int mod, int namei) {
		String name = officerSurnames.get(mod - 1)[namei >> 4]
				+ officerNames.get(mod - 1)[namei & 7];
		return name;
	}


	/**
	 * Name link that sends code 15 with targetUserId through the adapter's handler when tapped; as
	 * an inner class it reaches myHandler through the enclosing adapter.
	 */
	public class URLSpan extends ClickableSpan implements ParcelableSpan {
	    private final String mURL;
	    private int targetUserId ;
	    /**
	     * Constructs a {@link URLSpan} from a url string.
	     */
	    public URLSpan(String url,int targetUserId ) {
	        mURL = url;
	        this.targetUserId = targetUserId;
	    }

	    /**
	     * Only the url is read back from a parcel, so a span built this way keeps targetUserId at
	     * 0.
	     */
	    public URLSpan(Parcel src) {
	        mURL = src.readString();
	    }

	    public int describeContents() {
	        return 0;
	    }

	    /**
	     * Only the url is written, matching the parcel constructor above.
	     */
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(mURL);
	    }

	    public void writeToParcelInternal(Parcel dest, int flags) {
	        writeToParcel(dest, flags);
	    }

	    /**
	     * Returns the associated URI string.
	     */
	    public String getURL() {
	        return mURL;
	    }

	    /**
	     * dispatchMessage runs the handler's handling code immediately, inside the text view's
	     * touch handling.
	     */
	    @Override
	    public void onClick(View widget) {
	    	Message msg = null;
			msg = myHandler.obtainMessage(15,
					Integer.valueOf(targetUserId));
			myHandler.dispatchMessage(msg);

	    }

		/**
		 * Returns 0 rather than one of the framework's span type ids.
		 */
		@Override
		public int getSpanTypeId() {
	        return 0;
		}

		public int getSpanTypeIdInternal() {
			return getSpanTypeId();
		}
	}

}
