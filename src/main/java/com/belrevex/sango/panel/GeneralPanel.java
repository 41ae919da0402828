package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.SangoOfficerDetaisNetAPI;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.model.proto.WarTheatre;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyMilitaryPlanView;
import com.belrevex.sango.view.MyPageControlView;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.sango.view.ScrollLayout;
import com.belrevex.sango.view.myNewGuideView;
import com.belrevex.util.AsyncTextLoader;
import com.belrevex.util.BasePlistParser;
import com.belrevex.util.SGFileInputStream;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.SaxPlistParser;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;
import com.belrevex.widget.ExperienceProgresssbar;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on fields of SangoBaseView: the constructor fills activity, inflater and contentView, and
 * initView reads every argument through getArgs().
 */
public class GeneralPanel extends SangoBaseView {
    /**
     * Bundle keys read in initView. The dispatch path in MyAppAdapter writes TYPE_KEY,
     * OFFICER_KEY, CITYID_KEY, TARGET_KEY, TARGETUSERID_KEY and kongDiID into the bundle for
     * TransfersoldiersActivity, so this panel and that screen share one set of names.
     */
    public static final String TYPE_KEY = "TYPE";

    public static final String OFFICER_KEY = "OFFICER_KEY";

    public static final String CITYID_KEY = "CITYID";

    /**
     * Keys for the two plist targets passed to getDataFromPlistNative. plistTarget is used for
     * skill icons; plistTarget2 is used for per-officer growth values and descriptions.
     */
    public static final String PLIST_TARGET = "plistTarget";

    public static final String PLIST_TARGET2 = "plistTarget2";

    public static final String TARGET_KEY = "generalList_target";

    public static final String TARGETUSERID_KEY = "GENERAL_TARGETUSERID";

    /**
     * Key for emptySpaceId. With type 32 that value is the single officer level the list is
     * limited to and the number shown in the level label. With type 33 it is sent as p2 of the
     * arena occupation request.
     */
    public static final String kongDiID = "kongDiID";

    public static final String GENERAL_LEVEL = "GENERAL_LEVEL";

    /**
     * Values of btn_index. getCorrectList returns list_awaitorders for 1 and list_garrison for 2,
     * and the adapter, the handler cases and the tab listener all branch on these same two values.
     */
    public static final int GENERAL_AWAITORDERS = 1;

    public static final int GENERAL_GARRISON = 2; // 驻防将领

    /**
     * Page index most recently built by either TrendsLoad overload. The extra page that the
     * two-argument overload may append is not recorded here.
     */
    public static int generalcurrent = 0;

    public static boolean head_icon_press = false;

    /**
     * Officers per grid page. MyAppAdapter starts its slice at mPage * 4 and ends it at begin plus
     * this constant, and every grid is built with four columns, so these three must change
     * together.
     */
    public static final int APP_PAGE_SIZE = 4;// 每一页显示的个数

    /**
     * Number of pages, rounded up. 9 officers give 9 / 4 + 1 = 3 pages, 8 give exactly 2, and an
     * empty list gives 0.
     */
    public static int PageCount = 0;

    private LinearLayout bagpanelpage;
    /**
     * Dot indicator, recreated by initView(int) on every full rebuild and dropped by
     * releaseResource.
     */
    public static MyPageControlView pageView;

    /**
     * Set by the background plist task and cleared at the end of handler case 2. While it is true
     * the tab listener swallows ACTION_UP, so the tabs cannot switch lists before the first grid
     * exists. Being static, it is shared by every instance.
     */
    private static boolean loading = false;

    /**
     * Popup holding the description text. It is shown on ACTION_DOWN on a head icon and hidden
     * again on ACTION_UP. Being static, it points at the layout of the panel bound most recently.
     */
    public static LinearLayout dialog_Relative;

    /**
     * Panel mode from TYPE_KEY, -1 when absent. The code branches on it: 32 limits the list to one
     * level and hides the tabs, 0 turns the action button into dismissal, 33 sends an arena
     * occupation request, and 1 and 11 skip the low-energy refusal when dispatching.
     */
    private int type = -1;

    /**
     * From kongDiID, -1 when absent. The type-32 level filter in initGeneralData only applies when
     * this is not -1.
     */
    public int emptySpaceId = -1;

    private int general_level = -1;

    /**
     * Anchor view for the guide overlays that handler case 2 shows for missions 16 and 35.
     */
    private FrameLayout myFrameLayout;

    private RelativeLayout general_Level_Layout;

    // 将领等级
    private TextView general_Level;

    // 装备plist数据
    public Map equipActor;

    private boolean changfang_press = false;

    /**
     * From TARGETUSERID_KEY. It is sent as p3 of the arena occupation request and forwarded to the
     * dispatch screen.
     */
    private String targetUserId;

    // 待命将领按钮
    private ImageButton general_awaitorders;

    // 驻防将领按钮
    private ImageButton general_garrison;

    /**
     * Anchor for guide overlay 31 shown from onResumeCallBack. Both uses check it for null, since
     * onResumeCallBack is public and can run before initGeneralPanel binds it.
     */
    private RelativeLayout mynewguide;

    /**
     * Forwarded unchanged to the dispatch screen under TARGET_KEY.
     */
    public String target;

    /**
     * Text inside dialog_Relative, filled on each ACTION_DOWN on a head icon.
     */
    private TextView dialog_text;

    /**
     * Officers shown for btn_index 1. initGeneralData clears and refills this Vector in place,
     * while both search methods replace the field with a new Vector, so a reference taken earlier
     * does not follow a search.
     */
    public Vector<Officer> list_awaitorders;

    /**
     * Officers shown for btn_index 2. It stays empty in type 32, where every listed officer goes
     * into list_awaitorders.
     */
    private Vector<Officer> list_garrison;

    /**
     * Selected tab, 1 or 2. initGeneralPanel sets it to 1 and only the tab listener changes it
     * afterwards.
     */
    private int btn_index;

    private GestureDetector mGestureDetector;

    /**
     * Holds one GridView per page, indexed by page number. TrendsLoad appends or replaces these
     * children, and initView(int) empties it before a full rebuild.
     */
    private ScrollLayout mScrollView;

    /**
     * Soft references let the runtime reclaim bitmaps under memory pressure; getBitMapUsedCache
     * recreates any that were cleared.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache;

    /**
     * Single instance handed out by get(). It is replaced only when missing or when its activity
     * is finishing.
     */
    public static GeneralPanel view = null;

    /**
     * plist target passed to getDataFromPlistNative when getView looks up each learned skill's
     * icon.
     */
    private int plistTarget;

    /**
     * Bitmap drawn in skill slots the officer can still fill. It is decoded once in
     * initGeneralPanel and recycled in releaseResource, after the grids have been removed.
     */
    private Bitmap can_learn_bg;

    /**
     * UserInfo snapshot. initGeneralData and both search methods read it again; the handler cases
     * edit it and then store it with saveUserInfo_.
     */
    public UserInfo user;

    /**
     * Head bitmaps keyed by the png path in field 1 of the officer data string. sysnBitMap fills
     * it for two pages before the adapters for those pages read it.
     */
    private HashMap<String, Object> general_image;

    /**
     * Cleared when a dismissal rebuilds the grid in case 1.
     */
    private HashMap<Integer, Integer> timer_Awaitorders_Data = new HashMap<Integer, Integer>();

    /**
     * Cleared when a withdraw or retreat rebuilds the grid in cases 3 and 11.
     */
    private HashMap<Integer, Integer> timer_Garrison_Data = new HashMap<Integer, Integer>();

    /**
     * Officer parsed from the server reply by the level-up and star-item threads. Cases 9, 18001
     * and 18002 copy its stats, so it is assigned before those messages are posted.
     */
    private Officer mOfficer = null;

    /**
     * Set in case 2 when guide mission 41, 43, 45, 47 or 49 is active and more than one officer is
     * listed.
     */
    public static boolean new_office_two = false;

    /**
     * Adapter of the most recently built grid. onResumeCallBack redraws only once this is
     * non-null, that is, after the first grid exists.
     */
    private MyAppAdapter myAppAdapter;

    private static int select_indx = -1;

    /**
     * Officer the current action works on. The geili and action buttons set it, the worker threads
     * and handler cases read it, and cases 1, 3 and 11 set it back to null when they finish.
     */
    private Officer Dismissgeneral;

    /**
     * From CITYID_KEY. It is sent as p4 of the arena request and forwarded to the dispatch screen.
     */
    private int cityID;

    /**
     * xmlId string of the item picked in the item dialog, set in onActivityResultCallBack. Cases
     * 8, 9, 18001 and 18002 parse it to find the item stacks to decrement.
     */
    private String XMLID;

    /**
     * Returns the value stored under key for itemId in the plist chosen by target. getView treats
     * an empty icon as no icon and parses the three growth values with Float.parseFloat.
     */
    native String getDataFromPlistNative(int target, int itemId,
            String key);

    /**
     * Performs the arena occupation transfer in sendLeiTaiRequest.
     */
    private SangoHkeeDataService sangoService;

    /**
     * Raw arena reply. The worker thread in sendLeiTaiRequest writes it, and myHandler's
     * OCCUPY_RESULT case reads it for its battleResult object and the movie data.
     */
    private JSONObject battle_Result;

    private int plistTarget2;

    /**
     * what codes handled by myHandler.
     */
    public final int OCCUPY_RESULT = 111;

    public final int OCCUPY_ERROR = 112;

    /**
     * Parsed form of battle_Result. It is null when parsing throws, and in that case nothing is
     * posted.
     */
    private Map<String, Object> battle_result_map = null;

    /** 搜索输入框 */
    private EditText searchText = null;

    /** 搜索按钮 */
    private Button searchButton = null;

    /** 搜索关键字 */
    private String search = null;

    /** 页面角标 */
    private int pageNumber = 0;

    /**
     * Stops a quick second tap from opening a second detail screen. initGeneralData and
     * onResumeCallBack reset it.
     */
    boolean isOpen = false;

    /**
     * A new panel is created only when none exists or its activity is finishing. Otherwise the
     * existing panel is returned with its lists and fields intact, even when a different context
     * is passed.
     */
    public static GeneralPanel get(Context context) {
        if (view == null || view.activity.isFinishing()) {
            view = new GeneralPanel(context);
        }
        return view;
    }

    /**
     * The cast requires an Activity context. The layout is inflated without a parent, and its
     * views are bound later by initView through initGeneralPanel.
     */
    public GeneralPanel(Context context) {
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.gengeralpanel, null);

    }

    /**
     * Resume hook: resets the tap guard, redraws the current page and may show guide overlay 31.
     */
    public void onResumeCallBack() {
        isOpen = false;
        // what 22 redraws only page ScrollLayout.mCurScreen. Both null checks keep it from running
        // before the first grid has been built.
        if (myAppAdapter != null && mScrollView != null) {
            handler.sendEmptyMessage(22);
        }
        // Mission 34 outside xmlId 7 turns isnewguide off. Nothing in this class turns it back on,
        // so overlay 31 stays off for this instance from then on.
        if (MyHardGuide.getNewGuideHardView().currentMission == 34
                && MyHardGuide.getNewGuideHardView().xmlId != 7) {
            isnewguide = false;
        }
        // Overlay 31 needs xmlId above 6, isnewguide still true, and one of the checks against 7,
        // 8 or 9. During the campaign guide it also waits until maxFightedRebelCityId reaches 5.
        if (MyHardGuide.getNewGuideHardView().xmlId > 6
                && (ViewUtils.compareXmlid(7) && isnewguide
                        || MyHardGuide.getNewGuideHardView().xmlId == 7
                        & isnewguide
                        || MyHardGuide.getNewGuideHardView().xmlId == 8
                        && isnewguide || ViewUtils.compareXmlid(8)
                        && isnewguide
                        || MyHardGuide.getNewGuideHardView().xmlId == 9
                        && isnewguide || ViewUtils.compareXmlid(9)
                        && isnewguide)) {
            if (MyMilitaryPlanView.m_isZhengZhanNewGuide) {
                if (MyMilitaryPlanView.maxFightedRebelCityId >= 5) {
                    myNewGuideView.getNewGuideHardView().closeAbout();
                    if (mynewguide != null) {
                        myNewGuideView.getNewGuideHardView().showAboult(
                                sango.sangoinstance, mynewguide, 31);
                    }
                }
            } else {
                myNewGuideView.getNewGuideHardView().closeAbout();
                if (mynewguide != null) {
                    myNewGuideView.getNewGuideHardView().showAboult(
                            sango.sangoinstance, mynewguide, 31);
                }
            }
        }
    }

    /**
     * Saves the current page so onActivityResultCallBack can restore it. The geili button calls
     * this before opening the item dialog, so the page survives the round trip to that dialog.
     */
    public void onPauseCallBack() {
        SharedPreferences sharedPreferences = sango.sangoinstance
                .getSharedPreferences("GeneralPanel_page", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("page_number", ScrollLayout.mCurScreen);
        editor.commit();
    }

    /** 将领数据初始化 */
    private void initGeneralData() {
        // Rebuilds both lists from the stored UserInfo. Outside type 32, stations 3 to 7 go to
        // list_garrison and every other station to list_awaitorders: stations 1, 3, 2, 6 put 1 and
        // 2 in the first list and 3 and 6 in the second. With no stored UserInfo both lists end up
        // empty.
        isOpen = false;
        if (list_awaitorders == null) {
            list_awaitorders = new Vector<Officer>();
        } else {
            list_awaitorders.clear();
        }
        if (list_garrison == null) {
            list_garrison = new Vector<Officer>();
        } else {
            list_garrison.clear();
        }
        user = com.belrevex.sango.model.UserInfo.getUserInfo_();
        if (user != null) {
            Vector<Officer> temp = user.getOfficerlistVector();
            AbstractDataProvider.printfortest("将领的个数是=="
                    + temp.size());
            // Type 32 with an emptySpaceId lists only officers of exactly that level, all in
            // list_awaitorders. With level 12, only level-12 officers are kept and list_garrison
            // stays empty.
            if (type != -1 && type == 32 && emptySpaceId != -1) {
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).getLevel() == emptySpaceId) {
                        list_awaitorders.add(temp.get(i));
                    }
                }
            } else {
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).getStation() != 3
                            && temp.get(i).getStation() != 4
                            && temp.get(i).getStation() != 5
                            && temp.get(i).getStation() != 6
                            && temp.get(i).getStation() != 7) {
                        list_awaitorders.add(temp.get(i));
                    } else {
                        list_garrison.add(temp.get(i));
                    }
                }
            }
        }
    }

    /** 搜索后的数据初始化（根据等级进行搜索） */
    private void initSearchGeneralDataByLevel(String search) {
        // Level search: exact level first, then officers within two levels in list order. Example:
        // searching 10 lists level-10 officers, then levels 8, 9, 11 and 12 as they appear. Only
        // the current tab's list is replaced; the other keeps its old contents. Digits too many
        // for an int match no officer.
        int searchInt;
        try {
            searchInt = Integer.valueOf(search);
        } catch (NumberFormatException e) {
            // Clearing search stops handler cases 9, 18001 and 18002 from filtering by level.
            // Those cases test search with isNumber and would call Integer.valueOf on it again.
            this.search = null;
            if (btn_index == 1) {
                list_awaitorders = new Vector<Officer>();
            } else {
                list_garrison = new Vector<Officer>();
            }
            return;
        }
        Vector<Officer> search_list_awaitorders = new Vector<Officer>();
        Vector<Officer> search_list_garrison = new Vector<Officer>();
        Vector<Officer> search_temp1 = new Vector<Officer>();
        Vector<Officer> search_temp2 = new Vector<Officer>();
        // Reads the stored UserInfo again, so the search covers officers saved since the panel
        // opened.
        user = com.belrevex.sango.model.UserInfo.getUserInfo_();
        if (user != null) {
            Vector<Officer> temp = user.getOfficerlistVector();
            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).getStation() != 3
                            && temp.get(i).getStation() != 4
                            && temp.get(i).getStation() != 5
                            && temp.get(i).getStation() != 6
                            && temp.get(i).getStation() != 7) {
                        if (searchInt == temp.get(i).getLevel()) {
                            search_list_awaitorders.add(temp.get(i));
                        }
                        // Levels equal to searchInt were taken by the check above, so the
                        // plus-or-minus-two window never adds the same officer twice.
                        if ((searchInt + 1) == temp.get(i).getLevel()
                                || (searchInt + 2) == temp.get(i).getLevel()
                                || (searchInt - 1) == temp.get(i).getLevel()
                                || (searchInt - 2) == temp.get(i).getLevel()) {
                            search_temp2.add(temp.get(i));
                        }
                    } else {
                        if (searchInt == temp.get(i).getLevel()) {
                            search_list_garrison.add(temp.get(i));
                        }
                        if ((searchInt + 1) == temp.get(i).getLevel()
                                || (searchInt + 2) == temp.get(i).getLevel()
                                || (searchInt - 1) == temp.get(i).getLevel()
                                || (searchInt - 2) == temp.get(i).getLevel()) {
                            search_temp1.add(temp.get(i));
                        }
                    }
                }
            }
            if (btn_index == 1) {
                search_list_awaitorders.addAll(search_temp2);
                list_awaitorders = search_list_awaitorders;
            } else {
                search_list_garrison.addAll(search_temp1);
                list_garrison = search_list_garrison;
            }
        }
    }

    /** 搜索后的数据初始化（根据姓名进行搜索） */
    private void initSearchGeneralDataByName(String search) {
        // Name search by substring, using String.indexOf, which is case sensitive: "an" matches
        // "Han" but not "Anu". Only the current tab's list is replaced and the other keeps its old
        // contents; when nothing matches, the current tab is left empty.
        Vector<Officer> search_list_awaitorders = new Vector<Officer>();
        Vector<Officer> search_list_garrison = new Vector<Officer>();
        user = com.belrevex.sango.model.UserInfo.getUserInfo_();
        if (user != null) {
            Vector<Officer> temp = user.getOfficerlistVector();
            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    Officer mGeneral = temp.get(i);
                    // Names are filled in before matching, because otherwise only sysnBitMap sets
                    // them, and only for the pages being shown. The data string is split on "|".
                    // For xmlId 10 and above, field 0 is the name; lower xmlIds take their name
                    // from Tool.getOfficerName with the name position. The officers of the loaded
                    // UserInfo are renamed as a side effect.
                    String officerDatas = Tool
                            .getOfficerDataByXmlIdNative(mGeneral.getXmlid());
                    String[] data = officerDatas.split("\\|");
                    if (mGeneral.getXmlid() < 10) {
                        mGeneral.setName(Tool.getOfficerName(mGeneral
                                .getXmlid(), mGeneral.getNameposition()));
                    } else {
                        mGeneral.setName(data[0]);
                    }
                    if (temp.get(i).getStation() != 3
                            && temp.get(i).getStation() != 4
                            && temp.get(i).getStation() != 5
                            && temp.get(i).getStation() != 6
                            && temp.get(i).getStation() != 7) {
                        if (temp.get(i).getName().indexOf(search) != -1) {
                            search_list_awaitorders.add(temp.get(i));
                        }
                    } else {
                        if (temp.get(i).getName().indexOf(search) != -1) {
                            search_list_garrison.add(temp.get(i));
                        }
                    }
                }
            }
            if (btn_index == 1) {
                list_awaitorders = search_list_awaitorders;
            } else {
                list_garrison = search_list_garrison;
            }
        }
    }

    /** 加载plist */
    private void loadPlist() {
        // Parses only once. A failure is only logged and leaves equipActor null, so a later call
        // tries again. It runs on pool threads started from initView and from the search button.
        if (equipActor == null) {
            try {
                equipActor = (Map) BasePlistParser.parse("equips.plist");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Arguments are read first because initGeneralPanel and initGeneralData both branch on type
     * and emptySpaceId. The grid is not built here; it appears when the background task below
     * posts message 2.
     */
    @Override
    public void initView() {

        type = getArgs().getInt(TYPE_KEY, -1);
        AbstractDataProvider.printfortest("====type类型:" + type);
        cityID = getArgs().getInt(CITYID_KEY, -1);
        plistTarget = getArgs().getInt(PLIST_TARGET, -1);
        plistTarget2 = getArgs().getInt(PLIST_TARGET2, -1);
        targetUserId = getArgs().getString(TARGETUSERID_KEY);

        target = getArgs().getString(TARGET_KEY);
        emptySpaceId = getArgs().getInt(kongDiID, -1);

        general_level = getArgs().getInt(GENERAL_LEVEL, -1);
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
        general_image = new HashMap<String, Object>();

        initGeneralPanel();

        initGeneralData();
        // 后台加载plist后刷新列表
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                // Runs on a pool thread, and loading blocks tab switching until case 2 clears it.
                // Message 2 is delivered to the thread whose looper the handler was created on,
                // which is the thread that constructed this panel, and the grid is rebuilt there.
                loading = true;
                if (handler != null) {
                    loadPlist();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    private void initView(int index) {
        // Resets the pager for the current tab. The pages are removed, bigestPage goes back to 0,
        // and a new indicator is created with PageCount dots and index as the selected dot.
        // TrendsLoad adds the grids afterwards.
        Vector<Officer> list_awaitorders = getCorrectList(btn_index);
        // 清空之前的显示
        mScrollView.removeAllViews();//移除所有被包含的组件
        ScrollLayout.bigestPage = 0;//最大页
        // 清空之前的显示
        bagpanelpage.removeAllViews();
        //总页数
        PageCount = (list_awaitorders.size() % APP_PAGE_SIZE == 0) ? list_awaitorders
                .size()
                / APP_PAGE_SIZE
                : (list_awaitorders.size() / APP_PAGE_SIZE) + 1;
        pageView = new MyPageControlView(sango.sangoinstance);
        pageView.pageNumber = PageCount;
        pageView.setCurrentPage(index);
        bagpanelpage.addView(pageView);
        bagpanelpage.postInvalidate();
        mScrollView.whitchActivity = 6;
    }

    private void initGeneralPanel() {
        // Binds views and listeners. initView calls it once, after the arguments have been read.
        bagpanelpage = (LinearLayout) contentView.findViewById(R.id.bagpanelpage);
        mScrollView = (ScrollLayout) contentView.findViewById(R.id.ScrollLayoutTest);
        myFrameLayout = (FrameLayout) contentView.findViewById(R.id.genFrameLayout);
        dialog_Relative = (LinearLayout) contentView.findViewById(R.id.dialog);
        dialog_text = (TextView) contentView.findViewById(R.id.dialog_text);
        general_awaitorders = (ImageButton) contentView.findViewById(R.id.gengeralpanel_btn_gengeral_awaitorders);
        general_garrison = (ImageButton) contentView.findViewById(R.id.generalpanel_btn_garrison);
        general_Level_Layout = (RelativeLayout) contentView.findViewById(R.id.layout_general_level);
        mynewguide = (RelativeLayout) contentView.findViewById(R.id.mynewguide);
        // Type 32 has a single list, so both tab buttons are hidden and the label shows
        // emptySpaceId. Otherwise the label is hidden and the tabs get the touch listener.
        if (type != -1 && type == 32) {
            general_awaitorders.setVisibility(View.GONE);
            general_garrison.setVisibility(View.GONE);
            general_Level = (TextView) contentView
                    .findViewById(R.id.general_level_button_id);
            general_Level.setText(emptySpaceId + "级将领");
        } else {
            general_Level_Layout.setVisibility(View.GONE);
            general_awaitorders.setOnTouchListener(gengeral_Listener);
            general_garrison.setOnTouchListener(gengeral_Listener);
        }
        // Every open starts on the list_awaitorders tab.
        btn_index = 1;
        can_learn_bg = Tool.GetTool().getBitmapforDecodeStream(sango.sangoinstance,
                R.drawable.general_list_canlearn);

        Button button = (Button) contentView.findViewById(R.id.debutton);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Releasing before removePanel drops the lists and bitmaps, and removes the grids
                // before can_learn_bg is recycled.
                releaseResource();
                sango.sangoinstance.removePanel();
            }
        });
        // Guide mission 15 is reported and moved to 16 here. Case 2 then shows overlay 16 once the
        // grid is built.
        if (MyHardGuide.getNewGuideHardView().currentMission == 15) {
            Tool.GetTool().sendRequest("tutorial:shoufu:click_shoufu_button");
            MyHardGuide.getNewGuideHardView().closeAbout();
            MyHardGuide.getNewGuideHardView().currentMission++;
        }
        sangoService = new SangoHkeeDataServiceImpl();

        // 搜索
        searchText = (EditText) contentView.findViewById(R.id.gengeral_search);
        searchButton = (Button) contentView
                .findViewById(R.id.gengeral_search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty is tested first because isNumber returns true for an empty string. Text of
                // digits only searches by level and anything else searches by name. The reload
                // runs through the same background plist task, so case 2 rebuilds from page 0.
                search = Tool.replaceBlank(searchText.getText().toString());
                if (search.equals("")) {
                    initGeneralData();
                } else if (!isNumber(search)) {
                    initSearchGeneralDataByName(search);
                } else {
                    initSearchGeneralDataByLevel(search);
                }
                //多线程
                Tool.GetTool().getThreadPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        loading = true;
                        if (handler != null) {
                            loadPlist();
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        });
    }

    /**
     * Dispatcher for the what codes posted by the worker threads and the dismissal confirmation.
     * Server error codes arrive here as what values too, so they pass through the same switch as
     * the success codes.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Dismissal confirmed by the server. The officer leaves the shown list and the stored
            // officer list, its equipment goes back to the bag, and all pages are rebuilt from
            // page 0.
            case 1:
                // 最终 （1）刷新将领列表
                for (int i = 0; i < list_awaitorders.size(); i++) {
                    // Matches by id rather than by reference, so it works whether or not the list
                    // element is the same object as Dismissgeneral.
                    if (list_awaitorders.get(i).getId() == Dismissgeneral.getId()) {
                        list_awaitorders.remove(i);
                        break;
                    }
                }
                // 将玩家身上的该将领身上的装备全部脱掉
                for (int i = 0; i < Dismissgeneral.getEquiplistVector().size(); i++) {
                    // For each equipment id on the officer, the first entry in the player's
                    // equipment list with that id is marked as back in the bag. Ids with no match
                    // are skipped.
                    for (int j = 0; j < user.getEquiplistVector().size(); j++) {
                        if (Dismissgeneral.getEquiplist(i).getEquipid() == user
                                .getEquiplist(j).getEquipid()) {
                            user.getEquiplist(j).setInbag(true);
                            break;
                        }
                    }
                }
                // （2）刷新数据
                for (int i = 0; i < user.getOfficerlistCount(); i++) {
                    if (user.getOfficerlist(i).getId() == Dismissgeneral.getId()) {
                        user.getOfficerlistVector().remove(i);
                        break;
                    }
                }
                // （3） 释放所选将领
                Dismissgeneral = null;
                // （4） 数据Reload
                if (list_awaitorders.size() >= 0) {
                    timer_Awaitorders_Data.clear();
                    // A zero-length scroll from 0,0 puts the scroller at the origin before the
                    // pages are rebuilt from page 0. Cases 2, 3 and 11 and the tab listener do the
                    // same before their rebuilds.
                    mScrollView.mScroller.startScroll(0, 0, 0, 0);
                    initView(0);
                    TrendsLoad(0, sango.sangoinstance);
                }
                // （5） 保存数据
                com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
                // In type 32 the panel closes after the dismissal instead of staying on the
                // rebuilt list. The success dialog is still shown.
                if (type == 32) {
                    sango.sangoinstance.removePanel();
                }
                ShowDialogTool.showDialog(sango.sangoinstance, "", "恭喜君主成功解雇将领");
                break;
            case 2:
                // Full rebuild from page 0 after the plist load or a search, timed for the log.
                // Guide missions 41, 43, 45, 47 and 49 then fall back to mission 16.
                if (list_awaitorders.size() >= 0) {
                    long b = System.currentTimeMillis();
                    mScrollView.mScroller.startScroll(0, 0, 0, 0);
                    initView(0);
                    TrendsLoad(0, sango.sangoinstance);
                    AbstractDataProvider
                            .printfortest("需要时间是=="
                                    + (System.currentTimeMillis() - b));
                }
                if (MyHardGuide.getNewGuideHardView().currentMission == 41
                        || MyHardGuide.getNewGuideHardView().currentMission == 43
                        || MyHardGuide.getNewGuideHardView().currentMission == 45
                        || MyHardGuide.getNewGuideHardView().currentMission == 47
                        || MyHardGuide.getNewGuideHardView().currentMission == 49) {
                    if (list_awaitorders.size() > 1) {
                        new_office_two = true;
                    }
                    MyHardGuide.getNewGuideHardView().currentMission = 16;
                }
                // Mission 16 shows its overlay on myFrameLayout. Mission 34 without
                // compareXmlid(8) is reported and moved to 35, and overlay 35 is shown.
                if (MyHardGuide.getNewGuideHardView().currentMission == 16) {
                    MyHardGuide.getNewGuideHardView().closeAbout();
                    MyHardGuide.getNewGuideHardView().showAboult(
                            sango.sangoinstance, myFrameLayout,
                            MyHardGuide.getNewGuideHardView().currentMission);
                } else if (MyHardGuide.getNewGuideHardView().currentMission == 34
                        && !ViewUtils.compareXmlid(8)) {
                    Tool.GetTool().sendRequest("tutorial:taofa:click_taofa_button");
                    MyHardGuide.getNewGuideHardView().closeAbout();
                    MyHardGuide.getNewGuideHardView().currentMission++;
                    MyHardGuide.getNewGuideHardView().showAboult(
                            sango.sangoinstance, myFrameLayout, 35);
                }
                // loading is cleared only once the grid exists. onResumeCallBack then posts 22 to
                // redraw the current page and runs the resume-time guide checks.
                loading = false;
                onResumeCallBack();
                break;
            // Withdrawal from a city confirmed; withdrawGeneral posts this code. The city slot
            // matching the officer's station is cleared, the stored officer becomes station 1 with
            // city -1 and no troops, and the officer moves from list_garrison to list_awaitorders.
            case 3:
                // 最终 （1）刷新将领列表
                // 设置所选将领的状态
                if (Dismissgeneral.getStation() == 3) {
                    // Station 3 clears the main city's officer without checking its id. Stations 5
                    // and 4 search their city lists for the slot whose officer id matches.
                    user.getMaincity().clearOfficer();
                    user.getMaincity().setOfficerid(-1);

                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            user.getOfficerlist(i).setStation(1);
                            user.getOfficerlist(i).setCityid(-1);
                            user.getOfficerlist(i).setRidernum(0);
                            user.getOfficerlist(i).setSpecialnum(0);
                            user.getOfficerlist(i).setArchernum(0);
                            user.getOfficerlist(i).setFootmannum(0);
                            break;
                        }
                    }
                } else if (Dismissgeneral.getStation() == 5) {
                    for (int i = 0; i < user.getAuxiliarycitylistCount(); i++) {
                        if (user.getAuxiliarycitylist(i).getOfficerid() == Dismissgeneral
                                .getId()) {
                            user.getAuxiliarycitylist(i).clearOfficer();
                            user.getAuxiliarycitylist(i).setOfficerid(-1);
                            break;
                        }
                    }
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            user.getOfficerlist(i).setStation(1);
                            user.getOfficerlist(i).setCityid(-1);
                            user.getOfficerlist(i).setRidernum(0);
                            user.getOfficerlist(i).setSpecialnum(0);
                            user.getOfficerlist(i).setArchernum(0);
                            user.getOfficerlist(i).setFootmannum(0);
                            break;
                        }
                    }
                } else if (Dismissgeneral.getStation() == 4) {
                    for (int i = 0; i < user.getSubcitylistCount(); i++) {
                        if (user.getSubcitylist(i).getOfficerid() == Dismissgeneral
                                .getId()) {
                            // Station 4 also resets that city's owner id and owner city id to -1.
                            user.getSubcitylist(i).clearOfficer();
                            user.getSubcitylist(i).setOfficerid(-1);
                            user.getSubcitylist(i).setOwnerid(-1);
                            user.getSubcitylist(i).setOwnercityid(-1);
                            break;
                        }
                    }
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            user.getOfficerlist(i).setStation(1);
                            user.getOfficerlist(i).setCityid(-1);
                            user.getOfficerlist(i).setRidernum(0);
                            user.getOfficerlist(i).setSpecialnum(0);
                            user.getOfficerlist(i).setArchernum(0);
                            user.getOfficerlist(i).setFootmannum(0);
                            break;
                        }
                    }
                }
                // （2）保存数据并通知
                com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
                // The three notifications go out only after saveUserInfo_, so listeners read the
                // saved state.
                SGNotificationCenter.defaultCenter().postNotification(
                        "M_CHANGED_NOTIFY");
                SGNotificationCenter.defaultCenter().postNotification(
                        "A_CHANGED_NOTIFY");
                SGNotificationCenter.defaultCenter().postNotification(
                        "S_CHANGED_NOTIFY");
                // （3） 释放所选将领
                Dismissgeneral.setStation(1);
                // Type 32 keeps list_garrison empty, so no move is made there; the page still
                // rebuilds.
                if (type != 32) {
                    list_awaitorders.add(Dismissgeneral);
                    list_garrison.remove(Dismissgeneral);
                }
                Dismissgeneral = null;
                // （4） 数据Reload
                if (list_garrison.size() >= 0) {
                    timer_Garrison_Data.clear();
                    mScrollView.mScroller.startScroll(0, 0, 0, 0);
                    initView(0);
                    TrendsLoad(0, sango.sangoinstance);
                }
                // （5） 提示
                if (type == 32) {
                    ShowDialogTool.showDialog(sango.sangoinstance,
                            R.string.withdrawSuccess);
                } else {
                    ShowDialogTool.showDialog(sango.sangoinstance,
                            R.string.withdrawSuccess);
                }
                break;
            // Geili confirmed. Energy is set to 10 on the held officer, on the stored officer and
            // on the current tab's entry, one of the chosen item is used up, and only the current
            // page is redrawn.
            case 8: {// 将领给力
                if (Dismissgeneral != null) {
                    Dismissgeneral.setEnergy(10);
                }
                for (int i = 0; i < user.getOfficerlistCount(); i++) {
                    if (user.getOfficerlist(i).getId() == Dismissgeneral
                            .getId()) {
                        user.getOfficerlist(i).setEnergy(10);
                        break;
                    }
                }
                Vector<Item> itemlist = user.getItemlistVector();
                for (int i = 0; i < itemlist.size(); i++) {
                    // The loop has no break, so every stack whose xmlId equals XMLID loses one.
                    // Stacks already at 0 stay at 0.
                    if (itemlist.get(i).getXmlid() == Integer
                            .parseInt(XMLID)) {
                        Item item = itemlist.get(i);
                        if (item.getNum() > 0) {
                            item.setNum(item.getNum() - 1);
                        }
                    }
                }
                if (btn_index == 1) {
                    AbstractDataProvider.printfortest("===>更新将领");
                    for (int i = 0; i < list_awaitorders.size(); i++) {
                        if (Dismissgeneral.getId() == list_awaitorders.get(i)
                                .getId()) {
                            list_awaitorders.get(i).setEnergy(10);
                            break;
                        }
                    }
                } else if (btn_index == 2) {
                    AbstractDataProvider.printfortest("===>更新将领");
                    for (int i = 0; i < list_garrison.size(); i++) {
                        if (Dismissgeneral.getId() == list_garrison.get(i)
                                .getId()) {
                            list_garrison.get(i).setEnergy(10);
                            break;
                        }
                    }
                }
                com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
                AbstractDataProvider.printfortest("===>将领页面更新");
                // The three-argument TrendsLoad replaces only page mCurScreen, which
                // onActivityResultCallBack restored from the saved page number.
                TrendsLoad(ScrollLayout.mCurScreen,
                        sango.sangoinstance, 1);
                MyProgressDialog.stopbroadsword();
                ShowDialogTool.showDialog(sango.sangoinstance, "", "恭喜君主，将领给力成功");
                break;
            }
            // Level-up confirmed. Level, energy, attack, defence, hp, skill count and the four
            // troop counts are copied from mOfficer into the stored officer and into the current
            // tab's entry. The officer star is not copied in this case.
            case 9:// 将领升级
                if (Dismissgeneral != null) {
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            user.getOfficerlist(i).setLevel(
                                    mOfficer.getLevel());
                            user.getOfficerlist(i).setEnergy(
                                    mOfficer.getEnergy());

                            user.getOfficerlist(i)
                                    .setAttack(mOfficer.getAttack());
                            user.getOfficerlist(i)
                                    .setDefence(mOfficer.getDefence());
                            user.getOfficerlist(i).setHp(mOfficer.getHp());

                            user.getOfficerlist(i).setSkillnum(
                                    mOfficer.getSkillnum());
                            user.getOfficerlist(i).setFootmannum(
                                    mOfficer
                                            .getFootmannum());
                            user.getOfficerlist(i).setRidernum(
                                    mOfficer.getRidernum());
                            user.getOfficerlist(i).setArchernum(
                                    mOfficer
                                            .getArchernum());
                            user.getOfficerlist(i).setSpecialnum(
                                    mOfficer.getSpecialnum());
                            break;
                        }
                    }
                    // Uses up one item from each matching stack, as in case 8.
                    Vector<Item> itemlist = user.getItemlistVector();
                    for (int i = 0; i < itemlist.size(); i++) {
                        if (itemlist.get(i).getXmlid() == Integer
                                .parseInt(XMLID)) {
                            Item item = itemlist.get(i);
                            if (item.getNum() > 0) {
                                item.setNum(item.getNum() - 1);
                            }
                        }
                    }
                    if (btn_index == 1) {
                        for (int i = 0; i < list_awaitorders.size(); i++) {
                            if (Dismissgeneral.getId() == list_awaitorders
                                    .get(i).getId()) {
                                AbstractDataProvider.printfortest("===>更新将领");
                                list_awaitorders.get(i).setLevel(
                                        mOfficer.getLevel());
                                list_awaitorders.get(i).setEnergy(
                                        mOfficer.getEnergy());

                                list_awaitorders.get(i).setAttack(
                                        mOfficer.getAttack());
                                list_awaitorders.get(i).setDefence(
                                        mOfficer.getDefence());
                                list_awaitorders.get(i).setHp(
                                        mOfficer.getHp());

                                list_awaitorders.get(i).setSkillnum(
                                        mOfficer.getSkillnum());
                                list_awaitorders.get(i).setFootmannum(
                                        mOfficer.getFootmannum());
                                list_awaitorders.get(i).setRidernum(
                                        mOfficer.getRidernum());
                                list_awaitorders.get(i).setArchernum(
                                        mOfficer.getArchernum());
                                list_awaitorders.get(i).setSpecialnum(
                                        mOfficer.getSpecialnum());
                                break;
                            }
                        }
                    } else if (btn_index == 2) {
                        for (int i = 0; i < list_garrison.size(); i++) {
                            if (Dismissgeneral.getId() == list_garrison.get(i)
                                    .getId()) {
                                AbstractDataProvider.printfortest("===>更新将领");
                                list_garrison.get(i).setLevel(
                                        mOfficer.getLevel());
                                list_garrison.get(i).setEnergy(
                                        mOfficer.getEnergy());

                                list_garrison.get(i).setAttack(
                                        mOfficer.getAttack());
                                list_garrison.get(i).setDefence(
                                        mOfficer.getDefence());
                                list_garrison.get(i).setHp(mOfficer.getHp());

                                list_garrison.get(i).setSkillnum(
                                        mOfficer.getSkillnum());
                                list_garrison.get(i).setFootmannum(
                                        mOfficer.getFootmannum());
                                list_garrison.get(i).setRidernum(
                                        mOfficer.getRidernum());
                                list_garrison.get(i).setArchernum(
                                        mOfficer.getArchernum());
                                list_garrison.get(i).setSpecialnum(
                                        mOfficer.getSpecialnum());
                                break;
                            }
                        }
                    }

                    // 如果有搜索过地
                    if (search != null && !search.equals("")
                            && isNumber(search)) {
                        // After a level search, the upgraded officer leaves the list once its new
                        // level differs. Searching 10, an officer raised from 10 to 11 is removed,
                        // while one raised from 9 to 10 stays. Integer.valueOf parses here without
                        // error because the level search sets search to null when the number does
                        // not fit an int.
                        switch (btn_index) {
                        case GENERAL_AWAITORDERS:
                            for (int i = 0, length = list_awaitorders.size(); i < length; i++) {
                                if (list_awaitorders.get(i).getId() == Dismissgeneral.getId()
                                        && list_awaitorders.get(i).getLevel() != Integer
                                        .valueOf(search)) {
                                    list_awaitorders.remove(i);
                                    break;
                                }
                            }
                            break;
                        case GENERAL_GARRISON:
                            for (int i = 0, length = list_garrison.size(); i < length; i++) {
                                if (list_garrison.get(i).getId() == Dismissgeneral.getId()
                                        && list_garrison.get(i).getLevel() != Integer
                                        .valueOf(search)) {
                                    list_garrison.remove(i);
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    com.belrevex.sango.model.UserInfo.saveUserInfo_(user);

                    AbstractDataProvider.printfortest("===>将领页面更新:"
                            + ScrollLayout.mCurScreen);
                    TrendsLoad(ScrollLayout.mCurScreen,
                            sango.sangoinstance, 1);
                    MyProgressDialog.stopbroadsword();
                    ShowDialogTool.showDialog(sango.sangoinstance, "",
                            "恭喜君主，将领升级成功");
                }
                break;
            // Redraws only the current page. onResumeCallBack posts this code.
            case 22:
                TrendsLoad(ScrollLayout.mCurScreen, sango.sangoinstance,
                        1);
                break;
            case 10:
                if (timer_Awaitorders_Data != null
                        && timer_Garrison_Data == null) {

                }
                break;
            // Retreat from a stronghold or an arena stronghold confirmed; both retreat methods
            // post this code. The stored officer is reset as in case 3, its entry is removed from
            // the stored WarTheatre officer list by id, and both records are saved before the
            // notifications.
            case 11:// 从据点撤防，从驻防将领变成待命
                if (type != 32) {
                    list_awaitorders.add(Dismissgeneral);
                    list_garrison.remove(Dismissgeneral);
                }
                for (int i = 0; i < user.getOfficerlistCount(); i++) {
                    if (user.getOfficerlist(i).getId() == Dismissgeneral
                            .getId()) {
                        user.getOfficerlist(i).setStation(1);
                        user.getOfficerlist(i).setCityid(-1);
                        user.getOfficerlist(i).setRidernum(0);
                        user.getOfficerlist(i).setSpecialnum(0);
                        user.getOfficerlist(i).setArchernum(0);
                        user.getOfficerlist(i).setFootmannum(0);
                        break;
                    }
                }

                WarTheatre warTheatre = com.belrevex.sango.model.UserInfo.getWarTheatre_();
                for (int i = 0; i < warTheatre.getOfficerlistCount(); i++) {
                    if (warTheatre.getOfficerlist(i).getId() == Dismissgeneral
                            .getId()) {
                        warTheatre.getOfficerlistVector().remove(i);
                        break;
                    }
                }
                com.belrevex.sango.model.UserInfo.saveWarTheatre_(warTheatre);
                com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
                SGNotificationCenter.defaultCenter().postNotification(
                        "ZHANCHANG_CHANGED_NOTIFY");
                SGNotificationCenter.defaultCenter().postNotification(
                        "M_CHANGED_NOTIFY");

                Dismissgeneral = null;
                // （4） 数据Reload
                if (list_garrison.size() >= 0) {
                    timer_Garrison_Data.clear();
                    mScrollView.mScroller.startScroll(0, 0, 0, 0);
                    initView(0);
                    TrendsLoad(0, sango.sangoinstance);
                }
                // （5） 提示
                ShowDialogTool.showDialog(sango.sangoinstance,
                        R.string.withdrawSuccess);
                break;
            // Drops the held officer without sending any request.
            case 1001:
                if (Dismissgeneral != null) {
                    Dismissgeneral = null;
                }
                break;
            // Sends the dismissal for the held officer; dismissGeneral posts 1 on success. No code
            // in this class posts 1001 or 1004; the handler is handed to showTiShiDialog together
            // with the dismissal confirmation.
            case 1004:
                if (Dismissgeneral != null) {
                    dismissGeneral(Dismissgeneral);
                }
                break;
            // Star-attribute item confirmed. Stats are copied as in case 9, and each gain reported
            // is the new value minus the listed entry's value before it is overwritten: attack
            // going from 120 to 135 reports 15. A stat that went down reports a negative number.
            case 18001:// 洗髓丹
                if (Dismissgeneral != null) {
                    int attack_add = 0;
                    int defence_add = 0;
                    int hp_add = 0;
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            user.getOfficerlist(i).setLevel(
                                    mOfficer.getLevel());
                            user.getOfficerlist(i).setEnergy(
                                    mOfficer.getEnergy());

                            user.getOfficerlist(i)
                                    .setAttack(mOfficer.getAttack());
                            user.getOfficerlist(i)
                                    .setDefence(mOfficer.getDefence());
                            user.getOfficerlist(i).setHp(mOfficer.getHp());

                            user.getOfficerlist(i).setSkillnum(
                                    mOfficer.getSkillnum());
                            user.getOfficerlist(i).setFootmannum(
                                    mOfficer.getFootmannum());
                            user.getOfficerlist(i).setRidernum(
                                    mOfficer.getRidernum());
                            user.getOfficerlist(i).setArchernum(
                                    mOfficer.getArchernum());
                            user.getOfficerlist(i).setSpecialnum(
                                    mOfficer.getSpecialnum());
                            break;
                        }
                    }

                    Vector<Item> itemlist = user.getItemlistVector();
                    for (int i = 0; i < itemlist.size(); i++) {
                        if (itemlist.get(i).getXmlid() == Integer
                                .parseInt(XMLID)) {
                            Item item = itemlist.get(i);
                            if (item.getNum() > 0) {
                                item.setNum(item.getNum() - 1);
                            }
                        }
                    }

                    if (btn_index == 1) {
                        for (int i = 0; i < list_awaitorders.size(); i++) {
                            if (Dismissgeneral.getId() == list_awaitorders
                                    .get(i).getId()) {
                                list_awaitorders.get(i).setLevel(
                                        mOfficer.getLevel());
                                list_awaitorders.get(i).setEnergy(
                                        mOfficer.getEnergy());

                                attack_add = mOfficer.getAttack()
                                        - list_awaitorders.get(i)
                                                .getAttack();
                                list_awaitorders.get(i).setAttack(
                                        mOfficer.getAttack());

                                defence_add = mOfficer.getDefence()
                                        - list_awaitorders.get(i)
                                                .getDefence();
                                list_awaitorders.get(i).setDefence(
                                        mOfficer.getDefence());

                                hp_add = mOfficer.getHp()
                                        - list_awaitorders.get(i).getHp();
                                list_awaitorders.get(i).setHp(
                                        mOfficer.getHp());

                                list_awaitorders.get(i).setSkillnum(
                                        mOfficer.getSkillnum());
                                list_awaitorders.get(i).setFootmannum(
                                        mOfficer.getFootmannum());
                                list_awaitorders.get(i).setRidernum(
                                        mOfficer.getRidernum());
                                list_awaitorders.get(i).setArchernum(
                                        mOfficer.getArchernum());
                                list_awaitorders.get(i).setSpecialnum(
                                        mOfficer.getSpecialnum());
                                break;
                            }
                        }
                    } else if (btn_index == 2) {
                        for (int i = 0; i < list_garrison.size(); i++) {
                            if (Dismissgeneral.getId() == list_garrison.get(i)
                                    .getId()) {
                                list_garrison.get(i).setLevel(
                                        mOfficer.getLevel());
                                list_garrison.get(i).setEnergy(
                                        mOfficer.getEnergy());

                                attack_add = mOfficer.getAttack()
                                        - list_garrison.get(i)
                                                .getAttack();
                                list_garrison.get(i).setAttack(
                                        mOfficer.getAttack());

                                defence_add = mOfficer.getDefence()
                                        - list_garrison.get(i)
                                                .getDefence();
                                list_garrison.get(i).setDefence(
                                        mOfficer.getDefence());

                                hp_add = mOfficer.getHp()
                                        - list_garrison.get(i).getHp();
                                list_garrison.get(i).setHp(mOfficer.getHp());

                                list_garrison.get(i).setSkillnum(
                                        mOfficer.getSkillnum());
                                list_garrison.get(i).setFootmannum(
                                        mOfficer.getFootmannum());
                                list_garrison.get(i).setRidernum(
                                        mOfficer.getRidernum());
                                list_garrison.get(i).setArchernum(
                                        mOfficer.getArchernum());
                                list_garrison.get(i).setSpecialnum(
                                        mOfficer.getSpecialnum());
                                break;
                            }
                        }
                    }

                    // 如果有搜索过地
                    if (search != null && !search.equals("")
                            && isNumber(search)) {
                        // This filter does not check the id. It removes the first listed officer
                        // whose level differs from the searched one, which can be a near-level
                        // entry added by the plus-or-minus-two window.
                        switch (btn_index) {
                        case GENERAL_AWAITORDERS:
                            for (int i = 0, length = list_awaitorders.size(); i < length; i++) {
                                if (list_awaitorders.get(i).getLevel() != Integer
                                        .valueOf(search)) {
                                    list_awaitorders.remove(i);
                                    break;
                                }
                            }
                            break;
                        case GENERAL_GARRISON:
                            for (int i = 0, length = list_garrison.size(); i < length; i++) {
                                if (list_garrison.get(i).getLevel() != Integer
                                        .valueOf(search)) {
                                    list_garrison.remove(i);
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
                    TrendsLoad(ScrollLayout.mCurScreen,
                            sango.sangoinstance, 1);
                    MyProgressDialog.stopbroadsword();
                    ShowDialogTool.showDialog(sango.sangoinstance, "",
                            "使用成功，您的将领" + Dismissgeneral.getName() + "增加了"
                                    + attack_add + "点攻击力、" + defence_add
                                    + "点防御力、" + hp_add + "点生命");
                }
                break;
            // Star-effect item confirmed. Works like case 18001, but the officer star is copied
            // too and the message lists the new star skills.
            case 18002:// 幻灵丹

                if (Dismissgeneral != null) {
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            user.getOfficerlist(i).setLevel(
                                    mOfficer.getLevel());
                            user.getOfficerlist(i).setEnergy(
                                    mOfficer.getEnergy());

                            user.getOfficerlist(i)
                                    .setAttack(mOfficer.getAttack());
                            user.getOfficerlist(i)
                                    .setDefence(mOfficer.getDefence());
                            user.getOfficerlist(i).setHp(mOfficer.getHp());

                            user.getOfficerlist(i).setSkillnum(
                                    mOfficer.getSkillnum());
                            user.getOfficerlist(i).setFootmannum(
                                    mOfficer.getFootmannum());
                            user.getOfficerlist(i).setRidernum(
                                    mOfficer.getRidernum());
                            user.getOfficerlist(i).setArchernum(
                                    mOfficer.getArchernum());
                            user.getOfficerlist(i).setSpecialnum(
                                    mOfficer.getSpecialnum());
                            user.getOfficerlist(i).setOfficerstar(
                                    mOfficer.getOfficerstar());
                            break;
                        }
                    }

                    Vector<Item> itemlist = user.getItemlistVector();
                    for (int i = 0; i < itemlist.size(); i++) {
                        if (itemlist.get(i).getXmlid() == Integer
                                .parseInt(XMLID)) {
                            Item item = itemlist.get(i);
                            if (item.getNum() > 0) {
                                item.setNum(item.getNum() - 1);
                            }
                        }
                    }

                    if (btn_index == 1) {
                        for (int i = 0; i < list_awaitorders.size(); i++) {
                            if (Dismissgeneral.getId() == list_awaitorders
                                    .get(i).getId()) {
                                list_awaitorders.get(i).setLevel(
                                        mOfficer.getLevel());
                                list_awaitorders.get(i).setEnergy(
                                        mOfficer.getEnergy());

                                list_awaitorders.get(i).setAttack(
                                        mOfficer.getAttack());
                                list_awaitorders.get(i).setDefence(
                                        mOfficer.getDefence());
                                list_awaitorders.get(i).setHp(
                                        mOfficer.getHp());

                                list_awaitorders.get(i).setSkillnum(
                                        mOfficer.getSkillnum());
                                list_awaitorders.get(i).setFootmannum(
                                        mOfficer.getFootmannum());
                                list_awaitorders.get(i).setRidernum(
                                        mOfficer.getRidernum());
                                list_awaitorders.get(i).setArchernum(
                                        mOfficer.getArchernum());
                                list_awaitorders.get(i).setSpecialnum(
                                        mOfficer.getSpecialnum());
                                list_awaitorders.get(i).setOfficerstar(
                                        mOfficer.getOfficerstar());
                                break;
                            }
                        }
                    } else if (btn_index == 2) {
                        for (int i = 0; i < list_garrison.size(); i++) {
                            if (Dismissgeneral.getId() == list_garrison.get(i)
                                    .getId()) {
                                list_garrison.get(i).setLevel(
                                        mOfficer.getLevel());
                                list_garrison.get(i).setEnergy(
                                        mOfficer.getEnergy());

                                list_garrison.get(i).setAttack(
                                        mOfficer.getAttack());
                                list_garrison.get(i).setDefence(
                                        mOfficer.getDefence());
                                list_garrison.get(i).setHp(mOfficer.getHp());

                                list_garrison.get(i).setSkillnum(
                                        mOfficer.getSkillnum());
                                list_garrison.get(i).setFootmannum(
                                        mOfficer.getFootmannum());
                                list_garrison.get(i).setRidernum(
                                        mOfficer.getRidernum());
                                list_garrison.get(i).setArchernum(
                                        mOfficer.getArchernum());
                                list_garrison.get(i).setSpecialnum(
                                        mOfficer.getSpecialnum());
                                list_garrison.get(i).setOfficerstar(
                                        mOfficer.getOfficerstar());
                                break;
                            }
                        }
                    }

                    // 如果有搜索过地
                    if (search != null && !search.equals("")
                            && isNumber(search)) {
                        switch (btn_index) {
                        case GENERAL_AWAITORDERS:
                            for (int i = 0, length = list_awaitorders.size(); i < length; i++) {
                                if (list_awaitorders.get(i).getLevel() != Integer
                                        .valueOf(search)) {
                                    list_awaitorders.remove(i);
                                    break;
                                }
                            }
                            break;
                        case GENERAL_GARRISON:
                            for (int i = 0, length = list_garrison.size(); i < length; i++) {
                                if (list_garrison.get(i).getLevel() != Integer
                                        .valueOf(search)) {
                                    list_garrison.remove(i);
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    com.belrevex.sango.model.UserInfo.saveUserInfo_(user);
                    TrendsLoad(ScrollLayout.mCurScreen,
                            sango.sangoinstance, 1);

                    // Joins the "des" field of each star skill from starofficerskills.plist with
                    // commas, then trims the trailing comma: skills described as A and B give
                    // "A,B". If an exception occurs midway, the text keeps what was joined so far,
                    // trailing comma included, and the message is still shown.
                    String skillsStr = "";
                    try {
                        Map map = (Map) new SaxPlistParser(
                                new SGFileInputStream("starofficerskills.plist"))
                                .parse();
                        for (int i = 0; i < mOfficer.getOfficerstar()
                                .getStarskillsCount(); i++) {
                            int xmlid = mOfficer.getOfficerstar()
                                    .getStarskills(i);
                            String des = ((Map) map.get(xmlid + "")).get("des")
                                    .toString();
                            skillsStr += (des + ",");
                        }
                        if (skillsStr != null && !skillsStr.equals("")) {
                            skillsStr = skillsStr.substring(0,
                                    skillsStr.length() - 1);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyProgressDialog.stopbroadsword();
                    ShowDialogTool.showDialog(sango.sangoinstance, "",
                            "使用成功，您的将领" + Dismissgeneral.getName()
                                    + "星级特效已替换为：" + skillsStr);
                }
                break;

            default:
                break;
            }
        }
    };
    private boolean PageLoading = false;

    /**
     * Gates overlay 31 in onResumeCallBack. It is cleared when mission 34 is reached outside xmlId
     * 7.
     */
    private boolean isnewguide = true;

    /**
     * Switches tabs on ACTION_UP. The event is ignored while loading or when that tab is already
     * selected; otherwise the two button backgrounds swap, btn_index changes and the grid rebuilds
     * from page 0. Every event on the first tab returns true, while the second tab returns true
     * only for ACTION_UP.
     */
    private View.OnTouchListener gengeral_Listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (R.id.gengeralpanel_btn_gengeral_awaitorders == v.getId()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (loading) {
                        return true;
                    }
                    if (btn_index != 1) {
                        if (list_awaitorders == null) {
                            return true;
                        }
                        general_awaitorders
                                .setBackgroundResource(R.drawable.daimingjianglingbutton);
                        general_garrison
                                .setBackgroundResource(R.drawable.zhufangjianglingbutton2);
                        btn_index = GENERAL_AWAITORDERS;
                        mScrollView.mScroller.startScroll(0, 0, 0, 0);
                        initView(0);
                        TrendsLoad(0, sango.sangoinstance);
                    }
                }
                result = true;
            } else if (R.id.generalpanel_btn_garrison == v.getId()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (loading) {
                        return true;
                    }
                    if (btn_index != 2) {
                        general_garrison
                                .setBackgroundResource(R.drawable.zhufangjianglingbutton);
                        general_awaitorders
                                .setBackgroundResource(R.drawable.daimingjianglingbutton2);
                        btn_index = GENERAL_GARRISON;
                        if (list_garrison == null) {
                            return true;
                        }
                        mScrollView.mScroller.startScroll(0, 0, 0, 0);
                        initView(0);
                        TrendsLoad(0, sango.sangoinstance);
                    }
                    result = true;
                }
            }
            return result;
        }
    };

    /** 获取列表 */
    private Vector<Officer> getCorrectList(int btn_index) {
        // Returns the live field for 1 or 2 and null for any other value, so callers get whichever
        // list the field holds at call time.
        Vector<Officer> list_awaitorders = null;
        switch (btn_index) {
        case GENERAL_AWAITORDERS:
            list_awaitorders = this.list_awaitorders;
            break;
        case GENERAL_GARRISON:
            list_awaitorders = this.list_garrison;
            break;
        }
        return list_awaitorders;
    }

    /** 将领给力给参 */
    private String getGeiliParams(Officer mGeneral) {
        // Builds the query "?p0=<user id>&p1=<officer id>": user 5001 with officer 77 gives
        // "?p0=5001&p1=77". Returns null when no officer is given. The level-up and star-item
        // requests append "&p2=..." to this string.
        String params = null;

        if (mGeneral != null) {
            params = "?p0=" + NetWork.getUserIdNative() + "&p1=" + mGeneral.getId();
        }
        return params;
    }

    /**
     * Worker threads call this, so the dialog work is posted to the handler's thread. It also
     * stops the spinner that onActivityResultCallBack started.
     */
    private void postRequestError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.stopbroadsword();
                ShowDialogTool.showDialog(sango.sangoinstance, R.string.DATA_ACCESS_ERROR);
            }
        });
    }

    /** 将领给力 */
    private void SendGeiliMessage(final Officer mGeneral) {
        // Geili request ("revive") on a pool thread. Status "1" shows the error dialog and posts
        // the error code as a what value; status "2" posts 8. A null reply posts nothing.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "revive";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface("officerService", action,
                                getGeiliParams(mGeneral), 0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("1")) {
                        postRequestError();
                        try {
                            String errorcode = result.getString("errorcode");
                            handler.sendEmptyMessage(Integer.parseInt(errorcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("2")) {
                        handler.sendEmptyMessage(8);
                    }
                }
            }
        });

    }

    /** 将领升级 */
    private void sendJiangLingShengJiMessage(final Officer mGeneral) {
        // Level-up request: "useProp" with p2 921, the same id onActivityResultCallBack checks. On
        // status "2", judgeMissions first opens award screens, then levelUpOfficer is parsed into
        // mOfficer and 9 is posted. A JSONException from judgeMissions lands in the catch below,
        // and 9 is not posted.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "useProp";
                String params = getGeiliParams(mGeneral) + "&p2=921";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface("officerService", action, params, 0);
                if (result != null) {
                    try {
                        String status = result.getString("status");
                        if (status.equals("1")) {
                            postRequestError();
                            // The error code is read with getInt here, while the other requests
                            // parse it from a string; either way it becomes the what value.
                            handler.sendEmptyMessage(result.getInt("errorcode"));
                        } else if (status.equals("2")) {
                            JSONObject jsonObj = result
                                    .getJSONObject("levelUpOfficer");
                            if (jsonObj != null) {
                                // mOfficer is assigned before the message is sent, so case 9 reads
                                // the new stats.
                                mOfficer = TransferAPI.parseOfficer(jsonObj);
                                judgeMissions(jsonObj);
                                handler.sendEmptyMessage(9);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** 判断任务 */
    private static void judgeMissions(JSONObject jsonObjData)
            throws JSONException {
        // Opens award screens for tasks the last action finished. Each id in completeDailyTaskIds,
        // and each dailyMissionList entry whose completed string parses as true, opens one screen
        // with 2 as the second argument. For 1 as the second argument, completeMissions is used
        // when present and only its first entry is shown. Otherwise the first missions entry whose
        // totalCondition equals currentCondition is shown and the method returns: entries 5/3 then
        // 4/4 show the second. Missing fields throw JSONException to the caller.
        if (jsonObjData != null) {
            // 每日任务成就
            if (jsonObjData.has("completeDailyTaskIds")) {
                JSONArray completeDailyTaskIds = new JSONArray(
                        jsonObjData.get("completeDailyTaskIds").toString());
                for (int i = 0; i < completeDailyTaskIds.length(); i++) {
                    Cocos2dxActivity.showReceiveAwardsActivity(
                            completeDailyTaskIds.getInt(i) + "", 2);
                }
            }

            // 日常任务
            if (jsonObjData.has("dailyMissionList")) {
                JSONArray dailyMissionList = new JSONArray(
                        jsonObjData.get("dailyMissionList").toString());
                for (int i = 0; i < dailyMissionList.length(); i++) {
                    JSONObject obj = dailyMissionList.getJSONObject(i);
                    Boolean completed = Boolean.parseBoolean(obj
                            .getString("completed"));
                    if (completed) {
                        Cocos2dxActivity.showReceiveAwardsActivity(
                                obj.getString("index"), 2);
                    }
                }
            }

            // 成就
            if (jsonObjData.has("completeMissions")) {
                JSONArray arrCompleteMissions = new JSONArray(
                        jsonObjData.getString("completeMissions"));
                if (arrCompleteMissions.length() > 0) {
                    int xmlId = Integer.parseInt(arrCompleteMissions
                            .getJSONObject(0).getString("xmlId"));
                    Cocos2dxActivity
                            .showReceiveAwardsActivity("" + xmlId, 1);
                }
            } else {
                if (jsonObjData.has("missions")) {
                    JSONArray arrMissions = new JSONArray(
                            jsonObjData.getString("missions"));
                    if (arrMissions.length() > 0) {
                        for (int i = 0; i < arrMissions.length(); i++) {
                            JSONObject joMissions = arrMissions.getJSONObject(i);
                            int totalCondition = Integer.parseInt(joMissions
                                    .getString("totalCondition"));
                            int currentCondition = Integer.parseInt(joMissions
                                    .getString("currentCondition"));
                            if (totalCondition == currentCondition) {
                                int xmlId = Integer.parseInt(joMissions
                                        .getString("xmlId"));
                                Cocos2dxActivity.showReceiveAwardsActivity("" + xmlId,
                                        1);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /** 道具选择后的回调 */
    public void onActivityResultCallBack(int requestCode, Intent data) {
        // Item-picker result. Request code 1 is the code the geili button passes to
        // TreasureDialog.create. The saved page is restored first so later redraws land on the
        // page the player left, then a branch is chosen by the xmlId string. Each branch finds the
        // held officer in the stored list by id and shows a refusal dialog when its condition
        // fails.
        switch (requestCode) {
        case 1:
            if (Dismissgeneral != null) {
                SharedPreferences appPages = sango.sangoinstance
                        .getSharedPreferences("GeneralPanel_page", 0);

                int temp_page = appPages.getInt("page_number", 0);
                ScrollLayout.mCurScreen = temp_page;
                Bundle mBundle = data.getExtras();
                // 写XMLID
                XMLID = mBundle.getString("xmlId");
                // XMLID is compared as a string, so only these exact spellings select a branch.
                if (XMLID.equals("921")) {
                    MyProgressDialog.showbroadsword(sango.sangoinstance);
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            int maxjilevel = user.getOfficerlist(i)
                                    .getLevel();
                            // The level cap is three times the main city's level. With a level-10
                            // main city, an officer at 29 is sent and one at 30 is refused.
                            if (maxjilevel < (user.getMaincity().getLevel() * 3)) {
                                sendJiangLingShengJiMessage(Dismissgeneral);
                            } else {
                                MyProgressDialog.stopbroadsword();
                                ShowDialogTool.showDialog(
                                        sango.sangoinstance, "", "该将领已经达到等级上限!");
                                break;
                            }
                            break;
                        }
                    }
                } else if (XMLID.equals("751")) {
                    MyProgressDialog.showbroadsword(sango.sangoinstance);
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            // Geili is only requested below full energy of 10. This loop has no
                            // break, so it checks every entry with the held id.
                            if (user.getOfficerlist(i).getEnergy() < 10) {
                                SendGeiliMessage(Dismissgeneral);
                            } else {
                                MyProgressDialog.stopbroadsword();
                                ShowDialogTool.showDialog(
                                        sango.sangoinstance,
                                        "",
                                        Tool.GetTool()
                                                .getResourceString(
                                                        R.string.SGALERT_MESSAGE_VIEW_TEXT2));
                            }
                        }
                    }
                } else if (XMLID.equals("18001")) {
                    MyProgressDialog.showbroadsword(sango.sangoinstance);
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            // 18001 needs a star level above 0. Like 18002, it goes through
                            // showPassDialog for confirmation instead of sending at once.
                            if (user.getOfficerlist(i).getOfficerstar() != null) {
                                if (user.getOfficerlist(i).getOfficerstar()
                                        .getStarlevel() > 0) {
                                    showPassDialog(0);
                                } else {
                                    MyProgressDialog.stopbroadsword();
                                    ShowDialogTool.showDialog(
                                            sango.sangoinstance, "",
                                            "该将领不是星级将领！");
                                }
                            } else {
                                MyProgressDialog.stopbroadsword();
                                ShowDialogTool.showDialog(
                                        sango.sangoinstance, "",
                                        "该将领不是星级将领！");
                            }
                            break;
                        }
                    }
                } else if (XMLID.equals("18002")) {
                    MyProgressDialog.showbroadsword(sango.sangoinstance);
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            // 18002 needs a star level above 1, so one-star officers are refused
                            // as well.
                            if (user.getOfficerlist(i).getOfficerstar() != null) {
                                if (user.getOfficerlist(i).getOfficerstar()
                                        .getStarlevel() > 1) {
                                    showPassDialog(1);
                                } else {
                                    MyProgressDialog.stopbroadsword();
                                    ShowDialogTool.showDialog(
                                            sango.sangoinstance, "",
                                            "2星以下将领没有星级特效!");
                                }
                            } else {
                                MyProgressDialog.stopbroadsword();
                                ShowDialogTool.showDialog(
                                        sango.sangoinstance, "",
                                        "2星以下将领没有星级特效!");
                            }
                            break;
                        }
                    }
                } else if (XMLID.equals("916") || XMLID.equals("917")) {
                    MyProgressDialog.showbroadsword(sango.sangoinstance);
                    for (int i = 0; i < user.getOfficerlistCount(); i++) {
                        if (user.getOfficerlist(i).getId() == Dismissgeneral
                                .getId()) {
                            // 等级上限为主城等级*3
                            int maxjilevel = user.getOfficerlist(i)
                                    .getLevel();
                            // Items 916 and 917 use the same cap as 921, checked before the
                            // station test.
                            if (maxjilevel >= (user.getMaincity().getLevel() * 3)) {
                                MyProgressDialog.stopbroadsword();
                                ShowDialogTool.showDialog(
                                        sango.sangoinstance, "", "该将领已经达到等级上限!");
                                break;
                            }
                            // Only station 1 officers proceed. The panel is closed, and panel 12
                            // opens with GENERALSELECT_TYPE 3, the item id, and the officer
                            // serialized with toBytes.
                            if (user.getOfficerlist(i).getStation() == 1) {
                                MyProgressDialog.stopbroadsword();
                                Bundle mBundle1 = new Bundle();
                                mBundle1.putInt("GENERALSELECT_TYPE", 3);
                                mBundle1.putString("xmlid", XMLID);
                                byte[] bt = Dismissgeneral.toBytes();
                                mBundle1.putByteArray("Officer", bt);
                                sango.sangoinstance.removePanel();
                                sango.sangoinstance.addPanelView(12,
                                        mBundle1);
                                break;
                            } else {
                                MyProgressDialog.stopbroadsword();
                                ShowDialogTool
                                        .showDialog(
                                                sango.sangoinstance,
                                                "",
                                                Tool.GetTool()
                                                        .getResourceString(
                                                                R.string.OFFICER_CAN_NOT_USE_CHUANGONGDAN));
                                break;
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Confirmation for the two star items. The parameter type (0 for 18001, 1 for 18002) hides the
     * field of the same name. The confirm handler reads Dismissgeneral at click time, not when the
     * dialog was built, and cancel only closes the dialog.
     */
    private void showPassDialog(final int type) {
        MyProgressDialog.stopbroadsword();
        final Dialog passDialog = new Dialog(sango.sangoinstance,
                R.style.MyTransparentPanel);
        passDialog.setContentView(R.layout.zhengcheng_dialog);
        passDialog.show();
        ImageButton ib_confirm = (ImageButton) passDialog
                .findViewById(R.id.ib_confirm);
        ImageButton ib_back = (ImageButton) passDialog
                .findViewById(R.id.ib_cancel);
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                passDialog.cancel();
            }
        });
        if (type == 0) {
            ((TextView) passDialog.findViewById(R.id.tv_text_content))
                    .setText("使用洗髓丹后，将重新分配您的此星级将领增加的属性点。是否使用？");
        } else {
            ((TextView) passDialog.findViewById(R.id.tv_text_content))
                    .setText("使用幻灵丹后，将重新随机您的此星级将领的星级特效。是否使用？");
        }
        ib_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                passDialog.dismiss();
                if (type == 0) {
                    sendXiSuiDanMessage(Dismissgeneral);
                } else {
                    sendHuanLingDanMessage(Dismissgeneral);
                }
            }
        });
    }

    protected void sendXiSuiDanMessage(final Officer officer2) {
        // Sends "useOfficerStarProp" with p2 18001. Only status "2" is handled; other statuses
        // post nothing. If the reply has no "officer" object, jsonObj still points at the whole
        // reply, and that is what gets parsed into mOfficer before 18001 is posted.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "useOfficerStarProp";
                String params = getGeiliParams(officer2) + "&p2=18001";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface("officerService", action, params, 0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("2")) {
                        JSONObject jsonObj = result;
                        try {
                            jsonObj = result.getJSONObject("officer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObj != null) {
                            mOfficer = TransferAPI.parseOfficer(jsonObj);
                            handler.sendEmptyMessage(18001);
                        }
                    }
                }
            }
        });
    }

    protected void sendHuanLingDanMessage(final Officer officer2) {
        // Same request with p2 18002; on success it posts 18002, which also updates the officer
        // star.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "useOfficerStarProp";
                String params = getGeiliParams(officer2) + "&p2=18002";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface("officerService", action, params, 0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("2")) {
                        JSONObject jsonObj = result;
                        try {
                            jsonObj = result.getJSONObject("officer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObj != null) {
                            mOfficer = TransferAPI.parseOfficer(jsonObj);
                            handler.sendEmptyMessage(18002);
                        }
                    }
                }
            }
        });
    }

    /** 从据点撤回将领 */
    private void retreatStronghold(final Officer general) {
        // Sends "retreatStronghold" on strongholdService with the native user id. Status "2" posts
        // 11 and status "1" posts the error code. The action button uses it for station 6.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "retreatStronghold";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface(
                                "strongholdService",
                                action,
                                "?p0=" + NetWork.getUserIdNative() + "&p1="
                                        + general.getId(),
                                0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("1")) {
                        try {
                            String errorcode = result.getString("errorcode");
                            handler.sendEmptyMessage(Integer.parseInt(errorcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("2")) {
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        });
    }

    /** 从擂台据点撤回将领 */
    private void retreatArenaStronghold(final Officer general) {
        // Arena version used for station 7. p0 is the id from the loaded UserInfo instead of
        // NetWork.getUserIdNative(), and success also posts 11.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "retreatArenaStronghold";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface(
                                "worldArenaService",
                                action,
                                "?p0=" + user.getUser().getId() + "&p1="
                                        + general.getId(), 0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("1")) {
                        try {
                            String errorcode = result.getString("errorcode");
                            handler.sendEmptyMessage(Integer.parseInt(errorcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("2")) {
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        });
    }

    /** 从城池撤防 */
    private void withdrawGeneral(final Officer general) {
        // Sends "withdraw" on cityService. Success posts 3, which clears the city slot according
        // to the officer's station.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "withdraw";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .publicNetIntface("cityService", action,
                                getwithdrawGeneralParams(general), 0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("1")) {
                        try {
                            String errorcode = result.getString("errorcode");
                            handler.sendEmptyMessage(Integer.parseInt(errorcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("2")) {
                        handler.sendEmptyMessage(3);
                    }
                }
            }
        });
    }

    /** 撤防参数设置 */
    private String getwithdrawGeneralParams(Officer general) {
        // Maps stations 3, 4 and 5 to a one-letter target and sends the officer's city id as p2:
        // station 4 in city 12 for user 5001 gives "?p0=5001&p1=s&p2=12". Any other station leaves
        // target null, which is written into the string as "null".
        String target = null;
        switch (general.getStation()) {
        case 3:
            target = "m";
            String params = "?p0=" + NetWork.getUserIdNative() + "&p1="
                    + target + "&p2=100";
            break;
        case 4:
            target = "s";
            break;
        case 5:
            target = "a";
            break;
        }
        return "?p0=" + NetWork.getUserIdNative() + "&p1=" + target + "&p2="
                + general.getCityid();
    }

    /** 解雇将领 */
    private void dismissGeneral(final Officer general) {
        // Uses the dismiss call instead of publicNetIntface. Success posts 1 and failure posts the
        // error code.
        AbstractDataProvider.setContext(sango.sangoinstance);
        Tool.GetTool().getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String action = "dismiss";
                JSONObject result = SangoOfficerDetaisNetAPI.getInstance()
                        .dismiss("officerService", action,
                                getDismissParams(general), 0);

                if (result != null) {
                    String status = null;

                    try {
                        status = result.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("1")) {
                        try {
                            String errorcode = result.getString("errorcode");
                            handler.sendEmptyMessage(Integer.parseInt(errorcode));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("2")) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });

    }

    /** 解雇将领参数 */
    private String getDismissParams(Officer general) {
        String params = null;

        if (general != null) {
            params = "?p0=" + NetWork.getUserIdNative() + "&p1="
                    + general.getId();
        }
        return params;
    }

    /** 将领数据更新 */
    public void TrendsLoad(int name, Context mContext) {
        // Builds grids for the current tab after sysnBitMap loads names and heads for pages name
        // and name+1. With name 0 it adds page 0, then page 1 if there are more than four
        // officers. With a larger name it only appends page name+1, after whatever children
        // already exist. From page 0, 13 officers get pages 0 and 1, not 2 and 3.
        if (mScrollView != null) {
            Vector<Officer> list_awaitorders = getCorrectList(btn_index);

            sysnBitMap(name, list_awaitorders);

            if (mContext != null && list_awaitorders.size() >= 0) {
                if (name == 0) {
                    GridView appPage = new GridView(mContext);
                    appPage.setNumColumns(4);
                    appPage.setHorizontalSpacing(ViewUtils.dip2px(mContext, 5));
                    appPage.setVerticalSpacing(0);
                    myAppAdapter = new MyAppAdapter(mContext, list_awaitorders,
                            0, appPage);
                    appPage.setAdapter(myAppAdapter);
                    appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    mScrollView.addView(appPage);
                }
                if (list_awaitorders.size() > APP_PAGE_SIZE) {
                    GridView appPage = new GridView(mContext);
                    appPage.setNumColumns(4);
                    appPage.setHorizontalSpacing(ViewUtils.dip2px(mContext, 5));
                    appPage.setVerticalSpacing(0);
                    myAppAdapter = new MyAppAdapter(mContext, list_awaitorders,
                            name + 1, appPage);
                    appPage.setAdapter(myAppAdapter);
                    appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    mScrollView.addView(appPage);
                }
                generalcurrent = name;
            }
        }
    }

    /** 将领数据更新 */
    public void TrendsLoad(int name, Context mContext, int what) {
        // Replaces the grid at index name with a fresh grid for that page and keeps the others. It
        // needs an existing child at that index and a non-empty list. It does not call sysnBitMap,
        // so it relies on heads loaded earlier; the what argument only selects this overload.
        if (mScrollView != null) {
            Vector<Officer> list_awaitorders = getCorrectList(btn_index);
            if (mContext != null && list_awaitorders != null
                    && list_awaitorders.size() >= 1 && mScrollView != null) {
                GridView appPage = new GridView(mContext);
                appPage.setNumColumns(4);
                appPage.setHorizontalSpacing(ViewUtils.dip2px(mContext, 5));
                appPage.setVerticalSpacing(0);
                myAppAdapter = new MyAppAdapter(mContext, list_awaitorders,
                        name, appPage);
                appPage.setAdapter(myAppAdapter);
                appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
                mScrollView.removeViewAt(name);
                mScrollView.addView(appPage, name);
                generalcurrent = name;
            }
        }
    }

    /** 数据同步 */
    private void sysnBitMap(int name, Vector<Officer> list_awaitorders) {
        // Covers two pages starting at page name, so both grids TrendsLoad may build have names
        // and heads. name 1 with 10 officers gives start 4 and end min(12, 10) = 10.
        int start = APP_PAGE_SIZE * name;
        int end = start + (APP_PAGE_SIZE * 2);
        if (end < list_awaitorders.size()) {
            end = start + (APP_PAGE_SIZE * 2);
        } else {
            end = list_awaitorders.size();
        }
        for (int j = start; j < end; j++) {
            if (j < list_awaitorders.size()) {
                Officer mGeneral = list_awaitorders.get(j);
                String officerDatas = Tool
                        .getOfficerDataByXmlIdNative(mGeneral.getXmlid());
                String[] data = officerDatas.split("\\|");
                String pngpath = data[1];
                // Same naming rule as the name search: xmlId below 10 uses Tool.getOfficerName,
                // otherwise field 0 of the data string.
                if (mGeneral.getXmlid() < 10) {
                    mGeneral.setName(Tool.getOfficerName(mGeneral
                            .getXmlid(), mGeneral.getNameposition()));
                } else {
                    mGeneral.setName(data[0]);
                }
                general_image.put(pngpath,
                        getBitMapUsedCache("headicon/" + pngpath));
            }
        }
    }

    /** 擂台据点请求 */
    void sendLeiTaiRequest(final String servicename,
            final String methodname, final String urlParam) {
        // Arena occupation on a pool thread. Both shared fields are written here and read by
        // myHandler. Only status "2" posts OCCUPY_RESULT, so a failed parse or any other status
        // shows nothing. The caller closes the panel right after this call, so the result is
        // handled after the panel has been removed.
        Tool.GetTool().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                AbstractDataProvider.setContext(sango.sangoinstance);
                battle_Result = sangoService.Transfer(servicename, methodname,
                        urlParam);
                Log.d("cxl",
                        "java occupyArenaStronghold result data =="
                                + battle_Result);
                if (battle_Result != null) {
                    try {
                        battle_result_map = TransferAPI
                                .parseBattleResultJsonData(battle_Result, -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        battle_result_map = null;
                    }
                    if (battle_result_map != null
                            && battle_result_map.get("status") != null
                            && "2".equals(battle_result_map.get("status"))) {
                        Message msg = new Message();
                        msg.what = OCCUPY_RESULT;
                        myHandler.sendMessage(msg);

                    }
                }
            }
        });

    }

    private native void refreshLeiTaiNative();

    /**
     * Handles the arena reply on the thread that created this panel. With a battleResult and a
     * fightId other than "-1", it updates the held officer and the stored UserInfo, saves, plays
     * the fight movie and refreshes the native side. With no battleResult, it locks the officer at
     * station 7 and shows the JUDIAN dialog. Dismissgeneral is not cleared on this path and must
     * still hold the attacking officer.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case OCCUPY_RESULT:
                if (battle_result_map != null
                        && battle_result_map.containsKey("battleResult")) {
                    Object fightId = battle_result_map.get("fightId");
                    // A fightId of "-1" skips every update, including the native refresh.
                    if (!fightId.equals("-1")) {
                        JSONObject jData = null;
                        try {
                            jData = battle_Result.getJSONObject("battleResult");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Re-reads the stored UserInfo so the update is applied to the saved copy
                        // rather than the panel's earlier snapshot.
                        user = com.belrevex.sango.model.UserInfo.getUserInfo_();

                        for (int i = 0; i < user.getOfficerlistCount(); i++) {
                            if (user.getOfficerlist(i).getId() == Dismissgeneral
                                    .getId()) {
                                // Energy defaults to 10 when attackOfficerAfterBattle is null, and
                                // stays 10 if reading it throws.
                                String aEnergy = "10";
                                if (jData.isNull("attackOfficerAfterBattle")) {

                                } else {
                                    try {
                                        aEnergy = jData.getJSONObject(
                                                "attackOfficerAfterBattle")
                                                .getString("energy");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Dismissgeneral.setEnergy(Integer
                                        .parseInt(aEnergy));
                                // The lock is applied only on a win, tested by comparing the
                                // flag's string form with "true".
                                if (battle_result_map
                                        .containsKey("isAttackPartyFightingWin")
                                        && battle_result_map.get(
                                                "isAttackPartyFightingWin")
                                                .toString().equals("true")) {
                                    Dismissgeneral.setStation(7);
                                    // getView compares this against the seconds since the
                                    // timestamp, so 3600 from now keeps the officer locked for one
                                    // hour.
                                    Dismissgeneral.setTofreelefttime(3600);
                                    Dismissgeneral.setTimestamp(System.currentTimeMillis() / 1000.0);
                                }
                                try {
                                    jData.getJSONObject(
                                            "attackOfficerAfterBattle")
                                            .get("toFreeLeftTime").toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The stored entry is replaced by the held object itself, so all
                                // of its fields, not only energy, station and lock time, overwrite
                                // the stored ones.
                                user.getOfficerlistVector().set(i,
                                        Dismissgeneral);
                                break;
                            }
                        }

                        // Updates the arena fight limit when the reply carries one.
                        if (battle_result_map.containsKey("limit")) {
                            String limit = battle_result_map.get("limit")
                                    .toString();
                            user.setWorldarenafightlimit(Integer
                                    .parseInt(limit));
                        }
                        com.belrevex.sango.model.UserInfo.saveUserInfo_(user);

                        if (battle_Result != null)
                            sango.playFightingMovie(battle_Result
                                    .toString(), type);

                        refreshLeiTaiNative();
                    }
                } else {
                    if (battle_result_map != null
                            && !battle_result_map.containsKey("battleResult")) {
                        refreshLeiTaiNative();
                        user = com.belrevex.sango.model.UserInfo.getUserInfo_();
                        for (int i = 0; i < user.getOfficerlistCount(); i++) {
                            if (user.getOfficerlist(i).getId() == Dismissgeneral
                                    .getId()) {
                                // Without a battleResult the officer is locked at station 7 for
                                // 3600 seconds, the same as after a win.
                                Dismissgeneral.setStation(7);
                                Dismissgeneral.setTofreelefttime(3600);
                                Dismissgeneral.setTimestamp(System.currentTimeMillis() / 1000.0);
                                user.getOfficerlistVector().set(i,
                                        Dismissgeneral);
                                break;
                            }
                        }
                        com.belrevex.sango.model.UserInfo.saveUserInfo_(user);

                        ShowDialogTool.showDialog(sango.instance,
                                R.string.JUDIAN);
                    }
                }
                break;
            case OCCUPY_ERROR:
                ShowDialogTool.showDialog(sango.sangoinstance,
                        R.string.DATA_ACCESS_ERROR);
                break;

            }
        }
    };

    /**
     * Does its work only while list_awaitorders is set, so a second call only runs System.gc. The
     * grids are removed before can_learn_bg is recycled so no cell draws a recycled bitmap.
     * Afterwards initView has to run again before the panel is used.
     */
    public void releaseResource() {
        if (list_awaitorders != null) {
            list_awaitorders.clear();
            list_awaitorders = null;

            if (list_garrison != null) {
                list_garrison.clear();
                list_garrison = null;
            }
            if (general_image != null) {
                general_image.clear();
                general_image = null;
            }
            if (imageCache != null) {
                imageCache.clear();
                imageCache = null;
            }
            if (equipActor != null) {
                equipActor.clear();
                equipActor = null;
            }
            if (!can_learn_bg.isRecycled()) {
                mScrollView.removeAllViews();
                can_learn_bg.recycle();
            }
            mOfficer = null;
            if (myFrameLayout != null) {
                myFrameLayout = null;
            }
            general_Level_Layout = null;
            general_Level_Layout = null;
            myAppAdapter = null;
            bagpanelpage = null;
            pageView = null;
        }
        System.gc();
    }

    /**
     * 使用了缓存机制的图片加载
     * 
     * @param imageUrl
     * @return
     */
    public Bitmap getBitMapUsedCache(String imageUrl) {
        // 查询缓存中是否有该图.
        Bitmap bitmap;
        // Cache lookup by path. A soft reference cleared by the collector falls through to
        // recreation. A null from ViewUtils.createImage is stored as well, and the next call tries
        // again.
        if (imageCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
            bitmap = softReference.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        // 缓存中没有图,重新创建并放入缓存.
        bitmap = ViewUtils.createImage(imageUrl, sango.sangoinstance);
        imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
        return bitmap;
    }

    /**
     * Key hook. During the campaign guide, until maxFightedRebelCityId reaches 5, every key goes
     * to MyonKeyDown and is consumed. Back opens the exit dialog when isWithinforAdaptive holds
     * and either xmlId is below 5 or getSmallXmlId() is 7 at mission 35. Any other back closes
     * dialog 1 and returns false.
     */
    public boolean onKeyDownCallBack(int keyCode, KeyEvent event) {
        boolean result = false;
        if (MyMilitaryPlanView.m_isZhengZhanNewGuide
                && MyMilitaryPlanView.maxFightedRebelCityId < 5) {
            sango.sangoinstance.MyonKeyDown(event, sango.sangoinstance);
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((sango.isWithinforAdaptive() && MyHardGuide
                    .getNewGuideHardView().xmlId < 5)
                    || (sango.isWithinforAdaptive()
                            && ViewUtils.getSmallXmlId() == 7 && MyHardGuide
                            .getNewGuideHardView().currentMission == 35)) {
                sango.sangoinstance.showExitDialog(sango.sangoinstance);
                result = true;
            } else {
                ShowDialogTool.closeDialog(1);
            }
        }
        return result;
    }

    /**
     * True when every character is a digit per Character.isDigit: "12" is true, "1a" false, and ""
     * true, which is why the search button tests for empty first.
     */
    public boolean isNumber(String str) {
        boolean result = true;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initCrusade(String roomName, int haveMapProgress) {

    }

    /**
     * Adapter for one page. It copies its slice of the tab list at construction, so later list
     * changes need a new adapter: page 2 of 10 officers holds indices 8 and 9.
     */
    class MyAppAdapter extends BaseAdapter {

        /**
         * Time of the last ACTION_DOWN on any head in this page. ACTION_UP compares against it
         * with a 300 ms limit.
         */
        long start = 0l;

        private Vector<Officer> list_awaitorders;

        public MyAppAdapter(Context context, Vector<Officer> list_awaitordersAll, int page,
                GridView ListView) {
            mContext = context;
            list_awaitorders = new Vector<Officer>();
            mPage = page;
            int begin = mPage * 4;
            int end = begin + APP_PAGE_SIZE;
            for (int i = begin; i < list_awaitordersAll.size(); i++) {
                if (i >= end) {
                    break;
                }
                list_awaitorders.add(list_awaitordersAll.get(i));
            }
            listview = ListView;
            asyncImageLoader = new AsyncTextLoader();
        }

        @Override
        public int getCount() {
            return list_awaitorders.size();// 一层的大小。
        }

        @Override
        public Object getItem(int position) {
            return list_awaitorders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one officer cell: head, name, skill slots, star flag, level bar, colored stats,
         * troop total, energy, status note, and two buttons whose listeners store the cell's
         * officer in Dismissgeneral.
         */
        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.general_item, null);
                holder = new ViewHolder();
                holder.layout_bg = (RelativeLayout) convertView.findViewById(R.id.general_bg_id);
                holder.officerStar_flag = (ImageView) convertView.findViewById(R.id.general_starflag_id);
                holder.general_name = (TextView) convertView.findViewById(R.id.general_name_id);
                holder.general_head = (ImageView) convertView.findViewById(R.id.general_head_id);
                holder.revise_image = (ImageView) convertView.findViewById(R.id.revise_id);
                holder.progressbar = (ExperienceProgresssbar) convertView.findViewById(R.id.general_progress);
                holder.kill1 = (ImageView) convertView.findViewById(R.id.general_kill_id1);
                holder.kill2 = (ImageView) convertView.findViewById(R.id.general_kill_id2);
                holder.kill3 = (ImageView) convertView.findViewById(R.id.general_kill_id3);
                holder.kill4 = (ImageView) convertView.findViewById(R.id.general_kill_id4);
                holder.kill5 = (ImageView) convertView.findViewById(R.id.general_kill_id5);
                holder.kill_value = (TextView) convertView.findViewById(R.id.kill_power_id);
                holder.defense_value = (TextView) convertView.findViewById(R.id.kill_defense_id);
                holder.blood_value = (TextView) convertView.findViewById(R.id.hp_id);
                holder.left_value = (TextView) convertView.findViewById(R.id.left_id);
                holder.power = (TextView) convertView.findViewById(R.id.general_power_id);
                holder.war_tactics = (TextView) convertView.findViewById(R.id.general_war_id);
                holder.defend_note = (TextView) convertView.findViewById(R.id.general_nowtype_id);
                holder.general_see = (Button) convertView.findViewById(R.id.general_see_id);
                holder.general_geili = (Button) convertView.findViewById(R.id.general_geili_id);
                holder.tianshengKill = (ImageView) convertView.findViewById(R.id.general_tianshengjineng_id);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Officer mGeneral = list_awaitorders.get(position);
            holder.defend_note.setTag(mGeneral);

            // Final stats come from Tool with equipActor, which the background load has finished
            // by the time any grid is built.
            int finalHpadd = Tool.hpOfOfficer(mGeneral, equipActor, user);
            int finalAttackAdd = Tool.ActtackOfOfficer(mGeneral, equipActor, user);
            int finalDefenceAdd = Tool.DefenceOfOfficer(mGeneral, equipActor, user);

            // Field 1 of the officer data string is the head path. general_image was filled by
            // sysnBitMap, and a missing key sets a null bitmap.
            String officerDatas = Tool.getOfficerDataByXmlIdNative(mGeneral
                    .getXmlid());
            String[] data = officerDatas.split("\\|");
            String pngpath = data[1];
            // 将领图像从内存里读取
            holder.general_head.setImageBitmap((Bitmap) general_image
                    .get(pngpath));

            holder.general_name.setText(mGeneral.getName());
            holder.general_name.setVisibility(View.VISIBLE);

            // 将领技能图标
            int j = 0;
            // Slots the officer can learn show can_learn_bg, up to five: skillnum 3 fills slots 1
            // to 3. Learned skills with a non-empty icon are then drawn over the slots in order,
            // so two learned skills cover slots 1 and 2.
            int can_learn_num = mGeneral.getSkillnum();
            int k;
            if (can_learn_num >= 5) {
                // 满状态后，load小点图
                if (can_learn_bg != null) {
                    holder.kill1
                            .setImageBitmap(can_learn_bg);
                    holder.kill2
                            .setImageBitmap(can_learn_bg);
                    holder.kill3
                            .setImageBitmap(can_learn_bg);
                    holder.kill4
                            .setImageBitmap(can_learn_bg);
                    holder.kill5
                            .setImageBitmap(can_learn_bg);
                }
            } else {
                for (j = 0; j < can_learn_num; j++) {
                    switch (j) {
                    case 0:
                        holder.kill1
                                .setImageBitmap(can_learn_bg);
                        break;
                    case 1:
                        holder.kill2
                                .setImageBitmap(can_learn_bg);
                        break;
                    case 2:
                        holder.kill3
                                .setImageBitmap(can_learn_bg);
                        break;
                    case 3:
                        holder.kill4
                                .setImageBitmap(can_learn_bg);
                        break;
                    case 4:
                        holder.kill5
                                .setImageBitmap(can_learn_bg);
                        break;
                    }
                }
            }

            k = mGeneral.getSkillsVector().size();
            // Skill icons are drawn only when the officer has five skills or fewer.
            if (k <= 5) {
                for (j = 0; j < k; j++) {
                    String icon = getDataFromPlistNative(
                            plistTarget, mGeneral.getSkills(j),
                            "icon");
                    if (!TextUtils.isEmpty(icon)) {
                        icon = "itemicon/" + icon;
                        switch (j) {
                        case 0:
                            holder.kill1
                                    .setImageBitmap(getBitMapUsedCache(icon));
                            break;
                        case 1:
                            holder.kill2
                                    .setImageBitmap(getBitMapUsedCache(icon));
                            break;
                        case 2:
                            holder.kill3
                                    .setImageBitmap(getBitMapUsedCache(icon));
                            break;
                        case 3:
                            holder.kill4
                                    .setImageBitmap(getBitMapUsedCache(icon));

                            break;
                        case 4:
                            holder.kill5
                                    .setImageBitmap(getBitMapUsedCache(icon));
                            break;
                        }
                    }
                }
            }

            // 将领状态设置
            if (mGeneral.getXmlid() < 10) {
                // xmlId below 10 selects the first frame. 10 and above selects the second frame
                // and also shows tianshengKill.
                holder.layout_bg
                        .setBackgroundResource(R.drawable.caogenjianglingxinxikuang);
            } else {
                holder.layout_bg
                        .setBackgroundResource(R.drawable.mingjiangjianglingkuang);
                holder.tianshengKill.setVisibility(View.VISIBLE);
            }
            // 如果是星级将领，显示出星的标志
            if (mGeneral.getOfficerstar() != null) {
                // Star levels 1 to 3 show their flag; any other level, or no star, hides it.
                if (mGeneral.getOfficerstar().getStarlevel() == 1) {
                    holder.officerStar_flag
                            .setImageResource(R.drawable.star1);
                    holder.officerStar_flag
                            .setVisibility(ImageView.VISIBLE);
                } else if (mGeneral.getOfficerstar().getStarlevel() == 2) {
                    holder.officerStar_flag
                            .setImageResource(R.drawable.star2);
                    holder.officerStar_flag
                            .setVisibility(ImageView.VISIBLE);
                } else if (mGeneral.getOfficerstar().getStarlevel() == 3) {
                    holder.officerStar_flag
                            .setImageResource(R.drawable.star3);
                    holder.officerStar_flag
                            .setVisibility(ImageView.VISIBLE);
                } else {
                    holder.officerStar_flag
                            .setVisibility(ImageView.INVISIBLE);
                }
            } else {
                holder.officerStar_flag
                        .setVisibility(ImageView.INVISIBLE);
            }

            // 进度条
            holder.progressbar.setMaxNowProgress(10);
            // Progress is out of 10 and truncated: if Tool.countExperience returns 0.37, the bar
            // shows 3.
            holder.progressbar.setProgress((int) (Tool.countExperience(
                    mGeneral.getExperience(), mGeneral.getLevel()) * 10));
            holder.progressbar.setLevel(mGeneral.getLevel() + "");
            holder.progressbar.redraw();

            // Growth values from plistTarget2, plus any star bonus, pick each stat's text color by
            // band. Attack growth 5.2 falls in [5, 5.5) and shows blue; defence and hp use their
            // own thresholds below.
            String hpAdd = getDataFromPlistNative(
                    plistTarget2, mGeneral.getXmlid(), "hpAdd");
            String attackAdd = getDataFromPlistNative(
                    plistTarget2, mGeneral.getXmlid(), "attackAdd");
            String defenceAdd = getDataFromPlistNative(
                    plistTarget2, mGeneral.getXmlid(), "defenceAdd");

            float whatHpAdd = Float.parseFloat(hpAdd);

            float whatAttackAdd = Float.parseFloat(attackAdd);

            float whatDefenceAdd = Float.parseFloat(defenceAdd);
            // 如果是星级将领，属性点增加星级效应的属性点
            if (mGeneral.getOfficerstar() != null) {
                whatAttackAdd += mGeneral.getOfficerstar().getStarattackadd();
                whatDefenceAdd += mGeneral.getOfficerstar()
                        .getStardefenceadd();
                whatHpAdd += mGeneral.getOfficerstar().getStarhpadd();
            }
            holder.kill_value.setText(finalAttackAdd + "");
            if (whatAttackAdd < 4.5) {
                holder.kill_value.setTextColor(Color.WHITE);
            } else if (whatAttackAdd >= 4.5 && whatAttackAdd < 5f) {
                holder.kill_value.setTextColor(Color.GREEN);
            } else if (whatAttackAdd >= 5f && whatAttackAdd < 5.5) {
                holder.kill_value.setTextColor(Color.BLUE);
            } else if (whatAttackAdd >= 5.5 && whatAttackAdd < 6.0f) {
                holder.kill_value
                        .setTextColor(Color.parseColor("#986bbe"));
            } else if (whatAttackAdd >= 6.0f && whatAttackAdd < 7f) {
                holder.kill_value
                        .setTextColor(Color.parseColor("#ee7621"));
            } else if (whatAttackAdd >= 7f) {
                holder.kill_value.setTextColor(Color.BLACK);
            }

            holder.defense_value.setText(finalDefenceAdd + "");
            if (whatDefenceAdd < 2.5) {
                holder.defense_value.setTextColor(Color.WHITE);
            } else if (whatDefenceAdd >= 2.5 && whatDefenceAdd < 3f) {
                holder.defense_value.setTextColor(Color.GREEN);
            } else if (whatDefenceAdd >= 3f && whatDefenceAdd < 3.5) {
                holder.defense_value.setTextColor(Color.BLUE);
            } else if (whatDefenceAdd >= 3.5 && whatDefenceAdd < 4f) {
                holder.defense_value
                        .setTextColor(Color.parseColor("#986bbe"));
            } else if (whatDefenceAdd >= 4f && whatDefenceAdd < 5f) {
                holder.defense_value
                        .setTextColor(Color.parseColor("#ee7621"));
            } else if (whatDefenceAdd >= 5f) {
                holder.defense_value.setTextColor(Color.BLACK);
            }

            holder.blood_value.setText(finalHpadd + "");
            if (whatHpAdd < 12f) {
                holder.blood_value.setTextColor(Color.WHITE);
            } else if (whatHpAdd >= 12f && whatHpAdd < 13f) {
                holder.blood_value.setTextColor(Color.GREEN);
            } else if (whatHpAdd >= 13f && whatHpAdd < 14f) {
                holder.blood_value.setTextColor(Color.BLUE);
            } else if (whatHpAdd >= 14f && whatHpAdd < 15f) {
                holder.blood_value
                        .setTextColor(Color.parseColor("#986bbe"));
            } else if (whatHpAdd >= 15f && whatHpAdd < 17f) {
                holder.blood_value
                        .setTextColor(Color.parseColor("#ee7621"));
            } else if (whatHpAdd >= 17f) {
                holder.blood_value.setTextColor(Color.BLACK);
            }

            // Total of the four troop counts.
            holder.left_value.setText((mGeneral.getArchernum()
                    + mGeneral.getFootmannum() + mGeneral.getSpecialnum() + mGeneral
                    .getRidernum())
                    + "");
            holder.left_value.setTextColor(Color.WHITE);
            // Energy below 0 shows as 0. At 3 or less the first character turns red: energy 3
            // gives "3/10" with the 3 in red.
            SpannableStringBuilder style = new SpannableStringBuilder(""
                    + (mGeneral.getEnergy() < 0 ? 0 : mGeneral.getEnergy())
                    + "/10");
            // Seconds of lock left: tofreelefttime minus the seconds elapsed since timestamp. A
            // 3600-second lock stamped 1000 s ago leaves 2600, so the cell shows the locked note.
            int time = (int) (mGeneral.getTofreelefttime() - ((System
                    .currentTimeMillis() / 1000.0) - mGeneral.getTimestamp()));
            if (mGeneral.getEnergy() <= 3) {
                style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.power.setText(style);

            holder.war_tactics
                    .setText((Tool.GetTool().getResourceString(R.string.ZhanDouCeLue))
                            + Constants.war_tactics[mGeneral.getWithdrawtype() - 1]);

            // Stations 3, 5, 4, 6 and 7 show the locked note while time is positive, and a
            // formatted status otherwise. The blue span starts two characters in (four for
            // stations 6 and 7) and stops three characters before the end.
            if (mGeneral.getStation() == 3) {
                if (time > 0) {
                    holder.revise_image.setVisibility(View.VISIBLE);
                    holder.defend_note
                            .setText((Tool.GetTool().getResourceString(R.string.XiuZhengZhong))
                                    + "  ");
                } else {
                    String str = null;
                    if (user.getUser() != null
                            && user.getUser().getName() != null) {
                        str = String
                                .format(Tool.GetTool()
                                        .getResourceString(
                                                R.string.officerStatusDesDesZhuCheng),
                                        user.getUser().getName());
                    }
                    SpannableStringBuilder style_mainCity = new SpannableStringBuilder(
                            str);
                    style_mainCity.setSpan(new ForegroundColorSpan(
                            Color.BLUE), 2, str.length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.defend_note.setText(style_mainCity);
                }
            } else if (mGeneral.getStation() == 5) {
                if (time > 0) {
                    holder.revise_image.setVisibility(View.VISIBLE);
                    holder.defend_note
                            .setText((Tool.GetTool().getResourceString(R.string.XiuZhengZhong))
                                    + "  ");
                } else {
                    String str = null;
                    if (user.getUser() != null
                            && user.getUser().getName() != null) {
                        str = String
                                .format(Tool.GetTool()
                                        .getResourceString(
                                                R.string.officerStatusDesDesFuCheng),
                                        user.getUser().getName());
                    }
                    SpannableStringBuilder style_AuxiliaryCity = new SpannableStringBuilder(
                            str);
                    style_AuxiliaryCity.setSpan(new ForegroundColorSpan(
                            Color.BLUE), 2, str.length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.defend_note.setText(style_AuxiliaryCity);
                }
            } else if (mGeneral.getStation() == 4) {
                if (time <= 0) {
                    for (int i = 0; i < user.getSubcitylistCount(); i++) {
                        if (mGeneral.getCityid() == user.getSubcitylist(i).getId()) {
                            String str = null;
                            // A positive owner city id selects the FuCheng format, otherwise
                            // ZhuCheng; both formats take the owner's name.
                            if (user.getSubcitylist(i).getOwnercityid() > 0) {
                                str = String
                                        .format(Tool.GetTool()
                                                .getResourceString(
                                                        R.string.officerStatusDesDesFuCheng),
                                                user.getSubcitylist(i)
                                                        .getOwner().getName());
                            } else {
                                str = String
                                        .format(Tool.GetTool()
                                                .getResourceString(
                                                        R.string.officerStatusDesDesZhuCheng),
                                                user.getSubcitylist(i)
                                                        .getOwner().getName());
                            }
                            SpannableStringBuilder style_SubCity = new SpannableStringBuilder(
                                    str);
                            style_SubCity.setSpan(new ForegroundColorSpan(
                                    Color.BLUE), 2, str.length() - 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.defend_note.setText(style_SubCity);
                            break;
                        }
                    }
                } else {
                    holder.revise_image.setVisibility(View.VISIBLE);
                    holder.defend_note
                            .setText((Tool.GetTool().getResourceString(R.string.XiuZhengZhong))
                                    + "  ");
                }
            } else if (mGeneral.getStation() == 2) {
                if (time <= 0) {
                    holder.defend_note
                            .setText(Tool.GetTool()
                                    .getResourceString(R.string.COMMANND_STATUS_TEXT1));
                } else {
                    holder.defend_note
                            .setText((Tool.GetTool().getResourceString(R.string.TRAINING_TEXT))
                                    + "  ");
                }
            } else if (mGeneral.getStation() == 1) {
                holder.defend_note
                        .setText(Tool.GetTool()
                                .getResourceString(R.string.COMMANND_STATUS_TEXT2));
            } else if (mGeneral.getStation() == 6) {
                if (time > 0) {
                    holder.revise_image.setVisibility(View.VISIBLE);
                    holder.defend_note
                            .setText((Tool.GetTool().getResourceString(R.string.XiuZhengZhong))
                                    + "  ");
                } else {
                    holder.revise_image.setVisibility(View.GONE);
                    String str = String
                            .format(Tool.GetTool()
                                    .getResourceString(
                                            R.string.officerStatusDesDesJuDian),
                                    mGeneral.getLevel());

                    SpannableStringBuilder style_zhanchang = new SpannableStringBuilder(
                            str);
                    style_zhanchang.setSpan(new ForegroundColorSpan(
                            Color.BLUE), 4, str.length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.defend_note.setText(style_zhanchang);
                }
            } else if (mGeneral.getStation() == 7) {
                if (time > 0) {
                    holder.revise_image.setVisibility(View.VISIBLE);
                    holder.defend_note
                            .setText((Tool.GetTool().getResourceString(R.string.XiuZhengZhong))
                                    + "  ");
                } else {
                    holder.revise_image.setVisibility(View.GONE);
                    String str = String
                            .format(Tool.GetTool()
                                    .getResourceString(
                                            R.string.officerStatusDesLeiTai),
                                    user.getUser().getUserproperty().getRank());

                    SpannableStringBuilder style_zhanchang = new SpannableStringBuilder(
                            str);
                    style_zhanchang.setSpan(new ForegroundColorSpan(
                            Color.BLUE), 4, str.length() - 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.defend_note.setText(style_zhanchang);
                }
            }
            // On the second tab, the locked note is replaced by LABEL_TETIL_TEXT, and revise_image
            // is hidden once the lock runs out.
            if (btn_index == 2) {
                if (time > 0) {
                    holder.revise_image.setVisibility(View.VISIBLE);
                    holder.defend_note
                            .setText((Tool.GetTool()
                                    .getResourceString(R.string.LABEL_TETIL_TEXT))
                                    + "  ");
                } else {
                    holder.revise_image.setVisibility(View.GONE);
                }
            }
            // 根据面板类型设置按钮背景
            if (btn_index == 1) {
                // On the first tab the action button's background follows type and station. Type 0
                // uses the dismissal images, with a separate one for station 2. Other types use
                // one image for station 2, the withdraw image for stations 3 to 7, and the
                // dispatch image otherwise. The second tab leaves the background unchanged.
                if (type == 0) {
                    if (mGeneral.getStation() == 2) {
                        holder.general_see
                                .setBackgroundResource(R.drawable.jieguhuisebutton);
                    } else {
                        holder.general_see
                                .setBackgroundResource(R.drawable.general_jiegu);
                    }
                } else {
                    if (mGeneral.getStation() == 2) {
                        holder.general_see
                                .setBackgroundResource(R.drawable.paiqianbutton3);
                    } else if (mGeneral.getStation() == 3
                            || mGeneral.getStation() == 4
                            || mGeneral.getStation() == 5
                            || mGeneral.getStation() == 6
                            || mGeneral.getStation() == 7) {
                        holder.general_see
                                .setBackgroundResource(R.drawable.general_chefang);
                    } else {
                        holder.general_see
                                .setBackgroundResource(R.drawable.general_paiqian);
                    }
                }
            }

            // ACTION_DOWN fills and shows the popup and records start. ACTION_UP within 300 ms
            // opens the detail screen once; a longer press only hides the popup, so a 200 ms press
            // opens details and a 500 ms press does not.
            holder.general_head.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Officer mGeneral = list_awaitorders.get(position);
                    int location = 100;
                    int location1 = 100;

                    // 每一列的显示
                    switch (position) {
                    // Cells 0 and 1 pad the popup 267 dp from the left, cells 2 and 3 pad it 133
                    // dp, and all of them pad it 200 dp from the top. Any other position keeps the
                    // 100 px defaults.
                    case 0:
                    case 1:
                        location = ViewUtils.dip2px(sango.sangoinstance, 267);
                        location1 = ViewUtils.dip2px(sango.sangoinstance, 200);
                        break;
                    case 2:
                    case 3:
                        location = ViewUtils.dip2px(sango.sangoinstance, 133);
                        location1 = ViewUtils.dip2px(sango.sangoinstance, 200);
                        break;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        long end = System.currentTimeMillis();
                        if (end - start > 300) {
                            AbstractDataProvider.printfortest("长按");
                            dialog_Relative.setVisibility(View.INVISIBLE);

                        } else {

                            if (!isOpen) {
                                isOpen = true;
                                dialog_Relative
                                        .setVisibility(View.INVISIBLE);

                                AbstractDataProvider.printfortest("点击");
                                Bundle mBundle = new Bundle();
                                // For btn_index 1 or 2 the officer is serialized with toBytes
                                // under "TYPE"; otherwise the bundle stays empty.
                                if (btn_index != 0
                                        && btn_index <= GENERAL_GARRISON) {
                                    byte[] bt = mGeneral.toBytes();
                                    mBundle.putByteArray("TYPE", bt);
                                }

                                GeneralDetailsActivity.get(sango.sangoinstance, mBundle);
                                GeneralDetailsActivity.get(sango.sangoinstance, null).switchPanel();

                                if (MyHardGuide.getNewGuideHardView()
                                        .getCurrentMission() == 31) {
                                    MyHardGuide.getNewGuideHardView().currentMission++;
                                }
                            }
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        String end_text = Tool.GetTool()
                                .getResourceString(R.string.xiangqing);
                        // Only xmlId 10 and above prepend a description to the xiangqing text.
                        if (mGeneral.getXmlid() >= 10) {
                            String description = getDataFromPlistNative(
                                    plistTarget2, mGeneral.getXmlid(),
                                    "description");
                            end_text = description + end_text;
                        }
                        dialog_text.setText(end_text);
                        dialog_Relative.setVisibility(View.VISIBLE);
                        dialog_Relative.setPadding(location, location1,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        start = System.currentTimeMillis();
                        return true;
                    }
                    return false;
                }

            });
            // Debounced with Tool.isFastDoubleClick. It saves the page, holds the officer, and
            // opens the item dialog with request code 1 only when none is open, matching case 1 of
            // onActivityResultCallBack.
            holder.general_geili.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tool.isFastDoubleClick()) {

                        onPauseCallBack();
                        Officer geili_officer = list_awaitorders
                                .get(position);
                        Dismissgeneral = geili_officer;
                        Intent intent_repeart = new Intent(
                                sango.sangoinstance, TreasureDialog.class);
                        intent_repeart.putExtra("dialog", "hero_geili");
                        if (sango.treasureDialog == null) {
                            sango.treasureDialog = TreasureDialog.create(sango.sangoinstance,
                                    intent_repeart, 1);
                            sango.PanleIndex = 21;
                        }
                    }
                }
            });

            // 撤防，解雇
            holder.general_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dismissgeneral = null;
                    Dismissgeneral = list_awaitorders.get(position);
                    // First tab. Station 2 does nothing. Type 0 asks for dismissal confirmation
                    // with handler attached. Otherwise a station-1 officer is dispatched, and in
                    // type 32 or 33 an officer at stations 3 to 7 is withdrawn or retreated.
                    if (btn_index == 1) {
                        if (Dismissgeneral.getStation() != 2) {
                            if (type == 0) {
                                String confirm = Tool.GetTool().getResourceString(R.string.FireConfirmMsg);
                                String finalConfirm = String.format(confirm, Dismissgeneral.getName());
                                ShowDialogTool.showTiShiDialog(sango.sangoinstance,
                                        Tool.GetTool().getResourceString(R.string.FireOfficer),
                                        finalConfirm, handler);
                            } else {
                                if (Dismissgeneral.getStation() == 1) {
                                    // Energy 3 or less is refused unless type is 1 or 11. With
                                    // type 33, energy 3 gets the refusal, and energy 4 sends the
                                    // arena request and closes the panel.
                                    if (Dismissgeneral.getEnergy() <= 3
                                            && type != 1 && type != 11) {
                                        ShowDialogTool
                                                .showDialog(
                                                        sango.sangoinstance,
                                                        R.string.needMoreStamina);
                                    } else if (Dismissgeneral.getEnergy() > 3
                                            && type == 33) {
                                        sendLeiTaiRequest("worldArenaService",
                                                "occupyArenaStronghold",
                                                "?p0=" + com.belrevex.sango.model.UserInfo.getUserID() + "&p1="
                                                        + Dismissgeneral.getId() + "&p2="
                                                        + emptySpaceId + "&p3="
                                                        + targetUserId + "&p4="
                                                        + cityID);

                                        sango.sangoinstance.removePanel();
                                    } else {
                                        // Otherwise the dispatch screen receives the officer bytes
                                        // and this panel's arguments under the same keys initView
                                        // reads.
                                        Intent Tranintent = new Intent(
                                                sango.sangoinstance,
                                                TransfersoldiersActivity.class);
                                        Bundle TBundle = new Bundle();
                                        byte[] bt = Dismissgeneral.toBytes();
                                        TBundle.putByteArray(
                                                GeneralPanel.OFFICER_KEY,
                                                bt);
                                        TBundle.putInt(GeneralPanel.TYPE_KEY,
                                                type);
                                        TBundle.putInt(GeneralPanel.CITYID_KEY,
                                                cityID);
                                        TBundle.putString(
                                                GeneralPanel.TARGET_KEY, target);
                                        TBundle.putString(
                                                GeneralPanel.TARGETUSERID_KEY,
                                                targetUserId);
                                        TBundle.putInt(
                                                GeneralPanel.kongDiID,
                                                emptySpaceId);
                                        Tranintent.putExtras(TBundle);
                                        // Guide mission 16 advances to 17, and is reported only
                                        // when xmlId is below 5. Mission 35 outside xmlId 7 is
                                        // reported without advancing.
                                        if (MyHardGuide.getNewGuideHardView()
                                                .currentMission == 16) {
                                            if (MyHardGuide
                                                    .getNewGuideHardView().xmlId < 5) {
                                                Tool.GetTool()
                                                        .sendRequest(
                                                                "tutorial:shoufu:click_paiqian_button");
                                            }
                                            MyHardGuide.getNewGuideHardView().currentMission++;
                                        }
                                        if (MyHardGuide.getNewGuideHardView().currentMission == 35
                                                && MyHardGuide.getNewGuideHardView().xmlId != 7) {
                                            Tool.GetTool()
                                                    .sendRequest(
                                                            "tutorial:taofa:click_paiqian_button");
                                        }
                                        sango.sangoinstance
                                                .removePanel();
                                        // The panel is removed either way, and the dispatch screen
                                        // is created only if none exists.
                                        if (sango.transfersoldiersActivity == null) {
                                            sango.transfersoldiersActivity = TransfersoldiersActivity
                                                    .create(
                                                            sango.sangoinstance,
                                                            Tranintent);
                                            sango.PanleIndex = 18;
                                        }
                                    }
                                } else if ((type == 32 || type == 33)
                                        && (Dismissgeneral.getStation() == 3
                                                || Dismissgeneral.getStation() == 4
                                                || Dismissgeneral.getStation() == 5
                                                || Dismissgeneral.getStation() == 6 || Dismissgeneral
                                                .getStation() == 7)) {
                                    // Same lock formula as getView; a locked station-7 officer
                                    // gets its own refusal message.
                                    int time = (int) (Dismissgeneral
                                            .getTofreelefttime() - ((System
                                            .currentTimeMillis() / 1000.0) - Dismissgeneral
                                            .getTimestamp()));
                                    if (time > 0) {
                                        if (Dismissgeneral.getStation() == 7) {
                                            ShowDialogTool
                                                    .showDialog(
                                                            sango.sangoinstance,
                                                            R.string.LEITAI_OFFICER_CAN_NOT_ACT);
                                        } else {
                                            ShowDialogTool
                                                    .showDialog(
                                                            sango.sangoinstance,
                                                            R.string.OFFICER_CAN_NOT_ACT);
                                        }
                                    } else {
                                        // Station 6 retreats from a stronghold, station 7 from an
                                        // arena stronghold, and stations 3 to 5 withdraw from a
                                        // city.
                                        if (Dismissgeneral.getStation() == 6) {
                                            retreatStronghold(Dismissgeneral);
                                        } else if (Dismissgeneral.getStation() == 7) {
                                            retreatArenaStronghold(Dismissgeneral);
                                        } else {
                                            withdrawGeneral(Dismissgeneral);
                                        }

                                    }
                                }
                            }
                        }
                    } else if (btn_index == 2) {
                        // 撤防
                        int time = (int) (Dismissgeneral.getTofreelefttime() - ((System
                                .currentTimeMillis() / 1000.0) - Dismissgeneral
                                .getTimestamp()));
                        // Second tab. Any locked officer is refused; otherwise the same
                        // retreat-or-withdraw choice by station applies.
                        if (time > 0) {
                            if (Dismissgeneral.getStation() == 7) {
                                ShowDialogTool
                                        .showDialog(
                                                sango.sangoinstance,
                                                R.string.LEITAI_OFFICER_CAN_NOT_ACT);
                            } else if (Dismissgeneral.getStation() == 6) {
                                ShowDialogTool
                                        .showDialog(sango.sangoinstance,
                                                R.string.OFFICER_CAN_NOT_ACT);
                            } else {
                                ShowDialogTool
                                        .showDialog(sango.sangoinstance,
                                                R.string.OFFICER_CAN_NOT_ACT);
                            }

                        } else {
                            if (Dismissgeneral.getStation() == 6) {
                                retreatStronghold(Dismissgeneral);
                            } else if (Dismissgeneral.getStation() == 7) {
                                retreatArenaStronghold(Dismissgeneral);
                            } else {
                                withdrawGeneral(Dismissgeneral);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        private Context mContext;

        private int mPage;

        private GridView listview;

        private AsyncTextLoader asyncImageLoader;
    }

    /**
     * Views of one cell, kept in the cell's tag so getView can bind a reused cell without looking
     * its views up again.
     */
    public class ViewHolder {
        public ImageView general_head;

        public TextView general_name;

        public ImageView kill1, kill2, kill3, kill4, kill5;

        public TextView kill_value;

        public TextView defense_value;

        public TextView blood_value;

        public TextView left_value;

        public TextView power;

        public TextView war_tactics;

        public TextView defend_note;

        public Button general_see;

        public Button general_geili;

        public ExperienceProgresssbar progressbar;

        public ImageView revise_image;

        public ImageView tianshengKill;

        public RelativeLayout layout_bg;

        public ImageView officerStar_flag;
    }

}
