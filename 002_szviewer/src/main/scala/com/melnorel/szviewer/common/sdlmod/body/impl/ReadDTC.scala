/*
 * Converts between raw bytes and two message bodies. One is a request made of a status byte and a
 * 16-bit group. The other is an answer made of a count byte followed by 3-byte records, each
 * holding two code bytes and a status byte. Each generator object decodes parameter bytes into its
 * case class, and each case class's params encodes it back into the same layout.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.sdlmod.body.BodyGen
import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

object ReadDTCGen extends BodyGen(Mode.readDTC,3) {
  override def apply(params: Array[Byte]): ReadDTC = {
    val b = params(0)
    val b2 = params(1)
    val b3 = params(2)
    // The high byte comes first, so bytes 0x12 and 0x34 give group 0x1234; masking with 255 stops
    // negative bytes from sign-extending.
    ReadDTC(b, ((b2 & 255) << 8) + (b3 & 255))
  }
}

final case class ReadDTC(status:Byte, dtcGroup:Int)
  extends Body(ReadDTCGen.mode) {

  override def params: Array[Byte] = Array(
    status,
    ((dtcGroup >> 8) & 255).toByte,
    (dtcGroup & 255).toByte
  )

  override def paramInfo: String = Bytes.hexByte(status) + ", " + Bytes.hexWord(dtcGroup)
}

object ReadDTCAnswerGen extends  BodyGen(88,None) {
  override def apply(params: Array[Byte]): ReadDTCAnswer = {
    // First byte is the announced code count, capped by the bytes actually present
    val count =
      if (params.length > 0)
        // With 7 bytes and a first byte of 5, only min(2, 5) = 2 records are read.
        math.min((params.length - 1) / 3, params(0) & 255)
      else
        0

    val codes: Seq[(String, Int)] = for (i <- 0 until count) yield {
      val b = 1 + i * 3
      val status = params(b + 2) & 255
      DTCCode.toString(params(b), params(b + 1)) -> status
    }
    ReadDTCAnswer(codes)
  }
}

final case class ReadDTCAnswer(codes: Seq[(String, Int)]) extends Body(Mode.readDTCAnswer) {

  override def params: Array[Byte] = {
    val array = new Array[Byte](codes.length * 3 + 1)
    array(0) = codes.length.toByte
    for (((s, c), i) <- codes.zipWithIndex) {
      val p = 1 + i * 3
      val (b1,b2) = DTCCode.fromString(s)
      array(p)     = b1
      array(p + 1) = b2
      // Only the low 8 bits are kept, which the decoder reads back as 0 to 255.
      array(p + 2) = c.toByte
    }
    array
  }

  override def paramInfo: String = codes.map{case (s,c) => "%s [%02X]".format(s,c)}.mkString(",")
}
