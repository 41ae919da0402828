// Stand-in for com.ponderingpanda.protobuf.EncodingException (a small protobuf runtime that no
// registry serves). Unchecked: callers use fromBytes/toBytes without a try.
package com.ponderingpanda.protobuf;

public class EncodingException extends RuntimeException {
	public EncodingException(Throwable cause) {
		super(cause);
	}
}
