/*
 * Declares the layout of tyre-pressure module data as titled decoders over byte positions: a
 * supply voltage, four repeated sensor blocks, vehicle speed and a warning-lamp bit. The two maps
 * turn small bit fields into bilingual labels and are shared by all four blocks.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.tmps

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes4.HexId4BytesValue

/**
 * Sensor n (1 to 4) uses the block from byte 10n: ID at 10n, location 10n+4, temperature 10n+5,
 * pressure 10n+6, acceleration 10n+7, battery status 10n+8; for sensor 3 that is 30, 34, 35, 36,
 * 37, 38.
 */
object TPMS_CAN_00_Local extends LocalLocal(0) {
  /**
   * Read from bits 5, 4 and 3, so a raw value can reach 7 while keys stop at 4.
   */
  val locationMap = Map(
    0 -> LangString("Not located", "Не определено"),
    1 -> LangString("Right-Front", "Передн-Правый"),
    2 -> LangString("Left-Front",  "Передн-Левый"),
    3 -> LangString("Right-Rear",  "Задн-Правый"),
    4 -> LangString("Left-Rear",   "Задн-Левый")
  )

  /**
   * Two bits (5 and 4) give 0 to 3, so each raw value has an entry.
   */
  val batteryStatusMap = Map(
    0 -> LangString("Normal", "Норм."),
    1 -> LangString("Low",    "Понижен."),
    2 -> LangString("? 2"),
    3 -> LangString("? 3")
  )

  Values.BatteryVoltage as ByteToRealValue(0,Units.volt,0.1, 0.0)

  "Air temperature #1" as ByteToIntValue(15,Units.celsius, 1, -50)
  "Air pressure #1"    as ByteToRealValue(16,Units.bar, 0.0137d, 0.0)

  "Air temperature #2" as ByteToIntValue(25,Units.celsius, 1, -50)
  "Air pressure #2"    as ByteToRealValue(26,Units.bar, 0.0137d, 0.0)

  "Air temperature #3" as ByteToIntValue(35,Units.celsius, 1, -50)
  "Air pressure #3"    as ByteToRealValue(36,Units.bar, 0.0137d, 0.0)

  "Air temperature #4" as ByteToIntValue(45,Units.celsius, 1, -50)
  "Air pressure #4"    as ByteToRealValue(46,Units.bar, 0.0137d, 0.0)

  "ID code #1"          as new HexId4BytesValue(10)
  "TPS location #1"     as BitsMapValue(14, Array(5,4,3),locationMap)
  "TPS acceleration #1" as ByteToRealValue(17,Units.G, 0.5d, 0.0)
  "Battery status #1"   as BitsMapValue(18, Array(5,4),batteryStatusMap)

  "ID code #2"          as new HexId4BytesValue(20)
  "TPS location #2"     as BitsMapValue(24, Array(5,4,3),locationMap)
  "TPS acceleration #2" as ByteToRealValue(27,Units.G, 0.5d, 0.0)
  "Battery status #2"   as BitsMapValue(28, Array(5,4),batteryStatusMap)

  "ID code #3"          as new HexId4BytesValue(30)
  "TPS location #3"     as BitsMapValue(34, Array(5,4,3),locationMap)
  "TPS acceleration #3" as ByteToRealValue(37,Units.G, 0.5d, 0.0)
  "Battery status #3"   as BitsMapValue(38, Array(5,4),batteryStatusMap)

  "ID code #4"          as new HexId4BytesValue(40)
  "TPS location #4"     as BitsMapValue(44, Array(5,4,3),locationMap)
  "TPS acceleration #4" as ByteToRealValue(47,Units.G, 0.5d, 0.0)
  "Battery status #4"   as BitsMapValue(48, Array(5,4),batteryStatusMap)

  // Speed comes from a two-byte word at position 80; the lamp state is bit 7 of byte 90.
  Values.Speed as WordToRealValue(80,Units.kmh, 0.007812619211108568, 0.0)

  "Low tire pressure warning light" as BitValue(90,7,States.onBlinkingOff)
}
