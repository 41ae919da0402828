/*
 * Static helpers for the pay code: device and subscriber identifiers read from Android system
 * services, the current network type, string builders that Base64-encode and MD5-sign parameters
 * through the Encrypt singleton, SMS sending, and simple input checks. getIMEI, getIMSI and getMac
 * turn a null value into "".
 */
package com.sydelix.mmpay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ralnevan.android.utils.Encrypt;

import java.lang.reflect.Method;

public final class Utility
{
    /**
     * Maps null to "" and trims, so " 42 " becomes "42".
     */
    public static String toParamStr(String param)
    {
        return param == null ? "" : param.trim();
    }
    
    /**
     * Shows nothing for null or blank text, so callers can pass an optional message directly.
     */
    public static void toast(Context mContext, String initService)
    {
        if(initService != null && !"".equals(initService.trim()))
        {
        
            Toast toast = Toast.makeText(mContext, initService, Toast.LENGTH_SHORT);
            toast.show();
            toast = null;
        }
    }
    
    public static String getIMEI(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = tm.getDeviceId();
        return result != null ? result : "";
    }
    
    public static String getIMSI(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = tm.getSubscriberId();
        return result != null ? result : "";
    }
    
    /**
     * Reads the "ro.serialno" system property by reflection on the hidden
     * SystemProperties.get(key, default); the result is "unknown" when the property is unset and
     * "" when the reflective call fails.
     */
    public static String getSerialNo(Context context)
    {
        String serialnum = "";
        try
        {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class<?>[] {String.class, String.class});
            // get is static, so the receiver passed to invoke is ignored.
            serialnum = (String) ( get.invoke(c, new Object[] {"ro.serialno", "unknown"}));
        }
        catch (Exception ignored)
        {
        }
        return serialnum;
    }
    
    public static String getAndroidId(Context context)
    {
        String androidId = "";
        try
        {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception ignored)
        {
        }
        
        return androidId;
    }
    
    public static String getMac(Context context)
    {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String result = wm.getConnectionInfo().getMacAddress();
        // Colons are stripped, so six colon-separated hex pairs become one 12-character string.
        return result != null ? result.replace(":", ""): "";
    }
    
    public static String getNetworkState(Context context)
    {  
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null)
        {
            // wifi first
            if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
            {
                NetworkInfo.State wifi = conMan.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI).getState();
                // CONNECTING counts as available too, so a link still being set up already reports
                // "WIFI" or "Mobile".
                if (wifi == NetworkInfo.State.CONNECTED
                        || wifi == NetworkInfo.State.CONNECTING)
                {
                    return "WIFI";
                }
            }
            if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
            {
                NetworkInfo.State mobile = conMan.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE).getState();
                if (mobile == NetworkInfo.State.CONNECTED
                        || mobile == NetworkInfo.State.CONNECTING)
                {
                    return "Mobile";
                }
            }
        }
        // Reached when the ConnectivityManager is missing or neither network type is connected or
        // connecting.
        return "Unknown";
    }
    
    public static String getPlatformOsVersion()
    {
        return Build.VERSION.RELEASE;
    }
    
    public static String getPlatformOs()
    {
        return "Android";
    }
    
    // Device type id sent to the server for Android
    public static int getDeviceId()
    {
        return 16;
    }
    
    public static String getDeviceName()
    {
        return Build.MODEL;
    }
    
    public static String getCarrier(Context context)
    {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = manager.getNetworkOperatorName();
        // An empty operator name is reported as "unknown".
        if (carrier.length() == 0)
        {
            carrier = "unknown";
        }
        return carrier;
    }

    /**
     * Both PendingIntents broadcast fixed actions, "SMS_SENT" and "SMS_DELIVERED", with request
     * code 0, so a receiver registered for those actions gets the send and delivery outcome. An
     * IllegalArgumentException from sendTextMessage, which SmsManager throws for an empty number
     * or text, is swallowed, so the caller gets no sign that nothing was sent.
     */
    public static void sendSMS(Context context, String number,String content) 
    {      
        String SENT = "SMS_SENT";      
        String DELIVERED = "SMS_DELIVERED";      
              
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,      
            new Intent(SENT), 0);      
              
        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,      
            new Intent(DELIVERED), 0);      
              
        SmsManager sms = SmsManager.getDefault(); 
        try
        {
            sms.sendTextMessage(number, null, content, sentPI, deliveredPI);
        }
        catch(IllegalArgumentException exception)
        {
            
        }
        
    } 
    /**
     * Builds "imsi=<IMSI>&imei=<IMEI>" with null values as empty, Base64-encodes it and replaces
     * every '=' padding character with ';', so an encoding ending in "==" ends in ";;".
     */
    public static String getMessageContent(String sIMSI, String sIMEI) {
        String sContent = "";
        sContent = "imsi=";
        sContent += toParamStr(sIMSI);
        sContent += "&imei=";
        sContent += toParamStr(sIMEI);
        String b64 = buildBase64(sContent);
        char c[] = {'='};
        return b64.replace(c[0], ';');
    }
    
    public static String buildMD5(String d) {
        Encrypt encrypt = Encrypt.getInstance();
        String s = encrypt.encryptMD5(d);
        // Keeps the first 16 characters of the digest; a null or shorter result becomes "".
        return s != null && s.length() >= 16 ? s.substring(0, 16) : "";
    }
    
    public static boolean isNickName(String nickname) {
        return nickname != null && !"".equals(nickname.trim());
    }
    
    public static boolean isPassword(String password) {
        // Only the trimmed text is checked for emptiness, while the 6 to 20 bound uses the raw
        // length, so "  abc  " (7 characters) passes and "abcde" fails.
        return password != null && !"".equals(password.trim()) ? password.length() >= 6 && password.length() <= 20 : false;
    }
    
    public static String buildBase64(String d) {
        Encrypt encrypt = Encrypt.getInstance();
        return encrypt.encryptBase64(d);
    }
}
