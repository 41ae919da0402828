package com.belrevex.sango.panel;

import android.app.Activity;
import android.os.Bundle;

import cn.ralnevan.g13000255.R;

/**
 * 帮助界面, opened from the settings.
 */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
