/*
 * Runs a seven-stage event screen whose stages unlock one per day. On create it fetches the event
 * state on a worker thread and parses it into one record per stage. It then posts MSG_OPEN_WINDOW
 * so that myHandler, on the main thread, wires the seven sign buttons. Tapping an open sign shows
 * a stage dialog with three actions: go fight, pay diamonds to pass, or claim the reward. The
 * worker threads put responses in the shared jSONObject field and signal myHandler, which applies
 * the rewards through judgeparseJsonResultForDialog and then refreshes. The fields begin_days and
 * finish_day_num, taken from the server, decide which signs and stages can be opened.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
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
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.model.GuoGuanZhanJiangInfo;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过关斩将活动
 *
 */
public class GuoGuanZhanJiang extends Activity {

    private static final String TAG = "GuoGuanZhanJiang";

    private ImageButton ib_back; //返回按钮

    private TextView tv_explain; // 文本

    /**
     * The stage dialog is created on demand and then reused. Each close path dismisses it and sets
     * this field to null, so the next tap builds a fresh Dialog.
     */
    private Dialog zhengchengDialog = null;
    /**
     * The diamond confirmation dialog follows the same rule: it is null when not showing, reset by
     * its cancel button, by the pass handler and by onDestroy.
     */
    private Dialog passDialog = null;

    /**
     * Holds the server's "currentDay". A sign with zero-based index i can only be clickable when i
     * <= begin_days. For example, begin_days 2 allows signs 1 to 3, provided those stages are not
     * already done.
     */
    private int begin_days = 0;

    /**
     * Holds the server's "current", the number of stages finished. It is also the zero-based index
     * of the next stage. Stage dialogs open for taskId <= finish_day_num + 1, and a diamond pass
     * marks entry finish_day_num done and then increments it.
     */
    private int finish_day_num = 0;
    /**
     * Slot i holds sign button i + 1; setMupaiListener fills the slots.
     */
    private Button btn_mupai[] = new Button[7];
    /**
     * Read in onCreate. Supplies the rank for getItemBox, the user id for openGeneralPanel and the
     * diamond balance for the pass check; judgeparseJsonResultForDialog keeps its diamond count in
     * step.
     */
    UserInfo userInfo;

    /**
     * Stays null until the first successful fetch. Entries are read by stage number minus one, so
     * the order must follow the server's "data" array, one entry per stage. setMupaiListener reads
     * indexes 0 to 6.
     */
    private ArrayList<GuoGuanZhanJiangInfo> g5z6List = null; // 任务信息列表

    /**
     * Written by the pass and gift worker threads just before they message myHandler, which then
     * reads it on the main thread. Whichever request writes last is the response that gets
     * applied.
     */
    private JSONObject jSONObject = null;

    private int type = 1;

    //请求常量定义
    private static final int MSG_USE_DIAMOND_PASS = 1; // 使用钻石过关
    private static final int MSG_GET_GIFT = 2; // 领取奖励
    /**
     * On this message the handler applies the stored response and then closes the screen.
     */
    private static final int MSG_SEND_FIGHT = 3;
    /**
     * Sent once the event data has been parsed; the handler answers by building the sign buttons.
     */
    private static final int MSG_OPEN_WINDOW = 4;
    /**
     * Used by the diamond-pass and gift requests. The initial fetch makes its own instance.
     */
    private SangoHkeeDataService service;
    /**
     * Being public and static, it outlives this activity. onCreate resets it to false, and the
     * fight button sets it to true just before finish().
     */
    public static boolean isguoguan=false; // 标记是否从过关斩将进入挑战

    /**
     * The signs are not wired here. That happens only after MSG_OPEN_WINDOW, because
     * setMupaiListener needs g5z6List and begin_days to be filled first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guoguanzhanjiang);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(btn_click);

        userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader();
        isguoguan=false;
        service = new SangoHkeeDataServiceImpl();
        openGuoGuanZhanJiangActivities();

    }

    /**
     * Runs on the main thread after data has arrived. It sets the rules text and re-evaluates all
     * seven signs. The diamond-pass case calls it again without a refetch, so a newly finished
     * stage's sign gets locked.
     */
    private void loaddata() {

        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_explain.setMovementMethod(ScrollingMovementMethod.getInstance()); // 实现文本滚动
        tv_explain.setText(
                "1.活动分7个关卡，每天开放一个，每个任务只可完成一次，完成前一个才可开启下一个任务，第N天最多可以完成前N个任务。（比如前2天未上线或未完成，第三天来了，可以完成之前3天的，但也需要按顺序)。\n" +
                "2、达成任务完成条件就算过关，之后可手动领取相应奖励，也可花费钻石直接过关。\n" +
                "3、战斗类关卡，攻打消耗出征次数，每次消耗武将体力2点。\n" +
                "4、每个任务的进度只保留一天的，每天0点更新之后，清除未完成的。");
        // Sign numbers 1 to 7 map to array slots 0 to 6 and to the matching layout ids.
        setMupaiListener(1, R.id.btn_mupai_1);
        setMupaiListener(2, R.id.btn_mupai_2);
        setMupaiListener(3, R.id.btn_mupai_3);
        setMupaiListener(4, R.id.btn_mupai_4);
        setMupaiListener(5, R.id.btn_mupai_5);
        setMupaiListener(6, R.id.btn_mupai_6);
        setMupaiListener(7, R.id.btn_mupai_7);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Closes any dialog still showing so that it does not outlive the activity's window. The
     * fields are cleared as well.
     */
    @Override
    protected void onDestroy() {
        if (passDialog != null) {
            passDialog.dismiss();
            passDialog = null;
        }
        if (zhengchengDialog != null) {
            zhengchengDialog.dismiss();
            zhengchengDialog = null;
        }
        super.onDestroy();
    }

    /**
     * A sign gets btn_click only when its zero-based index <= begin_days and its stage goType <=
     * 0, meaning not yet done. Every other sign gets a locked background and setClickable(false).
     * For example, with begin_days 1, sign 2 (index 1, goType 0) is live and sign 3 (index 2) is
     * locked. Ids outside 1 to 7 return early, which keeps the array index in bounds.
     */
    private void setMupaiListener(int mupaiId, int viewId) {
        if (mupaiId <= 0 || mupaiId > 7) return;
        btn_mupai[mupaiId - 1] = (Button) findViewById(viewId);
        // Because && short-circuits, g5z6List is only read for indexes up to begin_days. A list
        // that held fewer entries than that would throw here.
        if (mupaiId - 1 <= begin_days
                && g5z6List.get(mupaiId - 1).getGoType() <= 0) {
            btn_mupai[mupaiId - 1].setOnClickListener(btn_click);
        } else {
            // Signs 3 and 4 use a different locked image from the other five.
            if (mupaiId == 3 || mupaiId == 4) {
                btn_mupai[mupaiId - 1].setBackgroundResource(R.drawable.youmupai1);
            } else {
                btn_mupai[mupaiId - 1].setBackgroundResource(R.drawable.mupai1);
            }
            btn_mupai[mupaiId - 1].setClickable(false);
        }
    }

    //按钮监听
    private OnClickListener btn_click = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_back: // 返回按钮
                    finish();
                    break;
                case R.id.btn_mupai_1: // 木牌1
                    showZhengChengDialog(1);
                    break;
                case R.id.btn_mupai_2: // 木牌2
                    showZhengChengDialog(2);
                    break;
                case R.id.btn_mupai_3: // 木牌3
                    showZhengChengDialog(3);
                    break;
                case R.id.btn_mupai_4: // 木牌4
                    showZhengChengDialog(4);
                    break;
                case R.id.btn_mupai_5: // 木牌5
                    showZhengChengDialog(5);
                    break;
                case R.id.btn_mupai_6: // 木牌6
                    showZhengChengDialog(6);
                    break;
                case R.id.btn_mupai_7: // 木牌7
                    showZhengChengDialog(7);
                    break;
            }
        }
    };

    /**
     * Created as a field of the activity on the main thread, so handleMessage runs on that thread
     * while the worker threads only send messages. Each case reads the response that the sender
     * stored in jSONObject.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_USE_DIAMOND_PASS:
                    if (passDialog != null) {
                        passDialog.dismiss();
                        passDialog = null;
                    }
                    if (zhengchengDialog != null) {
                        zhengchengDialog.dismiss();
                        zhengchengDialog = null;
                    }
                    judgeparseJsonResultForDialog(jSONObject);
                    // This is a local update only. The stage at finish_day_num is marked done with
                    // goType 2 and the counter advances. For example, finish_day_num 2 sets stage
                    // 3 done and moves the counter to 3, which lets stage 4's dialog open.
                    g5z6List.get(finish_day_num).setGoType(2);
                    finish_day_num++;
                    // Re-evaluates the signs with the updated list, so the paid stage's sign is
                    // locked without asking the server.
                    loaddata();
                    break;
                case MSG_GET_GIFT:
                    if (zhengchengDialog != null) {
                        zhengchengDialog.dismiss();
                        zhengchengDialog = null;
                    }
                    judgeparseJsonResultForDialog(jSONObject);
                    // Unlike a diamond pass, claiming a gift refetches the whole state, and that
                    // refetch triggers another MSG_OPEN_WINDOW.
                    openGuoGuanZhanJiangActivities();
                    break;
                case MSG_SEND_FIGHT:
                    judgeparseJsonResultForDialog(jSONObject);
                    finish();
                    break;
                case MSG_OPEN_WINDOW:
                    loaddata();
                    break;
            }
        }
    };


    /**
     * The single reusable dialog shows one of two layouts. When taskId <= finish_day_num + 1, it
     * shows the stage detail with title, goal, progress, three rewards and actions. Otherwise it
     * shows a short notice. For example, with finish_day_num 2, stages 1 to 3 open the detail
     * view, while stage 4 says to finish stage 3 first, unless its goType is already positive.
     */
    private void showZhengChengDialog(int taskId) {
        final int mTaskId = taskId;
        if (zhengchengDialog == null) {
            zhengchengDialog = new Dialog(this, R.style.FullScreenDialog);
        }
        // This local is assigned in both branches, so the shared close listener at the end
        // attaches to whichever view closes the chosen layout.
        ImageButton ib_back;
        if (finish_day_num + 1 >= taskId) {
            zhengchengDialog.setContentView(R.layout.zhengcheng);
            zhengchengDialog.show();

            // 关卡头
            Button btn_title = (Button) zhengchengDialog
                    .findViewById(R.id.btn_title);

            // 关卡说明
            TextView tv_explain = (TextView) zhengchengDialog
                    .findViewById(R.id.tv_explain);
            TextView tv_progress = (TextView) zhengchengDialog
                    .findViewById(R.id.tv_progress);

            // 奖励区域
            RelativeLayout[] rl_box = new RelativeLayout[3];
            rl_box[0] = (RelativeLayout) zhengchengDialog
                    .findViewById(R.id.rl_box_1);
            rl_box[1] = (RelativeLayout) zhengchengDialog
                    .findViewById(R.id.rl_box_2);
            rl_box[2] = (RelativeLayout) zhengchengDialog
                    .findViewById(R.id.rl_box_3);

            ImageButton ib_confirm = (ImageButton) zhengchengDialog
                    .findViewById(R.id.ib_confirm);

            ImageButton ib_pass = (ImageButton) zhengchengDialog
                    .findViewById(R.id.ib_pass);

            ImageButton ib_get_gift = (ImageButton) zhengchengDialog
                    .findViewById(R.id.ib_get_gift);

            ib_back = (ImageButton) zhengchengDialog
                    .findViewById(R.id.ib_back);

            // 未领取且已满足条件时只显示领取奖励，否则隐藏领取奖励
            if (g5z6List.get(mTaskId - 1).getGoType() == 0
                    && g5z6List.get(mTaskId - 1).getCurrent() >= g5z6List.get(mTaskId - 1).getDest()) {
                // A stage with goType 0 and current >= dest, such as 5/5, shows only the claim
                // button. One at 3/5, or one already claimed, hides the claim button and keeps
                // fight and pass.
                ib_confirm.setVisibility(View.GONE);
                ib_pass.setVisibility(View.GONE);
            } else
                ib_get_gift.setVisibility(View.GONE);
            // 奖励图片数组
            int IV_PRIZE_PIC_ARR[][] = {
                    {R.drawable.daojukuangyuanbao, R.drawable.wupinkuang, R.drawable.jingyan},
                    {R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.jingyan},
                    {R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.jingyan},
                    {R.drawable.wupinkuang, R.drawable.dahuandan, R.drawable.jingyan},
                    {R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.jingyan},
                    {R.drawable.wupinkuang, R.drawable.wupinkuang, R.drawable.jingyan},
                    {R.drawable.lvbu, R.drawable.jingyan, R.drawable.jingyan}};

            // 物品框对应的图片路径
            String[][] IV_PRIZE_PIC_ARR_STR = {
                {"",  "itemicon/moJiaMiJi.png", ""},
                {"itemicon/chongXiuZhiShu.png", "itemicon/zhaoXianBang.png", ""},
                {"itemicon/wangYouSan.png", "itemicon/zhenChaShu.png", ""},
                {"itemicon/qunXiongLing.png", "", ""},
                {"itemicon/BaiYinKey.png", "itemicon/jinjiaomuniuliuma.png", ""},
                {"itemicon/taoFaLing_3.png", "itemicon/HuangJinKey.png", ""},
                {"", "", ""}};

            // 按钮标题数组
            String[] BTN_TITLE_ARR = {"1.收集材料", "2.乱世夺宝", "3.招贤纳士",
                    "4.猛将来袭", "5.嗜血好战", "6.勇斗张颌", "7.血战吕布"};

            // 各个任务说明数组
            String[] TV_EXPLAIN_ARR = {"通过探索获得5个水晶",
                    "通过战斗获得3个" + getItemBox() + "宝箱", "完成6次招募",
                    "挑战张辽（带兵）", "攻打非好友玩家10次",
                    "挑战张颌（带兵）", "挑战吕布（单挑)"};

            // 任务奖励名称数组
            String[][] TV_PRIZE_NAME_ARR = {
                    {"黄金", "墨家秘籍", "经验值"},
                    {"重修之书", "招贤榜", "经验值"},
                    {"忘忧散", "侦察术", "经验值"},
                    {"群雄令", "大还丹", "经验值"},
                    {"白银钥匙", "金角木牛流马", "经验"},
                    {"高讨", "黄金钥匙", "经验"}, {"吕布", "经验", ""}};

            // 任务奖励数量数组
            String[][] TV_PRIZE_NUMBER_ARR = {{"10万", "1", "20"},
                    {"1", "2", "30"}, {"1", "2", "30"}, {"3", "2", "40"},
                    {"1", "1", "50"}, {"1", "1", "60"}, {"1名", "60", ""}};

            // 为各控件赋值
            btn_title.setText(BTN_TITLE_ARR[mTaskId - 1]);
            // Each table has one row per stage, indexed by taskId - 1, and one column per reward
            // box. Stage 2's goal text includes the box name from getItemBox, which is computed
            // each time the dialog opens.
            tv_explain.setText(TV_EXPLAIN_ARR[mTaskId - 1]);
            // Shows progress as current/dest, for example "3/5".
            tv_progress.setText(g5z6List.get(mTaskId - 1).getCurrent() + "/"
                    + g5z6List.get(mTaskId - 1).getDest());

            // Fills the three boxes from the name and count tables. When the drawable table holds
            // the generic item frame, the picture is loaded with ViewUtils.createImage from the
            // path at the same row and column. Any other drawable is set directly as the
            // background. Stage 2, box 1, for example, loads its path string.
            for (int i = 0; i < rl_box.length; i++) {
                ((TextView) rl_box[i].findViewById(R.id.tv_box_prize_name))
                        .setText(TV_PRIZE_NAME_ARR[mTaskId - 1][i]);

                ((TextView) rl_box[i].findViewById(R.id.tv_box_prize_number))
                        .setText(TV_PRIZE_NUMBER_ARR[mTaskId - 1][i]);

                // 若显示为物品框则外部资源读取，否则将背景资源设为相应奖品图片
                if(IV_PRIZE_PIC_ARR[mTaskId - 1][i] == R.drawable.wupinkuang){
                    ((ImageView) rl_box[i].findViewById(R.id.iv_box_prize_pic))
                            .setImageBitmap(ViewUtils.createImage(IV_PRIZE_PIC_ARR_STR[mTaskId - 1][i], this));
                }else
                ((ImageView) rl_box[i].findViewById(R.id.iv_box_prize_pic))
                        .setBackgroundResource(IV_PRIZE_PIC_ARR[mTaskId - 1][i]);

            }

            // 第七个任务隐藏第三个奖励框
            if (taskId == 7) {
                // Stage 7 lists only two rewards, and its third name and count are empty, so the
                // third box is hidden.
                rl_box[2].setVisibility(View.GONE);
            }

            // Stages 4, 6 and 7 are fights and open the general panel with NPC ids 10, 11 and 12.
            // Every stage, fight or not, then sets isguoguan and closes this screen.
            ib_confirm.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    switch (mTaskId) {
                        case 4:
                            openGeneralPanel(10);
                            break;
                        case 6:
                            openGeneralPanel(11);
                            break;
                        case 7:
                            openGeneralPanel(12);
                            break;
                        default:
                            break;
                    }
                    isguoguan=true;
                    finish();
                }
            });
            // 花费钻石过关
            ib_pass.setOnClickListener(new OnClickListener() {
                public void onClick(View paramView) {
                    // Opens the confirmation dialog with the price for this stage.
                    showPassDialog(mTaskId);
                }
            });

            // 领取过关奖励
            ib_get_gift.setOnClickListener(new OnClickListener() {
                public void onClick(View paramView) {
                    // Sends the claim request on a worker thread; the result comes back through
                    // MSG_GET_GIFT.
                    getG5z6Gift(mTaskId);
                }
            });

        } else {
            zhengchengDialog.setContentView(R.layout.custom_dialog_activity);
            zhengchengDialog.show();
            // A stage beyond the next one is either already done (goType > 0) or still blocked by
            // an earlier stage.
            if (g5z6List.get(taskId - 1).getGoType() > 0) {
                ((TextView) zhengchengDialog.findViewById(R.id.text))
                        .setText("您已完成该任务");
            } else {
                ((TextView) zhengchengDialog.findViewById(R.id.text))
                        .setText("请先完成第" + (finish_day_num + 1) + "个关卡！");
            }
            // In the notice layout, the background view acts as the close control.
            ib_back = (ImageButton) zhengchengDialog.findViewById(R.id.tishikuang_bg);
        }
        // 只关闭自身对话框
        ib_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Cancels the dialog and clears the field, so the next tap creates a new Dialog
                // instead of reusing this one.
                if (zhengchengDialog != null) {
                    zhengchengDialog.cancel();
                    zhengchengDialog = null;
                }
            }
        });
    }

    /**
     * 根据用户等级获取宝箱名称
     * @return
     */
    private String getItemBox() {
        // Maps rank to the box name shown in stage 2's goal. The ranges are below 4, exactly 4, 5
        // to 6, 7 to 8, 9 to 10 and above 10. Every int falls into one of them, so the trailing
        // empty string is never returned. For example, rank 6 gives "青铜/白银".
        int Rank = userInfo.getUser().getUserproperty().getRank();
        String box = (Rank < 4 ? "铸铁"
                : Rank == 4 ? "青铜"
                : (Rank < 7 && Rank > 4) ? "青铜/白银"
                : (Rank < 9 && Rank > 6) ? "黄金/白银"
                : (Rank < 11 && Rank > 8) ? "黄金/铂金"
                : Rank > 10 ? "铂金"
                : "");
        return box;
    }

    /**
     * 打开武将面板挑战指定NPC
     * @param npcId
     */
    private void openGeneralPanel(int npcId) {
        // Packs the challenge parameters into a Bundle, with the NPC id under "kongDiID" and the
        // user's own id as the target, and hands it to sango.addPanelView(10, ...).
        Bundle mBundle = new Bundle();
        mBundle.putInt("TYPE", 5);
        mBundle.putInt("CITYID", -100);
        mBundle.putString("generalList_target", "m");
        mBundle.putString("GENERAL_TARGETUSERID", String.valueOf(userInfo.getUser().getId()));
        mBundle.putInt("kongDiID", npcId);// 用npcId表示要挑战的boss
        // Only the first two entries of the returned array are read, so it needs at least two
        // elements.
        int[] data = TransfersoldiersActivity.getPlistDataNative();
        mBundle.putInt("plistTarget", data[0]);
        mBundle.putInt("plistTarget2", data[1]);
        sango.addPanelView(10, mBundle);
    }

    // 消耗钻石过关
    private void showPassDialog(int taskId) {
        // The price table is indexed by taskId - 1, so stage 5, for example, costs 40 diamonds.
        // The dialog object is reused while it stays non-null.
        final int mTaskId = taskId;
        final int DIAMOND_NUMBER_ARR[] = {20, 25, 30, 40, 40, 60,
                150};
        if (passDialog == null) {
            passDialog = new Dialog(this, R.style.FullScreenDialog);
        }

        passDialog.setContentView(R.layout.zhengcheng_dialog);
        passDialog.show();
        ((TextView) passDialog.findViewById(R.id.tv_text_content))
                .setText("你确定花费" + DIAMOND_NUMBER_ARR[mTaskId - 1] + "颗钻石直接完成此项任务吗？");
        ImageButton ib_confirm = (ImageButton) passDialog
                .findViewById(R.id.ib_confirm);
        ImageButton ib_back = (ImageButton) passDialog
                .findViewById(R.id.ib_cancel);

        ib_confirm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int Diamond = 0;
                // For three listed channel values, the balance comes from
                // sango.sangoinstance.qqnub. All other channels use the diamond count in userInfo.
                if (packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame")|| packForSango.channel.equals("qqQzone")) {
                    Diamond = sango.sangoinstance.qqnub;
                } else {
                    Diamond = userInfo.getUser().getUserproperty().getDiamond();
                }
                // The balance is checked here before any request is sent. For example, a balance
                // of 35 against stage 4's price of 40 shows the not-enough dialog instead.
                if (Diamond >= DIAMOND_NUMBER_ARR[mTaskId - 1]) { // 钻石数量不少于花费数量则可以过关
                    // Disabling the button stops a second tap on this dialog from sending a second
                    // request. The handler closes the dialog on success.
                    v.setEnabled(false);
                    useDiamondPassCurrentTask();
                } else {
                    ShowDialogTool.showDialog(GuoGuanZhanJiang.this, "", "你拥有的钻石不够"
                            + DIAMOND_NUMBER_ARR[mTaskId - 1] + "颗");
                }
            }
        });

        ib_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (passDialog != null) {
                    passDialog.cancel();
                    passDialog = null;
                }

            }
        });

    }

    /**
     * 钻石过关斩将
     */
    private void useDiamondPassCurrentTask() {
        // Sets the provider context on the calling thread and again inside the worker. The request
        // carries no stage number, so the handler marks the stage at finish_day_num locally. The
        // query form depends on the channel: the first two channel values send token and
        // tokenSecret as p2 and p3. The third adds p2=1 and moves the tokens to p3 and p4. All
        // other channels call buyEvents with the event key.
        AbstractDataProvider.setContext(GuoGuanZhanJiang.this);
        Tool.GetTool().getThreadPool().execute(new Runnable() {
            public void run() {
                AbstractDataProvider.setContext(GuoGuanZhanJiang.this);
                if (packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame")) {
                    jSONObject = service.getWithoutMissionData(
                            "mobileSpecialService", "buyG5Z6Events", "?p0="
                                    + Tool.GetTool().getNewWork().getUserIdNative() + "&p1= &p2="+sango.sangoinstance.token + "&p3="+ sango.sangoinstance.tokenSecret);
                }
                else if (packForSango.channel.equals("qqQzone")) {
                    jSONObject = service.getWithoutMissionData(
                            "mobileSpecialService", "buyG5Z6Events", "?p0="
                                    + Tool.GetTool().getNewWork().getUserIdNative() + "&p1= &p2=1&p3="+sango.sangoinstance.token + "&p4="+ sango.sangoinstance.tokenSecret);

                }else {
                    jSONObject = service.getWithoutMissionData(
                            "eventsService", "buyEvents", "?p0="
                            + NetWork.getUserIdNative() + "&p1=ANDROID_CN_NEW_OFFICER3" + "&p2=");
                }
                // Only a string status of "2" counts as success. Any other status, a missing key
                // or a null response sends no message, and the pass dialog stays open.
                if (jSONObject != null) {
                    try {
                        if (jSONObject.has("status")
                                && jSONObject.getString("status").equals("2")) {
                            Message msg = new Message();
                            msg.what = MSG_USE_DIAMOND_PASS;
                            myHandler.sendMessage(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 领取过关奖励
     */
    private void getG5z6Gift(int taskId) {
        // The taskId argument is not sent; the request names only the user and the event key. On
        // status "2", if "processResult" is present, its array is walked and jSONObject is
        // replaced by each element in turn. The handler therefore applies the rewards of the last
        // element. For example, two entries mean the second one is applied, and an empty array
        // leaves the outer response in place.
        AbstractDataProvider.setContext(GuoGuanZhanJiang.this);
        Tool.GetTool().getThreadPool().execute(new Runnable() {
            public void run() {
                AbstractDataProvider.setContext(GuoGuanZhanJiang.this);
                jSONObject = service.getWithoutMissionData(
                        "mobileSpecialService", "getGiftBag", "?p0="
                                + NetWork.getUserIdNative() + "&p1=ANDROID_CN_NEW_OFFICER3");
                if (jSONObject != null) {
                    try {
                        if (jSONObject.has("status")
                                && jSONObject.getString("status").equals("2")) {
                            JSONObject[] jo;
                            if (jSONObject.has("processResult")) {
                                JSONArray SoldiersArr = new JSONArray(jSONObject.getString("processResult"));
                                jo = new JSONObject[SoldiersArr.length()];
                                for (int i = 0; i < SoldiersArr.length(); i++) {
                                    type = 2;
                                    jSONObject = SoldiersArr.getJSONObject(i);
                                }
                            }
                            Message msg = new Message();
                            msg.what = MSG_GET_GIFT;
                            myHandler.sendMessage(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 请求过关斩将数据
     */
    private void openGuoGuanZhanJiangActivities() {
        // Uses its own service instance and a local jSONObject that shadows the field, so a fetch
        // does not overwrite a pending pass or gift response. The event object arrives as a JSON
        // string under the event key and is parsed a second time.
        final SangoHkeeDataService mService = new SangoHkeeDataServiceImpl();
        AbstractDataProvider.setContext(GuoGuanZhanJiang.this);
        Tool.GetTool().getThreadPool().execute(new Runnable() {
            public void run() {
                AbstractDataProvider.setContext(GuoGuanZhanJiang.this);
                JSONObject jSONObject = mService.getWithoutMissionData(
                        "eventsService", "getEvents", "?p0="
                        + NetWork.getUserIdNative() + "&p1=ANDROID_CN_NEW_OFFICER3");

                if (jSONObject != null) {
                    try {
                        if (jSONObject.has("status")
                                && jSONObject.getString("status").equals("2")) {
                            JSONObject jSONObject1 = new JSONObject(jSONObject.getString("ANDROID_CN_NEW_OFFICER3"));
                            if (jSONObject1.has("currentDay")) {
                                // Both counters come in as strings and are parsed to int. They are
                                // written on this worker thread and read on the main thread only
                                // after MSG_OPEN_WINDOW.
                                begin_days = Integer.parseInt(jSONObject1
                                        .getString("currentDay"));
                                finish_day_num = Integer.parseInt(jSONObject1
                                        .getString("current"));
                                g5z6List = getG5Z6EventParser(jSONObject1);
                                // When parsing fails the list is null, and no message is sent, so
                                // the signs are never wired.
                                if (g5z6List != null && begin_days >= 0) {
                                    Message message = new Message();
                                    message.what = MSG_OPEN_WINDOW;
                                    myHandler.sendMessage(message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });
    }

    /**
     * 过关斩将数据解析
     * @param result
     * @return
     */
    public static ArrayList<GuoGuanZhanJiangInfo> getG5Z6EventParser(JSONObject result) {
        // A null input returns an empty list. A JSON error returns null, which the caller treats
        // as no data. Records keep the order of the "data" array, and that order is what makes
        // index i mean stage i + 1.
        ArrayList<GuoGuanZhanJiangInfo> G5Z6EventList = new ArrayList<GuoGuanZhanJiangInfo>();
        if (result == null) {
            return G5Z6EventList;
        }
        try {
            JSONArray ja = new JSONArray(result.getString("data"));
            JSONObject[] jo = new JSONObject[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                jo[i] = ja.getJSONObject(i);
                GuoGuanZhanJiangInfo g5z6 = new GuoGuanZhanJiangInfo();
                g5z6.setCurrent(jo[i].getInt("current"));
                g5z6.setId(jo[i].getInt("id"));
                g5z6.setGoTime(jo[i].getInt("goTime"));
                g5z6.setDest(jo[i].getInt("dest"));
                g5z6.setGoType(jo[i].getInt("goType"));
                G5Z6EventList.add(g5z6);
            }
            return G5Z6EventList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies a reward response to a fresh UserInfo: it deducts diamonds and adds soldiers,
     * officers, equipment, honor, gold and items. It collects display entries in bagItemList in
     * the order parsed, saves once, reports fame, posts USER_PROPERTY_CHANGE_NOTIFY and shows the
     * reward dialog. A null response does nothing.
     */
    public void judgeparseJsonResultForDialog(JSONObject jo) {
        if (jo == null)
            return;
        ArrayList<HashMap<String, Object>> bagItemList = new ArrayList<HashMap<String, Object>>();
        // This local copy receives every reward and the diamond deduction, and is the one saved.
        UserInfo userInfo = com.belrevex.sango.model.UserInfo.getUserInfo_();
        ArrayList<Equip> m_EquipList = new ArrayList<Equip>();
        List<Item> m_ItemList = userInfo.getItemlistVector();
        try {
            boolean isFame = false;
            int fame = 0;
            if (jo.has("consumeDomaind")) {
                // The diamond cost arrives as a string under "consumeDomaind". For example, 100
                // diamonds with a cost of "40" leaves 60.
                userInfo.getUser().getUserproperty().setDiamond(userInfo.getUser().getUserproperty().getDiamond() - Integer.parseInt(jo.getString("consumeDomaind")));
                // The screen's own copy follows, for its check before the next purchase.
                this.userInfo.getUser().getUserproperty().setDiamond(userInfo.getUser().getUserproperty().getDiamond());
            }
            if (jo.has("awardSoldiers")) {
                JSONArray SoldiersArr = new JSONArray(jo.getString("awardSoldiers"));
                JSONObject[] jo1;
                if (SoldiersArr.length() > 0) {
                    jo1 = new JSONObject[SoldiersArr.length()];
                    for (int i = 0; i < SoldiersArr.length(); i++) {
                        jo1[i] = SoldiersArr.getJSONObject(i);
                        // Soldier counts arrive as strings. A soldierType other than the four
                        // handled ones is neither shown nor counted.
                        int nub = Integer.parseInt(jo1[i].getString("num"));
                        String type = jo1[i].getString("soldierType");
                        if (type.equals("rider")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "骑兵");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            userInfo.getBarrack().setRidernum(userInfo.getBarrack().getRidernum() + nub);
                        } else if (type.equals("archer")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "弓箭兵");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            userInfo.getBarrack().setArchernum(userInfo.getBarrack().getArchernum() + nub);
                        } else if (type.equals("special")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "特种兵");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            userInfo.getBarrack().setSpecialnum(userInfo.getBarrack().getSpecialnum() + nub);
                        } else if (type.equals("footman")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "步兵");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            userInfo.getBarrack().setFootmannum(userInfo.getBarrack().getFootmannum() + nub);
                        }
                    }
                }
            }
            JSONObject[] jo1;
            if (jo.has("awardOfficers")) {
                JSONArray OfficersArr = new JSONArray(jo.getString("awardOfficers"));
                if (OfficersArr.length() > 0) {
                    jo1 = new JSONObject[OfficersArr.length()];
                    for (int i = 0; i < OfficersArr.length(); i++) {
                        jo1[i] = OfficersArr.getJSONObject(i);
                        // Each officer is parsed by TransferAPI and added. Its display entry
                        // carries the xmlId rather than a count.
                        Officer officer = TransferAPI.parseOfficer(jo1[i]);
                        userInfo.addOfficerlist(officer);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("type", "将领");
                        map.put("itemXmlId", jo1[i].getInt("xmlId"));
                        bagItemList.add(map);
                    }
                }
            }
            if (jo.has("awardEquips")) {
                JSONArray awardArr = new JSONArray(jo.getString("awardEquips"));
                if (awardArr.length() > 0) {
                    jo1 = new JSONObject[awardArr.length()];
                    for (int i = 0; i < awardArr.length(); i++) {
                        jo1[i] = awardArr.getJSONObject(i);
                        Equip equip = TransferAPI.parseEquip(jo1[i]);
                        userInfo.addEquiplist(equip);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("type", "装备");
                        map.put("itemXmlId", jo1[i].getInt("xmlId"));
                        bagItemList.add(map);
                    }
                }
            }
            if (jo.has("awardItems")) {
                JSONArray ItemsArr = new JSONArray(jo.getString("awardItems"));
                if (ItemsArr.length() > 0) {
                    jo1 = new JSONObject[ItemsArr.length()];
                    for (int i = 0; i < ItemsArr.length(); i++) {
                        jo1[i] = ItemsArr.getJSONObject(i);
                        int nub = jo1[i].getInt("num");
                        String type = jo1[i].getString("awardType");
                        boolean ifNew = true;

                        // The awardType values handled are Honor, Fame, Gold and ItemBag; any
                        // other type is skipped.
                        if (type.equals("Honor")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "功勋");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            userInfo.getUser().getUserproperty().setHonor(userInfo.getUser().getUserproperty().getHonor() + nub);
                        } else if (type.equals("Fame")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "经验");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            // Fame is not written into userInfo. It is summed and reported once
                            // after the save, so entries of 20 and 30 give a single call with 50.
                            isFame = true;
                           fame+=nub;
                        } else if (type.equals("Gold")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "黄金");
                            map.put("numb", nub);
                            bagItemList.add(map);
                            userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + nub);
                        } else if (type.equals("ItemBag")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("type", "物品");
                            map.put("numb", nub);
                            map.put("itemXmlId", jo1[i].getInt("itemXmlId"));
                            bagItemList.add(map);

                            Item item = new Item();
                            item.setNum(nub);
                            item.setXmlid(jo1[i].getInt("itemXmlId"));
                            // An ItemBag award is added to every existing stack with the same
                            // xmlid, since the loop does not stop at the first match. For example,
                            // a stack of 3 plus an award of 2 becomes 5. A new entry is added only
                            // when nothing matches and the xmlid is not -1.
                            for (int x = 0; x < m_ItemList.size(); x++) {
                                if (m_ItemList.get(x).getXmlid() == item.getXmlid()) {
                                    userInfo.getItemlistVector().get(x).setNum(m_ItemList.get(x).getNum() + nub);
                                    ifNew = false;
                                }
                            }
                            if (ifNew && item.getXmlid() != -1) {
                                userInfo.addItemlist(item);
                            }
                        }
                    }
                }
            }

            // The save happens once, after every reward has been applied. A JSONException earlier
            // skips the save and the dialog, although the diamond change has already reached
            // this.userInfo.
            com.belrevex.sango.model.UserInfo.saveUserInfo_(userInfo);

            if(isFame){
                Tool.addUserFameNative(fame);
            }

            SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
            for (int j = 0; j < bagItemList.size(); j++) {
                // Prints each collected entry type to standard output before the dialog opens.
                System.out.println("开出来==" + bagItemList.get(j).get("type"));
            }
            // Shows every collected entry, in order, in one reward dialog.
            ShowDialogTool.showRewardDialog(this, bagItemList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
