// Stand-in for com.ponderingpanda.protobuf.CodedInputStream (a small protobuf runtime that no
// registry serves): reads the protobuf wire format through protobuf-java.
package com.ponderingpanda.protobuf;

import java.io.IOException;

public class CodedInputStream {
	private final com.google.protobuf.CodedInputStream in;

	CodedInputStream(com.google.protobuf.CodedInputStream in) {
		this.in = in;
	}

	/** Returns 0 at the end of the bytes and at the end of a nested message. */
	public int readTag() throws IOException {
		return in.readTag();
	}

	public void skipTag(int tag) throws IOException {
		in.skipField(tag);
	}

	public int readInt32() throws IOException {
		return in.readInt32();
	}

	public long readInt64() throws IOException {
		return in.readInt64();
	}

	public boolean readBool() throws IOException {
		return in.readBool();
	}

	public float readFloat() throws IOException {
		return in.readFloat();
	}

	public double readDouble() throws IOException {
		return in.readDouble();
	}

	public String readString() throws IOException {
		return in.readString();
	}

	public void readMessage(Message message) throws IOException {
		int oldLimit = in.pushLimit(in.readRawVarint32());
		message.deserialize(this);
		in.popLimit(oldLimit);
	}
}
