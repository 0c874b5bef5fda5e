/*
 * Picks between two wrapped values in the same fallback order for both text and padded output: the
 * first value is used when it yields anything, the second otherwise, and the combined decoder
 * covers both.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.wrap

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.{Padded, PaddedValue}

final class OrValue(v1: Value, v2: Value) extends Value with PaddedValue {
  override val decoder = new ComplexDecoder(Seq(v1.decoder, v2.decoder))

  override def unit: LangString =
    LangString.empty

  override def value(currentData: CurrentData): Option[LangString] = {
    // Each side is asked for its fullValue, and v2 is consulted only when v1 gives None.
    v1.fullValue(currentData) match {
      case o if o.nonEmpty =>
        o
      case _ =>
        v2.fullValue(currentData)
    }
  }

  override def paddedValue(currentData: CurrentData): Seq[Padded] = {
    // An empty Seq from v1 counts as missing and triggers v2, just as None does in value.
    val p1 = PaddedValue.convertFull(v1, currentData)
    if (p1.nonEmpty) {
      p1
    } else {
      PaddedValue.convertFull(v2, currentData)
    }
  }
}
