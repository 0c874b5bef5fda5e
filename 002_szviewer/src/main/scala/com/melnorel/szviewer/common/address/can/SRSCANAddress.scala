/*
 * Declares CAN code 0x273 as the SRS address in BodyGroup, for the supplemental restraint system.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object SRSCANAddress
  extends SuzukiCANAddress(
    0x273, "SRS",
    BodyGroup,
    "Supplemental restraint system",
    "Пассивная безопасность"
  )
