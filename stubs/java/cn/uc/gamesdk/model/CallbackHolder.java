// Stand-in for cn.uc.gamesdk.model.CallbackHolder (UC game SDK internal): the readable names of
// the listeners and the game-account login that the game handed to the SDK (cn.uc.gamesdk.e.i,
// the same state).
package cn.uc.gamesdk.model;

import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.e.i;
import cn.uc.gamesdk.info.OrderInfo;

public class CallbackHolder extends i {
	public static UCCallbackListener<String> getLoginCallback() {
		return c();
	}

	public static UCCallbackListener<OrderInfo> getPayCallback() {
		return d();
	}

	public static UCCallbackListener<OrderInfo> getPayListener() {
		return d();
	}

	/** The game's own account login, or null when the game gave none. */
	public static IGameUserLogin getInstance() {
		return gameUserLogin;
	}
}
