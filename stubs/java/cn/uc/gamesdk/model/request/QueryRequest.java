// Stand-in for cn.uc.gamesdk.model.request.QueryRequest (UC game SDK internal): the body of the
// query for the phone-bill pay key (pay.charge.cmcc.queryKUL).
package cn.uc.gamesdk.model.request;

public class QueryRequest extends JsonBody {
	public void setDeviceId(String deviceId) {
		put("deviceId", deviceId);
	}

	public void setSid(String sid) {
		put("sid", sid);
	}
}
