/*
 * Holds one equipment record made of scalar fields, a repeated list of int skill values and an
 * optional 64-bit value, and converts it to and from the protocol buffer wire format. Only
 * leftexpirationtime has a presence flag; serialize writes every other field on each call,
 * defaults included. Deserialize reads tags until a zero tag and routes each known field number
 * and wire type into its field, appending list entries one by one.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class Equip implements Message {
    protected int durability;
    protected int xmlid;
    protected int equipid;
    protected int level;
    protected int xposition;
    protected double durabilityrevertat;
    protected boolean inbag;
    /**
     * Holds boxed Integer objects. addEnchantingskills boxes each value and getEnchantingskills
     * unboxes it, so any other type put in through setEnchantingskillsVector throws
     * ClassCastException on read and in serialize.
     */
    protected Vector enchantingskills = new Vector();
    protected int enchantingcount;
    protected long leftexpirationtime;
    protected boolean _hasLeftexpirationtime;

    public Equip() {
        super();
    }

    public int getDurability() {
        return durability;
    }

    public void setDurability(int value) {
        durability = value;
    }

    public int getXmlid() {
        return xmlid;
    }

    public void setXmlid(int value) {
        xmlid = value;
    }

    public int getEquipid() {
        return equipid;
    }

    public void setEquipid(int value) {
        equipid = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    public int getXposition() {
        return xposition;
    }

    public void setXposition(int value) {
        xposition = value;
    }

    public double getDurabilityrevertat() {
        return durabilityrevertat;
    }

    public void setDurabilityrevertat(double value) {
        durabilityrevertat = value;
    }

    public boolean getInbag() {
        return inbag;
    }

    public void setInbag(boolean value) {
        inbag = value;
    }

    public void addEnchantingskills(int value) {
        enchantingskills.addElement(new Integer(value));
    }

    public int getEnchantingskillsCount() {
        return enchantingskills.size();
    }

    /**
     * Indexes the Vector directly, so an index outside 0 to count minus 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getEnchantingskills(int index) {
        return ((Integer) enchantingskills.elementAt(index)).intValue();
    }

    public Vector getEnchantingskillsVector() {
        return enchantingskills;
    }

    public void setEnchantingskillsVector(Vector value) {
        enchantingskills = value;
    }

    public int getEnchantingcount() {
        return enchantingcount;
    }

    public void setEnchantingcount(int value) {
        enchantingcount = value;
    }

    public long getLeftexpirationtime() {
        return leftexpirationtime;
    }

    public void setLeftexpirationtime(long value) {
        leftexpirationtime = value;
        _hasLeftexpirationtime = true;
    }

    /**
     * Only the flag is cleared; the stored value stays readable through getLeftexpirationtime but
     * is no longer written.
     */
    public void clearLeftexpirationtime() {
        _hasLeftexpirationtime = false;
    }

    public boolean hasLeftexpirationtime() {
        return _hasLeftexpirationtime;
    }

    public final void serialize(CodedOutputStream stream) throws IOException {
        stream.writeInt32(1, durability);
        stream.writeInt32(2, xmlid);
        stream.writeInt32(3, equipid);
        stream.writeInt32(4, level);
        stream.writeInt32(5, xposition);
        stream.writeDouble(6, durabilityrevertat);
        stream.writeBool(7, inbag);
        // Each skill is written as its own field-8 varint entry, one per element; an empty list
        // writes nothing for field 8.
        for (int i = 0; (i < getEnchantingskillsCount()); i++) {
            stream.writeInt32(8, getEnchantingskills(i));

        }
        stream.writeInt32(9, enchantingcount);
        // Field 10 goes out only while the flag is set, so a zero set through
        // setLeftexpirationtime is still written.
        if (_hasLeftexpirationtime) {
            stream.writeInt64(10, leftexpirationtime);
        }

    }

    public final void deserialize(CodedInputStream stream) throws IOException {
        while (true) {
            int tag = stream.readTag();
            switch (tag) {
                case 0:
                {
                    return;
                }
                case  1 << 3:
                    durability = stream.readInt32();
                    break;
                case  2 << 3:
                    xmlid = stream.readInt32();
                    break;
                case  3 << 3:
                    equipid = stream.readInt32();
                    break;
                case  4 << 3:
                    level = stream.readInt32();
                    break;
                case  5 << 3:
                    xposition = stream.readInt32();
                    break;
                // 6 << 3 | 1 = 49: the double uses fixed 64-bit wire type 1.
                case  6 << 3 | 1:
                    durabilityrevertat = stream.readDouble();
                    break;
                case  7 << 3:
                    inbag = stream.readBool();
                    break;
                // Matches only tag 64, the unpacked varint form, and appends one value per entry;
                // a field-8 entry with wire type 2 (tag 66) goes to skipTag.
                case  8 << 3:
                    addEnchantingskills(stream.readInt32());
                    break;
                case  9 << 3:
                    enchantingcount = stream.readInt32();
                    break;
                // 10 << 3 = 80: the int64 travels as a varint with wire type 0, like the int32
                // fields.
                case  10 << 3:
                    leftexpirationtime = stream.readInt64();
                    _hasLeftexpirationtime = true;
                    break;
                default:
                    stream.skipTag(tag);
                    break;
            }
        }

    }

    /**
     * A fresh instance means the skill list starts empty and the expiration flag false before the
     * bytes are read.
     */
    public static Equip fromBytes(byte[] bytes) throws EncodingException {
        Equip result = new Equip();
        ProtoUtil.messageFromBytes(bytes, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }

}
