package com.melnorel.io

/**
 * Reads unsigned values of one, two and four bytes in a given byte order. The end of the data
 * throws EOFInException.
 */
trait Buffer {
  /**
   * The next byte as 0..255.
   */
  protected def next(): Int

  def hasData: Boolean

  def read8u(): Int = next()

  def read16u(order: ByteOrder): Int = {
    val b0 = next()
    val b1 = next()
    order match {
      case IntelOrder => b1 << 8 | b0
      case _ => b0 << 8 | b1
    }
  }

  def read32u(order: ByteOrder): Long = {
    val w0 = read16u(order).toLong
    val w1 = read16u(order).toLong
    order match {
      case IntelOrder => w1 << 16 | w0
      case _ => w0 << 16 | w1
    }
  }

  def readBytes(n: Int): Array[Byte] = Array.fill(n)(next().toByte)
}
