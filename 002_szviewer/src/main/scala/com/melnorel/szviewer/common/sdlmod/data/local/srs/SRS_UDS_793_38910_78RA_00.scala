/*
 * Binds titles to byte decoders for part numbers "38910-78RA" and "38910-77R0", using the 78R2
 * voltage factors but only four resistance channels.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.address.can.SrsUDSCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_UDS_793_38910_78RA_00 extends UDSLocal(
  SrsUDSCANAddress,
  "38910-78RA",
  "38910-77R0",
  4096
) {
  // Squib resistance in ohms at the given byte position
  def p(mm: (LangString,LangString), pos: Int): Unit = mm.as(ByteToRealValue(pos, Units.ohm, 0.1, 0.0))

  s("Channels", "Каналы").as(ByteToIntValue(1, LangString.empty))
  Values.BatteryVoltage.as(ByteToRealValue(2, Units.volt, 0.08235294117647059, 0.0))
  Values.BackupVoltage.as(ByteToRealValue(3, Units.volt, 0.16745098039215686, 0.0))
  // Only bytes 30, 31, 34 and 35 are bound, so bytes 36 to 46, which the 78R2 table reads, get no
  // title here.
  p(Titles.srsDriverAB, 30)
  p(Titles.srsPassAB, 31)
  p(Titles.srsDriverPT, 34)
  p(Titles.srsPassPT, 35)
}
