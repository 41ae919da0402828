package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.panel.SangonBagPanel;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bag opens on its treasures; the equipment tab shows each piece with its stat grown by its
 * level (a mount's rounded to fives); the "all" tab has two pages of fifteen, reached by a swipe
 * that moves the page dots; an item's tooltip shows its name, use and description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BagBrowseTest {
	@Test
	public void tabsPagesAndTooltips() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.give(me, 8889, 2);
		run.server.give(me, 1208001, 4);
		int[] goods = {2, 3, 4, 7, 8, 11, 101, 749, 750, 751, 752, 753, 755, 770, 809, 917};
		for (int id : goods) {
			run.server.give(me, id, 1);
		}
		equip(me, 2004, 5);
		equip(me, 2104, 3);
		final sango game = run.enter("caocao");

		ScrollLayout pages = Bag.open(game, 1);
		assertEquals(2, ((GridView) pages.getChildAt(0)).getAdapter().getCount());
		assertEquals("2", Bag.num(Bag.cell(pages, 0, 8889)));
		View gem = Bag.cell(pages, 0, 1208001);
		assertEquals("4", Bag.num(gem));
		assertEquals(View.VISIBLE, gem.findViewById(R.id.bag_item_lv).getVisibility());
		Bag.touch(Bag.cell(pages, 0, 8889), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, SangonBagPanel.tools.getVisibility());
		assertEquals("一醒术", tip(R.id.sangobagpanel_text1));
		assertEquals("在珍宝阁使用", tip(R.id.sangobagpanel_text2));
		assertEquals("保护一类收集品不被抢夺", tip(R.id.sangobagpanel_text3));
		assertEquals(View.INVISIBLE, SangonBagPanel.tools.findViewById(R.id.sangobagpanel_imagebutton).getVisibility());
		Bag.touch(Bag.cell(pages, 0, 8889), MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, SangonBagPanel.tools.getVisibility());

		pages = Bag.tab(R.id.bag_zhuangbei, 1);
		Bag.touch(Bag.cell(pages, 0, 2004), MotionEvent.ACTION_DOWN);
		assertEquals("铁剑", tip(R.id.sangobagpanel_text1));
		assertEquals("攻击 180", tip(R.id.sangobagpanel_text3));
		assertEquals("需要将领等级：1", tip(R.id.sangobagpanel_text4));
		Bag.touch(Bag.cell(pages, 0, 2104), MotionEvent.ACTION_DOWN);
		assertEquals("统帅 55", tip(R.id.sangobagpanel_text3));

		pages = Bag.tab(R.id.bag_quanbu, 2);
		assertEquals(2, SangonBagPanel.pageView.pageNumber);
		assertEquals(15, ((GridView) pages.getChildAt(0)).getAdapter().getCount());
		assertEquals(1, ((GridView) pages.getChildAt(1)).getAdapter().getCount());
		swipeLeft(pages);
		assertEquals(1, ScrollLayout.mCurScreen);
		assertNotNull(Bag.cell(pages, 1, 917));
	}

	private static String tip(int id) {
		return ((TextView) SangonBagPanel.tools.findViewById(id)).getText().toString();
	}

	private static void equip(GameServer.Player p, int xmlId, int level) {
		Equip e = new Equip();
		e.setXmlid(xmlId);
		e.setEquipid(xmlId);
		e.setLevel(level);
		e.setDurability(100);
		e.setInbag(true);
		p.info.addEquiplist(e);
	}

	/** A finger drawn from right to left across the pages. */
	private static void swipeLeft(View pages) {
		long t = SystemClock.uptimeMillis();
		float[] xs = {700, 600, 100, 100};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < xs.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + 100 * i, actions[i], xs[i], 100, 0);
			pages.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
