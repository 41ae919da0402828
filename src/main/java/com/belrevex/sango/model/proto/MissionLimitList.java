package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * One limit of a daily mission: awardlimit (field 1), current (field 2), description (field 3,
 * not written while null) and limitid (field 4).
 */
public class MissionLimitList implements Message
{
	protected int awardlimit;
	protected int current;
	protected String description;
	protected int limitid;

	public int getAwardlimit()
	{
		return awardlimit;
	}

	public void setAwardlimit(int _value)
	{
		awardlimit = _value;
	}

	public void setCurrent(int _value)
	{
		current = _value;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String _value)
	{
		description = _value;
	}

	public void setLimitid(int _value)
	{
		limitid = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		_output_.writeInt32(1, awardlimit);
		_output_.writeInt32(2, current);
		_output_.writeString(3, description);
		_output_.writeInt32(4, limitid);
	}

	public final void deserialize(CodedInputStream _input_)
		throws IOException
	{
		for (;;)
		{
			int _tag_ = _input_.readTag();
			switch (_tag_)
			{
			case 0:
				return;
			case 8:
				awardlimit = _input_.readInt32();
				break;
			case 16:
				current = _input_.readInt32();
				break;
			case 26:
				description = _input_.readString();
				break;
			case 32:
				limitid = _input_.readInt32();
				break;
			default:
				_input_.skipTag(_tag_);
			}
		}
	}
}
