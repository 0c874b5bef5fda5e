/*
 * Declares CAN code 0x274 as the IPC address in BodyGroup, described as combination meter.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.BodyGroup

object IpcCANAddress
  extends SuzukiCANAddress(
    0x274, "IPC",
    BodyGroup,
    "Combination meter",
    "Комбинация приборов"
  )
