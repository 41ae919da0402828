package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Packs and tokens opened from the bag, each by the request and reply form its id takes: the
 * pouch with its key, an exchange pack and an arena pack (shown in the jewel dialog), the officer
 * pack and the holiday pack (shown in the reward list), the hero flag, the two token halves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BagPackTest {
	@Test
	public void packsOpenedFromTheBag() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		for (int id : new int[] {920, 4001, 4101, 10012, 17013, 18101, 121101, 121102, 312011}) {
			run.server.give(me, id, 1);
		}
		final sango game = run.enter("caocao");
		Bag.open(game, 0);
		ScrollLayout all = Bag.tab(R.id.bag_quanbu, 1);

		Bag.use(all, 4001);
		Dialog key = GameRun.waitForDialog(R.id.bag_openedItem_img);
		Bag.touch(key.findViewById(R.id.bag_openedItem_img), MotionEvent.ACTION_DOWN);
		assertEquals("功勋 50, 招贤榜 1", jewel());
		assertEquals(1050, me.property().getHonor());
		assertEquals(1050, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getHonor());
		Bag.use(all, 17013);
		assertEquals("招贤榜 2, 蓝田玉 1", jewel());
		Bag.use(all, 18101);
		assertEquals("蓝田玉 3", jewel());
		assertEquals(4, Bag.count(me.info, 770));
		assertEquals(4, Bag.count(UserInfo.getUserInfo_OnlyReader(), 770));

		Bag.use(all, 10012);
		assertEquals(1, rewards());
		assertEquals(2, me.info.getOfficerlist(0).getXmlid());
		assertEquals(2, UserInfo.getUserInfo_OnlyReader().getOfficerlist(0).getXmlid());
		Bag.use(all, 312011);
		assertEquals(3, rewards());
		Bag.message("使用成功");
		assertEquals(12000, me.property().getGold());
		assertEquals(12000, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getGold());

		Bag.use(all, 920);
		Bag.message("您已成功使用英雄的旗帜！");
		Bag.use(all, 121101);
		Bag.message("合成成功");
		assertEquals(1, Bag.count(me.info, 121103));
		assertEquals(1, Bag.count(UserInfo.getUserInfo_OnlyReader(), 121103));
		for (int id : new int[] {920, 4001, 4101, 10012, 17013, 18101, 121101, 121102, 312011}) {
			assertEquals(0, Bag.count(me.info, id));
			assertEquals(0, Bag.count(UserInfo.getUserInfo_OnlyReader(), id));
		}
	}

	/** The jewel dialog's tiles as "name count, ...", then its OK. */
	private static String jewel() {
		Dialog jewel = GameRun.waitForDialog(R.id.box_jewel_layout);
		ViewGroup tiles = (ViewGroup) jewel.findViewById(R.id.box_jewel_layout);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < tiles.getChildCount(); i++) {
			s.append(i > 0 ? ", " : "").append(((TextView) tiles.getChildAt(i).findViewById(R.id.bag_item_text)).getText())
					.append(' ').append(((TextView) tiles.getChildAt(i).findViewById(R.id.bag_item_num)).getText());
		}
		jewel.findViewById(R.id.bt_queding).performClick();
		GameRun.settle();
		return s.toString();
	}

	/** How many awards the reward list shows, then its close button. */
	private static int rewards() {
		Dialog list = GameRun.waitForDialog(R.id.bagpanelpage);
		int n = ((GridView) ((ViewGroup) list.findViewById(R.id.ScrollLayoutTest)).getChildAt(0)).getAdapter().getCount();
		list.findViewById(R.id.debutton).performClick();
		return n;
	}
}
