package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.panel.ShowRandomFriendActivity;
import com.belrevex.sango.panel.TransfersoldiersActivity;
import com.belrevex.sango.panel.TreasurePavilion;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A part the player lacks, tapped in the collection hall: the players who own it, one of them
 * chosen (their main city shown by its level), a scheme cast on that city from the item picker,
 * and the attack that hands the city on to the officer list for the occupation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CollectionRivalTest {
	@Test
	public void ownersOfAPartAttackedOrSchemedOn() throws InterruptedException {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		run.server.collect(me, 1, 1, "Collected", 0);
		run.server.give(me, 3, 1);
		GameServer.Player rival = run.player("yuanshao");
		run.server.collect(rival, 1, 4, "Collected", 0);
		Officer defender = new Officer();
		defender.setId(31);
		defender.setCityid(rival.id);
		defender.setName("文丑");
		rival.info.addOfficerlist(defender);
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showTreasurePavilion();
		final ListView rows = (ListView) TreasurePavilion.get(game).getView(false).findViewById(R.id.baozangge_listView);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1;
			}
		});

		ShowRandomFriendActivity owners = owners(game, rows);
		GridView grid = (GridView) owners.findViewById(R.id.collect_gridview);
		assertEquals("yuanshao", ((TextView) grid.getChildAt(0).findViewById(R.id.grid_name)).getText().toString());
		assertEquals(" ", ((TextView) grid.getChildAt(1).findViewById(R.id.grid_name)).getText().toString());
		choose(owners);
		owners.findViewById(R.id.collectbtn_zhanling).performClick();
		assertTrue(owners.isFinishing());
		assertEquals(1, TransfersoldiersActivity.ZHENBAOZHANLING);
		GameRun.settle();
		assertEquals(10, sango.PanleIndex);
		assertSame(GeneralPanel.get(game).getView(false), ((ViewFlipper) game.findViewById(R.id.mainContent)).getCurrentView());
		assertEquals(100001, GeneralPanel.get(game).getArgs().getInt("TYPE"));
		assertEquals(String.valueOf(rival.id), GeneralPanel.get(game).getArgs().getString("GENERAL_TARGETUSERID"));
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// The gold order cast on the owner's main city, which an officer defends: the officer
		// goes on to the officer details screen (the generals' area), which this test leaves unopened.
		owners = owners(game, rows);
		choose(owners);
		owners.findViewById(R.id.collectbtn_jimou).performClick();
		assertEquals("3=1", ItemPickerTest.cells(Bag.picker()));
		ItemPickerTest.tap(3);
		for (int i = 0; i < 300 && Bag.count(me.info, 3) != 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, Bag.count(me.info, 3));
		assertTrue(run.server.received.toString().contains("cityService/useProp?{p0=" + me.id + ", p1=" + rival.id + ", p2=m, p3=3, p4=" + rival.id + "}"));
	}

	/** Taps the part the player lacks; the owners' screen opens and lists them. */
	private static ShowRandomFriendActivity owners(final sango game, ListView rows) {
		rows.getChildAt(0).findViewById(sango.box_id[3]).findViewById(R.id.iv_pic).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(game).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(4, intent.getIntExtra("categoryid", 0));
		final ShowRandomFriendActivity owners = Robolectric.buildActivity(ShowRandomFriendActivity.class, intent).setup().get();
		final GridView grid = (GridView) owners.findViewById(R.id.collect_gridview);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 6 && !((TextView) grid.getChildAt(0).findViewById(R.id.grid_name)).getText().toString().equals(" ");
			}
		});
		return owners;
	}

	/** Chooses the first owner; their main city shows, pictured by its level. */
	private static void choose(final ShowRandomFriendActivity owners) {
		GridView grid = (GridView) owners.findViewById(R.id.collect_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.graphics.drawable.Drawable city = owners.findViewById(R.id.wanjiacity).getBackground();
				return city != null && shadowOf(city).getCreatedFromResId() == R.drawable.guandi1_1;
			}
		});
	}
}
