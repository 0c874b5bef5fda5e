/*
 * Builds an ISO 15765 single frame as one 8-byte CAN message. The first byte is the payload
 * length, from 0 to 7, and the payload follows, zero-padded.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.common.util.Bytes

final case class SingleTP(addressCode: CANAddressCode, data: Array[Byte]) extends TP {
  require(data.length <= 7, s"Too many data (${data.length})")
  override def msg: CANMessage = {
    val bytes = new Array[Byte](8)
    // For example, three data bytes give 0x03. The 0x0 frame type in the high nibble holds because
    // the length never exceeds 7.
    bytes(0) = data.length.toByte
    System.arraycopy(data, 0, bytes, 1, data.length)
    CANMessage(addressCode, bytes)
  }

  override def toString: String = {
    s"$productPrefix($addressCode, ${Bytes.bytes(data)})"
  }
}
