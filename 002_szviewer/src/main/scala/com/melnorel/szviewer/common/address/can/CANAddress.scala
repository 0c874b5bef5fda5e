/*
 * Derives each CAN address's flow-control and answer codes from its request code; subclasses may
 * override either.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.Address

trait CANAddress extends Address {
  def addressCode: CANAddressCode

  def flowControlCode: CANAddressCode = addressCode
  def answerAddressCode: CANAddressCode = CANAnswerTable.answerCode(addressCode)
  override def isCANBus: Boolean = true
}
