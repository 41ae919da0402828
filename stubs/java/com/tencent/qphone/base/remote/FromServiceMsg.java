// Stand-in for com.tencent.qphone.base.remote.FromServiceMsg (Tencent mini SDK): the answer to a
// request of the mini SDK: success, or the failure's code and message; named attributes, the
// reply's bytes, the request's numbers and extra values.
package com.tencent.qphone.base.remote;

import android.os.Bundle;

import java.util.HashMap;

public class FromServiceMsg {
	private final String uin;
	private final String serviceCmd;
	public Bundle extraData = new Bundle();
	private final HashMap<String, Object> attributes = new HashMap<String, Object>();
	private int appId;
	private boolean success;
	private int businessFailCode;
	private String businessFailMsg;
	private int requestSsoSeq;
	private int requestId;
	private byte[] wupBuffer;

	public FromServiceMsg(String uin, String serviceCmd) {
		this.uin = uin;
		this.serviceCmd = serviceCmd;
	}

	public String getUin() {
		return uin;
	}

	public String getServiceCmd() {
		return serviceCmd;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setMsgSuccess() {
		success = true;
	}

	public void setBusinessFail(int resultCode, int failCode, String failMsg) {
		success = false;
		businessFailCode = failCode;
		businessFailMsg = failMsg;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getBusinessFailCode() {
		return businessFailCode;
	}

	public String getBusinessFailMsg() {
		return businessFailMsg;
	}

	public void addAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public void setRequestSsoSeq(int requestSsoSeq) {
		this.requestSsoSeq = requestSsoSeq;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void putWupBuffer(byte[] buffer) {
		wupBuffer = buffer;
	}
}
