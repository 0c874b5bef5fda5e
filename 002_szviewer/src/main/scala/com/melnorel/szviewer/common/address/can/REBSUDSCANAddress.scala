/*
 * Registers REBS at CAN code 0x779 in the unknown group, with the same text in both languages.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object REBSUDSCANAddress extends UDSCANAddress(
  0x779,
  "REBS",
  UnknownGroup,
  "REBS",
  "REBS"
)
