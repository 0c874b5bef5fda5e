/*
 * Declares CAN code 0x263 as the PS address in ChassisGroup, for power steering.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.ChassisGroup

object PsCANAddress
  extends SuzukiCANAddress(
    0x263, "PS",
    ChassisGroup,
    "Power steering",
    "Рулевое управление"
  )
