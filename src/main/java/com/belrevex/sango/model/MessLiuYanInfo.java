package com.belrevex.sango.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言信息. Serves two roles, like ConsumeGiveGift. An instance is one guest-book message; the
 * lazily created shared instance also holds the list of messages.
 */
public class MessLiuYanInfo {

	private List<MessLiuYanInfo> liuYanList = new ArrayList<MessLiuYanInfo>();
	private static MessLiuYanInfo liuYanInfo = null;

	private String msg;
	private String publishTime;
	private String publisherId;
	private String publisherName;
	private String replyToName;
	private int replyToId;
	private String isNull;// "m": 空占位

	public static MessLiuYanInfo getLiuYanInfo() {
		if (liuYanInfo == null) {
			liuYanInfo = new MessLiuYanInfo();
		}
		return liuYanInfo;
	}

	public List<MessLiuYanInfo> getList_LiuYanInfo() {
		return liuYanList;
	}

	/**
	 * 新发的留言, 放在最前
	 */
	public void insertLiuYanList(MessLiuYanInfo info) {
		liuYanList.add(0, info);
	}

	/**
	 * 下一页的留言, 放在最后
	 */
	public void insertLiuYanList_next(MessLiuYanInfo info) {
		liuYanList.add(info);
	}

	public void clearLiuYanList() {
		liuYanList.clear();
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getReplyToName() {
		return replyToName;
	}

	public void setReplyToName(String replyToName) {
		this.replyToName = replyToName;
	}

	public int getReplyToId() {
		return replyToId;
	}

	public void setReplyToId(int replyToId) {
		this.replyToId = replyToId;
	}

	public void setIsNull(String isNull) {
		this.isNull = isNull;
	}
}
