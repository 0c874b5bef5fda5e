/*
 * Computes one double from two wrapped double values: both are read from the same CurrentData and
 * handed to the subclass's calc, while their decoders are merged into one ComplexDecoder.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.wrap

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

abstract class DoubleDoubleValue(d1: DoubleValue, d2: DoubleValue) extends DoublePaddedValue {
  /**
   * Receives only present operands and may still return None itself.
   */
  protected def calc(x: Double, y: Double): Option[Double]

  override def unit: LangString = LangString.empty

  override val decoder = new ComplexDecoder(Seq(d1.decoder, d2.decoder))
  override def doubleValue(currentData: CurrentData): Option[Double] =
    (d1.doubleValue(currentData), d2.doubleValue(currentData)) match {
      case (Some(x), Some(y)) =>
        calc(x, y)
      case _ =>
        None
    }
}
