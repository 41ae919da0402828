package com.tencent.android.sdk.common;

import android.util.Log;

import com.tencent.android.sdk.AppInfoConfig;

/**
 * 
 * Logger统一管理类，在所有LOG的打印输出都放到这个类。
 * 在发到应用商店之前请关闭Logger开关
 * @hide
 */
public class Logger {
	/**
	 * Default tag used by the single-argument error and debug overloads.
	 */
	public final static String OpenSns = "OpenSdkLog";
	
	/**
	 * 打印错误级别的Log
	 * 
	 * <pre class="prettyprint">
	 * Thread thread = new Thread() {
	 * 	public void run() {
	 * 		try{
	 * 			//logic...
	 * 		} catch (Exception e){
	 * 			Logger.error(Logger.OpenSns, &quot;SDK logic error&quot;, e);
	 * 		}
	 * 	}
	 * }
	 * thread.start();
	 * </pre>
	 * 
	 * @param tag 			Log的tag
	 * @param msg	Log的主要信息
	 * @param tr    不是null的话会打印出他的调用栈
	 */
	public static void error(String tag, String msg, Throwable tr){
		// Every error and debug overload prints only while AppInfoConfig.B_LOG_OPEN is true. When
		// it is false, they do nothing.
		if(AppInfoConfig.B_LOG_OPEN){
			Log.e(tag, msg, tr);
		}
	}
	
	/**
	 * 打印错误级别的Log
	 * 
	 * <pre class="prettyprint">
	 * Thread thread = new Thread() {
	 * 	public void run() {
	 * 		try{
	 * 			//logic...
	 * 		} catch (Exception e){
	 * 			Logger.error(Logger.OpenSns, &quot;SDK logic error:&quot; + e.getMessage());
	 * 		}
	 * 	}
	 * }
	 * thread.start();
	 * </pre>
	 * 
	 * @param tag 			Log的tag
	 * @param msg   Log的主要信息
	 */
	public static void error(String tag, String msg){
		if(AppInfoConfig.B_LOG_OPEN){
			Log.e(tag, msg);
		}
	}
	
	/**
	 * 打印错误级别的Log
	 * 1、发布前要保证已经关闭初始化。2、打印出来的TAG是OpenSdkLog<br>
	 * <pre class="prettyprint">
	 * Thread thread = new Thread() {
	 * 	public void run() {
	 * 		try{
	 * 			//logic...
	 * 		} catch (Exception e){
	 * 			Logger.error(&quot;SDK logic error:&quot; + e.getMessage());
	 * 		}
	 * 	}
	 * }
	 * thread.start();
	 * </pre>
	 * @param msg   Log的主要信息
	 */
	public static void error(String msg){
		if(AppInfoConfig.B_LOG_OPEN){
			Log.e(OpenSns, msg);
		}
	}
	
	/**
	 * 打印调试级别的Log
	 * 
	 * <pre class="prettyprint">
	 * Thread thread = new Thread() {
	 * 	public void run() {
	 * 		try{
	 * 			//logic...
	 * 		} catch (Exception e){
	 * 			Logger.debug(Logger.OpenSns, &quot;logic is ok&quot;);
	 * 		}
	 * 	}
	 * }
	 * thread.start();
	 * </pre>
	 * 
	 * @param tag 			Log的tag
	 * @param msg	Log的主要信息
	 */
	public static void debug(String tag, String msg){
		if(AppInfoConfig.B_LOG_OPEN){
			Log.d(tag, msg);
		}
	}
	
	/**
	 * 打印调试级别的Log
	 * 1、发布前要保证已经关闭初始化。2、打印出来的TAG是OpenSdkLog<br>
	 * <pre class="prettyprint">
	 * Thread thread = new Thread() {
	 * 	public void run() {
	 * 		try{
	 * 			//logic...
	 * 		} catch (Exception e){
	 * 			Logger.debug(&quot;logic is ok&quot;);
	 * 		}
	 * 	}
	 * }
	 * thread.start();
	 * </pre>
	 * @param msg   Log的主要信息
	 */
	public static void debug(String msg){
		if(AppInfoConfig.B_LOG_OPEN){
			Log.d(OpenSns, msg);
		}
	}
	
	
	/**
	 * Unlike the other methods, logD ignores B_LOG_OPEN and always writes to the debug log, so it
	 * still prints when the switch is off.
	 */
	public static void logD(String tag, String msg){
		Log.d(tag, msg);
	}
}
