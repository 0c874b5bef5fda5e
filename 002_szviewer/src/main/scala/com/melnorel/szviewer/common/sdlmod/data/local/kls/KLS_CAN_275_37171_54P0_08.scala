/*
 * Maps three shared Values keys to decoders for a KLS unit on the KLS CAN address. Battery voltage
 * comes from a scaled byte, speed from a byte at 20, and engine rpm from a word at 21 with a 0.25
 * factor.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.kls

import com.melnorel.szviewer.common.address.can.KLSCANAddress
import com.melnorel.szviewer.common.lang.Values.{BatteryVoltage, EngineRpm, Speed}
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

/**
 * Both part-number arguments here are the same string.
 */
object KLS_CAN_275_37171_54P0_08 extends SuzukiLocal(KLSCANAddress, "37171-54P0", "37171-54P0", 0x08) {
  As4(BatteryVoltage)    as ByteToRealValue(1, Units.volt, 0.0784313725490196, 0)
  As4(Speed)             as ByteToIntValue (20, Units.kmh, 1, 0)
  As4(EngineRpm)         as WordToRealValue(21, Units.rpm, 0.25, 0)
}
