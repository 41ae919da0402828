/*
 * Stronghold is a protocol-buffer message of five always-written fields and one optional int. That
 * optional int is the scoresofweek field, tracked by a presence flag. setScoresofweek and
 * clearScoresofweek drive the flag, serialize writes field 6 only while it is set, and deserialize
 * sets it when field 6 arrives. fromBytes and toBytes encode through ProtoUtil.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

public class Stronghold
implements Message
{


    protected int id;
    protected int officerid;
    protected int userid;
    protected double timestamp;
    protected int winnum;
    protected int scoresofweek;
    /**
     * Presence flag for scoresofweek; serialize depends on it, not on the value.
     */
    protected boolean _hasScoresofweek;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getOfficerid() {
        return officerid;
    }

    public void setOfficerid(int value) {
        this.officerid = value;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int value) {
        this.userid = value;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double value) {
        this.timestamp = value;
    }

    public int getWinnum() {
        return winnum;
    }

    public void setWinnum(int value) {
        this.winnum = value;
    }

    public int getScoresofweek() {
        return scoresofweek;
    }

    /**
     * Marks the score as present so it will be serialized, even when the value is 0.
     */
    public void setScoresofweek(int value) {
        this.scoresofweek = value;
        _hasScoresofweek = true;
    }

    /**
     * Drops only the flag; getScoresofweek still returns the last value.
     */
    public void clearScoresofweek () {
        _hasScoresofweek = false;
    }

    public boolean hasScoresofweek () {
        return _hasScoresofweek;
    }

    /**
     * Fields 1 to 5 are written unconditionally, so a zero id or winnum is still sent.
     */
    @Override
    public final void serialize(CodedOutputStream out)throws java.io.IOException {
        out.writeInt32(1, id);
        out.writeInt32(2, officerid);
        out.writeInt32(3, userid);
        out.writeDouble(4, timestamp);
        out.writeInt32(5, winnum);
        if (_hasScoresofweek) {
            out.writeInt32(6, scoresofweek);
        }
    }

    /**
     * 8, 16, 24, 40 and 48 are fields 1, 2, 3, 5 and 6 as varints (n << 3 | 0); 33 is field 4 as a
     * fixed 64-bit double (4 << 3 | 1).
     */
    @Override
    public final void deserialize(CodedInputStream in)throws java.io.IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
            case 8:
                id = in.readInt32();
                break;
            case 16:
                officerid = in.readInt32();
                break;
            case 24:
                userid = in.readInt32();
                break;
            case 33:
                timestamp = in.readDouble();
                break;
            case 40:
                winnum = in.readInt32();
                break;
            // Setting the flag on decode keeps a received score, including 0, in the next
            // serialize.
            case 48:
                scoresofweek = in.readInt32();
                _hasScoresofweek = true;
                break;
            case 0:
                return;
            default:
                in.skipTag(tag);
                break;
            }
        }
    }

    public static Stronghold fromBytes(byte[] in)
    throws EncodingException
    {
        Stronghold out = new Stronghold();
        ProtoUtil.messageFromBytes(in, out);
        return out;
    }

    public byte[] toBytes()
    throws EncodingException
    {
        return ProtoUtil.messageToBytes(this);
    }

}
