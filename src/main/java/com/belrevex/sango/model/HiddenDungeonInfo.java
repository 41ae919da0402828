/*
 * Plain data holder for one player's hidden-dungeon state: mode flags, up to three officers, lose
 * counters, progress numbers and the messages for each mode. It has no logic of its own; every
 * field starts at Java's default (0, false or null) and changes only through its setter.
 */
package com.belrevex.sango.model;

import com.belrevex.sango.model.proto.Officer;

/**
 * 秘境活动结构
 * 
 * @param userId
 *            用户ID
 * @param hard
 *            是否为困难关卡
 *            
 * @param close
 * 			  是否关闭
 * @param difficulty
 * 			   困难难度
 * @param loseCount
 *            失败次数
 * @param open
 *            是否开启
 * @param index
 * 				  当前序号
 * @param normalMsg
 * 				  普通模式话语
 * @param hardMsg
 * 				  困难模式话语
 * @param step
 * 				  步骤
 * @param level
 * 				  所处什么等级
 * @param lostCountOfHard
 * 				  困难模式下 失败次数
 * @param loseCountOfNormal
 * 				  普通模式下  失败次数
 * @param remainLoseCount
 * 				  剩余失败次数
 * 
 */
public class HiddenDungeonInfo {

	private int userId;/* 用户ID */
	/**
	 * Kept apart from difficulty; setting one does not change the other.
	 */
	private boolean hard; /* 是否为困难模式 */
	/**
	 * The three officer slots are separate fields rather than a list, and each stays null until
	 * its setter runs, so readers should expect null for an unfilled slot.
	 */
	private Officer officer1; /* 武将1 */
	private Officer officer2; /* 武将2 */
	private Officer officer3; /* 武将3 */
	/**
	 * close and open are independent flags, both false at first; nothing here stops both from
	 * being true or both false.
	 */
	private boolean close; /* 是否关闭 */
	/**
	 * loseCount, lostCountOfHard, loseCountOfNormal and remainLoseCount are four stored numbers,
	 * and none is computed from the others, so whoever updates one must update any related count
	 * too.
	 */
	private int loseCount; /* 失败次数 */
	private int difficulty; /* 困难度 */
	private boolean open;
	private int index;
	/**
	 * normalMsg and hardMsg stay null until set, so a reader that picks one of them by isHard()
	 * may get null.
	 */
	private String normalMsg;
	private String hardMsg;
	private int step;
	private int level;
	private int lostCountOfHard;
	private int loseCountOfNormal;
	private int remainLoseCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean isHard() {
		return hard;
	}

	public void setHard(boolean hard) {
		this.hard = hard;
	}

	public Officer getOfficer1() {
		return officer1;
	}

	public void setOfficer1(Officer officer1) {
		this.officer1 = officer1;
	}

	public Officer getOfficer2() {
		return officer2;
	}

	public void setOfficer2(Officer officer2) {
		this.officer2 = officer2;
	}

	public Officer getOfficer3() {
		return officer3;
	}

	public void setOfficer3(Officer officer3) {
		this.officer3 = officer3;
	}

	public boolean isClose() {
		return close;
	}

	public void setClose(boolean close) {
		this.close = close;
	}

	public int getLoseCount() {
		return loseCount;
	}

	public void setLoseCount(int loseCount) {
		this.loseCount = loseCount;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getNormalMsg() {
		return normalMsg;
	}

	public void setNormalMsg(String normalMsg) {
		this.normalMsg = normalMsg;
	}

	public String getHardMsg() {
		return hardMsg;
	}

	public void setHardMsg(String hardMsg) {
		this.hardMsg = hardMsg;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLostCountOfHard() {
		return lostCountOfHard;
	}

	public void setLostCountOfHard(int lostCountOfHard) {
		this.lostCountOfHard = lostCountOfHard;
	}

	public int getLoseCountOfNormal() {
		return loseCountOfNormal;
	}

	public void setLoseCountOfNormal(int loseCountOfNormal) {
		this.loseCountOfNormal = loseCountOfNormal;
	}

	public int getRemainLoseCount() {
		return remainLoseCount;
	}

	public void setRemainLoseCount(int remainLoseCount) {
		this.remainLoseCount = remainLoseCount;
	}

}
