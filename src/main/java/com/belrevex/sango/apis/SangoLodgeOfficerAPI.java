/*
 * Calls the inn endpoints that recruit officers and list lodged officers, and turns the results
 * into LodgeOfficer lists while updating shared static state. getRecruitGgeneral uses the fetch
 * without mission and parseJsonResultForRecruitGgeneral. That parser also adds the recruited
 * officer to the user, deducts gold, applies fame and posts a property-change notification.
 * getLodgeList uses the standard fetch and judgeparseJsonResult, which refreshes the inn timer and
 * luck point before choosing records by inn_type. Both paths write InnPanel.errorcode, and
 * parseJson may set InnPanel.ismingjiang.
 */
package com.belrevex.sango.apis;

import android.util.Log;

import com.belrevex.network.NetWork;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.Inn;
import com.belrevex.sango.model.LodgeOfficer;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.model.proto.UserInfo;
import com.belrevex.sango.panel.InnPanel;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SangoLodgeOfficerAPI extends AbstractDataProvider {

	private String reqParameters;
	public SangoLodgeOfficerAPI() {
	}
	public List<LodgeOfficer> getRecruitGgeneral(String controllerName,
			String methodName, String parameters, int type){
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL + controllerName + "/" + methodName
				+ parameters;
		JSONObject jo_result = super.getJSONObjDataWithoutMission();
		List<LodgeOfficer> list = null;
		try {
			list = parseJsonResultForRecruitGgeneral(jo_result);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return list;
	}
	public List<LodgeOfficer> getLodgeList(String controllerName,
			String methodName, String parameters, int type, int inn_type){
		this.type = type;
		this.method = "POST";
		this.reqParameters = Constants.sangoURL + controllerName + "/" + methodName
				+ parameters;
		JSONObject jo_result = super.getJSONObjData();
		List<LodgeOfficer> list = null;
		try {
			list = judgeparseJsonResult(jo_result, inn_type);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return list;
	}
	@Override
	protected String getParameters() {
		return reqParameters;
	}
	
	/** 根据网络请求返回的结果来进行解析 **/
	public List<LodgeOfficer> judgeparseJsonResult(JSONObject jo_result, int inn_type) throws JSONException {
		if(null == jo_result){
			return null;
		}
		if (jo_result.has("status")
				&& jo_result.getString("status").toString()
						.equals("2")) {
			// Resets the shared error code to 0 on success. A status other than "2" sets it to
			// 10017 instead.
			InnPanel.errorcode=0;
			JSONObject jo_Result = null;
			if (jo_result.has("inn")) {
				jo_Result = new JSONObject(jo_result.getString("inn"));
				// These inn values are updated before the inn_type check, so they change even when
				// no record list is returned.
				Inn.GetInn().nextRefreshLeftTime = Integer.parseInt(jo_Result.getString("nextRefreshLeftTime").toString());
				InnPanel.luck_numb = Integer.parseInt(jo_Result.getString("luckPoint").toString());
			}else{
				return null;
			}
			if(jo_Result.has("lodgeRecords")&&inn_type==1){
				JSONArray  ja = new JSONArray(jo_Result.getString("lodgeRecords").toString());
				return parseJsonsForLodgeOfficers(ja);
			}else if(jo_Result.has("cabinetLodgeRecord")&&inn_type==2){
				JSONObject jo = new JSONObject(jo_Result.getString("cabinetLodgeRecord").toString());
				return parseJsonsForCurrentLodgeRecords(jo);
			}else{
				return null;
			}
		} 
		else {
			InnPanel.errorcode=10017;
		}
		return null;
	}

	/** 根据网络请求返回的结果来进行解析 **/
	public List<LodgeOfficer> parseJsonResultForRecruitGgeneral(JSONObject jo_result) throws JSONException {
		if(null == jo_result){
			return null;
		}
		Log.e("kestrel", "recuritResult==" + jo_result.toString());
		if (jo_result.has("status")
				&& jo_result.getString("status").toString()
						.equals("2")) {
			InnPanel.errorcode=0;
			JSONObject jo = null;
			// Without recruitPrice, the method returns null before it touches the officer or the
			// user's gold.
			if (jo_result.has("recruitPrice")) {
				Inn.GetInn().recruitPrice = Integer.parseInt(jo_result.getString("recruitPrice").toString());
			}else{
				return null;
			}
			if (jo_result.has("officer")) {
				jo = new JSONObject(jo_result.getString("officer"));
				// The officer is parsed into the proto Officer type and appended to the current
				// user's officer list.
				Officer o = TransferAPI.parseOfficer(jo);
				UserInfo ui = com.belrevex.sango.model.UserInfo.getUserInfo_();
				ui.addOfficerlist(o);
				int hirePrice = 0;
				//判断武将id< 10 是代表普通招募
				//普通招募
				if(o.getXmlid() < 10){
					hirePrice = 600;
				}
				//名将招募
				else {
					hirePrice = 1500;
				}
				ui.getUser().getUserproperty().setGold(ui.getUser().getUserproperty().getGold() - hirePrice);
				// The user is saved only when fameAdd is present and not "0". The fame value, even
				// "0", is still passed to addUserFameNative.
				if(jo_result.has("fameAdd") && !jo_result.getString("fameAdd").toString().equals("0")){
					com.belrevex.sango.model.UserInfo.saveUserInfo_(ui);
				}
				if(jo_result.has("fameAdd")){
					Tool.addUserFameNative(Integer.parseInt(jo_result.getString("fameAdd").toString()));
				}
				// The change notification is posted only when this user object belongs to the
				// current network user.
				if(ui.getUser().getId() == NetWork.getCurrentUserNative()){
					SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
				}
				// Returns the currentLodgeRecords list when present, and null otherwise, even
				// after a successful recruit.
				if(jo_result.has("currentLodgeRecords")){
					JSONArray  ja = new JSONArray(jo_result.getString("currentLodgeRecords").toString());
					return parseJsonsForLodgeOfficers(ja);
				}
			}
			return null;
		} else {
			// For status "1", error codes 10017 and 10021 are copied into InnPanel.errorcode, and
			// 888 is mapped to 10021. Other codes leave it unchanged. A missing status key throws
			// JSONException here, which getRecruitGgeneral catches and turns into null.
			if (jo_result.getString("status").toString()
					.equals("1")) {
				if(jo_result.getString("errorcode").toString().equals("10017")){
					InnPanel.errorcode = 10017;
				}else if(jo_result.getString("errorcode").toString().equals("10021")){
					InnPanel.errorcode=10021;
				}else if(jo_result.getString("errorcode").toString().equals("888")){
					InnPanel.errorcode=10021;
				}
			}else{
				// 表示请求失败的，可以根据错误码来提示相应的内容
				AbstractDataProvider.printfortest("Request failed");
			}
			return null;
		}
	}
	
	
	
	/**
	 * Parses each element in order. On a JSONException, the list keeps the officers parsed before
	 * the failing element.
	 */
	private List<LodgeOfficer> parseJsonsForLodgeOfficers(JSONArray ja) {
		if (null == ja) {
			return null;
		}
		List<LodgeOfficer> LodgeOfficers = new ArrayList<LodgeOfficer>();
		JSONObject jo = null;
		try {
			int len = ja.length();
			
			for (int i = 0; i < len; i++) {
				jo = (JSONObject) ja.get(i);
				LodgeOfficers.add(parseJson(jo));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return LodgeOfficers;
	}

	/**
	 * Wraps the one cabinet record as a single-element list. If parsing it throws, the list is
	 * empty.
	 */
	private List<LodgeOfficer> parseJsonsForCurrentLodgeRecords(JSONObject jo) {
		if (null == jo) {
			return null;
		}
		List<LodgeOfficer> LodgeOfficers = new ArrayList<LodgeOfficer>();
		try {
			LodgeOfficers.add(parseJson(jo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return LodgeOfficers;
	}

	
	/**
	 * Every field arrives as a string and is parsed as an int. An officerXmlId above 10 sets the
	 * static ismingjiang flag to true. Nothing here sets it back to false, so it stays true for
	 * later parses.
	 */
	public static LodgeOfficer parseJson(JSONObject jo) throws JSONException {
		if (null == jo) {
			return null;
		}
		LodgeOfficer newLodgeOfficer = new LodgeOfficer();
		newLodgeOfficer.attack = Integer.parseInt(jo.getString("attack"));
		newLodgeOfficer.defence = Integer.parseInt(jo.getString("defence"));
		newLodgeOfficer.hp = Integer.parseInt(jo.getString("hp"));
		newLodgeOfficer.inbornSkillId = Integer.parseInt(jo.getString("inbornSkillId"));
		newLodgeOfficer.lodgeRecordId = Integer.parseInt(jo.getString("lodgeRecordId"));
		newLodgeOfficer.namePosition = Integer.parseInt(jo.getString("namePosition"));
		newLodgeOfficer.officerXmlId = Integer.parseInt(jo.getString("officerXmlId"));
		if(Integer.parseInt(jo.getString("officerXmlId")) > 10){
			InnPanel.ismingjiang = true;
		}
		newLodgeOfficer.skillNum = Integer.parseInt(jo.getString("skillNum"));
		
		return newLodgeOfficer;
	}

}
