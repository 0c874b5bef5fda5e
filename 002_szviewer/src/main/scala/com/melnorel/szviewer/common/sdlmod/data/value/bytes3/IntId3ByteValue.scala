/*
 * Reads three bytes at pos from the ECU response through a BytesDecoder and shows them as one
 * big-endian unsigned decimal number with an empty unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.bytes3

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.BytesDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

/**
  * Integer value, which is represented as 3 bytes in ECU
  */

final class IntId3ByteValue(pos: Int) extends Value {
  override val decoder = new BytesDecoder(pos, 3)
  override def unit: LangString = LangString.empty
  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData) { bytes =>
    // Masking with 0xFF keeps each byte unsigned, so bytes 01 02 03 give ((1 << 8) + 2) << 8 + 3 =
    // 66051.
    val v = ((((bytes(0) & 0xFF) << 8) + (bytes(1) & 0xFF)) << 8) + (bytes(2) & 0xFF)
    LangString(v.toString)
  }
}
