/*
 * Holds a platform user id and two repeated lists, integer ids and boolean flags, as a protobuf
 * message. serialize writes the id and then one tagged entry per list element. deserialize appends
 * each entry as it arrives, so element order follows stream order.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class PlatformUser implements Message {

    protected int userid;
    /**
     * This list holds boxed Integer values and the one below holds Boolean values; the indexed
     * getters cast to those types.
     */
    protected Vector inviteefriendids = new Vector();
    protected Vector invitawardflagarray = new Vector();

    public int getUserid() {
        return this.userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void addInviteefriendids(int value) {
        this.inviteefriendids.addElement(new Integer(value));
    }

    public int getInviteefriendidsCount() {
        return this.inviteefriendids.size();
    }

    public int getInviteefriendids(int index) {
        return ((Integer) this.inviteefriendids.elementAt(index)).intValue();
    }

    public Vector getInviteefriendidsVector() {
        return this.inviteefriendids;
    }

    public void setInviteefriendidsVector(Vector v) {
        this.inviteefriendids = v;
    }

    public void addInvitawardflagarray(boolean value) {
        this.invitawardflagarray.addElement(Boolean.valueOf(value));
    }

    public int getInvitawardflagarrayCount() {
        return this.invitawardflagarray.size();
    }

    public boolean getInvitawardflagarray(int index) {
        return ((Boolean) this.invitawardflagarray.elementAt(index)).booleanValue();
    }

    public Vector getInvitawardflagarrayVector() {
        return this.invitawardflagarray;
    }

    public void setInvitawardflagarrayVector(Vector v) {
        this.invitawardflagarray = v;
    }

    /**
     * Field 1 is written every time. An empty list writes nothing for its field, so a reader sees
     * no field 2 or 3 at all.
     */
    public final void serialize(CodedOutputStream output) throws IOException {
        output.writeInt32(1, this.userid);

        for (int i = 0; i < getInviteefriendidsCount(); ++i) {
            output.writeInt32(2, getInviteefriendids(i));
        }

        for (int i = 0; i < getInvitawardflagarrayCount(); ++i) {
            output.writeBool(3, getInvitawardflagarray(i));
        }
    }

    /**
     * Tag 16 is field 2 as a varint (2 << 3 | 0) and tag 24 is field 3 as a varint (3 << 3 | 0).
     * Each appends one element and keeps the existing ones.
     */
    public final void deserialize(CodedInputStream input) throws IOException {
        while (true) {
            var tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 8:
                    this.userid = input.readInt32();
                    continue;
                case 16:
                    addInviteefriendids(input.readInt32());
                    continue;
                case 24:
                    addInvitawardflagarray(input.readBool());
                    continue;
            }

            input.skipTag(tag);
        }
    }

    /**
     * Starts from a new object so both lists are empty before parsing.
     */
    public static PlatformUser fromBytes(byte[] byteArray) throws EncodingException {
        var result = new PlatformUser();
        ProtoUtil.messageFromBytes(byteArray, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }
}
