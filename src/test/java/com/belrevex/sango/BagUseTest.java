package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Items used from the bag's tooltip, each by the request the bag sends for its id: the experience
 * pill, a gold token, soldier tallies, the double-experience pill (a second one refused while the
 * first runs), the VIP card and an officer token. The server takes each from the bag and gives
 * its effect; the bag then lists it no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BagUseTest {
	@Test
	public void itemsUsedFromTheBag() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		for (int id : new int[] {4, 754, 919, 922, 7013, 17001, 18301}) {
			run.server.give(me, id, 1);
		}
		run.server.give(me, 922, 1);
		final sango game = run.enter("caocao");
		Bag.use(Bag.open(game, 1), 754);
		Bag.message("恭喜你，你已经成为vip!");
		assertTrue(me.info.getUser().getVip().getIsvip());
		ScrollLayout all = Bag.tab(R.id.bag_quanbu, 1);

		Bag.use(all, 919);
		Bag.message("使用成功");
		assertEquals(100, me.property().getFame());
		assertEquals(100, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getFame());
		Bag.use(all, 4);
		Bag.message("使用成功");
		assertEquals(10500, me.property().getGold());
		assertEquals(10500, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getGold());
		Bag.use(all, 7013);
		Bag.message("您使用了步兵符,100的步兵已经成功编入了您的兵营");
		Bag.use(all, 18301);
		Bag.message("您使用了高级步兵兵符,500的步兵已经成功编入了您的兵营");
		assertEquals(600, me.info.getBarrack().getFootmannum());
		Bag.use(all, 922);
		Bag.message("使用成功");
		Bag.use(all, 922);
		GameRun.settle();
		assertNull(GameRun.dialogText());
		assertEquals(1, Bag.count(me.info, 922));
		assertEquals("1", Bag.num(Bag.cell(all, 0, 922)));
		Bag.use(all, 17001);
		Bag.message("恭喜您！你已经获得了如下将领！");
		assertEquals(4, me.info.getOfficerlist(0).getXmlid());
		assertEquals(4, UserInfo.getUserInfo_OnlyReader().getOfficerlist(0).getXmlid());

		GameRun.settle();
		assertEquals(1, ((GridView) all.getChildAt(0)).getChildCount());
		for (int id : new int[] {4, 754, 919, 7013, 17001, 18301}) {
			assertEquals(0, Bag.count(UserInfo.getUserInfo_OnlyReader(), id));
			assertEquals(0, Bag.count(me.info, id));
		}
	}
}
