/*
 * Declares CAN code 0x79A as the CSW address in BodyGroup, for the lighting and turn signal
 * switch.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object CswCANAddress
  extends SuzukiCANAddress(
    0x79A, "CSW",
    BodyGroup,
    "Lighting and turn signal switch",
    "Переключатель света и сигналов поворота"
  )
