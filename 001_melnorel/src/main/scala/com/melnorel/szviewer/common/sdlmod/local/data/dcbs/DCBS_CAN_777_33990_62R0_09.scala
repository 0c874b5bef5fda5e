/*
 * Describes the record on the same address and part strings as the DCBS_CAN_777_33990_62R0_08
 * object, but with last argument 9. It holds one ASCII field and three temperatures.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.dcbs

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.address.DcbsCANAddress
import com.melnorel.szviewer.common.sdlmod.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.local.value.{ASCIIValue, ByteToIntValue}

object DCBS_CAN_777_33990_62R0_09 extends SuzukiLocal(DcbsCANAddress, "33990-62R0", "33990-81P0", 9) {
  As("Production number").as(new ASCIIValue(8, 12))
  // All three temperatures share factor 1 and shift -60, differing only by byte index 20, 21 or
  // 22.
  As("Camera temperature (current)").as(new ByteToIntValue(20, Units.celsius, 1, -60))
  As("Camera high temperature (history)").as(new ByteToIntValue(21, Units.celsius, 1, -60))
  As("Camera low temperature (history)").as(new ByteToIntValue(22, Units.celsius, 1, -60))
}
