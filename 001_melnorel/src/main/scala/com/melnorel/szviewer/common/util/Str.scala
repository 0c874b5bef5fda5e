/*
 * Converts between strings and single-byte ASCII data, showing unprintable bytes as '?', and
 * offers a first-match string split and space stripping.
 */
package com.melnorel.szviewer.common.util

object Str {
  def toAscii(v: String): Array[Byte] =
    v.map(ch => if (ch < 128) ch.toByte else '?'.toByte).toArray

  def fromAsciiPrintable(data: Array[Byte]): String = {
    new String(data map (b => {
      (b & 0xff) match {
        case 0                      => ' '
        case x if x < 32 || x > 127 => '?'
        case _                      => b.toChar
      }
    }))
  }

  def fromAsciiPrintableFF(data: Array[Byte]): String = {
    new String(data map (b => {
      (b & 0xff) match {
        case 0    => ' '
        // 0xff bytes also show as spaces.
        case 0xff => ' '
        case x if x < 32 || x > 127 => '?'
        case _                      => b.toChar
      }
    }))
  }

  def splitExclusive(str: String, splitter: String): Option[(String, String)] = {
    str.indexOf(splitter) match {
      case -1 => None
      // Splits at the first match only and drops the splitter, e.g. ("a=b=c", "=") gives ("a",
      // "b=c").
      case n => Some(str.substring(0,n),str.substring(n+splitter.length))
    }
  }

  def removeInternalSpaces(str: String): String = {
    str.filterNot(_.isSpaceChar)
  }
}
