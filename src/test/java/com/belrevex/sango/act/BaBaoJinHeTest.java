package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.Bag;
import com.belrevex.sango.GameRun;
import com.belrevex.sango.sango;

import gameserver.EventService;
import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The eight-treasure box, opened as the bag opens it: its eight prizes, a free refresh of them, a
 * first draw for 5 honour and a second for a key, a third refused for want of keys, and closing,
 * which uses the box up; with keys enough, four paid draws earn a free fifth, after which the box
 * is used up.
 */
@RunWith(RobolectricTestRunner.class)
public class BaBaoJinHeTest {
	private static final int[] BOXES = {R.id.jh_box_1, R.id.jh_box_2, R.id.jh_box_3, R.id.jh_box_4,
			R.id.jh_box_5, R.id.jh_box_6, R.id.jh_box_7, R.id.jh_box_8};
	private static final int[] CARDS = {R.id.box_1, R.id.box_2, R.id.box_3, R.id.box_4,
			R.id.box_5, R.id.box_6, R.id.box_7, R.id.box_8};

	@Test
	public void drawsCostHonourThenKeys() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		run.server.give(me, EventService.BOX, 1);
		run.server.give(me, EventService.BOX_KEY, 1);
		Bag.use(Bag.open(run.enter("caocao"), 1), EventService.BOX);
		final Dialog box = GameRun.waitForDialog(R.id.gift_parentView);
		EventRun.waitText(box.getWindow().getDecorView(), R.id.gift_start_number, "0/4");
		assertEquals(Arrays.asList("招贤榜", "黄金", "蓝田玉", "经验", "招贤榜", "黄金", "蓝田玉", "经验"), names(box));

		box.findViewById(R.id.gift_change).performClick();
		EventRun.waitText(box.getWindow().getDecorView(), R.id.gift_change_number, "1/3");
		animate();
		assertEquals(Arrays.asList("经验", "招贤榜", "黄金", "蓝田玉"), names(box).subList(0, 4));

		box.findViewById(R.id.gift_Start).performClick();
		animate();
		draw(box, 2);
		EventRun.waitText(box.getWindow().getDecorView(), R.id.gift_start_number, "1/4");
		assertEquals(995, me.property().getHonor());
		animate();
		box.findViewById(R.id.gift_Start).performClick();
		animate();
		draw(box, 5);
		EventRun.waitText(box.getWindow().getDecorView(), R.id.babaokey_number, "0");
		assertEquals(1, EventRun.saved(752));
		assertEquals(1, GameServer.count(me, 752));
		assertEquals(0, GameServer.count(me, EventService.BOX_KEY));
		animate();
		box.findViewById(R.id.gift_Start).performClick();
		animate();
		draw(box, 7);
		assertEquals("第2次抽奖需要消耗2把八宝匙，您的钥匙不足，是否购买？", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).dismiss();

		box.findViewById(R.id.bbjh_break_dialog).performClick();
		GameRun.showing(R.id.ib_confirm).findViewById(R.id.ib_confirm).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sango.baBaoJinHeActivity == null;
			}
		});
		assertEquals(0, GameServer.count(me, EventService.BOX));
		assertEquals(0, EventRun.saved(EventService.BOX));
		assertEquals(3, sango.PanleIndex);
	}

	@Test
	public void freeFifthDrawUsesTheBoxUp() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.give(me, EventService.BOX, 1);
		run.server.give(me, EventService.BOX_KEY, 7);
		Bag.use(Bag.open(run.enter("caocao"), 1), EventService.BOX);
		Dialog box = GameRun.waitForDialog(R.id.gift_parentView);
		EventRun.waitText(box.getWindow().getDecorView(), R.id.gift_start_number, "0/4");
		for (int card = 0; card < 4; card++) {
			box.findViewById(R.id.gift_Start).performClick();
			animate();
			draw(box, card);
		}
		animate();
		assertEquals("由于您开启四次八宝锦盒，额外赠送您一次开启机会", GameRun.dialogText());
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		animate();
		draw(box, 6);
		animate();
		assertEquals("本锦盒的使用次数已经完毕", GameRun.dialogText());
		assertEquals(0, EventRun.saved(EventService.BOX));
		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		assertNull(sango.baBaoJinHeActivity);
	}

	/** The names the cards show. */
	private static List<String> names(Dialog box) {
		List<String> names = new ArrayList<String>();
		for (int id : BOXES) {
			names.add(((TextView) box.findViewById(id).findViewById(R.id.text_name_1)).getText().toString());
		}
		return names;
	}

	/** Taps a card, a moment after the last tap (a quick second tap counts as a double tap); each draw follows a press of start. */
	private static void draw(Dialog box, int card) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		box.findViewById(BOXES[card]).findViewById(CARDS[card]).performClick();
		GameRun.settle();
	}

	/** Lets the cards' turns and fades play out. */
	private static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		GameRun.settle();
	}
}
