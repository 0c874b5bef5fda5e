/*
 * Binds titles to single-byte decoders for the SRS unit with part numbers "38910-62RG" and
 * "38910-62R0", reached through SrsUDSCANAddress. The bindings are statements of the object body,
 * so they run when the object initialises.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.address.can.SrsUDSCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_UDS_793_38910_62RG_00 extends UDSLocal(
  SrsUDSCANAddress,
  "38910-62RG",
  "38910-62R0",
  4096
) {
  // Squib resistance in ohms at the given byte position
  def p(mm: (LangString,LangString), pos: Int): Unit = mm.as(ByteToRealValue(pos, Units.ohm, 0.1, 0.0))

  // Byte 1 holds a channel count, read as an integer with an empty unit.
  s("Channels", "Каналы").as(ByteToIntValue(1, LangString.empty))
  Values.BatteryVoltage.as(ByteToRealValue(2, Units.volt, 0.1, 0.0))
  Values.BackupVoltage.as(ByteToRealValue(3, Units.volt, 0.2, 0.0))
  p(Titles.srsDriverAB, 30)
  p(Titles.srsPassAB, 31)
  p(Titles.srsDriverPT, 34)
  p(Titles.srsPassPT, 35)
  p(Titles.srsDriverSB, 36)
  p(Titles.srsPassSB, 37)
  p(Titles.srsDriverC, 38)
  p(Titles.srsPassC, 39)
}
