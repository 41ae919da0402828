// Stand-in for cn.jpush.android.a.c, a push message of the push SDK (whose internals can't be
// had): only the fields PushReceiver reads, under the SDK's names.
package cn.jpush.android.a;

import java.io.Serializable;
import java.util.ArrayList;

public class c implements Serializable {
	/** The message id. */
	public String b_3;
	/** How it is shown: 0 notification, 2 list view, 4 floating view, 5 floating view closed. */
	public int A;
	/** The pictures of a full-screen message. */
	public ArrayList O;
	/** The full-screen message's title. */
	public String t;
	/** 2 while its full-screen view is due to be reported shown (then 1), and what was reported (m). */
	public int w;
	public int m;
	/** 1 or 2: the full-screen view closes when touched. */
	public int l_2;
	/** The floating view's width and height. */
	public int B;
	public int C;

	/** Whether it offers an app to install (see d). */
	public boolean a() {
		return false;
	}
}
