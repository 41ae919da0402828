/*
 * Holds one dynamic message: its xml id, a time string and a list of string arguments, all read
 * and set through plain accessors.
 */
package com.belrevex.sango.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息信息
 * 
 * @param xmlId
 *            动态消息的xmlId
 * @param time
 *            动态消息的时间
 * @param vars
 *            动态消息的参数
 * 
 */



public class MessDongTaiInfo {

	private int xmlId;/* 动态消息的xmlId */
	private String time;// 动态消息的时间
	/**
	 * The empty braces make an anonymous ArrayList subclass, and setVars replaces this list
	 * outright, so it can become null.
	 */
	private List<String> vars = new ArrayList<String>() {
	};// 动态消息多参数

	public void setVars(List<String> vars) {
		this.vars = vars;
	}

	public List<String> getVars() {
		return vars;
	}

	public int getXmlId() {
		return xmlId;
	}

	public void setXmlId(int xmlId) {
		this.xmlId = xmlId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
