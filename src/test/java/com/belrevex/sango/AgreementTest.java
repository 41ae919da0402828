package com.belrevex.sango;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import cn.ralnevan.g13000255.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The register page's agreement button (kept hidden by the page) opens the bundled agreement. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
	@Test
	public void agreementPageShowsTheBundledText() {
		GameRun run = new GameRun();
		run.installPak();
		LoginActivity login = run.launch();
		login.findViewById(R.id.btn_zhuce).performClick();
		RegisteActivity register = Robolectric.buildActivity(RegisteActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		View agreementButton = register.findViewById(R.id.btn_chakanxieyi);
		assertEquals(View.INVISIBLE, agreementButton.getVisibility());

		agreementButton.performClick();
		ViewAgreement agreement = Robolectric.buildActivity(ViewAgreement.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		WebView page = (WebView) agreement.findViewById(R.id.webview);
		assertEquals("file:///android_asset/sanguo.html", shadowOf(page).getLastLoadedUrl());
	}
}
