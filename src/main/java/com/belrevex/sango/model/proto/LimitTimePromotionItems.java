/*
 * Holds one promotion item of five ints and two booleans and converts it to and from the protocol
 * buffer wire format. No field has a presence flag, so serialize writes all seven fields on every
 * call, and a reader cannot tell a zero or false value from one that was never set. Deserialize
 * reads varint tags until a zero tag and stores each known field.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class LimitTimePromotionItems implements Message {
    protected int id;
    protected int type;
    protected int currency;
    /**
     * Despite the name, this is a boolean carried as varint field 4, not a nested message.
     */
    protected boolean officer;
    protected int price;
    protected int honorprice;
    protected boolean goods;

    public LimitTimePromotionItems() {
        super();
    }

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int value) {
        currency = value;
    }

    public boolean getOfficer() {
        return officer;
    }

    public void setOfficer(boolean value) {
        officer = value;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int value) {
        price = value;
    }

    public int getHonorprice() {
        return honorprice;
    }

    public void setHonorprice(int value) {
        honorprice = value;
    }

    public boolean getGoods() {
        return goods;
    }

    public void setGoods(boolean value) {
        goods = value;
    }

    /**
     * Field numbers 1 to 7 here must stay in step with the case labels in deserialize, or the
     * renumbered field is skipped on read.
     */
    public final void serialize(CodedOutputStream stream) throws IOException {
        stream.writeInt32(1, id);
        stream.writeInt32(2, type);
        stream.writeInt32(3, currency);
        stream.writeBool(4, officer);
        stream.writeInt32(5, price);
        stream.writeInt32(6, honorprice);
        stream.writeBool(7, goods);

    }

    public final void deserialize(CodedInputStream stream) throws IOException {
        while (true) {
            int tag = stream.readTag();
            // Every field is a varint with wire type 0, so each tag is the field number times 8,
            // from 8 to 56; a zero tag ends the read.
            switch (tag) {
                case 0:
                {
                    return;
                }
                case  1 << 3:
                    id = stream.readInt32();
                    break;
                case  2 << 3:
                    type = stream.readInt32();
                    break;
                case  3 << 3:
                    currency = stream.readInt32();
                    break;
                // Booleans share the varint wire type with ints, so tag 32 is field 4 and tag 56
                // is field 7.
                case  4 << 3:
                    officer = stream.readBool();
                    break;
                case  5 << 3:
                    price = stream.readInt32();
                    break;
                case  6 << 3:
                    honorprice = stream.readInt32();
                    break;
                case  7 << 3:
                    goods = stream.readBool();
                    break;
                // Any other tag, including a known field number sent with another wire type, is
                // skipped and leaves that field unchanged.
                default:
                    stream.skipTag(tag);
                    break;
            }
        }

    }

    /**
     * Starts from a new instance, so fields missing from the bytes stay 0 or false.
     */
    public static LimitTimePromotionItems fromBytes(byte[] bytes) throws EncodingException {
        LimitTimePromotionItems result = new LimitTimePromotionItems();
        ProtoUtil.messageFromBytes(bytes, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }

}
