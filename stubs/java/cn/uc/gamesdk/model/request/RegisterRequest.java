// Stand-in for cn.uc.gamesdk.model.request.RegisterRequest (UC game SDK internal): the body of a
// platform registration (ucid.user.register).
package cn.uc.gamesdk.model.request;

public class RegisterRequest extends JsonBody {
	public void setNickname(String nickname) {
		put("nickname", nickname);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
