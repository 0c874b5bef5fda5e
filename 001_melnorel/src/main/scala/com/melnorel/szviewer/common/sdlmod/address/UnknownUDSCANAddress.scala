/*
 * Wraps an unlisted UDS code and titles it in hex, so 0x5 gives 005.
 */
package com.melnorel.szviewer.common.sdlmod.address

case class UnknownUDSCANAddress(c: Int) extends UDSCANAddress(c, f"$c%03X", UnknownGroup, "Unknown device", "Неизвестное устройство")
