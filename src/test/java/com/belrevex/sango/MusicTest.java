package com.belrevex.sango;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The background music plays in the city, pauses when the game is left, and stays off by the setting. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Test
	public void musicFollowsTheSetUpSetting() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		GameRun run = new GameRun();
		run.player("zhangfei");
		sango game = run.enter("zhangfei");
		assertTrue(Cocos2dxActivity.isBackgroundMusicPlaying());

		run.gameController.stop();
		assertFalse(Cocos2dxActivity.isBackgroundMusicPlaying());
		game.getSharedPreferences("SetUp", 0).edit().putString("music", "1").commit();
		run.gameController.start();
		assertFalse(Cocos2dxActivity.isBackgroundMusicPlaying());
	}
}
