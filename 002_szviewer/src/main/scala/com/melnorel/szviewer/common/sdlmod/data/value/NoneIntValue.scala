/*
 * An Int value that always reads as None, with EmptyDecoder and an empty unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.{Decoder, EmptyDecoder}
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

object NoneIntValue extends IntValue {
  /**
   * The inherited value, doubleValue and fullValue all give None because this does.
   */
  override def intValue(currentData: CurrentData): Option[Int] = None
  override val decoder: Decoder = EmptyDecoder
  override def unit: LangString = LangString.empty
}
