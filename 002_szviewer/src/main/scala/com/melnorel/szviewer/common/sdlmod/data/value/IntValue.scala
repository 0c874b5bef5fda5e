/*
 * Integer values: the Double view widens the Int, while the display text is the plain Int string.
 */
package com.melnorel.szviewer.common.sdlmod.data.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

trait IntValue extends DoubleValue {
  def intValue(currentData: CurrentData): Option[Int]

  override def doubleValue(currentData: CurrentData): Option[Double] = intValue(currentData).map(_.toDouble)

  /**
   * Formats the Int itself, so 5 shows as "5" without going through D.round3.
   */
  override def value(currentData: CurrentData): Option[LangString] = intValue(currentData)
    .map(_.toString)
    .map(str => LangString(str, str))
}
