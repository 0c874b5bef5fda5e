/*
 * Describes a SuzukiLocal record on AlcCANAddress whose last constructor argument, 8, matches the
 * object name's suffix. Each As or As4 call in the object body pairs a label with a decoder
 * positioned at a byte index, and all of them run when the object is first initialized.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.alc

import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.sdlmod.address.AlcCANAddress
import com.melnorel.szviewer.common.sdlmod.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, ByteToIntValue, ByteToRealValue}

object ALC_CAN_276_38620_62R1_08 extends SuzukiLocal(AlcCANAddress, "38620-62R1", "38620-54P0", 8) {
  As4(Values.BatteryVoltage).as(new ByteToRealValue(0, Units.volt, 0.09799999999999999, 0))
  As("Leveling actuator").as(new ByteToRealValue(2, Units.percent, 0.39199999999999996, 0))
  As("Rear height sensor").as(new ByteToRealValue(11, Units.mVolt, 19.6, 0))
  As4(Values.Speed).as(new ByteToIntValue(17, Units.kmh, 1, 0))
  // These three flags all read byte 25 and differ only in the second argument (0, 6, 7). Only the
  // two circuit flags pass their own pair of state labels.
  As("Headlight switch").as(new BitValue(25, 0))
  As("Right side headlight circuit open").as(new BitValue(25, 6, LangString("Detection") -> LangString("Nondetection")))
  As("Left side headlight circuit open").as(new BitValue(25, 7, LangString("Detection") -> LangString("Nondetection")))
}
