/*
 * Reports an average held in sum and counter rather than the wrapped reading itself, while taking
 * decoder and unit from the wrapped double value.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.wrap

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.Decoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePadding
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}
import com.melnorel.szviewer.common.util.D

final class StatDoubleValue(doubleValue: DoubleValue) extends Value {
  val padding0 = new DoublePadding
  val padding1 = new DoublePadding
  /**
   * Running total and count whose quotient value reports.
   */
  var sum = .0
  var counter = 0

  override def decoder: Decoder = doubleValue.decoder

  override def unit: LangString = doubleValue.unit

  override def value(currentData: CurrentData): Option[LangString] = {
    val v = doubleValue.value(currentData)
    if (v.nonEmpty) {
      val d = v.get
    }
    // A zero counter gives None, so no division by zero happens; with sum 7.5 and counter 3 the
    // value passed to D.round3 is 2.5.
    if (counter > 0) {
      Some(
        LangString(
          D.round3(sum / counter)
        )
      )
    } else {
      None
    }
  }
}
