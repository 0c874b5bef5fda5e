/*
 * Turns values into sequences of text pieces so that numbers in a column line up. `convertFull`
 * uses padded output for values that support it and appends their suffix unit; otherwise it wraps
 * the full value as one piece. `DoublePadding` and `IntPadding` keep the widest widths seen across
 * calls and left-pad each later value to them, but results already returned are not re-padded.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString

trait PaddedValue {
  def paddedValue(currentData: CurrentData): Seq[Padded]
}

object PaddedValue {
  def convertFull(v: Value, currentData: CurrentData): Seq[Padded] = v match {
    case p: PaddedValue => p.paddedValue(currentData) match {
      // Empty padded output stays empty, so no lone unit is shown.
      case s@Seq() => s
      case s => s :+ PlainLangPadded(v.suffixUnit)
    }
    case _ => v.fullValue(currentData) match {
      case Some(string) => Seq(PlainLangPadded(string))
      case None => Seq.empty
    }
  }
}

sealed trait Padded

final case class MonoPadded(string: String) extends Padded

final case class PlainPadded(string: String) extends Padded

final case class PlainLangPadded(langString: LangString) extends Padded

abstract class CustomPadded extends Padded

final class DoublePadding {
  var intWidth = 0
  var fracWidth = 0

  def pad(d: Double): Seq[Padded] = {
    // Sign is added by hand because the magnitude is formatted on its own, so -0.5 would otherwise
    // print as "0".
    val sign = if (d < 0) "-" else ""
    // Rounds to three decimals: 2.5004 gives 2500, so the integer part is "2" and the fraction is
    // 500.
    val scaled = Math.round(Math.abs(d) * 1000)
    val iStr = sign + (scaled / 1000).toString
    val iStrLen = iStr.length
    intWidth = Math.max(intWidth, iStrLen)

    val fr = (scaled % 1000).toInt
    // Fraction digits (up to three), trailing zeros dropped
    val frStr = new StringBuilder()

    // Emits digits from hundreds down and stops at a zero remainder: 500 gives "5" and 25 gives
    // "025".
    def conv(v: Int, div: Int): Unit = if (v != 0) {
      frStr append (v / div).toString
      conv(v % div, div / 10)
    }

    conv(fr, 100)
    val frStrLen = frStr.length
    fracWidth = Math.max(fracWidth, frStrLen)

    val sb = new StringBuilder(intWidth)
    (0 until (intWidth - iStrLen)).foreach {_ => sb.append(' ')}
    sb.append(iStr)
    val str1 = sb.toString

    // Once any call has had a fraction, the dot and a right-padded fraction appear in every later
    // result.
    if (fracWidth > 0) {
      sb.clear()
      sb.append(frStr)
      (0 until (fracWidth - frStrLen)).foreach {_ => sb.append(' ')}
      val str2 = sb.toString
      Seq(MonoPadded(str1), PlainPadded("."), MonoPadded(str2))
    } else Seq(MonoPadded(str1))

  }
}

final class IntPadding {
  var intWidth = 0

  def pad(i: Int): Seq[Padded] = {
    val iStr = i.toString
    val iStrLen = iStr.length
    intWidth = Math.max(intWidth, iStrLen)

    val sb = new StringBuilder()
    (0 until (intWidth - iStrLen)).foreach {_ => sb.append(' ')}
    sb.append(iStr)
    Seq(MonoPadded(sb.toString))
  }
}
