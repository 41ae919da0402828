// Stand-in for cn.uc.gamesdk.info.UCFriendList (UC game SDK): one page of platform friends and
// the count of all of them.
package cn.uc.gamesdk.info;

import java.util.List;

public class UCFriendList {
	private final int totalCount;
	private final List<UCFriendInfo> entityList;

	public UCFriendList(int totalCount, List<UCFriendInfo> entityList) {
		this.totalCount = totalCount;
		this.entityList = entityList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<UCFriendInfo> getEntityList() {
		return entityList;
	}
}
