/*
 * Declares three two-byte readings for LocalLocal 0xA6 at decimal positions 32, 34 and 40: two
 * fuel pressures in kPa, both with factor 10.0, and a metering unit duty in percent.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units.{kpa, percent}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._

// 8200987011 6
object RenaultDiesel_KWP7A_8200987011_A6_Local extends LocalLocal(0xA6) {
  As("Fuel pressure")               as WordToRealValue(32, kpa, 10.0, 0)
  As("Desired fuel pressure")       as WordToRealValue(34, kpa, 10.0, 0)
  As("Metering unit duty")          as WordToRealValue(40, percent, 0.01, 0)

}
