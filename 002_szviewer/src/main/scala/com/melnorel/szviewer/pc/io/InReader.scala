/*
 * Decodes big-endian values from an input stream through a 64 KiB buffer. `buffer` holds the bytes
 * from the last fill, `read` counts how many of them are valid, and `i` is the next one to hand
 * out. Every reader refills the buffer only when `i` has reached `read`, so these fields should
 * change only through these methods. Reaching the end of the stream in the middle of a value
 * throws EOFInException. Fixed-width numbers, raw byte runs and two kinds of length-prefixed
 * strings come out in stream order, in the layouts OutWriter writes.
 */
package com.melnorel.szviewer.pc.io

import com.melnorel.io.EOFInException

final class InReader(in: java.io.InputStream) {
  val size = 64*1024
  val buffer = Array.ofDim[Byte](size)
  /**
   * Count of valid bytes from the last fill. It starts at 0 together with `i`, so the first read
   * of any kind triggers a fill.
   */
  var read        = 0
  var i           = 0

  @inline
  def fillBuffer(): Unit =
    // Refills only after every buffered byte is used. in.read may return fewer bytes than the
    // buffer holds, and `read` records that shorter count.
    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }

  @inline
  def read8u(): Byte = {
    fillBuffer()
    val r = buffer(i)
    i += 1
    r
  }

  def getByte(): Byte = read8u()

  def skipBytes(size: Int) = {
    var start = 0
    while (start < size) {
      if (i >= read)
        in.read(buffer) match {
          case -1 => throw EOFInException
          case r =>
            read = r
            i = 0
        }
      i += 1
      start += 1
    }
  }
  
  def read8u(size: Int): Array[Byte] = {
    require(size >= 0, s"negative length: $size")
    // The result starts at no more than 64 KiB and doubles as needed, capped at `size`, so a huge
    // length prefix allocates only as its bytes arrive. For example, size 200000 grows 65536 →
    // 131072 → 200000.
    var ret = Array.ofDim[Byte](math.min(size, buffer.length))
    var start = 0
    while (start < size) {
      if (i >= read)
        in.read(buffer) match {
          case -1 => throw EOFInException
          case r =>
            read = r
            i = 0
        }
      if (start == ret.length)
        ret = java.util.Arrays.copyOf(ret, math.min(size.toLong, ret.length * 2L).toInt)
      ret(start) = buffer(i)
      i += 1
      start += 1
    }
    ret
  }

  def readData(bytes: Int): Long = {
    var value: Long = 0
    var start = bytes-1
    while(start >= 0){
      if (i >= read)
        in.read(buffer) match {
          case -1 => throw EOFInException
          case r =>
            read = r
            i = 0
        }
      val b = buffer(i)
      i += 1
      // Bytes land from most to least significant. For bytes=2 and input 0x01 0x02, value = 0x0100
      // + 0x02 = 258.
      value = value + ((b & 0xFF).toLong << (8*start))
      start -= 1
    }
    value
  }

  // Short

  def read16s(): Short = {
    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }
    val b1 = buffer(i)
    i += 1
    val hi = (b1 & 0xFF) << 8

    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }
    val b2 = buffer(i)
    i += 1
    (hi  + (b2 & 0xFF)).toShort
  }

  // Int

  def read32s(): Int = {
    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }
    val b1 = buffer(i)
    i += 1
    // A first byte with its top bit set moves into the sign bit, so input FF FF FF FE yields -2.
    val i1 = (b1 & 0xFF) << 24

    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }
    val b2 = buffer(i)
    i += 1
    val i2 = i1 +  ((b2 & 0xFF) << 16)

    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }
    val b3 = buffer(i)
    i += 1
    val i3 = i2 +  ((b3 & 0xFF) << 8)

    if (i >= read)
      in.read(buffer) match {
        case -1 => throw EOFInException
        case r =>
          read = r
          i = 0
      }
    val b4 = buffer(i)
    i += 1
    i3 + (b4 & 0xFF)
  }

  // Long

  def read64s(): Long = readData(8)

  def readSizeWithString():String = {
    val size = read32s()
    require(size >= 0, s"negative length: $size")
    // The prefix counts bytes, two per UTF-16 char, so size 5 gives 2 chars followed by one
    // leftover byte.
    val halfSize = size/2
    val chars = new java.lang.StringBuilder(math.min(halfSize, buffer.length))
    var start = 0
    while(start < halfSize){
      if (i >= read)
        in.read(buffer) match {
          case -1 => throw EOFInException
          case r =>
            read = r
            i = 0
        }
      val b1 = buffer(i)
      i += 1
      val hi = (b1 & 0xFF) << 8

      if (i >= read)
        in.read(buffer) match {
          case -1 => throw EOFInException
          case r =>
            read = r
            i = 0
        }

      val b2 = buffer(i)
      i += 1
      val char = hi + (b2 & 0xFF)

      chars.append(char.toChar)
      start += 1
    }

    // an odd trailing byte is skipped
    if (size%2 != 0){
      if (i >= read)
        in.read(buffer) match {
          case -1 => throw EOFInException
          case r =>
            read = r
            i = 0
        }
      val b = buffer(i)
      i += 1
    }
    chars.toString
  }

  def readUTF8(): String = {
    val size = read32s()
    // A negative prefix fails the require in read8u(size).
    val bytes = read8u(size)
    new String(bytes, java.nio.charset.StandardCharsets.UTF_8)
  }

  def close() = in.close()
}
