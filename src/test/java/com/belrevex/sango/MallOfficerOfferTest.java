package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.LimitTimePromotionItems;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An officer on limited-time offer is bought from the offer's buy dialog: the server takes the
 * diamonds and the officer joins the player's officers.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOfficerOfferTest {
	@Test
	public void offeredOfficerIsBoughtWithDiamonds() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		LimitTimePromotionItems offer = new LimitTimePromotionItems();
		offer.setId(301);
		offer.setType(2);
		offer.setPrice(60);
		me.info.addLimittimepromotionitems(offer);
		final sango game = run.enter("caocao");

		new Cocos2dxDialog(game).openNewServiceActivities(false);
		final Dialog events = GameRun.waitForDialog(R.id.GridView);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return entry(events, "限时购买") != null;
			}
		});
		entry(events, "限时购买").findViewById(R.id.ib_pic).performClick();
		final Dialog offers = GameRun.waitForDialog(R.id.buy_gridView);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) offers.findViewById(R.id.buy_gridView)).getChildCount() == 1;
			}
		});
		offers.findViewById(R.id.baybutton1).performClick();

		Dialog buy = GameRun.waitForDialog(R.id.mallbuy_zengjia);
		assertEquals("赵云", MallBuyTest.text(buy, R.id.mallbuy_wupinming));
		assertEquals("60", MallBuyTest.text(buy, R.id.mallbuy_jiage));
		assertEquals("购买了1个赵云", MallBuyTest.confirm(buy));
		assertEquals(40, me.property().getDiamond());
		assertEquals(301, me.info.getOfficerlist(me.info.getOfficerlistCount() - 1).getXmlid());
		com.belrevex.sango.model.proto.UserInfo saved = UserInfo.getUserInfo_();
		assertEquals(40, saved.getUser().getUserproperty().getDiamond());
		assertEquals(301, saved.getOfficerlist(saved.getOfficerlistCount() - 1).getXmlid());
		assertEquals("赵云", saved.getOfficerlist(saved.getOfficerlistCount() - 1).getName());
	}

	/** The event grid's cell of that name, or null. */
	private static android.view.View entry(Dialog events, String name) {
		GridView grid = (GridView) events.findViewById(R.id.GridView);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}
}
