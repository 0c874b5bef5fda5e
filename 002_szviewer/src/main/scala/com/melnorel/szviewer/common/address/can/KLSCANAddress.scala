/*
 * Declares CAN code 0x275 as the KLS address in BodyGroup, for the keyless start system.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object KLSCANAddress
  extends SuzukiCANAddress(
    0x275, "KLS",
    BodyGroup,
    "Keyless start system",
    "Система бесключевого старта"
  )
