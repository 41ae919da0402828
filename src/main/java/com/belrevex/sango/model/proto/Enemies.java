/*
 * Holds an enemy record, a nested Officer message plus four optional scalars, and encodes it to
 * and from the protocol buffer wire format. Each scalar has a presence flag: setters and
 * deserialize raise it, the clear methods drop it, and serialize writes the scalar only while its
 * flag is set. The officer's presence is its non-null reference instead of a flag.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class Enemies implements Message {
    protected Officer officer;
    protected int country;
    protected boolean expried;
    protected int rebelcityid;
    protected double generatedtime;
    protected boolean _hasCountry;
    protected boolean _hasExpried;
    protected boolean _hasRebelcityid;
    protected boolean _hasGeneratedtime;

    public Enemies() {
        super();
    }

    public Officer getOfficer() {
        return officer;
    }

    /**
     * Passing null gives the same state as clearOfficer, and hasOfficer then returns false.
     */
    public void setOfficer(Officer value) {
        officer = value;
    }

    public void clearOfficer() {
        officer = null;
    }

    public boolean hasOfficer() {
        return officer != null;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int value) {
        country = value;
        _hasCountry = true;
    }

    /**
     * Only the flag is reset; country keeps its value, and getCountry still returns it. The same
     * holds for the other clear methods below.
     */
    public void clearCountry() {
        _hasCountry = false;
    }

    public boolean hasCountry() {
        return _hasCountry;
    }

    public boolean getExpried() {
        return expried;
    }

    public void setExpried(boolean value) {
        expried = value;
        _hasExpried = true;
    }

    public void clearExpried() {
        _hasExpried = false;
    }

    public boolean hasExpried() {
        return _hasExpried;
    }

    public int getRebelcityid() {
        return rebelcityid;
    }

    public void setRebelcityid(int value) {
        rebelcityid = value;
        _hasRebelcityid = true;
    }

    public void clearRebelcityid() {
        _hasRebelcityid = false;
    }

    public boolean hasRebelcityid() {
        return _hasRebelcityid;
    }

    public double getGeneratedtime() {
        return generatedtime;
    }

    public void setGeneratedtime(double value) {
        generatedtime = value;
        _hasGeneratedtime = true;
    }

    public void clearGeneratedtime() {
        _hasGeneratedtime = false;
    }

    public boolean hasGeneratedtime() {
        return _hasGeneratedtime;
    }

    public final void serialize(CodedOutputStream stream) throws IOException {
        // Written with no presence check, unlike the four scalars that follow.
        stream.writeMessage(1, officer);
        if (_hasCountry) {
            stream.writeInt32(2, country);
        }
        if (_hasExpried) {
            stream.writeBool(3, expried);
        }
        if (_hasRebelcityid) {
            stream.writeInt32(4, rebelcityid);
        }
        if (_hasGeneratedtime) {
            stream.writeDouble(5, generatedtime);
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
                // Tag 10 replaces officer with a new instance each time, so if field 1 appears
                // twice only the last copy is kept; the two are not merged.
                case  1 << 3 | 2:
                    officer = new Officer();
                    stream.readMessage(officer);
                    break;
                // Tags 16, 24 and 32 are varint fields 2 to 4, each raising its presence flag like
                // the matching setter.
                case  2 << 3:
                    country = stream.readInt32();
                    _hasCountry = true;
                    break;
                case  3 << 3:
                    expried = stream.readBool();
                    _hasExpried = true;
                    break;
                case  4 << 3:
                    rebelcityid = stream.readInt32();
                    _hasRebelcityid = true;
                    break;
                // 5 << 3 | 1 = 41: the double uses fixed 64-bit wire type 1.
                case  5 << 3 | 1:
                    generatedtime = stream.readDouble();
                    _hasGeneratedtime = true;
                    break;
                default:
                    stream.skipTag(tag);
                    break;
            }
        }

    }

    /**
     * Starts from a new instance, so every presence flag is false and officer is null until the
     * bytes supply them.
     */
    public static Enemies fromBytes(byte[] bytes) throws EncodingException {
        Enemies result = new Enemies();
        ProtoUtil.messageFromBytes(bytes, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }

}
