/*
 * Runs a 5-baud slow init on a serial line by switching a break condition on and off at 200 ms per
 * bit to send the address byte. It then waits for a 0x55 sync byte and two key bytes, and writes
 * back the inverted second key byte. It checks that the next byte read equals that echo and that
 * the one after it is the inverted address. It returns the two key bytes, or None on any timeout
 * or mismatch.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.pc.adapter.SerialPort

object FiveBaudInitSupport {
  def init(port: SerialPort, addressByte: Byte): Option[Array[Byte]] = {
    def read(timeout: Int): Option[Byte] = port.read(timeout)
    def inverse(b: Byte): Byte = (~(b & 0xFF)).toByte
    Thread.sleep(300)
    var v = addressByte & 0xFF
    port.purge()
    port.setBreak()
    Thread.sleep(200)
    for (_ <- 0 until 8) {
      // Bits go out least significant first: a 1 clears break and a 0 sets it, so 0x33 starts
      // 1,1,0,0.
      if ((v&1) == 1)
        port.clearBreak()
      else
        port.setBreak()
      Thread.sleep(200)
      v >>= 1
    }
    port.clearBreak()
    Thread.sleep(200)
    Thread.sleep(60)

    port.purge()
    val r3 = port.read(300).getOrElse(return None)
    if (r3 != 0x55.toByte) return None

    val r1 = read(50).getOrElse{return None}
    val kw1 = r1.toByte
    val r2 = read(50).getOrElse{return None}
    val kw2 = r2.toByte

    Thread.sleep(25)

    val answer = inverse(kw2)
    port.write(Array(answer))

    if (read(50).getOrElse(return None) != answer) return None
    val invertedAddressByte = inverse(addressByte)

    if (read(50).getOrElse(return None) == invertedAddressByte)
      Some(Array(kw1, kw2))
    else
      None
  }

}
