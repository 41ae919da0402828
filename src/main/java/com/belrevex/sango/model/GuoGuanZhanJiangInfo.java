package com.belrevex.sango.model;

/**
 * 活动任务信息: one day or stage of an event (id, current progress, dest goal, goTime, goType
 * state), as the server sends it.
 */
public class GuoGuanZhanJiangInfo {
	private int id;
	private int current;
	private int dest;
	private int goTime;
	private int goType;

	public void setId(int id) {
		this.id = id;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getDest() {
		return dest;
	}

	public void setDest(int dest) {
		this.dest = dest;
	}

	public void setGoTime(int goTime) {
		this.goTime = goTime;
	}

	public int getGoType() {
		return goType;
	}

	public void setGoType(int goType) {
		this.goType = goType;
	}
}
