/*
 * SubBossInfo is a protocol-buffer message of eight int fields, a repeated list of invitee user
 * ids and one embedded Officer. serialize writes fields 1 to 9 in number order, with each invitee
 * id as a separate varint entry. deserialize appends ids as they arrive and builds a fresh Officer
 * for field 9. Whether an officer is present is judged by null rather than by a flag. fromBytes
 * and toBytes encode through ProtoUtil.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.util.Vector;

public class SubBossInfo
implements Message
{


    protected int currentindex;
    protected int lefttime;
    protected int expiry;
    protected int expiryseconds;
    /**
     * Holds boxed Integer objects; the int-based add and get methods box and unbox them.
     */
    protected Vector inviteeuserids = new Vector();
    protected int generateprobability;
    protected Officer officer;
    protected int userid;
    protected int pvecityid;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int value) {
        this.userid = value;
    }

    public int getPvecityid() {
        return pvecityid;
    }

    public void setPvecityid(int value) {
        this.pvecityid = value;
    }

    public int getCurrentindex() {
        return currentindex;
    }

    public void setCurrentindex(int value) {
        this.currentindex = value;
    }

    public int getLefttime() {
        return lefttime;
    }

    public void setLefttime(int value) {
        this.lefttime = value;
    }

    public int getExpiry() {
        return expiry;
    }

    public void setExpiry(int value) {
        this.expiry = value;
    }

    public int getExpiryseconds() {
        return expiryseconds;
    }

    public void setExpiryseconds(int value) {
        this.expiryseconds = value;
    }

    public void addInviteeuserids(int value) {
        // Boxes the id so the untyped Vector can store it.
        inviteeuserids.addElement(new Integer(value));
    }

    public int getInviteeuseridsCount() {
        return inviteeuserids.size();
    }

    /**
     * Casts to Integer, so a non-Integer element placed through the Vector setter or getter throws
     * ClassCastException here; an index outside 0 to count - 1 throws from elementAt.
     */
    public int getInviteeuserids(int index) {
        return ((Integer) inviteeuserids.elementAt(index)).intValue();
    }

    public Vector getInviteeuseridsVector() {
        return inviteeuserids;
    }

    /**
     * Replaces the list by reference; later adds and reads act on the given Vector.
     */
    public void setInviteeuseridsVector(Vector value) {
        this.inviteeuserids = value;
    }

    public int getGenerateprobability() {
        return generateprobability;
    }

    public void setGenerateprobability(int value) {
        this.generateprobability = value;
    }

    public Officer getOfficer() {
        return officer;
    }

    public void setOfficer(Officer value) {
        this.officer = value;
    }

    public void clearOfficer () {
        // Presence is the null check in hasOfficer, so nulling the reference is what clears it.
        this.officer = null;
    }

    public boolean hasOfficer () {
        return officer != null;
    }

    /**
     * Fields are written by number (userid and pvecityid first), not in declaration order; every
     * invitee id is its own field-7 entry, not a packed block.
     */
    @Override
    public final void serialize(CodedOutputStream out)throws java.io.IOException {
        out.writeInt32(1, userid);
        out.writeInt32(2, pvecityid);
        out.writeInt32(3, currentindex);
        out.writeInt32(4, lefttime);
        out.writeInt32(5, expiry);
        out.writeInt32(6, expiryseconds);
        for (int i = 0; i < getInviteeuseridsCount(); i++) {
            out.writeInt32(7, getInviteeuserids(i));
        }
        out.writeInt32(8, generateprobability);
        out.writeMessage(9, officer);
    }

    @Override
    public final void deserialize(CodedInputStream in)throws java.io.IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
            case 8:
                userid = in.readInt32();
                break;
            case 16:
                pvecityid = in.readInt32();
                break;
            case 24:
                currentindex = in.readInt32();
                break;
            case 32:
                lefttime = in.readInt32();
                break;
            case 40:
                expiry = in.readInt32();
                break;
            case 48:
                expiryseconds = in.readInt32();
                break;
            // 56 is field 7 as a varint (7 << 3 | 0), and each one appends a single id. Ids sent
            // packed would arrive as tag 58 and fall to the default branch.
            case 56:
                addInviteeuserids(in.readInt32());
                break;
            case 64:
                generateprobability = in.readInt32();
                break;
            // 74 is field 9 as an embedded message (9 << 3 | 2); a new Officer is built each time,
            // so a later field-9 entry replaces an earlier one.
            case 74:
                officer = new Officer();
                in.readMessage(officer);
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
     * Decodes into a new instance, so the invitee list starts empty and officer starts null.
     */
    public static SubBossInfo fromBytes(byte[] in)
    throws EncodingException
    {
        SubBossInfo out = new SubBossInfo();
        ProtoUtil.messageFromBytes(in, out);
        return out;
    }

    public byte[] toBytes()
    throws EncodingException
    {
        return ProtoUtil.messageToBytes(this);
    }

}
