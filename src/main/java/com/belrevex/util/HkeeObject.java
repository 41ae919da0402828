package com.belrevex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's feedback records as the server sends them.
 */
public class HkeeObject {
	private List<Content> contents = new ArrayList<Content>();

	public List<Content> getContents() {
		return contents;
	}
}
