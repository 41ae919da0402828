/*
 * Wraps a list of OfficerData records as one protobuf message whose only field, number 1, repeats
 * one embedded message per officer. serialize writes the list in order. deserialize rebuilds it by
 * parsing each embedded entry into a new OfficerData and appending it.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class OfficerDatas implements Message {

    /**
     * A Vector of OfficerData created by the constructor. getOfficerdatalist casts each element,
     * so anything else placed in it through setOfficerdatalistVector fails on read.
     */
    protected Vector officerdatalist;

    public OfficerDatas() {
        this.officerdatalist = new Vector();
    }

    public void addOfficerdatalist(OfficerData value) {
        this.officerdatalist.addElement(value);
    }

    public int getOfficerdatalistCount() {
        return this.officerdatalist.size();
    }

    public OfficerData getOfficerdatalist(int index) {
        return (OfficerData) this.officerdatalist.elementAt(index);
    }

    public Vector getOfficerdatalistVector() {
        return this.officerdatalist;
    }

    public void setOfficerdatalistVector(Vector v) {
        this.officerdatalist = v;
    }

    public final void serialize(CodedOutputStream output) throws IOException {
        for (int i = 0; i < getOfficerdatalistCount(); ++i) {
            output.writeMessage(1, getOfficerdatalist(i));
        }
    }

    public final void deserialize(CodedInputStream input) throws IOException {
        while (true) {
            var tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
                // message. Each occurrence becomes a separate officer, so entries keep their
                // stream order.
                case 10:
                    var message = new OfficerData();
                    input.readMessage(message);
                    addOfficerdatalist(message);
                    continue;
            }

            input.skipTag(tag);
        }
    }

    /**
     * Starts from a new object so the list is empty before entries are appended.
     */
    public static OfficerDatas fromBytes(byte[] byteArray) throws EncodingException {
        var result = new OfficerDatas();
        ProtoUtil.messageFromBytes(byteArray, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }
}
