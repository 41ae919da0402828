/*
 * Holds one officer record as a protocol-buffer message and converts it to and from the wire
 * format through the ponderingpanda protobuf runtime. Officer carries scalar stats, a name,
 * repeated skill ids, repeated Equip sub-messages and two nested message types, SkillEnhance and
 * OfficerStar, each with the same serialize/deserialize/fromBytes/toBytes shape. Writing walks the
 * fields in field-number order and emits a tag plus value for each. Reading loops over tags,
 * dispatches on the full tag value and stores into the matching field until a tag of 0 arrives.
 * fromBytes and toBytes wrap these through ProtoUtil, so callers normally handle only byte arrays.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

/**
 * Every scalar field defaults to 0 or null and serialize writes it even when it was never set.
 * Only timestamp carries a presence flag, and skillenhance uses null to mean absent.
 */
public class Officer implements Message {
	
	protected int archernum;
	protected int attack;
	protected int captainship;
	protected int defence;
	protected int energy;
	protected double energyrecoverat;
	protected int 	experience;
	protected int footmannum;
	protected int id;
	protected int hp;
	protected int isdead;
	protected int lastuseproptime;
	protected int level;
	protected int nameposition;
	protected double nextbehavedat;
	protected int recoverlefttime;
	protected int ridernum;
	protected int showbehavior;
	protected int skillnum;
	protected int specialnum;
	protected int startbusytime;
	protected int station;
	protected int tofreelefttime;
	protected int userid;
	protected int withdrawtype;
	protected int xmlid;
	protected int cityid;
	protected String name;
	/**
	 * skills holds boxed Integer values and getSkills casts each element. Any vector passed to
	 * setSkillsVector must therefore contain only Integer objects, or reads and serialize throw
	 * ClassCastException.
	 */
	protected java.util.Vector skills = new java.util.Vector();
	/**
	 * equiplist holds Equip messages; getEquiplist casts each element to Equip, and serialize
	 * writes each one as a nested message under field 30.
	 */
	protected java.util.Vector equiplist = new java.util.Vector();
	protected SkillEnhance skillenhance;
	protected double timestamp;	
	/**
	 * This flag, not the timestamp value, decides whether field 32 is written. A timestamp
	 * explicitly set to 0.0 is still sent, while one never set is left out.
	 */
	protected boolean _hasTimestamp;
	protected int battleroomid;
	protected int battleroomlevel;
	protected int battleroomstrongholdid;
	protected OfficerStar officerstar;
	
	public int getArchernum() {
		return archernum;
	}
	public void setArchernum(int value) {
		 
		archernum = value;
	}
	public int getAttack() {
		return attack;
	}
	public void setAttack(int value) {
		 
		attack = value;
	}
	public int getCaptainship() {
		return captainship;
	}
	public void setCaptainship(int value) {
		 
		captainship = value;
	}
	public int getDefence() {
		return defence;
	}
	public void setDefence(int value) {
		 
		defence = value;
	}
	public int getEnergy() {
		return energy;
	}
	public void setEnergy(int value) {
		 
		energy = value;
	}
	public double getEnergyrecoverat() {
		return energyrecoverat;
	}
	public void setEnergyrecoverat(double value) {
		 
		energyrecoverat = value;
	}
	public int getExperience() {
		return experience;
	}
	public void setExperience(int value) {
		 
		experience = value;
	}
	public int getFootmannum() {
		return footmannum;
	}
	public void setFootmannum(int value) {
		 
		footmannum = value;
	}
	public int getId() {
		return id;
	}
	public void setId(int value) {
		 
		id = value;
	}
	public int getHp() {
		return hp;
	}
	public void setHp(int value) {
		 
		hp = value;
	}
	public int getIsdead() {
		return isdead;
	}
	public void setIsdead(int value) {
		 
		isdead = value;
	}
	public int getLastuseproptime() {
		return lastuseproptime;
	}
	public void setLastuseproptime(int value) {
		 
		lastuseproptime = value;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int value) {
		 
		level = value;
	}
	public int getNameposition() {
		return nameposition;
	}
	public void setNameposition(int value) {
		 
		nameposition = value;
	}
	public double getNextbehavedat() {
		return nextbehavedat;
	}
	public void setNextbehavedat(double value) {
		 
		nextbehavedat = value;
	}
	public int getRecoverlefttime() {
		return recoverlefttime;
	}
	public void setRecoverlefttime(int value) {
		 
		recoverlefttime = value;
	}
	public int getRidernum() {
		return ridernum;
	}
	public void setRidernum(int value) {
		 
		ridernum = value;
	}
	public int getShowbehavior() {
		return showbehavior;
	}
	public void setShowbehavior(int value) {
		 
		showbehavior = value;
	}
	public int getSkillnum() {
		return skillnum;
	}
	public void setSkillnum(int value) {
		 
		skillnum = value;
	}
	public int getSpecialnum() {
		return specialnum;
	}
	public void setSpecialnum(int value) {
		 
		specialnum = value;
	}
	public int getStartbusytime() {
		return startbusytime;
	}
	public void setStartbusytime(int value) {
		 
		startbusytime = value;
	}
	public int getStation() {
		return station;
	}
	public void setStation(int value) {
		 
		station = value;
	}
	public int getTofreelefttime() {
		return tofreelefttime;
	}
	public void setTofreelefttime(int value) {
		 
		tofreelefttime = value;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int value) {
		 
		userid = value;
	}
	public int getWithdrawtype() {
		return withdrawtype;
	}
	public void setWithdrawtype(int value) {
		 
		withdrawtype = value;
	}
	public int getXmlid() {
		return xmlid;
	}
	public void setXmlid(int value) {
		 
		xmlid = value;
	}
	public int getCityid() {
		return cityid;
	}
	public void setCityid(int value) {
		 
		cityid = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String value) {
		 
		name = value;
	}
	/**
	 * Wraps the int in an Integer so it can live in the untyped Vector. deserialize calls this
	 * once per field-29 entry, so decoding into an object that already has skills appends to them.
	 */
	public void addSkills(int value) {
		skills.addElement(new Integer(value));
	}
	public int getSkillsCount() {
		return skills.size();
	}
	public int getSkills(int index) {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
		// getSkillsCount()-1.
		return ((Integer)skills.elementAt(index)).intValue();
	}
	/**
	 * Returns the live vector held in the field, so changes made through it show up in
	 * getSkillsCount and in the next serialize.
	 */
	public java.util.Vector getSkillsVector() {
		return skills;
	}
	/**
	 * Replaces the list outright; passing null makes getSkillsCount, and with it serialize, throw
	 * NullPointerException.
	 */
	public void setSkillsVector( java.util.Vector value) {
		skills = value;
	}
	public void addEquiplist(Equip value) {
		equiplist.addElement(value);
	}
	public int getEquiplistCount() {
		return equiplist.size();
	}
	public Equip getEquiplist(int index) {
		return (Equip)equiplist.elementAt(index);
	}
	/**
	 * Like getSkillsVector, returns the field itself, so edits through it change what serialize
	 * writes under field 30.
	 */
	public java.util.Vector getEquiplistVector() {
		return equiplist;
	}
	public void setEquiplistVector( java.util.Vector value) {
		equiplist = value;
	}
	public SkillEnhance getSkillenhance() {
		return skillenhance;
	}
	public void setSkillenhance(SkillEnhance value) {
		 
		skillenhance = value;
	}
	/**
	 * After this, hasSkillenhance returns false until a setter call or a decoded field-31 record
	 * supplies a new one.
	 */
	public void clearSkillenhance() {
		skillenhance = null;
	}
	public boolean hasSkillenhance() {
		return skillenhance != null;
	}
	public double getTimestamp() {
		return timestamp;
	}
	/**
	 * Setting the value also marks it present; this is the only setter in Officer that touches a
	 * presence flag.
	 */
	public void setTimestamp(double value) {
		 
		timestamp = value;
		_hasTimestamp = true;
	}
	/**
	 * Only drops the flag. The old value stays in timestamp and getTimestamp still returns it, but
	 * serialize skips field 32.
	 */
	public void clearTimestamp() {
		_hasTimestamp = false;
	}
	public boolean hasTimestamp() {
		return _hasTimestamp;
	}
	public int getBattleroomid() {
		return battleroomid;
	}
	public void setBattleroomid(int value) {
		 
		battleroomid = value;
	}
	public int getBattleroomlevel() {
		return battleroomlevel;
	}
	public void setBattleroomlevel(int value) {
		 
		battleroomlevel = value;
	}
	public int getBattleroomstrongholdid() {
		return battleroomstrongholdid;
	}
	public void setBattleroomstrongholdid(int value) {
		 
		battleroomstrongholdid = value;
	}
	public OfficerStar getOfficerstar() {
		return officerstar;
	}
	public void setOfficerstar(OfficerStar value) {
		 
		officerstar = value;
	}
	/**
	 * Holds fourteen float multipliers, carried on the wire as 32-bit fixed fields 1 through 14,
	 * with absent fields left at 0.
	 */
	public static class SkillEnhance implements Message {
		protected float attackenhancerate;
		protected float behurtenhancerate;
		protected float captainshipenhancerate;
		protected float defenceenhancerate;
		protected float equipattackenhancerate;
		protected float equipdefenceenhancerate;
		protected float expenhancerate;
		protected float hpenhancerate;
		protected float hurtenhancerate;
		protected float otherattackenhancerate;
		protected float otherdefenceenhancerate;
		protected float recoverenergyenhancerate;
		protected float targetattibutereducerate;
		protected float traingtimeenhancerate;
		public float getAttackenhancerate() {
			return attackenhancerate;
		}
		public void setAttackenhancerate(float value) {
			 
			attackenhancerate = value;
		}
		public float getBehurtenhancerate() {
			return behurtenhancerate;
		}
		public void setBehurtenhancerate(float value) {
			 
			behurtenhancerate = value;
		}
		public float getCaptainshipenhancerate() {
			return captainshipenhancerate;
		}
		public void setCaptainshipenhancerate(float value) {
			 
			captainshipenhancerate = value;
		}
		public float getDefenceenhancerate() {
			return defenceenhancerate;
		}
		public void setDefenceenhancerate(float value) {
			 
			defenceenhancerate = value;
		}
		public float getEquipattackenhancerate() {
			return equipattackenhancerate;
		}
		public void setEquipattackenhancerate(float value) {
			 
			equipattackenhancerate = value;
		}
		public float getEquipdefenceenhancerate() {
			return equipdefenceenhancerate;
		}
		public void setEquipdefenceenhancerate(float value) {
			 
			equipdefenceenhancerate = value;
		}
		public float getExpenhancerate() {
			return expenhancerate;
		}
		public void setExpenhancerate(float value) {
			 
			expenhancerate = value;
		}
		public float getHpenhancerate() {
			return hpenhancerate;
		}
		public void setHpenhancerate(float value) {
			 
			hpenhancerate = value;
		}
		public float getHurtenhancerate() {
			return hurtenhancerate;
		}
		public void setHurtenhancerate(float value) {
			 
			hurtenhancerate = value;
		}
		public float getOtherattackenhancerate() {
			return otherattackenhancerate;
		}
		public void setOtherattackenhancerate(float value) {
			 
			otherattackenhancerate = value;
		}
		public float getOtherdefenceenhancerate() {
			return otherdefenceenhancerate;
		}
		public void setOtherdefenceenhancerate(float value) {
			 
			otherdefenceenhancerate = value;
		}
		public float getRecoverenergyenhancerate() {
			return recoverenergyenhancerate;
		}
		public void setRecoverenergyenhancerate(float value) {
			 
			recoverenergyenhancerate = value;
		}
		public float getTargetattibutereducerate() {
			return targetattibutereducerate;
		}
		public void setTargetattibutereducerate(float value) {
			 
			targetattibutereducerate = value;
		}
		public float getTraingtimeenhancerate() {
			return traingtimeenhancerate;
		}
		public void setTraingtimeenhancerate(float value) {
			 
			traingtimeenhancerate = value;
		}
		/**
		 * Writes all fourteen floats unconditionally, zeros included, each under its field number.
		 * deserialize matches values by tag, so it does not depend on this write order.
		 */
		public final void serialize(com.ponderingpanda.protobuf.CodedOutputStream out) throws IOException {
		    out.writeFloat(1, attackenhancerate);
		    out.writeFloat(2, behurtenhancerate);
		    out.writeFloat(3, captainshipenhancerate);
		    out.writeFloat(4, defenceenhancerate);
		    out.writeFloat(5, equipattackenhancerate);
		    out.writeFloat(6, equipdefenceenhancerate);
		    out.writeFloat(7, expenhancerate);
		    out.writeFloat(8, hpenhancerate);
		    out.writeFloat(9, hurtenhancerate);
		    out.writeFloat(10, otherattackenhancerate);
		    out.writeFloat(11, otherdefenceenhancerate);
		    out.writeFloat(12, recoverenergyenhancerate);
		    out.writeFloat(13, targetattibutereducerate);
		    out.writeFloat(14, traingtimeenhancerate);
		}
		/**
		 * Each case value is a full protobuf tag: the field number shifted left three bits, OR'd
		 * with wire type 5 for 32-bit fixed. For example, field 1 gives 1<<3|5 = 13 and field 14
		 * gives 14<<3|5 = 117, so consecutive fields step by 8.
		 */
		public final void deserialize(com.ponderingpanda.protobuf.CodedInputStream in) throws IOException {
			while(true) {
				int header = in.readTag();
				switch(header) {
					// A tag of 0 marks the end of input. Apart from an exception, this case is the
					// only way out of the loop.
					case 0:
						return;
					// Unknown tags are skipped rather than rejected, including a known field
					// number that arrives with a different wire type. Extra fields from a newer
					// sender are therefore ignored.
					default:
						in.skipTag(header);
						break;
					case 13:  //attackenhancerate
						attackenhancerate = in.readFloat();
						break;
					case 21:  //behurtenhancerate
						behurtenhancerate = in.readFloat();
						break;
					case 29:  //captainshipenhancerate
						captainshipenhancerate = in.readFloat();
						break;
					case 37:  //defenceenhancerate
						defenceenhancerate = in.readFloat();
						break;
					case 45:  //equipattackenhancerate
						equipattackenhancerate = in.readFloat();
						break;
					case 53:  //equipdefenceenhancerate
						equipdefenceenhancerate = in.readFloat();
						break;
					case 61:  //expenhancerate
						expenhancerate = in.readFloat();
						break;
					case 69:  //hpenhancerate
						hpenhancerate = in.readFloat();
						break;
					case 77:  //hurtenhancerate
						hurtenhancerate = in.readFloat();
						break;
					case 85:  //otherattackenhancerate
						otherattackenhancerate = in.readFloat();
						break;
					case 93:  //otherdefenceenhancerate
						otherdefenceenhancerate = in.readFloat();
						break;
					case 101:  //recoverenergyenhancerate
						recoverenergyenhancerate = in.readFloat();
						break;
					case 109:  //targetattibutereducerate
						targetattibutereducerate = in.readFloat();
						break;
					case 117:  //traingtimeenhancerate
						traingtimeenhancerate = in.readFloat();
						break;
				}
			}
		}

    	/**
    	 * Builds an empty instance and fills it from the bytes via ProtoUtil. Fields absent from
    	 * the bytes keep their defaults of 0.
    	 */
    	public static SkillEnhance fromBytes(byte[] in) throws EncodingException {
        	SkillEnhance message = new SkillEnhance();
        	ProtoUtil.messageFromBytes(in, message);
        	return message;
    	}
	
    	public byte[] toBytes() throws EncodingException {
        	return ProtoUtil.messageToBytes(this);
    	}
	}

	/**
	 * Holds star bonuses. The field declaration order differs from the wire numbering, so
	 * serialize and deserialize, not the declarations, define the layout; for example,
	 * starbaseattackadd is field 1 while starattackadd is field 8.
	 */
	public static class OfficerStar implements Message {
		protected float starattackadd;
		protected float starbaseattackadd;
		protected float starbasedefenceadd;
		protected float starbasehpadd;
		protected java.lang.String starattr;
		protected int starlevel;
		protected java.util.Vector starskills = new java.util.Vector();
		protected float starhpadd;
		protected float stardefenceadd;
		
		public float getStarbaseattackadd() {
			return starbaseattackadd;
		}
		public void setStarbaseattackadd(float value) {
			 
			starbaseattackadd = value;
		}
		public float getStarbasedefenceadd() {
			return starbasedefenceadd;
		}
		public void setStarbasedefenceadd(float value) {
			 
			starbasedefenceadd = value;
		}
		public float getStarbasehpadd() {
			return starbasehpadd;
		}
		public void setStarbasehpadd(float value) {
			 
			starbasehpadd = value;
		}
		public java.lang.String getStarattr() {
			return starattr;
		}
		public void setStarattr(java.lang.String value) {
			 
			starattr = value;
		}
		public int getStarlevel() {
			return starlevel;
		}
		public void setStarlevel(int value) {
			 
			starlevel = value;
		}
		public void addStarskills(int value) {
			starskills.addElement(new Integer(value));
		}
		public int getStarskillsCount() {
			return starskills.size();
		}
		public int getStarskills(int index) {
			return ((Integer)starskills.elementAt(index)).intValue();
		}
		public java.util.Vector getStarskillsVector() {
			return starskills;
		}
		public void setStarskillsVector( java.util.Vector value) {
			starskills = value;
		}
		
		public float getStarhpadd() {
			return starhpadd;
		}
		public void setStarhpadd(float value) {
			 
			starhpadd = value;
		}
		public float getStarattackadd() {
			return starattackadd;
		}
		public void setStarattackadd(float value) {
			 
			starattackadd = value;
		}
		public float getStardefenceadd() {
			return stardefenceadd;
		}
		public void setStardefenceadd(float value) {
			 
			stardefenceadd = value;
		}
		/**
		 * Writes fields 1 to 9 in order. starskills are emitted as one field-6 varint per element,
		 * so three skills produce three separate tag/value pairs.
		 */
		public final void serialize(com.ponderingpanda.protobuf.CodedOutputStream out) throws IOException {
		    out.writeFloat(1, starbaseattackadd);
		    out.writeFloat(2, starbasedefenceadd);
		    out.writeFloat(3, starbasehpadd);
		    // starattr is the only length-delimited value here; it is written as field 4 and read
		    // back under tag 4<<3|2 = 34.
		    out.writeString(4, starattr);
		    out.writeInt32(5, starlevel);
		    for (int i=0; i<getStarskillsCount(); i++) {
		        out.writeInt32(6, getStarskills(i));
		    }
		    out.writeFloat(7, starhpadd);
		    out.writeFloat(8, starattackadd);
		    out.writeFloat(9, stardefenceadd);
		}
		/**
		 * The tags encode wire types. 13, 21 and 29 are floats (type 5) for fields 1 to 3; 34 is
		 * the string for field 4; 40 and 48 are varints (type 0) for fields 5 and 6; 61, 69 and 77
		 * are floats for fields 7 to 9.
		 */
		public final void deserialize(com.ponderingpanda.protobuf.CodedInputStream in) throws IOException {
			while(true) {
				int header = in.readTag();
				switch(header) {
					case 0:
						return;
					default:
						in.skipTag(header);
						break;
					case 13:  //starbaseattackadd
						starbaseattackadd = in.readFloat();
						break;
					case 21:  //starbasedefenceadd
						starbasedefenceadd = in.readFloat();
						break;
					case 29:  //starbasehpadd
						starbasehpadd = in.readFloat();
						break;
					case 34:  //starattr
						starattr = in.readString();
						break;
					case 40:  //starlevel
						starlevel = in.readInt32();
						break;
					// Each occurrence appends one skill, so repeated entries accumulate in wire
					// order, and decoding into a non-empty instance keeps the earlier ones.
					case 48:  //starskills
						addStarskills(in.readInt32());
						break;
					case 61:  //starhpadd
						starhpadd = in.readFloat();
						break;
					case 69:  //starattackadd
						starattackadd = in.readFloat();
						break;
					case 77:  //stardefenceadd
						stardefenceadd = in.readFloat();
						break;
				}
			}
		}

	    /**
	     * Mirrors SkillEnhance.fromBytes: a fresh OfficerStar is filled from the bytes, so
	     * starskills starts empty and starattr stays null unless field 4 is present.
	     */
	    public static OfficerStar fromBytes(byte[] in) throws EncodingException {
	        OfficerStar message = new OfficerStar();
	        ProtoUtil.messageFromBytes(in, message);
	        return message;
	    }
		
	    public byte[] toBytes() throws EncodingException {
	        return ProtoUtil.messageToBytes(this);
	    }

		
	}

	/**
	 * Writes fields 1 through 36 in ascending order: ints as varints, energyrecoverat and
	 * nextbehavedat as 64-bit doubles, and the name as a string. These are followed by the
	 * repeated skills and equipment, the optional timestamp, the room ids and the nested star
	 * message.
	 */
	public final void serialize(com.ponderingpanda.protobuf.CodedOutputStream out) throws IOException {
	    out.writeInt32(1, archernum);
	    out.writeInt32(2, attack);
	    out.writeInt32(3, captainship);
	    out.writeInt32(4, defence);
	    out.writeInt32(5, energy);
	    out.writeDouble(6, energyrecoverat);
	    out.writeInt32(7, experience);
	    out.writeInt32(8, footmannum);
	    out.writeInt32(9, id);
	    out.writeInt32(10, hp);
	    out.writeInt32(11, isdead);
	    out.writeInt32(12, lastuseproptime);
	    out.writeInt32(13, level);
	    out.writeInt32(14, nameposition);
	    out.writeDouble(15, nextbehavedat);
	    out.writeInt32(16, recoverlefttime);
	    out.writeInt32(17, ridernum);
	    out.writeInt32(18, showbehavior);
	    out.writeInt32(19, skillnum);
	    out.writeInt32(20, specialnum);
	    out.writeInt32(21, startbusytime);
	    out.writeInt32(22, station);
	    out.writeInt32(23, tofreelefttime);
	    out.writeInt32(24, userid);
	    out.writeInt32(25, withdrawtype);
	    out.writeInt32(26, xmlid);
	    out.writeInt32(27, cityid);
	    out.writeString(28, name);
	    // Writes one field-29 entry per skill, in list order; an empty list writes nothing for
	    // this field.
	    for (int i=0; i<getSkillsCount(); i++) {
	        out.writeInt32(29, getSkills(i));
	    }
	    // Each Equip is written as a length-delimited nested message under field 30, in list
	    // order, and deserialize rebuilds the list in the same order.
	    for (int i=0; i<getEquiplistCount(); i++) {
	        out.writeMessage(30, getEquiplist(i));
	    }
	    out.writeMessage(31, skillenhance);
	    // The only conditional write in Officer; the presence flag keeps an unset timestamp off
	    // the wire.
	    if(_hasTimestamp) {
	        out.writeDouble(32, timestamp);
	    }
	    out.writeInt32(33, battleroomid);
	    out.writeInt32(34, battleroomlevel);
	    out.writeInt32(35, battleroomstrongholdid);
	    out.writeMessage(36, officerstar);
	}
	/**
	 * Case labels are full tags, field << 3 | wire type. Ints use type 0 (archernum 1<<3 = 8,
	 * cityid 27<<3 = 216) and doubles use type 1 (energyrecoverat 6<<3|1 = 49, timestamp 32<<3|1 =
	 * 257). Strings and messages use type 2 (name 28<<3|2 = 226, equiplist 242, skillenhance 250,
	 * officerstar 290).
	 */
	public final void deserialize(com.ponderingpanda.protobuf.CodedInputStream in) throws IOException {
		while(true) {
			int header = in.readTag();
			switch(header) {
				case 0:
					return;
				default:
					in.skipTag(header);
					break;
				case 8:  //archernum
					archernum = in.readInt32();
					break;
				case 16:  //attack
					attack = in.readInt32();
					break;
				case 24:  //captainship
					captainship = in.readInt32();
					break;
				case 32:  //defence
					defence = in.readInt32();
					break;
				case 40:  //energy
					energy = in.readInt32();
					break;
				case 49:  //energyrecoverat
					energyrecoverat = in.readDouble();
					break;
				case 56:  //experience
					experience = in.readInt32();
					break;
				case 64:  //footmannum
					footmannum = in.readInt32();
					break;
				case 72:  //id
					id = in.readInt32();
					break;
				case 80:  //hp
					hp = in.readInt32();
					break;
				case 88:  //isdead
					isdead = in.readInt32();
					break;
				case 96:  //lastuseproptime
					lastuseproptime = in.readInt32();
					break;
				case 104:  //level
					level = in.readInt32();
					break;
				case 112:  //nameposition
					nameposition = in.readInt32();
					break;
				case 121:  //nextbehavedat
					nextbehavedat = in.readDouble();
					break;
				case 128:  //recoverlefttime
					recoverlefttime = in.readInt32();
					break;
				case 136:  //ridernum
					ridernum = in.readInt32();
					break;
				case 144:  //showbehavior
					showbehavior = in.readInt32();
					break;
				case 152:  //skillnum
					skillnum = in.readInt32();
					break;
				case 160:  //specialnum
					specialnum = in.readInt32();
					break;
				case 168:  //startbusytime
					startbusytime = in.readInt32();
					break;
				case 176:  //station
					station = in.readInt32();
					break;
				case 184:  //tofreelefttime
					tofreelefttime = in.readInt32();
					break;
				case 192:  //userid
					userid = in.readInt32();
					break;
				case 200:  //withdrawtype
					withdrawtype = in.readInt32();
					break;
				case 208:  //xmlid
					xmlid = in.readInt32();
					break;
				case 216:  //cityid
					cityid = in.readInt32();
					break;
				case 226:  //name
					name = in.readString();
					break;
				case 232:  //skills
					addSkills(in.readInt32());
					break;
				// A fresh Equip is created for every occurrence and appended, so each field-30
				// record becomes its own list entry.
				case 242: {  //equiplist
							Equip message = new Equip();
							in.readMessage(message);
							addEquiplist(message);
					 } break;
				// Each occurrence replaces any earlier SkillEnhance with a new object rather than
				// merging into it, so the last field-31 record wins.
				case 250: {  //skillenhance
						skillenhance = new SkillEnhance();
						in.readMessage(skillenhance);
					 } break;
				// Reading the timestamp also sets the presence flag, so an officer that is decoded
				// and then re-encoded keeps field 32.
				case 257:  //timestamp
					timestamp = in.readDouble();
					_hasTimestamp = true;
					break;
				case 264:  //battleroomid
					battleroomid = in.readInt32();
					break;
				case 272:  //battleroomlevel
					battleroomlevel = in.readInt32();
					break;
				case 280:  //battleroomstrongholdid
					battleroomstrongholdid = in.readInt32();
					break;
				 // Like skillenhance, a later field-36 record replaces the earlier OfficerStar.
				 // When the field is absent, officerstar stays null.
				 case 290: {  //officerstar
					officerstar = new OfficerStar();
					in.readMessage(officerstar);
				 } break;
			}
		}
	}

    /**
     * A new Officer is filled from the bytes, so skills and equipment start empty, and fields
     * absent from the input stay 0, null or unflagged.
     */
    public static Officer fromBytes(byte[] in) throws EncodingException {
        Officer message = new Officer();
        ProtoUtil.messageFromBytes(in, message);
        return message;
    }

    /**
     * Encodes the whole message through ProtoUtil, including the nested SkillEnhance, OfficerStar
     * and Equip entries reached from serialize.
     */
    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }

}
