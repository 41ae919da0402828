package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying in the mall: three of an item and a bundle with diamonds, equipment with gold, two of an
 * item with honour. The server takes the price, the bag and the equipment get the goods, and the
 * player's saved state shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBuyTest {
	@Test
	public void goodsArePaidWithDiamondsGoldAndHonour() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		final sango game = run.enter("caocao");
		final View mall = MallBrowseTest.open(game);

		Dialog buy = open(mall, 1);
		assertEquals("盘古石", text(buy, R.id.mallbuy_wupinming));
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		assertEquals("3", text(buy, R.id.mallbuy_number));
		assertEquals("30", text(buy, R.id.mallbuy_jiage));
		assertEquals("购买了3个盘古石", confirm(buy));
		assertEquals(70, me.property().getDiamond());
		assertEquals(3, Bag.count(me.info, 312006));
		assertEquals(70, UserInfo.getUserInfo_().getUser().getUserproperty().getDiamond());
		assertEquals(3, Bag.count(UserInfo.getUserInfo_(), 312006));

		buy = open(mall, 7);
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		assertEquals("1", text(buy, R.id.mallbuy_number));
		assertEquals("购买了1个超值礼包", confirm(buy));
		assertEquals(40, me.property().getDiamond());
		assertEquals(1, Bag.count(UserInfo.getUserInfo_(), 10013));

		MallBrowseTest.tab(mall, R.id.mallpanel_btn_zhuangbei);
		assertEquals("购买了1个涯角枪", confirm(open(mall, 0)));
		assertEquals(9000, me.property().getGold());
		assertEquals(2001, me.info.getEquiplist(0).getXmlid());
		assertEquals(9000, UserInfo.getUserInfo_().getUser().getUserproperty().getGold());
		assertEquals(2001, UserInfo.getUserInfo_().getEquiplist(0).getXmlid());

		MallBrowseTest.tab(mall, R.id.mallpanel_btn_gongxun);
		buy = open(mall, 1);
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_zengjia));
		assertEquals("600", text(buy, R.id.mallbuy_jiage));
		assertEquals("购买了2个升级丹", confirm(buy));
		assertEquals(400, me.property().getHonor());
		assertEquals(2, Bag.count(UserInfo.getUserInfo_(), 921));
		assertEquals(3, Bag.count(UserInfo.getUserInfo_(), 312006));
		assertEquals(3, ((ViewGroup) mall.findViewById(R.id.mallpanelgonnum1)).getChildCount());
	}

	/** Taps "buy" under the i-th goods of the tab's first page; the buy dialog opens. */
	static Dialog open(View mall, int i) {
		GridView page = (GridView) ((ViewGroup) mall.findViewById(R.id.ScrollLayoutmalltext)).getChildAt(0);
		page.getChildAt(i).findViewById(R.id.mall_btn_goumai).performClick();
		return GameRun.waitForDialog(R.id.mallbuy_zengjia);
	}

	/** Confirms the purchase; returns the text of the message that it was bought, once closed. */
	static String confirm(Dialog buy) {
		MallBrowseTest.touch(buy.findViewById(R.id.mallbuy_queding));
		Dialog done = GameRun.waitForDialog(R.id.sure_tishi);
		String said = text(done, R.id.sure_tishi);
		MallBrowseTest.touch(done.findViewById(R.id.mallbuy_queding));
		GameRun.settle();
		return said;
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

}
