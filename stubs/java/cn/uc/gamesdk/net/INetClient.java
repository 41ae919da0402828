// Stand-in for cn.uc.gamesdk.net.INetClient (UC game SDK internal): the HTTP client that
// cn.uc.gamesdk.api.ApiTask is handed: text replies, the last status and when the exchange ran.
package cn.uc.gamesdk.net;

import java.util.HashMap;

public interface INetClient {
	String get(String url, HashMap<String, String> params, String enc);

	String post(String url, HashMap<String, String> params, String enc);

	int getStatusCode();

	long getStartTime();

	long getEndTime();
}
