package com.belrevex.sango;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lib.Cocos2dxDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's error dialogs show the text of the error code; a code without a text shows the default one. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {
	@Test
	public void errorDialogsShowTheCodesText() {
		GameRun run = new GameRun();
		run.player("caocao");
		sango game = run.enter("caocao");
		Cocos2dxDialog engine = new Cocos2dxDialog(game);

		engine.showDialogByCode(1000);
		assertEquals("黄金不够", GameRun.dialogText());
		GameRun.closePopups();
		engine.showErrorDialog(80001);
		assertEquals("粮食已满", GameRun.dialogText());
		GameRun.closePopups();
		engine.showErrorDialog(424242);
		assertEquals("数据异常", GameRun.dialogText());
		GameRun.closePopups();
		assertEquals(null, GameRun.dialogText());
	}
}
