// Stand-in for cn.uc.gamesdk.model.request.PaywayUsageRequest (UC game SDK internal): the body of
// the query for the form of one way to pay (pay.charge.config.paywayUsage).
package cn.uc.gamesdk.model.request;

public class PaywayUsageRequest extends JsonBody {
	public void setPayway(int payway) {
		put("payway", payway);
	}
}
