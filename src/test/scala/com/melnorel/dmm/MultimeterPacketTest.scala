package com.melnorel.dmm

import org.junit.Assert._
import org.junit.Test

/** Packets of both multimeters fed byte by byte through PacketBuffer, as their readers' loops do. */
final class MultimeterPacketTest {
  private def feed[A](bytes: Seq[Int], size: Int, verify: Seq[Byte] => Boolean)(decode: Seq[Byte] => A): Seq[A] = {
    val buffer = new PacketBuffer(size)
    bytes.flatMap(b => buffer.next(b.toByte, verify)).map(decode)
  }

  @Test def ut61eValuesTakeTheRangeAndSign(): Unit = {
    // digits 1..5; byte 6 must be 0x3B; bit 2 of byte 7 is the sign; CR LF ends the packet
    def packet(range: Int, sign: Int, byte6: Int = 0x3b) =
      Seq(range, 0x31, 0x32, 0x33, 0x34, 0x35, byte6, 0x30 | sign, 0x30, 0x30, 0x30, 0x30, 0x0d, 0x0a)
    val bytes = Seq(0x0a, 0x37) ++ packet(0x31, 4) ++ packet(0x34, 0) ++ packet(0x39, 0) ++ packet(0x30, 0, 0x30)
    assertEquals(Seq(Some(BigDecimal("-12.345")), Some(BigDecimal("0.12345")), None, None),
      feed(bytes, 14, UT61E.verify)(UT61E.decode))
  }

  @Test def dm210aValuesNeedEveryIndexNibble(): Unit = {
    // low nibbles: digits 1, 2, 3, 4 in bytes 3..10, the point bit on byte 7, the sign bit on byte 3
    def packet(sign: Int) = Seq(0, 0, 0, sign, 10, 10, 13, 8 | 1, 15, 4, 14, 0, 0, 0, 0).zipWithIndex.map { case (low, i) => i << 4 | low }
    val bytes = packet(0).updated(9, 0x04) ++ packet(1) ++ packet(0)
    assertEquals(Seq(BigDecimal("-12.34"), BigDecimal("12.34")), feed(bytes, 15, DM210A.verify)(DM210A.decode))
  }
}
