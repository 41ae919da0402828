package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.Message;

import java.io.IOException;

/**
 * A player: activedays (field 1), country (2), id (3), name (4), securitypassword (5), the
 * currencies and rank in userproperty (6) and vip (7). Strings and messages count as present when
 * non-null; a player without a security password has none.
 */
public class User implements Message
{
	protected int activedays;
	protected int country;
	protected int id;
	protected String name;
	protected String securitypassword;
	protected UserProperty userproperty;
	protected Vip vip;

	/**
	 * Gold, diamonds and the other counts of a player: credits (field 1), diamond (2), fame (3),
	 * gold (4), honor (5) and rank (6).
	 */
	public static class UserProperty implements Message
	{
		protected int credits;
		protected int diamond;
		protected int fame;
		protected int gold;
		protected int honor;
		protected int rank;

		public int getCredits()
		{
			return credits;
		}

		public void setCredits(int _value)
		{
			credits = _value;
		}

		public int getDiamond()
		{
			return diamond;
		}

		public void setDiamond(int _value)
		{
			diamond = _value;
		}

		public int getFame()
		{
			return fame;
		}

		public void setFame(int _value)
		{
			fame = _value;
		}

		public int getGold()
		{
			return gold;
		}

		public void setGold(int _value)
		{
			gold = _value;
		}

		public int getHonor()
		{
			return honor;
		}

		public void setHonor(int _value)
		{
			honor = _value;
		}

		public int getRank()
		{
			return rank;
		}

		public void setRank(int _value)
		{
			rank = _value;
		}

		public final void serialize(CodedOutputStream _output_)
			throws IOException
		{
			_output_.writeInt32(1, credits);
			_output_.writeInt32(2, diamond);
			_output_.writeInt32(3, fame);
			_output_.writeInt32(4, gold);
			_output_.writeInt32(5, honor);
			_output_.writeInt32(6, rank);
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
					credits = _input_.readInt32();
					break;
				case 16:
					diamond = _input_.readInt32();
					break;
				case 24:
					fame = _input_.readInt32();
					break;
				case 32:
					gold = _input_.readInt32();
					break;
				case 40:
					honor = _input_.readInt32();
					break;
				case 48:
					rank = _input_.readInt32();
					break;
				default:
					_input_.skipTag(_tag_);
				}
			}
		}
	}

	/**
	 * The player's VIP state: isvip (field 1).
	 */
	public static class Vip implements Message
	{
		protected boolean isvip;

		public boolean getIsvip()
		{
			return isvip;
		}

		public void setIsvip(boolean _value)
		{
			isvip = _value;
		}

		public final void serialize(CodedOutputStream _output_)
			throws IOException
		{
			_output_.writeBool(1, isvip);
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
					isvip = _input_.readBool();
					break;
				default:
					_input_.skipTag(_tag_);
				}
			}
		}
	}

	public int getActivedays()
	{
		return activedays;
	}

	public int getCountry()
	{
		return country;
	}

	public void setCountry(int _value)
	{
		country = _value;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int _value)
	{
		id = _value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String _value)
	{
		name = _value;
	}

	public String getSecuritypassword()
	{
		return securitypassword;
	}

	public void setSecuritypassword(String _value)
	{
		securitypassword = _value;
	}

	public UserProperty getUserproperty()
	{
		return userproperty;
	}

	public void setUserproperty(UserProperty _value)
	{
		userproperty = _value;
	}

	public Vip getVip()
	{
		return vip;
	}

	public void setVip(Vip _value)
	{
		vip = _value;
	}

	public final void serialize(CodedOutputStream _output_)
		throws IOException
	{
		_output_.writeInt32(1, activedays);
		_output_.writeInt32(2, country);
		_output_.writeInt32(3, id);
		_output_.writeString(4, name);
		_output_.writeString(5, securitypassword);
		_output_.writeMessage(6, userproperty);
		_output_.writeMessage(7, vip);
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
				activedays = _input_.readInt32();
				break;
			case 16:
				country = _input_.readInt32();
				break;
			case 24:
				id = _input_.readInt32();
				break;
			case 34:
				name = _input_.readString();
				break;
			case 42:
				securitypassword = _input_.readString();
				break;
			case 50:
				userproperty = new UserProperty();
				_input_.readMessage(userproperty);
				break;
			case 58:
				vip = new Vip();
				_input_.readMessage(vip);
				break;
			default:
				_input_.skipTag(_tag_);
			}
		}
	}
}
