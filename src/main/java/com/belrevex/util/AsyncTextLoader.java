/*
 * Reports, once per second, the seconds left on an Officer's countdown. loadDrawable stores the
 * officer and callback, starts the shared Timer and computes one value at once. Each tick then
 * starts a thread that computes the value and posts it to the Handler, which hands it to the
 * callback.
 */
package com.belrevex.util;

import android.os.Handler;
import android.os.Message;

import com.belrevex.sango.model.proto.Officer;

import java.util.Timer;
import java.util.TimerTask;

public class AsyncTextLoader {
	 private ImageCallback imageCallback;
	 private Timer timer;
	 private Officer mGeneral;
     TimerTask task = new TimerTask(){   
		 public void run() {   
		    Countdown();
          }  
      }; 
     final Handler handler = new Handler() {
	          @Override
	          public void handleMessage(Message msg) {
	        	  int time = msg.getData().getInt("time");
	        	  imageCallback.imageLoaded(time,mGeneral);
	          }
	 };
		
	  public String loadDrawable(
	  					Officer general,
	                     ImageCallback imageCallback) {
	    	   // The single TimerTask can be scheduled only once, so later calls only replace the
	    	   // officer and callback that the running timer reads.
	    	   if (timer == null) {
		    		   timer = new Timer();
		    	   	   timer.schedule(task,0,1000);
	    	   }
	    	   this.imageCallback = imageCallback;
	    	   mGeneral = general;
		       setText(general);
	           return null;
	   }

	 private void Countdown() {
		 setText(mGeneral);
	 }
	 
	 private void setText(final Officer general) {
		 new Thread() {
		      public void run() {
		    	    double nowtime = System.currentTimeMillis()/1000.00;
					// Remaining time is tofreelefttime minus the seconds elapsed since timestamp,
					// truncated toward zero; for example 600 - (1100.5 - 1000) = 499.5 gives 499,
					// and the value turns negative once the time has run out.
					int time = (int) ((general.getTofreelefttime())-(nowtime-general.getTimestamp()));
		            Message mes = new Message();
		            mes.getData().putInt("time", time);
		            handler.sendMessage(mes);
		      }
		 }.start();
	 }
	   
	  public interface ImageCallback {
	      public void imageLoaded(int tim,Officer general);
	 }
}
