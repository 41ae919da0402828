package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * The player's main city: level (field 1), lord (2), lordid (3), the garrison officer (4) and
 * officerid (5), the prop in use propid (6) and its proplefttime (7). Messages count as present
 * when non-null.
 */
public class MainCity implements Message
{
	protected int level;
	protected User lord;
	protected int lordid;
	protected Officer officer;
	protected int officerid;
	protected int propid;
	protected int proplefttime;

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int _value)
	{
		level = _value;
	}

	public void setLord(User _value)
	{
		lord = _value;
	}

	public void setLordid(int _value)
	{
		lordid = _value;
	}

	public void setOfficer(Officer _value)
	{
		officer = _value;
	}

	public void clearOfficer()
	{
		officer = null;
	}

	public void setOfficerid(int _value)
	{
		officerid = _value;
	}

	public int getPropid()
	{
		return propid;
	}

	public void setPropid(int _value)
	{
		propid = _value;
	}

	public void setProplefttime(int _value)
	{
		proplefttime = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		_output_.writeInt32(1, level);
		_output_.writeMessage(2, lord);
		_output_.writeInt32(3, lordid);
		_output_.writeMessage(4, officer);
		_output_.writeInt32(5, officerid);
		_output_.writeInt32(6, propid);
		_output_.writeInt32(7, proplefttime);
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
				level = _input_.readInt32();
				break;
			case 18:
				lord = new User();
				_input_.readMessage(lord);
				break;
			case 24:
				lordid = _input_.readInt32();
				break;
			case 34:
				officer = new Officer();
				_input_.readMessage(officer);
				break;
			case 40:
				officerid = _input_.readInt32();
				break;
			case 48:
				propid = _input_.readInt32();
				break;
			case 56:
				proplefttime = _input_.readInt32();
				break;
			default:
				_input_.skipTag(_tag_);
			}
		}
	}
}
