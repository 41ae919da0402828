/*
 * Base for server requests. A subclass supplies the request string through getParameters, and
 * doRequest splits it into URL and body for the native PostRequest. getData then parses the reply
 * into an array or object field. getJSONObjData and getJSONObjDataWithoutMission add a progress
 * dialog when type is 0 and filter error replies by status; only getJSONObjData passes surviving
 * replies to judgeMissions. Context and handler are static and shared by every instance, and every
 * dialog is posted through that handler, so it must be set or resolvable before a request.
 */
package com.belrevex.sango.apis;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.sango;
import com.belrevex.sango.view.MyHardGuide;
import com.belrevex.sango.view.MyProgressDialog;
import com.belrevex.util.ErrorCode;
import com.belrevex.util.ShowDialogTool;
import com.belrevex.util.Tool;
import com.belrevex.util.ViewUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractDataProvider {
	
	
	private static final	String	TAG			= "AbstractDataProvider";
	protected boolean				needSign	= false;
	protected String				session_token;
	/**
	 * When non-null, doRequest uses the whole getParameters string as the URL and this value,
	 * minus its first character, as the body.
	 */
	protected String				Parameter;
	public int type; //0表示显示加载动画
	public String method;
	/**
	 * Hold this instance's last parsed reply of each shape; getData sets only the field matching
	 * the reply.
	 */
	private JSONArray				jsonArrayData;
	private JSONObject				jsonObjData;
	private static Context			mycontext;							//当前界面的context
	private static Handler			myhaHandler;	
	
	/**
	 * Set by getJSONObjDataWithoutMission to the last reply that passed error filtering while a
	 * context was set.
	 */
	public static JSONObject		jsonObjectDataForMission	= null;
	/** Checksum of the community app; ShowDialogTool's community button acts only while it is null. */
	public static String			myapi_md5;
	
	public AbstractDataProvider() {
		super();
		jsonArrayData = null;
		jsonObjData = null;
		session_token = null;
		Parameter = null;
	}
	
	/**
	 * Replaces the handler for all providers; later dialogs from any request are posted to it.
	 */
	public static void setHandler(Handler handler) {
		myhaHandler = null;
		myhaHandler = handler;
	}
	
	public static void setContext(Context context) {
		mycontext = null;
		mycontext = context;
	}
	
	
	
	protected JSONArray getJSONArrayData() {
		if(myhaHandler == null){
			myhaHandler = sango.handler;
		}
		
		getData();
		// Returns the field, so an object reply or failed request yields the array from an earlier
		// call on this instance, or null.
		return jsonArrayData;
	}
	
	
	/**
	 * 请求数据，并在此进行错误码过滤和任务解包处理
	 */
	protected JSONObject getJSONObjData() {
		// Handler fallback order: the setHandler value, then sango.handler, then the loading
		// screen's handler.
		if(myhaHandler == null){
			if(sango.handler != null){
				myhaHandler = sango.handler;
			} else {
				myhaHandler = LoginActivity.Loadinginstance.myHandler;
			}
		}
		
		
		if(type == 0 && mycontext != null){
			myhaHandler.post(new Runnable() {
				public void run() {
					// The context can be cleared between posting and running, so
					// sango.sangoinstance is used then.
					if(mycontext==null)
					{ mycontext = sango.sangoinstance;}
					
					MyProgressDialog.showbroadsword(mycontext);
				}
			});
		}
		// Runs on the calling thread; the progress dialog is only posted, so it shows and hides on
		// the handler's thread.
		getData();
		
		if(jsonObjData != null){
			Log.d("devuser", "=====jsonObjData is:"+jsonObjData.toString());
		}
		
		try {
			// Filtering runs only with a context and may set jsonObjData to null, so judgeMissions
			// sees only replies that passed; without a context replies reach it unfiltered.
			if (jsonObjData!=null) {
				if(mycontext != null) {
					showErrorDiaolog();
				}

			}
			if (jsonObjData != null) {
				judgeMissions(jsonObjData);

			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		if(type == 0 && mycontext != null){
			myhaHandler.post(new Runnable() {
				public void run() {
					MyProgressDialog.stopbroadsword();
				}
			});
		}
		return jsonObjData;
	}
	
	/**
	 * 只获取jsonObject的数据，不在此解包(不过滤)
	 */
	public JSONObject getJsonObjDataWithOutNothing() {
		// Only for object replies: an array reply makes this cast throw ClassCastException. No
		// progress dialog, status check or mission handling here.
		return (JSONObject) getData();
	}
	
	
	/**
	 * 不打开任务主界面
	 */
	protected JSONObject getJSONObjDataWithoutMission() {
		if(myhaHandler == null){
			myhaHandler = sango.handler;
		}
		
		if(type == 0 && mycontext != null){
			myhaHandler.post(new Runnable() {
				public void run() {
					MyProgressDialog.showbroadsword(mycontext);
				}
			});
		}
		
		getData();
		try {
			// Same filtering as getJSONObjData, but the surviving reply is kept in
			// jsonObjectDataForMission instead of going to judgeMissions.
			if (jsonObjData!=null) {
				if (mycontext != null) {
					showErrorDiaolog();
					if(jsonObjData != null){
						jsonObjectDataForMission = jsonObjData;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(type == 0 && mycontext != null){
			myhaHandler.post(new Runnable() {
				public void run() {
					MyProgressDialog.stopbroadsword();
				}
			});
		}
		return jsonObjData;
	}

	/**
	 *  错误弹框处理
	 * @throws JSONException 
	 */
	private void showErrorDiaolog() throws JSONException {
		// A reply without status is treated as an expired login and discarded.
		if(!jsonObjData.has("status")){
			myhaHandler.post(new Runnable() {
				@Override
				public void run() {
					ShowDialogTool.showDialog(mycontext, "", Tool.GetTool().getResourceString(R.string.loginIsExpired));
				}
			});
			jsonObjData = null;
			return;
		}

			// Status "1": errorcode is parsed as an int and mapped to a message before posting,
			// then the reply is cleared so the caller gets null; a non-numeric code throws
			// NumberFormatException, which the JSONException handlers do not catch.
			if (jsonObjData != null && jsonObjData.getString("status").toString().equals("1")) {
				final String errorCode = ErrorCode.getErrorStringByCode(Integer.parseInt(jsonObjData
							.getString("errorcode").toString()));

				
				myhaHandler.post(new Runnable() {
					@Override
					public void run() {
						ShowDialogTool.showDialog(mycontext, "", errorCode);
					}
				});
				jsonObjData = null;
			} else if (jsonObjData != null && jsonObjData.getString("status").toString().equals("300")) {
				// Status "300" shows the server's message but keeps the reply, so the caller still
				// receives it; any other status passes silently.
				final String errorCode = jsonObjData.getString("message")
						.toString();
				myhaHandler.post(new Runnable() {
					@Override
					public void run() {
						ShowDialogTool.showDialog(mycontext, "", errorCode);
					}
				});
			}

	}
	
	/**
	 * 任务解包
	 * @throws JSONException 
	 */
	public static void judgeMissions(JSONObject jsonObjData) throws JSONException{
		
		if(jsonObjData != null){
			
			Log.d("mission", "json=="+jsonObjData.toString());
			
			// Each listed id opens the award screen with second argument 2.
			if(jsonObjData.has("completeDailyTaskIds")){
				// 有任务（活动）已经完成
				JSONArray array = new JSONArray(jsonObjData.get("completeDailyTaskIds").toString());
				
				for(int i = 0; i<array.length(); i++){
					Cocos2dxActivity.showReceiveAwardsActivity(array.getInt(i)+"",2);
				}
			}

			// 每日任务列表
			if(jsonObjData.has("dailyMissionList")){
				JSONArray dailyMission = new JSONArray(jsonObjData.get("dailyMissionList").toString());
				JSONObject jsonObject = null;
				for(int i=0; i<dailyMission.length(); i++){
					jsonObject = dailyMission.getJSONObject(i);
					// Boolean.parseBoolean is true only for "true" in any letter case; any other
					// text counts as not completed.
					Boolean completed = Boolean.parseBoolean(jsonObject.getString("completed"));
					if(completed){	//如果完成
						Cocos2dxActivity.showReceiveAwardsActivity(jsonObject.getString("index"), 2);
					}
				}
			}
			
			// 任务已经完成
			if(jsonObjData.has("completeMissions")){
				// completeMissions takes precedence over missions, and only its first entry's
				// xmlId is shown, with argument 1.
				JSONArray joCompleteMissions = new JSONArray(jsonObjData.getString("completeMissions"));
				if(joCompleteMissions.length() > 0){
					JSONObject joOneMission = joCompleteMissions.getJSONObject(0);
					int missionID = Integer.parseInt(joOneMission.getString("xmlId").toString());
					Cocos2dxActivity.showReceiveAwardsActivity(missionID+"",1);
					
					Log.d("devuser", "completeMissions showReceiveAwardsActivity");
				}
			} else if(jsonObjData.has("missions")){
				
				JSONArray joMissions = new JSONArray(jsonObjData.getString("missions"));
				if(joMissions.length() > 0){
					if(MyHardGuide.getNewGuideHardView().mArrayList!=null){
					MyHardGuide.getNewGuideHardView().getXmlIdList().clear();
					}
					// Stops at the first mission whose currentCondition equals totalCondition;
					// unfinished ones before it set the guide's xmlId directly when there is one
					// mission, or join the guide's id list otherwise.
					for(int i=0; i<joMissions.length(); i++){
						JSONObject joOneMission = joMissions.getJSONObject(i);
						int totalCondition = Integer.parseInt(joOneMission.getString("totalCondition"));
						int currentCondition = Integer.parseInt(joOneMission.getString("currentCondition"));
						int xmlId = Integer.parseInt(joOneMission.getString("xmlId"));
						if(totalCondition == currentCondition){
							Cocos2dxActivity.showReceiveAwardsActivity(xmlId+"",1);
							
							break;
						} else {
							if(joMissions.length()==1){
							MyHardGuide.getNewGuideHardView().xmlId = xmlId = xmlId;
							}else if(joMissions.length() > 1){
							MyHardGuide.getNewGuideHardView().getXmlIdList().add(xmlId);
							}
						}
					}
					
					// With more than one collected id, the largest is used if it exceeds 13; otherwise
					// the pair 6 and 10 gives 6, and any other pair the larger of the first two.
					if((MyHardGuide.getNewGuideHardView().mArrayList!=null)
							&&(MyHardGuide.getNewGuideHardView().getXmlIdList().size()>1)){
						if(ViewUtils.getBigXmlId(MyHardGuide.getNewGuideHardView().getXmlIdList())>13){
							MyHardGuide.getNewGuideHardView().xmlId = ViewUtils.getBigXmlId(MyHardGuide.getNewGuideHardView().getXmlIdList());
							
						}else if(MyHardGuide.getNewGuideHardView().getXmlIdList().get(0) == 6
								&&MyHardGuide.getNewGuideHardView().getXmlIdList().get(1) == 10
								||MyHardGuide.getNewGuideHardView().getXmlIdList().get(0) == 10
								&&MyHardGuide.getNewGuideHardView().getXmlIdList().get(1) == 6){
								MyHardGuide.getNewGuideHardView().xmlId=6;
								
						}else{
							MyHardGuide.getNewGuideHardView().xmlId = MyHardGuide.getNewGuideHardView().getXmlIdList().get(0)>
							MyHardGuide.getNewGuideHardView().getXmlIdList().get(1) ? 
							MyHardGuide.getNewGuideHardView().getXmlIdList().get(0) :  MyHardGuide.getNewGuideHardView().getXmlIdList().get(1) ;
						
						}	
					}else if((MyHardGuide.getNewGuideHardView().mArrayList!=null)
							&&(MyHardGuide.getNewGuideHardView().getXmlIdList().size()==1)){
						// Example: missions [A unfinished, B finished] collects A, shows B's
						// award, then makes A's xmlId the guide's xmlId.
						MyHardGuide.getNewGuideHardView().xmlId = MyHardGuide.getNewGuideHardView().getXmlIdList().get(0);
					}
					
				}
			}
		
		}
	}
	

	protected Object getData() {
		String retStr = doRequest();
		// No reply clears jsonObjData; jsonArrayData keeps its value.
		if (retStr == null) {
			jsonObjData = null;
			return null;
		} else {
			// Shape is judged on the untrimmed reply but parsing trims it, so a reply starting
			// with whitespace falls into the neither case and shows the expired-login dialog.
			boolean isJsonArray = retStr.startsWith("[");
			boolean isJsonObject = false;
			if (!isJsonArray && retStr.startsWith("{")) {
				isJsonObject = true;
			}
			// 如果既不是JSONArray也不是JSONObject
			if (!isJsonArray && !isJsonObject) {
				
				myhaHandler.post(new Runnable(){
					@Override
					public void run() {
						ShowDialogTool.showDialog(mycontext, "", Tool.GetTool().getResourceString(R.string.loginIsExpired));
					}
				});
				return null;
			}
			// 解析为JSON
			try {
				if (isJsonArray) {
					jsonArrayData = new JSONArray(retStr.trim());
					return jsonArrayData;
				} else {
					jsonObjData = new JSONObject(retStr.trim());
					return jsonObjData;
				}
			} catch (JSONException e) {
				// 解析错误
				e.printStackTrace();
			}
		}
		// Reached after a parse failure; neither field is changed.
		return null;
	}
	
	/**
	 * Empty body, so no printfortest call produces output.
	 */
	public static void printfortest(String mis) {
		// 调试输出，当前不输出任何内容
	}
	

	/**
	 * Synchronized on the instance: calls on one provider run one at a time, but different
	 * providers are not serialized against each other.
	 */
	private synchronized String doRequest() {
		
		StringBuffer parameters = new StringBuffer(getParameters());
		
		printfortest(parameters.toString());
		
		String parametersforC;
		String urlforC=null;
		if(Parameter==null){
			// Example: "svc/get?id=5" gives URL "svc/get" and body "id=5"; with no "?" the body is
			// empty, and text after a second "?" is dropped.
			String[] result= parameters.toString().split("\\?");
			urlforC=result[0];
			if(result.length>1)
			{parametersforC=result[1];}else{
			parametersforC="";}
		}else{
			urlforC=parameters.toString();
			
			// Parameter must hold at least one character or substring throws; e.g. "?id=5" becomes
			// "id=5".
			parametersforC=Parameter.substring(1, Parameter.length());
			}
		
		printfortest("NetWork.getAuthTokenNative()=="+NetWork.getAuthTokenNative());
		
	String result=PostRequest(urlforC,parametersforC,sango.getheader(),this.type);
	printfortest("testuser"+result);
	// A null or empty reply shows the expired-login dialog and returns null, which getData turns
	// into a cleared jsonObjData.
	if(result==null||result.equals("")){
		myhaHandler.post(new Runnable() {
			public void run() {
				ShowDialogTool.showDialog(mycontext, "", Tool.GetTool().getResourceString(R.string.loginIsExpired));
				
			}
		});
		return null;
	}
		return result;
	}
	
	
	/**
	 * Implemented in native code; receives the split URL and body, the header string and the type
	 * value.
	 */
	private native String PostRequest(String url,String Parameter,String header,int type) ;
	/**
	 * Full request string, URL plus an optional "?" query, which doRequest splits.
	 */
	protected abstract String getParameters();
}
