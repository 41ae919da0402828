// Stand-in for cn.uc.gamesdk.model.request.ChargeRequest (UC game SDK internal): the body of a
// phone-bill payment (pay.charge.cmcc.pay).
package cn.uc.gamesdk.model.request;

public class ChargeRequest extends JsonBody {
	public void setAmount(float amount) {
		put("amount", amount);
	}

	public void setSid(String sid) {
		put("sid", sid);
	}

	public void setPayKey(String payKey) {
		put("payKey", payKey);
	}

	public void setMobileNum(String mobileNum) {
		put("mobileNum", mobileNum);
	}

	public void setToken(String token) {
		put("token", token);
	}

	public void setUserId(String userId) {
		put("userId", userId);
	}

	public void setCustomInfo(String customInfo) {
		put("customInfo", customInfo);
	}

	public void setGrade(String grade) {
		put("grade", grade);
	}

	public void setRoleId(String roleId) {
		put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		put("roleName", roleName);
	}
}
