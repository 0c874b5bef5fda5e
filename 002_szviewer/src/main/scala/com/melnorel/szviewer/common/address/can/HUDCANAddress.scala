/*
 * Registers HUD at CAN code 0x79C in the unknown group, with the same text in both languages.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object HUDCANAddress extends UDSCANAddress(
  0x79C,
  "HUD",
  UnknownGroup,
  "HUD",
  "HUD"
)
