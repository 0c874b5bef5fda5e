/*
 * Maps a second controller's live data, where bytes 20 to 22 each pack several switches: some
 * entries test one bit, others mask a group of bits and turn the result into a label.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, BitsMapValue, ByteToIntValue, StringByteValue}

object BCM08XL7Local extends Local with GeneralData {
  dtcBase(0)

  As4(Values.Speed)                               .as(new ByteToIntValue(7, Units.kmh))
  // Only the low three bits of byte 20 are kept, so 0x25 & 7 gives 5, which has no case and goes
  // to unknown(5).
  As ("Ignition switch")                          .as(new StringByteValue(20) {
    override def intToString(i: Int): LangString = LangString ((i & 7) match {
      case 1 => "Start"
      case 4 => "Acc"
      case 7 => "On"
      case x => unknown(x)
    })
  })
  As ("Key remainder switch")                     .as(new BitValue(20, 4, LangString("Pulled") -> LangString("Key in")))
  As ("Rear wiper switch")                        .as(new StringByteValue(20) {
    // Mask 0x60 keeps bits 5 and 6, giving 0x00, 0x20, 0x40 or 0x60; 0x60, with both bits set,
    // falls to unknown.
    override def intToString(i: Int): LangString = LangString ((i & 0x60) match {
      case 0x00 => "0ff"
      case 0x20 => "On"
      case 0x40 => "Int"
      case x => unknown(x)
    })
  })
  As ("Rear washer switch")                       .as(new BitValue(20, 7))
  As ("Front fog light switch")                   .as(new BitValue(21,0))
  /**
   * The key and lock switches share this map, which has no entry for code 3.
   */
  val lockMap = Map(0 -> LangString("Neutral"), 1 -> LangString("Lock"), 2 -> LangString("Unlock"))
  // Bits are listed high first: 2,1 here and 4,3 for the lock switch, which leaves bit 0 for the
  // fog light and bits 5 and 6 for the doors.
  As ("Door key switch")                          .as(new BitsMapValue(21, Array(2,1),lockMap))
  As ("Door lock switch")                         .as(new BitsMapValue(21, Array(4,3),lockMap))
  As ("Driver door switch")                       .as(new BitValue(21,5,   States.openClosed))
  As ("Passenger door switch")                    .as(new BitValue(21,6,   States.openClosed))
  As ("Brake fluid level")                        .as(new BitValue(22,0, LangString("Low") -> LangString("Normal") ))
  As ("Parking brake switch")                     .as(new BitValue(22,1, States.onOff))
  As ("Rear defogger switch")                     .as(new BitValue(22,2, States.onOff))
  // Bits 4 and 3 of byte 22 map through labels for codes 0, 2 and 3, with none for 1.
  As ("Headlight switch")                         .as(new BitsMapValue(22, Array(4,3), Map(0 -> LangString("Off"), 2 -> LangString("Parking"), 3 -> LangString("Headlight"))))
  As ("Giag switch terminal")                     .as(new BitValue(22,5, LangString("Ground") -> LangString("Open")))
}
