/*
 * Holds an event payload made of a draw flag, an optional status string and four repeated message
 * lists (Equip, AwardItems, Officer, AwardSoldiers), and converts it to and from the protocol
 * buffer wire format. Data leaves through serialize, which writes fields in ascending field-number
 * order. Data enters through deserialize, which reads tags until a zero tag and sends each one to
 * a scalar field or appends it to a list. Presence of the status string is kept in a separate flag
 * that both setProcessstatus and deserialize raise and that serialize checks. The two nested
 * classes share one eleven-field layout and the same read and write pattern, and each can also be
 * built alone from bytes.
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
 * Repeated fields live in raw Vectors, so their element types are held only by the typed add
 * methods and by the casts in the indexed getters.
 */
public class Email_Activate_Event implements Message {
    /**
     * Has no presence flag, so serialize writes field 1 on every call, a false value included.
     */
    protected boolean isdraw;
    protected String processstatus;
    protected Vector equiplist = new Vector();
    protected Vector awarditems = new Vector();
    protected Vector officer = new Vector();
    protected Vector awardsoldiers = new Vector();
    /**
     * Presence of the status string comes from this flag, not from a null check; serialize writes
     * field 2 only while it is true.
     */
    protected boolean _hasProcessstatus;

    public Email_Activate_Event() {
        super();
    }

    public boolean getIsdraw() {
        return isdraw;
    }

    public void setIsdraw(boolean value) {
        isdraw = value;
    }

    public String getProcessstatus() {
        return processstatus;
    }

    public void setProcessstatus(String value) {
        processstatus = value;
        _hasProcessstatus = true;
    }

    /**
     * Only the flag is reset: processstatus keeps its old value, so getProcessstatus still returns
     * it while hasProcessstatus is false and serialize leaves field 2 out.
     */
    public void clearProcessstatus() {
        _hasProcessstatus = false;
    }

    public boolean hasProcessstatus() {
        return _hasProcessstatus;
    }

    public void addEquiplist(Equip value) {
        equiplist.addElement(value);
    }

    public int getEquiplistCount() {
        return equiplist.size();
    }

    /**
     * Casts the stored element, so a Vector installed through setEquiplistVector that holds other
     * types throws ClassCastException here and, through this getter, in serialize.
     */
    public Equip getEquiplist(int index) {
        return ((Equip) equiplist.elementAt(index));
    }

    /**
     * Returns the field's own Vector object, so elements added or removed through it show up in
     * the count and in the next serialize.
     */
    public Vector getEquiplistVector() {
        return equiplist;
    }

    /**
     * Replaces the list by reference; after a null value, getEquiplistCount, and with it
     * serialize, throws NullPointerException.
     */
    public void setEquiplistVector(Vector value) {
        equiplist = value;
    }

    public void addAwarditems(AwardItems value) {
        awarditems.addElement(value);
    }

    public int getAwarditemsCount() {
        return awarditems.size();
    }

    public AwardItems getAwarditems(int index) {
        return ((AwardItems) awarditems.elementAt(index));
    }

    /**
     * Same live-Vector behaviour as getEquiplistVector: edits through the returned object change
     * what serialize writes for field 4.
     */
    public Vector getAwarditemsVector() {
        return awarditems;
    }

    public void setAwarditemsVector(Vector value) {
        awarditems = value;
    }

    public void addOfficer(Officer value) {
        officer.addElement(value);
    }

    public int getOfficerCount() {
        return officer.size();
    }

    public Officer getOfficer(int index) {
        // Casts like the other indexed getters, so only Officer instances may sit in the Vector
        // passed to setOfficerVector.
        return ((Officer) officer.elementAt(index));
    }

    public Vector getOfficerVector() {
        return officer;
    }

    public void setOfficerVector(Vector value) {
        officer = value;
    }

    public void addAwardsoldiers(AwardSoldiers value) {
        awardsoldiers.addElement(value);
    }

    public int getAwardsoldiersCount() {
        return awardsoldiers.size();
    }

    public AwardSoldiers getAwardsoldiers(int index) {
        return ((AwardSoldiers) awardsoldiers.elementAt(index));
    }

    public Vector getAwardsoldiersVector() {
        return awardsoldiers;
    }

    /**
     * Replaces the field-6 list by reference, so the caller's Vector and this message share
     * elements from then on.
     */
    public void setAwardsoldiersVector(Vector value) {
        awardsoldiers = value;
    }

    /**
     * Writes fields in ascending number. Each element of a repeated list becomes its own
     * length-delimited entry, so three Equip items give three field-3 entries, and an empty list
     * writes nothing for its field.
     */
    public final void serialize(CodedOutputStream stream) throws IOException {
        stream.writeBool(1, isdraw);
        if (_hasProcessstatus) {
            stream.writeString(2, processstatus);
        }
        for (int i = 0; (i < getEquiplistCount()); i++) {
            stream.writeMessage(3, getEquiplist(i));

        }
        for (int i = 0; (i < getAwarditemsCount()); i++) {
            stream.writeMessage(4, getAwarditems(i));

        }
        for (int i = 0; (i < getOfficerCount()); i++) {
            stream.writeMessage(5, getOfficer(i));

        }
        for (int i = 0; (i < getAwardsoldiersCount()); i++) {
            stream.writeMessage(6, getAwardsoldiers(i));

        }

    }

    /**
     * Reads until a tag of 0, which no real field can produce because field numbers start at 1.
     * Each case label is the field number shifted left three bits, OR the wire type: 0 for
     * varints, 1 for 64-bit doubles, 2 for strings and nested messages.
     */
    public final void deserialize(CodedInputStream stream) throws IOException {
        while (true) {
            int tag = stream.readTag();
            switch (tag) {
                case 0:
                {
                    return;
                }
                // 1 << 3 = 8: field 1 as a varint bool; isdraw gets no flag, matching serialize.
                case  1 << 3:
                    isdraw = stream.readBool();
                    break;
                // 2 << 3 | 2 = 18: field 2 as a length-delimited string, and it marks presence the
                // same way setProcessstatus does.
                case  2 << 3 | 2:
                    processstatus = stream.readString();
                    _hasProcessstatus = true;
                    break;
                // Tag 26. Each occurrence builds a new Equip and appends it, so list order follows
                // wire order. Deserializing into an instance that already holds items adds to them
                // instead of replacing them.
                case  3 << 3 | 2:
                    {
                        Equip value = new Equip();
                        stream.readMessage(value);
                        addEquiplist(value);
                        break;
                    }
                // Tags 34, 42 and 50 follow the same append pattern for fields 4, 5 and 6, each
                // building a fresh element before readMessage fills it.
                case  4 << 3 | 2:
                    {
                        AwardItems value = new AwardItems();
                        stream.readMessage(value);
                        addAwarditems(value);
                        break;
                    }
                case  5 << 3 | 2:
                    {
                        Officer value = new Officer();
                        stream.readMessage(value);
                        addOfficer(value);
                        break;
                    }
                case  6 << 3 | 2:
                    {
                        AwardSoldiers value = new AwardSoldiers();
                        stream.readMessage(value);
                        addAwardsoldiers(value);
                        break;
                    }
                // Unknown field numbers, and known numbers with an unexpected wire type, are
                // skipped and their data dropped, so serializing afterwards does not reproduce
                // them.
                default:
                    stream.skipTag(tag);
                    break;
            }
        }

    }

    /**
     * Fills a fresh instance, so all four repeated lists start empty before
     * ProtoUtil.messageFromBytes reads into it.
     */
    public static Email_Activate_Event fromBytes(byte[] bytes) throws EncodingException {
        Email_Activate_Event result = new Email_Activate_Event();
        ProtoUtil.messageFromBytes(bytes, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }

    /**
     * Award entry with three strings, one double and seven ints. None has a presence flag, so
     * serialize writes all eleven on each call, zero values included.
     */
    public static class AwardItems implements Message {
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

        public AwardItems() {
            super();
        }

        public String getSoldiertype() {
            return soldiertype;
        }

        public void setSoldiertype(String value) {
            soldiertype = value;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String value) {
            exp = value;
        }

        public String getAwardtype() {
            return awardtype;
        }

        public void setAwardtype(String value) {
            awardtype = value;
        }

        public double getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(double value) {
            starlevel = value;
        }

        public int getMinequiplevel() {
            return minequiplevel;
        }

        public void setMinequiplevel(int value) {
            minequiplevel = value;
        }

        public int getMaxequiplevel() {
            return maxequiplevel;
        }

        public void setMaxequiplevel(int value) {
            maxequiplevel = value;
        }

        public int getMinnum() {
            return minnum;
        }

        public void setMinnum(int value) {
            minnum = value;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(int value) {
            maxnum = value;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int value) {
            level = value;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int value) {
            num = value;
        }

        public int getItemxmlid() {
            return itemxmlid;
        }

        public void setItemxmlid(int value) {
            itemxmlid = value;
        }

        /**
         * Field numbers 1 to 11 here must match the case labels in deserialize; if one changes
         * without the other, that field falls through to skipTag on read and is lost.
         */
        public final void serialize(CodedOutputStream stream) throws IOException {
            stream.writeString(1, soldiertype);
            stream.writeString(2, exp);
            stream.writeString(3, awardtype);
            stream.writeDouble(4, starlevel);
            stream.writeInt32(5, minequiplevel);
            stream.writeInt32(6, maxequiplevel);
            stream.writeInt32(7, minnum);
            stream.writeInt32(8, maxnum);
            stream.writeInt32(9, level);
            stream.writeInt32(10, num);
            stream.writeInt32(11, itemxmlid);

        }

        public final void deserialize(CodedInputStream stream) throws IOException {
            while (true) {
                int tag = stream.readTag();
                switch (tag) {
                    case 0:
                    {
                        return;
                    }
                    // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings.
                    case  1 << 3 | 2:
                        soldiertype = stream.readString();
                        break;
                    case  2 << 3 | 2:
                        exp = stream.readString();
                        break;
                    case  3 << 3 | 2:
                        awardtype = stream.readString();
                        break;
                    // 4 << 3 | 1 = 33: wire type 1 is the fixed 64-bit encoding that writeDouble
                    // produces.
                    case  4 << 3 | 1:
                        starlevel = stream.readDouble();
                        break;
                    // Fields 5 to 11 are varints with wire type 0, so their tags are plain
                    // multiples of 8, from 40 up to 88.
                    case  5 << 3:
                        minequiplevel = stream.readInt32();
                        break;
                    case  6 << 3:
                        maxequiplevel = stream.readInt32();
                        break;
                    case  7 << 3:
                        minnum = stream.readInt32();
                        break;
                    case  8 << 3:
                        maxnum = stream.readInt32();
                        break;
                    case  9 << 3:
                        level = stream.readInt32();
                        break;
                    case  10 << 3:
                        num = stream.readInt32();
                        break;
                    case  11 << 3:
                        itemxmlid = stream.readInt32();
                        break;
                    // Mismatched wire types land here too, so a field sent with a different
                    // encoding is skipped and keeps its previous value.
                    default:
                        stream.skipTag(tag);
                        break;
                }
            }

        }

        /**
         * Starts from a new instance, so any field absent from the bytes keeps its Java default of
         * null, 0 or 0.0.
         */
        public static AwardItems fromBytes(byte[] bytes) throws EncodingException {
            AwardItems result = new AwardItems();
            ProtoUtil.messageFromBytes(bytes, result);
            return result;
        }

        public byte[] toBytes() throws EncodingException {
            return ProtoUtil.messageToBytes(this);
        }

    }

    /**
     * Same field names, numbers and encodings as AwardItems, so bytes written by one parse into
     * the other; the outer class keeps these in its field-6 list.
     */
    public static class AwardSoldiers implements Message {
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

        public AwardSoldiers() {
            super();
        }

        public String getSoldiertype() {
            return soldiertype;
        }

        public void setSoldiertype(String value) {
            soldiertype = value;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String value) {
            exp = value;
        }

        public String getAwardtype() {
            return awardtype;
        }

        public void setAwardtype(String value) {
            awardtype = value;
        }

        public double getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(double value) {
            starlevel = value;
        }

        public int getMinequiplevel() {
            return minequiplevel;
        }

        public void setMinequiplevel(int value) {
            minequiplevel = value;
        }

        public int getMaxequiplevel() {
            return maxequiplevel;
        }

        public void setMaxequiplevel(int value) {
            maxequiplevel = value;
        }

        public int getMinnum() {
            return minnum;
        }

        public void setMinnum(int value) {
            minnum = value;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(int value) {
            maxnum = value;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int value) {
            level = value;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int value) {
            num = value;
        }

        public int getItemxmlid() {
            return itemxmlid;
        }

        public void setItemxmlid(int value) {
            itemxmlid = value;
        }

        /**
         * Mirrors AwardItems.serialize field for field, but a change to either layout does not
         * carry over to the other.
         */
        public final void serialize(CodedOutputStream stream) throws IOException {
            stream.writeString(1, soldiertype);
            stream.writeString(2, exp);
            stream.writeString(3, awardtype);
            stream.writeDouble(4, starlevel);
            stream.writeInt32(5, minequiplevel);
            stream.writeInt32(6, maxequiplevel);
            stream.writeInt32(7, minnum);
            stream.writeInt32(8, maxnum);
            stream.writeInt32(9, level);
            stream.writeInt32(10, num);
            stream.writeInt32(11, itemxmlid);

        }

        public final void deserialize(CodedInputStream stream) throws IOException {
            while (true) {
                int tag = stream.readTag();
                switch (tag) {
                    case 0:
                    {
                        return;
                    }
                    case  1 << 3 | 2:
                        soldiertype = stream.readString();
                        break;
                    case  2 << 3 | 2:
                        exp = stream.readString();
                        break;
                    case  3 << 3 | 2:
                        awardtype = stream.readString();
                        break;
                    // 33 = 4 << 3 | 1: the double travels as fixed 64-bit wire type 1.
                    case  4 << 3 | 1:
                        starlevel = stream.readDouble();
                        break;
                    case  5 << 3:
                        minequiplevel = stream.readInt32();
                        break;
                    case  6 << 3:
                        maxequiplevel = stream.readInt32();
                        break;
                    case  7 << 3:
                        minnum = stream.readInt32();
                        break;
                    case  8 << 3:
                        maxnum = stream.readInt32();
                        break;
                    case  9 << 3:
                        level = stream.readInt32();
                        break;
                    case  10 << 3:
                        num = stream.readInt32();
                        break;
                    // 11 << 3 = 88: last varint field.
                    case  11 << 3:
                        itemxmlid = stream.readInt32();
                        break;
                    default:
                        stream.skipTag(tag);
                        break;
                }
            }

        }

        /**
         * A fresh instance means fields missing from the bytes stay null or zero.
         */
        public static AwardSoldiers fromBytes(byte[] bytes) throws EncodingException {
            AwardSoldiers result = new AwardSoldiers();
            ProtoUtil.messageFromBytes(bytes, result);
            return result;
        }

        public byte[] toBytes() throws EncodingException {
            return ProtoUtil.messageToBytes(this);
        }

    }

}
