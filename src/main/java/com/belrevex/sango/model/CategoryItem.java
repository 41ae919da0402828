package com.belrevex.sango.model;

/**
 * 收集品碎片: one piece of a collection set, with its status ("Collected", "Robbeding", ...), the
 * time its robbery began and the time left, and the player robbing it.
 */
public class CategoryItem {
	private int id;
	private String name;
	private String tip;
	private String status;
	private long beginTime;
	private long leftTime;
	private int robbedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(long leftTime) {
		this.leftTime = leftTime;
	}

	public int getRobbedUserId() {
		return robbedUserId;
	}

	public void setRobbedUserId(int robbedUserId) {
		this.robbedUserId = robbedUserId;
	}
}
