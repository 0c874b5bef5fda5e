/*
 * Declares CAN code 0x799 as the eCall address in BodyGroup, described as emergency call.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object ECallCANAddress
  extends SuzukiCANAddress(
    0x799, "eCall",
    BodyGroup,
    "Emergency Call",
    "eCall/ЭРА"
  )
