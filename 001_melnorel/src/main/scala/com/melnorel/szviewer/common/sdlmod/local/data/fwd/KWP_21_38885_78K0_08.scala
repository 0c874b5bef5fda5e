/*
 * Binds named readouts for one local data block, each to a decoder that reads a given byte index:
 * speed, actuator and motor positions mapped to mode labels, battery voltage, switch and activity
 * bits, and buzzer state. The calls run in the object's body, so they take effect when the object
 * is first used.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.fwd

import com.melnorel.szviewer.common.lang.LangString.mapEng
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.data.GeneralData
import com.melnorel.szviewer.common.sdlmod.local.value._

object KWP_21_38885_78K0_08 extends Local with GeneralData {

  dtcBase(0)

  Speed
    .as(ByteToIntValue(7, kmh))

  "Actuator position".as(MapValue(15, mapEng(Map(
    0 → "4HL",
    1 → "4HL-N",
    2 → "4H",
    3 → "4H-N",
    4 → "N",
    5 → "N-4LL",
    6 → "4LL"
  ))))

  "Motor position".as(MapValue(16, mapEng(Map(
    0 → "4HL",
    1 → "4H",
    2 → "4LL",
    3 → "N"
  ))))

  // The factor equals 20/255, and the last argument is 0.
  BatteryVoltage
    .as(ByteToRealValue(17, volt, 0.0784313725490196, 0))

  "N-4L switch".as(BitValue(31, 0))
  "Diff lock switch".as(BitValue(31, 1))
  "Mode switch-1".as(BitValue(31, 5))
  "Mode switch-2".as(BitValue(31, 6))
  "Mode switch-3".as(BitValue(31, 7))
  "Neutral".as(BitValue(32, 0))
  "ABS activity".as(BitValue(32, 4))
  "ESP activity".as(BitValue(32, 5))
  "Buzzer".as(MapValue(34, mapEng(Map(0 → "Off", 1 → "N", 2 → "Error"))))
}
