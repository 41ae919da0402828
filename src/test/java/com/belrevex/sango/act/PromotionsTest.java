package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.sango;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The buy-N-get-M promotions: each running one has its grid entry; its screen states its rule and
 * lists its items, whose buy button opens the shop's buy dialog for that item.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
	@Test
	public void promotionListsItsItems() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		EventRun.events(me);
		me.info.addPromotionids(751);
		me.info.addPromotionids(3001);
		me.info.addPromotionb5G4Ids(3001);
		run.enter("caocao");

		assertEquals(Arrays.asList("买五送二", "买五送四", "缤纷礼包", "排行榜"), EventRun.names(EventRun.openGrid()));
		EventRun.open("买五送二");
		final Dialog promo = GameRun.showing(R.id.tv_explain);
		assertEquals("活动时间：见公告\n活动规则：活动期间，一次性购买5个以上道具，将额外获赠2个该道具；一次性购买10个将额外获赠4个，以此类推。",
				((TextView) promo.findViewById(R.id.tv_explain)).getText().toString());
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((android.view.ViewGroup) promo.findViewById(R.id.ScrollLayoutTest)).getChildCount() == 1;
			}
		});
		GridView page = (GridView) ((android.view.ViewGroup) promo.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		assertEquals(2, page.getAdapter().getCount());
		View second = page.getAdapter().getView(1, null, page);
		assertEquals("名将帖", ((TextView) second.findViewById(R.id.tv_wupinming)).getText().toString());
		second.findViewById(R.id.btn_goumai).performClick();
		assertNotNull(sango.mallBuyDialog);
		sango.sangoinstance.removeMallBuyDialog();
		promo.findViewById(R.id.btn_close).performClick();

		EventRun.open("买五送四");
		assertEquals("活动时间：见公告\n活动规则：活动期间，一次性购买5个以上道具，将额外获赠4个该道具；一次性购买10个将额外获赠8个，以此类推。",
				((TextView) GameRun.showing(R.id.tv_explain).findViewById(R.id.tv_explain)).getText().toString());
	}
}
