package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.view.ScrollLayout;

import gameserver.GameServer;
import gameserver.OfficerService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Firing an officer from the list of window type 0 asks for the security password the player
 * set: a wrong one is refused, the right one fires the officer, whose equip goes back to the bag.
 */
@RunWith(RobolectricTestRunner.class)
public class FireOfficerTest {
	@Test
	public void fireAfterTheSecurityPassword() {
		GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		me.info.getUser().setSecuritypassword(GameServer.md5("1234sango!@#"));
		OfficerService.hire(me, 11, 12, 1);
		Officer zhangfei = OfficerService.hire(me, 12, 10, 1);
		final Equip blade = new Equip();
		blade.setXmlid(2003);
		blade.setEquipid(5);
		blade.setLevel(1);
		me.info.addEquiplist(blade);
		zhangfei.getEquiplistVector().set(2, blade);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showGeneralPanel(0, -1, "", "", 0, 1, 2);
		final ScrollLayout pages = (ScrollLayout) game.findViewById(R.id.ScrollLayoutTest);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages.getChildCount() > 0 && ((ViewGroup) pages.getChildAt(0)).getChildCount() == 2;
			}
		});

		((ViewGroup) pages.getChildAt(0)).getChildAt(1).findViewById(R.id.general_see_id).performClick();
		assertEquals("确定要解雇张飞吗？", GameRun.dialogText());
		GameRun.showing(R.id.tanchuk_qued).findViewById(R.id.tanchuk_qued).performClick();
		Dialog password = GameRun.waitForDialog(R.id.pass_text);
		((EditText) password.findViewById(R.id.pass_text)).setText("0000");
		password.findViewById(R.id.pass_sure).performClick();
		assertEquals("原密码错误", GameRun.dialogText());
		GameRun.closePopups();
		assertEquals(2, me.info.getOfficerlistCount());

		((EditText) password.findViewById(R.id.pass_text)).setText("1234");
		password.findViewById(R.id.pass_sure).performClick();
		GeneralItemsTest.waitForText("恭喜君主成功解雇将领");
		assertEquals(1, me.info.getOfficerlistCount());
		assertTrue(blade.getInbag());
		assertEquals(1, ((ViewGroup) pages.getChildAt(0)).getChildCount());
		assertTrue(com.belrevex.sango.model.UserInfo.getUserInfo_().getEquiplist(0).getInbag());
		assertFalse(password.isShowing());
	}
}
