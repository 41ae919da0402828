package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * A city the player holds as a subject city: id (field 1), the garrison officer (2) and officerid
 * (3), and its owner (4) with ownercityid (5) and ownerid (6). Messages count as present
 * when non-null.
 */
public class SubCity implements Message
{
	protected int id;
	protected Officer officer;
	protected int officerid;
	protected User owner;
	protected int ownercityid;
	protected int ownerid;

	public int getId()
	{
		return id;
	}

	public void setOfficer(Officer _value)
	{
		officer = _value;
	}

	public void clearOfficer()
	{
		officer = null;
	}

	public int getOfficerid()
	{
		return officerid;
	}

	public void setOfficerid(int _value)
	{
		officerid = _value;
	}

	public User getOwner()
	{
		return owner;
	}

	public void setOwner(User _value)
	{
		owner = _value;
	}

	public int getOwnercityid()
	{
		return ownercityid;
	}

	public void setOwnercityid(int _value)
	{
		ownercityid = _value;
	}

	public int getOwnerid()
	{
		return ownerid;
	}

	public void setOwnerid(int _value)
	{
		ownerid = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		_output_.writeInt32(1, id);
		_output_.writeMessage(2, officer);
		_output_.writeInt32(3, officerid);
		_output_.writeMessage(4, owner);
		_output_.writeInt32(5, ownercityid);
		_output_.writeInt32(6, ownerid);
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
				id = _input_.readInt32();
				break;
			case 18:
				officer = new Officer();
				_input_.readMessage(officer);
				break;
			case 24:
				officerid = _input_.readInt32();
				break;
			case 34:
				owner = new User();
				_input_.readMessage(owner);
				break;
			case 40:
				ownercityid = _input_.readInt32();
				break;
			case 48:
				ownerid = _input_.readInt32();
				break;
			default:
				_input_.skipTag(_tag_);
			}
		}
	}
}
