/*
 * Declares the layout of one SRS unit's UDS data as titled decoders over byte positions: a channel
 * count at byte 1, two voltages at bytes 2 and 3, and resistance readings declared through p.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.address.can.SrsUDSCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_UDS_793_38910_86RC_00 extends UDSLocal(SrsUDSCANAddress,"38910-86RC","38910-86R0",4096) {
  s("Channels", "Каналы") as ByteToIntValue(1, LangString.empty)

  Values.BatteryVoltage as ByteToRealValue(2, Units.volt, 0.08235294117647059, 0.0)
  Values.BackupVoltage as ByteToRealValue(3, Units.volt, 0.16745098039215686, 0.0)

  // Resistance reading in ohms, 0.1 per unit
  def p(mm: (LangString, LangString), pos: Int): Unit = {
    mm as ByteToRealValue(pos, Units.ohm, 0.1d, 0.0)
  }

  // Resistance bytes are 30, 31, 34 to 39 and 44; bytes 32, 33 and 40 to 43 get no decoder here.
  p(Titles.srsDriverAB,30)
  p(Titles.srsPassAB,31)

  p(Titles.srsDriverPT,34)
  p(Titles.srsPassPT,35)

  p(Titles.srsDriverSB,36)
  p(Titles.srsPassSB,37)

  p(Titles.srsDriverC,38)
  p(Titles.srsPassC,39)

  p(Titles.srsKnee,44)

}
