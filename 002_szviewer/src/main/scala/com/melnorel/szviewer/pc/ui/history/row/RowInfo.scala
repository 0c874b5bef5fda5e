/*
 * Describes one selectable history row by its reader and row index, with a localized title, value,
 * display text and labels. It adds a title that carries the value's unit and an identity check.
 */
package com.melnorel.szviewer.pc.ui.history.row

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.general.Msgs.m

final case class RowInfo(dataReader: DataReader, row: Int, titleLang: LangString, value: Value, isUnknown: Boolean, changed: Boolean, info: String, labels: Seq[String]) {
  val title: String = Msgs.m(titleLang)

  def isKnown: Boolean = !isUnknown

  /**
   * Unknown rows never show a unit. Otherwise a title "Speed" with unit "km/h" gives "Speed
   * (km/h)", and an empty unit leaves the title alone.
   */
  def titleWithUnit: String = {
    if (isUnknown) title
    else {
      val unit = m(value.unit)
      if (unit.isEmpty) title
      else s"$title ($unit)"
    }
  }

  /**
   * Identity depends only on the reader and the row index, so rows with different values or text
   * still match.
   */
  def sameAs(r: RowInfo): Boolean = {
    if (dataReader != r.dataReader) false
    else row == r.row
  }
}
