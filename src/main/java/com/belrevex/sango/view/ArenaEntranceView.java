/*
 * Shows a full-screen arena entrance dialog with a back button and two overlapping enter buttons,
 * gray and normal, and setEnterBtnByHours decides which one is visible. The single shared instance
 * holds the dialog and its buttons, so showArenaDialog must run before setEnterBtnByHours or
 * closeListDialog touches them. The back button, the back, menu and search keys, and
 * closeListDialog each dismiss the dialog and call sango.showFriendListStatic(0). The normal enter
 * button instead queues the native arena call and dismisses the dialog.
 */
package com.belrevex.sango.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.sango;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class ArenaEntranceView {


	private myDialog2 reNameDialog;
	private static ArenaEntranceView myInstance = null;
	private ImageButton enterBtnGray = null;
	private ImageButton enterBtnNormal = null;
	private ImageButton backBtn = null;
	
	/**
	 * Creates the shared instance on the first call; later calls return the same object, along
	 * with the dialog fields set by its last showArenaDialog.
	 */
	public static ArenaEntranceView getInstance() {
		if (myInstance == null) {

			myInstance = new ArenaEntranceView();

		}

		return myInstance;
	}
	
	/**
	 * Visibility changes only when hours is 18 to 23, and outside that window both buttons keep
	 * their state. Inside it, dayofWeek 2 or dayofMonth 1 shows the gray button. For example,
	 * hours 20 with dayofWeek 2 shows gray, and hours 20 with dayofWeek 4 and dayofMonth 10 shows
	 * normal.
	 */
	public void setEnterBtnByHours(int hours, int dayofWeek, int dayofMonth){
		if (hours>=18&&hours<=23) {
			if (dayofWeek==2||dayofMonth==1) {
				enterBtnGray.setVisibility(View.VISIBLE);
				enterBtnNormal.setVisibility(View.INVISIBLE);	
			}else {
				enterBtnGray.setVisibility(View.INVISIBLE);
				enterBtnNormal.setVisibility(View.VISIBLE);	

			}		
			
		} 
	}

	public void showArenaDialog(Context context,UserInfo userInfo) {

		// Each call builds a new dialog and rebinds the button fields, so the instance always
		// refers to the most recently shown dialog.
		reNameDialog = new myDialog2(context, R.style.Transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		View reNameView = inflater.inflate(R.layout.arenaentrance, null);
		backBtn = (ImageButton) reNameView.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				sango.showFriendListStatic(0);
				reNameDialog.dismiss();	
			}
		});
		
		enterBtnGray = (ImageButton) reNameView.findViewById(R.id.enterarenabtngray);
		enterBtnNormal = (ImageButton) reNameView.findViewById(R.id.enterarenabtn);
		enterBtnNormal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The native call is queued through Cocos2dxRenderer.postMessage rather than run
				// inside the Android click handler.
				Cocos2dxRenderer.postMessage(new Runnable() {

					public void run() {
							showLeiTaiLayerNative();   

					}
				});
				reNameDialog.dismiss();	
			}
		});
					
        reNameDialog.addContentView(reNameView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		reNameDialog.show();
	}
	
	private static native void showLeiTaiLayerNative();
	
	
	
	 class myDialog2 extends Dialog {


		 
	
	       public myDialog2(Context context, int theme) {
	           super(context, theme);       
	       }
	      @Override
	       public boolean onKeyDown(int keyCode, KeyEvent event) {
	      	                       	 		 
				// Each of these three keys dismisses the dialog and returns to the friend list,
				// and the key is still passed on to Dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_MENU||KeyEvent.KEYCODE_SEARCH==keyCode) {				
					reNameDialog.dismiss();		
					sango.showFriendListStatic(0);
			}
				return super.onKeyDown(keyCode, event);
		 }

	
	   }

       /**
        * Does nothing if no dialog was ever shown; otherwise it restores the friend list and
        * dismisses the last dialog.
        */
       public void closeListDialog(){
   	    if(reNameDialog!=null){
   	    	sango.showFriendListStatic(0);		    	
   	    	reNameDialog.dismiss();
   	    }
   	    
      }
 
}
