/*
 * Declares the two-byte readings for LocalLocal 0xA0. Each line gives a title to As, As3 or As4
 * and pairs it with a WordToRealValue built from a position, a unit, a factor and a last argument.
 * As takes literal strings, while As3 and As4 take names from the wildcard imports.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang.Units.{celsius, kpa, kmh, mbar, mmHg, percent, rpm, volt, bar}
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._

object RenaultDiesel_KWP7A_A0_Local extends LocalLocal(0xA0) {
  As    ("Desired idle speed")             as WordToRealValue(2,  rpm,                   0.25,       0)
  As3   (acceleratorPosition)              as WordToRealValue(4,  percent,               0.0015259021896696422,  0)
  As3   (intakeTemp)                       as WordToRealValue(8,  celsius,               0.1,        -273)
  As4   (BatteryVoltage)                   as WordToRealValue(12, volt,                  0.001,      0)
  // Position 10 is declared after 12, so the entries are not sorted by position.
  As    ("Fuel temp.")                     as WordToRealValue(10, celsius,               0.1,        -273)
  As3   (barPressure)                      as WordToRealValue(14, kpa,                   0.1,        0)
  // This reads the same position 14 as the line above, but in mmHg with its own factor, so one
  // field gives two readings under one title.
  As3   (barPressure)                      as WordToRealValue(14, mmHg,                  0.7500615613030001,       0)
  As3   (intakeAbsPressure)                as WordToRealValue(16, mbar,                  1,          0)
  As    ("Air flow estimate")              as WordToRealValue(18, LangString("mg/cp"),   0.1,        0)
  As    ("Air flow request")               as WordToRealValue(20, LangString("mg/cp"),   1,          0)
  As4   (Speed)                            as WordToRealValue(22, kmh,                   0.00781250,         0)
  As    ("Rail pressure")                  as WordToRealValue(24, bar,                   0.1,        0)
  As    ("Rail pressure control")          as WordToRealValue(26, bar,                   0.1,        0)
  As    ("Desired EGR position")           as WordToRealValue(36, percent,               0.09775171065493646,  0)
  // Passes LangString.empty as the unit, with factor 1 and a zero last argument.
  As    ("Gear ratio (speed/rpm)")         as WordToRealValue(41, LangString.empty,      1,          0)
  // Uses the same factor as the desired EGR position at 36, so the two readings share one scale.
  As    ("EGR position")                   as WordToRealValue(47, percent,               0.09775171065493646,  0)
}
