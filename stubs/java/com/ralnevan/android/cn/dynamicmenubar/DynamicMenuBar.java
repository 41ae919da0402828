// Stand-in for com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar (Ralnevan platform SDK): the
// platform's menu bar that the game lays over its main screen. The platform's menu can't be had:
// it shows as one plain icon in the corner that the gravity names. Touches elsewhere go through
// to the views below.
package com.ralnevan.android.cn.dynamicmenubar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DynamicMenuBar extends FrameLayout {
	private final TextView icon;

	public DynamicMenuBar(Context context) {
		super(context);
		icon = new TextView(context);
		icon.setText("菜单");
		icon.setTextColor(Color.WHITE);
		icon.setBackgroundColor(0xCC1565C0);
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		icon.setPadding(pad, pad, pad, pad);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP));
	}

	public void setMenubarVisibility(int visibility) {
		setVisibility(visibility);
	}

	public void setMenuIconGravity(int gravity) {
		((LayoutParams) icon.getLayoutParams()).gravity = gravity;
		icon.requestLayout();
	}
}
