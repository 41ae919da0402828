/*
 * Maps a player-state record to and from the protocol buffer wire format through a ponderingpanda
 * `Message` implementation, with a nested `Events` message that itself holds several small nested
 * messages. Each class keeps its fields as plain members. `serialize` walks them in field-number
 * order and writes each one with its number. `deserialize` loops over incoming tags and switches
 * on the combined tag value to decide which member to fill. Repeated fields live in untyped
 * `Vector`s that the constructor creates, and singular message fields count as present when
 * non-null. Several scalar fields carry a separate `_has` flag, so `serialize` can leave them out.
 * `fromBytes` and `toBytes` wrap both directions through `ProtoUtil`.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

/**
 * Top-level record; the field comments give each member's proto declaration, and the declaration
 * order is not the wire order, which `serialize` fixes by writing in ascending field number.
 * Scalars without a `_has` flag have no notion of absence: they start at Java defaults (0, false,
 * 0.0) and are written on every `serialize` call.
 */
public class UserInfo implements Message {
	// repeated AuxiliaryCity auxiliarycitylist = 2;
	protected Vector auxiliarycitylist;
	// repeated SubCity subcitylist = 3;
	protected Vector subcitylist;
	// repeated Building buildinglist = 4;
	protected Vector buildinglist;
	// optional int32 speeduptrainingcount = 17;
	protected int speeduptrainingcount;
	// optional User user = 18;
	protected User user;
	// repeated int32 friendids = 8;
	protected Vector friendids;
	// repeated Officer officerlist = 15;
	protected Vector officerlist;
	// repeated int32 promotionids = 20;
	protected Vector promotionids;
	// repeated Equip equiplist = 7;
	protected Vector equiplist;
	// repeated Item itemlist = 12;
	protected Vector itemlist;
	// optional MainCity maincity = 13;
	protected MainCity maincity;
	// optional bool hasloginaward = 9;
	protected boolean hasloginaward;
	// optional bool innoviceprotectionstatus = 10;
	protected boolean innoviceprotectionstatus;
	// optional int32 continuousloginawardcount = 5;
	protected int continuousloginawardcount;
	// optional int32 addedfightingcount = 1;
	protected int addedfightingcount;
	// optional int32 dayfightcount = 6;
	protected int dayfightcount;
	// optional double incomeaddscale = 11;
	protected double incomeaddscale;
	// optional int32 noviceprotectionlefttime = 14;
	protected int noviceprotectionlefttime;
	// optional string secretkey = 16;
	protected String secretkey;
	// optional Barrack barrack = 19;
	protected Barrack barrack;
	// optional PlatformUser platformuser = 21;
	protected PlatformUser platformuser;
	// optional NewcomerGiftState newcomergiftstate = 22;
	protected NewcomerGiftState newcomergiftstate;
	// optional CampainAwards hascampaignawards = 23;
	protected CampainAwards hascampaignawards;
	// repeated DailyMission dailymissionlist = 24;
	protected Vector dailymissionlist;
	// optional int32 dailymissionlefttimes = 25;
	protected int dailymissionlefttimes;
	/**
	 * Presence flag for field 25. It starts false, so the field is omitted from the output until
	 * `setDailymissionlefttimes` or a decoded tag 200 sets it; the int beside it means nothing
	 * while this is false.
	 */
	protected boolean _hasDailymissionlefttimes;
	// optional Events events = 26;
	protected Events events;
	// optional bool openpayment = 27;
	protected boolean openpayment;
	protected boolean _hasOpenpayment;
	// repeated LimitTimePromotionItems limittimepromotionitems = 28;
	protected Vector limittimepromotionitems;
	// optional RegistrationEvents registrationevents = 29;
	protected RegistrationEvents registrationevents;
	// optional bool hasemail = 30;
	protected boolean hasemail;
	protected boolean _hasHasemail;
	// optional bool isvalidateemail = 31;
	protected boolean isvalidateemail;
	protected boolean _hasIsvalidateemail;
	// repeated int32 promotionb1g1ids = 32;
	protected Vector promotionb1g1ids;
	// repeated int32 promotionb5g4ids = 33;
	protected Vector promotionb5g4ids;
	// optional int32 worldarenafightlimit = 34;
	protected int worldarenafightlimit;
	/**
	 * Presence flags from here down pair with fields 34 to 40. Each flag is set by its setter and
	 * by the matching `deserialize` case, and `serialize` writes its field only while the flag is
	 * true.
	 */
	protected boolean _hasWorldarenafightlimit;
	// optional int32 generalscommandusedlimit = 35;
	protected int generalscommandusedlimit;
	protected boolean _hasGeneralscommandusedlimit;
	// optional bool isnewcomerzhenzhantianxia = 36;
	protected boolean isnewcomerzhenzhantianxia;
	protected boolean _hasIsnewcomerzhenzhantianxia;
	// optional int32 receivedredrosenum = 37;
	protected int receivedredrosenum;
	protected boolean _hasReceivedredrosenum;
	// optional int32 receivedbluerosenum = 38;
	protected int receivedbluerosenum;
	protected boolean _hasReceivedbluerosenum;
	// repeated technology technologylist = 39;
	protected Vector technologylist;
	// optional bool isshowgift = 40;
	protected boolean isshowgift;
	protected boolean _hasIsshowgift;

	/**
	 * Nested message for field 26. It mixes two presence styles: message-typed members count as
	 * present when non-null, while boolean members use explicit `_has` flags. A false value that
	 * was deliberately set can therefore still be sent and told apart from an unset one.
	 */
	public static class Events implements Message {
		// optional NewServerOpeningGift newserveropeninggift = 1;
		protected NewServerOpeningGift newserveropeninggift;
		// optional NewServerFirstCharge newserverfirstcharge = 2;
		protected NewServerFirstCharge newserverfirstcharge;
		// optional RushLevel rushlevel = 3;
		protected RushLevel rushlevel;
		// optional SmashAggs smashaggs = 4;
		protected SmashAggs smashaggs;
		// optional AndroidCNNewOfficer3 androidcnnewofficer3 = 5;
		protected AndroidCNNewOfficer3 androidcnnewofficer3;
		// optional GiveBingFuGift givebingfugift = 6;
		protected GiveBingFuGift givebingfugift;
		// optional bool isopenconsumegiveskill = 7;
		protected boolean isopenconsumegiveskill;
		/**
		 * Presence flags like this one let `serialize` emit `false` explicitly when it was set,
		 * and skip the field when it was never set or was cleared.
		 */
		protected boolean _hasIsopenconsumegiveskill;
		// optional bool isopenbiwuzhaoqin = 8;
		protected boolean isopenbiwuzhaoqin;
		protected boolean _hasIsopenbiwuzhaoqin;
		// optional bool isopencheckin = 9;
		protected boolean isopencheckin;
		protected boolean _hasIsopencheckin;
		// optional bool isopensharegivegift = 11;
		protected boolean isopensharegivegift;
		protected boolean _hasIsopensharegivegift;
		// optional NationalDay nationalday = 12;
		protected NationalDay nationalday;
		// optional Halloween halloween = 13;
		protected Halloween halloween;
		// optional bool isopenpvp = 14;
		protected boolean isopenpvp;
		protected boolean _hasIsopenpvp;
		// optional SinglesDay singlesday = 15;
		protected SinglesDay singlesday;
		// optional bool isopenbuildinggreatwall = 16;
		protected boolean isopenbuildinggreatwall;
		protected boolean _hasIsopenbuildinggreatwall;
		// optional bool isopenchongzhisongjingxi = 17;
		protected boolean isopenchongzhisongjingxi;
		protected boolean _hasIsopenchongzhisongjingxi;
		// optional bool isopendailybuying = 18;
		protected boolean isopendailybuying;
		protected boolean _hasIsopendailybuying;
		// optional bool isopenshuangdan = 19;
		protected boolean isopenshuangdan;
		protected boolean _hasIsopenshuangdan;
		// optional bool isopenqingrenjie = 20;
		protected boolean isopenqingrenjie;
		protected boolean _hasIsopenqingrenjie;
		// optional bool isopennewyear = 21;
		protected boolean isopennewyear;
		protected boolean _hasIsopennewyear;

		public NewServerOpeningGift getNewserveropeninggift() {
			return newserveropeninggift;
		}

		public void setNewserveropeninggift(
				NewServerOpeningGift newserveropeninggift) {
			this.newserveropeninggift = newserveropeninggift;
		}

		/**
		 * Clearing a message member means nulling it, so `hasNewserveropeninggift` turns false;
		 * `serialize` still calls `writeMessage` for field 1 with that null reference, because it
		 * has no null check of its own.
		 */
		public void clearNewserveropeninggift() {
			this.newserveropeninggift = null;
		}

		public boolean hasNewserveropeninggift() {
			return newserveropeninggift != null;
		}

		public NewServerFirstCharge getNewserverfirstcharge() {
			return newserverfirstcharge;
		}

		public void setNewserverfirstcharge(
				NewServerFirstCharge newserverfirstcharge) {
			this.newserverfirstcharge = newserverfirstcharge;
		}

		public void clearNewserverfirstcharge() {
			this.newserverfirstcharge = null;
		}

		public boolean hasNewserverfirstcharge() {
			return newserverfirstcharge != null;
		}

		public RushLevel getRushlevel() {
			return rushlevel;
		}

		public void setRushlevel(RushLevel rushlevel) {
			this.rushlevel = rushlevel;
		}

		public void clearRushlevel() {
			this.rushlevel = null;
		}

		public boolean hasRushlevel() {
			return rushlevel != null;
		}

		public SmashAggs getSmashaggs() {
			return smashaggs;
		}

		public void setSmashaggs(SmashAggs smashaggs) {
			this.smashaggs = smashaggs;
		}

		public void clearSmashaggs() {
			this.smashaggs = null;
		}

		public boolean hasSmashaggs() {
			return smashaggs != null;
		}

		public AndroidCNNewOfficer3 getAndroidcnnewofficer3() {
			return androidcnnewofficer3;
		}

		public void setAndroidcnnewofficer3(
				AndroidCNNewOfficer3 androidcnnewofficer3) {
			this.androidcnnewofficer3 = androidcnnewofficer3;
		}

		public void clearAndroidcnnewofficer3() {
			this.androidcnnewofficer3 = null;
		}

		public boolean hasAndroidcnnewofficer3() {
			return androidcnnewofficer3 != null;
		}

		public GiveBingFuGift getGivebingfugift() {
			return givebingfugift;
		}

		public void setGivebingfugift(GiveBingFuGift givebingfugift) {
			this.givebingfugift = givebingfugift;
		}

		public void clearGivebingfugift() {
			this.givebingfugift = null;
		}

		public boolean hasGivebingfugift() {
			return givebingfugift != null;
		}

		public boolean getIsopenconsumegiveskill() {
			return isopenconsumegiveskill;
		}

		/**
		 * Setting the value also raises the presence flag, so even a `false` passed here is
		 * written by `serialize` as field 7.
		 */
		public void setIsopenconsumegiveskill(boolean isopenconsumegiveskill) {
			this.isopenconsumegiveskill = isopenconsumegiveskill;
			this._hasIsopenconsumegiveskill = true;
		}

		/**
		 * Only the flag is dropped; the stored boolean keeps its last value, and
		 * `getIsopenconsumegiveskill` still returns it. Field 7 is simply left out of the next
		 * `serialize`.
		 */
		public void clearIsopenconsumegiveskill() {
			this._hasIsopenconsumegiveskill = false;
		}

		public boolean hasIsopenconsumegiveskill() {
			return _hasIsopenconsumegiveskill;
		}

		public boolean getIsopenbiwuzhaoqin() {
			return isopenbiwuzhaoqin;
		}

		public void setIsopenbiwuzhaoqin(boolean isopenbiwuzhaoqin) {
			this.isopenbiwuzhaoqin = isopenbiwuzhaoqin;
			this._hasIsopenbiwuzhaoqin = true;
		}

		public void clearIsopenbiwuzhaoqin() {
			this._hasIsopenbiwuzhaoqin = false;
		}

		public boolean hasIsopenbiwuzhaoqin() {
			return _hasIsopenbiwuzhaoqin;
		}

		public boolean getIsopencheckin() {
			return isopencheckin;
		}

		public void setIsopencheckin(boolean isopencheckin) {
			this.isopencheckin = isopencheckin;
			this._hasIsopencheckin = true;
		}

		public void clearIsopencheckin() {
			this._hasIsopencheckin = false;
		}

		public boolean hasIsopencheckin() {
			return _hasIsopencheckin;
		}

		public boolean getIsopensharegivegift() {
			return isopensharegivegift;
		}

		public void setIsopensharegivegift(boolean isopensharegivegift) {
			this.isopensharegivegift = isopensharegivegift;
			this._hasIsopensharegivegift = true;
		}

		public void clearIsopensharegivegift() {
			this._hasIsopensharegivegift = false;
		}

		public boolean hasIsopensharegivegift() {
			return _hasIsopensharegivegift;
		}

		public NationalDay getNationalday() {
			return nationalday;
		}

		public void setNationalday(NationalDay nationalday) {
			this.nationalday = nationalday;
		}

		public void clearNationalday() {
			this.nationalday = null;
		}

		public boolean hasNationalday() {
			return nationalday != null;
		}

		public Halloween getHalloween() {
			return halloween;
		}

		public void setHalloween(Halloween halloween) {
			this.halloween = halloween;
		}

		public void clearHalloween() {
			this.halloween = null;
		}

		public boolean hasHalloween() {
			return halloween != null;
		}

		public boolean getIsopenpvp() {
			return isopenpvp;
		}

		public void setIsopenpvp(boolean isopenpvp) {
			this.isopenpvp = isopenpvp;
			this._hasIsopenpvp = true;
		}

		public void clearIsopenpvp() {
			this._hasIsopenpvp = false;
		}

		public boolean hasIsopenpvp() {
			return _hasIsopenpvp;
		}

		public SinglesDay getSinglesday() {
			return singlesday;
		}

		public void setSinglesday(SinglesDay singlesday) {
			this.singlesday = singlesday;
		}

		public void clearSinglesday() {
			this.singlesday = null;
		}

		public boolean hasSinglesday() {
			return singlesday != null;
		}

		public boolean getIsopenbuildinggreatwall() {
			return isopenbuildinggreatwall;
		}

		public void setIsopenbuildinggreatwall(boolean isopenbuildinggreatwall) {
			this.isopenbuildinggreatwall = isopenbuildinggreatwall;
			this._hasIsopenbuildinggreatwall = true;
		}

		public void clearIsopenbuildinggreatwall() {
			this._hasIsopenbuildinggreatwall = false;
		}

		public boolean hasIsopenbuildinggreatwall() {
			return _hasIsopenbuildinggreatwall;
		}

		public boolean getIsopenchongzhisongjingxi() {
			return isopenchongzhisongjingxi;
		}

		public void setIsopenchongzhisongjingxi(
				boolean isopenchongzhisongjingxi) {
			this.isopenchongzhisongjingxi = isopenchongzhisongjingxi;
			this._hasIsopenchongzhisongjingxi = true;
		}

		public void clearIsopenchongzhisongjingxi() {
			this._hasIsopenchongzhisongjingxi = false;
		}

		public boolean hasIsopenchongzhisongjingxi() {
			return _hasIsopenchongzhisongjingxi;
		}

		public boolean getIsopendailybuying() {
			return isopendailybuying;
		}

		public void setIsopendailybuying(boolean isopendailybuying) {
			this.isopendailybuying = isopendailybuying;
			this._hasIsopendailybuying = true;
		}

		public void clearIsopendailybuying() {
			this._hasIsopendailybuying = false;
		}

		public boolean hasIsopendailybuying() {
			return _hasIsopendailybuying;
		}

		public boolean getIsopenshuangdan() {
			return isopenshuangdan;
		}

		public void setIsopenshuangdan(boolean isopenshuangdan) {
			this.isopenshuangdan = isopenshuangdan;
			this._hasIsopenshuangdan = true;
		}

		public void clearIsopenshuangdan() {
			this._hasIsopenshuangdan = false;
		}

		public boolean hasIsopenshuangdan() {
			return _hasIsopenshuangdan;
		}

		public boolean getIsopenqingrenjie() {
			return isopenqingrenjie;
		}

		public void setIsopenqingrenjie(boolean isopenqingrenjie) {
			this.isopenqingrenjie = isopenqingrenjie;
			this._hasIsopenqingrenjie = true;
		}

		public void clearIsopenqingrenjie() {
			this._hasIsopenqingrenjie = false;
		}

		public boolean hasIsopenqingrenjie() {
			return _hasIsopenqingrenjie;
		}

		public boolean getIsopennewyear() {
			return isopennewyear;
		}

		public void setIsopennewyear(boolean isopennewyear) {
			this.isopennewyear = isopennewyear;
			this._hasIsopennewyear = true;
		}

		public void clearIsopennewyear() {
			this._hasIsopennewyear = false;
		}

		public boolean hasIsopennewyear() {
			return _hasIsopennewyear;
		}

		/**
		 * Writes fields in ascending number order, 1 through 21. Message members are handed to
		 * `writeMessage` on every call whether or not they are null, while each boolean goes
		 * through its `_has` guard.
		 */
		public final void serialize(CodedOutputStream out) throws IOException {
			out.writeMessage(1, newserveropeninggift);
			out.writeMessage(2, newserverfirstcharge);
			out.writeMessage(3, rushlevel);
			out.writeMessage(4, smashaggs);
			out.writeMessage(5, androidcnnewofficer3);
			out.writeMessage(6, givebingfugift);
			// Boolean fields are gated on their flags; for example, after
			// `setIsopencheckin(false)` the flag is true and field 9 goes out with value false,
			// but after `clearIsopencheckin()` field 9 is omitted.
			if (this._hasIsopenconsumegiveskill)
				out.writeBool(7, isopenconsumegiveskill);
			if (this._hasIsopenbiwuzhaoqin)
				out.writeBool(8, isopenbiwuzhaoqin);
			if (this._hasIsopencheckin)
				out.writeBool(9, isopencheckin);
			// Number 10 is not used by `Events`: the writes jump from 9 to 11, and `deserialize`
			// has no case for tag 80, so a field 10 arriving from elsewhere falls to `skipTag`.
			if (this._hasIsopensharegivegift)
				out.writeBool(11, isopensharegivegift);
			out.writeMessage(12, nationalday);
			out.writeMessage(13, halloween);
			if (this._hasIsopenpvp)
				out.writeBool(14, isopenpvp);
			out.writeMessage(15, singlesday);
			if (this._hasIsopenbuildinggreatwall)
				out.writeBool(16, isopenbuildinggreatwall);
			if (this._hasIsopenchongzhisongjingxi)
				out.writeBool(17, isopenchongzhisongjingxi);
			if (this._hasIsopendailybuying)
				out.writeBool(18, isopendailybuying);
			if (this._hasIsopenshuangdan)
				out.writeBool(19, isopenshuangdan);
			if (this._hasIsopenqingrenjie)
				out.writeBool(20, isopenqingrenjie);
			if (this._hasIsopennewyear)
				out.writeBool(21, isopennewyear);
		}

		/**
		 * Fills this instance from the stream, one tag per loop pass. A tag repeated for a message
		 * field builds a fresh object and replaces the earlier one rather than merging. A repeated
		 * boolean tag overwrites the value and sets the flag again, so the last occurrence wins.
		 */
		public final void deserialize(CodedInputStream in) throws IOException {
			while (true) {
				// A tag combines the field number and wire type as `(field << 3) | wireType` under
				// the protobuf encoding, so each case value below fixes both.
				int tag = in.readTag();
				switch (tag) {
				// Zero is never a valid protobuf tag, since field numbers start at 1, so it serves
				// as the only exit from the loop; every other value either fills a member or is
				// skipped.
				case 0:
					return;
				// 10 is field 1 with wire type 2, `(1 << 3) | 2`, the length-delimited form used
				// for embedded messages. A new instance is created before `readMessage`, so the
				// old object is never reused.
				case 10:
					this.newserveropeninggift = new NewServerOpeningGift();
					in.readMessage(this.newserveropeninggift);
					break;
				case 18:
					this.newserverfirstcharge = new NewServerFirstCharge();
					in.readMessage(this.newserverfirstcharge);
					break;
				case 26:
					this.rushlevel = new RushLevel();
					in.readMessage(this.rushlevel);
					break;
				case 34:
					this.smashaggs = new SmashAggs();
					in.readMessage(this.smashaggs);
					break;
				case 42:
					this.androidcnnewofficer3 = new AndroidCNNewOfficer3();
					in.readMessage(this.androidcnnewofficer3);
					break;
				case 50:
					this.givebingfugift = new GiveBingFuGift();
					in.readMessage(this.givebingfugift);
					break;
				// 56 is field 7 with wire type 0, `(7 << 3) | 0`, the varint form used for bool.
				// Reading it also raises the presence flag, so a decoded `false` is sent back out
				// on the next `serialize`.
				case 56:
					this.isopenconsumegiveskill = in.readBool();
					this._hasIsopenconsumegiveskill = true;
					break;
				case 64:
					this.isopenbiwuzhaoqin = in.readBool();
					this._hasIsopenbiwuzhaoqin = true;
					break;
				case 72:
					this.isopencheckin = in.readBool();
					this._hasIsopencheckin = true;
					break;
				case 88:
					this.isopensharegivegift = in.readBool();
					this._hasIsopensharegivegift = true;
					break;
				case 98:
					this.nationalday = new NationalDay();
					in.readMessage(this.nationalday);
					break;
				case 106:
					this.halloween = new Halloween();
					in.readMessage(this.halloween);
					break;
				case 112:
					this.isopenpvp = in.readBool();
					this._hasIsopenpvp = true;
					break;
				case 122:
					this.singlesday = new SinglesDay();
					in.readMessage(this.singlesday);
					break;
				// From field 16 upward the tag no longer fits one varint byte on the wire, but the
				// int value still follows the same rule: `(16 << 3) | 0` is 128.
				case 128:
					this.isopenbuildinggreatwall = in.readBool();
					this._hasIsopenbuildinggreatwall = true;
					break;
				case 136:
					this.isopenchongzhisongjingxi = in.readBool();
					this._hasIsopenchongzhisongjingxi = true;
					break;
				case 144:
					this.isopendailybuying = in.readBool();
					this._hasIsopendailybuying = true;
					break;
				case 152:
					this.isopenshuangdan = in.readBool();
					this._hasIsopenshuangdan = true;
					break;
				case 160:
					this.isopenqingrenjie = in.readBool();
					this._hasIsopenqingrenjie = true;
					break;
				case 168:
					this.isopennewyear = in.readBool();
					this._hasIsopennewyear = true;
					break;
				// Unknown field numbers, and known numbers arriving with a different wire type
				// than the cases expect, fall here. They are passed to `skipTag` and not kept, so
				// they do not survive a decode and re-encode round trip.
				default:
					in.skipTag(tag);
				}
			}
		}

		/**
		 * Decodes a standalone `Events` payload into a new instance via `ProtoUtil`; encoding
		 * failures surface as `EncodingException`, not `IOException`.
		 */
		public static Events fromBytes(byte[] in) throws EncodingException {
			UserInfo.Events out = new UserInfo.Events();
			ProtoUtil.messageFromBytes(in, out);
			return out;
		}

		/**
		 * Encodes this instance through `ProtoUtil`, which calls back into `serialize` on this
		 * object.
		 */
		public byte[] toBytes() throws EncodingException {
			return ProtoUtil.messageToBytes(this);
		}

		/**
		 * Nested message with no presence tracking at all: its four fields are written on every
		 * `serialize`, so a default `false` or `0` goes out just as a set value does.
		 */
		public static class Halloween implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;
			// optional int32 propnum = 2;
			protected int propnum;
			// optional bool candraw = 3;
			protected boolean candraw;
			// optional int32 officertimes = 4;
			protected int officertimes;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public int getPropnum() {
				return propnum;
			}

			public void setPropnum(int propnum) {
				this.propnum = propnum;
			}

			public boolean getCandraw() {
				return candraw;
			}

			public void setCandraw(boolean candraw) {
				this.candraw = candraw;
			}

			public int getOfficertimes() {
				return officertimes;
			}

			public void setOfficertimes(int officertimes) {
				this.officertimes = officertimes;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				// Unconditional writes, so an untouched instance still emits all four fields: two
				// bools as false and two ints as 0.
				out.writeBool(1, isbetweendate);
				out.writeInt32(2, propnum);
				out.writeBool(3, candraw);
				out.writeInt32(4, officertimes);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					// 8 is field 1 as varint, `(1 << 3) | 0`; 16, 24 and 32 below follow the same
					// rule for fields 2, 3 and 4.
					case 8:
						this.isbetweendate = in.readBool();
						break;
					case 16:
						this.propnum = in.readInt32();
						break;
					case 24:
						this.candraw = in.readBool();
						break;
					case 32:
						this.officertimes = in.readInt32();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			/**
			 * Decodes bytes into a new `Halloween`; fields absent from the input keep their Java
			 * defaults.
			 */
			public static Halloween fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.Halloween out = new UserInfo.Events.Halloween();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Two-field nested message, a bool on 1 and an int on 2, both written unconditionally like
		 * the other nested messages without flags.
		 */
		public static class SinglesDay implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;
			// optional int32 faction = 2;
			protected int faction;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public int getFaction() {
				return faction;
			}

			public void setFaction(int faction) {
				this.faction = faction;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeBool(1, isbetweendate);
				// `faction` is written on every call; a default instance sends 0 here.
				out.writeInt32(2, faction);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.isbetweendate = in.readBool();
						break;
					case 16:
						this.faction = in.readInt32();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static SinglesDay fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.SinglesDay out = new UserInfo.Events.SinglesDay();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Single-bool nested message; its `serialize` always emits field 1, so an instance that
		 * was never touched encodes `isbetweendate` as false rather than leaving it out.
		 */
		public static class GiveBingFuGift implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeBool(1, isbetweendate);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.isbetweendate = in.readBool();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			/**
			 * Decodes bytes into a new `GiveBingFuGift`; an input without tag 8 leaves
			 * `isbetweendate` false.
			 */
			public static GiveBingFuGift fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.GiveBingFuGift out = new UserInfo.Events.GiveBingFuGift();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Has the same layout as `GiveBingFuGift`, one bool on field 1 with no presence flag.
		 */
		public static class SmashAggs implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeBool(1, isbetweendate);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.isbetweendate = in.readBool();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static SmashAggs fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.SmashAggs out = new UserInfo.Events.SmashAggs();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Nested message pairing a bool on field 1 with a string on field 2. Since `other` starts
		 * null, a default instance reaches `writeString` with a null value.
		 */
		public static class NewServerFirstCharge implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;
			// optional string other = 2;
			protected String other;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public String getOther() {
				return other;
			}

			public void setOther(String other) {
				this.other = other;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeBool(1, isbetweendate);
				// No null check guards the string write here; whatever `writeString` does with a
				// null `other` applies on every call.
				out.writeString(2, other);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.isbetweendate = in.readBool();
						break;
					// 18 is field 2 with wire type 2, `(2 << 3) | 2`, the length-delimited form
					// protobuf uses for strings.
					case 18:
						this.other = in.readString();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static NewServerFirstCharge fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.NewServerFirstCharge out = new UserInfo.Events.NewServerFirstCharge();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Single-bool nested message with the same shape as `SmashAggs` and `GiveBingFuGift`.
		 */
		public static class AndroidCNNewOfficer3 implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeBool(1, isbetweendate);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.isbetweendate = in.readBool();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static AndroidCNNewOfficer3 fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.AndroidCNNewOfficer3 out = new UserInfo.Events.AndroidCNNewOfficer3();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Three-field nested message: an int on field 1 and two bools on fields 2 and 3. Its
		 * layout and tag table match `NewServerOpeningGift`, and all three fields are written on
		 * every call.
		 */
		public static class NationalDay implements Message {
			// optional int32 current = 1;
			protected int current;
			// optional bool isbetweendate = 2;
			protected boolean isbetweendate;
			// optional bool isdraw = 3;
			protected boolean isdraw;

			public int getCurrent() {
				return current;
			}

			public void setCurrent(int current) {
				this.current = current;
			}

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public boolean getIsdraw() {
				return isdraw;
			}

			public void setIsdraw(boolean isdraw) {
				this.isdraw = isdraw;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				// The int comes first on the wire because it holds field number 1, even though the
				// bools are named in a different order elsewhere in `Events`.
				out.writeInt32(1, current);
				out.writeBool(2, isbetweendate);
				out.writeBool(3, isdraw);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.current = in.readInt32();
						break;
					case 16:
						this.isbetweendate = in.readBool();
						break;
					case 24:
						this.isdraw = in.readBool();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static NationalDay fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.NationalDay out = new UserInfo.Events.NationalDay();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Has the same layout as `NationalDay`: `current` on 1, `isbetweendate` on 2 and `isdraw`
		 * on 3, all written unconditionally.
		 */
		public static class NewServerOpeningGift implements Message {
			// optional int32 current = 1;
			protected int current;
			// optional bool isbetweendate = 2;
			protected boolean isbetweendate;
			// optional bool isdraw = 3;
			protected boolean isdraw;

			public int getCurrent() {
				return current;
			}

			public void setCurrent(int current) {
				this.current = current;
			}

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public boolean getIsdraw() {
				return isdraw;
			}

			public void setIsdraw(boolean isdraw) {
				this.isdraw = isdraw;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeInt32(1, current);
				out.writeBool(2, isbetweendate);
				out.writeBool(3, isdraw);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.current = in.readInt32();
						break;
					case 16:
						this.isbetweendate = in.readBool();
						break;
					case 24:
						this.isdraw = in.readBool();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static NewServerOpeningGift fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.NewServerOpeningGift out = new UserInfo.Events.NewServerOpeningGift();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}

		/**
		 * Four-field nested message. The suffixes in the field names do not follow the field
		 * numbers: `candraw2` is field 2, `candraw0` is field 3 and `candraw1` is field 4. Code
		 * that matches tags must use the numbers, not the suffixes.
		 */
		public static class RushLevel implements Message {
			// optional bool isbetweendate = 1;
			protected boolean isbetweendate;
			// optional int32 candraw2 = 2;
			protected int candraw2;
			// optional int32 candraw0 = 3;
			protected int candraw0;
			// optional int32 candraw1 = 4;
			protected int candraw1;

			public boolean getIsbetweendate() {
				return isbetweendate;
			}

			public void setIsbetweendate(boolean isbetweendate) {
				this.isbetweendate = isbetweendate;
			}

			public int getCandraw2() {
				return candraw2;
			}

			public void setCandraw2(int candraw2) {
				this.candraw2 = candraw2;
			}

			public int getCandraw0() {
				return candraw0;
			}

			public void setCandraw0(int candraw0) {
				this.candraw0 = candraw0;
			}

			public int getCandraw1() {
				return candraw1;
			}

			public void setCandraw1(int candraw1) {
				this.candraw1 = candraw1;
			}

			public final void serialize(CodedOutputStream out)
					throws IOException {
				out.writeBool(1, isbetweendate);
				out.writeInt32(2, candraw2);
				// `candraw0` goes out as field 3, so a decoder reading field 2 as "candraw0" would
				// swap values; the tag cases below keep the same mapping as these writes.
				out.writeInt32(3, candraw0);
				out.writeInt32(4, candraw1);
			}

			public final void deserialize(CodedInputStream in)
					throws IOException {
				while (true) {
					int tag = in.readTag();
					switch (tag) {
					case 0:
						return;
					case 8:
						this.isbetweendate = in.readBool();
						break;
					case 16:
						this.candraw2 = in.readInt32();
						break;
					// 24 is field 3, `(3 << 3) | 0`, and it feeds `candraw0`, in line with the
					// write order above.
					case 24:
						this.candraw0 = in.readInt32();
						break;
					case 32:
						this.candraw1 = in.readInt32();
						break;
					default:
						in.skipTag(tag);
					}
				}
			}

			public static RushLevel fromBytes(byte[] in)
					throws EncodingException {
				UserInfo.Events.RushLevel out = new UserInfo.Events.RushLevel();
				ProtoUtil.messageFromBytes(in, out);
				return out;
			}

			public byte[] toBytes() throws EncodingException {
				return ProtoUtil.messageToBytes(this);
			}
		}
	}

	/**
	 * Creates every repeated-field `Vector` up front, 13 in all, so the add, count and index
	 * accessors and the `serialize` loops can run without null checks. Singular message members
	 * such as `user` and `events` are left null.
	 */
	public UserInfo() {
		this.auxiliarycitylist = new Vector();
		this.subcitylist = new Vector();
		this.buildinglist = new Vector();
		this.equiplist = new Vector();
		this.friendids = new Vector();
		this.itemlist = new Vector();
		this.officerlist = new Vector();
		this.promotionids = new Vector();
		this.dailymissionlist = new Vector();
		this.limittimepromotionitems = new Vector();
		this.promotionb1g1ids = new Vector();
		this.promotionb5g4ids = new Vector();
		this.technologylist = new Vector();
	}

	public int getAddedfightingcount() {
		return addedfightingcount;
	}

	public void setAddedfightingcount(int addedfightingcount) {
		this.addedfightingcount = addedfightingcount;
	}

	/**
	 * Appends to the end of the list, with no check for null or duplicates; `serialize` writes
	 * elements in this insertion order.
	 */
	public void addAuxiliarycitylist(AuxiliaryCity in) {
		auxiliarycitylist.addElement(in);
	}

	public int getAuxiliarycitylistCount() {
		return auxiliarycitylist.size();
	}

	/**
	 * The index must be in `0 .. getAuxiliarycitylistCount()-1`, otherwise `Vector.elementAt`
	 * throws `ArrayIndexOutOfBoundsException`. The cast throws `ClassCastException` if something
	 * other than an `AuxiliaryCity` was put into the vector.
	 */
	public AuxiliaryCity getAuxiliarycitylist(int index) {
		return (AuxiliaryCity) auxiliarycitylist.elementAt(index);
	}

	/**
	 * Returns the live vector, not a copy, so changes made through it show up in the next
	 * `serialize`.
	 */
	public Vector getAuxiliarycitylistVector() {
		return auxiliarycitylist;
	}

	/**
	 * Stores the caller's vector reference directly, so later changes on either side affect both.
	 * Passing null makes the next count or `serialize` call throw `NullPointerException` on
	 * `size()`.
	 */
	public void setAuxiliarycitylistVector(Vector in) {
		this.auxiliarycitylist = in;
	}

	public void addSubcitylist(SubCity in) {
		subcitylist.addElement(in);
	}

	public int getSubcitylistCount() {
		return subcitylist.size();
	}

	public SubCity getSubcitylist(int index) {
		return (SubCity) subcitylist.elementAt(index);
	}

	public Vector getSubcitylistVector() {
		return subcitylist;
	}

	public void setSubcitylistVector(Vector in) {
		this.subcitylist = in;
	}

	public void addBuildinglist(Building in) {
		buildinglist.addElement(in);
	}

	public int getBuildinglistCount() {
		return buildinglist.size();
	}

	public Building getBuildinglist(int index) {
		return (Building) buildinglist.elementAt(index);
	}

	public Vector getBuildinglistVector() {
		return buildinglist;
	}

	public void setBuildinglistVector(Vector in) {
		this.buildinglist = in;
	}

	public int getContinuousloginawardcount() {
		return continuousloginawardcount;
	}

	public void setContinuousloginawardcount(int continuousloginawardcount) {
		this.continuousloginawardcount = continuousloginawardcount;
	}

	public int getDayfightcount() {
		return dayfightcount;
	}

	public void setDayfightcount(int dayfightcount) {
		this.dayfightcount = dayfightcount;
	}

	public void addEquiplist(Equip in) {
		equiplist.addElement(in);
	}

	public int getEquiplistCount() {
		return equiplist.size();
	}

	public Equip getEquiplist(int index) {
		return (Equip) equiplist.elementAt(index);
	}

	public Vector getEquiplistVector() {
		return equiplist;
	}

	public void setEquiplistVector(Vector in) {
		this.equiplist = in;
	}

	/**
	 * Integer lists are kept as boxed `Integer` objects inside a raw `Vector`, and the index
	 * getter unboxes them again.
	 */
	public void addFriendids(int in) {
		friendids.addElement(new Integer(in));
	}

	public int getFriendidsCount() {
		return friendids.size();
	}

	/**
	 * Unboxes element `index`; for example, after `addFriendids(7)` and `addFriendids(9)`,
	 * `getFriendids(1)` returns 9.
	 */
	public int getFriendids(int index) {
		return ((Integer) friendids.elementAt(index)).intValue();
	}

	public Vector getFriendidsVector() {
		return friendids;
	}

	/**
	 * A vector set here must hold only `Integer` elements. Any other type makes `getFriendids` and
	 * `serialize` fail with `ClassCastException`.
	 */
	public void setFriendidsVector(Vector in) {
		this.friendids = in;
	}

	public boolean getHasloginaward() {
		return hasloginaward;
	}

	public void setHasloginaward(boolean hasloginaward) {
		this.hasloginaward = hasloginaward;
	}

	public boolean getInnoviceprotectionstatus() {
		return innoviceprotectionstatus;
	}

	public void setInnoviceprotectionstatus(boolean innoviceprotectionstatus) {
		this.innoviceprotectionstatus = innoviceprotectionstatus;
	}

	public double getIncomeaddscale() {
		return incomeaddscale;
	}

	public void setIncomeaddscale(double incomeaddscale) {
		this.incomeaddscale = incomeaddscale;
	}

	public void addItemlist(Item in) {
		itemlist.addElement(in);
	}

	public int getItemlistCount() {
		return itemlist.size();
	}

	public Item getItemlist(int index) {
		return (Item) itemlist.elementAt(index);
	}

	/**
	 * Returns the same raw vector under a generic `Vector<Item>` type, an unchecked view: elements
	 * added through another reference are not type-checked until they are read.
	 */
	public Vector<Item> getItemlistVector() {
		return itemlist;
	}

	public void setItemlistVector(Vector in) {
		this.itemlist = in;
	}

	public MainCity getMaincity() {
		return maincity;
	}

	public void setMaincity(MainCity maincity) {
		this.maincity = maincity;
	}

	public int getNoviceprotectionlefttime() {
		return noviceprotectionlefttime;
	}

	public void setNoviceprotectionlefttime(int noviceprotectionlefttime) {
		this.noviceprotectionlefttime = noviceprotectionlefttime;
	}

	public void addOfficerlist(Officer in) {
		officerlist.addElement(in);
	}

	public int getOfficerlistCount() {
		return officerlist.size();
	}

	public Officer getOfficerlist(int index) {
		return (Officer) officerlist.elementAt(index);
	}

	public Vector getOfficerlistVector() {
		return officerlist;
	}

	public void setOfficerlistVector(Vector in) {
		this.officerlist = in;
	}

	/**
	 * `secretkey` is a plain field 16 string, with no presence flag; it is written on every
	 * `serialize`, including when it is still null.
	 */
	public String getSecretkey() {
		return secretkey;
	}

	public void setSecretkey(String secretkey) {
		this.secretkey = secretkey;
	}

	public int getSpeeduptrainingcount() {
		return speeduptrainingcount;
	}

	public void setSpeeduptrainingcount(int speeduptrainingcount) {
		this.speeduptrainingcount = speeduptrainingcount;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Barrack getBarrack() {
		return barrack;
	}

	public void setBarrack(Barrack barrack) {
		this.barrack = barrack;
	}

	/**
	 * Nulling `barrack` makes `hasBarrack` false. `serialize` still passes field 19 to
	 * `writeMessage` unconditionally.
	 */
	public void clearBarrack() {
		this.barrack = null;
	}

	public boolean hasBarrack() {
		return barrack != null;
	}

	public void addPromotionids(int in) {
		promotionids.addElement(new Integer(in));
	}

	public int getPromotionidsCount() {
		return promotionids.size();
	}

	public int getPromotionids(int index) {
		return ((Integer) promotionids.elementAt(index)).intValue();
	}

	public Vector getPromotionidsVector() {
		return promotionids;
	}

	public void setPromotionidsVector(Vector in) {
		this.promotionids = in;
	}

	public PlatformUser getPlatformuser() {
		return platformuser;
	}

	public void setPlatformuser(PlatformUser platformuser) {
		this.platformuser = platformuser;
	}

	public void clearPlatformuser() {
		this.platformuser = null;
	}

	public boolean hasPlatformuser() {
		return platformuser != null;
	}

	public NewcomerGiftState getNewcomergiftstate() {
		return newcomergiftstate;
	}

	public void setNewcomergiftstate(NewcomerGiftState newcomergiftstate) {
		this.newcomergiftstate = newcomergiftstate;
	}

	public void clearNewcomergiftstate() {
		this.newcomergiftstate = null;
	}

	public boolean hasNewcomergiftstate() {
		return newcomergiftstate != null;
	}

	public CampainAwards getHascampaignawards() {
		return hascampaignawards;
	}

	public void setHascampaignawards(CampainAwards hascampaignawards) {
		this.hascampaignawards = hascampaignawards;
	}

	public void clearHascampaignawards() {
		this.hascampaignawards = null;
	}

	public boolean hasHascampaignawards() {
		return hascampaignawards != null;
	}

	public void addDailymissionlist(DailyMission in) {
		dailymissionlist.addElement(in);
	}

	public int getDailymissionlistCount() {
		return dailymissionlist.size();
	}

	public DailyMission getDailymissionlist(int index) {
		return (DailyMission) dailymissionlist.elementAt(index);
	}

	public Vector getDailymissionlistVector() {
		return dailymissionlist;
	}

	public void setDailymissionlistVector(Vector in) {
		this.dailymissionlist = in;
	}

	/**
	 * Returns the stored int even while `hasDailymissionlefttimes()` is false, so callers needing
	 * to tell 0 apart from absent must check the flag first.
	 */
	public int getDailymissionlefttimes() {
		return dailymissionlefttimes;
	}

	public void setDailymissionlefttimes(int dailymissionlefttimes) {
		this.dailymissionlefttimes = dailymissionlefttimes;
		this._hasDailymissionlefttimes = true;
	}

	/**
	 * Only the flag is reset; the int keeps its last value, but field 25 is left out of the next
	 * encoding.
	 */
	public void clearDailymissionlefttimes() {
		this._hasDailymissionlefttimes = false;
	}

	public boolean hasDailymissionlefttimes() {
		return _hasDailymissionlefttimes;
	}

	/**
	 * Returns the `Events` instance decoded from field 26, or null if that tag was never read and
	 * no setter was called.
	 */
	public Events getEvents() {
		return events;
	}

	public void setEvents(Events events) {
		this.events = events;
	}

	public void clearEvents() {
		this.events = null;
	}

	public boolean hasEvents() {
		return events != null;
	}

	public boolean getOpenpayment() {
		return openpayment;
	}

	/**
	 * Raising the flag here means `setOpenpayment(false)` still produces field 27 on the wire.
	 */
	public void setOpenpayment(boolean openpayment) {
		this.openpayment = openpayment;
		this._hasOpenpayment = true;
	}

	public void clearOpenpayment() {
		this._hasOpenpayment = false;
	}

	public boolean hasOpenpayment() {
		return _hasOpenpayment;
	}

	public void addLimittimepromotionitems(LimitTimePromotionItems in) {
		limittimepromotionitems.addElement(in);
	}

	public int getLimittimepromotionitemsCount() {
		return limittimepromotionitems.size();
	}

	public LimitTimePromotionItems getLimittimepromotionitems(int index) {
		return (LimitTimePromotionItems) limittimepromotionitems
				.elementAt(index);
	}

	public Vector getLimittimepromotionitemsVector() {
		return limittimepromotionitems;
	}

	public void setLimittimepromotionitemsVector(Vector in) {
		this.limittimepromotionitems = in;
	}

	public RegistrationEvents getRegistrationevents() {
		return registrationevents;
	}

	public void setRegistrationevents(RegistrationEvents registrationevents) {
		this.registrationevents = registrationevents;
	}

	public void clearRegistrationevents() {
		this.registrationevents = null;
	}

	public boolean hasRegistrationevents() {
		return registrationevents != null;
	}

	public boolean getHasemail() {
		return hasemail;
	}

	public void setHasemail(boolean hasemail) {
		this.hasemail = hasemail;
		this._hasHasemail = true;
	}

	public void clearHasemail() {
		this._hasHasemail = false;
	}

	public boolean hasHasemail() {
		return _hasHasemail;
	}

	public boolean getIsvalidateemail() {
		return isvalidateemail;
	}

	public void setIsvalidateemail(boolean isvalidateemail) {
		this.isvalidateemail = isvalidateemail;
		this._hasIsvalidateemail = true;
	}

	public void clearIsvalidateemail() {
		this._hasIsvalidateemail = false;
	}

	public boolean hasIsvalidateemail() {
		return _hasIsvalidateemail;
	}

	/**
	 * The accessor names use `B1G1` while the field is `promotionb1g1ids`; both name the same
	 * field 32 list.
	 */
	public void addPromotionb1G1Ids(int in) {
		promotionb1g1ids.addElement(new Integer(in));
	}

	public int getPromotionb1G1IdsCount() {
		return promotionb1g1ids.size();
	}

	public int getPromotionb1G1Ids(int index) {
		return ((Integer) promotionb1g1ids.elementAt(index)).intValue();
	}

	public Vector getPromotionb1G1IdsVector() {
		return promotionb1g1ids;
	}

	public void setPromotionb1G1IdsVector(Vector in) {
		this.promotionb1g1ids = in;
	}

	/**
	 * Field 33 list; like the other int lists it stores boxed `Integer` objects and writes each
	 * one unpacked.
	 */
	public void addPromotionb5G4Ids(int in) {
		promotionb5g4ids.addElement(new Integer(in));
	}

	public int getPromotionb5G4IdsCount() {
		return promotionb5g4ids.size();
	}

	public int getPromotionb5G4Ids(int index) {
		return ((Integer) promotionb5g4ids.elementAt(index)).intValue();
	}

	public Vector getPromotionb5G4IdsVector() {
		return promotionb5g4ids;
	}

	public void setPromotionb5G4IdsVector(Vector in) {
		this.promotionb5g4ids = in;
	}

	public int getWorldarenafightlimit() {
		return worldarenafightlimit;
	}

	/**
	 * Sets field 34 and raises its flag. Only after this call, or a decoded tag 272, does
	 * `serialize` emit the limit.
	 */
	public void setWorldarenafightlimit(int worldarenafightlimit) {
		this.worldarenafightlimit = worldarenafightlimit;
		this._hasWorldarenafightlimit = true;
	}

	public void clearWorldarenafightlimit() {
		this._hasWorldarenafightlimit = false;
	}

	public boolean hasWorldarenafightlimit() {
		return _hasWorldarenafightlimit;
	}

	public int getGeneralscommandusedlimit() {
		return generalscommandusedlimit;
	}

	public void setGeneralscommandusedlimit(int generalscommandusedlimit) {
		this.generalscommandusedlimit = generalscommandusedlimit;
		this._hasGeneralscommandusedlimit = true;
	}

	public void clearGeneralscommandusedlimit() {
		this._hasGeneralscommandusedlimit = false;
	}

	public boolean hasGeneralscommandusedlimit() {
		return _hasGeneralscommandusedlimit;
	}

	public boolean getIsnewcomerzhenzhantianxia() {
		return isnewcomerzhenzhantianxia;
	}

	public void setIsnewcomerzhenzhantianxia(boolean isnewcomerzhenzhantianxia) {
		this.isnewcomerzhenzhantianxia = isnewcomerzhenzhantianxia;
		this._hasIsnewcomerzhenzhantianxia = true;
	}

	public void clearIsnewcomerzhenzhantianxia() {
		this._hasIsnewcomerzhenzhantianxia = false;
	}

	public boolean hasIsnewcomerzhenzhantianxia() {
		return _hasIsnewcomerzhenzhantianxia;
	}

	public int getReceivedredrosenum() {
		return receivedredrosenum;
	}

	public void setReceivedredrosenum(int receivedredrosenum) {
		this.receivedredrosenum = receivedredrosenum;
		this._hasReceivedredrosenum = true;
	}

	public void clearReceivedredrosenum() {
		this._hasReceivedredrosenum = false;
	}

	public boolean hasReceivedredrosenum() {
		return _hasReceivedredrosenum;
	}

	public int getReceivedbluerosenum() {
		return receivedbluerosenum;
	}

	public void setReceivedbluerosenum(int receivedbluerosenum) {
		this.receivedbluerosenum = receivedbluerosenum;
		this._hasReceivedbluerosenum = true;
	}

	public void clearReceivedbluerosenum() {
		this._hasReceivedbluerosenum = false;
	}

	public boolean hasReceivedbluerosenum() {
		return _hasReceivedbluerosenum;
	}

	/**
	 * The element type is named `technology` in lower case as declared; entries go to field 39,
	 * one tag each.
	 */
	public void addTechnologylist(technology in) {
		technologylist.addElement(in);
	}

	public int getTechnologylistCount() {
		return technologylist.size();
	}

	public technology getTechnologylist(int index) {
		return (technology) technologylist.elementAt(index);
	}

	public Vector getTechnologylistVector() {
		return technologylist;
	}

	public void setTechnologylistVector(Vector in) {
		this.technologylist = in;
	}

	public boolean getIsshowgift() {
		return isshowgift;
	}

	public void setIsshowgift(boolean isshowgift) {
		this.isshowgift = isshowgift;
		this._hasIsshowgift = true;
	}

	public void clearIsshowgift() {
		this._hasIsshowgift = false;
	}

	public boolean hasIsshowgift() {
		return _hasIsshowgift;
	}

	/**
	 * Writes fields in ascending number order, 1 through 40. Fields 1 to 24 that have no flag are
	 * written on every call, including default zeros, false and null message members. Fields with
	 * `_has` flags are written only when set, and each repeated list emits one tagged entry per
	 * element.
	 */
	public final void serialize(CodedOutputStream out) throws IOException {
		// Field 1 goes out even when it is 0, since this int has no presence flag.
		out.writeInt32(1, addedfightingcount);
		// Repeated messages are written as separate field 2 entries, one per element; an empty
		// list emits nothing for field 2.
		for (int i = 0; i < getAuxiliarycitylistCount(); i++) {
			out.writeMessage(2, getAuxiliarycitylist(i));
		}
		for (int i = 0; i < getSubcitylistCount(); i++) {
			out.writeMessage(3, getSubcitylist(i));
		}
		for (int i = 0; i < getBuildinglistCount(); i++) {
			out.writeMessage(4, getBuildinglist(i));
		}
		out.writeInt32(5, continuousloginawardcount);
		out.writeInt32(6, dayfightcount);
		for (int i = 0; i < getEquiplistCount(); i++) {
			out.writeMessage(7, getEquiplist(i));
		}
		// Integer lists are written unpacked, one `writeInt32` per element, each with its own
		// field 8 tag; for example, a list of 7 and 9 produces two field 8 entries.
		for (int i = 0; i < getFriendidsCount(); i++) {
			out.writeInt32(8, getFriendids(i));
		}
		out.writeBool(9, hasloginaward);
		out.writeBool(10, innoviceprotectionstatus);
		// Field 11 uses `writeDouble`, protobuf's fixed 64-bit form, so it matches the wire-type-1
		// tag 89 that `deserialize` expects.
		out.writeDouble(11, incomeaddscale);
		for (int i = 0; i < getItemlistCount(); i++) {
			out.writeMessage(12, getItemlist(i));
		}
		// `maincity` has no presence accessor or guard, so `writeMessage` gets it on every call,
		// null or not.
		out.writeMessage(13, maincity);
		out.writeInt32(14, noviceprotectionlefttime);
		for (int i = 0; i < getOfficerlistCount(); i++) {
			out.writeMessage(15, getOfficerlist(i));
		}
		out.writeString(16, secretkey);
		out.writeInt32(17, speeduptrainingcount);
		out.writeMessage(18, user);
		out.writeMessage(19, barrack);
		for (int i = 0; i < getPromotionidsCount(); i++) {
			out.writeInt32(20, getPromotionids(i));
		}
		out.writeMessage(21, platformuser);
		out.writeMessage(22, newcomergiftstate);
		out.writeMessage(23, hascampaignawards);
		for (int i = 0; i < getDailymissionlistCount(); i++) {
			out.writeMessage(24, getDailymissionlist(i));
		}
		// Field 25 is the first gated scalar in this method: it is written only when the flag is
		// set, so a cleared or never-set count leaves no trace in the output.
		if (_hasDailymissionlefttimes) {
			out.writeInt32(25, dailymissionlefttimes);
		}
		// `events` goes to `writeMessage` on every call; the nested `Events.serialize` then
		// applies its own flag checks to its boolean fields.
		out.writeMessage(26, events);
		if (_hasOpenpayment) {
			out.writeBool(27, openpayment);
		}
		for (int i = 0; i < getLimittimepromotionitemsCount(); i++) {
			out.writeMessage(28, getLimittimepromotionitems(i));
		}
		out.writeMessage(29, registrationevents);
		if (_hasHasemail) {
			out.writeBool(30, hasemail);
		}
		if (_hasIsvalidateemail) {
			out.writeBool(31, isvalidateemail);
		}
		for (int i = 0; i < getPromotionb1G1IdsCount(); i++) {
			out.writeInt32(32, getPromotionb1G1Ids(i));
		}
		for (int i = 0; i < getPromotionb5G4IdsCount(); i++) {
			out.writeInt32(33, getPromotionb5G4Ids(i));
		}
		if (_hasWorldarenafightlimit) {
			out.writeInt32(34, worldarenafightlimit);
		}
		if (_hasGeneralscommandusedlimit) {
			out.writeInt32(35, generalscommandusedlimit);
		}
		// Fields 36 to 38 and 40 follow the same rule as 25 and 27: each is emitted only while its
		// `_has` flag is true.
		if (this._hasIsnewcomerzhenzhantianxia)
			out.writeBool(36, isnewcomerzhenzhantianxia);
		if (this._hasReceivedredrosenum)
			out.writeInt32(37, receivedredrosenum);
		if (this._hasReceivedbluerosenum)
			out.writeInt32(38, receivedbluerosenum);
		// Field 39 entries sit between fields 38 and 40 so the output stays in ascending
		// field-number order.
		for (int i = 0; i < getTechnologylistCount(); i++) {
			out.writeMessage(39, getTechnologylist(i));
		}
		if (this._hasIsshowgift)
			out.writeBool(40, isshowgift);
	}

	/**
	 * Reads tags until the tag 0 exit and fills members by tag value. Repeated fields append to
	 * the existing vectors and are never cleared first, so decoding into an instance that already
	 * holds entries adds to them. A singular field seen twice keeps the last value read.
	 */
	public final void deserialize(CodedInputStream in) throws IOException {
		while (true) {
			int tag = in.readTag();
			switch (tag) {
			case 0:
				return;
			// 8 is field 1 as varint, `(1 << 3) | 0`. Each case below follows the same `(field <<
			// 3) | wireType` rule.
			case 8:
				this.addedfightingcount = in.readInt32();
				break;
			// 18 is field 2, length-delimited. Each occurrence builds a new `AuxiliaryCity`, fills
			// it and appends it, so three such tags give a three-element list in input order.
			case 18:
				AuxiliaryCity auxiliarycitylist_1 = new AuxiliaryCity();
				in.readMessage(auxiliarycitylist_1);
				addAuxiliarycitylist(auxiliarycitylist_1);
				break;
			case 26:
				SubCity subcitylist_2 = new SubCity();
				in.readMessage(subcitylist_2);
				addSubcitylist(subcitylist_2);
				break;
			case 34:
				Building buildinglist_3 = new Building();
				in.readMessage(buildinglist_3);
				addBuildinglist(buildinglist_3);
				break;
			case 40:
				this.continuousloginawardcount = in.readInt32();
				break;
			case 48:
				this.dayfightcount = in.readInt32();
				break;
			case 58:
				Equip equiplist_4 = new Equip();
				in.readMessage(equiplist_4);
				addEquiplist(equiplist_4);
				break;
			// 64 is field 8 with wire type 0: only the unpacked, one-tag-per-element form is read
			// here. A packed field 8 would arrive as tag 66, `(8 << 3) | 2`, and would fall to
			// `skipTag`.
			case 64:
				addFriendids(in.readInt32());
				break;
			case 72:
				this.hasloginaward = in.readBool();
				break;
			case 80:
				this.innoviceprotectionstatus = in.readBool();
				break;
			// 89 is field 11 with wire type 1, `(11 << 3) | 1`, the fixed 64-bit form used for a
			// double.
			case 89:
				this.incomeaddscale = in.readDouble();
				break;
			case 98:
				Item itemlist_5 = new Item();
				in.readMessage(itemlist_5);
				addItemlist(itemlist_5);
				break;
			// 106 is field 13. A second occurrence builds a fresh `MainCity` and drops the earlier
			// one instead of merging into it.
			case 106:
				this.maincity = new MainCity();
				in.readMessage(this.maincity);
				break;
			case 112:
				this.noviceprotectionlefttime = in.readInt32();
				break;
			case 122:
				Officer officerlist_6 = new Officer();
				in.readMessage(officerlist_6);
				addOfficerlist(officerlist_6);
				break;
			// 130 is field 16 as a length-delimited string, `(16 << 3) | 2`.
			case 130:
				this.secretkey = in.readString();
				break;
			case 136:
				this.speeduptrainingcount = in.readInt32();
				break;
			case 146:
				this.user = new User();
				in.readMessage(this.user);
				break;
			case 154:
				this.barrack = new Barrack();
				in.readMessage(this.barrack);
				break;
			// 160 is field 20 as varint, `(20 << 3) | 0`. Each occurrence appends one promotion
			// id.
			case 160:
				addPromotionids(in.readInt32());
				break;
			case 170:
				this.platformuser = new PlatformUser();
				in.readMessage(this.platformuser);
				break;
			case 178:
				this.newcomergiftstate = new NewcomerGiftState();
				in.readMessage(this.newcomergiftstate);
				break;
			case 186:
				this.hascampaignawards = new CampainAwards();
				in.readMessage(this.hascampaignawards);
				break;
			case 194:
				DailyMission dailymissionlist_7 = new DailyMission();
				in.readMessage(dailymissionlist_7);
				addDailymissionlist(dailymissionlist_7);
				break;
			// 200 is field 25, `(25 << 3) | 0`. The flag is raised here so that a decoded value, 0
			// included, is written back by `serialize`.
			case 200:
				this.dailymissionlefttimes = in.readInt32();
				this._hasDailymissionlefttimes = true;
				break;
			// 210 is field 26 as a message, `(26 << 3) | 2`. The nested `Events.deserialize` runs
			// on the new instance, and its own tag table handles the inner fields.
			case 210:
				this.events = new Events();
				in.readMessage(this.events);
				break;
			case 216:
				this.openpayment = in.readBool();
				this._hasOpenpayment = true;
				break;
			case 226:
				LimitTimePromotionItems limittimepromotionitems_9 = new LimitTimePromotionItems();
				in.readMessage(limittimepromotionitems_9);
				addLimittimepromotionitems(limittimepromotionitems_9);
				break;
			case 234:
				this.registrationevents = new RegistrationEvents();
				in.readMessage(this.registrationevents);
				break;
			case 240:
				this.hasemail = in.readBool();
				this._hasHasemail = true;
				break;
			case 248:
				this.isvalidateemail = in.readBool();
				this._hasIsvalidateemail = true;
				break;
			// 256 is field 32, `(32 << 3) | 0`, and 264 below is field 33. Both accept only the
			// unpacked varint form.
			case 256:
				addPromotionb1G1Ids(in.readInt32());
				break;
			case 264:
				addPromotionb5G4Ids(in.readInt32());
				break;
			case 272:
				this.worldarenafightlimit = in.readInt32();
				this._hasWorldarenafightlimit = true;
				break;
			case 280:
				this.generalscommandusedlimit = in.readInt32();
				this._hasGeneralscommandusedlimit = true;
				break;
			case 288:
				this.isnewcomerzhenzhantianxia = in.readBool();
				this._hasIsnewcomerzhenzhantianxia = true;
				break;
			case 296:
				this.receivedredrosenum = in.readInt32();
				this._hasReceivedredrosenum = true;
				break;
			case 304:
				this.receivedbluerosenum = in.readInt32();
				this._hasReceivedbluerosenum = true;
				break;
			// 314 is field 39, `(39 << 3) | 2`; each occurrence appends one new `technology`
			// element.
			case 314:
				technology technologylist_39 = new technology();
				in.readMessage(technologylist_39);
				addTechnologylist(technologylist_39);
				break;
			// 320 is field 40, `(40 << 3) | 0`, the highest field number this class reads.
			case 320:
				this.isshowgift = in.readBool();
				this._hasIsshowgift = true;
				break;
			// Any tag not listed, including a known field number with an unexpected wire type, is
			// handed to `skipTag` and not stored.
			default:
				in.skipTag(tag);
			}
		}
	}

	/**
	 * Decodes into a fresh `UserInfo`, whose vectors come from the constructor, so repeated fields
	 * start empty and hold only what the input contains.
	 */
	public static UserInfo fromBytes(byte[] in) throws EncodingException {
		UserInfo out = new UserInfo();
		ProtoUtil.messageFromBytes(in, out);
		return out;
	}

	/**
	 * Encodes through `ProtoUtil`, which drives `serialize` above; unset flagged fields are left
	 * out and unflagged ones carry their current values.
	 */
	public byte[] toBytes() throws EncodingException {
		return ProtoUtil.messageToBytes(this);
	}
}
