// Stand-in for cn.jpush.android.service.x, the push SDK's reports of installed apps (its internals
// can't be had).
package cn.jpush.android.service;

public class x {
	public static String a(String packageName) {
		return "added:" + packageName;
	}

	public static String b(String packageName) {
		return "removed:" + packageName;
	}
}
