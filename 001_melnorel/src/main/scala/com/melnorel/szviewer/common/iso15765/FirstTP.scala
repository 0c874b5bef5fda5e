/*
 * Builds the first frame of a segmented ISO 15765 transfer. One 8-byte CAN message carries a
 * 12-bit total size (8 to 0xFFF) and exactly six payload bytes.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.common.util.Bytes

final case class FirstTP(addressCode: CANAddressCode, size: Int, data: Array[Byte]) extends TP {
  if (size < 8 || size > 0xFFF) sys.error(s"Wrong size: $size")
  if (data.length != 6) sys.error(s"Wrong data size: ${data.length}")

  override def msg: CANMessage = {
    val s1 = (size >> 8).toByte
    val s2 = (size & 0xFF).toByte
    // The size's high nibble is ORed with frame type 0x10, and its low byte goes next. For
    // example, size 0x123 gives 0x11, 0x23. The size check keeps the high nibble at 0xF or below.
    CANMessage(addressCode, (0x10 | s1).toByte +: s2 +: data)
  }

  override def toString: String = {
    s"$productPrefix($addressCode, $size, ${Bytes.bytes(data)})"
  }
}
