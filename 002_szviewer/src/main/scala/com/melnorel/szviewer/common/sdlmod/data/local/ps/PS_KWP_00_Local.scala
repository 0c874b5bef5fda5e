/*
 * Declares the byte layout of a power steering data record as one object. Each statement in the
 * body pairs a label with a one-byte decoder at a fixed byte position, from byte 7 through the
 * flag bits of byte 18.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ps

import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}

object PS_KWP_00_Local extends LocalLocal(0) {
    As4(BatteryVoltage) as new ByteToRealValue(7, volt, 30d/255, 0d)
    As("TQS power supply") as new ByteToRealValue(8, volt, 30d/255, 0d)
    // The three torque readings at bytes 9 to 11 share one factor and one negative offset, so all
    // three are decoded on the same scale.
    As("TQS main torque") as new ByteToRealValue(9, Nm, 0.074, -9.472d)
    As("TQS sub torque") as new ByteToRealValue(10, Nm, 0.074, -9.472d)
    As("Assist torque") as new ByteToRealValue(11, Nm, 0.074, -9.472d)
    As("Motor current (target/control)") as new ByteToRealValue(12, A, 0.22470588235294117, 0d)
    As("Motor current (measured/monitor)") as new ByteToRealValue(13, A, 0.22470588235294117, 0d)
    As4(Speed) as ByteToIntValue(14, kmh)
    // skip B15
    As4(EngineRpm) as new ByteToRealValue(16, rpm, 20d, 0d)
    As("Motor drive voltage") as new ByteToRealValue(17, volt, 30d/255, -5d)
    As("Ignition switch") as BitValue(18, 0)
    As("System power") as BitValue(18, 1)
    // skip B18_2
    // skip B18_3
    // skip B18_4
    As("TSQ (torque sensor)") as BitValue(18, 5)
    As("Fail safe FET") as BitValue(18, 6)
    // skip B18_7
}
