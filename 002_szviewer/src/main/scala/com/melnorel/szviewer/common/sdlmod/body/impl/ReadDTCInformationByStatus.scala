/*
 * Builds and parses request and answer bodies for reading trouble codes by status. Both start with
 * the constant 2 and a status byte, and the answer then packs each code into four bytes through
 * Code4Bytes.store, which Code4Bytes.from reads back.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode

final case class ReadDTCInformationByStatus(status:Byte) extends Body(Mode.readDTCInformation) {
  override def params: Array[Byte] = Array[Byte](2, status)

  override def paramInfo: String = Bytes.hexByte(status)
}

final case class Code4Bytes(code:String,subtype:Byte,status:Int) {
  def extendedCode: String = s"$code-${Bytes.hexByte(subtype)}"
  def store(array:Array[Byte],position:Int):Unit = {
    val (b1,b2) = DTCCode.fromString(code)
    array(position) = b1
    array(position + 1) = b2
    array(position + 2) = subtype
    // toByte keeps only the low eight bits, so 0x1A4 is stored as 0xA4.
    array(position + 3) = status.toByte
  }

  def debug: String = {
    f"$code-${Bytes.hexByte(subtype)} [${Bytes.hexByte(status)}]"
  }
}
object Code4Bytes {
  def from(array:Array[Byte],position:Int):Code4Bytes = {
    Code4Bytes(
      DTCCode.toString(array(position), array(position + 1)),
      array(position + 2),
      array(position + 3) & 0xFF
    )
  }
}

final case class ReadDTCInformationByStatusAnswer(status:Byte, codes:Seq[Code4Bytes]) extends Body(Mode.readDTCInformationAnswer) {
  override def params: Array[Byte] = {
    // Two header bytes plus four per code, so an empty list gives two bytes and three codes give
    // fourteen.
    val ret = new Array[Byte](codes.length * 4 + 2)
    ret(0) = 2
    ret(1) = status
    codes.zipWithIndex.foreach{
      case (code, i) =>
        code.store(ret, 2 + i * 4)
    }
    ret
  }

  override def paramInfo: String = {
    val codesInfo = codes.map(_.debug).mkString(", ")
    s"${Bytes.hexByte(status)}, $codesInfo"
  }
}
