/*
 * Runs a seven-stage event screen in which the player collects bricks to build beacon towers, with
 * each stage granting a prize. onCreate starts a background fetch,
 * openBuildingGreatWallActivities, which parses the server reply into the progress fields and the
 * per-stage list, then posts MSG_OPEN_WINDOW to myHandler. The handler runs loaddata on the UI
 * thread to bind the views and pick each tower's image. Tapping a tower opens showfenghuotai,
 * which can lead to a diamond skip (showPassDialog, then useDiamondPassCurrentTask) or a gift
 * claim (getGiftBagFormBuildingGreatWall). Both requests run on a pool thread and report back
 * through myHandler, which marks the stage done and fetches again. Worker threads write current,
 * the brick counts and buildingGreatWallList, and UI code reads them; the two dialog fields are
 * shared by every dialog path.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.GuoGuanZhanJiangInfo;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *         搬砖建长城<p>
 */
public class BuildingGreatWall extends Activity {

	private static final String TAG="BuildingGreatWall";
	
	/**
	 * Message codes for myHandler. Worker threads only post these codes, and all view work happens
	 * when the handler receives them.
	 */
	private static final int MSG_USE_DIAMOND_PASS = 1;
	private static final int MSG_GET_GIFT = 2;
	private static final int MSG_DOUBLE_GIFT = 3;
	private static final int MSG_OPEN_WINDOW = 4;

	public static boolean isguoguan =false;
	
	/**
	 * Filled by the gift-request worker with the raw server reply.
	 */
	private JSONObject jSONObject=null;
	private ImageButton back;
	
	private String huodong_during;//活动时间
	/**
	 * Day index from the server; it is logged and must be at least 0 before the screen is redrawn.
	 */
	private int currentDay=0;
	/**
	 * Zero-based index of the stage in progress, so stage number is current + 1; a value above 6
	 * means all seven stages are past.
	 */
	private int current=0;//进度
	/**
	 * Both brick fields are set to the "current" count of data[current], and zhuan_dest to its
	 * "dest"; see openBuildingGreatWallActivities.
	 */
	private int zhuan_today=0;//今天砖头
	private int zhuan_title=0;//砖头标题
	private int zhuan_dest=0;//砖头总数
	
	/**
	 * One entry per stage in server order. goType 0 means the stage is not yet done; the handler
	 * sets 1 after a gift claim and 2 after a diamond skip.
	 */
	private ArrayList<GuoGuanZhanJiangInfo> buildingGreatWallList = null;
	
	/**
	 * Tower buttons, indexed by stage number minus one.
	 */
	private Button[] btn_cc=new Button[7];
	private Button zj_guoguan;
	private TextView z_title;
	private TextView z_today;
	private TextView hd_during;
	
	/**
	 * Both dialogs are reused while open and set to null whenever closed, so the next use builds a
	 * new one; onDestroy dismisses whichever is still set.
	 */
	private Dialog passDialog = null;//通过提示对话框
	private Dialog buildDialog=null;
	
	private UserInfo userInfo;
	private SangoHkeeDataService service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fetch starts before setContentView. This is safe because its result arrives as a
		// handler message, which the UI thread processes only after onCreate returns, so the views
		// exist when loaddata runs.
		openBuildingGreatWallActivities();
		setContentView(R.layout.banzhuanjianchangcheng);
		back=(ImageButton) findViewById(R.id.banzhuang_back);
		back.setOnClickListener(btn_click);
		// The value comes from the model class's static accessor, while the field is typed as the
		// imported proto UserInfo.
		userInfo=com.belrevex.sango.model.UserInfo.getUserInfo_();
		isguoguan=false;
		service=new SangoHkeeDataServiceImpl();
		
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
		if (passDialog != null) {
			passDialog.dismiss();
			passDialog = null;
		}
		if(buildDialog!=null){
			buildDialog.dismiss();
			buildDialog=null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's default key handling, back key
		// included, does not run here; the screen is left through the back image button.
		return false;
	}
	
	//ui初始化
	private void loaddata(){
		
		// Runs on every MSG_OPEN_WINDOW. Views are looked up again and listeners re-bound, so
		// repeated redraws only refresh text and images. The fields must already hold the fetched
		// values.
		z_title=(TextView)findViewById(R.id.zhuan_title);
		z_title.setText(String.valueOf(zhuan_title));
		
		z_today=(TextView)findViewById(R.id.zhuan_today);
		z_today.setText(String.valueOf(zhuan_today));
		
		hd_during=(TextView)findViewById(R.id.hd_during);
		hd_during.setText(huodong_during);
		
		// Stage numbers 1 to 7 are paired with their button ids in order, which fixes each
		// button's slot in btn_cc.
		setMupaiListener(1, R.id.btn_banzhuang_111);
		setMupaiListener(2, R.id.btn_banzhuang_222);
		setMupaiListener(3, R.id.btn_banzhuang_333);
		setMupaiListener(4, R.id.btn_banzhuang_444);
		setMupaiListener(5, R.id.btn_banzhuang_555);
		setMupaiListener(6, R.id.btn_banzhuang_666);
		setMupaiListener(7, R.id.btn_banzhuang_777);
		
		zj_guoguan=(Button)findViewById(R.id.btn_zjguoguan);
		zj_guoguan.setOnClickListener(btn_click);		
	}
	
	//点击跳过的提示对话框
	private void showPassDialog(final int  zhuanId) {
		final int mTaskId=zhuanId;
		// Diamond cost per stage, indexed by stage number minus one; for example, stage 6 costs
		// 350. A stage number outside 1 to 7 throws ArrayIndexOutOfBoundsException.
		final int [] DIAMOND_NUMBER_ARR = {10, 15, 20, 50, 50, 350, 450};
		if (passDialog == null) {
			passDialog = new Dialog(this, R.style.MyTransparentPanel);
		}
		
		// The content view is set on every call, so the buttons found below belong to this showing
		// and get fresh listeners.
		passDialog.setContentView(R.layout.zhengcheng_dialog);
		passDialog.show();
		ImageButton ib_confirm = (ImageButton) passDialog.findViewById(R.id.ib_confirm);
		ImageButton ib_back = (ImageButton) passDialog.findViewById(R.id.ib_cancel);
		
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (passDialog != null) {
					passDialog.cancel();
					passDialog = null;
				}
			}
		});
		
		((TextView) passDialog.findViewById(R.id.tv_text_content)).setText("你确定花费" + DIAMOND_NUMBER_ARR[mTaskId - 1] + "颗钻石直接完成此项任务吗？");
		
		ib_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int Diamond;
				//qq平台不能获取用户钻石数，用qqnub钻石数替代
		    	if (packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone")) {
		    		Diamond=sango.sangoinstance.qqnub;
		    	} else {
		    		Diamond=userInfo.getUser().getUserproperty().getDiamond();
		    	}
		    	
				// On a tap with enough diamonds, the confirm button is disabled before the request
				// starts, so extra taps send nothing more. The dialog itself is closed later by
				// the MSG_OPEN_WINDOW redraw.
				if (Diamond >= DIAMOND_NUMBER_ARR[mTaskId - 1]) {
					v.setEnabled(false);
					useDiamondPassCurrentTask();
				}else{
					ShowDialogTool.showDialog(BuildingGreatWall.this, "", "你拥有的钻石不够"+ DIAMOND_NUMBER_ARR[mTaskId - 1]+"颗");
				}
			}
		});
	}
	
	//每个砖头按钮的设置
	private void setMupaiListener(int mupaiId,int id ) {
		// Ignores stage numbers outside 1 to 7, so btn_cc is never indexed out of range.
		if(mupaiId>0&&mupaiId<=7){
			btn_cc[mupaiId-1]=(Button)findViewById(id);
			// Only stages up to the one in progress get a special image; later stages keep the
			// layout's default background.
			if(mupaiId<=current+1){
				// For the stage in progress, with five bricks: a finished stage gets the finished
				// image and an unfinished one gets the ready-to-build image. For example, current
				// = 2, zhuan_title = 5 and stage 3 at goType 0 gives stage 3 the ready image,
				// while stages 1 and 2 take the finished branch below. The list must hold at least
				// mupaiId entries.
				if(mupaiId==current+1){
					if(zhuan_title>=5){
						if(zhuan_title == 5 && buildingGreatWallList.get(mupaiId - 1).getGoType() > 0 || current >6){
							setBtn_ccFinishImage(mupaiId);
						} else if (zhuan_title == 5 && buildingGreatWallList.get(mupaiId - 1).getGoType() == 0) {
							setBtn_ccCanFinishImage(mupaiId);
						}
					}
					
				}else if(mupaiId<current+1){
					setBtn_ccFinishImage(mupaiId);
				}
			}
			// Every tower gets the click listener, whatever image it shows.
			btn_cc[mupaiId-1].setOnClickListener(btn_click);
		}
		
	}
	
	//封火台上点击事件
	private OnClickListener btn_click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// One listener serves the back button, the skip button and all seven towers,
			// dispatched by view id.
			switch(v.getId()){
			case R.id.btn_zjguoguan:
				// With current = 7, every stage is past, so there is no stage left to skip.
				if (current > 6) {
					createZhengchengDialog("您已经完成搬砖建长城活动！！！",
												 "您已經完成搬磚建長城活動！！！");
				} else {
					// list.get(current) is the stage in progress; if it is unfinished, the diamond
					// skip is offered for its one-based number current + 1.
					if (buildingGreatWallList.get(current).getGoType()==0) {
						showPassDialog(current + 1);
					} else {
						createZhengchengDialog("您已完成该任务","您已完成該任務");
					}
				}				
				break;
				
			case R.id.banzhuang_back:
				finish();
				break;
			case R.id.btn_banzhuang_111:
				showfenghuotai(1);
				break;
			case R.id.btn_banzhuang_222:
				showfenghuotai(2);
				break;
			case R.id.btn_banzhuang_333:
				showfenghuotai(3);
				break;
			case R.id.btn_banzhuang_444:
				showfenghuotai(4);
				break;
			case R.id.btn_banzhuang_555:
				showfenghuotai(5);
				break;
			case R.id.btn_banzhuang_666:
				showfenghuotai(6);
				break;
			case R.id.btn_banzhuang_777:
				showfenghuotai(7);
				break;
			}
		}
	};
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread, where views and dialogs may be touched.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_USE_DIAMOND_PASS:
				// Marks the stage in progress as done by diamonds, then fetches again. The fresh
				// reply replaces the list, and MSG_OPEN_WINDOW redraws the screen.
				buildingGreatWallList.get(current).setGoType(2);
				openBuildingGreatWallActivities();
				break;
			case MSG_GET_GIFT:
				// Same path as the diamond case, with goType 1 for a claimed gift.
				buildingGreatWallList.get(current).setGoType(1);
				openBuildingGreatWallActivities();
				break;
			// Reached when a reply has status 2 but no award items. The pass dialog is reused to
			// say the reward was already taken, and both of its buttons just close it.
			case MSG_DOUBLE_GIFT:
				if (passDialog == null) {
					passDialog = new Dialog(BuildingGreatWall.this,R.style.MyTransparentPanel);
				}
				passDialog.setContentView(R.layout.zhengcheng_dialog);
				passDialog.show();

				ImageButton ib_confirm = (ImageButton) passDialog.findViewById(R.id.ib_confirm);
				ImageButton ib_back = (ImageButton) passDialog.findViewById(R.id.ib_cancel);
				ib_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (passDialog != null) {
							passDialog.cancel();
							passDialog = null;
						}
					}
				});
				
				((TextView) passDialog.findViewById(R.id.tv_text_content)).setText("今日已经领取过奖励");
				
				ib_confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (passDialog != null) {
							passDialog.dismiss();
							passDialog = null;
						}
					}
				});
				break;
			case MSG_OPEN_WINDOW:
				// Closes any open dialog before redrawing, so stale dialogs do not stay over fresh
				// data.
				if (passDialog != null) {
					passDialog.dismiss();
					passDialog = null;
				}
				if(buildDialog!=null){
					buildDialog.dismiss();
					buildDialog=null;
				}
				loaddata();
				break;

			}
		}

	};
	
	//完成第1、2、3,4...7关任务
	private void showfenghuotai(int taskId) {

		final int mTaskId = taskId;
		if (buildDialog == null) {
			buildDialog = new Dialog(this, R.style.MyTransparentPanel);

		}
		ImageButton ib_back;
		// A tower beyond the next stage only shows a note asking for stage current + 1 first; for
		// example, with current = 1, tapping stage 4 names stage 2.
		if(taskId>current+1){
			buildDialog.setContentView(R.layout.zhengcheng_dialog);
			buildDialog.show();
			((TextView) buildDialog.findViewById(R.id.tv_text_content)).setText("请先完成 " + whichGuan(current+1) + " 活动");
			
			ib_back = (ImageButton) buildDialog.findViewById(R.id.ib_cancel);
			ImageButton ib_confirm = (ImageButton) buildDialog.findViewById(R.id.ib_confirm);
			ib_confirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (buildDialog != null) {
						buildDialog.dismiss();
						buildDialog = null;
					}
				}
			});
			
		} else {
			// The stage in progress is already finished, so the screen reports it as done rather
			// than showing the prize form.
			if (current + 1 == taskId && buildingGreatWallList.get(current).getGoType() > 0){
				//完成该任务的翻转砖头
				buildDialog.setContentView(R.layout.zhengcheng_dialog);
				buildDialog.show();
				
				((TextView) buildDialog.findViewById(R.id.tv_text_content)).setText("您已完成 " + whichGuan(taskId));
				ib_back = (ImageButton) buildDialog.findViewById(R.id.ib_cancel);
				ImageButton ib_confirm = (ImageButton) buildDialog.findViewById(R.id.ib_confirm);
				ib_confirm.setOnClickListener(new OnClickListener() {
						
					@Override
					public void onClick(View v) {
						if (buildDialog != null) {
							buildDialog.dismiss();
							buildDialog = null;
						}
					}
				});
				
			} else if (taskId >= current + 1) {
				// Since later stages are handled above, this branch covers only taskId == current
				// + 1 with goType 0: the full form with title, explanation, progress and prizes.
				buildDialog.setContentView(R.layout.zhengcheng);
				buildDialog.show();

				Button btn_title = (Button) buildDialog.findViewById(R.id.btn_title);
				TextView tv_explain = (TextView) buildDialog.findViewById(R.id.tv_explain);
				TextView tv_progress = (TextView) buildDialog.findViewById(R.id.tv_progress);

				RelativeLayout [] rl_box = new RelativeLayout[3];
				rl_box[0] = (RelativeLayout) buildDialog.findViewById(R.id.rl_box_1);
				rl_box[1] = (RelativeLayout) buildDialog.findViewById(R.id.rl_box_2);
				rl_box[2] = (RelativeLayout) buildDialog.findViewById(R.id.rl_box_3);

				ImageButton ib_confirm = (ImageButton) buildDialog.findViewById(R.id.ib_confirm);
				ImageButton ib_pass = (ImageButton) buildDialog.findViewById(R.id.ib_pass);
				ImageButton ib_get_gift = (ImageButton) buildDialog.findViewById(R.id.ib_get_gift);
				ib_back = (ImageButton) buildDialog.findViewById(R.id.ib_back);

				// When the brick count has reached dest but the stage is not done, only the claim
				// button shows; otherwise confirm and skip show. For example, current 5 with dest
				// 5 shows the claim button.
				if (buildingGreatWallList.get(mTaskId - 1).getGoType() == 0 && buildingGreatWallList.get(mTaskId - 1).getCurrent() >= buildingGreatWallList.get(mTaskId - 1).getDest()) {
					ib_confirm.setVisibility(View.GONE);
					ib_pass.setVisibility(View.GONE);
				} else {
					ib_get_gift.setVisibility(View.GONE);
				}

				// Rows are stages and columns are the three prize boxes. A wupinkuang entry means
				// the icon is loaded from the matching asset path in the string table; any other
				// drawable is set directly as the background.
				final int[][] IV_PRIZE_PIC_ARR = 
					{
						{R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.wupinkuang},
						{R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.wupinkuang},
						{R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.wupinkuang},
						{R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.wupinkuang},
						{R.drawable.baowu_gongxun, R.drawable.wupinkuang, R.drawable.wupinkuang},
						{R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.wupinkuang},
						{R.drawable.chengong, R.drawable.wupinkuang, R.drawable.wupinkuang}
					};

				final String[][] IV_PRIZE_PIC_ARR_STR = 
					{
						{"itemicon/zhaoXianBang.png", "itemicon/LanTianYuIcon.png", "itemicon/LanTianYuIcon.png"},
						{"itemicon/huanHunDan.png", "itemicon/zhenChaShu.png", "itemicon/LanTianYuIcon.png"},
						{"itemicon/juXianXiWen.png", "itemicon/PangGuShi.png", "itemicon/LanTianYuIcon.png"},
						{"itemicon/huanHunDan.png", "itemicon/huanHunDan.png", "itemicon/LanTianYuIcon.png"},
						{"", "itemicon/jingangbaoxiang.png", "itemicon/jianggangkey.png"},
						{"itemicon/jinjiaomuniuliuma.png", "itemicon/moJiaQuanShu.png", "itemicon/taoFaLing_3.png"},
						{"", "itemicon/PangGuShi.png", "itemicon/jianglingshengjidan.png"}
					};

				final String [] BTN_TITLE_ARR ={"1.烽火台", "2.坚硬的烽火台", "3.闪闪发光的烽火台", "4.纯银烽火台", "5.玉石烽火台", "6.金刚石烽火台", "7.黄金烽火台"};

				final String [] TV_EXPLAIN_ARR = 
					{
						"每训练一个将领，即可获得一块普通砖头，最多拥有5块。集齐5块砖头后可以建造第一个烽火台",
						"每解救一次好友，即可获得一块坚硬的砖头，最多拥有5块。集齐5块砖头后可以建造坚硬的烽火台",
						"每成功攻打一次不低于玩家等级+2的征战天下城池即可获得一块发光的砖头，最多拥有5块。集齐5块砖头后可以建造闪闪发光的烽火台",
						"每主动挑战2次天下擂台即可获得一块银砖，最多拥有5块。集齐5块砖头后可以建造第一个纯银烽火台",
						"每成功占领2次不低于自己等级的玩家主城，即可获得一块玉砖，最多拥有5块。集齐5块砖头后可以建造玉石烽火台",
						"每成功抢夺两块收集品碎片即可获得一块金刚砖头，最多拥有5块。集齐5块砖头后可以建造金刚石烽火台",
						"每成功获得一次狭路相逢胜利，即可获得一块黄金砖头，最多拥有5块。集齐5块砖头后可以建造黄金烽火台"
					};


				final String [][] TV_PRIZE_NAME_ARR = 
					{
						{"招贤榜","蓝玉石", ""},
						{"大还丹","侦察术", ""},
						{"聚贤缴文","盘古石", ""},
						{"洗髓丹","幻灵丹", ""},
						{"功勋","金刚宝箱", "金刚钥匙"},
						{"金角木牛","墨家全书", "高级讨伐令"},
						{"2星陈宫","盘古石","将领升级丹"}
					};

				final String [][] TV_PRIZE_NUMBER_ARR = 
					{
						{"3", "2", ""},
						{"3", "5", ""},
						{"2", "3", ""},
						{"2", "2", ""},
						{"200", "3", "2"},
						{"2", "2", "2"},
						{"1", "3", "5"}
					};


				btn_title.setText(BTN_TITLE_ARR[mTaskId-1]);
				tv_explain.setText(TV_EXPLAIN_ARR[mTaskId-1]);
				// Shows the stage's brick count over its target, for example "3/5".
				tv_progress.setText(new StringBuilder(String.valueOf(zhuan_title)).append("/").append(zhuan_dest).toString());
				
				
				//设置品名，个数，图片
				for (int i = 0; i < rl_box.length; i++) {

					((TextView) rl_box[i].findViewById(R.id.tv_box_prize_name)).setText(TV_PRIZE_NAME_ARR[mTaskId-1][i]);
					((TextView) rl_box[i].findViewById(R.id.tv_box_prize_number)).setText(TV_PRIZE_NUMBER_ARR[mTaskId-1][i]);

					
					// Picks between the asset image and the drawable resource, as described for
					// the tables above.
					if (IV_PRIZE_PIC_ARR[mTaskId-1][i] == R.drawable.wupinkuang) {
						((ImageView) rl_box[i].findViewById(R.id.iv_box_prize_pic)).setImageBitmap(ViewUtils.createImage(IV_PRIZE_PIC_ARR_STR[mTaskId-1][i], this));
					}else {
						((ImageView) rl_box[i].findViewById(R.id.iv_box_prize_pic)).setBackgroundResource(IV_PRIZE_PIC_ARR[mTaskId-1][i]);	
					}
				}


				//前四个烽火台只有两个奖励，隐藏第三个奖励
				if(taskId==1||taskId==2||taskId==3||taskId==4){
					// Stages 1 to 4 have only two prizes, and their third-column entries are
					// empty.
					rl_box[2].setVisibility(View.GONE);
				}
				
				

				ib_confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (buildDialog != null) {
							buildDialog.dismiss();
							buildDialog = null;
						}
					}
				});



				ib_pass.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
				      // In this branch mTaskId equals current + 1, so the cost shown matches the
				      // stage that useDiamondPassCurrentTask acts on.
				      showPassDialog(mTaskId);
						
						
					}
				});

				ib_get_gift.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						getGiftBagFormBuildingGreatWall();
					}
				});
			} else {
				// Earlier stages. The "done" text is set only when goType > 0; otherwise the
				// layout's own text stays.
				buildDialog.setContentView(R.layout.zhengcheng_dialog);
				buildDialog.show();
				if (buildingGreatWallList.get(taskId - 1).getGoType() > 0) {
					((TextView) buildDialog.findViewById(R.id.tv_text_content)).setText("您已完成 " + whichGuan(taskId));
				}
				ib_back = (ImageButton) buildDialog.findViewById(R.id.ib_cancel);
				ImageButton ib_confirm = (ImageButton) buildDialog.findViewById(R.id.ib_confirm);
				ib_confirm.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (buildDialog != null) {
							buildDialog.dismiss();
							buildDialog = null;
						}
					}
				});
			}
		}

		// ib_back is assigned in every branch: it is the form's back button in the prize form and
		// the cancel button elsewhere.
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buildDialog != null) {
					buildDialog.cancel();
					buildDialog = null;
				}
			}
		});
	}
	
	private void getGiftBagFormBuildingGreatWall() {
    	// The provider context is set on the calling thread before the request moves to the pool.
    	AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				jSONObject=service.getWithoutMissionData("mobileSpecialService", "getGiftBag", "?p0="+NetWork.getUserIdNative() +"&p1=BUILDING_GREAT_WALL");					
				if(jSONObject!=null){
					Log.i(TAG, "getGiftBag=="+jSONObject.toString());
					try {
						// Awards are granted only when status is 2 and processResult[0] has
						// awardItems; status 2 without them means already claimed. Other statuses
						// post nothing. An empty processResult throws JSONException, which is
						// caught, and no message is sent.
						if(jSONObject.has("status")&&jSONObject.getInt("status")==2){
							if (jSONObject.has("processResult")) {
								JSONArray json=jSONObject.getJSONArray("processResult");
								if (json.getJSONObject(0).has("awardItems")) {
									Log.i(TAG, "获取奖励");
									myHandler.sendEmptyMessage(MSG_GET_GIFT);
								} else {
									Log.i(TAG, "失败");
									myHandler.sendEmptyMessage(MSG_DOUBLE_GIFT);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}});
	}
	//获取烽火台名称
	private String whichGuan(int zhuanId){
		// Returns null for numbers outside 1 to 7, which string concatenation prints as "null".
		String guanka=null;
		switch(zhuanId){
		case 1:
			guanka="1.烽火台";
			break;
		case 2:
			guanka="2.坚硬的烽火台";
			break;
		case 3:
			guanka="3.闪闪发光的烽火台";
			break;
		case 4:
			guanka="4.纯银烽火台";
			break;
		case 5:
			guanka="5.玉石烽火台";
			break;
		case 6:
			guanka="6.金刚石烽火台";
			break;
		case 7:
			guanka="7.黄金烽火台";
			break;
		}
		return guanka;
		
	}
	
	//封火台上翻转砖头的实现
	private void setBtn_ccFinishImage(int mupaiId) {
		// Double-digit drawables mark a finished tower; the single-digit set below marks a tower
		// ready to build.
		switch(mupaiId){
		case 1:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai11);
			break;
		case 2:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai22);
			break;
		case 3:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai33);
			break;
		case 4:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai44);
			break;
		case 5:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai55);
			break;
		case 6:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai66);
			break;
		case 7:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai77);
			break;
		}
	}
	//封火台上砖头显示后
	private void setBtn_ccCanFinishImage(int mupaiId) {
		switch(mupaiId){
		case 1:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai1);
			break;
		case 2:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai2);
			break;
		case 3:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai3);
			break;
		case 4:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai4);
			break;
		case 5:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai5);
			break;
		case 6:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai6);
			break;
		case 7:
			btn_cc[mupaiId-1].setBackgroundResource(R.drawable.fenghuotai7);
			break;
		}
	}
	
	/** 钻石消耗通过封火台
	 * 
	 */
	private void useDiamondPassCurrentTask() {
		// The context is set on this thread and again inside the worker before the request.
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				AbstractDataProvider.setContext(BuildingGreatWall.this);
				JSONObject jSONObject=null;
				// The two channel groups build different queries: the second adds p2=1 and moves
				// the tokens to p3 and p4. On any other channel no request is made and jSONObject
				// stays null, so no message is sent.
				if(packForSango.channel.equals("qqHall") ||packForSango.channel.equals("qqGame") ){
					Tool.GetTool().getNewWork();
					jSONObject = service.getWithoutMissionData("mobileSpecialService", "buyBuildingGWEvents", "?p0="+NetWork.getUserIdNative() +"&p1= " +
							"&p2="+sango.sangoinstance.token+"&p3="+sango.sangoinstance.tokenSecret);
				}else if(packForSango.channel.equals("qqQzone")){
					Tool.GetTool().getNewWork();
					jSONObject = service.getWithoutMissionData("mobileSpecialService", "buyBuildingGWEvents", "?p0="+NetWork.getUserIdNative() +"&p1= " +
							"&p2=1&p3="+sango.sangoinstance.token+"&p4="+sango.sangoinstance.tokenSecret);
				}
				
				if(jSONObject!=null){	
					
					try {
						Log.i(TAG, "钻石消费返回==》"+jSONObject);
						// getString turns a numeric 2 into "2", so this matches the same replies
						// as the getInt checks elsewhere. Here awardItems is read at the top level
						// of the reply.
						if (jSONObject.has("status")&&jSONObject.getString("status").equals("2")) {
							Message msg = new Message();
							if (jSONObject.has("awardItems")) {
								msg.what=MSG_USE_DIAMOND_PASS;
							}else {
								msg.what=MSG_DOUBLE_GIFT;
							}
							
		    				myHandler.sendMessage(msg);
		    			}
							
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}});
		
	}
	
	//建长城活动界面封火台上砖头初始化
	private void openBuildingGreatWallActivities() {
		
		// A local service is used because onCreate calls this method before the service field is
		// assigned.
		final SangoHkeeDataService mService=new SangoHkeeDataServiceImpl();
		
		AbstractDataProvider.setContext(this);
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			@Override
			public void run() {
				AbstractDataProvider.setContext(BuildingGreatWall.this);
				JSONObject jSONObject=mService.getWithoutMissionData("eventsService", "getEvents", "?p0="+NetWork.getUserIdNative() +"&p1=BUILDING_GREAT_WALL");					
				if(jSONObject!=null){
					Log.i(TAG, "openBuildingGreatWall="+jSONObject.toString());
					try {
						if(jSONObject.has("status")){
							if(jSONObject.getInt("status")==2){//2成功返回
								// The value is read as a string and parsed again, so this works
								// whether the server nests an object or sends JSON text.
								JSONObject wallJsonObject=new JSONObject(jSONObject.getString("BUILDING_GREAT_WALL"));
								// Without currentDay nothing is updated and no redraw is posted.
								if(wallJsonObject.has("currentDay")){
									// Builds the period label as begin date, 至, end date.
									huodong_during=new StringBuilder(String.valueOf(wallJsonObject.getString("beginDate"))).append("至").append(wallJsonObject.getString("endDate")).toString();
									currentDay=wallJsonObject.getInt("currentDay");//天数
									current=wallJsonObject.getInt("current");//进度
									buildingGreatWallList = getBuildEventParser(wallJsonObject);
									// data is indexed by current, so the brick counts are
									// refreshed only while current is at most 6. Otherwise the
									// earlier values stay.
									if( wallJsonObject.has("data") && current <= 6 ){
										JSONArray dataList = wallJsonObject.getJSONArray("data");
										zhuan_today=dataList.getJSONObject(current).getInt("current");
										zhuan_title=zhuan_today;
										zhuan_dest=dataList.getJSONObject(current).getInt("dest");
									}
									Log.i(TAG, "currentDay="+currentDay+"");
									Log.i(TAG, "current="+current+"");

									
									
									// getBuildEventParser returns null on a parse error, and in
									// that case the screen is not redrawn.
									if (buildingGreatWallList != null && currentDay>=0) {
										Message message = new Message();
										message.what = MSG_OPEN_WINDOW;
										myHandler.sendMessage(message);
									}
								}
							}else {
								// A status other than 2 shows an error dialog. It goes through
								// runOnUiThread because this code runs on a pool thread.
								runOnUiThread(new Runnable() {
									public void run() {
										createZhengchengDialog("数据异常","數據異常");
									}
								});
							}
						}
						
					} catch (JSONException e) {
						Log.e(TAG, "json出错");
						e.printStackTrace();
					}
				}
			}});
		
	}
	
	 //提示对话框
	private void createZhengchengDialog(String jianti,String fanti) {
		// An existing buildDialog is reused with the style it was created with; FullScreenDialog
		// applies only when a new one is built here.
		if (buildDialog == null) {
			buildDialog = new Dialog(BuildingGreatWall.this, R.style.FullScreenDialog);
		}
		buildDialog.setContentView(R.layout.zhengcheng_dialog);
		buildDialog.show();
		((TextView) buildDialog.findViewById(R.id.tv_text_content)).setText(jianti);

		ImageButton ib_confirm = (ImageButton) buildDialog.findViewById(R.id.ib_confirm);
		ImageButton ib_back = (ImageButton) buildDialog.findViewById(R.id.ib_cancel);

		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buildDialog != null) {
					buildDialog.cancel();
					buildDialog = null;
				}
			}
		});

		ib_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (buildDialog != null) {
					buildDialog.dismiss();
					buildDialog = null;
				}

			}
		});

	
	}
	
	/**
	 * 建造长城
	 */
	public static ArrayList<GuoGuanZhanJiangInfo> getBuildEventParser(
			JSONObject result) {
		// Returns an empty list for null input and null if any entry lacks an expected key, since
		// each getInt throws JSONException.
		ArrayList<GuoGuanZhanJiangInfo> BuildWallEventList = new ArrayList<GuoGuanZhanJiangInfo>();

		if (result == null)
			return BuildWallEventList;
		try {
			// data is read as a string and parsed again, just as openBuildingGreatWallActivities
			// does for its outer object.
			JSONArray ja = new JSONArray(result.getString("data"));
			JSONObject[] jo = new JSONObject[ja.length()];
			GuoGuanZhanJiangInfo buildWall = null;
			for (int i = 0; i < ja.length(); i++) {
				jo[i] = ja.getJSONObject(i);
				buildWall = new GuoGuanZhanJiangInfo();
				buildWall.setCurrent(jo[i].getInt("current"));
				buildWall.setId(jo[i].getInt("id"));
				buildWall.setGoTime(jo[i].getInt("goTime"));
				buildWall.setDest(jo[i].getInt("dest"));
				// goType drives every finished check in this activity: 0 means not done.
				buildWall.setGoType(jo[i].getInt("goType"));

				BuildWallEventList.add(buildWall);
			}
			Log.i(TAG, "buildWallList.size()==>"
					+ BuildWallEventList.size());

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return BuildWallEventList;
	}
	
}
