/*
 * Holds the SDK's process-wide state and routes login and verification-code requests to the native
 * layer. init reads the app context and the device and subscriber identifiers, then creates the
 * single NativeResponseHandler. The three request methods first call checkReady, which runs
 * init(0) if init was never called and refuses work while enabled is false. A native call returns
 * either a request sequence or an error code: dispatchResult either stores the message in
 * pendingRequests under that sequence so the native callback can find it, or reports the error to
 * the message's listener at once. verifyInfos carries captcha state per uin from the callback that
 * asks for a code to the submit or refresh call that uses it.
 */
package com.tencent.qphone.base.kernel;

import android.content.Context;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.FromServiceMsgFactory;
import com.tencent.qphone.base.util.OAuthHelper;
import com.tencent.qphone.base.util.SdkLog;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mini SDK 全局管理类
 * 
 */
public class GlobalManager {
    /**
     * Also used as the log tag by NativeResponseHandler.
     */
    static final String TAG = "GlobalManagerImpl";

    public static final String defaultImsi = "00000";
    public static final int SDK_VERSION = 0x4c;

    static final String testStr = "test";
    static final String cmdStr = "cmdstr";
    public static final String requestHeader = "RequestHeader";
    static final String respondAuth = "RespondAuth";
    public static final String respondHeader = "RespondHeader";
    public static final String fixedDigits = "123";

    public static final int ZERO = 0x0;
    /**
     * When false, checkReady fails, so every request method returns -1 without touching native
     * code.
     */
    public static AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Set at the end of init; checkReady reads it to decide whether to initialize lazily.
     */
    static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Starts at a random value in 0..999.
     */
    public static final AtomicInteger seqGenerator = new AtomicInteger(new Random().nextInt(1000));
    /**
     * Maps a native sequence number, boxed as Integer, to the ToServiceMsg waiting for its
     * response; dispatchResult and the captcha branch of NativeResponseHandler add entries, and
     * the response callback removes them.
     */
    static ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
    /**
     * Maps uin to its latest captcha challenge; a new challenge replaces the old one, and submit
     * or refresh removes it, so each challenge is used at most once.
     */
    static ConcurrentHashMap verifyInfos = new ConcurrentHashMap();

    static Context appContext;
    static int appId;
    /**
     * Stays null if construction failed; init builds it only while it is null, so a later init
     * call tries again.
     */
    private static JniInterface jniInterface = null;
    private static String imsi = "";
    private static String operatorName = "";
    private static String imei = "";

    public static JniInterface getJniInterface(){
        return jniInterface;
    }

    /**
     * Synchronized, so two threads cannot both see jniInterface as null and each create a handler.
     */
    public static synchronized void init(int aid){
        SdkLog.logDebug(TAG,"try init "+SDK_VERSION+" LoginSdk");
        // OAuthHelper.ctx must already be set, because getSystemService is called on it next.
        appContext = OAuthHelper.ctx;
        appId = aid;
        TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Reading identifiers can throw, for example a SecurityException without phone-state
        // permission; the catch lets init continue with whatever was read.
        try{
            imsi = tm.getSubscriberId();
            operatorName = tm.getNetworkOperatorName();
        }catch(Exception e){
            SdkLog.logErrorWithThrowable(TAG, "get imsi error ", e);
        }
        if(imsi==null){
            imsi = "";
        }else{
            // Only the first five characters are kept, so a 15-digit value becomes its 5-digit
            // prefix before it is logged and passed to native code.
            if(imsi.length() > 5){
                imsi = imsi.substring(0, 5);
            }
        }
        SdkLog.logDebug(TAG, "imsi:" + imsi + " networkOperatorName:" + operatorName);

        // A thrown exception falls back to a random 15-digit value; the check below covers a null
        // or empty id the same way.
        try{
            setImei(tm.getDeviceId());
        }catch(Exception e){
            SdkLog.logErrorWithThrowable(TAG, "get imei error ", e);
            setImei(generateImei());
        }
        if(imei==null || imei.length() == 0){
            setImei(generateImei());
        }
        CoreUtil.prepare();

        try{
            if(jniInterface==null){
                // The constructor loads the native library and runs native onCreate, throwing if
                // that returns non-zero; "minimsf" becomes the data-directory name under the app's
                // files dir.
                jniInterface = new NativeResponseHandler(appContext, "minimsf", aid, imei, imsi, "");
            }
        }catch(Exception e){
            SdkLog.logErrorWithThrowable(TAG, "new JniInterface error",e);
        }
        CoreUtil.prepare(appContext);
        // Set even when the handler could not be created, so checkReady does not call init again.
        initialized.set(true);
        SdkLog.logDebug(TAG,"init "+SDK_VERSION+" LoginSdk finished.");
    }

    /**
     * Appends 15 independent random decimal digits as text, so leading zeros are kept, e.g.
     * "047...".
     */
    public static String generateImei(){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < 15; i++){
            sb.append(new Random().nextInt(10));
        }
        return sb.toString();
    }

    private static void setImei(String string){
        SdkLog.logDebug(TAG, "imei " + string);
        imei = string;
    }

    public static String getImei(){
        return imei;
    }

    public static int getAppIdValue(){
        return appId;
    }

    /**
     * Initializes with app id 0 if init was never called, then reports whether the SDK is enabled;
     * callers return -1 on false.
     */
    private static boolean checkReady(){
        boolean ready = true;

        if(!initialized.get()){
            SdkLog.logErrorMsg("must init GlobalManager at fitst");
            init(0);
        }
        if(!enabled.get()){
            SdkLog.logError(TAG, "mini sdk is suspended.");
            ready = false;
        }
        return ready;
    }

    /**
     * The three listed negative codes are reported straight to the listener with their own result
     * codes. Any other value, including other negative ones, is treated as a request sequence,
     * stamped on the message and stored. For example, a return of 42 stores msg under 42 so
     * NativeResponseHandler can match the later callback.
     */
    private static void dispatchResult(int result, ToServiceMsg msg){
        SdkLog.logDebug(TAG, "handleRequest recv seq " + result + ", " + msg);
        switch(result){
        default:
            msg.setRequestSsoSeq(result);
            pendingRequests.put(result, msg);
            SdkLog.logDebug(TAG, "handleRequest " + msg);
            break;
        case ResultCode.ERR_ILLEGAL_REQUEST:
            {
                FromServiceMsg fmsg = FromServiceMsgFactory.buildFromServiceMsg(msg.uin, msg.getServiceCmd(), msg.getAppId(), 1007, 1007,
                        "非法请求", null, msg.getRequestSsoSeq());
                try{
                    // A RemoteException is only printed; the message is not stored, so no later
                    // callback can reach it.
                    msg.actionListener.onRecvFromMsg(fmsg);
                }catch(RemoteException e){
                    e.printStackTrace();
                }
            }
            break;
        case ResultCode.ERR_ILLEGAL_SIGN:
            {
                FromServiceMsg fmsg = FromServiceMsgFactory.buildFromServiceMsg(msg.uin, msg.getServiceCmd(), msg.getAppId(), 2008, 2008,
                        "非法签名", null, msg.getRequestSsoSeq());
                try{
                    msg.actionListener.onRecvFromMsg(fmsg);
                }catch(RemoteException e){
                    e.printStackTrace();
                }
            }
            break;
        case ResultCode.ERR_NOT_IN_GRAY_LIST:
            {
                FromServiceMsg fmsg = FromServiceMsgFactory.buildFromServiceMsg(msg.uin, msg.getServiceCmd(), msg.getAppId(), 2008, 2008,
                        "号码不在灰度名单中", null, msg.getRequestSsoSeq());
                try{
                    msg.actionListener.onRecvFromMsg(fmsg);
                }catch(RemoteException e){
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * 发送登录请求
     */
    public static int sendLoginRequest(String uin, byte[] oauth, ToServiceMsg tsm) throws Exception{
        // Returns -1 when the SDK is suspended; otherwise returns the native result, which may be
        // a sequence or an error code.
        int result = -1;
        if(!checkReady()) return result;

        SdkLog.logDebug(TAG,"JniInterface.ulCustumFlag="+JniInterface.ulCustumFlag);

        // The command word list comes from the message's "__buFlag" extra, default 16; the custom
        // flag and attribute map are whatever JniInterface.setMap stored last.
        result = getJniInterface().loginTencentMicBlog(uin, oauth,
                tsm.extraData.getInt("__buFlag",16),
                (int)tsm.getTimeout(),
                JniInterface.ulCustumFlag, 
                JniInterface.mapOauth);

        dispatchResult(result, tsm);
        return result;
    }

    /**
     * 提交验证码
     */
    static int submitVerifyCode(ToServiceMsg tsm, String code){
        int result = -1;
        if(!checkReady()) return result;
        // remove rather than get, so a challenge is consumed by one attempt; if the server asks
        // again, a fresh one arrives through a new VERIFY_CODE_REQUIRED callback.
        VerifyInfo vinfo = (VerifyInfo) verifyInfos.remove(tsm.uin);
        if(vinfo==null){
            // With no stored challenge for this uin (never received, cancelled or already used),
            // the listener gets a 1001 message and -1 is returned without calling native code.
            FromServiceMsg fmsg = FromServiceMsgFactory.buildFromServiceMsg(tsm.uin, tsm.getServiceCmd(), tsm.getAppId(), 1001, 1001,
                    "号码无验证码信息", null, tsm.getRequestSsoSeq());
            try{
                tsm.actionListener.onRecvFromMsg(fmsg);
            }catch(RemoteException e){
                e.printStackTrace();
            }
            return result;
        }
        // Sends the server's sequence numbers and sid from the challenge back together with the
        // user's code.
        result = getJniInterface().sendVerifyCode(
                tsm.uin,
                tsm.serviceCmd,
                vinfo.ssoSeq,
                vinfo.wupRequestId,
                vinfo.sid,
                vinfo.svrSeqNo,
                code,
                (int)tsm.getTimeout());
        // A successful send registers the new sequence, so the verification response finds this
        // message.
        dispatchResult(result, tsm);
        return result;
    }

    /**
     * 刷新验证码
     */
    static int refreshVerifyCode(ToServiceMsg tsm){
        int result = -1;
        if(!checkReady()) return result;
        // Consumed in the same way as in submitVerifyCode.
        VerifyInfo vinfo = (VerifyInfo) verifyInfos.remove(tsm.uin);
        if(vinfo==null){
            FromServiceMsg fmsg = FromServiceMsgFactory.buildFromServiceMsg(tsm.uin, tsm.getServiceCmd(), tsm.getAppId(), 1001, 1001,
                    "号码无验证码信息", null, tsm.getRequestSsoSeq());
            try{
                tsm.actionListener.onRecvFromMsg(fmsg);
            }catch(RemoteException e){
                e.printStackTrace();
            }
            return result;
        }
        result = getJniInterface().referVerifyCode(
                tsm.uin,
                tsm.serviceCmd,
                vinfo.ssoSeq,
                vinfo.wupRequestId,
                vinfo.sid,
                vinfo.svrSeqNo,
                (int)tsm.getTimeout());
        dispatchResult(result, tsm);
        return result;
    }

    /**
     * 取消验证
     */
    public static void cancelVerify( String uin, int appid) throws Exception{
        // Only drops the stored challenge; any request still in pendingRequests stays there.
        verifyInfos.remove(uin);
    }

    /**
     * 有回调时交给回调处理，否则直接通知监听器
     */
    public static void dispatchCallback(ToServiceMsg tsm, FromServiceMsg fmsg, IBaseActionListener listener, ServiceCallback callback){
        // A ServiceCallback receives both messages through onResult; the plain listener is used
        // only when callback is null, and must then be non-null.
        if(callback!=null){
            callback.onResult(tsm, fmsg);
        }else{
            try{
                listener.onRecvFromMsg(fmsg);
            }catch(RemoteException e){
                SdkLog.logErrorWithThrowable(TAG, e.toString(), e);
            }
        }
    }
}
