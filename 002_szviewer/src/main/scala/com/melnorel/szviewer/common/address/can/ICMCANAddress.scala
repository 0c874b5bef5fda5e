/*
 * Declares CAN code 0x277 as the ICM address in BodyGroup, for engine auto stop/start.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object ICMCANAddress
  extends SuzukiCANAddress(
    0x277, "ICM",
    BodyGroup,
    "Engine auto stop/start system",
    "Система автостоп"
  )
