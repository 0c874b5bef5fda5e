/*
 * Describes local data block 8 of a body control unit with DTC base 0, vehicle speed in km/h from
 * byte 7, and switch and lamp states packed into bytes 20 to 22. Each statement pairs a display
 * label with a value object that reads one byte offset, one bit or a group of bits from the block.
 * Bytes 20 and 21 each hold several fields, so neighbouring entries read different bits of the
 * same byte.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bcm

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToIntValue, StringByteValue}

object BCM_KWP_XL7_08_Local extends LocalLocal(8) {
  dtcBase(0x0)

  As4(Values.Speed) as new ByteToIntValue(7, Units.kmh)

  As("Ignition switch") as new StringByteValue(20) {
    override def intToString(i: Int): LangString = LangString(
      (i & 7) match {
        case 1 => "Start"
        case 4 => "Acc"
        case 7 => "On"
        case x => unknown(x)
      }
    )
  }
  As("Key remainder switch") as new BitValue(20, 4, LangString("Pulled") -> LangString("Key in"))
  As("Rear wiper switch") as new StringByteValue(20) {
    override def intToString(i: Int): LangString = LangString(
      (i & 0x60) match {
        case 0x00 => "0ff"
        case 0x20 => "On"
        case 0x40 => "Int"
        case x => unknown(x)
      }
    )
  }
  As("Rear washer switch") as new BitValue(20, 7)
  As("Front fog light switch") as new BitValue(21, 0)

  /**
   * Both door switch fields share this two-bit code table, and a code of 3 has no entry.
   */
  val lockMap:Map[Int, LangString] = Map(
    0 -> LangString("Neutral"),
    1 -> LangString("Lock"),
    2 -> LangString("Unlock")
  )
  As("Door key switch") as new BitsMapValue(21, Array(2,1), lockMap)
  As("Door lock switch") as new BitsMapValue(21, Array(4,3), lockMap)

  As("Driver door switch") as new BitValue(21, 5, States.openClosed)
  As("Passenger door switch") as new BitValue(21, 6, States.openClosed)

  As("Brake fluid level") as new BitValue(22, 0, LangString("Low") -> LangString("Normal"))
  As("Parking brake switch") as new BitValue(22, 1, States.onOff)
  As("Rear defogger switch") as new BitValue(22, 2, States.onOff)
  // This table has no label for code 1.
  As("Headlight switch") as new BitsMapValue(22, Array(4, 3), Map(
    0 -> LangString("Off"),
    2 -> LangString("Parking"),
    3 -> LangString("Headlight")
  ))
  As("Giag switch terminal") as new BitValue(22, 5, LangString("Ground") -> LangString("Open"))
}
