/*
 * One display row that pairs a title and an optional monitor label with a value decoder and the
 * current data snapshot the decoder reads.
 */
package com.melnorel.szviewer.common.sdlmod.data.row

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final case class LocalRow(index: Int, title: LangString, monitor: Option[LangString], value: Value, isUnknown: Boolean, currentData: CurrentData) {
  def posInfo: String = value.decoder.posInfo
  /**
   * Decoded once, when the row is built; fullValue shows a dash when this is None.
   */
  val fullValueOpt: Option[LangString] = {
    value.fullValue(currentData)
  }
  def fullValue: LangString = {
    fullValueOpt.getOrElse(LangString.dash)
  }
  def raw: String = value.decoder.rawValue(currentData.data)
}
