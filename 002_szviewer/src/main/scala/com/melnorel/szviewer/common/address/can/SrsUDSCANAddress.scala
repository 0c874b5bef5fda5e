/*
 * Registers the supplemental restraint system at CAN code 0x793 in the body group.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object SrsUDSCANAddress extends UDSCANAddress(
  0x793,
  "SRS",
  BodyGroup,
  "Supplemental restraint system",
  "Пассивная безопасность"
)
