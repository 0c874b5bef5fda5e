/*
 * Reads bytes from the wrapped stream and raises an error at end of input instead of returning -1;
 * next2Bytes joins two bytes big-endian, so 0x12 then 0x34 gives 0x1234.
 */
package com.melnorel.szviewer.pc.data.raw

import java.io.InputStream

import com.melnorel.szviewer.pc.util.IOHelper

final class ByteStream(val in: InputStream) {
  def nextByte(): Byte =
    in.read() match {
      case -1 =>
        sys.error("End of input stream")
      case read => read.toByte
    }

  def nextByteAsInt(): Int = nextByte() & 0xff

  def next2Bytes(): Int = {
    val b: Int = nextByte()
    val nextByte1: Int = nextByte()
    ((b & 0xff) << 8) +
      (nextByte1 & 0xff)
  }

  def nextBytes(size: Int):Array[Byte] = IOHelper.loadAllBytes(in, size)
}
