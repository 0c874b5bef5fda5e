/*
 * Defines, through UDSLocal at CgwUDSCANAddress, the readings for part string 33580-78R0: battery
 * voltage from byte 0 with factor 0.1, and the IG1 flag at bit 7 of byte 10.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.cgw

import com.melnorel.szviewer.common.address.can.CgwUDSCANAddress
import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}

object CGW_UDS_751_33580_78R0_00 extends UDSLocal(CgwUDSCANAddress, "33580-78R0", "33580-79R0", 0x1000) {
  Values.BatteryVoltage as ByteToRealValue(0, Units.volt, 0.1, 0)
  "IG1 signal" as BitValue(10, 7)
}
