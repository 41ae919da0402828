/*
 * Reports an order's payment result to the server and relays the outcome to a Handler. doMMPay
 * creates a NetTask, whose constructor sends message 10 on the calling thread; doInBackground
 * posts the form fields "str" and "sig" to notifyUrl and reduces the JSON reply to its "result"
 * string with ParseData; onPostExecute then sends message 9 for "1" and 11 for anything else,
 * including a failed request. "str" is the Base64 of "Order_id=<orderId>&device_id=16" and "sig"
 * is the first 16 characters of the MD5 of that Base64 text.
 */
package com.sydelix.mmpay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MMPayOrderResultHelper {
    final static String TAG = "MMPayHelper";
    /**
     * Both timeouts are in milliseconds, the unit HttpConnectionParams takes: 10 * 1000 gives ten
     * seconds.
     */
    final static int CONNECTION_TIMEOUT_SEC = 10 * 1000;
    final static int SOCKET_TIMEOUT_SEC = 10 * 1000;
    /** The address the pay result is posted to (a setting). */
    public static String notifyUrl = "http://ralnevan.cn/_api_notify_payResult";

    String orderId;
    Activity mActivity;
    Handler mHandler;
    
    public MMPayOrderResultHelper(Activity activity, Handler handler,
    	String orderid) 
    {
        orderId = orderid;
        mActivity = activity;
        mHandler = handler;
    }
    
    //执行计费过程应该运行在子线程内，防止主线程阻塞
    public void doMMPay() {
        NetTask netTask = new NetTask();
        // The single empty-string argument is ignored by doInBackground.
        netTask.execute(new String[] {""});
    }
    
    public String buildStrParameters() {
        StringBuffer sb = new StringBuffer();

        sb.append("Order_id=").append(orderId);
        sb.append("&device_id=").append(Utility.getDeviceId());
        
        String str = sb.toString();
        Log.d(TAG, "str--" + str);

        return str;
    }

    /**
     * Returns {base64, sig}; the signature is computed over the Base64 text rather than the raw
     * parameters, so a check of "sig" has to hash "str" exactly as sent.
     */
    public String[] getStr() {
    	String str = buildStrParameters();
        String base64 = Utility.buildBase64(str);
        String sig = Utility.buildMD5(base64);
        String ret [] = {base64,sig};
        return ret;
    }
    
    public String notifyServer(String u) {
    	try {
            HttpParams httpParameters = new BasicHttpParams();
            // Redirects are not followed; a redirect reply's body goes to ParseData as is.
            httpParameters.setBooleanParameter("http.protocol.handle-redirects", false);

            HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT_SEC);
            HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT_SEC);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(u);
            // Copies any cookies the WebView CookieManager holds for the server's host into the
            // request.
            String cookie = CookieManager.getInstance().getCookie("http://ralnevan.cn");
            String ua = "Mozilla/5.0 (Linux; U; Android 2.3.3; en-in; Build/GRI40) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
            httppost.setHeader("User-Agent", ua);
            httppost.setHeader("Cookie", cookie);
            Log.d(TAG, "User-Agent:" + ua);
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);  
            String s[] = getStr();
            nameValuePairs.add(new BasicNameValuePair("str", s[0]));  
            nameValuePairs.add(new BasicNameValuePair("sig", s[1])); 
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i(TAG, "@"+result);
            return result;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, timeouts included, yields "", which ParseData maps to null and
        // onPostExecute to message 11.
        return "";
    }
    
    class NetTask extends AsyncTask<String, Integer, String> {
    	
        public NetTask() {
        	// Runs on the thread that constructs the task, so message 10 reaches the Handler
        	// before the background request starts.
        	mHandler.obtainMessage(10).sendToTarget();
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            
            response = notifyServer(notifyUrl);
            return ParseData(response);
        }

        @Override
        protected void onPostExecute(String result) {
        	
            if (result != null) {
            	if (result.equals("1")) 
            		mHandler.obtainMessage(9).sendToTarget();
                else
                	mHandler.obtainMessage(11).sendToTarget();
            } else {
            	mHandler.obtainMessage(11).sendToTarget();
            }
        }

    }
    
    /**
     * Returns the "result" value as a string, or null for null or blank input, JSON without a
     * "result" key, or text that is not a JSON object. Example: {"result":1} gives "1" because
     * getString converts the number, and onPostExecute then sends message 9.
     */
    public static String ParseData(String response) {
        String result = null;
        try {
            if (response != null && !"".equals(response.trim())) {
                JSONObject myJsonObject = new JSONObject(response);
                if(myJsonObject.has("result"))
                {
                	 result = myJsonObject.getString("result");
                     Log.i("@2", "result:"+result);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
