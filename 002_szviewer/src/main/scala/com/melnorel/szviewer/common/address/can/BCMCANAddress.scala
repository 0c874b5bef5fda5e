/*
 * Declares CAN code 0x271 as the BCM address in BodyGroup, described as body electrical control
 * module.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object BCMCANAddress
  extends SuzukiCANAddress(
    0x271, "BCM",
    BodyGroup,
    "Body electrical control module",
    "Кузовная электроника"
  )
