/*
 * Plain holder for one record of ids, names, a city type, a battle room level, a time string and a
 * collected item name, with a getter and setter per field and no checks.
 */
package com.belrevex.sango.model;

/**
 * Fields start at 0 or null until set, and nothing here validates the ids or links them to one
 * another.
 */
public class QingBaoInfo {
	private int userId;
	private int xmlId;
	private int fightId;
	private int targetUserId;
	private int fightMovieUserId;
	private String targetUserName;
	private int cityType;
	private String officerName;
	private int cityOwnerId;
	private int battleRoomLevel;
	private String cityOwnerName;
	/**
	 * Kept as the String given; nothing here parses or formats it.
	 */
	private String time;
	private String collectItemName;

	public int getBattleRoomLevel() {
		return battleRoomLevel;
	}

	public void setBattleRoomLevel(int battleRoomLevel) {
		this.battleRoomLevel = battleRoomLevel;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getXmlId() {
		return xmlId;
	}

	public void setXmlId(int xmlId) {
		this.xmlId = xmlId;
	}

	public int getFightId() {
		return fightId;
	}

	public void setFightId(int fightId) {
		this.fightId = fightId;
	}

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	public int getFightMovieUserId() {
		return fightMovieUserId;
	}

	public void setFightMovieUserId(int fightMovieUserId) {
		this.fightMovieUserId = fightMovieUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}

	public int getCityType() {
		return cityType;
	}

	public void setCityType(int cityType) {
		this.cityType = cityType;
	}

	public String getOfficerName() {
		return officerName;
	}

	public void setOfficerName(String officerName) {
		this.officerName = officerName;
	}

	public int getCityOwnerId() {
		return cityOwnerId;
	}

	public void setCityOwnerId(int cityOwnerId) {
		this.cityOwnerId = cityOwnerId;
	}

	public String getCityOwnerName() {
		return cityOwnerName;
	}

	public void setCityOwnerName(String cityOwnerName) {
		this.cityOwnerName = cityOwnerName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCollectItemName() {
		return collectItemName;
	}

	/**
	 * Stores its argument in collectItemName only; despite the parameter's name, the time field is
	 * not touched.
	 */
	public void setCollectItemName(String time) {
		this.collectItemName = time;
	}
}
