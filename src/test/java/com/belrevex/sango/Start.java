package com.belrevex.sango;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -q test -Dtest=Start): runs the launcher under Robolectric against the
 * game server stand-in, prints what its first screen shows and writes a screenshot to
 * target/start.png. Not a test: surefire's default run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {
	@Test
	public void start() throws Exception {
		GameRun run = new GameRun();
		LoginActivity login = run.launch();
		View screen = login.getWindow().getDecorView();
		System.out.println("First screen: " + login.getClass().getSimpleName() + " (game server " + run.server.url() + ")");
		print(screen, "  ");
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
		run.server.stop();
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		if (v instanceof EditText) {
			System.out.println(indent + "input " + name + ": \"" + ((EditText) v).getText() + "\"");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) v).getText());
		} else if (v instanceof ImageButton) {
			System.out.println(indent + "button " + name);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
