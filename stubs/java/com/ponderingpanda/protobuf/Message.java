// Stand-in for com.ponderingpanda.protobuf.Message (a small protobuf runtime that no registry
// serves): a message writes and reads its own fields.
package com.ponderingpanda.protobuf;

import java.io.IOException;

public interface Message {
	void serialize(CodedOutputStream out) throws IOException;

	void deserialize(CodedInputStream in) throws IOException;
}
