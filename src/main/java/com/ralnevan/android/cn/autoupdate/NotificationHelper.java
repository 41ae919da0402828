/*
 * Shows a single status-bar notification for a download and updates it in place.
 * createNotification must run first, since it obtains the NotificationManager and builds the
 * Notification that progressUpdate then rewrites. Every call posts under the same ID, so each
 * update replaces the previous entry, and completed removes it.
 */
package com.ralnevan.android.cn.autoupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralnevan.android.cn.RalnevanResource;

public class NotificationHelper {
    private Context mContext;
    private NotificationManager mNotificationManager;
    private int NOTIFICATION_ID = 1;
    private Notification mNotification;
    
    private PendingIntent mContentIntent;
    
    private static NotificationHelper instance = null;
    
    private NotificationHelper( Context context ){
        mContext = context;
    }
    
    /**
     * Only the context from the first call is kept; later callers get the same instance whatever
     * context they pass.
     */
    public static NotificationHelper getIntance( Context context ){
        if( instance == null ){
            instance = new NotificationHelper( context );
        }
        
        return instance;
    }
    
    public void createNotification( Class<?> cls )
    {
        mNotificationManager = (NotificationManager) mContext.getSystemService( Context.NOTIFICATION_SERVICE );
        
        // create notification
        long when = System.currentTimeMillis();
        mNotification = new Notification( android.R.drawable.stat_sys_download, RalnevanResource.getInstance().getString("mbga_NotificationHelper_downloading"), when );
        
        // MAIN with the LAUNCHER category and REORDER_TO_FRONT brings an existing task for cls to
        // the front when the notification is tapped.
        Intent notificationIntent = new Intent( mContext, cls );
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        PendingIntent contentIntent = PendingIntent.getActivity( mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        mNotification.setLatestEventInfo( mContext, "Download state", "Starting download", contentIntent );
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }
    
    public void progressUpdate(int progress, int fileSize) {
        // Multiplying by a float avoids integer truncation before the division: progress 512 of
        // fileSize 2048 gives 25.
        int percentage = (int)(progress * 100.0f / fileSize);
        
        String status = RalnevanResource.getInstance().getString("mbga_NotificationHelper_text");
        // The resource format receives the percentage as a string, e.g. "25%", followed by the raw
        // progress value.
        status = String.format(status, String.valueOf(percentage)+"%", progress);
        
        // Up to API level 10 an empty PendingIntent is supplied here; newer levels pass null
        // instead.
        if( Build.VERSION.SDK_INT <= 10 ){
            PendingIntent intent = PendingIntent.getActivity( mContext, 0, null, 0);
            mNotification.setLatestEventInfo( mContext, RalnevanResource.getInstance().getString("mbga_NotificationHelper_status"), status, intent );
        } else {
            mNotification.setLatestEventInfo( mContext, RalnevanResource.getInstance().getString("mbga_NotificationHelper_status"), status, null );
        }
        
        mNotificationManager.notify( NOTIFICATION_ID, mNotification );
    }
    
    /*
     * Remove the notification from the status bar
     */
    public void completed()
    {
        if( mNotificationManager != null ) { mNotificationManager.cancel(NOTIFICATION_ID); }
    }
}
