/*
 * Registers DCU at CAN code 0x7EA in the unknown group, with the same text in both languages.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object DCUUDSCANAddress extends UDSCANAddress(
  0x7EA,
  "DCU",
  UnknownGroup,
  "DCU",
  "DCU"
)
