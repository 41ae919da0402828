// Stand-in for com.tencent.qphone.base.remote.ToServiceMsg (Tencent mini SDK): one request of the
// mini SDK: the user (uin), the command, the app, its timeout, its numbers (a request id given
// here, the sequence number that the native side gives), extra values and the listener for the
// answer. It travels to the mini SDK's screens as an Intent extra; the listener stays behind.
package com.tencent.qphone.base.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;

public class ToServiceMsg implements Parcelable {
	private static final AtomicInteger requestIds = new AtomicInteger();
	public String uin;
	public String serviceCmd;
	public IBaseActionListener actionListener;
	public Bundle extraData = new Bundle();
	private int appId;
	private long timeout;
	private int requestSsoSeq;
	private int requestId;

	public ToServiceMsg(String serviceName, String uin, byte flag, String serviceCmd) {
		this(serviceName, uin, serviceCmd);
	}

	public ToServiceMsg(String serviceName, String uin, String serviceCmd) {
		this.uin = uin;
		this.serviceCmd = serviceCmd;
		this.requestId = requestIds.incrementAndGet();
	}

	public String getUin() {
		return uin;
	}

	public String getServiceCmd() {
		return serviceCmd;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public int getRequestSsoSeq() {
		return requestSsoSeq;
	}

	public void setRequestSsoSeq(int requestSsoSeq) {
		this.requestSsoSeq = requestSsoSeq;
	}

	public int getRequestId() {
		return requestId;
	}

	public Bundle getExtraData() {
		return extraData;
	}

	@Override
	public String toString() {
		return "ToServiceMsg uin:" + uin + " cmd:" + serviceCmd + " appId:" + appId
				+ " seq:" + requestSsoSeq + " id:" + requestId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uin);
		out.writeString(serviceCmd);
		out.writeInt(appId);
		out.writeLong(timeout);
		out.writeInt(requestSsoSeq);
		out.writeInt(requestId);
		out.writeBundle(extraData);
	}

	public static final Creator<ToServiceMsg> CREATOR = new Creator<ToServiceMsg>() {
		@Override
		public ToServiceMsg createFromParcel(Parcel in) {
			ToServiceMsg msg = new ToServiceMsg("", in.readString(), in.readString());
			msg.appId = in.readInt();
			msg.timeout = in.readLong();
			msg.requestSsoSeq = in.readInt();
			msg.requestId = in.readInt();
			msg.extraData = in.readBundle(ToServiceMsg.class.getClassLoader());
			return msg;
		}

		@Override
		public ToServiceMsg[] newArray(int size) {
			return new ToServiceMsg[size];
		}
	};
}
