/*
 * Declares CAN code 0x776 as the RBS address in ChassisGroup, for radar brake support.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.ChassisGroup

object RBSCANAddress
  extends SuzukiCANAddress(
    0x776, "RBS",
    ChassisGroup,
    "Radar brake support",
    "Система автоторможения"
  )
