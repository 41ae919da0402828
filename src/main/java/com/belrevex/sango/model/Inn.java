/*
 * Holds the tavern state for one user: the officers currently on offer, refresh and unlock timers,
 * a lock flag and the recruit price. GetInn lazily creates one shared instance, and its lodge list
 * is filled with insertLodgeList and emptied with clearLodgeList. All fields are public, so code
 * can bypass the accessors and write them directly.
 */
package com.belrevex.sango.model;

import java.util.ArrayList;
import java.util.List;

/**
 * “酒馆”数据结构
 * @param userId                                   用户Id，int
 * @param lodgeList                                酒馆武将列表
 * @param lastRefreshTime                          上次刷新时间，int
 * @param nextRefreshLeftTime                      手动刷新冷却时间，int
 * @param isLockedByUser                           是否锁定,boolean
 * @param unlockLeftTime                           配将解锁时间，int
 * @param recruitPrice                             招募武将价格，int
 *                                             
 */
public class Inn{
	
	public int userId;
	
	/**
	 * getLodgeList returns this same list object, so additions through either the field or the
	 * getter land in one list.
	 */
	public List<LodgeOfficer> lodgeList = new ArrayList<LodgeOfficer>();
	
	public int lastRefreshTime;
	
	public int nextRefreshLeftTime;
	
	public boolean isLockedByUser;
	
	public int unlockLeftTime;
	
	/**
	 * recruitPrice has no accessor and is read or written only as a public field.
	 */
	public int recruitPrice;

	public boolean isLockedByUser() {
		return isLockedByUser;
	}

	public void setLockedByUser(boolean isLockedByUser) {
		this.isLockedByUser = isLockedByUser;
	}

	public int getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(int lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	public int getNextRefreshLeftTime() {
		return nextRefreshLeftTime;
	}

	public void setNextRefreshLeftTime(int nextRefreshLeftTime) {
		this.nextRefreshLeftTime = nextRefreshLeftTime;
	}

	public int getUnlockLeftTime() {
		return unlockLeftTime;
	}

	public void setUnlockLeftTime(int unlockLeftTime) {
		this.unlockLeftTime = unlockLeftTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	private static Inn inn = null;
	public static Inn GetInn() {
		if (inn == null) {
			inn = new Inn();
		}
		return inn;
	}
	public void insertLodgeList(LodgeOfficer ldo) {
		lodgeList.add(ldo);
	}
	public List<LodgeOfficer> getLodgeList() {
		return lodgeList;
	}
	public void clearLodgeList() {
		lodgeList.clear();
	}
}
