/*
 * Registers the air locking hub at CAN code 0x772 in the transmission group.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._

object AlhUDSCANAddress extends UDSCANAddress(
  0x772,
  "ALH",
  TransmissionGroup,
  "Air locking hub",
  "Колёсные хабы"
)
