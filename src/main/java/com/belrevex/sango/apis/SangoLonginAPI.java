/*
 * Fetches a login auth token and registration data over POST. Both methods set the type, method
 * and the URL that getParameters returns. getAuthToken runs the fetch without mission and extracts
 * the token through judgeparseJsonResult. getRegisterData returns the raw JSON from the standard
 * fetch.
 */
package com.belrevex.sango.apis;

import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SangoLonginAPI extends AbstractDataProvider {

	// 请求地址的参数
	private String reqParameters = null;
    
	public SangoLonginAPI() {
	}
    
	public String getAuthToken(String controllerName,String methodName, String parameters, int type) {
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL+ controllerName + "/" + methodName+ parameters;
		JSONObject jo_result = super.getJSONObjDataWithoutMission();
		try {
			return judgeparseJsonResult(jo_result);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
	}
	
	
	public JSONObject getRegisterData(String controllerName,String methodName, String parameters, int type) {
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL+ controllerName + "/" + methodName+ parameters;
		JSONObject jo_result = super.getJSONObjData();
		return jo_result;
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}
  
	/** 根据网络请求返回的结果来进行解析 **/
	public String judgeparseJsonResult(JSONObject jo_result) throws JSONException {
		if(null == jo_result){
			return null;
		}
		
		if (jo_result.has("status")
				&& jo_result.getString("status").toString()
						.equals("2")) {
			if(jo_result.has("platformId")) {
				LoginActivity.setPlatformId(jo_result.getString("platformId").toString());
			}
			if(jo_result.has("authToken")){
				return jo_result.getString("authToken");
			}else{
				return null;
			}
		} else {
			// 表示请求失败的，可以根据错误码来提示相应的内容
			AbstractDataProvider.printfortest("Request failed");
		}
		return null;

	}

    
    
}
