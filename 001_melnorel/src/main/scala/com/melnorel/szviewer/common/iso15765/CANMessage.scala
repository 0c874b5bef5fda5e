package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.sdlmod.address.CANAddress
import com.melnorel.szviewer.common.util.Bytes

final case class CANMessage(address:  CANAddress, data: Array[Byte]){
  /**
   * Prints the array contents, not the array's identity.
   */
  override def toString: String = s"$productPrefix($address, ${Bytes bytes data})"
}
