/*
 * Base contract for a displayable reading: a decoder, a unit, optional text, and that text with
 * the unit suffix.
 */
package com.melnorel.szviewer.common.sdlmod.data.value

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.data.decoder.Decoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

trait Value {
  def decoder: Decoder

  def unit: LangString
  /**
   * Evaluated at construction, so unit must already return its value then.
   */
  val suffixUnit: LangString = Units.unitSuffix(unit)

  def isTemperature: Boolean = unit == Units.celsius || unit == Units.fahrenheit

  def value(currentData: CurrentData): Option[LangString]
  /**
   * When value is None, no bare suffix is returned.
   */
  def fullValue(currentData: CurrentData): Option[LangString] = value(currentData).map(_ + suffixUnit)
}
