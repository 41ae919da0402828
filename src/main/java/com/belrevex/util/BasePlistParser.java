/*
 * Parses a plist file by reading its first bytes and passing the stream to an XML or a binary
 * parser; subclasses keep the stream they were built with.
 */
package com.belrevex.util;

import java.io.IOException;
import java.io.InputStream;

public abstract class BasePlistParser implements PlistParser {
	final String filePath = null;
	final InputStream inputStream;

	protected BasePlistParser(InputStream inputStream){
		this.inputStream = inputStream;
	}
	protected InputStream getInputStream() {
		try {			
			return filePath != null ? new SGFileInputStream(filePath) : inputStream;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Object parse (String filePath) throws Exception{
		Object res;
		InputStream inputStream = new SGFileInputStream(filePath);
		try {
		byte[] header = new byte[8];
		// Only the first 8 bytes are read: an XML plist starts with "<?xml" and a binary one with
		// "bplist".
		inputStream.read (header);
		String headerString = new String (header);
		if (headerString.startsWith ("<?xml")) {
			inputStream.reset ();
			res = new SaxPlistParser (inputStream).parse ();
			inputStream.close();
			return res;
		} else if (headerString.startsWith ("bplist")) {
			inputStream.reset ();
			res = new BinaryPlistParser (inputStream).parse ();
			inputStream.close();
			return res;
		} else {
			throw new Exception ("unknwon plist format");
		}
		} catch (Exception e) {
			// Closes the stream on any failure, including an unknown header, then rethrows the
			// same exception.
			inputStream.close();
			throw e;
		}
	}

}
