/*
 * Runs one HTTP call off the UI thread and reports the outcome to a TaskCallback on the UI thread.
 * request sends params to config's APIAddr with GET or POST, as config's requestType says, and
 * retries once on a non-200 status. It packs the body, status and timing into a map. onResponse
 * lets checkStatus judge the body, then calls onSuccess with the merged map or onError with the
 * status code.
 */
package cn.uc.gamesdk.api;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.net.INetClient;

import java.util.HashMap;

import org.apache.http.HttpStatus;

/**
 * 
 * @功能:发起API请求线程，本操作会向服务器发起请求，耗费一定的时间
 * 
 */
public class ApiTask extends AsyncTask<Void, Void, HashMap<String, String>>
{
	// Java调试用的TAG
	private static final String TAG = "APITask";

	// 服务于UI
	private TaskCallback handler;

	// Context
	private Context context;

	// 配置参数
	private HashMap<String, String> config;

	// 提交给服务器的参数
	private HashMap<String, String> params;

	// 网络通信接口
	private INetClient httpClient;

	// ID,用与在多请求同时调用的时候区分
	private int process;

	/**
	 * 
	 * @param ctx
	 *            上下文
	 * @param cfg
	 *            配置参数
	 * @param rHandler
	 *            UI回调handler
	 * @param param
	 *            提交给服务器的参数
	 * @param client
	 *            网络通信接口
	 * @param pro
	 *            id
	 */
	public ApiTask(Context ctx, HashMap<String, String> cfg, TaskCallback rHandler, HashMap<String, String> param, INetClient client, int pro)
	{
		this.context = ctx;
		this.config = cfg;
		this.handler = rHandler;
		this.params = param;
		this.httpClient = client;
		this.process = pro;
	}

	@Override
	protected HashMap<String, String> doInBackground(Void... params)
	{
		// 发送请求
		return request(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result)
	{
		onResponse(result);
	}

	/**
	 * 接口请求
	 * 
	 * @return 服务器返回内容、状态码及请求起止时间
	 */
	protected HashMap<String, String> request(Void... params)
	{
		// Stays empty when requestType is neither get nor post, because then no branch sends
		// anything.
		String result = "";
		// 最多请求两次，直到返回200
		int tryCount = 2;
		// Two attempts at most; for example, a 503 leaves tryCount at 1 and retries, and the
		// second attempt ends the loop whatever its status.
		do
		{
			// get
			if (config.get("requestType").toLowerCase().equals("get"))
			{
				result = httpClient.get(config.get("APIAddr"), this.params, "utf-8");
			}
			// post
			if (config.get("requestType").toLowerCase().equals("post"))
			{
				result = httpClient.post(config.get("APIAddr"), this.params, "utf-8");
			}
			tryCount -= 1;
		} while (tryCount > 0 && httpClient.getStatusCode() != HttpStatus.SC_OK);
		// The status and times come only from the last attempt.
		HashMap<String, String> retHashMap = new HashMap<String, String>();
		retHashMap.put("result", result);
		retHashMap.put("responsecode", String.valueOf(httpClient.getStatusCode()));
		retHashMap.put("startdatetime", String.valueOf(httpClient.getStartTime()));
		retHashMap.put("enddatetime", String.valueOf(httpClient.getEndTime()));
		return retHashMap;
	}

	/**
	 * 处理响应消息
	 * 
	 * @param result
	 *            服务器返回
	 */
	protected void onResponse(HashMap<String, String> result)
	{
		super.onPostExecute((HashMap<String, String>) result);
		String returnContentString = result.get("result");
		String responseCode = result.get("responsecode");
		// process is passed back unchanged, so one callback can tell its requests apart.
		if (handler.checkStatus(process, returnContentString))
		{
			HashMap<String, String> successHashMap = new HashMap<String, String>();
			successHashMap.putAll(result);
			// params are added after the response entries, so a param key named result,
			// responsecode, startdatetime or enddatetime overwrites that entry.
			successHashMap.putAll(params);
			handler.onSuccess(process, successHashMap);
		} else
		{
			// describe here is the HTTP status code as text, not a message.
			handler.onError(process, responseCode);
		}
	}
}
