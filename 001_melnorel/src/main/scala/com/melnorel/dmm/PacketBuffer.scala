/*
 * Keeps the newest packetSize bytes as a sliding window and emits a copy once the window passes
 * verify.
 */
package com.melnorel.dmm

import scala.collection.mutable.ArrayBuffer

final class PacketBuffer(packetSize: Int) {
  val buffer = new ArrayBuffer[Byte]()

  def next(b: Byte, verify: Seq[Byte] => Boolean): Option[Seq[Byte]] = {
    buffer += b
    if (buffer.size > packetSize) {
      buffer.remove(0, buffer.size - packetSize)
    }
    if (buffer.size == packetSize && verify(buffer)) {
      val data = buffer.toArray
      // Clearing stops the next packet from reusing any of these bytes.
      buffer.clear()
      Some(data)
    } else {
      None
    }
  }
}
