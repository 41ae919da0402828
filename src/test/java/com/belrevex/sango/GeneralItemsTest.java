package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.MainCity;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Items used on an officer from the list's "geili" button: energy (refused when full), a level,
 * and the two star items behind their confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralItemsTest {
	@Test
	public void energyLevelAndStarItems() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		MainCity city = new MainCity();
		city.setLevel(5);
		me.info.setMaincity(city);
		final Officer guanyu = OfficerService.hire(me, 11, 12, 1);
		guanyu.setEnergy(5);
		final Officer diaochan = OfficerService.hire(me, 13, 10, 1);
		Officer.OfficerStar star = new Officer.OfficerStar();
		star.setStarlevel(2);
		star.setStarattr("attack");
		star.setStarattackadd(0.5f);
		star.setStarskillsVector(new java.util.Vector<Integer>(Arrays.asList(1, 2)));
		diaochan.setOfficerstar(star);
		final Officer zhangfei = OfficerService.hire(me, 12, 12, 6);
		OfficerService.hire(me, 1, 12, 6);
		run.server.give(me, 751, 2);
		run.server.give(me, 921, 2);
		run.server.give(me, 18001, 1);
		run.server.give(me, 18002, 1);
		run.server.give(me, 916, 1);
		run.server.give(me, 917, 1);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);

		use(game, 0, "给力丹");
		waitForText("恭喜君主，将领给力成功");
		assertEquals(10, guanyu.getEnergy());
		assertEquals("10/10", card(game, 0, R.id.general_power_id));
		assertEquals(1, me.info.getItemlist(0).getNum());

		use(game, 0, "给力丹");
		waitForText(game.getString(R.string.SGALERT_MESSAGE_VIEW_TEXT2));
		assertEquals(1, me.info.getItemlist(0).getNum());

		use(game, 0, "升级丹");
		waitForText("恭喜君主，将领升级成功");
		assertEquals(13, guanyu.getLevel());

		use(game, 0, "洗髓丹");
		waitForText("该将领不是星级将领！");

		use(game, 1, "洗髓丹");
		GameRun.waitForDialog(R.id.tv_text_content).findViewById(R.id.ib_confirm).performClick();
		waitForText("使用成功，您的将领貂蝉增加了-5点攻击力、5点防御力、0点生命");
		assertEquals(0.5f, diaochan.getOfficerstar().getStardefenceadd(), 0);

		use(game, 1, "幻灵丹");
		GameRun.waitForDialog(R.id.tv_text_content).findViewById(R.id.ib_confirm).performClick();
		waitForText("使用成功，您的将领貂蝉星级特效已替换为：受伤减少一成,先手出击");
		assertEquals(Arrays.asList(2, 3), diaochan.getOfficerstar().getStarskillsVector());
		GameRun.closePopups();

		// on the garrison tab searched by level 12, the officer leveled past 12 leaves the list
		game.findViewById(R.id.generalpanel_btn_garrison).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		((android.widget.EditText) game.findViewById(R.id.gengeral_search)).setText("12");
		game.findViewById(R.id.gengeral_search_btn).performClick();
		GameRun.settle();
		use(game, 0, "升级丹");
		waitForText("恭喜君主，将领升级成功");
		assertEquals(13, zhangfei.getLevel());
		assertEquals("王刚", card(game, 0, R.id.general_name_id));
		ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		assertEquals(1, ((ViewGroup) pages.getChildAt(0)).getChildCount());
	}

	/** The text of a view of the officer card at this place of the first page. */
	static String card(sango game, int index, int id) {
		ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		return ((TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(index).findViewById(id)).getText().toString();
	}

	/** Presses the card's "geili" button and picks the named item in the item picker. */
	static void use(sango game, final int index, String item) {
		GameRun.closePopups();
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() > index;
			}
		});
		((ViewGroup) pages.getChildAt(0)).getChildAt(index).findViewById(R.id.general_geili_id).performClick();
		final Dialog picker = GameRun.waitForDialog(R.id.bag_item_text);
		GameRun.settle();
		View cell = cell(picker.getWindow().getDecorView(), item);
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The item cell (a child of the picker's grid) under v that shows this name. */
	static View cell(View v, String name) {
		if (v instanceof android.widget.AdapterView) {
			ViewGroup grid = (ViewGroup) v;
			for (int i = 0; i < grid.getChildCount(); i++) {
				TextView t = (TextView) grid.getChildAt(i).findViewById(R.id.bag_item_text);
				if (t != null && t.getText().toString().equals(name)) {
					return grid.getChildAt(i);
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = cell(((ViewGroup) v).getChildAt(i), name);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	static void waitForText(final String text) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(GameRun.dialogText());
			}
		});
	}
}
