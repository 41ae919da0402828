package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Equip;

import gameserver.GameServer;
import gameserver.SettingsService;

import java.util.Map;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blacksmith: an upgrade spends the weapon ore and jade and raises the level; with too little
 * ore it is refused before asking the server; a broken armour is repaired; an equipment is
 * destroyed after the security password is given.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacksmithTest {
	@Test
	public void upgradeRepairAndDestroy() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		equip(me, 1, 2002, 1, 10);
		equip(me, 2, 2102, 2, 0);
		equip(me, 3, 2002, 3, 5);
		run.server.give(me, 770, 3);
		run.server.give(me, 901, 4);
		run.server.give(me, 904, 3);
		me.info.getUser().setSecuritypassword(SettingsService.secret("abc123"));
		sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showBlacksmithActivity();
		final Dialog smith = GameRun.waitForDialog(R.id.blacksmith_scroll);
		ViewGroup grid = (ViewGroup) smith.findViewById(R.id.blacksmith_scroll);
		waitForRows(grid, 3);

		// a level 1 sword: 3 ore and 1 jade
		row(grid, 1).findViewById(R.id.img_item_black).performClick();
		assertEquals("青铜剑", ((TextView) smith.findViewById(R.id.use_name)).getText().toString());
		assertEquals("3", ((TextView) smith.findViewById(R.id.cailiao2_usenum)).getText().toString());
		smith.findViewById(R.id.btn_qianghua).performClick();
		Dialog done = GameRun.waitForDialog(R.id.black_success_after);
		assertEquals("22", ((TextView) done.findViewById(R.id.black_success_before)).getText().toString());
		assertEquals("25", ((TextView) done.findViewById(R.id.black_success_after)).getText().toString());
		assertEquals(2, level(me.info, 1));
		assertEquals(1, Bag.count(me.info, 901));
		assertEquals(2, level(UserInfo.getUserInfo_(), 1));
		done.findViewById(R.id.black_queidng).performClick();

		// level 2 needs 4 ore, 1 is left: refused before asking
		int requests = run.server.received.size();
		row(grid, 1).findViewById(R.id.img_item_black).performClick();
		smith.findViewById(R.id.btn_qianghua).performClick();
		Dialog shortage = GameRun.waitForDialog(R.id.noEnough_cailiao2_);
		assertEquals("武器原料", ((TextView) shortage.findViewById(R.id.noEnough_cailiao2_)).getText().toString());
		assertEquals(requests, run.server.received.size());
		shortage.findViewById(R.id.black_debutton).performClick();

		// the broken armour: 3 crystals and 1 jade
		row(grid, 2).findViewById(R.id.img_item_black).performClick();
		smith.findViewById(R.id.btn_xiufu).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return equip(UserInfo.getUserInfo_(), 2).getDurability() == 20;
			}
		});
		assertEquals(20, equip(me.info, 2).getDurability());
		assertEquals(0, Bag.count(me.info, 904));

		// destroy the level 3 sword, giving the security password
		GameRun.tap(smith.findViewById(R.id.btn_del));
		waitForRows(grid, 3);
		row(grid, 3).findViewById(R.id.img_del).performClick();
		GameRun.waitForDialog(R.id.black_del_makesure).findViewById(R.id.black_del_makesure).performClick();
		Dialog password = GameRun.waitForDialog(R.id.pass_text);
		((EditText) password.findViewById(R.id.pass_text)).setText("abc123");
		password.findViewById(R.id.pass_sure).performClick();
		waitForRows(grid, 2);
		assertNull(equip(me.info, 3));
		assertNull(equip(UserInfo.getUserInfo_(), 3));
		assertNotNull(equip(me.info, 1));
	}

	static void equip(GameServer.Player p, int equipId, int xmlId, int level, int durability) {
		Equip e = new Equip();
		e.setEquipid(equipId);
		e.setXmlid(xmlId);
		e.setLevel(level);
		e.setDurability(durability);
		e.setInbag(true);
		p.info.addEquiplist(e);
	}

	static Equip equip(com.belrevex.sango.model.proto.UserInfo info, int equipId) {
		for (int i = 0; i < info.getEquiplistCount(); i++) {
			if (info.getEquiplist(i).getEquipid() == equipId) {
				return info.getEquiplist(i);
			}
		}
		return null;
	}

	static int level(com.belrevex.sango.model.proto.UserInfo info, int equipId) {
		return equip(info, equipId).getLevel();
	}

	/** Waits until the pages of the grid hold this many rows. */
	static void waitForRows(final ViewGroup pages, final int n) {
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				int rows = 0;
				for (int i = 0; i < pages.getChildCount(); i++) {
					rows += ((GridView) pages.getChildAt(i)).getAdapter().getCount();
				}
				return rows == n;
			}
		});
	}

	/** The grid row of an equipment (or, with equipId 0 rows, of an item xmlId), as the grid shows it. */
	static View row(ViewGroup pages, int id) {
		for (int p = 0; p < pages.getChildCount(); p++) {
			GridView g = (GridView) pages.getChildAt(p);
			ListAdapter a = g.getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				Map row = (Map) a.getItem(i);
				if (String.valueOf(id).equals(String.valueOf(row.get("equipId")))
						|| String.valueOf(id).equals(String.valueOf(row.get("xmlId")))) {
					View shown = g.getChildAt(i - g.getFirstVisiblePosition());
					return shown != null ? shown : a.getView(i, null, g);
				}
			}
		}
		throw new AssertionError("no row " + id);
	}
}
