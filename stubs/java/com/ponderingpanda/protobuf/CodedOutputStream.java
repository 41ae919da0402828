// Stand-in for com.ponderingpanda.protobuf.CodedOutputStream (a small protobuf runtime that no
// registry serves): writes the protobuf wire format through protobuf-java. Every value is written,
// defaults included; a null string or message writes nothing.
package com.ponderingpanda.protobuf;

import java.io.IOException;

public class CodedOutputStream {
	private final com.google.protobuf.CodedOutputStream out;

	CodedOutputStream(com.google.protobuf.CodedOutputStream out) {
		this.out = out;
	}

	public void writeInt32(int field, int value) throws IOException {
		out.writeInt32(field, value);
	}

	public void writeInt64(int field, long value) throws IOException {
		out.writeInt64(field, value);
	}

	public void writeBool(int field, boolean value) throws IOException {
		out.writeBool(field, value);
	}

	public void writeFloat(int field, float value) throws IOException {
		out.writeFloat(field, value);
	}

	public void writeDouble(int field, double value) throws IOException {
		out.writeDouble(field, value);
	}

	public void writeString(int field, String value) throws IOException {
		if (value != null) {
			out.writeString(field, value);
		}
	}

	public void writeMessage(int field, Message message) throws IOException {
		if (message != null) {
			out.writeByteArray(field, ProtoUtil.messageToBytes(message));
		}
	}

	void flush() throws IOException {
		out.flush();
	}
}
