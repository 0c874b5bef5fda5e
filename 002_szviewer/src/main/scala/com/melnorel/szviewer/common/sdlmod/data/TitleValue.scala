/*
 * A labelled record of a title, an optional monitor label and a Value, with a flag that marks
 * placeholder entries.
 */
package com.melnorel.szviewer.common.sdlmod.data

import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToIntValue

final case class TitleValue(
  title: LangString,
  monitor: Option[LangString],
  value: Value,
  isUnknown: Boolean = false
)

object TitleValue {
  private final val UnknownTitleString = "???"
  private final val UnknownTitle = LangString(UnknownTitleString)
  /**
   * Placeholders share one fixed title and have no monitor label. The given index becomes their
   * value.
   */
  def unknown(index: Int): TitleValue = TitleValue(UnknownTitle, None, new ByteToIntValue(index), isUnknown = true)
}
