package com.belrevex.sango;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.view.View;

import cn.ralnevan.g13000255.R;

import gameserver.GameServer;
import gameserver.SettingsService;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With only the HD pack on the card the settings offer the smooth one: confirmed, it is
 * downloaded and unpacked, the download is counted at the server, and the game asks to restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpDownloadTest {
	@Test
	public void smoothPackIsDownloadedFromTheSettings() throws Exception {
		final GameRun run = new GameRun();
		final GameServer.Player me = run.player("caocao");
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showSetUpActivity();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.xiazaiyemian) != null;
			}
		});
		assertEquals(View.VISIBLE, game.findViewById(R.id.xiazaiyemian).getVisibility());

		// declined, the mode stays as it was
		assertEquals(48, game.getSharedPreferences("use_type_resource", 0).getInt("type", 0));
		GameRun.tap(game.findViewById(R.id.downloadResource));
		GameRun.showing(R.id.message_clear_no).findViewById(R.id.message_clear_no).performClick();
		assertEquals(48, game.getSharedPreferences("use_type_resource", 0).getInt("type", 0));

		GameRun.tap(game.findViewById(R.id.downloadResource));
		assertEquals("将会切换到流畅版本，但需要下载资源包，大小6m左右.重新登入就可以体验了", GameRun.dialogText());
		GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		assertEquals(32, game.getSharedPreferences("use_type_resource", 0).getInt("type", 0));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(GameRun.dialogText()).startsWith("资源包已经下载完毕")
						&& run.server.service(SettingsService.class).downloads.containsKey(me.id);
			}
		});
		File smooth = new File(Environment.getExternalStorageDirectory(), "belrevex/sango/data/gamedatalc.pak");
		assertArrayEquals(run.server.pak(32), Files.readAllBytes(smooth.toPath()));
		assertEquals(1, (int) run.server.service(SettingsService.class).downloads.get(me.id));

		// restarting later is the player's choice
		GameRun.showing(R.id.message_clear_no).findViewById(R.id.message_clear_no).performClick();
		assertFalse(GameRun.exited);
	}
}
