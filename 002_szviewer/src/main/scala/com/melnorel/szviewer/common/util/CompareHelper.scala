package com.melnorel.szviewer.common.util

import scala.math.Ordered.orderingToOrdered

object CompareHelper {
  /**
    * Compares two string by parts: compares numbers as numbaers, and strings as strings.
    * Strings compared char-by-char as usual.
    * Numbers compares like Option[BigInt]. So, None < Some(0).
    * Usage:
    * {{{
    *   smartCompare("*0*","**") // True
    *   smartCompare("*0*","*1*") // True
    *   smartCompare("!1*","!0***") // False
    *   smartCompare("!+11*","!+2") // False
    *   }}}
    * @param str0 first string
    * @param str1 second string
    * @return True, if first string compared less then second, otherwise false.
    */
  def smartCompare(str0: String, str1: String):Boolean = {

    // Only ASCII digits start a number run.
    def isDigit(c: Char) = '0' <= c && c <= '9'

    def getNonDigits(str: String) = {
      str.span(c => !isDigit(c))
    }

    // BigInt keeps long digit runs from overflowing; leading zeros are ignored, so "007" and "7"
    // compare equal.
    def getDigits(str: String): (Option[BigInt], String) = {
      val (s, tail) = str.span(c => isDigit(c))
      if (s.isEmpty) {
        None -> tail
      } else {
        Some(BigInt(s)) -> tail
      }
    }

    // Runs alternate between non-digit and digit, starting with non-digit, so "a9" sorts before
    // "a10".
    def compare(str0: String, str1: String, nonDigitMode: Boolean): Boolean = {
      val (cmp, tail0, tail1) = if (nonDigitMode) {
        val (nd0, t0) = getNonDigits(str0)
        val (nd1, t1) = getNonDigits(str1)
        (nd0 compareTo nd1, t0, t1)
      } else {
        val (d0, t0) = getDigits(str0)
        val (d1, t1) = getDigits(str1)
        (d0 compareTo d1, t0, t1)
      }
      // Equal runs with both tails empty give false, so equal strings are not less.
      if (cmp != 0) {
        //found diff
        cmp < 0
      } else if (tail0.isEmpty) {
        //str0 is over, so if tail1.nonEmpty -> str0 < str1
        tail1.nonEmpty
      } else if (tail1.isEmpty) {
        //str1 < str0
        false
      } else {
        compare(tail0, tail1, !nonDigitMode)
      }
    }

    compare(str0, str1, true)
  }
}
