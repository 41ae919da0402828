/*
 * Holds one friend-relation record: sender and receiver ids with their nicknames, a relation code
 * and two update-time strings. Every field starts null or 0 and is set one by one through its
 * setter, and nothing checks that the values agree with each other.
 */
package com.belrevex.sango.model;

//和好友返回的数据接收
public class MessageHaoYou {

	private String fromUserNickname;
	/**
	 * relation is a bare int code whose meaning is not defined in this class.
	 */
	private int relation;
	private String toUser;
	private String fromUser;
	/**
	 * updateTime and updateTimeDis are stored as separate strings; setting one does not refresh
	 * the other.
	 */
	private String updateTime;
	private String updateTimeDis;
	private String toUserNickname;

	public String getFromUserNickname() {
		return fromUserNickname;
	}

	public void setFromUserNickname(String fromUserNickname) {
		this.fromUserNickname = fromUserNickname;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTimeDis() {
		return updateTimeDis;
	}

	public void setUpdateTimeDis(String updateTimeDis) {
		this.updateTimeDis = updateTimeDis;
	}

	public String getToUserNickname() {
		return toUserNickname;
	}

	public void setToUserNickname(String toUserNickname) {
		this.toUserNickname = toUserNickname;
	}
}
