/*
 * Parses and builds ISO 15765 transport frames carried in CAN messages. The upper nibble of the
 * first data byte picks a single, first, consecutive or flow-control frame. decode returns None
 * for other nibbles, and apply raises an error for them instead. generate goes the other way and
 * splits a payload into the frames that carry it.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.CANAddressCode

import scala.collection.mutable.ArrayBuffer

trait TP {
  def msg: CANMessage
}

object TP {
  def apply(msg: CANMessage): TP = decode(msg) match {
    case Some(tp) => tp
    case None => sys.error(s"Unsupported TP code: ${msg.data(0) >> 4}")
  }

  def decode(msg: CANMessage): Option[TP] = msg.data(0) >> 4 match {
    case 0 =>
      // The low three bits of byte 0 give the payload length; for example, 0x05 copies five bytes
      // starting at offset 1.
      val len = msg.data(0) & 7
      val data = new Array[Byte](len)
      System.arraycopy(msg.data, 1, data, 0, len)
      Some(SingleTP(
        addressCode = msg.addressCode,
        data
      ))

    case 1 =>
      // The length is 12 bits, from the low nibble of byte 0 and all of byte 1; for example, 0x10
      // 0x14 gives 20.
      val size = ((msg.data(0) & 0x0F) << 8) + (msg.data(1) & 0xFF)
      Some(FirstTP(
        addressCode = msg.addressCode,
        size,
        data = msg.data.drop(2)
      ))

    case 2 =>
      val index = msg.data(0) & 0x0F
      Some(ConsTP(
        addressCode = msg.addressCode,
        index,
        data = msg.data.drop(1)
      ))

    case 3 =>
      val flowType = FlowType.get(msg.data(0) & 0x07)
      val blockSize = msg.data(1)

      val sTime = (msg.data(2) & 0xFF) match {
        case x if x <= 0x7F => x
        // 0xF1 to 0xF9 scale the low nibble by 100; for example, 0xF3 gives 300.
        case x if x >= 0xF1 && x <= 0xF9 => (x & 0x0f) * 100
        case x => sys.error("Invalid encoded separation time: %02Xh".format(x))
      }
      Some(FlowTP(
        addressCode = msg.addressCode,
        flowType,
        blockSize,
        sTime
      ))
    case _ => None
  }

  def generate(addressCode: CANAddressCode, data: Array[Byte]): Seq[TP] = {
    if (data.length <= 7)
      Seq(SingleTP(addressCode, data))
    else {
      def next(number: Int, pos: Int, res: ArrayBuffer[TP]): Unit = {
        val size = math.min(data.length - pos, 7)
        // Each consecutive frame gets a 7-byte array, zero-padded when fewer bytes remain.
        val data2 = new Array[Byte](7)
        System.arraycopy(data, pos, data2, 0, size)
        // The index wraps to 0 after 15.
        res += ConsTP(addressCode, number & 0x0F, data2)
        val newPos = pos + size
        if (newPos < data.length)
          next(number + 1, newPos, res)
      }

      val res = ArrayBuffer.empty[TP]
      // The first frame holds 6 bytes; for example, 20 bytes give one FirstTP and then consecutive
      // frames 1 and 2 with 7 bytes each.
      res += FirstTP(addressCode, data.length, data.take(6))
      next(1, 6, res)
      res
    }
  }

}
