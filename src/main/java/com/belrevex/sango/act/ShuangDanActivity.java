/*
 * Runs a seasonal event screen with two panels, a six-day task tree and a sock-for-equipment
 * exchange, switched by two tab buttons. onCreate binds views through initButtons and then starts
 * openShuangDanActivities, which fetches task progress on a pool thread and posts to myHandler so
 * refreshData can repaint on the UI thread. Both the exchange buttons and the completed-task
 * reward open the same level-picker dialog. Its confirm button sends either exchange or
 * exchangeChristmasTask depending on exchangeFlag. The server results go through
 * parseExchangeResult, which updates the cached UserInfo and posts reward and sock-count refreshes
 * back to the handler.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.GuoGuanZhanJiangInfo;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShuangDanActivity extends Activity {
	private static final String TAG = "ShuangDanActivity";
	private Button btn_close;

	
	private ImageButton ib_duihuanzhuangbei, ib_lingqurenwu;//兑换装备、领取任务
	private ImageButton ib_lingqujiangli;//领取奖励
	private ImageButton ib_shengdanlaoren;//圣诞老人
	private RelativeLayout rl_renwu, rl_zhuangbei;//任务、装备窗口
	
	private ArrayList<GuoGuanZhanJiangInfo> shuangDanList = null;
	
	/**
	 * Both are written by the pool thread in openShuangDanActivities, and finish_days is also read
	 * by the click handler and refreshData on the UI thread. finish_days counts completed days, 0
	 * to 6 in the normal flow, and is set to 1024 once the tree reward has been claimed.
	 */
	private int begin_days = 0, finish_days = 0; //连续登陆的天数、完成任务的天数
	private String beginDate="", endDate="";// 开始、结束日期
	
	private boolean exchangeFlag = true;//标记是否为兑换，默认true
	private int zhuangshi_sum = 6;//装饰的数目
	
	private final int[] iv_zhuangshi_id = {//圣诞树装饰
			R.id.iv_zhuangshi_1, R.id.iv_zhuangshi_2, R.id.iv_zhuangshi_3,	
			R.id.iv_zhuangshi_4,R.id.iv_zhuangshi_5, R.id.iv_zhuangshi_6,	
	};
	private final int[][] zhuangshi_id = {//圣诞树未完成、完成资源图片
			{R.drawable.shuangdan_zhuangshihui1, R.drawable.shuangdan_zhuangshi1},
			{R.drawable.shuangdan_zhuangshihui2, R.drawable.shuangdan_zhuangshi2},
			{R.drawable.shuangdan_zhuangshihui3, R.drawable.shuangdan_zhuangshi3},
			{R.drawable.shuangdan_zhuangshihui4, R.drawable.shuangdan_zhuangshi4},
			{R.drawable.shuangdan_zhuangshihui5, R.drawable.shuangdan_zhuangshi5},
			{R.drawable.shuangdan_zhuangshihui6, R.drawable.shuangdan_zhuangshi6},
	};
	private final int box_sum = 4;//四个框
	private final int[] box_id = {
			R.id.ll_box_1, R.id.ll_box_2, R.id.ll_box_3, R.id.ll_box_4,
	};
	/**
	 * Sock cost of each exchangeable item, indexed like wupin_icon_name and the rows of
	 * wupin_xml_id. For example, item 0 needs 30 socks and items 2 and 3 need 40 each.
	 */
	private int[] wupin_num = {30, 35, 40, 40};
	
	/**
	 * Sized from zhuangshi_sum at field initialisation, which works only because zhuangshi_sum is
	 * declared and set earlier in the class.
	 */
	private ImageView[] iv_zhuangshi = new ImageView[zhuangshi_sum];

	private SangoHkeeDataService service;
	private LinearLayout[] ll_box = new LinearLayout[4];
	private ImageView[] iv_wupinkuang = new ImageView[4];
	private TextView tv_renwu_explain;//活动时间和任务内容说明
	private TextView tv_shengdanlaoren;//圣诞老人说明
	private TextView tv_zhuangbei_explain;//活动说明
	List<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Indexed as [exchange_pic_id][exchange_btn_id]. Rows follow the four items and columns follow
	 * the six level images, so picking item 1 at level index 2 yields 2513.
	 */
	private int[][] wupin_xml_id = {//圣诞物品的xmlId(任务奖励，兑换奖励)
			{2411, 2412, 2413, 2414, 2415, 2416},
			{2511, 2512, 2513, 2514, 2515, 2516},
			{2611, 2612, 2613, 2614, 2615, 2616},
			{2711, 2712, 2713, 2714, 2715, 2716},
			
	};
	
	private String[] wupin_icon_name = {//物品原图
			"shengdantoukui.png", "shengdankaijia.png", "shengdantangguo.png",
			"shengdanlu.png"
	};
	
	private String[][] wupin_name = { // 物品名字			
			{"圣诞帽子", "圣诞铠甲", "圣诞糖果", "灿烂的驯鹿"},
			{"聖誕帽子", "聖誕铠甲", "聖誕糖果", "燦爛的馴鹿"},
			};
	private TextView[] tv_wupin_num = new TextView[4];
	private Button[] btn_duihuan = new Button[4];//兑换按钮
	private TextView tv_shengdanwa_num;//圣诞袜数量
	private int shengdanwa_num = 0;//圣诞袜数量
	private UserInfo userInfo;
	public List<Item> m_ItemList;
	
	private Dialog exchangeDialog = null;//装备兑换
	private int exchange_btn_id = -1;//-1时等级未选，0-5：12、30、42、54、63、72
	private int exchange_pic_id = -1;//-1时装备未选，0-3：帽子、铠甲、糖果、鹿
	private int exchange_level_sum = 6;//等级的数目
	private final int[] iv_exchange_id = {//等级图片
			R.id.iv_exchange_12, R.id.iv_exchange_30, R.id.iv_exchange_42, R.id.iv_exchange_54,  R.id.iv_exchange_63, R.id.iv_exchange_72,	
	};
	private ImageView[] iv_exchange = new ImageView[exchange_level_sum];
	private final int[][] exchange_id = {//等级未选、选中资源图片
			{R.drawable.leve12, R.drawable.leve121},
			{R.drawable.leve30, R.drawable.leve301},
			{R.drawable.leve42, R.drawable.leve421},
			{R.drawable.leve54, R.drawable.leve541},
			{R.drawable.leve63, R.drawable.leve631},
			{R.drawable.leve72, R.drawable.leve721},
	};
	private Button btn_exchange;//兑换
	
	
	/**
	 * Message codes posted from the pool threads to myHandler, so that view work happens on the
	 * thread that created the handler.
	 */
	private static final int 
			MSG_EXCHANGE_CHRISTMAS_TASK_OK = 1,
			MSG_EXCHANGE_EQUIP_OK = 2,
			MSG_OPEN_SHUANGDAN_OK = 3,
			MSG_SHOW_REWARD_DIALOG = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shuangdan);
		// The UserInfo proto is taken from the shared model holder and is re-read later in
		// parseExchangeResult before it is modified and saved back.
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		m_ItemList = new ArrayList<Item>();
		service = new SangoHkeeDataServiceImpl();
		initButtons();
		
		// Must follow initButtons, because the handler's refreshData touches the views that
		// initButtons binds.
		openShuangDanActivities();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		return super.onKeyDown(keyCode, event);
	}

	private View.OnClickListener btn_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				finish();
				break;
				
			case R.id.ib_lingqujiangli://领取奖励
				// The claimed sentinel is checked before the completion count, since 1024 would
				// otherwise also pass the >= zhuangshi_sum test and reopen the claim dialog.
				if(finish_days == 1024){
					ShowDialogTool.showDialog(ShuangDanActivity.this, "", "已经领取过奖励不能再领取");
					break;
				}
				if(finish_days >= zhuangshi_sum){
					// Index 3 is the reindeer entry. Passing false marks the dialog as a reward
					// claim, so confirming calls exchangeChristmasTask instead of spending socks.
					showShuangDanExchange(3, false);//圣诞鹿
				}else{
					ShowDialogTool.showDialog(ShuangDanActivity.this, "", "未完成全部任务不能领取奖励");
				}
				break;
			case R.id.ib_duihuanzhuangbei://兑换装备
				ib_duihuanzhuangbei.setBackgroundResource(R.drawable.duihuanzhuangbei_1);
				ib_lingqurenwu.setBackgroundResource(R.drawable.lingqurenwu);
				rl_renwu.setVisibility(View.INVISIBLE);
				rl_zhuangbei.setVisibility(View.VISIBLE);
				// The sock count is re-read from the cached item list each time the exchange tab
				// is shown.
				refreshShengDanWaNum();
				break;
			case R.id.ib_lingqurenwu://领取任务
				ib_duihuanzhuangbei.setBackgroundResource(R.drawable.duihuanzhuangbei);
				ib_lingqurenwu.setBackgroundResource(R.drawable.lingqurenwu_1);
				rl_renwu.setVisibility(View.VISIBLE);
				rl_zhuangbei.setVisibility(View.INVISIBLE);
				break;
			case R.id.ib_shengdanlaoren://圣诞老人
				showShuangDanRenWu();//任务完成情况
				break;
			case R.id.btn_duihuan://兑换物品
				// All four exchange buttons come from identical box layouts and share one view id,
				// so the id alone cannot tell them apart. The clicked instance is matched against
				// the array, and its index selects the item.
				for(int i=0; i<btn_duihuan.length;i++){
					if(v == btn_duihuan[i]){
						showShuangDanExchange(i, true);
						break;
					}
				}
				break;
			case R.id.iv_exchange_12://等级图片
			case R.id.iv_exchange_30:
			case R.id.iv_exchange_42:
			case R.id.iv_exchange_54:
			case R.id.iv_exchange_63:
			case R.id.iv_exchange_72:
				refresh_iv_exchange(v.getId());
				break;
			case R.id.btn_exchange:
				// exchange_btn_id stays -1 until a level image is tapped, and it is reset to -1
				// each time the dialog is dismissed.
				if(exchange_btn_id >= 0){
					// The xml id is read before cancel(), because the dismiss listener clears
					// exchange_btn_id.
					int xmlId = wupin_xml_id[exchange_pic_id][exchange_btn_id];
					exchangeDialog.cancel();
					if(exchangeFlag){
						// The local sock count is checked first, so a short balance never reaches
						// the server. For example, 35 socks cannot buy item 2, which costs 40.
						if(shengdanwa_num >= wupin_num[exchange_pic_id]){
							exchange(xmlId);
						}else{
							ShowDialogTool.showDialog(ShuangDanActivity.this, "", "圣诞袜数量不足");
						}
					}else{
						exchangeChristmasTask(xmlId);
					}
				}else{
					ShowDialogTool.showDialog(ShuangDanActivity.this, "", "请选择等级");
				}
					
				break;

			default:
				break;
			}
		}
	};
	
	private void initButtons() {
		btn_close = (Button) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(btn_click);
		ib_duihuanzhuangbei = (ImageButton) findViewById(R.id.ib_duihuanzhuangbei);
		ib_duihuanzhuangbei.setOnClickListener(btn_click);
		ib_lingqurenwu = (ImageButton) findViewById(R.id.ib_lingqurenwu);
		ib_lingqurenwu.setOnClickListener(btn_click);
		rl_renwu = (RelativeLayout) findViewById(R.id.rl_renwu);
		for(int i=0; i < zhuangshi_sum; i++){//圣诞树装饰
			iv_zhuangshi[i] = (ImageView) findViewById(iv_zhuangshi_id[i]);
		}
		ib_lingqujiangli= (ImageButton) findViewById(R.id.ib_lingqujiangli);
		ib_lingqujiangli.setOnClickListener(btn_click);
		tv_renwu_explain = (TextView) findViewById(R.id.tv_renwu_explain);
		// This depends on tv_renwu_explain being bound on the line above; called any earlier, it
		// would touch a null view.
		refreshRenwuExplain();
		
		ib_shengdanlaoren = (ImageButton) findViewById(R.id.ib_shengdanlaoren);
		ib_shengdanlaoren.setOnClickListener(btn_click);
		tv_shengdanlaoren = (TextView) findViewById(R.id.tv_shengdanlaoren);
		tv_shengdanlaoren.setText("点击圣诞老人领取任务和查看任务");
		
		rl_zhuangbei= (RelativeLayout) findViewById(R.id.rl_zhuangbei);
		tv_zhuangbei_explain = (TextView) findViewById(R.id.tv_zhuangbei_explain);
		refreshZhuangbeiExplain();
		int i;
		// Binds the four item boxes, each of which holds its own icon, cost label and exchange
		// button found inside that box's layout.
		for(i=0; i < 4; i++){
			ll_box[i] = (LinearLayout) findViewById(box_id[i]);
			iv_wupinkuang[i] = (ImageView) ll_box[i].findViewById(R.id.iv_wupinkuang);
			iv_wupinkuang[i].setImageBitmap(ViewUtils.createImage("itemicon/" + wupin_icon_name[i], this));
			tv_wupin_num[i] = (TextView) ll_box[i].findViewById(R.id.tv_wupin_num);
			tv_wupin_num[i].setText("x"+wupin_num[i]);
			btn_duihuan[i] = (Button) ll_box[i].findViewById(R.id.btn_duihuan);
			btn_duihuan[i].setOnClickListener(btn_click);
		}
		tv_shengdanwa_num = (TextView) findViewById(R.id.tv_shengdanwa_num);
	}
	

	private void refreshData(){
		refreshRenwuExplain();
		refreshZhuangbeiExplain();
		for(int i=0; i < zhuangshi_sum;i++){
			// Slots below finish_days show the completed image and the rest show the grey one.
			// With finish_days 2, slots 0 and 1 are decorated and 2 to 5 are grey, while 1024
			// decorates all six.
			if(i >= finish_days){//未完成
				iv_zhuangshi[i].setImageResource(zhuangshi_id[i][0]);
			}else{//已完成
				iv_zhuangshi[i].setImageResource(zhuangshi_id[i][1]);
			}
		}
	}


	private String getActTime(){//活动时间
		return "活动时间：见公告";
	}
	
	private void refreshRenwuExplain(){
		tv_renwu_explain.setText(getActTime()+"\n"+"活动内容：在活动期间内，完成圣诞老人的任务可以给圣诞树挂上可爱的装饰物，当挂满装饰物后即可以获得圣诞鹿一匹！");
	}

	private void refreshZhuangbeiExplain(){
		tv_zhuangbei_explain.setText(getActTime()+"\n"+"活动内容：在活动期间内，所有消耗出征次数的战斗都有机会获得圣诞袜子。集齐相应数量的袜子可以兑换女将专属圣诞装备！");
}
	
	
	private void showShuangDanRenWu(){
		int m_current = 0, m_dest = 0;//目标m_dest -- 达到m_current
		// Progress is read only for a day that has an entry in the server list. Otherwise both
		// values stay 0 and no progress suffix is added.
		if(shuangDanList != null && finish_days >= 0 && finish_days < zhuangshi_sum && finish_days < shuangDanList.size()){
			m_current = shuangDanList.get(finish_days).getCurrent();
			m_dest = shuangDanList.get(finish_days).getDest();
		}
		String m_mess;
		switch (finish_days) {
		case 0:
			m_mess = "第一天任务\n招募"+m_dest+"名名将";
			break;
		case 1:
			m_mess = "第二天任务\n完成今日日常任务"+m_dest+"次";
			break;
		case 2:
			m_mess = "第三天任务\n成功占领"+m_dest+"次玩家";
			break;
		case 3:
			// The target rank is the player's rank minus 3, clamped at 0. A rank of 10 asks for
			// level 7 or higher, and a rank of 2 asks for level 0.
			int m_rank = userInfo.getUser().getUserproperty().getRank() - 3;
			if (m_rank < 0)
				m_rank = 0;
			m_mess = "第四天任务\n攻打不小于"+m_rank+"级的征战天下城池"+m_dest+"次";
			break;
		case 4:
			m_mess = "第五天任务\n在天下擂台进行"+m_dest+"次战斗";
			break;
		case 5:
			m_mess = "第六天任务\n解救"+m_dest+"次好友";
			break;
		default:
			m_mess = "恭喜您已经完成全部任务！";	
			break;
		}
		// This skips the "current/dest" suffix for the final message and whenever the list had no
		// entry for the day.
		if(m_current > 0 || m_dest > 0)
			m_mess += " "+m_current+"/"+m_dest;
		ShowDialogTool.showDialog(this, "", m_mess);
	}
	
	private void refresh_iv_exchange(int viewId){//等级图片的选中状态改变
		// Exactly one level image is shown as selected and the other five are reset. The selection
		// index is stored for the confirm button.
		for(int i=0;i<iv_exchange_id.length;i++){
			if(viewId == iv_exchange_id[i]){
				exchange_btn_id = i;
				iv_exchange[i].setBackgroundResource(exchange_id[i][1]);
			}else{
				iv_exchange[i].setBackgroundResource(exchange_id[i][0]);
			}
		}
	}
	
	private void refreshShengDanWaNum(){//更新圣诞袜数量
		m_ItemList = userInfo.getItemlistVector();
		if(m_ItemList !=null ){
			for(int i=0;i<m_ItemList.size();i++){
				// Only the first matching stack is used. If no sock item exists, both the field
				// and the label keep their previous values.
				if(m_ItemList.get(i).getXmlid()==120001){//圣诞袜
					shengdanwa_num = m_ItemList.get(i).getNum();
					tv_shengdanwa_num.setText(String.valueOf(shengdanwa_num));
					break;
				}
				
			}
		}
		
	}
		
	/**
	 * Deducts the spent socks from the cached item entry, but only when the balance covers the
	 * cost; a short balance is left untouched. It runs on the pool thread from parseExchangeResult
	 * before UserInfo is saved.
	 */
	private void saveShengDanWaNum(int expendNum){
		m_ItemList = userInfo.getItemlistVector();
		if(m_ItemList !=null ){
			for(int i=0;i<m_ItemList.size();i++){
				if(m_ItemList.get(i).getXmlid()==120001){//圣诞袜
					shengdanwa_num = m_ItemList.get(i).getNum();
					if(shengdanwa_num >= expendNum){
						shengdanwa_num -= expendNum;
						m_ItemList.get(i).setNum(shengdanwa_num);
					}
					break;
				}
			}
		}
	}
	
	/*
	 * 显示兑换物品的等级选择窗口
	 */
	private void showShuangDanExchange(int pos, boolean flag){// flag为true是兑换装备，否为领取圣诞鹿
		// Both values are stored before building the dialog because the confirm handler reads them
		// later. exchange_pic_id also survives dismissal and is used by parseExchangeResult for
		// the sock deduction.
		exchangeFlag = flag;
		exchange_pic_id = pos;
		// The method acts as a toggle. With no dialog it builds and shows a fresh one, and if one
		// is still referenced it closes it instead of opening another.
		if(exchangeDialog == null){
			// 创建一个基类窗口
			exchangeDialog = new Dialog(this,
					R.style.MyTransparentPanel);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View exchangeView = inflater.inflate(
					R.layout.shuangdan_exchange, null);
			// 设置Content前设定
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			exchangeDialog.addContentView(exchangeView, params);
			// 显示
			try {
				exchangeDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The level images are rebound on every new dialog, since each dismissal drops the
			// dialog and its inflated views.
			for(int i=0;i<exchange_level_sum;i++){
				iv_exchange[i] = (ImageView) exchangeView.findViewById(iv_exchange_id[i]);
				iv_exchange[i].setOnClickListener(btn_click);
			}
			
			btn_exchange = (Button) exchangeView.findViewById(R.id.btn_exchange);
			// Only the claim mode changes the confirm button's look; exchange mode keeps the
			// layout's default.
			if(!exchangeFlag){
				btn_exchange.setBackgroundResource(R.drawable.lingqu_button);
			}
			btn_exchange.setOnClickListener(btn_click);
			ImageView iv_wupinkuang = (ImageView) exchangeView.findViewById(R.id.iv_wupinkuang);
			iv_wupinkuang.setImageBitmap(ViewUtils.createImage("itemicon/" + wupin_icon_name[exchange_pic_id], this));
			TextView item_name = (TextView) exchangeView.findViewById(R.id.item_name);
			// Only the first row of wupin_name is used for the label.
			item_name.setText(wupin_name[0][exchange_pic_id]);
			Button btn_close = (Button) exchangeView.findViewById(R.id.btn_close);
			btn_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exchangeDialog.cancel();
				}
			});
			exchangeDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// 引用置空
							if (exchangeDialog != null) {
								exchangeDialog.cancel();// 关闭
								exchangeDialog = null;
							}
							exchange_btn_id = -1;
						}
					});
		}else{
			exchangeDialog.cancel();
			exchangeDialog = null;
		}
	}
	
	private void  openShuangDanActivities(){
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// The context is set again on the worker thread before the service call, as well
				// as on the calling thread.
				AbstractDataProvider.setContext(ShuangDanActivity.this);
				JSONObject json = service.getWithoutMissionData(
						"eventsService",
						"getEvents",
						"?p0=" + NetWork.getUserIdNative()
						+ "&p1=CHRISTMAS_TASK");
				try {
					// A response counts as success only when status is the string "2" and the
					// CHRISTMAS_TASK object is present; any other response leaves the screen in
					// its initial state.
					if (json != null && json.has("status")
							&& json.getString("status").equals("2")
							&& json.has("CHRISTMAS_TASK")) {
						JSONObject datajson = json.getJSONObject("CHRISTMAS_TASK");
						begin_days = datajson.getInt("currentDay");
						finish_days = datajson.getInt("current");
						beginDate = datajson.getString("beginDate"); 
						endDate = datajson.getString("endDate"); 
						shuangDanList = getShuangDanEventParser(datajson);
						// A failed parse returns null, so no refresh is posted and the tree stays
						// grey.
						if(shuangDanList != null && begin_days >= 0){
							Message message = new Message();
							message.what = MSG_OPEN_SHUANGDAN_OK;
							myHandler.sendMessage(message);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads the "data" field as a string holding a JSON array. Each element must carry the five
	 * integer keys, and one missing or non-integer value sends the whole call to the catch, which
	 * returns null. A null argument instead yields an empty list.
	 */
	public ArrayList<GuoGuanZhanJiangInfo> getShuangDanEventParser(JSONObject result) {
		ArrayList<GuoGuanZhanJiangInfo> actEventList = new ArrayList<GuoGuanZhanJiangInfo>();
		if (result == null)
			return actEventList;
		else {
			try {
				JSONArray ja = new JSONArray(result.getString("data"));
				JSONObject[] jo = new JSONObject[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					jo[i] = ja.getJSONObject(i);
					GuoGuanZhanJiangInfo info = new GuoGuanZhanJiangInfo();
					info.setCurrent(jo[i].getInt("current"));
					info.setId(jo[i].getInt("id"));
					info.setGoTime(jo[i].getInt("goTime"));
					info.setDest(jo[i].getInt("dest"));
					info.setGoType(jo[i].getInt("goType"));
					actEventList.add(info);
				}
				return actEventList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private void exchange(final int xmlId){//兑换
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				AbstractDataProvider.setContext(ShuangDanActivity.this);
				JSONObject json = service.getWithoutMissionData(
						"exchangeService",
						"exchange",
						"?p0=" + NetWork.getUserIdNative()+"&p1="
								+xmlId+"&p2="+120001);
				try {
					if (json != null && json.has("status")
							&& json.getString("status").equals("2")) {
						// Parsing runs here on the pool thread. It posts the reward dialog before
						// the sock refresh message below, so the reward appears first.
						parseExchangeResult(json, true);
						Message message = new Message();
						message.what = MSG_EXCHANGE_EQUIP_OK;
						myHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	public void parseExchangeResult(final JSONObject jo, boolean isSaveShengDanWaNum) {
		if (jo == null) {
			return;
		}
		// The shared list is cleared and refilled on the pool thread and then shown by the handler
		// on the UI thread.
		bagItemList.clear();
		userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
		if(isSaveShengDanWaNum)
			saveShengDanWaNum(wupin_num[exchange_pic_id]);//圣诞袜数量减少
		try {
			// Only an "equip" entry is added to the bag and the reward list. Without one, the
			// reward dialog is still posted with an empty list.
			if (jo.has("equip")) {// 装备
				JSONObject jsonObject = jo.getJSONObject("equip");
				Equip equip = TransferAPI.parseEquip(jsonObject);
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("type", "装备");
				hashMap.put("itemXmlId", jsonObject.getInt("xmlId"));
				userInfo.addEquiplist(equip);
				bagItemList.add(hashMap);
			}
			com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);
								
			Message message = new Message();
			message.what = MSG_SHOW_REWARD_DIALOG;
			myHandler.sendMessage(message);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	private void exchangeChristmasTask(final int xmlId){//领取圣诞鹿
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				AbstractDataProvider.setContext(ShuangDanActivity.this);
				JSONObject json = service.getWithoutMissionData(
						"exchangeService",
						"exchangeChristmasTask",
						"?p0=" + NetWork.getUserIdNative()+"&p1="
								+xmlId);
				try {
					if (json != null && json.has("status")
							&& json.getString("status").equals("2")) {
						// The sentinel is set before parsing so any later tap on the reward button
						// reports the reward as already claimed. No sock deduction follows,
						// because false is passed.
						finish_days = 1024;
						parseExchangeResult(json, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_OPEN_SHUANGDAN_OK:
				refreshData();	
				break;
			// Nothing is done for this code. The claim path only posts the reward dialog message,
			// through parseExchangeResult.
			case MSG_EXCHANGE_CHRISTMAS_TASK_OK:	
				break;
			case MSG_EXCHANGE_EQUIP_OK:
				refreshShengDanWaNum();
				break;
			case MSG_SHOW_REWARD_DIALOG:
				ShowDialogTool.showRewardDialog(ShuangDanActivity.this, bagItemList);
				break;
			default:
				break;
			}
		}
	};



}
