// Stand-in for cn.uc.gamesdk.model.request.RefreshLoginRequest (UC game SDK internal): the body of
// a session renewal (ucid.user.refreshLogin).
package cn.uc.gamesdk.model.request;

public class RefreshLoginRequest extends JsonBody {
	public void setSid(String sid) {
		put("sid", sid);
	}
}
