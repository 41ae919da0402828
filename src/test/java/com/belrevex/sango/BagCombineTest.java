package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Items the bag combines: gems merged three into one of the next level (the count chosen in the
 * merge dialog), a token half without its other half refused, nuts and wrappers made into candy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BagCombineTest {
	@Test
	public void gemsMergedAndHalvesCombined() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.give(me, 1208001, 7);
		run.server.give(me, 121101, 1);
		run.server.give(me, 312007, 3);
		run.server.give(me, 312008, 2);
		final sango game = run.enter("caocao");

		ScrollLayout pages = Bag.open(game, 1);
		Bag.press(Bag.cell(pages, 0, 1208001));
		Dialog merge = GameRun.waitForDialog(R.id.tv_hecheng_num);
		assertEquals("2", count(merge));
		merge.findViewById(R.id.btn_jianshao).performClick();
		assertEquals("1", count(merge));
		merge.findViewById(R.id.btn_zengjia).performClick();
		assertEquals("2", count(merge));
		merge.findViewById(R.id.btn_queding).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Bag.cell(Bag.pages(1), 0, 1208002) != null;
			}
		});
		pages = Bag.pages(1);
		assertEquals("1", Bag.num(Bag.cell(pages, 0, 1208001)));
		assertEquals("2", Bag.num(Bag.cell(pages, 0, 1208002)));
		assertEquals(1, Bag.count(me.info, 1208001));
		assertEquals(2, Bag.count(me.info, 1208002));

		pages = Bag.tab(R.id.bag_quanbu, 1);
		Bag.use(pages, 121101);
		Bag.message("您没有残缺的令牌(右)，不能合成通行令牌");
		assertEquals(1, Bag.count(me.info, 121101));

		Bag.use(pages, 312007);
		Bag.message("合成成功");
		assertEquals(2, Bag.count(me.info, 312009));
		assertEquals(1, Bag.count(me.info, 312007));
		assertEquals(2, Bag.count(UserInfo.getUserInfo_OnlyReader(), 312009));
		assertEquals("1", Bag.num(Bag.cell(Bag.pages(1), 0, 312007)));
	}

	private static String count(Dialog merge) {
		return ((TextView) merge.findViewById(R.id.tv_hecheng_num)).getText().toString();
	}
}
