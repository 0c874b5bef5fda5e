/*
 * Declares CAN code 0x798 as the TPMS address in BodyGroup, for tire-pressure monitoring.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object TpmsCANAddress
  extends SuzukiCANAddress(
    0x798, "TPMS",
    BodyGroup,
    "Tire-pressure monitoring system",
    "Система контроля давления в шинах"
  )
