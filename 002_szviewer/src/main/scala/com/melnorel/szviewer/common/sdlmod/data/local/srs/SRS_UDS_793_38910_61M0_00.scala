package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.address.can.SrsUDSCANAddress
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

/**
 * Registers readings for the airbag unit at SrsUDSCANAddress, giving UDSLocal the same part string
 * twice and 0x1000: a channel count at 0x01, voltages at 0x02 and 0x03, and nine resistances. Each
 * reading reads one byte, and the object body registers them in written order when the object is
 * first used.
 */
object SRS_UDS_793_38910_61M0_00 extends UDSLocal(SrsUDSCANAddress,"38910-61M0","38910-61M0", 0x1000) {
  As2(s("Channels","Каналы")  ) as ByteToIntValue(0x01, LangString.empty)

  As4(BatteryVoltage     ) as ByteToRealValue(0x02, volt   ,   14.0/170,0)
  As4(BackupVoltage      ) as ByteToRealValue(0x03, volt   ,   0.16745098039215686,0)

  /**
   * Registers title pair mm at byte pos as ohms with factor 0.1 and offset 0.
   */
  def p(mm:(LangString,LangString), pos: Int) {
    As3(mm) as ByteToRealValue(pos, ohm, 0.1, 0)
  }

  p(srsDriverAB,        0x1e)
  p(srsPassAB  ,        0x1f)

  p(srsDriverPT,        0x22)
  p(srsPassPT  ,        0x23)

  p(srsDriverSB,        0x24)
  p(srsPassSB  ,        0x25)

  p(srsDriverC ,        0x26)
  p(srsPassC   ,        0x27)

  // The knee channel sits at 0x2c, after a gap from 0x27.
  p(srsKnee    ,        0x2c)

}
