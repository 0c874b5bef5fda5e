/*
 * Turns one byte of the current data into a real number by a linear formula, with an optional unit
 * and padded double formatting.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ByteDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

case class ByteToRealValue(pos: Int, override val unit: LangString = LangString.empty, c1: Double, c0: Double = 0)
  extends DoublePaddedValue {
  override val decoder = ByteDecoder(pos)

  // Linear conversion of the raw byte: x * c1 + c0
  override def doubleValue(currentData: CurrentData): Option[Double] =
    // With c1 = 0.5 and c0 = -40, a raw byte of 100 gives 10.0; c0 defaults to 0, and no decoded
    // byte gives None.
    decoder.mapValue(currentData)({x: Int => x * c1 + c0})
}
