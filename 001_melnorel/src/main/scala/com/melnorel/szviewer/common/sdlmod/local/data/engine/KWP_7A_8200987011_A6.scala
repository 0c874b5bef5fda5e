/*
 * Declares three readings for this data block, all WordToRealValue with a zero constant.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.engine

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue

object KWP_7A_8200987011_A6 extends Local{
  // Fuel pressure and its desired value share factor 10 and unit, with integers two apart.
  As("Fuel pressure")               as WordToRealValue(32,   Units.kpa,      10,         0)
  As("Desired fuel pressure")       as WordToRealValue(34,   Units.kpa,      10,         0)
  As("Metering unit duty")          as WordToRealValue(40,   Units.percent,  0.01,       0) //Tastverhältnis
}
