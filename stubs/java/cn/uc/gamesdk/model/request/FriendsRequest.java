// Stand-in for cn.uc.gamesdk.model.request.FriendsRequest (UC game SDK internal): the body of a
// friend-list page request (ucid.sns.getFriends).
package cn.uc.gamesdk.model.request;

public class FriendsRequest extends JsonBody {
	public void setSid(String sid) {
		put("sid", sid);
	}

	public void setType(int type) {
		put("type", type);
	}

	public void setPageIndex(int pageIndex) {
		put("pageIndex", pageIndex);
	}

	public void setPageSize(int pageSize) {
		put("pageSize", pageSize);
	}
}
