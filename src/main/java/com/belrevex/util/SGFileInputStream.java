/*
 * Presents a byte array, fetched once from native code by name, as an InputStream that tracks a
 * read position. A null result from native code throws FileNotFoundException.
 */
package com.belrevex.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SGFileInputStream extends InputStream {

	private int offset;
	private byte[] filecontent;

	public SGFileInputStream(String name) throws FileNotFoundException {
		filecontent = getFileContentNative(name);
		offset = 0;
		if (filecontent == null) {
			throw new FileNotFoundException(name + " not found");
		}
	}

	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		int n = read(b, 0, 1);
		if (n == -1) {
			return -1;
		}
		// & 0xff turns byte -1 into 255, so -1 stays reserved for end of stream.
		return b[0] & 0xff;
	}

	@Override
	public int read(byte[] arg0, int arg1, int arg2) throws IOException {
		int len = arg2;
		if (offset >= filecontent.length) {
			len = -1;
		} else {
			len = arg2;
			// Example: with 10 bytes, offset 8 and a request for 5, two bytes are copied and
			// offset becomes 10; the next call returns -1.
			if (offset + arg2 > filecontent.length) {
				len = filecontent.length - offset;
			}
			System.arraycopy(filecontent, offset, arg0, arg1, len);
			offset += len;
		}
		return len;
	}

	@Override
	public int read(byte[] arg0) throws IOException {
		int size = arg0.length;
		return read(arg0, 0, size);
	}

	@Override
	public int available() throws IOException {
		return filecontent.length - offset;
	}

	@Override
	public synchronized void reset() throws IOException {
		// Always rewinds to the first byte; there is no mark.
		offset = 0;
	}

	private native static byte[] getFileContentNative(String fileName);
}
