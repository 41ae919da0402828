/*
 * Runs the game's build panel as a single shared view: it inflates a layout with five mode buttons
 * (function, achievement, decorate, remove, quit) and a cover-flow gallery of building images.
 * Building data is parsed from a plist on a thread-pool worker into three maps keyed by item name.
 * A Handler created with the view then swaps the gallery adapter whenever a mode is chosen or the
 * data arrives. Selecting a gallery item fills the detail area from those maps and the user's
 * info, and clicking one checks rank, gold or honor before passing the building id to native
 * engine code through the Cocos2dx renderer. The static index holds the current mode and is read
 * by the buttons, the gallery listeners and the loader alike.
 */
package com.belrevex.sango.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.adapter.ImageAdapter;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Building;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class SangoBuildView extends SangoBaseView {

	// /////////////////////////////////////////////////定义全局变量 ////////////////////////
	private static SangoBuildView view;
	private sango act;
	private CoverFlow galleryFlow = null;// 画廊视图对象
	/**
	 * Current mode: 0 before any button, then 1 function, 2 achievement, 3 decorate, 4 remove, 5
	 * quit. It is static, so it keeps its value when get() builds a new instance.
	 */
	public static int index = 0;// 选择界面
	private FrameLayout buildparentView;
	private LinearLayout buildFrame;
	private TextView buildItemName;

	private ImageButton function;
	private ImageButton success;
	private ImageButton decorate;
	private ImageButton orremoved;
	private ImageButton queit;

	private ImageView theme;
	private ImageView money;
	private LinearLayout numbTopLimit;

	private ImageView percentLeft;
	private ImageView percentRight;
	private ImageView countTopLimit;
	private TextView buildReferral;
	private TextView outstrip;

	private LinearLayout lvNumb;
	private LinearLayout moneyNumb;
	private LinearLayout moneyNumb1;
	private LinearLayout toplimitnumb;
	private LinearLayout toplimitnumb1;
	private ImageView buildMoneydivisionline;
	/**
	 * Count of owned function buildings, recomputed only when a function item is selected in the
	 * gallery; the item-click limit check reads this cached value.
	 */
	private int buildCount;

	/**
	 * Each map holds one plist dictionary per item, keyed by its "name". They are written on a
	 * worker thread and read on the handler's thread, hence volatile. They stay null until parsing
	 * finishes, and a null build_function is what makes loadData parse.
	 */
	private volatile HashMap<String, Map<String, Object>> build_function = null;// 建筑功能图数据
	private volatile HashMap<String, Map<String, Object>> build_success = null;// 建筑成就图数据
	private volatile HashMap<String, Map<String, Object>> build_decorate = null;// 建筑装饰图数据
	

	/**
	 * Message codes for myHandler, one per gallery mode.
	 */
	private static final int BUILD_SHOW_FUNCTION = 1;
	private static final int BUILD_SHOW_SUCCESS = 2;
	private static final int BUILD_SHOW_DECORATE = 3;
	private static final int BUILD_LOAD_DATA = 4;
	/**
	 * 当前VM的堆内存 6MB
	 */
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
	/**
	 * 内存使用率
	 */
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;// 堆内内存最大的使用率

	// ///////////////////////////////////////设置external方法 ////////////////////////////
	private native void buildingSelectedNative(int id);
	/**
	 * Both native calls are made only through buildingSelected and buildingButtonSelected, which
	 * post them via Cocos2dxRenderer.postMessage instead of calling them directly.
	 */
	private native void buildingButtonSelectedNative(int index);

	public void initCrusade(String itemname,int type) {

	}
	// ///////////////////////////////////////响应按键事件////////////////////////////

	private View.OnClickListener myBuildOnClickListener = new View.OnClickListener() {

		// Each case first reports the button number (1 to 5) to the engine. It sets
		// MyFrameLayout.isStopEvent true while the picker frame is shown (modes 1 to 3) and false
		// when it is hidden. Highlight images and header layout change only when the mode really
		// changes.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.build_function:// 功能
				buildingButtonSelected(1);
				MyFrameLayout.isStopEvent=true;
				buildFrame.setVisibility(View.VISIBLE);
				if (index != 1) {
					function.setBackgroundResource(R.drawable.function1);
					// Must run before index is overwritten, so the previous mode's button gets its
					// normal image back.
					refreshButtonDrawable(index);
					index = 1;
					showFunction();
				}
				// Sent even when the mode did not change, so the adapter is rebuilt on every
				// click; if the data is not loaded yet, the handler skips it and loadData's own
				// message fills the gallery later.
				myHandler.sendEmptyMessage(BUILD_SHOW_FUNCTION);
				break;
			case R.id.build_success:// 成就
				buildingButtonSelected(2);
				MyFrameLayout.isStopEvent=true;
				buildFrame.setVisibility(View.VISIBLE);
				if (index != 2) {
					success.setBackgroundResource(R.drawable.success1);
					refreshButtonDrawable(index);
					index = 2;
					showSuccess();
				}
				myHandler.sendEmptyMessage(BUILD_SHOW_SUCCESS);
				break;
			case R.id.build_decorate:// 装饰
				buildingButtonSelected(3);
				MyFrameLayout.isStopEvent=true;
				buildFrame.setVisibility(View.VISIBLE);
				if (index != 3) {
					decorate.setBackgroundResource(R.drawable.decorate1);
					refreshButtonDrawable(index);
					index = 3;
					showDecorate();
				}
				myHandler.sendEmptyMessage(BUILD_SHOW_DECORATE);
				break;
			case R.id.build_orremoved:// 拆除
				buildingButtonSelected(4);
				MyFrameLayout.isStopEvent=false;
				buildFrame.setVisibility(View.GONE);
				// Unlike the picker modes, the remove highlight is set on every click, not only on
				// a mode change.
				orremoved.setBackgroundResource(R.drawable.orremoved1);
				if (index != 4) {
					refreshButtonDrawable(index);
					index = 4;
				}
				break;
			case R.id.build_queit:// 退出
				buildingButtonSelected(5);
				MyFrameLayout.isStopEvent=false;				
				buildparentView.setVisibility(View.GONE);
				if (index != 5) {
					refreshButtonDrawable(index);
					index = 5;
				}
				// Setting index to 5 before closing means the next pick of any of modes 1 to 4
				// counts as a change and redraws its header.
				sango.sangoinstance.removePanel();
				break;
			default:
				break;
			}

		}
	};

	private Handler myHandler = new Handler() {

		// Only the size check reads the maps; the images themselves come from the fixed Constants
		// arrays. An empty map, as left by a failed parse, leaves the current adapter in place.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BUILD_SHOW_FUNCTION:
				// 设置建筑功能图
				if (build_function != null && build_function.size() >= 1) {
					galleryFlow.setAdapter(new ImageAdapter(activity,
							Constants.buildFunctionImage));

				}
				break;
			case BUILD_SHOW_SUCCESS:
				// 设置建筑成就图
				if (build_success != null && build_success.size() >= 1) {
					galleryFlow.setAdapter(new ImageAdapter(activity,
							Constants.buildSuccessImage));

				}
				break;
			case BUILD_SHOW_DECORATE:
				// 设置建筑装饰图
				if (build_decorate != null && build_decorate.size() >= 1) {
					galleryFlow.setAdapter(new ImageAdapter(activity,
							Constants.buildDecorateImage));
				}
				break;
			}

		}
	};

	// ///////////////////////////////////////构造函数////////////////////////////
	public SangoBuildView(Context context) {
		// The context must be the sango activity, since it is cast to it.
		activity = (Activity) context;
		act = (sango) activity;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.sangobuild, null);
		initView();
	}

	/**
	 * Reuses the shared instance unless there is none or its activity is finishing; a new instance
	 * inflates the layout again and parses the plist anew, while the static index keeps its old
	 * mode.
	 */
	public static SangoBuildView get(Context context) {
		if (view == null || view.activity.isFinishing()) {
			view = new SangoBuildView(context);
		}

		return view;
	}

	// ///////////////////////////////////////初始化各控件////////////////////////////

	public void initView() {
		// The picker frame starts hidden with isStopEvent cleared; listeners are wired before
		// loadData, so the handler finds every field set when the worker posts its message.
		buildparentView = (FrameLayout) contentView
				.findViewById(R.id.build_parentView);
		buildparentView.setVisibility(View.VISIBLE);
		buildFrame = (LinearLayout) contentView.findViewById(R.id.buildFrame);
		buildFrame.setVisibility(View.GONE);
		MyFrameLayout.isStopEvent=false;
		buildItemName = (TextView) contentView.findViewById(R.id.build_itemName);

		galleryFlow = (CoverFlow) contentView.findViewById(R.id.build_gallery);

		function = (ImageButton) contentView.findViewById(R.id.build_function);
		success = (ImageButton) contentView.findViewById(R.id.build_success);
		decorate = (ImageButton) contentView.findViewById(R.id.build_decorate);
		orremoved = (ImageButton) contentView
				.findViewById(R.id.build_orremoved);
		queit = (ImageButton) contentView.findViewById(R.id.build_queit);

		function.setOnClickListener(myBuildOnClickListener);
		success.setOnClickListener(myBuildOnClickListener);
		decorate.setOnClickListener(myBuildOnClickListener);
		orremoved.setOnClickListener(myBuildOnClickListener);
		queit.setOnClickListener(myBuildOnClickListener);

		theme = (ImageView) contentView.findViewById(R.id.build_title);
		money = (ImageView) contentView.findViewById(R.id.build_money);
		numbTopLimit = (LinearLayout) contentView
				.findViewById(R.id.build_counttoplimitView);

		percentLeft = (ImageView) contentView.findViewById(R.id.build_percent);
		percentRight = (ImageView) contentView
				.findViewById(R.id.build_percent1);
		countTopLimit = (ImageView) contentView
				.findViewById(R.id.build_counttoplimit);
		buildReferral = (TextView) contentView
				.findViewById(R.id.build_buildReferral);
		outstrip = (TextView) contentView.findViewById(R.id.build_buildExplain);

		galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The position indexes the Constants name arrays in step with the gallery images. A
			// failed check shows a dialog and returns with the frame still open; a pass posts the
			// item's id to the engine and then closes the frame.
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				UserInfo userInfo = com.belrevex.sango.model.UserInfo
						.getUserInfo_OnlyReader();
				switch (index) {
				case 1:

					// The cap on function buildings is rank * 2 + 4, so rank 3 allows 10.
					if (buildCount >= (userInfo.getUser().getUserproperty()
							.getRank() * 2 + 4)) {
						ShowDialogTool.showDialog(activity, "", Tool.GetTool()
								.getResourceString(R.string.TOP_NUMBER));
						return;
					}
					// The plist stores "cost" as an Integer, and it is unboxed here for the gold
					// check.
					if ((Integer) build_function
							.get(Constants.functionImageName[position]).get(
									"cost") > userInfo.getUser()
							.getUserproperty().getGold()) {
						ShowDialogTool.showDialog(activity, "", Tool.GetTool()
								.getResourceString(R.string.MONEY_UNENOUGH));
						return;
					}
					buildingSelected((Integer) build_function
							.get(Constants.functionImageName[position])
							.get("id"));
				
					break;

				case 2:
					// Achievements check the needed level against rank first, then honor; the
					// honor price grows with the copies already owned.
					if ((Integer) build_success.get(
							Constants.successImageName[position]).get(
							"needlevel") > userInfo.getUser().getUserproperty()
							.getRank()) {
						ShowDialogTool.showDialog(activity, "", Tool.GetTool()
								.getResourceString(R.string.NESD_LEVEL_UNENOUGH));
						return;
					}
					if (successHonorCost(position) > userInfo.getUser().getUserproperty()
							.getHonor()) {
						ShowDialogTool.showDialog(activity, "", Tool.GetTool()
								.getResourceString(R.string.FEATS_UNENOUGH));
						return;
					}
					buildingSelected((Integer) build_success.get(
							Constants.successImageName[position]).get("id"));					
					break;
				case 3:

					if ((Integer) build_decorate.get(
							Constants.decorateImageName[position]).get("cost") > userInfo
							.getUser().getUserproperty().getGold()) {
						ShowDialogTool.showDialog(activity, "", Tool.GetTool()
								.getResourceString(R.string.MONEY_UNENOUGH));
						return;
					}
					buildingSelected((Integer) build_decorate.get(
							Constants.decorateImageName[position]).get("id"));
					
					break;
				}
				// Also reached in modes 0, 4 and 5, where no case matches, so a gallery click
				// there just closes the frame.
				buildFrame.setVisibility(View.GONE);
				MyFrameLayout.isStopEvent=false;
			}
		});

		galleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long id) {
				// Passes the static mode, so the detail area matches the gallery's current
				// contents.
				setContentImageData(index, position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		lvNumb = (LinearLayout) contentView.findViewById(R.id.build_lvnumb);
		moneyNumb = (LinearLayout) contentView
				.findViewById(R.id.build_moneynumb);
		moneyNumb1 = (LinearLayout) contentView
				.findViewById(R.id.build_moneynumb1);
		toplimitnumb = (LinearLayout) contentView
				.findViewById(R.id.build_toplimitnumb);
		toplimitnumb1 = (LinearLayout) contentView
				.findViewById(R.id.build_toplimitnumb1);
		buildMoneydivisionline = (ImageView) contentView
				.findViewById(R.id.build_moneydivisionline);

		loadData();
	}

	// ///////////////////////////////////////画廊 选中 设置下面文本框图片数据////////////////////////////
	private void setContentImageData(int index, int position) {
		UserInfo userInfo = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader();
		switch (index) {
		case 1:
			if (build_function == null) {
				return;
			}
			buildItemName.setText(Constants.functionImageName[position]);
			setWhiteNumbImage(lvNumb, build_function.get(
					Constants.functionImageName[position]).get("needlevel")
					.toString(), Constants.yellowNumb);
			buildReferral.setText((String) build_function.get(
					Constants.functionImageName[position]).get("des"));
			setWhiteNumbImage(moneyNumb, build_function.get(
					Constants.functionImageName[position]).get("cost")
					.toString(), Constants.yellowNumb);

			// Digits shown are the user's current gold, beside the item's cost above.
			setWhiteNumbImage(moneyNumb1, (userInfo.getUser()
					.getUserproperty().getGold())
					+ "", Constants.yellowNumb);
			// Shows the cap (rank * 2 + 4) beside the freshly counted number owned, and caches
			// that count for the click check.
			setWhiteNumbImage(toplimitnumb1, (userInfo.getUser()
					.getUserproperty().getRank() * 2 + 4)
					+ "", Constants.whiteNumb);
			buildCount = buildFunctionCount();
			setWhiteNumbImage(toplimitnumb, buildCount + "", Constants.whiteNumb);
			break;

		case 2:
			if (build_success == null) {
				return;
			}	
			// "incomeenhancerate" is a Double fraction turned into a whole percent by truncation,
			// e.g. 0.25 gives 25.
			int toopnumb = (int) ((Double) build_success.get(
					Constants.successImageName[position]).get(
					"incomeenhancerate") * 100);
			// toplimitnumb1 then shows the sum, e.g. 25 plus a scale of 10 gives 35.
			int toopnumb1 = (int) userInfo.getIncomeaddscale();
			buildItemName.setText(Constants.successImageName[position]);
			setWhiteNumbImage(lvNumb, build_success.get(
					Constants.successImageName[position]).get("needlevel")
					.toString(), Constants.yellowNumb);
			buildReferral.setText((String) build_success.get(
					Constants.successImageName[position]).get("des"));
			// Outside the successImageId range no honor cost is drawn, and moneyNumb keeps the
			// previous item's digits.
			if (position >= 0 && position < Constants.successImageId.length) {
				setmoneyNumb(build_success.get(
						Constants.successImageName[position]).get("honorCost")
						.toString(), Constants.successImageId[position]);
			}
			setWhiteNumbImage(moneyNumb1, (userInfo.getUser()
					.getUserproperty().getHonor())
					+ "", Constants.whiteNumb);
			setWhiteNumbImage(toplimitnumb, toopnumb + "", Constants.whiteNumb);
			setWhiteNumbImage(toplimitnumb1, (toopnumb + toopnumb1) + "",
					Constants.whiteNumb);
			break;
		case 3:
			if (build_decorate == null) {
				return;
			}
			// Decorations have no count or percent row; showDecorate hides numbTopLimit.
			buildItemName.setText(Constants.decorateImageName[position]);
			setWhiteNumbImage(lvNumb, build_decorate.get(
					Constants.decorateImageName[position]).get("needlevel")
					.toString(), Constants.yellowNumb);
			buildReferral.setText((String) build_decorate.get(
					Constants.decorateImageName[position]).get("des"));
			setWhiteNumbImage(moneyNumb, build_decorate.get(
					Constants.decorateImageName[position]).get("cost")
					.toString(), Constants.yellowNumb);
			setWhiteNumbImage(moneyNumb1, (userInfo.getUser()
					.getUserproperty().getGold())
					+ "", Constants.yellowNumb);
			break;
		}
	}

	// //////////////////////////////////////////设置功能图界面///////////////////////////////////////////////

	private void showFunction() {

		theme.setBackgroundResource(R.drawable.function2);
		money.setBackgroundResource(R.drawable.money);
		numbTopLimit.setVisibility(View.VISIBLE);
		countTopLimit.setBackgroundResource(R.drawable.build_counttoplimit);
		percentLeft.setVisibility(View.GONE);
		percentRight.setVisibility(View.GONE);
		outstrip.setVisibility(View.INVISIBLE);
		buildMoneydivisionline.setBackgroundResource(R.drawable.build_yellowline);

	}

	// /////////建筑功能的数目/////////////

	private int buildFunctionCount() {

		UserInfo userInfo = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader();
		// Each owned building is compared with every function id string, parsed on each
		// comparison, and counted once per matching entry.
		Vector buildCount = userInfo.getBuildinglistVector();
		int nub = 0;
		for (int i = 0; i < buildCount.size(); i++) {
			Building building = (Building) buildCount.elementAt(i);
			for (int j = 0; j < Constants.functionImageId.length; j++) {
				if(building.getXmlid()==Integer.parseInt(Constants.functionImageId[j])){
					nub++;					
				}
			}	
		}
		return nub;
	}

	// ////////设置建筑条目货币////////////////////

	private void setmoneyNumb(String honorCost, int xmlId) {

		UserInfo userInfo = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader();
		Vector buildCount = userInfo.getBuildinglistVector();
		int nub = 0;
		for (int i = 0; i < buildCount.size(); i++) {
			Building building = (Building) buildCount.elementAt(i);
			if(building.getXmlid()==xmlId){
				nub++;
			}
		}
		if (nub < 4) {
			setWhiteNumbImage(moneyNumb, honorCost, Constants.blueNumb);// 设置荣誉点蓝色
		} else if (nub > 3 && nub < 8) {
			int mynub = 0;
			// Since this branch starts at 4, mynub is always just nub; the same holds in the red
			// branch.
			if (nub > 4) {
				mynub = nub;
			} else {
				mynub = 4;
			}
			// honorCost must be a plain integer string here.
			int myhonorCost = Integer.parseInt(honorCost);
			String myHonorCost = ((int) (0.05 * myhonorCost
					* ((mynub + 1 - 4) * (mynub + 1 - 4))) + myhonorCost)
					+ "";
			setWhiteNumbImage(moneyNumb, myHonorCost, Constants.yellowNumb);// 设置荣誉点黄色
		} else if (nub > 7) {
			int mynub = 0;
			if (nub > 4) {
				mynub = nub;
			} else {
				mynub = 4;
			}
			int myhonorCost = Integer.parseInt(honorCost);
			String myHonorCost = ((int) (0.05 * myhonorCost
					* ((mynub + 1 - 4) * (mynub + 1 - 4))) + myhonorCost)
					+ "";
			setWhiteNumbImage(moneyNumb, myHonorCost, Constants.redNumb);// 设置荣誉点红色
		}
	}

	// Honor cost of the achievement item at position, grown with copies owned as in setmoneyNumb.
	private int successHonorCost(int position) {
		// Gives the same number setmoneyNumb shows, so the affordability check matches the
		// displayed price. The lookup runs before the range check; a position outside
		// successImageId returns the base cost.
		int honorCost = (Integer) build_success.get(
				Constants.successImageName[position]).get("honorCost");
		if (position < 0 || position >= Constants.successImageId.length) {
			return honorCost;
		}
		Vector buildings = com.belrevex.sango.model.UserInfo
				.getUserInfo_OnlyReader().getBuildinglistVector();
		int nub = 0;
		for (int i = 0; i < buildings.size(); i++) {
			if (((Building) buildings.elementAt(i)).getXmlid() == Constants.successImageId[position]) {
				nub++;
			}
		}
		if (nub < 4) {
			return honorCost;
		}
		return (int) (0.05 * honorCost * ((nub + 1 - 4) * (nub + 1 - 4))) + honorCost;
	}

	// //////////////////////////////////////////设置成就图界面///////////////////////////////////////////////

	private void showSuccess() {

		theme.setBackgroundResource(R.drawable.success2);
		money.setBackgroundResource(R.drawable.gongxun);
		numbTopLimit.setVisibility(View.VISIBLE);
		countTopLimit.setBackgroundResource(R.drawable.boostincome);
		percentLeft.setVisibility(View.VISIBLE);
		percentRight.setVisibility(View.VISIBLE);
		outstrip.setVisibility(View.VISIBLE);
		buildMoneydivisionline.setBackgroundResource(R.drawable.build_whiteline);
	}

	// //////////////////////////////////////////设置装饰图界面///////////////////////////////////////////////
	private void showDecorate() {
		theme.setBackgroundResource(R.drawable.decorate2);
		money.setBackgroundResource(R.drawable.money);
		numbTopLimit.setVisibility(View.INVISIBLE);
		outstrip.setVisibility(View.INVISIBLE);
		buildMoneydivisionline.setBackgroundResource(R.drawable.build_yellowline);
	}

	// //////////////////////////////////////////解析plist////////////////////////////////////////////
	private void PlistParserData() {
		// Fills local maps and assigns the fields only at the end, so readers never see a
		// half-filled map. If parsing fails, the fields become empty maps rather than null, so
		// loadData does not parse again. build_function is set last because it is the field
		// loadData tests.
		HashMap<String, Map<String, Object>> functionData = new HashMap<String, Map<String, Object>>();
		HashMap<String, Map<String, Object>> successData = new HashMap<String, Map<String, Object>>();
		HashMap<String, Map<String, Object>> decorateData = new HashMap<String, Map<String, Object>>();
		List mapChengjiu = null;
		List mapgongneng = null;
		List mapzhuangshi = null;
		Map map = null;
		try {
			map = (Map) BasePlistParser.parse("jianzhu.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (map != null) {
			mapChengjiu = (List) map.get("chengjiu");
			mapgongneng = (List) map.get("gongneng");
			mapzhuangshi = (List) map.get("zhuangshi");
			addDataToMap(functionData, mapgongneng);
			addDataToMap(successData, mapChengjiu);
			addDataToMap(decorateData, mapzhuangshi);
		}
		build_success = successData;
		build_decorate = decorateData;
		build_function = functionData;
	}

	private void addDataToMap(Map<String, Map<String, Object>> bulidData,
			List maplsit) {
		// Each entry is keyed by its "name" value; a repeated name keeps the later dictionary.
		for (int i = 0; i < maplsit.size(); i++) {
			Map map1 = (Map) maplsit.get(i);
			String id = (map1.get("name")).toString();
			bulidData.put(id, map1);
		}
	}

	/**
	 * Draws the number one image per character, using each digit to index colorNumb, so "240"
	 * becomes three ImageViews. The string must hold only decimal digits; null leaves the layout
	 * unchanged.
	 */
	private void setWhiteNumbImage(LinearLayout layout, String numb,
			int[] colorNumb) {
		int shownumb;
		if (numb != null) {
			layout.removeAllViews();
			int imageSize = numb.length();
			for (int i = 0; i < imageSize; i++) {
				shownumb = Integer.parseInt(numb.substring(i, i + 1));
				ImageView imageView = new ImageView(activity);
				imageView.setImageResource(colorNumb[shownumb]);
				layout.addView(imageView, i);
			}
		} else {
			return;
		}
	}

	// //////////////////////////////////////////刷新图片////////////////////////////////////////////
	private void refreshButtonDrawable(int _index) {
		// Restores the normal image of the given mode's button; 0 and 5 have no button highlight,
		// so nothing changes.
		switch (_index) {
		case 1:
			function.setBackgroundResource(R.drawable.function);
			break;
		case 2:
			success.setBackgroundResource(R.drawable.success);
			break;
		case 3:
			decorate.setBackgroundResource(R.drawable.decorate);
			break;
		case 4:
			orremoved.setBackgroundResource(R.drawable.orremoved);
			break;
		default:
			break;
		}
	}

	// //////////////////////////////////////////解析 加载PLIST/////////////////////////////////////////

	public void loadData() {
		// Parses on a pool thread, and only while build_function is null. It then posts the
		// message for whatever mode is current, so a mode chosen before the data arrived still
		// gets its gallery.
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			public void run() {
				
				if (build_function == null) {
					PlistParserData();
					if (index == 1) {
						myHandler.sendEmptyMessage(BUILD_SHOW_FUNCTION);
					} else if (index == 2) {
						myHandler.sendEmptyMessage(BUILD_SHOW_SUCCESS);
					} else if (index == 3) {
						myHandler.sendEmptyMessage(BUILD_SHOW_DECORATE);
					}
				}
			}
		});
	}

	/**
	 * Places the building of this xmlId, once the engine is in building mode.
	 */
	public void buildItem(int xmlId) {
		// Sends the id to the engine with none of the rank, gold or honor checks the gallery click
		// makes.
		buildingSelected(xmlId);
	}

	/**
	 * The id is captured as final for the runnable, which calls the native method when the
	 * renderer runs posted messages.
	 */
	private void buildingSelected(final int id) {
		Cocos2dxRenderer.postMessage(new Runnable() {
			public void run() {
				buildingSelectedNative(id);
			}
		});
	}

	/**
	 * Same posting pattern as buildingSelected, for the button number 1 to 5 sent by onClick.
	 */
	private void buildingButtonSelected(final int index) {
		Cocos2dxRenderer.postMessage(new Runnable() {
			public void run() {
				buildingButtonSelectedNative(index);
			}
		});
	}

}
