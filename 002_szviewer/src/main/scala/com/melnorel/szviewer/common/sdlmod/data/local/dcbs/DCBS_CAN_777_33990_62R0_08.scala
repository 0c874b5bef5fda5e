/*
 * Maps readings for DcbsCANAddress with part numbers 33990-62R0 and 33990-81P0 under the number 8:
 * two voltages, speed, two angle offsets and two detecting distances, each a label paired with a
 * scaled decoder.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.dcbs

import com.melnorel.szviewer.common.address.can.DcbsCANAddress
import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object DCBS_CAN_777_33990_62R0_08 extends SuzukiLocal(DcbsCANAddress, "33990-62R0", "33990-81P0", 8){
	As("Ignition voltage") as ByteToRealValue(0,Units.volt, 0.1, 0)
	As4(Values.BatteryVoltage)      as ByteToRealValue(1, Units.volt, 0.1, 0)
	As4(Values.Speed)               as WordToRealValue(7, Units.kmh, 0.007812619211108568, 0)
	// The vertical and lateral offsets share step 0.05 and -6.35, so they are read on one scale;
	// 6.35 is 127 steps of 0.05.
	As("Vertical offset")          as ByteToRealValue(22, Units.degreeAngle, 0.05, -6.35)
	As("Detecting distance")       as WordToRealValue(23, Units.m, 0.02, 0)
	As("Lateral offset")           as ByteToRealValue(27, Units.degreeAngle, 0.05, -6.35)
	As("Detecting distance (aiming)") as WordToRealValue(52, Units.mm, 0.1, 0)
}
