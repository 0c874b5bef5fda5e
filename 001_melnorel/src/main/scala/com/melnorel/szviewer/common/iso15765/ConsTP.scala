/*
 * Builds an ISO 15765 consecutive frame as one 8-byte CAN message. The first byte holds frame type
 * 0x2 in its high nibble and a sequence index from 0 to 15 in its low nibble. Up to seven payload
 * bytes follow.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.common.util.Bytes

final case class ConsTP(addressCode: CANAddressCode, index: Int, data: Array[Byte]) extends TP {
  require(index >= 0 && index <= 15, s"Wrong index: $index")
  if (data.length > 7) sys.error(s"Wrong data size: ${data.length}")

  override def msg: CANMessage = {
    val d = new Array[Byte](8)
    // For example, index 5 gives a first byte of 0x25. Trailing bytes the payload doesn't fill
    // stay zero.
    d(0) = (0x20 | (index & 0xF)).toByte
    System.arraycopy(data, 0, d, 1, data.length)
    CANMessage(addressCode, d)
  }

  override def toString: String = {
    s"$productPrefix($addressCode, $index, ${Bytes.bytes(data)})"
  }
}
