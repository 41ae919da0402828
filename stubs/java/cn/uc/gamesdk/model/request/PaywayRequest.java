// Stand-in for cn.uc.gamesdk.model.request.PaywayRequest (UC game SDK internal): the body of the
// query for the ways to pay (pay.charge.config.payway).
package cn.uc.gamesdk.model.request;

public class PaywayRequest extends JsonBody {
	public void setParam(String param) {
		put("param", param);
	}
}
