/*
 * Declares the readings of local record 0x2 for the engine unit. Most are one-byte voltages and
 * percentages whose factors are written as fractions over 255.0, so the full-scale values show in
 * the code. It calls dtcBase(0) before any label, then pairs each label with a converter.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object Engine_KWP_02_Local  extends LocalLocal(0x2) {
    dtcBase(0)
    As("Main throttle sensor").as(ByteToRealValue(8, Units.volt, 5/255.0, 0))
    As("Assist. throttle sensor").as(ByteToRealValue(9, Units.volt, 5/255.0, 0))
    As("Main accelerator sensor").as(ByteToRealValue(10, Units.volt, 5/255.0, 0))
    As("Assist. accelerator sensor").as(ByteToRealValue(11, Units.volt, 5/255.0, 0))
    As("Accelerator position").as(ByteToRealValue(12, Units.percent, 100/255.0, 0))
    As("Throttle target position").as(ByteToRealValue(13, Units.percent, 100/255.0, 0))
    // As3 takes a pair of strings built with s, a short label and a longer one, instead of a
    // single name.
    As3(s("VVT diff") -> s("VVT difference (target-actual)")).as(ByteToRealValue(19, Units.degreeAngle, 90/255.0, -45))
    As("Refrigerant pressure").as(ByteToRealValue(22, Units.kpa, 40, -2000))
    As("Consumption current").as(ByteToRealValue(25, Units.A, 0.5, 0))
    As("Generator control duty").as(ByteToRealValue(26, Units.percent, 100/255.0, 0))
    As("Generator field monitor duty").as(ByteToRealValue(27, Units.percent, 100/255.0, 0))
    As("A/F sensor (Bank 1, Sensor 1)").as(WordToRealValue(29, Units.mA, 1/256.0, -128))
    As("Throttle motor power voltage").as(ByteToRealValue(32, Units.volt, 20/255.0, 0))
    As("A/F sensor (Bank 2, Sensor 1)").as(WordToRealValue(33, Units.mA, 1/256.0, -128))
    // This BitValue has no labels pair, unlike the ISG Equipment entry.
    As("Throttle motor relay signal").as(BitValue(35, 3))
}
