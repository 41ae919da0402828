/*
 * Runs the union panel of the game: one inflated layout whose sub-panels are switched by
 * close_union_view, backed by requests to the "unionService" endpoints of SangoHkeeDataService.
 * Each request runs on Tool's thread pool and parses its JSON reply there. Results reach myHandler
 * as numbered messages or posted Runnables, which update the views on the handler's thread.
 * Construction looks up the player's own union: a success shows the union home, while error code
 * 40011 marks the player as unionless and switches to a list of random unions to browse, search,
 * join or create. Member and applicant lists share one selection, my_union_MemberID and
 * my_union_Membername, which row checkboxes fill and the transfer, expel, approve and refuse
 * buttons read.
 */
package com.belrevex.sango.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.adapter.FriendListAdapter;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.sango.view.SangoBaseView;
import com.belrevex.util.ErrorCode;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟界面 
 * 
 * */
public class UnionPanel extends SangoBaseView {

    /**
     * Set by get() on each call to the panel it has just built, so it points at the newest
     * instance.
     */
    private static UnionPanel view;

    
    private RelativeLayout union_listview; // 联盟列表
  	private RelativeLayout unioninfo_view; // 联盟列表
  	private RelativeLayout union_view;// 我的联盟
  	private RelativeLayout union_infoview;// 联盟信息
  	private RelativeLayout union_memberview;// 联盟成员
  	private RelativeLayout union_war_view;// 联盟战历

    private TextView union_progress;
	  private TextView union_leve_progress;
	  private TextView union_name;
  	private ImageView union_qizhi;
  	private ImageView union_biaozhi;
  	private ImageView union_hall;
  	private ImageView union_fenghuotai;
  	private ImageView union_yanwuchang;
  	private ImageView union_zizhongying;
  	private Button union_listbut;
  	private Button union_infobut;
  	private Button union_memberbut;
  	private Button union_recordbut;
  	private Button bt_delet;
  	private TextView unioninfo_text;
  	private Button union_list_cancelbut;
  	private EditText union_list_search;
  	private Button union_list_searchbut;
  	private ListView unionlist_listview;
  	
  	private Button create_union;//创建联盟
  	private Button refresh_union;//刷新联盟
  	
  	private TextView union_infoleve;
	  private TextView union_info_user_name;
	  private ImageView union_infoqizhi;
	  private ImageView union_infobiaozhi;
	  private TextView union_no;
	  private TextView union_infounionleader;
	  private TextView union_peoplenumb;
	  private TextView union_infocreatetime;
  	
	  private Button bt_exit_union;
	  private Button bt_union_gou1;
	  private Button bt_union_gou2;
	  private EditText union_info_intro;
	  private EditText union_info_notice;
  	
	  private EditText union_member_search;
	  private Button union_member_search_but;
	  private ListView union_member_listview;
	  private Button bt_union_make_over;
	  private Button bt_union_zhuchu;
  	private Button union_approvebut;
	  private RelativeLayout union_member_approval_view;//联盟审批申请界面
  	
  	private EditText union_approval_member_search;
	  private Button union_approval_member_search_but;
	  private ListView union_approval_member_listview;
	  private Button bt_union_approval;//批准成员
	  private Button bt_union_refuse;//拒绝请求
  	
    /**
     * Becomes true when the own-union lookup answers with error code 40011, and false again
     * whenever myunion_Parser reads union data. It decides what the close button does, whether
     * messages 5 and 12 rebuild the hint text, and whether the info dialog offers a join button.
     */
    private boolean no_union = false;//是否已经没加入联盟     
    /**
     * Rows for the union list, one map per union with string values under keys such as name,
     * union_id, surface, logo, level and union_peoplenumb. Message 5 clears and refills this list
     * in place, and MyAppAdapter reads it by reference.
     */
    private List<HashMap<String, Object>> union_data;//联盟的数据
    /**
     * Rows for the member tab, filled by message 8 and narrowed to one row by search_member_union.
     * Each map holds name, rank, country, userId and union_id as strings.
     */
    private List<HashMap<String, Object>> union_member_data;//联盟成员数据
    /**
     * Rows for the applicant tab, with the same keys as the member rows;
     * request_applyfor_union_member clears and refills it on its worker thread before sending
     * message 11.
     */
    private List<HashMap<String, Object>> union_unmember_data;//联盟待定批非成员数据
    public List<Item> m_ItemList;
    /**
     * Selected user ids, shared by both member-style lists: row checkboxes add and remove ids, and
     * the transfer, expel, approve and refuse buttons read them. The member and applicant tab
     * buttons clear it, and so do successful actions, so a selection does not carry from one list
     * to the other.
     */
    private List<Long> my_union_MemberID = new ArrayList<Long>();
    /**
     * Names kept beside my_union_MemberID by the member adapter; the transfer prompt shows the
     * first entry, and a successful transfer stores it as the new leader's name.
     */
    private List<String> my_union_Membername = new ArrayList<String>();
    com.belrevex.sango.model.proto.UserInfo userInfo;
    private long my_union_id = 0;
    /**
     * Id of the union whose home screen is showing. myunion_Parser sets it equal to my_union_id,
     * and the info dialog's enter button sets it to the viewed union. The hall and
     * union_zizhongying buttons act only while the two ids match; for a player without a union
     * they stay 0 and -1, so those buttons do nothing.
     */
    private long other_union_id = -1;//非我的联盟
    private String my_union_name = "我的地盘";
    private String my_union_leader_name = "我的地盘";//盟主的名字
    private long my_union_leader_id = 0;//盟主的id
    private int my_union_leve = 1;
    private int my_union_surface = 1;
    private int my_union_logo = 1;
    private List<Long> my_union_maxMemberID = new ArrayList<Long>();//联盟成员的ID
    private long my_union_createtime = 0;//创建时间
    private String my_union_desc = "";//简介
  	private String my_union_notice = "";//公告
  	private String my_union_peoplenumb = "";//成员
  	/**
  	 * Set just before the password dialog opens so message 1004 knows which action to resume: true
  	 * for dismissing the union, false for transferring leadership.
  	 */
  	private boolean is_quite = false;//解散退出是哪个界面过来的
  	private String appliedUnionName = "";
  	/**
  	 * Non-zero while the player has a pending join request. It is set from a successful apply
  	 * reply or from appliedUnionId in a union-list reply, and message 12 resets it to 0; the hint
  	 * text, the cancel button and the info dialog's join button all follow it.
  	 */
  	private long appliedUnionId = 0;//请求加入联盟的ID
  	
    
    private SangoHkeeDataService service ; 
    
  	/**
  	 * Builds a fresh panel on each call. The constructor inflates the layout and starts the
  	 * own-union request, so each call also shows the progress dialog and hits the network.
  	 */
  	public static UnionPanel get(Context context) {
  	    view = new UnionPanel(context);
  		return view;
  	}
  	
  	@Override
  	public void initCrusade(String type, int code) {
  	  }
  	
  	/**
  	 * The context is cast to Activity, so it must be one; dialogs, inflaters and resources are all
  	 * taken from it. initView runs last so contentView exists before any lookup.
  	 */
  	public UnionPanel(Context context) {
  		activity = (Activity) context;
  		inflater = LayoutInflater.from(context);
  		contentView = inflater.inflate(R.layout.union, null);
  		initView();
 	}
  	
  	
    /**
     * service is created before loaddata starts the worker thread that calls it, and init_View
     * binds the views that the reply's handler message later updates.
     */
    @Override
	public void initView() {
	    service = new  SangoHkeeDataServiceImpl();
	    userInfo = UserInfo.getUserInfo_();
  		init_View();
  		loaddata();
  	}

    @Override
	public void loadData() {
	}
    
  	/**
  	 * Creates the three row lists before any request can fill them, looks up every view of the
  	 * union layout, and sends every button click to MyListener, which switches on the view id.
  	 * Every sub-panel but union_listview is hidden at the end; union_listview keeps its layout
  	 * visibility until the first reply picks home or list mode.
  	 */
  	private void init_View(){
  		union_data = new ArrayList<HashMap<String, Object>>();
  		union_member_data = new ArrayList<HashMap<String, Object>>();
  		union_unmember_data = new ArrayList<HashMap<String, Object>>();
  		
  		union_listview = (RelativeLayout) contentView.findViewById(R.id.union_listview);
  		unioninfo_view = (RelativeLayout) contentView.findViewById(R.id.unioninfo_view);
  		union_view = (RelativeLayout) contentView.findViewById(R.id.union_view);
  		union_infoview = (RelativeLayout) contentView.findViewById(R.id.union_infoview);
  		union_memberview = (RelativeLayout) contentView.findViewById(R.id.union_memberview);
  		union_war_view = (RelativeLayout) contentView.findViewById(R.id.union_war_view);
  		union_member_approval_view = (RelativeLayout) contentView.findViewById(R.id.union_member_approval_view);
  		
  		union_progress = (TextView) contentView.findViewById(R.id.union_progress);
  		union_leve_progress = (TextView) contentView.findViewById(R.id.union_leve_progress);
  		union_name = (TextView) contentView.findViewById(R.id.union_name);
  		union_qizhi = (ImageView) contentView.findViewById(R.id.union_qizhi);
  		union_biaozhi = (ImageView) contentView.findViewById(R.id.union_biaozhi);
  		union_hall = (ImageView) contentView.findViewById(R.id.union_hall);
  		union_fenghuotai = (ImageView) contentView.findViewById(R.id.union_fenghuotai);
  		union_yanwuchang = (ImageView) contentView.findViewById(R.id.union_yanwuchang);
  		union_zizhongying = (ImageView) contentView.findViewById(R.id.union_zizhongying);
  		union_hall.setOnClickListener(MyListener);
  		union_fenghuotai.setOnClickListener(MyListener);
  		union_yanwuchang.setOnClickListener(MyListener);
  		union_zizhongying.setOnClickListener(MyListener);
  		
  		union_listbut = (Button) contentView.findViewById(R.id.union_listbut);
  		union_infobut = (Button) contentView.findViewById(R.id.union_infobut);
  		union_memberbut = (Button) contentView.findViewById(R.id.union_memberbut);
  		union_recordbut = (Button) contentView.findViewById(R.id.union_recordbut);
  		union_approvebut = (Button) contentView.findViewById(R.id.union_approvebut);
  		bt_delet = (Button) contentView.findViewById(R.id.bt_delet);
  		union_listbut.setOnClickListener(MyListener);
  		union_infobut.setOnClickListener(MyListener);
  		union_memberbut.setOnClickListener(MyListener);
  		union_recordbut.setOnClickListener(MyListener);
  		union_approvebut.setOnClickListener(MyListener);
  		bt_delet.setOnClickListener(MyListener);
  		
  		unioninfo_text = (TextView) contentView.findViewById(R.id.unioninfo_text);
  		union_list_cancelbut = (Button) contentView.findViewById(R.id.union_list_cancelbut);
  		union_list_search = (EditText) contentView.findViewById(R.id.union_list_search);
  		union_list_searchbut = (Button) contentView.findViewById(R.id.union_list_searchbut);
  		unionlist_listview = (ListView) contentView.findViewById(R.id.unionlist_listview);
  		
  		create_union = (Button) contentView.findViewById(R.id.create_union);
  		refresh_union = (Button) contentView.findViewById(R.id.refresh_union);
  		union_list_cancelbut.setOnClickListener(MyListener);
  		union_list_searchbut.setOnClickListener(MyListener);
  		create_union.setOnClickListener(MyListener);
  		refresh_union.setOnClickListener(MyListener);
  		
  		union_infoleve = (TextView) contentView.findViewById(R.id.union_infoleve);
  		union_info_user_name = (TextView) contentView.findViewById(R.id.union_info_user_name);
  		union_infoqizhi = (ImageView) contentView.findViewById(R.id.union_infoqizhi);
  		union_infobiaozhi = (ImageView) contentView.findViewById(R.id.union_infobiaozhi);
  		union_no = (TextView) contentView.findViewById(R.id.union_no);
  		union_infounionleader = (TextView) contentView.findViewById(R.id.union_infounionleader);
  		union_peoplenumb = (TextView) contentView.findViewById(R.id.union_peoplenumb);
  		union_infocreatetime = (TextView) contentView.findViewById(R.id.union_infocreatetime);
  		
  		bt_exit_union = (Button) contentView.findViewById(R.id.bt_exit_union);
  		bt_union_gou1 = (Button) contentView.findViewById(R.id.bt_union_gou1);
  		bt_union_gou2 = (Button) contentView.findViewById(R.id.bt_union_gou2);
  		union_info_intro = (EditText) contentView.findViewById(R.id.union_info_intro);
  		union_info_notice = (EditText) contentView.findViewById(R.id.union_info_notice);
  		bt_exit_union.setOnClickListener(MyListener);
  		bt_union_gou1.setOnClickListener(MyListener);
  		bt_union_gou2.setOnClickListener(MyListener);
  		
  		union_member_search = (EditText) contentView.findViewById(R.id.union_member_search);
  		union_member_search_but = (Button) contentView.findViewById(R.id.union_member_search_but);
  		union_member_listview = (ListView) contentView.findViewById(R.id.union_member_listview);
  		bt_union_make_over = (Button) contentView.findViewById(R.id.bt_union_make_over);
  		bt_union_zhuchu = (Button) contentView.findViewById(R.id.bt_union_zhuchu);
  		union_member_search_but.setOnClickListener(MyListener);
  		bt_union_make_over.setOnClickListener(MyListener);
  		bt_union_zhuchu.setOnClickListener(MyListener);
  		
  		union_approval_member_search = (EditText) contentView.findViewById(R.id.union_approval_member_search);
  		union_approval_member_search_but = (Button) contentView.findViewById(R.id.union_approval_member_search_but);
  		union_approval_member_listview = (ListView) contentView.findViewById(R.id.union_approval_member_listview);
  		bt_union_approval = (Button) contentView.findViewById(R.id.bt_union_approval);
  		bt_union_refuse = (Button) contentView.findViewById(R.id.bt_union_refuse);
  		union_approval_member_search_but.setOnClickListener(MyListener);
  		bt_union_approval.setOnClickListener(MyListener);
  		bt_union_refuse.setOnClickListener(MyListener);
  		
  		
  		union_view.setVisibility(View.INVISIBLE);
  	  unioninfo_view.setVisibility(View.INVISIBLE);
  	  union_infoview.setVisibility(View.INVISIBLE);
  	  union_memberview.setVisibility(View.INVISIBLE);
  	  union_war_view.setVisibility(View.INVISIBLE);
  	  union_member_approval_view.setVisibility(View.INVISIBLE);
  	}
  	
  	/**
  	 * Narrows the member list to the row whose userId string equals the input. On a match the list
  	 * is cleared and refilled with that one row, which also ends the loop: the size drops to 1 and
  	 * the next index is at least 1. Without a match the list is left as is and a no_union_member
  	 * dialog appears. Opening the member tab again reloads the full list from the server.
  	 */
  	private void search_member_union(String union_id){
  		boolean search_true = false;
  	  for(int i=0;i<union_member_data.size();i++)
  	  {
  		  // userId values are stored as strings, so equals compares the typed text with the stored
  		  // text exactly; "0101" does not match "101".
  		  if(union_member_data.get(i).get("userId").equals(union_id))
  		  {
  			  search_true = true;
  			HashMap<String, Object> mapItemMap = union_member_data.get(i);
  			
  			union_member_data.clear();
  			union_member_data.add(mapItemMap);
  		  }
  	  }
  	  // Only the adapter is notified, since it already holds union_member_data by reference and
  	  // sees the narrowed contents.
  	  if(search_true){
  		adapter1.notifyDataSetChanged();
  		union_member_listview.postInvalidate();
  	  }else{
  		ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.no_union_member));
  	  }
  	}
  	
  	/**
  	 * Same narrowing as search_member_union, applied to the applicant rows and refreshed through
  	 * adapter2; the applicant tab button reloads the full list.
  	 */
  	private void search_pproval_member_union(String union_id){
  		boolean search_true = false;
  	  for(int i=0;i<union_unmember_data.size();i++)
  	  {
  		  if(union_unmember_data.get(i).get("userId").equals(union_id))
  		  {
  			HashMap<String, Object> mapItemMap = union_unmember_data.get(i);
  			search_true = true;
  			union_unmember_data.clear();
  			union_unmember_data.add(mapItemMap);
  		  }
  	  }
  	  if(search_true){
  		adapter2.notifyDataSetChanged();
  		union_approval_member_listview.postInvalidate();
  	  }else{
  		ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.no_union_member));
  	  }
  	}
  	
  	
  	/**
  	 * Sorts in place by rank, highest first. The stored strings are parsed as ints, so the order
  	 * is numeric: ranks "10", "9" and "12" become 12, 10, 9. Equal ranks compare as 0 and
  	 * Collections.sort is stable, so ties keep their server order. A rank that is not a number
  	 * throws NumberFormatException.
  	 */
  	private void sort_unionList(List<HashMap<String, Object>> list_unionmember){ 
        // 调用sort函数，使用Comparator接口 的方法进行比较 
        Collections.sort(list_unionmember, new Comparator<HashMap<String, Object>>()  
        { 
            public int compare(HashMap<String, Object> arg0, HashMap<String, Object> arg1) { 
                return Integer.parseInt(arg0.get("rank").toString())==Integer.parseInt(arg1.get("rank").toString())?0:
                	Integer.parseInt(arg0.get("rank").toString())>Integer.parseInt(arg1.get("rank").toString())?-1:
                		Integer.parseInt(arg0.get("rank").toString())<Integer.parseInt(arg1.get("rank").toString())?1:0;  
            } 
        }); 
    } 
  	
  	/**
  	 * Switches the panel between modes by setting the visibility of all seven sub-panels in each
  	 * branch. type 1 shows only the union home; 2 shows the union list for a player without a
  	 * union; 3 shows the list for a member, with tab buttons; 4 to 7 show the info, member, war
  	 * record and applicant panels. Other values change nothing.
  	 */
  	private void close_union_view(int type){
  		// Home screen only; tab buttons, hint text and create button keep whatever an earlier call
  		// set.
  		if(type == 1)
  		{
  			union_view.setVisibility(View.VISIBLE);
  			union_listview.setVisibility(View.INVISIBLE);
  			unioninfo_view.setVisibility(View.INVISIBLE);
  			union_infoview.setVisibility(View.INVISIBLE);
  		  union_memberview.setVisibility(View.INVISIBLE);
  		  union_war_view.setVisibility(View.INVISIBLE);
  		  union_member_approval_view.setVisibility(View.INVISIBLE);
  		}else if(type == 2)
  		{
  			// List mode for a player without a union: the hint text and create button show, and
  			// among the tab buttons only the list button stays visible.
  			union_view.setVisibility(View.INVISIBLE);
  			union_listview.setVisibility(View.VISIBLE);
  			unioninfo_view.setVisibility(View.VISIBLE);
  			union_infoview.setVisibility(View.INVISIBLE);
  		  union_memberview.setVisibility(View.INVISIBLE);
  		  union_war_view.setVisibility(View.INVISIBLE);
  		  union_member_approval_view.setVisibility(View.INVISIBLE);
  		  unioninfo_text.setVisibility(View.VISIBLE);
  		  create_union.setVisibility(View.VISIBLE);
  		  union_infobut.setVisibility(View.INVISIBLE);
  		  union_listbut.setVisibility(View.VISIBLE);
  		  union_memberbut.setVisibility(View.INVISIBLE);
  		  union_recordbut.setVisibility(View.INVISIBLE);
  		  union_approvebut.setVisibility(View.INVISIBLE);
  		  AbstractDataProvider.printfortest("appliedUnionIdappliedUnionId=="+appliedUnionId);
  		  // The hint tracks a pending request: with appliedUnionId set it names the applied union
  		  // through the already_apply_join_union format and shows the cancel button; otherwise it
  		  // shows the default unioninfo_text and hides cancel.
  		  if(appliedUnionId != 0){
  			AbstractDataProvider.printfortest("already_apply_join_union="+ String.format(Tool.GetTool().getResourceString(R.string.already_apply_join_union),appliedUnionName));
  			unioninfo_text.setText(String.format(Tool.GetTool().getResourceString(R.string.already_apply_join_union),appliedUnionName));
  			union_list_cancelbut.setVisibility(View.VISIBLE);
  		  }else{
  			AbstractDataProvider.printfortest("unioninfo_text="+Tool.GetTool().getResourceString(R.string.unioninfo_text));
  			unioninfo_text.setText(Tool.GetTool().getResourceString(R.string.unioninfo_text));
  			union_list_cancelbut.setVisibility(View.INVISIBLE);
  		  }
  		}else if(type == 3)
  		{
  			// List mode for a member: hint, create and cancel are hidden, and the info, member and
  			// record tab buttons appear.
  			union_view.setVisibility(View.INVISIBLE);
  			union_listview.setVisibility(View.VISIBLE);
  			unioninfo_view.setVisibility(View.VISIBLE);
  			union_infoview.setVisibility(View.INVISIBLE);
  		  union_memberview.setVisibility(View.INVISIBLE);
  		  union_war_view.setVisibility(View.INVISIBLE);
  		  union_member_approval_view.setVisibility(View.INVISIBLE);
  		  unioninfo_text.setVisibility(View.INVISIBLE);
  		  create_union.setVisibility(View.INVISIBLE);
  		  union_infobut.setVisibility(View.VISIBLE);
  		  union_listbut.setVisibility(View.VISIBLE);
  		  union_memberbut.setVisibility(View.VISIBLE);
  		  union_recordbut.setVisibility(View.VISIBLE);
  		  union_list_cancelbut.setVisibility(View.INVISIBLE);
  		  // Only the leader, found by the current user id equalling my_union_leader_id, sees the
  		  // applicant tab button.
  		  if(NetWork.getUserIdNative() == my_union_leader_id)
  		  {
  			union_approvebut.setVisibility(View.VISIBLE);
  		  }else{
  			union_approvebut.setVisibility(View.INVISIBLE);
  		  }  
  		  // Each tab button has a plain drawable and one ending in 2. In types 3 to 7 the current
  		  // tab's button gets the 2 variant and all other buttons are reset to plain, so moving
  		  // between tabs never leaves two buttons marked.
  		  union_listbut.setBackgroundResource(R.drawable.lianmongliebiaobutton2);
  		  union_infobut.setBackgroundResource(R.drawable.lianmongxinxibutton);
  		  union_memberbut.setBackgroundResource(R.drawable.lianmongchengyuanbutton);
  		  union_recordbut.setBackgroundResource(R.drawable.lianmongjilubutton);
  		  union_approvebut.setBackgroundResource(R.drawable.lianmongshenpibutton);
  		}else if(type == 4){
  			// Info panel. union_listview is hidden here and in types 5 to 7, unlike in types 2 and
  			// 3.
  			union_view.setVisibility(View.INVISIBLE);
  			union_listview.setVisibility(View.INVISIBLE);
  			unioninfo_view.setVisibility(View.VISIBLE);
  			union_infoview.setVisibility(View.VISIBLE);
  		  union_memberview.setVisibility(View.INVISIBLE);
  		  union_war_view.setVisibility(View.INVISIBLE);
  		  union_member_approval_view.setVisibility(View.INVISIBLE);
  		  union_listbut.setBackgroundResource(R.drawable.lianmongliebiaobutton);
  		  union_infobut.setBackgroundResource(R.drawable.lianmongxinxibutton2);
  		  union_memberbut.setBackgroundResource(R.drawable.lianmongchengyuanbutton);
  		  union_recordbut.setBackgroundResource(R.drawable.lianmongjilubutton);
  		  union_approvebut.setBackgroundResource(R.drawable.lianmongshenpibutton);
  		}else if(type == 5){
  			union_listview.setVisibility(View.INVISIBLE);
  			unioninfo_view.setVisibility(View.VISIBLE);
  			union_view.setVisibility(View.INVISIBLE);
  			union_infoview.setVisibility(View.INVISIBLE);
  		    union_memberview.setVisibility(View.VISIBLE);
  		    union_war_view.setVisibility(View.INVISIBLE);
  		    union_member_approval_view.setVisibility(View.INVISIBLE);
  		    // Transfer and expel start hidden each time the member tab opens; message 8 shows them
  		    // for the leader once the member list arrives.
  		    bt_union_make_over.setVisibility(View.INVISIBLE);
  		    bt_union_zhuchu.setVisibility(View.INVISIBLE);
  		  union_listbut.setBackgroundResource(R.drawable.lianmongliebiaobutton);
		  union_infobut.setBackgroundResource(R.drawable.lianmongxinxibutton);
		  union_memberbut.setBackgroundResource(R.drawable.lianmongchengyuanbutton2);
		  union_recordbut.setBackgroundResource(R.drawable.lianmongjilubutton);
		  union_approvebut.setBackgroundResource(R.drawable.lianmongshenpibutton);
  		}else if(type == 6){
  			union_listview.setVisibility(View.INVISIBLE);
  			unioninfo_view.setVisibility(View.VISIBLE);
  			union_view.setVisibility(View.INVISIBLE);
  			union_infoview.setVisibility(View.INVISIBLE);
  		    union_memberview.setVisibility(View.INVISIBLE);
  		    union_war_view.setVisibility(View.VISIBLE);
  		    union_member_approval_view.setVisibility(View.INVISIBLE);
  		    union_listbut.setBackgroundResource(R.drawable.lianmongliebiaobutton);
  		    union_infobut.setBackgroundResource(R.drawable.lianmongxinxibutton);
  		    union_memberbut.setBackgroundResource(R.drawable.lianmongchengyuanbutton);
  		    union_recordbut.setBackgroundResource(R.drawable.lianmongjilubutton2);
  		    union_approvebut.setBackgroundResource(R.drawable.lianmongshenpibutton);
  		}else if(type == 7){
  			// Applicant panel; its list is filled by message 11 after
  			// request_applyfor_union_member returns.
  			union_listview.setVisibility(View.INVISIBLE);
  			unioninfo_view.setVisibility(View.VISIBLE);
  			union_view.setVisibility(View.INVISIBLE);
  			union_infoview.setVisibility(View.INVISIBLE);
  		    union_memberview.setVisibility(View.INVISIBLE);
  		    union_war_view.setVisibility(View.INVISIBLE);
  		    union_member_approval_view.setVisibility(View.VISIBLE);
  		    union_listbut.setBackgroundResource(R.drawable.lianmongliebiaobutton);
  		    union_infobut.setBackgroundResource(R.drawable.lianmongxinxibutton);
  		    union_memberbut.setBackgroundResource(R.drawable.lianmongchengyuanbutton);
  		    union_recordbut.setBackgroundResource(R.drawable.lianmongjilubutton);
  		    union_approvebut.setBackgroundResource(R.drawable.lianmongshenpibutton2);
  		}
  	}
  	
  	/**
  	 * Cost choice for creating a union, written by the dialog's radio group: 2 for radio1, which
  	 * is checked against honor, and 1 for radio2, checked against diamonds. It is sent as the
  	 * moneyType parameter and read again by message 7 to pick which local balance to reduce.
  	 */
  	private int choose = 2;
  	/**
  	 * Index into qizhi_icon and qizhi_title, kept within 0 to 3 by the arrow buttons; huibiao_type
  	 * does the same for the logo arrays. Both go into the flags string sent to createUnion.
  	 */
  	private int qizhi_type = 0;
  	private int huibiao_type = 0;
  	
  	/**
  	 * Diamond balance used by the create dialog: on the qqHall, qqGame and qqQzone channels it
  	 * comes from sango.sangoinstance.qqnub, otherwise from the user's diamond property. It is read
  	 * once when the dialog opens.
  	 */
  	private int user_diamod ;
  	/**
  	 * The four icon arrays and four title arrays are indexed by surface and logo numbers, both
  	 * from the create dialog and from server replies; a value outside 0 to 3 throws
  	 * ArrayIndexOutOfBoundsException wherever it is used.
  	 */
  	int[] qizhi_icon = {R.drawable.qizhi1,R.drawable.qizhi2,R.drawable.qizhi3,R.drawable.qizhi4};
  	int[] huibiao_icon = {R.drawable.biaozhi1,R.drawable.biaozhi2,R.drawable.biaozhi3,R.drawable.biaozhi4};
  	int qizhi_title[] = {R.string.union_flag1,R.string.union_flag2,R.string.union_flag3,R.string.union_flag4};
  	int huibiao_title[] = {R.string.union_logo1,R.string.union_logo2,R.string.union_logo3,R.string.union_logo4};
    /**
     * Held so that a second call closes the dialog and message 7 can dismiss it after a successful
     * creation. It is reset to null on each dismissal so the next call builds a new dialog.
     */
    private Dialog create_union_dialog =null;
  	/**
  	 * Opens the create-union dialog, or closes it when it is already open. The dialog colours each
  	 * requirement red when the user falls short and validates everything on confirm before calling
  	 * createUnion.
  	 */
  	private void show_create_union(){
  		if(create_union_dialog == null){
  			create_union_dialog = new Dialog(activity, R.style.MyTransparentPanel);
  	        LayoutInflater mLayoutInflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	        View reNameView = mLayoutInflater.inflate(R.layout.create_union, null);
  	        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  	        create_union_dialog.addContentView(reNameView, params);
  	        
  	        Button button = (Button)reNameView.findViewById(R.id.bt_delet);
  			button.setOnClickListener(new View.OnClickListener() {
  				@Override
  				public void onClick(View v) {
  					// Clearing the field matters because show_create_union builds a dialog only
  					// while the field is null.
  					create_union_dialog.dismiss();
  					create_union_dialog = null;
  				}
  			});
  	        
  	        final ImageView union_infoqizhi = (ImageView) reNameView.findViewById(R.id.union_infoqizhi);
  	        final ImageView union_infobiaozhi = (ImageView) reNameView.findViewById(R.id.union_infobiaozhi);
  			final TextView create_unionflag = (TextView) reNameView.findViewById(R.id.create_unionflag);
  			final TextView create_unionlogo = (TextView) reNameView.findViewById(R.id.create_unionlogo);
  			final TextView create_unionleve = (TextView) reNameView.findViewById(R.id.create_unionleve);
  			final TextView create_uniongold = (TextView) reNameView.findViewById(R.id.create_uniongold);
  			final TextView create_uniongonxun = (TextView) reNameView.findViewById(R.id.create_uniongonxun);
  			final TextView create_uniondiamond = (TextView) reNameView.findViewById(R.id.create_uniondiamond);
  	        final Button cerate_unionleftbut1 = (Button) reNameView.findViewById(R.id.cerate_unionleftbut1);
  	        final Button cerate_unionrightbut1 = (Button) reNameView.findViewById(R.id.cerate_unionrightbut1);
  	        final Button cerate_unionleftbut2 = (Button) reNameView.findViewById(R.id.cerate_unionleftbut2);
  	        final Button cerate_unionrightbut2 = (Button) reNameView.findViewById(R.id.cerate_unionrightbut2);
  	        final EditText create_unionEditText = (EditText) reNameView.findViewById(R.id.create_unionEditText);
  	        final Button bt_sure = (Button) reNameView.findViewById(R.id.bt_sure);
  	        final RadioGroup radioGroup = (RadioGroup) reNameView.findViewById(R.id.radioGroup);
  	        final RadioButton radio1 = (RadioButton) reNameView.findViewById(R.id.radio1);
  	        final RadioButton radio2 = (RadioButton) reNameView.findViewById(R.id.radio2);
  	        
  	        // The previews start at the first flag and logo, and the first radio button is
  	        // checked.
  	        union_infoqizhi.setBackgroundResource(R.drawable.qizhi1);
  	        union_infobiaozhi.setBackgroundResource(R.drawable.biaozhi1);
  	        create_unionflag.setText(R.string.union_flag1);
  	        create_unionlogo.setText(R.string.union_logo1);
  	        radio1.setChecked(true);
  	        
  	        // Requirement labels turn red below the limits the confirm button checks again: gold
  	        // below 199999, rank below 7, honor below 999. Without user or property data the
  	        // colours stay as the layout set them.
  	        if(userInfo!=null && userInfo.getUser().getUserproperty()!=null){
  	          if(userInfo.getUser().getUserproperty().getGold()<199999){
  	            create_uniongold.setTextColor(activity.getResources().getColor(R.color.red));
  	          }else{
  	            create_uniongold.setTextColor(activity.getResources().getColor(R.color.black));
  	          }
  	          if(userInfo.getUser().getUserproperty().getRank()<7){
  	            create_unionleve.setTextColor(activity.getResources().getColor(R.color.red));
  	          }else{
  	            create_unionleve.setTextColor(activity.getResources().getColor(R.color.black));
  	          }
  	          if(userInfo.getUser().getUserproperty().getHonor()<999){
  	            create_uniongonxun.setTextColor(activity.getResources().getColor(R.color.red));
  	          }else{
  	            create_uniongonxun.setTextColor(activity.getResources().getColor(R.color.black));
  	          }
  	        }
  	        
  	        if(packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")||packForSango.channel.equals("qqQzone")){
          		user_diamod =  sango.sangoinstance.qqnub;
          	}else{
          		user_diamod=  userInfo.getUser().getUserproperty().getDiamond();
          	}
  	        // The diamond label turns red below 299, the same limit the confirm button checks when
  	        // radio2 is chosen.
  	        if(user_diamod<299){
  	          create_uniondiamond.setTextColor(activity.getResources().getColor(R.color.red));
  	        }else{
  	          create_uniondiamond.setTextColor(activity.getResources().getColor(R.color.black));
  	        }
  	        
  	        cerate_unionleftbut1.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The arrows stop at the ends: at index 0 the left arrow does nothing and at 3
                  // the right arrow does nothing, so the four-entry arrays stay in range.
                  if(qizhi_type>0){
            	  	qizhi_type--;
  	                union_infoqizhi.setBackgroundResource(qizhi_icon[qizhi_type]);
  	                create_unionflag.setText(qizhi_title[qizhi_type]);
                  }
              }
          });
  	        cerate_unionrightbut1.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  	if(qizhi_type<3){
            	  		qizhi_type++;
  	                union_infoqizhi.setBackgroundResource(qizhi_icon[qizhi_type]);
  	                create_unionflag.setText(qizhi_title[qizhi_type]);
                  }
              }
          });
  	        cerate_unionleftbut2.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  	if(huibiao_type>0){
            	  		huibiao_type--;
  	                union_infobiaozhi.setBackgroundResource(huibiao_icon[huibiao_type]);
  	                create_unionlogo.setText(huibiao_title[huibiao_type]);
            	  	}
              }
          });
  	        cerate_unionrightbut2.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	  	if(huibiao_type<3){
            	  		huibiao_type++;
  	                union_infobiaozhi.setBackgroundResource(huibiao_icon[huibiao_type]);
  	                create_unionlogo.setText(huibiao_title[huibiao_type]);
            	  	}
              }
          });  	        
  	        
  	        bt_sure.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Checks run in order and stop at the first failure: an empty name shakes the
                  // field; a length outside 2 to 6 characters shows union_createinfo; then rank,
                  // gold and, depending on choose, honor or diamonds. A three-character name with
                  // rank 8, gold 250000, choose 2 and honor 500 stops at the Honor_NO_Full dialog.
                  if (create_unionEditText.getText().toString().equals("")) {
                      Animation shake = AnimationUtils.loadAnimation(activity,
                              R.anim.inputnull);// 动画类
                      create_unionEditText.startAnimation(shake);
                  }else if(create_unionEditText.getText().toString().length()<2||create_unionEditText.getText().toString().length()>6){
                      ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.union_createinfo));
                  }else{
                	  // Without user or property data nothing happens after the name checks pass.
                	  if(userInfo!=null&&userInfo.getUser().getUserproperty()!=null){
                		  if(userInfo.getUser().getUserproperty().getRank()<7){
                			  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.NESD_LEVEL_UNENOUGH));
                          }else if(userInfo.getUser().getUserproperty().getGold()<199999){
                        	  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.Gold_NO_Full));
                          }else{
                        	  if(choose==2){
                        		 if(userInfo.getUser().getUserproperty().getHonor()<999){
                        			 ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.Honor_NO_Full));
                        		 }else{
                        			 // flags is "1,", the flag index, a comma, the logo index and
                        			 // ",1"; flag 2 with logo 0 gives "1,2,0,1". choose is sent as
                        			 // its decimal string.
                        			 createUnion(create_unionEditText.getText().toString(),"1,"+qizhi_type+","+huibiao_type+",1",""+choose);
                        		 }
                        	  }else if(choose==1){
                        		  // Compared with user_diamod as read when the dialog opened, not
                        		  // with a fresh balance.
                        		  if(user_diamod<299){
                        			  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.Gem_NO_Full));
                        		  }else{
                        			  createUnion(create_unionEditText.getText().toString(),"1,"+qizhi_type+","+huibiao_type+",1",""+choose);
                        		  }
                        	  }else{
                        		  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.unknow_err));
                        	  }
                          }
                	  }
                  }
              }
          });
  	        // Only radio1 and radio2 change choose. It is a field, so the value survives until
  	        // message 7 reads it after the server confirms.
  	        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
  	         
  	            @Override
  	            public void onCheckedChanged(RadioGroup arg0, int arg1) {
  	                if (arg1 == radio1.getId()) {
  	                  choose = 2;
  	                    AbstractDataProvider.printfortest("选中了一");
  	                } else if (arg1 == radio2.getId()) {
  	                  choose = 1;
  	                    AbstractDataProvider.printfortest("选中了二");
  	                }
  	            }
  	        });
  	        // An exception from show() is printed rather than passed up to the click that opened
  	        // the dialog.
  	        try {
                create_union_dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
  		}else{
  			// Called while the dialog is open: it is closed and forgotten, which is how the create
  			// button toggles it.
  			create_union_dialog.dismiss();
  			create_union_dialog = null;
  		}
  	}
  	
  	
  	/**
  	 * Today's claims and the daily maximum, filled from the viewWelfare reply and shown as
  	 * "claims/max". The claim button calls getWelfare only while welfareTime is 0, and message 4
  	 * adds 1 after a successful claim.
  	 */
  	int welfareTime=0;
  	int welfareMaxTimes =0 ;
  	private TextView union_welfare_count;
  	/**
  	 * Opens a new welfare dialog on each call, shows the reward item's icon, and asks the server
  	 * for the claim count in the background. The count label reads "1/1" until that reply arrives
  	 * and keeps that text if the reply is not a success.
  	 */
  	private void show_union_wefare(){
  	Dialog reNameDialog = new Dialog(activity, R.style.MyTransparentPanel);
        LayoutInflater mLayoutInflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View reNameView = mLayoutInflater.inflate(R.layout.union_welfare, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reNameDialog.addContentView(reNameView, params);
        
        Button button = (Button)reNameView.findViewById(R.id.bt_delet);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		
		Button union_welfare_linqu_but = (Button) reNameView.findViewById(R.id.union_welfare_linqu_but);
		union_welfare_linqu_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Values other than 0 and 1 match neither branch, so the button does nothing then.
				if(welfareTime==1){
				  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.union_welfare1_today_do));
				}else if(welfareTime == 0)
				{
				//领取福利接口	
				  getWelfare();
				}
			}
		});
		
		ImageView wefare_item = (ImageView) reNameView.findViewById(R.id.union_itemkuang);
		// The plist string for entry 4 is split on "|" and its second field becomes the icon file
		// name under itemicon/; a string without "|" makes itemDatas[1] throw.
		String [] itemDatas = DownLoadPlist.getPlist().getItemStringByPlist(4).split("\\|");
        AbstractDataProvider.printfortest("itemDatas=="+itemDatas);
        String item_bug = itemDatas[1];
        wefare_item.setImageBitmap(ViewUtils.createImage("itemicon/"+item_bug,activity));
		
		union_welfare_count = (TextView) reNameView.findViewById(R.id.union_welfare_count);
		union_welfare_count.setText("1/1");
		AbstractDataProvider.setContext(activity);
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				// p0 is the player id and p1 the own union id; receiveWelfare gets the same pair.
				String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+my_union_id;
		        JSONObject jsonObject = service.getPrivateData("unionService", "viewWelfare", uri);
		        if(jsonObject!=null){
			          try {
			            if (jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
			            	welfareTime = Integer.parseInt(jsonObject.getString("welfareTime").toString());
			            	welfareMaxTimes = Integer.parseInt(jsonObject.getString("welfareMaxTimes").toString());
			            	// The counts are written on the worker thread, and the label is set in
			            	// a Runnable posted to myHandler so the view is touched only on the
			            	// handler's thread.
			            	myHandler.post(new Runnable(){
			    				@Override
			    				public void run() {
			    					union_welfare_count.setText(welfareTime+"/"+welfareMaxTimes);
			    				}
			    			});
			            }
			          } catch (JSONException e) {
			            e.printStackTrace();
			          }
			        }
			}
		});
		try {
            reNameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
  	}
  	
  	
  	/**
  	 * Shows one union's details in a dialog built for each call. Its enter button switches the
  	 * home screen to that union; its join button, offered only to a player without a union and
  	 * without a pending request, sends an apply request.
  	 */
  	private void show_union_info(final String name,String level,final int surface,final int logo,final long union_id,String union_leader_name,String union_peoplenumb,long union_createtime,String union_desc){
  	    Dialog reNameDialog = new Dialog(activity, R.style.MyTransparentPanel);
        LayoutInflater mLayoutInflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View reNameView = mLayoutInflater.inflate(R.layout.union_info, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reNameDialog.addContentView(reNameView, params);
        
        Button button1 = (Button)reNameView.findViewById(R.id.bt_delet);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reNameDialog.dismiss();
			}
		});
		
		final TextView union_infolevel = (TextView) reNameView.findViewById(R.id.union_infolevel);
		final TextView union_infoname = (TextView) reNameView.findViewById(R.id.union_infoname);
		ImageView union_infoqizhi = (ImageView) reNameView.findViewById(R.id.union_infoqizhi);
		ImageView union_infobiaozhi = (ImageView) reNameView.findViewById(R.id.union_infobiaozhi);
		TextView union_id1 = (TextView) reNameView.findViewById(R.id.union_id);
		final Button union_into = (Button) reNameView.findViewById(R.id.union_into);
		final Button request_join = (Button) reNameView.findViewById(R.id.request_join);
		TextView union_infounionleader = (TextView) reNameView.findViewById(R.id.union_infounionleader);
		TextView union_infounionpeoplenumb = (TextView) reNameView.findViewById(R.id.union_infounionpeoplenumb);
		TextView union_infocreatetime = (TextView) reNameView.findViewById(R.id.union_infocreatetime);
		TextView union_infointro = (TextView) reNameView.findViewById(R.id.union_infointro);
		
		// The enter button always shows; request_join shows only when no_union is true, and the
		// check after this one hides it again while a request is pending.
		if(no_union == true)
		{
			union_into.setVisibility(View.VISIBLE);
			request_join.setVisibility(View.VISIBLE);
		}else{
			union_into.setVisibility(View.VISIBLE);
			request_join.setVisibility(View.INVISIBLE);
		}
		
		if(appliedUnionId!=0){
			union_into.setVisibility(View.VISIBLE);
			request_join.setVisibility(View.INVISIBLE);
		}
		
		// level is shown as the server sent it with the same suffix as the info tab; surface and
		// logo index the four-entry icon arrays.
		union_infolevel.setText(level+"级");
		union_infoname.setText(name);
		union_infoqizhi.setBackgroundResource(qizhi_icon[surface]);
		union_infobiaozhi.setBackgroundResource(huibiao_icon[logo]);
		union_id1.setText(union_id+"");
		union_infounionleader.setText(union_leader_name);
		union_infounionpeoplenumb.setText(union_peoplenumb);
		//转换提示时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        // SimpleDateFormat.format accepts a Number and treats it as milliseconds since the epoch,
        // rendered in the device's default time zone.
        String createtime = sdf.format(Long.valueOf(union_createtime));  
		union_infocreatetime.setText(createtime);
		// org.json turns a JSON null into the text "null" through toString(), so that text is
		// shown as an empty introduction.
		if(union_desc.equals("null")){
			union_infointro.setText("");
		}else{
			union_infointro.setText(union_desc);
		}
		
		union_into.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Viewing another union sets other_union_id to its id, which turns off the hall
				// and union_zizhongying buttons because they require it to equal my_union_id. The
				// progress label is fixed at 0.
				other_union_id = union_id;
				close_union_view(1);
				union_progress.setText("0");
				union_leve_progress.setText(level+"");
				union_name.setText(name);
				union_qizhi.setBackgroundResource(qizhi_icon[surface]);
				union_biaozhi.setBackgroundResource(huibiao_icon[logo]);
				reNameDialog.dismiss();
			}
		});
		
		request_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open; the hint text changes through message 6 once the apply
				// request succeeds.
				request_join(union_id+"",name);
			}
		});
		try {
            reNameDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
  	}
  	
  	/**
  	 * Withdraws the pending join request; only a status "2" reply sends message 12, which clears
  	 * appliedUnionId and appliedUnionName on the handler thread and rebuilds the hint.
  	 */
  	private void cancelApplication(){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				String uri = "?p0="+NetWork.getUserIdNative();
		        JSONObject jsonObject = service.getPrivateData("unionService", "cancelApplication", uri);
		        if(jsonObject!=null){
			          try {
			            if (jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
			            	myHandler.sendEmptyMessage(12);
			            }
			          } catch (JSONException e) {
			            e.printStackTrace();
			          }
			        }
			}
		});
  	}
  	
  	/**
  	 * Approves (type 0) or declines (any other type) the applicants whose ids are joined in
  	 * other_id. On success it clears the shared selection; after an approval it also re-reads the
  	 * union fields from the reply's union object so member count and ids are current. Either way
  	 * it then reloads the applicant list so handled applicants drop out.
  	 */
  	private void request_union_handle_unmember(String union_id,String other_id,int type){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				 JSONObject jsonObject;
				if(type == 0){
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+union_id+"&p2="+other_id;
					jsonObject = service.getPrivateData("unionService", "approveApplicants", uri);
				}else{
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+union_id+"&p2="+other_id;
					jsonObject = service.getPrivateData("unionService", "declineApplicants", uri);
				}
				
		        try {
		            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
		            	my_union_MemberID.clear();
		            	my_union_Membername.clear();
		            	if(type == 0){
		            		myHandler.sendEmptyMessage(13);
		            		myunion_Parser(jsonObject);
		            	}else{
		            		myHandler.sendEmptyMessage(14);
		            	}
		            	// The reload uses my_union_id; the approve and refuse buttons pass the
		            	// same value as union_id.
		            	request_applyfor_union_member(my_union_id+"");
		            }
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
			}
		});
  	}
  	
  	/**
  	 * Loads pending applicants into union_unmember_data. The list is cleared only when the reply
  	 * is a success with an applicants field, so a failed reply leaves the previous rows in place
  	 * and sends no message.
  	 */
  	private void request_applyfor_union_member(String union_id){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+union_id;
				JSONObject jsonObject = service.getPrivateData("unionService", "viewApplicants", uri);
				try {
		            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
		            	if (jsonObject.has("applicants")){
		            		union_unmember_data.clear();
		            		JSONArray jsonArray = new JSONArray(jsonObject.getString("applicants"));
		            		for (int i=0;i<jsonArray.length();i++) {
			            		HashMap<String, Object> union_other = new HashMap<String, Object>();
			            		union_other.put("name", jsonArray.getJSONObject(i).get("name").toString());
			            		union_other.put("rank", jsonArray.getJSONObject(i).get("rank").toString());
			            		union_other.put("country", jsonArray.getJSONObject(i).get("country").toString());
			            		union_other.put("userId", jsonArray.getJSONObject(i).get("id").toString());
			            		union_other.put("union_id", jsonArray.getJSONObject(i).get("unionId").toString());
			            		union_unmember_data.add(union_other);
			            	}
		            		// Sent only after the whole array parsed; a JSONException part-way
		            		// leaves a partly filled list and no message.
		            		myHandler.sendEmptyMessage(11);
		            	}
		            }
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
			}
		});
  	}
  	
  	/**
  	 * Type 0 transfers leadership and any other type expels members. The callers fill the
  	 * parameters differently: for a transfer, union_id holds the chosen member's id and other_id
  	 * the security code; for expulsion, union_id holds my_union_id and other_id the comma-joined
  	 * member ids.
  	 */
  	private void request_union_handle_member(String union_id,String other_id,int type){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				JSONObject jsonObject;
				if(type==0){
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+union_id+"&p2="+other_id;
					jsonObject = service.getPrivateData("unionService", "transferUnion", uri);
				}else{
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+union_id+"&p2="+other_id;
			        jsonObject = service.getPrivateData("unionService", "banishMembers", uri);
				};
		        try {
		            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
		            	if(type == 0){
		            		// After a transfer the leader's name comes from the first selected
		            		// name and the leader id from union_id, which holds the chosen member
		            		// here; message 9 then hides the leader-only buttons for the former
		            		// leader. The selection is still needed at this point and is cleared
		            		// only by the Runnable posted below, which the handler runs after
		            		// message 9 or 10.
		            		my_union_leader_name = my_union_Membername.get(0).toString();
		            		my_union_leader_id = Long.parseLong(union_id);
		            		myHandler.sendEmptyMessage(9);
		            		request_union_member(my_union_id+"");
		            	}else{
		            		myHandler.sendEmptyMessage(10);
		            		request_union_member(my_union_id+"");
		            	}
		            	myHandler.post(new Runnable(){
							@Override
							public void run() {
								my_union_MemberID.clear();
								my_union_Membername.clear();
							}
						});
		            }
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
			}
		});
  	}
  	
  	/**
  	 * Parses "members". Message 8 then refills union_member_data, sorts it and installs a new
  	 * adapter.
  	 */
  	private void request_union_member(String union_id){
  		// p0 is the player id and p1 the union id. The rows are built on the worker thread and
  		// passed as the message object, so union_member_data itself is replaced only on the
  		// handler thread.
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
			    String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+union_id;
		        JSONObject jsonObject = service.getPrivateData("unionService", "viewMembers", uri);
		        try {
		            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
		            	List<HashMap<String, Object>> members = new ArrayList<HashMap<String, Object>>();
		            	JSONArray jsonArray = new JSONArray(jsonObject.getString("members"));
		            	for (int i=0;i<jsonArray.length();i++) {
		            		HashMap<String, Object> union_other = new HashMap<String, Object>();
		            		union_other.put("name", jsonArray.getJSONObject(i).get("name").toString());
		            		union_other.put("rank", jsonArray.getJSONObject(i).get("rank").toString());
		            		union_other.put("country", jsonArray.getJSONObject(i).get("country").toString());
		            		union_other.put("userId", jsonArray.getJSONObject(i).get("id").toString());
		            		union_other.put("union_id", jsonArray.getJSONObject(i).get("unionId").toString());
		            		members.add(union_other);
		            	}
		            	myHandler.obtainMessage(8, members).sendToTarget();
		            }
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
			}
		});
  	}
  	
  	/**
  	 * Type 0 dismisses the union, sending the security code URL-encoded; any other type quits it.
  	 * On success the whole panel is removed and the result dialog is shown on sango.sangoinstance.
  	 */
  	private void request_exit_union(int type,String securityCode){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				JSONObject jsonObject;
				if(type == 0){
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(securityCode);
				    jsonObject = service.getPrivateData("unionService", "dismissUnion", uri);
				}else{
					String uri = "?p0="+NetWork.getUserIdNative();
				    jsonObject = service.getPrivateData("unionService", "quitUnion", uri);
				}
				
		        try {
		            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
		            	myHandler.post(new Runnable(){
							@Override
							public void run() {
								sango.sangoinstance.removePanel();
								if(type == 0)
								{
									ShowDialogTool.showDialog(sango.sangoinstance,"", Tool.GetTool().getResourceString(R.string.dismiss_union_Success));
								}else{
									ShowDialogTool.showDialog(sango.sangoinstance,"", Tool.GetTool().getResourceString(R.string.quit_union_Success));
								}
							}
						});
		            }
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
			}
		});
  	}
  	
  	/**
  	 * Type 0 saves the introduction through editDesc and any other type the notice through
  	 * editNotice; id and text are URL-encoded.
  	 */
  	private void request_edit_union(String id,String context, final int type){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				JSONObject jsonObject;
				if(type == 0){
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(id)+"&p2="+Uri.encode(context);
				    jsonObject = service.getPrivateData("unionService", "editDesc", uri);
				}else{
					String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(id)+"&p2="+Uri.encode(context);
				    jsonObject = service.getPrivateData("unionService", "editNotice", uri);
				}
				
		        try {
		            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
		            	myHandler.post(new Runnable(){
							@Override
							public void run() {
								ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.edit_union_Success));
								if(type == 0)
								{
									// The cached text is read from the EditText when the reply is
									// handled, and the info tab shows it from the cache the next
									// time without a reload.
									my_union_desc =union_info_intro.getText().toString();
								}else{
									my_union_notice =union_info_notice.getText().toString();
								}
							}
						});
		            }
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
			}
		});
  	} 
  	
  	/**
  	 * Applies to join union id. appliedUnionId and appliedUnionName are set on the worker thread
  	 * before message 6 is sent, so the handler sees them when it rebuilds the hint.
  	 */
  	private void request_join(String id,final String name){
  		AbstractDataProvider.setContext(activity);
  		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				   String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+id;
			        JSONObject jsonObject = service.getPrivateData("unionService", "apply", uri);
			        if(jsonObject!=null){
				          try {
				            if (jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
				            	appliedUnionId = Long.parseLong(id);
				        		appliedUnionName = name;
				            	myHandler.sendEmptyMessage(6);
				            }
				          } catch (JSONException e) {
				            e.printStackTrace();
				          }
				        }
			}
		});
  	}
  	
  	/**
  	 * Looks up one union by the typed id; randomunionParser with type 1 turns its union object
  	 * into a one-row list, which message 5 shows in place of the current list.
  	 */
  	private void show_id_union(final String id){
  		AbstractDataProvider.setContext(activity);
        Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(id);
		        JSONObject jsonObject = service.getPrivateData("unionService", "viewUnion", uri);
		        randomunionParser(jsonObject,1);
			}
		});
  	}
  	
  	/**
  	 * First request of the panel: shows the progress dialog and looks up the player's own union.
  	 * unionParser later stops the dialog through message 1, 2 or 3, or in its error Runnable.
  	 */
  	private void loaddata(){
  		AbstractDataProvider.setContext(null);
  		MyProgressDialog.showbroadsword(activity);
        Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				String uri = "?p0="+NetWork.getUserIdNative();
		        JSONObject jsonObject = service.getPrivateData("unionService", "viewUnionByUserId", uri);
		        unionParser(jsonObject,0);
			}
		});
  	}
    
    /**
     * Fetches a set of unions for the list; used for the unionless start, the hall button and the
     * refresh button.
     */
    private void getRandomUnions(){
    	AbstractDataProvider.setContext(activity);
        Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				String uri = "?p0="+NetWork.getUserIdNative();
		        JSONObject jsonObject = service.getPrivateData("unionService", "randomUnions", uri);
		        randomunionParser(jsonObject,0);
			}
		});
  	}
  	
  	/**
  	 * Turns a union-list reply into rows and sends them as message 5. Type 0 reads the unions
  	 * array and any other type reads the single union object. A pending application in the reply
  	 * updates appliedUnionName and appliedUnionId before the rows are sent.
  	 */
  	private void randomunionParser(JSONObject jsonObject,int type){
    	try {
            if (jsonObject != null&&jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
            	// appliedUnionId is read only when appliedUnionName is present; a reply without
            	// the name leaves both fields as they were.
            	if (jsonObject.has("appliedUnionName")) 
            	{
            		appliedUnionName = jsonObject.getString("appliedUnionName");
            		appliedUnionId = Long.parseLong(jsonObject.getString("appliedUnionId").toString());
            	}
            	// Built only after the status check, so a failed reply leaves the previous list
            	// in place.
            	List<HashMap<String, Object>> unions = new ArrayList<HashMap<String, Object>>();
            	if(type == 0){
            		JSONArray jsonArray = new JSONArray(jsonObject.getString("unions"));
	            	for (int i=0;i<jsonArray.length();i++) {
	            		HashMap<String, Object> union_other = new HashMap<String, Object>();
	            		union_other.put("name", jsonArray.getJSONObject(i).get("name").toString());
	            		union_other.put("union_id", jsonArray.getJSONObject(i).get("id").toString());
	            		union_other.put("surface", ((JSONObject)jsonArray.getJSONObject(i).get("flag")).get("surface").toString());
	            		union_other.put("logo", ((JSONObject)jsonArray.getJSONObject(i).get("flag")).get("logo").toString());
	            		union_other.put("level", jsonArray.getJSONObject(i).get("level").toString());
	            		union_other.put("createTime", jsonArray.getJSONObject(i).get("createTime").toString());
	            		union_other.put("desc", jsonArray.getJSONObject(i).get("desc").toString());
	            		union_other.put("notice", jsonArray.getJSONObject(i).get("notice").toString());
	            		JSONArray jsonArray1 = new JSONArray(jsonArray.getJSONObject(i).getString("memberIds"));
	            		// The count is the length of memberIds over maxMemberSize: three ids and a
	            		// maximum of 20 give "3/20".
	            		union_other.put("union_peoplenumb", jsonArray1.length()+"/"+jsonArray.getJSONObject(i).get("maxMemberSize").toString());
	            		union_other.put("createrName", jsonArray.getJSONObject(i).get("createrName").toString());
	            		unions.add(union_other);
	            	}
            	}else{
            		JSONObject jsonObject2 = jsonObject.getJSONObject("union");
            		HashMap<String, Object> union_other = new HashMap<String, Object>();
            		union_other.put("name", jsonObject2.get("name").toString());
            		union_other.put("union_id", jsonObject2.get("id").toString());
            		union_other.put("surface", ((JSONObject)jsonObject2.get("flag")).get("surface").toString());
            		union_other.put("logo", ((JSONObject)jsonObject2.get("flag")).get("logo").toString());
            		union_other.put("level", jsonObject2.get("level").toString());
            		union_other.put("createTime", jsonObject2.get("createTime").toString());
            		union_other.put("desc", jsonObject2.get("desc").toString());
            		union_other.put("notice", jsonObject2.get("notice").toString());
            		JSONArray jsonArray1 = new JSONArray(jsonObject2.getString("memberIds"));
            		union_other.put("union_peoplenumb", jsonArray1.length()+"/"+jsonObject2.get("maxMemberSize").toString());
            		union_other.put("createrName", jsonObject2.get("createrName").toString());
            		unions.add(union_other);
            	}
            	// Message 5 replaces union_data wholesale, so a search by id shows one row until
            	// the next random fetch.
            	myHandler.obtainMessage(5, unions).sendToTarget();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
  	}
  	
  	/**
  	 * Sends the create request. qqHall and qqGame add p4=0, qqQzone adds p4=1, and all three add
  	 * the token pair as p5 and p6. The reply goes through unionParser with type 1, which on
  	 * success loads the new union like the first lookup and also sends message 7 to reduce the
  	 * local balances.
  	 */
  	private void createUnion(final String union_name,final String flags,final String moneyType ){
  		AbstractDataProvider.setContext(null);
  		MyProgressDialog.showbroadsword(activity);
        Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				JSONObject jsonObject;
				if(packForSango.channel.equals("qqHall")||packForSango.channel.equals("qqGame")){
					 String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(union_name)+"&p2="+flags+"&p3="+moneyType+"&p4=0&p5="+sango.sangoinstance.token+"&p6="+sango.sangoinstance.tokenSecret;
					 jsonObject = service.getPrivateData("unionService", "createUnion", uri);
				}else if(packForSango.channel.equals("qqQzone")){
					 String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(union_name)+"&p2="+flags+"&p3="+moneyType+"&p4=1&p5="+sango.sangoinstance.token+"&p6="+sango.sangoinstance.tokenSecret;
					 jsonObject = service.getPrivateData("unionService", "createUnion", uri);
				}else{
					 String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+Uri.encode(union_name)+"&p2="+flags+"&p3="+moneyType;
					 jsonObject = service.getPrivateData("unionService", "createUnion", uri);
				}
				// A null reply sends message 1 through unionParser, which closes the whole panel.
				unionParser(jsonObject,1);
			}
		});
  	}
  	
  	/**
  	 * Claims the day's welfare. On success the local user data changes before message 4 updates
  	 * the dialog: the day fight count rises by 1 and honor drops by 5, then the user info is saved
  	 * and USER_PROPERTY_CHANGE_NOTIFY is posted.
  	 */
  	private void getWelfare(){
  	  m_ItemList  = new ArrayList<Item>();
	    m_ItemList = userInfo.getItemlistVector();
  		AbstractDataProvider.setContext(activity);
        Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				String uri = "?p0="+NetWork.getUserIdNative()+"&p1="+my_union_id;
		        JSONObject jsonObject = service.getPrivateData("unionService", "receiveWelfare", uri);
		        if(jsonObject!=null){
			          try {
			            if (jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
			            	userInfo.setDayfightcount(userInfo.getDayfightcount()+1);
			            	userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()-5);
			                UserInfo.saveUserInfo_(userInfo);
			                SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
			            	myHandler.sendEmptyMessage(4);
			            }
			          } catch (JSONException e) {
			            e.printStackTrace();
			          }
			        }
			}
		});
  	}
  	
  	/**
  	 * Handles replies that describe the player's own union. null sends message 1. status "2"
  	 * parses the union and sends 3 for the home screen, plus 7 when type is 1. status "1" with
  	 * error code 40011 sets no_union, sends 2 for list mode and requests random unions; other
  	 * codes show ErrorCode's text. A reply without status makes the second getString throw
  	 * JSONException, which is printed.
  	 */
  	private void unionParser(JSONObject jsonObject,int type){
  		if(jsonObject == null){
  			myHandler.sendEmptyMessage(1);
        }else{
	          try {
	            if (jsonObject.has("status")&& jsonObject.getString("status").toString().equals("2")){
	            	myunion_Parser(jsonObject);
	            	Message msg = new Message();
			        msg.what = 3;
			        myHandler.sendMessage(msg);
			        // Message 7 is queued after 3, so the home screen is drawn before the success
			        // dialog and balance update.
			        if(type == 1)
			        {
			        	myHandler.sendEmptyMessage(7);
			        }
	            }else if(jsonObject.getString("status").toString().equals("1"))
		    	{
			    	// The code is parsed from its string form; 40011 is the only value that sets
			    	// no_union.
			    	if(Integer.parseInt(jsonObject.get("errorcode").toString())==40011){
			    		no_union = true;
			    		myHandler.sendEmptyMessage(2);
			    		getRandomUnions();
			    	}else{
			    		// The text is looked up on the worker thread; the dialog and the progress
			    		// stop run in the posted Runnable on the handler thread.
			    		final String errorCode = ErrorCode.getErrorStringByCode(Integer.parseInt(jsonObject.get("errorcode").toString()));
				    	myHandler.post(new Runnable(){
							@Override
							public void run() {
								ShowDialogTool.showDialog(activity,"", errorCode);
				                MyProgressDialog.stopbroadsword();
							}
						});
			    	}
		    	}
	          } catch (JSONException e) {
	            e.printStackTrace();
	          }
        }
  	}
  	
  	/**
  	 * Copies the reply's union object into the my_union_* fields and clears no_union.
  	 * other_union_id gets the same id so the home buttons act on the own union. A JSONException
  	 * stops the copy at the failing field, and fields already written keep their new values.
  	 */
  	private void myunion_Parser(JSONObject jsonObject){
  		no_union = false;
    	try {
    		JSONObject jsonObject1 = jsonObject.getJSONObject("union");
    		my_union_createtime = Long.parseLong(jsonObject1.getString("createTime").toString());
    		my_union_leader_name = jsonObject1.getString("createrName");
    		my_union_leader_id = jsonObject1.getLong("createrId");
    		my_union_leve = Integer.parseInt(jsonObject1.getString("level").toString());
    		my_union_name = jsonObject1.getString("name").toString();
    		my_union_desc = jsonObject1.getString("desc").toString();
    		my_union_notice = jsonObject1.getString("notice").toString();
    		// The id is parsed with Integer.parseInt and widened to long.
    		my_union_id = Integer.parseInt(jsonObject1.getString("id").toString());
    		other_union_id = Integer.parseInt(jsonObject1.getString("id").toString());
    		JSONArray jsonArray = new JSONArray(jsonObject1.getString("memberIds"));
    		my_union_maxMemberID.clear();
    		for (int i=0;i<jsonArray.length();i++) {
    			AbstractDataProvider.printfortest("jsonArray=="+jsonArray.getLong(i));
    			my_union_maxMemberID.add(jsonArray.getLong(i));
        	}
    		// Stored as text such as "5/30" from the id count and maxMemberSize; the ids
    		// themselves go to my_union_maxMemberID.
    		my_union_peoplenumb = jsonArray.length()+"/"+jsonObject1.get("maxMemberSize").toString();
    		JSONObject jsonObject2 = jsonObject1.getJSONObject("flag");
    		my_union_surface = Integer.parseInt(jsonObject2.getString("surface").toString());
    		my_union_logo = Integer.parseInt(jsonObject2.getString("logo").toString());
    	} catch (JSONException e) {
          e.printStackTrace();
        }
  	}
  	
  	/**
  	 * Built with the no-argument constructor, so it runs messages on the looper of the thread that
  	 * creates the panel; worker threads reach the views only through it. Messages 1 to 14 come
  	 * from this class, and 1004 resumes an action that needed the password.
  	 */
  	private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {   
                super.handleMessage(msg);
                switch (msg.what){
                // A null reply from viewUnionByUserId or createUnion: stop the progress dialog and
                // close the panel.
                case 1:
                	MyProgressDialog.stopbroadsword();
                	sango.sangoinstance.removePanel();
              	break;
                // No union: list mode; the random unions arrive later as message 5.
                case 2:
                	MyProgressDialog.stopbroadsword();
                	close_union_view(2);
            	break;
                // Own union loaded: the home screen is drawn from the fields myunion_Parser
                // filled, with the progress label fixed at 0.
                case 3:
                	MyProgressDialog.stopbroadsword();
                	close_union_view(1);
            		union_progress.setText("0");
            		union_leve_progress.setText(my_union_leve+"");
            		union_name.setText(my_union_name);
            		union_qizhi.setBackgroundResource(qizhi_icon[my_union_surface]);
            		union_biaozhi.setBackgroundResource(huibiao_icon[my_union_logo]);
            	break;
                // Claim confirmed: the count rises locally instead of being fetched again, so
                // "0/1" becomes "1/1" and the next press of the claim button shows the
                // already-claimed dialog.
                case 4:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.union_get_succeed));
                	welfareTime++;
            		union_welfare_count.setText(welfareTime+"/"+welfareMaxTimes);
            	break;
                case 5:
            		// Rebuilt for each reply, because union_data is cleared and refilled in place
            		// here from the list built on the worker thread. The hint text is only updated
            		// for players without a union.
            		union_data.clear();
            		union_data.addAll((List<HashMap<String, Object>>) msg.obj);
            		MyAppAdapter adapter = new MyAppAdapter(activity,union_data);
        			unionlist_listview.setAdapter(adapter);
                	adapter.notifyDataSetChanged();
                	unionlist_listview.postInvalidate();
                	if(no_union == true)
            		{
            			if(appliedUnionId!=0)
            			{
            				unioninfo_text.setText(String.format(Tool.GetTool().getResourceString(R.string.already_apply_join_union),appliedUnionName));
            				union_list_cancelbut.setVisibility(View.VISIBLE);
            			}else{
            				unioninfo_text.setText(Tool.GetTool().getResourceString(R.string.unioninfo_text));
            			  	union_list_cancelbut.setVisibility(View.INVISIBLE);
            			}
            		}
            	break;
                // Join request accepted: the hint switches to the applied union's name and the
                // cancel button appears.
                case 6:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.request_join_success));
                	if(appliedUnionId!=0)
        			{
        				unioninfo_text.setText(String.format(Tool.GetTool().getResourceString(R.string.already_apply_join_union),appliedUnionName));
        				union_list_cancelbut.setVisibility(View.VISIBLE);
        			}else{
        				unioninfo_text.setText(Tool.GetTool().getResourceString(R.string.unioninfo_text));
        			  	union_list_cancelbut.setVisibility(View.INVISIBLE);
        			}
                break;
                // Union created: the local balances drop by the creation cost, 200000 gold in
                // every case, then 1000 honor when choose is 2, or 300 diamonds outside the QQ
                // channels; on QQ channels getQQMoney is called instead. The user info is saved, a
                // change notification is posted, and the create dialog is closed.
                case 7:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.create_union_success));
                	userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold()-200000);
                	if(choose==2)
                	{
                	  userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor()-1000);
                	}
                	else if(!packForSango.channel.equals("qqHall")&&!packForSango.channel.equals("qqGame")&&!packForSango.channel.equals("qqQzone")){
                	  userInfo.getUser().getUserproperty().setDiamond(userInfo.getUser().getUserproperty().getDiamond()-300);
                	}else{
                	  sango.sangoinstance.getQQMoney();
                	}
                	UserInfo.saveUserInfo_(userInfo);
                	  SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
                	if(create_union_dialog!=null)
                	{
                		create_union_dialog.dismiss();
        				create_union_dialog = null;
                	}
                break;
                // Member list arrived: leader-only buttons follow whether the current user is the
                // leader. With more than one row the rows are sorted by rank and the leader's row
                // moves to the top: ranks 9, 5, 3 with the leader at 5 end as 5, 9, 3. A new
                // adapter is installed for the refilled list.
                case 8:
                	union_member_data.clear();
                	union_member_data.addAll((List<HashMap<String, Object>>) msg.obj);
                	if(NetWork.getUserIdNative() != my_union_leader_id)
                	{
                		bt_union_make_over.setVisibility(View.INVISIBLE);
                		bt_union_zhuchu.setVisibility(View.INVISIBLE);
                	}else{
                		bt_union_make_over.setVisibility(View.VISIBLE);
                		bt_union_zhuchu.setVisibility(View.VISIBLE);
                	}
                	if(union_member_data.size()>1)
                	{
                	  sort_unionList(union_member_data);
              	  for(int i=0;i<union_member_data.size();i++){
              	    // Removing at i and inserting at 0 only shifts the rows before i, so the scan
              	    // carries on past i correctly; the userId string is parsed to compare with the
              	    // long leader id.
              	    if(Long.parseLong(union_member_data.get(i).get("userId").toString())==my_union_leader_id)
              	    {
              	      HashMap<String, Object> mapItemMap = union_member_data.get(i);
              	      
              	      union_member_data.remove(i);
              	      union_member_data.add(0,mapItemMap);
              	    }
              	  }
                	}
                	adapter1 = new MyUnionMemberAdapter(activity,union_member_data,union_member_listview);
        			union_member_listview.setAdapter(adapter1);
                	adapter1.notifyDataSetChanged();
                	union_member_listview.postInvalidate();
                break;
                // Transfer done: my_union_leader_id already holds the new leader, so for the
                // former leader the transfer, expel and applicant buttons are hidden.
                case 9:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.make_over_success));
                	if(NetWork.getUserIdNative() != my_union_leader_id){
                		bt_union_make_over.setVisibility(View.INVISIBLE);
                		bt_union_zhuchu.setVisibility(View.INVISIBLE);
                		union_approvebut.setVisibility(View.INVISIBLE);
                	}else{
                		bt_union_make_over.setVisibility(View.VISIBLE);
                		bt_union_zhuchu.setVisibility(View.VISIBLE);
                		union_approvebut.setVisibility(View.VISIBLE);
                	}
                break;
                case 10:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.make_over_expel));
                break;
                // Applicant rows refilled by the worker: they are sorted by rank and adapter2, a
                // MyUnionMemberAdapter, is installed for them.
                case 11:
                	if(union_unmember_data.size()>1)
                	{
                		sort_unionList(union_unmember_data);
                	}
                	adapter2 = new MyUnionMemberAdapter(activity,union_unmember_data,union_approval_member_listview);
        			union_approval_member_listview.setAdapter(adapter2);
        			adapter2.notifyDataSetChanged();
        			union_approval_member_listview.postInvalidate();
                break;
                // Request withdrawn: the pending id and name are cleared before the hint is
                // rebuilt, so a player without a union sees the default hint with cancel hidden.
                case 12:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.cancel_join_union_success));
                		appliedUnionId = 0;
            			appliedUnionName = "";
                	if(no_union == true)
            		{
            			if(appliedUnionId!=0)
            			{
            				unioninfo_text.setText(String.format(Tool.GetTool().getResourceString(R.string.already_apply_join_union),appliedUnionName));
            				union_list_cancelbut.setVisibility(View.VISIBLE);
            			}else{
            				unioninfo_text.setText(Tool.GetTool().getResourceString(R.string.unioninfo_text));
            			  	 union_list_cancelbut.setVisibility(View.INVISIBLE);
            			}
            		}
                break;
                case 13:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.approved_success));
                break;
                case 14:
                	ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.refuse_success));
                break;
                // Password confirmed: is_quite picks the pending action. Both branches send
                // Constants.screctPassword as the code, and a transfer targets the first selected
                // member.
                case 1004:
                	if(is_quite == true){
                		request_exit_union(0,Constants.screctPassword);
                	}else{	
                		request_union_handle_member(my_union_MemberID.get(0).toString(), Constants.screctPassword, 0);
                	}
                break;
                default:break;
                }
        }
  	};
  	
  	/**
  	 * adapter1 backs the member list and adapter2 the applicant list; messages 8 and 11 replace
  	 * them, and the search methods refresh them after narrowing their lists.
  	 */
  	private MyUnionMemberAdapter adapter1;
  	private MyUnionMemberAdapter adapter2;
  	/**
  	 * Row adapter for the member and applicant lists. It reads the shared selection to draw
  	 * checks, and its checkbox clicks add and remove entries in my_union_MemberID and
  	 * my_union_Membername. The list passed in is the live field, so changes show after
  	 * notifyDataSetChanged.
  	 */
  	class MyUnionMemberAdapter extends BaseAdapter{
  		private List<HashMap<String, Object>> union_ItemList;
  		private ListView listview;
  		public MyUnionMemberAdapter(Context context,List<HashMap<String, Object>> unionItemList,ListView listview)
	    {
	        this.union_ItemList = unionItemList;
	        this.listview = listview;
	    }
		@Override
		public int getCount() {
			return union_ItemList.size();
		}

		@Override
		public Object getItem(int postion) {
			return union_ItemList.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	    @Override
	    public View getView(final int position, View convertView, final ViewGroup parent) {
	        Union_member_ViewHolder appItem;
	        // Rows are recycled through the holder stored as the view's tag; the fields below are
	        // set on every call so a recycled row keeps nothing from its previous position. The
	        // contribution column is always 0.
	        if(convertView==null)
	        {
	            convertView = LayoutInflater.from(activity).inflate(R.layout.union_member_item, null);
                appItem = new Union_member_ViewHolder();
                appItem.union_member_name = (TextView) convertView.findViewById(R.id.union_list_member_name);
                appItem.union_member_leve = (TextView) convertView.findViewById(R.id.union_list_member_level);
                appItem.union_member_gonxuandu = (TextView) convertView.findViewById(R.id.union_list_member_data);
                appItem.union_member_kuang = (ImageView) convertView.findViewById(R.id.union_member_choose);
                appItem.union_member_gou = (ImageView) convertView.findViewById(R.id.union_member_gou);
                appItem.union_member_country = (ImageView) convertView.findViewById(R.id.union_list_member_country);
                
	            convertView.setTag(appItem);
	        }else
	        {
	            appItem = (Union_member_ViewHolder) convertView.getTag();
	        }
	        appItem.union_member_gonxuandu.setText("0");
	        appItem.union_member_leve.setText(union_ItemList.get(position).get("rank").toString());
	        appItem.union_member_name.setText(union_ItemList.get(position).get("name").toString());
	        AbstractDataProvider.printfortest("userId="+union_ItemList.get(position).get("userId")+"position="+position+"my_union_leader_id="+my_union_leader_id+"username=="+union_ItemList.get(position).get("name"));
	        
	        // 给勾选标记设置tag为自己的位置
	        appItem.union_member_gou.setTag(position);
        	// The check is reset first and turned on only when this row's id is selected, so
        	// scrolling keeps checks in step with my_union_MemberID. == compares by value here
        	// because Long.parseLong returns a primitive, which unboxes the list element.
        	appItem.union_member_gou.setVisibility(View.INVISIBLE);
        	
        	for(int i=0;i<my_union_MemberID.size();i++)
        	{
        	  if(my_union_MemberID.get(i)==Long.parseLong(union_ItemList.get(position).get("userId").toString())){
        		 appItem.union_member_gou.setVisibility(View.VISIBLE);  
        		 break;
        	  }
        	}
	        
	        // country 1 and 2 pick their own drawables; any other value shows wuguo.
	        if(Integer.parseInt(union_ItemList.get(position).get("country").toString())==1){
	        	appItem.union_member_country.setBackgroundResource(R.drawable.weiguo);
	        }else if(Integer.parseInt(union_ItemList.get(position).get("country").toString())==2){
	        	appItem.union_member_country.setBackgroundResource(R.drawable.shuguo);
	        }else{
	        	appItem.union_member_country.setBackgroundResource(R.drawable.wuguo);
	        }
	        // The leader's row never shows a checkbox or check, so it cannot be selected for
	        // transfer or expulsion.
	        if(Long.parseLong(union_ItemList.get(position).get("userId").toString())==my_union_leader_id){
	        	appItem.union_member_gou.setVisibility(View.INVISIBLE);
	        	appItem.union_member_kuang.setVisibility(View.INVISIBLE);
	        }else{
	        	appItem.union_member_kuang.setVisibility(View.VISIBLE);
	        }
	        
	        // Only the leader sees checkboxes; for everyone else they are hidden on every row.
	        if(NetWork.getUserIdNative()!=my_union_leader_id){
	        	appItem.union_member_kuang.setVisibility(View.INVISIBLE);
	        }
	        
	        // The click finds the check in the ListView through its position tag and flips it.
	        // Showing it adds the row's id and name to the selection; hiding it removes the first
	        // matching id and the first matching name.
	        appItem.union_member_kuang.setOnClickListener(new View.OnClickListener(){
	        	@Override
				public void onClick(View v) 
	    		{
	        		//点击叉叉显示
	        		AbstractDataProvider.printfortest("是否可见" + ((ImageView)listview.findViewWithTag(position)).getVisibility());
	        		if(((ImageView)listview.findViewWithTag(position)).getVisibility()==View.INVISIBLE){
	        			((ImageView)listview.findViewWithTag(position)).setVisibility(View.VISIBLE);
	        			my_union_MemberID.add(Long.parseLong(union_ItemList.get(position).get("userId").toString()));
	        			my_union_Membername.add(union_ItemList.get(position).get("name").toString());
	        		}else if(((ImageView)listview.findViewWithTag(position)).getVisibility()==View.VISIBLE){
	        			((ImageView)listview.findViewWithTag(position)).setVisibility(View.INVISIBLE);
	        			// 获取存储该id的容器中存储该id的位置，然后移除该位置的id  
	        			for(int i=0;i<my_union_MemberID.size();i++){
	        				// The removal stops at the first match, so each toggle removes one
	        				// entry.
	        				if(my_union_MemberID.get(i)==Long.parseLong(union_ItemList.get(position).get("userId").toString())){
	        					my_union_MemberID.remove(i);
	        					break;
	        				}
	        			}
	        			for(int i=0;i<my_union_Membername.size();i++){
	        				if(my_union_Membername.get(i).equals(union_ItemList.get(position).get("name").toString())){
	        					my_union_Membername.remove(i);
	        					break;
	        				}
	        			}
	        		}
	        		listview.postInvalidate();
	    		}
	        });
	        // A tap elsewhere on the row closes the whole panel and opens that user through
	        // FriendListAdapter.visit, with the id parsed as an int.
	        convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0) {
               	  sango.sangoinstance.removePanel();
                  FriendListAdapter.visit(Integer.parseInt(union_ItemList.get(position).get("userId").toString()));
                }
              });
	        return convertView;
	    }
  	}
  	
  	/**
  	 * Variant of the member adapter whose checkbox tracks ids only, without names, and which shows
  	 * the checkbox for viewers who are not the leader.
  	 */
  	class MyUnionunMemberAdapter extends BaseAdapter{
  		private List<HashMap<String, Object>> union_ItemList;
  		private ListView listview;
  		public MyUnionunMemberAdapter(Context context,List<HashMap<String, Object>> unionItemList,ListView listview)
	    {
	        this.union_ItemList = unionItemList;
	        this.listview = listview;
	    }
		@Override
		public int getCount() {
			return union_ItemList.size();
		}

		@Override
		public Object getItem(int postion) {
			return union_ItemList.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	    @Override
	    public View getView(final int position, View convertView, final ViewGroup parent) {
	        Union_unmember_ViewHolder appItem;
	        if(convertView==null)
	        {
	            convertView = LayoutInflater.from(activity).inflate(R.layout.union_member_item, null);
                appItem = new Union_unmember_ViewHolder();
                appItem.union_member_name = (TextView) convertView.findViewById(R.id.union_list_member_name);
                appItem.union_member_leve = (TextView) convertView.findViewById(R.id.union_list_member_level);
                appItem.union_member_gonxuandu = (TextView) convertView.findViewById(R.id.union_list_member_data);
                appItem.union_member_kuang = (ImageView) convertView.findViewById(R.id.union_member_choose);
                appItem.union_member_gou = (ImageView) convertView.findViewById(R.id.union_member_gou);
                appItem.union_member_country = (ImageView) convertView.findViewById(R.id.union_list_member_country);
                
	            convertView.setTag(appItem);
	        }else
	        {
	            appItem = (Union_unmember_ViewHolder) convertView.getTag();
	        }
	        appItem.union_member_gonxuandu.setText("0");
	        appItem.union_member_leve.setText(union_ItemList.get(position).get("rank").toString());
	        appItem.union_member_name.setText(union_ItemList.get(position).get("name").toString());
	        
	        // As in the member adapter, the check is tagged with its position so the checkbox
	        // click can find it.
	        appItem.union_member_gou.setTag(position);
        	appItem.union_member_gou.setVisibility(View.INVISIBLE);
        	
        	for(int i=0;i<my_union_MemberID.size();i++)
        	{
        	  if(my_union_MemberID.get(i)==Long.parseLong(union_ItemList.get(position).get("userId").toString())){
        		 appItem.union_member_gou.setVisibility(View.VISIBLE);  
        		 break;
        	  }
        	}
	        
	        if(NetWork.getUserIdNative()!=my_union_leader_id){
	        	appItem.union_member_kuang.setVisibility(View.VISIBLE);
	        }
	        
	        if(Integer.parseInt(union_ItemList.get(position).get("country").toString())==1){
	        	appItem.union_member_country.setBackgroundResource(R.drawable.weiguo);
	        }else if(Integer.parseInt(union_ItemList.get(position).get("country").toString())==2){
	        	appItem.union_member_country.setBackgroundResource(R.drawable.shuguo);
	        }else{
	        	appItem.union_member_country.setBackgroundResource(R.drawable.wuguo);
	        }
	        
	        appItem.union_member_kuang.setOnClickListener(new View.OnClickListener(){
	        	@Override
				public void onClick(View v) 
	    		{
	        		AbstractDataProvider.printfortest("是否可见" + ((ImageView)listview.findViewWithTag(position)).getVisibility());
	        		AbstractDataProvider.printfortest("是否可见" + ((ImageView)listview.findViewWithTag(position)).getVisibility());
	        		if(((ImageView)listview.findViewWithTag(position)).getVisibility()==View.INVISIBLE){
	        			((ImageView)listview.findViewWithTag(position)).setVisibility(View.VISIBLE);
	        			// Only the id list changes here; my_union_Membername is left as it was.
	        			my_union_MemberID.add(Long.parseLong(union_ItemList.get(position).get("userId").toString()));
	        		}else if(((ImageView)listview.findViewWithTag(position)).getVisibility()==View.VISIBLE){
	        			((ImageView)listview.findViewWithTag(position)).setVisibility(View.INVISIBLE);
	        			for(int i=0;i<my_union_MemberID.size();i++){
	        				if(my_union_MemberID.get(i)==Long.parseLong(union_ItemList.get(position).get("userId").toString())){
	        					my_union_MemberID.remove(i);
	        					break;
	        				}
	        			}
	        		}
	        		listview.postInvalidate();
	    		}
	        });
	        convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0) {
               	  sango.sangoinstance.removePanel();
                  FriendListAdapter.visit(Integer.parseInt(union_ItemList.get(position).get("userId").toString()));
                }
              });
	        return convertView;
	    }
  	}
  	
  	/**
  	 * Adapter for the union list: each row shows name, level and member count, and its look button
  	 * opens show_union_info with that row's stored fields. The contribution column is always 0.
  	 */
  	class MyAppAdapter extends BaseAdapter{
  		private List<HashMap<String, Object>> union_ItemList;
  		public MyAppAdapter(Context context,List<HashMap<String, Object>> unionItemList)
	    {
	        this.union_ItemList = unionItemList;
	    }
		@Override
		public int getCount() {
			return union_ItemList.size();
		}

		@Override
		public Object getItem(int postion) {
			return union_ItemList.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder appItem;
	        if(convertView==null)
	        {
	            convertView = LayoutInflater.from(activity).inflate(R.layout.union_listviewitem, null);
                appItem = new ViewHolder();
                appItem.unionlist_name = (TextView) convertView.findViewById(R.id.union_listname);
                appItem.unionlist_leve = (TextView) convertView.findViewById(R.id.union_listlevel);
                appItem.unionlist_gonxuandu = (TextView) convertView.findViewById(R.id.union_listjiangshe);
                appItem.unionlist_memberNub = (TextView) convertView.findViewById(R.id.union_listpeople);
                appItem.unionlist_look = (Button) convertView.findViewById(R.id.union_listlook);
	            convertView.setTag(appItem);
	        }else
	        {
	            appItem = (ViewHolder) convertView.getTag();
	        }
	        appItem.unionlist_gonxuandu.setText("0");
	        appItem.unionlist_name.setText(union_ItemList.get(position).get("name").toString());
	        appItem.unionlist_leve.setText(union_ItemList.get(position).get("level").toString());
	        appItem.unionlist_memberNub.setText(union_ItemList.get(position).get("union_peoplenumb").toString());
	        appItem.unionlist_look.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                	// surface, logo, union_id and createTime are parsed back from the strings
                	// randomunionParser stored; a row missing any key throws NullPointerException
                	// on toString().
                	show_union_info(union_ItemList.get(position).get("name").toString(),union_ItemList.get(position).get("level").toString(),Integer.parseInt(union_ItemList.get(position).get("surface").toString()),Integer.parseInt(union_ItemList.get(position).get("logo").toString()),Long.parseLong(union_ItemList.get(position).get("union_id").toString()),union_ItemList.get(position).get("createrName").toString(),union_ItemList.get(position).get("union_peoplenumb").toString(),Long.parseLong(union_ItemList.get(position).get("createTime").toString()),union_ItemList.get(position).get("desc").toString());
                  }
              });
	        return convertView;
	    }
  	}
  	
  	/**
  	 * Holders cache a row's child views so recycled rows skip findViewById; both member holders
  	 * have the same fields.
  	 */
  	class Union_member_ViewHolder {
        TextView union_member_name;
        TextView union_member_leve;
		TextView union_member_gonxuandu;
		ImageView union_member_country;
        ImageView union_member_kuang;
        ImageView union_member_gou;
    }
  	
  	class Union_unmember_ViewHolder {
        TextView union_member_name;
        TextView union_member_leve;
		TextView union_member_gonxuandu;
		ImageView union_member_country;
        ImageView union_member_kuang;
        ImageView union_member_gou;
    }
  	
  	class ViewHolder {
        TextView unionlist_name;
        TextView unionlist_leve;
        TextView unionlist_gonxuandu;
        TextView unionlist_memberNub;
        Button unionlist_look;
    }
  	
  	//联盟列表界里面点击事件
  	public android.view.View.OnClickListener MyListener = new android.view.View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Clicks on the panel's own views arrive here and are dispatched by view id; the dialogs
        // use their own listeners.
        switch (v.getId())
        {
      	// Close button: a player without a union leaves the panel; a member on a tab first returns
      	// to the home screen, and only a close from the home screen leaves.
      	case R.id.bt_delet:
			if(no_union == true)
			{
				sango.sangoinstance.removePanel();
			}else{ 
				if(union_view.getVisibility()==View.INVISIBLE)
				{
					close_union_view(1);
				}
				else{
					sango.sangoinstance.removePanel();
				}			
			}  
			break;
      	// Opens the list tab with fresh random unions, but only while the home screen shows the
      	// player's own union.
      	case R.id.union_hall:
      		if (my_union_id == other_union_id){
    			close_union_view(3);
    			getRandomUnions();
    		}
      		break;
      	case R.id.union_fenghuotai:
      		ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.union_soon_open));
      		break;
      	case R.id.union_yanwuchang:
      		ShowDialogTool.showDialog(activity,"", Tool.GetTool().getResourceString(R.string.union_soon_open));
      		break;
      	// Welfare is offered only on the own union's home screen.
      	case R.id.union_zizhongying:
      		if (my_union_id == other_union_id){
	      		show_union_wefare();
      		}
      		break;
  		case R.id.union_listbut:
  			close_union_view(3);
  			break;
  		// Fills the info tab from the cached my_union_* fields without a request.
  		case R.id.union_infobut:
  			close_union_view(4);
  			union_infoleve.setText(my_union_leve+"级");
  			union_info_user_name.setText("【"+my_union_name+"】");
  			union_infoqizhi.setBackgroundResource(qizhi_icon[my_union_surface]);
  			union_infobiaozhi.setBackgroundResource(huibiao_icon[my_union_logo]);
  			union_no.setText(my_union_id+"");
  			union_infounionleader.setText(my_union_leader_name);
  			union_peoplenumb.setText(my_union_peoplenumb);
  			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
  	        String createtime = sdf.format(Long.valueOf(my_union_createtime));  
  	        union_infocreatetime.setText(createtime);
  			// Non-leaders get read-only introduction and notice fields and no save buttons.
  			if(NetWork.getUserIdNative()!=my_union_leader_id){
  				bt_union_gou1.setVisibility(View.INVISIBLE);
  				bt_union_gou2.setVisibility(View.INVISIBLE);
  				union_info_intro.clearFocus();
  				union_info_intro.setEnabled(false);
  				union_info_intro.setInputType(InputType.TYPE_NULL);
  				union_info_notice.clearFocus();
  				union_info_notice.setEnabled(false);
  				union_info_notice.setInputType(InputType.TYPE_NULL);
  			}
  			// The text "null" comes from a JSON null in the reply and is shown as empty.
  			if(my_union_desc.equals("null")){
  				union_info_intro.setText("");
  			}else{
  				union_info_intro.setText(my_union_desc);
  			}
  			
  			if(my_union_notice.equals("null")){
  				union_info_notice.setText("");
  			}else{
  				union_info_notice.setText(my_union_notice);
  			}
  			break;
  		// The selection is cleared before loading so ids picked on the applicant tab cannot reach
  		// transfer or expel.
  		case R.id.union_memberbut:
  			close_union_view(5);
			my_union_MemberID.clear();
			my_union_Membername.clear();
  			request_union_member(my_union_id+"");
  			break;
  		case R.id.union_recordbut:
  			close_union_view(6);
  			break;
  		// The selection is cleared for the same reason before the applicants load.
  		case R.id.union_approvebut:
  			close_union_view(7);
			my_union_MemberID.clear();
  			my_union_Membername.clear();
  			request_applyfor_union_member(my_union_id+"");
  			break;
  			
  		case R.id.union_list_cancelbut:
  			cancelApplication();
  			break;
  			
  		// Looks up a union by the typed id; an empty field shakes and sends nothing.
  		case R.id.union_list_searchbut:
  			if (union_list_search.getText().toString().equals("")) {
                  Animation shake = AnimationUtils.loadAnimation(activity,
                          R.anim.inputnull);// 动画类
                  union_list_search.startAnimation(shake);
                  break;
              }else{
            	  show_id_union(union_list_search.getText().toString());
              }
  			break;
  			
  		case R.id.create_union:
  			show_create_union();
  			break;
  		case R.id.refresh_union:
  			getRandomUnions();
  			break;
  			
  		case R.id.bt_exit_union:
  			// Members quit after a confirmation prompt, with type 1 and an empty code; the leader
  			// instead dismisses the union, which may need the security password.
  			if(NetWork.getUserIdNative() != my_union_leader_id)
            {
  			  ShowDialogTool.showPrompt(activity,
                    Tool.GetTool().getResourceString(R.string.quit_union_prompt),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            ShowDialogTool.closePrompt();
                            request_exit_union(1,"");
                        }
                    });
            }else{
              ShowDialogTool.showPrompt(activity,
                      Tool.GetTool().getResourceString(R.string.quit_union_leader_prompt),
                      new View.OnClickListener() {
                          @Override
                          public void onClick(View v)
                          {
                              ShowDialogTool.closePrompt();
                              String scrertPass = Constants.screctPassword;
                              // A stored security password that differs from
                              // Constants.screctPassword opens the password dialog, whose answer
                              // comes back as message 1004. A null or matching one dismisses at
                              // once with Constants.screctPassword as the code.
                              if(userInfo.getUser().getSecuritypassword()!=null&&!scrertPass.equals(userInfo.getUser().getSecuritypassword()))
                              {
                            	is_quite = true;
                                ShowDialogTool.showPassWordDialog(activity,myHandler);
                              }
                              else
                              {
                            	  request_exit_union(0,scrertPass);
                              }
                          }
                      });
                }
  			break;
  		// Saves the introduction as type 0; bt_union_gou2 below saves the notice as type 1. Empty
  		// text shakes and is not sent, so neither field can be emptied through these buttons.
  		case R.id.bt_union_gou1:
  			if (union_info_intro.getText().toString().equals("")) {
                  Animation shake = AnimationUtils.loadAnimation(activity,
                          R.anim.inputnull);// 动画类
                  union_info_intro.startAnimation(shake);
                  break;
              }else{
            	  request_edit_union(my_union_id+"",union_info_intro.getText().toString(),0);
              }
  			break;
  		case R.id.bt_union_gou2:
  			if (union_info_notice.getText().toString().equals("")) {
                  Animation shake = AnimationUtils.loadAnimation(activity,
                          R.anim.inputnull);// 动画类
                  union_info_notice.startAnimation(shake);
                  break;
              }else{
            	  request_edit_union(my_union_id+"",union_info_notice.getText().toString(),1);
              }
  			break;
  		// Searches members by user id and narrows the list in place.
  		case R.id.union_member_search_but:
  			if (union_member_search.getText().toString().equals("")) {
                  Animation shake = AnimationUtils.loadAnimation(activity,
                          R.anim.inputnull);// 动画类
                  union_member_search.startAnimation(shake);
                  break;
              }else{
            	  search_member_union(union_member_search.getText().toString());
              }
  			break;
  		case R.id.bt_union_make_over:
  			// A transfer needs exactly one selected member: none shows un_choose_member, more than
  			// one shows replace_unionmember, and one opens a prompt naming that member.
  			if (my_union_MemberID.size()<1) {
                ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.un_choose_member));
                break;
            }else if(my_union_MemberID.size()>1){
            	ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.replace_unionmember));
            }else{
            	ShowDialogTool.showPrompt(activity,
                        String.format(Tool.GetTool().getResourceString(R.string.replace_union_member),my_union_Membername.get(0).toString()),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                ShowDialogTool.closePrompt();
                                String scrertPass = Constants.screctPassword;
                                // Same password gate as dismissing the union, with is_quite false
                                // so message 1004 resumes the transfer.
                                if(userInfo.getUser().getSecuritypassword()!=null&&!scrertPass.equals(userInfo.getUser().getSecuritypassword()))
                                {
                              	  is_quite = false;
                                  ShowDialogTool.showPassWordDialog(activity,myHandler);
                                }
                                else
                                {
                                	// The first selected member goes first and the code second,
                                	// the argument order request_union_handle_member uses for type
                                	// 0.
                                	request_union_handle_member(my_union_MemberID.get(0).toString(),scrertPass,0);
                                }
                            }
                        });
            }
  			break;
  		// Expulsion accepts several members; the ids are joined with commas, so a selection of
  		// 101, 205 and 307 is sent as "101,205,307".
  		case R.id.bt_union_zhuchu:
  			if (my_union_MemberID.size()<1) {
                  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.un_choose_member));
                  break;
            }else{
            	ShowDialogTool.showPrompt(activity,
                        Tool.GetTool().getResourceString(R.string.expel_unionmember),new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                          ShowDialogTool.closePrompt();
                          StringBuffer member_id = new StringBuffer();
                          for (int i = 0; i < my_union_MemberID.size(); i++) {
                                if (i != my_union_MemberID.size() - 1)
                                    member_id.append(my_union_MemberID.get(i) + ",");
                                else
                                    member_id.append("" + my_union_MemberID.get(i));
                          }
                          // The union id goes first and the joined ids second, the order
                          // request_union_handle_member uses for type 1.
                          request_union_handle_member(my_union_id+"",member_id.toString(),1);
                        }
                    });
            }
  			break;
  		case R.id.union_approval_member_search_but:
  			if (union_approval_member_search.getText().toString().equals("")) {
                  Animation shake = AnimationUtils.loadAnimation(activity,
                          R.anim.inputnull);// 动画类
                  union_approval_member_search.startAnimation(shake);
                  break;
              }else{
            	  search_pproval_member_union(union_approval_member_search.getText().toString());
              }
  			break;
  		// Approve and refuse join the selected applicant ids the same way as expulsion and differ
  		// only in the type passed: 0 approves, 1 declines.
  		case R.id.bt_union_approval:
  			if (my_union_MemberID.size()<1) {
                  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.un_choose_member));
                  break;
            }else{
            	
                  StringBuffer member_id = new StringBuffer();
                  for (int i = 0; i < my_union_MemberID.size(); i++) {
                        if (i != my_union_MemberID.size() - 1)
                            member_id.append(my_union_MemberID.get(i) + ",");
                        else
                            member_id.append("" + my_union_MemberID.get(i));
                  }
                  request_union_handle_unmember(my_union_id+"",member_id.toString(),0);
              }
  			break;
  		case R.id.bt_union_refuse:
  			if (my_union_MemberID.size()<1) {
                  ShowDialogTool.showDialog(activity, "", Tool.GetTool().getResourceString(R.string.un_choose_member));
                  break;
            }else{
            	
                  StringBuffer member_id = new StringBuffer();
                  for (int i = 0; i < my_union_MemberID.size(); i++) {
                        if (i != my_union_MemberID.size() - 1)
                            member_id.append(my_union_MemberID.get(i) + ",");
                        else
                            member_id.append("" + my_union_MemberID.get(i));
                  }
                  request_union_handle_unmember(my_union_id+"",member_id.toString(),1);
              }
  			break;
      	}
      }
    };
}
