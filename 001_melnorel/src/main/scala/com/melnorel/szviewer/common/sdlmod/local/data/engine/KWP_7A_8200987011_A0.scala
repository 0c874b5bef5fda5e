/*
 * Declares three readings for this data block, each pairing a title with a WordToRealValue built
 * from an integer, a unit, a factor and a constant.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.engine

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue

object KWP_7A_8200987011_A0 extends Local {
  As ("Desired idle speed")       as WordToRealValue(8,  Units.rpm,   1,       0)
  As4(Values.EngineRpm)           as WordToRealValue(10, Units.rpm,   1,       0)
  As4(Values.Speed)               as WordToRealValue(12, Units.kmh,   0.01,    0)
}
