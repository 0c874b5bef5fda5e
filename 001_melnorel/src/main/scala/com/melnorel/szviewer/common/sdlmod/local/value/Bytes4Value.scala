package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.Bytes4Decoder

case class Bytes4Value(pos: Int, unit: LangString, c1: Double, c0: Double) extends DoublePaddedValue {
  override val decoder = Bytes4Decoder(pos)

  /**
    * Attempt to get value: the four bytes read big-endian as unsigned, then scaled as v * c1 + c0.
    */
  override def doubleValue(currentData: CurrentData): Option[Double] = {
    decoder.mapValue(currentData, {
     (b0, b1, b2, b3) =>
        // The value is widened to Long before shifting so a top byte of 0xFF stays positive; four
        // 0xFF bytes give 4294967295.
        val v = ((b0 & 0xff).toLong << 24) + ((b1 & 0xff).toLong << 16) + ((b2 & 0xff).toLong << 8) + (b3 & 0xff)
        v * c1 + c0
    })
  }
}
