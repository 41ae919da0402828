// Stand-in for cn.jpush.android.service.a, the push SDK's network state (its internals can't be
// had): b is whether the network is up.
package cn.jpush.android.service;

public class a {
	public static boolean b;
}
