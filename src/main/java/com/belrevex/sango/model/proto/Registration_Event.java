/*
 * Registration_Event is a protocol-buffer message with an optional flag, an optional status string
 * and four repeated lists. Two of those lists use the nested award types; the other two hold Equip
 * and Officer messages. serialize writes fields 1 to 6 in order, with each repeated element as its
 * own embedded message. deserialize reads tagged fields until a zero tag and appends each embedded
 * element to its list as it arrives. fromBytes and toBytes wrap both directions through ProtoUtil.
 * The nested types have no presence flags, so each of their scalar fields is written every time.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.util.Vector;

public class Registration_Event
implements Message
{


    /**
     * One soldier reward entry with fields numbered 1 to 11. None of the fields has a presence
     * flag, so after decoding, a field that was absent from the bytes reads the same as one sent
     * as 0, 0.0 or the field's initial value.
     */
    public static class AwardSoldiers
    implements Message
    {

        protected String soldiertype;
        protected String exp;
        protected String awardtype;
        protected double starlevel;
        protected int minequiplevel;
        protected int maxequiplevel;
        protected int minnum;
        protected int maxnum;
        protected int level;
        protected int num;
        protected int itemxmlid;

        public String getSoldiertype() {
            return soldiertype;
        }

        public void setSoldiertype(String value) {
            this.soldiertype = value;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String value) {
            this.exp = value;
        }

        public String getAwardtype() {
            return awardtype;
        }

        public void setAwardtype(String value) {
            this.awardtype = value;
        }

        public double getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(double value) {
            this.starlevel = value;
        }

        public int getMinequiplevel() {
            return minequiplevel;
        }

        public void setMinequiplevel(int value) {
            this.minequiplevel = value;
        }

        public int getMaxequiplevel() {
            return maxequiplevel;
        }

        public void setMaxequiplevel(int value) {
            this.maxequiplevel = value;
        }

        public int getMinnum() {
            return minnum;
        }

        public void setMinnum(int value) {
            this.minnum = value;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(int value) {
            this.maxnum = value;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int value) {
            this.level = value;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int value) {
            this.num = value;
        }

        public int getItemxmlid() {
            return itemxmlid;
        }

        public void setItemxmlid(int value) {
            this.itemxmlid = value;
        }

        /**
         * Writes all eleven fields in field-number order on every call, whatever their values.
         */
        @Override
        public final void serialize(CodedOutputStream out)throws java.io.IOException {
            out.writeString(1, soldiertype);
            out.writeString(2, exp);
            out.writeString(3, awardtype);
            out.writeDouble(4, starlevel);
            out.writeInt32(5, minequiplevel);
            out.writeInt32(6, maxequiplevel);
            out.writeInt32(7, minnum);
            out.writeInt32(8, maxnum);
            out.writeInt32(9, level);
            out.writeInt32(10, num);
            out.writeInt32(11, itemxmlid);
        }

        /**
         * Each tag is (field number << 3) | wire type, so every case label encodes both which
         * field it is and how its payload is stored.
         */
        @Override
        public final void deserialize(CodedInputStream in)throws java.io.IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                // 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form used for
                // strings; 18 and 26 are fields 2 and 3 in the same form.
                case 10:
                    soldiertype = in.readString();
                    break;
                case 18:
                    exp = in.readString();
                    break;
                case 26:
                    awardtype = in.readString();
                    break;
                // 33 is field 4 with wire type 1 (4 << 3 | 1), the fixed 64-bit form that
                // readDouble expects.
                case 33:
                    starlevel = in.readDouble();
                    break;
                // 40 is field 5 with wire type 0 (5 << 3 | 0), a varint; each following int case
                // adds 8, up to 88 for field 11.
                case 40:
                    minequiplevel = in.readInt32();
                    break;
                case 48:
                    maxequiplevel = in.readInt32();
                    break;
                case 56:
                    minnum = in.readInt32();
                    break;
                case 64:
                    maxnum = in.readInt32();
                    break;
                case 72:
                    level = in.readInt32();
                    break;
                case 80:
                    num = in.readInt32();
                    break;
                case 88:
                    itemxmlid = in.readInt32();
                    break;
                // A tag of 0 ends the message. No real field can produce 0, because field numbers
                // start at 1.
                case 0:
                    return;
                // Fields this class does not know are skipped, not rejected, so bytes carrying
                // extra fields still decode.
                default:
                    in.skipTag(tag);
                    break;
                }
            }
        }

        /**
         * Decodes into a newly created instance, so no values from an earlier decode can mix in.
         */
        public static AwardSoldiers fromBytes(byte[] in)
        throws EncodingException
        {
            AwardSoldiers out = new AwardSoldiers();
            ProtoUtil.messageFromBytes(in, out);
            return out;
        }

        /**
         * Encodes this instance through serialize.
         */
        public byte[] toBytes()
        throws EncodingException
        {
            return ProtoUtil.messageToBytes(this);
        }

    }


    /**
     * Uses exactly the same field numbers, types and tags as AwardSoldiers, so bytes produced by
     * one class decode field for field into the other.
     */
    public static class AwardItems
    implements Message
    {

        protected String soldiertype;
        protected String exp;
        protected String awardtype;
        protected double starlevel;
        protected int minequiplevel;
        protected int maxequiplevel;
        protected int minnum;
        protected int maxnum;
        protected int level;
        protected int num;
        protected int itemxmlid;

        public String getSoldiertype() {
            return soldiertype;
        }

        public void setSoldiertype(String value) {
            this.soldiertype = value;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String value) {
            this.exp = value;
        }

        public String getAwardtype() {
            return awardtype;
        }

        public void setAwardtype(String value) {
            this.awardtype = value;
        }

        public double getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(double value) {
            this.starlevel = value;
        }

        public int getMinequiplevel() {
            return minequiplevel;
        }

        public void setMinequiplevel(int value) {
            this.minequiplevel = value;
        }

        public int getMaxequiplevel() {
            return maxequiplevel;
        }

        public void setMaxequiplevel(int value) {
            this.maxequiplevel = value;
        }

        public int getMinnum() {
            return minnum;
        }

        public void setMinnum(int value) {
            this.minnum = value;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(int value) {
            this.maxnum = value;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int value) {
            this.level = value;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int value) {
            this.num = value;
        }

        public int getItemxmlid() {
            return itemxmlid;
        }

        public void setItemxmlid(int value) {
            this.itemxmlid = value;
        }

        /**
         * Same eleven-field, fixed-order output as AwardSoldiers.serialize.
         */
        @Override
        public final void serialize(CodedOutputStream out)throws java.io.IOException {
            out.writeString(1, soldiertype);
            out.writeString(2, exp);
            out.writeString(3, awardtype);
            out.writeDouble(4, starlevel);
            out.writeInt32(5, minequiplevel);
            out.writeInt32(6, maxequiplevel);
            out.writeInt32(7, minnum);
            out.writeInt32(8, maxnum);
            out.writeInt32(9, level);
            out.writeInt32(10, num);
            out.writeInt32(11, itemxmlid);
        }

        /**
         * Same tag table as AwardSoldiers.deserialize: strings at 10, 18 and 26, a double at 33,
         * and varints from 40 to 88 in steps of 8.
         */
        @Override
        public final void deserialize(CodedInputStream in)throws java.io.IOException {
            while (true) {
                int tag = in.readTag();
                switch (tag) {
                case 10:
                    soldiertype = in.readString();
                    break;
                case 18:
                    exp = in.readString();
                    break;
                case 26:
                    awardtype = in.readString();
                    break;
                case 33:
                    starlevel = in.readDouble();
                    break;
                case 40:
                    minequiplevel = in.readInt32();
                    break;
                case 48:
                    maxequiplevel = in.readInt32();
                    break;
                case 56:
                    minnum = in.readInt32();
                    break;
                case 64:
                    maxnum = in.readInt32();
                    break;
                case 72:
                    level = in.readInt32();
                    break;
                case 80:
                    num = in.readInt32();
                    break;
                case 88:
                    itemxmlid = in.readInt32();
                    break;
                case 0:
                    return;
                default:
                    in.skipTag(tag);
                    break;
                }
            }
        }

        public static AwardItems fromBytes(byte[] in)
        throws EncodingException
        {
            AwardItems out = new AwardItems();
            ProtoUtil.messageFromBytes(in, out);
            return out;
        }

        public byte[] toBytes()
        throws EncodingException
        {
            return ProtoUtil.messageToBytes(this);
        }

    }

    /**
     * Has no presence flag, so serialize always writes it as field 1, even when it is false.
     */
    protected boolean isdraw;
    protected String processstatus;
    /**
     * Records whether processstatus counts as set, and is the only thing serialize checks before
     * writing field 2.
     */
    protected boolean _hasProcessstatus;
    /**
     * These Vectors are untyped; each typed getter casts its element, so an object of another type
     * put in through a setXxxVector call or a returned Vector fails with ClassCastException only
     * when it is read.
     */
    protected Vector equiplist = new Vector();
    protected Vector awarditems = new Vector();
    protected Vector officer = new Vector();
    protected Vector awardsoldiers = new Vector();

    public boolean getIsdraw() {
        return isdraw;
    }

    public void setIsdraw(boolean value) {
        this.isdraw = value;
    }

    public String getProcessstatus() {
        return processstatus;
    }

    /**
     * Also marks the field as present, so serialize will include it.
     */
    public void setProcessstatus(String value) {
        this.processstatus = value;
        _hasProcessstatus = true;
    }

    /**
     * Only drops the presence flag: getProcessstatus still returns the old string, but serialize
     * no longer writes field 2.
     */
    public void clearProcessstatus () {
        _hasProcessstatus = false;
    }

    public boolean hasProcessstatus () {
        return _hasProcessstatus;
    }

    public void addEquiplist(Equip value) {
        equiplist.addElement(value);
    }

    public int getEquiplistCount() {
        return equiplist.size();
    }

    /**
     * Index must be from 0 to getEquiplistCount() - 1; Vector.elementAt throws
     * ArrayIndexOutOfBoundsException otherwise.
     */
    public Equip getEquiplist(int index) {
        return (Equip) equiplist.elementAt(index);
    }

    /**
     * Returns the internal Vector itself, not a copy, so changes made through it show up in later
     * serialize output.
     */
    public Vector getEquiplistVector() {
        return equiplist;
    }

    /**
     * Replaces the list by reference; a null here makes the count, add and serialize calls throw
     * NullPointerException.
     */
    public void setEquiplistVector(Vector value) {
        this.equiplist = value;
    }

    public void addAwarditems(AwardItems value) {
        awarditems.addElement(value);
    }

    public int getAwarditemsCount() {
        return awarditems.size();
    }

    /**
     * Same index range as getEquiplist; the cast assumes the element is an AwardItems.
     */
    public AwardItems getAwarditems(int index) {
        return (AwardItems) awarditems.elementAt(index);
    }

    public Vector getAwarditemsVector() {
        return awarditems;
    }

    /**
     * Same by-reference replacement as setEquiplistVector.
     */
    public void setAwarditemsVector(Vector value) {
        this.awarditems = value;
    }

    public void addOfficer(Officer value) {
        officer.addElement(value);
    }

    public int getOfficerCount() {
        return officer.size();
    }

    public Officer getOfficer(int index) {
        return (Officer) officer.elementAt(index);
    }

    public Vector getOfficerVector() {
        return officer;
    }

    /**
     * Same by-reference replacement as setEquiplistVector.
     */
    public void setOfficerVector(Vector value) {
        this.officer = value;
    }

    public void addAwardsoldiers(AwardSoldiers value) {
        awardsoldiers.addElement(value);
    }

    public int getAwardsoldiersCount() {
        return awardsoldiers.size();
    }

    public AwardSoldiers getAwardsoldiers(int index) {
        return (AwardSoldiers) awardsoldiers.elementAt(index);
    }

    public Vector getAwardsoldiersVector() {
        return awardsoldiers;
    }

    /**
     * Same by-reference replacement as setEquiplistVector.
     */
    public void setAwardsoldiersVector(Vector value) {
        this.awardsoldiers = value;
    }

    /**
     * Writes field 1 first, field 2 only when flagged, then each list element as its own
     * embedded-message entry under fields 3 to 6, in list order.
     */
    @Override
    public final void serialize(CodedOutputStream out)throws java.io.IOException {
        out.writeBool(1, isdraw);
        // Without this check, a cleared or never-set status would still be encoded.
        if (_hasProcessstatus) {
            out.writeString(2, processstatus);
        }
        for (int i = 0; i < getEquiplistCount(); i++) {
            out.writeMessage(3, getEquiplist(i));
        }
        for (int i = 0; i < getAwarditemsCount(); i++) {
            out.writeMessage(4, getAwarditems(i));
        }
        for (int i = 0; i < getOfficerCount(); i++) {
            out.writeMessage(5, getOfficer(i));
        }
        for (int i = 0; i < getAwardsoldiersCount(); i++) {
            out.writeMessage(6, getAwardsoldiers(i));
        }
    }

    /**
     * Repeated fields are appended, never reset, so decoding into an object that already holds
     * elements adds to them; fromBytes avoids this by decoding into a new instance.
     */
    @Override
    public final void deserialize(CodedInputStream in)throws java.io.IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
            // 8 is field 1 as a varint (1 << 3 | 0), which is how a bool is stored.
            case 8:
                isdraw = in.readBool();
                break;
            // 18 is field 2, length-delimited (2 << 3 | 2); setting the flag here lets a decoded
            // status be written out again.
            case 18:
                processstatus = in.readString();
                _hasProcessstatus = true;
                break;
            // 26 is field 3 as an embedded message (3 << 3 | 2); each occurrence builds a new
            // Equip and appends it, keeping arrival order.
            case 26:
                {
                    Equip newEquip = new Equip();
                    in.readMessage(newEquip);
                    addEquiplist(newEquip);
                }
                break;
            // 34 is field 4 (4 << 3 | 2), decoded into a new AwardItems for each entry.
            case 34:
                {
                    AwardItems newAwardItems = new AwardItems();
                    in.readMessage(newAwardItems);
                    addAwarditems(newAwardItems);
                }
                break;
            // 42 is field 5 (5 << 3 | 2), one new Officer for each entry.
            case 42:
                {
                    Officer newOfficer = new Officer();
                    in.readMessage(newOfficer);
                    addOfficer(newOfficer);
                }
                break;
            // 50 is field 6 (6 << 3 | 2), one new AwardSoldiers for each entry.
            case 50:
                {
                    AwardSoldiers newAwardSoldiers = new AwardSoldiers();
                    in.readMessage(newAwardSoldiers);
                    addAwardsoldiers(newAwardSoldiers);
                }
                break;
            case 0:
                return;
            default:
                in.skipTag(tag);
                break;
            }
        }
    }

    /**
     * Decodes into a new instance, so all four lists start empty.
     */
    public static Registration_Event fromBytes(byte[] in)
    throws EncodingException
    {
        Registration_Event out = new Registration_Event();
        ProtoUtil.messageFromBytes(in, out);
        return out;
    }

    public byte[] toBytes()
    throws EncodingException
    {
        return ProtoUtil.messageToBytes(this);
    }

}
