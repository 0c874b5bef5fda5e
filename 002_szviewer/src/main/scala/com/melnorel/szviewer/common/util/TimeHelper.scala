/*
 * Formats durations as bilingual LangString text built from hours, minutes and seconds pieces; the
 * millisecond variant reuses the seconds formatter and appends a trimmed fraction.
 */
package com.melnorel.szviewer.common.util

import com.melnorel.szviewer.common.lang.LangString

object TimeHelper {

  final val MINUTES: LangString = new LangString("m", "м")
  final val SECONDS: LangString = new LangString("s", "с")

  /**
   * The leading unit is unpadded and later ones are padded to two digits, so 3725 gives hours 1,
   * minutes 2, seconds 5, shown as 1:02m05s.
   */
  def formatSeconds(time: Long): LangString = {
    val hours = time / 3600
    val minsTotal = time % 3600
    val mins = minsTotal / 60
    val secs = minsTotal % 60
    def twoDigits(l: Long): String =
      if (l < 10) "0" + l.toString else l.toString
    if (hours != 0) {
      LangString(hours.toString) + ":" + twoDigits(mins) + MINUTES + twoDigits(secs) + SECONDS
    } else if (mins != 0) {
      LangString(mins.toString) + MINUTES + twoDigits(secs) + SECONDS
    } else {
      LangString(secs.toString) + SECONDS
    }
  }

  def formatMilliseconds(time: Long): LangString = {
    // For example, 1500 gives 1s followed by .5, while 2000 appends no fraction.
    val s = formatSeconds(time / 1000)

    // fractional part padded to three digits, trailing zeros dropped
    val ms = "%03d".format(time % 1000).reverse.dropWhile(_ == '0').reverse
    if (ms.isEmpty) s
    else s + "." + ms
  }
}
