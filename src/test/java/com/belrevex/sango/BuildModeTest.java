package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Gallery;
import android.widget.ViewFlipper;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.Building;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import libgame.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Build mode: the three tabs with their buildings; a building is placed only after its checks
 * (gold, rank, honour grown with the copies owned), every button is told to the engine; a
 * building used from the bag is placed in the engine's build mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildModeTest {
	@Test
	public void buildingsArePlacedAfterTheirChecks() {
		GameRun run = new GameRun();
		GameServer.Player me = Troops.player(run, "caocao");
		me.property().setGold(300);
		me.property().setRank(2);
		me.property().setHonor(110);
		// five stone lions owned: the sixth costs 100 + 5% * 2 * 2 = 120 honour
		for (int i = 0; i < 5; i++) {
			Building lion = new Building();
			lion.setId(900 + i);
			lion.setXmlid(830);
			me.info.addBuildinglist(lion);
		}
		sango game = run.enter("caocao");

		sango.showBuild();
		final ViewFlipper panels = (ViewFlipper) game.findViewById(R.id.mainContent);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return panels.getChildCount() == 1;
			}
		});
		final View build = panels.getChildAt(0);
		final Gallery gallery = (Gallery) build.findViewById(R.id.build_gallery);
		build.findViewById(R.id.build_function).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gallery.getAdapter() != null && gallery.getAdapter().getCount() == 8;
			}
		});
		assertEquals(View.VISIBLE, build.findViewById(R.id.buildFrame).getVisibility());
		gallery.performItemClick(null, 1, 1);
		assertEquals(game.getString(R.string.MONEY_UNENOUGH), GameRun.dialogText());
		GameRun.closePopups();
		gallery.performItemClick(null, 0, 0);
		assertEquals(View.GONE, build.findViewById(R.id.buildFrame).getVisibility());

		build.findViewById(R.id.build_success).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gallery.getAdapter().getCount() == 15;
			}
		});
		gallery.performItemClick(null, 1, 1);
		assertEquals(game.getString(R.string.NESD_LEVEL_UNENOUGH), GameRun.dialogText());
		GameRun.closePopups();
		gallery.performItemClick(null, 0, 0);
		assertEquals(game.getString(R.string.FEATS_UNENOUGH), GameRun.dialogText());
		GameRun.closePopups();
		build.findViewById(R.id.build_decorate).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return gallery.getAdapter().getCount() == 9;
			}
		});
		build.findViewById(R.id.build_orremoved).performClick();
		build.findViewById(R.id.build_queit).performClick();
		assertEquals(0, panels.getChildCount());

		sango.buildItem(809);
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("SangoBuildView.buildingSelectedNative 809");
			}
		});
		List<String> told = new ArrayList<String>();
		for (String r : Engine.requests) {
			if (r.startsWith("SangoBuildView.") || r.startsWith("sango.enterBuildingMode")) {
				told.add(r);
			}
		}
		assertEquals(Arrays.asList("SangoBuildView.buildingButtonSelectedNative 1", "SangoBuildView.buildingSelectedNative 801",
				"SangoBuildView.buildingButtonSelectedNative 2", "SangoBuildView.buildingButtonSelectedNative 3",
				"SangoBuildView.buildingButtonSelectedNative 4", "SangoBuildView.buildingButtonSelectedNative 5",
				"sango.enterBuildingModeNative", "SangoBuildView.buildingSelectedNative 809"), told);
	}
}
