package cn.uc.gamesdk.handler;

import android.content.ContentValues;
import android.content.Context;

import cn.uc.gamesdk.config.ServerAddress;
import cn.uc.gamesdk.db.CmWapConfigDb;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.log.AccountPrefs;
import cn.uc.gamesdk.log.CodecUtil;
import cn.uc.gamesdk.log.DeviceInfo;
import cn.uc.gamesdk.log.FileLogger;
import cn.uc.gamesdk.log.ResponseChecker;
import cn.uc.gamesdk.model.GameContext;
import cn.uc.gamesdk.model.cmwap.JsonConfigResponse;
import cn.uc.gamesdk.model.cmwap.KulModel;
import cn.uc.gamesdk.model.request.ChargeRequest;
import cn.uc.gamesdk.model.request.QueryRequest;
import cn.uc.gamesdk.model.request.SdkRequestPacket;
import cn.uc.gamesdk.model.response.ResponseParser;
import cn.uc.gamesdk.net.HttpClient2;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CmWapChargeHandler {

    private static final String LOG_TAG = "CmWapChargeHandler";

    private static final String[] QUERY_COLUMNS = {
        "_id",
        "lastupdate",
        "mobilenum",
        "kvalue",
        "uvalue",
        "lvalue",
        "delaydown",
        "delaylogin",
        "imsi",
        "referurl",
        "downurl",
    };

    private String resultCode;
    private String resultMessage;
    private String orderId;

    private CmWapConfigDb cmwapDb;

    private KulModel cachedModel;
    private JsonConfigResponse queryResponse;

    private Context context;

    private boolean kulExpired = false;
    
    public CmWapChargeHandler(Context context) {
        cmwapDb = new CmWapConfigDb(context);
        this.context = context;
    }

    public String getResponseMessage() {
        return resultMessage;
    }

    public String getResponseCode() {
        return resultCode;
    }

    public String getOrderId() {
        return orderId;
    }
    
    private KulModel findModelByImsi() {
        KulModel ret = null;
        ArrayList<KulModel> kulModels = cmwapDb.queryAccounts(QUERY_COLUMNS, "lastupdate DESC");
        String imsi = DeviceInfo.getImsi(context);
        for (KulModel kulModel : kulModels) {
            if(kulModel.getImsi().trim().equalsIgnoreCase(imsi)){
                ret = kulModel;
                break;
            }
        }
        return ret;
    }
    
    public int initKul() {
        int ret = -1;
        cachedModel = findModelByImsi();
        if(cachedModel != null) {
            long diffmilis = System.currentTimeMillis() - cachedModel.getLastUpdate();
            if (diffmilis > 604800000) {
                ret = 2;
                kulExpired = true;
            }
        }else {
            ret = 0;
        }
        return ret;
    }
    
    public void setState(KulModel model) {
        cachedModel = model;
    }

    public int queryKul() {
        int ret = 1;
        SdkRequestPacket requestPacket = new SdkRequestPacket(context, "pay.charge.cmcc.queryKUL");

        QueryRequest query = new QueryRequest();
        query.setDeviceId(DeviceInfo.getDeviceId(context));
        query.setSid(GameContext.getInstance().getSession().getSid());

        requestPacket.setBody(query);

        int retries = 2;

        HttpClient2 client = new HttpClient2(context);
        String server = ServerAddress.getPayAddr();

        byte[] response = null;
        byte[] toSendBytes = CodecUtil.encode(requestPacket.toString());
        do {
            response = client.post(server, toSendBytes);
            retries--;
        }while(!ResponseChecker.isValid(response) && retries > 0);

        String resultString = CodecUtil.decode(response);
        if (resultString.length() > 0) {
            ResponseParser parser = new ResponseParser(resultString);
            String imsi = DeviceInfo.getImsi(context);
            if (parser.getState().getCode() == 1) {
                cachedModel = new KulModel();
                cachedModel.setImsi(imsi);
                JSONObject resJobj = (JSONObject) parser.getData();
                try {
                    String sid;
                    int result;
                    String content;
                    String url;
                    if (resJobj.has("sid")) {
                        sid = resJobj.getString("sid");
                        int expire;
                        if (resJobj.has("timeout")) {
                            expire = resJobj.getInt("timeout");
                        } else {
                            expire = 0;
                        }
                        GameContext.getInstance().getSession().updateSid(sid, expire);

                        if (resJobj.has("loginUrl")) {
                            url = resJobj.getString("loginUrl");
                            cachedModel.setLoginUrl(url);
                        }

                        if (resJobj.has("ua")) {
                            content = resJobj.getString("ua");
                            cachedModel.setUserAgent(content);
                        }
                        if (resJobj.has("result")) {
                            result = resJobj.getInt("result");
                        } else {
                            result = 1;
                        }
                        switch (result) {
                        case 0:
                            if (resJobj.has("payKey")) {
                                content = resJobj.getString("payKey");
                                cachedModel.setPayKey(content);
                                ret = -1;
                            }else {
                                ret = 1;
                            }
                            break;
                        default:
                            if (resJobj.has("downUrl")) {
                                url = resJobj.getString("downUrl");
                                cachedModel.setDownUrl(url);
                                if (resJobj.has("referUrl")) {
                                    url = resJobj.getString("referUrl");
                                    cachedModel.setReferUrl(url);
                                    if (resJobj.has("delayDown")) {
                                        int delayDown = resJobj.getInt("delayDown");
                                        cachedModel.setDelayDown(delayDown);
                                    }else {
                                        cachedModel.setDelayDown(30);
                                    }
                                    if (resJobj.has("delayLogin")) {
                                        int delayLogin = resJobj.getInt("delayLogin");
                                        cachedModel.setDelayLogin(delayLogin);
                                    }else {
                                        cachedModel.setDelayLogin(40);
                                    }
                                    ret = 0;
                                }else {
                                    ret = 1;
                                }
                            }else {
                                ret = 1;
                            }
                            break;
                        }
                    } else {
                        ret = 1;
                    }
                } catch (Exception e) {
                    FileLogger.warn(LOG_TAG, e.toString());
                    ret = 1;
                }
            }
        }

        return ret;
    }

    public int login() {
        int ret = -1;

        if (needsRefresh()) {
            if(cachedModel.getLoginUrl() != null && cachedModel.getLoginUrl().startsWith("http://")){
                HttpClient2 http = new HttpClient2(context, cachedModel.getUserAgent());
                String response = http.get(cachedModel.getLoginUrl(), new HashMap<String, String>(), "utf-8");
                int retry = 2;
                while(retry > 0 && http.getResponseCode() != HttpURLConnection.HTTP_OK){
                    response = http.get(cachedModel.getLoginUrl(), new HashMap<String, String>(), "utf-8");
                    retry--;
                }
                queryResponse = new JsonConfigResponse(response);
                if (queryResponse.getResultCode().trim().equalsIgnoreCase("0")) {
                    queryResponse.setMobileNum(cachedModel.getMobileNum());
                    String jsoncontentString = queryResponse.toJson();
                    if(jsoncontentString != null && jsoncontentString.length() > 0) {
                    	AccountPrefs.saveLoginInfo(context,jsoncontentString);	
                    }
                    ret = -1;
                } else {
                    ret = 0;
                }
            }else {
                ret = 0;
            }
        }

        return ret;
    }
    
    private boolean needsRefresh() {
        boolean flag = true;
        String str = AccountPrefs.getLoginInfo(context);
        if(str != null) {
			queryResponse = new JsonConfigResponse(str,true);
	        if (queryResponse.getMobileNum().equals(cachedModel.getMobileNum())) {
	            flag = queryResponse.isExpired();
	        }
        }
        return flag;
    }

    public String charge(float price, PaymentInfo payInfo) {
        
        String payResultString = "ORDER_FAIL_SUBMIT";
        
        SdkRequestPacket packet = new SdkRequestPacket(context, "pay.charge.cmcc.pay");

        ChargeRequest charge = new ChargeRequest();
        charge.setAmount(price);
        charge.setSid(GameContext.getInstance().getSession().getSid());
        charge.setPayKey(cachedModel.getPayKey());
        charge.setMobileNum(queryResponse.getMobileNum());
        charge.setToken(queryResponse.getToken());
        charge.setUserId(queryResponse.getUserId());
        charge.setCustomInfo(payInfo.getCustomInfo());
        charge.setGrade(payInfo.getGrade());
        charge.setRoleId(payInfo.getRoleId());
        charge.setRoleName(payInfo.getRoleName());

        packet.setBody(charge);

        int retries = 2;

        HttpClient2 client = new HttpClient2(context);
        String server = ServerAddress.getPayAddr();
        
        FileLogger.debug(LOG_TAG, "pay.charge.cmcc.pay request");

        byte[] response = null;
        byte[] toSendBytes = CodecUtil.encode(packet.toString());
        do {
            response = client.post(server, toSendBytes);
            retries--;
        }while(!ResponseChecker.isValid(response) && retries > 0);

        String resultString = CodecUtil.decode(response);
        if (resultString.length() > 0) {
            FileLogger.debug(LOG_TAG, resultString);
            ResponseParser parser = new ResponseParser(resultString);
            resultCode = String.valueOf(parser.getState().getCode());
            resultMessage = parser.getState().getMessage();
            if (parser.getState().getCode() == 1) {
                JSONObject resJobj = (JSONObject) parser.getData();
                if (resJobj.has("orderId")) {
                    try {
                        orderId = resJobj.getString("orderId");
                    } catch (JSONException e) {
                        orderId = "";
                        FileLogger.warn(LOG_TAG, e.toString());
                    }
                }else {
                    orderId = "";
                }
                String sid;
                try {
                    if (resJobj.has("sid") && resJobj.has("timeout")) {
                        int expire = resJobj.getInt("timeout");
                        sid = resJobj.getString("sid");
                        if(sid != null && sid.length() > 0 && expire > 0) {
                            GameContext.getInstance().getSession().updateSid(sid, expire);
                        }
                    }
                }catch(Exception e) {
                    FileLogger.warn(LOG_TAG, e.toString());
                }

                payResultString = "ORDER_SUCCESS_SUBMIT";
            }else {
                if(parser.getState().getMessage() != null) {
                    payResultString = parser.getState().getMessage();
                }else {
                    payResultString = "ORDER_FAIL_SUBMIT";
                }
            }
        }

        return payResultString;
    }

    public KulModel getState() {
        return cachedModel;
    }

    public JsonConfigResponse getResponse() {
        return this.queryResponse;
    }

    public void saveState() {
        String imsi = cachedModel.getImsi();
        ContentValues values = new ContentValues();
        values.put("delaylogin", cachedModel.getDelayLogin());
        values.put("kvalue", cachedModel.getPayKey());
        values.put("uvalue", cachedModel.getUserAgent());
        values.put("lvalue", cachedModel.getLoginUrl());
        values.put("imsi", cachedModel.getImsi());
        values.put("mobilenum", cachedModel.getMobileNum());
        values.put("referurl", cachedModel.getReferUrl());
        values.put("downurl", cachedModel.getDownUrl());
        values.put("delaydown", cachedModel.getDelayDown());
        values.put("lastupdate", System.currentTimeMillis());

        if (kulExpired) {
            cmwapDb.update("imsi", imsi, values);
        } else {
            cmwapDb.insert(values);
        }
    }

}
