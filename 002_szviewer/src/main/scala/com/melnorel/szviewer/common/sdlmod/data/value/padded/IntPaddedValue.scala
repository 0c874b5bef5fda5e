/*
 * Left-pads this value's optional int to the widest string seen so far, and gives no pieces when
 * the int is missing.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.padded

import com.melnorel.szviewer.common.sdlmod.data.value.IntValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

trait IntPaddedValue extends IntValue with PaddedValue {
  val intPadding = new IntPadding

  override def paddedValue(currentData: CurrentData): Seq[Padded] =
    intValue(currentData) match {
      case Some(i) => intPadding.pad(i)
      case None => Seq.empty
    }
}
