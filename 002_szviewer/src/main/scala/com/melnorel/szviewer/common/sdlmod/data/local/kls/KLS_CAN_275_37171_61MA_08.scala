/*
 * Maps the shared battery voltage, speed and engine rpm keys to decoders for a KLS unit on the KLS
 * CAN address.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.kls

import com.melnorel.szviewer.common.address.can.KLSCANAddress
import com.melnorel.szviewer.common.lang.Values.{BatteryVoltage, EngineRpm, Speed}
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

/**
 * The decoder list matches the 37171-54P0 object line for line, and only the part-number strings
 * differ, so a layout change belongs in both.
 */
object KLS_CAN_275_37171_61MA_08 extends SuzukiLocal(KLSCANAddress, "37171-61MA", "37171-61MA", 0x08) {
  As4(BatteryVoltage)    as ByteToRealValue(1, Units.volt, 0.0784313725490196, 0)
  As4(Speed)             as ByteToIntValue (20, Units.kmh, 1, 0)
  As4(EngineRpm)         as WordToRealValue(21, Units.rpm, 0.25, 0)
}
