/*
 * Captcha challenge stored per uin by NativeResponseHandler and consumed by GlobalManager's submit
 * and refresh calls, which send ssoSeq, wupRequestId, sid and svrSeqNo back to native code.
 */
package com.tencent.qphone.base.kernel;

/**
 * 验证信息
 * 
 *
 */
public class VerifyInfo {
    /**Pic data.*/
    public byte[] pic;
    /**Uin*/
    public String uin;
    /**svrSeqNo*/
    public int svrSeqNo;
    /**sid*/
    public String sid;
    /**Notes*/
    public String tips;
	public int ssoSeq;
	public int wupRequestId;
	public String serviceCmd;
	@Override
	public String toString() {
		return "uin:" + uin + " serviceCmd:" + serviceCmd + " ssoseq:" + ssoSeq
				+ " wupRequestID:" + wupRequestId + " vpic_sid:" + sid + " svrSeqNo:" + svrSeqNo
				+ " vpic_tips:" + tips;
		}
}
