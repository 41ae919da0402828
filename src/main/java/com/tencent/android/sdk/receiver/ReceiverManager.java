/*
 * Registers a broadcast receiver for the game hall's result action and relays its messages to the
 * Handler given to setResultHandler. That handler must be set before a broadcast arrives, because
 * onReceive posts to it. The registration flag is static and so shared by every instance: once any
 * instance registers, another instance's register call only logs until unregister clears the flag.
 */
package com.tencent.android.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.android.sdk.common.Logger;

/**
 * 接收大厅方转发的receiver的广播管理类
 * 
 * 1.提供注册，注销接收大厅广播，并接受广播
 * 2.提供接口设置转发的handler
 */
public class ReceiverManager {
	
	private static boolean bRegistered=false;
	private GameHallReceiver mResultReceiver = null;
	private Context mContext = null;
	private int appID = -1;
	private Handler mResultHandler=null;
	
	
	public ReceiverManager(Context context){
		mContext = context;
	}
	
	/**
	 * 注册大厅广播
	 */
	public void registerResultReceiver(){
		if(mResultReceiver== null && !bRegistered){
			
			mResultReceiver=new GameHallReceiver();
			IntentFilter filter = new IntentFilter("com.tencent.qqgame.action.hallreceiver");	
			
			// A null context returns before registering and leaves the flag false.
			if(mContext==null){
				Logger.error("in ReceiverManager registerResultReceiver() mContext is null !!");
				return;
			}
			mContext.registerReceiver(mResultReceiver, filter);	
			bRegistered=true;		
		}else{
			Logger.error("对大厅的广播已注册，不要重复注册！");
		}
	}
	
    /**
     * 注销大厅广播
     */
    public void unregisterResultReceiver(){
    	if(mContext==null){
			Logger.error("in ReceiverManager unregisterResultReceiver() mContext is null !!");
			return;
		}
    	if(!bRegistered){
    		Logger.error("对大厅的广播还未注册，不能注销！");
    		return;
    	}
    	// Clearing both the reference and the flag lets a later register call create and register
    	// a new receiver.
    	if (null != mResultReceiver) {
    		mContext.unregisterReceiver(mResultReceiver);
		}
    	mResultReceiver=null;
    	bRegistered=false;
    }

    /**
     * 设置转发的handle
     */
    public void setResultHandler(Handler handler){
    	mResultHandler=handler;
    }
    
	/**
	 * 从broadcase receeiver接受数据，并通过handler发送数据
	 */
    private class GameHallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				Bundle data = intent.getExtras();
				// Missing extras keys default to -1, and the game id is only logged.
				int msgId =  data.getInt("MSG_ID", -1);
				int appId = data.getInt("GAME_ID", -1);
				Logger.debug("--onReceive-- appId=" + appId + ",msgId=" + msgId);
				
				// Only msgId 2 is forwarded, with the whole Bundle as the message object, which
				// ReceiverGameHallHandler reads in its case 2.
				switch (msgId){
				case 2:
					mResultHandler.sendMessage(
							Message.obtain(mResultHandler, msgId, data));
					break;
				}
			}catch(Exception e){
				// Null extras or an unset result handler throws inside the try, and the exception
				// is only logged.
				Logger.error("onGameHallReceiver exception, msg:"+e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
