/*
 * Right-aligns integers to the longest string seen so far, so the column width never shrinks.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.padded

final class IntPadding {
  var intWidth = 0

  def pad(i: Int): Seq[Padded] = {
    val iStr = i.toString
    val iStrLen = iStr.length
    intWidth = Math.max(intWidth, iStrLen)
    val sb = new StringBuilder
    // For example, after pad(-42), pad(7) gives "  7".
    val leading = intWidth - iStrLen
    for (_ <- 0 until leading)
      sb.append(' ')
    sb.append(iStr)
    Seq(MonoPadded(sb.toString()))

  }
}
