package com.melnorel.szviewer.common.sdl

/**
  * Frame layout:
  *   [Semaphor] [Length] [Data] [CS]
  * Where:
  *   [Semaphor] 1 byte. Contains ecu type in high 4 bit and mode in low 4 bit
  *   [Length] 1 byte. Number of data bytes plus 3 (semaphor, length, CS byte)
  *   [Data] 0 or more byte. Data block
  *   [CS] 1 byte. Checksum, makes the byte sum of the whole frame zero
  */
final class SDL(ecuType: Byte,
                mode: Byte,
                data: Array[Byte] = Array.empty) {
  def bytes: Array[Byte] = {
    val size = 3 + data.length
    val ret = new Array[Byte](size)
    ret(0) = ((ecuType&0x0f)<<4 | mode&0x0f).toByte
    // This wraps for more than 252 data bytes.
    ret(1) = size.toByte
    System.arraycopy(data, 0, ret, 2, data.length)
    // Slot size-1 is still zero here, so only the header and data are summed. Byte sum wraps
    // modulo 256.
    val cs = ret.sum
    // For semaphor 0x10 and length 0x03, the sum is 0x13, so CS = 0xED and the frame sum becomes
    // 0x100, zero as a byte.
    ret(size - 1) = (0x100 - cs).toByte
    ret
  }
}

object SDL {
  val baudSlow = 7812
  val baudNormal = 15625

  val interRequestMs = 100
}

/**
  * Generates ECU read request (in form accepted by [[SDL]])
  */
final case class SDLReadECU(ecuType:Byte) {
  def sdl:SDL = new SDL(ecuType, 0)
}

/**
  * Generates data read request
  */
final case class SDLReadData(ecuType:Byte, addrs: Array[Byte]) {
  def this(ecuType:Byte, addr: Byte) {
    this(ecuType, Array(addr))
  }
  def sdl:SDL = new SDL(ecuType, 3, addrs)
}
