/*
 * Carries the request settings for a call. getParam copies the non-null ones into a parameter map
 * under short keys; oidKey, open_id and clientIp are not copied. tt defaults to "0" and format
 * defaults to "json".
 */
package com.tencent.android.sdk;

import java.util.HashMap;

public class RequestInfo {
	
	
	public String oidKey = null;
	
	public String open_id = null;
	
	public String termialType = null;	
	
	public String appId = null;
	
	public String platformId = null;
	
	public String clientIp = null;
	
	public String picCode = null;
	
	public String picSid = null;
	
	public String format = "json";
	public RequestInfo() {
		termialType = "0";
	}
	
	/**
	 * Existing entries with the same keys in param are overwritten.
	 */
	void getParam(HashMap<String,String> param) {
		if (termialType != null) {
			param.put("tt",  termialType);
		}
		
		if (appId != null) {
			param.put("appId",  appId);
		}
		if (format != null) {
			param.put("format",  format);
		}
		if (platformId != null) {
			param.put("platformId",  platformId);
		}
		if (picCode != null) {
			param.put("picCode",  picCode);
		}
		if (picSid != null) {
			param.put("picSid",  picSid);
		}
	}
}
