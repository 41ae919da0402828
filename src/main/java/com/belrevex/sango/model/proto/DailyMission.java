/*
 * Represents a daily mission as a protocol-buffer message with two repeated embedded fields,
 * mission limits and award items, held in raw Vectors next to three plain scalars. serialize
 * writes every field on each call, and writes each repeated field as one entry per element in
 * Vector order. deserialize appends one element for each matching entry it reads. fromBytes and
 * toBytes wrap these through ProtoUtil.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.util.Vector;

public class DailyMission implements Message
{
  protected int index;
  /**
   * Holds MissionLimitList elements. The typed getter casts on read, so an element of another type
   * added through the Vector fails only when it is fetched.
   */
  protected Vector missionlimitlist = new Vector();
  protected boolean iscompleted;
  protected Vector awards = new Vector();
  protected int currentindex;

  public int  getIndex() {
    return this.index;
  }
  
  public void  setIndex(int index) {
    this.index = index;
  }
  
  public void addMissionlimitlist(MissionLimitList value) {
    missionlimitlist.addElement(value);
  }

  public int  getMissionlimitlistCount() {
    return missionlimitlist.size();
  }

  /**
   * An index outside 0..count-1 throws ArrayIndexOutOfBoundsException, as Vector.elementAt does.
   */
  public MissionLimitList getMissionlimitlist(int index) {
    return (MissionLimitList)missionlimitlist.elementAt(index);
  }

  /**
   * Returns the live Vector rather than a copy, so changes made through it show up in serialize.
   */
  public Vector getMissionlimitlistVector() {
    return missionlimitlist;
  }

  /**
   * Stores the given Vector itself, so later changes the caller makes to it are serialized too.
   */
  public void  setMissionlimitlistVector(Vector missionlimitlists) {
    this.missionlimitlist = missionlimitlists;
  }
  
  public boolean  getIscompleted() {
    return this.iscompleted;
  }
  
  public void  setIscompleted(boolean iscompleted) {
    this.iscompleted = iscompleted;
  }
  
  public void addAwards(Item value) {
    awards.addElement(value);
  }

  public int  getAwardsCount() {
    return awards.size();
  }

  public Item getAwards(int index) {
    return (Item)awards.elementAt(index);
  }

  public Vector getAwardsVector() {
    return awards;
  }

  public void  setAwardsVector(Vector awardss) {
    this.awards = awardss;
  }
  
  public int  getCurrentindex() {
    return this.currentindex;
  }
  
  public void  setCurrentindex(int currentindex) {
    this.currentindex = currentindex;
  }
  

  /**
   * No presence flags here: index, iscompleted and currentindex are written even when zero or
   * false.
   */
  public final void serialize(CodedOutputStream out) throws java.io.IOException
  {
    out.writeInt32(1, index);
    for(int i = 0; i < getMissionlimitlistCount(); i++)
    {
      out.writeMessage(2, getMissionlimitlist(i));
    }
    out.writeBool(3, iscompleted);
    for(int i = 0; i < getAwardsCount(); i++)
    {
      out.writeMessage(4, getAwards(i));
    }
    out.writeInt32(5, currentindex);
  }

  /**
   * Repeated entries are appended to the existing Vectors instead of replacing them. Deserializing
   * 3 limits into an object that already holds 2 therefore leaves 5.
   */
  public final void deserialize(CodedInputStream in) throws java.io.IOException
  {

    for(int tag = in.readTag(); tag != 0; tag = in.readTag())
    {
      switch(tag)
      {
        case 0:
        {
          return;
        }
        default:
        {
          in.skipTag(tag);
          break;
        }
        case 8:
        {
          index = in.readInt32();
          break;
        }
        // 18 = 2 * 8 + 2, one length-delimited MissionLimitList per occurrence, appended in wire
        // order.
        case 18:
        {
          MissionLimitList value = new MissionLimitList();
          in.readMessage(value);
          addMissionlimitlist(value);
          break;
        }
        case 24:
        {
          iscompleted = in.readBool();
          break;
        }
        // 34 = 4 * 8 + 2, one Item per occurrence, appended to awards.
        case 34:
        {
          Item value = new Item();
          in.readMessage(value);
          addAwards(value);
          break;
        }
        case 40:
        {
          currentindex = in.readInt32();
          break;
        }
      }
    }
  }

  public static  com.belrevex.sango.model.proto.DailyMission fromBytes(byte[] in) throws EncodingException
  {
    com.belrevex.sango.model.proto.DailyMission message = new com.belrevex.sango.model.proto.DailyMission();
    ProtoUtil.messageFromBytes(in, message);
    return message;
  }

  public byte[] toBytes() throws EncodingException
  {
    return ProtoUtil.messageToBytes(this);
  }

}
