/*
 * Lists the readings for this group as label and WordToRealValue pairs, each carrying a position,
 * a display unit, a factor and an offset. Labels come either from the shared Titles and Values
 * constants or from literal strings. Entries are not in ascending order of position, and position
 * 14 is listed twice.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.local.Local

object DieselA0Local extends Local {
  As("Desired idle speed")                   as new WordToRealValue(2 , Units.rpm,                           0.25                  , 0d)
  // The factor equals 100/65535 to the printed precision.
  As3(Titles.acceleratorPosition)            as new WordToRealValue(4 , Units.percent,                       0.0015259021896696422 , 0d)
  // This and the fuel temperature entry both pair factor 0.1 with offset -273.
  As3(Titles.intakeTemp)                     as new WordToRealValue(8 , Units.celsius,                       0.1                   , -273d)
  As4(Values.BatteryVoltage)                 as new WordToRealValue(12, Units.volt,                          0.001                 , 0d)
  As("Fuel temp.")                           as new WordToRealValue(10, Units.celsius,                       0.1                   , -273d)
  As3(Titles.barPressure)                    as new WordToRealValue(14, Units.kpa,                           0.1                   , 0d)
  // Same position and title as the entry above, shown again in mmHg, so its factor is the kPa
  // factor 0.1 multiplied by Units.mmHgCoeff.
  As3(Titles.barPressure)                    as new WordToRealValue(14, Units.mmHg,                          0.1 * Units.mmHgCoeff , 0d)
  As3(Titles.intakeAbsPressure)              as new WordToRealValue(16, Units.mbar,                          1d                    , 0d)
  As("Air flow estimate")                    as new WordToRealValue(18, LangString("mg/cp"),                 0.1                   , 0d)
  As("Air flow request")                     as new WordToRealValue(20, LangString("mg/cp"),                 1d                    , 0d)
  // 0.0078125 is exactly 1/128.
  As4(Values.Speed)                          as new WordToRealValue(22, Units.kmh,                           0.0078125             , 0d)
  As("Rail pressure")                        as new WordToRealValue(24, Units.bar,                           0.1                   , 0d)
  As("Rail pressure control")                as new WordToRealValue(26, Units.bar,                           0.1                   , 0d)
  // The factor equals 100/1023, and the EGR position entry at position 47 reuses it.
  As("Desired EGR position")                 as new WordToRealValue(36, Units.percent,                       0.09775171065493646   , 0d)
  As("Gear ratio (speed/rpm)")               as new WordToRealValue(41, LangString.empty,                    1d                    , 0d)
  As("EGR position")                         as new WordToRealValue(47, Units.percent,                       0.09775171065493646   , 0d)
}
