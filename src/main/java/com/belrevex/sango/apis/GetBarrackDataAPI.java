/*
 * Requests barrack state and turns the object reply into four maps in fixed order: footman, rider,
 * archer, special. getBarrack stores the request string before calling getJSONObjData, because
 * doRequest reads it back through getParameters. judgeparseJsonResult fills each map with the unit
 * count, training state, remaining time, number in training and a bingzhong index 0 to 3. The
 * result is null when the request fails, the reply was filtered out, or its status is not "2".
 */
package com.belrevex.sango.apis;

import com.belrevex.sango.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBarrackDataAPI extends AbstractDataProvider {

	private String reqParameters;

	public ArrayList<HashMap<String, Object>> getBarrack(String serviceName,String methodName,String param,int isPoPUpanimation) {
		// 0 makes getJSONObjData show the progress dialog around the request.
		type=isPoPUpanimation;
		method = "POST";
		// Parameter stays null, so param should start with "?": service "svc", method "m" and
		// param "?id=5" send URL sangoURL+"svc/m" with body "id=5".
		reqParameters = Constants.sangoURL + serviceName +"/"+ methodName + param;

		JSONObject result = super.getJSONObjData();

		ArrayList<HashMap<String, Object>> listGetBarrackData = null;
		try {
			listGetBarrackData = judgeparseJsonResult(result);
		} catch (JSONException e) {
			// A JSONException from a missing field leaves the result null.
			e.printStackTrace();
		}

		return listGetBarrackData;
	}

	@Override
	protected String getParameters() {
		return reqParameters;
	}


	private ArrayList<HashMap<String, Object>> judgeparseJsonResult(JSONObject result) throws JSONException {
		ArrayList<HashMap<String,Object>> listBarrackParsePutData = new ArrayList<HashMap<String,Object>>();

		HashMap<String,Object> map_footman = new HashMap<String,Object>();
		HashMap<String,Object> map_rider = new HashMap<String,Object>();
		HashMap<String,Object> map_archer = new HashMap<String,Object>();
		HashMap<String,Object> map_special = new HashMap<String,Object>();

		// status is read with getString, so a reply lacking it throws JSONException, caught in
		// getBarrack.
		if(result != null&&result.getString("status").equals("2")){

			// barrack, and trainingStateMap inside it, are read as strings and parsed again into
			// objects.
			JSONObject jo_barrack = new JSONObject(result.getString("barrack"));

			map_footman.put("footmanNum", Integer.parseInt(jo_barrack.getString("footmanNum")));
			map_rider.put("riderNum", Integer.parseInt(jo_barrack.getString("riderNum")));
			map_archer.put("archerNum", Integer.parseInt(jo_barrack.getString("archerNum")));
			map_special.put("specialNum", Integer.parseInt(jo_barrack.getString("specialNum")));

			// Each unit entry is JSON null, which getString returns as the text "null" and which
			// means no training, or an object with leftTrainingTime and trainingNum.
			JSONObject jo_TrainingStateMap = new JSONObject(jo_barrack.getString("trainingStateMap"));
			//如果不为空说明正在训练
			if(!jo_TrainingStateMap.getString("footman").equals("null")){
				JSONObject jo_footman =new JSONObject(jo_TrainingStateMap.getString("footman"));
				map_footman.put("type", "trainning");		
				map_footman.put("time", Double.parseDouble(jo_footman.getString("leftTrainingTime")));
				map_footman.put("num",  Integer.parseInt(jo_footman.getString("trainingNum")));
				map_footman.put("bingzhong",  0);
			}else{
				// Idle values: time -1.0 and num -1; bingzhong is set either way.
				map_footman.put("type", "free");		
				map_footman.put("time", -1.0);
				map_footman.put("num",  -1);
				map_footman.put("bingzhong",  0);
			}
			if(!jo_TrainingStateMap.getString("rider").equals("null")){
				JSONObject jo_rider =new JSONObject(jo_TrainingStateMap.getString("rider"));
				map_rider.put("type", "trainning");		
				map_rider.put("time", Double.parseDouble(jo_rider.getString("leftTrainingTime")));
				map_rider.put("num",  Integer.parseInt(jo_rider.getString("trainingNum")));
				map_rider.put("bingzhong",  1);
			}else{
				map_rider.put("type", "free");		
				map_rider.put("time", -1.0);
				map_rider.put("num",  -1);
				map_rider.put("bingzhong",  1);
			}
			if(!jo_TrainingStateMap.getString("archer").equals("null")){
				JSONObject jo_archer =new JSONObject(jo_TrainingStateMap.getString("archer"));
				map_archer.put("type", "trainning");		
				map_archer.put("time", Double.parseDouble(jo_archer.getString("leftTrainingTime")));
				map_archer.put("num",  Integer.parseInt(jo_archer.getString("trainingNum")));
				map_archer.put("bingzhong",  2);
			}else{
				map_archer.put("type", "free");		
				map_archer.put("time", -1.0);
				map_archer.put("num",  -1);
				map_archer.put("bingzhong",  2);
			}
			if(!jo_TrainingStateMap.getString("special").equals("null")){
				JSONObject jo_special =new JSONObject(jo_TrainingStateMap.getString("special"));
				map_special.put("type", "trainning");		
				map_special.put("time", Double.parseDouble(jo_special.getString("leftTrainingTime")));
				map_special.put("num",  Integer.parseInt(jo_special.getString("trainingNum")));
				map_special.put("bingzhong",  3);
			}else{
				map_special.put("type", "free");		
				map_special.put("time", -1.0);
				map_special.put("num",  -1);
				map_special.put("bingzhong",  3);
			}
			// List order gives indexes 0 to 3, the same as each map's bingzhong.
			listBarrackParsePutData.add(map_footman);
			listBarrackParsePutData.add(map_rider);
			listBarrackParsePutData.add(map_archer);
			listBarrackParsePutData.add(map_special);
			
		}else{
			listBarrackParsePutData = null;
		}

		return listBarrackParsePutData;
	}
}
