/*
 * Declares the named readouts for one ISG unit on the ISG CAN address, for the two part-number
 * strings passed to SuzukiLocal. Each readout pairs a label with a decoder. Most are single-bit
 * flags made with BitValue and grouped by its first argument. One signed word gives rotation speed
 * in rpm. The As(...) as ... statements take effect only when the object body runs on first
 * access.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.isg

import com.melnorel.szviewer.common.address.can.IsgCANAddress
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.BitValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordSignedToIntValue

object ISG_CAN_715_96100_81P0_01 extends SuzukiLocal(IsgCANAddress, "96100-81P0", "96100-85P1", 0x01) {
  // The value 0 holds only this flag. Group 1 holds the current mode flags, with 5 and 6 left
  // undeclared, and group 2 holds the matching requests.
  As("ISG control mode") as BitValue(0, 1)
  As("Standby mode") as BitValue(1, 0)
  As("Drive preparation mode") as BitValue(1, 1)
  As("Drive mode") as BitValue(1, 2)
  As("Power generation mode") as BitValue(1, 3)
  As("Motor brake") as BitValue(1, 4)
  As("Not ISG control mode") as BitValue(1, 7)

  As("Neutral request") as BitValue(2, 0)
  As("Drive preparation request") as BitValue(2, 1)
  As("Drive request") as BitValue(2, 2)
  As("Power generation request") as BitValue(2, 3)
  As("Motor brake request") as BitValue(2, 4)

  // This is the only signed, two-byte entry in this file, and it starts at 6.
  As("ISG rotation speed") as WordSignedToIntValue(6, Units.rpm, 1, 0)

  // In the overheat flags at 30, bits 0–2 cover the control board and bits 4–6 cover the power
  // MOSFET, with bit 3 undeclared.
  As("Drive inhibition mode (control board overheat)") as BitValue(30, 0)
  As("Power generation limit mode (control board overheat)") as BitValue(30, 1)
  As("Power generation inhibition mode (control board overheat)") as BitValue(30, 2)
  As("Drive inhibition mode (power MOSFET overheat)") as BitValue(30, 4)
  As("Power generation limit mode (power MOSFET overheat)") as BitValue(30, 5)
  As("Power generation inhibition mode (power MOSFET overheat)") as BitValue(30, 6)

  // The value 31 continues the fault flags with bits 0 to 3.
  As("Drive time limit") as BitValue(31, 0)
  As("Field current limit mode (field coil overheat)") as BitValue(31, 1)
  As("Drive and power generation inhibit mode (field coil overheat)") as BitValue(31, 2)
  As("Drive retry error") as BitValue(31, 3)

}
