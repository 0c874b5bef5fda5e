/*
 * Describes the battery, brake, transmission fluid, slope and ISG readings of one data frame. Each
 * line pairs a display title with a decoder built from a byte or word position, a unit, a scale
 * and an offset. Bit 3 of byte 35 carries the Equipped/Unequipped flag.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

/**
 * Positions run from 0 to 35 with gaps, and a word reader takes two positions, so voltage at 1 is
 * followed by current at 3.
 */
object EngineCAN90Local extends Local {

  "Battery ambient temperature" as (new ByteToIntValue(0, Units.celsius, 1, -40))
  "Battery voltage"             as (new WordToRealValue(1, Units.volt, 0.016276371404592965, 0))
  "Battery current"             as (new WordToRealValue(3, Units.A, 0.1, -300))
  "Brake booster pressure"      as (new ByteToRealValue(7, Units.kpa, 0.4, 0))
  "Master cylinder pressure"    as (new WordToRealValue(8, Units.kpa, 1, 0))
  "Brake store"                 as (new WordToRealValue(10, Units.percent, 0.09765624475471123, 0))
  "AT/CVT fluid temperature"    as (new ByteToIntValue(12, Units.celsius, 1, -40))
  "Slope range"                 as (new WordToRealValue(13, Units.percent, 0.01, -163.84))
  "Battery temperature"         as (new ByteToIntValue(15, Units.celsius, 1, -40))
  "ISG restart count"           as (new WordToRealValue(16, LangString.empty, 5, 0))
  "Backup start count by starting motor" as (ByteToIntValue(18))
  "Brake stroke sensor voltage" as (new ByteToRealValue(19, Units.volt, 0.019529411764705885, 0))
  "ISG rotation speed"          as (new WordToRealValue(26, Units.rpm, 10, -2000))
  "ISG belt slip"               as (new ByteToIntValue(30, LangString.empty, 1, 0))
  "ISG Equipment"               as (BitValue(35, 3, LangString("Equipped") -> LangString("Unequipped")))
}
