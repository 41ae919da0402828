package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;

import gameserver.GameServer;
import gameserver.MilitaryService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Launching a campaign fight: the engine asks for a general against rebel city 5, the general
 * picked takes 300 footmen from the barrack and the fight is won; the result shows, the campaign
 * moves on and the general keeps what is left of his army.
 */
@RunWith(RobolectricTestRunner.class)
public class SuppressRebelsTest {
	@Test
	public void aGeneralWithTroopsBeatsTheNextRebelCity() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		Troops.barrack(me, 300, 0, 0, 0);
		Officer general = Troops.officer(me, 7, 10);
		MilitaryService military = MilitaryService.of(run.server);
		military.maxFightedRebelCityId.put(me.id, 4);
		sango game = run.enter("caocao");

		Cocos2dxActivity.showTaoFaDialog(5, 1, 2);
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1 && panels.getChildAt(0).findViewById(R.id.general_see_id) != null;
			}
		});
		panels.getChildAt(0).findViewById(R.id.general_see_id).performClick();
		final View panel = GameRun.waitForDialog(R.id.queding).getWindow().getDecorView();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "300".equals(Troops.text(panel, R.id.bubing_num));
			}
		});
		panel.findViewById(R.id.bt_bubing_diaobing).performClick();
		Dialog allot = GameRun.waitForDialog(R.id.bt_queding);
		for (int i = 0; i < 3; i++) {
			allot.findViewById(R.id.bt_zengjia).performClick();
		}
		allot.findViewById(R.id.bt_queding).performClick();
		panel.findViewById(R.id.queding).performClick();

		Dialog result = GameRun.waitForDialog(R.id.tv_shou_username);
		assertEquals("caocao", ((TextView) result.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("叛军", ((TextView) result.findViewById(R.id.tv_shou_username)).getText().toString());
		assertEquals("+10", ((TextView) result.findViewById(R.id.tv_gongxun)).getText().toString());
		assertEquals(5, (int) military.maxFightedRebelCityId.get(me.id));
		assertEquals(0, me.info.getBarrack().getFootmannum());
		assertEquals(270, general.getFootmannum());
		assertEquals(1010, me.property().getHonor());
		assertEquals(1010, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getHonor());
	}
}
