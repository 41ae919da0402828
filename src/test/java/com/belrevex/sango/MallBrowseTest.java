package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.SangoMallPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine opens the mall: the treasure tab lists the items on sale, eight a page, the offers
 * first; the other tabs list equipment, the honour-priced items, other goods and the credits
 * exchange, and the player's honour or credits are shown under them.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {
	@Test
	public void tabsListTheGoodsOnSaleInPages() {
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		final View mall = open(game);
		assertEquals(Arrays.asList("VIP卡", "盘古石", "一醒术", "升级丹", "传功丹", "如意匙", "八宝匙", "超值礼包", "声望令"), shown(mall));
		assertEquals(2, ((ViewGroup) mall.findViewById(R.id.ScrollLayoutmalltext)).getChildCount());
		assertEquals("100", price(mall, 0));
		LinearLayout number = (LinearLayout) mall.findViewById(R.id.mallpanelgonnum1);
		assertEquals(4, number.getChildCount());

		tab(mall, R.id.mallpanel_btn_zhuangbei);
		assertEquals(Arrays.asList("涯角枪", "蚕丝衣"), shown(mall));
		assertEquals("1000", price(mall, 0));
		tab(mall, R.id.mallpanel_btn_gongxun);
		assertEquals(Arrays.asList("八宝匙", "升级丹"), shown(mall));
		assertEquals("300", price(mall, 1));
		tab(mall, R.id.mallpanel_btn_qita);
		assertEquals(Arrays.asList("迁城令", "改名卡"), shown(mall));
		tab(mall, R.id.mallpanel_btn_jifen);
		assertEquals(Arrays.asList("经验倍增丹", "虎头湛金枪", "锁子连环甲", "倾国令", "名将令", "兑换礼包"), shown(mall));
		assertEquals("199", price(mall, 1));
		assertEquals(1, number.getChildCount());
		assertEquals(View.VISIBLE, mall.findViewById(R.id.get_integral).getVisibility());
		tab(mall, R.id.mallpanel_btn_baowu);
		assertEquals(9, shown(mall).size());
		assertEquals(4, number.getChildCount());

		// with the Halloween and egg-smashing events both open, the treasure tab adds the hammer
		UserInfo info = com.belrevex.sango.model.UserInfo.getUserInfo_();
		UserInfo.Events.Halloween halloween = new UserInfo.Events.Halloween();
		halloween.setIsbetweendate(true);
		info.getEvents().setHalloween(halloween);
		UserInfo.Events.SmashAggs eggs = new UserInfo.Events.SmashAggs();
		eggs.setIsbetweendate(true);
		info.getEvents().setSmashaggs(eggs);
		com.belrevex.sango.model.UserInfo.saveUserInfo_(info);
		mall.findViewById(R.id.debutton).performClick();
		new Cocos2dxDialog(game).showMallPanel();
		final View again = SangoMallPanel.get(game).getView(false);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(again).size() == 10;
			}
		});
		assertEquals("礼锤", shown(again).get(9));
	}

	/** Opens the mall as the engine does; its panel once the first tab's nine goods show. */
	static View open(sango game) {
		new Cocos2dxDialog(game).showMallPanel();
		final View mall = SangoMallPanel.get(game).getView(false);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(mall).size() == 9;
			}
		});
		return mall;
	}

	/** A tap on a tab, as the finger goes down and up. */
	static void tab(View mall, int id) {
		touch(mall.findViewById(id));
		GameRun.settle();
	}

	static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The names the mall's pages show, page after page. */
	static List<String> shown(View mall) {
		List<String> names = new ArrayList<String>();
		ViewGroup pages = (ViewGroup) mall.findViewById(R.id.ScrollLayoutmalltext);
		for (int p = 0; p < pages.getChildCount(); p++) {
			if (pages.getChildAt(p) instanceof GridView) {
				GridView page = (GridView) pages.getChildAt(p);
				for (int i = 0; i < page.getChildCount(); i++) {
					names.add(((TextView) page.getChildAt(i).findViewById(R.id.mall_tv_wupinming)).getText().toString());
				}
			}
		}
		return names;
	}

	/** The price shown under the i-th goods of the first page. */
	static String price(View mall, int i) {
		GridView page = (GridView) ((ViewGroup) mall.findViewById(R.id.ScrollLayoutmalltext)).getChildAt(0);
		return ((TextView) page.getChildAt(i).findViewById(R.id.mall_tv_jiage)).getText().toString();
	}
}
