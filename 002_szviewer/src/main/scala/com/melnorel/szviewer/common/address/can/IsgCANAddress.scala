/*
 * Declares CAN code 0x715 as the ISG address in EngineGroup, described as integrated
 * starter-generator.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.EngineGroup

object IsgCANAddress
  extends SuzukiCANAddress(
    0x715, "ISG",
    EngineGroup,
    "Integrated starter-generator",
    "Интегрированный стартер-генератор"
  )
