// Stand-in for com.ponderingpanda.protobuf.ProtoUtil (a small protobuf runtime that no registry
// serves): turns a message into bytes and back.
package com.ponderingpanda.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProtoUtil {
	public static void messageFromBytes(byte[] bytes, Message message) throws EncodingException {
		try {
			message.deserialize(new CodedInputStream(com.google.protobuf.CodedInputStream.newInstance(bytes)));
		} catch (IOException e) {
			throw new EncodingException(e);
		}
	}

	public static byte[] messageToBytes(Message message) throws EncodingException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = new CodedOutputStream(com.google.protobuf.CodedOutputStream.newInstance(bytes));
			message.serialize(out);
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new EncodingException(e);
		}
	}
}
