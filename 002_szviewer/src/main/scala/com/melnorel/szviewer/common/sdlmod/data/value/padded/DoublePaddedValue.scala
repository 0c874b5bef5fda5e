/*
 * Turns this value's optional double into aligned display pieces, or an empty sequence when there
 * is no number.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.padded

import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

trait DoublePaddedValue extends DoubleValue with PaddedValue {
  /**
   * Kept per instance, so padding widths widen across every call on this value.
   */
  val doublePadding = new DoublePadding

  override def paddedValue(currentData: CurrentData): Seq[Padded] =
    doubleValue(currentData) match {
      case Some(d) => doublePadding.pad(d)
      case None => Seq.empty
    }
}
