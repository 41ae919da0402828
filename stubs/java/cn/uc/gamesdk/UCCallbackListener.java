// Stand-in for cn.uc.gamesdk.UCCallbackListener (UC game SDK, not served by any registry): the
// listener through which the SDK reports init, login, pay and friend-list results.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
