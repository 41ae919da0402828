package com.belrevex.sango.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.GameRun;
import com.belrevex.sango.model.proto.Barrack;

import gameserver.EventService;
import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CD-key redemption from the grid's gift entry: an empty key is refused by the screen, an unknown
 * key by the server; a good key's items and soldiers are shown, added to the bag and the barrack,
 * and the key is used up.
 */
@RunWith(RobolectricTestRunner.class)
public class CdKeyTest {
	@Test
	public void keyIsRedeemedOnce() throws Exception {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		EventRun.events(me);
		EventService.cdKeys.put("GIFT2013", EventService.awards(EventService.award("ItemBag", 752, 3), EventService.award("ItemBag", 770, 2),
				EventService.award("Soldier", 0, 50).put("soldierType", "rider")));
		me.info.setBarrack(new Barrack());
		run.enter("caocao");

		EventRun.open("缤纷礼包");
		Dialog key = GameRun.showing(R.id.debutton);
		key.findViewById(R.id.tishikuang_bg).performClick();
		assertEquals("请输入验证码", GameRun.dialogText());

		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		redeem(key, "NOPE");
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return run.game.getString(R.string.CDKEY_NOT_FOUND).equals(GameRun.dialogText());
			}
		});

		GameRun.showing(R.id.tishikuang_bg).findViewById(R.id.tishikuang_bg).performClick();
		EventRun.open("缤纷礼包");
		redeem(GameRun.showing(R.id.debutton), "GIFT2013");
		Dialog award = GameRun.waitForDialog(R.id.box_jewel_layout);
		assertEquals(3, ((ViewGroup) award.findViewById(R.id.box_jewel_layout)).getChildCount());
		assertEquals(3, EventRun.saved(752));
		assertEquals(50, com.belrevex.sango.model.UserInfo.getUserInfo_OnlyReader().getBarrack().getRidernum());
		assertEquals(2, EventRun.saved(770));
		assertEquals(3, GameServer.count(me, 752));
		assertFalse(EventService.cdKeys.containsKey("GIFT2013"));
	}

	private static void redeem(Dialog key, String text) {
		((EditText) key.findViewById(R.id.text)).setText(text);
		key.findViewById(R.id.tishikuang_bg).performClick();
		GameRun.settle();
	}
}
