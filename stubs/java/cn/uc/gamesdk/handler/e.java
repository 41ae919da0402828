// Stand-in for cn.uc.gamesdk.handler.e (UC game SDK internal, obfuscated name): the platform
// friend-list request. The platform's friend service can't be had, so the user has no platform
// friends: the listener gets, before this returns, an empty page and a total of 0.
package cn.uc.gamesdk.handler;

import android.content.Context;

import java.util.ArrayList;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.e.i;
import cn.uc.gamesdk.info.UCFriendInfo;
import cn.uc.gamesdk.info.UCFriendList;

public class e {
	public static void a(Context ctx, int pageIndex, int pageSize, int type) {
		UCCallbackListener<UCFriendList> listener = i.e();
		if (listener != null) {
			listener.callback(UCGameSDKStatusCode.SUCCESS,
					new UCFriendList(0, new ArrayList<UCFriendInfo>()));
		}
	}
}
