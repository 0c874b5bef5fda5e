package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.Bytes3Decoder

case class Bytes3Value(pos: Int, unit: LangString, c1: Double, c0: Double) extends DoublePaddedValue {
  override val decoder = Bytes3Decoder(pos)

  /**
    * Attempt to get value: the three bytes read big-endian, then scaled as v * c1 + c0.
    */
  override def doubleValue(currentData: CurrentData): Option[Double] = {
    decoder.mapValue(currentData, {
      (b0, b1, b2) =>
        // Masking with 0xff stops signed bytes going negative. The largest value is 0xFFFFFF =
        // 16777215, which fits an Int; 0x01 0x02 0x03 gives 66051.
        val v = ((b0 & 0xff) << 16) + ((b1 & 0xff) << 8) + (b2 & 0xff)
        v * c1 + c0
    })
  }
}
