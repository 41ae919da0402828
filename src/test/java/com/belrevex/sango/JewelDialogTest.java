package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * A box opened with its key: the key's window, then the jewel dialog listing what the box gave
 * (gold, an item with its count, a piece of equipment with its level), credited to the player;
 * its OK returns to the bag. A second box without a key is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class JewelDialogTest {
	@Test
	public void boxOpenedWithItsKeyShowsWhatItGave() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.give(me, 760, 2);
		run.server.give(me, 755, 1);
		final sango game = run.enter("caocao");
		Bag.open(game, 0);
		ScrollLayout boxes = Bag.tab(R.id.bag_baoxiang, 1);

		Bag.use(boxes, 760);
		Dialog key = GameRun.waitForDialog(R.id.bag_openedItem_img);
		assertEquals("1", ((TextView) key.findViewById(R.id.bag_item_num)).getText().toString());
		Bag.touch(key.findViewById(R.id.bag_openedItem_img), MotionEvent.ACTION_DOWN);
		Dialog jewel = GameRun.waitForDialog(R.id.box_jewel_layout);
		ViewGroup tiles = (ViewGroup) jewel.findViewById(R.id.box_jewel_layout);
		assertEquals(3, tiles.getChildCount());
		assertEquals("黄金", text(tiles.getChildAt(0), R.id.bag_item_text));
		assertEquals("1000", text(tiles.getChildAt(0), R.id.bag_item_num));
		assertEquals("蓝田玉", text(tiles.getChildAt(1), R.id.bag_item_text));
		assertEquals("2", text(tiles.getChildAt(1), R.id.bag_item_num));
		assertEquals("铁剑", text(tiles.getChildAt(2), R.id.bag_item_text));
		assertEquals(View.VISIBLE, tiles.getChildAt(2).findViewById(R.id.bag_item_lv).getVisibility());
		assertEquals(11000, me.property().getGold());
		assertEquals(2, Bag.count(me.info, 770));
		assertEquals(2004, me.info.getEquiplist(0).getXmlid());
		assertEquals(0, Bag.count(me.info, 755));
		com.belrevex.sango.model.proto.UserInfo local = UserInfo.getUserInfo_OnlyReader();
		assertEquals(11000, local.getUser().getUserproperty().getGold());
		assertEquals(2, Bag.count(local, 770));
		assertEquals(1, Bag.count(local, 760));
		assertEquals(3, local.getEquiplist(0).getLevel());

		jewel.findViewById(R.id.bt_queding).performClick();
		assertNull(sango.jewelDialog);
		assertEquals(3, sango.PanleIndex);
		Bag.use(Bag.pages(1), 760);
		key = GameRun.waitForDialog(R.id.bag_openedItem_img);
		assertEquals("0", ((TextView) key.findViewById(R.id.bag_item_num)).getText().toString());
		Bag.touch(key.findViewById(R.id.bag_openedItem_img), MotionEvent.ACTION_DOWN);
		Bag.message("道具数量不足");
		assertEquals(1, Bag.count(me.info, 760));
	}

	private static String text(View tile, int id) {
		return ((TextView) tile.findViewById(id)).getText().toString();
	}
}
