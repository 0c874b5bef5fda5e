/*
 * Turns diagnostic answers into byte records and back, and renders each record as a one-line debug
 * string. Each RawLine variant has a companion whose from builds it from a decoded answer and
 * whose importData reads it from a ByteStream. export writes the same field order that importData
 * reads. Lengths and counts are stored as two big-endian bytes ahead of the payload, so a reader
 * must take fields in exactly that order.
 */
package com.melnorel.szviewer.pc.data.raw

import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.util.{Bytes, Str}
import com.melnorel.szviewer.pc.util.IOHelper

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

/**
 * debug gives a readable text line, and export gives the bytes that the matching companion
 * importData reads back.
 */
sealed trait RawLine {
  def debug:String
  def export():Array[Byte]
}

object ReadIDLine {
  def from(r:ReadIDAnswer) = new ReadIDLine(r.group,r.id)

  /**
   * Reads the group byte, then a two-byte length, then that many payload bytes, the same layout
   * that ReadIDLine.export writes.
   */
  def importData(in:ByteStream):ReadIDLine = {
    val groupId = in.nextByte()
    val size = in.next2Bytes()
    val value = in.nextBytes(size)
    new ReadIDLine(groupId,value)
  }
}

/** Идентификационные данные - наиболее общая информация о машине
  */
final class ReadIDLine(groupId:Byte,value:Array[Byte]) extends RawLine {
  override def debug = "ID %02X: %s [%s]".format(groupId,Str.fromAsciiPrintable(value).trim(),Bytes.bytes(value))

  /**
   * Layout is the group byte, the length high byte, the length low byte, then the value, so a
   * 5-byte value gives 8 bytes.
   */
  override def export(): Array[Byte] = {
    val size = value.length
    val data = new Array[Byte](3+size)
    data(0) = groupId
    // Only the low 16 bits of the length are stored; importData trusts this field to know how many
    // bytes to read.
    data(1) = ((size >> 8) & 255).toByte
    data(2) = (size & 255).toByte
    Array.copy(value,0,data,3,size)
    data
  }
}

object ReadLocalLine {
  def from(r:ReadLocalAnswer) = new ReadLocalLine(r.local,r.data)

  def importData(in:ByteStream):ReadLocalLine = {
    val localId = in.nextByte()
    val size = in.next2Bytes()
    val value = in.nextBytes(size)
    new ReadLocalLine(localId,value)
  }
}

/** Информация с ЭБУ (электронный блок управления).
  */
final class ReadLocalLine(localId:Byte,value:Array[Byte]) extends RawLine {
  override def debug = "Local %02X: %s".format(localId,Bytes.bytes(value))

  override def export(): Array[Byte] = {
    val size = value.length
    val data = new Array[Byte](3+size)
    data(0) = localId
    data(1) = ((size >> 8) & 255).toByte
    data(2) = (size & 255).toByte
    Array.copy(value,0,data,3,size)
    data
  }
}

object ReadDTCLine {
  /**
   * Only the low 8 bits of status are kept, so 0x1FF is stored as 0xFF.
   */
  def from(status:Int,group:Int,r:ReadDTCAnswer) = new ReadDTCLine(status.toByte,group,r.codes)

  def importData(in:ByteStream):ReadDTCLine = {
    val status = in.nextByte()
    // Builds the group from two bytes, high byte first, masking each with 0xFF so a byte such as
    // 0x80 is not sign-extended.
    val group = ((in.nextByte() & 0xFF) << 8) + (in.nextByte() & 0xFF)
    val size = ((in.nextByte() & 0xFF) << 8) + (in.nextByte() & 0xFF)
    val codes = mutable.ArrayBuffer[(String,Int)]()
    var i = 0
    while (i < size){
      // Each code takes three bytes: two go to DTCCode.toString, and the third is an unsigned
      // value from 0 to 255.
      codes.append((DTCCode.toString(in.nextByte(),in.nextByte()),in.nextByte() & 0xFF))
      i+=1
    }
    new ReadDTCLine(status,group,codes)
  }
}

/** Считанные dtc
  * @param status что за dtc: присутствующие, исчезнувшие, пропадающие?
  * @param group номер группы dtc
  * @param codes собственно, сами коды.
  */
final class ReadDTCLine(status:Byte, group:Int, codes:Seq[(String,Int)]) extends RawLine {
  override def debug = "DTC %02X %04X: %s".format(status,group,codes.mkString("; "))

  override def export(): Array[Byte] = {
    val size = codes.size
    // Five header bytes plus three per code, so two codes give an 11-byte array.
    val data = new Array[Byte](size*3+5)
    data(0) = status
    data(1) = ((group >> 8) & 255).toByte
    data(2) = (group & 255).toByte
    data(3) = ((size >> 8) & 255).toByte
    data(4) = (size & 255).toByte
    // по 3 байта на код: 2 байта самого кода и байт значения
    codes.zipWithIndex.filter(_._1 != null).foreach{ case (x,i) =>
        val (b1,b2) = DTCCode.fromString(x._1)
        data(5+i*3+0) = b1
        data(5+i*3+1) = b2
        data(5+i*3+2) = x._2.toByte
    }
    data
  }
}

/** Read data from ECU
  * @param id id of data to read
  * @param data readed data
  */
final class ReadDataByCILine(id:Int,data:Array[Byte]) extends RawLine{

  override def debug: String = {
    // Ids from 0xF000 upward also get their printable ASCII shown in brackets after the hex bytes.
    val strData = if(id >= 0xF000) s" [${Str.fromAsciiPrintable(data)}]" else ""
    "Data %s: %s%s".format(Bytes.hexWord(id),Bytes.bytes(data),strData)
  }

  override def export(): Array[Byte] = {
    val size = data.length
    // The id and the length each take two big-endian bytes; id 0xF190 with 17 data bytes exports
    // as F1 90 00 11 followed by the data.
    val array = new Array[Byte](size+4)
    array(0) = ((id >> 8) & 0xFF).toByte
    array(1) = (id & 0xFF).toByte
    array(2) = ((size >> 8) & 0xFF).toByte
    array(3) = (size & 0xFF).toByte
    Array.copy(data,0,array,4,size)
    array
  }
}

object ReadDataByCILine {

  def from(r:ReadDataByCommonIdentifierAnswer) = new ReadDataByCILine(r.id,r.data)

  def importData(in:ByteStream):ReadDataByCILine = {
    val id = in.next2Bytes()
    val size = in.next2Bytes()
    val value = in.nextBytes(size)
    new ReadDataByCILine(id,value)
  }
}

final class ReadDTCByStatusLine(status:Byte,codes:Seq[Code4Bytes]) extends RawLine{
  override def debug = s"DTC-UDS: ${Bytes.hexByte(status)}; ${codes.map(_.debug).mkString(", ")}"

  /**
   * A status byte and a two-byte count come first, then four bytes per code, each written by
   * Code4Bytes.store at offset 3 plus the index times 4.
   */
  override def export(): Array[Byte] = {
    val size = codes.size
    val array = new Array[Byte](3+size*4)
    array(0) = status
    array(1) = ((size >> 8) & 0xFF).toByte
    array(2) = (size & 0xFF).toByte
    // каждый код занимает 4 байта
    for(start <- 0 until size){
      codes(start).store(array,3+start*4)
    }
    array
  }
}

object ReadDTCByStatusLine {
  def from(r:ReadDTCInformationByStatusAnswer) = new ReadDTCByStatusLine(r.status,r.codes)
  def importData(in: ByteStream): ReadDTCByStatusLine = {
    val status = in.nextByte()
    val size = ((in.nextByte() & 0xFF) << 8) + (in.nextByte() & 0xFF)

    val codes = ArrayBuffer[Code4Bytes]()

    (0 until size).foreach{_=>
      // Takes four raw bytes from the stream's underlying input for each code and decodes them at
      // offset 0.
      codes += Code4Bytes.from(IOHelper.loadAllBytes(in.in,4),0)
    }

    new ReadDTCByStatusLine(status,codes)
  }
}

final class AddressInfoLine(info:String) extends RawLine {
  override def debug = s"Address Info: $info"

  override def export(): Array[Byte] = {
    // The length prefix counts UTF-8 bytes, not characters, so a Cyrillic letter adds two to the
    // size.
    val infoBytes = info.getBytes("UTF8")
    val size = infoBytes.length
    val array = new Array[Byte](2 + size)
    array(0) = ((size >> 8) & 0xFF).toByte
    array(1) = (size & 0xFF).toByte
    Array.copy(infoBytes,0,array,2,size)
    array
  }
}

object AddressInfoLine{
  def importData(in:ByteStream): AddressInfoLine = {
    val size = in.next2Bytes()
    val info = new String(in.nextBytes(size),"UTF8")
    new AddressInfoLine(info)
  }
}

object OBDII01Line {
  final val marker = 7.toByte

  def from(r:OBDIIRequestCurrentDataAnswer) = new OBDII01Line(
    pid = r.id,
    value = r.paramsTail
  )

  /**
   * Reads the pid byte, a two-byte length, then the value, matching OBDII01Line.export.
   */
  def importData(in:ByteStream):OBDII01Line = {
    val pid = in.nextByte()
    val size = in.next2Bytes()
    val value = in.nextBytes(size)
    new OBDII01Line(pid,value)
  }
}

final class OBDII01Line(pid:Byte, value:Array[Byte]) extends RawLine{
  override def debug = {
    "OBDII-01 %02X: %s".format(
      pid,
      Bytes.bytes(value)
    )
  }

  /**
   * Same layout as the other keyed lines: the pid byte, the two-byte length, then the value.
   */
  override def export(): Array[Byte] = {
    val size = value.length
    val data = new Array[Byte](size + 3)
    data(0) = pid
    data(1) = ((size >> 8) & 0xFF).toByte
    data(2) = (size & 0xFF).toByte
    Array.copy(value,0,data,3,size)

    data
  }
}

object OBDII09Line {
  final val marker = 8.toByte

  def from(r:OBDIIRequestVehicleInformationAnswer) = new OBDII09Line(
    pid = r.id,
    value = r.paramsTail
  )

  /**
   * Reads the pid byte, a two-byte length, then the value, matching OBDII09Line.export.
   */
  def importData(in:ByteStream):OBDII09Line = {
    val pid = in.nextByte()
    val size = in.next2Bytes()
    val value = in.nextBytes(size)
    new OBDII09Line(pid,value)
  }
}

final class OBDII09Line(pid:Byte, value:Array[Byte]) extends RawLine{
  override def debug = {
    "OBDII-09 %02X: %s".format(
      pid,
      Bytes.bytes(value)
    )
  }

  override def export(): Array[Byte] = {
    val size = value.length
    val data = new Array[Byte](size + 3)
    data(0) = pid
    data(1) = ((size >> 8) & 0xFF).toByte
    data(2) = (size & 0xFF).toByte
    Array.copy(value,0,data,3,size)

    data
  }
}
