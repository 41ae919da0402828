package com.belrevex.util;

/**
 * One feedback record: when it was written, who wrote it (the player or the service) and the
 * text. A row of MyListView.
 */
public class Content {
	private String publishTime;
	private String name;
	private String msg;

	public Content(String publishTime, String name, String msg) {
		this.publishTime = publishTime;
		this.name = name;
		this.msg = msg;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getName() {
		return name;
	}

	public String getMsg() {
		return msg;
	}
}
