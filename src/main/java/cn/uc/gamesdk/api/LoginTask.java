/*
 * Checks a game user name and password through the CallbackHolder off the UI thread. It then maps
 * the result code to onSuccess with the sid, or to onError with a message.
 */
package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.model.CallbackHolder;
import cn.uc.gamesdk.log.NetworkUtil;

import java.util.HashMap;

/**
 * 调用游戏方登录接口验证游戏账号
 * 
 */
public class LoginTask extends AsyncTask<String, Void, GameUserLoginResult> {

	private TaskCallback handler;

	private Context context;

	private int process;

	public LoginTask(Context ctx, TaskCallback rHandler, int pro) {
		this.context = ctx;
		this.handler = rHandler;
		this.process = pro;
	}

	@Override
	protected GameUserLoginResult doInBackground(String... params) {
		return login(params);
	}

	@Override
	protected void onPostExecute(GameUserLoginResult result) {
		handleLoginResult(result);

	}

	protected GameUserLoginResult login(String... params) {
		GameUserLoginResult result = null;

		// Needs at least two params: the name first and the password second.
		String userName = params[0];
		String userPassword = params[1];

		// With no CallbackHolder instance the result stays null, and handleLoginResult reports an
		// error.
		if (CallbackHolder.getInstance() != null) {
			result = CallbackHolder.getInstance().process(userName,
					userPassword);
		}
		return result;
	}

	protected void handleLoginResult(GameUserLoginResult result) {
		if (result != null) {
			// Success needs code 0 and a non-empty sid; code 0 with an empty sid falls through to
			// the error at the end.
			if (result.isLoginResult() == 0
					&& result.getSid() != null && result.getSid().length() > 0) {
				// 登录成功
				HashMap<String, String> successHashMap = new HashMap<String, String>();
				successHashMap.put("sid", result.getSid());
				handler.onSuccess(process, successHashMap);
				return;
			} else {
				if (result.isLoginResult() == -201) {
					// 密码错误
					handler.onError(process, "游戏账户密码有误,请您重新输入");
					return;
				} else if (result.isLoginResult() == -202) {
					handler.onError(process, "网络连接失败，请您稍后再试");
					return;
				} else if (result.isLoginResult() == -203) {
					if (NetworkUtil.getNetworkType(context) == 0)
					{
						handler.onError(process, "网络连接失败，请您稍后再试");
					}else{
						handler.onError(process, "");
					}
					return;
				}
			}
		}
		// Reached for a null result, for a code other than 0, -201, -202 and -203, or for code 0
		// without a sid; a getNetworkType other than 0 sends an empty description.
		if (NetworkUtil.getNetworkType(context) == 0)
		{
			handler.onError(process, "网络连接失败，请您稍后再试");
		}else{
			handler.onError(process, "");
		}
	}
}
