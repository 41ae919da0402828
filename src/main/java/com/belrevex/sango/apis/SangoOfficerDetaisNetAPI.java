/*
 * Wraps five officer-related server calls behind one lazily created shared instance. Each call
 * sets the inherited type and method fields, builds the request string, fetches the reply through
 * the inherited provider and clears the request string. Four of them return the reply object as
 * is, or null, while resetOfficerWithdrawType reduces it to whether status is "2". Because the
 * instance is shared, each call overwrites the request state left by the previous one.
 */
package com.belrevex.sango.apis;

import com.belrevex.sango.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SangoOfficerDetaisNetAPI extends AbstractDataProvider{

	private static SangoOfficerDetaisNetAPI netService = null;
	/**
	 * 请求参数
	 */
	private String reqParameters;
	
	private SangoOfficerDetaisNetAPI() {}

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static SangoOfficerDetaisNetAPI getInstance() {

		if (null == netService) {
			netService = new SangoOfficerDetaisNetAPI();
		}
		return netService;
	}

	public JSONObject publicNetIntface(String groupName, String methodName,String message, int _type)
	{
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		JSONObject joR =super.getJSONObjData();
		// Clearing it after the fetch means getParameters returns null until the next call sets it
		// again.
		reqParameters = null;
		return joR==null?null:joR;
	}
	/**
	 * 
	 * 学习技能 重置技能 
	 */
	public JSONObject learnSkillRestSkill(String groupName, String methodName,String message, int _type)
	{
		
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		JSONObject joR =super.getJSONObjData();
		reqParameters = null;
		return joR==null?null:joR;
	}
	/**
	 * 解雇
	 */
	public JSONObject dismiss(String groupName, String methodName,String message, int _type)
	{
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		JSONObject joR =super.getJSONObjData();
		reqParameters = null;
		return joR==null?null:joR;
	}
	/**
	 * 换装
	 */
	public JSONObject changeEquip(String groupName, String methodName,String message, int _type)
	{
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		// Unlike the other calls here, this fetch goes through getJSONObjDataWithoutMission.
		JSONObject joR =super.getJSONObjDataWithoutMission();
		reqParameters = null;
	
		return joR==null?null:joR;
	}
	/**
	 * 重置武将类型
	 */
	public boolean resetOfficerWithdrawType(String groupName, String methodName,String message, int _type)
	{
		this.type=_type;
		method = "POST";
		reqParameters=Constants.sangoURL+groupName+"/"+methodName+message;	
		
		JSONObject joR =super.getJSONObjData();
		boolean flag = false;
		// A null reply yields false, as does a reply whose status is missing and so stays null.
		if(joR != null)
		{
			String status = null;
			try {
				status = joR.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			reqParameters = null;
			flag =  "2".equals(status);
		}
		return flag;
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}
}
