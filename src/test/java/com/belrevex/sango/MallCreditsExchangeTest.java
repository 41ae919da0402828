package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The credits tab: its "get credits" button shows how credits are earned; an item is exchanged
 * after a confirmation, equipment from its exchange card; the server takes the credits, the bag
 * and the equipment get the goods, and the credits shown follow. With fewer than 199 credits the
 * equipment is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MallCreditsExchangeTest {
	@Test
	public void creditsBuyItemsAndEquipment() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.property().setCredits(300);
		final sango game = run.enter("caocao");
		final View mall = MallBrowseTest.open(game);
		MallBrowseTest.tab(mall, R.id.mallpanel_btn_jifen);
		final ViewGroup credits = (ViewGroup) mall.findViewById(R.id.mallpanelgonnum1);
		assertEquals(3, credits.getChildCount());
		mall.findViewById(R.id.get_integral).performClick();
		Dialog rules = GameRun.waitForDialog(R.id.debutton);
		rules.findViewById(R.id.debutton).performClick();
		assertFalse(rules.isShowing());

		exchange(mall, 4);
		ok("你确定要花费50积分换一个名将令么？");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Bag.count(UserInfo.getUserInfo_(), 17001) == 1 && credits.getChildCount() == 3;
			}
		});
		ok("兑换成功");
		assertEquals(250, me.property().getCredits());
		assertEquals(1, Bag.count(me.info, 17001));
		assertEquals(250, UserInfo.getUserInfo_().getUser().getUserproperty().getCredits());

		exchange(mall, 1);
		Dialog card = GameRun.waitForDialog(R.id.exchange_but);
		assertEquals("虎头湛金枪", MallBuyTest.text(card, R.id.item_name));
		card.findViewById(R.id.exchange_but).performClick();
		ok("成功兑换一件40级虎头湛金枪");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return credits.getChildCount() == 2;
			}
		});
		assertEquals(51, me.property().getCredits());
		assertEquals(2080, me.info.getEquiplist(0).getXmlid());
		assertEquals(51, UserInfo.getUserInfo_().getUser().getUserproperty().getCredits());
		assertEquals(2080, UserInfo.getUserInfo_().getEquiplist(0).getXmlid());

		int sent = run.server.received.size();
		exchange(mall, 2);
		GameRun.waitForDialog(R.id.exchange_but).findViewById(R.id.exchange_but).performClick();
		ok("积分不足");
		assertEquals(sent, run.server.received.size());
		assertEquals(1, me.info.getEquiplistCount());
	}

	/** Taps "exchange" under the i-th goods of the credits tab. */
	private static void exchange(View mall, int i) {
		GridView page = (GridView) ((ViewGroup) mall.findViewById(R.id.ScrollLayoutmalltext)).getChildAt(0);
		page.getChildAt(i).findViewById(R.id.mall_btn_goumai).performClick();
	}

	/** Waits for the message and taps its OK. */
	private static void ok(final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(GameRun.dialogText());
			}
		});
		java.util.List<Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tishikuang_bg) != null) {
				shown.get(i).findViewById(R.id.tishikuang_bg).performClick();
				break;
			}
		}
		GameRun.settle();
	}
}
