/*
 * Shows the agreement page from the app's assets in a WebView, with zoom off and JavaScript on.
 * The page is loaded by its asset URL. The path returned by Tool.getAssetsPath is only written to
 * the debug log.
 */
package com.belrevex.sango;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import cn.ralnevan.g13000255.R;

import com.belrevex.util.Tool;

public class ViewAgreement extends  Activity{
	private WebView agreement;
	private String filePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		agreement=(WebView)findViewById(R.id.webview);
		agreement.getSettings().setSupportZoom(false);
		agreement.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		agreement.getSettings().setJavaScriptEnabled(true);
		filePath =Tool.GetTool().getAssetsPath("sanguo.html");
		Log.d("baidu", filePath);
		agreement.loadUrl("file:///android_asset/" + "sanguo.html");
	}
}
