/*
 * A java.text.Format that turns numeric axis values into time labels with
 * Helper.formatMilliseconds; Doubles are rounded to whole milliseconds first, and any other object
 * appends nothing.
 */
package com.melnorel.szviewer.pc.ui.history

import java.text.{FieldPosition, Format, ParsePosition}

import com.melnorel.szviewer.common.util.Helper

object TimeLabelFormat extends Format {
  override def format(obj: scala.Any, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer = {
    obj match {
      case l: Long =>
        toAppendTo.append(Helper.formatMilliseconds(l))
      case l: Double =>
        toAppendTo.append(Helper.formatMilliseconds(math.round(l)))
      case x =>
    }
    toAppendTo
  }

  /**
   * Parsing always throws a RuntimeException through sys.error.
   */
  override def parseObject(source: String, pos: ParsePosition) = {
    sys.error("Parsing " + source + ", " + pos)
  }
}
