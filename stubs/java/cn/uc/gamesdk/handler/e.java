// Stand-in for cn.uc.gamesdk.handler.e (UC game SDK internal, obfuscated name): one page of the
// signed-in user's platform friends, asked of the SDK's account server (SdkApi.getFriends). The
// friends listener gets the page ({"totalCount", "list":[{"ucid",…}]}) or, when the request fails,
// the friend-list failure code and no list.
package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.api.SdkApi;
import cn.uc.gamesdk.api.TaskCallback;
import cn.uc.gamesdk.e.i;
import cn.uc.gamesdk.info.UCFriendInfo;
import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.model.response.ResponseParser;

public class e {
	public static void a(Context ctx, int pageIndex, int pageSize, int type) {
		SdkApi.getFriends(ctx, new TaskCallback() {
			private UCFriendList page;

			public Object onPreHandle(int process, HttpResponse response) {
				return null;
			}

			public boolean checkStatus(int process, String result) {
				ResponseParser reply = new ResponseParser(result);
				if (reply.getStatus().getCode() != 1 || !(reply.getData() instanceof JSONObject)) {
					return false;
				}
				JSONObject data = (JSONObject) reply.getData();
				JSONArray list = data.optJSONArray("list");
				List<UCFriendInfo> friends = new ArrayList<UCFriendInfo>();
				for (int n = 0; list != null && n < list.length(); n++) {
					UCFriendInfo f = new UCFriendInfo();
					f.setUcid(list.optJSONObject(n).optLong("ucid"));
					friends.add(f);
				}
				page = new UCFriendList(data.optInt("totalCount"), friends);
				return true;
			}

			public void onSuccess(int process, HashMap<String, String> hash) {
				tell(UCGameSDKStatusCode.SUCCESS, page);
			}

			public void onError(int process, String describe) {
				tell(UCGameSDKStatusCode.GETFRINDS_FAIL, null);
			}
		}, pageIndex, pageSize, type);
	}

	private static void tell(int code, UCFriendList list) {
		UCCallbackListener<UCFriendList> listener = i.e();
		if (listener != null) {
			listener.callback(code, list);
		}
	}
}
