/*
 * Decodes a two-byte big-endian word at pos into a scaled real, a scaled int or DTC code text;
 * each class leaves fetching the bytes to WordDecoder.mapValue and supplies only the byte-to-value
 * conversion.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.sdlmod.local.decoder.WordDecoder

final case class WordToRealValue(pos:Int, unit:LangString, c1:Double, c0:Double) extends DoublePaddedValue {
  val decoder = new WordDecoder(pos)
  override def doubleValue(currentData: CurrentData) = decoder.mapValue(currentData)((b0,b1)=>{
    // Both bytes are masked, so the word is unsigned: b0=0x01, b1=0x02 gives 258, and with c1=0.5,
    // c0=-10 the result is 119.
    val v: Int = ((b0 & 0xFF) << 8) + (b1 & 0xFF)
    v * c1 + c0
  })
}

final case class WordSignedToRealValue(pos:Int, unit:LangString, c1:Double, c0:Double) extends DoublePaddedValue {
  val decoder = new WordDecoder(pos)
  override def doubleValue(currentData: CurrentData) = decoder.mapValue(currentData)((b0,b1)=>{
    // b0 is left unmasked so a negative high byte keeps its sign: b0=-1, b1=0 gives -256.
    val v: Int = (b0 << 8) + (b1 & 0xFF)
    v * c1 + c0
  })
}

final case class WordSignedToIntValue(pos:Int, unit:LangString, c1:Int = 1, c0:Int = 0) extends IntPaddedValue {
  val decoder = new WordDecoder(pos)
  override def intValue(currentData: CurrentData) = decoder.mapValue(currentData)((b0, b1)=>{
    val v: Int = (b0 << 8) + (b1 & 0xFF)
    v * c1 + c0
  })
}

final case class DTCCodeValue(pos:Int) extends Value {
  override def unit: LangString = LangString.empty
  val decoder = new WordDecoder(pos)
  override def value(currentData: CurrentData) = decoder.mapValue(currentData)((b0, b1)=>{
    // An all-zero word is shown as "-" instead of being passed to DTCCode.toString.
    LangString(if (b0 == 0 && b1 == 0) "-" else DTCCode.toString(b0, b1))
  })
}
