package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * An item stack of the bag or of an award: num (field 1) of the item xmlid (field 2). Negative
 * xmlids stand for currencies.
 */
public class Item implements Message
{
	protected int num;
	protected int xmlid;

	public int getNum()
	{
		return num;
	}

	public void setNum(int _value)
	{
		num = _value;
	}

	public int getXmlid()
	{
		return xmlid;
	}

	public void setXmlid(int _value)
	{
		xmlid = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		_output_.writeInt32(1, num);
		_output_.writeInt32(2, xmlid);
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
				num = _input_.readInt32();
				break;
			case 16:
				xmlid = _input_.readInt32();
				break;
			default:
				_input_.skipTag(_tag_);
			}
		}
	}
}
