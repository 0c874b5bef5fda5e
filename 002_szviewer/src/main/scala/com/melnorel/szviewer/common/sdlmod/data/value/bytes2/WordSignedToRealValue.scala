/*
 * Reads the two bytes at pos as a signed big-endian word and scales it linearly as v * c1 + c0.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.bytes2

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.WordDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

case class WordSignedToRealValue(pos: Int, override val unit: LangString, c1: Double = 1, c0: Double = 0) extends DoublePaddedValue {
  override val decoder = WordDecoder(pos)

  override def doubleValue(currentData: CurrentData): Option[Double] = decoder.mapValue(currentData) { (b0, b1) =>
    // b0 keeps its sign and b1 is masked. Bytes 0xFF, 0x38 give -256 + 56 = -200, and with c1 =
    // 0.1 that is -20.0.
    val v: Int = (b0 << 8) + (b1 & 0xFF)
    v * c1 + c0
  }
}
