/*
 * Pairs each labelled reading of the local block that LocalLocal receives as 0x1 with a decoder
 * built from a byte position. Single-byte readers cover bytes 0 to 36, and two WordToRealValue
 * readers start at 37 and 39. Bytes 4, 5, 31 and 35 are split into bit flags, so one byte feeds
 * several labels.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bmu

import com.melnorel.szviewer.common.lang.{States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object BMU_CAN_01_Local extends LocalLocal(0x1) {
  "Pb+ Voltage" as ByteToRealValue(0, Units.volt, 0.09374901960784313, 0)
  "IGS+ Voltage" as ByteToRealValue(1, Units.volt, 0.09374901960784313, 0)
  "PBDC Voltage" as ByteToRealValue(2, Units.volt, 0.09374901960784313, 0)
  "BPIN Voltage" as ByteToRealValue(3, Units.volt, 0.09374901960784313, 0)
  "ACC Relay Status" as BitValue(4, 0)
  "IG1 Relay Status" as BitValue(4, 1)
  "Relay 2P Status" as BitValue(5, 0)
  "Relay 3P Status" as BitValue(5, 1)
  "Relay 2S Status" as BitValue(5, 2)
  "Relay 3S Status" as BitValue(5, 3)
  "Li-Ion Battery Current" as ByteToRealValue(6, Units.A, 1.5f, -190)
  "Relay 2P Current" as ByteToRealValue(7, Units.A, 1.4980392156862745, -134)
  "Relay 3P Current" as ByteToRealValue(8, Units.A, 1.5f, -190)
  "Relay 2S Current" as ByteToRealValue(9, Units.A, 0.75f, -100)
  "Relay 3S Current" as ByteToRealValue(10, Units.A, 0.75f, -100)
  "Li-Ion Battery Voltage" as ByteToRealValue(23, Units.volt, 0.09374901960784313, 0)
  "Li-Ion Battery SOC" as ByteToRealValue(24, Units.percent,  127f/254f, 0)
  "Li-Ion Battery Temperature" as ByteToIntValue(25, Units.celsius, 1, -40)
  "A-Stop Permission"  as BitValue(31, 0, States.trueFalse)
  "Li-Ion Battery Charge Request" as BitValue(31, 2, States.trueFalse)
  "Motor Assist Permission" as BitValue(31, 4, States.trueFalse)
  "Relay 2P Request"  as BitValue(35, 2)
  "Relay 3P Request"  as BitValue(35, 3)
  "Relay 2S Request"  as BitValue(35, 4)
  "Relay 3S Request"  as BitValue(35, 5)
  // Uses the shared Values key rather than a string label, with the same 0.09374901960784313
  // factor as every other voltage reading here.
  Values.BatteryVoltage as ByteToRealValue(36, Units.volt, 0.09374901960784313, 0)
  Values.EngineRpm as WordToRealValue(37, Units.rpm, 0.25f, 0)
  // The factor 1f/0x80 works out to 1/128, or 0.0078125. Starting at 39, two after the word at 37,
  // keeps the two word readings from sharing bytes.
  Values.Speed as WordToRealValue(39, Units.kmh, 1f/0x80, 0)
}
