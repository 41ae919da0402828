// Stand-in for cn.jpush.android.a.d, the push SDK's message offering an app (its internals can't
// be had): the downloaded package's path.
package cn.jpush.android.a;

public class d extends c {
	public String ac;

	@Override
	public boolean a() {
		return true;
	}
}
