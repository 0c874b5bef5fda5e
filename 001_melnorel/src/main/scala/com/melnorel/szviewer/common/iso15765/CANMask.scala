/*
 * Pairs a CAN mask with a pattern; answer uses mask 0xfff and the address's answer code.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.{CANAddress, CANAddressCode}

final case class CANMask(mask:CANAddressCode,pattern:CANAddressCode)

object CANMask {
  def answer(addr: CANAddress):CANMask = CANMask(CANAddressCode(0xfff), addr.answerAddressCode)
}
