/*
 * Declares CAN code 0x261 as the ABS/ESP address in ChassisGroup, with English and Russian
 * comments.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.ChassisGroup

object ABSCANAddress
  extends SuzukiCANAddress(
    0x261, "ABS/ESP",
    ChassisGroup,
    "Anti-lock braking system/ESP",
    "Антиблокировочная система/Система стабилизации"
  )
