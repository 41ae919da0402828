// Stand-in for cn.uc.gamesdk.model.request.ChargeParams (UC game SDK internal): the body of a
// prepaid-card payment (pay.charge.card.pay).
package cn.uc.gamesdk.model.request;

public class ChargeParams extends JsonBody {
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

	public void setCardNo(String cardNo) {
		put("cardNo", cardNo);
	}

	public void setCardPwd(String cardPwd) {
		put("cardPwd", cardPwd);
	}

	public void setAmount(float amount) {
		put("amount", amount);
	}

	public void setPayWayId(int payWayId) {
		put("payWayId", payWayId);
	}

	public void setSid(String sid) {
		put("sid", sid);
	}
}
