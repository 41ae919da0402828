/*
 * Protobuf message for one auxiliary city record. It holds plain numeric fields, two nested
 * messages (lord as User and officer as Officer), and encode and decode methods that must agree on
 * field numbers. Only hasgeneratedincome and timestamp have presence flags; serialize writes every
 * other field on each call, even at its default value. fromBytes decodes into a new instance, and
 * toBytes encodes this one.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class AuxiliaryCity implements Message
{
	protected double defendat;
	protected int finishupgradetime;
	protected int generateincomelefttime;
	protected int hasdefendedtime;
	protected int hasgeneratedincome;
	protected int id;
	protected int leftupgradetime;
	protected int level;
	/**
	 * Nested message whose presence is tracked only by the reference being non-null (see hasLord
	 * and clearLord).
	 */
	protected User lord;
	protected int lordcityid;
	protected int lordid;
	protected double nextgenerateincometime;
	protected Officer officer;
	protected int officerid;
	protected int posx;
	protected int posy;
	protected int propid;
	protected int proplefttime;
	protected int propstartedat;
	protected int userid;
	protected double timestamp;

	/**
	 * These flags are set by the matching setter or by decoding the field. serialize reads them to
	 * decide whether to write fields 5 and 21.
	 */
	protected boolean _hasHasgeneratedincome;
	protected boolean _hasTimestamp;

	public double getDefendat()
	{
		return defendat;
	}

	public void setDefendat(double _value)
	{
		defendat = _value;
	}

	public int getFinishupgradetime()
	{
		return finishupgradetime;
	}

	public void setFinishupgradetime(int _value)
	{
		finishupgradetime = _value;
	}

	public int getGenerateincomelefttime()
	{
		return generateincomelefttime;
	}

	public void setGenerateincomelefttime(int _value)
	{
		generateincomelefttime = _value;
	}

	public int getHasdefendedtime()
	{
		return hasdefendedtime;
	}

	public void setHasdefendedtime(int _value)
	{
		hasdefendedtime = _value;
	}

	public int getHasgeneratedincome()
	{
		return hasgeneratedincome;
	}

	public void setHasgeneratedincome(int _value)
	{
		hasgeneratedincome = _value;
		_hasHasgeneratedincome = true;
	}

	/**
	 * This only drops the flag, and the stored value stays. For example, after
	 * setHasgeneratedincome(5) and then this call, the getter still returns 5, but serialize omits
	 * field 5.
	 */
	public void clearHasgeneratedincome()
	{
		_hasHasgeneratedincome = false;
	}

	public boolean hasHasgeneratedincome()
	{
		return _hasHasgeneratedincome;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int _value)
	{
		id = _value;
	}

	public int getLeftupgradetime()
	{
		return leftupgradetime;
	}

	public void setLeftupgradetime(int _value)
	{
		leftupgradetime = _value;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int _value)
	{
		level = _value;
	}

	public User getLord()
	{
		return lord;
	}

	public void setLord(User _value)
	{
		lord = _value;
	}

	public void clearLord()
	{
		lord = null;
	}

	public boolean hasLord()
	{
		return lord != null;
	}

	public int getLordcityid()
	{
		return lordcityid;
	}

	public void setLordcityid(int _value)
	{
		lordcityid = _value;
	}

	public int getLordid()
	{
		return lordid;
	}

	public void setLordid(int _value)
	{
		lordid = _value;
	}

	public double getNextgenerateincometime()
	{
		return nextgenerateincometime;
	}

	public void setNextgenerateincometime(double _value)
	{
		nextgenerateincometime = _value;
	}

	public Officer getOfficer()
	{
		return officer;
	}

	public void setOfficer(Officer _value)
	{
		officer = _value;
	}

	public void clearOfficer()
	{
		officer = null;
	}

	public boolean hasOfficer()
	{
		return officer != null;
	}

	public int getOfficerid()
	{
		return officerid;
	}

	public void setOfficerid(int _value)
	{
		officerid = _value;
	}

	public int getPosx()
	{
		return posx;
	}

	public void setPosx(int _value)
	{
		posx = _value;
	}

	public int getPosy()
	{
		return posy;
	}

	public void setPosy(int _value)
	{
		posy = _value;
	}

	public int getPropid()
	{
		return propid;
	}

	public void setPropid(int _value)
	{
		propid = _value;
	}

	public int getProplefttime()
	{
		return proplefttime;
	}

	public void setProplefttime(int _value)
	{
		proplefttime = _value;
	}

	public int getPropstartedat()
	{
		return propstartedat;
	}

	public void setPropstartedat(int _value)
	{
		propstartedat = _value;
	}

	public int getUserid()
	{
		return userid;
	}

	public void setUserid(int _value)
	{
		userid = _value;
	}

	public double getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(double _value)
	{
		timestamp = _value;
		_hasTimestamp = true;
	}

	/**
	 * Like clearHasgeneratedincome, this leaves the stored double in place and only stops
	 * serialize from writing field 21.
	 */
	public void clearTimestamp()
	{
		_hasTimestamp = false;
	}

	public boolean hasTimestamp()
	{
		return _hasTimestamp;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		// Each write pairs with a decode case below whose tag is the field number times 8 plus the
		// wire type. Renumbering a field here needs the matching tag change there.
		_output_.writeDouble(1, defendat);
		_output_.writeInt32(2, finishupgradetime);
		_output_.writeInt32(3, generateincomelefttime);
		_output_.writeInt32(4, hasdefendedtime);
		// When the flag is unset, field 5 is left out. Decoding those bytes into a new instance
		// then leaves hasgeneratedincome at 0 with its flag false.
		if (_hasHasgeneratedincome)
		{
			_output_.writeInt32(5, hasgeneratedincome);
		}
		_output_.writeInt32(6, id);
		_output_.writeInt32(7, leftupgradetime);
		_output_.writeInt32(8, level);
		_output_.writeMessage(9, lord);
		_output_.writeInt32(10, lordcityid);
		_output_.writeInt32(11, lordid);
		_output_.writeDouble(12, nextgenerateincometime);
		_output_.writeMessage(13, officer);
		_output_.writeInt32(14, officerid);
		_output_.writeInt32(15, posx);
		_output_.writeInt32(16, posy);
		_output_.writeInt32(17, propid);
		_output_.writeInt32(18, proplefttime);
		_output_.writeInt32(19, propstartedat);
		_output_.writeInt32(20, userid);
		if (_hasTimestamp)
		{
			_output_.writeDouble(21, timestamp);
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
			// Doubles use wire type 1 (64-bit), so field 1 gives 1*8+1 = 9. Ints use wire type 0,
			// so field 2 gives 2*8 = 16.
			case 9:
				defendat = _input_.readDouble();
				break;
			case 16:
				finishupgradetime = _input_.readInt32();
				break;
			case 24:
				generateincomelefttime = _input_.readInt32();
				break;
			case 32:
				hasdefendedtime = _input_.readInt32();
				break;
			case 40:
				hasgeneratedincome = _input_.readInt32();
				_hasHasgeneratedincome = true;
				break;
			case 48:
				id = _input_.readInt32();
				break;
			case 56:
				leftupgradetime = _input_.readInt32();
				break;
			case 64:
				level = _input_.readInt32();
				break;
			// Tag 74 is 9*8+2, a length-delimited message. A fresh User is decoded and replaces
			// any earlier lord.
			case 74:
				User _v_ = new User();
				_input_.readMessage(_v_);
				lord = _v_;
				break;
			case 80:
				lordcityid = _input_.readInt32();
				break;
			case 88:
				lordid = _input_.readInt32();
				break;
			case 97:
				nextgenerateincometime = _input_.readDouble();
				break;
			case 106:
				// All case bodies share one switch scope, so this local needs a name different
				// from the User _v_ above.
				Officer _vv_ = new Officer();
				_input_.readMessage(_vv_);
				officer = _vv_;
				break;
			case 112:
				officerid = _input_.readInt32();
				break;
			case 120:
				posx = _input_.readInt32();
				break;
			case 128:
				posy = _input_.readInt32();
				break;
			case 136:
				propid = _input_.readInt32();
				break;
			case 144:
				proplefttime = _input_.readInt32();
				break;
			case 152:
				propstartedat = _input_.readInt32();
				break;
			case 160:
				userid = _input_.readInt32();
				break;
			// Tag 169 is 21*8+1. Decoding it sets the flag, so serializing again writes field 21
			// again.
			case 169:
				timestamp = _input_.readDouble();
				_hasTimestamp = true;
				break;
			// Unknown tags are skipped, so bytes that carry extra fields still decode.
			default:
				_input_.skipTag(_tag_);
			}
		}
	}

	public static AuxiliaryCity fromBytes(byte[] _bytes_)
		throws EncodingException
	{
		AuxiliaryCity _v_ = new AuxiliaryCity();
		ProtoUtil.messageFromBytes(_bytes_, _v_);
		return _v_;
	}

	public byte[] toBytes()
		throws EncodingException
	{
		return ProtoUtil.messageToBytes(this);
	}
}
