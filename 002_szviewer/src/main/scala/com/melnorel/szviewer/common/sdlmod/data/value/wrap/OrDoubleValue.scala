/*
 * Yields the first wrapped double value when it is present and otherwise falls back to the second,
 * reporting the unit given to the constructor and decoding through both wrapped decoders.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.wrap

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

final class OrDoubleValue(v1: DoubleValue, v2: DoubleValue, override val unit: LangString) extends DoublePaddedValue {
  override val decoder = new ComplexDecoder(Seq(v1.decoder, v2.decoder))

  override def doubleValue(currentData: CurrentData): Option[Double] = {
    // v2 is read only when v1 returns None, so Some(1.0) from v1 wins even if v2 also has a value.
    v1.doubleValue(currentData) match {
      case o if o.nonEmpty =>
        o
      case _ =>
        v2.doubleValue(currentData)
    }
  }
}
