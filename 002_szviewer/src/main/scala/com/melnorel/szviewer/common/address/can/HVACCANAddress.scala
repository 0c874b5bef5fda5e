/*
 * Declares CAN code 0x272 as the HVAC address in BodyGroup, covering heating, ventilation and air
 * conditioning.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object HVACCANAddress
  extends SuzukiCANAddress(
    0x272, "HVAC",
    BodyGroup,
    "Heating, ventilation, air conditioning",
    "Отопление, вентиляция, кондиционер"
  )
