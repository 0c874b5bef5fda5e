package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.sdlmod.address.CANAddress

final case class CANMask(mask:CANAddress,pattern:CANAddress)

object CANMask {
  /**
   * Mask has all twelve low bits set; pattern is addr's answer address.
   */
  def answer(addr: CANAddress):CANMask = CANMask(CANAddress(0xfff), addr.answer)
}
