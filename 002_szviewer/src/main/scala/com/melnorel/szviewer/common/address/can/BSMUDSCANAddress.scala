/*
 * Registers BSM at CAN code 0x77A in the unknown group, with the same text in both languages.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object BSMUDSCANAddress extends UDSCANAddress(
  0x77A,
  "BSM",
  UnknownGroup,
  "BSM",
  "BSM"
)
