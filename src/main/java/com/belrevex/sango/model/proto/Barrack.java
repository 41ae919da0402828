/*
 * Protobuf messages for a barrack. Barrack holds a count for each soldier kind, an optional random
 * soldier type string, two TrainingStateMap submessages (fields 7 and 8) and a timestamp. Each
 * TrainingStateMap holds up to four Soldier slots (archer, footman, rider, special), and each
 * Soldier records training times, a type and a count. Encoding goes downward: Barrack.serialize
 * writes each map as a message, each map writes its Soldiers, and decoding follows the same path
 * through readMessage.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class Barrack implements Message
{
	protected int archernum;
	protected int footmannum;
	protected String randomsoldiertype;
	protected int ridernum;
	protected int specialnum;
	protected int userid;
	protected TrainingStateMap trainingstatemap;
    protected TrainingStateMap finishedtrainingstatemap;
	protected double timestamp;

	/**
	 * Only the soldier type string has a presence flag, and serialize writes field 3 only while it
	 * is set.
	 */
	protected boolean _hasRandomsoldiertype;

	public int getArchernum()
	{
		return archernum;
	}

	public void setArchernum(int _value)
	{
		archernum = _value;
	}

	public int getFootmannum()
	{
		return footmannum;
	}

	public void setFootmannum(int _value)
	{
		footmannum = _value;
	}

	public String getRandomsoldiertype()
	{
		return randomsoldiertype;
	}

	public void setRandomsoldiertype(String _value)
	{
		randomsoldiertype = _value;
		_hasRandomsoldiertype = true;
	}

	/**
	 * The stored randomsoldiertype stays in place; this only stops serialize from writing it.
	 */
	public void clearRandomsoldiertype()
	{
		_hasRandomsoldiertype = false;
	}

	public boolean hasRandomsoldiertype()
	{
		return _hasRandomsoldiertype;
	}

	public int getRidernum()
	{
		return ridernum;
	}

	public void setRidernum(int _value)
	{
		ridernum = _value;
	}

	public int getSpecialnum()
	{
		return specialnum;
	}

	public void setSpecialnum(int _value)
	{
		specialnum = _value;
	}

	public int getUserid()
	{
		return userid;
	}

	public void setUserid(int _value)
	{
		userid = _value;
	}

	public TrainingStateMap getTrainingstatemap()
	{
		return trainingstatemap;
	}

	public void setTrainingstatemap(TrainingStateMap _value)
	{
		trainingstatemap = _value;
	}

	public TrainingStateMap getFinishedtrainingstatemap() {
		return finishedtrainingstatemap;
	}

	/**
	 * Plain setter with no flag; for both maps, presence means only that the reference is
	 * non-null.
	 */
	public void setFinishedtrainingstatemap(TrainingStateMap finishedtrainingstatemap) {
		this.finishedtrainingstatemap = finishedtrainingstatemap;
	}

	public double getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(double _value)
	{
		timestamp = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		// The ints, both maps and the timestamp are written on every call; field 3 is the only
		// conditional one.
		_output_.writeInt32(1, archernum);
		_output_.writeInt32(2, footmannum);
		if (_hasRandomsoldiertype)
		{
			_output_.writeString(3, randomsoldiertype);
		}
		_output_.writeInt32(4, ridernum);
		_output_.writeInt32(5, specialnum);
		_output_.writeInt32(6, userid);
		// Field 8 comes after field 7, and its decode case uses tag 8*8+2 = 66.
		_output_.writeMessage(7, trainingstatemap);
		_output_.writeMessage(8,finishedtrainingstatemap);
		_output_.writeDouble(9, timestamp);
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
				archernum = _input_.readInt32();
				break;
			case 16:
				footmannum = _input_.readInt32();
				break;
			// Tag 26 is 3*8+2, the length-delimited string of field 3. Decoding it also sets the
			// flag, so a later serialize keeps the value.
			case 26:
				randomsoldiertype = _input_.readString();
				_hasRandomsoldiertype = true;
				break;
			case 32:
				ridernum = _input_.readInt32();
				break;
			case 40:
				specialnum = _input_.readInt32();
				break;
			case 48:
				userid = _input_.readInt32();
				break;
			// All case bodies share one switch scope, so the next case needs its own local name,
			// _vv_.
			case 58:
				TrainingStateMap _v_ = new TrainingStateMap();
				_input_.readMessage(_v_);
				trainingstatemap = _v_;
				break;
            case 66:
                TrainingStateMap _vv_ = new TrainingStateMap();
                _input_.readMessage(_vv_);
                finishedtrainingstatemap = _vv_;
                break;
			// Tag 73 is 9*8+1, the 64-bit encoding used for the double timestamp.
			case 73:
				timestamp = _input_.readDouble();
				break;
			// Unknown fields are skipped, not rejected.
			default:
				_input_.skipTag(_tag_);
			}
		}
	}

	public static Barrack fromBytes(byte[] _bytes_)
		throws EncodingException
	{
		Barrack _v_ = new Barrack();
		ProtoUtil.messageFromBytes(_bytes_, _v_);
		return _v_;
	}

	public byte[] toBytes()
		throws EncodingException
	{
		return ProtoUtil.messageToBytes(this);
	}

	/**
	 * Four optional Soldier slots, fields 1 to 4 in the order archer, footman, rider, special; a
	 * null slot is absent.
	 */
	public static class TrainingStateMap implements Message
	{
		protected Soldier archer;
		protected Soldier footman;
		protected Soldier rider;
		protected Soldier special;

		public Soldier getArcher()
		{
			return archer;
		}

		public void setArcher(Soldier _value)
		{
			archer = _value;
		}

		/**
		 * Setting a slot to null is the only way to mark it absent; hasArcher tests the reference.
		 */
		public void clearArcher()
		{
			archer = null;
		}

		public boolean hasArcher()
		{
			return archer != null;
		}

		public Soldier getFootman()
		{
			return footman;
		}

		public void setFootman(Soldier _value)
		{
			footman = _value;
		}

		public void clearFootman()
		{
			footman = null;
		}

		public boolean hasFootman()
		{
			return footman != null;
		}

		public Soldier getRider()
		{
			return rider;
		}

		public void setRider(Soldier _value)
		{
			rider = _value;
		}

		public void clearRider()
		{
			rider = null;
		}

		public boolean hasRider()
		{
			return rider != null;
		}

		public Soldier getSpecial()
		{
			return special;
		}

		public void setSpecial(Soldier _value)
		{
			special = _value;
		}

		public void clearSpecial()
		{
			special = null;
		}

		public boolean hasSpecial()
		{
			return special != null;
		}

		public final void serialize(CodedOutputStream _output_)
			throws IOException
		{
			// Each slot is written under a fixed field number. Decoding expects tags 10, 18, 26
			// and 34, which is n*8+2 for n = 1 to 4.
			_output_.writeMessage(1, archer);
			_output_.writeMessage(2, footman);
			_output_.writeMessage(3, rider);
			_output_.writeMessage(4, special);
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
				// Each case builds a fresh Soldier, so a repeated tag replaces the earlier slot
				// value instead of merging with it.
				case 10:
					Soldier _v_ = new Soldier();
					_input_.readMessage(_v_);
					archer = _v_;
					break;
				case 18:
					Soldier _vv_ = new Soldier();
					_input_.readMessage(_vv_);
					footman = _vv_;
					break;
				case 26:
					Soldier _vvv_ = new Soldier();
					_input_.readMessage(_vvv_);
					rider = _vvv_;
					break;
				case 34:
					Soldier _vvvv_ = new Soldier();
					_input_.readMessage(_vvvv_);
					special = _vvvv_;
					break;
				default:
					_input_.skipTag(_tag_);
				}
			}
		}

		/**
		 * Decoding starts from a new instance, so no earlier state carries into the result.
		 */
		public static TrainingStateMap fromBytes(byte[] _bytes_)
			throws EncodingException
		{
			TrainingStateMap _v_ = new TrainingStateMap();
			ProtoUtil.messageFromBytes(_bytes_, _v_);
			return _v_;
		}

		public byte[] toBytes()
			throws EncodingException
		{
			return ProtoUtil.messageToBytes(this);
		}

		/**
		 * One training entry: a finished int, three times held as doubles, a soldier type string
		 * and a count. No field has a presence flag, so serialize writes all six every time.
		 */
		public static class Soldier implements Message
		{
			protected int finished;
			protected double lefttrainingtime;
			protected double needtrainingtime;
			protected double starttrainingtime;
			protected String soldiertype;
			protected int trainingnum;

			public int getFinished()
			{
				return finished;
			}

			public void setFinished(int _value)
			{
				finished = _value;
			}

			public double getLefttrainingtime()
			{
				return lefttrainingtime;
			}

			public void setLefttrainingtime(double _value)
			{
				lefttrainingtime = _value;
			}

			public double getNeedtrainingtime()
			{
				return needtrainingtime;
			}

			public void setNeedtrainingtime(double _value)
			{
				needtrainingtime = _value;
			}

			public double getStarttrainingtime()
			{
				return starttrainingtime;
			}

			public void setStarttrainingtime(double _value)
			{
				starttrainingtime = _value;
			}

			public String getSoldiertype()
			{
				return soldiertype;
			}

			public void setSoldiertype(String _value)
			{
				soldiertype = _value;
			}

			public int getTrainingnum()
			{
				return trainingnum;
			}

			public void setTrainingnum(int _value)
			{
				trainingnum = _value;
			}

			public final void serialize(CodedOutputStream _output_)
				throws IOException
			{
				_output_.writeInt32(1, finished);
				_output_.writeDouble(2, lefttrainingtime);
				_output_.writeDouble(3, needtrainingtime);
				_output_.writeDouble(4, starttrainingtime);
				// The type is written with no presence check, unlike Barrack's randomsoldiertype.
				_output_.writeString(5, soldiertype);
				_output_.writeInt32(6, trainingnum);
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
						finished = _input_.readInt32();
						break;
					// Doubles use wire type 1, so fields 2, 3 and 4 give tags 17, 25 and 33. Tag
					// 42 is field 5 as a string (5*8+2), and tag 48 is field 6 as a varint
					// (6*8+0).
					case 17:
						lefttrainingtime = _input_.readDouble();
						break;
					case 25:
						needtrainingtime = _input_.readDouble();
						break;
					case 33:
						starttrainingtime = _input_.readDouble();
						break;
					case 42:
						soldiertype = _input_.readString();
						break;
					case 48:
						trainingnum = _input_.readInt32();
						break;
					default:
						_input_.skipTag(_tag_);
					}
				}
			}

			/**
			 * Decodes a standalone Soldier; inside a Barrack, the same deserialize runs through
			 * readMessage.
			 */
			public static Soldier fromBytes(byte[] _bytes_)
				throws EncodingException
			{
				Soldier _v_ = new Soldier();
				ProtoUtil.messageFromBytes(_bytes_, _v_);
				return _v_;
			}

			public byte[] toBytes()
				throws EncodingException
			{
				return ProtoUtil.messageToBytes(this);
			}
		}
	}
}
