/*
 * Declares CAN code 0x262 as the 4WD address in ChassisGroup, for the 4WD control system.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.ChassisGroup

object FWDCANAddress
  extends SuzukiCANAddress(
    0x262, "4WD",
    ChassisGroup,
    "4WD control system",
    "Управление полным приводом"
  )
