/*
 * Describes a SuzukiLocal record on DcbsCANAddress whose last argument is 8. It pairs each label
 * with a byte or word decoder starting at the given index. Word decoders begin at indices 7, 23
 * and 52.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.dcbs

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.address.DcbsCANAddress
import com.melnorel.szviewer.common.sdlmod.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToRealValue, WordToRealValue}

object DCBS_CAN_777_33990_62R0_08 extends SuzukiLocal(DcbsCANAddress, "33990-62R0", "33990-81P0", 8) {
  As("Ignition voltage").as(new ByteToRealValue(0, Units.volt, 0.1, 0))
  As4(Values.BatteryVoltage).as(new ByteToRealValue(1, Units.volt, 0.1, 0))
  As4(Values.Speed).as(new WordToRealValue(7, Units.kmh, 0.007812619211108568, 0))
  // The two angle offsets at bytes 22 and 27 use the same factor, 1/20.0, and shift, -6.35, so
  // they decode alike.
  As("Vertical offset").as(new ByteToRealValue(22, Units.degreeAngle, 1 / 20.0, -6.35))
  As("Detecting distance").as(new WordToRealValue(23, Units.m, 1 / 50.0, 0))
  As("Lateral offset").as(new ByteToRealValue(27, Units.degreeAngle, 1 / 20.0, -6.35))
  As("Detecting distance (aiming)").as(new WordToRealValue(52, Units.mm, 1 / 10.0, 0))
}
