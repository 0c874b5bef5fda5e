/*
 * Represents CAN codes that match no known device, titled by the code in hex, and fixes four such
 * codes as constants.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

/**
 * The title is the code in uppercase hex, padded to at least three digits, so 0x7E becomes "07E"
 * and 0x241 becomes "241".
 */
case class UnknownSuzukiCANAddress(c: Int) extends SuzukiCANAddress(c, f"$c%03X", UnknownGroup, "Unknown device", "Неизвестное устройство")

/**
  * Addresses of devices whose purpose is not identified
  */
object UnknownSuzukiCANAddress {
  final val unknown241 = new UnknownSuzukiCANAddress(0x241)
  final val unknown242 = new UnknownSuzukiCANAddress(0x242)
  final val unknown243 = new UnknownSuzukiCANAddress(0x243)
  final val unknown265 = new UnknownSuzukiCANAddress(0x265)
}
