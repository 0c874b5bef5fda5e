/*
 * Matches the 33580-78R0 definition except for its first part string, 33580-86R0: both decode
 * battery voltage from byte 0 with factor 0.1 and IG1 from bit 7 of byte 10.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.cgw

import com.melnorel.szviewer.common.address.can.CgwUDSCANAddress
import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}

object CGW_UDS_751_33580_86R0_00 extends UDSLocal(CgwUDSCANAddress, "33580-86R0", "33580-79R0", 0x1000) {
  Values.BatteryVoltage as ByteToRealValue(0, Units.volt, 0.1, 0)
  "IG1 signal" as BitValue(10, 7)
}
