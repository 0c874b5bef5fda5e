/*
 * Declares CAN code 0x276 as the ALC address in BodyGroup, for headlight auto leveling.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object AlcCANAddress
  extends SuzukiCANAddress(
    0x276, "ALC",
    BodyGroup,
    "Headlight auto leveling",
    "Автовыравнивание фар"
  )
