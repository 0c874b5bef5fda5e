/*
 * Lists the readings for the part-number strings "38620-62R1" and "38620-54P0" on AlcCANAddress.
 * It has a byte-0 voltage, a byte-2 actuator percent, byte-11 sensor millivolts, a byte-17 speed
 * and a byte-25 headlight switch bit, plus two circuit-open flags.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.alc

import com.melnorel.szviewer.common.address.can.AlcCANAddress
import com.melnorel.szviewer.common.lang.Units.{kmh, mVolt, percent, volt}
import com.melnorel.szviewer.common.lang.{LangString, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}

object ALC_CAN_276_38620_62R1_08 extends SuzukiLocal(AlcCANAddress, "38620-62R1", "38620-54P0", 8) {
  As4(Values.BatteryVoltage)                           .as(ByteToRealValue(0,  volt   , 0.09799999999999999))
  As("Leveling actuator")                              .as(ByteToRealValue(2,  percent, 0.39199999999999996))
  As("Rear height sensor")                             .as(ByteToRealValue(11, mVolt  , 19.6))
  As4(Values.Speed)                                    .as(ByteToIntValue (17, kmh    , 1))
  As ("Headlight switch")                              .as(BitValue       (25, 0))

  // Byte 25 now packs three flags: bit 0 is the switch and bits 6 and 7 are the right and left
  // open-circuit checks. Each check passes a Detection -> Nondetection label pair as a third
  // argument.
  As("Right side headlight circuit open")              .as(BitValue       (25, 6, LangString("Detection") -> LangString("Nondetection")))
  As("Left side headlight circuit open")               .as(BitValue       (25, 7, LangString("Detection") -> LangString("Nondetection")))
}
