// Stand-in for com.tencent.android.sdk.SdkCallException (Tencent open SDK, not served by any
// registry): the failure of an open-API call, with the API's own error code and its message (the
// HTTP status is taken but nothing reads it). Unchecked, as the SDK throws it without declaring it.
package com.tencent.android.sdk;

public class SdkCallException extends RuntimeException {
	public static final String ERR_MSG_PARAMATER = "参数错误";
	private final int internalErrorCode;

	public SdkCallException(int httpStatusCode, int internalErrorCode, String message) {
		super(message);
		this.internalErrorCode = internalErrorCode;
	}

	public int getInternalErrorCode() {
		return internalErrorCode;
	}
}
