package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.GeneralChangeClothes;
import com.belrevex.sango.panel.GeneralDetailsPanel;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing equipment from the details: an equip above the officer's level is refused, a helmet
 * from the bag is put on, and saving makes it the officer's on the server and in the details.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeEquipTest {
	@Test
	public void putOnAHelmetAndSave() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final Officer guanyu = OfficerService.hire(me, 11, 8, 1);
		final Equip blade = equip(me, 2003, 7);
		final Equip helmet = equip(me, 2301, 8);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);
		Dialog details = GeneralDetailsTest.tapPortrait(game, 0);
		View panel = details.findViewById(R.id.general_detailspanel);
		tap(panel, GeneralDetailsPanel.CHANGE_EQUIP_TEXT_X + 2, GeneralDetailsPanel.CHANGE_EQUIP_TEXT_Y + 2);
		Dialog change = GameRun.waitForDialog(R.id.general_changeclothespanel);
		View clothes = change.findViewById(R.id.general_changeclothespanel);

		tap(clothes, GeneralChangeClothes.EQUIP_RECT_X + 2, GeneralChangeClothes.EQUIP_RECT_Y + 2);
		assertEquals("将领需达到10级才能装备青龙刀", GameRun.dialogText());
		GameRun.closePopups();
		int second = GeneralChangeClothes.EUIPQ_ITEM_HORIZONTAL_SPACEING + GeneralChangeClothes.EQUIP_ITEM_W;
		tap(clothes, GeneralChangeClothes.EQUIP_RECT_X + second + 2, GeneralChangeClothes.EQUIP_RECT_Y + 2);
		tap(clothes, GeneralChangeClothes.SAVE_BUTTON_X + GeneralChangeClothes.SAVE_BUTTON_W / 2, GeneralChangeClothes.SAVE_BUTTON_Y + 2);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guanyu.getEquiplist(0).getEquipid() == 8;
			}
		});
		GameRun.settle();
		assertFalse(helmet.getInbag());
		assertTrue(blade.getInbag());
		assertFalse(change.isShowing());
		assertEquals(8, com.belrevex.sango.model.UserInfo.getUserInfo_().getOfficerlist(0).getEquiplist(0).getEquipid());
		GeneralDetailsPanel shown = (GeneralDetailsPanel) GameRun.showing(R.id.general_detailspanel).findViewById(R.id.general_detailspanel);
		assertEquals(2301, shown.getGeneral().getEquiplist(0).getXmlid());
	}

	private static Equip equip(GameServer.Player me, int xmlId, int equipId) {
		Equip e = new Equip();
		e.setXmlid(xmlId);
		e.setEquipid(equipId);
		e.setLevel(1);
		e.setDurability(100);
		e.setInbag(true);
		me.info.addEquiplist(e);
		return e;
	}

	private static void tap(View v, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}
}
