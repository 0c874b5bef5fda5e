/*
 * Numeric values whose display text is built from an optional Double.
 */
package com.melnorel.szviewer.common.sdlmod.data.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.util.D

trait DoubleValue extends Value {
  def doubleValue(currentData: CurrentData): Option[Double]

  /**
   * None stays None; otherwise both LangString arguments get the same D.round3 text.
   */
  override def value(currentData: CurrentData): Option[LangString] = doubleValue(currentData)
    .map(D.round3)
    .map(str => LangString(str, str))
}
