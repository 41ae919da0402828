package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Building;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.User;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Training at a training stage the engine hands over: one officer for 4 hours, then a batch of
 * two for 8 hours (a VIP's), no more officers than free stages; each costs gold.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
	@Test
	public void singleThenBatchTraining() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		User.Vip vip = new User.Vip();
		vip.setIsvip(true);
		me.info.getUser().setVip(vip);
		Building[] stages = new Building[3];
		for (int i = 0; i < 3; i++) {
			stages[i] = new Building();
			stages[i].setId(501 + i);
			stages[i].setXmlid(803);
			me.info.addBuildinglist(stages[i]);
		}
		final Officer guanyu = OfficerService.hire(me, 11, 12, 1);
		final Officer zhangfei = OfficerService.hire(me, 12, 10, 1);
		final Officer diaochan = OfficerService.hire(me, 13, 9, 1);
		OfficerService.hire(me, 1, 3, 1);
		final sango game = run.enter("caocao");

		sango.GeneralSelect(0, 501);
		pick(game, 0);
		game.findViewById(R.id.general_select_ok).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guanyu.getStation() == 2;
			}
		});
		GameRun.settle();
		assertEquals(guanyu.getId(), stages[0].getOfficerid());
		assertEquals(4 * 3600, guanyu.getTofreelefttime());
		assertEquals(10000 - 2100, me.property().getGold());
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.mainContent)).getChildCount());

		sango.GeneralSelect(1, 502);
		names(game, "张飞", "貂蝉", "王刚");
		game.findViewById(R.id.piliang_gou).performClick();
		GameRun.closePopups();
		pick(game, 0);
		pick(game, 1);
		pick(game, 2);
		assertEquals("您没有多余的空闲点将台！", GameRun.dialogText());
		GameRun.closePopups();
		game.findViewById(R.id.time8).performClick();
		GameRun.closePopups();
		game.findViewById(R.id.general_select_ok).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return diaochan.getStation() == 2;
			}
		});
		GameRun.settle();
		assertEquals(Arrays.asList(2, 2), Arrays.asList(zhangfei.getStation(), diaochan.getStation()));
		assertEquals(8 * 3600, zhangfei.getTofreelefttime());
		assertEquals(Arrays.asList(zhangfei.getId(), diaochan.getId()), Arrays.asList(stages[1].getOfficerid(), stages[2].getOfficerid()));
		assertEquals(1, stages[2].getTrainingtype());
		assertEquals(10000 - 2100 - 1790 - 1640, me.property().getGold());
		assertEquals(me.property().getGold(), com.belrevex.sango.model.UserInfo.getUserInfo_().getUser().getUserproperty().getGold());
	}

	private static ViewGroup grid(final sango game) {
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.generalpanel_layout01);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages != null && pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > 0;
			}
		});
		return (ViewGroup) pages.getChildAt(0);
	}

	private static void pick(sango game, int index) {
		grid(game).getChildAt(index).performClick();
	}

	private static void names(sango game, String... names) {
		ViewGroup grid = grid(game);
		String[] shown = new String[grid.getChildCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.choiceGeneralsNameId)).getText().toString();
		}
		assertEquals(Arrays.asList(names), Arrays.asList(shown));
	}
}
