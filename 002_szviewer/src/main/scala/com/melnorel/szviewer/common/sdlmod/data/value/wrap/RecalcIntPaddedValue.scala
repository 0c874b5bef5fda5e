/*
 * Integer counterpart of RecalcDoublePaddedValue: reuses the wrapped decoder, replaces the unit
 * with newUnit and maps each present reading through recalc.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.wrap

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.Decoder
import com.melnorel.szviewer.common.sdlmod.data.value.IntValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final class RecalcIntPaddedValue(prevIntValue: IntValue, newUnit: LangString, recalc: Int => Int) extends IntValue {
  override def decoder: Decoder = prevIntValue.decoder

  override def unit: LangString = newUnit

  override def intValue(currentData: CurrentData): Option[Int] = {
    // None stays None, so recalc only runs on a present reading; for example recalc x => x + 1
    // maps Some(9) to Some(10).
    prevIntValue.intValue(currentData) match {
      case o if o.nonEmpty =>
        Some(recalc(o.get))
      case _ =>
        None
    }
  }
}
