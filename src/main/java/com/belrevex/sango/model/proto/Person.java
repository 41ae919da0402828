/*
 * Holds a player's state as a protobuf message: flags, counters, a soldier type, embedded MainCity
 * and User messages, and repeated lists of AuxiliaryCity, Building and SubCity messages. serialize
 * writes fields 1 to 12. deserialize reads them back in any order, creating a fresh object for
 * each single embedded message and appending one new element per repeated entry. Fields 11 and 12
 * carry has-flags, so they are written only after a set call or after being read; every other
 * field is written each time.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;
import java.util.Vector;

public class Person implements Message {

    protected boolean attention;
    /**
     * This list and the two below it start empty and hold AuxiliaryCity, Building and SubCity
     * objects; the indexed getters cast to those types.
     */
    protected Vector auxiliarycitylist = new Vector();
    protected Vector buildinglist = new Vector();
    protected boolean innoviceprotectionstatus;
    protected int incomeaddscale;
    protected MainCity maincity;
    protected Vector subcitylist = new Vector();
    protected User user;
    /**
     * receivedredrosenum and receivedbluerosenum each pair with a has-flag that decides whether
     * serialize emits them; both flags start false.
     */
    protected int receivedredrosenum;
    protected boolean _hasReceivedredrosenum;
    protected int receivedbluerosenum;
    protected boolean _hasReceivedbluerosenum;
    protected int soldiernum;
    protected String soldiertype;

    public boolean getAttention() {
        return this.attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void addAuxiliarycitylist(AuxiliaryCity value) {
        this.auxiliarycitylist.addElement(value);
    }

    public int getAuxiliarycitylistCount() {
        return this.auxiliarycitylist.size();
    }

    public AuxiliaryCity getAuxiliarycitylist(int index) {
        return (AuxiliaryCity) this.auxiliarycitylist.elementAt(index);
    }

    /**
     * Returns the live list, so changes made through it reach the next serialize.
     */
    public Vector getAuxiliarycitylistVector() {
        return this.auxiliarycitylist;
    }

    public void setAuxiliarycitylistVector(Vector v) {
        this.auxiliarycitylist = v;
    }

    public void addBuildinglist(Building value) {
        this.buildinglist.addElement(value);
    }

    public int getBuildinglistCount() {
        return this.buildinglist.size();
    }

    public Building getBuildinglist(int index) {
        return (Building) this.buildinglist.elementAt(index);
    }

    public Vector getBuildinglistVector() {
        return this.buildinglist;
    }

    public void setBuildinglistVector(Vector v) {
        this.buildinglist = v;
    }

    public boolean getInnoviceprotectionstatus() {
        return this.innoviceprotectionstatus;
    }

    public void setInnoviceprotectionstatus(boolean innoviceprotectionstatus) {
        this.innoviceprotectionstatus = innoviceprotectionstatus;
    }

    public int getIncomeaddscale() {
        return this.incomeaddscale;
    }

    public void setIncomeaddscale(int incomeaddscale) {
        this.incomeaddscale = incomeaddscale;
    }

    public MainCity getMaincity() {
        return this.maincity;
    }

    public void setMaincity(MainCity maincity) {
        this.maincity = maincity;
    }

    public void addSubcitylist(SubCity value) {
        this.subcitylist.addElement(value);
    }

    public int getSubcitylistCount() {
        return this.subcitylist.size();
    }

    public SubCity getSubcitylist(int index) {
        return (SubCity) this.subcitylist.elementAt(index);
    }

    public Vector getSubcitylistVector() {
        return this.subcitylist;
    }

    public void setSubcitylistVector(Vector v) {
        this.subcitylist = v;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getSoldiertype() {
        return soldiertype;
    }

    public void setSoldiertype(String soldiertype) {
        this.soldiertype = soldiertype;
    }

    public int getSoldiernum() {
        return soldiernum;
    }

    public void setSoldiernum(int soldiernum) {
        this.soldiernum = soldiernum;
    }

    public int getReceivedredrosenum() {
        return this.receivedredrosenum;
    }

    public void setReceivedredrosenum(int receivedredrosenum) {
        this.receivedredrosenum = receivedredrosenum;
        // Marks the field present so serialize writes field 11, even when the value is 0.
        this._hasReceivedredrosenum = true;
    }

    /**
     * Only the flag is reset. The stored number stays and getReceivedredrosenum still returns it,
     * but serialize no longer writes it.
     */
    public void clearReceivedredrosenum() {
        this._hasReceivedredrosenum = false;
    }

    public boolean hasReceivedredrosenum() {
        return this._hasReceivedredrosenum;
    }

    public int getReceivedbluerosenum() {
        return this.receivedbluerosenum;
    }

    public void setReceivedbluerosenum(int receivedbluerosenum) {
        this.receivedbluerosenum = receivedbluerosenum;
        // Marks field 12 present for serialize, the same way as the red counterpart.
        this._hasReceivedbluerosenum = true;
    }

    public void clearReceivedbluerosenum() {
        this._hasReceivedbluerosenum = false;
    }

    public boolean hasReceivedbluerosenum() {
        return this._hasReceivedbluerosenum;
    }

    /**
     * Embedded messages are passed to writeMessage as held references; maincity and user stay null
     * until set or read from input.
     */
    public final void serialize(CodedOutputStream output) throws IOException {
        output.writeBool(1, this.attention);

        for (int i = 0; i < getAuxiliarycitylistCount(); ++i) {
            output.writeMessage(2, getAuxiliarycitylist(i));
        }

        for (int i = 0; i < getBuildinglistCount(); ++i) {
            output.writeMessage(3, getBuildinglist(i));
        }

        output.writeBool(4, this.innoviceprotectionstatus);

        output.writeInt32(5, this.incomeaddscale);

        output.writeMessage(6, this.maincity);

        for (int i = 0; i < getSubcitylistCount(); ++i) {
            output.writeMessage(7, getSubcitylist(i));
        }

        output.writeMessage(8, this.user);

        output.writeString(9, this.soldiertype);

        output.writeInt32(10, this.soldiernum);

        // Writes field 11 only when it is flagged present, so after clearReceivedredrosenum the
        // value is left out of the output.
        if (this._hasReceivedredrosenum) {
            output.writeInt32(11, this.receivedredrosenum);
        }

        if (this._hasReceivedbluerosenum) {
            output.writeInt32(12, this.receivedbluerosenum);
        }
    }

    /**
     * Tags are the field number times 8 plus the wire type. Tags 8, 32, 40, 80, 88 and 96 are
     * varint fields 1, 4, 5, 10, 11 and 12. Tags 18, 26, 50, 58 and 66 are length-delimited
     * messages for fields 2, 3, 6, 7 and 8, and 74 is the string field 9.
     */
    public final void deserialize(CodedInputStream input) throws IOException {
        while (true) {
            var tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 8:
                    this.attention = input.readBool();
                    continue;
                case 18:
                    var message = new AuxiliaryCity();
                    input.readMessage(message);
                    addAuxiliarycitylist(message);
                    continue;
                case 26:
                    var message2 = new Building();
                    input.readMessage(message2);
                    addBuildinglist(message2);
                    continue;
                case 32:
                    this.innoviceprotectionstatus = input.readBool();
                    continue;
                case 40:
                    this.incomeaddscale = input.readInt32();
                    continue;
                // A new MainCity replaces any previous one before it is filled, so if field 6
                // appears twice only the last entry's contents remain.
                case 50:
                    this.maincity = new MainCity();
                    input.readMessage(this.maincity);
                    continue;
                case 58:
                    var message3 = new SubCity();
                    input.readMessage(message3);
                    addSubcitylist(message3);
                    continue;
                case 66:
                    this.user = new User();
                    input.readMessage(this.user);
                    continue;
                case 74:
                    this.soldiertype = input.readString();
                    continue;
                case 80:
                    this.soldiernum = input.readInt32();
                    continue;
                // Reading the value also sets the has-flag, so a value that came in is written
                // back out by serialize.
                case 88:
                    this.receivedredrosenum = input.readInt32();
                    this._hasReceivedredrosenum = true;
                    continue;
                case 96:
                    this.receivedbluerosenum = input.readInt32();
                    this._hasReceivedbluerosenum = true;
                    continue;
            }

            input.skipTag(tag);
        }
    }

    /**
     * Starts from a new Person so the lists are empty and the has-flags false before parsing.
     */
    public static Person fromBytes(byte[] byteArray) throws EncodingException {
        var result = new Person();
        ProtoUtil.messageFromBytes(byteArray, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }
}
