/*
 * Re-expresses a wrapped double value: the reading keeps the wrapped decoder but is passed through
 * recalc and labelled with newUnit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.wrap

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.Decoder
import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

class RecalcDoublePaddedValue(prevDoubleValue: DoubleValue, newUnit: LangString, recalc: Double => Double) extends DoublePaddedValue {
  override def decoder: Decoder = prevDoubleValue.decoder

  override def unit: LangString = newUnit

  override def doubleValue(currentData: CurrentData): Option[Double] = {
    // None passes through untouched, so recalc only sees present values; for example recalc x => x
    // * 2 turns Some(1.5) into Some(3.0).
    prevDoubleValue.doubleValue(currentData) match {
      case o if o.nonEmpty =>
        Some(recalc(o.get))
      case _ =>
        None
    }
  }
}
