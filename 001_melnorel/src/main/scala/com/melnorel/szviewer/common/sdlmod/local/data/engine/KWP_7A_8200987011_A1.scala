/*
 * Declares six readings for this data block. As takes a literal title, while As3 and As4 take
 * shared titles from Titles and Values. The body runs once, in order, when the object is first
 * accessed.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.engine

import com.melnorel.szviewer.common.lang.Titles.{acceleratorPosition, barPressure, engineTemp, intakeTemp}
import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{WordSignedToRealValue, WordToRealValue}

object KWP_7A_8200987011_A1 extends Local {
  As3(engineTemp)                 as WordToRealValue(22, Units.celsius,   0.1,    -273)
  As3(intakeTemp)                 as WordToRealValue(24, Units.celsius,   0.1,    -273)
  // The pressures use the signed word variant, unlike the temperatures above.
  As3(barPressure)                as WordSignedToRealValue(30, Units.kpa,     0.1,    0)
  As ("Turbo pressure")           as WordSignedToRealValue(32, Units.kpa,     0.1,    0)
  As4(Values.BackupVoltage)       as WordToRealValue(38, Units.volt,  0.019549996185244528,    0)
  As3(acceleratorPosition)        as WordToRealValue(47, Units.percent, 0.012207034409094378, 0)
}
