package com.belrevex.util;

/**
 * Answer of a request made in the background, delivered on the main thread: the reply text, or
 * a message to show when the request failed.
 */
public interface SangoSimpleCallback {
	public void success(String data);

	public void failed(String message);
}
