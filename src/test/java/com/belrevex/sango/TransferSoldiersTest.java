package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Troops for a general: the barrack's counts, the general's suggested minimum (refused below it),
 * then 300 footmen allotted and sent; the barrack gives them to the general.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferSoldiersTest {
	@Test
	public void troopsGoFromTheBarrackToTheGeneral() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		Troops.barrack(me, 300, 200, 100, 50);
		Troops.officer(me, 7, 10);
		sango game = run.enter("caocao");

		new Cocos2dxDialog(game).showTransfersoldiersActivity(7, -100, "m", String.valueOf(me.id));
		final View panel = GameRun.waitForDialog(R.id.queding).getWindow().getDecorView();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "300".equals(Troops.text(panel, R.id.bubing_num));
			}
		});
		assertEquals("200", Troops.text(panel, R.id.qibing_num));
		assertEquals("100", Troops.text(panel, R.id.gongjianbing_num));
		assertEquals("50", Troops.text(panel, R.id.tezhongbing_num));
		assertEquals("0/1000", Troops.text(panel, R.id.daibing_num));

		String minimum = "10级将领至少需要带兵206人才能出征";
		panel.findViewById(R.id.queding).performClick();
		assertEquals(minimum, GameRun.dialogText());
		GameRun.closePopups();

		panel.findViewById(R.id.bt_bubing_diaobing).performClick();
		Dialog allot = GameRun.waitForDialog(R.id.bt_queding);
		for (int i = 0; i < 4; i++) {
			allot.findViewById(R.id.bt_zengjia).performClick();
		}
		assertEquals("300", Troops.text(allot.getWindow().getDecorView(), R.id.tv_num));
		allot.findViewById(R.id.bt_queding).performClick();
		assertEquals("300", Troops.text(panel, R.id.bubing_diaobing_num));
		assertEquals("0", Troops.text(panel, R.id.bubing_num));
		assertEquals("300/1000", Troops.text(panel, R.id.daibing_num));

		final Dialog transfer = GameRun.showing(R.id.queding);
		panel.findViewById(R.id.queding).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !transfer.isShowing();
			}
		});
		assertEquals(300, me.info.getOfficerlist(0).getFootmannum());
		assertEquals(0, me.info.getBarrack().getFootmannum());
		assertEquals(200, me.info.getBarrack().getRidernum());
		assertEquals(300, UserInfo.getUserInfo_OnlyReader().getOfficerlist(0).getFootmannum());
	}
}
