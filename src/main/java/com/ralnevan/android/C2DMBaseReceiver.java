/*
 * Receives push broadcasts and turns them into registration updates, listener callbacks or
 * status-bar notifications. The region comes from ServerConfig or, when that throws SDKException,
 * from the stored XMPP_REGION preference, and it picks the flow. JP follows C2DM, storing
 * registration IDs and handling receive intents, while CN treats every broadcast as a message.
 * With a foreground activity a message goes to the registered listener; otherwise
 * displayStatusBarNotification parses the intent into a RemoteNotificationPayload, queues it and
 * may post a notification with a downloaded icon. The static _context and _listener are shared by
 * all instances and the static helpers.
 */
package com.ralnevan.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.sydelix.androidpn.client.NotifacationQueue;
import com.sydelix.androidpn.client.NotificationCountRecord;
import com.ralnevan.android.Ralnevan.Region;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.social.common.RemoteNotification.RemoteNotificationListener;
import com.ralnevan.android.social.common.RemoteNotificationPayload;
import com.ralnevan.android.utils.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class C2DMBaseReceiver  extends BroadcastReceiver {

    // preference keys
    private static final String PREFERENCE = "com.google.android.c2dm";

    /**
     * Key under which the registration ID is kept in the PREFERENCE preference file.
     */
    private static final String REGISTRATION_ID_KEY = "dm_registration";
    
    private static final String TAG = "C2DMBaseReceiver";
    
    /**
     * Context of the latest onReceive; getRegistrationId and extractPayloadFromIntent read
     * preferences through it, so they depend on a broadcast having arrived first.
     */
    private static Context _context = null;
    
    /**
     * Fixed notification id; together with the collapse key used as tag it decides which earlier
     * notification a new one replaces.
     */
    public static final int C2DM_BASE_RECEIVER_NOTIFICATION_ID = 1;

    // Payload trasmitted from server
    public static final String STYLE_NORMAL = "normal";
    public static final String STYLE_LARGEICON = "largeIcon";
    
    /**
     * Receives messages that arrive while an activity is in the foreground; being static, one
     * listener serves every receiver instance.
     */
    private static RemoteNotificationListener _listener = null;

    public C2DMBaseReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.i(TAG, "Received Intent: " + intent.toString());
        _context = context;
        try {
            Region serverRegion = ServerConfig.getInstance().getRegion();
            if (serverRegion==Region.JP){
                if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
                    _handleRegistration(context, intent);
                } else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
                    _handleMessage(context, intent);
                }
            }else if (serverRegion==Region.CN){
                _handleMessage(context, intent);
            }
        
        } catch (SDKException e) {
            SharedPreferences prefs = _context.getSharedPreferences(
                    "client_preferences", 0);
            String region = prefs.getString("XMPP_REGION", Region.CN.name());
            if (region.equals(Region.JP.name())) {
                if (intent.getAction().equals(
                        "com.google.android.c2dm.intent.REGISTRATION")) {
                    _handleRegistration(context, intent);
                } else if (intent.getAction().equals(
                        "com.google.android.c2dm.intent.RECEIVE")) {
                    _handleMessage(context, intent);
                }
            } else if (region.equals(Region.CN.name())) {
                _handleMessage(context, intent);
            }
        }
    }
    
    public static void setListener(RemoteNotificationListener listener) {
        _listener = listener;
    }
    
    /**
     * Returns the stored ID only for the JP region with a known context; in every other case the
     * result is the empty string, so a CN install always gets "".
     */
    public static String getRegistrationId() {
        String registrationId = "";
        try {
            if (ServerConfig.getInstance().getRegion() == Region.JP) {
                if (_context != null) {
                    SharedPreferences prefs = _context.getSharedPreferences(PREFERENCE, 0);
                    registrationId = prefs.getString(REGISTRATION_ID_KEY, "");
                    if (registrationId.length() > 0) {
                        MLog.v(TAG, "Got stored C2DM registration key.");
                    } else {
                        MLog.v(TAG, "No stored C2DM registration key to be recovered.");
                    }
                } else {
                    MLog.v(TAG, "Context == null");
                }

            }
        } catch (SDKException e) {
            if (_context == null) return registrationId;
            SharedPreferences prefs = _context.getSharedPreferences(
                    "client_preferences", 0);
            String region = prefs.getString("XMPP_REGION", Region.CN.name());
            if (region.equals(Region.JP.name())) {
                if (_context != null) {
                    prefs = _context.getSharedPreferences(PREFERENCE, 0);
                    registrationId = prefs.getString(REGISTRATION_ID_KEY, "");
                    if (registrationId.length() > 0) {
                        MLog.v(TAG, "Got stored C2DM registration key.");
                    } else {
                        MLog.v(TAG, "No stored C2DM registration key to be recovered.");
                    }
                } else {
                    MLog.v(TAG, "Context == null");
                }

            }
        }
      
        return registrationId;
    }
    
    /**
     * Stores the ID only when the region is JP, with the same preference fallback as onReceive;
     * commit writes synchronously before returning.
     */
    protected static void setRegistrationId(Context context, String registrationId) {
        try {
            if (ServerConfig.getInstance().getRegion() == Region.JP) {
                SharedPreferences prefs = context.getSharedPreferences(PREFERENCE, 0); 
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(REGISTRATION_ID_KEY, registrationId);
                editor.commit();
                MLog.v(TAG, "C2DM registration key set");
            }
        } catch (SDKException e) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "client_preferences", 0);
            String region = prefs.getString("XMPP_REGION", Region.CN.name());
            if (region.equals(Region.JP.name())) {
                prefs = context.getSharedPreferences(PREFERENCE, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(REGISTRATION_ID_KEY, registrationId);
                editor.commit();
                MLog.v(TAG, "C2DM registration key set");
            }
        } 
    }
    
    /**
     * Builds the payload, queues it, and posts a notification only when the app has an icon and
     * its root activity is paused. _handleMessage runs it on a new thread, since it may download
     * an icon.
     */
    public static void displayStatusBarNotification(Context context, Intent intent) {
        // Let's extract resource ids of app name, app icon, and notification
        // icon.
        CharSequence contentTitle = "";
        int iconId = -1;
        try {
            // If the package lookup throws, the title stays empty and the icon stays -1, and an
            // icon of -1 suppresses the notification below.
            contentTitle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0) != null ? 
                    context.getPackageManager().getApplicationLabel(
                            context.getPackageManager().getApplicationInfo(context.getPackageName(), 0))
                    : 
                        "";
            iconId = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0) != null ? 
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).icon
                    : 
                        -1;
        } catch (Exception e){
            e.printStackTrace();
        }

        RemoteNotificationPayload payload = extractPayloadFromIntent(intent);
        if (payload == null) return;
        CharSequence message = payload.getMessage();
        CharSequence ticker = payload.getMessage();
        final CharSequence id = payload.getId();

        // Add notification to queue
        NotifacationQueue.getInstance().offer(payload);

        if (iconId > 0 && Ralnevan.isRootActivityPaused()) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification
            Notification n = new Notification(iconId, ticker,
                    System.currentTimeMillis());
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            n.defaults = 0;
            
            // Only new custom views introduced at Android 2.3 or above.
            int imageResId = context.getResources().getIdentifier(
                    "notification_image", "id", context.getPackageName());
            int titleResId = context.getResources().getIdentifier(
                    "notification_title", "id", context.getPackageName());
            int textResId = context.getResources().getIdentifier(
                    "notification_text", "id", context.getPackageName());
            int timeResId = context.getResources().getIdentifier(
                    "notification_time", "id", context.getPackageName());
            int layoutResId = -1;
            String time = "";
            // Large-icon notifications show the default short date and time, normal ones only the
            // clock time, such as "3:05 PM".
            if (STYLE_LARGEICON.equals(payload.getStyle())) {
                layoutResId = context.getResources().getIdentifier(
                        "notification_largeicon", "layout",
                        context.getPackageName());
                time = DateFormat.getInstance().format(new Date());
            } else {
                layoutResId = context.getResources().getIdentifier(
                        "notification_normal", "layout", context.getPackageName());
                SimpleDateFormat sdfDateTime = new SimpleDateFormat("h:mm a");
                time = sdfDateTime.format(new Date(System
                        .currentTimeMillis()));
            }

            // The custom layout is used only on API 9 or higher, when all five resources exist by
            // name in the app package, and when the payload has an icon URL or asks for the
            // large-icon style; otherwise the platform's standard layout is filled in.
            if (Build.VERSION.SDK_INT >= 9 && layoutResId > 0
                    && imageResId > 0 && titleResId > 0
                    && textResId > 0
                    && timeResId > 0
                    && ((payload.getIconUrl() != null && payload.getIconUrl()
                            .length() > 0) || STYLE_LARGEICON.equals(payload
                            .getStyle()))) {
                RemoteViews contentView = new RemoteViews(
                        context.getPackageName(), layoutResId);
                // An empty URL and a failed download both fall back to the app icon.
                if (payload.getIconUrl() == null || payload.getIconUrl().length() == 0) {
                    contentView.setImageViewResource(imageResId, iconId);
                } else {
                    Bitmap bm = _fetchImage(payload.getIconUrl());
                    if (bm != null) {
                        contentView.setImageViewBitmap(imageResId, bm);
                    } else {
                        MLog.e(TAG, "Invalid icon URL: " + payload.getIconUrl());
                        contentView.setImageViewResource(imageResId, iconId);
                    }
                }
                contentView.setTextViewText(titleResId, contentTitle);
                contentView.setTextViewText(textResId, message);
                contentView.setTextViewText(timeResId, time);
                n.contentView = contentView;
                n.contentIntent = pendingIntent;
            } else {
                n.setLatestEventInfo(context, contentTitle, message, pendingIntent);
            }
            // Tagged with the collapse key, so notifications with different keys coexist and one
            // with an equal key replaces the last.
            notificationManager.notify(payload.getCollapseKey(),
                    C2DM_BASE_RECEIVER_NOTIFICATION_ID, n);
            // Reports the receipt on a separate thread so the network call does not hold up this
            // one.
            new Thread() {
                @Override
                public void run() {
                    NotificationCountRecord
                            .requestNotificationCenterReceived(id.toString());
                }
            }.start();

        }
    }
    
    /**
     * Returns strDefault when the key is absent or maps to null.
     */
    private static String _getStringFromBundle(Bundle bundle, String key, String strDefault) {
        String out = bundle.getString(key);
        if (out == null)
            out = strDefault;
        return out;
    }
    
    /**
     * Here the region comes only from the XMPP_REGION preference, not from ServerConfig. Returns
     * null for any other stored region, or when a CN message is not valid JSON.
     */
    public static RemoteNotificationPayload extractPayloadFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        Region region = null;
        SharedPreferences prefs = _context.getSharedPreferences(
                "client_preferences", 0);
        String xmppregion = prefs.getString("XMPP_REGION", Region.CN.name());
                    
        if(xmppregion.equals(Region.JP.name())){
            region = Region.JP;
        }else if(xmppregion.equals(Region.CN.name())){
            region = Region.CN;
        } 
        
        RemoteNotificationPayload payload = null;
        if(region == Region.JP){
            //C2DM formate payload
            String message = _getStringFromBundle(bundle, "message", "");
            String style = _getStringFromBundle(bundle, "style", STYLE_NORMAL);
            String sound = _getStringFromBundle(bundle, "sound", "");
            String collapseKey = _getStringFromBundle(bundle, "collapseKey", "");
            String iconUrl = _getStringFromBundle(bundle, "iconUrl", "");
            
            Map<String, String> extras = new HashMap<String, String>();
            payload = new RemoteNotificationPayload(message);
            payload.setStyle(style);
            payload.setCollapseKey(collapseKey);
            payload.setIconUrl(iconUrl);
            payload.setSound(sound);
            
            try{
                // extras holds a JSON object string, and each value is stored through optString,
                // so {"level":5} becomes level -> "5". Invalid JSON leaves the map empty but keeps
                // the payload.
                JSONObject obj = new JSONObject(_getStringFromBundle(bundle, "extras", "{}"));
                for (Iterator iterator = obj.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    String val = obj.optString(key);
                    if (val != null) {
                        extras.put(key, val);
                    }
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            payload.setExtras(extras);
        }else if(region == Region.CN){
            // CN payloads carry one JSON string in NOTIFICATION_MESSAGE and the collapse key in
            // NOTIFICATION_ID. For {"message":"Hi","style":"largeIcon"} the payload gets message
            // Hi, style largeIcon, and an empty iconUrl and id.
            String messagefromOxigin = _getStringFromBundle(bundle, "NOTIFICATION_MESSAGE", "");
            String collapseKeyfromOxigin = _getStringFromBundle(bundle, "NOTIFICATION_ID", "");
                JSONObject obj;
                try {
                    obj = new JSONObject(messagefromOxigin);
                
                String style = obj.optString("style", STYLE_NORMAL);
                String iconUrl = obj.optString("iconUrl", "");
                String message = obj.optString("message", "");
                String id = obj.optString("id","");
                // The payload is first built with the whole JSON string, then setMessage replaces
                // it with the message field.
                payload = new RemoteNotificationPayload(
                        messagefromOxigin);
                payload.setStyle(style);
                payload.setMessage(message);
                payload.setCollapseKey(collapseKeyfromOxigin);
                payload.setIconUrl(iconUrl);
                payload.setId(id);
                Map<String, String> extras = new HashMap<String, String>();
                try{
                    JSONObject objFromOrigin = new JSONObject(obj.optString("extras", "{}"));
                    for (Iterator iterator = objFromOrigin.keys(); iterator.hasNext();) {
                        String key = (String) iterator.next();
                        String val = objFromOrigin.optString(key);
                        if (val != null) {
                            extras.put(key, val);
                        }
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
                payload.setExtras(extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        
    
        return payload;
    }

    /**
     * The dialog is built on Ralnevan's current activity; the context argument is only tested for
     * null.
     */
    private void _showAlert(final Context context, final String message) {
        if(context != null){
            AlertDialog alertDialog = new AlertDialog.Builder(Ralnevan.getCurrentActivity()).create();
            alertDialog.setTitle("C2DMBaseReceiver");
            alertDialog.setMessage(message);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int wich) {

                }
            });
            alertDialog.show();
        }
    }
    
    /**
     * Checked in order: an error extra wins over unregistered, and the ID is stored only when
     * neither is present.
     */
    private void _handleRegistration(Context context, Intent intent) {
        String registration = intent.getStringExtra("registration_id");
        if (intent.getStringExtra("error") != null) {
            // Registration failed, should try again later.
            MLog.e(TAG, "Error on registration:" + intent.getStringExtra("error"));

        } else if (intent.getStringExtra("unregistered") != null) {
            // unregistration done, new messages from the authorized sender will
            // be rejected
            MLog.v(TAG, "Unregistered.");

        } else if (registration != null) {
            setRegistrationId(context, registration);
            MLog.d(TAG, "Registration ID set: " + registration);
        }
    }
    
    /**
     * With a live foreground activity the queue is told to schedule its view and the listener is
     * called; otherwise a status-bar notification is built on a new thread.
     */
    private void _handleMessage(final Context context, final Intent intent) {
        Activity activity = Ralnevan.getCurrentActivity();

        // Activity is available in foreground.
        if (activity != null && !activity.isFinishing()) {
            
            NotifacationQueue.getInstance().scheduleView();

            _notificationOccurred(context, intent);
            
        } else {
            // The notification may fetch its icon over the network, which the main thread may not do.
            new Thread() {
                @Override
                public void run() {
                    displayStatusBarNotification(context, intent);
                }
            }.start();
        }
    }

    private void _notificationOccurred(Context context, Intent intent) {
        _notifyListenersOfReceive(context, intent);
    }
    
    /**
     * Passes the received intent on to the registered listener, if any.
     */
    private static void _notifyListenersOfReceive(Context context, Intent intent) {
        if (_listener != null) {
            _listener.handleReceive(context, intent);
        }
    }
    
    /**
     * Downloads and decodes an image and returns null on any failure, including a body
     * BitmapFactory cannot decode; the stream and connection are closed whenever they were opened.
     */
    private static Bitmap _fetchImage(final String url) {
        URL imageURL;
        Bitmap bm = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            imageURL = new URL(url);
            conn = (HttpURLConnection) imageURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException me) {
            MLog.e(TAG, "Image URL is malformed: " + url);
            me.printStackTrace();

        } catch (Exception ex) {
            MLog.e(TAG, "Image not found at URL: " + url);
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try { is.close(); } catch (IOException e) { }
            }
            if (conn != null) conn.disconnect();
        }
        
        return bm;
    }
}
