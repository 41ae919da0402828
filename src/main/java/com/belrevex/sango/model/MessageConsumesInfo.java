/*
 * Same shape as the dynamic message holder: an xml id, a time string and a list of argument
 * strings, with plain accessors.
 */
package com.belrevex.sango.model;

import java.util.ArrayList;
import java.util.List;

public class MessageConsumesInfo {

		private int xmlId;/* 动态消息的xmlId */
		private String time;// 动态消息的时间
		private List<String> vars = new ArrayList<String>() {
		};// 动态消息多参数


		/**
		 * Stores the caller's list itself, so later changes to that list show through getVars.
		 */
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
