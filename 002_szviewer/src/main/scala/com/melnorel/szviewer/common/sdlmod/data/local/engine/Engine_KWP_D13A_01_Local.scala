/*
 * Defines a fixed set of engine readings. Each pairs a display label with a decoder that reads
 * something at a hex offset: a single bit, a two-bit group mapped to text, a byte or a 16-bit
 * word. The byte and word decoders also carry a unit, a factor and an offset. The object body runs
 * once, on first access, so every entry is declared at that point. Entries are listed in rising
 * offset order from 0x14 to 0x72.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.States.activeInactive
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object Engine_KWP_D13A_01_Local extends LocalLocal(0x01) {
  // Several flags share byte 0x14. Bits 0, 1, 2 and 5 each become a separate reading, and bits 3
  // and 4 are not read by any entry here.
  As3(s("Ignition") -> s("Ignition switch"))      as BitValue(0x14, 0)
  As ("Main relay")                               as BitValue(0x14, 1)
  // Only the fuel pump passes activeInactive, so only this flag carries its own state wording.
  As ("Fuel pump")                                as BitValue(0x14, 2, activeInactive)
  As3(s("Oil pressure") -> s("Oil pressure switch")) as BitValue(0x14, 5)
  As3(s("Clossed throttle") -> s("Closed throttle position"))       as BitValue(0x15, 1)
  As3(s("EGR") -> s("EGR value"))                 as BitValue(0x15, 7)
  As3(s("Glow indicator") -> s("Glow indicator light")) as BitValue(0x16, 0)
  As ("Glow plug")                                as BitValue(0x16, 1)
  As ("MIL")                                      as BitValue(0x18, 0)
  As3(s("A/C compressor") -> s("A/C compressor relay")) as BitValue(0x1a, 0)
  As ("A/C switch")                               as BitValue(0x1a, 1)
  As ("Brake light switch")                       as BitValue(0x1c, 3)
  As ("Brake switch")                             as BitValue(0x1c, 4)
  As ("Clutch switch")                            as BitValue(0x1c, 5)
  As4(Values.BatteryVoltage)                      as  ByteToRealValue(0x1e, Units.volt, 0.1, 0.0)
  // The rpm word starts at 0x1f, right after the battery byte at 0x1e. At 0.25 per count, 4000
  // counts is 1000 rpm.
  As4(Values.EngineRpm)                           as WordToRealValue(0x1f, Units.rpm, 0.25, 0.0)
  // 3188.0/255 is about 12.5 rpm per count, so the top byte value 255 scales to exactly 3188 rpm.
  As ("Desired idle")                             as  ByteToRealValue(0x24, Units.rpm, 3188.0/255, 0.0)
  As4(Values.Speed)                               as   ByteToIntValue(0x25, Units.kmh)
  // Factor 1 with offset -40 shifts the byte range 0..255 to -40..215 °C, so raw 130 reads 90 °C.
  As3(Titles.engineTemp)                          as   ByteToIntValue(0x29, Units.celsius, 1, -40)
  As ("IAT1")                                     as   ByteToIntValue(0x2b, Units.celsius, 1, -40)
  As ("MAF")                                      as WordToRealValue(0x2e, Units.gPerS, 0.01, 0.0)
  As ("MAP")                                      as   ByteToIntValue(0x31, Units.kpa)
  As3(s("Boost solenoid") -> s("Boost pressure control solenoid valve duty"))   as  ByteToRealValue(0x33, Units.percent, 100.0/255, 0.0)
  As ("APP sensor1")                              as  ByteToRealValue(0x34, Units.volt, 5.0/255, 0.0)
  As ("APP sensor2")                              as  ByteToRealValue(0x35, Units.volt, 5.0/255, 0.0)
  As ("Accel position")                           as  ByteToRealValue(0x37, Units.percent, 100.0/255, 0.0)
  As ("EGR valve opening")                        as  ByteToRealValue(0x38, Units.percent, 100.0/255, 0.0)
  // A factor of 16 gives 16 kPa per count, so byte 100 is 1600 kPa.
  As ("A/C pressure")                             as  ByteToRealValue(0x3a, Units.kpa, 16f, 0.0)
  As ("Fuel temperature")                         as   ByteToIntValue(0x3d, Units.celsius, 1, -40)
  As ("Total injected fuel")                      as  ByteToRealValue(0x3e, LangString("mm³/stroke"), 1f/2, 0.0)
  As ("Barometric pressure")                      as   ByteToIntValue(0x41, Units.kpa)
  // The rail pressure words at 0x42 and 0x44 sit back to back. At 10 kPa per count, 3000 counts is
  // 30000 kPa.
  As ("Fuel rail pressure ")                      as WordToRealValue(0x42, Units.kpa, 10f, 0.0)
  As ("Desired fuel rail pressure")               as WordToRealValue(0x44, Units.kpa, 10f, 0.0)
  As ("Fuel flow actuator")                       as  ByteToRealValue(0x46, Units.percent, 100.0/255, 0.0)
  // Bits 5 and 4 of byte 0x47 together give values 0..3, and the map names all four. Value 2 shows
  // a dash.
  As ("Radiator fan")                             as   BitsMapValue(0x47, Array(5, 4), Map(
                                                     0 -> LangString.off,
                                                     1 -> LangString("Low"),
                                                     2 -> LangString.dash,
                                                     3 -> LangString("High"))
                                                   )
  As ("Fuel filter warning light")                as BitValue(0x67, 0)
  As ("A/F sensor header duty")                   as  ByteToRealValue(0x6a, Units.percent, 100.0/255, 0.0)
  // Factor 4 makes each step of the byte a four-degree change.
  As ("A/F sensor heater temperature")            as   ByteToIntValue(0x6b, Units.celsius, 4, -40)
  As ("IAT2")                                     as   ByteToIntValue(0x6e, Units.celsius, 1, -40)
  // Factor 1/8 gives one eighth of an ampere per count. The -4096 offset equals 32768 × 1/8, the
  // scaled midpoint of a 16-bit word, which lets the reading fall below zero.
  As ("Battery current")                          as WordToRealValue(0x72, Units.A, 1.0f/8, -4096)
}
