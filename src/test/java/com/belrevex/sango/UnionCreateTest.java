package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;

import gameserver.GameServer;
import gameserver.SocialService;
import gameserver.UnionService;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Creating a union: the name must be 2 to 6 characters, the player of rank 7 or more, and able to
 * pay in honour or diamonds; the new union is paid for on both sides and its scene shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionCreateTest {
	@Test
	public void unionIsCreatedOnlyWhenTheChecksPass() {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("liubei");
		me.property().setRank(6);
		me.property().setGold(250000);
		me.property().setHonor(500);
		me.property().setDiamond(400);
		final UnionService unions = run.server.service(UnionService.class);
		unions.found("魏国", run.player("caocao"));
		final sango game = run.enter("liubei");

		new Cocos2dxDialog(game).showUnionPanel();
		UnionFindTest.waitForUnions(game, 1);
		game.findViewById(R.id.create_union).performClick();
		Dialog create = GameRun.waitForDialog(R.id.create_unionEditText);
		EditText name = (EditText) create.findViewById(R.id.create_unionEditText);
		create.findViewById(R.id.bt_sure).performClick();
		assertNull(GameRun.dialogText());

		assertRefused(create, name, "桃园结义三兄弟", game.getString(R.string.union_createinfo));
		assertRefused(create, name, "蜀汉", game.getString(R.string.NESD_LEVEL_UNENOUGH));
		// the player rises to rank 7, as the engine's copy of his data then says
		me.property().setRank(7);
		com.belrevex.sango.model.proto.UserInfo data = UserInfo.getUserInfo_();
		data.getUser().getUserproperty().setRank(7);
		UserInfo.saveUserInfo_(data);
		assertRefused(create, name, "蜀汉", game.getString(R.string.Honor_NO_Full));

		create.findViewById(R.id.cerate_unionrightbut1).performClick();
		create.findViewById(R.id.radio2).performClick();
		create.findViewById(R.id.bt_sure).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return unions.of(me) != null && "蜀汉".equals(UnionFindTest.text(game, R.id.union_name));
			}
		});
		assertEquals(game.getString(R.string.create_union_success), GameRun.dialogText());
		assertEquals(me.id, unions.of(me).leader);
		assertEquals(1, unions.of(me).surface);
		assertEquals(50000, me.property().getGold());
		assertEquals(100, me.property().getDiamond());
		assertEquals(50000, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getGold());
		assertEquals(100, UserInfo.getUserInfo_OnlyReader().getUser().getUserproperty().getDiamond());
		assertTrue(run.server.service(SocialService.class).consumes.get(me.id).get(0).toString().contains("蜀汉"));
	}

	/** Confirms the name and expects this message, then closes it. */
	static void assertRefused(Dialog create, EditText name, String union, String message) {
		name.setText(union);
		create.findViewById(R.id.bt_sure).performClick();
		GameRun.settle();
		assertEquals(message, GameRun.dialogText());
		GameRun.closePopups();
	}
}
