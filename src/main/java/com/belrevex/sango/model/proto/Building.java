/*
 * Holds one building's state as a protocol-buffer message and converts it to and from the wire
 * format. Setters store values, and most scalar setters also raise a matching _has flag. serialize
 * reads those flags to decide which optional fields to emit, and deserialize raises them again as
 * each field arrives, so flags and values stay paired across a round trip. The nested Output
 * message follows the same pattern and is embedded as field 15, next to Officer (field 9) and
 * GaoJiBuilding (field 17). fromBytes and toBytes wrap the stream methods through ProtoUtil.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

/**
 * Fields 1 to 4 (id, xmlid, posx, posy) have no presence flag and are always written, so a default
 * 0 cannot be told apart from a value that was never set.
 */
public class Building implements Message
{
  protected int id;
  protected int xmlid;
  protected int posx;
  protected int posy;
  
  /**
   * 订单的总经验
   */
  protected int exp;
  
  /**
   * 是否完成
   */
  protected boolean finished;
  
  /**
   * 学习到的技能
   */
  protected int learnedskill;
  
  /**
   * 剩余的时间
   */
  protected int lefttime;
  
  /**
   * 负责训练的武将
   */
  protected Officer officer;
  
  /**
   * 负责训练的武将ID
   */
  protected int officerid;
  
  /**
   * 军队类型ID
   */
  protected int trainingtype;
  protected int userid;
  
  /**
   * 未生成的产出
   */
  protected int ungeneratedoutput;
  
  /**
   * 未收取的产出
   */
  protected int unharvestoutput;
  protected Output output;
  
  /**
   * 时间戳
   */
  protected double timestamp;
  
  /**
   * 高级建筑
   */
  protected GaoJiBuilding gaojibuilding;
  /**
   * Presence flags for the optional scalars. Only the setters, the clear methods and deserialize
   * change them, so a field assigned directly without its setter keeps a false flag and is left
   * out of serialize.
   */
  protected boolean _hasExp;
  protected boolean _hasFinished;
  protected boolean _hasLearnedskill;
  protected boolean _hasLefttime;
  protected boolean _hasOfficerid;
  protected boolean _hasTrainingtype;
  protected boolean _hasUserid;
  protected boolean _hasUngeneratedoutput;
  protected boolean _hasUnharvestoutput;
  protected boolean _hasTimestamp;

  public int  getId() {
    return this.id;
  }
  
  public void  setId(int id) {
    this.id = id;
  }
  
  public int  getXmlid() {
    return this.xmlid;
  }
  
  public void  setXmlid(int xmlid) {
    this.xmlid = xmlid;
  }
  
  public int  getPosx() {
    return this.posx;
  }
  
  public void  setPosx(int posx) {
    this.posx = posx;
  }
  
  public int  getPosy() {
    return this.posy;
  }
  
  public void  setPosy(int posy) {
    this.posy = posy;
  }
  
  public int  getExp() {
    return this.exp;
  }
  
  public void  setExp(int exp) {
    this.exp = exp;
    this._hasExp = true;
  }

    /**
     * Only lowers the flag: exp keeps its old value, so getExp still returns it while serialize
     * omits field 5. Every other scalar clear method in this class works the same way.
     */
    public void  clearExp() {
      this._hasExp = false;
    }

    public boolean hasExp() {
      return _hasExp;
    }
  public boolean  getFinished() {
    return this.finished;
  }
  
  public void  setFinished(boolean finished) {
    this.finished = finished;
    this._hasFinished = true;
  }

    public void  clearFinished() {
      this._hasFinished = false;
    }

    public boolean hasFinished() {
      return _hasFinished;
    }
  public int  getLearnedskill() {
    return this.learnedskill;
  }
  
  public void  setLearnedskill(int learnedskill) {
    this.learnedskill = learnedskill;
    this._hasLearnedskill = true;
  }

    public void  clearLearnedskill() {
      this._hasLearnedskill = false;
    }

    public boolean hasLearnedskill() {
      return _hasLearnedskill;
    }
  public int  getLefttime() {
    return this.lefttime;
  }
  
  public void  setLefttime(int lefttime) {
    this.lefttime = lefttime;
    this._hasLefttime = true;
  }

    public void  clearLefttime() {
      this._hasLefttime = false;
    }

    public boolean hasLefttime() {
      return _hasLefttime;
    }
  public Officer  getOfficer() {
    return this.officer;
  }
  
  public void  setOfficer(Officer officer) {
    this.officer = officer;
  }

    /**
     * Object-valued fields have no flag; presence is simply officer != null, so clearing drops the
     * reference.
     */
    public void  clearOfficer() {
      this.officer = null;
    }

    public boolean hasOfficer() {
      return officer != null;
    }
  public int  getOfficerid() {
    return this.officerid;
  }
  
  public void  setOfficerid(int officerid) {
    this.officerid = officerid;
    this._hasOfficerid = true;
  }

    public void  clearOfficerid() {
      this._hasOfficerid = false;
    }

    public boolean hasOfficerid() {
      return _hasOfficerid;
    }
  public int  getTrainingtype() {
    return this.trainingtype;
  }
  
  public void  setTrainingtype(int trainingtype) {
    this.trainingtype = trainingtype;
    this._hasTrainingtype = true;
  }

    public void  clearTrainingtype() {
      this._hasTrainingtype = false;
    }

    public boolean hasTrainingtype() {
      return _hasTrainingtype;
    }
  public int  getUserid() {
    return this.userid;
  }
  
  public void  setUserid(int userid) {
    this.userid = userid;
    this._hasUserid = true;
  }

    public void  clearUserid() {
      this._hasUserid = false;
    }

    public boolean hasUserid() {
      return _hasUserid;
    }
  public int  getUngeneratedoutput() {
    return this.ungeneratedoutput;
  }
  
  public void  setUngeneratedoutput(int ungeneratedoutput) {
    this.ungeneratedoutput = ungeneratedoutput;
    this._hasUngeneratedoutput = true;
  }

    public void  clearUngeneratedoutput() {
      this._hasUngeneratedoutput = false;
    }

    public boolean hasUngeneratedoutput() {
      return _hasUngeneratedoutput;
    }
  public int  getUnharvestoutput() {
    return this.unharvestoutput;
  }
  
  public void  setUnharvestoutput(int unharvestoutput) {
    this.unharvestoutput = unharvestoutput;
    this._hasUnharvestoutput = true;
  }

    public void  clearUnharvestoutput() {
      this._hasUnharvestoutput = false;
    }

    public boolean hasUnharvestoutput() {
      return _hasUnharvestoutput;
    }
  public Output  getOutput() {
    return this.output;
  }
  
  public void  setOutput(Output output) {
    this.output = output;
  }

    public void  clearOutput() {
      this.output = null;
    }

    public boolean hasOutput() {
      return output != null;
    }
  public double  getTimestamp() {
    return this.timestamp;
  }
  
  public void  setTimestamp(double timestamp) {
    this.timestamp = timestamp;
    this._hasTimestamp = true;
  }

    public void  clearTimestamp() {
      this._hasTimestamp = false;
    }

    public boolean hasTimestamp() {
      return _hasTimestamp;
    }
  public GaoJiBuilding  getGaojibuilding() {
    return this.gaojibuilding;
  }
  
  public void  setGaojibuilding(GaoJiBuilding gaojibuilding) {
    this.gaojibuilding = gaojibuilding;
  }

    public void  clearGaojibuilding() {
      this.gaojibuilding = null;
    }

    public boolean hasGaojibuilding() {
      return gaojibuilding != null;
    }

  /**
   * Writes fields in ascending number order. Fields 1 to 4 are always written, each flagged scalar
   * is written only when its flag is set, and the three embedded messages go through writeMessage
   * with whatever reference they currently hold.
   */
  public final void serialize(CodedOutputStream out) throws java.io.IOException
  {
    out.writeInt32(1, id);
    out.writeInt32(2, xmlid);
    out.writeInt32(3, posx);
    out.writeInt32(4, posy);
    if(_hasExp)
    {
      out.writeInt32(5, exp);
    }
    if(_hasFinished)
    {
      out.writeBool(6, finished);
    }
    if(_hasLearnedskill)
    {
      out.writeInt32(7, learnedskill);
    }
    if(_hasLefttime)
    {
      out.writeInt32(8, lefttime);
    }
    out.writeMessage(9, officer);
    if(_hasOfficerid)
    {
      out.writeInt32(10, officerid);
    }
    if(_hasTrainingtype)
    {
      out.writeInt32(11, trainingtype);
    }
    if(_hasUserid)
    {
      out.writeInt32(12, userid);
    }
    if(_hasUngeneratedoutput)
    {
      out.writeInt32(13, ungeneratedoutput);
    }
    if(_hasUnharvestoutput)
    {
      out.writeInt32(14, unharvestoutput);
    }
    out.writeMessage(15, output);
    if(_hasTimestamp)
    {
      out.writeDouble(16, timestamp);
    }
    out.writeMessage(17, gaojibuilding);
  }

  /**
   * Reads tag after tag until readTag returns 0, which marks the end of input. Each tag packs the
   * field number and wire type as number * 8 + type; for example, case 40 is field 5 (5 * 8 + 0,
   * varint). Fields are not reset first, so reading into a used object overwrites only the fields
   * present in the input and keeps the rest.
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
          // Skips unknown tags so the rest of the message still parses. A known field number that
          // arrives with a different wire type gives a different tag value and also lands here.
          in.skipTag(tag);
          break;
        }
        case 8:
        {
          id = in.readInt32();
          break;
        }
        case 16:
        {
          xmlid = in.readInt32();
          break;
        }
        case 24:
        {
          posx = in.readInt32();
          break;
        }
        case 32:
        {
          posy = in.readInt32();
          break;
        }
        case 40:
        {
          exp = in.readInt32();
          this._hasExp = true;
          break;
        }
        case 48:
        {
          finished = in.readBool();
          this._hasFinished = true;
          break;
        }
        case 56:
        {
          learnedskill = in.readInt32();
          this._hasLearnedskill = true;
          break;
        }
        case 64:
        {
          lefttime = in.readInt32();
          this._hasLefttime = true;
          break;
        }
        // 74 = 9 * 8 + 2, a length-delimited embedded message. A fresh Officer is created on each
        // occurrence, so if field 9 appears twice only the last one is kept.
        case 74:
        {
          officer = new Officer();
          in.readMessage(officer);
          break;
        }
        case 80:
        {
          officerid = in.readInt32();
          this._hasOfficerid = true;
          break;
        }
        case 88:
        {
          trainingtype = in.readInt32();
          this._hasTrainingtype = true;
          break;
        }
        case 96:
        {
          userid = in.readInt32();
          this._hasUserid = true;
          break;
        }
        case 104:
        {
          ungeneratedoutput = in.readInt32();
          this._hasUngeneratedoutput = true;
          break;
        }
        case 112:
        {
          unharvestoutput = in.readInt32();
          this._hasUnharvestoutput = true;
          break;
        }
        case 122:
        {
          output = new Output();
          in.readMessage(output);
          break;
        }
        // 129 = 16 * 8 + 1; wire type 1 is the fixed 64-bit encoding that carries a double.
        case 129:
        {
          timestamp = in.readDouble();
          this._hasTimestamp = true;
          break;
        }
        // 138 = 17 * 8 + 2; replaces any earlier gaojibuilding with a newly parsed one.
        case 138:
        {
          gaojibuilding = new GaoJiBuilding();
          in.readMessage(gaojibuilding);
          break;
        }
      }
    }
  }

  /**
   * Builds an empty Building and lets ProtoUtil fill it from the bytes through deserialize's tag
   * loop. Decoding problems are reported as EncodingException.
   */
  public static  com.belrevex.sango.model.proto.Building fromBytes(byte[] in) throws EncodingException
  {
    com.belrevex.sango.model.proto.Building message = new com.belrevex.sango.model.proto.Building();
    ProtoUtil.messageFromBytes(in, message);
    return message;
  }

  /**
   * Encodes this message through ProtoUtil using the current flags, so cleared optional fields are
   * absent from the result.
   */
  public byte[] toBytes() throws EncodingException
  {
    return ProtoUtil.messageToBytes(this);
  }
  /**
   * Production record embedded in Building as field 15. outputnum and outputxmlid are always
   * written; soldiertype is written only after setSoldiertype or after it has been read from
   * input.
   */
  static public class Output implements Message
  {
    protected int outputnum;
    protected int outputxmlid;
    protected String soldiertype;
    protected boolean _hasSoldiertype;

    public int  getOutputnum() {
      return this.outputnum;
    }
    
    public void  setOutputnum(int outputnum) {
      this.outputnum = outputnum;
    }
    
    public int  getOutputxmlid() {
      return this.outputxmlid;
    }
    
    public void  setOutputxmlid(int outputxmlid) {
      this.outputxmlid = outputxmlid;
    }
    
    public String  getSoldiertype() {
      return this.soldiertype;
    }
    
    public void  setSoldiertype(String soldiertype) {
      this.soldiertype = soldiertype;
      this._hasSoldiertype = true;
    }

      /**
       * Leaves soldiertype in place; only its emission by serialize stops.
       */
      public void  clearSoldiertype() {
        this._hasSoldiertype = false;
      }

      public boolean hasSoldiertype() {
        return _hasSoldiertype;
      }

    public final void serialize(CodedOutputStream out) throws java.io.IOException
    {
      out.writeInt32(1, outputnum);
      out.writeInt32(2, outputxmlid);
      // Field 3 is a string, written only when the flag is set.
      if(_hasSoldiertype)
      {
        out.writeString(3, soldiertype);
      }
    }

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
            outputnum = in.readInt32();
            break;
          }
          case 16:
          {
            outputxmlid = in.readInt32();
            break;
          }
          // 26 = 3 * 8 + 2, the length-delimited string for soldiertype.
          case 26:
          {
            soldiertype = in.readString();
            this._hasSoldiertype = true;
            break;
          }
        }
      }
    }

    /**
     * Same pattern as Building.fromBytes: a new empty Output filled by ProtoUtil from the bytes.
     */
    public static  com.belrevex.sango.model.proto.Building.Output fromBytes(byte[] in) throws EncodingException
    {
      com.belrevex.sango.model.proto.Building.Output message = new com.belrevex.sango.model.proto.Building.Output();
      ProtoUtil.messageFromBytes(in, message);
      return message;
    }

    public byte[] toBytes() throws EncodingException
    {
      return ProtoUtil.messageToBytes(this);
    }
  }

}
