/*
 * Declares CAN code 0x777 as the DCBS/SCAM address in BodyGroup, described as dual camera brake
 * support.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object DcbsCANAddress
  extends SuzukiCANAddress(
    0x777, "DCBS/SCAM",
    BodyGroup,
    "Dual camera brake support",
    "Система автоматического торможения (DCBS) с двойной камерой"
  )
