/*
 * Maps the raw bytes of local record 0x08 to labelled readings. Each statement in the object body
 * pairs a label with a decoder fixed at a byte position: a single byte, a two-byte word, or chosen
 * bits. The readings cover battery voltage, lidar distances and intensities, attitude angles and
 * status flags.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.mfl

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object MFL_CAN_08_Local extends LocalLocal(0x08) {
  As4(Values.BatteryVoltage)                   as new ByteToRealValue(0, Units.volt, 0.1, 0)
  // The word decoders start two bytes apart, at 10, 12 and 14, so each distance has its own two
  // bytes. The intensity bytes begin right after, at 16.
  As("Lidar center beam distance")             as new WordToRealValue( 10, Units.mm     , 1.0, 0)
  As("Lidar left beam distance")               as new WordToRealValue( 12, Units.mm     , 1.0, 0)
  As("Lidar right beam distance")              as new WordToRealValue( 14, Units.mm     , 1.0, 0)
  As("Lidar center beam reflection intensity")    as new ByteToIntValue(16)
  As("Lidar left beam reflection intensity")      as new ByteToIntValue(17)
  As("Lidar right beam reflection intensity")     as new ByteToIntValue(18)
  As("Detecting distance")                     as new WordToRealValue( 25, Units.m      , 1/16.0,        0)
  // Factor 1/1000 with shift -32.768 spans 32768 × 0.001 either side of zero. When the word is
  // scaled and then shifted, raw 32768 gives 0° and raw 0 gives -32.768°.
  As("Roll angle")                             as new WordToRealValue( 40, Units.degreeAngle, 1/1000.0, -32.768)
  As("Pitch angle")                            as new WordToRealValue( 42, Units.degreeAngle, 1/1000.0, -32.768)
  As("Yaw angle")                              as new WordToRealValue( 44, Units.degreeAngle, 1/1000.0, -32.768)
  As("High beam assist inspection mode")       as new BitValue(80, 1, States.onOff)
  As("Aiming mode status")                     as new BitValue(80, 2, States.onOff)
  As("Aiming completion status")               as new BitValue(80, 7, States.compliedWith)
  // `swap` reverses the onOff pair, so these bits of byte 81 list their labels in the opposite
  // order from the onOff flags of byte 80.
  As("Lane departure warning system")          as new BitValue(81, 2, States.onOff swap)
  As("Dual sensor brake support system")       as new BitValue(81, 3, States.onOff swap)
  As("High beam assist recommendation")        as new BitValue(83, 3, LangString("Low beam") -> LangString("Hi Beam"))
  As("Running compensation status")            as new BitValue(83, 6, States.onOff)
  As("Running compensation complete status")   as new BitValue(83, 7, States.compliedWith)
  /**
   * Bits 3 and 2 can form only four codes, and this map has an entry for each of 0 to 3, so every
   * camera condition read has a label.
   */
  val conditionMap = Map(
    0 -> LangString("OK"),
    1 -> LangString("NG1"),
    2 -> LangString("NG2"),
    3 -> LangString("NG3"),
  )
  As("Camera condition")                       as new BitsMapValue(84,Array(3,2),conditionMap)
  /**
   * One shared pair labels all three condition bits of byte 84.
   */
  val ngState = LangString("NG") -> LangString("OK")
  As("Lidar condition")                        as new BitValue(84, 5, ngState)
  As("Temperature condition")                  as new BitValue(84, 6, ngState)
  As("Voltage condition")                      as new BitValue(84, 7, ngState)
}
