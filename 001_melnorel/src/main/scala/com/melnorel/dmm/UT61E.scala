/*
 * Reads fixed 14-byte packets from a serial port set to 19230 baud, 7-bit odd parity, decodes each
 * into a signed decimal and passes it to the callback with a timestamp; start blocks its thread
 * indefinitely.
 */
package com.melnorel.dmm

import com.melnorel.szviewer.pc.adapter.win32.WinSerialPort

final class UT61E(portName: String) extends Reader {

  val port = new WinSerialPort(portName, 19230)
  port.set7bitOddParity1stop()
  port.setDtr(true)

  override def start(onValue: Measure ⇒ Unit): Unit = {
    val buffer = new PacketBuffer(14)

    // Packet layout: byte 0 is the range (decimal point position),
    // bytes 1..5 are the digits, byte 7 carries the sign bit.
    def decode(data: Seq[Byte]): Option[BigDecimal] = {
      // The low nibble of each byte is the digit, so 0x35 gives "5".
      def digit(i: Int) = (data(i) & 0xf).toString

      val d0 = digit(1)
      val d1 = digit(2)
      val d2 = digit(3)
      val d3 = digit(4)
      val d4 = digit(5)
      val sign = if ((data(7) & 4) == 4) "-" else ""

      // Packets whose byte 6 differs from 0x3b yield no value.
      if (data(6) == 0x3b) {

        // Example: head 0x31 with digits 1,2,3,4,5 gives "12.345", or -12.345 if bit 2 of byte 7
        // is set.
        val value = data.head match {
          case 0x30 => Some(d0 + "." + d1 + d2 + d3 + d4)
          case 0x31 => Some(d0 + d1 + "." + d2 + d3 + d4)
          case 0x32 => Some(d0 + d1 + d2 + "." + d3 + d4)
          case 0x33 => Some(d0 + d1 + d2 + d3 + "." + d4)
          case 0x34 => Some("0." + d0 + d1 + d2 + d3 + d4)

          case _ ⇒ None
        }
        value map (s ⇒ sign + s) map (s ⇒ BigDecimal(s))
      } else {
        None
      }
    }

    // A complete packet ends with CR LF
    def verify(data: Seq[Byte]): Boolean = {
      data(12) == 0x0d && data(13) == 0x0a
    }

    def loop(onValue: Measure ⇒ Unit, buffer: PacketBuffer): Unit = {
      while (true) {
        port.read(1000) foreach { b =>
          // The timestamp is taken when the byte that completes a packet arrives.
          val time = System.currentTimeMillis()
          for {
            data ← buffer.next(b, verify)
            // Packets that decode rejects are dropped silently.
            value ← decode(data)
          } {
            onValue(Measure(time, value))
          }
        }
      }
    }

    loop(onValue, buffer)
  }

}
