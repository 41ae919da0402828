/*
 * Callback for a call: it receives either the response text with its status code, or the
 * exception.
 */
package com.tencent.android.sdk;

public interface SdkHandler {
	public void onSuccess(String response, int statusCode);
	
	public void onFailure(SdkCallException e);
}
