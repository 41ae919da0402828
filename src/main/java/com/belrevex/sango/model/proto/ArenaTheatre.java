/*
 * Protobuf message with two repeated submessage lists: strongholds as field 1 and officers as
 * field 2. serialize writes every stronghold before any officer. deserialize appends each decoded
 * entry to the matching list, so decoding into an instance that is not empty adds to what is
 * already there.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class ArenaTheatre implements Message
{
	protected Vector strongholdlist = new Vector();
	protected Vector officerlist = new Vector();

	public void addStrongholdlist(Stronghold _value)
	{
		strongholdlist.addElement(_value);
	}

	public int getStrongholdlistCount()
	{
		return strongholdlist.size();
	}

	public Stronghold getStrongholdlist(int _index)
	{
		return (Stronghold)strongholdlist.elementAt(_index);
	}

	/**
	 * Returns the live vector, so clearing or editing it changes this message directly.
	 */
	public Vector getStrongholdlistVector()
	{
		return strongholdlist;
	}

	/**
	 * The given vector itself is stored, not a copy. It must hold only Stronghold objects, because
	 * getStrongholdlist casts each element.
	 */
	public void setStrongholdlistVector(Vector _value)
	{
		strongholdlist = _value;
	}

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

	public void setOfficerlistVector(Vector _value)
	{
		officerlist = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		for (int _i_ = 0; _i_ < getStrongholdlistCount(); _i_++)
		{
			_output_.writeMessage(1, getStrongholdlist(_i_));
		}
		for (int _i_ = 0; _i_ < getOfficerlistCount(); _i_++)
		{
			_output_.writeMessage(2, getOfficerlist(_i_));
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
			// readTag yields 0 once the input is used up, which ends the loop.
			case 0:
				return;
			// Tag 10 is field 1 times 8 plus wire type 2 (length-delimited), so 1*8+2; for
			// officers, tag 18 is 2*8+2.
			case 10:
			{
				Stronghold _v_ = new Stronghold();
				_input_.readMessage(_v_);
				addStrongholdlist(_v_);
				break;
			}
			case 18:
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

	public static ArenaTheatre fromBytes(byte[] _bytes_)
		throws EncodingException
	{
		ArenaTheatre _v_ = new ArenaTheatre();
		ProtoUtil.messageFromBytes(_bytes_, _v_);
		return _v_;
	}

	public byte[] toBytes()
		throws EncodingException
	{
		return ProtoUtil.messageToBytes(this);
	}
}
