package com.melnorel.io

/**
 * Buffer over a byte array, read from its start.
 */
final class ByteBuffer(bytes: Array[Byte]) extends Buffer {
  private var pos = 0

  override protected def next(): Int = {
    if (pos >= bytes.length) throw EOFInException
    pos += 1
    bytes(pos - 1) & 0xff
  }

  override def hasData: Boolean = pos < bytes.length
}
