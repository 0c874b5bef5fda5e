/*
 * Encodes values big-endian into a 64 KiB buffer that reaches the output stream only when it
 * fills, on flush() or on close(). `i` counts the bytes still pending. Each single-byte store
 * flushes as soon as `i` reaches `size`, so `i` stays below `size` between stores and the next
 * store is in bounds. Pending bytes reach the stream only if flush() or close() runs afterwards.
 * The string layouts mirror the readers in InReader.
 */
package com.melnorel.szviewer.pc.io

final class OutWriter(out: java.io.OutputStream){
  val size = 64*1024
  val buffer = Array.ofDim[Byte](size)
  var i           = 0

  def flush(): Unit = {
    if (i > 0){
      out.write(buffer, 0, i)
      i = 0
    }
  }

  @inline
  def write8u(byte: Byte): Unit = {
    buffer(i) = byte
    i += 1
    if (i == size)
      flush()
  }

  def putByte(b: Byte): Unit = write8u(b)

  def write8u(data: Array[Byte]): Unit = {
    val s = data.length
    // The strict < sends a write that would exactly fill the buffer down the byte-by-byte path, so
    // it flushes. For example, with i=65530, 6 bytes are copied one at a time and flush at 65536.
    if (i + s < size) {
      System.arraycopy(data, 0, buffer, i, s)
      i += s
    } else {
      data foreach { b =>
        buffer(i) = b
        i += 1
        if (i == size)
          flush()
      }
    }
  }

  def writeData(value: Long, bytes: Int): Unit = {
    var start = bytes-1
    while(start >= 0){
      val b = (value >> (8*start) & 0xFF).toByte
      buffer(i) = b
      i += 1
      if (i == size)
        flush()
      start -= 1
    }
  }

  // Short

  def write16s(short: Short): Unit = {
    buffer(i) = (short >> (8*1) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
    buffer(i) = (short >> (8*0) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
  }

  // Int

  def write32s(int: Int): Unit = {
    buffer(i) = (int >> (8*3) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
    buffer(i) = (int >> (8*2) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
    buffer(i) = (int >> (8*1) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
    buffer(i) = (int >> (8*0) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
  }

  // Long

  def write64s(long: Long): Unit = {
    buffer(i) = (long >> (8*7) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*6) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*5) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*4) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*3) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*2) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*1) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()

    buffer(i) = (long >> (8*0) & 0xFF).toByte
    i += 1
    if (i == size)
      flush()
  }

  def writeSizeWithString(str: String):Unit = {
    // The prefix is the byte count, two bytes per UTF-16 char written high byte first, as
    // readSizeWithString expects.
    write32s(str.length*2)
    str foreach { char =>
      buffer(i) = (char >> 8).toByte
      i += 1
      if (i == size)
        flush()

      buffer(i) = (char & 0xFF).toByte
      i += 1
      if (i == size)
        flush()
    }
  }

  def writeSizeWithUTF8(str: String): Unit = {
    val bytes = str.getBytes(java.nio.charset.StandardCharsets.UTF_8)
    // The prefix is the encoded byte length, not the char count, so "é" writes 2.
    write32s(bytes.length)
    write8u(bytes)
  }

  def close(): Unit = {
    flush()
    out.close()
  }
}
