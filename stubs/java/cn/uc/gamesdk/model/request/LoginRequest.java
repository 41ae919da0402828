// Stand-in for cn.uc.gamesdk.model.request.LoginRequest (UC game SDK internal): the body of a
// platform login (ucid.user.login).
package cn.uc.gamesdk.model.request;

public class LoginRequest extends JsonBody {
	public void setUid(String uid) {
		put("uid", uid);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
