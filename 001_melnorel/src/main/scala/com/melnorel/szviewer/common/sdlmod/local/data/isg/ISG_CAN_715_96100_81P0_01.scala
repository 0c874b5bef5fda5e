/*
 * Declares one decoding table for the ISG data read over CAN, pairing each text label with a value
 * located by byte and bit, or by an lsb position for the one word value. The entries are
 * registered through As(...).as(...) calls in the object body, so they run once, in listed order,
 * when the object is first initialized. The constructor hands SuzukiLocal the address object, two
 * code strings and the number 1.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.isg

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.address.IsgCANAddress
import com.melnorel.szviewer.common.sdlmod.local.{SuzukiLocal, value}

object ISG_CAN_715_96100_81P0_01 extends SuzukiLocal(IsgCANAddress, "96100-81P0", "96100-85P1", 1) {
  // Byte 0 contributes only bit 1; every other flag sits in bytes 1, 2, 30 or 31.
  As   ("ISG control mode"                                         ). as(value.BitValue        (byte = 0, bit = 1))
  // Byte 1 maps bits 0 to 4 and bit 7 as modes; bits 5 and 6 are left unmapped.
  As   ("Standby mode"                                             ). as(value.BitValue        (byte = 1, bit = 0))
  As   ("Drive preparation mode"                                   ). as(value.BitValue        (byte = 1, bit = 1))
  As   ("Drive mode"                                               ). as(value.BitValue        (byte = 1, bit = 2))
  As   ("Power generation mode"                                    ). as(value.BitValue        (byte = 1, bit = 3))
  As   ("Motor brake"                                              ). as(value.BitValue        (byte = 1, bit = 4))
  As   ("Not ISG control mode"                                     ). as(value.BitValue        (byte = 1, bit = 7))
  // Byte 2 request bits follow the byte 1 mode order, e.g. bit 3 is power generation in both.
  As   ("Neutral request"                                          ). as(value.BitValue        (byte = 2, bit = 0))
  As   ("Drive preparation request"                                ). as(value.BitValue        (byte = 2, bit = 1))
  As   ("Drive request"                                            ). as(value.BitValue        (byte = 2, bit = 2))
  As   ("Power generation request"                                 ). as(value.BitValue        (byte = 2, bit = 3))
  As   ("Motor brake request"                                      ). as(value.BitValue        (byte = 2, bit = 4))
  // The only multi-byte entry: a signed word at lsb 6 in rpm, with ratio 1 and offset 0 given
  // explicitly.
  As   ("ISG rotation speed"                                       ). as(value.WordSignedToIntValue(lsb = 6, Units.rpm, ratio = 1, offset = 0))
  // Byte 30 splits by heat source, with bits 0 to 2 for the control board and bits 4 to 6 for the
  // power MOSFET; bit 3 is unmapped.
  As   ("Drive inhibition mode (control board overheat)"         ). as(value.BitValue        (byte = 30, bit = 0))
  As   ("Power generation limit mode (control board overheat)"   ). as(value.BitValue        (byte = 30, bit = 1))
  As   ("Power generation inhibition mode (control board overheat)"). as(value.BitValue      (byte = 30, bit = 2))
  As   ("Drive inhibition mode (power MOSFET overheat)"          ). as(value.BitValue        (byte = 30, bit = 4))
  As   ("Power generation limit mode (power MOSFET overheat)"    ). as(value.BitValue        (byte = 30, bit = 5))
  As   ("Power generation inhibition mode (power MOSFET overheat)"). as(value.BitValue       (byte = 30, bit = 6))
  As   ("Drive time limit"                                         ). as(value.BitValue        (byte = 31, bit = 0))
  As   ("Field current limit mode (field coil overheat)"         ). as(value.BitValue        (byte = 31, bit = 1))
  As   ("Drive and power generation inhibit mode (field coil overheat)").as(value.BitValue   (byte = 31, bit = 2))
  As   ("Drive retry error"                                        ). as(value.BitValue        (byte = 31, bit = 3))
}
