/*
 * Describes the UDS readings of the unit at AlhUDSCANAddress for parts 38885-78R0 and 38885-77R0:
 * battery voltage and speed, six switch flags from byte 21, and two transmission codes from bytes
 * 22 and 23 mapped to names.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.fwd

import com.melnorel.szviewer.common.address.can.AlhUDSCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object ALH_UDS_772_38885_78R0_00 extends UDSLocal(AlhUDSCANAddress, "38885-78R0", "38885-77R0", 4096) {
  As4(Values.BatteryVoltage).as(ByteToRealValue(0, Units.volt, 0.1, 0))
  As4(Values.Speed).as(WordToRealValue(2, Units.kmh, 0.007812619211108568, 0))
  // Byte 21 holds the switch flags; bits 3 and 6 are not read here.
  As("4WD switch").as(BitValue(21, 0))
  As("4WD-L switch").as(BitValue(21, 1))
  As("Vacuum switch").as(BitValue(21, 2))
  As("VSV1 switch").as(BitValue(21, 4))
  As("VSV2 switch").as(BitValue(21, 5))
  As("Ignition switch").as(BitValue(21, 7))
  // Bits 2, 1 and 0 of byte 22 form a code from 0 to 7; codes 1 and 5 both name CVT.
  As("Transmission").as(BitsMapValue(22, Array(2, 1, 0),
    Map(0 -> LangString("MT"),
      1 -> LangString("CVT"),
      2 -> LangString("4AT"),
      3 -> LangString("5AT"),
      4 -> LangString("6AT"),
      5 -> LangString("CVT"),
      6 -> LangString("AMT"),
      7 -> LangString("DCT")
    )))
  As("Transmission state").as(BitsMapValue(23, Array(2, 1, 0),
    Map(0 -> LangString("Undetermined"),
      1 -> LangString("MT"),
      2 -> LangString("4AT")
    )))

}
