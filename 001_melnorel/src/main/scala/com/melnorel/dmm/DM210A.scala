/*
 * Reads a meter over a 9600-baud serial port and groups the bytes into 15-byte packets whose upper
 * nibbles must count from 0 to 14. It then decodes the sign, decimal points and four digits from
 * the lower bits into a BigDecimal. Each value goes to the callback with the time its last byte
 * arrived.
 */
package com.melnorel.dmm

import com.melnorel.szviewer.pc.adapter.win32.WinSerialPort

final class DM210A(portName: String) extends Reader {

  val port = new WinSerialPort(portName, 9600)
  port.setDtr(true)

  def start(onValue: Measure => Unit): Unit = {
    val buffer = new PacketBuffer(15)

    /**
     * Digit codes (low bits of two consecutive bytes):
     * 14,11 == 0
     * 0,10 == 1
     * 10,13 == 2
     * 8,15 == 3
     * 4,14 == 4
     * 12,7 == 5
     * 14,7 == 6
     * 8,10 == 7
     * 14,15 == 8
     * 12,15 == 9
     * Unknown codes are read as 0.
     */
    def digit(startIndex: Int, data: Seq[Byte]): String = {
      // Bit 0 is masked off here because that bit holds the sign or a decimal point, which are
      // read separately.
      val b1 = data(startIndex) & 14
      val b2 = data(startIndex + 1) & 15
      (b1, b2) match {
        case (14, 11) => "0"
        case (0, 10) => "1"
        case (10, 13) => "2"
        case (8, 15) => "3"
        case (4, 14) => "4"
        case (12, 7) => "5"
        case (14, 7) => "6"
        case (8, 10) => "7"
        case (14, 15) => "8"
        case (12, 15) => "9"
        case _ => "0"
      }
    }

    def point(index: Int, data: Seq[Byte]): String = {
      if ((data(index) & 1) == 1) {
        "."
      } else {
        ""
      }
    }

    def decode(data: Seq[Byte]): BigDecimal = {
      val sign = if ((data(3) & 1) == 1) "-" else ""
      // Digits come from byte pairs 3-4, 5-6, 7-8 and 9-10. If only byte 5 has its point bit set,
      // the result looks like "1.234".
      val v = sign +
        digit(3, data) +
        point(5, data) +
        digit(5, data) +
        point(7, data) +
        digit(7, data) +
        point(9, data) +
        digit(9, data)

      BigDecimal(v)
    }

    // Each byte of a packet carries its own index in the upper nibble
    def verify(data: Seq[Byte]) = 0 until 15 forall {
      i =>
        val d = data(i) & 0xF0
        (d >> 4) == i
    }

    // This loops forever, so start never returns, and an empty read simply retries.
    while(true) {
      val option = port.read(1000)
      if (option.nonEmpty) {
        val b = option.get
        val time = System.currentTimeMillis()
        buffer.next(b,verify) match {
          case Some(data) =>
            onValue(Measure(time, decode(data)))
          case None =>
        }
      }
    }
  }

}
