/*
 * Serializes a Msg into a K-line frame, with the length either packed into the format byte or
 * carried in its own byte, then fills the trailing checksum through calcCrc.
 */
package com.melnorel.szviewer.common.iso14230

object Generator {
  val maxLen = 0x3f

  def bytesFormat(msg: Msg): Array[Byte] = {
    val len = msg.body.params.length + 1
    require(len <= maxLen,"Invalid len: " + len)
    val ret = new Array[Byte](1 + 1 + 1 + len + 1)
    // The format byte is 0x80 plus the length, so a mode with two params gives len 3 and 0x83, and
    // maxLen keeps it under 0x40.
    ret(0) = (0x80 + len).toByte
    ret(1) = msg.to.codeByte
    ret(2) = msg.from.codeByte
    ret(3) = msg.body.mode
    System.arraycopy(msg.body.params,0,ret,4,msg.body.params.length)
    calcCrc(ret)
  }

  def bytesAdditional(msg: Msg): Array[Byte] = {
    val len = msg.body.params.length + 1
    val ret = new Array[Byte](1 + 1 + 1 + 1 + len + 1)
    ret(0) = 0x80.toByte
    ret(1) = msg.to.codeByte
    ret(2) = msg.from.codeByte
    ret(3) = len.toByte
    ret(4) = msg.body.mode
    System.arraycopy(msg.body.params,0,ret,5,msg.body.params.length)
    calcCrc(ret)
  }

  // Sums all bytes except the last one and stores the low byte of the sum there
  def calcCrc(bytes: Array[Byte]): Array[Byte] = {
    val last = bytes.length - 1
    var sum = 0
    for (i <- 0 until last) sum += bytes(i)
    bytes(last) = (sum & 255).toByte
    bytes
  }
}
