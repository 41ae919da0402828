package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

/**
 * The officers sent to the war theatre, as repeated field 1.
 */
public class WarTheatre implements Message
{
	protected Vector officerlist = new Vector();

	public void addOfficerlist(Officer _value)
	{
		officerlist.addElement(_value);
	}

	public int getOfficerlistCount()
	{
		return officerlist.size();
	}

	public Officer getOfficerlist(int _index)
	{
		return (Officer)officerlist.elementAt(_index);
	}

	public Vector getOfficerlistVector()
	{
		return officerlist;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		for (int _i_ = 0; _i_ < getOfficerlistCount(); _i_++)
		{
			_output_.writeMessage(1, getOfficerlist(_i_));
		}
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
			case 10:
			{
				Officer _v_ = new Officer();
				_input_.readMessage(_v_);
				addOfficerlist(_v_);
				break;
			}
			default:
				_input_.skipTag(_tag_);
			}
		}
	}

	public static WarTheatre fromBytes(byte[] _bytes_)
		throws EncodingException
	{
		WarTheatre _v_ = new WarTheatre();
		ProtoUtil.messageFromBytes(_bytes_, _v_);
		return _v_;
	}

	public byte[] toBytes()
		throws EncodingException
	{
		return ProtoUtil.messageToBytes(this);
	}
}
