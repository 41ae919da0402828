package com.belrevex.util;

import android.app.Activity;
import android.os.Process;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{

	private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	Activity activity;
	
	public MyUncaughtExceptionHandler() {
	}
	public MyUncaughtExceptionHandler(Activity act) {
		activity = act;
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		// Without an activity, the exception is passed on to the previous default handler. With
		// one, the activity is finished and then the own process is killed.
		if (activity!=null) {
			System.out.println("activityactivityactivity调用了finish");
			activity.finish();
			Process.killProcess(Process.myPid());
		} else if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
