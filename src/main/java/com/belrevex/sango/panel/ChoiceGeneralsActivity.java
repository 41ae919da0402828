/*
 * Shows the player's officers as cards, four per page, so one can be picked as the main officer or
 * as a lieutenant, depending on the "choiceOfficer" intent extra. A pool thread reads the user's
 * officer list and keeps only officers that have a matching duplicate. In lieutenant mode it then
 * narrows the list to partners of the passed-in main officer. The result is posted to myHandler,
 * which builds one GridView page per four officers inside the ScrollLayout. Tapping a card records
 * the choice and moves the selection marker. The confirm button returns the choice (or the first
 * officer) to the caller with result code 12 or 13.
 */
package com.belrevex.sango.panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.belrevex.widget.ExperienceProgresssbar;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * 选武将
 */
public class ChoiceGeneralsActivity extends ContainerActivity {

	/**
	 * Static, so it is shared by every instance; the latest onCreate overwrites it.
	 */
	public static WeakReference<ChoiceGeneralsActivity> INSTANCE;
	private ChioseGeneralsAdatper myAppAdapter;
	/**
	 * Starts as an empty Vector in onCreate and is replaced on the UI thread by the filtered list
	 * from myHandler. Until then, confirming with nothing tapped just finishes.
	 */
	private Vector<Officer> list_awaitorders;
	/**
	 * Card tapped in main mode; the confirm button sends it back and then clears it.
	 */
	private Officer mainOfficerItem;
	/**
	 * Card tapped in lieutenant mode. Unlike mainOfficerItem, it is not cleared after sending.
	 */
	private Officer legatusOfficerItem;
	/**
	 * Main officer decoded from the intent in lieutenant mode; its id, xmlid and star level drive
	 * the lieutenant filter.
	 */
	private Officer selectedMainGenerals;
	private ScrollLayout chioseGeneralsScroll;
	private ImageButton chioseGeneralsButton;
	private LayoutInflater factory;
	/**
	 * Either "mainOfficer" or "legatusOfficer"; any other value, or null, means taps and the
	 * confirm button do nothing.
	 */
	private String choiceFlag;
	private UserInfo user;
	/**
	 * Overwritten each time an adapter is built, so every page reuses whichever pair was decoded
	 * last.
	 */
	private Bitmap can_learn_bg;
	private Bitmap can_learn_bg_moren;
	private LinearLayout bagpanelpage;
	/**
	 * Cards per page and grid columns; also the length of mImageView, which has one selection
	 * marker per column.
	 */
	public static final int APP_PAGE_SIZE = 4;
	/**
	 * Static page total, ceil(size / 4): 9 officers give 3 pages, 8 give 2.
	 */
	public static int PageCount;
	public static MyPageControlView pageView;
	/**
	 * Selection markers, one under each of the four grid columns. They are indexed by position
	 * within a page, not by absolute list index.
	 */
	private ImageView[] mImageView = new ImageView[4];
	private LinearLayout gouLayout = null;
	private LinearLayout tishiLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choicegeneralsactivity);
		findViewById(R.id.debutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// pushToStack receives the activity held by this reference, which is still strongly
		// reachable here, so get() is not null.
		INSTANCE = new WeakReference<ChoiceGeneralsActivity>(this);
		pushToStack(INSTANCE.get());

		gouLayout = (LinearLayout) findViewById(R.id.gouLayout);
		tishiLayout = (LinearLayout) findViewById(R.id.tishiLayout);
		bagpanelpage = (LinearLayout) findViewById(R.id.generalselectpanelpage);
		
		Intent i = getIntent();
		
		int Item_ARR[] = { R.id.choiceOfficer1, R.id.choiceOfficer2,
				R.id.choiceOfficer3, R.id.choiceOfficer4 };
		for (int j = 0; j < APP_PAGE_SIZE; j++) {
			mImageView[j] = (ImageView) findViewById(Item_ARR[j]);
		}
		// 记录是主将还是副将
		mainOfficerItem = null;
		// A missing extra leaves choiceFlag null; the list still loads, but the lieutenant filter
		// is skipped.
		choiceFlag = i.getStringExtra("choiceOfficer");
		if (choiceFlag != null && choiceFlag.equals("mainOfficer")) {
			// 选主将时不需要额外数据
		} else if (choiceFlag != null && choiceFlag.equals("legatusOfficer")) {
			// Only lieutenant mode reads this extra. The decoded officer must exist before
			// loadGeneralsInfo runs, because the background filter reads it.
			byte[] buffer = i.getByteArrayExtra("OfficerLieutenant");
			selectedMainGenerals = Officer.fromBytes(buffer);
		}
		list_awaitorders = new Vector<Officer>();
		chioseGeneralsScroll = (ScrollLayout) this
				.findViewById(R.id.chioseGeneralsScrollLayout);
		chioseGeneralsButton = (ImageButton) this
				.findViewById(R.id.chioseGeneralsButtonId);
		// myOnClick is a field initializer, so it is already set when onCreate runs, even though
		// it is declared further down.
		chioseGeneralsButton.setOnClickListener(this.myOnClick);
		factory = LayoutInflater.from(this);
		// Any exception thrown while scheduling the load is swallowed, and the screen then stays
		// empty.
		try {
			this.loadGeneralsInfo();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null before the first onCreate or once the referenced activity has been
	 * garbage-collected.
	 */
	public static ChoiceGeneralsActivity getInstance() {
		return INSTANCE != null ? INSTANCE.get() : null;
	}

	/**
	 * Runs off the UI thread and hands its result to myHandler with what == 1. If the user info is
	 * null, no message is sent and neither gouLayout nor tishiLayout is switched.
	 */
	private void loadGeneralsInfo() {
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// 显示数据
				user = com.belrevex.sango.model.UserInfo.getUserInfo_();
				if (user != null) {
					Vector<Officer> temp;
					temp = user.getOfficerlistVector();
					// 此处处理掉小卡片
					/*
					 * 过滤
					 */
					Vector<Officer> tempOfficerList=new Vector<Officer>();
					// This local shadows the field; the field is only set later, on the UI thread,
					// from the message.
					Vector<Officer> list_awaitorders = new Vector<Officer>();
					for (int i=0;i<temp.size();i++){
						// Keeps only officers with station 1 and xmlid above 10. So officers with
						// xmlid below 10, which getView names separately, never reach this screen.
						if(temp.get(i).getStation()==1 && temp.get(i).getXmlid()>10)
						{
							list_awaitorders.add(temp.get(i));
						}
					}
					
					// 查询卡牌是否相同
					  int  listSize1=list_awaitorders.size();
					  int count= 0;
					  // An officer stays only if it has a partner with the same xmlid whose star
					  // level is equal, or if one of the two is star 3 and the other star 2.
					  // A missing officerstar counts as level 0. The break stops at the
					  // first partner, so each i adds at most one pair, but an officer can be
					  // added once as i and again as someone's partner.
					  for(int i=0;i<listSize1;i++)
					  {
						  // Example: A(xmlid 20, star 1), B(20, star 1), C(20, star 3). i=0 pairs
						  // A with B and breaks. i=1 compares B with C, stars 1 and 3, no match.
						  // So tempOfficerList is A, B and C is dropped. A star-3 and a star-2
						  // card with the same xmlid would both stay.
						  for(int j=i+1;j<listSize1;j++)
						  {
							  Officer officer_1=list_awaitorders.get(i);
							  Officer officer_2=list_awaitorders.get(j);
							  int officer_1_id=officer_1.getXmlid();
							  int officer_2_id= officer_2.getXmlid();
							  if (officer_1_id==officer_2_id) {
								  int officer_1_StarLevel;
								  if (officer_1.getOfficerstar() ==null){
									  officer_1_StarLevel=0;
									  Log.e("ChoiceGenerals", "####### officer_1 officerstar is null ");
								  }else {
								       officer_1_StarLevel=officer_1.getOfficerstar().getStarlevel();  
								  }
							       int officer_2_StarLevel;
							       if (officer_2.getOfficerstar() ==null){
							    	   officer_2_StarLevel=0;
							    	   Log.e("ChoiceGenerals", "####### officer_2 officerstar is null ");
									  }else {
										  officer_2_StarLevel=officer_2.getOfficerstar().getStarlevel(); 
									  }
								   if(officer_1_StarLevel==officer_2_StarLevel||(officer_1_StarLevel==3 && officer_2_StarLevel==2)||(officer_1_StarLevel==2 && officer_2_StarLevel==3)){
									   count++;
									   tempOfficerList.add(officer_1);
									   tempOfficerList.add(officer_2);
									   break;
								  }
							  }
							  
						  }
							   
					  }
					  // Removes repeated entries with equal getId, keeping the first. m runs from
					  // the end down to k+1, so each removal only shifts entries already checked.
					  // Example: A, B, B, D leaves A, B, D.
					  for (int k = 0; k < tempOfficerList.size(); k++) {
							for (int m = (tempOfficerList.size() - 1); m > k; m--) {// 从末尾向前删除，避免下标越界
								if (tempOfficerList.get(k).getId() == tempOfficerList.get(m).getId()) {
									
									tempOfficerList.remove(m);
								}
							}
						  
					  }
					  
					  list_awaitorders =tempOfficerList ;
					  Log.d("ChoiceGenerals", "========tempOfficerList.size()  ===="+tempOfficerList.size());
					  
					  
					// The whole condition reduces to choiceFlag equal to "legatusOfficer".
					if ((choiceFlag == null
							|| !choiceFlag.equals("mainOfficer"))
							&& choiceFlag != null && choiceFlag.equals("legatusOfficer")) {
						// 仓库查询副将列表
						// 判断是否为主将，删除主将
						int selectedMainGeneralId = selectedMainGenerals.getId();
						int mainGeneralXmlId=selectedMainGenerals.getXmlid();
						int mainOfficerStarLevel;
					       if (selectedMainGenerals.getOfficerstar() ==null){
					    	   mainOfficerStarLevel=0;
							  }else {
								  mainOfficerStarLevel=selectedMainGenerals.getOfficerstar().getStarlevel();  
							  }
						
						// Drops the main officer itself (matched by id) so it cannot be its own
						// lieutenant. It stops at the first hit and does nothing if the main
						// officer was filtered out earlier.
						for (int i = list_awaitorders.size() - 1; i >= 0; i--) {
							Officer officer = list_awaitorders.get(i);
							if (officer.getId() == selectedMainGeneralId) {
								AbstractDataProvider
										.printfortest("--remove-----------");
								list_awaitorders.remove(i);
								break;
							}
						}

						int selectedGeneralLevel;
					       if (selectedMainGenerals.getOfficerstar() ==null){
					    	   selectedGeneralLevel=0;
							  }else {
								  selectedGeneralLevel=selectedMainGenerals.getOfficerstar().getStarlevel();  
							  }
						
						// 判断传入主将星级
						if(selectedGeneralLevel ==3){
							// A star-3 main officer accepts only same-xmlid star-2 partners.
							// Example: main xmlid 20 star 3 keeps (20, 2) and removes (20, 3) and
							// (30, 2).
							for (int j = list_awaitorders.size() - 1; j >= 0; j--) {
								int myStarLevel;
							       if (list_awaitorders.get(j).getOfficerstar() ==null){
							    	   myStarLevel=0;
									  }else {
										  myStarLevel=list_awaitorders.get(j).getOfficerstar().getStarlevel();  
									  }
								if (list_awaitorders.get(j).getXmlid() != mainGeneralXmlId || myStarLevel !=2) {
									list_awaitorders.remove(j);
								}
							}
						}else {
							// Any other main star level, including 0 for a missing officerstar,
							// accepts only same-xmlid partners of the same level. Both level
							// variables are computed the same way, so this is an exact match.
							for (int j = list_awaitorders.size() - 1; j >= 0; j--) {
								int myStarLevel;
							       if (list_awaitorders.get(j).getOfficerstar() ==null){
							    	   myStarLevel=0;
									  }else {
										  myStarLevel=list_awaitorders.get(j).getOfficerstar().getStarlevel();  
									  }
								if (list_awaitorders.get(j).getXmlid() != mainGeneralXmlId  || myStarLevel !=mainOfficerStarLevel) {
									list_awaitorders.remove(j);
								}
							}
						}
						
						
					}
					// The pool thread must not touch views, so the list travels to myHandler,
					// which assigns the field and builds the pages.
					myHandler.obtainMessage(1, list_awaitorders).sendToTarget();
				}
			}

		});
	}

	/**
	 * 添加武将
	 */
	private void getRefleshGridView() {
		// Rebuilds every page from list_awaitorders. It is only called from myHandler with a
		// non-empty list, so at least one page is made.
		chioseGeneralsScroll.removeAllViews();
		// 判断有多少页
		bagpanelpage.removeAllViews();
		// Ceiling division. Example: 5 officers give 5 % 4 = 1, so 1 + 1 = 2 pages. The same count
		// is computed again below for the local loop.
		if (list_awaitorders.size() % APP_PAGE_SIZE == 0) {
			PageCount = list_awaitorders.size() / APP_PAGE_SIZE;
		} else {
			PageCount = (list_awaitorders.size() / APP_PAGE_SIZE) + 1;
		}
		// A fresh indicator is built on each rebuild and stored in the static pageView, starting
		// on page 0.
		pageView = new MyPageControlView(this);
		pageView.pageNumber = PageCount;
		pageView.setCurrentPage(0);
		bagpanelpage.addView(pageView);
		bagpanelpage.postInvalidate();
		chioseGeneralsScroll.whitchActivity = 10;
		int pageCount = 0;
		if (list_awaitorders.size() % APP_PAGE_SIZE == 0) {
			pageCount = list_awaitorders.size() / APP_PAGE_SIZE;
		} else {
			pageCount = (list_awaitorders.size() / APP_PAGE_SIZE) + 1;
		}
		for (int i = 0; i < pageCount; i++) {
			GridView appPage = new GridView(this);
			appPage.setNumColumns(APP_PAGE_SIZE);// 有几列就设置几
			appPage.setHorizontalSpacing(ViewUtils.dip2px(this, 5.0F));
			appPage.setVerticalSpacing(0);
			// Each page gets its own adapter with a page index. The adapter copies only its slice
			// of the shared list.
			ChioseGeneralsAdatper myAppAdapter = new ChioseGeneralsAdatper(this, list_awaitorders, i);
			appPage.setAdapter(myAppAdapter);
			appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
			chioseGeneralsScroll.addView(appPage);
		}
		// Shows the marker column of changeItemPostion; it is 0 before any tap, so the first
		// column is marked.
		mImageView[changeItemPostion].setVisibility(View.VISIBLE);
	}

	/**
	 * Adapter for a single page: it holds up to four officers copied out of the full list, plus
	 * the page index used to rebuild absolute positions on tap.
	 */
	class ChioseGeneralsAdatper extends BaseAdapter {
		long start = 0;
		private Context mContext;
		private Vector<Officer> arrayListCurrent;
		private int mPage;

		public ChioseGeneralsAdatper(Context context, Vector<Officer> arraylist,
				int page) {
			mContext = context;
			arrayListCurrent = new Vector<Officer>();
			// Decoded again for every page, replacing the activity's shared bitmaps.
			can_learn_bg = Tool.GetTool().getBitmapforDecodeStream(
					ChoiceGeneralsActivity.this,
					R.drawable.general_list_canlearn);
			can_learn_bg_moren = Tool.GetTool().getBitmapforDecodeStream(
					ChoiceGeneralsActivity.this, R.drawable.bukeyongjinengkuang);
			mPage = page;
			// Copies indices page*4 up to page*4+3, stopping at the list end. Example: page 2 of 9
			// officers copies only index 8.
			for (int i = page * APP_PAGE_SIZE, iEnd = i + APP_PAGE_SIZE; i < arraylist
					.size() && i < iEnd; i++) {
				arrayListCurrent.add(arraylist.get(i));
			}
		}

		@Override
		public int getCount() {
			return arrayListCurrent.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayListCurrent.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard holder reuse: view lookups happen once per inflated row, and recycled rows
			// fetch the holder from the tag.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.choicegeneralgrid_item, null);
				holder = new ViewHolder();
				holder.choiceGeneralsName = (TextView) convertView
						.findViewById(R.id.choiceGeneralsNameId);// 武将的名字
				holder.choiceGeneralsImage = (ImageView) convertView
						.findViewById(R.id.choiceGeneralsImage);// 武将头像
				holder.choiceGeneralsProgressBar = (ExperienceProgresssbar) convertView
						.findViewById(R.id.choiceGeneralsProgress);
				holder.choiceGenerals_kill_1 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id1);
				holder.choiceGenerals_kill_2 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id2);
				holder.choiceGenerals_kill_3 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id3);
				holder.choiceGenerals_kill_4 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id4);
				holder.choiceGenerals_kill_5 = (ImageView) convertView
						.findViewById(R.id.choiceGenerals_kill_id5);
				holder.kill_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_power_id);
				holder.defense_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_kill_defense_id);
				holder.blood_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_hp_id);
				holder.left_value = (TextView) convertView
						.findViewById(R.id.choiceGenerals_left_id);
				holder.choiceGeneralsLayout = (RelativeLayout) convertView
						.findViewById(R.id.choiceGeneralsLayoutId);

				holder.officerStar_flag = (ImageView) convertView
						.findViewById(R.id.general_starflag_id);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int i = (mPage * APP_PAGE_SIZE) + position;
			final Officer officer = arrayListCurrent.get(position);
			if (officer != null) {
				String officerData = Tool
						.getOfficerDataByXmlIdNative(officer.getXmlid());
				// Pipe-separated record. Field 0 is the name, 1 the head-icon file, 2 the HP add,
				// 3 the attack add, 4 the defence add; all three adds are parsed as floats below.
				String officerDatas[] = officerData.split("\\|");
				String pngpath = officerDatas[1];
				// Officers with xmlid below 10 get their name from Tool.getOfficerName using
				// nameposition. Others take the record's name, which is written back into the
				// Officer object.
				if (officer.getXmlid() < 10) { // 小于10的为草根武将
					officer.setName(Tool.getOfficerName(officer.getXmlid(),
							officer.getNameposition()));
				} else {
					officer.setName(officerDatas[0]);
				}
				holder.choiceGeneralsName.setText(officer.getName());
				float attackAdd = Float.parseFloat(officerDatas[3]);
				float defenceAdd = Float.parseFloat(officerDatas[4]);
				float hpAdd = Float.parseFloat(officerDatas[2]);

				// The star bonuses raise the values used only for the text colour tiers further
				// down; the displayed numbers come from the officer's own getters.
				if (officer.getOfficerstar() != null) {
					attackAdd += officer.getOfficerstar().getStarattackadd();
					defenceAdd += officer.getOfficerstar().getStardefenceadd();
					hpAdd += officer.getOfficerstar().getStarhpadd();
				}
				if (!TextUtils.isEmpty(pngpath)) {
					holder.choiceGeneralsImage.setImageBitmap(Tool
							.initAssetBitmap(ChoiceGeneralsActivity.this,
									"headicon/" + pngpath));
					holder.choiceGeneralsImage.setAdjustViewBounds(true);
				}

				// 技能
				if (can_learn_bg_moren != null) {
					// Every slot is first reset to the default frame. Without this, a recycled row
					// would keep icons from its previous officer.
					holder.choiceGenerals_kill_1
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_2
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_3
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_4
							.setImageBitmap(can_learn_bg_moren);
					holder.choiceGenerals_kill_5
							.setImageBitmap(can_learn_bg_moren);
				}
				// Marks the first skillnum slots, capped at five, with the can-learn frame.
				// Example: 3 turns slots 1–3 and leaves 4–5 at the default.
				int can_learn_num = officer.getSkillnum();
				if (can_learn_num >= 5) {
					if (can_learn_bg != null) {
						holder.choiceGenerals_kill_1
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_2
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_3
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_4
								.setImageBitmap(can_learn_bg);
						holder.choiceGenerals_kill_5
								.setImageBitmap(can_learn_bg);
					}
				} else {
					for (int j = 0; j < can_learn_num; j++) {
						switch (j) {
						case 0:
							holder.choiceGenerals_kill_1
									.setImageBitmap(can_learn_bg);
							break;
						case 1:
							holder.choiceGenerals_kill_2
									.setImageBitmap(can_learn_bg);
							break;
						case 2:
							holder.choiceGenerals_kill_3
									.setImageBitmap(can_learn_bg);
							break;
						case 3:
							holder.choiceGenerals_kill_4
									.setImageBitmap(can_learn_bg);
							break;
						case 4:
							holder.choiceGenerals_kill_5
									.setImageBitmap(can_learn_bg);
							break;
						default:
							break;
						}
					}
				}
				// Real skill icons then overwrite the first slots. Each skill entry is parsed as
				// an int plist id, and field 1 of its record names the icon under itemicon/. More
				// than five skills leaves the frames as set above.
				int k = officer.getSkillsVector().size();

				if (k <= 5) {

					for (int j = 0; j < k; j++) {
						String itemData = DownLoadPlist
								.getPlist()
								.getItemStringByPlist(
										Integer.parseInt(officer
												.getSkillsVector().get(j)
												.toString()));
						String[] itemDatas = itemData.split("\\|");
						String pngpath1 = "itemicon/" + itemDatas[1];

						if (!TextUtils.isEmpty(pngpath1)) {
							switch (j) {
							case 0:
								holder.choiceGenerals_kill_1
										.setImageBitmap(Tool
												.initAssetBitmap(
														ChoiceGeneralsActivity.this,
														pngpath1));
								break;
							case 1:
								holder.choiceGenerals_kill_2
										.setImageBitmap(Tool
												.initAssetBitmap(
														ChoiceGeneralsActivity.this,
														pngpath1));
								break;
							case 2:
								holder.choiceGenerals_kill_3
										.setImageBitmap(Tool
												.initAssetBitmap(
														ChoiceGeneralsActivity.this,
														pngpath1));
								break;
							case 3:
								holder.choiceGenerals_kill_4
										.setImageBitmap(Tool
												.initAssetBitmap(
														ChoiceGeneralsActivity.this,
														pngpath1));
								break;
							case 4:
								holder.choiceGenerals_kill_5
										.setImageBitmap(Tool
												.initAssetBitmap(
														ChoiceGeneralsActivity.this,
														pngpath1));
								break;
							default:
								break;
							}
						}
					}
				}
				// Background frame chosen by the same xmlid below 10 test used for naming.
				if (officer.getXmlid() < 10) {
					holder.choiceGeneralsLayout
							.setBackgroundResource(R.drawable.xunliancaogenjianglingkuang);
				} else {
					holder.choiceGeneralsLayout
							.setBackgroundResource(R.drawable.xunlianmingjiangjianglingkuang);
				}

				// 设置星级图标
				if (officer.getOfficerstar() != null) {
					if (officer.getOfficerstar().getStarlevel() == 1) {
						holder.officerStar_flag
								.setImageResource(R.drawable.star1);
						holder.officerStar_flag.setVisibility(View.VISIBLE);
					} else if (officer.getOfficerstar().getStarlevel() == 2) {
						holder.officerStar_flag
								.setImageResource(R.drawable.star2);
						holder.officerStar_flag.setVisibility(View.VISIBLE);
					} else if (officer.getOfficerstar().getStarlevel() == 3) {
						holder.officerStar_flag
								.setImageResource(R.drawable.star3);
						holder.officerStar_flag.setVisibility(View.VISIBLE);
					} else {
						holder.officerStar_flag.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.officerStar_flag.setVisibility(View.INVISIBLE);
				}

				// 进度
				holder.choiceGeneralsProgressBar.setMaxNowProgress(10);
				// The bar runs 0–10. countExperience's result is scaled by 10 and truncated, so
				// 0.57 shows as 5.
				holder.choiceGeneralsProgressBar
						.setProgress((int) (Tool.countExperience(
								officer.getExperience(), officer.getLevel()) * 10.0F));
				holder.choiceGeneralsProgressBar.setLevel(officer.getLevel()
						+ "");
				holder.choiceGeneralsProgressBar.redraw();
				// Colour tiers use the boosted attackAdd, not the shown attack. Example: 5.2 falls
				// in [5, 5.5) and shows blue; anything under 4.5 is white.
				holder.kill_value.setText("" + officer.getAttack());

				// 攻击力 >=4.5到5 绿色，>=5到5.5蓝色，>=5.5到6紫色，>=6到7橙色，>=7黑色
				if (attackAdd < 4.5) {
					holder.kill_value.setTextColor(Color.WHITE);
				} else if (attackAdd >= 4.5 && attackAdd < 5) {
					holder.kill_value.setTextColor(Color.GREEN);
				} else if (attackAdd >= 5 && attackAdd < 5.5) {
					holder.kill_value.setTextColor(Color.BLUE);
				} else if (attackAdd >= 5.5 && attackAdd < 6) {
					holder.kill_value.setTextColor(Color.parseColor("#986bbe"));
				} else if (attackAdd >= 6 && attackAdd < 7) {
					holder.kill_value.setTextColor(Color.parseColor("#ee7621"));
				} else if (attackAdd >= 7) {
					holder.kill_value.setTextColor(Color.BLACK);
				}

				holder.defense_value.setText("" + officer.getDefence());
				// 防御力 >=2.5到3绿色，>=3到3.5蓝色，>=3.5到4紫色，>=4到5橙色，>=5黑色
				if (defenceAdd < 2.5) {
					holder.defense_value.setTextColor(Color.WHITE);
				} else if (defenceAdd >= 2.5 && defenceAdd < 3) {
					holder.defense_value.setTextColor(Color.GREEN);
				} else if (defenceAdd >= 3 && defenceAdd < 3.5) {
					holder.defense_value.setTextColor(Color.BLUE);
				} else if (defenceAdd >= 3.5 && defenceAdd < 4) {
					holder.defense_value
							.setTextColor(Color.parseColor("#986bbe"));
				} else if (defenceAdd >= 4 && defenceAdd < 5) {
					holder.defense_value
							.setTextColor(Color.parseColor("#ee7621"));
				} else if (defenceAdd >= 5) {
					holder.defense_value.setTextColor(Color.BLACK);
				}

				holder.blood_value.setText("" + officer.getHp());
				// 血量 >=12到13绿色，>=13到14蓝色，>=14到15紫色，>=15到17橙色，>=17黑色
				if (hpAdd < 12) {
					holder.blood_value.setTextColor(Color.WHITE);
				} else if (hpAdd >= 12 && hpAdd < 13) {
					holder.blood_value.setTextColor(Color.GREEN);
				} else if (hpAdd >= 13 && hpAdd < 14) {
					holder.blood_value.setTextColor(Color.BLUE);
				} else if (hpAdd >= 14 && hpAdd < 15) {
					holder.blood_value.setTextColor(Color.parseColor("#986bbe"));
				} else if (hpAdd >= 15 && hpAdd < 17) {
					holder.blood_value.setTextColor(Color.parseColor("#ee7621"));
				} else if (hpAdd >= 17) {
					holder.blood_value.setTextColor(Color.BLACK);
				}

				// Shows the sum of the four troop counts: archer, footman, special and rider.
				holder.left_value.setText((officer.getArchernum()
						+ officer.getFootmannum() + officer.getSpecialnum() + officer
						.getRidernum()) + "");
				holder.left_value.setTextColor(Color.WHITE);

				// A new listener is attached on each bind, so a recycled row always refers to its
				// current position and page.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (choiceFlag != null
								&& choiceFlag.equals("mainOfficer")) {
							mainOfficerItem = (Officer) arrayListCurrent
									.get(position);
							AbstractDataProvider
									.printfortest("mainOfficerItem.getXmlid()==="
											+ mainOfficerItem.getXmlid()
											+ "  position== " + position);
							// Stores the absolute list index. Example: page 1, position 2 gives 6.
							// The marker itself uses only position, which is the column on the
							// current page.
							changeItemPostion = mPage * APP_PAGE_SIZE
									+ position;
							for (int i = 0; i < APP_PAGE_SIZE; i++) {
								if (position == i) {
									mImageView[i].setVisibility(View.VISIBLE);
								} else {

									mImageView[i].setVisibility(View.INVISIBLE);
								}
							}
						} else if (choiceFlag != null
								&& choiceFlag.equals("legatusOfficer")) {
							legatusOfficerItem = (Officer) arrayListCurrent
									.get(position);
							changeItemPostion = mPage * APP_PAGE_SIZE
									+ position;
							for (int i = 0; i < APP_PAGE_SIZE; i++) {
								if (position == i) {
									mImageView[i].setVisibility(View.VISIBLE);
								} else {
									mImageView[i].setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * Caches one row's child views so getView skips repeated findViewById calls on recycled rows.
	 */
	public final class ViewHolder {
		ImageView choiceGeneralsImage;
		TextView choiceGeneralsName;
		ImageView choiceGenerals_kill_1;
		ImageView choiceGenerals_kill_2;
		ImageView choiceGenerals_kill_3;
		ImageView choiceGenerals_kill_4;
		ImageView choiceGenerals_kill_5;
		RelativeLayout choiceGeneralsLayout;
		ExperienceProgresssbar choiceGeneralsProgressBar;
		TextView kill_value;
		TextView defense_value;
		TextView left_value;
		TextView blood_value;
		ImageView officerStar_flag;
	}

	/**
	 * Absolute index of the last tapped card, 0 until a tap. allInvisibleBut and
	 * getRefleshGridView read it.
	 */
	private int changeItemPostion = 0;

	/**
	 * Re-shows the marker only while the current ScrollLayout screen contains the selected card.
	 * Example: screen 1 covers indices 4–7, so index 6 marks column 6 % 4 = 2. On other screens
	 * the markers are left as they are.
	 */
	public void allInvisibleBut() {
		if (ScrollLayout.mCurScreen * 4 <= changeItemPostion
				&& ScrollLayout.mCurScreen * 4 + 3 >= changeItemPostion) {

			int time = changeItemPostion % 4;
			for (int i = 0; i < 4; i++) {
				if (time == i) {
					mImageView[i].setVisibility(View.VISIBLE);// 把要跳转的选中效果显示

				} else {
					mImageView[i].setVisibility(View.INVISIBLE);// 把选中效果隐藏
				}

			}
		}
	}

	/**
	 * Hides all four markers, leaving changeItemPostion untouched so allInvisibleBut can restore
	 * the marker later.
	 */
	public void allInvisible() {
		for (int i = 0; i < 4; i++) {
			mImageView[i].setVisibility(View.INVISIBLE);// 把选中效果隐藏
		}
	}

	/**
	 * Back finishes without setting a result, and the key event is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm button: hands the chosen officer back, serialized under "officer". Main mode uses
	 * result code 12 and lieutenant mode uses 13.
	 */
	private View.OnClickListener myOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.chioseGeneralsButtonId) {
				if (choiceFlag != null && choiceFlag.equals("mainOfficer")) {
					// When nothing was tapped, the first officer in the filtered list is returned.
					// With an empty list the activity closes without calling setResult.
					if (mainOfficerItem != null) {
						Intent intent = new Intent(
								ChoiceGeneralsActivity.this, InnPanel.class);
						intent.putExtra("officer", mainOfficerItem.toBytes());
						setResult(12, intent);
						finish();
						mainOfficerItem = null;

					} else if (mainOfficerItem == null) {
						if (list_awaitorders.size() == 0) {
							finish();
						} else {
							mainOfficerItem = list_awaitorders.get(0);

							Intent intent = new Intent(
									ChoiceGeneralsActivity.this, InnPanel.class);
							intent.putExtra("officer", mainOfficerItem.toBytes());
							setResult(12, intent);
							finish();
						}
						mainOfficerItem = null;
					}

				} else if (choiceFlag != null
						&& choiceFlag.equals("legatusOfficer")) {
					// Same flow as main mode, but with code 13 and without clearing the field
					// afterwards.
					if (legatusOfficerItem != null) {
						Intent intent = new Intent(
								ChoiceGeneralsActivity.this, InnPanel.class);
						intent.putExtra("officer", legatusOfficerItem.toBytes());
						setResult(13, intent);
						finish();
					} else if (legatusOfficerItem == null) {
						if (list_awaitorders.size() == 0) {
							finish();
						} else {
							legatusOfficerItem = list_awaitorders.get(0);
							Intent intent = new Intent(
									ChoiceGeneralsActivity.this, InnPanel.class);
							intent.putExtra("officer", legatusOfficerItem.toBytes());
							setResult(13, intent);
							finish();
						}
					}
				}
			}
		}
	};

	/**
	 * Built with no explicit Looper, so it uses the looper of the thread that constructed the
	 * activity; view updates therefore happen there.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The field is replaced here on the handler's thread, so the click handlers and
				// getRefleshGridView read the filtered list.
				list_awaitorders = (Vector<Officer>) msg.obj;
				// A non-empty list builds the pages and shows gouLayout; an empty list hides
				// gouLayout and shows tishiLayout instead, without building pages.
				if (list_awaitorders.size() > 0) {
					getRefleshGridView();

					gouLayout.setVisibility(View.VISIBLE);
					tishiLayout.setVisibility(View.INVISIBLE);
				} else {
					gouLayout.setVisibility(View.INVISIBLE);
					tishiLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
}
