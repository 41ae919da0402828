/*
 * Holds one officer record as a protobuf message with seven int fields, five string fields and
 * three repeated numeric lists. serialize writes the fields in field-number order, and deserialize
 * reads them back from tags in any order. The repeated lists are raw Vectors of boxed Float or
 * Integer values, filled through the add methods, which both callers and deserialize use.
 * fromBytes and toBytes hand the byte-array conversion to ProtoUtil, which drives serialize and
 * deserialize on this instance. No scalar is written conditionally, so a zero or never-set value
 * still appears in the output.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class OfficerData implements Message {

    protected String description;
    protected String gender;
    protected String name;

    protected int id;
    protected int country;
    protected int basehp;
    protected int basedefence;
    protected int hpadd;
    protected int inbornskillid;
    protected int generalrank;

    /**
     * Repeated fields 2, 3 and 7 live in Vectors that start empty. attackadd and defenceadd hold
     * Float and baseattack holds Integer, and the indexed getters cast to those types. A Vector
     * swapped in through a setter must therefore hold the same boxed type, or reading it throws
     * ClassCastException.
     */
    protected Vector attackadd = new Vector();
    protected Vector baseattack = new Vector();
    protected Vector defenceadd = new Vector();
    protected String imghead;
    protected String img;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void addAttackadd(float value) {
        this.attackadd.addElement(new Float(value));
    }

    public int getAttackaddCount() {
        return this.attackadd.size();
    }

    /**
     * Unboxes the element at index; an index outside 0 to count-1 throws from Vector.elementAt.
     */
    public float getAttackadd(int index) {
        return ((Float) this.attackadd.elementAt(index)).floatValue();
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds or removes here is what
     * serialize writes next.
     */
    public Vector getAttackaddVector() {
        return this.attackadd;
    }

    /**
     * Replaces the list outright; the indexed getters and serialize then read from v.
     */
    public void setAttackaddVector(Vector v) {
        this.attackadd = v;
    }

    public void addBaseattack(int value) {
        this.baseattack.addElement(new Integer(value));
    }

    public int getBaseattackCount() {
        return this.baseattack.size();
    }

    public int getBaseattack(int index) {
        return ((Integer) this.baseattack.elementAt(index)).intValue();
    }

    public Vector getBaseattackVector() {
        return this.baseattack;
    }

    public void setBaseattackVector(Vector v) {
        this.baseattack = v;
    }

    public int getBasedefence() {
        return this.basedefence;
    }

    public void setBasedefence(int basedefence) {
        this.basedefence = basedefence;
    }

    public int getBasehp() {
        return this.basehp;
    }

    public void setBasehp(int basehp) {
        this.basehp = basehp;
    }

    public int getCountry() {
        return this.country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void addDefenceadd(float value) {
        this.defenceadd.addElement(new Float(value));
    }

    public int getDefenceaddCount() {
        return this.defenceadd.size();
    }

    public float getDefenceadd(int index) {
        return ((Float) this.defenceadd.elementAt(index)).floatValue();
    }

    public Vector getDefenceaddVector() {
        return this.defenceadd;
    }

    public void setDefenceaddVector(Vector v) {
        this.defenceadd = v;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getGeneralrank() {
        return this.generalrank;
    }

    public void setGeneralrank(int generalrank) {
        this.generalrank = generalrank;
    }

    public int getHpadd() {
        return this.hpadd;
    }

    public void setHpadd(int hpadd) {
        this.hpadd = hpadd;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImghead() {
        return this.imghead;
    }

    public void setImghead(String imghead) {
        this.imghead = imghead;
    }

    public int getInbornskillid() {
        return this.inbornskillid;
    }

    public void setInbornskillid(int inbornskillid) {
        this.inbornskillid = inbornskillid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes fields in ascending number order, 1 through 15, with one tagged entry per element of
     * each repeated list. For example, three attackadd values yield three field-2 entries, and an
     * empty list yields none.
     */
    public final void serialize(CodedOutputStream output) throws IOException {
        output.writeInt32(1, this.id);

        for (int i = 0; i < getAttackaddCount(); ++i) {
            output.writeFloat(2, getAttackadd(i));
        }

        for (int i = 0; i < getBaseattackCount(); ++i) {
            output.writeInt32(3, getBaseattack(i));
        }

        output.writeInt32(4, this.basedefence);

        output.writeInt32(5, this.basehp);

        output.writeInt32(6, this.country);

        for (int i = 0; i < getDefenceaddCount(); ++i) {
            output.writeFloat(7, getDefenceadd(i));
        }

        // Strings are passed to writeString as held; description, gender, img, imghead and name
        // stay null until set or read.
        output.writeString(8, this.description);

        output.writeString(9, this.gender);

        output.writeInt32(10, this.generalrank);

        output.writeInt32(11, this.hpadd);

        output.writeString(12, this.img);

        output.writeString(13, this.imghead);

        output.writeInt32(14, this.inbornskillid);

        output.writeString(15, this.name);
    }

    /**
     * Reads tags until a tag of 0 and dispatches on the full tag value, which is the field number
     * shifted left by three plus the wire type. Repeated values are appended, not replaced, so
     * reading into an instance that already holds list elements adds to them. fromBytes avoids
     * this by starting from a new object.
     */
    public final void deserialize(CodedInputStream input) throws IOException {
        while (true) {
            var tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                case 8:
                    this.id = input.readInt32();
                    continue;
                // Tag 21 is field 2 with wire type 5 (32-bit): 2 << 3 = 16, plus 5. Each
                // occurrence appends one float to attackadd.
                case 21:
                    addAttackadd(input.readFloat());
                    continue;
                // Tag 24 is field 3 as a varint (3 << 3 | 0); each occurrence appends one int to
                // baseattack.
                case 24:
                    addBaseattack(input.readInt32());
                    continue;
                case 32:
                    this.basedefence = input.readInt32();
                    continue;
                case 40:
                    this.basehp = input.readInt32();
                    continue;
                case 48:
                    this.country = input.readInt32();
                    continue;
                // Tag 61 is field 7: 7 << 3 = 56, plus wire type 5 for a 32-bit float.
                case 61:
                    addDefenceadd(input.readFloat());
                    continue;
                // Tag 66 is field 8: 8 << 3 = 64, plus wire type 2 for a length-delimited string.
                // A later occurrence of the same tag overwrites the earlier value.
                case 66:
                    this.description = input.readString();
                    continue;
                case 74:
                    this.gender = input.readString();
                    continue;
                case 80:
                    this.generalrank = input.readInt32();
                    continue;
                case 88:
                    this.hpadd = input.readInt32();
                    continue;
                case 98:
                    this.img = input.readString();
                    continue;
                case 106:
                    this.imghead = input.readString();
                    continue;
                case 112:
                    this.inbornskillid = input.readInt32();
                    continue;
                case 122:
                    this.name = input.readString();
                    continue;
            }

            // Any tag not matched above, such as an unknown field number, goes to skipTag so
            // reading can move past it and continue.
            input.skipTag(tag);
        }
    }

    /**
     * Builds a fresh instance so its lists start empty before ProtoUtil fills it through
     * deserialize.
     */
    public static OfficerData fromBytes(byte[] byteArray) throws EncodingException {
        var result = new OfficerData();
        ProtoUtil.messageFromBytes(byteArray, result);
        return result;
    }

    /**
     * Encoding runs through serialize, so the byte layout follows its field order.
     */
    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }
}
