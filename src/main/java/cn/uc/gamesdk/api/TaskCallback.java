package cn.uc.gamesdk.api;

import java.util.HashMap;

import org.apache.http.HttpResponse;

/**
 * 
 * @功能:定义API发请期间可能发生的事件
 * 
 */
public interface TaskCallback
{

	/**
	 * @param process
	 *            进程ID
	 */
	public Object onPreHandle(int process, HttpResponse response);

	/**
	 * 数据处理方式
	 * 
	 * @param hash
	 *            数据体
	 */
	public void onSuccess(int process, HashMap<String, String> hash);

	/**
	 * 出错的时候被调用
	 * 
	 * @param process
	 *            进程ID
	 * @param describe
	 *            错误描述
	 */
	public void onError(int process, String describe);

	/**
	 * onError和onSuccess前调用
	 */
	public boolean checkStatus(int process, String resultString);
}
