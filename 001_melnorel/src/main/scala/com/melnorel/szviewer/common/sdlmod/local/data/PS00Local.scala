/*
 * Maps named readings to positions 7 to 18 of a data record, each with a unit and, for real
 * values, a factor and offset. The `as` statements run in source order when the object is first
 * initialized, and four flags share position 18.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, ByteToIntValue, ByteToRealValue}

object PS00Local extends Local with GeneralData {
  // 30D keeps the division in Double, because integer 30 / 255 would be 0.
  Values.BatteryVoltage as ByteToRealValue(7, Units.volt, 30D / 255, 0)

  "TQS power supply" as ByteToRealValue(8, Units.volt, 30D / 255, 0)

  "TQS main torque" as ByteToRealValue(9, Units.Nm, 0.074, -0.074 * 128)
  "TQS sub torque" as ByteToRealValue(10, Units.Nm, 0.074, -0.074 * 128)
  "Assist torque" as ByteToRealValue(11, Units.Nm, 0.074, -0.074 * 128)
  "Motor current (target/control)" as ByteToRealValue(12, Units.A, 573D / 2550, 0)
  "Motor current (measured/monitor)" as ByteToRealValue(13, Units.A, 573D / 2550, 0)

  Values.Speed as ByteToIntValue(14, Units.kmh)

  Values.EngineRpm as ByteToRealValue(16, Units.rpm, 20, 0)

  "Motor drive voltage" as ByteToRealValue(17, Units.volt, 30D / 255, -5)

  "Ignition switch" as BitValue(18, 0)
  "System power" as BitValue(18, 1)

  "TSQ (torque sensor)" as BitValue(18, 5)
  "Fail safe FET" as BitValue(18, 6)
}
