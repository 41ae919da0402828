package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;

import gameserver.GameServer;

import java.util.concurrent.Callable;

import libgame.Engine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fight's replay goes to the engine; when its movie ends the result dialog shows both sides,
 * and confirming it hands the result back to the engine and shows the won items, one cell for
 * each real item (an award item of id 0 makes none).
 */
@RunWith(RobolectricTestRunner.class)
public class BattleResultTest {
	@Test
	public void replayEndsInTheResultDialog() throws Exception {
		GameRun run = new GameRun();
		GameServer.Player me = run.player("caocao");
		GameServer.Player enemy = run.player("yuanshao");
		int fightId = run.server.recordFight(me, enemy, true, "CITY");
		run.enter("caocao");

		JSONObject replay = new SangoHkeeDataServiceImpl().getPrivateData("fightingService", "getFightingMovie",
				"?p0=" + me.id + "&p1=" + fightId);
		replay.getJSONObject("battleResult").put("AwardItems", new JSONArray()
				.put(new JSONObject().put("itemXmlId", 770).put("num", 2))
				.put(new JSONObject().put("itemXmlId", 0).put("num", 0)));
		sango.playFightingMovie(replay.toString(), 1);
		Dialog result = GameRun.waitForDialog(R.id.tv_shou_username);
		assertEquals("caocao", ((TextView) result.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("+10", ((TextView) result.findViewById(R.id.tv_gongxun)).getText().toString());
		assertEquals("-10", ((TextView) result.findViewById(R.id.tv_bubing_shang)).getText().toString());

		result.findViewById(R.id.bt_queding).performClick();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Engine.requests.contains("sango.fightingResultNative 1 1");
			}
		});
		Dialog award = GameRun.waitForDialog(R.id.box_jewel_layout);
		assertEquals(1, ((ViewGroup) award.findViewById(R.id.box_jewel_layout)).getChildCount());
	}
}
