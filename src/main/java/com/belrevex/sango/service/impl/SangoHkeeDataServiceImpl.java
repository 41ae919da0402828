/*
 * Implements SangoHkeeDataService by forwarding each interface call to one of the API objects held
 * as fields, passing 0 as an extra argument and returning the result unchanged. Two further
 * feedback calls share requestFeedback. That helper gives the context to AbstractDataProvider,
 * queries PrivateDataAPI on a new thread, and hands either the reply text or a fixed failure text
 * to a callback on the main thread. Because the network call runs off the caller's thread, these
 * feedback calls can be started from the UI thread.
 */
package com.belrevex.sango.service.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.apis.GetBarrackDataAPI;
import com.belrevex.sango.apis.GetMessageAPI;
import com.belrevex.sango.apis.PrivateDataAPI;
import com.belrevex.sango.apis.SavePrivateDataAPI;
import com.belrevex.sango.apis.TrainPrivateAPI;
import com.belrevex.sango.apis.TransferAPI;
import com.belrevex.sango.apis.TransferSoldierAPI;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.util.SangoSimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 个性化数据相关
 *
 */
public class SangoHkeeDataServiceImpl implements SangoHkeeDataService {
    /**
     * These API objects are created once per service instance and reused by every call on it. The
     * feedback path instead builds a fresh PrivateDataAPI for each request.
     */
    SavePrivateDataAPI savePrivatedataAPI = new SavePrivateDataAPI();
    PrivateDataAPI privateDateAPI = new PrivateDataAPI();
    TrainPrivateAPI trainPrivateAPI = new TrainPrivateAPI();
    TransferAPI transferAPI = new TransferAPI();
    TransferSoldierAPI transferSolderAPI = new TransferSoldierAPI();
    GetMessageAPI getMessageAPI = new GetMessageAPI();
    GetBarrackDataAPI getbarrack=new GetBarrackDataAPI();


    @Override
    public JSONObject getWithoutMissionData(String server_address, String strID,	String map) {
        JSONObject json = privateDateAPI.getWithoutMission(server_address,strID,map,0);
        return json;
    }

    @Override
    public JSONObject getPrivateData(String url,String uri, String user_id) {
        JSONObject json = privateDateAPI.getPrivateData(url, uri, user_id,0);
        return json;
    }



    @Override
    public HashMap<String, Object> saveQuickenData(String server_address,String strID,	String map) {
        return savePrivatedataAPI.saveQuickenData(server_address, strID, map,0);
    }

    @Override
    public HashMap<String, Object> trainPrivate(String url, String uri, String user_id) {
        HashMap<String, Object> isSucceed = trainPrivateAPI.trainPrivate(url, uri, user_id,0);
        return isSucceed;
    }

    @Override
    public boolean requestIntensify(String url, String uri, String userID) {
        boolean isSucceed=privateDateAPI.requestIntensify(url, uri, userID,0);
        return isSucceed;
    }


    @Override
    public JSONObject Transfer(String url, String uri, String user_id) {
        JSONObject d = transferAPI.Transfer(url, uri ,user_id,0);
        return d;
    }

    @Override
    public String TransferSoldier(String url, String uri, String user_id) {
        String d = transferSolderAPI.TransferSoldier(url, uri, user_id,0);
        return d;
    }

    /**
     * Not part of the interface. Unlike TransferSoldier, it calls the three-argument
     * TransferSoldier overload, without the extra 0.
     */
    public String finishUpgradeAuxiliarycity(String url, String uri, String user_id){
        String d = transferSolderAPI.TransferSoldier(url, uri, user_id);
        return d;
    }

    @Override
    public ArrayList<HashMap<String, Object>> getMessage(String server_address,
                                                         String strID, String map, int jid) {
        // The extra 0 comes before jid, which is passed last.
        ArrayList<HashMap<String, Object>> list=getMessageAPI.getMessage(server_address,strID,map,0,jid);
        return list;
    }

    @Override
    public ArrayList<HashMap<String, Object>> getBarrack(String url, String uri,
                                                         String user_id) {
        ArrayList<HashMap<String, Object>> list=getbarrack.getBarrack(url, uri, user_id,0);
        return list;
    }

    @Override
    public JSONObject leaveAMessage(String server_address, String strID,
                                    String map) {
        JSONObject json=privateDateAPI.leaveAMessage(server_address,strID,map,0);
        return json;
    }

    @Override
    public JSONObject requestJsonData(String server_address, String strID, String map) {
        JSONObject json = privateDateAPI.getJsonWithOutNothing(server_address,strID,map,0);
        return json;
    }


    /**
     * The player's feedback records (messageService/getUserFeedback), asked on a background
     * thread; cb gets the reply text on the main thread. The reply's "data" holds the records
     * as JsonUtil.getFeeback reads them.
     */
    public void getContentList(Context context, SangoSimpleCallback cb) {
        // sango.userId is read at call time and sent as p0. With the other arguments this becomes
        // getPrivateData("messageService", "getUserFeedback", "?p0=" + userId, 0).
        requestFeedback(context, "getUserFeedback", "?p0=" + sango.userId, "获取反馈记录失败", cb);
    }

    /** Sends the player's feedback text (messageService/feedback) the same way. */
    public void submitHKeeper(String content, Context context, SangoSimpleCallback cb) {
        // Uri.encode escapes the free text, so characters such as &, = or spaces cannot split the
        // p1 value. userId is appended without encoding.
        requestFeedback(context, "feedback", "?p0=" + sango.userId + "&p1=" + Uri.encode(content), "提交失败", cb);
    }

    /** A null reply (no answer or an error status) is reported to cb as failed(failure). */
    private void requestFeedback(Context context, final String method, final String params,
                                 final String failure, final SangoSimpleCallback cb) {
        // Runs on the calling thread before the worker starts, so the context is set before the
        // request is made.
        AbstractDataProvider.setContext(context);
        // Bound to the main looper, so the callback runs on the UI thread whichever thread started
        // the request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. The service name goes in as url, the method as uri
                // and the query string as the user argument, followed by the usual 0.
                final JSONObject json = new PrivateDataAPI().getPrivateData("messageService", method, params, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // json is final and captured, so the posted runnable sees exactly the
                        // value the worker fetched.
                        if (json != null) {
                            cb.success(json.toString());
                        } else {
                            // failure is the fixed message chosen by the public caller, such as
                            // the text passed by getContentList.
                            cb.failed(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
