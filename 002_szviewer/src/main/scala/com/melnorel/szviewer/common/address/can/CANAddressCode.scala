/*
 * Wraps an integer CAN id, which prints as zero-padded uppercase hex.
 */
package com.melnorel.szviewer.common.address.can

final case class CANAddressCode(code: Int) {
  def hexString = f"$code%03X"
  override def toString: String = hexString
}
