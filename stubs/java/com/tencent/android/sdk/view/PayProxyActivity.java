// Stand-in for com.tencent.android.sdk.view.PayProxyActivity (Tencent open SDK): shows the pay
// page that the open API returned (extra "htmlcontent") in a WebView, and closes when the page
// goes to the return address that doPayProxy gave it ("http://android-ret").
package com.tencent.android.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PayProxyActivity extends Activity {
	private static final String RETURN_URL = "http://android-ret";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(RETURN_URL)) {
					finish();
					return true;
				}
				return false;
			}
		});
		setContentView(web);
		web.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlcontent"), "text/html", "utf-8", null);
	}
}
