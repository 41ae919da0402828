/*
 * Receives every response the native layer reports through onReceiveResp and turns it into
 * listener calls for the ToServiceMsg that started the request. The request is found by removing
 * its sequence from GlobalManager.pendingRequests, so each sequence is answered once unless the
 * captcha branch puts it back. Listeners that implement ServiceMsgListener get typed callbacks for
 * captcha, prompt, send and failure cases. Other listeners, and every success and transport-error
 * case, receive a FromServiceMsg that holds a result code and the native code.
 */
package com.tencent.qphone.base.kernel;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.FromServiceMsgFactory;
import com.tencent.qphone.base.util.SdkLog;
import com.tencent.qphone.base.util.ServiceMsgListener;

import java.util.HashMap;

/**
 * 回调消息分发
 * 
 *
 */
final class NativeResponseHandler extends JniInterface {
    
    /**
     * The superclass loads the native library and runs native onCreate; an exception here leaves
     * GlobalManager without a handler.
     */
    NativeResponseHandler(Context context, String appName, int appID, String imei,
            String imsi, String extInfo) throws Exception
    {
        super(context, appName, appID, imei, imsi, extInfo);

    }

    /**
     * onReceiveResp in JniInterface
     * 回调到此
     * retCode: retCode
     * retMsg: retMsg
     * seq: seq
     * uin: uin
     * serviceCmd: serviceCmd
     * attributes: attributes
     * response: wup响应包
     * ulCustumFlag: flag
     */
    @Override
    public void onReceiveResp(int retCode, String retMsg, int seq, String uin, String serviceCmd,
    							HashMap attributes, byte[] response, int ulCustumFlag) {
        // attributes must be non-null, because its size is read for this log line before any
        // branch.
        SdkLog.logInfo(GlobalManager.TAG, "onReceiveResp, code=" + retCode + ",note="
                 + retMsg + ",seq=" + seq + ",uin=" + uin + ",serviceCmd=" + serviceCmd
                 + ",attributes.size()=" + attributes.size());

    	// Because remove is used, a second response for the same seq, or one for an unknown seq,
    	// is logged and dropped.
    	ToServiceMsg tsm = (ToServiceMsg) GlobalManager.pendingRequests.remove(seq);
    	if(tsm==null){
    		SdkLog.logError(GlobalManager.TAG, "cannot find msg with seq " + seq);
    		return;
    	}
        IBaseActionListener listener = tsm.actionListener;
        FromServiceMsg fmsg;
        switch(retCode){
        // On success, the raw response buffer, the native attribute map and the flag go to the
        // listener inside the message, through onRecvFromMsg rather than onActionResult.
        case 0: {
            fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin,
                    serviceCmd, 
                    tsm.getAppId(),
                    1000,
                    1000,
                    retMsg,
                    null,
                    seq);
            fmsg.putWupBuffer(response);
            fmsg.addAttribute("map", attributes);
            fmsg.addAttribute("ulCustumFlag", ulCustumFlag);
            try{
                tsm.actionListener.onRecvFromMsg(fmsg);
            }catch(RemoteException e){
                SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
            } }
            break;
        // Transport-level failures all share result code 2001 and keep the native code as the
        // second code, e.g. a timeout gives (2001, -10001); they skip the ServiceMsgListener
        // callbacks.
        case ResultCode.ERR_NETWORK:
        case ResultCode.ERR_PACKET:
        case ResultCode.ERR_ENCRYPT:
        case ResultCode.ERR_DECRYPT:
        case ResultCode.ERR_TIMEOUT:
        case ResultCode.SERVER_BUSY:
            {
                fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin, serviceCmd, tsm.getAppId(), 2001, retCode, retMsg, null, seq);
                try{
                    listener.onActionResult(fmsg);
                }catch(RemoteException e){
                    SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
                }
            }
            break;
        // The native attributes must hold Integer values for nSsoSeq, nSvrSeqNo and nWupRequestID,
        // or unboxing throws; sid, tips and bin may be absent and then become null.
        case ResultCode.VERIFY_CODE_REQUIRED: {
            VerifyInfo info = new VerifyInfo();
            info.uin = uin;
            info.serviceCmd = serviceCmd;
            info.ssoSeq = ((Integer)attributes.get("nSsoSeq")).intValue();
            info.svrSeqNo = ((Integer)attributes.get("nSvrSeqNo")).intValue();
            info.wupRequestId = ((Integer)attributes.get("nWupRequestID")).intValue();
            info.sid = (String)attributes.get("sid");
            info.tips = (String)attributes.get("tips");
            info.pic = (byte[])attributes.get("bin");
            SdkLog.logDebug(GlobalManager.TAG, "recv verify info " + info);
            // Stored by uin, replacing any earlier challenge, for submitVerifyCode or
            // refreshVerifyCode to consume.
            GlobalManager.verifyInfos.put(uin, info);
            SdkLog.logDebug(GlobalManager.TAG, "normal ope of verify, put it again " +tsm);
            // The request was removed above; putting it back under the same seq lets a later
            // response with that seq still reach it.
            GlobalManager.pendingRequests.put(seq, tsm);
            if(listener instanceof ServiceMsgListener){
                ((ServiceMsgListener) listener).onCaptchaRequired(uin, info.pic, info.tips);
            }else{
                // Plain listeners get the picture, tip text and server ids in extraData instead.
                fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin, serviceCmd, tsm.getAppId(), 1001,
                        2002, retMsg, null, seq);
                fmsg.extraData.putByteArray("pic", info.pic);
                fmsg.extraData.putString("notestr", info.tips);
                fmsg.extraData.putInt("verifyAppSeq", info.svrSeqNo);
                fmsg.extraData.putString("verifySid", info.sid);
                fmsg.extraData.putInt("wupRequestId", info.wupRequestId);
                try{
                    listener.onActionResult(fmsg);
                }catch(RemoteException e){
                    SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
                }
            }
        } break;
        // The prompt text in retMsg goes to onVerifyResult; the request is not re-registered, so
        // this seq gets no further callbacks.
        case ResultCode.VERIFY_PROMPT: {
            if(listener instanceof ServiceMsgListener){
                ((ServiceMsgListener) listener).onVerifyResult(uin, retMsg);
            }else{
                fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin, serviceCmd, tsm.getAppId(), 2005,
                        2005, retMsg, null, seq);
                try{
                    listener.onActionResult(fmsg);
                }catch(RemoteException e){
                    SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
                }
            }
        } break;
        // Confirms a verify request was sent; typed listeners get only the uin.
        case ResultCode.SEND_VERIFY_OK:  {
            if(listener instanceof ServiceMsgListener){
                ((ServiceMsgListener) listener).onRequestSent(uin);
            }else{
                fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin, serviceCmd, tsm.getAppId(), 1002,
                        1002, retMsg, null, seq);
                try{
                    listener.onActionResult(fmsg);
                }catch(RemoteException e){
                    SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
                }
            }
        } break;
        // ServiceMsgListener gets a fixed message text instead of retMsg, while plain listeners
        // get retMsg with code 1009.
        case ResultCode.SEND_FAILED : {
            if(listener instanceof ServiceMsgListener){
                ((ServiceMsgListener) listener).onRequestError(uin, retCode, "发送失败");
            }else{
                fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin, serviceCmd, tsm.getAppId(), 1009, 1009, retMsg, null, seq);
                try{
                    listener.onActionResult(fmsg);
                }catch(RemoteException e){
                    SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
                }
            }
            break;
        }
        // Any other code, including REDIRECT, ERR_SESSION and ERR_SERVER, which have no case, is a
        // business failure: typed listeners get onBusinessFailure, others a message with 1001 and
        // the native code.
        default: {
            if(listener instanceof ServiceMsgListener){
                ((ServiceMsgListener) listener).onBusinessFailure(uin, retCode, retMsg);
            }else{
                fmsg = FromServiceMsgFactory.buildFromServiceMsg(uin, serviceCmd, tsm.getAppId(), 1001, retCode, retMsg, null, seq);
                try{
                    listener.onActionResult(fmsg);
                }catch(RemoteException e){
                    SdkLog.logErrorWithThrowable(GlobalManager.TAG, e.toString(), e);
                }
            } break;
        }
        }
    }

}
