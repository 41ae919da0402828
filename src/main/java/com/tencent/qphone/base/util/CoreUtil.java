/*
 * Helpers that store a uid in a request's extra data and build reply messages. A reply counts as a
 * success when the return code is 1000 and as a business failure, carrying the fail code and text,
 * otherwise; any payload is stored under the service command.
 */
package com.tencent.qphone.base.util;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class CoreUtil
{
    /**
     * setUid and getUid use the same literal as this constant, so the key has to stay identical in
     * all three places.
     */
    public static final String UID_KEY = "__CoreUtil_toMsg_Uid";

    public static void setUid(ToServiceMsg msg, int uid)
    {
        msg.getExtraData().putInt("__CoreUtil_toMsg_Uid", uid);
    }

    public static int getUid(ToServiceMsg msg)
    {
        // Returns -1 when no uid was stored.
        return msg.getExtraData().getInt("__CoreUtil_toMsg_Uid", -1);
    }

    public static FromServiceMsg buildFromServiceMsg(String uin, String serviceCmd, int appId, int retCode, int failCode, String failMsg, Object dto, int ssoSeq)
    {
        FromServiceMsg fromMsg = new FromServiceMsg(uin, serviceCmd);
        fromMsg.setAppId(appId);
        if (retCode != 1000)
            fromMsg.setBusinessFail(retCode, failCode, failMsg);
        else
            fromMsg.setMsgSuccess();
        if (dto != null)
            fromMsg.addAttribute(serviceCmd, dto);
        fromMsg.setRequestSsoSeq(ssoSeq);
        return fromMsg;
    }

    public static FromServiceMsg buildResponseMsg(ToServiceMsg toMsg, int retCode, int failCode, String failMsg, Object dto)
    {
        FromServiceMsg fromMsg = buildFromServiceMsg(toMsg.uin, toMsg.serviceCmd, toMsg.getAppId(), retCode, failCode, failMsg, dto, toMsg.getRequestSsoSeq());
        // The request id is copied along with uin, command, app id and SSO sequence, so the reply
        // carries the request's identifiers.
        fromMsg.setRequestId(toMsg.getRequestId());
        return fromMsg;
    }
    
}
