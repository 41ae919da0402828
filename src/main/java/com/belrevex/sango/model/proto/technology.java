package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * The gems set into one kind of equipment: the xmlids of the attack (field 1), defense (field 2)
 * and life (field 3) gems.
 */
public class technology implements Message
{
	protected int attackid;
	protected int defenseid;
	protected int lifeid;

	public int getAttackid()
	{
		return attackid;
	}

	public void setAttackid(int _value)
	{
		attackid = _value;
	}

	public int getDefenseid()
	{
		return defenseid;
	}

	public void setDefenseid(int _value)
	{
		defenseid = _value;
	}

	public int getLifeid()
	{
		return lifeid;
	}

	public void setLifeid(int _value)
	{
		lifeid = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		_output_.writeInt32(1, attackid);
		_output_.writeInt32(2, defenseid);
		_output_.writeInt32(3, lifeid);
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
				attackid = _input_.readInt32();
				break;
			case 16:
				defenseid = _input_.readInt32();
				break;
			case 24:
				lifeid = _input_.readInt32();
				break;
			default:
				_input_.skipTag(_tag_);
			}
		}
	}
}
