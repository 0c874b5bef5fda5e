/*
 * Declares the 0x00 LocalLocal block for the CAN ABS variant. Its ABSData reads the same wheel
 * speed and G sensor positions as the KWP 0x00 block but carries no brake signal. Its fields and
 * further sensors are listed as rows, some under plain English titles instead of Titles or Values
 * entries.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.abs

import com.melnorel.szviewer.common.lang.{Units, Titles, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ABSData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.{BooleanValue, NoneBooleanValue}

object ABS_CAN_00_Local extends LocalLocal(0x00) {
  val abs = new ABSData {
    override val frontRight = new ByteToIntValue(7, Units.kmh);
    override val frontLeft = new ByteToIntValue(8, Units.kmh);
    override val rearRight = new ByteToIntValue(9, Units.kmh);
    override val rearLeft = new ByteToIntValue(10, Units.kmh);
    override val gSensor = new ByteToRealValue(11, Units.G, 0.02, -2.56)
    // braking is a def returning NoneBooleanValue, so users of absDataOpt get no brake state. No
    // braking row is registered either, and position 15 is not read.
    override def braking: BooleanValue = NoneBooleanValue
  }

  override val absDataOpt: Option[ABSData] = Some(abs)

  dtcBase(0x0000)

  As3(Titles.frontRight) as abs.frontRight
  As3(Titles.frontLeft) as abs.frontLeft
  As3(Titles.rearRight) as abs.rearRight
  As3(Titles.rearLeft) as abs.rearLeft
  As3(Titles.gSensor) as abs.gSensor

  As4(Values.BatteryVoltage) as new ByteToRealValue(12, Units.volt, 0.0784313725490196, 0.0)
  As("Pump motor voltage") as new ByteToRealValue(13, Units.volt, 0.0803921568627451, 0.0)
  As("Steering angle offset") as new ByteToRealValue(14, Units.degreeAngle, 0.5, -64.0)
  As("Brake booster pressure sensor") as new ByteToRealValue(16, Units.kpa, 0.5, 0.0)
  As("Master cylinder pressure") as new ByteToRealValue(17, Units.mpa, 0.1, -2.0)
  As("G sensor (lateral)") as new ByteToRealValue(18, Units.G, 0.02, -2.56)
  // The two WordToRealValue entries start at 19 and 22, after the single-byte entries ending at
  // 18.
  As("Yaw rate sensor") as new WordToRealValue(19, Units.degreeS, 0.05, -1638.4)

  As4(Values.EngineRpm) as new WordToRealValue(22, Units.rpm, 0.25, 0.0)
}
