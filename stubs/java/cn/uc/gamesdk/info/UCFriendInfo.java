// Stand-in for cn.uc.gamesdk.info.UCFriendInfo (UC game SDK): one platform friend.
package cn.uc.gamesdk.info;

public class UCFriendInfo {
	private long ucid;

	public long getUcid() {
		return ucid;
	}

	public void setUcid(long ucid) {
		this.ucid = ucid;
	}
}
