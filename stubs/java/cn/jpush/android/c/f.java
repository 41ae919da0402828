// Stand-in for cn.jpush.android.c.f, the push SDK's floating view and its place (its internals
// can't be had).
package cn.jpush.android.c;

import android.content.Context;

import cn.jpush.android.ui.i;

public class f {
	public static i a;
	/** The floating view's place on the screen. */
	public static int c;
	public static int d;

	/** Makes the floating view, with no message yet. */
	public static void a(Context context) {
		a = new i(context, null, false);
	}
}
