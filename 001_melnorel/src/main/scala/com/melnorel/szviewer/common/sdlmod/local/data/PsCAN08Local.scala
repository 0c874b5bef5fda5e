/*
 * Maps named readings to positions 7 to 26 of a data record, with scaling factors written as
 * decimal literals. The object extends Local alone, without GeneralData, and puts its two motor
 * drive voltages at 25 and 26, past the flags at 18.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.local.Local

object PsCAN08Local extends Local {
  Values.BatteryVoltage as ByteToRealValue(7, Units.volt, 0.11764705882352941, x = 0)
  "Sensor power supply" as ByteToRealValue(8, Units.volt, 0.02431372549019608, x = 0)

  "Sensor (main) torque" as ByteToRealValue(9, Units.Nm, 0.15313725490196078, -19.6)
  "Sensor (sub) torque" as ByteToRealValue(10, Units.Nm, 0.15313725490196078, -19.6)
  "Control torque" as ByteToRealValue(11, Units.Nm, 0.06125, -7.84)
  "Target motor current" as ByteToRealValue(12, Units.A, 0.2, 0)
  "Measure motor current" as ByteToRealValue(13, Units.A, 0.2, 0)

  // Speed is read here as a real value with factor 1 and offset 0, not as an integer value.
  Values.Speed as ByteToRealValue(14, Units.kmh, 1, 0)

  Values.EngineRpm as ByteToRealValue(16, Units.rpm, 20, 0)

  "Ignition switch" as BitValue(18, 0)
  "System power" as BitValue(18, 1)

  "Fail safe Relay / FET" as BitValue(18, 4)

  "Motor drive voltage (+)" as ByteToRealValue(25, Units.volt, 0.11701960784313725, -5.0)
  "Motor drive voltage (-)" as ByteToRealValue(26, Units.volt, 0.11701960784313725, -5.0)
}
