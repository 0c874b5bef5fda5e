/*
 * Declares CAN code 0x7E4 as the BMU/AuxPower address in EngineGroup, described as battery or
 * hybrid auxiliary power.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.EngineGroup

object BMUCANAddress
  extends SuzukiCANAddress(
    0x7E4, "BMU/AuxPower", EngineGroup,
    "Battery/Hybrid (Auxiliary Power)",
    "Батарея/Гибрид (Вспомогательная силовая установка)"
  )
