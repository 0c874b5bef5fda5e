/*
 * Lists the engine measurements read from data record 2 of this unit, one statement per field,
 * each pairing a title with a decoder. The first decoder argument grows by two after each word
 * decoder and by one after each byte decoder (1 to 3, 21 to 23), which fits a byte position. Gaps
 * such as 4 to 6 or 35 to 64 declare nothing. Bit decoders at 30 and 34 pick single flags out of a
 * shared byte.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.{LangString, Titles, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToIntValue, ByteToRealValue}

object Engine_KWP_D13A_02_Local extends LocalLocal(2){
  // Same factor 1 and addend -40 as the engine temperature at position 20.
  As("Battery temperature").as(ByteToIntValue(0, celsius, 1, -40))
  As4(Values.BatteryVoltage).as(WordToRealValue(1, volt, 0.016276371404592965, 0.0))
  As("Battery current").as(WordToRealValue(3, A, 0.1, -300.0))
  As("Brake booster vacuum condition").as(ByteToRealValue(7, kpa, 0.4, 0.0))
  As("Brake stroke").as(WordToRealValue(10, percent, 0.09765624475471123, 0.0))
  // A factor of 5 with an empty unit string, so the count is scaled but shown without a unit.
  As("Counter for ISG restart").as(WordToRealValue(16, LangString.empty, 5, 0.0))
  As("Brake stroke sensor").as(ByteToRealValue(19, volt, 0.019529411764705885, 0.0))
  As3(Titles.engineTemp).as(ByteToIntValue(20, celsius, 1, -40))
  As4(Values.Speed).as(WordToRealValue(21, kmh, 0.125, 0.0))

  As("Accel. pos").as(ByteToRealValue(23, percent, 0.39215686274509803, 0.0))
  As4(Values.EngineRpm).as(WordToRealValue(24, rpm, 0.25, 0.0))
  // Factor 75 makes this byte step in 75 rpm, much coarser than engine rpm at 24 with factor 0.25.
  As("ISG rotation speed").as(ByteToIntValue(26, rpm, 75, 0))
  // Bits 0 to 3 of byte 30 are four separate belt-slip flags; its other bits are not declared.
  As("Flag used for validation of Belt slipping").as(BitValue(30, 0))
  As("Belt slip judgement func status for assist or generation or regeneration strategy").as(BitValue(30, 1))
  As("Belt slip judgement 4 IS status for idle stop inhibit judgement").as(BitValue(30, 2))
  As("Belt slip judgement 4 FIXGEN status for fixed generation mode judgement").as(BitValue(30, 3))
  // Bits 1 and 0 of byte 34 form a code from 0 to 3, and the map labels every code. Current and
  // temperature status use bit pairs 3,2 and 5,4 of the same byte.
  As("Battery voltage status from battery sensor").as(BitsMapValue(34, Array(1, 0), Map(
    0 -> LangString("No error"),
    1 -> LangString("Open circuit error"),
    2 -> LangString("HW defect"),
    3 -> LangString("LIN saturation"),
  )))
  As("Battery current status from battery sensor").as(BitsMapValue(34, Array(3, 2), Map(
    0 -> LangString("No error"),
    1 -> LangString("Open circuit error"),
    2 -> LangString("HW defect (ADC defect)"),
    3 -> LangString("LIN saturation (no ADC defect)"),
  )))
  As("Battery temperature status from battery sensor").as(BitsMapValue(34, Array(5, 4), Map(
    0 -> LangString("No error"),
    1 -> LangString("-"),
    2 -> LangString("HW defect (ADC defect)"),
    3 -> LangString("LIN saturation (no ADC defect)"),
  )))
  // Bit 6 of the same status byte, shown with its own pair of labels.
  As("Battery sensor calibration").as(BitValue(34, 6, LangString("Incomplete") -> LangString("Complete")))

  // The non-zero addend 10.6 means a raw zero does not read as 0 volts.
  As("ISG regulated voltage").as(WordToRealValue(65, volt, 0.025, 10.6))
  As("Pb battery SOC").as(WordToRealValue(67, percent, 0.1, 0.0))
  As("Battery at last cranking peak").as(WordToRealValue(74, volt, 0.0009765624475471123,3.0))
}
