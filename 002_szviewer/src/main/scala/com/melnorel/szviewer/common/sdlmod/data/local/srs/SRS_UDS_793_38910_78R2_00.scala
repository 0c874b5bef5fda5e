/*
 * Binds titles to byte decoders for part numbers "38910-78R2" and "38910-77R0". It uses the 62RG
 * layout and adds srsKnee, srsRearLeftPT and srsRearRightPT resistances at bytes 44 to 46.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.address.can.SrsUDSCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_UDS_793_38910_78R2_00 extends UDSLocal(
  SrsUDSCANAddress,
  "38910-78R2",
  "38910-77R0",
  4096
) {
  // Squib resistance in ohms at the given byte position
  def p(mm: (LangString,LangString), pos: Int): Unit = mm.as(ByteToRealValue(pos, Units.ohm, 0.1, 0.0))

  s("Channels", "Каналы").as(ByteToIntValue(1, LangString.empty))
  // These voltage factors differ from the 0.1 and 0.2 of the 62RG table. They match the 78RA
  // table, which shares the part number "38910-77R0".
  Values.BatteryVoltage.as(ByteToRealValue(2, Units.volt, 0.08235294117647059, 0.0))
  Values.BackupVoltage.as(ByteToRealValue(3, Units.volt, 0.16745098039215686, 0.0))
  p(Titles.srsDriverAB, 30)
  p(Titles.srsPassAB, 31)
  p(Titles.srsDriverPT, 34)
  p(Titles.srsPassPT, 35)
  p(Titles.srsDriverSB, 36)
  p(Titles.srsPassSB, 37)
  p(Titles.srsDriverC, 38)
  p(Titles.srsPassC, 39)
  p(Titles.srsKnee, 44)
  p(Titles.srsRearLeftPT, 45)
  p(Titles.srsRearRightPT, 46)
}
