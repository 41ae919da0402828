/*
 * Shows a loading image and starts the sango activity, keeping itself in a static field so other
 * classes can finish it. When started with intent extra type 2, it finishes and ends the process
 * instead. Back and Home keys likewise finish it and kill the process.
 */
package com.belrevex.sango;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.util.MyHandlerThread;
import com.belrevex.util.MyUncaughtExceptionHandler;

public class LoadingForSangoActivity extends Activity  {
    MyHandlerThread localHandlerThread;
    Handler handler0;
    public static   LoadingForSangoActivity  Loadinginstance;
    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        Loadinginstance=this;
        // The type defaults to 1 when the extra is missing.
        int type=getIntent().getIntExtra("type", 1);
        if(type==2){
    		AbstractDataProvider.printfortest("调用了 LoadingActivity finsh");
    		this.finish();
    		
    		android.os.Process.killProcess(android.os.Process.myPid());
    		// System.exit does not return, so the layout below is never set for type 2.
    		System.exit(0);
    	}
        setContentView(R.layout.showloadingpng);
    	ImageView v= (ImageView) this.findViewById(R.id.show_loadingPng);
    	AbstractDataProvider.printfortest("LoadingForSangoActivity....onCreate");
        Intent it=new Intent(this,sango.class);
		startActivity(it);
       
    }
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			// 终止进程
            
   			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_HOME){
			finish();
			// 终止进程
            
   			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		AbstractDataProvider.printfortest("LoadingForSAngoActivity====onDestroy");
	}

	/**
	 * Starts a handler thread and installs a process-wide default uncaught-exception handler built
	 * with the static instance, so it must run after onCreate has set Loadinginstance.
	 */
	private void doUncaughtException() {
		localHandlerThread = new MyHandlerThread("com.belrevex.sango");
		localHandlerThread.start();
		handler0 = new Handler(localHandlerThread.getLooper());
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(Loadinginstance));
	}

}
