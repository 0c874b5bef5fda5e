/*
 * Builds an ISO 15765 flow control frame. Frame type 0x3 is combined with the flow type code,
 * followed by a block size byte and an encoded separation time, zero-padded to eight bytes. The
 * companion object's convertTime does the time encoding.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.CANAddressCode

final case class FlowTP(addressCode: CANAddressCode, flowType: FlowType, blockSize: Int, sTimeMs: Int) extends TP {
  if (blockSize < 0 || blockSize > 255) sys.error(s"Wrong block size: $blockSize")

  /**
   * An unencodable time fails at construction, so msg always has a valid byte to write.
   */
  val st: Int = FlowTP.convertTime(sTimeMs) match {
    case Some(v) => v
    case None =>
      sys.error(s"Wrong separation time: $sTimeMs")
  }

  override def msg: CANMessage = {
    val d = new Array[Byte](8)
    d(0) = (0x30 | flowType.code).toByte
    d(1) = (blockSize & 0xFF).toByte
    d(2) = st.toByte
    CANMessage(addressCode, d)
  }

  override def toString: String = {
    s"$productPrefix($addressCode, $flowType, $blockSize, $sTimeMs)"
  }
}

object FlowTP {
  // Encodes a separation time as the flow control byte, None if it can't be represented
  def convertTime(ms: Int): Option[Int] = {
    if (ms < 0) None
    else {
      // Values from 0 to 127 encode as themselves. Larger values must be whole hundreds.
      if (ms <= 127) Some(ms)
      else if (ms % 100 != 0) None
      else {
        val m = ms / 100
        // For example, 300 gives 0xF3. 1000 gives m = 10, which is rejected.
        if (m <= 9) Some(0xF0 + m)
        else None
      }
    }
  }

}
