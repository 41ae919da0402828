// Stand-in for cn.jpush.android.c.p, a push SDK internal called at boot (its internals can't be
// had); there is no state of the SDK's to restore here.
package cn.jpush.android.c;

import android.content.Context;

public class p {
	public static void a(Context context) {
	}
}
