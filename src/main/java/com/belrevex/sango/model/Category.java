package com.belrevex.sango.model;

import java.util.List;

/**
 * 收集品套装: one collection set of the player (id, userId, protectNum, num collected) with its
 * pieces. name and tip come from collection.plist.
 */
public class Category {
	private int id;
	private int userId;
	private int protectNum;
	private int num;
	private String name;
	private String tip;
	private List<CategoryItem> categoryItemList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setProtectNum(int protectNum) {
		this.protectNum = protectNum;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public List<CategoryItem> getCategoryItemList() {
		return categoryItemList;
	}

	public void setCategoryItemList(List<CategoryItem> categoryItemList) {
		this.categoryItemList = categoryItemList;
	}
}
