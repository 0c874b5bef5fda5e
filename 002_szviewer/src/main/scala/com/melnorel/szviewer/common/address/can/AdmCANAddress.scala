/*
 * Declares CAN code 0x79B as the ADM address in BodyGroup, described as omnidirectional monitor
 * camera.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object AdmCANAddress
  extends SuzukiCANAddress(
    0x79B, "ADM",
    BodyGroup,
    "Omnidirectional monitor camera",
    "Система кругового обзора"
  )
