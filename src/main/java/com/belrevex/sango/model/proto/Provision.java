/*
 * Holds a provision count, its upper limit and two optional double timers as a protobuf message.
 * The two ints are written unconditionally. Fields 3 and 4 are written only when their has-flags
 * are set, which happens through the setters or when deserialize reads them. The clear methods
 * drop a field from the output without resetting its stored value.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class Provision implements Message {

    protected int provision;
    protected int toplimit;
    /**
     * Each double pairs with a has-flag that starts false, so a new Provision serializes only
     * fields 1 and 2.
     */
    protected double lastreverttime;
    protected boolean _hasLastreverttime;
    protected double revertlefttime;
    protected boolean _hasRevertlefttime;

    public int getProvision() {
        return this.provision;
    }

    public void setProvision(int provision) {
        this.provision = provision;
    }

    public int getToplimit() {
        return this.toplimit;
    }

    public void setToplimit(int toplimit) {
        this.toplimit = toplimit;
    }

    public double getLastreverttime() {
        return this.lastreverttime;
    }

    public void setLastreverttime(double lastreverttime) {
        this.lastreverttime = lastreverttime;
        // Setting the value marks it present, so field 3 is written even when the value is 0.0.
        this._hasLastreverttime = true;
    }

    /**
     * Resets only the flag; getLastreverttime keeps returning the old value.
     */
    public void clearLastreverttime() {
        this._hasLastreverttime = false;
    }

    public boolean hasLastreverttime() {
        return this._hasLastreverttime;
    }

    public double getRevertlefttime() {
        return this.revertlefttime;
    }

    public void setRevertlefttime(double revertlefttime) {
        this.revertlefttime = revertlefttime;
        this._hasRevertlefttime = true;
    }

    public void clearRevertlefttime() {
        this._hasRevertlefttime = false;
    }

    public boolean hasRevertlefttime() {
        return this._hasRevertlefttime;
    }

    public final void serialize(CodedOutputStream output) throws IOException {
        output.writeInt32(1, this.provision);

        output.writeInt32(2, this.toplimit);

        if (this._hasLastreverttime) {
            output.writeDouble(3, this.lastreverttime);
        }

        if (this._hasRevertlefttime) {
            output.writeDouble(4, this.revertlefttime);
        }
    }

    /**
     * Tags 25 and 33 are fields 3 and 4 with wire type 1, a 64-bit double: 3 << 3 | 1 = 25 and 4
     * << 3 | 1 = 33. Reading either one also sets its has-flag, so the value survives a round
     * trip.
     */
    public final void deserialize(CodedInputStream input) throws IOException {
        while (true) {
            var tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 8:
                    this.provision = input.readInt32();
                    continue;
                case 16:
                    this.toplimit = input.readInt32();
                    continue;
                case 25:
                    this.lastreverttime = input.readDouble();
                    this._hasLastreverttime = true;
                    continue;
                case 33:
                    this.revertlefttime = input.readDouble();
                    this._hasRevertlefttime = true;
                    continue;
            }

            input.skipTag(tag);
        }
    }

    /**
     * Starts from a new object so both flags begin false and only fields present in the bytes
     * become flagged.
     */
    public static Provision fromBytes(byte[] byteArray) throws EncodingException {
        var result = new Provision();
        ProtoUtil.messageFromBytes(byteArray, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }
}
