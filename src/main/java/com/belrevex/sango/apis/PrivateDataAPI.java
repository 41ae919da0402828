/*
 * Wraps several POST endpoints that share one URL field. Each public method records the type,
 * method and the URL returned by getParameters, then calls one of three superclass fetch variants.
 * Most methods return the raw JSONObject. requestIntensify instead reduces the response to a
 * boolean through judgeparseJsonResult.
 */
package com.belrevex.sango.apis;

import com.belrevex.sango.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateDataAPI extends AbstractDataProvider {

	// 请求地址的参数
	private String reqParameters = null;
    
	public PrivateDataAPI() {
	}
    
	public JSONObject getJsonWithOutNothing(String controllerName,String methodName, String parameters, int type) {
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL+ controllerName + "/" + methodName+ parameters;
		JSONObject jo_result = super.getJsonObjDataWithOutNothing();
		return jo_result;
		
	}
	
	
	public JSONObject getWithoutMission(String controllerName,
			String methodName, String parameters, int type) {
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL
				+ controllerName + "/" + methodName + parameters;
		JSONObject jo_result = super.getJSONObjDataWithoutMission();
		return jo_result;
	}

	public JSONObject getPrivateData(String controllerName,
			String methodName, String parameters, int type) {
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL + controllerName + "/" + methodName
				+ parameters;
		JSONObject jo_result = super.getJSONObjData();
		return jo_result;
	}

	public JSONObject leaveAMessage(String controllerName, String methodName, String parameters, int type) {
		this.type = type;
		this.method = "POST";
		// Unlike the other calls, the parameters are not appended to the URL. They are stored in
		// the inherited Parameter field instead.
		this.reqParameters = Constants.sangoURL + controllerName + "/" + methodName;
		
		this.Parameter = parameters;
		JSONObject jo_result = super.getJSONObjData();
		return jo_result;
	}
	public boolean requestIntensify(String controllerName, String methodName, String parameters, int type){
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL + controllerName + "/" + methodName + parameters;
		JSONObject jo_result = super.getJSONObjData();
		try {
			return judgeparseJsonResult(jo_result);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		// Reached only when parsing throws a JSONException.
		return false;
	}
	
	@Override
	protected String getParameters() {
		return reqParameters;
	}
  
	/** 根据网络请求返回的结果来进行解析 **/
	public boolean judgeparseJsonResult(JSONObject jo_result) throws JSONException {
		if(null == jo_result){
			return false;
		}
		
		if (jo_result.has("status")
				&& jo_result.getString("status").toString()
						.equals("2")) {
			if(jo_result.getString("isSuccess").toString().equals("true")) {
				return true;
			}
			else if(jo_result.getString("isSuccess").toString().equals("false")) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

    
    
}
