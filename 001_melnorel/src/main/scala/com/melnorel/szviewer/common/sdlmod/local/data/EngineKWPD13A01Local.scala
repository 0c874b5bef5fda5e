/*
 * Lists the readings for the D13A-01 unit without mixing in the shared data tables. Switch and
 * relay flags come from single bits of bytes 0x14 to 0x1C. Analog values come from bytes or words
 * decoded as raw × factor + shift. Two bits of byte 0x47 are mapped to radiator fan speed labels.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

import Units._

/** Engine KWP local for D13A-01 only */
object EngineKWPD13A01Local extends Local {
  // BitValue takes the byte offset, then a bit number counted from 0. When a third argument is
  // given, it supplies the two state labels shown for that bit.
  As3(s("Ignition") -> s("Ignition switch")) as BitValue(0x14,0x00)
  As("Main relay")     as BitValue(0x14,0x01)
  As("Fuel pump")      as BitValue(0x14,0x02,States.activeInactive)
  As3(s("Oil pressure") -> s("Oil pressure switch"))  as BitValue(0x14,0x05)
  // As3 pairs a short title with a longer description. Both strings are kept as written.
  As3(s("Clossed throttle") -> s("Closed throttle position"))  as BitValue(0x15,0x01)

  As3(s("EGR") -> s("EGR value"))    as BitValue(0x15,0x07)
  As3(s("Glow indicator") -> s("Glow indicator light"))    as BitValue(0x16,0x00)
  As("Glow plug")      as BitValue(0x16,0x01)
  As("MIL")            as BitValue(0x18,0x00)

  As3(s("A/C compressor") -> s("A/C compressor relay"))  as BitValue(0x1A,0x00)
  As("A/C switch")        as BitValue(0x1A,0x01)

  As("Brake light switch")  as BitValue(0x1C,0x03)
  As("Brake switch")  as BitValue(0x1C,0x04)
  As("Clutch switch")  as BitValue(0x1C,0x05)

  As4(Values.BatteryVoltage)  as ByteToRealValue(0x1E,volt,0.1)

  As4(Values.EngineRpm)  as WordToRealValue(0x1F,rpm,0.25)

  As("Desired idle")  as ByteToRealValue(0x24,rpm, 12.501960784313725)

  As4(Values.Speed)             as ByteToIntValue(0x25,kmh)
  // Celsius bytes use factor 1 and a shift of −40. Raw 0 shows −40 °C and raw 130 shows 90 °C.
  As3(engineTemp)        as ByteToIntValue(0x29         ,celsius,  1,-40)
  As("IAT1")            as ByteToIntValue(0x2B         ,celsius,  1,-40)
  As("MAF")             as WordToRealValue(0x2E        ,gPerS ,  1/100d)
  As("MAP")             as ByteToIntValue(0x31,kpa          )
  As3(s("Boost solenoid") -> s("Boost pressure control solenoid valve duty"))  as ByteToRealValue(0x33, percent, 100/255d)
  As("APP sensor1")     as ByteToRealValue(0x34,volt   ,  1/51d)
  As("APP sensor2")     as ByteToRealValue(0x35,volt   ,  1/51d)
  As("Accel position")  as ByteToRealValue(0x37,percent, 100/255d)
  As("EGR valve opening")  as ByteToRealValue(0x38,percent, 100/255d)
  // 4000/250 gives 16 kPa per count, so raw 250 reads 4000 kPa.
  As("A/C pressure")    as ByteToRealValue(0x3A,kpa    , 4000/250d,  0)
  As("Fuel temperature")     as ByteToIntValue(0x3D    ,celsius,  1, -40)
  As("Total injected fuel")  as ByteToRealValue(0x3E,"mm³/stroke", 0.5)
  As("Barometric pressure")  as ByteToIntValue(0x41, kpa)
  As("Fuel rail pressure ")  as WordToRealValue(0x42, kpa, 10)
  As("Desired fuel rail pressure") as WordToRealValue(0x44, kpa, 10)
  As("Fuel flow actuator")     as ByteToRealValue(0x46, percent, 100/255d)
  // Bits 5 and 4 form a key from 0 to 3. All four keys are mapped, and 2 shows as a dash.
  As("Radiator fan")           as BitsMapValue(0x47,Array(5,4),Map(
    0 -> LangString.off, 1 -> "Low", 2-> LangString.dash, 3 ->"High"
  ))
  As("Fuel filter warning light") as BitValue(0x67, 0)
  As("A/F sensor header duty") as ByteToRealValue(0x6A, percent, 100/255d)
  // Factor 4 with a shift of −40 gives four degrees per count, so raw 50 reads 160 °C.
  As("A/F sensor heater temperature") as ByteToIntValue(0x6B, celsius, 4, -40)
  As("IAT2")                   as ByteToIntValue(0x6E,celsius,  1,-40)
  // A word in 1/8 A steps, shifted by −4096. Raw 32768 reads 0 A and raw 0 reads −4096 A.
  As("Battery current")        as WordToRealValue(0x72, A, 0.125, -4096)
}
