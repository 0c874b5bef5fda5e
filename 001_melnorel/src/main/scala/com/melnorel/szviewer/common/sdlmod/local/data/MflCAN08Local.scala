/*
 * Lists the decoded signals of one CAN data block as labelled entries. Each entry binds a string
 * label, or the As4 label built from Values, to a decoder with `as`. Numeric decoders take a
 * position, unit, factor and addend; flag decoders take a position, bit index and state pair, and
 * two flags apply `swap` to reverse the onOff pair. The entries are statements in the object body,
 * so they run in source order when the object is first initialised.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

object MflCAN08Local extends Local {
  // The roll, pitch and yaw addend below, -32.768, is 0.001 times -32768, the same factor applied
  // to half of an unsigned 16-bit count.
  As4(Values.BatteryVoltage)                                 as ByteToRealValue(0, Units.volt, 0.1, 0)
  "Lidar center beam distance"                               as WordToRealValue(10, Units.mm, 1, 0)
  "Lidar left beam distance"                                 as WordToRealValue(12, Units.mm, 1, 0)
  "Lidar right beam distance"                                as WordToRealValue(14, Units.mm, 1, 0)
  "Lidar center beam reflection intensity"                   as ByteToIntValue(16)
  "Lidar left beam reflection intensity"                     as ByteToIntValue(17)
  "Lidar right beam reflection intensity"                    as ByteToIntValue(18)
  "Detecting distance"                                       as WordToRealValue(25, Units.m, 0.0625, 0)
  "Roll angle"                                               as WordToRealValue(40, Units.degreeAngle, 0.001, -32.768)
  "Pitch angle"                                              as WordToRealValue(42, Units.degreeAngle, 0.001, -32.768)
  "Yaw angle"                                                as WordToRealValue(44, Units.degreeAngle, 0.001, -32.768)
  "High beam assist inspection mode"                         as BitValue(80, 1, States.onOff)
  "Aiming mode status"                                       as BitValue(80, 2, States.onOff)
  "Aiming completion status"                                 as BitValue(80, 7, States.compliedWith)
  "Lane departure warning system"                            as BitValue(81, 2, States.onOff swap)
  "Dual sensor brake support system"                         as BitValue(81, 3, States.onOff swap)
  "High beam assist recommendation"                          as BitValue(83, 3, "Low beam" -> "Hi Beam")
  "Running compensation status"                              as BitValue(83, 6, States.onOff)
  "Running compensation complete status"                     as BitValue(83, 7, States.compliedWith)
  /**
   * Keys 0 to 3 are exactly the values two bits can hold, so every reading of the bit positions 3
   * and 2 in byte 84 below finds a label.
   */
  val conditionMap:Map[Int,LangString] = Map(
    0 -> "OK",
    1 -> "NG1",
    2 -> "NG2",
    3 -> "NG3"
  )
  "Camera condition"                                         as BitsMapValue(84, Array(3,2),conditionMap)
  /**
   * Shared by the three condition flags of byte 84 below, with NG written first, in the same
   * first/second order as the "Low beam" -> "Hi Beam" pair above.
   */
  val ngState: (LangString, LangString) = "NG" -> "OK"
  "Lidar condition"                                          as BitValue(84, 5, ngState)
  "Temperature condition"                                    as BitValue(84, 6, ngState)
  "Voltage condition"                                        as BitValue(84, 7, ngState)
}
