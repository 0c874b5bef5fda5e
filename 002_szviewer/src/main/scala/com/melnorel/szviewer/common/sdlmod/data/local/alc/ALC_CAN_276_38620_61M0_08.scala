/*
 * Declares one named reading per line inside a SuzukiLocal object built for AlcCANAddress. Battery
 * voltage, leveling actuator and rear height sensor are each read from one byte with a unit and a
 * factor, speed from byte 17, and three switches as single bits. As4 takes a shared Values
 * constant and As a plain label, and .as attaches the decoder.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.alc

import com.melnorel.szviewer.common.address.can.AlcCANAddress
import com.melnorel.szviewer.common.lang.Units.{kmh, mVolt, percent, volt}
import com.melnorel.szviewer.common.lang.Values
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}

object ALC_CAN_276_38620_61M0_08 extends SuzukiLocal(AlcCANAddress, "38620-61M0", "38620-71L0", 8) {
  As4(Values.BatteryVoltage)                           .as(ByteToRealValue(0,  volt   , 0.09799999999999999))
  As("Leveling actuator")                              .as(ByteToRealValue(2,  percent, 0.39199999999999996))
  As("Rear height sensor")                             .as(ByteToRealValue(11, mVolt  , 19.6))
  As4(Values.Speed)                                    .as(ByteToIntValue (17, kmh    , 1))
  As ("Headlight switch")                              .as(BitValue       (25, 0))
  As ("Windshield washer switch")                      .as(BitValue       (26, 0))
  // Byte 26 carries two switch flags, told apart only by bit numbers 0 and 2.
  As ("Headlight cleaner switch")                      .as(BitValue       (26, 2))
}
