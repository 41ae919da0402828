package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * The newcomer gift state of UserInfo (field 22). No field of it is read or set on the Java side,
 * so it holds none: fields read are skipped and an empty message is written.
 */
public class NewcomerGiftState implements Message
{
	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
	}

	public final void deserialize(CodedInputStream _input_)
		throws IOException
	{
		for (;;)
		{
			int _tag_ = _input_.readTag();
			if (_tag_ == 0)
			{
				return;
			}
			_input_.skipTag(_tag_);
		}
	}
}
