/*
 * A Boolean value whose every read gives None, with EmptyDecoder and an empty unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.{Decoder, EmptyDecoder}
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

object NoneBooleanValue extends BooleanValue {
  override def booleanValue(currentData: CurrentData): Option[Boolean] = None
  /**
   * BooleanValue leaves value abstract, so it is defined here; None keeps fullValue None too.
   */
  override def value(currentData: CurrentData): Option[LangString] = None
  override def decoder: Decoder = EmptyDecoder
  override def unit: LangString = LangString.empty
}
