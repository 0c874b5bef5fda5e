package com.melnorel.szviewer.common.util

/**
  * Stuff for supported data bit field.
  */
object BitArray {
  /**
    * This function converts supported list (that is array of bytes) to array of bits.
    *
    * @param bytes List of byte values to be set as bits.
    * @return Array of bytes with size enough to contain all of bytes converted to bits,
    *         empty if the list is empty.
    *         For each value n the bit n % 8 of the byte n / 8 is set.
    */
  def convertToBits(bytes: IndexedSeq[Byte]): Array[Byte] = if (bytes.nonEmpty) {
    // Masking with 0xff treats bytes as 0..255; without it, values from 0x80 up would be negative
    // indexes.
    var max = bytes.head & 0xff
    bytes.foreach{ byteRaw =>
      val byte = byteRaw & 0xff
      if (byte > max) {
        max = byte
      }
    }
    // For example, max 33 gives 5 bytes, and 33 sets bit 1 of byte 4.
    val bits = new Array[Byte](max / 8 + 1)
    bytes.foreach{ byteRaw =>
      val byte = byteRaw & 0xff
      val pos = byte / 8
      val m = byte % 8
      bits(pos) = (bits(pos) | 1 << m).toByte
    }
    bits
  } else {
    Array.empty
  }

  def convertFromBits(bits: Array[Byte]): Array[Byte] = {
    //count bytes count
    var size = 0
    bits.foreach{b =>
      // The mask keeps a negative byte from counting 24 extra sign bits.
      size += Integer.bitCount(b & 0xff)
    }

    if (size == 0) {
      Array.empty
    } else {
      val bytes = new Array[Byte](size)
      var bytesIndex = 0
      for (pos <- bits.indices) {
        val bitValue = bits(pos)
        for (m <- 0 until 8) {
          val mask = (1 << m).toByte
          if ((bitValue & mask) == mask) {
            // if bit is set - byte should be added.
            val byteValue = pos * 8 + m
            // Output is ascending with duplicates merged; 128..255 come back as negative bytes.
            bytes(bytesIndex) = byteValue.toByte
            bytesIndex += 1
          }
        }
      }
      bytes
    }
  }
}
