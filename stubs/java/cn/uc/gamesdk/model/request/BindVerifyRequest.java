// Stand-in for cn.uc.gamesdk.model.request.BindVerifyRequest (UC game SDK internal): the body of
// the check that a game account is bound to a platform account (ucid.bind.verify).
package cn.uc.gamesdk.model.request;

public class BindVerifyRequest extends JsonBody {
	public void setSid(String sid) {
		put("sid", sid);
	}
}
