/*
 * Describes any UDS CAN code missing from the known table, with the zero-padded hex code as its
 * title, so 0x12 gives "012 UDS".
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

case class UnknownUDSCANAddress(c: Int) extends UDSCANAddress(
  c,
  f"$c%03X UDS",
  UnknownGroup,
  "Unknown UDS device",
  "Неизвестное UDS устройство"
)
