/*
 * Formats doubles as text: whole values print without a decimal part, and others are rounded
 * half-up to one, two or three decimals, so round1(2.0) gives "2" and round1(2.345) gives "2.3".
 */
package com.melnorel.szviewer.common.util

object D {
  def round0(d: Double): String = "" + Math.round(d)

  def round1(d: Double): String = {
    if (Math.round(d) != d)
      "" + Math.round(d * 10).toDouble / 10
    else
      "" + d.toInt
  }

  def round2(d: Double): String = {
    if (Math.round(d) != d)
      "" + Math.round(d * 100).toDouble / 100
    else
      "" + d.toInt
  }

  def round3(d: Double): String = {
    if (Math.round(d) != d)
      "" + Math.round(d * 1000).toDouble / 1000
    else
      "" + d.toInt
  }
}
