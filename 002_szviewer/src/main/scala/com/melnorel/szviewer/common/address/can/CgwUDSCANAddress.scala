/*
 * Registers the central gateway at CAN code 0x751 in the body group.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object CgwUDSCANAddress extends UDSCANAddress(
  0x751,
  "CGW",
  BodyGroup,
  "Central gateway",
  "Центральный шлюз"
)
