package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.panel.HelpActivity;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The settings: vibration, sound and music switches kept in "SetUp"; help; switch account, which
 * on the live channel tells where to do it; and the graphics mode, which is saved and restarts
 * the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpTest {
	@Test
	public void switchesHelpAccountAndGraphicsMode() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		GameRun run = new GameRun();
		run.player("caocao");
		final sango game = run.enter("caocao");
		new Cocos2dxDialog(game).showSetUpActivity();
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.findViewById(R.id.setup_shezhi) != null;
			}
		});
		SharedPreferences setUp = game.getSharedPreferences("SetUp", 0);

		GameRun.tap(game.findViewById(R.id.setup_shezhi));
		assertEquals(View.VISIBLE, game.findViewById(R.id.peizhiyemian).getVisibility());
		GameRun.tap(game.findViewById(R.id.setup_shock));
		GameRun.tap(game.findViewById(R.id.setup_audio));
		assertEquals("1", setUp.getString("shock", ""));
		assertEquals("1", setUp.getString("audio", ""));
		assertNull(((BitmapDrawable) ((ImageView) game.findViewById(R.id.setup_shock)).getDrawable()).getBitmap());
		GameRun.tap(game.findViewById(R.id.setup_shock));
		assertEquals("", setUp.getString("shock", "1"));
		assertTrue(Cocos2dxActivity.isBackgroundMusicPlaying());
		GameRun.tap(game.findViewById(R.id.setup_music));
		assertFalse(Cocos2dxActivity.isBackgroundMusicPlaying());
		assertEquals("1", setUp.getString("music", ""));

		GameRun.tap(game.findViewById(R.id.setup_help));
		Intent help = shadowOf(game).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(HelpActivity.class, help).setup().get().findViewById(android.R.id.content) != null);

		GameRun.tap(game.findViewById(R.id.setup_dengchu));
		assertTrue(GameRun.dialogText().startsWith("点击游戏主界面左边的图标"));
		GameRun.closePopups();

		// the game saved its HD mode at start; the smooth mode is chosen, confirmed, and the game restarts
		assertEquals(48, game.getSharedPreferences("use_type_resource", 0).getInt("type", 0));
		GameRun.tap(game.findViewById(R.id.setup_lc_type));
		GameRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(GameRun.dialogText()).startsWith("资源包已经切换到流畅模式");
			}
		});
		try {
			GameRun.showing(R.id.message_clear_sure).findViewById(R.id.message_clear_sure).performClick();
		} catch (GameRun.ExitCalled e) {
			// the game ends its process to restart
		}
		assertTrue(GameRun.exited);
		assertEquals(32, game.getSharedPreferences("use_type_resource", 0).getInt("type", 0));
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(2, restart.getIntExtra("type", 0));
		assertTrue(game.isFinishing());
	}
}
