/*
 * Builds the request that reads DTCs for a 16-bit group and parses or rebuilds its reply. The
 * request carries the group as two big-endian bytes. The reply is a count byte followed by 3-byte
 * records: two code bytes and a status byte. The generator decodes that layout into code/status
 * pairs, and the answer class writes them back the same way.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.BodyGen
import com.melnorel.szviewer.common.sdlmod.body.Mode
import com.melnorel.szviewer.common.util.Bytes

final case class ReadDTC17(dtcGroup:Int) extends Body(ReadDTC17Gen.mode) {
  override def params: Array[Byte] = {
    val bs = new Array[Byte](2)
    // High byte first, so group 0x1234 becomes 12 34; bits above 16 are dropped.
    bs(0) = (dtcGroup>>8 & 0xFF).toByte
    bs(1) = (dtcGroup & 0xFF).toByte
    bs
  }

  override def paramInfo: String = Bytes.hexWord(dtcGroup)
}
object ReadDTC17AnswerGen extends BodyGen(Mode.readStatusDTCAnswer,None) {
  /**
    * Create body instance from bytes without mode byte.
    */
  @Override
  def apply(params: Array[Byte]): ReadDTC17Answer = {
    val count =
      if (params.length > 0) {
        // Taking the smaller of the declared count and the number of whole records keeps reads in
        // bounds: 8 bytes declaring 5 yield min(7/3=2, 5)=2.
        Math.min((params.length-1)/3, params(0) & 0xff)
      } else {
        0
      }
    val codes = (0 until count) map {i =>
      val b = 1 + i*3
      val status = params(b+2) & 0xFF
      (DTCCode.toString(params(b),params(b+1)), status)
    }
    ReadDTC17Answer(codes)
  }
}

final case class ReadDTC17Answer(codes:Seq[(String,Int)]) extends Body(ReadDTC17AnswerGen.mode) {
  override def params: Array[Byte] = {
    val array = new Array[Byte](codes.length*3 + 1)
    // The count fits in one byte, so toByte wraps counts above 255.
    array(0) = codes.length.toByte
    for (((code,status),i) <- codes.zipWithIndex) {
      val (b1,b2) = DTCCode.fromString(code)
      val p = 1+i*3
      array(p) = b1
      array(p+1) = b2
      array(p+2) = status.toByte
    }
    array
  }

  /**
   * The status is shown as two uppercase hex digits, e.g. status 8 prints as [08].
   */
  override def paramInfo: String = codes.map{case (s,i) => f"$s [$i%02X]"}.mkString(",")
}
