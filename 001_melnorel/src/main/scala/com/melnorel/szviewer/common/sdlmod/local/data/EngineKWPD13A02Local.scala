/*
 * Lists the readings for the D13A-02 unit, centred on battery sensing and the ISG. Battery
 * temperature, voltage and current, brake stroke, speed and ISG rotation are decoded from bytes or
 * words. Belt-slip flags come from bits 0 to 3 of byte 0x1E. Three two-bit error fields and a
 * calibration bit are packed into byte 0x22.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

import Units._

/** Engine KWP local for D13A-02 only */
object EngineKWPD13A02Local extends Local {
  As( "Battery temperature" )       as ByteToIntValue(0x00, celsius, 1, -40)
  As4( Values.BatteryVoltage )      as WordToRealValue(0x01    , volt, 0.016276371404592965D,  0 )
  // Each count is 0.1 A, shifted by −300. Raw 3000 reads 0 A and raw 0 reads −300 A.
  As( "Battery current" )           as WordToRealValue(0x03, A,    0.1, -300)
  As( "Brake booster vacuum condition")as ByteToRealValue(0x07, kpa, 0.4)
  As( "Brake stroke" )              as WordToRealValue(0x0A, percent,0.09765624475471123)
  As( "Counter for ISG restart" )   as WordToRealValue(0x10    , LangString.empty, 5)
  As( "Brake stroke sensor" )       as ByteToRealValue(0x13, volt, 0.019529411764705885)
  As3( engineTemp )                 as ByteToIntValue(0x14, celsius, 1, -40)
  As4( Values.Speed )               as WordToRealValue(0x15, kmh, 0.125)
  As( "Accel. pos" )                as ByteToRealValue(0x17, percent, 0.39215686274509803)
  As4( Values.EngineRpm )           as WordToRealValue(0x18, rpm, 0.25)
  // Each count is 75 rpm, so raw 40 reads 3000 rpm.
  As( "ISG rotation speed" )        as ByteToIntValue(0x1A, rpm, 75, 0)
  As( "Flag used for validation of Belt slipping" ) as BitValue(0x1E, 0)
  As( "Belt slip judgement func status for assist or generation or regeneration strategy" ) as BitValue(0x1E, 1)
  As( "Belt slip judgement 4 IS status for idle stop inhibit judgement" ) as BitValue(0x1E, 2)
  As( "Belt slip judgement 4 FIXGEN status for fixed generation mode judgement" ) as BitValue(0x1E, 3)

  // The three status fields split byte 0x22 without overlap, as bits 1–0, 3–2 and 5–4, and bit 6
  // holds calibration. Each pair yields a key from 0 to 3, and every key has a label.
  As( "Battery voltage status from battery sensor" ) as BitsMapValue(0x22, Array(1,0), Map(
    0 -> "No error", 1-> "Open circuit error", 2 -> "HW defect", 3->"LIN saturation"
  ))
  As( "Battery current status from battery sensor" ) as BitsMapValue(0x22, Array(3,2), Map(
    0 -> "No error", 1-> "Open circuit error", 2 -> "HW defect (ADC defect)", 3->"LIN saturation (no ADC defect)"
  ))
  As( "Battery temperature status from battery sensor" ) as BitsMapValue(0x22, Array(5,4), Map(
    0 -> "No error", 1-> "-", 2 -> "HW defect (ADC defect)", 3->"LIN saturation (no ADC defect)"
  ))
  // The given pair supplies the two state labels for bit 6 in place of the default wording.
  As( "Battery sensor calibration" ) as BitValue(0x22, 6, LangString("Incomplete") -> LangString("Complete"))
  // The shift of 10.6 V is the reading at raw 0. Each count adds 25 mV, so raw 100 reads 13.1 V.
  As( "ISG regulated voltage" )     as WordToRealValue(0x41, volt, 0.025, 10.600)
  As("Pb battery SOC")              as WordToRealValue(0x43, percent, 1/10d)
  As("Battery at last cranking peak") as WordToRealValue(0x4A, volt, 0.0009765624475471123, 3)
}
