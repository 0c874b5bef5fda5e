/*
 * Pairs a CAN address code with payload bytes; toString formats the payload through Bytes, since a
 * plain array's toString is unreadable.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.common.util.Bytes

final case class CANMessage(addressCode: CANAddressCode, data: Array[Byte]){
  override def toString: String = s"$productPrefix($addressCode, ${Bytes bytes data})"
}
