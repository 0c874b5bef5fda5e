/*
 * Formats doubles as strings rounded to a fixed count of decimals, and prints whole values without
 * a fraction.
 */
package com.melnorel.szviewer.common.util

object D {
  def round4(d:Double):String = {
    // A whole 3.0 prints as "3". In round2, 2.71828 becomes round(271.828)=272, then 2.72.
    if (math.round(d) == d) {
      d.toInt.toString
    } else {
      (math.round(d*10000).toDouble/10000).toString
    }
  }

  def round3(d:Double):String = {
    if (math.round(d) == d) {
      d.toInt.toString
    } else {
      (math.round(d*1000).toDouble/1000).toString
    }
  }

  def round2(d:Double):String = {
    if (math.round(d) == d) {
      d.toInt.toString
    } else {
      (math.round(d*100).toDouble/100).toString
    }
  }

  def round1(d:Double):String = {
    if (math.round(d) == d) {
      d.toInt.toString
    } else {
      (math.round(d*10).toDouble/10).toString
    }
  }

  def round0(d:Double):String = {
    math.round(d).toString
  }
}
