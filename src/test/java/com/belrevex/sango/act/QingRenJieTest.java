package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Valentine roses: the roses in the bag; a target id that is no number is refused; roses sent to
 * a player leave the bag, reach the player and earn the sender fame, which the game keeps through a
 * second gift; the history lists the gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class QingRenJieTest {
	@Test
	public void rosesAreSent() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		GameServer.Player liubei = run.player("liubei");
		EventRun.events(me).setIsopenqingrenjie(true);
		run.server.give(me, EventService.RED_ROSE, 5);
		run.enter("caocao");

		QingRenJieActivity screen = EventRun.openActivity("情人节", QingRenJieActivity.class);
		View root = screen.getWindow().getDecorView();
		EventRun.waitText(root, R.id.baoguo_meigui_num, "5");
		EditText target = (EditText) screen.findViewById(R.id.etx_shuruid);
		target.setText("liubei");
		screen.findViewById(R.id.songmeigui).performClick();
		assertEquals("请输入合法的id", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();

		target.setText(String.valueOf(liubei.id));
		screen.findViewById(R.id.songmeigui).performClick();
		Dialog send = GameRun.showing(R.id.zengsong);
		for (int i = 0; i < 3; i++) {
			send.findViewById(R.id.s_mallbuy_zengjia).performClick();
		}
		assertEquals("3", ((TextView) send.findViewById(R.id.mallbuy_number)).getText().toString());
		send.findViewById(R.id.zengsong).performClick();
		assertEquals(Arrays.asList("经验 30"), EventRun.rewards());
		EventRun.waitText(root, R.id.baoguo_meigui_num, "2");
		assertEquals(2, GameServer.count(me, EventService.RED_ROSE));
		assertEquals(3, EventService.of(liubei).redReceived);
		EventRun.closeRewards();

		screen.findViewById(R.id.songmeigui).performClick();
		send = GameRun.showing(R.id.zengsong);
		send.findViewById(R.id.s_mallbuy_zengjia).performClick();
		send.findViewById(R.id.s_mallbuy_zengjia).performClick();
		send.findViewById(R.id.zengsong).performClick();
		assertEquals(Arrays.asList("经验 20"), EventRun.rewards());
		EventRun.waitText(root, R.id.baoguo_meigui_num, "0");
		assertEquals(50, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getFame());
		EventRun.closeRewards();

		screen.findViewById(R.id.chakanxiangqing).performClick();
		ListView history = (ListView) GameRun.showing(R.id.xiangqing_list).findViewById(R.id.xiangqing_list);
		assertEquals(2, history.getAdapter().getCount());
		View row = history.getAdapter().getView(0, null, history);
		assertEquals("送出 " + liubei.id + " 红玫瑰 3", ((TextView) row.findViewById(R.id.xq_zhuangtai)).getText() + " "
				+ ((TextView) row.findViewById(R.id.xq_id)).getText() + " " + ((TextView) row.findViewById(R.id.xq_wupin)).getText()
				+ " " + ((TextView) row.findViewById(R.id.xq_shuliang)).getText());
	}
}
