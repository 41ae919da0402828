// Stand-in for cn.uc.gamesdk.e.i (UC game SDK internal, obfuscated name; the SDK's readable code
// calls the same thing CallbackHolder): the listeners and the game-account login that the game
// handed to the SDK. cn.uc.gamesdk.model.CallbackHolder gives them the readable names.
package cn.uc.gamesdk.e;

import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.UCFriendList;

public class i {
	private static UCCallbackListener<String> initListener;
	private static UCCallbackListener<String> loginListener;
	private static UCCallbackListener<OrderInfo> payListener;
	private static UCCallbackListener<UCFriendList> friendsListener;
	protected static IGameUserLogin gameUserLogin;

	public static void a(UCCallbackListener<String> listener) {
		initListener = listener;
	}

	public static UCCallbackListener<String> a() {
		return initListener;
	}

	public static void a(IGameUserLogin login) {
		gameUserLogin = login;
	}

	public static void b(UCCallbackListener<String> listener) {
		loginListener = listener;
	}

	public static UCCallbackListener<String> c() {
		return loginListener;
	}

	public static void c(UCCallbackListener<OrderInfo> listener) {
		payListener = listener;
	}

	public static UCCallbackListener<OrderInfo> d() {
		return payListener;
	}

	public static void d(UCCallbackListener<UCFriendList> listener) {
		friendsListener = listener;
	}

	public static UCCallbackListener<UCFriendList> e() {
		return friendsListener;
	}
}
