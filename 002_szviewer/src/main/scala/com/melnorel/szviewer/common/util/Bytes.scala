/*
 * Converts between bytes, 16-bit words and hex text, formatting values as uppercase hex and
 * parsing hex strings back into byte arrays.
 */
package com.melnorel.szviewer.common.util

import scala.collection.mutable.ArrayBuffer

object Bytes {

  @inline
  def byteArray(data:Int*): Array[Byte] = data.toArray.map(_.toByte)

  def hexWord(w: Int): String = f"$w%04X"
  /**
   * A negative Byte prints as its unsigned value, so -1 gives "FF".
   */
  def hexByte(b: Byte): String = f"$b%02X"
  def hexByte(b: Int): String = f"$b%02X"
  def bytes(data:Seq[Byte], sep:String = " "): String = data.map(hexByte).mkString(sep)
  def words(data:Seq[Int], sep:String = " "): String = data.map(hexWord).mkString(sep)

  def parse(str: String): Array[Byte] = {
    // Tokens are split only on ' ', and toByte keeps the low 8 bits, so "1FF" gives 0xFF; a
    // non-hex token throws NumberFormatException.
    str.trim.split(' ').map(_.trim).filter(_.nonEmpty).map(h => Integer.parseInt(h, 16).toByte)
  }

  def parseOption(str: String): Option[Array[Byte]] = {
    import scala.util.Try
    // Any exception from parse becomes None.
    Try(parse(str)).toOption
  }

  // Reads hex digits two at a time, skipping space characters;
  // any other character or an odd number of digits gives None.
  def parseHexPairs(s: String): Option[Array[Byte]] = {
    val res = ArrayBuffer.empty[Byte]
    var b = 0
    var start = true
    def process(v:Int) {
      if (start) {
        start = false
        b = v
      } else {
        start = true
        // The first digit of a pair is the high nibble: "3A" gives 0x3A.
        res += ((b << 4) + v).toByte
      }
    }
    s.foreach { c =>
      if (c >= '0' && c <= '9')
        process(c - '0')
      else if (c >= 'a' && c <= 'f')
        process(c - 'a' + 10)
      else if (c >= 'A' && c <= 'F')
        process(c - 'A' + 10)
      else if (!c.isSpaceChar) return None
    }
    // start is true only after an even number of digits.
    if (start)
      Some(res.toArray)
    else
      None
  }

  @inline
  def bytesToWord(b0:Byte, b1:Byte): Int = ((b0 & 0xFF) << 8) + (b1 & 0xFF)

  @inline
  def wordToByte0(word:Int): Byte = ((word >> 8) & 0xFF).toByte

  @inline
  def wordToByte1(word:Int): Byte = (word & 0xFF).toByte

}
