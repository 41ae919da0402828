// Stand-in for com.ralnevan.android.social.common.RemoteNotificationPayload (Ralnevan platform SDK):
// one push notice as the receiver reads it from its intent: the text shown, its id, style, icon
// address, collapse key, sound and extras.
package com.ralnevan.android.social.common;

import java.util.HashMap;
import java.util.Map;

public class RemoteNotificationPayload {
	private String message;
	private String id = "";
	private String style;
	private String iconUrl;
	private String collapseKey;
	private String sound;
	private Map<String, String> extras = new HashMap<String, String>();

	/** A notice with this text (the payload as received, until a text is set). */
	public RemoteNotificationPayload(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getCollapseKey() {
		return collapseKey;
	}

	public void setCollapseKey(String collapseKey) {
		this.collapseKey = collapseKey;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}
}
