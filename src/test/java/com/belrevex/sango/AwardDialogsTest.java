package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Email_Activate_Event;
import com.belrevex.sango.model.proto.RegistrationEvents;
import com.belrevex.sango.model.proto.Registration_Event;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The award dialogs: the registration award the server granted is listed when the city first
 * comes up; the engine's level-up dialog and new-player gift show their items and credit them to
 * the player's data.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardDialogsTest {
	@Test
	public void awardsAreShownAndCredited() {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.give(me, 752, 5);
		me.property().setRank(3);
		Registration_Event registered = new Registration_Event();
		registered.setIsdraw(true);
		registered.addAwarditems(award(-1, 500));
		registered.addAwarditems(award(752, 3));
		RegistrationEvents events = new RegistrationEvents();
		events.setRegistrationEvent(registered);
		events.setEmailActivateEvent(new Email_Activate_Event());
		me.info.setRegistrationevents(events);
		sango game = run.enter("caocao");

		Dialog registration = GameRun.waitForDialog(R.id.ScrollLayoutTest);
		GridView page = (GridView) ((ViewGroup) registration.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		assertEquals("[黄金 500, 招贤榜 3]", cells(page).toString());
		registration.findViewById(R.id.debutton).performClick();

		Cocos2dxDialog engine = new Cocos2dxDialog(game);
		engine.ShowLevelUpDialog(0);
		Dialog levelUp = GameRun.waitForDialog(R.id.box_jewel_layout);
		assertEquals(1, ((LinearLayout) levelUp.findViewById(R.id.ll_level)).getChildCount());
		assertEquals("[蓝田玉 2, 招贤榜 2]", cells((ViewGroup) levelUp.findViewById(R.id.box_jewel_layout)).toString());
		assertEquals(2, count(770));
		assertEquals(7, count(752));
		Cocos2dxActivity.isPanelOn = true;
		levelUp.findViewById(R.id.bt_queding).performClick();
		assertFalse(levelUp.isShowing());
		assertFalse(Cocos2dxActivity.isPanelOn);

		engine.showNewGift(1);
		Dialog gift = GameRun.waitForDialog(R.id.box_jewel_layout);
		assertEquals("[招贤榜 1, 通行令牌 2]", cells((ViewGroup) gift.findViewById(R.id.box_jewel_layout)).toString());
		assertEquals(8, count(752));
		assertEquals(2, count(121103));
		gift.findViewById(R.id.bt_queding).performClick();
		assertFalse(gift.isShowing());
	}

	private static Registration_Event.AwardItems award(int xmlId, int num) {
		Registration_Event.AwardItems a = new Registration_Event.AwardItems();
		a.setItemxmlid(xmlId);
		a.setNum(num);
		return a;
	}

	/** The name and count of each cell, as the player reads them. */
	private static List<String> cells(ViewGroup list) {
		List<String> cells = new ArrayList<String>();
		int n = list instanceof GridView ? ((GridView) list).getAdapter().getCount() : list.getChildCount();
		for (int i = 0; i < n; i++) {
			View cell = list instanceof GridView ? ((GridView) list).getAdapter().getView(i, null, list) : list.getChildAt(i);
			cells.add(((TextView) cell.findViewById(R.id.bag_item_text)).getText() + " "
					+ ((TextView) cell.findViewById(R.id.bag_item_num)).getText());
		}
		return cells;
	}

	/** How many of an item the player's data holds. */
	private static int count(int xmlId) {
		com.belrevex.sango.model.proto.UserInfo info = UserInfo.getUserInfo_OnlyReader();
		for (int i = 0; i < info.getItemlistCount(); i++) {
			if (info.getItemlist(i).getXmlid() == xmlId) {
				return info.getItemlist(i).getNum();
			}
		}
		return 0;
	}
}
