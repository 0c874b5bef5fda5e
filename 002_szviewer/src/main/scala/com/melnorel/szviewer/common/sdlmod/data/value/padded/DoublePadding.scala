package com.melnorel.szviewer.common.sdlmod.data.value.padded

final class DoublePadding {
  /**
   * Both widths only grow, so each value is padded to the widest one seen so far.
   */
  var fracWidth = 0
  var intWidth = 0

  def pad(d: Double): Seq[Padded] = {
    val sign =
      // Added by hand because the integer part drops the sign of values such as -0.5.
      if (d < 0) "-"
      else ""
    val total = Math.abs((d * 1000).round)
    val iStr = sign + (total / 1000).toString
    val iStrLen = iStr.length
    intWidth = Math.max(intWidth, iStrLen)
    // At most three fraction digits, rounded; abs turns -3.25 into 250, not -250.
    val fr = (total % 1000).toInt
    val frStr = new StringBuilder

    // Appends the fraction digits, stopping once the remainder is zero
    def conv(v: Int, div: Int): Unit =
      if (v != 0) {
        frStr.append((v / div).toString)
        conv(v % div, div / 10)
      }
    // Leading zeros are kept and trailing ones dropped: 250 gives "25", 5 gives "005".
    conv(fr, 100)
    val frStrLen = frStr.length
    fracWidth = Math.max(fracWidth, frStrLen)
    val sb = new StringBuilder(intWidth)
    val leading = intWidth - iStrLen
    for (_ <- 0 until leading)
      sb.append(' ')
    sb.append(iStr)
    val str = sb.toString
    // Once any value had a fraction, every later one gets a fraction part.
    if (fracWidth > 0) {
      sb.clear()
      sb.append(frStr)
      val tailing = fracWidth - frStrLen
      for (_ <- 0 until tailing)
        sb.append(' ')
      val str2 = sb.toString()
      Seq(MonoPadded(str), PlainPadded("."), MonoPadded(str2))
    } else
      Seq(MonoPadded(str))

  }
}
