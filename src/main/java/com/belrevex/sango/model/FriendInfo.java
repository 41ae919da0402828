/*
 * Models a player in the friend system, and through one lazily created shared instance from
 * GetFriendInfo it keeps three lists of such players: user friends, net friends and followed
 * players. Each list has add and clear, and the user-friend, net-friend and followed lists also
 * have a sort by rank in ascending order. The getters hand out the lists themselves, so callers
 * see and change the shared contents. Each entry is itself a FriendInfo carrying the per-player
 * fields and its own three lists, which stay empty unless something fills them.
 */
package com.belrevex.sango.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendInfo {

	private List<FriendInfo> m_userFriendList = new ArrayList<FriendInfo>();
	private List<FriendInfo> m_netFriendList = new ArrayList<FriendInfo>();
	private List<FriendInfo> m_followedList = new ArrayList<FriendInfo>();
	private static FriendInfo friendInfo = null;

	private String platformId;/* 用户ID */
	private int userId;/* 游戏服务器用户Id */
	private boolean isVip; /* 是否是VIP用户 */
	private int vipLevel; /* VIP等级 */
	private boolean isYearVip; /* 是否为年费用户 */
	private boolean isFollowed; /* 是否已经关注 */
	private String userName; /* 用户名 */
	private int country; /* 用户国家,关系国家 */
	private String imageUrl; /* 头像 */
	private int rank; /* 用户等级 */

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * every caller reads and fills the same three lists.
	 */
	public static FriendInfo GetFriendInfo() {
		if (friendInfo == null) {
			friendInfo = new FriendInfo();
		}
		return friendInfo;
	}

	/**
	 * 用户好友信息
	 * 
	 * @return 用户好友List
	 */
	public List<FriendInfo> getList_userFriend() {
		return m_userFriendList;
	}

	/**
	 * @param fr
	 *            加入用户好友list
	 */
	public void insertUserFriendList(FriendInfo fr) {
		m_userFriendList.add(fr);
	}

	/**
	 * 清用户好友list
	 */
	public void clearUserFrienList() {
		m_userFriendList.clear();
	}

	/**
	 * 按等级排序
	 */
	public void sortUserFriendList() {
		// Sorts by rank in ascending order, and the sort is stable because Collections.sort is
		// stable: ranks 5, 2, 5 become 2, 5, 5, with the two 5s kept in their old order. The final
		// 0 is unreachable because equal and greater ranks are caught first.
		Collections.sort(m_userFriendList, new Comparator<FriendInfo>() {
			public int compare(FriendInfo arg0, FriendInfo arg1) {
				return arg0.getRank() == arg1.getRank() ? 0
						: (arg0.getRank() > arg1.getRank() ? 1 : (arg0
								.getRank() < arg1.getRank() ? -1 : 0));
			}
		});
	}

	/**
	 * 网络好友信息
	 * 
	 * @return 网络好友List
	 */
	public List<FriendInfo> getList_netFriend() {
		return m_netFriendList;
	}

	/**
	 * 
	 * @param fr
	 *            加入网络好友list
	 */
	public void insertNetFriendList(FriendInfo fr) {
		m_netFriendList.add(fr);
	}

	/**
	 * 清网络好友list
	 */
	public void clearNetFrienList() {
		m_netFriendList.clear();
	}

	/**
	 * 按等级排序
	 */
	public void sortNetFriendList() {
		// Uses the same rank comparison as the user-friend sort, so a change to the ordering has
		// to be made in all three sort methods to keep the lists consistent.
		Collections.sort(m_netFriendList, new Comparator<FriendInfo>() {
			public int compare(FriendInfo arg0, FriendInfo arg1) {
				return arg0.getRank() == arg1.getRank() ? 0
						: (arg0.getRank() > arg1.getRank() ? 1 : (arg0
								.getRank() < arg1.getRank() ? -1 : 0));
			}
		});
	}

	/**
	 * 关注网络好友信息
	 * 
	 * @return 关注List
	 */

	public List<FriendInfo> getList_followed() {
		return m_followedList;
	}

	public void insertFollowedList(FriendInfo fr) {
		m_followedList.add(fr);
	}

	public void clearFollowedList() {
		m_followedList.clear();
	}

	/**
	 * 按等级排序
	 */
	public void sortFollowedList() {
		Collections.sort(m_followedList, new Comparator<FriendInfo>() {
			public int compare(FriendInfo arg0, FriendInfo arg1) {
				return arg0.getRank() == arg1.getRank() ? 0
						: (arg0.getRank() > arg1.getRank() ? 1 : (arg0
								.getRank() < arg1.getRank() ? -1 : 0));
			}
		});
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public boolean isYearVip() {
		return isYearVip;
	}

	public void setYearVip(boolean isYearVip) {
		this.isYearVip = isYearVip;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Replaces the list with null rather than emptying it. getList_userFriend then returns null,
	 * and insertUserFriendList, clearUserFrienList or sortUserFriendList on this instance throw
	 * NullPointerException, since nothing here assigns a new list. noNetFriend and
	 * noFollowedFriend do the same to their lists.
	 */
	public void noUserFriend() {
		m_userFriendList = null;
	}

	public void noNetFriend() {
		m_netFriendList = null;
	}

	public void noFollowedFriend() {
		m_followedList = null;
	}
}
