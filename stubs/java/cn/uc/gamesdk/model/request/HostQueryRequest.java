// Stand-in for cn.uc.gamesdk.model.request.HostQueryRequest (UC game SDK internal): the body of the
// query for the SDK servers' addresses (host.query).
package cn.uc.gamesdk.model.request;

public class HostQueryRequest extends JsonBody {
	public void setDebug(boolean debug) {
		put("debug", debug);
	}
}
