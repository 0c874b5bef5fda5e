/*
 * Declares CAN code 0x264 as the CCM address in ChassisGroup, described as cruise control module.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.ChassisGroup

object ACCMCANAddress
  extends SuzukiCANAddress(
    0x264, "CCM",
    ChassisGroup,
    "Cruise control module",
    "Круиз-контроль"
  )
