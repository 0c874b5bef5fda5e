package com.melnorel.szviewer.common.iso14230

import com.melnorel.szviewer.common.sdlmod.body.Body

import scala.collection.BitSet

object MsgParser {
  /**
   * Returns the message and the number of bytes it used, counted from start; pos is relative to
   * start.
   */
  def parse(bytes: Seq[Byte], start: Int, len: Int, addresses: Option[BitSet] = None): Option[(Msg,Int)] = {
    var pos = 0
    def nextByteOr(orElse: => Byte): Byte = {
      if (pos < len) {
        val ret = bytes(pos + start)
        pos += 1
        ret
      } else {
        orElse
      }
    }
    def nextByte(): Byte = {
      val ret = bytes(pos + start)
      pos += 1
      ret
    }
    def nextBytesOr(toRead: Int, orElse: => Array[Byte]): Array[Byte] =
      if (toRead < 0 || pos + toRead > len) {
        orElse
      } else {
        val ret = new Array[Byte](toRead)
        for (i <- 0 until toRead) {
          ret(i) = bytes(pos + start + i)
        }
        pos += toRead
        ret
      }

    // The smallest frame is header, source, target, SID and checksum, so the unchecked reads below
    // stay in range.
    if (len < 5) {
      return None //Need at least 5 bytes
    }
    val header = nextByte()
    if ((header & (128 + 64)) != 128) {
      return None //header starts with 10; 10000000 = 128 ; 11000000 = 128 + 64
    }
    val src = nextByte()
    val dst = nextByte()
    addresses match {
      case Some(s) =>
        if (!s.contains(src & 0xff) || !s.contains(dst & 0xff)) {
          return None
        }
      case _ =>
        if (src == 0 || dst == 0) {
          return None //zero addresses are not accepted without a whitelist
        }
    }

    var sum = header + src + dst

    // The low six bits give the data length including the SID; 0x82 means SID plus one parameter,
    // six bytes in all.
    val hLen = header & 0x3F
    val dataLen = if (hLen != 0) hLen else {
      //we have additional length byte
      if (len < 6) {
        return None //Need 6 bytes for additional length mode
      }
      val ret = nextByte() & 0xff
      sum += ret
      ret
    }

    val ret = nextByte() //SID
    if (ret == 0) {
      return None //service id can't be 0
    }
    sum += ret

    // An extra length byte of 0 gives -1 here and rejects the frame.
    val params = nextBytesOr(dataLen - 1, return None)
    for (b <- params) sum += b // calculating checksum of data
    val crc = nextByteOr(return None)

    // Only the low eight bits count, so adding signed bytes gives the same result as unsigned.
    if ((crc & 0xff) == (sum & 0xff)) {
      Some((Msg(PhysicalKLineAddressCode(src),PhysicalKLineAddressCode(dst),Body(ret,params)), pos))
    } else {None}
  }

  /**
    * find applicable set of bytes inside bigger set of bytes
    *
    * @param bytes     bytes to search in
    * @param start     search start index (inclusive)
    * @param len       search length
    * @param addresses whitelist of the addresses to accept, if None - all (except 0) are accepted
    * @return msg, position of start of the message, and length of the message in bytes
    */
  def find(bytes: Seq[Byte], start: Int, len: Int, addresses: Option[BitSet] = None): Option[(Msg, Int, Int)] = {
    var pos = start
    // Slides one byte at a time and returns the first offset that parses.
    while (pos - start < len) {
      parse(bytes, pos, len - (pos - start), addresses) match {
        case Some((msg, n)) =>
          return Some((msg, pos, n))
        case _ =>
      }
      pos += 1
    }
    None
  }

}
