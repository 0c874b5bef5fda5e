/*
 * Declares one fixed table of readings for a body control unit at BCMCANAddress. Each statement
 * pairs a label with a decoder: As takes a plain string and As4 takes a shared Values entry. Every
 * decoder names a byte position, and bit decoders also name a bit within that byte. The statements
 * run in source order when the object is first initialised.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bcm

import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.address.can.BCMCANAddress
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.lang.{LangString, Units, Values}

object BCM_CAN_271_36770_61M1_08 extends SuzukiLocal(BCMCANAddress,"36770-61M1","36770-61M0",8) {
  As("Outside temperature") as  ByteToIntValue(0, Units.celsius, 1, -40)

  // 0.0784313725490196 equals 20/255, four times the 5/255 step (0.0196078431372549) used by the
  // sensor and switch voltages below.
  As4(Values.BatteryVoltage) as ByteToRealValue(1, Units.volt, 0.0784313725490196, 0.0)

  As("Auto light sensor") as ByteToRealValue(4, Units.volt, 0.0196078431372549, 0.0)

  As("A/C evaporator temperature") as ByteToIntValue(5, Units.celsius, 1, -40)

  As("Front wiper int. adjust switch") as ByteToRealValue(15, Units.volt, 0.0196078431372549, 0.0)

  As("Driving mode switch") as ByteToRealValue(16, Units.volt, 0.0196078431372549, 0.0)

  As4(Values.Speed) as ByteToIntValue(20, Units.kmh)

  // This is the only entry here read through the two-byte WordToRealValue decoder rather than a
  // one-byte one, starting at position 21.
  As4(Values.EngineRpm) as WordToRealValue(21,Units.rpm, 0.25, 0)

  As("Driver door switch") as BitValue(39, 0)

  As("Passenger door switch") as BitValue(39, 1)

  As("Auto light switch") as BitValue(41, 0)

  As("Front fog light switch") as BitValue(41, 1)

  As("Door key switch (Lock)") as BitValue(44, 0)

  As("Door key switch (Unlock)") as BitValue(44, 1)

  As("Door lock switch") as BitValue(44, 2)

  As("Door unlock switch") as BitValue(44, 3)

  // Like the seatbelt, brake fluid and alarm entries, this one passes its own pair of LangString
  // state labels, while the other bit entries pass only a byte and a bit.
  As("Key remainder switch") as BitValue(45, 7, LangString("KeyIn") -> LangString("Pulled"))

  As("Headlight switch") as BitValue(46, 0)

  As("Tail light switch") as BitValue(46, 1)

  As("Driver seatbelt switch") as BitValue(47, 0, LangString("Fasten") -> LangString("Unfasten"))

  As("Brake fluid level") as BitValue(48, 0, LangString("Low") -> LangString("Normal"))

  As("Parking brake switch") as BitValue(48, 1)

  As("Charge light") as BitValue(48, 2)

  As("Oil pressure switch") as BitValue(48, 3)

  As("A/C switch") as BitValue(48, 4)

  As("Ignition (1) switch") as BitValue(49, 0)

  As("ACC switch") as BitValue(49, 2)

  As("Rear wiper ON switch") as BitValue(50, 0)

  As("Rear wiper INT switch") as BitValue(50, 1)

  As("Rear washer switch") as BitValue(50, 7)

  // Byte 57 is the highest position read by this table.
  As("Security alarm") as BitValue(57, 5, LangString("Active") -> LangString("Disabled"))

}
